/*
 * App-level completion callback: either one success value, or an error code and message.
 */
package app.api.callback;

public interface ResultCallback<T> {
    void onSuccess(T item);

    void onError(int errorCode, String errorMsg);
}
