/*
 * Provides a fail method whose message argument is never read.
 */
package app.base;

public class ErrorStub {
    // Always throws a NullPointerException.
    public void fail(String message) {
        throw null;
    }
}
