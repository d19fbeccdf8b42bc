/*
 * Binds a snippet list item into a row with a title, an optional footer and a fixed snippet icon,
 * highlighting search words in the title. The script is rendered from its parsed structure, where
 * variable parts get padded rounded-background spans; when the structure yields nothing, the plain
 * script text is used instead. When a snippet's title equals its script, the script is shown once
 * in the title and the footer is hidden; otherwise the title shows the label and the footer shows
 * the script. Highlight words are held on the holder and applied at each bind until replaced.
 */
package app.itemlist;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.groups.PathGestureListener;
import app.holders.SwivelItemViewHolder;
import app.snippet.SnippetTargetAdapter;
import app.snippet2.SnippetScriptHelper;
import app.ui.binding.SnippetItemBinding;
import app.util.SpannableUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure;
import com.server.auditor.ssh.client.widget.textview.TextRoundedBgAnnotation;

import enums.FieldKind;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class SnippetViewHolder extends SwivelItemViewHolder<SnippetTargetAdapter.ListItem> {
    public static final Companion Companion = new Companion(null);

    public static final int GONE = View.GONE;
    private final SnippetItemBinding binding;
    /**
     * Words to highlight in the title; the empty default skips highlighting.
     */
    private String[] highlightWords;

    public SnippetViewHolder(
            SnippetItemBinding binding,
            PathGestureListener onItemInteractListener,
            View.OnDragListener onItemDragListener) {
        super(binding.getRoot(), onItemInteractListener);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onItemInteractListener, "onItemInteractListener");
        Intrinsics.checkNotNullParameter(onItemDragListener, "onItemDragListener");
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
        this.binding = binding;
        this.highlightWords = new String[0];

        // Drag events over the row go to the given listener; the interaction listener is passed to
        // the parent holder instead.
        binding.getRoot().setOnDragListener(onItemDragListener);
    }

    public final void setHighlightWords(String[] highlightWords) {
        Intrinsics.checkNotNullParameter(highlightWords, "<set-?>");
        this.highlightWords = highlightWords;
    }

    @Override
    protected void bindContent(SnippetTargetAdapter.ListItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        SnippetItem snippetItem = item.snippetItem;
        CharSequence label = snippetItem.getTitle();
        CharSequence description = snippetItem.getScript();
        boolean canEdit = snippetItem.isShared();
        Companion companion = Companion;
        // Throws if the list item carries no snippet, before the script is parsed.
        Intrinsics.checkNotNull(snippetItem);
        Editable scriptAnnotationSpan = companion.buildScriptSpannable(snippetItem);
        // Title and script are compared null-safely, and equal values put the snippet on one line.
        // Example: title "ls -la" with script "ls -la" puts the annotated script in the title and
        // hides the footer.
        if (Intrinsics.areEqual(label, description)) {
            SpannableStringBuilder labelSpan =
                    new SpannableStringBuilder(
                            scriptAnnotationSpan != null ? scriptAnnotationSpan : label);
            // Search highlighting is applied only to the title text, never to the footer.
            if (highlightWords.length != 0) {
                labelSpan =
                        SpannableUtils.highlightMatches(this.highlightWords, labelSpan);
                Intrinsics.checkNotNullExpressionValue(
                        labelSpan, "getSpannableStringBuilder(...)");
            }
            // The SPANNABLE buffer type lets the TextView keep the rounded background spans and
            // the highlight spans.
            this.binding.title.setText(labelSpan, TextView.BufferType.SPANNABLE);
            View footerText = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footerText, "footerText");
            footerText.setVisibility(GONE);
        } else {
            SpannableStringBuilder labelSpan = new SpannableStringBuilder(label);
            if (highlightWords.length != 0) {
                labelSpan =
                        SpannableUtils.highlightMatches(this.highlightWords, labelSpan);
                Intrinsics.checkNotNullExpressionValue(
                        labelSpan, "getSpannableStringBuilder(...)");
            }
            this.binding.title.setText(labelSpan);
            // Falls back to the raw script when the structure parses to null or an empty list.
            this.binding.footerText.setText(
                    scriptAnnotationSpan != null ? scriptAnnotationSpan : description,
                    TextView.BufferType.SPANNABLE);

            View footerText = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footerText, "footerText");
            footerText.setVisibility(View.VISIBLE);
        }
        this.binding.icon.getRoot().setImageResource(R.drawable.ic_snippet_oval);
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null when the parsed structure is null or empty, which lets callers fall back to
         * the plain script. Otherwise the pieces are appended in order: non-variable content as it
         * is, and each variable wrapped in two non-breaking spaces per side with a
         * rounded-background span over the padded text. Example: a piece "echo " and a variable
         * "name" give 5 plain characters, then an 8-character padded variable spanned from 5 to
         * 13.
         */
        public final Editable buildScriptSpannable(SnippetItem snippetItem) {
            Intrinsics.checkNotNullParameter(snippetItem, "<this>");

            SnippetScriptHelper.SnippetParser snippetParser = SnippetScriptHelper.Companion;
            String scriptStructure = snippetItem.getScriptStructure();
            Intrinsics.checkNotNullExpressionValue(scriptStructure, "getScriptStructure(...)");

            List<SnippetScriptStructure> list = snippetParser.parseStructures(scriptStructure);

            if (list == null || list.isEmpty()) {
                return null;
            }

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            for (SnippetScriptStructure item : list) {
                if (item.getType() == FieldKind.VARIABLE) {
                    String prettyVar =
                            String.format(
                                    "\u00A0\u00A0%s\u00A0\u00A0",
                                    Arrays.copyOf(
                                            new Object[] {item.getContent()}, 1));

                    Intrinsics.checkNotNullExpressionValue(
                            prettyVar, "format(format, *args)");

                    spannableBuilder.append(prettyVar);

                    // The span runs from the start of the padded text just appended to the
                    // builder's end. Exclusive-exclusive means text appended later at either edge
                    // does not join the span.
                    spannableBuilder.setSpan(
                            new TextRoundedBgAnnotation(),
                            spannableBuilder.length() - prettyVar.length(),
                            spannableBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableBuilder.append(item.getContent());
                }
            }
            return spannableBuilder;
        }
    }
}
