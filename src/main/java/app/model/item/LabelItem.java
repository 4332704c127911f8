/*
 * Plain data holder for a named label with a checked flag.
 */
package app.model.item;

public class LabelItem {
    public String name;
    public boolean checked;
}
