/*
 * Binds one terminal connection to a list card: title and footer text, an OS icon, an optional
 * live terminal preview tinted with the connection's color scheme, and, in snippet mode, the
 * status of a running or finished snippet. bindContent sets the order (title, icon, footer,
 * preview, then snippet status), and later steps overwrite text and colors set by earlier ones.
 * Most steps look up the SessionManager session keyed by the connection id narrowed to int. A
 * missing session hides the close button and shows the item as inactive. The constructor flags fix
 * preview, snippet and close-button behaviour for the holder's whole life.
 */
package app.terminals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.holders.SwivelItemViewHolder;
import app.hostgroup.ConnectionTagFormatter;
import app.terminal.TerminalSchemes;
import app.util.NetworkUtils;
import app.util.ThemeHelper;

import com.valmenex.terminal.sessions.common.base.AbstractTerminalSession;
import com.valmenex.terminal.view.TerminalPreviewView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import connection.ConnectionType;

import icons.HostIcons;

import java.net.URI;

import sessions.SnippetExecutionResult;

import logging.Logger;

import session.TerminalSession;

class TerminalItemHolder extends SwivelItemViewHolder<TerminalsAdapter.ConnectionItem> {

    /**
     * Set once at construction; when true, bindPreview draws a live terminal preview and uses
     * white header text.
     */
    boolean showPreview;
    /**
     * When true, the tag-summary footer is skipped and updateSnippetStatus fills the footer with
     * snippet progress instead.
     */
    boolean snippetMode;
    /**
     * The close button is shown only when this is true and the connection has a live session.
     */
    boolean closeEnabled;
    /**
     * Recorded on each bind from whether the connection has a host id.
     */
    boolean hasHost;

    AppCompatImageView closeButton;
    TextView headerText;
    TextView footerText;
    ImageView osIcon;
    TextView emptyPreviewText;
    TerminalPreviewView previewView;
    DashRectangleView progressView;
    View exitStatusView;
    View topPreview;
    View bottomPreview;
    View backgroundHolder;
    /**
     * Shared TerminalSchemes instance that turns a scheme name into the preview background color.
     */
    TerminalSchemes colorSchemeHelper;
    ConstraintLayout bottomPart;

    TerminalItemHolder(View itemView,
                       TerminalsAdapter.SelectionListener selectionListener,
                       boolean showPreview,
                       boolean closeButtonEnabled,
                       boolean snippetMode) {
        super(itemView, selectionListener);

        this.showPreview = showPreview;
        this.snippetMode = snippetMode;
        this.closeEnabled = closeButtonEnabled;

        closeButton = itemView.findViewById(R.id.circle_close_button);
        previewView = itemView.findViewById(R.id.preview_image);
        progressView = itemView.findViewById(R.id.round_rect_progress);
        exitStatusView = itemView.findViewById(R.id.exit_status);
        backgroundHolder = itemView.findViewById(R.id.terminal_item_background_holder);
        emptyPreviewText = itemView.findViewById(R.id.empty_preview);
        bottomPart = itemView.findViewById(R.id.bottom_part_of_item);
        topPreview = itemView.findViewById(R.id.top_part_of_preview);
        bottomPreview = itemView.findViewById(R.id.bottom_part_of_preview);
        osIcon = itemView.findViewById(R.id.imageView);
        headerText = itemView.findViewById(R.id.header_text);
        footerText = itemView.findViewById(R.id.footer_text);

        // Close taps go through the same selection listener as item taps and report the adapter
        // position.
        closeButton.setOnClickListener((View v) -> onCloseClicked(selectionListener, v));
        // Hidden once here; later binds show it again only when closeEnabled is true, so a
        // disabled button stays hidden.
        if (!closeEnabled) {
            closeButton.setVisibility(View.GONE);
        }

        colorSchemeHelper = TerminalSchemes.getInstance(itemView.getContext());
    }


    private void onCloseClicked(TerminalsAdapter.SelectionListener listener, View view) {
        // -1 means the holder has no adapter position, for example while its item is being
        // removed; such taps are dropped.
        int position = getAdapterPosition();

        if (listener != null && position != -1) {
            listener.onTerminalSelected(position);
        }
    }

    /**
     * Chooses progress, color and text from the snippet result first and the session state second,
     * and treats an exit code of -1 like no result. Example: code 0 gives a green bar and the
     * exit-code text; code 127 gives a red bar with the same text; no result with a connected
     * session gives an indeterminate bar and the running text; no result and no session gives the
     * refused state.
     */
    private void updateSnippetStatus(Connection connection) {
        Context context = itemView.getContext();
        try {
            // Both lookups narrow the long connection id to int, as SessionManager takes it.
            AbstractTerminalSession terminalSession =
                    SessionManager
                            .getInstance()
                            .getTerminalSession((int) connection.getId());

            SnippetExecutionResult result =
                    SessionManager
                            .getInstance()
                            .getSnippetExecutionResult((int) connection.getId());

            if (result != null && result.getExitCode() != -1) {
                // A real exit code stops the indeterminate animation; each branch below then sets
                // progress 1 in green or red.
                progressView.setIndeterminate(false);
                exitStatusView.setVisibility(View.GONE);
                if (result.getExitCode() == 0) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_green));
                    progressView.setProgress(1);
                    // The status text goes to the footer and to the empty-preview label, which is
                    // made visible.
                    if (footerText != null) {
                        String statusText = context.getString(R.string.snippet_status_exit_code, result.getExitCode());
                        footerText.setText(statusText);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(statusText);
                    }
                } else if (result.getExitCode() == Integer.MIN_VALUE) {
                    // Integer.MIN_VALUE marks a refused connection
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_red));
                    progressView.setProgress(1);
                    if (footerText != null) {
                        footerText.setText(R.string.snippet_status_connection_refused);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(R.string.snippet_status_connection_refused);
                    }
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_red));
                    progressView.setProgress(1);
                    if (footerText != null) {
                        String statusText = context.getString(R.string.snippet_status_exit_code, result.getExitCode());
                        footerText.setText(statusText);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(statusText);
                    }
                }
            } else {
                // No exit code yet, so a live session means the snippet is still connecting or
                // running, shown by an indeterminate bar.
                if (terminalSession != null) {
                    if (footerText != null) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setIndeterminate(true);
                        exitStatusView.setVisibility(View.GONE);
                        // Once connected, the placeholder label is hidden; while connecting, it
                        // repeats the connecting text.
                        if (terminalSession.isConnected()) {
                            footerText.setText(R.string.snippet_status_running_snippet);
                            emptyPreviewText.setVisibility(View.GONE);
                        } else {
                            footerText.setText(R.string.progressdialog_connecting);
                            emptyPreviewText.setVisibility(View.VISIBLE);
                            emptyPreviewText.setText(R.string.progressdialog_connecting);
                        }
                    }
                } else {
                    // Neither a result nor a session means the connection is shown as refused.
                    // When a footer exists, the progress bar set up just above is hidden again and
                    // the exit-status view takes its place.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_red));
                    progressView.setProgress(1);
                    if (footerText != null) {
                        progressView.setVisibility(View.GONE);
                        exitStatusView.setVisibility(View.VISIBLE);
                        emptyPreviewText.setVisibility(View.VISIBLE);
                        emptyPreviewText.setText(R.string.snippet_status_connection_refused);
                        footerText.setText(R.string.snippet_status_connection_refused);
                    }
                }
            }

            // Runs after every branch: a missing session hides the close button and greys the
            // background, overriding the white set earlier by bindPreview.
            if (terminalSession == null) {
                closeButton.setVisibility(View.GONE);
                backgroundHolder.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_light_grey_5));
            } else if (closeEnabled) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are logged and the rest of the status update is skipped, so the item keeps
            // whatever was bound before the exception.
            Logger.INSTANCE.logException(e);
        }
    }

    /**
     * The header shows the alias when there is one, otherwise the formatted URI; the footer shows
     * the URI only under an alias. Example: alias "web" gives header "web" and the URI as footer,
     * while an empty alias gives the URI as header and an empty footer. A null URI counts as "".
     */
    void bindTitle(URI uri, String alias) {
        String userDefinedAlias = uri != null ? NetworkUtils.formatUri(uri) : "";

        if (TextUtils.isEmpty(alias)) {
            headerText.setText(userDefinedAlias);
            footerText.setText("");
        } else {
            headerText.setText(alias);
            footerText.setText(userDefinedAlias);
        }
    }

    /**
     * Resets the card to white and picks the bottom background. With previews on, it also attaches
     * the preview to the session id and tints the preview and its top and bottom frames with the
     * scheme's background color.
     */
    void bindPreview(Connection connection) {
        backgroundHolder.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_white));

        if (showPreview) {
            bottomPart.setBackgroundResource(R.drawable.terminal_layout_under_preview);
        } else {
            bottomPart.setBackgroundResource(R.drawable.clickable_layout_bg);
        }

        // Any exception in this block is logged, leaving the preview as far as it got.
        if (showPreview) {
            try {
                // The empty-preview label stands in for the preview when the connection has no
                // live session.
                if (SessionManager.getInstance().getTerminalSession((int) connection.getId()) == null) {
                    emptyPreviewText.setVisibility(View.VISIBLE);
                } else {
                    emptyPreviewText.setVisibility(View.GONE);
                }

                previewView.setTerminalSessionId((int) connection.getId());
                previewView.setAttachedView(true);
                previewView.setVisibility(View.VISIBLE);

                String colorSchemeName = connection.getColorScheme();

                // An empty per-connection scheme falls back to the adapter-wide scheme name.
                if (TextUtils.isEmpty(colorSchemeName)) {
                    colorSchemeName = TerminalsAdapter.colorScheme;
                }

                int color = colorSchemeHelper.findScheme(colorSchemeName).getBackgroundColor(Color.WHITE);
                previewView.setBackgroundColor(color);

                // The backgrounds are set again before the casts so each bind starts from the
                // layout drawables. They must be GradientDrawable for the casts and setColor below
                // to work.
                topPreview.setBackgroundResource(R.drawable.terminal_layout_top_preview);
                bottomPreview.setBackgroundResource(R.drawable.terminal_layout_bottom_preview);
                GradientDrawable topBackground = (GradientDrawable) topPreview.getBackground();
                GradientDrawable bottomBackground = (GradientDrawable) bottomPreview.getBackground();
                topBackground.setColor(color);
                bottomBackground.setColor(color);

                previewView.requestLayout();
            } catch(Exception e) {
                Logger.INSTANCE.logException(e);
            }
        }

        // The preview's parent follows previewView: hidden when previewView is INVISIBLE, shown
        // otherwise, and always hidden when previews are off.
        if (showPreview) {
            if (previewView.getVisibility() == View.INVISIBLE) {
                ((View) previewView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) previewView.getParent()).setVisibility(View.VISIBLE);
            }
            // Preview mode uses white header text and the transparent close icon over the tinted
            // frame.
            headerText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.palette_white));
            closeButton.setImageResource(R.drawable.ic_circled_close_transparent);
        } else {
            ((View) previewView.getParent()).setVisibility(View.GONE);
            headerText.setTextColor(ThemeHelper.resolveThemeColor(
                    itemView.getContext(),
                    android.R.attr.textColor));
            closeButton.setImageResource(R.drawable.ic_circled_close);
        }

        // Close-button visibility is decided last, and only by whether a session exists and by
        // closeEnabled.
        if (SessionManager.getInstance().getTerminalSession((int) connection.getId()) == null) {
            closeButton.setVisibility(View.GONE);
        } else if (closeEnabled) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In snippet mode the footer is left for updateSnippetStatus; otherwise it gets the
     * formatter's tag summary, replacing the URI text set by bindTitle.
     */
    void bindFooter(Connection connection, ConnectionTagFormatter formatter) {
        if (!snippetMode) {
            footerText.setText(formatter.buildTagSummary(connection));
        }
    }

    /**
     * Takes the icon from the stored host's OS type when the host id resolves, otherwise from the
     * connection itself; local connections without a host use the LOCAL icon. Whether a session
     * exists picks the active or inactive variant.
     */
    void bindIcon(Connection connection) {
        HostDBModel host = null;
        if (connection.getHostId() != null) {
            host = ServiceLocator.getInstance().getHostsDb().getItemByLocalId(
                    connection.getHostId());
        }
        TerminalSession terminalSession = SessionManager.getInstance().getTerminalSession((int) connection.getId());
        if (host == null) {
            if (connection.getType() == ConnectionType.local) {
                if (terminalSession != null) {
                    osIcon.setImageDrawable(HostIcons.LOCAL.getActiveDrawable(itemView.getContext()));
                } else {
                    osIcon.setImageDrawable(HostIcons.LOCAL.getInactiveDrawable(itemView.getContext()));
                }
            } else {
                // Non-local connections without a stored host must be ActiveConnection instances,
                // or this cast throws ClassCastException.
                ActiveConnection activeConnection = (ActiveConnection) connection;
                if (terminalSession != null) {
                    osIcon.setImageDrawable(HostIcons.fromOsModelType(activeConnection.getOsModelType()).getActiveDrawable(itemView.getContext()));
                } else {
                    osIcon.setImageDrawable(HostIcons.fromOsModelType(activeConnection.getOsModelType()).getInactiveDrawable(itemView.getContext()));
                }
            }
        } else {
            if (terminalSession != null) {
                osIcon.setImageDrawable(HostIcons.fromOsModelType(host.getOsModelType()).getActiveDrawable(itemView.getContext()));
            } else {
                osIcon.setImageDrawable(HostIcons.fromOsModelType(host.getOsModelType()).getInactiveDrawable(itemView.getContext()));
            }
        }
    }

    @Override
    protected void bindContent(TerminalsAdapter.ConnectionItem item, boolean selected) {
        // Order matters: bindFooter after bindTitle replaces its footer, and updateSnippetStatus
        // runs last so it can override the colors, text and close button set by bindPreview.
        BaseConnection connection = item.connection;
        bindTitle(connection.getUri(), connection.getAlias());
        hasHost = connection.getHostId() != null;
        // A fresh formatter is created for each bind.
        ConnectionTagFormatter formatter = new ConnectionTagFormatter();

        bindIcon(connection);
        bindFooter(connection, formatter);
        bindPreview(connection);

        if (snippetMode) {
            updateSnippetStatus(connection);
        }
    }
}
