/*
 * Supplies the CreationExtras for creating a fragment's ViewModel, taken from an optional producer
 * function or else from the host activity's defaults. The ViewModel lazy that receives it calls
 * it, so the fragment must be attached by then.
 */
package com.server.auditor.ssh.client.widget;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ActivityCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    final Function0 extrasProducer;
    final Fragment fragment;

    public ActivityCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        CreationExtras produced;
        Function0 producer = this.extrasProducer;
        // A null producer and a producer that returns null both fall back to the activity's
        // default extras.
        if (producer != null && (produced = (CreationExtras) producer.invoke()) != null) {
            extras = produced;
        } else {
            extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
        return extras;
    }
}
