/*
 * Loads the built-in colour schemes through the singleton and checks their count and one scheme's
 * background colour.
 */
package app.terminal;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.server.auditor.ssh.client.app.TermiusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The colour-scheme list is read from the app's assets, one file per built-in theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class TerminalSchemesTest {

    @Test
    public void everyBuiltInSchemeIsLoadedFromAssets() {
        // Clearing the shared instance makes getInstance load again with this test's application
        // instead of returning one cached earlier.
        TerminalSchemes.setInstance(null);
        TerminalSchemes schemes = TerminalSchemes.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(27, schemes.getSchemes().size());
        assertEquals(Color.parseColor("#282a36"), schemes.findScheme("Dracula").getBackgroundColor(-1));
    }
}
