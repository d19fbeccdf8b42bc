/*
 * Keeps its own copy of the notification list and maps each entry to one of four row kinds.
 * getItemViewType chooses the kind, onCreateViewHolder inflates the matching holder and wires its
 * button, and onBindViewHolder recognises the holder by its class and casts the item at that
 * position to suit it. Clicks look up their position only when they happen and reach the presenter
 * through onButtonClick.
 */
package app.notifications;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.trial.NotificationBase;
import app.trial.NotificationModel;
import app.trial.SyncNotification;
import app.ui.binding.ActionBinding;
import app.ui.binding.ChangelogBinding;
import app.ui.binding.InfoBinding;
import app.ui.binding.SimpleBinding;

import com.server.auditor.ssh.client.navigation.InAppMessagesPresenter;

/**
 * Rows of the notifications screen: a message that asks to act for a team member gets the action
 * row, a changelog message the changelog row, one without text the simple row, any other the info
 * row with its button. Both buttons go to the presenter with the row's position.
 */
public final class NotificationsAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    /**
     * Codes returned by getItemViewType; in onCreateViewHolder any code other than ACTION,
     * CHANGELOG or SIMPLE builds the info row.
     */
    private static final int ACTION = 0;
    private static final int INFO = 1;
    private static final int CHANGELOG = 2;
    private static final int SIMPLE = 3;

    private final InAppMessagesPresenter presenter;
    private final List<NotificationBase> items = new ArrayList<>();

    public NotificationsAdapter(InAppMessagesPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Later changes to the caller's list do not reach the screen until the next call, and every
     * row is rebound because the whole set is reported changed.
     */
    public void setItems(List<? extends NotificationBase> notifications) {
        items.clear();
        items.addAll(notifications);
        notifyDataSetChanged();
    }

    public NotificationBase getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        NotificationBase item = items.get(position);
        // Order matters: a SyncNotification is always an action row, and a changelog entry with
        // empty text stays a changelog row; e.g. a non-sync item whose type ends in "://changelog"
        // and whose description is empty returns CHANGELOG.
        if (item instanceof SyncNotification) return ACTION;
        if (item.getType().endsWith("://changelog")) return CHANGELOG;
        if (item.getDescription().isEmpty()) return SIMPLE;
        return INFO;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ACTION:
                return new ActionViewHolder(ActionBinding.inflate(inflater, parent, false), (position, unused) -> {
                    onButtonClick(position);
                    return kotlin.Unit.INSTANCE;
                });
            case CHANGELOG:
                return new ChangelogViewHolder(ChangelogBinding.inflate(inflater, parent, false));
            case SIMPLE:
                return new SimpleViewHolder(SimpleBinding.inflate(inflater, parent, false));
            default:
                InfoViewHolder info = new InfoViewHolder(InfoBinding.inflate(inflater, parent, false));
                // The position is read at click time, because the holder is reused for other rows
                // after it is created.
                info.getBinding().notificationButton.setOnClickListener(v -> onButtonClick(info.getAdapterPosition()));
                return info;
        }
    }

    private void onButtonClick(int position) {
        // NO_POSITION means the row is no longer tied to an adapter position, so the click is
        // dropped.
        if (position != RecyclerView.NO_POSITION) {
            presenter.onActionButtonClicked(items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationBase item = items.get(position);
        // The casts hold only because the holder was created for this position's view type.
        if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder) holder).bind((SyncNotification) item);
        } else if (holder instanceof ChangelogViewHolder) {
            ((ChangelogViewHolder) holder).bind((NotificationModel) item);
        } else if (holder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) holder).bind((NotificationModel) item);
        } else {
            ((InfoViewHolder) holder).bind((NotificationModel) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
