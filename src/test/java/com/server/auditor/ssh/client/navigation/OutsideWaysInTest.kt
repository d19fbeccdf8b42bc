/*
 * Each test finds its entry point through the package manager, which also checks the manifest's
 * intent filters, receivers and services, and then drives the found component with Robolectric.
 * setUp binds the ConnectionTestState service before every test, and tearDown clears the
 * SessionManager binder after it. Tests that open a local SSH server or a USB session also call
 * ConnectionTestState.end in a finally block and stop the server. The texts helper flattens a view
 * tree into its strings, so rows and editors can be checked without their layout ids. Connection
 * tests pass once SessionManager's active terminal connections include the host id that addHost
 * returned.
 */
package com.server.auditor.ssh.client.navigation

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.editors.host.CreateHostFragment
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.screenwidget.SaListRemoteViewsService
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider
import com.valmenex.termius.libtermius.wrappers.SessionManager
import quickconnect.QuickConnectFragment
import app.search.SuggestionsFragment
import items.SearchItem
import org.apache.sshd.server.shell.InteractiveProcessShellFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Ways into the app from outside: an ssh:// link, the quick-connect action and the home-screen widget, each found through the manifest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class OutsideWaysInTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        ConnectionTestState.bindService()
    }

    @After fun tearDown() { SessionManager.getInstance().clearSessionStorageServiceBinder() }

    /**
     * This is a depth-first walk. A TextView contributes its text, a ViewGroup contributes its
     * children's texts in order, and any other view contributes nothing. EditText is a TextView,
     * so typed values are included. A row holding one TextView plus a layout with two TextViews
     * yields three strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sshLinkOpensHostEditorFilledIn() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ssh://alice@example.org:2222"))
        // resolveActivity with flags 0 matches the link against the manifest's intent filters, and
        // the !! fails the test if no activity accepts ssh links.
        val resolved = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(SshNavigationDrawerActivity::class.java.name, resolved.name)

        // setClassName makes the intent explicit for the resolved activity while keeping its
        // ACTION_VIEW action and URI data, as the system would deliver it.
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, link.setClassName(app, resolved.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The link must put the host editor in the content frame in place of the hosts list.
        val editor = main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment
        val shown = texts(editor.requireView())
        assertEquals("example.org", editor.requireView().findViewById<EditText>(R.id.host_edit_text).text.toString())
        // User and port are searched among all shown texts rather than by field id, so the check
        // holds wherever the editor shows them.
        assertTrue(shown.toString(), shown.containsAll(listOf("alice", "2222")))
    }

    @Test
    fun quickConnectActionOpensQuickConnectOverSavedHosts() {
        ServiceLocator.getInstance().hostsDb.add(HostDBModel("db", "10.1.2.3"))
        ConnectionTestState.bindSessionManager() // the process outlived its screens: the action is handled in onCreate
        ConnectionTestState.idle()
        val quickConnect = Intent("android.intent.action.QUICK_CONNECT")
        val resolved = app.packageManager.resolveActivity(quickConnect, 0)!!.activityInfo
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, quickConnect.setClassName(app, resolved.name)).setup().get()
        assertTrue(ConnectionTestState.waitUntil { // the suggestions: the hosts' header and the saved host
            (main.supportFragmentManager.findFragmentById(R.id.content_frame) as? QuickConnectFragment)?.let { texts(it.requireView()).contains("db") } == true
        })
    }

    @Test
    fun quickConnectRowTouchedConnectsThatHost() {
        ConnectionTestState.bindSessionManager()
        // startTrustedServer starts a local SSH server. Its interactive process shell factory lets
        // the session open a shell channel.
        val server = ConnectionTestState.startTrustedServer { it.shellFactory = InteractiveProcessShellFactory.INSTANCE }
        try {
            // addHost returns the id of a host pointing at the server's port. That id is matched
            // against each active connection's hostId below.
            val host = ConnectionTestState.addHost("db", server.port, "")
            val quickConnect = Intent("android.intent.action.QUICK_CONNECT")
            val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
                quickConnect.setClassName(app, app.packageManager.resolveActivity(quickConnect, 0)!!.activityInfo.name)).setup().get()
            var row: View? = null
            assertTrue(ConnectionTestState.waitUntil { // the list laid out after its last change
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the frames that lay it out come on the clock
                val list = main.findViewById<RecyclerView>(R.id.suggestion_recycler_view)
                row = list?.children?.firstOrNull { "db" in texts(it) }
                // The row counts only once it is laid out and the list has no pending adapter
                // updates and no layout request. A touch sent while the list is still changing
                // could land on a different row.
                row?.isLaidOut == true && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested
            })
            // a finger down and up at the end of the row's shown part, away from its icon and texts
            val shown = Rect().also { row!!.getGlobalVisibleRect(it) }
            // Both events use down time 0 and event time 50. The x position is four pixels in from
            // the row's visible right edge, at its vertical center. Sending DOWN then UP through
            // the decor view uses the real touch path down to the row.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, action, shown.right - 4f, shown.exactCenterY(), 0))
            }
            // The test passes only when a terminal connection has this host's id, so a connection
            // to any other host would not count.
            assertTrue(ConnectionTestState.waitUntil { SessionManager.getInstance().activeTerminalConnection.any { it.hostId == host } })
        } finally {
            // Both calls are in finally, so a failed wait still ends the helper and stops the
            // server.
            ConnectionTestState.end()
            server.stop(true)
        }
    }

    /** The suggestions under quick connect hand a tap to their listener's click and a long press to its long click. */
    @Test
    fun suggestionTapAndLongPressReachTheirOwnCallbacks() {
        ServiceLocator.getInstance().hostsDb.add(HostDBModel("db", "10.1.2.3"))
        ConnectionTestState.bindSessionManager()
        val quickConnect = Intent("android.intent.action.QUICK_CONNECT")
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            quickConnect.setClassName(app, app.packageManager.resolveActivity(quickConnect, 0)!!.activityInfo.name)).setup().get()
        var row: View? = null
        assertTrue(ConnectionTestState.waitUntil {
            row = main.findViewById<RecyclerView>(R.id.suggestion_recycler_view)?.children?.firstOrNull { "db" in texts(it) }
            row != null
        })
        // Calls are recorded in order, so the expected list fails if either callback is missed,
        // doubled or swapped.
        val heard = mutableListOf<String>()
        (main.supportFragmentManager.findFragmentById(R.id.content_frame) as QuickConnectFragment).childFragmentManager
            .findFragmentById(R.id.quick_connect_suggestions).let { it as SuggestionsFragment }
            .setListener(object : SuggestionsFragment.SuggestionListener {
                override fun onSuggestionClick(item: SearchItem) { heard += "click" }
                override fun onSuggestionLongClick(item: SearchItem) { heard += "long click" }
            })
        // The test listener is set before the clicks, so only calls that reach it are recorded. A
        // click must end in onSuggestionClick, and a long click in onSuggestionLongClick.
        row!!.findViewById<View>(R.id.clickable_layout).performClick()
        row!!.findViewById<View>(R.id.clickable_layout).performLongClick()
        assertEquals(listOf("click", "long click"), heard)
    }

    /** The open-Pro action lists the premium features under their section headers. */
    @Test
    fun openProActionListsThePremiumFeatures() {
        ConnectionTestState.bindSessionManager()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            Intent("action_open_pro").setClassName(app, SshNavigationDrawerActivity::class.java.name)).setup().get()
        var started: Intent? = null
        assertTrue(ConnectionTestState.waitUntil {
            // generateSequence drains every recorded start until nextStartedActivity gives null,
            // and keeps the first launch of the premium list. The ?: started fallback keeps a
            // launch found on an earlier poll, because drained intents cannot be read again.
            started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == TermiusPremiumFeaturesListActivity::class.java.name } ?: started
            started != null
        })
        val features = Robolectric.buildActivity(TermiusPremiumFeaturesListActivity::class.java, started).setup().get()
        // The features list counts as ready once its first text1 row has non-empty text.
        assertTrue(ConnectionTestState.waitUntil { features.findViewById<TextView>(android.R.id.text1)?.text?.isNotEmpty() == true })
    }

    @Test
    fun widgetListsHostsForProAccount() {
        // single() fails unless exactly one receiver in this package answers APPWIDGET_UPDATE.
        // GET_META_DATA is needed so metaData holds the provider entry read below.
        val receiver = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName),
            PackageManager.GET_META_DATA).single().activityInfo
        assertEquals(SaListWidgetProvider::class.java.name, receiver.name)
        assertEquals(R.xml.home_screen_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // createWidget runs the provider with the given layout, so this first render happens
        // before pro mode is set.
        val widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SaListWidgetProvider::class.java, R.layout.home_screen_widget)
        assertEquals(app.getString(R.string.lock_widget_list_text), // a free account sees the upsell
            shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById<TextView>(R.id.tvEmptyView).text.toString())
        ServiceLocator.getInstance().hostsDb.add(HostDBModel("db", "10.1.2.3"))
        AppStorage.getInstance().setProMode(true) // what the account response reports for a paid plan

        val service = Intent(app, SaListRemoteViewsService::class.java)
        assertEquals(SaListRemoteViewsService::class.java.name, app.packageManager.resolveService(service, 0)!!.serviceInfo.name)
        // The row factory is taken straight from the service. onDataSetChanged is called by hand
        // because no launcher calls it here.
        val rows = Robolectric.setupService(SaListRemoteViewsService::class.java).onGetViewFactory(service)
        rows.onDataSetChanged()
        // With pro mode on, the single saved host gives exactly one row.
        assertEquals(1, rows.count)
        // apply inflates the RemoteViews into a real view so that its header text can be read.
        val row = rows.getViewAt(0).apply(app, null)
        assertEquals("db", row.findViewById<TextView>(R.id.header_text).text.toString())
    }

    /** A plugged-in serial adapter, once the user grants the app its USB permission, opens a session that the widget lists under its device name. */
    @Test
    fun widgetListsAnOpenSerialSession() = widgetListsSerialSession("FTDI", "FTDI")

    /** A serial adapter that reports no manufacturer name: the widget lists its session under the USB device's name. */
    @Test
    fun widgetListsASerialSessionOfADeviceWithNoManufacturerName() = widgetListsSerialSession(null, "/dev/bus/usb/001/002")

    /**
     * Both serial tests share this helper. manufacturerName is what the fake USB device reports,
     * and title is the header the widget row must show. A null manufacturer expects the device
     * path instead.
     */
    private fun widgetListsSerialSession(manufacturerName: String?, title: String) {
        ConnectionTestState.bindSessionManager()
        AppStorage.getInstance().setLoggedIn(true).setProMode(true)
        val device = ConnectionTestState.usbDevice(manufacturerName, true)
        // ACTION_USB_DEVICE_ATTACHED, with the device as an extra, is how the activity learns of
        // the adapter.
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, Intent(app, SshNavigationDrawerActivity::class.java)
            .setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)).setup()
        // the system answers the permission request through the activity's pending intent
        PendingIntent.getBroadcast(app, 4455, Intent("com.android.example.USB_PERMISSION").putExtra("autostart_usb_permission_request", 4455),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_NO_CREATE)
            .send(app, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // With FLAG_NO_CREATE, getBroadcast returns a pending intent only if the app already made
        // one with the same request code and intent; otherwise it returns null and send throws.
        // When it exists, send adds the device and the granted flag as fill-in extras.
        try {
            // connected: its history row written in this test, not in the next one's database
            assertTrue(ConnectionTestState.waitUntil { ServiceLocator.getInstance().historyApi.itemListWhichNotDeleted.isNotEmpty() })
            val rows = Robolectric.setupService(SaListRemoteViewsService::class.java).onGetViewFactory(Intent(app, SaListRemoteViewsService::class.java))
            rows.onDataSetChanged()
            // The first row is the serial session, so its header shows the manufacturer name or,
            // when there is none, the device path.
            assertEquals(title, rows.getViewAt(0).apply(app, null).findViewById<TextView>(R.id.header_text).text.toString())
        } finally {
            ConnectionTestState.end()
        }
    }

    @Test
    fun widgetRowTapConnectsThatHost() {
        ConnectionTestState.bindSessionManager() // the sessions go to this test's service, not one an earlier test left bound
        val server = ConnectionTestState.startTrustedServer { it.shellFactory = InteractiveProcessShellFactory.INSTANCE }
        try {
            // Two hosts on the same server show that each widget row connects its own host, not
            // just the first one.
            val hosts = listOf(ConnectionTestState.addHost("one", server.port, ""), ConnectionTestState.addHost("two", server.port, ""))
            AppStorage.getInstance().setProMode(true)
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val list = widgets.getViewFor(widgets.createWidget(SaListWidgetProvider::class.java, R.layout.home_screen_widget)).findViewById<ListView>(R.id.lvList)
            val rows = Robolectric.setupService(SaListRemoteViewsService::class.java).onGetViewFactory(Intent(app, SaListRemoteViewsService::class.java))
            rows.onDataSetChanged()
            // the launcher lists the factory's rows in the widget's list; a tap sends the list's template filled in by the row
            val views = (0 until rows.count).map { rows.getViewAt(it).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, list) }
            // The adapter returns the prebuilt views by position and ignores convertView, so each
            // row keeps its own filled-in click intent.
            list.adapter = object : BaseAdapter() {
                override fun getCount() = views.size
                override fun getItem(position: Int) = views[position]
                override fun getItemId(position: Int) = position.toLong()
                override fun getView(position: Int, convertView: View?, parent: ViewGroup) = views[position]
            }
            // An exact 1000 by 1000 measure and layout create the list's children, so
            // getChildAt(position) returns the row at that position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)

            for ((position, host) in hosts.withIndex()) {
                // performItemClick on a collection child sends the widget's pending intent
                // template filled in by that row. The intent it starts is then used to build the
                // main screen, as a launcher would.
                list.performItemClick(list.getChildAt(position), position, position.toLong())
                shadowOf(Looper.getMainLooper()).idle()
                Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
                // Each round waits for its own host id among the active connections, so both rows
                // must connect.
                assertTrue(ConnectionTestState.waitUntil { SessionManager.getInstance().activeTerminalConnection.any { it.hostId == host } })
            }
        } finally {
            ConnectionTestState.end()
            server.stop(true)
        }
    }
}
