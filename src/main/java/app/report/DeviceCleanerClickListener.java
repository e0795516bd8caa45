/*
 * Routes clicks on the device cleaner screen by action code. Action 0 takes the
 * InterstitialAdManager from the lazy storageInfo field and calls showAdOrFinish on the activity.
 * Codes 1 to 3 open the folder list for the keys DUPLICATE_PHOTO, LARGE_VIDEO and SCREENSHOT.
 */
package app.report;

import android.view.View;

import app.ads.InterstitialAdManager;
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity;
import kotlin.Lazy;

public final class DeviceCleanerClickListener implements View.OnClickListener {
   public final int action;
   public final DeviceCleanerActivity activity;

   public DeviceCleanerClickListener(DeviceCleanerActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      DeviceCleanerActivity cleanerActivity = this.activity;
      int requestCode;
      switch (action) {
         case 0:
            requestCode = DeviceCleanerActivity.REQUEST_CODE;
            ((InterstitialAdManager)((Lazy)cleanerActivity.storageInfo).getValue()).showAdOrFinish(cleanerActivity);
            break;
         case 1:
            requestCode = DeviceCleanerActivity.REQUEST_CODE;
            cleanerActivity.openFolderList("DUPLICATE_PHOTO");
            break;
         case 2:
            requestCode = DeviceCleanerActivity.REQUEST_CODE;
            cleanerActivity.openFolderList("LARGE_VIDEO");
            break;
         case 3:
            requestCode = DeviceCleanerActivity.REQUEST_CODE;
            cleanerActivity.openFolderList("SCREENSHOT");
            break;
         // Every code above 3 or below 0 lands here and opens the WHATSAPP_PHOTO list, so a new
         // category needs its own case before this default.
         default:
            requestCode = DeviceCleanerActivity.REQUEST_CODE;
            cleanerActivity.openFolderList("WHATSAPP_PHOTO");
      }

   }
}
