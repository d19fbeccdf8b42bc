/*
 * Captures the List of SnippetScriptStructure type so Gson can parse script JSON into typed
 * elements.
 */
package app.snippet2;

import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;

import java.util.List;

public final class SnippetTypeToken extends TypeToken<List<? extends SnippetScriptStructure>> {
    SnippetTypeToken() {
    }
}
