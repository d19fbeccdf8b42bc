/*
 * Row views for the history list; the adapter fills both fields right after construction.
 */
package app.snippets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class SnippetViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    CheckBox checkBox;

    SnippetViewHolder(View view) {
        super(view);
    }
}
