package app.prefs

/** Thrown when the cloud API answers 401: the stored API key is no longer valid. */
class UnauthorizedException(message: String) : RuntimeException(message)
