/*
 * Keeps the media preview activity's current path and toolbar title in step with its pager. It
 * overrides onPageSelected, which receives the newly shown position. Items are read from the
 * activity's pagerAdapter through its current list, once for the path and once again for the
 * title.
 */
package app.report;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.MediaPreviewAdapter;
import com.velronex.calvovia.model.MediaModel;
import com.velronex.calvovia.ui.activities.MediaPreviewActivity;
import ui.binding.PagerToolbarBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaPageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final MediaPreviewActivity activity;
   public final PagerToolbarBinding toolbarHolder;

   public MediaPageChangeListener(MediaPreviewActivity activity, PagerToolbarBinding toolbarHolder) {
      this.activity = activity;
      this.toolbarHolder = toolbarHolder;
   }

   // Releases the players, remembers the shown page's path and puts its file name in the toolbar.
   @Override
   public final void onPageSelected(int position) {
      MediaPreviewActivity previewActivity = this.activity;
      MediaPreviewAdapter adapter = previewActivity.pagerAdapter;
      if (adapter != null) {
         adapter.releasePlayers();
      }

      ListAdapter listAdapter = previewActivity.pagerAdapter;
      List items;
      MediaModel model;
      String path;
      // Any broken link in the chain, whether no adapter, no list, a position past its end or a
      // null path, keeps the previous mediaUriPath instead of writing null.
      if (listAdapter == null || (items = listAdapter.getCurrentList()) == null || (model = (MediaModel)CollectionsKt.getOrNull(items, position)) == null
              || (path = model.getPathUri()) == null) {
         path = previewActivity.mediaUriPath;
      }

      previewActivity.mediaUriPath = path;
      Toolbar toolbar = this.toolbarHolder.toolbar;
      ListAdapter titleAdapter = previewActivity.pagerAdapter;
      List titleItems;
      MediaModel titleModel;
      String fileName;
      // The title is worked out on its own; when the item cannot be found fileName stays null and
      // String.valueOf turns it into the text "null".
      if (titleAdapter != null && (titleItems = titleAdapter.getCurrentList()) != null && (titleModel = (MediaModel)CollectionsKt.getOrNull(titleItems, position)) != null) {
         fileName = titleModel.getFileName();
      } else {
         fileName = null;
      }

      toolbar.setTitle(String.valueOf(fileName));
   }
}
