/*
 * Decides whether a snippet may be used and reads its script structure. Shared snippets need
 * shared access from AppStorage, while others are always allowed. Scripts are parsed from JSON
 * through the app's Gson into a list of structures, and countVariables counts the VARIABLE entries
 * of such a list.
 */
package app.snippet2;

import com.google.gson.JsonParseException;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import enums.FieldKind;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SnippetScriptHelper {

    public static final int SIZE = 8;
    public static final SnippetParser Companion = new SnippetParser();
    private final AppStorage termiusStorage;

    public SnippetScriptHelper(AppStorage appContainer) {
        this.termiusStorage = appContainer;
    }

    public final boolean canUseSnippet(SnippetItem snippetItem) {
        return snippetItem.isShared() ? this.termiusStorage.hasSharedAccess() : true;
    }

    public final int countVariables(List<SnippetScriptStructure> list) {
        int i = 0;
        // A null or empty list yields 0; a list with two VARIABLE entries among five yields 2.
        if (list != null && !list.isEmpty()) {
            Iterator<SnippetScriptStructure> it = list.iterator();
            i = 0;
            while (it.hasNext()) {
                boolean isVariable = it.next().getType() == FieldKind.VARIABLE;
                // Guards against the counter overflowing
                if (isVariable && (i = i + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return i;
    }

    public static final class SnippetParser {
        private SnippetParser() {
        }

        /**
         * Any JsonParseException thrown by fromJson becomes null. Callers must treat null as unparsable input.
         */
        public final List<SnippetScriptStructure> parseStructures(String str) {
            List<SnippetScriptStructure> structures;
            // The token keeps the generic element type, so Gson builds SnippetScriptStructure
            // objects instead of untyped maps.
            Type type = new SnippetTypeToken().getType();
            try {
                structures = (List<SnippetScriptStructure>) AppComponent2.INSTANCE.getGson().fromJson(str, type);
            } catch (JsonParseException e) {
                structures = null;
            }
            return structures;
        }
    }

    public final List<SnippetScriptStructure> parseScript(String str) {
        // Null input returns null without calling Gson, the same result as unparsable JSON.
        return str != null ? Companion.parseStructures(str) : null;
    }
}
