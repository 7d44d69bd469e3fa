package kpcombinea;

/**
 * Starts the text that a signature or a log line is built from.
 */
public class RequestSigner {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
