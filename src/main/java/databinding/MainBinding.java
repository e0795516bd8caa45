/*
 * Binding of activity_main, the home screen, as MainActivityBinder (mode 0) builds it: the
 * DrawerLayout root, the home column (tool buttons, cleaner card with its totals, the banner slots)
 * and the drawer's entries.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;

import ads.AdBannerBinding;

public final class MainBinding {
    @NonNull
    public final DrawerLayout root;
    @NonNull
    public final FrameLayout adView;
    @NonNull
    public final LinearLayout askAi;
    @NonNull
    public final AdBannerBinding bannerAd;
    @NonNull
    public final FrameLayout bigBannerLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ConstraintLayout cleanLayout;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView facebook;
    @NonNull
    public final ImageView instagram;
    @NonNull
    public final ConstraintLayout mainView;
    @NonNull
    public final TextView navChangeLanguage;
    @NonNull
    public final TextView navChangeTheme;
    @NonNull
    public final ConstraintLayout navGetPro;
    @NonNull
    public final TextView navILikePhoneDoc;
    @NonNull
    public final TextView navInviteFriend;
    @NonNull
    public final TextView navMailUs;
    @NonNull
    public final TextView navMoreApps;
    @NonNull
    public final TextView navPrivacyPolicy;
    @NonNull
    public final TextView navSuggestFeature;
    @NonNull
    public final ImageView proIcon;
    @NonNull
    public final LinearLayout speedTest;
    @NonNull
    public final LinearLayout testYourPhone;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LinearLayout tools;
    @NonNull
    public final TextView totalQuantity;
    @NonNull
    public final TextView totalSize;

    public MainBinding(@NonNull DrawerLayout root, @NonNull FrameLayout adView, @NonNull LinearLayout askAi,
                       @NonNull AdBannerBinding bannerAd, @NonNull FrameLayout bigBannerLayout,
                       @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout cleanLayout,
                       @NonNull DrawerLayout drawerLayout, @NonNull ImageView facebook, @NonNull ImageView instagram,
                       @NonNull ConstraintLayout mainView, @NonNull TextView navChangeLanguage,
                       @NonNull TextView navChangeTheme, @NonNull ConstraintLayout navGetPro,
                       @NonNull TextView navILikePhoneDoc, @NonNull TextView navInviteFriend,
                       @NonNull TextView navMailUs, @NonNull TextView navMoreApps, @NonNull TextView navPrivacyPolicy,
                       @NonNull TextView navSuggestFeature, @NonNull ImageView proIcon,
                       @NonNull LinearLayout speedTest, @NonNull LinearLayout testYourPhone,
                       @NonNull MaterialToolbar toolbar, @NonNull LinearLayout tools, @NonNull TextView totalQuantity,
                       @NonNull TextView totalSize) {
        this.root = root;
        this.adView = adView;
        this.askAi = askAi;
        this.bannerAd = bannerAd;
        this.bigBannerLayout = bigBannerLayout;
        this.bottomLayout = bottomLayout;
        this.cleanLayout = cleanLayout;
        this.drawerLayout = drawerLayout;
        this.facebook = facebook;
        this.instagram = instagram;
        this.mainView = mainView;
        this.navChangeLanguage = navChangeLanguage;
        this.navChangeTheme = navChangeTheme;
        this.navGetPro = navGetPro;
        this.navILikePhoneDoc = navILikePhoneDoc;
        this.navInviteFriend = navInviteFriend;
        this.navMailUs = navMailUs;
        this.navMoreApps = navMoreApps;
        this.navPrivacyPolicy = navPrivacyPolicy;
        this.navSuggestFeature = navSuggestFeature;
        this.proIcon = proIcon;
        this.speedTest = speedTest;
        this.testYourPhone = testYourPhone;
        this.toolbar = toolbar;
        this.tools = tools;
        this.totalQuantity = totalQuantity;
        this.totalSize = totalSize;
    }
}
