package com.server.auditor.ssh.client.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConfirmAccessPopUpBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.InAppMessageModel

/**
 * Sheet of a grant-access in-app message: names the team member asking for access and lets the
 * user confirm or close it. The choice goes to the callback with the message.
 */
class GrantAccessBottomSheetDialogFragment(
    private val inAppMessage: InAppMessageModel?,
    private val callback: GrantAccessCallback?,
) : BottomSheetDialogFragment() {

    /**
     * The fragment manager's constructor when it restores the sheet with its activity: the message
     * and callback are not kept, so the restored sheet closes; a message still waiting is routed
     * again by the recreated screen.
     */
    constructor() : this(null, null)

    interface GrantAccessCallback {
        fun onClose(inAppMessage: InAppMessageModel)
        fun onCancel(inAppMessage: InAppMessageModel)
        fun onConfirmed(inAppMessage: InAppMessageModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (inAppMessage == null || callback == null) null else ConfirmAccessPopUpBinding.inflate(inflater, container, false).apply {
            val email = inAppMessage.attributes?.username.orEmpty()
            grantAccessTitle.text = inAppMessage.title
            grantAccessDescription.text = inAppMessage.body
            memberEmail.text = email
            memberEmailProgress.visibility = View.GONE
            firstLetter.text = email.take(1).uppercase()
            confirmButton.setNormalText(inAppMessage.buttonName.orEmpty())
            confirmButton.setOnClickListener {
                dismiss()
                callback.onConfirmed(inAppMessage)
            }
            remindLaterButton.setText(R.string.close)
            remindLaterButton.setOnClickListener {
                dismiss()
                callback.onClose(inAppMessage)
            }
        }.root

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (inAppMessage != null) callback?.onCancel(inAppMessage)
    }
}
