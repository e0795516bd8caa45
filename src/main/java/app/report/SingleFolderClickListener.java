/*
 * Handles clicks on the single-folder screen by action code: 0 goes back through the activity's
 * OnBackPressedDispatcher, and any other value opens a PermanentDeleteSheet whose viewModel is the
 * activity, shown through the fragment manager under the same tag the media preview uses.
 */
package app.report;

import android.view.View;

import app.sheets.PermanentDeleteSheet;
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity;

public final class SingleFolderClickListener implements View.OnClickListener {
   public final int action;
   public final SingleFolderDataActivity activity;

   public SingleFolderClickListener(SingleFolderDataActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      SingleFolderDataActivity folderActivity = this.activity;
      switch (action) {
         case 0:
            folderActivity.getOnBackPressedDispatcher().onBackPressed();
            break;
         // Every code other than 0 lands here, not only 1.
         default:
            PermanentDeleteSheet sheet = new PermanentDeleteSheet();
            sheet.viewModel = folderActivity;
            sheet.show(folderActivity.getSupportFragmentManager(), "show_bottom_sheet_delete_file_download_fragment");
      }

   }
}
