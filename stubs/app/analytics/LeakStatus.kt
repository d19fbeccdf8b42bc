// Stands in for the app's analytics service (a value of its generated tracking code); records nothing.
package app.analytics

enum class LeakStatus { YES, NO }
