package app.model.item;

public class LabelItemAlt {
    public String name;
    public boolean checked;
}
