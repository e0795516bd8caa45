/*
 * Opens the app's privacy policy page (the same page as the drawer's privacy entry) in a browser
 * the user picks; used by the privacy links of both offer screens.
 */
package launcher

import android.content.Context
import android.content.Intent
import android.net.Uri

object ScreenLauncher {

    fun launch(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/example-app/home"))
        context.startActivity(Intent.createChooser(intent, "privacy policy"))
    }
}
