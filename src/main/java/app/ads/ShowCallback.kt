package app.ads

/** The screen an app-open ad is shown over. */
interface ShowCallback
