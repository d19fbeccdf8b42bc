/*
 * Reads AppStorage's version code on every invoke and boxes it, so callers of getVersionCode see
 * the value stored at the moment they call, not a cached one.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VersionCodeProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final VersionCodeProvider INSTANCE = new VersionCodeProvider();

    VersionCodeProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return Integer.valueOf(AppStorage.getInstance().getVersionCode());
    }
}
