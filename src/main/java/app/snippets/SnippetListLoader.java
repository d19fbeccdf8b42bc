/*
 * Turns the provider's command strings into history items in a background loader, keeping only the
 * first occurrence of each exact string. Each title is the command's first whitespace-separated
 * word, and the third constructor argument counts down from the list size. For example, ["ls -la",
 * "cd /tmp", "ls -la"] gives "ls" with 3 and "cd" with 2, and the repeat is skipped.
 */
package app.snippets;

import android.content.Context;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class SnippetListLoader extends SnippetAsyncLoader {

    private final HistoryCommandsFragment.CommandsProvider snippetSource;

    SnippetListLoader(Context context, HistoryCommandsFragment.CommandsProvider snippetSource) {
        super(context);
        this.snippetSource = snippetSource;
    }

    @Override
    public List<SnippetItem> loadInBackground() {
        List<SnippetItem> result = new ArrayList<>();
        List<String> commands = snippetSource.getCommands();
        // A null or empty command list yields an empty result, never null.
        if (commands == null || commands.isEmpty()) {
            return result;
        }
        Collection<String> titlesDict = new HashSet<>();
        int i = 0;
        while (i < commands.size()) {
            if (!titlesDict.contains(commands.get(i))) {
                titlesDict.add(commands.get(i));
                String title;
                String[] splitResult;
                splitResult = commands.get(i).split("\\s+");
                title = splitResult.length > 0 ? splitResult[0] : commands.get(i);
                result.add(new SnippetItem(title, commands.get(i), commands.size() - i));
            }
            i++;
        }
        return result;
    }

}
