/*
 * Runs one Robolectric test per XML file in the layout folder: the parameter source lists the
 * names, the constructor stores one, and the test finds its R.layout field by reflection. It
 * inflates the layout under a themed activity context, attaching it to a parent only when its root
 * tag is merge. It then looks for source files named like bindings whose first R.layout reference
 * is this layout, and calls each class's static bind on the result. A missing library class makes
 * the test skipped rather than failed.
 */
package com.server.auditor.ssh.client;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Assume;

import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every layout of src/main/res/layout inflates under the app's theme, and every binding class of the
 * build that names the layout in its source (R.layout.x) binds to the inflated view.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {
    /**
     * These relative paths resolve against the working directory, so tests must run from the
     * module root.
     */
    private static final Path LAYOUTS = Paths.get("src/main/res/layout");
    private static final Path SOURCES = Paths.get("src/main/java");
    /**
     * Only the first match in a file is used, so a binding whose first reference names another
     * layout is not linked to this one.
     */
    private static final Pattern LAYOUT_REF = Pattern.compile("R\\.layout\\.(\\w+)");
    /**
     * MULTILINE lets ^ match at any line start, so the package clause is found after header
     * comments.
     */
    private static final Pattern PACKAGE = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE);

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IOException {
        List<Object[]> names = new ArrayList<>();
        try (Stream<Path> files = Files.list(LAYOUTS)) {
            // Dropping four characters removes ".xml": "item_host.xml" becomes "item_host", which
            // must match an R.layout field name.
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".xml")).sorted()
                    .forEach(n -> names.add(new Object[] {n.substring(0, n.length() - 4)}));
        }
        return names;
    }

    private final String layout;

    public LayoutsInflateTest(String layout) {
        this.layout = layout;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        // A file with no matching R.layout field throws NoSuchFieldException here, failing the
        // test.
        int id = R.layout.class.getField(layout).getInt(null);
        if (!Fresco.hasBeenInitialized()) {
            // as the Application's onCreate does (SimpleDraweeView needs it)
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // inflated in an activity, as the app does, so fragment containers that name their fragment work
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Context context = new ContextThemeWrapper(activity, R.style.TermiusLight);
        FrameLayout parent = new FrameLayout(context);
        View root;
        try {
            // A merge root has no view of its own, so it can only inflate with attachToRoot true;
            // inflate then returns the parent.
            boolean merge = isMerge(context, id);
            root = LayoutInflater.from(context).inflate(id, parent, merge);
        } catch (RuntimeException | LinkageError e) {
            // a view class (or a class it needs) of a library that is not on the class path yet
            for (Throwable t = e; t != null; t = t.getCause()) {
                // Checks the whole cause chain, so a missing class wrapped in other exceptions
                // still skips the test; anything else is rethrown.
                Assume.assumeFalse(layout + ": " + t, t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError);
            }
            throw e;
        }
        assertNotNull(root);
        for (Class<?> binding : bindingsOf(layout)) {
            Method bind = binding.getMethod("bind", View.class);
            // bind is static, so the receiver is null; for a merge layout, root is the FrameLayout
            // parent.
            assertNotNull(binding.getName(), bind.invoke(null, root));
        }
    }

    private static boolean isMerge(Context context, int id) throws Exception {
        try (XmlResourceParser parser = context.getResources().getLayout(id)) {
            int type;
            // Skips prolog and whitespace events up to the first element; if the document has
            // none, getName gives null and the result is false.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) { }
            return "merge".equals(parser.getName());
        }
    }

    /** Binding classes of the build (ones not compiled into it do not load) whose source inflates this layout. */
    private static List<Class<?>> bindingsOf(String layout) throws IOException {
        List<Class<?>> found = new ArrayList<>();
        List<Path> sources;
        try (Stream<Path> files = Files.walk(SOURCES, FileVisitOption.FOLLOW_LINKS)) {
            // Matches names such as "RowBinding.java" or "ItemBinding2.kt".
            sources = files.filter(p -> p.getFileName().toString().matches("\\w*Binding\\d*\\.(java|kt)")).toList();
        }
        for (Path source : sources) {
            String text = Files.readString(source);
            Matcher ref = LAYOUT_REF.matcher(text);
            if (!ref.find() || !ref.group(1).equals(layout)) continue;
            Matcher pkg = PACKAGE.matcher(text);
            String name = source.getFileName().toString().replaceAll("\\.(java|kt)$", "");
            try {
                // Assumes the class is named after its file; with no package clause, the default
                // package is tried.
                found.add(Class.forName((pkg.find() ? pkg.group(1) + "." : "") + name));
            } catch (ClassNotFoundException notCompiled) {
                // not in the build
            }
        }
        return found;
    }
}
