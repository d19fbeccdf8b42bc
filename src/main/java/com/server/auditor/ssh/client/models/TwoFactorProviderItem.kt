package com.server.auditor.ssh.client.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the two-factor provider chooser: its id (0 = TOTP, 1 = Authy), icon, name and
 * description.
 */
data class TwoFactorProviderItem(
    val id: Long,
    @DrawableRes val provider: Int,
    @StringRes val name: Int,
    @StringRes val description: Int,
)
