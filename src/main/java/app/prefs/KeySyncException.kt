package app.prefs

/** Thrown while syncing the team key when the key cannot be synced; the sync then counts as done. */
class KeySyncException(message: String? = null) : RuntimeException(message)
