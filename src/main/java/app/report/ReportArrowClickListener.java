/*
 * Each instance drives one of six collapsible sections of the test report, picked by the action
 * code: 0 to 4 select the screen, sound, connectivity, sensor and camera lists with their arrows,
 * and any other code selects the hardware list and arrow.
 * The arrow's selected state is the only record of whether a section is open. Every click reads
 * it, expands or collapses the list through DeviceUtils, sets the matching arrow image, then flips
 * the state.
 */
package app.report;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.DeviceUtils;
import com.velronex.calvovia.R;
import ui.binding.ActivityTestReportBinding;

// Toggles one report section: collapses or expands its list, swaps the arrow and flips its selected state.
public final class ReportArrowClickListener implements View.OnClickListener {
   public final ActivityTestReportBinding binding;
   public final int action;


   /**
    * Only the list and arrow chosen by action are touched; the rest of the binding is left as it
    * is.
    */
   public ReportArrowClickListener(ActivityTestReportBinding binding, int action) {
      this.action = action;
      this.binding = binding;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ActivityTestReportBinding reportBinding = this.binding;
      ImageView arrow;
      RecyclerView list;
      switch (action) {
         case 0:
            list = reportBinding.recyclerScreen;
            arrow = reportBinding.imgScreenDropDown;
            // Section one reads the flag the other way round from the rest: a selected arrow
            // expands it. Starting unselected, the first click collapses it and shows arrow_down,
            // then marks it selected so the next click expands it.
            if (arrow.isSelected()) {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            } else {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            }

            // The flip comes after the branch because the branch must read the state from before
            // this click; the image set above already matches the new state.
            arrow.setSelected(!arrow.isSelected());
            break;
         case 1:
            list = reportBinding.recyclerSound;
            arrow = reportBinding.imgSoundDropDown;
            // Sections two to six treat a selected arrow as open: a click on a selected arrow
            // collapses the list and shows arrow_down, otherwise it expands the list and shows
            // arrow_up.
            if (arrow.isSelected()) {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            } else {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            }

            arrow.setSelected(!arrow.isSelected());
            break;
         case 2:
            list = reportBinding.recyclerConnectivity;
            arrow = reportBinding.imgConnectivityDropDown;
            if (arrow.isSelected()) {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            } else {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            }

            arrow.setSelected(!arrow.isSelected());
            break;
         case 3:
            list = reportBinding.recyclerSensor;
            arrow = reportBinding.imgSensorDropDown;
            if (arrow.isSelected()) {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            } else {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            }

            arrow.setSelected(!arrow.isSelected());
            break;
         case 4:
            list = reportBinding.recyclerCamera;
            arrow = reportBinding.imgCameraDropDown;
            if (arrow.isSelected()) {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            } else {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            }

            arrow.setSelected(!arrow.isSelected());
            break;
         // Reached for action 5 and for any other unlisted code, all of which control the sixth
         // section.
         default:
            list = reportBinding.recyclerHardware;
            arrow = reportBinding.imgHardwareDropDown;
            if (arrow.isSelected()) {
               DeviceUtils.collapseView(list);
               arrow.setImageResource(R.drawable.arrow_down);
            } else {
               DeviceUtils.expandView(list);
               arrow.setImageResource(R.drawable.arrow_up);
            }

            arrow.setSelected(!arrow.isSelected());
      }

   }
}
