/*
 * Creates a Gson with pretty printing turned on, so its output is indented across lines.
 * SyncLocalStoreFactory takes it through getPrettyGson, while the other factories here use the
 * plain one.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrettyGsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final PrettyGsonFactory INSTANCE = new PrettyGsonFactory();

    PrettyGsonFactory() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new GsonBuilder().setPrettyPrinting().create();
    }
}
