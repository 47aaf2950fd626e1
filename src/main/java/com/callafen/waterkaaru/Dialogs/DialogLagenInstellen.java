/*
 * Shows a full-screen settings page of 32 on/off toggles and keeps each toggle's state in the
 * app's default SharedPreferences. At startup, onCreate reads each key with its own default and
 * checks the matching view, then gives every view a click listener that writes the new state
 * through one shared Editor and applies it at once. The toggles "teen" and tachtentwintig exclude
 * each other, but only when one of them is tapped. While the page is open, the root layout's
 * background fades from one colour resource to another. The OK button, or any other call to
 * finish(), stops that fade and clears the background.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogLagenInstellenBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

/**
 * A plain Activity, not a Dialog subclass. Every toggle is saved the moment it is tapped, so
 * nothing has to be kept in the saved-instance Bundle; recreating the activity simply reads the
 * preferences again.
 */
public class DialogLagenInstellen extends Activity {

    /**
     * Set in onCreate and then read by every click listener, the animation update listener and
     * finish(), so those must not run before onCreate has inflated the layout.
     */
    private DialogLagenInstellenBinding binding;
    /**
     * Created and started in onCreate and cancelled in finish(), so that no update callback keeps
     * painting the layout after the activity is closing.
     */
    private ValueAnimator colorAnimation;

    /**
     * Only closes the screen: each toggle has already written its own preference, so there is
     * nothing to save here.
     */
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            finish();
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Works on a copy, so the base context's own Configuration object is left as it was.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // Limits text scaling to 1.2 so large system font settings cannot push the toggle list out
        // of its layout. For example, a system fontScale of 1.5 becomes 1.2, while 1.0 or 1.15 is
        // kept as it is.
        if (configuration.fontScale > 1.2)
            configuration.fontScale = (float) 1.2;
        // Resources loaded from this derived context use the capped scale. It has to be passed to
        // super.attachBaseContext, because that runs before onCreate, so every later inflation
        // sees the capped value.
        Context context = base.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated, so whatever it changes is already in place when the
        // views are created.
        LanguageHelper.getEnUpdateLocale(this);

        // View binding exposes each view in the layout as a typed field, which the rest of
        // onCreate uses instead of findViewById.
        binding = DialogLagenInstellenBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        // Removes the button's default background so that only its content shows over the tinted
        // layout.
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        //Breedte aan scherm aanpassen wanneer er op tablet gekeken wordt.
        try{
            // The width is only forced on tablets; on phones the layout keeps whatever width its
            // XML gives it.
            if(Globals.isTablet(this)){
                // This value is in dp and is turned into pixels on the next lines.
                int screen_width = 400;
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Converts dp to pixels and rounds to the nearest whole pixel with +0.5f. At
                // density 2.0 this gives 400 × 2.0 + 0.5 = 800.5, which becomes 800 px; at density
                // 1.5 it gives 600.5, which becomes 600 px.
                int width = (int)(screen_width * displayMetrics.density + 0.5f);
                // The cast works only if breedtebepaler sits inside a RelativeLayout. Any
                // exception here, including a failed cast, is caught below, and the width from the
                // layout XML is kept.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                params.width = width;
                binding.breedtebepaler.setLayoutParams(params);
            }
        } catch (Exception ex){

        }

        // Lets the window draw past the screen's usual limits, so the fading background can also
        // cover the area behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // ArgbEvaluator blends alpha, red, green and blue separately between the two colour
        // resources. Halfway through, each channel sits midway between its start value and its end
        // value.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.transparant),
                ContextCompat.getColor(this, R.color.semitransparant_donker));
        // The fade runs for 3000 ms after a 200 ms delay, so it is complete about 3.2 s after
        // onCreate starts it.
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Called on each animation frame with the blended colour as a boxed Integer. That
                // value becomes the root layout's background, which is how the fade is shown.
                binding.hoofdlayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        // Shared Preferences initialiseren
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One Editor serves all 32 listeners. Each listener stages its puts and then calls
        // apply(), which updates the in-memory preferences at once and writes them to disk in the
        // background, so no staged change waits for a later tap.
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // The second argument is used only when the key has never been stored. Fourteen keys
        // default to true and eighteen to false, so a first run shows that mix and not a blank
        // page.
        boolean tnul = sharedPreferences.getBoolean("tnul",true);
        boolean teen = sharedPreferences.getBoolean("teen",true);
        boolean ttwee = sharedPreferences.getBoolean("ttwee",true);
        boolean tdrie = sharedPreferences.getBoolean("tdrie",true);
        boolean tvier = sharedPreferences.getBoolean("tvier",false);
        boolean tvijf = sharedPreferences.getBoolean("tvijf",false);
        boolean tzes = sharedPreferences.getBoolean("tzes",true);
        boolean tzeven = sharedPreferences.getBoolean("tzeven",false);
        boolean tacht = sharedPreferences.getBoolean("tacht",false);
        boolean tnegen = sharedPreferences.getBoolean("tnegen",false);
        boolean ttien = sharedPreferences.getBoolean("ttien",false);
        boolean telf = sharedPreferences.getBoolean("telf",false);
        boolean ttwaalf = sharedPreferences.getBoolean("ttwaalf",false);
        boolean tdertien = sharedPreferences.getBoolean("tdertien",true);
        boolean tveertien = sharedPreferences.getBoolean("tveertien",true);
        boolean tvijftien = sharedPreferences.getBoolean("tvijftien",true);
        boolean tzestien = sharedPreferences.getBoolean("tzestien",true);
        boolean tzeventien = sharedPreferences.getBoolean("tzeventien",false);
        boolean tachttien = sharedPreferences.getBoolean("tachttien",false);
        boolean tnegentien = sharedPreferences.getBoolean("tnegentien",true);
        boolean twintig = sharedPreferences.getBoolean("twintig",true);
        boolean eenentwintig = sharedPreferences.getBoolean("eenentwintig",false);
        boolean tweeentwintig = sharedPreferences.getBoolean("tweeentwintig",false);
        boolean drieentwintig = sharedPreferences.getBoolean("drieentwintig",true);
        boolean vierentwintig = sharedPreferences.getBoolean("vierentwintig",true);
        boolean vijfentwintig = sharedPreferences.getBoolean("vijfentwintig",true);
        boolean zesentwintig = sharedPreferences.getBoolean("zesentwintig",false);
        boolean zevenentwintig = sharedPreferences.getBoolean("zevenentwintig",false);
        boolean achtentwintig = sharedPreferences.getBoolean("achtentwintig",false);
        boolean negenentwintig = sharedPreferences.getBoolean("negenentwintig",false);
        boolean dertig = sharedPreferences.getBoolean("dertig",false);
        boolean eenendertig = sharedPreferences.getBoolean("eenendertig",false);

        // Each if/else below has the same effect as setChecked(stored value). The views start out
        // matching the preferences, which the listeners then keep in sync.
        if (tnul){
            binding.tnul.setChecked(true);
        } else {
            binding.tnul.setChecked(false);
        }
        if (teen){
            binding.teen.setChecked(true);
        } else {
            binding.teen.setChecked(false);
        }
        if (ttwee){
            binding.ttwee.setChecked(true);
        } else {
            binding.ttwee.setChecked(false);
        }
        if (tdrie){
            binding.tdrie.setChecked(true);
        } else {
            binding.tdrie.setChecked(false);
        }
        if (tvier){
            binding.tvier.setChecked(true);
        } else {
            binding.tvier.setChecked(false);
        }
        if (tvijf){
            binding.tvijf.setChecked(true);
        } else {
            binding.tvijf.setChecked(false);
        }
        if (tzes){
            binding.tzes.setChecked(true);
        } else {
            binding.tzes.setChecked(false);
        }
        if (tzeven){
            binding.tzeven.setChecked(true);
        } else {
            binding.tzeven.setChecked(false);
        }
        if (tacht){
            binding.tacht.setChecked(true);
        } else {
            binding.tacht.setChecked(false);
        }
        if (tnegen){
            binding.tnegen.setChecked(true);
        } else {
            binding.tnegen.setChecked(false);
        }
        if (ttien){
            binding.ttien.setChecked(true);
        } else {
            binding.ttien.setChecked(false);
        }
        if (telf){
            binding.telf.setChecked(true);
        } else {
            binding.telf.setChecked(false);
        }
        if (ttwaalf){
            binding.ttwaalf.setChecked(true);
        } else {
            binding.ttwaalf.setChecked(false);
        }
        if (tdertien){
            binding.tdertien.setChecked(true);
        } else {
            binding.tdertien.setChecked(false);
        }
        if (tveertien){
            binding.tveertien.setChecked(true);
        } else {
            binding.tveertien.setChecked(false);
        }
        if (tvijftien){
            binding.tvijftien.setChecked(true);
        } else {
            binding.tvijftien.setChecked(false);
        }
        if (tzestien){
            binding.tzestien.setChecked(true);
        } else {
            binding.tzestien.setChecked(false);
        }
        if (tzeventien){
            binding.tzeventien.setChecked(true);
        } else {
            binding.tzeventien.setChecked(false);
        }
        if (tachttien){
            binding.tachttien.setChecked(true);
        } else {
            binding.tachttien.setChecked(false);
        }
        if (tnegentien){
            binding.tnegentien.setChecked(true);
        } else {
            binding.tnegentien.setChecked(false);
        }
        if (twintig){
            binding.twintig.setChecked(true);
        } else {
            binding.twintig.setChecked(false);
        }
        if (eenentwintig){
            binding.eenentwintig.setChecked(true);
        } else {
            binding.eenentwintig.setChecked(false);
        }
        if (tweeentwintig){
            binding.tweeentwintig.setChecked(true);
        } else {
            binding.tweeentwintig.setChecked(false);
        }
        if (drieentwintig){
            binding.drieentwintig.setChecked(true);
        } else {
            binding.drieentwintig.setChecked(false);
        }
        if (vierentwintig){
            binding.vierentwintig.setChecked(true);
        } else {
            binding.vierentwintig.setChecked(false);
        }
        if (vijfentwintig){
            binding.vijfentwintig.setChecked(true);
        } else {
            binding.vijfentwintig.setChecked(false);
        }
        if (zesentwintig){
            binding.zesentwintig.setChecked(true);
        } else {
            binding.zesentwintig.setChecked(false);
        }
        if (zevenentwintig){
            binding.zevenentwintig.setChecked(true);
        } else {
            binding.zevenentwintig.setChecked(false);
        }
        // The preference key is "achtentwintig", but the view is tachtentwintig. The listener
        // further down keeps the same pairing, so renaming one side means changing it in both
        // places.
        if (achtentwintig){
            binding.tachtentwintig.setChecked(true);
        } else {
            binding.tachtentwintig.setChecked(false);
        }
        // Key and view differ in the same way here: "negenentwintig" is stored and tnegenentwintig
        // is the view.
        if (negenentwintig){
            binding.tnegenentwintig.setChecked(true);
        } else {
            binding.tnegenentwintig.setChecked(false);
        }
        if (dertig){
            binding.dertig.setChecked(true);
        } else {
            binding.dertig.setChecked(false);
        }
        // Loading does not enforce the rule that "teen" and "achtentwintig" exclude each other;
        // whatever pair is stored is shown. Only the two click listeners below keep them apart.
        if (eenendertig){
            binding.eenendertig.setChecked(true);
        } else {
            binding.eenendertig.setChecked(false);
        }

        // Every listener from here on follows one pattern: it reads the view's checked state at
        // click time, stores it under the view's key and applies. A few listeners also change a
        // second key.
        binding.tnul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches write the same value that isChecked returns. The stored value
                // therefore always equals the view's state after the tap.
                if (binding.tnul.isChecked()){
                    editor.putBoolean("tnul", true);
                } else {
                    editor.putBoolean("tnul", false);
                }
                // Without this apply the put would stay staged in the shared Editor and would not
                // reach the preferences until some other listener applied.
                editor.apply();
            }
        });

        // Together with the tachtentwintig listener, this keeps at most one of the two switched on
        // after a tap.
        binding.teen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.teen.isChecked()){
                    editor.putBoolean("teen", true);
                    // Clears the other key in the same Editor batch, so one apply stores both
                    // changes together.
                    editor.putBoolean("achtentwintig", false);
                    // setChecked changes the other view's state without running its click
                    // listener, so the two listeners cannot trigger each other in a loop.
                    binding.tachtentwintig.setChecked(false);
                } else {
                    // Switching this one off leaves tachtentwintig as it is, so both can end up
                    // off.
                    editor.putBoolean("teen", false);
                }
                editor.apply();
            }
        });

        binding.ttwee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.ttwee.isChecked()){
                    editor.putBoolean("ttwee", true);
                } else {
                    editor.putBoolean("ttwee", false);
                }
                editor.apply();
            }
        });

        binding.tdrie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tdrie.isChecked()){
                    editor.putBoolean("tdrie", true);
                } else {
                    editor.putBoolean("tdrie", false);
                }
                editor.apply();
            }
        });

        binding.tvier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tvier.isChecked()){
                    editor.putBoolean("tvier", true);
                } else {
                    editor.putBoolean("tvier", false);
                }
                editor.apply();
            }
        });

        binding.tvijf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tvijf.isChecked()){
                    editor.putBoolean("tvijf", true);
                } else {
                    editor.putBoolean("tvijf", false);
                }
                editor.apply();
            }
        });

        binding.tzes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tzes.isChecked()){
                    editor.putBoolean("tzes", true);
                } else {
                    editor.putBoolean("tzes", false);
                }
                editor.apply();
            }
        });

        binding.tzeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tzeven.isChecked()){
                    editor.putBoolean("tzeven", true);
                } else {
                    editor.putBoolean("tzeven", false);
                }
                editor.apply();
            }
        });

        binding.tacht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tacht.isChecked()){
                    editor.putBoolean("tacht", true);
                } else {
                    editor.putBoolean("tacht", false);
                }
                editor.apply();
            }
        });

        binding.tnegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tnegen.isChecked()){
                    editor.putBoolean("tnegen", true);
                } else {
                    editor.putBoolean("tnegen", false);
                }
                editor.apply();
            }
        });

        binding.ttien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.ttien.isChecked()){
                    editor.putBoolean("ttien", true);
                } else {
                    editor.putBoolean("ttien", false);
                }
                editor.apply();
            }
        });

        binding.telf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.telf.isChecked()){
                    editor.putBoolean("telf", true);
                } else {
                    editor.putBoolean("telf", false);
                }
                editor.apply();
            }
        });

        binding.ttwaalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.ttwaalf.isChecked()){
                    editor.putBoolean("ttwaalf", true);
                } else {
                    editor.putBoolean("ttwaalf", false);
                }
                editor.apply();
            }
        });

        binding.tdertien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tdertien.isChecked()){
                    editor.putBoolean("tdertien", true);
                } else {
                    editor.putBoolean("tdertien", false);
                }
                editor.apply();
            }
        });

        binding.tveertien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tveertien.isChecked()){
                    editor.putBoolean("tveertien", true);
                } else {
                    editor.putBoolean("tveertien", false);
                }
                editor.apply();
            }
        });

        binding.tvijftien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tvijftien.isChecked()){
                    editor.putBoolean("tvijftien", true);
                } else {
                    editor.putBoolean("tvijftien", false);
                }
                editor.apply();
            }
        });

        binding.tzestien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tzestien.isChecked()){
                    editor.putBoolean("tzestien", true);
                } else {
                    editor.putBoolean("tzestien", false);
                }
                editor.apply();
            }
        });

        binding.tzeventien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tzeventien.isChecked()){
                    editor.putBoolean("tzeventien", true);
                } else {
                    editor.putBoolean("tzeventien", false);
                }
                editor.apply();
            }
        });

        binding.tachttien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tachttien.isChecked()){
                    editor.putBoolean("tachttien", true);
                } else {
                    editor.putBoolean("tachttien", false);
                }
                editor.apply();
            }
        });

        binding.tnegentien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tnegentien.isChecked()){
                    editor.putBoolean("tnegentien", true);
                } else {
                    editor.putBoolean("tnegentien", false);
                }
                editor.apply();
            }
        });

        binding.twintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.twintig.isChecked()){
                    editor.putBoolean("twintig", true);
                } else {
                    editor.putBoolean("twintig", false);
                }
                editor.apply();
            }
        });

        binding.eenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.eenentwintig.isChecked()){
                    editor.putBoolean("eenentwintig", true);
                } else {
                    editor.putBoolean("eenentwintig", false);
                }
                editor.apply();
            }
        });

        binding.tweeentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tweeentwintig.isChecked()){
                    editor.putBoolean("tweeentwintig", true);
                } else {
                    editor.putBoolean("tweeentwintig", false);
                }
                editor.apply();
            }
        });

        binding.drieentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.drieentwintig.isChecked()){
                    editor.putBoolean("drieentwintig", true);
                } else {
                    editor.putBoolean("drieentwintig", false);
                }
                editor.apply();
            }
        });

        binding.vierentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.vierentwintig.isChecked()){
                    editor.putBoolean("vierentwintig", true);
                } else {
                    editor.putBoolean("vierentwintig", false);
                }
                editor.apply();
            }
        });

        binding.vijfentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.vijfentwintig.isChecked()){
                    editor.putBoolean("vijfentwintig", true);
                } else {
                    editor.putBoolean("vijfentwintig", false);
                }
                editor.apply();
            }
        });

        binding.zesentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.zesentwintig.isChecked()){
                    editor.putBoolean("zesentwintig", true);
                } else {
                    editor.putBoolean("zesentwintig", false);
                }
                editor.apply();
            }
        });

        binding.zevenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.zevenentwintig.isChecked()){
                    editor.putBoolean("zevenentwintig", true);
                } else {
                    editor.putBoolean("zevenentwintig", false);
                }
                editor.apply();
            }
        });

        // This is the other half of the exclusion with "teen". The view is named tachtentwintig,
        // but it writes the key "achtentwintig", which is the key onCreate reads for it.
        binding.tachtentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tachtentwintig.isChecked()){
                    editor.putBoolean("achtentwintig", true);
                    // For example: if "teen" is on and the user taps this view on, both keys
                    // change in this one apply, to achtentwintig=true and teen=false.
                    editor.putBoolean("teen", false);
                    // The "teen" view is updated by hand because the preference change alone does
                    // not redraw any view.
                    binding.teen.setChecked(false);
                } else {
                    editor.putBoolean("achtentwintig", false);
                }
                editor.apply();
            }
        });

        binding.tnegenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "negenentwintig", the key onCreate reads when it sets up the
                // tnegenentwintig view.
                if (binding.tnegenentwintig.isChecked()){
                    editor.putBoolean("negenentwintig", true);
                } else {
                    editor.putBoolean("negenentwintig", false);
                }
                editor.apply();
            }
        });

        binding.dertig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.dertig.isChecked()){
                    editor.putBoolean("dertig", true);
                } else {
                    editor.putBoolean("dertig", false);
                }
                editor.apply();
            }
        });

        // The last toggle works like the others, with no link to any other key.
        binding.eenendertig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.eenendertig.isChecked()){
                    editor.putBoolean("eenendertig", true);
                } else {
                    editor.putBoolean("eenendertig", false);
                }
                editor.apply();
            }
        });

    }

    /**
     * Runs for every way the screen is closed through finish(), not only the OK button, so the
     * animation is always stopped here.
     */
    @Override
    public void finish() {
        // The cleanup below comes after super.finish(). That is possible because finishing only
        // schedules the activity's teardown, and the binding views can still be used afterwards.
        super.finish();
        // Cancelling halts the fade at the current frame, so the update listener stops writing to
        // hoofdlayout.
        colorAnimation.cancel();
        // The colour int 0 is fully transparent (ARGB 0,0,0,0), so the tint is removed at once
        // even if the fade was still running.
        binding.hoofdlayout.setBackgroundColor(0);
    }
}
