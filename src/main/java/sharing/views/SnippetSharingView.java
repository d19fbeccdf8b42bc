/*
 * Callbacks for choosing snippets to share: the snippet list and the subtitle count are kept for
 * replay, while back and forward navigation run once.
 */
package sharing.views;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SnippetSharingView extends MvpView {

    @AddToEndSingle void updateSubtitles(int subtitleCount);
    @OneExecution void navigateBack();
    @AddToEndSingle void initViews(List<? extends SnippetItem> snippets);
    @OneExecution void navigateSnippetSharingProcessScreen(long[] keyIds);
}
