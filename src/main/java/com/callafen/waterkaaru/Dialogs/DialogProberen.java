/*
 * Shows a dialog-style screen where the user picks the app language, toggles the "naisdoorgeven"
 * option, asks for location permission and ticks 31 on/off choices, each kept under its own key in
 * the default SharedPreferences. onCreate builds the view through view binding and fades the root
 * background from R.color.transparant to R.color.semitransparant_donker. It then wires the buttons
 * and calls lagenfuncties, which loads the 31 flags onto their checkboxes and gives each box a
 * click listener. Every listener writes its new state back at once with apply, so closing the
 * screen needs no save step. A language tap passes a code to LanguageHelper.setLocale and
 * recreates the Activity, so onCreate runs again and rebuilds everything from the preferences. The
 * permission answer arrives in onRequestPermissionsResult, which shows a status text.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogProberenBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

/**
 * Holds no state of its own beyond the binding and the animator. The user's choices live in
 * SharedPreferences, so a recreate() rebuilds them in onCreate exactly as they were last applied.
 */
public class DialogProberen extends Activity {
    /**
     * Set in onCreate before any listener is attached. Every click handler and finish() reach the
     * views through it, so it must not be used before onCreate has run.
     */
    private DialogProberenBinding binding;
    /**
     * Kept as a field so finish() can cancel the fade that onCreate started. Without the cancel,
     * later update callbacks could recolor the layout after finish() cleared it.
     */
    private ValueAnimator colorAnimation;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. It is a
     * final int with a constant initializer, which makes it a compile-time constant and lets it
     * serve as a case label. Dropping final, or computing it at run time, would no longer compile
     * in the switch.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Copies the incoming configuration so only this Activity's context gets the capped font
        // scale. For example, a system fontScale of 1.5 becomes 1.20, while 1.0 or 1.2 pass
        // through unchanged. Because this runs before onCreate, every resource and layout inflated
        // later uses the capped value.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        if (override.fontScale > 1.20f) {
            override.fontScale = 1.20f;
        }
        super.attachBaseContext(newBase.createConfigurationContext(override));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLanguage
        LanguageHelper.getEnUpdateLocale(this);

        // The locale is updated before inflation so the layout and every later getString call
        // resolve in the chosen language. The binding must exist before the listeners below and
        // lagenfuncties use it.
        binding = DialogProberenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getBaseContext here and this in lagenfuncties belong to the same package, so both read
        // and write the same default preferences file.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // One editor is shared by the naisschakelaar listener and the store further down. Each use
        // pairs put with apply, so no staged change waits for a later commit.
        SharedPreferences.Editor keuzehoogteprefs = settings.edit();
        // Let the window extend outside the screen limits
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // animatie voor de achtergrond van de layout
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.semitransparant_donker));
        // The fade begins 200 ms after start and reaches the darker color 3000 ms later.
        // ArgbEvaluator blends the alpha, red, green and blue channels separately, so halfway
        // through, each channel sits midway between the two colors.
        colorAnimation.setDuration(3000); // milliseconds
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // getAnimatedValue returns the boxed color produced by ArgbEvaluator. The cast
                // unboxes it to the packed ARGB int that setBackgroundColor expects.
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        // Starts on every onCreate, so after a language tap the recreated instance fades in again
        // from the first color.
        colorAnimation.start();

        // Both listener fields are initialized when the instance is constructed, before onCreate
        // runs, so they are non-null here.
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        // Clears the OK button's own background so the fading layout shows behind it.
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        // Asks for location permission on every tap. The result text is set later, in
        // onRequestPermissionsResult.
        binding.buttonGpsChecken.setOnClickListener(buttonGPSAANOnClickListener);
        // As with a compound button, isChecked is read after the tap has flipped the switch, so it
        // already holds the new state. The in-memory flag on Globals and the stored preference are
        // updated together. getApplication() must be a Globals instance, or the cast throws
        // ClassCastException.
        binding.naisschakelaar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //waarde in globals zetten
                if (binding.naisschakelaar.isChecked()) {
                    // waarde in bestand opslaan
                    ((Globals) getApplication()).naisdoorgeven = true;
                    keuzehoogteprefs.putBoolean("naisdoorgeven", true);
                    keuzehoogteprefs.apply();

                } else {
                    //waarde in bestand opslaan
                    ((Globals) getApplication()).naisdoorgeven = false;
                    keuzehoogteprefs.putBoolean("naisdoorgeven", false);
                    keuzehoogteprefs.apply();
                }
            }
        });
        // Every creation, including the one triggered by recreate() after a language tap, keeps
        // the saved value for "naisdoorgeven", or stores true when nothing was saved. setChecked
        // does not fire the OnClickListener above, so the Globals field is not changed by these
        // lines.
        boolean naisdoorgeven = settings.getBoolean("naisdoorgeven", true);
        keuzehoogteprefs.putBoolean("naisdoorgeven", naisdoorgeven);
        keuzehoogteprefs.apply();
        binding.naisschakelaar.setChecked(naisdoorgeven);

        // Looked up by id rather than through binding. Both see the same hierarchy because
        // setContentView has already run. They are final so the anonymous listeners below can
        // capture them.
        final Button taalkiezer_nl = findViewById(R.id.taalkiezer_nl);
        final Button taalkiezer_de = findViewById(R.id.taalkiezer_de);
        final Button taalkiezer_en = findViewById(R.id.taalkiezer_en);

        // Each of the three language handlers follows the same steps with its own code. It passes
        // the code to LanguageHelper.setLocale, calls recreate(), then lights the tapped button
        // and dims the other two.
        taalkiezer_nl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = "nl";
                LanguageHelper.setLocale(getApplicationContext(), language);
                // recreate() does not stop this method, so the color lines after it still run on
                // the current instance. The recreated instance sets its own highlight in onCreate
                // from the "app_language" preference.
                recreate();
                taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter));
                taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
                taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
            }
        });

        taalkiezer_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = "de";
                LanguageHelper.setLocale(getApplicationContext(), language);
                recreate();
                taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
                taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter));
                taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
            }
        });

        taalkiezer_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String language = "en";
                LanguageHelper.setLocale(getApplicationContext(), language);
                recreate();
                taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
                taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee));
                taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter));
            }
        });


        // All three start dimmed, so that exactly one is lit below, or none when the stored code
        // is not nl, de or en.
        taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee));
        taalkiezer_de.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee));
        taalkiezer_en.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee));

        // A missing "app_language" entry counts as "nl", so on a fresh install the Dutch button is
        // lit. Any other stored string matches no case and leaves all three dimmed.
        String taal = settings.getString("app_language", "nl");
        switch (taal) {
            case "nl":
                taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter));
                break;
            case "de":
                taalkiezer_de.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter));
                break;
            case "en":
                taalkiezer_en.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter));
                break;
        }


        // Runs last, after the binding exists and the nais switch is restored, to load and wire
        // the 31 checkboxes.
        lagenfuncties();

    }

    /**
     * Overriding finish means every close path, including the OK button, stops the fade and leaves
     * the layout transparent.
     */
    @Override
    public void finish() {
        super.finish();
        // Cancelling stops further update callbacks, so no late animation frame can overwrite the
        // transparent color set next.
        colorAnimation.cancel();
        // super.finish() only marks the Activity as finishing. The views still exist, so the
        // background can still be cleared after it.
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Closes the screen through the overridden finish(), so the fade is cancelled as well.
     */
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener(


    ) {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Passes HoofdActivity.LOCATION_PERMS with the local request code. The system answers
     * asynchronously through onRequestPermissionsResult on this Activity.
     */
    View.OnClickListener buttonGPSAANOnClickListener = new View.OnClickListener(


    ) {
        public void onClick(View v) {
            //Locatiepermissie aanvragen
            ActivityCompat.requestPermissions(DialogProberen.this, HoofdActivity.LOCATION_PERMS,
                    PERMISSIONS_REQUEST_LOCATION);
        }

    };

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSIONS_REQUEST_LOCATION is handled, and any other code leaves the text
        // unchanged. Only the first entry of grantResults is read, so the message reflects the
        // first permission in the request.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Shows one of two status strings from resources. An empty result array, as on
                    // a cancelled request, falls into the else branch.
                    binding.updatemelding.setText(getString(R.string.gps_nu_actief));
                } else {
                    binding.updatemelding.setText(getString(R.string.gps_niet_actief));
                }
            }
        }
    }


    /**
     * Loads the 31 choice flags, shows them on their checkboxes, then attaches the listeners that
     * keep each flag in step with its box. It is called from onCreate and relies on binding
     * already being set. Its editor is separate from the one in onCreate and is captured by every
     * listener below.
     */
    public void lagenfuncties() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor keuzehoogteprefs = settings.edit();
        // Defaults apply only when a key has never been stored. Fifteen keys start true (tnul,
        // teen, ttwee, tdrie, tzes, telf, tdertien, tveertien, tvijftien, tzestien, tnegentien,
        // twintig, drieentwintig, vierentwintig, vijfentwintig) and the other 16 start false. Most
        // keys match the view id, but "achtentwintig" and "negenentwintig" belong to the views
        // tachtentwintig and tnegenentwintig, so a rename must change key and view together.
        boolean tnul = settings.getBoolean("tnul", true);
        boolean tee = settings.getBoolean("teen", true);
        boolean ttw = settings.getBoolean("ttwee", true);
        boolean tdr = settings.getBoolean("tdrie", true);
        boolean tvi = settings.getBoolean("tvier", false);
        boolean tvj = settings.getBoolean("tvijf", false);
        boolean tzs = settings.getBoolean("tzes", true);
        boolean tzv = settings.getBoolean("tzeven", false);
        boolean tac = settings.getBoolean("tacht", false);
        boolean tng = settings.getBoolean("tnegen", false);
        boolean tt = settings.getBoolean("ttien", false);
        boolean telf = settings.getBoolean("telf", true);
        boolean ttwaalf = settings.getBoolean("ttwaalf", false);
        boolean tdertien = settings.getBoolean("tdertien", true);
        boolean tveertien = settings.getBoolean("tveertien", true);
        boolean tvijftien = settings.getBoolean("tvijftien", true);
        boolean tzestien = settings.getBoolean("tzestien", true);
        boolean tzeventien = settings.getBoolean("tzeventien", false);
        boolean tachttien = settings.getBoolean("tachttien", false);
        boolean tnegentien = settings.getBoolean("tnegentien", true);
        boolean twintig = settings.getBoolean("twintig", true);
        boolean eenentwintig = settings.getBoolean("eenentwintig", false);
        boolean tweeentwintig = settings.getBoolean("tweeentwintig", false);
        boolean drieentwintig = settings.getBoolean("drieentwintig", true);
        boolean vierentwintig = settings.getBoolean("vierentwintig", true);
        boolean vijfentwintig = settings.getBoolean("vijfentwintig", true);
        boolean zesentwintig = settings.getBoolean("zesentwintig", false);
        boolean zevenentwintig = settings.getBoolean("zevenentwintig", false);
        boolean achtentwintig = settings.getBoolean("achtentwintig", false);
        boolean negenentwintig = settings.getBoolean("negenentwintig", false);
        boolean dertig = settings.getBoolean("dertig", false);


        // Copies each loaded flag onto its checkbox, one if/else per key, so each box shows false
        // as well as true. The listeners are attached only after this block, and setChecked does
        // not fire click listeners, so restoring the state writes nothing back.
        if (tnul == true) {
            binding.tnul.setChecked(true);
        } else {
            binding.tnul.setChecked(false);
        }
        if (tee == true) {
            binding.teen.setChecked(true);
        } else {
            binding.teen.setChecked(false);
        }
        if (ttw == true) {
            binding.ttwee.setChecked(true);
        } else {
            binding.ttwee.setChecked(false);
        }
        if (tdr == true) {
            binding.tdrie.setChecked(true);
        } else {
            binding.tdrie.setChecked(false);
        }
        if (tvi == true) {
            binding.tvier.setChecked(true);
        } else {
            binding.tvier.setChecked(false);
        }
        if (tvj == true) {
            binding.tvijf.setChecked(true);
        } else {
            binding.tvijf.setChecked(false);
        }
        if (tzs == true) {
            binding.tzes.setChecked(true);
        } else {
            binding.tzes.setChecked(false);
        }
        if (tzv == true) {
            binding.tzeven.setChecked(true);
        } else {
            binding.tzeven.setChecked(false);
        }
        if (tac == true) {
            binding.tacht.setChecked(true);
        } else {
            binding.tacht.setChecked(false);
        }
        if (tng == true) {
            binding.tnegen.setChecked(true);
        } else {
            binding.tnegen.setChecked(false);
        }
        if (tt == true) {
            binding.ttien.setChecked(true);
        } else {
            binding.ttien.setChecked(false);
        }
        if (telf == true) {
            binding.telf.setChecked(true);
        } else {
            binding.telf.setChecked(false);
        }
        if (ttwaalf == true) {
            binding.ttwaalf.setChecked(true);
        } else {
            binding.ttwaalf.setChecked(false);
        }
        if (tdertien == true) {
            binding.tdertien.setChecked(true);
        } else {
            binding.tdertien.setChecked(false);
        }
        if (tveertien == true) {
            binding.tveertien.setChecked(true);
        } else {
            binding.tveertien.setChecked(false);
        }
        if (tvijftien == true) {
            binding.tvijftien.setChecked(true);
        } else {
            binding.tvijftien.setChecked(false);
        }
        if (tzestien == true) {
            binding.tzestien.setChecked(true);
        } else {
            binding.tzestien.setChecked(false);
        }
        if (tzeventien == true) {
            binding.tzeventien.setChecked(true);
        } else {
            binding.tzeventien.setChecked(false);
        }
        if (tachttien == true) {
            binding.tachttien.setChecked(true);
        } else {
            binding.tachttien.setChecked(false);
        }
        if (tnegentien == true) {
            binding.tnegentien.setChecked(true);
        } else {
            binding.tnegentien.setChecked(false);
        }
        if (twintig == true) {
            binding.twintig.setChecked(true);
        } else {
            binding.twintig.setChecked(false);
        }
        if (eenentwintig == true) {
            binding.eenentwintig.setChecked(true);
        } else {
            binding.eenentwintig.setChecked(false);
        }
        if (tweeentwintig == true) {
            binding.tweeentwintig.setChecked(true);
        } else {
            binding.tweeentwintig.setChecked(false);
        }
        if (drieentwintig == true) {
            binding.drieentwintig.setChecked(true);
        } else {
            binding.drieentwintig.setChecked(false);
        }
        if (vierentwintig == true) {
            binding.vierentwintig.setChecked(true);
        } else {
            binding.vierentwintig.setChecked(false);
        }
        if (vijfentwintig == true) {
            binding.vijfentwintig.setChecked(true);
        } else {
            binding.vijfentwintig.setChecked(false);
        }
        if (zesentwintig == true) {
            binding.zesentwintig.setChecked(true);
        } else {
            binding.zesentwintig.setChecked(false);
        }
        if (zevenentwintig == true) {
            binding.zevenentwintig.setChecked(true);
        } else {
            binding.zevenentwintig.setChecked(false);
        }
        if (achtentwintig == true) {
            binding.tachtentwintig.setChecked(true);
        } else {
            binding.tachtentwintig.setChecked(false);
        }
        if (negenentwintig == true) {
            binding.tnegenentwintig.setChecked(true);
        } else {
            binding.tnegenentwintig.setChecked(false);
        }
        if (dertig == true) {
            binding.dertig.setChecked(true);
        } else {
            binding.dertig.setChecked(false);
        }


        // Each listener that follows reads isChecked after the tap has flipped the box, stages
        // that value under the box's key and commits it with apply. apply updates the in-memory
        // preferences at once and writes the file in the background, so a recreate right
        // afterwards already reads the new value.
        binding.tnul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tnul.isChecked()) {
                    keuzehoogteprefs.putBoolean("tnul", true);
                } else {
                    keuzehoogteprefs.putBoolean("tnul", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        // teen and tachtentwintig exclude each other: checking teen also stores false for
        // "achtentwintig" and unchecks that box. For example, with tachtentwintig ticked, a tap
        // that checks teen stages teen=true and achtentwintig=false. Unchecking teen leaves
        // tachtentwintig as it is.
        binding.teen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.teen.isChecked()) {
                    keuzehoogteprefs.putBoolean("teen", true);
                    keuzehoogteprefs.putBoolean("achtentwintig", false);
                    // setChecked changes the other box without firing its click listener, so the
                    // two handlers never trigger each other.
                    binding.tachtentwintig.setChecked(false);
                } else {
                    keuzehoogteprefs.putBoolean("teen", false);
                }
                // A single apply commits every key staged above at once, so teen and achtentwintig
                // are written together.
                keuzehoogteprefs.apply();
            }
        });

        binding.ttwee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.ttwee.isChecked()) {
                    keuzehoogteprefs.putBoolean("ttwee", true);
                } else {
                    keuzehoogteprefs.putBoolean("ttwee", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tdrie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tdrie.isChecked()) {
                    keuzehoogteprefs.putBoolean("tdrie", true);
                } else {
                    keuzehoogteprefs.putBoolean("tdrie", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tvier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tvier.isChecked()) {
                    keuzehoogteprefs.putBoolean("tvier", true);
                } else {
                    keuzehoogteprefs.putBoolean("tvier", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tvijf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tvijf.isChecked()) {
                    keuzehoogteprefs.putBoolean("tvijf", true);
                } else {
                    keuzehoogteprefs.putBoolean("tvijf", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tzes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tzes.isChecked()) {
                    keuzehoogteprefs.putBoolean("tzes", true);
                } else {
                    keuzehoogteprefs.putBoolean("tzes", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tzeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tzeven.isChecked()) {
                    keuzehoogteprefs.putBoolean("tzeven", true);
                } else {
                    keuzehoogteprefs.putBoolean("tzeven", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tacht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tacht.isChecked()) {
                    keuzehoogteprefs.putBoolean("tacht", true);
                } else {
                    keuzehoogteprefs.putBoolean("tacht", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tnegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tnegen.isChecked()) {
                    keuzehoogteprefs.putBoolean("tnegen", true);
                } else {
                    keuzehoogteprefs.putBoolean("tnegen", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.ttien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.ttien.isChecked()) {
                    keuzehoogteprefs.putBoolean("ttien", true);
                } else {
                    keuzehoogteprefs.putBoolean("ttien", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.telf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.telf.isChecked()) {
                    keuzehoogteprefs.putBoolean("telf", true);
                } else {
                    keuzehoogteprefs.putBoolean("telf", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.ttwaalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.ttwaalf.isChecked()) {
                    keuzehoogteprefs.putBoolean("ttwaalf", true);
                } else {
                    keuzehoogteprefs.putBoolean("ttwaalf", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tdertien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tdertien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tdertien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tdertien", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tveertien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tveertien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tveertien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tveertien", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tvijftien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tvijftien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tvijftien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tvijftien", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tzestien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tzestien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tzestien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tzestien", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.tzeventien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tzeventien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tzeventien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tzeventien", false);
                }
                keuzehoogteprefs.apply();
            }
        });


        binding.tachttien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tachttien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tachttien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tachttien", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.tnegentien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tnegentien.isChecked()) {
                    keuzehoogteprefs.putBoolean("tnegentien", true);
                } else {
                    keuzehoogteprefs.putBoolean("tnegentien", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.twintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.twintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("twintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("twintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.eenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.eenentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("eenentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("eenentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.tweeentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tweeentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("tweeentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("tweeentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });


        binding.drieentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.drieentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("drieentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("drieentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });

        binding.vierentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.vierentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("vierentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("vierentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.vijfentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.vijfentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("vijfentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("vijfentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.zesentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.zesentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("zesentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("zesentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        binding.zevenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.zevenentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("zevenentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("zevenentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        // Mirrors the teen handler under the key "achtentwintig": checking it stores teen=false
        // and unchecks teen in the same apply. The exclusion is only applied on a tap, so loading
        // in lagenfuncties takes both stored values as they are.
        binding.tachtentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tachtentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("achtentwintig", true);
                    keuzehoogteprefs.putBoolean("teen", false);
                    binding.teen.setChecked(false);
                } else {
                    keuzehoogteprefs.putBoolean("achtentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        // Writes under "negenentwintig", not under the view id tnegenentwintig, matching the key
        // that lagenfuncties reads for this box.
        binding.tnegenentwintig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.tnegenentwintig.isChecked()) {
                    keuzehoogteprefs.putBoolean("negenentwintig", true);
                } else {
                    keuzehoogteprefs.putBoolean("negenentwintig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
        // Last of the 31 listeners. Like most of the others, it stores only its own key and has no
        // link to any other box.
        binding.dertig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.dertig.isChecked()) {
                    keuzehoogteprefs.putBoolean("dertig", true);
                } else {
                    keuzehoogteprefs.putBoolean("dertig", false);
                }
                keuzehoogteprefs.apply();
            }
        });
    }


}
