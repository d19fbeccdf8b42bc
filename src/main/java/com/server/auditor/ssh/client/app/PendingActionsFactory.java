/*
 * Creates the InfoActivityPresenter that infoActivityPresenter$delegate caches and
 * getPendingActions returns. It takes no arguments, and every caller of that getter shares the one
 * presenter.
 */
package com.server.auditor.ssh.client.app;

import infoactivity.InfoActivityPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PendingActionsFactory extends Lambda<InfoActivityPresenter> implements Function0<InfoActivityPresenter> {
    public static final PendingActionsFactory INSTANCE = new PendingActionsFactory();

    PendingActionsFactory() {
        super(0);
    }

    @Override
    public final InfoActivityPresenter invoke() {
        return new InfoActivityPresenter();
    }
}
