package com.server.auditor.ssh.client.navigation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

/** Hands the package name to the editor's presenter after each edit. */
class NameTextWatcher(private val editor: SnippetPackagesEditor) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = editor.presenter.onNameChanged(s?.toString() ?: "")
}

/** The scope picked for a new package (0 personal, 1 team). */
class SharingStateSelectedListener(private val editor: SnippetPackagesEditor) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        editor.presenter.setScope(position)

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
