/*
 * Answers a dialog button click in one of two ways, picked by the action code fixed at
 * construction, with target holding the activity that behaviour needs. onClick casts target to the
 * type its action expects, so the action code and the activity passed must agree or the cast
 * throws ClassCastException. The storage branch depends on the API level: from API 30 it checks
 * all-files access and opens the system grant screen, below 30 it checks or requests the read and
 * write storage permissions, and in both cases it goes on to startAdFlow once access is already
 * present.
 */
package app.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.velronex.calvovia.ui.activities.MainActivity;
import com.velronex.calvovia.ui.activities.TestActivity;

import permissions.PermissionUtils;

// Action 0: storage access dialog on MainActivity, any other: opens the sound settings from TestActivity.
public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final Object target;

   /**
    * The activity is held strongly and is cast in onClick to MainActivity for action 0 or to
    * TestActivity for action 1.
    */
   public DialogClickListener(AppCompatActivity activity, int action) {
      this.action = action;
      this.target = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int action = this.action;
      // Starts true and is replaced only on API 30 and above, by the result of
      // isExternalStorageManager.
      boolean allFilesAccess = true;
      switch (action) {
         case 0:
            dialog.dismiss();
            MainActivity mainActivity = (MainActivity)this.target;
            int sdkInt = Build.VERSION.SDK_INT;
            Intent fallbackIntent;
            if (sdkInt >= 30) {
               if (sdkInt >= 30) {
                  allFilesAccess = Environment.isExternalStorageManager();
               }

               if (allFilesAccess) {
                  mainActivity.startAdFlow();
                  return;
               }

               if (sdkInt >= 30) {
                  try {
                     Intent permissionIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                     permissionIntent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                     mainActivity.startActivity(permissionIntent);
                  } catch (Exception e) {
                     fallbackIntent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                     mainActivity.startActivity(fallbackIntent);
                  }
               }
            } else if (!PermissionUtils.hasStoragePermission(mainActivity)) {
               // Below API 30 and without storage permission, the request goes through
               // notificationLauncher and the ad flow is not started from this click.
               mainActivity.getNotificationLauncher().launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
               return;
            } else {
               mainActivity.startAdFlow();
            }

            return;
         default:
            dialog.dismiss();
            TestActivity testActivity = (TestActivity)this.target;
            Intent soundSettings = new Intent("android.settings.SOUND_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK
            soundSettings.setFlags(268435456);
            testActivity.startActivity(soundSettings);
      }
   }
}
