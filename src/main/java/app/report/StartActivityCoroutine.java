/*
 * Runs one of two start-screen steps as a Kotlin suspend lambda, chosen by the action code. invoke
 * always builds a fresh instance through create, which stores the coroutine scope, and then runs
 * invokeSuspend, which has no suspension points and returns Unit at once. Action 0 cancels the
 * onboarding timer and leaves for the next screen; any other action cancels the timer, marks the
 * activity started and shows an app-open ad. Both act only when em.f0_2.x returns true for the
 * stored scope.
 */
package app.report;

import android.content.Intent;
import android.os.CountDownTimer;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.support.PreferenceStore;
import com.velronex.calvovia.AppClass;
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity;
import com.velronex.calvovia.ui.activities.MainActivity;
import com.velronex.calvovia.ui.activities.StartActivity;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class StartActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final int action;
   public final StartActivity activity;
   /**
    * Set only in create and read as a CoroutineScope by invokeSuspend, so an instance must come
    * from create before it runs.
    */
   public Object scope;

   public StartActivityCoroutine(StartActivity activity, Continuation completion, int action) {
      // Arity 2 matches Function2: the scope receiver and the completion continuation.
      super(2, completion);
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      int action = this.action;
      if (action != 0) {
         // Any nonzero action is turned into 1, so all codes other than 0 take the ad branch.
         StartActivityCoroutine coroutine = new StartActivityCoroutine(this.activity, completion, 1);
         coroutine.scope = value;
         return coroutine;
      } else {
         StartActivityCoroutine coroutine = new StartActivityCoroutine(this.activity, completion, 0);
         coroutine.scope = value;
         return coroutine;
      }
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      int action = this.action;
      Unit result;
      switch (action) {
         case 0:
            result = (Unit)((StartActivityCoroutine)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            break;
         default:
            result = (Unit)((StartActivityCoroutine)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int action = this.action;
      Unit unit = Unit.INSTANCE;
      StartActivity startActivity;
      CountDownTimer timer;
      PreferenceStore preferenceStore;
      switch (action) {
         case 0:
            startActivity = this.activity;
            CoroutineScope activeScope = (CoroutineScope)this.scope;
            if (CoroutineScopeKt.isActive(activeScope)) {
               timer = startActivity.countDownTimer;
               if (timer != null) {
                  timer.cancel();
               }

               // Dropped after cancelling, so later reads of countDownTimer find null.
               startActivity.countDownTimer = null;
               preferenceStore = (PreferenceStore)((Lazy)startActivity.subscriptionChecker).getValue();
               Intent nextIntent;
               // the language screen is shown until the first install has been completed
               if (!preferenceStore.getSharedPreferences().getBoolean("FIRST_INSTALL", false)) {
                  ((InterstitialAdManager)((Lazy)startActivity.adsChecker).getValue()).loadAd();
                  // On a first launch the interstitial is loaded and the language screen gets the
                  // extra "key" set to true; otherwise MainActivity opens with no extras.
                  nextIntent = new Intent(startActivity, ChangeLanguageActivity.class);
                  nextIntent.putExtra("key", true);
               } else {
                  nextIntent = new Intent(startActivity, MainActivity.class);
               }

               startActivity.startActivity(nextIntent);
               // finish comes after startActivity, so the start screen is closed only once the
               // next screen has been launched.
               startActivity.finish();
            }

            return unit;
         default:
            startActivity = this.activity;
            CoroutineScope launchScope = (CoroutineScope)this.scope;
            // Unlike action 0, this branch also requires isPaused to be false, and it cancels the
            // timer without clearing countDownTimer.
            if (CoroutineScopeKt.isActive(launchScope) && !startActivity.isPaused) {
               timer = startActivity.countDownTimer;
               if (timer != null) {
                  timer.cancel();
               }

               startActivity.started = true;
               AppClass app = (AppClass)startActivity.appLazy.getValue();
               AppOpenAdManager adManager = app.appOpenAdManager;
               if (adManager != null) {
                  // Without an AppOpenAdManager nothing is shown, although started has already
                  // been set to true.
                  adManager.showAd(startActivity, startActivity);
               }
            }

            return unit;
      }
   }
}
