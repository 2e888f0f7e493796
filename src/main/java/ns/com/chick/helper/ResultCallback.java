/*
 * Callback reporting whether an operation succeeded, with a message describing any error.
 */
package ns.com.chick.helper;

public interface ResultCallback {
    void onResult(Boolean isSuccessful, String errorMessage);
}
