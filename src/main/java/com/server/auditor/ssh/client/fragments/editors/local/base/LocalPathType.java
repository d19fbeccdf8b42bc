/*
 * Lists the terminal types that the local editor's spinner positions map to. Each type returns its
 * path string from the application context: the default shell path for SH and the custom-path hint
 * for CUSTOM.
 */
package com.server.auditor.ssh.client.fragments.editors.local.base;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

enum LocalPathType {

    SH {
        @Override
        public String getPath() {
            return TermiusApplication.getTermiusAppContext().getString(R.string.path_local_sh_hint);
        }
    },
    CUSTOM {
        @Override
        public String getPath() {
            return TermiusApplication.getTermiusAppContext().getString(R.string.path_local_hint);
        }
    };


    /**
     * Maps a spinner position to a constant by ordinal; a position outside 0 to 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static LocalPathType getLocalType(int value){
        return LocalPathType.values()[value];
    }


    public abstract String getPath();




}
