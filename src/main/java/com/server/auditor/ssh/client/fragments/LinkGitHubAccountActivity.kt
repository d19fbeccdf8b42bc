package com.server.auditor.ssh.client.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Shows the web page where the user links a GitHub account to the account whose email comes in
 * the intent. The page itself does the linking; the caller re-checks the link through the API once
 * this activity returns, so leaving the page is not taken as proof of success.
 *
 * Result codes, read by IntroductoryOfferFreeForStudentsScreen:
 * 0 the page was left (re-check), -2 GitHub access was denied, 99 the page failed to load,
 * -99 nothing was started (no email), so the caller just restores its buttons.
 */
class LinkGitHubAccountActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra(USER_EMAIL_EXTRA)
        if (email.isNullOrBlank()) {
            finishWithResult(RESULT_RETRY)
            return
        }

        webView = WebView(this)
        setContentView(webView)
        // The GitHub sign-in and authorisation pages need JavaScript.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = LinkPageClient()

        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finishWithResult(RESULT_PAGE_LEFT)
            }
        }

        if (savedInstanceState == null) {
            webView.loadUrl(buildLinkPageUrl(email))
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun buildLinkPageUrl(email: String): String =
        Uri.parse(getString(R.string.termius_web_site)).buildUpon()
            .appendEncodedPath(LINK_PAGE_PATH)
            .appendQueryParameter("email", email)
            .build()
            .toString()

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private inner class LinkPageClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // GitHub sends the user back with error=access_denied when authorisation is refused.
            if (request.url.getQueryParameter("error") == "access_denied") {
                finishWithResult(RESULT_ACCESS_DENIED)
                return true
            }
            return false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only the page itself counts; a missing image or script does not stop the linking.
            if (request.isForMainFrame) {
                finishWithResult(RESULT_FAILED)
            }
        }
    }

    companion object {
        const val USER_EMAIL_EXTRA = "LINK_GITHUB_ACCOUNT_USER_EMAIL_EXTRA"

        const val RESULT_PAGE_LEFT = 0
        const val RESULT_ACCESS_DENIED = -2
        const val RESULT_FAILED = 99
        const val RESULT_RETRY = -99

        private const val LINK_PAGE_PATH = "github-student/link"
    }
}
