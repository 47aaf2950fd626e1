/*
 * Asks a yes-or-no question in a dialog-style activity whose font scale is capped at 1.2 and whose
 * background fades to a semi-dark colour. Each of the two buttons writes the boolean
 * "kaartvolgenjanee" to the default shared preferences, true for OK and false for the other
 * button, and then closes the dialog.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.databinding.DialogVolgenjaneeBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogVolgenJaNee extends Activity {
    private DialogVolgenjaneeBinding binding;
    private ValueAnimator colorAnimation;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Caps the font scale only for this activity's context, so a system scale of 1.3 is shown
        // as 1.2.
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
        binding = DialogVolgenjaneeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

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

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonAppnietvolgen.setOnClickListener(buttonappnietvolgenOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        binding.buttonAppnietvolgen.setBackgroundResource(android.R.color.transparent);
    }
    @Override
    public void finish() {
        super.finish();
        // Stops the fade so that its update frames cannot paint over the transparent background
        // set next.
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(0);
    }
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor prefEditor = pref.edit();
            // apply commits in the background, and both buttons write the same key, so the last
            // button pressed decides the stored value.
            prefEditor.putBoolean("kaartvolgenjanee", true);
            prefEditor.apply();
            finish();
        }
    };
    View.OnClickListener buttonappnietvolgenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.putBoolean("kaartvolgenjanee", false);
            prefEditor.apply();
            finish();
        }
    };
}
