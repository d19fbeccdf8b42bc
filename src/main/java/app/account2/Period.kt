package app.account2

/** Start and end of a subscription period as the server sends them (ISO date strings). */
data class Period(
    val from: String,
    val until: String,
)
