package app.trial

/**
 * One entry of the notifications list (the bell): an in-app message shown with its title,
 * description, time, whether it was seen, its action type and an optional button label.
 */
abstract class NotificationBase(
    open val id: Int,
    open val title: String,
    open val description: String,
    open val time: String,
    open val isShowed: Boolean,
    open val type: String,
    open val buttonName: String?,
)
