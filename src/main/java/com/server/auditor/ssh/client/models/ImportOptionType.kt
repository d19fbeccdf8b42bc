package com.server.auditor.ssh.client.models

/**
 * A source the quick-import screen can import hosts from.
 */
sealed class ImportOptionType {
    object AWS : ImportOptionType()

    object CSV : ImportOptionType()

    object DigitalOcean : ImportOptionType()

    object MobaXTerm : ImportOptionType()

    object PuTTY : ImportOptionType()

    object SecureCRT : ImportOptionType()

    object SshConfig : ImportOptionType()
}
