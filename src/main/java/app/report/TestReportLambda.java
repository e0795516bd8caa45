package app.report;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.y0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.VerticalBarChartView;
import com.velronex.calvovia.ui.activities.TestReportActivity;

import adbinding.AdBannerBinding;
import async.CoroutineLaunchers;
import bindings.ActivityTestReportBinding;
import functions.Supplier;
import toolbarbinding.ToolbarBinding;
import viewutils.ViewFinder;

public final class TestReportLambda implements Supplier {
    public final int kind;
    public final TestReportActivity activity;

  public TestReportLambda(TestReportActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override // functions.Supplier
    public final Object invoke() {
      // Any kind other than 0 falls through to the default branch, so only 0 selects the loader.
      // Every other value inflates the layout.
      switch (this.kind) {
          case 0:
            // Starts loading the report only once
            TestReportActivity reportActivity = this.activity;
            // The flag is set before the launch, so a second call on the same activity returns
            // without starting another load. Nothing here clears it, so the load runs at most once
            // for each activity instance.
            if (!reportActivity.loadStarted) {
              reportActivity.loadStarted = true;
              // The activity is passed twice to the loader, and the loader is started through a
              // launcher. Keep the flag assignment above this call, so the guard is already in
              // place when the launch happens.
              CoroutineLaunchers.launch(y0_2.e(reportActivity), null, null, new TestReportLoader(reportActivity, null, reportActivity), 3);
              // Both paths return the same value. Callers get no signal of whether a load was
              // started by this call.
              return dl.y_2.a;
            }
            return dl.y_2.a;
          default:
            // Inflates the report layout and binds its views
            final TestReportActivity hostActivity = this.activity;
            int marker = TestReportActivity.classMarker;
            // The layout is inflated with no parent and without attaching. Its root is returned to
            // the caller, who decides where it is placed.
            final View rootView = hostActivity.getLayoutInflater().inflate(R.layout.activity_test_report, null, false);
            // The id being looked up is stored in id_ before each find. The failure branch for
            // each check reads id_ to report which view was missing, so every new lookup must
            // assign id_ first, or the error will name the wrong view.
            int id_ = R.id.CardCameraIcon;
            // Each lookup is nested inside the previous non-null check. The first missing view
            // stops the chain, and only that one is reported.
            final ImageView cardCameraIcon = (ImageView) ViewFinder.find(id_, rootView);
            if (cardCameraIcon != null) {
              id_ = R.id.CardConnectivityIcon;
              final ImageView cardConnectivityIcon = (ImageView) ViewFinder.find(id_, rootView);
              if (cardConnectivityIcon != null) {
                id_ = R.id.CardHardwareIcon;
                final ImageView cardHardwareIcon = (ImageView) ViewFinder.find(id_, rootView);
                if (cardHardwareIcon != null) {
                  id_ = R.id.CardScreenIcon;
                  final ImageView cardScreenIcon = (ImageView) ViewFinder.find(id_, rootView);
                  if (cardScreenIcon != null) {
                    id_ = R.id.CardSensorIcon;
                    final ImageView cardSensorIcon = (ImageView) ViewFinder.find(id_, rootView);
                    if (cardSensorIcon != null) {
                      id_ = R.id.CardSoundIcon;
                      final ImageView cardSoundIcon = (ImageView) ViewFinder.find(id_, rootView);
                      if (cardSoundIcon != null) {
                        id_ = R.id.adLayout;
                        final MaterialCardView adLayout = (MaterialCardView) ViewFinder.find(id_, rootView);
                        if (adLayout != null) {
                          id_ = R.id.adView;
                          final FrameLayout adView = (FrameLayout) ViewFinder.find(id_, rootView);
                          if (adView != null) {
                            id_ = R.id.bannerAd;
                            // This is looked up as a plain View rather than a typed widget,
                            // because its subtree is bound separately into its own binding on the
                            // next line.
                            final View bannerAdView = ViewFinder.find(id_, rootView);
                            if (bannerAdView != null) {
                              // This binding is created only after the view is confirmed non-null.
                              // Binding a missing view would fail before the id could be reported.
                              final AdBannerBinding bannerAd = AdBannerBinding.bind(bannerAdView);
                              id_ = R.id.cardCamera;
                              // These cards, containers and card labels must be present, or
                              // inflation fails. This holds even for views that are not passed
                              // into the binding below.
                              final MaterialCardView cardCamera = (MaterialCardView) ViewFinder.find(id_, rootView);
                              if (cardCamera != null) {
                                id_ = R.id.cardConnectivity;
                                final MaterialCardView cardConnectivity = (MaterialCardView) ViewFinder.find(id_, rootView);
                                if (cardConnectivity != null) {
                                  id_ = R.id.cardHardware;
                                  final MaterialCardView cardHardware = (MaterialCardView) ViewFinder.find(id_, rootView);
                                  if (cardHardware != null) {
                                    id_ = R.id.cardScreen;
                                    final MaterialCardView cardScreen = (MaterialCardView) ViewFinder.find(id_, rootView);
                                    if (cardScreen != null) {
                                      id_ = R.id.cardSensor;
                                      final MaterialCardView cardSensor = (MaterialCardView) ViewFinder.find(id_, rootView);
                                      if (cardSensor != null) {
                                        id_ = R.id.cardSound;
                                        final MaterialCardView cardSound = (MaterialCardView) ViewFinder.find(id_, rootView);
                                        if (cardSound != null) {
                                          id_ = R.id.consCamera;
                                          final ConstraintLayout consCamera = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                          if (consCamera != null) {
                                            id_ = R.id.consConnectivity;
                                            final ConstraintLayout consConnectivity = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                            if (consConnectivity != null) {
                                              id_ = R.id.consHardware;
                                              final ConstraintLayout consHardware = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                              if (consHardware != null) {
                                                id_ = R.id.consScreen;
                                                final ConstraintLayout consScreen = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                                if (consScreen != null) {
                                                  id_ = R.id.consSensor;
                                                  final ConstraintLayout consSensor = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                                  if (consSensor != null) {
                                                    id_ = R.id.consSound;
                                                    final ConstraintLayout consSound = (ConstraintLayout) ViewFinder.find(id_, rootView);
                                                    if (consSound != null) {
                                                      id_ = R.id.graph;
                                                      // The graph must be the custom bar chart view. A
                                                      // different view type at this id fails the cast
                                                      // here, not at the null check.
                                                      final VerticalBarChartView graph = (VerticalBarChartView) ViewFinder.find(id_, rootView);
                                                      if (graph != null) {
                                                        id_ = R.id.graphContainer;
                                                        final MaterialCardView graphContainer = (MaterialCardView) ViewFinder.find(id_, rootView);
                                                        if (graphContainer != null) {
                                                          id_ = R.id.imgCameraDropDown;
                                                          final ImageView imgCameraDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                          if (imgCameraDropDown != null) {
                                                            id_ = R.id.imgConnectivityDropDown;
                                                            final ImageView imgConnectivityDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                            if (imgConnectivityDropDown != null) {
                                                              id_ = R.id.imgHardwareDropDown;
                                                              final ImageView imgHardwareDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                              if (imgHardwareDropDown != null) {
                                                                id_ = R.id.imgScreenDropDown;
                                                                final ImageView imgScreenDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                                if (imgScreenDropDown != null) {
                                                                  id_ = R.id.imgSensorDropDown;
                                                                  final ImageView imgSensorDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                                  if (imgSensorDropDown != null) {
                                                                    id_ = R.id.imgSoundDropDown;
                                                                    final ImageView imgSoundDropDown = (ImageView) ViewFinder.find(id_, rootView);
                                                                    if (imgSoundDropDown != null) {
                                                                      id_ = R.id.progressCamera;
                                                                      final ProgressBar progressCamera = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                      if (progressCamera != null) {
                                                                        id_ = R.id.progressConnectivity;
                                                                        final ProgressBar progressConnectivity = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                        if (progressConnectivity != null) {
                                                                          id_ = R.id.progressHardware;
                                                                          final ProgressBar progressHardware = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                          if (progressHardware != null) {
                                                                            id_ = R.id.progressScreen;
                                                                            final ProgressBar progressScreen = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                            if (progressScreen != null) {
                                                                              id_ = R.id.progressSensor;
                                                                              final ProgressBar progressSensor = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                              if (progressSensor != null) {
                                                                                id_ = R.id.progressSound;
                                                                                final ProgressBar progressSound = (ProgressBar) ViewFinder.find(id_, rootView);
                                                                                if (progressSound != null) {
                                                                                  id_ = R.id.recyclerCamera;
                                                                                  final RecyclerView recyclerCamera = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                  if (recyclerCamera != null) {
                                                                                    id_ = R.id.recyclerConnectivity;
                                                                                    final RecyclerView recyclerConnectivity = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                    if (recyclerConnectivity != null) {
                                                                                      id_ = R.id.recyclerHardware;
                                                                                      final RecyclerView recyclerHardware = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                      if (recyclerHardware != null) {
                                                                                        id_ = R.id.recyclerScreen;
                                                                                        final RecyclerView recyclerScreen = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                        if (recyclerScreen != null) {
                                                                                          id_ = R.id.recyclerSensor;
                                                                                          final RecyclerView recyclerSensor = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                          if (recyclerSensor != null) {
                                                                                            id_ = R.id.recyclerSound;
                                                                                            final RecyclerView recyclerSound = (RecyclerView) ViewFinder.find(id_, rootView);
                                                                                            if (recyclerSound != null) {
                                                                                              id_ = R.id.shareTestReport;
                                                                                              final TextView shareTestReport = (TextView) ViewFinder.find(id_, rootView);
                                                                                              if (shareTestReport != null) {
                                                                                                id_ = R.id.toolBar;
                                                                                                // The toolbar is found as a plain View and then
                                                                                                // bound into its own binding, in the same way as the
                                                                                                // banner ad.
                                                                                                final View toolBarView = ViewFinder.find(id_, rootView);
                                                                                                if (toolBarView != null) {
                                                                                                  final ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                                                                                  id_ = R.id.txtCameraNumber;
                                                                                                  final TextView txtCameraNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                  if (txtCameraNumber != null) {
                                                                                                    id_ = R.id.txtCardCamera;
                                                                                                    final TextView txtCardCamera = (TextView) ViewFinder.find(id_, rootView);
                                                                                                    if (txtCardCamera != null) {
                                                                                                      id_ = R.id.txtCardConnectivity;
                                                                                                      final TextView txtCardConnectivity = (TextView) ViewFinder.find(id_, rootView);
                                                                                                      if (txtCardConnectivity != null) {
                                                                                                        id_ = R.id.txtCardHardware;
                                                                                                        final TextView txtCardHardware = (TextView) ViewFinder.find(id_, rootView);
                                                                                                        if (txtCardHardware != null) {
                                                                                                          id_ = R.id.txtCardScreen;
                                                                                                          final TextView txtCardScreen = (TextView) ViewFinder.find(id_, rootView);
                                                                                                          if (txtCardScreen != null) {
                                                                                                            id_ = R.id.txtCardSensor;
                                                                                                            final TextView txtCardSensor = (TextView) ViewFinder.find(id_, rootView);
                                                                                                            if (txtCardSensor != null) {
                                                                                                              id_ = R.id.txtCardSound;
                                                                                                              final TextView txtCardSound = (TextView) ViewFinder.find(id_, rootView);
                                                                                                              if (txtCardSound != null) {
                                                                                                                id_ = R.id.txtConnectivityNumber;
                                                                                                                final TextView txtConnectivityNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                if (txtConnectivityNumber != null) {
                                                                                                                  id_ = R.id.txtHardwareNumber;
                                                                                                                  final TextView txtHardwareNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                  if (txtHardwareNumber != null) {
                                                                                                                    id_ = R.id.txtProgressCameraPercent;
                                                                                                                    final TextView txtProgressCameraPercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                    if (txtProgressCameraPercent != null) {
                                                                                                                      id_ = R.id.txtProgressConnectivityPercent;
                                                                                                                      final TextView txtProgressConnectivityPercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                      if (txtProgressConnectivityPercent != null) {
                                                                                                                        id_ = R.id.txtProgressHardwarePercent;
                                                                                                                        final TextView txtProgressHardwarePercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                        if (txtProgressHardwarePercent != null) {
                                                                                                                          id_ = R.id.txtProgressScreenPercent;
                                                                                                                          final TextView txtProgressScreenPercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                          if (txtProgressScreenPercent != null) {
                                                                                                                            id_ = R.id.txtProgressSensorPercent;
                                                                                                                            final TextView txtProgressSensorPercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                            if (txtProgressSensorPercent != null) {
                                                                                                                              id_ = R.id.txtProgressSoundPercent;
                                                                                                                              final TextView txtProgressSoundPercent = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                              if (txtProgressSoundPercent != null) {
                                                                                                                                id_ = R.id.txtScreenNumber;
                                                                                                                                final TextView txtScreenNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                                if (txtScreenNumber != null) {
                                                                                                                                  id_ = R.id.txtSensorNumber;
                                                                                                                                  final TextView txtSensorNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                                  if (txtSensorNumber != null) {
                                                                                                                                    id_ = R.id.txtSoundNumber;
                                                                                                                                    final TextView txtSoundNumber = (TextView) ViewFinder.find(id_, rootView);
                                                                                                                                    if (txtSoundNumber != null) {
                                                                                                                                      // The root is cast to ConstraintLayout. If the
                                                                                                                                      // layout's root element is changed to another type,
                                                                                                                                      // this throws ClassCastException even when every
                                                                                                                                      // child was found. The constructor arguments are
                                                                                                                                      // positional, so their order must match the
                                                                                                                                      // binding's constructor exactly.
                                                                                                                                      return new ActivityTestReportBinding((ConstraintLayout)rootView, cardCameraIcon, cardConnectivityIcon, cardHardwareIcon, cardScreenIcon, cardSensorIcon, cardSoundIcon, adLayout, adView, bannerAd, graph, imgCameraDropDown, imgConnectivityDropDown, imgHardwareDropDown, imgScreenDropDown, imgSensorDropDown, imgSoundDropDown, progressCamera, progressConnectivity, progressHardware, progressScreen, progressSensor, progressSound, recyclerCamera, recyclerConnectivity, recyclerHardware, recyclerScreen, recyclerSensor, recyclerSound, shareTestReport, toolBar, txtCameraNumber, txtConnectivityNumber, txtHardwareNumber, txtProgressCameraPercent, txtProgressConnectivityPercent, txtProgressHardwarePercent, txtProgressScreenPercent, txtProgressSensorPercent, txtProgressSoundPercent, txtScreenNumber, txtSensorNumber, txtSoundNumber);
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                      // On any missing view, the resource name of the last
                                                                                                                                      // assigned id_ is looked up for the message.
                                                                                                                                      // getResourceName throws Resources.NotFoundException
                                                                                                                                      // if the id has no name, which would replace this
                                                                                                                                      // NullPointerException.
                                                                                                                                      Resources resources = rootView.getResources();
                                                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                                                      // A NullPointerException is used to report a missing
                                                                                                                                      // required view. The message includes the full
                                                                                                                                      // resource name of the id that was not found.
                                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                  else {
                                                                                                                                    Resources resources = rootView.getResources();
                                                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                  }
                                                                                                                                }
                                                                                                                                else {
                                                                                                                                  Resources resources = rootView.getResources();
                                                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                                }
                                                                                                                              }
                                                                                                                              else {
                                                                                                                                Resources resources = rootView.getResources();
                                                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                              }
                                                                                                                            }
                                                                                                                            else {
                                                                                                                              Resources resources = rootView.getResources();
                                                                                                                              String missingId = resources.getResourceName(id_);
                                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                            }
                                                                                                                          }
                                                                                                                          else {
                                                                                                                            Resources resources = rootView.getResources();
                                                                                                                            String missingId = resources.getResourceName(id_);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                          }
                                                                                                                        }
                                                                                                                        else {
                                                                                                                          Resources resources = rootView.getResources();
                                                                                                                          String missingId = resources.getResourceName(id_);
                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                        }
                                                                                                                      }
                                                                                                                      else {
                                                                                                                        Resources resources = rootView.getResources();
                                                                                                                        String missingId = resources.getResourceName(id_);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                      }
                                                                                                                    }
                                                                                                                    else {
                                                                                                                      Resources resources = rootView.getResources();
                                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                    }
                                                                                                                  }
                                                                                                                  else {
                                                                                                                    Resources resources = rootView.getResources();
                                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                  }
                                                                                                                }
                                                                                                                else {
                                                                                                                  Resources resources = rootView.getResources();
                                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                                }
                                                                                                              }
                                                                                                              else {
                                                                                                                Resources resources = rootView.getResources();
                                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                              }
                                                                                                            }
                                                                                                            else {
                                                                                                              Resources resources = rootView.getResources();
                                                                                                              String missingId = resources.getResourceName(id_);
                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                            }
                                                                                                          }
                                                                                                          else {
                                                                                                            Resources resources = rootView.getResources();
                                                                                                            String missingId = resources.getResourceName(id_);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                          }
                                                                                                        }
                                                                                                        else {
                                                                                                          Resources resources = rootView.getResources();
                                                                                                          String missingId = resources.getResourceName(id_);
                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                        }
                                                                                                      }
                                                                                                      else {
                                                                                                        Resources resources = rootView.getResources();
                                                                                                        String missingId = resources.getResourceName(id_);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                      }
                                                                                                    }
                                                                                                    else {
                                                                                                      Resources resources = rootView.getResources();
                                                                                                      String missingId = resources.getResourceName(id_);
                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                    }
                                                                                                  }
                                                                                                  else {
                                                                                                    Resources resources = rootView.getResources();
                                                                                                    String missingId = resources.getResourceName(id_);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                  }
                                                                                                }
                                                                                                else {
                                                                                                  Resources resources = rootView.getResources();
                                                                                                  String missingId = resources.getResourceName(id_);
                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                                }
                                                                                              }
                                                                                              else {
                                                                                                Resources resources = rootView.getResources();
                                                                                                String missingId = resources.getResourceName(id_);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                              }
                                                                                            }
                                                                                            else {
                                                                                              Resources resources = rootView.getResources();
                                                                                              String missingId = resources.getResourceName(id_);
                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                            }
                                                                                          }
                                                                                          else {
                                                                                            Resources resources = rootView.getResources();
                                                                                            String missingId = resources.getResourceName(id_);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                          }
                                                                                        }
                                                                                        else {
                                                                                          Resources resources = rootView.getResources();
                                                                                          String missingId = resources.getResourceName(id_);
                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                        }
                                                                                      }
                                                                                      else {
                                                                                        Resources resources = rootView.getResources();
                                                                                        String missingId = resources.getResourceName(id_);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                      }
                                                                                    }
                                                                                    else {
                                                                                      Resources resources = rootView.getResources();
                                                                                      String missingId = resources.getResourceName(id_);
                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                    }
                                                                                  }
                                                                                  else {
                                                                                    Resources resources = rootView.getResources();
                                                                                    String missingId = resources.getResourceName(id_);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                  }
                                                                                }
                                                                                else {
                                                                                  Resources resources = rootView.getResources();
                                                                                  String missingId = resources.getResourceName(id_);
                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                                }
                                                                              }
                                                                              else {
                                                                                Resources resources = rootView.getResources();
                                                                                String missingId = resources.getResourceName(id_);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                              }
                                                                            }
                                                                            else {
                                                                              Resources resources = rootView.getResources();
                                                                              String missingId = resources.getResourceName(id_);
                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                            }
                                                                          }
                                                                          else {
                                                                            Resources resources = rootView.getResources();
                                                                            String missingId = resources.getResourceName(id_);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                          }
                                                                        }
                                                                        else {
                                                                          Resources resources = rootView.getResources();
                                                                          String missingId = resources.getResourceName(id_);
                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                        }
                                                                      }
                                                                      else {
                                                                        Resources resources = rootView.getResources();
                                                                        String missingId = resources.getResourceName(id_);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                      }
                                                                    }
                                                                    else {
                                                                      Resources resources = rootView.getResources();
                                                                      String missingId = resources.getResourceName(id_);
                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                    }
                                                                  }
                                                                  else {
                                                                    Resources resources = rootView.getResources();
                                                                    String missingId = resources.getResourceName(id_);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                  }
                                                                }
                                                                else {
                                                                  Resources resources = rootView.getResources();
                                                                  String missingId = resources.getResourceName(id_);
                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                                }
                                                              }
                                                              else {
                                                                Resources resources = rootView.getResources();
                                                                String missingId = resources.getResourceName(id_);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                              }
                                                            }
                                                            else {
                                                              Resources resources = rootView.getResources();
                                                              String missingId = resources.getResourceName(id_);
                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                            }
                                                          }
                                                          else {
                                                            Resources resources = rootView.getResources();
                                                            String missingId = resources.getResourceName(id_);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                          }
                                                        }
                                                        else {
                                                          Resources resources = rootView.getResources();
                                                          String missingId = resources.getResourceName(id_);
                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                        }
                                                      }
                                                      else {
                                                        Resources resources = rootView.getResources();
                                                        String missingId = resources.getResourceName(id_);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                      }
                                                    }
                                                    else {
                                                      Resources resources = rootView.getResources();
                                                      String missingId = resources.getResourceName(id_);
                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                    }
                                                  }
                                                  else {
                                                    Resources resources = rootView.getResources();
                                                    String missingId = resources.getResourceName(id_);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                  }
                                                }
                                                else {
                                                  Resources resources = rootView.getResources();
                                                  String missingId = resources.getResourceName(id_);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                }
                                              }
                                              else {
                                                Resources resources = rootView.getResources();
                                                String missingId = resources.getResourceName(id_);
                                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                              }
                                            }
                                            else {
                                              Resources resources = rootView.getResources();
                                              String missingId = resources.getResourceName(id_);
                                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                            }
                                          }
                                          else {
                                            Resources resources = rootView.getResources();
                                            String missingId = resources.getResourceName(id_);
                                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                          }
                                        }
                                        else {
                                          Resources resources = rootView.getResources();
                                          String missingId = resources.getResourceName(id_);
                                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                        }
                                      }
                                      else {
                                        Resources resources = rootView.getResources();
                                        String missingId = resources.getResourceName(id_);
                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                      }
                                    }
                                    else {
                                      Resources resources = rootView.getResources();
                                      String missingId = resources.getResourceName(id_);
                                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                    }
                                  }
                                  else {
                                    Resources resources = rootView.getResources();
                                    String missingId = resources.getResourceName(id_);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                  }
                                }
                                else {
                                  Resources resources = rootView.getResources();
                                  String missingId = resources.getResourceName(id_);
                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                }
                              }
                              else {
                                Resources resources = rootView.getResources();
                                String missingId = resources.getResourceName(id_);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                              }
                            }
                            else {
                              Resources resources = rootView.getResources();
                              String missingId = resources.getResourceName(id_);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                          }
                          else {
                            Resources resources = rootView.getResources();
                            String missingId = resources.getResourceName(id_);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                          }
                        }
                        else {
                          Resources resources = rootView.getResources();
                          String missingId = resources.getResourceName(id_);
                          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                      }
                      else {
                        Resources resources = rootView.getResources();
                        String missingId = resources.getResourceName(id_);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                      }
                    }
                    else {
                      Resources resources = rootView.getResources();
                      String missingId = resources.getResourceName(id_);
                      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                  }
                  else {
                    Resources resources = rootView.getResources();
                    String missingId = resources.getResourceName(id_);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                  }
                }
                else {
                  Resources resources = rootView.getResources();
                  String missingId = resources.getResourceName(id_);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
              }
              else {
                Resources resources = rootView.getResources();
                String missingId = resources.getResourceName(id_);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
              }
            }
            else {
              Resources resources = rootView.getResources();
              String missingId = resources.getResourceName(id_);
              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
          }
    }

  }
