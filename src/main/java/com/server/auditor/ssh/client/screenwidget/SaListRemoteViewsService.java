/*
 * Supplies the home-screen widget's list with a HostListWidgetFactory built on the application
 * context, creating a new one on each request and keeping the latest in a field.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.HostListWidgetFactory;

public class SaListRemoteViewsService extends RemoteViewsService {

    private HostListWidgetFactory factory;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        factory = new HostListWidgetFactory(getApplicationContext());
        return factory;
    }
}
