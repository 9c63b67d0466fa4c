// Stand-in for RxJava 1's OnErrorFailedException: the subscriber's own onError failed.
package errors;

public class ErrorHandlingException extends RuntimeException {
    public ErrorHandlingException(String message, Throwable cause) {
        super(message, cause);
    }
}
