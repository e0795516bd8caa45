/*
 * Ends the GPS test's camera move to the location fix: when the map has zoomed in on the new
 * marker, its info window (the "Current Location" title and the address) is shown.
 */
package app.speedtest

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerAnimationCallback(private val marker: Marker?) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        marker?.showInfoWindow()
    }

    override fun onCancel() {
    }
}
