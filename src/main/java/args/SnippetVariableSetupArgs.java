/*
 * Moves the five arguments of the snippet variable setup screen both ways between a typed object
 * and a navigation Bundle. A caller builds an instance with Builder, which checks both object
 * arguments for null, and writes it out with toBundle; the receiving screen rebuilds it with
 * fromBundle, which requires all five keys. Both paths fill the same private map under the same
 * key names. The getters therefore work on either kind of instance, and a round trip through
 * toBundle and fromBundle gives back the same five arguments.
 */
package args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the snippet variable setup screen: whether the variables are already filled, the
 * terminal session id (-1 when none), the snippet, whether to run it at once, and where it was
 * started from.
 */
public class SnippetVariableSetupArgs implements NavArgs {
    /**
     * The keys are the argument names used in the Bundle. Because values are boxed, the primitive
     * getters depend on every key being present, and both fromBundle and the Builder ensure that.
     */
    private final HashMap arguments = new HashMap();

    private SnippetVariableSetupArgs() {
    }

    @SuppressWarnings("unchecked")
    private SnippetVariableSetupArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SnippetVariableSetupArgs fromBundle(@NonNull Bundle bundle) {
        SnippetVariableSetupArgs __result = new SnippetVariableSetupArgs();
        bundle.setClassLoader(SnippetVariableSetupArgs.class.getClassLoader());
        if (bundle.containsKey("isFilled")) {
            boolean isFilled = bundle.getBoolean("isFilled");
            __result.arguments.put("isFilled", isFilled);
        } else {
            throw new IllegalArgumentException("Required argument \"isFilled\" is missing and does not have an android:defaultValue");
        }
        // sessionId has no default: a bundle without it throws, so a caller that has no session
        // must still pass a value.
        if (bundle.containsKey("sessionId")) {
            int sessionId = bundle.getInt("sessionId");
            __result.arguments.put("sessionId", sessionId);
        } else {
            throw new IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("snippet")) {
            SnippetItem snippet;
            // SnippetItem is checked at class level; if it implemented neither interface, every
            // call would throw before the entry is read.
            if (Parcelable.class.isAssignableFrom(SnippetItem.class) || Serializable.class.isAssignableFrom(SnippetItem.class)) {
                snippet = (SnippetItem) bundle.get("snippet");
            } else {
                throw new UnsupportedOperationException(SnippetItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (snippet == null) {
                throw new IllegalArgumentException("Argument \"snippet\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("snippet", snippet);
        } else {
            throw new IllegalArgumentException("Required argument \"snippet\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("executeImmediately")) {
            boolean executeImmediately = bundle.getBoolean("executeImmediately");
            __result.arguments.put("executeImmediately", executeImmediately);
        } else {
            throw new IllegalArgumentException("Required argument \"executeImmediately\" is missing and does not have an android:defaultValue");
        }
        // The source is checked the same way as the snippet: a missing key and a null value each
        // throw IllegalArgumentException.
        if (bundle.containsKey("snippetSource")) {
            SnippetSourceOrigin snippetSource;
            if (Parcelable.class.isAssignableFrom(SnippetSourceOrigin.class) || Serializable.class.isAssignableFrom(SnippetSourceOrigin.class)) {
                snippetSource = (SnippetSourceOrigin) bundle.get("snippetSource");
            } else {
                throw new UnsupportedOperationException(SnippetSourceOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (snippetSource == null) {
                throw new IllegalArgumentException("Argument \"snippetSource\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("snippetSource", snippetSource);
        } else {
            throw new IllegalArgumentException("Required argument \"snippetSource\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isFilled() {
        return (boolean) arguments.get("isFilled");
    }

    @SuppressWarnings("unchecked")
    public int getSessionId() {
        return (int) arguments.get("sessionId");
    }

    @SuppressWarnings("unchecked")
    public SnippetItem getSnippet() {
        return (SnippetItem) arguments.get("snippet");
    }

    @SuppressWarnings("unchecked")
    public boolean getExecuteImmediately() {
        return (boolean) arguments.get("executeImmediately");
    }

    @SuppressWarnings("unchecked")
    public SnippetSourceOrigin getSnippetSource() {
        return (SnippetSourceOrigin) arguments.get("snippetSource");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // A key is written only when it is present in the map. An instance from fromBundle or the
        // Builder holds all five, so the Bundle carries every key that fromBundle requires.
        Bundle __result = new Bundle();
        if (arguments.containsKey("isFilled")) {
            boolean isFilled = (boolean) arguments.get("isFilled");
            __result.putBoolean("isFilled", isFilled);
        }
        if (arguments.containsKey("sessionId")) {
            int sessionId = (int) arguments.get("sessionId");
            __result.putInt("sessionId", sessionId);
        }
        if (arguments.containsKey("snippet")) {
            SnippetItem snippet = (SnippetItem) arguments.get("snippet");
            // Parcelable is preferred when SnippetItem implements it. A null value would also go
            // through putParcelable, because casting null succeeds, but fromBundle and the Builder
            // never store null.
            if (Parcelable.class.isAssignableFrom(SnippetItem.class) || snippet == null) {
                __result.putParcelable("snippet", Parcelable.class.cast(snippet));
            } else if (Serializable.class.isAssignableFrom(SnippetItem.class)) {
                __result.putSerializable("snippet", Serializable.class.cast(snippet));
            } else {
                throw new UnsupportedOperationException(SnippetItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("executeImmediately")) {
            boolean executeImmediately = (boolean) arguments.get("executeImmediately");
            __result.putBoolean("executeImmediately", executeImmediately);
        }
        if (arguments.containsKey("snippetSource")) {
            SnippetSourceOrigin snippetSource = (SnippetSourceOrigin) arguments.get("snippetSource");
            // The same order as for the snippet: Parcelable first, then Serializable. fromBundle
            // reads either form back with the untyped get.
            if (Parcelable.class.isAssignableFrom(SnippetSourceOrigin.class) || snippetSource == null) {
                __result.putParcelable("snippetSource", Parcelable.class.cast(snippetSource));
            } else if (Serializable.class.isAssignableFrom(SnippetSourceOrigin.class)) {
                __result.putSerializable("snippetSource", Serializable.class.cast(snippetSource));
            } else {
                throw new UnsupportedOperationException(SnippetSourceOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * The primitives go straight into the map, and each object argument is checked just before
         * it is stored. A null snippet therefore throws before snippetSource is examined.
         */
        public Builder(boolean isFilled, int sessionId, @NonNull SnippetItem snippet, boolean executeImmediately, @NonNull SnippetSourceOrigin snippetSource) {
            this.arguments.put("isFilled", isFilled);
            this.arguments.put("sessionId", sessionId);
            if (snippet == null) {
                throw new IllegalArgumentException("Argument \"snippet\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("snippet", snippet);
            this.arguments.put("executeImmediately", executeImmediately);
            if (snippetSource == null) {
                throw new IllegalArgumentException("Argument \"snippetSource\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("snippetSource", snippetSource);
        }

        @NonNull
        public SnippetVariableSetupArgs build() {
            // Each build call returns a new instance that copies the map into its own, so one
            // Builder can produce several argument objects with separate maps.
            return new SnippetVariableSetupArgs(arguments);
        }
    }
}
