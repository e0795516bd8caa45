/*
 * Builds the view binding for the main screen, or runs one of two other actions on the main
 * activity, behind a single no-argument callback. The int given at construction picks what each
 * call to invoke does. Case 0 inflates the main layout and looks up every required child view in a
 * fixed order, then returns a MainBinding holding them. Case 1 calls the activity's performAction
 * method. Any other value asks the activity's launcher for the notification permission. Cases 1
 * and other values return Unit, so the callback's result only matters for case 0.
 */
package app.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.velronex.calvovia.R;
import com.velronex.calvovia.ui.activities.MainActivity;

import ads.AdBannerBinding;
import androidx.viewbinding.ViewBindings;

import databinding.MainBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class serves three call sites by taking a selector int instead of being split into three
 * lambdas. Its Function0 contract lets it be passed anywhere a Kotlin zero-argument function
 * returning Object is expected. Callers of case 0 have to cast the returned Object to MainBinding
 * themselves.
 */
public final class MainActivityBinder implements Function0<Object> {
    /**
     * Selector read on every invoke call. 0 builds the binding, 1 runs the activity action, and
     * every other value, including negatives, falls to the permission request.
     */
    public final int which;
    /**
     * The activity all three cases act on. Case 0 uses its layout inflater, case 1 its
     * performAction method, and the default case its permission launcher.
     */
    public final MainActivity activity;

    /**
     * Nothing is checked here: an out-of-range selector is not rejected but simply means the
     * default branch.
     */
    public MainActivityBinder(MainActivity mainActivity, int which) {
        this.which = which;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Copied into locals once so the switch and each branch work from the values held at
        // entry.
        int which = this.which;
        // Shared return value for the two branches that produce nothing, since Function0 still
        // requires an Object to be returned.
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // 0: inflate and bind the main layout, 1: run the activity's action, otherwise ask for the notification permission
        switch (which) {
            case 0:
                // Inflating with a null parent and attachToRoot false returns a detached tree. Its
                // root is not added to any parent here, and no parent layout params are applied to
                // it. Each call creates new view objects, so bindings from earlier calls refer to
                // different views.
                View inflate = mainActivity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // id of the view being looked up, reported if it is missing
                int missingId = R.id.adView;
                // findChildViewById searches the descendants of the inflated root and yields null
                // when no view carries the id. Each null result skips every lookup after it and
                // drops straight to the exception at the end of the case.
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adView);
                if (frameLayout != null) {
                    missingId = R.id.appBar;
                    // Some views, like this app bar, are only required to exist. They are not kept
                    // in a local and are not passed to the binding, but their absence still fails
                    // the whole build.
                    if (((AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appBar)) != null) {
                        missingId = R.id.askAi;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.askAi);
                        if (linearLayout != null) {
                            missingId = R.id.bannerAd;
                            // Kept as a plain View because it is the root of an included layout.
                            // It is bound separately rather than cast to a widget type.
                            View bannerAdView = ViewBindings.findChildViewById(inflate, R.id.bannerAd);
                            if (bannerAdView != null) {
                                // Builds the nested binding for the included banner layout before
                                // the remaining lookups. If a later view is missing, this nested
                                // binding is simply dropped along with the exception.
                                AdBannerBinding bannerBinding = AdBannerBinding.bind(bannerAdView);
                                // Worked trace: if the views for adView, appBar, askAi and
                                // bannerAd are all found but this lookup returns null, missingId
                                // is still R.id.bigBannerLayout. That is the name the exception
                                // reports.
                                missingId = R.id.bigBannerLayout;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.bigBannerLayout);
                                if (frameLayout2 != null) {
                                    missingId = R.id.bottomLayout;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.bottomLayout);
                                    if (linearLayout2 != null) {
                                        missingId = R.id.cleanBtn;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.cleanBtn)) != null) {
                                            missingId = R.id.cleanLayout;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cleanLayout);
                                            if (constraintLayout != null) {
                                                missingId = R.id.community;
                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.community)) != null) {
                                                    // The inflated root itself must be a DrawerLayout,
                                                    // or this cast throws ClassCastException rather than
                                                    // the missing-view exception. The cast only runs
                                                    // once every earlier lookup has succeeded, so a
                                                    // missing earlier view is reported first.
                                                    DrawerLayout drawerLayout = (DrawerLayout) inflate;
                                                    missingId = R.id.facebook;
                                                    // The casts on each lookup assume the layout
                                                    // declares the matching widget type for that id. A
                                                    // view that exists with a different type fails with
                                                    // ClassCastException, not with the missing-id
                                                    // message.
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.facebook);
                                                    if (imageView != null) {
                                                        missingId = R.id.galleryIcon;
                                                        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.galleryIcon)) != null) {
                                                            missingId = R.id.instagram;
                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.instagram);
                                                            if (imageView2 != null) {
                                                                missingId = R.id.layoutSocialLinks;
                                                                if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.layoutSocialLinks)) != null) {
                                                                    missingId = R.id.mainView;
                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.mainView);
                                                                    if (constraintLayout2 != null) {
                                                                        missingId = R.id.navChangeLanguage;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.navChangeLanguage);
                                                                        if (textView != null) {
                                                                            missingId = R.id.navChangeTheme;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navChangeTheme);
                                                                            if (textView2 != null) {
                                                                                missingId = R.id.navGetPro;
                                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.navGetPro);
                                                                                if (constraintLayout3 != null) {
                                                                                    missingId = R.id.navILikePhoneDoc;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navILikePhoneDoc);
                                                                                    if (textView3 != null) {
                                                                                        missingId = R.id.navInviteFriend;
                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navInviteFriend);
                                                                                        if (textView4 != null) {
                                                                                            missingId = R.id.navMailUs;
                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navMailUs);
                                                                                            if (textView5 != null) {
                                                                                                missingId = R.id.navMoreApps;
                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navMoreApps);
                                                                                                if (textView6 != null) {
                                                                                                    missingId = R.id.navPrivacyPolicy;
                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navPrivacyPolicy);
                                                                                                    if (textView7 != null) {
                                                                                                        missingId = R.id.navSuggestFeature;
                                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.navSuggestFeature);
                                                                                                        if (textView8 != null) {
                                                                                                            missingId = R.id.premiumIconDraw;
                                                                                                            // Another presence-only check. The view must exist
                                                                                                            // for the binding to be built, yet only the
                                                                                                            // following pro icon is handed to MainBinding.
                                                                                                            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.premiumIconDraw)) != null) {
                                                                                                                missingId = R.id.proIcon;
                                                                                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.proIcon);
                                                                                                                if (imageView3 != null) {
                                                                                                                    missingId = R.id.proTitleDra;
                                                                                                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.proTitleDra)) != null) {
                                                                                                                        missingId = R.id.scroll;
                                                                                                                        // Two different scroll container ids are both
                                                                                                                        // required here, and neither is passed on. Removing
                                                                                                                        // either from the layout makes every build fail at
                                                                                                                        // this point.
                                                                                                                        if (((ScrollView) ViewBindings.findChildViewById(inflate, R.id.scroll)) != null) {
                                                                                                                            missingId = R.id.scrollView;
                                                                                                                            if (((ScrollView) ViewBindings.findChildViewById(inflate, R.id.scrollView)) != null) {
                                                                                                                                missingId = R.id.speedTest;
                                                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.speedTest);
                                                                                                                                if (linearLayout3 != null) {
                                                                                                                                    missingId = R.id.testYourPhone;
                                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.testYourPhone);
                                                                                                                                    if (linearLayout4 != null) {
                                                                                                                                        missingId = R.id.title;
                                                                                                                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.title)) != null) {
                                                                                                                                            missingId = R.id.toolbar;
                                                                                                                                            // The toolbar lookup uses the Material type. A plain
                                                                                                                                            // toolbar widget under this id would pass the null
                                                                                                                                            // check only if it is an instance of
                                                                                                                                            // MaterialToolbar, since findChildViewById returns
                                                                                                                                            // it and the cast is applied.
                                                                                                                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                                                                                                                            if (materialToolbar != null) {
                                                                                                                                                missingId = R.id.tools;
                                                                                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.tools);
                                                                                                                                                if (linearLayout5 != null) {
                                                                                                                                                    missingId = R.id.totalQuantity;
                                                                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.totalQuantity);
                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                        missingId = R.id.totalSize;
                                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.totalSize);
                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                            missingId = R.id.upgradeTvDra;
                                                                                                                                                            // Last required view. Only when this and every
                                                                                                                                                            // earlier lookup succeed does control reach the
                                                                                                                                                            // return, so a returned binding never holds a null
                                                                                                                                                            // view.
                                                                                                                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.upgradeTvDra)) != null) {
                                                                                                                                                                // The argument order must match MainBinding's
                                                                                                                                                                // constructor exactly. The DrawerLayout root appears
                                                                                                                                                                // both first and again after the clean layout, and
                                                                                                                                                                // the nested banner binding sits between the ask-AI
                                                                                                                                                                // layout and the big banner layout. Reordering or
                                                                                                                                                                // adding a view means changing both this call and
                                                                                                                                                                // the lookup chain above.
                                                                                                                                                                return new MainBinding(drawerLayout, frameLayout, linearLayout, bannerBinding, frameLayout2, linearLayout2, constraintLayout, drawerLayout, imageView, imageView2, constraintLayout2, textView, textView2, constraintLayout3, textView3, textView4, textView5, textView6, textView7, textView8, imageView3, linearLayout3, linearLayout4, materialToolbar, linearLayout5, textView9, textView10);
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
                // Reached only by falling out of the nested checks, so missingId is always the
                // first id in the chain that was not found. getResourceName turns it into the full
                // package:type/entry form used in the message.
                String resourceName = inflate.getResources().getResourceName(missingId);
                // A missing view is treated as fatal: the binding is never returned with gaps.
                // Because this throws, the case never falls through into case 1.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                // Runs whatever the activity defines as its action on each call; this class adds
                // no guard against repeated calls.
                mainActivity.performAction();
                // Returns the shared Unit so callers treating this as a Kotlin function get the
                // same value they would from a Unit-returning lambda.
                return unit;
            default:
                // The input passed to the launcher is the runtime permission name for posting
                // notifications. The outcome is delivered to whatever callback the activity
                // registered for that launcher, not to this method, and the method returns Unit at
                // once without waiting for the user's answer.
                mainActivity.getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                return unit;
        }
    }
}
