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
import common.EmptyResult;
import databinding.MainBinding;
import functions.Supplier;
import views.ViewFinder;

/**
 * Supplier whose result depends on the int fixed at construction: 0 builds the main view binding,
 * 1 runs the activity's action and 2 or any other value asks for the notification permission. One
 * instance always does the same thing for the same activity.
 */
public final class MainActivityBinder implements Supplier {
    public final int which;
    public final MainActivity activity;

    /**
     * The activity is held for the binder's whole life, so a binder kept after the activity is
     * gone keeps that activity reachable.
     */
    public MainActivityBinder(MainActivity mainActivity, int which) {
        this.which = which;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int which = this.which;
        EmptyResult unit = EmptyResult.INSTANCE;
        MainActivity mainActivity = this.activity;
        // 0: inflate and bind the main layout, 1: run the activity's action, otherwise ask for the notification permission
        switch (which) {
            case 0:
                int initState = MainActivity.initTrigger;
                // The layout is inflated with no parent and is not attached, so the caller must
                // set the root as content. The result is cast to DrawerLayout further down, so the
                // root of activity_main has to stay a DrawerLayout or a ClassCastException is
                // thrown instead of the missing-view error.
                View inflate = mainActivity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // id of the view being looked up, reported if it is missing
                int missingId = R.id.adView;
                // Each required view is checked in turn and the next check only runs if the
                // previous one succeeded. Adding a required view means adding one more level with
                // its own missingId assignment, or a missing view would be reported under the
                // wrong id.
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChild(R.id.adView, inflate);
                if (frameLayout != null) {
                    missingId = R.id.appBar;
                    // Some views, such as appBar, cleanBtn, community, galleryIcon,
                    // layoutSocialLinks, premiumIconDraw, proTitleDra, scroll, scrollView, title
                    // and upgradeTvDra, are only checked for presence and are not passed to the
                    // binding. Removing one of them from the layout still fails inflation here.
                    if (((AppBarLayout) ViewFinder.findChild(R.id.appBar, inflate)) != null) {
                        missingId = R.id.askAi;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(R.id.askAi, inflate);
                        if (linearLayout != null) {
                            missingId = R.id.bannerAd;
                            View bannerAdView = ViewFinder.findChild(R.id.bannerAd, inflate);
                            if (bannerAdView != null) {
                                // The banner view is a nested layout and is wrapped in its own
                                // binding once it is known to be present. The binding is only made
                                // after the null check so that a missing banner is reported by id
                                // rather than failing inside bind.
                                AdBannerBinding bannerBinding = AdBannerBinding.bind(bannerAdView);
                                missingId = R.id.bigBannerLayout;
                                FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChild(R.id.bigBannerLayout, inflate);
                                if (frameLayout2 != null) {
                                    missingId = R.id.bottomLayout;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(R.id.bottomLayout, inflate);
                                    if (linearLayout2 != null) {
                                        missingId = R.id.cleanBtn;
                                        if (((TextView) ViewFinder.findChild(R.id.cleanBtn, inflate)) != null) {
                                            missingId = R.id.cleanLayout;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChild(R.id.cleanLayout, inflate);
                                            if (constraintLayout != null) {
                                                missingId = R.id.community;
                                                if (((TextView) ViewFinder.findChild(R.id.community, inflate)) != null) {
                                                    // The root is used twice in the binding, both as the
                                                    // root view and as the drawer, so both fields refer
                                                    // to the same object.
                                                    DrawerLayout drawerLayout = (DrawerLayout) inflate;
                                                    missingId = R.id.facebook;
                                                    ImageView imageView = (ImageView) ViewFinder.findChild(R.id.facebook, inflate);
                                                    if (imageView != null) {
                                                        missingId = R.id.galleryIcon;
                                                        if (((ImageView) ViewFinder.findChild(R.id.galleryIcon, inflate)) != null) {
                                                            missingId = R.id.instagram;
                                                            ImageView imageView2 = (ImageView) ViewFinder.findChild(R.id.instagram, inflate);
                                                            if (imageView2 != null) {
                                                                missingId = R.id.layoutSocialLinks;
                                                                if (((ConstraintLayout) ViewFinder.findChild(R.id.layoutSocialLinks, inflate)) != null) {
                                                                    missingId = R.id.mainView;
                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChild(R.id.mainView, inflate);
                                                                    if (constraintLayout2 != null) {
                                                                        missingId = R.id.navChangeLanguage;
                                                                        TextView textView = (TextView) ViewFinder.findChild(R.id.navChangeLanguage, inflate);
                                                                        if (textView != null) {
                                                                            missingId = R.id.navChangeTheme;
                                                                            TextView textView2 = (TextView) ViewFinder.findChild(R.id.navChangeTheme, inflate);
                                                                            if (textView2 != null) {
                                                                                missingId = R.id.navGetPro;
                                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChild(R.id.navGetPro, inflate);
                                                                                if (constraintLayout3 != null) {
                                                                                    missingId = R.id.navILikePhoneDoc;
                                                                                    TextView textView3 = (TextView) ViewFinder.findChild(R.id.navILikePhoneDoc, inflate);
                                                                                    if (textView3 != null) {
                                                                                        missingId = R.id.navInviteFriend;
                                                                                        TextView textView4 = (TextView) ViewFinder.findChild(R.id.navInviteFriend, inflate);
                                                                                        if (textView4 != null) {
                                                                                            missingId = R.id.navMailUs;
                                                                                            TextView textView5 = (TextView) ViewFinder.findChild(R.id.navMailUs, inflate);
                                                                                            if (textView5 != null) {
                                                                                                missingId = R.id.navMoreApps;
                                                                                                TextView textView6 = (TextView) ViewFinder.findChild(R.id.navMoreApps, inflate);
                                                                                                if (textView6 != null) {
                                                                                                    missingId = R.id.navPrivacyPolicy;
                                                                                                    TextView textView7 = (TextView) ViewFinder.findChild(R.id.navPrivacyPolicy, inflate);
                                                                                                    if (textView7 != null) {
                                                                                                        missingId = R.id.navSuggestFeature;
                                                                                                        TextView textView8 = (TextView) ViewFinder.findChild(R.id.navSuggestFeature, inflate);
                                                                                                        if (textView8 != null) {
                                                                                                            missingId = R.id.premiumIconDraw;
                                                                                                            if (((ImageView) ViewFinder.findChild(R.id.premiumIconDraw, inflate)) != null) {
                                                                                                                missingId = R.id.proIcon;
                                                                                                                ImageView imageView3 = (ImageView) ViewFinder.findChild(R.id.proIcon, inflate);
                                                                                                                if (imageView3 != null) {
                                                                                                                    missingId = R.id.proTitleDra;
                                                                                                                    if (((TextView) ViewFinder.findChild(R.id.proTitleDra, inflate)) != null) {
                                                                                                                        missingId = R.id.scroll;
                                                                                                                        if (((ScrollView) ViewFinder.findChild(R.id.scroll, inflate)) != null) {
                                                                                                                            missingId = R.id.scrollView;
                                                                                                                            if (((ScrollView) ViewFinder.findChild(R.id.scrollView, inflate)) != null) {
                                                                                                                                missingId = R.id.speedTest;
                                                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(R.id.speedTest, inflate);
                                                                                                                                if (linearLayout3 != null) {
                                                                                                                                    missingId = R.id.testYourPhone;
                                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChild(R.id.testYourPhone, inflate);
                                                                                                                                    if (linearLayout4 != null) {
                                                                                                                                        missingId = R.id.title;
                                                                                                                                        if (((TextView) ViewFinder.findChild(R.id.title, inflate)) != null) {
                                                                                                                                            missingId = R.id.toolbar;
                                                                                                                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChild(R.id.toolbar, inflate);
                                                                                                                                            if (materialToolbar != null) {
                                                                                                                                                missingId = R.id.tools;
                                                                                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChild(R.id.tools, inflate);
                                                                                                                                                if (linearLayout5 != null) {
                                                                                                                                                    missingId = R.id.totalQuantity;
                                                                                                                                                    TextView textView9 = (TextView) ViewFinder.findChild(R.id.totalQuantity, inflate);
                                                                                                                                                    if (textView9 != null) {
                                                                                                                                                        missingId = R.id.totalSize;
                                                                                                                                                        TextView textView10 = (TextView) ViewFinder.findChild(R.id.totalSize, inflate);
                                                                                                                                                        if (textView10 != null) {
                                                                                                                                                            missingId = R.id.upgradeTvDra;
                                                                                                                                                            if (((TextView) ViewFinder.findChild(R.id.upgradeTvDra, inflate)) != null) {
                                                                                                                                                                // Argument order must match the MainBinding
                                                                                                                                                                // constructor exactly. Several neighbours share a
                                                                                                                                                                // type (many TextViews, several LinearLayouts and
                                                                                                                                                                // ConstraintLayouts), so a swapped pair still
                                                                                                                                                                // compiles but binds the wrong views.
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
                // This is reached only when some required view was not found. getResourceName
                // throws Resources.NotFoundException if the id cannot be resolved, and in that
                // case the message below is never built.
                String resourceName = inflate.getResources().getResourceName(missingId);
                // A missing view is a fatal layout mismatch, so this throws instead of returning a
                // partial binding, and callers get either a complete MainBinding or an exception.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                // The static initTrigger is read here, as in case 0, but the value is not used
                // afterwards.
                int actionState = MainActivity.initTrigger;
                mainActivity.performAction();
                return unit;
            default:
                // The permission launcher must have been registered by the activity before this
                // runs; a launcher registered after the activity has started throws when launched.
                // The permission string is the platform's notification permission.
                mainActivity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                return unit;
        }
    }
}
