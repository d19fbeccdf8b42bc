/*
 * Hosts the chain-hosts editing flow in a navigation graph. onCreate inflates
 * activity_entity_editor, finds the NavController in entity_edit_content and sets the
 * chain_hosts_flow graph, using the intent extras as start arguments. getStatusBarStyle lets the
 * launching intent choose the status bar style through the extraTheme int extra.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EntityEditor extends TransparentStatusBarActivity {
    public static final int $stable = 8;
    public static final Companion companion = new Companion(null);
    private NavController navController;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected int getStatusBarStyle() {
        int statusBarStyle = super.getStatusBarStyle();
        Intent intent = getIntent();
        // A null intent or a missing extraTheme extra falls back to the parent's style.
        return intent != null ? intent.getIntExtra("extraTheme", statusBarStyle) : statusBarStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate; a launch without extras passes null to
        // setGraph, so the graph starts with no arguments.
        Bundle extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_editor);
        NavController findNavController = Navigation.findNavController(this, R.id.entity_edit_content);
        this.navController = findNavController;
        if (findNavController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            findNavController = null;
        }
        findNavController.setGraph(R.navigation.chain_hosts_flow, extras);
    }
}
