/*
 * Appends key, separator and value to the given builder and returns that same builder for
 * chaining.
 */
package eldarex;

public final class TextJoiner {
    /** 依次追加 key、分隔符、value */
    public static StringBuilder appendSeparated(StringBuilder sb, String key, char sep, String value) {
        sb.append(key);
        sb.append(sep);
        sb.append(value);
        return sb;
    }
}
