package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * The tags field of the host editor: each tag is a chip with its title, and free text becomes a
 * new, unsaved tag with that title. Chips are held as plain objects; the editor picks the tags out.
 */
public class TagChipsCompletionView extends TokenCompleteTextView<Object> {

    public TagChipsCompletionView(Context context) {
        super(context);
    }

    public TagChipsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagChipsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Object object) {
        TextView chip = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.tag_chip_item_layout, null, false);
        chip.setText(object instanceof TagDBModel ? ((TagDBModel) object).getTitle() : String.valueOf(object));
        return chip;
    }

    @Override
    protected Object defaultObject(String completionText) {
        return new TagDBModel(completionText.trim());
    }
}
