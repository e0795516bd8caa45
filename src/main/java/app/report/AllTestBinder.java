/*
 * Builds the binding for the all-tests screen or starts its run, depending on the action code
 * given with the activity. With action 0 the layout is inflated detached, then each required child
 * is looked up by id through gn.d_2.g in a fixed order; the first null result stops the chain and
 * throws with that view's resource name. Only when every id is found is an AllTestBinding built
 * from the root and the views it keeps. Any other action takes the InterstitialAdManager from the
 * activity's lazy navigator field, shows an ad, then launches an AllTestCoroutine built with
 * action 2.
 */
package app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.ArcProgressbar;
import com.velronex.calvovia.ui.activities.AllTestActivity;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.banner.AdBannerBinding;
import ui.binding.AllTestBinding;
import ui.toolbar.ToolbarBinding;

// Action 0 inflates and binds the activity's layout; otherwise shows an ad and launches the test coroutine.
public final class AllTestBinder implements Function0 {
   public final int action;
   public final AllTestActivity activity;

   public AllTestBinder(AllTestActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int action = this.action;
      AllTestActivity testActivity = this.activity;
      int tagIndex;
      switch (action) {
         case 0:
            tagIndex = AllTestActivity.TAG_INDEX;
            // Inflating with a null parent and attachToRoot false returns the layout root
            // unattached, so the caller decides where it is placed.
            View root = testActivity.getLayoutInflater().inflate(R.layout.activity_all_test, null, false);
            // id of the view looked up last, reported when it is missing
            int missingId = R.id.bannerAd;
            // A null result counts as a missing view; the banner is wrapped in its own
            // AdBannerBinding rather than kept as a plain view.
            View bannerView = gn.d_2.g(R.id.bannerAd, root);
            if (bannerView != null) {
               AdBannerBinding bannerBinding = AdBannerBinding.bind(bannerView);
               // missingId moves ahead before every lookup, so on failure it names the view just
               // searched; for example, if description is absent the chain stops at that test with
               // missingId equal to R.id.description.
               missingId = R.id.btnLayouts;
               // btnLayouts, like failTestText, passTestText, remainingTestText, scrollView and
               // topGrapView, is only checked for presence and is not passed into the binding.
               if ((ConstraintLayout)gn.d_2.g(R.id.btnLayouts, root) != null) {
                  missingId = R.id.description;
                  TextView description = (TextView)gn.d_2.g(R.id.description, root);
                  if (description != null) {
                     missingId = R.id.failTest;
                     TextView failTest = (TextView)gn.d_2.g(R.id.failTest, root);
                     if (failTest != null) {
                        missingId = R.id.failTestGraph;
                        ArcProgressbar failTestGraph = (ArcProgressbar)gn.d_2.g(R.id.failTestGraph, root);
                        if (failTestGraph != null) {
                           missingId = R.id.failTestText;
                           if ((TextView)gn.d_2.g(R.id.failTestText, root) != null) {
                              missingId = R.id.lockForReport;
                              ImageView lockForReport = (ImageView)gn.d_2.g(R.id.lockForReport, root);
                              if (lockForReport != null) {
                                 missingId = R.id.passTest;
                                 TextView passTest = (TextView)gn.d_2.g(R.id.passTest, root);
                                 if (passTest != null) {
                                    missingId = R.id.passTestGraph;
                                    ArcProgressbar passTestGraph = (ArcProgressbar)gn.d_2.g(R.id.passTestGraph, root);
                                    if (passTestGraph != null) {
                                       missingId = R.id.passTestText;
                                       if ((TextView)gn.d_2.g(R.id.passTestText, root) != null) {
                                          missingId = R.id.recycleView;
                                          RecyclerView recycleView = (RecyclerView)gn.d_2.g(R.id.recycleView, root);
                                          if (recycleView != null) {
                                             missingId = R.id.remainingTest;
                                             TextView remainingTest = (TextView)gn.d_2.g(R.id.remainingTest, root);
                                             if (remainingTest != null) {
                                                missingId = R.id.remainingTestGraph;
                                                ArcProgressbar remainingTestGraph = (ArcProgressbar)gn.d_2.g(R.id.remainingTestGraph, root);
                                                if (remainingTestGraph != null) {
                                                   missingId = R.id.remainingTestText;
                                                   if ((TextView)gn.d_2.g(R.id.remainingTestText, root) != null) {
                                                      missingId = R.id.resetButton;
                                                      TextView resetButton = (TextView)gn.d_2.g(R.id.resetButton, root);
                                                      if (resetButton != null) {
                                                         missingId = R.id.scrollView;
                                                         if ((NestedScrollView)gn.d_2.g(R.id.scrollView, root) != null) {
                                                            missingId = R.id.testReport;
                                                            TextView testReport = (TextView)gn.d_2.g(R.id.testReport, root);
                                                            if (testReport != null) {
                                                               missingId = R.id.toolBar;
                                                               View toolbarView = gn.d_2.g(R.id.toolBar, root);
                                                               if (toolbarView != null) {
                                                                  // The toolbar is wrapped in a ToolbarBinding and
                                                                  // handed to the binding in place of the raw view.
                                                                  ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                                  missingId = R.id.topGrapView;
                                                                  if ((ConstraintLayout)gn.d_2.g(R.id.topGrapView, root) != null) {
                                                                     // The root is cast to ConstraintLayout, so a layout
                                                                     // whose top element has another type fails here with
                                                                     // ClassCastException.
                                                                     return new AllTestBinding((ConstraintLayout)root, bannerBinding, description, failTest, failTestGraph, lockForReport, passTest, passTestGraph, recycleView, remainingTest, remainingTestGraph, resetButton, testReport, toolbarBinding);
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            // Reached through any failed check; getResourceName gives the full resource name of
            // the id tried last, which becomes part of the message.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         // Taken for every action other than 0; the Lazy computes the ad manager on its first
         // getValue and returns the same value afterwards.
         default:
            tagIndex = AllTestActivity.TAG_INDEX;
            ((InterstitialAdManager)((Lazy)testActivity.navigator).getValue()).showAd(testActivity);
            // The ad is shown before the coroutine is launched; the scope comes from
            // androidx.lifecycle.y0_2.e applied to the activity, and the trailing arguments are
            // passed as they stand.
            em.f0_2.A(androidx.lifecycle.y0_2.e(testActivity), null, null, new AllTestCoroutine(testActivity, null, 2), 3);
            // Returns Unit because this branch has no binding to give back, unlike action 0.
            return Unit.INSTANCE;
      }
   }
}
