/*
 * The address of the GPS test's location fix, for the marker's snippet: the first address line
 * the platform Geocoder finds for the latitude and longitude, or the coordinates themselves when
 * it finds none or cannot reach its service. It blocks, so callers run it on the IO dispatcher.
 */
package app.speedtest

import android.location.Geocoder
import android.location.Location
import java.io.IOException
import java.util.Locale

fun addressLookup(fragment: GpsTestFragment, location: Location): String {
    val coordinates = "${location.latitude}, ${location.longitude}"
    if (!Geocoder.isPresent()) return coordinates
    return try {
        @Suppress("DEPRECATION")
        val addresses = Geocoder(fragment.requireContext(), Locale.getDefault())
            .getFromLocation(location.latitude, location.longitude, 1)
        addresses?.firstOrNull()?.getAddressLine(0) ?: coordinates
    } catch (e: IOException) {
        coordinates
    }
}
