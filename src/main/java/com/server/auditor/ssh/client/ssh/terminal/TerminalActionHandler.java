/*
 * Carries out terminal copy-mode actions: copying text to the clipboard, opening a web search for
 * it, pasting clipboard text and typing text one character at a time. Every action ends by
 * notifying the optional CopyModeListener. The copy and search actions always take the
 * TerminalView out of copy mode, while paste and slow typing do so only when the clipboard holds a
 * primary clip. typeTextSlowly keeps its Handler and pending Runnable in fields, so a new call can
 * cancel typing that is still in progress.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import actions.TerminalActionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class TerminalActionHandler implements TerminalActionListener {
    private final ClipboardManager clipboardManager;
    private final Context context;
    private Handler handler;
    private CopyModeListener copyModeListener;
    private final TerminalView terminalView;
    private Runnable pendingRunnable;

    public interface CopyModeListener{
        void onCopyModeFinished();
    }
    public TerminalActionHandler(Context context, TerminalView terminalView) {
        this.context = context;
        this.terminalView = terminalView;
        // The clipboard manager is looked up once by its service name and shared by the copy,
        // paste and slow-typing actions.
        this.clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
    }

    /**
     * Returns the first clip item coerced to text, or an empty string for a null clip or one with
     * no items, so callers can call toString without a null check.
     */
    private CharSequence getClipText(ClipData primaryClip) {
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            return primaryClip.getItemAt(0).coerceToText(this.context);
        }
        return "";
    }

    private void notifyCopyModeListener() {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        CopyModeListener copyModeListener = this.copyModeListener;
        if (copyModeListener != null) {
            copyModeListener.onCopyModeFinished();
        }
    }

    @Override
    public void openServerFaultSearch(int itemId, String text) {
        // Null or empty text skips the browser step, but the view is still redrawn, the listener
        // notified and copy mode cleared below.
        if (!TextUtils.isEmpty(text)) {
            // The selected text is substituted into the search link format string resource.
            String string = this.context.getString(R.string.serverfault_search_link, text);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
            // resolveActivity returns null when no app can handle the view intent, so the link is
            // shown in a dialog instead of calling startActivity with nothing to receive it.
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
            } else {
                new MaterialAlertDialogBuilder(this.context).setTitle(R.string.message_could_not_open_browser).setMessage(string).setPositiveButton(android.R.string.ok, null).show();
            }
        }
        this.terminalView.postInvalidate();
        notifyCopyModeListener();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void copyToClipboard(int itemId, CharSequence text) {
        // Empty text leaves the clipboard untouched and shows no toast, yet copy mode still ends.
        if (!TextUtils.isEmpty(text)) {
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(this.context, this.context.getString(R.string.copy_finished), Toast.LENGTH_LONG).show();
        }
        this.terminalView.postInvalidate();
        notifyCopyModeListener();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void openGoogleSearch(int itemId, String text) {
        if (!TextUtils.isEmpty(text)) {
            // Same flow as openServerFaultSearch, but with the Google search link format.
            String string = this.context.getString(R.string.google_search_link, text);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
            } else {
                new MaterialAlertDialogBuilder(this.context).setTitle(R.string.message_could_not_open_browser).setMessage(string).setPositiveButton(android.R.string.ok, null).show();
            }
        }
        this.terminalView.postInvalidate();
        notifyCopyModeListener();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void pasteFromClipboard() {
        // Without a primary clip nothing is sent and copy mode is left as it is, though the
        // listener is still notified.
        if (this.clipboardManager.hasPrimaryClip()) {
            String clipText = getClipText(this.clipboardManager.getPrimaryClip()).toString();
            this.terminalView.setCopyMode(false);
            this.terminalView.sendText(clipText);
        }
        notifyCopyModeListener();
    }

    // Sends the text one character at a time with short random delays.
    public void typeTextSlowly(final String text) {
        // The given text is typed only when the clipboard holds a primary clip; the clip's content
        // is not read here.
        if (this.clipboardManager.hasPrimaryClip()) {
            this.terminalView.setCopyMode(false);
            // Index of the next character to send, shared by every run of the runnable.
            final AtomicInteger atomicInteger = new AtomicInteger();
            // Bound to the calling thread's Looper. A later call removes any runnable still
            // pending and then replaces this field.
            if (this.handler != null && this.pendingRunnable != null) {
                this.handler.removeCallbacks(this.pendingRunnable);
            }
            this.handler = new Handler();
            final Random random = new Random();
            // Each run sends one character and reschedules itself until the text is exhausted; for
            // "ab", "a" goes out 10 ms after the call, "b" 1 to 100 ms later, then it stops.
            Runnable typingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Arguments evaluate left to right, so get reads index i before
                    // incrementAndGet returns i+1, giving a one-character substring.
                    TerminalActionHandler.this.terminalView.sendText(text.substring(atomicInteger.get(), atomicInteger.incrementAndGet()));
                    if (atomicInteger.get() < text.length()) {
                        // nextInt(100) yields 0 to 99, so the added 1 makes each delay 1 to 100
                        // ms.
                        TerminalActionHandler.this.handler.postDelayed(this, random.nextInt(100) + 1);
                    }
                }
            };
            // Reposting reuses this same object, so removing it on a later call also cancels steps
            // not yet sent.
            this.pendingRunnable = typingRunnable;
            // Empty text posts nothing, since substring(0, 1) would throw on it.
            if (text.length() > 0) {
                this.handler.postDelayed(typingRunnable, 10);
            }
        }
        notifyCopyModeListener();
    }

    public void setCopyModeListener(CopyModeListener copyModeListener) {
        this.copyModeListener = copyModeListener;
    }
}
