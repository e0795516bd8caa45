/*
 * Handles clicks on the media preview screen: action 0 closes the activity, while any other value
 * opens a PermanentDeleteSheet given the activity as its viewModel and shown through the
 * activity's fragment manager under a fixed tag.
 */
package app.report;

import android.view.View;

import app.sheets.PermanentDeleteSheet;
import com.velronex.calvovia.ui.activities.MediaPreviewActivity;

public final class MediaPreviewClickListener implements View.OnClickListener {
   public final int action;
   public final MediaPreviewActivity activity;

   public MediaPreviewClickListener(MediaPreviewActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      MediaPreviewActivity previewActivity = this.activity;
      switch (action) {
         case 0:
            previewActivity.finish();
            break;
         // Every action other than 0, not only 1, opens the delete sheet.
         default:
            PermanentDeleteSheet sheet = new PermanentDeleteSheet();
            sheet.viewModel = previewActivity;
            sheet.show(previewActivity.getSupportFragmentManager(), "show_bottom_sheet_delete_file_download_fragment");
      }

   }
}
