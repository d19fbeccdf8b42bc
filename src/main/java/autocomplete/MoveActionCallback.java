package autocomplete;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One command suggestion of the autocompletion popup: its text, where it comes from (typed
 * history or a dictionary), its weight (use counter or dictionary rating), the id of the typed
 * command it was taken from, and how many matches were merged into it.
 */
public class MoveActionCallback {

    public enum Category {
        HISTORY,
        DICTIONARY,
        SNIPPET
    }

    private final Category category;
    private final CharSequence text;
    private final int position;
    private final Long id;
    private int count = 1;
    private int startIndex;

    public MoveActionCallback(Category category, CharSequence text, int position, Long id) {
        this.category = category;
        this.text = text;
        this.position = position;
        this.id = id;
    }

    /** A command the user typed before, weighted by how often it was used. */
    public MoveActionCallback(long id, String command, int useCounter) {
        this(Category.HISTORY, command, useCounter, id);
    }

    /** A dictionary command, weighted by its rating. */
    public MoveActionCallback(String command, int rating) {
        this(Category.DICTIONARY, command, rating, null);
    }

    /** Higher merged count first, then higher weight, then text order. */
    public static Comparator<MoveActionCallback> comparator() {
        return (left, right) -> {
            if (left.count != right.count) {
                return Integer.compare(right.count, left.count);
            }
            if (left.position != right.position) {
                return Integer.compare(right.position, left.position);
            }
            return left.toString().compareTo(right.toString());
        };
    }

    public Category getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public Long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }

    /** Where the last matched input starts in the text. */
    public int getStartIndex() {
        return startIndex;
    }

    /** True when the text contains the input; remembers where it starts. */
    public boolean matches(String input) {
        int index = text.toString().indexOf(input);
        if (index < 0) {
            return false;
        }
        startIndex = index;
        return true;
    }

    /**
     * The suggestions that drop the leading words of this command one at a time: with the pattern
     * "\w+\s+", "sudo apt update" gives "apt update" and "update". They keep this one's id.
     */
    public List<MoveActionCallback> splitByPattern(Pattern pattern) {
        List<MoveActionCallback> result = new ArrayList<>();
        String command = text.toString();
        Matcher matcher = pattern.matcher(command);
        int from = 0;
        while (matcher.find(from) && matcher.start() == from && matcher.end() < command.length()) {
            from = matcher.end();
            result.add(new MoveActionCallback(category, command.substring(from), position, id));
        }
        return result;
    }

    public boolean isSnippet() {
        return category == Category.SNIPPET;
    }

    public CharSequence getDisplayText() {
        return text;
    }

    public CharSequence toCharSequence() {
        return text;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoveActionCallback)) {
            return false;
        }
        MoveActionCallback that = (MoveActionCallback) other;
        return category == that.category && text.toString().equals(that.text.toString());
    }

    @Override
    public int hashCode() {
        return 31 * category.hashCode() + text.toString().hashCode();
    }
}
