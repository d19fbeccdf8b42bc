/*
 * Wraps a single TerminalSettings and exposes its index, offset and flag values by passing each
 * getter and setter to static TerminalCells helpers. It holds no other state, and equality,
 * hashing and toString all defer to the wrapped settings.
 */
package app.terminal;

import settings.TerminalCells;
import app.terminal.TerminalSettings;

public final class EditorState {
    /**
     * Created in the constructor and never replaced. getState returns this same object, so changes
     * made through it also show up here.
     */
    private final TerminalSettings state;

    @Override
    public boolean equals(Object other) {
        // Also returns false for null. Two EditorStates are equal when their settings are equal,
        // even if they are different objects.
        if (!(other instanceof EditorState)) {
            return false;
        }
        EditorState that = (EditorState) other;
        return state.equals(that.state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    public int getIndex() {
        return TerminalCells.getIndex(state);
    }

    /**
     * The OrNull accessors use a boxed Integer so they can carry null. How null is handled is up
     * to TerminalCells.
     */
    public Integer getIndexOrNull() {
        return TerminalCells.getIndexOrNull(state);
    }

    public TerminalSettings getState() {
        return state;
    }

    public int getOffset() {
        return TerminalCells.getOffset(state);
    }

    public Integer getOffsetOrNull() {
        return TerminalCells.getOffsetOrNull(state);
    }

    public boolean isEnabled() {
        return TerminalCells.isEnabled(state);
    }

    public boolean isVisible() {
        return TerminalCells.isVisible(state);
    }

    public boolean isLocked() {
        return TerminalCells.isLocked(state);
    }

    public boolean isSelected() {
        return TerminalCells.isSelected(state);
    }

    public void reset() {
        state.reset();
    }

    public void setIndex(int index) {
        TerminalCells.setIndex(state, index);
    }

    public void setIndexOrNull(Integer index) {
        TerminalCells.setIndexOrNull(state, index);
    }

    public void setEnabled(boolean enabled) {
        TerminalCells.setEnabled(state, enabled);
    }

    public void setOffset(int offset) {
        TerminalCells.setOffset(state, offset);
    }

    public void setOffsetOrNull(Integer offset) {
        TerminalCells.setOffsetOrNull(state, offset);
    }

    public void setLocked(boolean locked) {
        TerminalCells.setLocked(state, locked);
    }

    public void setVisible(boolean visible) {
        TerminalCells.setVisible(state, visible);
    }

    public void setSelected(boolean selected) {
        TerminalCells.setSelected(state, selected);
    }

    public EditorState() {
        TerminalSettings editorState = new TerminalSettings();
        // Must come before reset(), because reset calls state.reset() and would otherwise hit a
        // null field.
        this.state = editorState;
        reset();
    }

    @Override
    public String toString() {
        return this.state.toString();
    }
}
