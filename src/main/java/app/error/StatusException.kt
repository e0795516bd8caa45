package app.error

class StatusException(message: String, val code: Int) :
    Throwable(message) {

    /**
     * Without an explicit code the exception takes code 4, so it still captures a stack trace.
     */
    constructor(message: String) : this(message, 4)

    init {
        // code is not yet set while Throwable's constructor runs, so the trace is captured here
        fillInStackTrace()
    }

    override fun fillInStackTrace(): Throwable {
        // codes 0, 1 and 3 carry no stack trace
        return when (code) {
            0, 1, 3 -> this
            else -> super.fillInStackTrace()
        }
    }
}
