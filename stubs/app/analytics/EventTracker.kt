// Stands in for the app's analytics service (event names of its generated tracking code); records nothing.
package app.analytics

class EventTracker {
    enum class AuthMethod2 { EMAIL }
    enum class AutoFlag { YES, NO }
    enum class ButtonLocation2 { INTRODUCTORY_OFFER_SCREEN }
    enum class ConnectionField { FINGERPRINT_CHANGED, NEW_FINGERPRINT }
    enum class ConnectionProtocol { LOCAL, MOSH, PORT_FORWARDING, SERIAL, SSH, TELNET }
    enum class CredentialsSharingMode { NO_CREDENTIALS, CREDENTIALS, MULTI_KEY }
    enum class HostCreationOrigin { HISTORY, SFTP_SCREEN }
    enum class KeySource { GENERATED, IMPORTED, PASTED }
    enum class KeychainItem { IDENTITY, BIOMETRIC_KEY, SSH_CERTIFICATE, SSH_KEY }
    enum class KeychainItemLocation { CLOUD, LOCAL, SEPKEY }
    enum class NavigationMode { MENU }
    enum class PackageOrigin { PACKAGE_CREATE_FORM }
    enum class PlanSource {
        AGENT_FORWARDING_SCREEN, ENVIRONMENT_VARIABLES_SCREEN, HOST_CHAINING_SCREEN, PATTERN_LOCK_SCREEN,
        PROXIES_SCREEN, SERIAL, SNIPPETS_MULTI_EXEC, STARTUP_SNIPPET, SYNCHRONIZATION_SCREEN, TRY_PREMIUM_SCREEN,
        PROFILE_SCREEN_GO_PREMIUM, TRIAL_EXPIRED
    }
    enum class Screen { HISTORY, KEYCHAIN, KNOWN_HOSTS, PORT_FORWARDING, SFTP, SNIPPETS, TERMINALS }
    enum class TeamOnboardingScreen { CREATEMINUSTEAM_WIZARD, INVITE_COLLEAGUES, WHOS_IN_TERMIUS }
    enum class UpgradeSource { NAV_PANEL, SEGMENTATION_ONBOARDING, STUDENT_SCREEN, INTRODUCTORY_OFFER }
    enum class WizardStep2 { BEFORE_YOU_PROCEED, ENTER_PASSWORD, FORGOT_PASSWORD, LANDING, SUCCESS }
    enum class YesNo5 { YES, NO }

    fun trackSharingMode(vararg args: Any?) {}
    fun trackSharingSize(vararg args: Any?) {}
    fun trackSharingStarted(vararg args: Any?) {}
    fun trackSharingClosed() {}

    companion object {
        private val instance = EventTracker()

        @JvmStatic fun getInstance(): EventTracker = instance
    }
}
