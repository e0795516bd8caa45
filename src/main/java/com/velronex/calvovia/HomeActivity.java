/*
 * Runs the home screen of a device-testing app. It sets a composable as the content, asks for the
 * notification permission, starts one shared interstitial load, and drives a consent-form flow. In
 * that flow, info updates lead to loadForm, a loaded form is shown while the stored consent_status
 * is 2, and a dismissal loads again. Permission launchers are registered in the constructor. The
 * public static dispatch methods let code outside the class reach the private handlers, which
 * start test activities with extras, log, or offer the app settings page. A ReportState supplied
 * from outside holds the UI flags that back, pause and resume rewrite.
 */
package com.velronex.calvovia;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Keep;
import androidx.appcompat.widget.i4_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adcallbacks.InterstitialLoadCallback;

import adload.AdLoadRequest;

import adloader.InterstitialLoader;

import adrequests.AdRequestBuilder;

import compat.ContextCompat;

import compose.ContentSetter;

import com.velronex.calvovia.Activities.AppClass;
import com.velronex.calvovia.Activities.ConectivityInfoActivity;
import com.velronex.calvovia.Ads.MyAppOpenAd;
import com.velronex.calvovia.NewCompose.StartTestActivity;

import consent.ConsentForm;
import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.FormError;

import consentdebug.RequestConfigurationBuilder;

import contracts.PermissionContract;

import dialogs.DialogClickListener;

import executors.ExecutorHolder;

import forms.FormRequestBuilder;

import home.AppClassFactory;
import home.FormErrorCallback;
import home.HomeCallback;
import home.HomeComposable;

import interstitial.InterstitialAdHolder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.Executor;

import lazyinit.Lazy;
import lazyinit.SynchronizedLazy;

import permissions.PermissionHelper;

import platform.ComposableLambdas;
import platform.ConsentFormImpl;
import platform.ConsentFormLifecycleCallbacks;
import platform.ConsentFormManager;
import platform.ConsentFormSource;
import platform.ConsentInformationImpl;
import platform.FormErrorBuilder;
import platform.FormRequest;
import platform.ThreadUtils;
import platform.UserMessagingPlatform;

import prefs.SharedPrefsHelper;

import state.MutableState;
import state.MutableValue;

import tasks.ConsentInfoRunnable;

import viewmodel.ReportState;

/**
 * The consent handlers cast consentInformation to ConsentInformationImpl, so they depend on
 * onCreate having set it first. The UI handlers read every flag through myActViewModel.
 */
@Keep
public final class HomeActivity extends ComponentActivity {
    private final String TAG;
    /**
     * Set in onCreate from the messaging platform instance; loadFormIfRequired and the form
     * handlers cast it to ConsentInformationImpl and dereference it, so they need onCreate to have
     * run.
     */
    private ConsentInformation consentInformation;
    /**
     * Holds the last loaded form, assigned in onConsentFormLoaded before any attempt to show it.
     */
    private ConsentForm consentForm;
    /**
     * Stays null until setMyActViewModel supplies it; while it is null, back, pause, resume and
     * the notification result handler make no state changes.
     */
    private ReportState myActViewModel;

    /**
     * All launchers are registered during construction because registerForActivityResult must be
     * called before the activity reaches STARTED; doing it here meets that rule on every
     * recreation.
     */
    public HomeActivity() {
        AppClassFactory appClassFactory = new AppClassFactory(this, 0);
        appClassLazy = new SynchronizedLazy(appClassFactory);
        // The three permission names are kept as fields so each denial handler can ask
        // checkRational about the matching permission.
        Blue_Tooth = "android.permission.BLUETOOTH_CONNECT";
        CAMERA_PERMISSION = "android.permission.CAMERA";
        LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
        // Four launchers share one PermissionContract type and differ only in the HomeCallback
        // index, 0 to 3; the first three are public so other code can launch them.
        ActivityResultLauncher launcher = registerForActivityResult(new PermissionContract(0), new HomeCallback(this, 0));
        cameraPermission = launcher;
        launcher = this.registerForActivityResult(new PermissionContract(0), new HomeCallback(this, 1));
        locationPermission = launcher;
        launcher = this.registerForActivityResult(new PermissionContract(0), new HomeCallback(this, 2));
        blueToothPermission = launcher;
        launcher = this.registerForActivityResult(new PermissionContract(0), new HomeCallback(this, 3));
        requestPermissionLauncher = launcher;
        TAG = "HomeActivity";
    }

    private final String Blue_Tooth;
    public ActivityResultLauncher cameraPermission;
    private final String CAMERA_PERMISSION;
    public ActivityResultLauncher locationPermission;
    private final String LOCATION_PERMISSION;
    public ActivityResultLauncher blueToothPermission;
    private final ActivityResultLauncher requestPermissionLauncher;

    /**
     * Holds the AppClass producer built in the constructor and is read only through getAppClass.
     */
    private final Lazy appClassLazy;

    private DecimalFormat dec;

    public static final int $stable = 8;

    /**
     * Loads a form only when the form manager already holds a consent request; with none, nothing
     * happens and no error is reported.
     */
    private static final void loadFormIfRequired(HomeActivity activity) {
        ConsentInformation consentInformation = activity.consentInformation;
        if (((ConsentInformationImpl) consentInformation).formManager.consentRequest.get() != null) {
            activity.loadForm();
        }
    }

    /**
     * A failed consent-info update is only logged with an onCreate prefix, so the form flow does
     * not continue after it.
     */
    private static final void onConsentInfoUpdateFailure(HomeActivity activity, FormError formError) {
        Log.d(activity.TAG, "onCreate: " + formError.message);
    }

    /**
     * Result handler for the notification request. A grant, or a true answer from
     * PermissionHelper.shouldSkipRequest, only logs. Otherwise, when a view model with a non-null
     * isPermissionDialogVisible exists, k receives the negation of the value d returns: a stored
     * false leads to true being passed, and true to false.
     */
    private static final void handlePermissionResult(HomeActivity activity, boolean isGranted) {
        if (isGranted || PermissionHelper.shouldSkipRequest(activity)) {
            Log.d(activity.TAG, ": ");
        } else {
            ReportState viewModel = activity.myActViewModel;
            Boolean currentValue = null;
            MutableLiveData dialogVisible;
            if (viewModel == null) {
                dialogVisible = null;
            } else {
                dialogVisible = viewModel.isPermissionDialogVisible;
            }

            if (dialogVisible != null) {
                if (viewModel != null) {
                    LiveData visibleData = viewModel.isPermissionDialogVisible;
                    if (visibleData != null) {
                        currentValue = (Boolean) visibleData.d();
                    }
                }

                dialogVisible.k(!currentValue);
            }
        }
    }

    /**
     * The dispatch methods are public static wrappers with no logic of their own; they let code
     * outside this class reach the private handlers, with the activity passed explicitly.
     */
    public static void dispatchBluetoothPermissionResult(HomeActivity activity, Boolean result) {
        onBluetoothPermissionResult(activity, result);
    }

    public static void dispatchLocationPermissionResult(HomeActivity activity, Boolean result) {
        onLocationPermissionResult(activity, result);
    }

    public static void dispatchConsentInfoUpdateFailure(HomeActivity activity, FormError formError) {
        onConsentInfoUpdateFailure(activity, formError);
    }

    public static void dispatchCameraPermissionResult(HomeActivity activity, Boolean result) {
        onCameraPermissionResult(activity, result);
    }

    public static void dispatchNotificationPermissionResult(HomeActivity activity, boolean isGranted) {
        handlePermissionResult(activity, isGranted);
    }

    public static void dispatchConsentInfoUpdated(HomeActivity activity) {
        loadFormIfRequired(activity);
    }

    public static void dispatchConsentFormDismissed(HomeActivity activity, FormError formError) {
        onConsentFormDismissed(activity, formError);
    }

    public static void dispatchConsentFormLoadFailure(HomeActivity activity, FormError formError) {
        onConsentFormLoadFailure(activity, formError);
    }

    public static void dispatchConsentFormLoaded(HomeActivity activity, ConsentFormImpl consentForm) {
        onConsentFormLoaded(activity, consentForm);
    }

    public static void dispatchSettingsDialogClick(HomeActivity activity, DialogInterface dialog, int which) {
        onSettingsDialogClick(activity, dialog, which);
    }

    /**
     * Asks for POST_NOTIFICATIONS only when the check returns a nonzero result, which this code
     * treats as not granted; the answer goes to the callback registered with
     * requestPermissionLauncher.
     */
    private final void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String permission = "android.permission.POST_NOTIFICATIONS";
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                this.requestPermissionLauncher.launch(permission);
            }
        }

    }


    public final ReportState getMyActViewModel() {
        return this.myActViewModel;
    }

    /**
     * Replaces the state holder; the next back, pause, resume or permission result acts on the new
     * instance.
     */
    public final void setMyActViewModel(ReportState myActViewModel) {
        this.myActViewModel = myActViewModel;
    }

    public final ActivityResultLauncher getRequestPermissionLauncher() {
        return this.requestPermissionLauncher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the composable built from HomeComposable variant 1 as the screen content before the
        // permission, ad and consent steps run.
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(
                new HomeComposable(this, 1), true, -985535586));
        this.checkPermission();
        // The holder is static, so the stored application and the loading flags are shared by
        // every HomeActivity instance and outlive recreation.
        Application application = InterstitialAdHolder.application = getApplication();
        // Starts a load only when none is in flight, no ad is cached and an application exists.
        // isLoading is set before load is called, so a second onCreate, for example after
        // rotation, does not start a duplicate request.
        if (!InterstitialAdHolder.isLoading && InterstitialAdHolder.interstitialAd == null && application != null) {
            InterstitialAdHolder.isLoading = true;
            AdRequestBuilder requestBuilder = new AdRequestBuilder(11);
            AdLoadRequest adRequest = new AdLoadRequest(requestBuilder);
            Application holderApplication = InterstitialAdHolder.application;
            Context holderContext = InterstitialAdHolder.application;
            // The ad unit id comes from a string resource, read through the same application
            // object that is passed as the load context.
            InterstitialLoader.load(holderApplication, holderContext.getString(R.string.ad_id_interstitial), adRequest,
                    new InterstitialLoadCallback());
        }
        // Consent debug settings set debugGeography to 1 and add one test device id to the list
        // before apply.
        RequestConfigurationBuilder configBuilder = new RequestConfigurationBuilder(this);
        configBuilder.debugGeography = 1;
        ((List) configBuilder.testDeviceIds).add("B2AF2203698507CE501C4D8C4BF6CC51");
        configBuilder.apply();


        ConsentRequestParameters params;
        // The parameters are built on a builder with tagForUnderAgeOfConsent false and then copied
        // into params, which is the object handed to the runnable.
        ConsentRequestParameters paramsBuilder = new ConsentRequestParameters();
        paramsBuilder.tagForUnderAgeOfConsent = false;

        params = new ConsentRequestParameters(paramsBuilder);
        // The consent information comes from the platform singleton's provider and is kept in
        // consentInformation for the later handlers.
        ConsentInformationImpl consentInformationImpl = (ConsentInformationImpl) UserMessagingPlatform.getInstance(this).consentInformationProvider.get();
        this.consentInformation = consentInformationImpl;
        // HomeCallback index 4 is passed as the success listener of the info update and index 5 as
        // its error listener.
        HomeCallback consentInfoUpdateListener = new HomeCallback(this, 4);
        HomeCallback consentInfoErrorListener = new HomeCallback(this, 5);

        // ConsentInformationImpl implementation
        synchronized (consentInformationImpl.lock) {
            // isInitialized is written under the same lock that the form handlers read it with;
            // while it is false, those handlers use status 0 instead of reading preferences.
            consentInformationImpl.isInitialized = true;
        }
        // The update runs on the executor from the preferences holder, not on this thread, so
        // onCreate returns before the consent status is known.
        ExecutorHolder executorHolder = consentInformationImpl.preferences;
        ((Executor) executorHolder.executor).execute(new ConsentInfoRunnable(executorHolder, this, params, consentInfoUpdateListener, consentInfoErrorListener, 2, 0));


    }

    /**
     * Builds and loads a consent form, throwing IllegalStateException when called off the main
     * thread. HomeCallback index 6 is passed as the success listener and index 7 as the failure
     * listener.
     */
    private final void loadForm() {
        HomeCallback loadSuccessListener = new HomeCallback(this, 6);
        HomeCallback loadFailureListener = new HomeCallback(this, 7);
        ConsentFormManager formManager = (ConsentFormManager) UserMessagingPlatform.getInstance(this).formManagerProvider.get();

        // ConsentFormManager implementation
        Handler mainHandler = ThreadUtils.mainHandler;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // A missing request reports an error with code 3 through the failure listener rather than
        // throwing, so the caller hears about it through the same path as a load failure.
        FormRequest formRequest = (FormRequest) formManager.consentRequest.get();
        if (formRequest == null) {
            loadFailureListener.onLoadFailure((new FormErrorBuilder("No available form can be built.", 3)).build());
        } else {
            // The factory's builder is given the request, and the ConsentFormSource reached
            // through i4_2's b0 yields the ConsentFormImpl whose load receives both listeners.
            FormRequestBuilder requestBuilder = (FormRequestBuilder) formManager.requestFactory.get();
            requestBuilder.formRequest = formRequest;
            ((ConsentFormImpl) ((ConsentFormSource) new i4_2((UserMessagingPlatform) requestBuilder.userMessagingPlatform, formRequest).b0).get()).load(loadSuccessListener, loadFailureListener);
        }
    }

    /**
     * Stores the loaded form, then shows it only when the status read is 2. Any other value,
     * including the 0 used before isInitialized is set, leaves the form unshown. For example, a
     * stored status of 1 returns without a dialog, while 2 goes on to the show steps below.
     */
    private static final void onConsentFormLoaded(HomeActivity activity, ConsentForm consentForm) {
        activity.consentForm = consentForm;
        ConsentInformationImpl consentInformationImpl = (ConsentInformationImpl) activity.consentInformation;
        boolean initialized;
        synchronized (consentInformationImpl.lock) {
            initialized = consentInformationImpl.isInitialized;
        }
        // consent_status 2: the user still has to give consent
        if ((!initialized ? 0 : consentInformationImpl.storage.sharedPreferences.getInt("consent_status", 0)) == 2) {
            ConsentForm loadedForm = activity.consentForm;
            FormErrorCallback dismissListener = new FormErrorCallback(activity);
            ConsentFormImpl form = (ConsentFormImpl) loadedForm;
            Handler mainHandler = ThreadUtils.mainHandler;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            FormErrorBuilder error;
            // shown can move from false to true only once, so only the first show reaches the
            // dialog. A later call gets a code-3 error whose text depends on
            // privacyOptionsLoading: false gives the only-once message and true gives the
            // still-loading one.
            if (!form.shown.compareAndSet(false, true)) {
                error = new FormErrorBuilder(true != form.privacyOptionsLoading ? "ConsentForm#show can only be invoked once."
                        : "Privacy options form is being loading. Please try again later.", 3);
            } else {
                // Before the dialog appears, lifecycle callbacks are registered on the form's
                // application and kept in the form, and this activity is recorded as the form's
                // activity.
                ConsentFormLifecycleCallbacks callbacks = new ConsentFormLifecycleCallbacks(form, activity);
                form.application.registerActivityLifecycleCallbacks(callbacks);
                form.lifecycleCallbacks.set(callbacks);
                form.activityHolder.activity = activity;
                // A translucent, no-title dialog that cannot be cancelled holds the form view, so
                // a back press does not close it.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.formView);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // Without a window the form is not shown, and control falls through to the
                // null-window error.
                if (window != null) {
                    // -1 is MATCH_PARENT for both sizes and colour 0 is fully transparent, so the
                    // form fills the screen over a see-through background; 16777216 is the window
                    // flag for hardware acceleration.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setFlags(16777216, 16777216);
                    form.dismissListener.set(dismissListener);
                    dialog.show();
                    form.dialog = dialog;
                    // After show, the dialog is kept in the form and the presented event is sent
                    // to the form view; the return skips the error path.
                    form.formView.sendEvent("UMP_messagePresented", "");
                    return;
                }
                error = new FormErrorBuilder("Activity with null windows is passed in.", 3);
            }
            // Both failure paths of this branch end here, handing the built error to the same
            // listener object set for dismissal.
            dismissListener.onFormDismissed(error.build());
        }
    }

    /**
     * Reloads the form after a dismissal or a show error, so onConsentFormLoaded checks the status
     * again and shows a new form only if it is still 2.
     */
    private static final void onConsentFormDismissed(HomeActivity activity, FormError formError) {
        ConsentInformationImpl consentInformationImpl = (ConsentInformationImpl) activity.consentInformation;
        boolean initialized;
        synchronized (consentInformationImpl.lock) {
            initialized = consentInformationImpl.isInitialized;
        }
        if (initialized) {
            consentInformationImpl.storage.sharedPreferences.getInt("consent_status", 0);
        }
        activity.loadForm();
    }

    /**
     * Form load failures are only logged, so the form flow stops until something calls loadForm
     * again.
     */
    private static final void onConsentFormLoadFailure(HomeActivity activity, FormError formError) {
        Log.d(activity.TAG, "loadForm: " + formError.message);
    }

    /**
     * Stops app-open ads from showing on resume once this screen is destroyed, before
     * super.onDestroy runs.
     */
    @Override
    public void onDestroy() {

        MyAppOpenAd appOpenAd = this.getAppClass().appOpenAd;
        if (appOpenAd != null) {
            appOpenAd.shouldShowOnResume = false;
        }

        super.onDestroy();
    }

    /**
     * Back never calls super, so it never finishes the activity here; it only changes view model
     * flags. The screen counts as idle when isRunning exists and is false. With no view model it
     * is not idle, and the menu branch then finds nothing to change.
     */
    @Override
    public void onBackPressed() {
        ReportState viewModel = this.myActViewModel;
        MutableValue runningState;
        boolean isIdle;
        if (viewModel != null && (runningState = viewModel.isRunning) != null && !(Boolean) runningState.getValue()) {
            isIdle = true;
        } else {
            isIdle = false;
        }

        MutableState exitDialogState = null;
        Boolean menuOpen = null;
        if (isIdle) {
            ReportState exitViewModel = this.myActViewModel;
            MutableValue exitPendingState;
            Boolean exitPending;
            if (exitViewModel != null && (exitPendingState = exitViewModel.isExitPending) != null) {
                exitPending = (Boolean) exitPendingState.getValue();
            } else {
                exitPending = null;
            }

            // Idle with no exit pending: isRunning becomes true, and the result and exit dialog
            // flags become false. For example, running=false and exitPending=false end as
            // running=true, result=false and exitDialog=false.
            if (!exitPending) {
                ReportState runningViewModel = this.myActViewModel;
                MutableValue runningValue;
                if (runningViewModel == null) {
                    runningValue = null;
                } else {
                    runningValue = runningViewModel.isRunning;
                }

                if (runningValue != null) {
                    runningValue.setValue(Boolean.TRUE);
                }

                ReportState resultViewModel = this.myActViewModel;
                MutableValue resultVisible;
                if (resultViewModel == null) {
                    resultVisible = null;
                } else {
                    resultVisible = resultViewModel.isResultVisible;
                }

                if (resultVisible != null) {
                    resultVisible.setValue(Boolean.FALSE);
                }

                ReportState dialogViewModel = this.myActViewModel;
                if (dialogViewModel != null) {
                    exitDialogState = dialogViewModel.isExitDialogVisible;
                }

                if (exitDialogState != null) {
                    exitDialogState.setValue(Boolean.FALSE);
                }
            } else {
                // Idle with an exit pending: k receives the negation of what d returns for
                // isExitPrompted.
                ReportState promptViewModel = this.myActViewModel;
                MutableLiveData exitPrompted = promptViewModel.isExitPrompted;
                ReportState promptValueViewModel = this.myActViewModel;
                Object prompted = promptValueViewModel.isExitPrompted.d();
                exitPrompted.k(!(Boolean) prompted);
            }
        } else {
            // Not idle: isMenuOpen is set to its own negation, so a closed menu flag of false
            // becomes true, and true becomes false.
            ReportState menuViewModel = this.myActViewModel;
            MutableValue menuState;
            if (menuViewModel == null) {
                menuState = null;
            } else {
                menuState = menuViewModel.isMenuOpen;
            }

            if (menuState != null) {
                if (menuViewModel != null) {
                    MutableValue menuValue = menuViewModel.isMenuOpen;
                    if (menuValue != null) {
                        menuOpen = (Boolean) menuValue.getValue();
                    }
                }

                menuState.setValue(!menuOpen);
            }
        }

    }

    /**
     * The flag changes run before super.onPause. A null view model or a null state skips that
     * flag's update.
     */
    @Override
    public void onPause() {
        ReportState viewModel = this.myActViewModel;
        Boolean soundPlaying = null;
        MutableValue musicState;
        if (viewModel == null) {
            musicState = null;
        } else {
            musicState = viewModel.isMusicPlaying;
        }

        if (musicState != null) {
            MutableValue musicValue;
            Boolean musicPlaying;
            if (viewModel != null && (musicValue = viewModel.isMusicPlaying) != null) {
                musicPlaying = (Boolean) musicValue.getValue();
            } else {
                musicPlaying = null;
            }

            // Pausing forces the music and sound states off, whatever they were before the
            // pause.
            musicState.setValue(Boolean.FALSE);
        }

        ReportState soundViewModel = this.myActViewModel;
        MutableValue soundState;
        if (soundViewModel == null) {
            soundState = null;
        } else {
            soundState = soundViewModel.isSoundPlaying;
        }

        if (soundState != null) {
            if (soundViewModel != null) {
                MutableValue soundValue = soundViewModel.isSoundPlaying;
                if (soundValue != null) {
                    soundPlaying = (Boolean) soundValue.getValue();
                }
            }

            soundState.setValue(Boolean.FALSE);
        }

        super.onPause();
    }

    /**
     * super runs first. App-open ads are then allowed again on resume, and a NullPointerException
     * from that lookup is logged rather than breaking the resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            MyAppOpenAd appOpenAd = this.getAppClass().appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.shouldShowOnResume = true;
            }
        } catch (NullPointerException e) {
            Log.d(this.TAG, "onResume: " + e);
        }

        // Each test state below is reloaded from the com.tech preferences on every resume, so
        // values saved while another screen was in front show up when this one returns. Every
        // block follows one pattern: skip when the view model or that state is null, otherwise set
        // the value read with a per-test name string.
        ReportState viewModel = this.myActViewModel;
        MutableValue state;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.screenTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Screen Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.singleTouchTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Single Touch Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.multiTouchTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Multi Touch Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.pinchZoomTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Pinch zoom", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.speakerTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Speaker Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.vibrationTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Vibration Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.microphoneTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "MicroPhone Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.earSpeakerTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "EarSpeaker Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.notificationTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Notification Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.ringtoneTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Ringtone Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.alarmTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Alarm Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.networkTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Network Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.bluetoothTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Bluetooth", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.gpsTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "GPS Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.accelerometerTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Accelerometer", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.compassTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Compass", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.gyroscopeTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "GyroScope", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.buttonTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Button Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.flashLightTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Flash Light Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.chargingPortTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Charging Port", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.fingerPrintTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "FingerPrint Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.headSetTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "HeadSet Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.lightSensorTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Light Sensor Test", null));
        }

        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.cameraTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Camera Test", null));
        }

        // Front camera is the last refreshed state; adding a test here means adding one more block
        // with its own state field and name string.
        viewModel = this.myActViewModel;
        if (viewModel == null) {
            state = null;
        } else {
            state = viewModel.frontCameraTest;
        }

        if (state != null) {
            state.setValue(SharedPrefsHelper.getPrefString(this, "com.tech", 0, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", "Front Camera Test", null));
        }
    }

    /**
     * On a grant, starts ConectivityInfoActivity for the Bluetooth test with progress 0, item 1/4
     * and index 1, plus colour, animation and description extras.
     */
    private static final void onBluetoothPermissionResult(HomeActivity activity, Boolean result) {
        if (result) {
            Intent intent = new Intent(activity, ConectivityInfoActivity.class);
            intent.putExtra("Progress", 0.0F);
            intent.putExtra("item", "1/4");
            intent.putExtra("index", 1);
            intent.putExtra("name", "Bluetooth");
            intent.putExtra("color", R.color.connect_color);
            intent.putExtra("lotti", R.raw.bluetooth);
            intent.putExtra("des", "pair your phone to a trusted device");
            activity.startActivity(intent);
        } else if (activity.checkRational(activity.Blue_Tooth)) {
            Log.d(activity.TAG, ": ");
        } else {
            Log.i("TAG", "onActivityResult: never ask again");
            activity.openSettingIntent("we need permission to connect blue tooth");
        }
    }

    /**
     * A camera grant starts StartTestActivity with progress 1, item 1/1 and index 5. A denial
     * follows the same rationale-or-settings rule as the other permission handlers.
     */
    private static final void onCameraPermissionResult(HomeActivity activity, Boolean result) {
        if (result) {
            Intent intent = new Intent(activity, StartTestActivity.class);
            intent.putExtra("Progress", 1.0F);
            intent.putExtra("item", "1/1");
            intent.putExtra("index", 5);
            intent.putExtra("name", "Camera Test");
            intent.putExtra("color", R.color.button_color);
            intent.putExtra("lotti", R.raw.camera);
            intent.putExtra("des", "Keep Camera on for 30 Seconds Until Test Complete ");
            activity.startActivity(intent);
        } else if (activity.checkRational(activity.CAMERA_PERMISSION)) {
            Log.d(activity.TAG, ": ");
        } else {
            activity.openSettingIntent("we need permission to test mobile camera");
        }
    }

    /**
     * A location grant opens ConectivityInfoActivity for the GPS test with progress 0, item 3/3
     * and index 1.
     */
    private static final void onLocationPermissionResult(HomeActivity activity, Boolean result) {
        if (result) {
            Intent intent = new Intent(activity, ConectivityInfoActivity.class);
            intent.putExtra("Progress", 0.0F);
            intent.putExtra("item", "3/3");
            intent.putExtra("index", 1);
            intent.putExtra("name", "GPS Test");
            intent.putExtra("color", R.color.connect_color);
            intent.putExtra("lotti", R.raw.gps_anim);
            intent.putExtra("des", "Wait for the GPS to track your location.");
            activity.startActivity(intent);
        } else if (activity.checkRational(activity.LOCATION_PERMISSION)) {
            Log.d(activity.TAG, ": ");
        } else {
            Log.i("TAG", "onActivityResult: never ask again");
            activity.openSettingIntent("we need permission to test location");
        }
    }

    /**
     * Below API 23 there is no rationale call, so this returns false and callers treat the denial
     * as permanent.
     */
    private final boolean checkRational(String mobilePermission) {

        if (Build.VERSION.SDK_INT >= 23) {
            return shouldShowRequestPermissionRationale(mobilePermission);
        }

        return false;
    }

    /**
     * The first call runs AppClassFactory through the lazy holder; later calls return that same
     * value, cast to AppClass.
     */
    private final AppClass getAppClass() {
        return (AppClass) this.appClassLazy.getValue();
    }

    /**
     * Shows an alert with the given text and a single ok button whose listener is
     * DialogClickListener variant 1.
     */
    private final void openSettingIntent(String text) {
        AlertDialog.Builder builder = (new AlertDialog.Builder(this)).setTitle("Alert").setMessage(text);
        DialogClickListener clickListener = new DialogClickListener(this, 1);
        builder.setPositiveButton("ok", clickListener).show();
    }

    /**
     * Opens this app's details page in system settings; the dialog and button index are ignored,
     * and 268435456 is FLAG_ACTIVITY_NEW_TASK.
     */
    private static final void onSettingsDialogClick(HomeActivity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(268435456);
        activity.startActivity(intent);
    }

    /**
     * Opens the store page for this package only when at least one activity resolves the market
     * intent. With none, nothing happens, so startActivity is never reached and cannot raise
     * ActivityNotFoundException.
     */
    public final void showRateUsDialog() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        PackageManager packageManager = this.getPackageManager();
        List activities = packageManager.queryIntentActivities(intent, 0);
        if (activities.size() > 0) {
            this.startActivity(intent);
        }


    }

}
