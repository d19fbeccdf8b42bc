/*
 * Contract between the help desk navigation model and the view that opens its pages.
 */
package com.server.auditor.ssh.client.help;

public interface HelpDeskContract {
    interface HelpDeskView {
        void openProductBoard(String str);
        void openLicenses();
    }

    void createMainView(HelpDeskView helpDeskView);
}
