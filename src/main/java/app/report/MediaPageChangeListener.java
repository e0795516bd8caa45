/*
 * Keeps the media preview activity's current path and toolbar title in step with its pager. It
 * extends e7.i and overrides c(int), which receives the newly shown position. Items are read from
 * the activity's pagerAdapter through its i.f list and el.l_2.s0, once for the path and once again
 * for the title.
 */
package app.report;

import androidx.appcompat.widget.Toolbar;

import app.adapters.MediaPreviewAdapter;
import com.velronex.calvovia.model.MediaModel;
import com.velronex.calvovia.ui.activities.MediaPreviewActivity;
import ui.binding.PagerToolbarBinding;

import java.util.List;

public final class MediaPageChangeListener extends e7.i {
   public final MediaPreviewActivity activity;
   public final PagerToolbarBinding toolbarHolder;

   public MediaPageChangeListener(MediaPreviewActivity activity, PagerToolbarBinding toolbarHolder) {
      this.activity = activity;
      this.toolbarHolder = toolbarHolder;
   }

   // Releases the players, remembers the shown page's path and puts its file name in the toolbar.
   @Override
   public final void c(int position) {
      MediaPreviewActivity previewActivity = this.activity;
      MediaPreviewAdapter adapter = previewActivity.pagerAdapter;
      if (adapter != null) {
         adapter.releasePlayers();
      }

      androidx.recyclerview.widget.m0_2 listAdapter = previewActivity.pagerAdapter;
      List items;
      MediaModel model;
      String path;
      // Any broken link in the chain, whether no adapter, no list, a null from el.l_2.s0 or a null
      // path, keeps the previous mediaUriPath instead of writing null.
      if (listAdapter == null || (items = listAdapter.i.f) == null || (model = (MediaModel)el.l_2.s0(position, items)) == null
              || (path = model.getPathUri()) == null) {
         path = previewActivity.mediaUriPath;
      }

      previewActivity.mediaUriPath = path;
      Toolbar toolbar = this.toolbarHolder.toolbar;
      androidx.recyclerview.widget.m0_2 titleAdapter = previewActivity.pagerAdapter;
      List titleItems;
      MediaModel titleModel;
      String fileName;
      // The title is worked out on its own; when the item cannot be found fileName stays null and
      // String.valueOf turns it into the text "null".
      if (titleAdapter != null && (titleItems = titleAdapter.i.f) != null && (titleModel = (MediaModel)el.l_2.s0(position, titleItems)) != null) {
         fileName = titleModel.getFileName();
      } else {
         fileName = null;
      }

      toolbar.setTitle(String.valueOf(fileName));
   }
}
