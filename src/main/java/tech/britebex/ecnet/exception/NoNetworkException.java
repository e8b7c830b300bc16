/*
 * Unchecked exception whose message is always the fixed no-connection text.
 */
package tech.britebex.ecnet.exception;

public class NoNetworkException extends RuntimeException {

    public String getMessage() {
        return "No internet connection";
    }
}
