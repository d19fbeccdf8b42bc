// Stands in for the Google Play Billing client lifecycle (Play Billing library and store, not
// available here). It never connects and never reports a purchase: the user stays unpaid.
package com.server.auditor.ssh.client.billing;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.List;

import app.analytics.AvoAnalytics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GoogleBillingClientLifecycle implements DefaultLifecycleObserver {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final AvoAnalytics analytics;
    private final MutableLiveData<List<Object>> purchases = new MutableLiveData<>(Collections.emptyList());
    private final MutableLiveData<Boolean> billingReady = new MutableLiveData<>(false);

    public GoogleBillingClientLifecycle(Context context, Lifecycle lifecycle, AvoAnalytics analytics, Object unused) {
        this.context = context;
        this.analytics = analytics;
        lifecycle.addObserver(this);
    }

    /** The last two arguments are Kotlin's default-argument mask and marker; both are ignored. */
    public GoogleBillingClientLifecycle(Context context, Lifecycle lifecycle, AvoAnalytics analytics, Object unused, int mask, DefaultConstructorMarker marker) {
        this(context, lifecycle, analytics, unused);
    }

    /** Always an empty list: no purchase is ever reported. */
    public LiveData<List<Object>> getPurchases() {
        return purchases;
    }

    /** Always false: the store is never reached. */
    public LiveData<Boolean> isBillingReady() {
        return billingReady;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
