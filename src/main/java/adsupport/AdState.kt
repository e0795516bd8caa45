package adsupport

/** Whether a full-screen interstitial is showing, so that no other full-screen ad opens over it. */
object AdState {
    var isShowing = false
}
