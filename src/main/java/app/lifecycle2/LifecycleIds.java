/*
 * Holds one named int constant, inlined into any class reading it.
 */
package app.lifecycle2;

public final class LifecycleIds {

    public static final int view_tree_lifecycle_owner = 2131364526;
}
