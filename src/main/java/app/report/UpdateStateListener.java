/*
 * Watches the install state of a flexible in-app update and, only when the status is 11
 * (DOWNLOADED), asks the MainActivity to show its update snackbar; every other state is ignored.
 */
package app.report;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.velronex.calvovia.ui.activities.MainActivity;

public final class UpdateStateListener implements InstallStateUpdatedListener {
   public final MainActivity activity;

   public UpdateStateListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onStateUpdate(InstallState state) {
      if (state.installStatus() == 11) {
         this.activity.showUpdateSnackbar();
      }

   }
}
