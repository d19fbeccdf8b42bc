package com.server.auditor.ssh.client.models

/** A zxcvbn score (0 to 4) with its warnings and suggestions; the default is an unscored password. */
data class PasswordStrengthResult(
    val score: Int = 0,
    val warnings: List<String> = emptyList(),
    val suggestions: List<String> = emptyList(),
)
