/*
 * Shows a welcome dialog with the long app name as its header, in a dialog-style activity whose
 * font scale is capped at 1.2 and whose background fades to a semi-dark colour. The OK button
 * starts out hidden, so the one button that can be seen at first is buttonZeeweer. Both click
 * listeners do nothing more than close the dialog, and finish stops the fade and clears the
 * background.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogWelkomBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogWelkom extends Activity {
    private DialogWelkomBinding binding;
    private ValueAnimator colorAnimation;
    int welkelayout;
    int hoogte = 0;
    boolean ditiseentablet = false;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration and caps the font scale at 1.2, so a system scale
        // of 1.5 becomes 1.2 for this activity only.
        Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
        if (newConfig.fontScale > 1.2) {
            newConfig.fontScale = 1.2F;
        }
        Context context = newBase.createConfigurationContext(newConfig);
        super.attachBaseContext(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);
        binding = DialogWelkomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ditiseentablet = Globals.IsDitEenTablet(getApplicationContext());
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Fades from transparant to semitransparant_donker over 3000 ms, starting after 200 ms.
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

        binding.header.setText(R.string.lange_appnaam);
        // The OK button begins hidden; its listener is still attached below, so making it visible
        // is enough to make it work.
        binding.buttonOk.setVisibility(View.GONE);
        binding.buttonZeeweer.setOnClickListener(buttonWelkomOnClickListener);
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonZeeweer.setBackgroundResource(android.R.color.transparent);
    }
    @Override
    public void finish() {
        super.finish();
        // Stopping the fade first keeps its update frames from painting over the reset to a
        // transparent background.
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(0);
    }
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int welkelayout = DialogWelkom.this.welkelayout;
            finish();
        }
    };
    View.OnClickListener buttonWelkomOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

}
