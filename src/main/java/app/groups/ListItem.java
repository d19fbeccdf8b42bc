package app.groups;

/**
 * Base class for all list items
 */
public abstract class ListItem {
    /**
     * Fixed at construction; each subclass passes its own constant, such as 1 for GroupContainer.
     */
    private final int type;

    protected ListItem(int type) {
        this.type = type;
    }

    /**
     * Gets the type of this item
     * 
     * @return the type identifier
     */
    public final int getType() {
        return type;
    }
}
