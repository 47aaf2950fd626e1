/*
 * Shows a dialog-style activity with a header and two buttons: one opens the market details page
 * for the package com.callafen.bpr, the other closes the dialog. onCreate applies the stored
 * locale before inflating the layout, then fades the background in with a ValueAnimator. finish
 * cancels that animation and clears the background. attachBaseContext caps the font scale at 1.2.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogBprDownloadenBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogBprDownloaden extends Activity {

    private DialogBprDownloadenBinding binding;
    private ValueAnimator colorAnimation;
    boolean ditiseentablet = false;

    int welkelayout;

    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            if(welkelayout == 1){
                finish();
            }
            else
            {
                finish();
            }
        }
    };

    View.OnClickListener buttonDownloadBPROnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // The market: scheme is resolved by whichever store app is installed; the launch is
            // guarded because no handler may exist.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callafen.bpr"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme on this device; the dialog just closes.
            }
            // Runs whether or not the store opened, so the dialog always closes after this tap.
            finish();
        }
    };

    View.OnClickListener buttonWelkomOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            finish();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        float fontScale = overrideConfiguration.fontScale;
        float noOrientationFontScale = 1.2f;

        // A system font scale of 1.3 is reduced to 1.2; scales at or below 1.2 are kept.
        if (fontScale > noOrientationFontScale) {
            overrideConfiguration.fontScale = noOrientationFontScale;
        }

        Context context = base.createConfigurationContext(overrideConfiguration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before inflation so the layout's strings resolve in the chosen language.
        LanguageHelper.setLocale(this,LanguageHelper.getLocale(this));

        binding = DialogBprDownloadenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ditiseentablet = Globals.IsDitEenTablet(getApplicationContext());

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Same 3 s fade as the info dialog, but towards the darker semitransparant_donker colour.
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

        binding.header.setText(R.string.binnenvaarpolitiereglement);
        binding.buttonOk.setOnClickListener(buttonWelkomOnClickListener);
        binding.buttonZeeweer.setOnClickListener(buttonDownloadBPROnClickListener);
        // The last listener set on a view wins, so buttonOk ends up with buttonOKOnClickListener
        // rather than the welcome listener.
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonZeeweer.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void finish()
    {
        // Cancelling after super.finish stops further update callbacks from recolouring the
        // closing window.
        super.finish();
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }

}
