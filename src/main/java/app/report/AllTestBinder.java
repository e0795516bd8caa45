/*
 * Builds the binding for the all-tests screen or starts its run, depending on the action code
 * given with the activity. With action 0 the layout is inflated detached, then each required child
 * is looked up by id through ViewBindings.findChildViewById in a fixed order; the first null
 * result stops the chain and throws with that view's resource name. Only when every id is found
 * is an AllTestBinding built from the root and the views it keeps. Any other action takes the
 * InterstitialAdManager from the activity's lazy navigator field, shows an ad, then launches
 * runAllTestCoroutine with kind 2 (the reset of all results).
 */
package app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ads.InterstitialAdManager;
import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.ArcProgressbar;
import com.velronex.calvovia.ui.activities.AllTestActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ads.AdBannerBinding;
import ui.binding.AllTestBinding;
import toolbar.ToolbarBinding;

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
            View bannerView = ViewBindings.findChildViewById(root, R.id.bannerAd);
            if (bannerView != null) {
               AdBannerBinding bannerBinding = AdBannerBinding.bind(bannerView);
               // missingId moves ahead before every lookup, so on failure it names the view just
               // searched; for example, if description is absent the chain stops at that test with
               // missingId equal to R.id.description.
               missingId = R.id.btnLayouts;
               // btnLayouts, like failTestText, passTestText, remainingTestText, scrollView and
               // topGrapView, is only checked for presence and is not passed into the binding.
               if ((ConstraintLayout)ViewBindings.findChildViewById(root, R.id.btnLayouts) != null) {
                  missingId = R.id.description;
                  TextView description = (TextView)ViewBindings.findChildViewById(root, R.id.description);
                  if (description != null) {
                     missingId = R.id.failTest;
                     TextView failTest = (TextView)ViewBindings.findChildViewById(root, R.id.failTest);
                     if (failTest != null) {
                        missingId = R.id.failTestGraph;
                        ArcProgressbar failTestGraph = (ArcProgressbar)ViewBindings.findChildViewById(root, R.id.failTestGraph);
                        if (failTestGraph != null) {
                           missingId = R.id.failTestText;
                           if ((TextView)ViewBindings.findChildViewById(root, R.id.failTestText) != null) {
                              missingId = R.id.lockForReport;
                              ImageView lockForReport = (ImageView)ViewBindings.findChildViewById(root, R.id.lockForReport);
                              if (lockForReport != null) {
                                 missingId = R.id.passTest;
                                 TextView passTest = (TextView)ViewBindings.findChildViewById(root, R.id.passTest);
                                 if (passTest != null) {
                                    missingId = R.id.passTestGraph;
                                    ArcProgressbar passTestGraph = (ArcProgressbar)ViewBindings.findChildViewById(root, R.id.passTestGraph);
                                    if (passTestGraph != null) {
                                       missingId = R.id.passTestText;
                                       if ((TextView)ViewBindings.findChildViewById(root, R.id.passTestText) != null) {
                                          missingId = R.id.recycleView;
                                          RecyclerView recycleView = (RecyclerView)ViewBindings.findChildViewById(root, R.id.recycleView);
                                          if (recycleView != null) {
                                             missingId = R.id.remainingTest;
                                             TextView remainingTest = (TextView)ViewBindings.findChildViewById(root, R.id.remainingTest);
                                             if (remainingTest != null) {
                                                missingId = R.id.remainingTestGraph;
                                                ArcProgressbar remainingTestGraph = (ArcProgressbar)ViewBindings.findChildViewById(root, R.id.remainingTestGraph);
                                                if (remainingTestGraph != null) {
                                                   missingId = R.id.remainingTestText;
                                                   if ((TextView)ViewBindings.findChildViewById(root, R.id.remainingTestText) != null) {
                                                      missingId = R.id.resetButton;
                                                      TextView resetButton = (TextView)ViewBindings.findChildViewById(root, R.id.resetButton);
                                                      if (resetButton != null) {
                                                         missingId = R.id.scrollView;
                                                         if ((NestedScrollView)ViewBindings.findChildViewById(root, R.id.scrollView) != null) {
                                                            missingId = R.id.testReport;
                                                            TextView testReport = (TextView)ViewBindings.findChildViewById(root, R.id.testReport);
                                                            if (testReport != null) {
                                                               missingId = R.id.toolBar;
                                                               View toolbarView = ViewBindings.findChildViewById(root, R.id.toolBar);
                                                               if (toolbarView != null) {
                                                                  // The toolbar is wrapped in a ToolbarBinding and
                                                                  // handed to the binding in place of the raw view.
                                                                  ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                                  missingId = R.id.topGrapView;
                                                                  if ((ConstraintLayout)ViewBindings.findChildViewById(root, R.id.topGrapView) != null) {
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
         // Taken for every action other than 0; the lazy navigator computes the ad manager on its
         // first read and returns the same value afterwards.
         default:
            tagIndex = AllTestActivity.TAG_INDEX;
            ((InterstitialAdManager)testActivity.getNavigator()).showAd(testActivity);
            // The ad is shown before the coroutine is launched in the activity's lifecycle scope.
            AllTestCoroutineKt.launchAllTestCoroutine(testActivity, 2);
            // Returns Unit because this branch has no binding to give back, unlike action 0.
            return Unit.INSTANCE;
      }
   }
}
