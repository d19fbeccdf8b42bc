package com.server.auditor.ssh.client.synchronization

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Pwned Passwords range API: sends the first five hex characters of a password's SHA-1 and gets
 * back the matching hash suffixes with counts, one per line, as plain text.
 */
interface HaveIBeenPwnedRestInterface {
    @GET("range/{prefix}")
    suspend fun requestPasswordBreachCheck(@Path("prefix") passwordHashPrefix: String): Response<String>
}
