/*
 * Adapter for a list of terminal color schemes. Each row shows the scheme's name drawn in that
 * scheme's own foreground and background colors, using the terminal font chosen in preferences. A
 * check icon marks the row equal to the current selection. Row positions follow the iteration
 * order of the supplied LinkedHashSet.
 */
package terminal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import app.terminal.ColorScheme;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

public final class TerminalSchemeAdapter extends BaseAdapter {
    /**
     * A LinkedHashSet keeps insertion order, which fixes which scheme sits at each position.
     */
    private final LinkedHashSet<ColorScheme> terminalSchemes;
    private final Typeface typeface;

    private ColorScheme selectedScheme;

    public TerminalSchemeAdapter(Context context,
                                 LinkedHashSet<ColorScheme> terminalSchemes,
                                 ColorScheme selectedTerminalScheme) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(terminalSchemes, "terminalSchemes");
        Intrinsics.checkNotNullParameter(selectedTerminalScheme, "selectedTerminalScheme");
        this.terminalSchemes = terminalSchemes;
        this.selectedScheme = selectedTerminalScheme;
        // The font path comes from the "fontTerminal" preference, falling back to a bundled asset
        // path. It is loaded once, for every row.
        String fontValue = AppStorage.getInstance().getPreferences().getString("fontTerminal", "fonts/SourceCodePro-Medium.ttf");
        this.typeface = Typeface.createFromAsset(context.getAssets(), fontValue);
    }

    @Override
    public int getCount() {
        return this.terminalSchemes.size();
    }

    @Override
    public ColorScheme getItem(int position) {
        // Walks the set from the start on each call, so lookup takes time linear in the position.
        // Positions at or beyond the size give null.
        return CollectionsKt.elementAtOrNull(this.terminalSchemes, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Positions below getCount always resolve to a scheme. A null here would throw at the
        // color calls below.
        ColorScheme scheme = this.getItem(position);
        View itemView = convertView;
        if (convertView == null) {
            // A recycled view is reused as it is; only a missing one is inflated, without being
            // attached to the parent.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_scheme_dialog_item, null);
        }

        TextView tvThemeName = (TextView) itemView.findViewById(R.id.text);
        if (typeface != null) {
            tvThemeName.setTypeface(typeface);
        }

        tvThemeName.setTextColor(scheme.getForegroundColor(-1, false));
        tvThemeName.setBackgroundColor(scheme.getBackgroundColor(-1));
        ImageView ivSelectedIcon = (ImageView) itemView.findViewById(R.id.selected_icon);
        // Matches by equals, so a different but equal ColorScheme instance still shows as
        // selected.
        boolean isCurrentColorSchemeSelected = Intrinsics.areEqual(this.selectedScheme, scheme);
        Intrinsics.checkNotNull(ivSelectedIcon);
        ivSelectedIcon.setVisibility(isCurrentColorSchemeSelected ? View.VISIBLE : View.GONE);
        Intrinsics.checkNotNull(itemView);
        return itemView;
    }

    /**
     * Only stores the value. The icon moves once the list redraws, for example after
     * notifyDataSetChanged.
     */
    public final void setSelectedScheme(ColorScheme scheme) {
        Intrinsics.checkNotNullParameter(scheme, "<set-?>");
        this.selectedScheme = scheme;
    }
}
