/*
 * Pages through a caller-supplied list of fragments. The first two pages are titled from the SFTP
 * session held by each page's browser fragment, and any other page falls back to a fixed prompt.
 */
package ui.pager;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class SftpPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setFragments supplies the pages.
     */
    private List<Fragment> fragments = new ArrayList<>(2);

    private final String defaultTitle = "Select a host";
    private final String localTitle = "Local";

    public SftpPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * With no SSH connection the session's bucket name is the title; otherwise the connection
     * decides it.
     */
    private String titleFor(BaseSftpManager baseSftpManager, Connection connection) {
        String title;
        if (connection == null) {
            title = baseSftpManager.getBucketName();
        } else {
            title = localOrAlias(connection);
        }

        return title;
    }

    private String aliasOrHost(Connection connection) {
        if (!TextUtils.isEmpty(connection.getAlias()))
            return connection.getAlias();
        else
            return connection.getHost();
    }

    /**
     * A connection with local properties is titled "Local"; otherwise its alias, or its host if
     * the alias is null or empty.
     */
    private String localOrAlias(Connection connection) {
        if (connection.getLocalProperties() != null)
            return localTitle;
        else
            return aliasOrHost(connection);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = defaultTitle;
        // Only positions 0 and 1 are inspected, and the fragment there is cast to
        // SftpBrowserFragment. A null session keeps the default title.
        if (position == 0 || position == 1) {
            SftpBrowserFragment fragment = (SftpBrowserFragment) fragments.get(position);
            BaseSftpManager sftpSession = fragment.getSftpSession();
            if (sftpSession != null) {
                title = titleFor(sftpSession, sftpSession.getSshConnection());
            }
        }
        return title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change the
     * pages.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}
