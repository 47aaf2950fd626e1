/*
 * Presents a choice between two base-map options in a dialog-style activity whose background fades
 * to a semi-dark colour. The OK button starts an asynchronous purge of the map's SQL tile cache
 * and closes the dialog without waiting for it. The other button instead stores
 * "oude_kaart_gebruiken" as true in the default shared preferences and closes. CachePurgeTask runs
 * the purge on a short-lived single background thread and takes the map view from the application
 * object.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogSwitchKaartBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.tileprovider.modules.IFilesystemCache;
import org.osmdroid.tileprovider.modules.SqlTileWriter;
import org.osmdroid.views.MapView;

public class DialogSwitchbasiskaart extends Activity {
    private DialogSwitchKaartBinding binding;
    private ValueAnimator colorAnimation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);
        binding = DialogSwitchKaartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Fades from transparant to semitransparant_donker over 3000 ms after a 200 ms delay, and
        // every update frame repaints hoofdlayout.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.semitransparant_donker));
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonOudeKaart.setOnClickListener(buttonOudekaartOnClickListener);
        binding.buttonOudeKaart.setBackgroundResource(android.R.color.transparent);
    }
    @Override
    public void finish() {
        super.finish();
        // Cancelling before the reset stops further update frames from painting over the
        // transparent background set on the next line.
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(0);
    }
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The purge runs on its own thread, so the dialog closes straight away, whether or not
            // the purge is done.
            leegCache();
            finish();
        }
    };
    View.OnClickListener buttonOudekaartOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putBoolean("oude_kaart_gebruiken", true);
            // apply writes the preference in the background, so finish is not held up by disk
            // access.
            prefEditor.apply();
            finish();
        }
    };

    private void leegCache() {
        // The application object must already hold a map view here; if it is null, the purge
        // throws on the worker thread and not on this one.
        MapView mMapView = ((Globals) getApplication()).mapview_global;
        new CachePurgeTask(mMapView).execute();
    }
    public class CachePurgeTask {
        private MapView mMapView;
        public CachePurgeTask(MapView mapView) {
            mMapView = mapView;
        }
        public void execute() {
            // A new executor is made for each call, and shutdown right after submitting lets the
            // one queued task finish before its thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    purgeCache();
                }
            });
            executor.shutdown();
        }

        private void purgeCache() {
            IFilesystemCache fsCache = mMapView.getTileProvider().getTileWriter();
            // The purge is only done when the tile writer is a SqlTileWriter; any other writer
            // type is skipped without a message.
            if (fsCache instanceof SqlTileWriter) {
                boolean result = ((SqlTileWriter) fsCache).purgeCache();
                handleResult(result);
            }
        }

        private void handleResult(boolean result) {
            // Only a successful purge is logged, and a failed one leaves no trace.
            if (result) {
                // Cache purge was successful
                Log.i("Kaart", "klaar met legen cache");
            }
        }
    }
}
