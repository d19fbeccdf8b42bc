/*
 * Converts an item of type T into the display label the pickers show.
 */
package app.dalvorio;

interface LabelFormatter<T> {
    String format(T item);
}
