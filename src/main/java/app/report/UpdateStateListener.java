/*
 * Casts the incoming update-state object to zza and, only when its field a equals 11, asks the
 * MainActivity to show its update snackbar; every other state is ignored.
 */
package app.report;

import com.google.android.play.core.install.zza;
import com.velronex.calvovia.ui.activities.MainActivity;

public final class UpdateStateListener {
   public final MainActivity activity;

   public UpdateStateListener(MainActivity activity) {
      this.activity = activity;
   }

   public final void onUpdateState(Object update) {
      zza state = (zza) update;
      int updateType = MainActivity.DEFAULT_UPDATE_TYPE;
      if (state.a == 11) {
         this.activity.showUpdateSnackbar();
      }

   }
}
