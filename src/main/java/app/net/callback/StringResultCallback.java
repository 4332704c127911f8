/*
 * Receives either a string result or an error message text.
 */
package app.net.callback;

public interface StringResultCallback
{
    void onSuccess(String result);
    void onError(String errorMessage);
}
