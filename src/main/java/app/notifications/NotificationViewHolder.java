/*
 * Base for the notification rows: each holder builds its own Markwon renderer from the item view's
 * context at construction, and subclasses reuse it through getMarkwon to render Markdown
 * descriptions.
 */
package app.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.noties.markwon.Markwon;

import kotlin.jvm.internal.Intrinsics;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    private final Markwon markwon;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        Markwon markwon = Markwon.create(itemView.getContext());
        Intrinsics.checkNotNullExpressionValue(markwon, "create(...)");
        this.markwon = markwon;
    }

    public final Markwon getMarkwon() {
        return markwon;
    }
}
