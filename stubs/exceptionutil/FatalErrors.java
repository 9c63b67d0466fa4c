// Stand-in for RxJava 1's Exceptions.throwIfFatal: errors no subscriber may swallow go on up.
package exceptionutil;

import errors.ErrorHandlingException;

public final class FatalErrors {
    public static void rethrowIfFatal(Throwable error) {
        if (error instanceof ErrorHandlingException) {
            throw (ErrorHandlingException) error;
        }
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
