package items;

/**
 * Header row that starts a section of the suggestions list; its title is the section's string
 * resource, or the given text when there is one.
 */
public class SectionHeaderItem extends SearchItem {
    public SectionHeaderItem(int sectionTitle, CharSequence title) {
        super(null, title, null, null, sectionTitle, 0);
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public boolean matches(String query) {
        return false;
    }
}
