/*
 * A host-editor row that manages the tags of a HostDraft through a chip input and a tag manager
 * screen. The chip view holds the tags being typed or shown, and setTagChips fills it. getTagsList
 * reads the chips back and stores any new titles as database tags. The chooser button opens
 * TagManagerFragment, whose listener edits, removes or replaces the draft's tags list. Before
 * clicks or callbacks arrive, callers must set the fragment manager and the host draft.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.TagChipsCompletionView;
import com.server.auditor.ssh.client.widget.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.host.HostDraft;

import app.tags.TagManagerFragment;

public class TagsEditorLayout extends LinearLayout {
    private final Context context;
    private TagChipsCompletionView tagChipsView;
    private ImageButton tagChooserButton;
    private AppCompatTextView tagHintView;
    /**
     * The draft whose tags list the tag manager callbacks edit or replace.
     */
    private HostDraft hostEditModel;
    private FragmentManager fragmentManager;

    public TagsEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Loads the tag bindings of the connection that are not marked deleted, resolves each to its
     * tag by local id, and sorts the result in TagDBModel's natural order.
     */
    public static List<TagDBModel> loadTagsForConnection(Connection connection) {
        // For a connection with id 7, the filter reads "host_id=7 AND status!=" followed by the
        // deleted-status constant.
        List<TagHostDBModel> hostBindList = ServiceLocator.getInstance().getTagHostDb().getItemList(
                String.format("%s=%s AND %s!=%s",
                        "host_id", connection.getId(), "status", SyncableModel.STATUS_DELETED));
        List<TagDBModel> tags = new ArrayList<>();
        for (TagHostDBModel hostBind : hostBindList) {
            TagDBModel tag = ServiceLocator.getInstance().getTagDb().getItemByLocalId(hostBind.getTagId());
            tags.add(tag);
        }
        Collections.sort(tags);
        return tags;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.tags_editor_item_layout, this);
        tagChooserButton = rootView.findViewById(R.id.tag_chooser_image_button);
        tagHintView = rootView.findViewById(R.id.tag_hint_text_view);
        tagChipsView = rootView.findViewById(R.id.tags_chips_multi_auto_complete);
        // Starts with an empty suggestion list; the adapter is only attached to the chip view
        // here.
        ArrayAdapter<TagDBModel> tagsAdapter = new ArrayAdapter(getContext(), R.layout.tag_chip_item_layout, new ArrayList());
        tagChipsView.setAdapter(tagsAdapter);
        TagClickListener clickListener = new TagClickListener();
        tagChooserButton.setOnClickListener(clickListener);
        // Duplicate chips are refused, and clicking a chip deletes it.
        tagChipsView.allowDuplicates(false);
        tagChipsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    /**
     * Calls getTagsList first, which may store new tags in the database before the manager screen
     * opens.
     */
    private void openTagChooser() {
        List<TagDBModel> tags = getTagsList();
        TagManagerFragment tagManagerFragment = new TagManagerFragment();
        tagManagerFragment.setData(getOnChangeTagsListener(), tags);
        fragmentManager.beginTransaction().replace(R.id.content_frame, tagManagerFragment).addToBackStack(null).commit();
    }

    /**
     * Matches by database id and renames every matching tag in the draft in place.
     */
    private void updateTag(TagDBModel tag) {
        for (TagDBModel curTag : hostEditModel.tags) {
            if (curTag.getIdInDatabase() == tag.getIdInDatabase()) {
                curTag.setTitle(tag.getTitle());
            }
        }
    }

    /**
     * Removes the first draft tag that equals the deleted one, using equals.
     */
    private void removeTag(TagDBModel tag) {
        hostEditModel.tags.remove(tag);
    }

    /**
     * Keeps only the tags flagged as selected, in the given order, and replaces the draft's list
     * with them.
     */
    private void setSelectedTags(List<TagDBModel> selectedTags) {
        List<TagDBModel> tempTags = new ArrayList<>();
        for (TagDBModel tag : selectedTags) {
            if (tag.isSelected()) {
                tempTags.add(tag);
            }
        }
        setTags(tempTags);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setHostEditModel(HostDraft model) {
        this.hostEditModel = model;
    }

    /**
     * Stores the list reference itself; later changes to the list show up in the draft.
     */
    public void setTags(List<TagDBModel> tags) {
        hostEditModel.tags = tags;
    }

    /**
     * Removes every chip through a snapshot of the current objects, then adds the given tags; null
     * clears the chips only. An exception from one addObject is swallowed, so the remaining tags
     * are still added.
     */
    public void setTagChips(List<TagDBModel> tags) {
        List<Object> itemsOfView = new ArrayList(tagChipsView.getObjects());
        for (Object tagModel : itemsOfView) {
            tagChipsView.removeObject(tagModel);
        }
        if (tags != null) {
            for (TagDBModel tagModel : tags) {
                try {
                    tagChipsView.addObject(tagModel);
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Completes pending input, then turns each chip into a stored tag. Titles equal to
     * "default_empty_tag" are skipped, and every object is cast to TagDBModel.
     */
    public List<TagDBModel> getTagsList() {
        tagChipsView.performCompletion();
        List<Object> itemsOnView = tagChipsView.getObjects();
        List<TagDBModel> tagList = new ArrayList<>();
        if (itemsOnView != null) {
            for (Object object : itemsOnView) {
                TagDBModel tagDBModel = (TagDBModel) object;

                if (tagDBModel.getTitle().equals("default_empty_tag")) {
                    continue;
                }

                // An id of 0 or less marks a tag not yet saved: an existing tag with the same
                // title is reused, otherwise the tag is posted and read back by its new local id.
                if (tagDBModel.getIdInDatabase() <= 0) {
                    tagDBModel.setSelected(true);

                    TagDBModel fromDatabaseTagDbModel = ServiceLocator.getInstance().getTagDb().getDBItemByLabel(tagDBModel.getTitle());
                    if (fromDatabaseTagDbModel == null) {
                        long localId = ServiceLocator.getInstance().getTagApi().postItem(tagDBModel);
                        tagDBModel = ServiceLocator.getInstance().getTagDb().getItemByLocalId(localId);
                    } else {
                        tagDBModel = fromDatabaseTagDbModel;
                    }
                }
                tagList.add(tagDBModel);
            }
        }
        return tagList;
    }

    /**
     * Unlike getTagsList, this skips non-tag objects, keeps placeholder and unsaved tags, and
     * writes nothing to the database.
     */
    public List<TagDBModel> getTagsListNew() {
        tagChipsView.performCompletion();
        List<Object> itemsOnView = tagChipsView.getObjects();
        List<TagDBModel> tagList = new ArrayList<>();
        for (Object obj : itemsOnView) {
            if (obj instanceof TagDBModel) {
                tagList.add((TagDBModel) obj);
            }
        }
        return tagList;
    }

    /**
     * Routes the manager's edit, delete and selection events to the draft's tags list.
     */
    private TagManagerFragment.TagListener getOnChangeTagsListener() {
        return new TagManagerFragment.TagListener() {
            @Override
            public void onTagEdited(TagDBModel editedTag) {
                updateTag(editedTag);
            }

            @Override
            public void onTagDeleted(TagDBModel deletedTag) {
                removeTag(deletedTag);
            }

            @Override
            public void onTagsSelected(List<TagDBModel> tags) {
                setSelectedTags(tags);
            }
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tagChooserButton.setEnabled(enabled);
        tagChipsView.setEnabled(enabled);
        tagHintView.setEnabled(enabled);
    }

    /**
     * Like the other constructor, inflation and listener wiring happen through initViews.
     */
    public TagsEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TagsEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openTagChooser();
        }
    }
}
