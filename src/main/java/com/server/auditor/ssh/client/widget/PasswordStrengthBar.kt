package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The bar shown under a new password field; the password screens' layouts place and colour it.
 */
class PasswordStrengthBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
