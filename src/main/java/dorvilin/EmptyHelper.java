/*
 * A type with no members; AntiStatusListener takes one as its helper argument.
 */
package dorvilin;

public class EmptyHelper {
}
