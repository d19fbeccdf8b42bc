package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;

/**
 * A group of shortcut keys as shown in the extra keyboard row, with its row id in the
 * shortcuts_train table and its place in the list.
 */
public class ShortcutGroup {
    private long localId;
    private final String[] commands;
    private double order;

    public ShortcutGroup(ShortcutsTrainDBModel model) {
        localId = model.getId();
        commands = model.getCommands();
        order = model.getOrder();
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String[] getCommands() {
        return commands;
    }

    public double getOrder() {
        return order;
    }

    public void setOrder(double order) {
        this.order = order;
    }
}
