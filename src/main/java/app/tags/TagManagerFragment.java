/*
 * Lets the user pick, create, rename and delete tags in a list. onCreateView loads every tag not
 * marked deleted from the tag database into a TagAdapter and marks as selected the tags passed
 * earlier through setData, so setData must run before the view is created; the listener given
 * there also goes to the adapter and receives edit and delete events. Swipes on a row either open
 * the rename dialog or delete the tag along with its host links, and the floating button opens the
 * create dialog. Changes are written through the tag API, and the list is refreshed by notifying
 * the adapter.
 */
package app.tags;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.zentevel.BottomBarFabController;
import titles.TitleProvider;
import app.trial.SwipeCallback;
import app.trial.SwipeListener;
import app.trial.TagAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagManagerFragment extends Fragment implements TitleProvider {

    /**
     * Accepts an inserted chunk only if every character is a letter or digit. Returning an empty
     * string drops the whole chunk, and null keeps it as typed. Example: typing "a" is kept, while
     * pasting "ab c" is dropped entirely because of the space, not just the space itself.
     */
    private final static InputFilter TAG_NAME_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Tags to pre-select, copied in setData and matched against the adapter's rows in
     * onCreateView; the adapter keeps its own list.
     */
    private final List<TagDBModel> tags = new ArrayList<>();
    /**
     * Notified by this fragment after a rename is saved and after a tag is deleted; the same
     * listener is also handed to the adapter.
     */
    public interface TagListener {
        void onTagEdited(TagDBModel tag);

        void onTagDeleted(TagDBModel tag);

        void onTagsSelected(List<TagDBModel> tags);
    }

    /**
     * Controls the bottom bar's floating action button. It is bound to the activity in
     * onViewCreated, and its click opens the create dialog.
     */
    private BottomBarFabController refreshLayout = new BottomBarFabController();

    private TagAdapter adapter;
    private RecyclerView tagsRecyclerView;
    private TagListener listener;
    private View rootView;

    /**
     * Adds the trimmed name as a new tag unless a tag with the same title is already listed. A
     * duplicate still returns true, so the dialog closes. An empty name returns false, which
     * shows an error and keeps the dialog open; a tag that cannot be stored also returns false.
     */
    private boolean saveNewTag(EditText editText, TagAdapter adapter) {
        // Works on a copy and hands it back through setTags, so the adapter's list is replaced
        // rather than changed in place.
        List<TagDBModel> oldList = new ArrayList<>(adapter.getTags());
        String tag = editText.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            editText.setError(editText.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }
        TagDBModel findTag = null;
        for (TagDBModel tagModel : oldList) {
            // The match is exact and case-sensitive, so "Work" and "work" count as different tags.
            if (tagModel.getTitle().equals(tag)) {
                findTag = tagModel;
                break;
            }
        }
        if (findTag == null) {
            TagDBModel newTagModel = findOrCreateTag(tag);
            if (newTagModel == null) {
                return false;
            }
            oldList.add(newTagModel);
            adapter.setTags(oldList);
        }
        // Refreshes the options menu and the whole list, even when the name was a duplicate and
        // nothing was added.
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Inserts the tag into the tag database and stores the returned id. If the insert throws, a
     * tag with the same title is looked up among tags whose deletion failed, and null is returned
     * when none matches.
     */
    private TagDBModel findOrCreateTag(String tag) {
        TagDBModel tagModel = new TagDBModel(tag);
        try {
            long id = ServiceLocator.getInstance().getTagApi().postItem(tagModel);
            tagModel.setIdInDatabase(id);
        } catch (Exception e) {
            TagDBModel searchTagModel = findDeletedTag(tagModel);
            // Identity check: findDeletedTag hands back the same object when no failed-deletion
            // tag has this title, so the insert is treated as failed.
            if (searchTagModel == tagModel) {
                return null;
            }
            tagModel = searchTagModel;
        }
        return tagModel;
    }

    /**
     * Scans tags whose deletion failed for one with the same title. Every match is set to the
     * updated status, and the last match is returned; with no match, the argument itself comes
     * back. The status changes only on the returned object, since this method does not write it to
     * storage.
     */
    private TagDBModel findDeletedTag(TagDBModel tagModel) {
        TagDBModel tagModelToReturn = tagModel;
        List<TagDBModel> failDeletedTagList = ServiceLocator.getInstance().getTagDb().getItemListDeleteFailed();
        for (TagDBModel failDeletedTag : failDeletedTagList) {
            if (tagModel.getTitle().equals(failDeletedTag.getTitle())) {
                failDeletedTag.setStatus(SyncableModel.STATUS_UPDATED);
                tagModelToReturn = failDeletedTag;
            }
        }
        return tagModelToReturn;
    }

    /**
     * Marks the adapter's own instances as selected, finding them through the adapter's indexOf;
     * tags that are not in the adapter are skipped without error.
     */
    private void selectTags(List<TagDBModel> selectedTags, TagAdapter adapter) {
        for (TagDBModel tagModelToFind : selectedTags) {
            int index = adapter.indexOf(tagModelToFind);
            if (index != -1) {
                TagDBModel tag = adapter.getTag(index);
                tag.setSelected(true);
            }
        }
        getActivity().invalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    private void showCreateTagDialog(final Context context) {
        View dialogView = View.inflate(context, R.layout.edit_text_dialog, null);
        TextInputEditText editText = dialogView.findViewById(R.id.editTextDialog);
        TextInputLayout editTextLayout = dialogView.findViewById(R.id.edit_text_dialog_input_layout);
        editTextLayout.setHint(R.string.new_tag);
        editText.setFilters(new InputFilter[]{TAG_NAME_FILTER});
        editText.setSelection(editText.getText().length());
        // The positive button gets no listener here, because a builder listener closes the dialog
        // on every click; a handler is attached after show instead.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .setTitle(R.string.create_new_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // getButton returns the button only once the dialog has been shown, so the click handler
        // must be attached after this call.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When saving fails, the dialog stays open and the error text on the field remains
                // visible.
                if (saveNewTag(editText, adapter)) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showEditTagDialog(Context context, final TagDBModel model) {
        View dialogView = View.inflate(context, R.layout.edit_text_dialog, null);
        TextInputEditText editText = dialogView.findViewById(R.id.editTextDialog);
        TextInputLayout editTextLayout = dialogView.findViewById(R.id.edit_text_dialog_input_layout);
        editTextLayout.setHint(R.string.new_tag);
        editText.setFilters(new InputFilter[]{TAG_NAME_FILTER});
        editText.setText(model.getTitle());
        editText.setSelection(editText.getText().length());
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .setTitle(R.string.edit_tag)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Attached after show for the same reason as in the create dialog, so the dialog closes
        // only when the save succeeds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveEditedTag(editText, model, adapter)) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shown instead of editing or deleting a shared tag when the current user is not the owner.
     */
    private void showOnlyOwnerAlert() {
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Rejects an empty trimmed name, and any name already used by a listed tag, by showing the
     * error on the field and returning false. The tag being edited is itself in the list, so
     * keeping its current title counts as a duplicate. On success, the title is updated on the
     * model and stored through the tag API.
     */
    private boolean saveEditedTag(EditText editText, TagDBModel tagModel, TagAdapter adapter) {
        List<TagDBModel> oldList = new ArrayList<>(adapter.getTags());
        String newTag = editText.getText().toString().trim();
        if (TextUtils.isEmpty(newTag)) {
            editText.setError(editText.getContext().getString(R.string.error_empty_tag_name));
            return false;
        }
        for (TagDBModel tag : oldList) {
            if (tag.getTitle().equals(newTag)) {
                editText.setError(editText.getContext().getString(R.string.error_duplicate_tag_name));
                return false;
            }
        }
        if (tagModel != null) {
            tagModel.setTitle(editText.getText().toString());
            ServiceLocator.getInstance().getTagApi().putItem(tagModel);
        }
        listener.onTagEdited(tagModel);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Stores the listener and replaces the pre-selection list with a copy of the given tags. Both
     * are read in onCreateView, so this call has to come first.
     */
    public void setData(TagListener listener, Collection<TagDBModel> tags) {
        this.listener = listener;
        this.tags.clear();
        this.tags.addAll(tags);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_modern_tag_manager, container, false);
        // Pan mode keeps the focused dialog field visible by moving the window instead of resizing
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tagsRecyclerView = rootView.findViewById(R.id.tags_recycler_view);
        List<TagDBModel> tagsFromDb = ServiceLocator.getInstance().getTagDb().getItemListWhichNotDeleted();
        // Copies the database result into a fresh list sized to fit, and the adapter is built on
        // that list.
        ArrayList<TagDBModel> tags = new ArrayList<>(tagsFromDb.size());
        tags.addAll(tagsFromDb);
        adapter = new TagAdapter(tags, listener);
        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tagsRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the notify at its end reaches the RecyclerView.
        selectTags(this.tags, adapter);

        final SwipeCallback swipeCallback = new SwipeCallback(new SwipeListener() {
            @Override
            public void onDelete(int pos) {
                TagDBModel tag = adapter.getTags().get(pos);
                if (tag != null) {
                    // Shared tags may be changed only by the owner; other users get an alert and
                    // nothing is removed.
                    boolean isOwnerTerminalPlus = tag.isShared() && !AppStorage.getInstance().isOwner();
                    if (isOwnerTerminalPlus) {
                        showOnlyOwnerAlert();
                    } else {
                        // The row is removed first, and then the rows after it are rebound so
                        // their positions stay current.
                        adapter.getTags().remove(pos);
                        adapter.notifyItemRemoved(pos);
                        adapter.notifyItemRangeChanged(pos, adapter.getItemCount());
                        // Every live tag-host link pointing at this tag's database id is deleted
                        // before the tag itself, and the listener is told last.
                        List<TagHostDBModel> tagHostDBModels = ServiceLocator.getInstance().getTagHostDb().getItemListWhichNotDeleted();
                        for (TagHostDBModel tagHostDBModel : tagHostDBModels) {
                            if (tagHostDBModel.getTagId() == tag.getIdInDatabase()) {
                                ServiceLocator.getInstance().getTagHostApi().deleteItem(tagHostDBModel);
                            }
                        }
                        ServiceLocator.getInstance().getTagApi().deleteItem(tag);
                        listener.onTagDeleted(tag);
                    }
                }
            }

            @Override
            public void onEdit(int pos) {
                TagDBModel tag = adapter.getTags().get(pos);
                if (tag != null) {
                    // Follows the same owner rule as deletion; otherwise the rename dialog opens
                    // for the swiped row's tag.
                    boolean isOwnerTerminalPlus = tag.isShared() && !AppStorage.getInstance().isOwner();
                    if (isOwnerTerminalPlus) {
                        showOnlyOwnerAlert();
                    } else {
                        showEditTagDialog(getActivity(), adapter.getTags().get(pos));
                    }
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(tagsRecyclerView);
        // A decoration's onDraw runs before the rows are drawn, so the swipe background appears
        // beneath the row being swiped.
        tagsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                swipeCallback.drawSwipeBackground(c);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is bound to the hosting activity once the view exists; requireActivity
        // throws if the fragment is detached.
        refreshLayout.bindToActivity(requireActivity());
        refreshLayout.setHideCondition(visible -> false);
        refreshLayout.setVisibilityCondition(() -> false); // shown again after the screen before hid it
        // The floating button opens the create dialog, whose save goes through saveNewTag.
        refreshLayout.setFabClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCreateTagDialog(getActivity());
                    }
                }
        );
    }

    @Override
    public int getTitleRes() {
        // Title resource for the hosting screen, as TitleProvider requires.
        return R.string.select_tags;
    }
}
