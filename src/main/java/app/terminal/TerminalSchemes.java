/*
 * Loads the built-in terminal color schemes from JSON assets, turns each into a ColorScheme of
 * parsed Android color ints, and serves them through one shared instance. Companion.getInstance
 * builds that instance on its first call, and the constructor reads every theme in
 * BUILT_IN_SCHEMES at once through loadSchemes, readSchemeFile and toColorScheme. Later calls
 * return the same object and ignore their Context. findScheme looks a scheme up by name and falls
 * back to a fresh conversion of DEFAULT_SCHEME. setInstance can replace or clear the shared static
 * instance, so the next getInstance may build a new one.
 */
package app.terminal;

import android.content.Context;
import android.graphics.Color;

import app.terminal.TerminalSchemeData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import com.google.gson.Gson;
import kotlin.text.Charsets;

public final class TerminalSchemes {

    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_COLUMNS = 8;
    /**
     * Fallback returned by findScheme when no loaded scheme matches. It is built in code, so it
     * exists even when no asset loads. Its colors list holds the sixteen entries that
     * toColorScheme indexes.
     */
    private static final TerminalSchemeData DEFAULT_SCHEME = new TerminalSchemeData(ColorTheme.DefaultDark.INSTANCE.getDisplayName(), CollectionsKt.listOf(new String[]{
            "#343851", "#f24e50", "#008463", "#eca855", "#08639f", "#c13282", "#2091f6", "#e2e3e8",
            "#8d91a5", "#ff7375", "#3ed7be", "#fdc47d", "#6ba0c3", "#ff7dc5", "#44a7ff", "#ffffff"
    }), "#141729", "#21b568", "#21b568", "#21b56880");
    /**
     * The order here is the order in which loadSchemes reads assets, and so the iteration order of
     * getSchemes. Each entry's getName() picks its file under terminal_schemes/.
     */
    private static final LinkedHashSet<ColorTheme> BUILT_IN_SCHEMES = SetsKt.linkedSetOf(new ColorTheme[]{
            ColorTheme.DefaultDark.INSTANCE,
            ColorTheme.DefaultLight.INSTANCE,

            ColorTheme.AtomOneDark.INSTANCE,
            ColorTheme.AtomOneLight.INSTANCE,

            ColorTheme.Halloween.INSTANCE,
            ColorTheme.DiaDeMuertos.INSTANCE,

            ColorTheme.GruvboxDark.INSTANCE,
            ColorTheme.GruvboxLight.INSTANCE,

            ColorTheme.MaterialDark.INSTANCE,
            ColorTheme.MaterialLight.INSTANCE,

            ColorTheme.Manhattan.INSTANCE,
            ColorTheme.PlasticWorld.INSTANCE,

            ColorTheme.Basic.INSTANCE,
            ColorTheme.Homebrew.INSTANCE,
            ColorTheme.Grass.INSTANCE,
            ColorTheme.ManPage.INSTANCE,
            ColorTheme.Novel.INSTANCE,
            ColorTheme.Ocean.INSTANCE,
            ColorTheme.Pro.INSTANCE,
            ColorTheme.RedSands.INSTANCE,
            ColorTheme.SolarizedDark.INSTANCE,
            ColorTheme.SolarizedLight.INSTANCE,
            ColorTheme.SilverAerogel.INSTANCE,

            ColorTheme.Dracula.INSTANCE,
            ColorTheme.Monokai.INSTANCE,

            ColorTheme.NordLight.INSTANCE,
            ColorTheme.NordDark.INSTANCE
    });

    /**
     * Null until the first getInstance call, or after setInstance(null).
     */
    private static TerminalSchemes instance;

    public static final TerminalSchemeData getDefaultScheme() {
        return DEFAULT_SCHEME;
    }

    private final Context context;
    /**
     * Filled once in the constructor and never modified in this class.
     */
    private final LinkedHashSet<ColorScheme> schemes;

    /**
     * Reading and parsing every asset happens here, on the thread that first calls getInstance.
     */
    private TerminalSchemes(Context context) {
        this.context = context;
        this.schemes = loadSchemes();
    }

    /**
     * This is the constructor Companion.getInstance uses. The marker argument is ignored and the
     * work is left to the private constructor.
     */
    public TerminalSchemes(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    // Moves the trailing alpha of "#RRGGBBAA" to the front ("#AARRGGBB") for Color.parseColor.
    private final String convertArgbHex(String argbHex) {
        // Anything that is not exactly '#' plus eight characters passes through unchanged, so a
        // six-digit '#RRGGBB' value reaches Color.parseColor as it is.
        if (argbHex.length() != 9 || argbHex.charAt(0) != '#') {
            return argbHex;
        }
        String red = argbHex.substring(1, 3);
        Intrinsics.checkNotNullExpressionValue(red, "this as java.lang.String…ing(startIndex, endIndex)");
        String green = argbHex.substring(3, 5);
        Intrinsics.checkNotNullExpressionValue(green, "this as java.lang.String…ing(startIndex, endIndex)");
        String blue = argbHex.substring(5, 7);
        Intrinsics.checkNotNullExpressionValue(blue, "this as java.lang.String…ing(startIndex, endIndex)");
        String alpha = argbHex.substring(7, 9);
        Intrinsics.checkNotNullExpressionValue(alpha, "this as java.lang.String…ing(startIndex, endIndex)");
        // Example: '#11223344' becomes '#44112233'.
        return "#" + alpha + red + green + blue;
    }

    // Schemes whose asset cannot be read are skipped.
    private final LinkedHashSet<ColorScheme> loadSchemes() {
        // A null from readSchemeFile drops that theme, so the result can be smaller than
        // BUILT_IN_SCHEMES or even empty.
        Iterable<ColorTheme> themes = BUILT_IN_SCHEMES;
        ArrayList<TerminalSchemeData> loaded = new ArrayList<>();
        for (ColorTheme theme : themes) {
            TerminalSchemeData it = readSchemeFile(theme);
            if (it != null) {
                loaded.add(it);
            }
        }
        // The second pass converts the parsed data. Color.parseColor errors are not caught here,
        // so one malformed color in any asset makes construction throw.
        Collection<ColorScheme> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loaded, 10));
        Iterator<TerminalSchemeData> iterator = loaded.iterator();
        while (iterator.hasNext()) {
            converted.add(toColorScheme(iterator.next()));
        }
        // Keeps conversion order and drops entries that ColorScheme's equality treats as
        // duplicates.
        return new LinkedHashSet<>(converted);
    }

    private final TerminalSchemeData readSchemeFile(ColorTheme theme) {
        try {
            // The path uses getName(), not the display name, so a theme named x opens
            // terminal_schemes/x.json.
            InputStream stream = this.context.getAssets().open("terminal_schemes/" + theme.getName() + ".json");
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            Reader reader = new InputStreamReader(stream, Charsets.UTF_8);
            BufferedReader bufferedReader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader, 8192);
            String json;
            // The reader is closed on both the success and the failure path. A read error is
            // rethrown after closing and then becomes null in the outer catch.
            try {
                json = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable t) {
                CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            CloseableKt.closeFinally(bufferedReader, null);
            return new Gson().fromJson(json, TerminalSchemeData.class);
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Needs at least sixteen colors, or get throws IndexOutOfBoundsException. The list is read
     * interleaved as 0,8,1,9,…,7,15, so each entry i from 0 to 7 is passed and then entry i+8.
     * Only the selection goes through convertArgbHex, because Color.parseColor expects alpha
     * first. The cursor string fills both final arguments.
     */
    public final ColorScheme toColorScheme(TerminalSchemeData terminalScheme) {
        Intrinsics.checkNotNullParameter(terminalScheme, "terminalScheme");
        return new ColorScheme(terminalScheme.getName(), Color.parseColor(terminalScheme.getBackground()), Color.parseColor(convertArgbHex(terminalScheme.getSelection())), Color.parseColor(terminalScheme.getForeground()), Color.parseColor(terminalScheme.getColors().get(0)), Color.parseColor(terminalScheme.getColors().get(8)), Color.parseColor(terminalScheme.getColors().get(1)), Color.parseColor(terminalScheme.getColors().get(9)), Color.parseColor(terminalScheme.getColors().get(2)), Color.parseColor(terminalScheme.getColors().get(10)), Color.parseColor(terminalScheme.getColors().get(3)), Color.parseColor(terminalScheme.getColors().get(11)), Color.parseColor(terminalScheme.getColors().get(4)), Color.parseColor(terminalScheme.getColors().get(12)), Color.parseColor(terminalScheme.getColors().get(5)), Color.parseColor(terminalScheme.getColors().get(13)), Color.parseColor(terminalScheme.getColors().get(6)), Color.parseColor(terminalScheme.getColors().get(14)), Color.parseColor(terminalScheme.getColors().get(7)), Color.parseColor(terminalScheme.getColors().get(15)), Color.parseColor(terminalScheme.getCursor()), Color.parseColor(terminalScheme.getCursor()));
    }

    /**
     * Returns the live set rather than a copy, so a caller that modifies it changes what
     * findScheme searches.
     */
    public final LinkedHashSet<ColorScheme> getSchemes() {
        return this.schemes;
    }

    /**
     * A linear scan returns the first scheme in load order whose name equals the argument.
     * Intrinsics.areEqual lets a null name match only a scheme whose name is null.
     */
    public final ColorScheme findScheme(final String name) {
        Object next;
        Iterator<ColorScheme> it = this.schemes.iterator();
        while (true) {
            if (it.hasNext()) {
                next = it.next();
                if (Intrinsics.areEqual(((ColorScheme) next).getName(), name)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        // With no match, a new ColorScheme is built from DEFAULT_SCHEME on every call, and it is
        // never added to schemes.
        return (ColorScheme) next != null ? (ColorScheme) next : toColorScheme(DEFAULT_SCHEME);
    }

    public static final TerminalSchemes getInstanceOrNull() {
        return instance;
    }

    public static final void setInstance(TerminalSchemes terminalSchemes) {
        instance = terminalSchemes;
    }

    public static final TerminalSchemes getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TerminalSchemeData getDefaultScheme() {
            return TerminalSchemes.getDefaultScheme();
        }

        /**
         * An instance is created only when none exists, so the first caller's Context is the one
         * kept for reading assets.
         */
        public final TerminalSchemes getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (TerminalSchemes.getInstanceOrNull() == null) {
                TerminalSchemes.setInstance(new TerminalSchemes(context, null));
            }
            TerminalSchemes instanceOrNull = TerminalSchemes.getInstanceOrNull();
            if (instanceOrNull == null) {
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                return null;
            }
            return instanceOrNull;
        }
    }
}
