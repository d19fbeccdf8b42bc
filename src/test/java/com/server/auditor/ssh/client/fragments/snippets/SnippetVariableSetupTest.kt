package com.server.auditor.ssh.client.fragments.snippets

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import args.SnippetVariableSetupArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin
import com.server.auditor.ssh.client.navigation.NavigationRouterResizableActivity
import org.junit.Assert.assertEquals
import java.nio.file.spi.FileSystemProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A snippet with a variable opened from the snippet list: the value typed on the variables screen is filled into the script the screen hands back for the run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SnippetVariableSetupTest {

    @Test
    fun typedValueIsFilledIntoReturnedScript() {
        // The screen loads the terminal font from assets; Robolectric then lists the installed file
        // systems, whose sftp provider must find its security registrars through the system class loader.
        val thread = Thread.currentThread()
        val loader = thread.contextClassLoader
        thread.contextClassLoader = ClassLoader.getSystemClassLoader()
        FileSystemProvider.installedProviders()
        thread.contextClassLoader = loader
        val structure = """[{"type":"TEXT","content":"ping "},{"type":"VARIABLE","content":"host"},{"type":"TEXT","content":" -c 1"}]"""
        val snippet = SnippetItem("Ping", "ping {{host}} -c 1", 1L, null, structure, 0L)
        val intent = Intent(TermiusApplication.getContext(), NavigationRouterResizableActivity::class.java)
            .setAction(NavigationRouterResizableActivity.ACTION_SNIPPET_VARIABLES_SETUP)
            .putExtras(SnippetVariableSetupArgs.Builder(true, -1, snippet, false, SnippetSourceOrigin.SNIPPETS_SCREEN).build().toBundle())
        val activity = Robolectric.buildActivity(NavigationRouterResizableActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.snippet_variable_edit_text).setText("example.com")
        activity.findViewById<android.view.View>(R.id.run_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getParcelableExtra<SnippetItem>("snippetItemExtraKey")!!
        assertEquals("ping example.com -c 1", result.script)
    }
}
