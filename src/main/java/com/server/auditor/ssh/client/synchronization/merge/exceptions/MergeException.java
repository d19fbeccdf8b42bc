/*
 * Unchecked exception raised when a merge fails; it can be built with no details, with a message
 * or with a cause.
 */
package com.server.auditor.ssh.client.synchronization.merge.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class MergeException extends RuntimeException {
    public static final int $stable = 0;

    public MergeException() {
    }

    public MergeException(String message) {
        super(message);
        // Kotlin's check throws NullPointerException on a null argument, but only after the
        // superclass constructor has already run.
        Intrinsics.checkNotNullParameter((Object)message, "message");
    }

    public MergeException(Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter((Object)cause, "cause");
    }
}
