/*
 * Callbacks for toolbar and menu actions (import, export, sync, logout, back, delete, add host)
 * and for edits to the title or group name.
 */
package com.server.auditor.ssh.client.navigation;

public interface NavigationListener
{
    void onImportClick();
    
    void onExportClick();
    
    void onSyncClick();
    
    void onLogoutClick();
    
    void onBackClick();
    
    void onDeleteClick();
    
    void onAddHostClick();
    
    void onGroupNameChanged(final String name);
    
    void onTitleChanged(final String title);
}
