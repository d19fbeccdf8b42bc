/*
 * Binds a SyncNotification into a row with title, description, time, optional subtitle, unread
 * dot, a progress-capable action button and an avatar. The constructor wires the button once to
 * report the row's adapter position. The bind method runs on every reuse: it resets the views from
 * the model and gives the button a CompleteListener that returns the model's button state to
 * default when progress completes.
 */
package app.notifications;

import app.trial.SyncNotification;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.ui.binding.ActionBinding;

public final class ActionViewHolder extends NotificationViewHolder {
    private final ActionBinding binding;
    /**
     * Called with the adapter position and null on each button click.
     */
    private final Function2 onActionButtonClicked;
    /**
     * Nine placeholders; bindAvatar indexes them modulo this size, so reordering the list changes
     * which placeholder each user gets.
     */
    private final List avatarResIds;

    public ActionViewHolder(ActionBinding binding, Function2<? super Integer, ? super Integer, Unit> onActionButtonClicked) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onActionButtonClicked, "onActionButtonClicked");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        this.onActionButtonClicked = onActionButtonClicked;
        this.avatarResIds = CollectionsKt.listOf(R.drawable.ic_simple_avatar_1, R.drawable.ic_simple_avatar_2, R.drawable.ic_simple_avatar_3, R.drawable.ic_simple_avatar_4, R.drawable.ic_simple_avatar_5, R.drawable.ic_simple_avatar_6, R.drawable.ic_simple_avatar_7, R.drawable.ic_simple_avatar_8, R.drawable.ic_simple_avatar_9);
        // Set once rather than in bind; the position is read at click time, so it stays right
        // after the holder is rebound to another item.
        this.binding.actionButton.setOnClickListener((v) -> onActionClicked(this, v));
    }

    private static final void onActionClicked(ActionViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // May pass RecyclerView.NO_POSITION when the holder is not bound to a position at click
        // time.
        holder.onActionButtonClicked.invoke(holder.getAdapterPosition(), (Object) null);
    }

    private final void hideText() {
        binding.notificationSubtitle.setText((CharSequence) null);
        binding.notificationSubtitle.setVisibility(View.GONE);
    }

    private final void showText(String text) {
        binding.notificationSubtitle.setText(text);
        binding.notificationSubtitle.setVisibility(View.VISIBLE);
    }

    private final void bindAvatar(Uri uri, String description, long userId) {
        if (uri != null) {
            binding.avatar.setImageURI(uri, itemView.getContext());
            binding.avatarLetter.setVisibility(View.GONE);
            return;
        }
        // Without an image, show the first letter over a placeholder chosen by user id or text length
        TextView textView = binding.avatarLetter;
        // With no uri the description must be non-empty, because first() throws on an empty
        // string.
        String upperCase = description.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        char firstChar = StringsKt.first(upperCase);
        textView.setText(String.valueOf(firstChar));
        binding.avatarLetter.setVisibility(View.VISIBLE);
        // abs keeps the index in range: user id 23 gives 23 % 9 = 5, so ic_simple_avatar_6, and id
        // -23 also gives 5; a zero id falls back to text length, so a five-letter description also
        // lands on 5.
        int index = userId != 0L ? (int) Math.abs(userId % avatarResIds.size()) : Math.abs(description.length() % avatarResIds.size());
        binding.avatar.setActualImageResource(((Number) avatarResIds.get(index)).intValue());
    }

    /**
     * Any other state leaves the button as it was.
     */
    private final void applyButtonState(ProgressButton.ButtonState buttonState) {
        if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.CompleteState.INSTANCE)) {
            binding.actionButton.setCompleteButtonState(false);
            return;
        }
        if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.DefaultState.INSTANCE)) {
            binding.actionButton.setDefaultButtonState();
            return;
        }
        if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.IndeterminateState.INSTANCE)) {
            binding.actionButton.setIndeterminateButtonState();
        }
    }

    public final void bind(SyncNotification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        binding.notificationTitle.setText(notification.getTitle());
        binding.notificationDescription.setText(notification.getDescription());
        binding.notificationTime.setText(notification.getTime());

        View newNotification = binding.notificationNewIndicator;
        Intrinsics.checkNotNullExpressionValue(newNotification, "notificationNewIndicator");
        newNotification.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);

        String subText = notification.getSubtitle();
        if (subText == null || subText.length() == 0) {
            hideText();
        } else {
            showText(subText);
        }

        String buttonName = notification.getButtonName();
        // A null name keeps whatever text the button had from an earlier bind of this reused
        // holder.
        if (buttonName != null) {
            binding.actionButton.setNormalText(buttonName);
        }
        // Replaced on each bind so completion resets the notification currently shown, not one
        // bound earlier.
        binding.actionButton.setOnCompleteListener(new CompleteListener(notification));
        applyButtonState(notification.getButtonState());
        bindAvatar(notification.getAvatarUri(), notification.getDescription(), notification.getUserId());
    }
}
