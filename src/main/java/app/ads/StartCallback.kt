package app.ads

/** The start screen, told to move on when the app-open ad fails to load or is done. */
interface StartCallback {
    fun continueToMain()
}
