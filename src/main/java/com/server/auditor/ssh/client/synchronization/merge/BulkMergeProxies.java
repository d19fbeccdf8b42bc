/*
 * Turns proxy records from sync into local proxy rows, and removes those named in a delete set.
 * Each record becomes a synced model built from decoded content or from plain fields. The record's
 * identity reference is a remote id. If identities are synced or the proxy is shared, that
 * reference is resolved to a local identity row. Otherwise the identity link already stored on the
 * matching proxy row is kept. The model is then written by remote id or local id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand.ProxyCommandContent;

public class BulkMergeProxies extends BulkDataMergeService<ProxyFullData> {

    private ProxyDBAdapter mProxyDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    private Gson jsonConverter;

    public BulkMergeProxies(Encryptor remoteEncryptor, Encryptor teamEncryptor,
                            ProxyDBAdapter proxyAdapter, IdentityDBAdapter identityAdapter,
                            Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        mProxyDBAdapter = proxyAdapter;
        mIdentityDBAdapter = identityAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids in the delete set are remote ids.
        for (Long proxyId : deleteSet.proxies) {
            mProxyDBAdapter.removeItemByRemoteId(proxyId);
        }
    }

    @Override
    @SuppressWarnings("UnnecessaryBoxing")
    public void mergeDefaultTime(ProxyFullData proxyApiData) {
        if (proxyApiData == null) {
            return;
        }
        ProxyDBModel proxyDbModel;
        boolean isContentInitialized = proxyApiData.content != null;
        // The identity's remote id, or null when the record has none. It goes into the constructor
        // as a provisional value. The resolution block below may replace it with a local row id or
        // a stored link.
        Long identityRemoteId = proxyApiData.getIdentityId() != null ?
                Long.valueOf(proxyApiData.getIdentityId().getId())  : null;

        if (isContentInitialized) {
            ProxyCommandContent content = this.jsonConverter
                    .fromJson(proxyApiData.content, ProxyCommandContent.class);

            proxyDbModel = new ProxyDBModel(
                    content.getType(),
                    content.getHostname(),
                    content.getPort(),
                    identityRemoteId,
                    proxyApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    proxyApiData.getUpdatedAt());
            proxyDbModel.setContent(proxyApiData.content);
            proxyDbModel.setNeedUpdateContent(true);

        } else {
            // A null hostname in the plain fields is stored as an empty string.
            proxyDbModel = new ProxyDBModel(
                    proxyApiData.getType(),
                    proxyApiData.getHostname() == null ? "" : proxyApiData.getHostname(),
                    proxyApiData.getPort(),
                    identityRemoteId,
                    proxyApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    proxyApiData.getUpdatedAt());
        }

        // A null shared value leaves the model's default in place. The default also feeds the
        // isShared check below.
        if (proxyApiData.getShared() != null) {
            proxyDbModel.setShared(proxyApiData.getShared());
        }

        // The identity is resolved when identities are synced or the proxy is shared. Example:
        // identity remote id 42 maps to local row 9, so the link becomes 9. If no local identity
        // has remote id 42, the link becomes null. With no identity reference, the provisional
        // null stays.
        if (SyncServiceHelper.isIdentitySynced() || proxyDbModel.isShared()) {
            if (identityRemoteId != null) {
                IdentityDBModel identityDBModel =
                        mIdentityDBAdapter.getItemByRemoteId(identityRemoteId);

                if (identityDBModel != null) {
                    proxyDbModel.setIdentityId(identityDBModel.getIdInDatabase());
                } else {
                    proxyDbModel.setIdentityId((Long) null);
                }
            }
        } else {
            // Identities are not synced: keep the identity already linked to the stored proxy
            ProxyDBModel localProxy = null;
            ProxyDBModel remoteProxy = null;
            if (proxyApiData.getLocalId() != null) {
                localProxy = mProxyDBAdapter.getItemByLocalId(proxyApiData.getLocalId());
            } else {
                remoteProxy = mProxyDBAdapter.getItemByRemoteId(proxyApiData.getId());
            }

            if (remoteProxy != null) {
                proxyDbModel.setIdentityId(remoteProxy.getIdentityId());
            } else if (localProxy != null) {
                proxyDbModel.setIdentityId(localProxy.getIdentityId());
            }
        }

        // No local id means the row is matched by remote id. Otherwise the local id is set on the
        // model and narrowed to int for the adapter.
        if (proxyApiData.getLocalId() == null) {
            mProxyDBAdapter.editByRemoteId(proxyApiData.getId(), proxyDbModel);

        } else {
            proxyDbModel.setIdInDatabase(proxyApiData.getLocalId());
            mProxyDBAdapter.editByLocalId((int) proxyApiData.getLocalId().longValue(), proxyDbModel);
        }
    }

    @Override
    public void mergeFirstTime(ProxyFullData proxyApiData) {
        mergeDefaultTime(proxyApiData);
    }
}
