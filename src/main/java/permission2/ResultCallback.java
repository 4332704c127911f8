/*
 * Single-method callback that receives a result of type T.
 */
package permission2;

public interface ResultCallback<T> {
    void onResult(T result);
}
