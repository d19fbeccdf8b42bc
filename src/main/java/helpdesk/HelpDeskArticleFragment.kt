/*
 * A Moxy presenter built from the address argument drives the screen through HelpdeskView calls.
 * showInfo loads the address into the web view, setLoading toggles the progress view, and
 * setFeedbackEnabled swaps the web view for the error text. The web view client reports back to
 * the presenter both when a page finishes and when the main frame fails. View references live from
 * onViewCreated to onDestroyView, and every view method uses safe calls, so a command arriving
 * without views does nothing.
 */
package helpdesk

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.help.ProductBoardWebViewPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import titles.TitleProvider

/**
 * A help-desk or product-board page at the given address, shown in a web view. Until the page has
 * loaded a progress wheel shows; a network error shows the error text instead.
 */
class HelpDeskArticleFragment() : MvpAppCompatFragment(), HelpdeskView, TitleProvider {

    /** The address is kept in the arguments, so a fragment the system re-creates shows the same page. */
    constructor(address: String) : this() {
        arguments = bundleOf(ARG_ADDRESS to address)
    }

    private val presenter by moxyPresenter { ProductBoardWebViewPresenter(requireArguments().getString(ARG_ADDRESS).orEmpty()) }

    private var webView: WebView? = null
    private var progress: View? = null
    private var errorText: View? = null

    override fun getTitleRes(): Int = R.string.feedback_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help_desk_article, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.help_desk_web_view)
        progress = view.findViewById(R.id.help_desk_progress)
        errorText = view.findViewById(R.id.help_desk_network_error)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Fires on every finished load, so the presenter hears about each page, including
                // pages reached by following links.
                presenter.showProductBoardPage()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Failures of images, scripts and other subresources are ignored; only a failed
                // main page switches to the error text.
                if (request?.isForMainFrame == true) presenter.showNetworkError()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Clearing the references keeps the destroyed view hierarchy from being held while the
        // fragment itself lives on, for example in the back stack.
        webView = null
        progress = null
        errorText = null
        super.onDestroyView()
    }

    override fun showProgress() {
        progress?.visibility = View.VISIBLE
    }

    override fun showInfo(info: String) {
        webView?.loadUrl(info)
    }

    override fun setFeedbackEnabled(isEnabled: Boolean) {
        // The error text and the page are never both visible: enabling feedback shows the error
        // and hides the web view.
        errorText?.visibility = if (isEnabled) View.VISIBLE else View.GONE
        webView?.visibility = if (isEnabled) View.GONE else View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
        progress?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private companion object {
        const val ARG_ADDRESS = "address"
    }
}
