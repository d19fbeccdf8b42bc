/*
 * Inflates the shared chaining-hosts row layout into itself with no other wiring; the one- and
 * two-argument constructors pass null attributes and style 0, so all three constructors end in the
 * same inflate call.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class ChainingHostsForGroupEditorLayout extends ConstraintLayout {
    public ChainingHostsForGroupEditorLayout(Context context) {
        this(context, null);
    }

    public ChainingHostsForGroupEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChainingHostsForGroupEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.chaining_hosts_editor_item_layout, this);
    }
}
