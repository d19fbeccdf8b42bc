/*
 * Supplies the CreationExtras for a lazily built view model. It uses the producer's result when a
 * producer is given and that result is non-null, and otherwise the activity's default extras.
 * TermiusPremiumFeaturesListActivity passes a null producer, so it always gets the defaults.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 $extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.activity = componentActivity;
    }

    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function0 = this.$extrasProducer;
        // Falls back to the defaults both when no producer is given and when the producer returns
        // null.
        if (function0 == null || (extras = (CreationExtras) function0.invoke()) == null) {
            extras = this.activity.getDefaultViewModelCreationExtras();
        }
        Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
        return extras;
    }
}
