/*
 * Marker interface with a type parameter and no methods.
 */
package permission2;

public interface TypedCallback<T> {
}
