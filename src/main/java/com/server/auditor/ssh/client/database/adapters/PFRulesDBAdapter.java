package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

/**
 * Database adapter, that provides interface to the pf_rule table
 *
 */
public class PFRulesDBAdapter extends DbAdapterAbstract<RuleDBModel> {

    private LongFunction<Host> hostLoader;

    public PFRulesDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "pf_rule";
    }

    @Override
    public RuleDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public RuleDBModel createItemFromCursor(Cursor cursor) {
        return new RuleDBModel(cursor);
    }

    /**
     * Builds the Host of a host row by its local id (ServiceLocator sets HostDBRepository.getHost
     * here).
     */
    public void setHostLoader(LongFunction<Host> hostLoader) {
        this.hostLoader = hostLoader;
    }

    /**
     * The rules not deleted, with their hosts, for the rules list: the rules whose local id is in
     * activeIds come first, marked active, then the others. A rule whose host is gone is left out.
     */
    public List<PFRuleViewItem> getItemsForBaseAdapter(List<Integer> activeIds) {
        List<PFRuleViewItem> active = new ArrayList<>();
        List<PFRuleViewItem> inactive = new ArrayList<>();
        for (RuleDBModel rule : getItemListWhichNotDeleted()) {
            Host host = hostLoader.apply(rule.getHostId());
            if (host == null) {
                continue;
            }
            boolean isActive = activeIds.contains((int) rule.getIdInDatabase());
            (isActive ? active : inactive).add(new PFRuleViewItem(host, rule, isActive));
        }
        active.addAll(inactive);
        return active;
    }
}
