/*
 * Row for a changelog notification: the title is plain text, the description is rendered as
 * Markdown through the base holder's Markwon, and tapping anywhere on the row opens a fixed
 * changelog web page in whatever app handles ACTION_VIEW.
 */
package app.notifications;

import app.trial.NotificationModel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ChangelogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ChangelogViewHolder extends NotificationViewHolder {
    private final ChangelogBinding binding;
    private final String changelogUrl = "https://vendor.example/android-changelog";

    public ChangelogViewHolder(ChangelogBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        this.itemView.setOnClickListener((v) -> openChangelog(this, v));
    }

    private static final void openChangelog(ChangelogViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.changelogUrl));
        // The intent is started only when some activity can resolve it, which avoids
        // ActivityNotFoundException; the unread dot below is hidden either way.
        if (intent.resolveActivity(it.getContext().getPackageManager()) != null) {
            final Context context = it.getContext();
            context.startActivity(intent);
        }
        // Hides the dot on the view only; the model's showed flag is not touched here, so a later
        // bind sets it again from the model.
        holder.binding.notificationNewIndicator.setVisibility(View.GONE);
    }

    public final void bind(NotificationModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        binding.notificationTitle.setText(notification.getTitle());
        getMarkwon().setMarkdown(binding.notificationDescription, notification.getDescription());
        binding.notificationNewIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
    }
}
