/*
 * Handles the buttons of the editable scp command dialog that
 * SizeCheckCallback.showScriptEditDialog opens. OK runs the field's text through the controller's
 * startSnippetSession for the callback's pane. Cancel hides the soft keyboard from the field's
 * window, then dismisses. Other button indexes are ignored.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

class ScriptDialogClickListener implements DialogInterface.OnClickListener {
    final private SizeCheckCallback parent;
    final TextInputEditText text;

    ScriptDialogClickListener(SizeCheckCallback parent, TextInputEditText text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The text is read at click time, so any edits the user made to the generated
                // command are what runs.
                String script = text.getText().toString();
                this.parent.transferController.startSnippetSession(this.parent.fragment, script);
                dialog.cancel();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                InputMethodManager imm = (InputMethodManager) this.parent.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                dialog.dismiss();
                break;
        }
    }
}
