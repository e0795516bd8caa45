/*
 * Packs two jobs into one Kotlin Function0, and the kind value given at construction picks which
 * one runs. Kind 0 guards report loading with the activity's loadStarted flag. On the first call
 * only, it launches a coroutine in the activity's lifecycle scope that builds a TestReportLoader
 * and runs its load. Every other kind inflates R.layout.activity_test_report, looks up each
 * required child view by id in a fixed order, and returns an ActivityTestReportBinding built from
 * them. When a view is absent, it throws NullPointerException naming the first id it could not
 * find.
 */
package app.report;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.VerticalBarChartView;
import com.velronex.calvovia.ui.activities.TestReportActivity;

import ads.AdBannerBinding;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import toolbar.ToolbarBinding;
import ui.binding.ActivityTestReportBinding;

/**
 * The declared result is Object because kind 0 yields Unit while every other kind yields a view
 * binding, so a caller must know which kind it built before casting what invoke returns.
 */
public final class TestReportLambda implements Function0<Object> {
    /**
     * Only 0 is special: any other value, whether 1, 42 or -1, falls to the default branch and
     * inflates the layout.
     */
    public final int kind;
    /**
     * Both branches use it: kind 0 reads and writes its loadStarted field and passes it as
     * lifecycle owner and loader argument, while the other branch takes its layout inflater.
     */
    public final TestReportActivity activity;

  /**
   * Stores both arguments without checks; a null activity is not rejected here and only fails
   * later, when invoke first dereferences it in either branch.
   */
  public TestReportLambda(TestReportActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    /**
     * Each call reruns its branch from the start. For kind 0 a repeat call only rechecks the flag,
     * but for other kinds every call inflates a new view tree and returns a new binding, so a
     * caller wanting one binding must keep the first result.
     */
    @Override
    public final Object invoke() {
      // There are only two arms, so a new kind needs its own case placed before default, or it
      // will fall into the inflation branch.
      switch (this.kind) {
          // Worked trace for kind 0: on the first call loadStarted is false, so it is set to true,
          // the coroutine is launched and Unit returned; a second call sees true and returns Unit
          // at once, launching nothing.
          case 0:
            // Starts loading the report only once
            TestReportActivity reportActivity = this.activity;
            // The guard is read from the activity rather than from this object, so a second kind-0
            // instance built for the same activity sees the flag the first one set and does not
            // launch again.
            if (!reportActivity.loadStarted) {
              // Nothing in this class sets the flag back to false, so a load that ends early or is
              // cancelled is not started again by later calls here.
              reportActivity.loadStarted = true;
              // The activity is passed twice to the loader, whose load runs in the activity's
              // lifecycle scope. Keep the flag assignment above this call, so the guard is already
              // in place when the launch happens.
              BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(reportActivity), EmptyCoroutineContext.INSTANCE,
                  CoroutineStart.DEFAULT, (scope, continuation) -> new TestReportLoader(reportActivity, reportActivity).load(continuation));
              // The Job that launch returns is discarded, so nothing here can await or cancel the
              // load; invoke returns without waiting for load to finish. Because it runs in
              // lifecycleScope, the coroutine is cancelled when the activity's lifecycle reaches
              // DESTROYED.
              return Unit.INSTANCE;
            }
            // Reached when loadStarted is already true; it returns the same Unit as the launching
            // path, so a caller cannot tell from the result whether this call started the load.
            return Unit.INSTANCE;
          // Every path through this branch ends by returning a binding or by throwing
          // NullPointerException; it never returns null and never touches loadStarted.
          default:
            // Inflates the report layout and binds its views
            final TestReportActivity hostActivity = this.activity;
            // With a null parent and attachToRoot false, the root is returned detached and its XML
            // layout_ attributes are not resolved against any parent, so whoever receives the
            // binding must add the root to a view hierarchy itself.
            final View rootView = hostActivity.getLayoutInflater().inflate(R.layout.activity_test_report, null, false);
            // id_ is reassigned before every lookup so that, when a lookup returns null, it still
            // holds the id that failed. The error branches read it to build their message, so each
            // assignment must stay directly before its own lookup.
            int id_ = R.id.CardCameraIcon;
            // findChildViewById searches rootView's descendants and returns null when none carries
            // the id. If a view with the id exists but is not an ImageView, the cast throws
            // ClassCastException instead, which no branch here catches.
            final ImageView cardCameraIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
            // The lookups are nested, so they run strictly top to bottom and stop at the first
            // absent view; if several views are missing, only the earliest one is reported.
            if (cardCameraIcon != null) {
              id_ = R.id.CardConnectivityIcon;
              final ImageView cardConnectivityIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
              if (cardConnectivityIcon != null) {
                id_ = R.id.CardHardwareIcon;
                final ImageView cardHardwareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                if (cardHardwareIcon != null) {
                  id_ = R.id.CardScreenIcon;
                  final ImageView cardScreenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                  if (cardScreenIcon != null) {
                    // The six card icons are checked one after another in the fixed camera,
                    // connectivity, hardware, screen, sensor, sound order, which the other groups
                    // below repeat.
                    id_ = R.id.CardSensorIcon;
                    final ImageView cardSensorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                    if (cardSensorIcon != null) {
                      id_ = R.id.CardSoundIcon;
                      final ImageView cardSoundIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                      if (cardSoundIcon != null) {
                        // adLayout is cast to MaterialCardView and adView to FrameLayout, so
                        // changing either tag in the layout XML requires changing the matching
                        // cast here.
                        id_ = R.id.adLayout;
                        final MaterialCardView adLayout = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                        if (adLayout != null) {
                          id_ = R.id.adView;
                          final FrameLayout adView = (FrameLayout) ViewBindings.findChildViewById(rootView, id_);
                          if (adView != null) {
                            id_ = R.id.bannerAd;
                            // Left as a plain View because it is only handed to
                            // AdBannerBinding.bind, which takes a View.
                            final View bannerAdView = ViewBindings.findChildViewById(rootView, id_);
                            if (bannerAdView != null) {
                              // Bound right after its null check, before any later lookup runs; an
                              // exception thrown by bind propagates straight out of invoke, and
                              // none of the later ids are checked.
                              final AdBannerBinding bannerAd = AdBannerBinding.bind(bannerAdView);
                              // Each of the six cards is required: a missing one throws with its
                              // own id even though the lookups after it are all fine.
                              id_ = R.id.cardCamera;
                              final MaterialCardView cardCamera = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                              if (cardCamera != null) {
                                id_ = R.id.cardConnectivity;
                                final MaterialCardView cardConnectivity = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                if (cardConnectivity != null) {
                                  id_ = R.id.cardHardware;
                                  final MaterialCardView cardHardware = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                  if (cardHardware != null) {
                                    id_ = R.id.cardScreen;
                                    final MaterialCardView cardScreen = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                    if (cardScreen != null) {
                                      id_ = R.id.cardSensor;
                                      final MaterialCardView cardSensor = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                      if (cardSensor != null) {
                                        id_ = R.id.cardSound;
                                        final MaterialCardView cardSound = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                        if (cardSound != null) {
                                          // The six ConstraintLayout containers follow the cards;
                                          // the cast requires ConstraintLayout or a subclass for
                                          // each id.
                                          id_ = R.id.consCamera;
                                          final ConstraintLayout consCamera = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                          if (consCamera != null) {
                                            id_ = R.id.consConnectivity;
                                            final ConstraintLayout consConnectivity = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                            if (consConnectivity != null) {
                                              id_ = R.id.consHardware;
                                              final ConstraintLayout consHardware = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                              if (consHardware != null) {
                                                id_ = R.id.consScreen;
                                                final ConstraintLayout consScreen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                                if (consScreen != null) {
                                                  id_ = R.id.consSensor;
                                                  final ConstraintLayout consSensor = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                                  if (consSensor != null) {
                                                    id_ = R.id.consSound;
                                                    final ConstraintLayout consSound = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_);
                                                    if (consSound != null) {
                                                      id_ = R.id.graph;
                                                      // The cast requires the view with this id to be a
                                                      // VerticalBarChartView or a subclass; any other view
                                                      // type raises ClassCastException rather than the
                                                      // missing-view error.
                                                      final VerticalBarChartView graph = (VerticalBarChartView) ViewBindings.findChildViewById(rootView, id_);
                                                      if (graph != null) {
                                                        id_ = R.id.graphContainer;
                                                        // graphContainer must be present as well; it is
                                                        // checked only after graph has been found.
                                                        final MaterialCardView graphContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id_);
                                                        if (graphContainer != null) {
                                                          // The six drop-down images are checked in the same
                                                          // category order as the icons above.
                                                          id_ = R.id.imgCameraDropDown;
                                                          final ImageView imgCameraDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                          if (imgCameraDropDown != null) {
                                                            id_ = R.id.imgConnectivityDropDown;
                                                            final ImageView imgConnectivityDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                            if (imgConnectivityDropDown != null) {
                                                              id_ = R.id.imgHardwareDropDown;
                                                              final ImageView imgHardwareDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                              if (imgHardwareDropDown != null) {
                                                                id_ = R.id.imgScreenDropDown;
                                                                final ImageView imgScreenDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                                if (imgScreenDropDown != null) {
                                                                  id_ = R.id.imgSensorDropDown;
                                                                  final ImageView imgSensorDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                                  if (imgSensorDropDown != null) {
                                                                    id_ = R.id.imgSoundDropDown;
                                                                    final ImageView imgSoundDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id_);
                                                                    if (imgSoundDropDown != null) {
                                                                      // The cast to ProgressBar also accepts any
                                                                      // ProgressBar subclass declared in the layout.
                                                                      id_ = R.id.progressCamera;
                                                                      final ProgressBar progressCamera = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                      if (progressCamera != null) {
                                                                        id_ = R.id.progressConnectivity;
                                                                        final ProgressBar progressConnectivity = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                        if (progressConnectivity != null) {
                                                                          id_ = R.id.progressHardware;
                                                                          final ProgressBar progressHardware = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                          if (progressHardware != null) {
                                                                            id_ = R.id.progressScreen;
                                                                            final ProgressBar progressScreen = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                            if (progressScreen != null) {
                                                                              id_ = R.id.progressSensor;
                                                                              final ProgressBar progressSensor = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                              if (progressSensor != null) {
                                                                                id_ = R.id.progressSound;
                                                                                final ProgressBar progressSound = (ProgressBar) ViewBindings.findChildViewById(rootView, id_);
                                                                                if (progressSound != null) {
                                                                                  // Each list must be a RecyclerView or a subclass; no
                                                                                  // adapter or layout manager is attached here.
                                                                                  id_ = R.id.recyclerCamera;
                                                                                  final RecyclerView recyclerCamera = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                  if (recyclerCamera != null) {
                                                                                    id_ = R.id.recyclerConnectivity;
                                                                                    final RecyclerView recyclerConnectivity = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                    if (recyclerConnectivity != null) {
                                                                                      id_ = R.id.recyclerHardware;
                                                                                      final RecyclerView recyclerHardware = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                      if (recyclerHardware != null) {
                                                                                        id_ = R.id.recyclerScreen;
                                                                                        final RecyclerView recyclerScreen = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                        if (recyclerScreen != null) {
                                                                                          id_ = R.id.recyclerSensor;
                                                                                          final RecyclerView recyclerSensor = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                          if (recyclerSensor != null) {
                                                                                            id_ = R.id.recyclerSound;
                                                                                            final RecyclerView recyclerSound = (RecyclerView) ViewBindings.findChildViewById(rootView, id_);
                                                                                            if (recyclerSound != null) {
                                                                                              // The cast to TextView also accepts subclasses such
                                                                                              // as Button, so the layout may declare either for
                                                                                              // this id.
                                                                                              id_ = R.id.shareTestReport;
                                                                                              final TextView shareTestReport = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                              if (shareTestReport != null) {
                                                                                                id_ = R.id.toolBar;
                                                                                                // Looked up as a plain View because it is only
                                                                                                // passed to ToolbarBinding.bind.
                                                                                                final View toolBarView = ViewBindings.findChildViewById(rootView, id_);
                                                                                                if (toolBarView != null) {
                                                                                                  // As with the banner, any exception from bind ends
                                                                                                  // invoke before txtCameraNumber and the remaining
                                                                                                  // text views are looked up.
                                                                                                  final ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                                                                                  // The remaining lookups are all TextViews; a layout
                                                                                                  // view with one of these ids must be a TextView or a
                                                                                                  // subclass.
                                                                                                  id_ = R.id.txtCameraNumber;
                                                                                                  final TextView txtCameraNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                  if (txtCameraNumber != null) {
                                                                                                    id_ = R.id.txtCardCamera;
                                                                                                    final TextView txtCardCamera = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                    if (txtCardCamera != null) {
                                                                                                      id_ = R.id.txtCardConnectivity;
                                                                                                      final TextView txtCardConnectivity = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                      if (txtCardConnectivity != null) {
                                                                                                        id_ = R.id.txtCardHardware;
                                                                                                        final TextView txtCardHardware = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                        if (txtCardHardware != null) {
                                                                                                          id_ = R.id.txtCardScreen;
                                                                                                          final TextView txtCardScreen = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                          if (txtCardScreen != null) {
                                                                                                            id_ = R.id.txtCardSensor;
                                                                                                            final TextView txtCardSensor = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                            if (txtCardSensor != null) {
                                                                                                              id_ = R.id.txtCardSound;
                                                                                                              final TextView txtCardSound = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                              if (txtCardSound != null) {
                                                                                                                id_ = R.id.txtConnectivityNumber;
                                                                                                                final TextView txtConnectivityNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                if (txtConnectivityNumber != null) {
                                                                                                                  id_ = R.id.txtHardwareNumber;
                                                                                                                  final TextView txtHardwareNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                  if (txtHardwareNumber != null) {
                                                                                                                    // The six percent labels are checked in the usual
                                                                                                                    // category order, after the count and card-title
                                                                                                                    // text views.
                                                                                                                    id_ = R.id.txtProgressCameraPercent;
                                                                                                                    final TextView txtProgressCameraPercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                    if (txtProgressCameraPercent != null) {
                                                                                                                      id_ = R.id.txtProgressConnectivityPercent;
                                                                                                                      final TextView txtProgressConnectivityPercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                      if (txtProgressConnectivityPercent != null) {
                                                                                                                        id_ = R.id.txtProgressHardwarePercent;
                                                                                                                        final TextView txtProgressHardwarePercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                        if (txtProgressHardwarePercent != null) {
                                                                                                                          id_ = R.id.txtProgressScreenPercent;
                                                                                                                          final TextView txtProgressScreenPercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                          if (txtProgressScreenPercent != null) {
                                                                                                                            id_ = R.id.txtProgressSensorPercent;
                                                                                                                            final TextView txtProgressSensorPercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                            if (txtProgressSensorPercent != null) {
                                                                                                                              id_ = R.id.txtProgressSoundPercent;
                                                                                                                              final TextView txtProgressSoundPercent = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                              if (txtProgressSoundPercent != null) {
                                                                                                                                // The last three count labels (screen, sensor,
                                                                                                                                // sound) close the chain; txtSoundNumber is the 61st
                                                                                                                                // and final lookup.
                                                                                                                                id_ = R.id.txtScreenNumber;
                                                                                                                                final TextView txtScreenNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                                if (txtScreenNumber != null) {
                                                                                                                                  id_ = R.id.txtSensorNumber;
                                                                                                                                  final TextView txtSensorNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                                  if (txtSensorNumber != null) {
                                                                                                                                    id_ = R.id.txtSoundNumber;
                                                                                                                                    final TextView txtSoundNumber = (TextView) ViewBindings.findChildViewById(rootView, id_);
                                                                                                                                    if (txtSoundNumber != null) {
                                                                                                                                      // Reached only when all 61 lookups succeeded, so
                                                                                                                                      // every argument is non-null. The arguments are
                                                                                                                                      // positional and many share a type, so swapping two
                                                                                                                                      // views of the same type would still compile but
                                                                                                                                      // bind them to the wrong fields. The cast throws
                                                                                                                                      // ClassCastException if the layout's root is not a
                                                                                                                                      // ConstraintLayout.
                                                                                                                                      return new ActivityTestReportBinding((ConstraintLayout)rootView, cardCameraIcon, cardConnectivityIcon, cardHardwareIcon, cardScreenIcon, cardSensorIcon, cardSoundIcon, adLayout, adView, bannerAd, graph, imgCameraDropDown, imgConnectivityDropDown, imgHardwareDropDown, imgScreenDropDown, imgSensorDropDown, imgSoundDropDown, progressCamera, progressConnectivity, progressHardware, progressScreen, progressSensor, progressSound, recyclerCamera, recyclerConnectivity, recyclerHardware, recyclerScreen, recyclerSensor, recyclerSound, shareTestReport, toolBar, txtCameraNumber, txtConnectivityNumber, txtHardwareNumber, txtProgressCameraPercent, txtProgressConnectivityPercent, txtProgressHardwarePercent, txtProgressScreenPercent, txtProgressSensorPercent, txtProgressSoundPercent, txtScreenNumber, txtSensorNumber, txtSoundNumber);
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                      // Reached only when txtSoundNumber, the last lookup,
                                                                                                                                      // is null after all 60 before it succeeded; id_
                                                                                                                                      // still holds R.id.txtSoundNumber, so the message
                                                                                                                                      // names that id.
                                                                                                                                      Resources resources = rootView.getResources();
                                                                                                                                      // getResourceName returns the full
                                                                                                                                      // package:type/entry form, here ending in
                                                                                                                                      // id/txtSoundNumber, and throws
                                                                                                                                      // Resources.NotFoundException for an id the
                                                                                                                                      // resources do not know.
                                                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                                                      // The NullPointerException is thrown on purpose with
                                                                                                                                      // a readable message, so a null view never reaches
                                                                                                                                      // the binding. Every error branch below repeats
                                                                                                                                      // these three steps and differs only in which id_ is
                                                                                                                                      // current.
                                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                  else {
                                                                                                                                    // txtSensorNumber, the 60th lookup, is missing while
                                                                                                                                    // the 59 before it were found; id_ names it, and
                                                                                                                                    // txtSoundNumber is never looked up.
                                                                                                                                    Resources resources = rootView.getResources();
                                                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                  }
                                                                                                                                }
                                                                                                                                else {
                                                                                                                                  // Pairs with the txtScreenNumber check; 58 earlier
                                                                                                                                  // views exist, and the message reports
                                                                                                                                  // R.id.txtScreenNumber.
                                                                                                                                  Resources resources = rootView.getResources();
                                                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                }
                                                                                                                              }
                                                                                                                              else {
                                                                                                                                // txtProgressSoundPercent, the 58th lookup and last
                                                                                                                                // percent label, is absent; id_ holds its id when
                                                                                                                                // the name is resolved.
                                                                                                                                Resources resources = rootView.getResources();
                                                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                              }
                                                                                                                            }
                                                                                                                            else {
                                                                                                                              // Raised for a missing txtProgressSensorPercent; the
                                                                                                                              // sound percent label and the count labels after it
                                                                                                                              // are not checked.
                                                                                                                              Resources resources = rootView.getResources();
                                                                                                                              String missingId = resources.getResourceName(id_);
                                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                            }
                                                                                                                          }
                                                                                                                          else {
                                                                                                                            // Raised for a missing txtProgressScreenPercent, the
                                                                                                                            // 56th lookup; id_ was set to it just before the
                                                                                                                            // failing search.
                                                                                                                            Resources resources = rootView.getResources();
                                                                                                                            String missingId = resources.getResourceName(id_);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                          }
                                                                                                                        }
                                                                                                                        else {
                                                                                                                          // Handles a null txtProgressHardwarePercent; every
                                                                                                                          // earlier view, including the toolbar binding, was
                                                                                                                          // already built and is now discarded with rootView.
                                                                                                                          Resources resources = rootView.getResources();
                                                                                                                          String missingId = resources.getResourceName(id_);
                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                        }
                                                                                                                      }
                                                                                                                      else {
                                                                                                                        // txtProgressConnectivityPercent is the view not
                                                                                                                        // found; 53 earlier lookups passed before this one.
                                                                                                                        Resources resources = rootView.getResources();
                                                                                                                        String missingId = resources.getResourceName(id_);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                      }
                                                                                                                    }
                                                                                                                    else {
                                                                                                                      // txtProgressCameraPercent, the first percent label,
                                                                                                                      // is missing; the message names it and stops the
                                                                                                                      // chain at the 53rd lookup.
                                                                                                                      Resources resources = rootView.getResources();
                                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                    }
                                                                                                                  }
                                                                                                                  else {
                                                                                                                    // Pairs with the txtHardwareNumber check, the 52nd
                                                                                                                    // lookup; id_ still carries R.id.txtHardwareNumber
                                                                                                                    // here.
                                                                                                                    Resources resources = rootView.getResources();
                                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                  }
                                                                                                                }
                                                                                                                else {
                                                                                                                  // Raised for a missing txtConnectivityNumber; the
                                                                                                                  // text views after it are never searched.
                                                                                                                  Resources resources = rootView.getResources();
                                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                }
                                                                                                              }
                                                                                                              else {
                                                                                                                // txtCardSound is absent; it is required to exist
                                                                                                                // even though the success path does not need it for
                                                                                                                // anything else shown here.
                                                                                                                Resources resources = rootView.getResources();
                                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                              }
                                                                                                            }
                                                                                                            else {
                                                                                                              // Reports txtCardSensor, the 49th lookup, when no
                                                                                                              // descendant of rootView has that id.
                                                                                                              Resources resources = rootView.getResources();
                                                                                                              String missingId = resources.getResourceName(id_);
                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                            }
                                                                                                          }
                                                                                                          else {
                                                                                                            // Reports a missing txtCardScreen; an id renamed in
                                                                                                            // the XML but not here also ends in this branch.
                                                                                                            Resources resources = rootView.getResources();
                                                                                                            String missingId = resources.getResourceName(id_);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                          }
                                                                                                        }
                                                                                                        else {
                                                                                                          // txtCardHardware not found; id_ was assigned it
                                                                                                          // directly before the lookup, so the message names
                                                                                                          // it and not txtCardConnectivity.
                                                                                                          Resources resources = rootView.getResources();
                                                                                                          String missingId = resources.getResourceName(id_);
                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                        }
                                                                                                      }
                                                                                                      else {
                                                                                                        // Raised when txtCardConnectivity is missing; 45
                                                                                                        // earlier lookups passed.
                                                                                                        Resources resources = rootView.getResources();
                                                                                                        String missingId = resources.getResourceName(id_);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                      }
                                                                                                    }
                                                                                                    else {
                                                                                                      // Raised when txtCardCamera, the first card title,
                                                                                                      // is missing; the toolbar binding created above is
                                                                                                      // dropped along with rootView.
                                                                                                      Resources resources = rootView.getResources();
                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                    }
                                                                                                  }
                                                                                                  else {
                                                                                                    // txtCameraNumber, the first lookup after the
                                                                                                    // toolbar, is absent; ToolbarBinding.bind has
                                                                                                    // already run by this point.
                                                                                                    Resources resources = rootView.getResources();
                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                  }
                                                                                                }
                                                                                                else {
                                                                                                  // The toolbar include is missing, so
                                                                                                  // ToolbarBinding.bind is never called and the
                                                                                                  // message reports R.id.toolBar.
                                                                                                  Resources resources = rootView.getResources();
                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                }
                                                                                              }
                                                                                              else {
                                                                                                // shareTestReport, the 42nd lookup, is not present;
                                                                                                // every RecyclerView before it was found.
                                                                                                Resources resources = rootView.getResources();
                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                              }
                                                                                            }
                                                                                            else {
                                                                                              // recyclerSound is missing; it is the sixth and last
                                                                                              // list and the 41st lookup overall.
                                                                                              Resources resources = rootView.getResources();
                                                                                              String missingId = resources.getResourceName(id_);
                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                            }
                                                                                          }
                                                                                          else {
                                                                                            // Raised for a missing recyclerSensor; id_ holds its
                                                                                            // id, not that of the sound list that would come
                                                                                            // next.
                                                                                            Resources resources = rootView.getResources();
                                                                                            String missingId = resources.getResourceName(id_);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                          }
                                                                                        }
                                                                                        else {
                                                                                          // Reports recyclerScreen when it is absent; 38
                                                                                          // lookups succeeded before it.
                                                                                          Resources resources = rootView.getResources();
                                                                                          String missingId = resources.getResourceName(id_);
                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                        }
                                                                                      }
                                                                                      else {
                                                                                        // recyclerHardware not found; the message names it,
                                                                                        // and the lists after it are never searched.
                                                                                        Resources resources = rootView.getResources();
                                                                                        String missingId = resources.getResourceName(id_);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                      }
                                                                                    }
                                                                                    else {
                                                                                      // Raised when recyclerConnectivity is null; it is
                                                                                      // the second of the six lists.
                                                                                      Resources resources = rootView.getResources();
                                                                                      String missingId = resources.getResourceName(id_);
                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                    }
                                                                                  }
                                                                                  else {
                                                                                    // recyclerCamera, the first list and 36th lookup, is
                                                                                    // missing; all six progress bars were already found.
                                                                                    Resources resources = rootView.getResources();
                                                                                    String missingId = resources.getResourceName(id_);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                  }
                                                                                }
                                                                                else {
                                                                                  // progressSound, the last progress bar, is absent;
                                                                                  // no RecyclerView has been searched yet.
                                                                                  Resources resources = rootView.getResources();
                                                                                  String missingId = resources.getResourceName(id_);
                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                }
                                                                              }
                                                                              else {
                                                                                // Worked case: if the layout lacks progressSensor,
                                                                                // lookups 1 to 33 succeed, id_ becomes
                                                                                // R.id.progressSensor, the search returns null, and
                                                                                // this branch throws with a name ending in
                                                                                // id/progressSensor.
                                                                                Resources resources = rootView.getResources();
                                                                                String missingId = resources.getResourceName(id_);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                              }
                                                                            }
                                                                            else {
                                                                              // Reports a missing progressScreen, the 33rd lookup.
                                                                              Resources resources = rootView.getResources();
                                                                              String missingId = resources.getResourceName(id_);
                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                            }
                                                                          }
                                                                          else {
                                                                            // Raised for a missing progressHardware; id_ names
                                                                            // it because its assignment directly precedes the
                                                                            // failing search.
                                                                            Resources resources = rootView.getResources();
                                                                            String missingId = resources.getResourceName(id_);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                          }
                                                                        }
                                                                        else {
                                                                          // progressConnectivity not found; 30 earlier lookups
                                                                          // passed.
                                                                          Resources resources = rootView.getResources();
                                                                          String missingId = resources.getResourceName(id_);
                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                        }
                                                                      }
                                                                      else {
                                                                        // progressCamera, the first progress bar, is
                                                                        // missing; the six drop-down images before it all
                                                                        // exist.
                                                                        Resources resources = rootView.getResources();
                                                                        String missingId = resources.getResourceName(id_);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                      }
                                                                    }
                                                                    else {
                                                                      // imgSoundDropDown is absent; it is the last
                                                                      // drop-down image and the 29th lookup.
                                                                      Resources resources = rootView.getResources();
                                                                      String missingId = resources.getResourceName(id_);
                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                    }
                                                                  }
                                                                  else {
                                                                    // Raised when imgSensorDropDown is null; the message
                                                                    // names it.
                                                                    Resources resources = rootView.getResources();
                                                                    String missingId = resources.getResourceName(id_);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                  }
                                                                }
                                                                else {
                                                                  // Reports a missing imgScreenDropDown; lookups after
                                                                  // it are skipped.
                                                                  Resources resources = rootView.getResources();
                                                                  String missingId = resources.getResourceName(id_);
                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                }
                                                              }
                                                              else {
                                                                // imgHardwareDropDown not found; 25 earlier lookups
                                                                // succeeded.
                                                                Resources resources = rootView.getResources();
                                                                String missingId = resources.getResourceName(id_);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                              }
                                                            }
                                                            else {
                                                              // Raised for a missing imgConnectivityDropDown, the
                                                              // 25th lookup.
                                                              Resources resources = rootView.getResources();
                                                              String missingId = resources.getResourceName(id_);
                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                            }
                                                          }
                                                          else {
                                                            // imgCameraDropDown, the first drop-down image, is
                                                            // absent; graph and graphContainer were already
                                                            // found.
                                                            Resources resources = rootView.getResources();
                                                            String missingId = resources.getResourceName(id_);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                          }
                                                        }
                                                        else {
                                                          // graphContainer is missing even though graph was
                                                          // found; each is checked on its own, so either can
                                                          // be the one reported.
                                                          Resources resources = rootView.getResources();
                                                          String missingId = resources.getResourceName(id_);
                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                        }
                                                      }
                                                      else {
                                                        // Reached when no view with R.id.graph exists; a
                                                        // view with that id but of the wrong class fails at
                                                        // the cast instead and never gets here.
                                                        Resources resources = rootView.getResources();
                                                        String missingId = resources.getResourceName(id_);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                      }
                                                    }
                                                    else {
                                                      // consSound is absent, the last of the six
                                                      // ConstraintLayout containers and the 21st lookup.
                                                      Resources resources = rootView.getResources();
                                                      String missingId = resources.getResourceName(id_);
                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                    }
                                                  }
                                                  else {
                                                    // Raised when consSensor is null; id_ holds its id
                                                    // at this point.
                                                    Resources resources = rootView.getResources();
                                                    String missingId = resources.getResourceName(id_);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                  }
                                                }
                                                else {
                                                  // Reports a missing consScreen; 18 lookups passed
                                                  // before it.
                                                  Resources resources = rootView.getResources();
                                                  String missingId = resources.getResourceName(id_);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                }
                                              }
                                              else {
                                                // consHardware not found; the message reports
                                                // R.id.consHardware.
                                                Resources resources = rootView.getResources();
                                                String missingId = resources.getResourceName(id_);
                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                              }
                                            }
                                            else {
                                              // Raised for a missing consConnectivity, the 17th
                                              // lookup.
                                              Resources resources = rootView.getResources();
                                              String missingId = resources.getResourceName(id_);
                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                            }
                                          }
                                          else {
                                            // consCamera, the first container, is missing; all six
                                            // MaterialCardView cards were already found.
                                            Resources resources = rootView.getResources();
                                            String missingId = resources.getResourceName(id_);
                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                          }
                                        }
                                        else {
                                          // cardSound is absent, the last of the six required
                                          // cards.
                                          Resources resources = rootView.getResources();
                                          String missingId = resources.getResourceName(id_);
                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                        }
                                      }
                                      else {
                                        // Raised for a missing cardSensor; the message names it
                                        // and not cardSound.
                                        Resources resources = rootView.getResources();
                                        String missingId = resources.getResourceName(id_);
                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                      }
                                    }
                                    else {
                                      // Reports a missing cardScreen, the 13th lookup.
                                      Resources resources = rootView.getResources();
                                      String missingId = resources.getResourceName(id_);
                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                    }
                                  }
                                  else {
                                    // cardHardware not found; 11 lookups succeeded before it.
                                    Resources resources = rootView.getResources();
                                    String missingId = resources.getResourceName(id_);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                  }
                                }
                                else {
                                  // Raised when cardConnectivity is null; cardCamera alone among
                                  // the cards was found.
                                  Resources resources = rootView.getResources();
                                  String missingId = resources.getResourceName(id_);
                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                }
                              }
                              else {
                                // cardCamera is missing; AdBannerBinding.bind has already run on
                                // the banner view, and that result is discarded.
                                Resources resources = rootView.getResources();
                                String missingId = resources.getResourceName(id_);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                              }
                            }
                            else {
                              // The banner view is absent, so AdBannerBinding.bind is never
                              // reached and the message names R.id.bannerAd.
                              Resources resources = rootView.getResources();
                              String missingId = resources.getResourceName(id_);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                          }
                          else {
                            // adView is missing; only adLayout and the six icons were found.
                            Resources resources = rootView.getResources();
                            String missingId = resources.getResourceName(id_);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                          }
                        }
                        else {
                          // Raised when adLayout, the seventh lookup, is null.
                          Resources resources = rootView.getResources();
                          String missingId = resources.getResourceName(id_);
                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                      }
                      else {
                        // CardSoundIcon is absent after the first five icons were found.
                        Resources resources = rootView.getResources();
                        String missingId = resources.getResourceName(id_);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                      }
                    }
                    else {
                      // Reports a missing CardSensorIcon, the fifth lookup.
                      Resources resources = rootView.getResources();
                      String missingId = resources.getResourceName(id_);
                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                  }
                  else {
                    // CardScreenIcon not found; three icons before it exist.
                    Resources resources = rootView.getResources();
                    String missingId = resources.getResourceName(id_);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                  }
                }
                else {
                  // Raised for a missing CardHardwareIcon, the third lookup.
                  Resources resources = rootView.getResources();
                  String missingId = resources.getResourceName(id_);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
              }
              else {
                // CardConnectivityIcon is absent; only CardCameraIcon was found.
                Resources resources = rootView.getResources();
                String missingId = resources.getResourceName(id_);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
              }
            }
            else {
              // The very first lookup failed, so no other id was searched; the inflated rootView
              // is dropped, and the exception leaves invoke naming R.id.CardCameraIcon.
              Resources resources = rootView.getResources();
              String missingId = resources.getResourceName(id_);
              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
          }
    }

  }
