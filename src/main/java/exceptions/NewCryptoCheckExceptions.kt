package exceptions

// Logged by NewCryptoCheckingSetupInteractor to tell which step of the pre-migration check failed.

class CheckingDevicesException : Exception("Checking stale devices failed")

class CheckingTeamOwnerException : Exception("Checking stale team members failed")

class CheckingPersonalKeyException : Exception("Full sync after the personal key check failed")

class LoadingHistoryException : Exception("Loading history before the new crypto failed")

class LoadingHistoryFailureException : Exception("Loading history before the new crypto was cancelled")

/** Logged as an event, not a failure: the account already uses the new crypto. */
class MigrationStartedEvent : Exception("Account already migrated to the new crypto")
