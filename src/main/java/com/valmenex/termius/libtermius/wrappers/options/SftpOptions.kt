package com.valmenex.termius.libtermius.wrappers.options

import com.valmenex.termius.libtermius.SshClient
import com.valmenex.termius.libtermius.sftp.Sftp
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient

/**
 * SFTP channel of an SSH client: the ready SFTP handle and errors go back to the client.
 */
class SftpOptions(private val client: LibTermiusSshClient) : SshClient.ISftpOptions {

    override fun onSftpReady(sftp: Sftp) {
        client.onSftpReady(sftp)
    }

    override fun onError(type: Int, code: Int, message: String?) {
        client.onError(type, code, message)
    }

    companion object {
        /**
         * Name of an SFTP status code (draft-ietf-secsh-filexfer-02).
         */
        fun getErrorByCode(code: Int): String = when (code) {
            0 -> "OK"
            1 -> "End of file"
            2 -> "No such file"
            3 -> "Permission denied"
            4 -> "Failure"
            5 -> "Bad message"
            6 -> "No connection"
            7 -> "Connection lost"
            8 -> "Operation unsupported"
            else -> "Unknown error $code"
        }
    }
}
