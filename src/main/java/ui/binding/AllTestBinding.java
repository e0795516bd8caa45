/*
 * View binding of activity_all_test (AllTestActivity): the top bar, the banner, the pass, fail and
 * pending gauges with their counts (tapping the fail or pending count runs those tests again), the
 * remaining-tests text, the report button with its lock, the reset button and the list of test
 * categories. AllTestBinder looks the views up and builds it.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velronex.calvovia.customViews.ArcProgressbar;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class AllTestBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AdBannerBinding bannerAd;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView failTest;

    @NonNull
    public final ArcProgressbar failTestGraph;

    @NonNull
    public final ImageView lockForReport;

    @NonNull
    public final TextView passTest;

    @NonNull
    public final ArcProgressbar passTestGraph;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView remainingTest;

    @NonNull
    public final ArcProgressbar remainingTestGraph;

    @NonNull
    public final TextView resetButton;

    @NonNull
    public final TextView testReport;

    @NonNull
    public final ToolbarBinding toolBar;

    public AllTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding bannerAd,
                          @NonNull TextView description, @NonNull TextView failTest,
                          @NonNull ArcProgressbar failTestGraph, @NonNull ImageView lockForReport,
                          @NonNull TextView passTest, @NonNull ArcProgressbar passTestGraph,
                          @NonNull RecyclerView recycleView, @NonNull TextView remainingTest,
                          @NonNull ArcProgressbar remainingTestGraph, @NonNull TextView resetButton,
                          @NonNull TextView testReport, @NonNull ToolbarBinding toolBar) {
        this.rootLayout = rootLayout;
        this.bannerAd = bannerAd;
        this.description = description;
        this.failTest = failTest;
        this.failTestGraph = failTestGraph;
        this.lockForReport = lockForReport;
        this.passTest = passTest;
        this.passTestGraph = passTestGraph;
        this.recycleView = recycleView;
        this.remainingTest = remainingTest;
        this.remainingTestGraph = remainingTestGraph;
        this.resetButton = resetButton;
        this.testReport = testReport;
        this.toolBar = toolBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
