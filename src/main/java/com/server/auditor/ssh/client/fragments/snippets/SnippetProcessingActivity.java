package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;

import app.terminals.SnippetRunFragment;

/**
 * Runs a snippet and shows its progress. With "snippet_processing_host_ids_list" new sessions are
 * opened on those hosts; with "snippet_processing_session_ids_list" the script is written into those
 * open sessions. SnippetRunFragment does the work and finishes this activity when done.
 */
public class SnippetProcessingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snippet_processing_activity);
        if (savedInstanceState != null) return;

        SnippetItem snippet = getIntent().getParcelableExtra("snippet_processing_snippet_item");
        boolean addExtension = getIntent().getBooleanExtra("snippet_processing_add_extension", false);
        ArrayList<Integer> hostIds = getIntent().getIntegerArrayListExtra("snippet_processing_host_ids_list");
        ArrayList<Integer> sessionIds = getIntent().getIntegerArrayListExtra("snippet_processing_session_ids_list");

        SnippetRunFragment fragment = hostIds != null
                ? SnippetRunFragment.newInstanceWithExtension(snippet, addExtension, hostIds)
                : SnippetRunFragment.newInstance(snippet, sessionIds != null ? sessionIds : new ArrayList<>());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.snippet_processing_content, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // While the run goes on, the fragment asks through its cancel sheet; once done, it closes.
        ((SnippetRunFragment) getSupportFragmentManager().findFragmentById(R.id.snippet_processing_content)).handleBackPress();
    }
}
