package com.server.auditor.ssh.client.app.crypto

import app.prefs.PrefKeys

/** UTF-8 bytes of the string, for hashing or scoring a password. */
fun String.toBytes(): ByteArray = toByteArray(Charsets.UTF_8)

/** The UTF-8 characters of the bytes; the intermediate buffer is zeroed by PrefKeys.toChars. */
fun ByteArray.toChars(): CharArray = PrefKeys.toChars(this)

/** Upper-case hex, two characters per byte, as the breach range API writes its hashes. */
fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }
