/*
 * Empty class; it declares no fields, methods or constructors.
 */
package marker;

public class Marker {
}
