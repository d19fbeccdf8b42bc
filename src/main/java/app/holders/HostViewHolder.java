/*
 * Shows a saved host as a checkable list row. The swivel base class handles taps, long presses and
 * the check mark. This class fills in the title from the host's header text, an icon chosen from
 * its OS model type, and a details line built by the formatter.
 */
package app.holders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import bindings.HostItemBinding;

import app.hostgroup.ConnectionTagFormatter;

import app.groups.HostContainer;
import app.groups.PathGestureListener;

import icons.HostIcons;

import com.server.auditor.ssh.client.models.Host;

public final class HostViewHolder extends SwivelItemViewHolder<HostContainer> {

    public static final Companion Companion = new Companion();
    private final HostItemBinding binding;
    /**
     * One formatter per holder, reused for every bind.
     */
    private ConnectionTagFormatter detailsFormatter;

    public HostViewHolder(@NonNull HostItemBinding binding, @NonNull PathGestureListener interactListener) {
        super(binding.getRoot(), interactListener);
        this.binding = binding;
        this.detailsFormatter = new ConnectionTagFormatter();
    }

    @Override
    protected void bindContent(HostContainer container, boolean isItemChecked) {
        View itemView = this.itemView;
        Context context = itemView.getContext();
        Host host = container.getHost();
        // The title is wrapped in a SpannableStringBuilder before it is set.
        SpannableStringBuilder headerSpannableText = new SpannableStringBuilder(host.getHeaderText());
        binding.title.setText(headerSpannableText);
        ((ImageView) binding.osIcon).setImageDrawable(HostIcons.fromOsModelType(host.getOsModelType()).getDrawable(context));
        SpannableStringBuilder detailsText = detailsFormatter.buildStyledTags(host, "");
        binding.details.setText(detailsText);
        // Visibility is set on every bind, in both directions, because a recycled holder keeps the
        // visibility left by the host it showed before. GONE frees the line's space, so a host
        // without details shows only its title.
        if (TextUtils.isEmpty(detailsText)) {
            binding.details.setVisibility(View.GONE);
        } else {
            binding.details.setVisibility(View.VISIBLE);
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
