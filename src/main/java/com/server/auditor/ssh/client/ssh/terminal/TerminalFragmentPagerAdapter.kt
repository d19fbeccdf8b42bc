/*
 * Keeps an ordered list of session ids, one pager page per id. getItem builds a fragment for a
 * position, and instantiateItem caches the fragment it returns, keyed by session id. getItemId
 * returns the session id, so FragmentPagerAdapter tags and reuses fragments by session rather than
 * by position. Only the current page is resumed.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valmenex.termius.libtermius.wrappers.SessionManager

/** The terminal screen's pages, one per open terminal session, titled with the host's alias (else its address). */
@Suppress("DEPRECATION")
class TerminalFragmentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var sessionIds: List<Int> = emptyList()
    private val fragments = HashMap<Int, TerminalFragment>()

    fun setSessionIds(ids: List<Int>) {
        // Copies the list so later changes by the caller don't affect the pages.
        sessionIds = ids.toList()
        notifyDataSetChanged()
    }

    fun indexOf(sessionId: Int) = sessionIds.indexOf(sessionId)

    /**
     * Null when the position is out of range or that page hasn't been instantiated yet.
     */
    fun getFragment(position: Int): TerminalFragment? = sessionIds.getOrNull(position)?.let { fragments[it] }

    fun getTabTitle(position: Int): String {
        val id = sessionIds.getOrNull(position) ?: return ""
        val connection = SessionManager.getInstance().getActiveConnection(id) ?: return ""
        // An empty alias falls back to the host. A null host gives "".
        return connection.alias?.takeIf { it.isNotEmpty() } ?: connection.host.orEmpty()
    }

    override fun getCount() = sessionIds.size

    override fun getItem(position: Int): Fragment = TerminalFragment.newInstance(sessionIds[position])

    override fun getItemId(position: Int) = sessionIds[position].toLong()

    override fun getPageTitle(position: Int): CharSequence = getTabTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[sessionIds[position]] = it as TerminalFragment }

    override fun getItemPosition(item: Any): Int =
        sessionIds.indexOf((item as TerminalFragment).getSessionIndex()).takeIf { it >= 0 } ?: POSITION_NONE
}
