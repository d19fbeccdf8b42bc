package com.server.auditor.ssh.client.navigation.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.EnterpriseSsoWebViewBinding

/**
 * Shows the company's single sign-on page from the "auth_url" extra. When the page redirects with
 * a "one_token" query parameter the activity ends with RESULT_OK and the token in "one_token"; a
 * failed page load ends it with RESULT_CANCELED and the WebView error code in
 * "web_client_error_result_code". Leaving with back gives RESULT_CANCELED without data.
 */
class EnterpriseSsoWebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EnterpriseSsoWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra("auth_url")
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        binding.mainWebView.settings.javaScriptEnabled = true
        binding.mainWebView.webViewClient = SsoPageClient()
        binding.mainWebView.loadUrl(url)
    }

    private inner class SsoPageClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val token = request.url.getQueryParameter("one_token") ?: return false
            setResult(RESULT_OK, Intent().putExtra("one_token", token))
            finish()
            return true
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                setResult(RESULT_CANCELED, Intent().putExtra("web_client_error_result_code", error.errorCode))
                finish()
            }
        }
    }
}
