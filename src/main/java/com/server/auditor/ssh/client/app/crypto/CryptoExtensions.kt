package com.server.auditor.ssh.client.app.crypto

import app.prefs.PrefKeys

/** The bytes whose hex digits the string holds (a password as PrefKeys.encode hands it on), for hashing or scoring it. */
fun String.toBytes(): ByteArray = PrefKeys.decode(this)

/** The UTF-8 characters of the bytes; the intermediate buffer is zeroed by PrefKeys.toChars. */
fun ByteArray.toChars(): CharArray = PrefKeys.toChars(this)

/** Upper-case hex, two characters per byte, as the breach range API writes its hashes. */
fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }
