/*
 * Shows a dialog-style screen that lets the user rate the app in a store app, send a question by
 * email, or close the screen. Its backdrop fades from transparent to dark while it is open, and
 * the font scale is capped the same way as in the other dialogs. Each button is wired in onCreate
 * to one of three listeners, and finish() stops the fade and clears the background.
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
import com.callafen.waterkaaru.databinding.DialogRecensieBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogRecensie extends Activity {
    private DialogRecensieBinding binding;
    private ValueAnimator colorAnimation;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration and caps the font scale at 1.2, e.g. 1.4 becomes
        // 1.2 while 1.1 is kept.
        Configuration conf = new Configuration(newBase.getResources().getConfiguration());
        if(conf.fontScale > 1.2)
            conf.fontScale = 1.2f;
        Context ctx = newBase.createConfigurationContext(conf);

        super.attachBaseContext(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);
        binding = DialogRecensieBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Lets the window extend past the screen bounds, so the animated background can cover the
        // full display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int colorFrom = ContextCompat.getColor(this, R.color.transparant);
        int colorTo   = ContextCompat.getColor(this, R.color.semitransparant_donker);
        // After a 200 ms delay, each channel of the backdrop colour is interpolated from colorFrom
        // to colorTo over 3000 ms and applied to hoofdlayout.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        // Each button gets its listener and a transparent background resource.
        binding.buttonRecensie.setOnClickListener(buttonBeoordeelOnClickListener);
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonMail.setOnClickListener(buttonMailOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonRecensie.setBackgroundResource(android.R.color.transparent);
        binding.buttonMail.setBackgroundResource(android.R.color.transparent);
    }

    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogRecensie.this.finish();
        }
    };

    View.OnClickListener buttonBeoordeelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The market: scheme needs an installed store app; if there is none the exception is
            // caught, and the dialog closes either way.
            Intent naarmarkt = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callafen.waterkaaru"));
            try {
                startActivity(naarmarkt);
            } catch (ActivityNotFoundException e) {
                // No app can open the market page; the dialog just closes.
            }
            DialogRecensie.this.finish();
        }
    };

    View.OnClickListener buttonMailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The subject is joined from one string resource, the literal " 11.2 - " and a second
            // string resource.
            String mailto = "mailto:?to=info@app.example&subject="+getString(R.string.wkl_v_android)+" 11.2 - "+getString(R.string.vraag_of_opmerking);
            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailto));

            // A chooser titled by the Verstuur_via string lets the user pick which app sends the
            // mail; the dialog stays open.
            startActivity(Intent.createChooser(emailIntent,getString(R.string.Verstuur_via)));
        }
    };

    @Override
    public void finish() {
        super.finish();
        // The null check covers a finish() call made before onCreate has created the animation.
        if (colorAnimation != null)
            colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
