package app.prefs

/** The outcome of one cloud API call: its HTTP status code, and the body when it succeeded. */
sealed class ApiResponse<T>(val code: Int)

/** A 2xx answer; the body may still be null. */
class ApiSuccess<T>(code: Int, val data: T?) : ApiResponse<T>(code)

/** A non-2xx answer; only the status code is kept. */
class ApiError<T>(code: Int) : ApiResponse<T>(code)
