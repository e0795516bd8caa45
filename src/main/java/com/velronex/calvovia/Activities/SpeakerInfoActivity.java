/*
 * Hosts the speaker and microphone test screen. onCreate reads display extras, starts a
 * TextToSpeech engine with this activity as its init listener and shows the speaker screen. onInit
 * sets English and a progress listener. onActivityResult takes a speech-recognition result for
 * request 0 and records pass or fail both in speechResultState and under "MicroPhone Test" in the
 * "com.tech" preferences.
 */
package com.velronex.calvovia.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;

import shared.ContentSetter;

import com.velronex.calvovia.R;

import java.util.ArrayList;
import java.util.Locale;

import screens.SpeakerScreenContent;
import screens.SpeechProgressListener;

import compose.ComposableLambdas;

public final class SpeakerInfoActivity extends ComponentActivity implements TextToSpeech.OnInitListener {


    public TextToSpeech tts;
    /**
     * Starts at -1 for no result yet; onActivityResult passes 1 for a recognized phrase and 0
     * otherwise.
     */
    public final MutableLiveData speechResultState = new MutableLiveData(-1);

    public int unusedIntA, unusedIntB,unusedIntC;

    public Vibrator vibrator;


    // onActivityResult
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK can pass, and a cancelled or other request is
        // recorded as a failure below.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ArrayList<String> result = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A successful result with no data or an empty list is recorded as a failure.
            String heard = result == null || result.isEmpty() ? null : result.get(0);
            if (heard != null) {
                speechResultState.k(1);
                SharedPreferences sharedPref = getSharedPreferences(
                        "com.tech"
                        , Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("MicroPhone Test","true");
                editor.apply();
                // Returns early so the failure write below does not overwrite the "true" just
                // stored.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            speechResultState.k(0);
        } else {
            speechResultState.k(0);
        }
        // Every failing path stores "false", so a failed retry clears an earlier pass.
        SharedPreferences sharedPref = getSharedPreferences(
                "com.tech"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("MicroPhone Test", "false");
        editor.apply();
        super.onActivityResult(requestCode, resultCode, data);

    }
    // onInit
    @Override
    public final void onInit(int version) {
        if (version == TextToSpeech.SUCCESS) {
            TextToSpeech textToSpeech = this.tts;
            int result = textToSpeech.setLanguage(Locale.ENGLISH);
            // A missing or unsupported English voice is only logged, and setup continues.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.i("TextToSpeech", String.valueOf(result));
            }
            TextToSpeech textToSpeech2 = this.tts;

            textToSpeech2.setOnUtteranceProgressListener(new SpeechProgressListener());
        } else {
            Log.i("TextToSpeech", "Initialization Failed");
        }
    }
    // onCreate
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra("index", 0);
        // Falls back to the sound colour resource when no color extra is passed.
        int color = getIntent().getIntExtra("color", R.color.sound_color);
        String name = getIntent().getStringExtra("name");
        String des = getIntent().getStringExtra("des");
        int lotti = getIntent().getIntExtra("lotti", 0);
        String item = getIntent().getStringExtra("item");
        float pro = getIntent().getFloatExtra("Progress",0.0f);

      try {
          // The engine reports readiness later through onInit on this activity.
          this.tts = new TextToSpeech(this, this);
      }catch (NullPointerException e){
          Log.d("LOPO", "onCreate: " + e);
      }
        ContentSetter.setContent(this, ComposableLambdas.composableLambda(new SpeakerScreenContent(item,pro,color,name,des,lotti,this,1), true, -985531229));

    }


    @Override
    protected void onDestroy() {
        if (tts != null) {
            // Nulling the field after shutdown keeps a second destroy pass from shutting the
            // engine down again.
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // finish() runs before the default back handling, so the activity closes either way.
        finish();
        super.onBackPressed();
    }
}
