/*
 * Click listener whose action code decides what happens on a StorageFragment. Codes 0 to 3 open a
 * list screen with one of the fragment's stored sizes and a category tag. Any other code opens
 * DeviceCleanerActivity and finishes the host activity.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velronex.calvovia.ui.activities.DeviceCleanerActivity;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final StorageFragment viewModel;

    public ClickHandler(StorageFragment viewModel, int handleId) {
        this.action = handleId;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        // Each case reads the field that SizeUpdater fills for the same code, so the size shown
        // matches the category paired with it.
        switch (action) {
            case 0:
                StorageFragment facebook = this.viewModel;
                facebook.openListActivity(facebook.getTotalSize(), "DUPLICATE_PHOTO");
                return;
            case 1:
                StorageFragment youtube = this.viewModel;
                youtube.openListActivity(youtube.getAppSize(), "LARGE_VIDEO");
                return;
            case 2:
                StorageFragment instagram = this.viewModel;
                instagram.openListActivity(instagram.getCacheSize(), "SCREENSHOT");
                return;
            case 3:
                StorageFragment whatsapp = this.viewModel;
                whatsapp.openListActivity(whatsapp.getMediaSize(), "WHATSAPP_PHOTO");
                return;
            default:
                // requireContext and requireActivity throw IllegalStateException when the fragment
                // is not attached to an activity.
                Fragment recommended = this.viewModel;
                recommended.requireContext().startActivity(new Intent(recommended.requireContext(),
                        DeviceCleanerActivity.class));
                // finish() comes after startActivity, so the new screen is launched before the
                // host activity closes.
                recommended.requireActivity().finish();
                return;
        }
    }
}
