/*
 * Turns port-forwarding rule records from sync into local rule rows, and removes those named in a
 * delete set. Each rule must point to a host already stored locally. Records with no host
 * reference, or whose host is not found by remote id, are skipped without writing. A kept record
 * becomes a synced model built from decoded content or plain fields, carrying the host's local row
 * id. Its update time and shared flag are then set, and it is written by remote id or local id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule.PortForwardingRuleContent;

public class BulkMergeRule extends BulkDataMergeService<RuleFullData> {

    private HostsDBAdapter mHostsDBAdapter;
    private PFRulesDBAdapter mPfRulesDBAdapter;
    private Gson jsonConverter;

    public BulkMergeRule(Encryptor remoteEncryptor, Encryptor teamEncryptor,
                         HostsDBAdapter hostsDBAdapter, PFRulesDBAdapter dbAdapter,
                         Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        mHostsDBAdapter = hostsDBAdapter;
        mPfRulesDBAdapter = dbAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids in the delete set are remote ids.
        for (Long ruleId : deleteSet.pfRules) {
            mPfRulesDBAdapter.removeItemByRemoteId(ruleId);
        }
    }

    @Override
    public void mergeDefaultTime(RuleFullData ruleApiData) {
        // A rule without a host reference is dropped silently rather than stored unlinked.
        if (ruleApiData == null || ruleApiData.getHostId() == null) {
            return;
        }
        SyncableModel ruleDbModel;
        boolean isContentInitialized = ruleApiData.content != null;
        // The host's remote id is narrowed to int for the lookup.
        int hostId = ruleApiData.getHostId().getId().intValue();
        HostDBModel hostDbModel = mHostsDBAdapter.getItemByRemoteId(hostId);

        // If the host is not stored locally, the rule is not written in this pass. A rule that
        // arrives before its host is stored is therefore dropped.
        if (hostDbModel == null) {
            return;
        }

        if (isContentInitialized) {
            PortForwardingRuleContent content = this.jsonConverter
                    .fromJson(ruleApiData.content, PortForwardingRuleContent.class);

            // The rule links to the host's local row id, not its remote id. Type, addresses,
            // ports, hostname and label come from the decoded content. The raw JSON is kept on the
            // model, which is flagged as needing a content update.
            ruleDbModel = new RuleDBModel(
                    hostDbModel.getIdInDatabase(),
                    content.getPfType(),
                    content.getBoundAddress(),
                    content.getLocalPort(),
                    content.getHostname(),
                    content.getRemotePort(),
                    -1L,
                    ruleApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    content.getLabel());
            ruleDbModel.setContent(ruleApiData.content);
            ruleDbModel.setNeedUpdateContent(true);
        } else {
            ruleDbModel = new RuleDBModel(
                    hostDbModel.getIdInDatabase(),
                    ruleApiData.getType(),
                    ruleApiData.getBoundAddress(),
                    ruleApiData.getLocalPort(),
                    ruleApiData.getHost(),
                    ruleApiData.getRemotePort(),
                    -1L,
                    ruleApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    ruleApiData.mLabel);
        }
        // Update time is set here because neither constructor call passes it.
        ruleDbModel.setUpdatedAtTime(ruleApiData.getUpdatedAt());
        // A null shared value counts as false.
        ruleDbModel.setShared(ruleApiData.getShared() != null && ruleApiData.getShared());

        if (ruleApiData.getLocalId() == null) {
            mPfRulesDBAdapter.editByRemoteId(ruleApiData.getId(), ruleDbModel);
        } else {
            ruleDbModel.setIdInDatabase(ruleApiData.getLocalId());
            // The local id is set on the model, then narrowed to int for the adapter call.
            mPfRulesDBAdapter.editByLocalId((int) ruleApiData.getLocalId().longValue(), ruleDbModel);
        }
    }

    @Override
    public void mergeFirstTime(RuleFullData ruleApiData) {
        // First-time merge uses the same path, including the null and missing-host checks.
        mergeDefaultTime(ruleApiData);
    }
}
