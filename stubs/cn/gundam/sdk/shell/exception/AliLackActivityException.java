/*
 * Stand-in for the 9You/UC game SDK (not served by any registry): the members the adapter calls.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
