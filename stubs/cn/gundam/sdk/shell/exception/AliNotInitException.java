/*
 * Stand-in for the 9You/UC game SDK (not served by any registry): the members the adapter calls.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
