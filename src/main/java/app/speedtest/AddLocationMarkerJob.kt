package app.speedtest

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class AddLocationMarkerJob(private val owner: GpsTestFragment, private val location: Location, private val latLng: LatLng) {
    suspend fun run() {
        val freshMarkerOptions = owner.buildMarkerOptions(location)

        // owner.map is lateinit and set only in onMapReady, so this job must run after the map is
        // ready.
        val marker = owner.map.addMarker(freshMarkerOptions)

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 19f)
        owner.map.animateCamera(cameraUpdate, MarkerAnimationCallback(marker))
        owner.scheduleResultDelivery(true)
    }
}
