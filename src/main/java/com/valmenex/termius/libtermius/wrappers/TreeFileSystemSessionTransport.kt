package com.valmenex.termius.libtermius.wrappers

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * A file pane over a document tree that the user granted through the system picker; host is the
 * tree's content URI. Everything else works as for the private folder.
 */
class TreeFileSystemSessionTransport(host: String) : PrivateFileSystemSessionTransport(
    DocumentFile.fromTreeUri(TermiusApplication.getInstance(), Uri.parse(host))
)
