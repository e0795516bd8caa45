/*
 * View binding of activity_test_report (the test report screen): per category (screen, sound,
 * connectivity, sensor, camera, hardware) an icon, a drop-down arrow, a progress bar, a health
 * percent, a passed/total number and the list of its tests; the pass-rate graph, the share button,
 * the toolbar, the banner slot and the big banner card. TestReportLambda looks the views up and
 * builds it.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.velronex.calvovia.customViews.VerticalBarChartView;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class ActivityTestReportBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView cardCameraIcon;
    @NonNull
    public final ImageView cardConnectivityIcon;
    @NonNull
    public final ImageView cardHardwareIcon;
    @NonNull
    public final ImageView cardScreenIcon;
    @NonNull
    public final ImageView cardSensorIcon;
    @NonNull
    public final ImageView cardSoundIcon;
    @NonNull
    public final MaterialCardView adLayout;
    @NonNull
    public final FrameLayout adView;
    @NonNull
    public final AdBannerBinding bannerAd;
    @NonNull
    public final VerticalBarChartView graph;
    @NonNull
    public final ImageView imgCameraDropDown;
    @NonNull
    public final ImageView imgConnectivityDropDown;
    @NonNull
    public final ImageView imgHardwareDropDown;
    @NonNull
    public final ImageView imgScreenDropDown;
    @NonNull
    public final ImageView imgSensorDropDown;
    @NonNull
    public final ImageView imgSoundDropDown;
    @NonNull
    public final ProgressBar progressCamera;
    @NonNull
    public final ProgressBar progressConnectivity;
    @NonNull
    public final ProgressBar progressHardware;
    @NonNull
    public final ProgressBar progressScreen;
    @NonNull
    public final ProgressBar progressSensor;
    @NonNull
    public final ProgressBar progressSound;
    @NonNull
    public final RecyclerView recyclerCamera;
    @NonNull
    public final RecyclerView recyclerConnectivity;
    @NonNull
    public final RecyclerView recyclerHardware;
    @NonNull
    public final RecyclerView recyclerScreen;
    @NonNull
    public final RecyclerView recyclerSensor;
    @NonNull
    public final RecyclerView recyclerSound;
    @NonNull
    public final TextView shareTestReport;
    @NonNull
    public final ToolbarBinding toolBar;
    @NonNull
    public final TextView txtCameraNumber;
    @NonNull
    public final TextView txtConnectivityNumber;
    @NonNull
    public final TextView txtHardwareNumber;
    @NonNull
    public final TextView txtProgressCameraPercent;
    @NonNull
    public final TextView txtProgressConnectivityPercent;
    @NonNull
    public final TextView txtProgressHardwarePercent;
    @NonNull
    public final TextView txtProgressScreenPercent;
    @NonNull
    public final TextView txtProgressSensorPercent;
    @NonNull
    public final TextView txtProgressSoundPercent;
    @NonNull
    public final TextView txtScreenNumber;
    @NonNull
    public final TextView txtSensorNumber;
    @NonNull
    public final TextView txtSoundNumber;

    public ActivityTestReportBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView cardCameraIcon,
            @NonNull ImageView cardConnectivityIcon,
            @NonNull ImageView cardHardwareIcon,
            @NonNull ImageView cardScreenIcon,
            @NonNull ImageView cardSensorIcon,
            @NonNull ImageView cardSoundIcon,
            @NonNull MaterialCardView adLayout,
            @NonNull FrameLayout adView,
            @NonNull AdBannerBinding bannerAd,
            @NonNull VerticalBarChartView graph,
            @NonNull ImageView imgCameraDropDown,
            @NonNull ImageView imgConnectivityDropDown,
            @NonNull ImageView imgHardwareDropDown,
            @NonNull ImageView imgScreenDropDown,
            @NonNull ImageView imgSensorDropDown,
            @NonNull ImageView imgSoundDropDown,
            @NonNull ProgressBar progressCamera,
            @NonNull ProgressBar progressConnectivity,
            @NonNull ProgressBar progressHardware,
            @NonNull ProgressBar progressScreen,
            @NonNull ProgressBar progressSensor,
            @NonNull ProgressBar progressSound,
            @NonNull RecyclerView recyclerCamera,
            @NonNull RecyclerView recyclerConnectivity,
            @NonNull RecyclerView recyclerHardware,
            @NonNull RecyclerView recyclerScreen,
            @NonNull RecyclerView recyclerSensor,
            @NonNull RecyclerView recyclerSound,
            @NonNull TextView shareTestReport,
            @NonNull ToolbarBinding toolBar,
            @NonNull TextView txtCameraNumber,
            @NonNull TextView txtConnectivityNumber,
            @NonNull TextView txtHardwareNumber,
            @NonNull TextView txtProgressCameraPercent,
            @NonNull TextView txtProgressConnectivityPercent,
            @NonNull TextView txtProgressHardwarePercent,
            @NonNull TextView txtProgressScreenPercent,
            @NonNull TextView txtProgressSensorPercent,
            @NonNull TextView txtProgressSoundPercent,
            @NonNull TextView txtScreenNumber,
            @NonNull TextView txtSensorNumber,
            @NonNull TextView txtSoundNumber) {
        this.rootLayout = rootLayout;
        this.cardCameraIcon = cardCameraIcon;
        this.cardConnectivityIcon = cardConnectivityIcon;
        this.cardHardwareIcon = cardHardwareIcon;
        this.cardScreenIcon = cardScreenIcon;
        this.cardSensorIcon = cardSensorIcon;
        this.cardSoundIcon = cardSoundIcon;
        this.adLayout = adLayout;
        this.adView = adView;
        this.bannerAd = bannerAd;
        this.graph = graph;
        this.imgCameraDropDown = imgCameraDropDown;
        this.imgConnectivityDropDown = imgConnectivityDropDown;
        this.imgHardwareDropDown = imgHardwareDropDown;
        this.imgScreenDropDown = imgScreenDropDown;
        this.imgSensorDropDown = imgSensorDropDown;
        this.imgSoundDropDown = imgSoundDropDown;
        this.progressCamera = progressCamera;
        this.progressConnectivity = progressConnectivity;
        this.progressHardware = progressHardware;
        this.progressScreen = progressScreen;
        this.progressSensor = progressSensor;
        this.progressSound = progressSound;
        this.recyclerCamera = recyclerCamera;
        this.recyclerConnectivity = recyclerConnectivity;
        this.recyclerHardware = recyclerHardware;
        this.recyclerScreen = recyclerScreen;
        this.recyclerSensor = recyclerSensor;
        this.recyclerSound = recyclerSound;
        this.shareTestReport = shareTestReport;
        this.toolBar = toolBar;
        this.txtCameraNumber = txtCameraNumber;
        this.txtConnectivityNumber = txtConnectivityNumber;
        this.txtHardwareNumber = txtHardwareNumber;
        this.txtProgressCameraPercent = txtProgressCameraPercent;
        this.txtProgressConnectivityPercent = txtProgressConnectivityPercent;
        this.txtProgressHardwarePercent = txtProgressHardwarePercent;
        this.txtProgressScreenPercent = txtProgressScreenPercent;
        this.txtProgressSensorPercent = txtProgressSensorPercent;
        this.txtProgressSoundPercent = txtProgressSoundPercent;
        this.txtScreenNumber = txtScreenNumber;
        this.txtSensorNumber = txtSensorNumber;
        this.txtSoundNumber = txtSoundNumber;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
