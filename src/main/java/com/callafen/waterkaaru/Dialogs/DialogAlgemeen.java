/*
 * Shows a settings and information screen as a dialog-style activity. On creation it reads the
 * default SharedPreferences, sets each toggle and choice button to its stored value, and attaches
 * listeners that write changes back through one shared editor. Choice groups (wind graph, arrow
 * colour, scale, language) are stored as integer or string preferences and shown by painting the
 * chosen button in a highlight colour and the others grey. Other buttons open web pages, the store
 * or the account, mail and purchase dialogs, some closing this screen first. The backdrop fades to
 * a dark tint through a ValueAnimator that finish() cancels before clearing the background.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogInfoBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

/**
 * Keeps the view binding and the backdrop animator as fields because finish() must reach both
 * after onCreate has returned.
 */
public class DialogAlgemeen extends Activity {
    private DialogInfoBinding binding;
    int hoogte = 0;
    int welkelayout;
    /**
     * Set in onCreate from Globals.IsDitEenTablet with the application context; false until then.
     */
    boolean ditiseentablet = false;
    private ValueAnimator colorAnimation;

    /**
     * Runs before onCreate, so the capped font scale is already in the context that inflates the
     * layout. The configuration is copied, so the incoming context's own configuration is left as
     * it was. A system scale of 1.5 becomes 1.2 here, while 0.85 or 1.0 pass through unchanged.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        if (override.fontScale > 1.2f) {
            override.fontScale = 1.2f;
        }
        // createConfigurationContext returns a new context that carries the override. Handing it
        // to super makes every resource lookup of this activity use the capped scale.
        Context context = newBase.createConfigurationContext(override);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Applied before inflation so the strings the layout pulls from resources come out in the
        // chosen language. The same call runs again when a language button calls recreate().
        LanguageHelper.getEnUpdateLocale(this);
        binding        = DialogInfoBinding.inflate( getLayoutInflater());
        View view      = binding.getRoot();
        setContentView( view );

        ditiseentablet = Globals.IsDitEenTablet(getApplicationContext());

        // On tablets the width holder is fixed to 400 dp converted to pixels. Anything thrown
        // here, such as a ClassCastException when the parent is not a RelativeLayout, is
        // swallowed, and the layout keeps its own width.
        try {
            if (Globals.isTablet(this)==true) {
                // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0 this
                // gives 800.5, truncated to 800 px; at 1.5 it gives 600.5, so 600 px; at 2.625 it
                // gives 1050.5, so 1050 px.
                int breedte = (int)(400 * this.getResources().getDisplayMetrics().density + 0.5f);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                layoutParams.width = breedte;
                binding.breedtebepaler.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }

        // voorkeuren
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor serves every listener below. Each handler puts its values and then calls
        // apply(), which updates the in-memory preferences at once and writes to disk in the
        // background, so a click never blocks on storage.
        final SharedPreferences.Editor editor = prefs.edit();

        // Read once per creation, and absent counts as not purchased. The branch below uses it to
        // show either the upgrade offer or the pro text; a change to the key while this screen is
        // open shows only after it is created again.
        final boolean gekocht = prefs.getBoolean("gekocht", false);


        // prefs
        final ToggleButton snelhschakelaar = findViewById(R.id.snelhschakelaar);
        final ToggleButton plusjeschakelaar = findViewById(R.id.plusjeschakelaar);
        final ToggleButton koerslijnschakelaar = findViewById(R.id.koerslijnschakelaar);
        final ToggleButton naisschakelaar = findViewById(R.id.naisschakelaar);

        final ToggleButton cogmonitorschakelaar = findViewById(R.id.cogmonitorschakelaar);
        final ToggleButton dtgmonitorschakelaar = findViewById(R.id.dtgmonitorschakelaar);
        final ToggleButton Routedikteschakelaar = findViewById(R.id.Routedikteschakelaar);

        final Button windb1 = findViewById(R.id.windb1);
        final Button windb2 = findViewById(R.id.windb2);
        final Button windb3 = findViewById(R.id.windb3);
        final Button windb4 = findViewById(R.id.windb4);

        final Button pijlschakelaar1 = findViewById(R.id.pijlschakelaar1);
        final Button pijlschakelaar2 = findViewById(R.id.pijlschakelaar2);
        final Button pijlschakelaar3 = findViewById(R.id.pijlschakelaar3);
        final Button pijlschakelaar4 = findViewById(R.id.pijlschakelaar4);

        final Button schaalkiezen_schakelaar1 = findViewById(R.id.schaalkiezen_schakelaar1);
        final Button schaalkiezen_schakelaar2 = findViewById(R.id.schaalkiezen_schakelaar2);
        final Button schaalkiezen_schakelaar3 = findViewById(R.id.schaalkiezen_schakelaar3);

        final Button taalkiezer_nl = findViewById(R.id.taalkiezer_nl);
        final Button taalkiezer_de = findViewById(R.id.taalkiezer_de);
        final Button taalkiezer_en = findViewById(R.id.taalkiezer_en);

        final Button buttonOpwaarderen = findViewById(R.id.button_opwaarderen);

        TextView tekst11 = findViewById(R.id.tekst11);
        TextView kop11 = findViewById(R.id.kop11);

        // The upgrade button gets its listener only in this not-purchased branch. In the purchased
        // branch the header and body are swapped for the pro strings, and the button keeps
        // whatever visibility the layout gives it.
        if (gekocht==false) {  // dus: als je je nog niet hebt opgewaardeerd
            buttonOpwaarderen.setVisibility( View.VISIBLE);
            kop11.setVisibility( View.VISIBLE);
            tekst11.setVisibility( View.VISIBLE);

            buttonOpwaarderen.setOnClickListener(buttonOpwaardeerOnClickListener);
        } else {
            kop11.setVisibility( View.VISIBLE);
            kop11.setText(R.string.dit_is_pro);
            tekst11.setVisibility( View.VISIBLE);
            tekst11.setText(R.string.dit_is_pro_tekst);
        }

        Button abbonement_checken_knop = (Button)  findViewById(R.id.button_abonnement_checken);
        // Opens the store's subscription overview with a plain ACTION_VIEW on a web address,
        // handled by whichever app claims it.
        abbonement_checken_knop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Button nais_leegruimem = findViewById(R.id.button_nais_meer_info);
        nais_leegruimem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Dutch page is the default; a userLang_global of de or en swaps in the
                // matching page, and any other value, for example fr, keeps the Dutch one. The
                // cast requires the application object to be a Globals instance.
                String url = "https://waterkaart.net/gids/nieuws/artikel/brug-open-gebruik-de-app-en-het-gaat-vanzelf";
                if (((Globals) getApplication()).userLang_global.equals("de")) url = "https://wasserkarte.net/gids/wasserkarte-live-automatische-bruecken.php";
                if (((Globals) getApplication()).userLang_global.equals("en")) url = "https://watermaplive.net/gids/water-map-automatic-bridges.php";

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        Button button_vgv = findViewById(R.id.button_vgv);
        button_vgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the page by the same language rule as the NAIS info button: de and en
                // get their own page, anything else the Dutch one.
                String url = "https://waterkaart.net/gids/nieuws/artikel/waterkaart-live-app-veelgestelde-vragen";
                if (((Globals) getApplication()).userLang_global.equals("de")) url = "https://wasserkarte.net/gids/wasserkarte-live-fragen-und-antworten.php";
                if (((Globals) getApplication()).userLang_global.equals("en")) url = "https://watermaplive.net/gids/water-map-live-questions-and-answers.php";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        Button button_account_tonen = findViewById(R.id.button_account_tonen);
        button_account_tonen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so leaving the account dialog returns to it.
                Intent i = new Intent(getBaseContext(), DialogAccount.class);
                startActivity(i);
            }
        });


        // specifieke dingetjes van de schakelaars
        {
            // Every toggle follows one pattern: set its checked state from its preference key,
            // then write the new state under that key on click. When the key is absent this one,
            // the next two and the route-line toggle read as off.
            if (prefs.getBoolean("snelhschakelaar", false)) {
                snelhschakelaar.setChecked(true);
            } else {
                snelhschakelaar.setChecked(false);
            }
            snelhschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already shows the new state when onClick runs, because a
                    // CompoundButton toggles itself in performClick before the click listener is
                    // called.
                    if (snelhschakelaar.isChecked()) {
                        editor.putBoolean("snelhschakelaar", true);
                    } else {
                        editor.putBoolean("snelhschakelaar", false);
                    }
                    editor.apply();
                }
            });

            // Same pattern under plusjeschakelaar, off when the key is absent.
            if (prefs.getBoolean("plusjeschakelaar", false)) {
                plusjeschakelaar.setChecked(true);
            } else {
                plusjeschakelaar.setChecked(false);
            }
            plusjeschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plusjeschakelaar.isChecked()) {
                        editor.putBoolean("plusjeschakelaar", true);
                    } else {
                        editor.putBoolean("plusjeschakelaar", false);
                    }
                    editor.apply();
                }
            });

            if (prefs.getBoolean("koerslijnschakelaar", false)) {
                koerslijnschakelaar.setChecked(true);
            } else {
                koerslijnschakelaar.setChecked(false);
            }
            koerslijnschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (koerslijnschakelaar.isChecked()) {
                        editor.putBoolean("koerslijnschakelaar", true);
                    } else {
                        editor.putBoolean("koerslijnschakelaar", false);
                    }
                    editor.apply();
                }
            });

            // The COG and DTG monitor toggles and the NAIS toggle read as on when their key is
            // absent, so they appear checked on a fresh install. The key used here is
            // cogschakelaar, which differs from the view's name.
            if (prefs.getBoolean("cogschakelaar", true)) {
                cogmonitorschakelaar.setChecked(true);
            } else {
                cogmonitorschakelaar.setChecked(false);
            }
            cogmonitorschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cogmonitorschakelaar.isChecked()) {
                        editor.putBoolean("cogschakelaar", true);
                    } else {
                        editor.putBoolean("cogschakelaar", false);
                    }
                    editor.apply();
                }
            });

            // Read and written under dtgschakelaar rather than the view's name; on when absent.
            if (prefs.getBoolean("dtgschakelaar", true)) {
                dtgmonitorschakelaar.setChecked(true);
            } else {
                dtgmonitorschakelaar.setChecked(false);
            }
            dtgmonitorschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dtgmonitorschakelaar.isChecked()) {
                        editor.putBoolean("dtgschakelaar", true);
                    } else {
                        editor.putBoolean("dtgschakelaar", false);
                    }
                    editor.apply();
                }
            });


            if (prefs.getBoolean("naisschakelaar", true)) {
                naisschakelaar.setChecked(true);
            } else {
                naisschakelaar.setChecked(false);
            }
            naisschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both keys go into the same apply, so from this screen naisschakelaar and
                    // naisdoorgeven always change together and hold the same value.
                    if (naisschakelaar.isChecked()) {
                        editor.putBoolean("naisschakelaar", true);
                        editor.putBoolean("naisdoorgeven", true);
                    } else {
                        editor.putBoolean("naisschakelaar", false);
                        editor.putBoolean("naisdoorgeven", false);
                    }
                    editor.apply();
                }
            });


            // The route-line toggle uses the key routelijnToggle, unrelated to the view's name;
            // off when absent.
            if (prefs.getBoolean("routelijnToggle", false)) {
                Routedikteschakelaar.setChecked(true);
            } else {
                Routedikteschakelaar.setChecked(false);
            }
            Routedikteschakelaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Routedikteschakelaar.isChecked()) {
                        editor.putBoolean("routelijnToggle", true);
                    } else {
                        editor.putBoolean("routelijnToggle", false);
                    }
                    editor.apply();
                }
            });

            // wind

            windb1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each wind button stores its index, 0 to 3, under windgrafiek, paints itself
                    // white and the other three grey, and sets both monitor coordinates in Globals
                    // to the string 0.0.
                    editor.putInt("windgrafiek", 0);
                    editor.apply();

                    windb1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    windb2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    ((Globals) getApplicationContext()).globalLatMonitor = "0.0";
                    ((Globals) getApplicationContext()).globalLonMonitor = "0.0";
                }
            });
            // Same as the first wind button with index 1; the four handlers differ only in the
            // stored index and in which button turns white.
            windb2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("windgrafiek", 1);
                    editor.apply();
                    windb1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    windb3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    ((Globals) getApplicationContext()).globalLatMonitor = "0.0";
                    ((Globals) getApplicationContext()).globalLonMonitor = "0.0";
                }
            });
            windb3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("windgrafiek", 2);
                    editor.apply();
                    windb1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    windb4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    ((Globals) getApplicationContext()).globalLatMonitor = "0.0";
                    ((Globals) getApplicationContext()).globalLonMonitor = "0.0";
                }
            });
            windb4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("windgrafiek", 3);
                    editor.apply();
                    windb1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    windb4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    ((Globals) getApplicationContext()).globalLatMonitor = "0.0";
                    ((Globals) getApplicationContext()).globalLonMonitor = "0.0";
                }
            });



            // Start state: all four grey, then the stored index picks the one to whiten. An absent
            // key gives 0, so the first button is lit, while a stored value outside 0 to 3 leaves
            // all four grey.
            windb1.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            windb2.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            windb3.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            windb4.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            int windgrafiek = prefs.getInt("windgrafiek", 0); // NUL is standaard
            if (windgrafiek == 0) {
                windb1.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (windgrafiek == 1) {
                windb2.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (windgrafiek == 2) {
                windb3.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (windgrafiek == 3) {
                windb4.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }

            // windpijlkleur
            pijlschakelaar1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow colour group mirrors the wind group with key pijlkleurkeuze and
                    // indexes 0 to 3, but leaves the Globals monitor coordinates untouched.
                    editor.putInt("pijlkleurkeuze", 0);
                    editor.apply();

                    pijlschakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    pijlschakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                }
            });
            pijlschakelaar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("pijlkleurkeuze", 1);
                    editor.apply();
                    pijlschakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    pijlschakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                }
            });
            pijlschakelaar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("pijlkleurkeuze", 2);
                    editor.apply();
                    pijlschakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    pijlschakelaar4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                }
            });
            pijlschakelaar4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("pijlkleurkeuze", 3);
                    editor.apply();
                    pijlschakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mediumlichtgrijs));
                    pijlschakelaar4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                }
            });
            // Same grey-then-highlight start as the wind group. A stored 2, for example, lights
            // only the third arrow button, and an absent key lights the first.
            pijlschakelaar1.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            pijlschakelaar2.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            pijlschakelaar3.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));
            pijlschakelaar4.setTextColor(ContextCompat.getColor(this, R.color.mediumlichtgrijs));

            int pijlkleurkeuze = prefs.getInt("pijlkleurkeuze", 0); // NUL is standaard
            if (pijlkleurkeuze == 0) {
                pijlschakelaar1.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (pijlkleurkeuze == 1) {
                pijlschakelaar2.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (pijlkleurkeuze == 2) {
                pijlschakelaar3.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }
            if (pijlkleurkeuze == 3) {
                pijlschakelaar4.setTextColor(ContextCompat.getColor(this, R.color.wit));
            }

            // schaal
            final ImageView screenshot_schaal = findViewById(R.id.screenshot_schaal);

            // Scale buttons store 0, 1 or 2 under schaalkiezer_keuze and also swap the preview
            // image, so the picture matches the lit button. The unlit colour in this group is
            // minderlichtgrijs, not the mediumlichtgrijs of the groups above.
            schaalkiezen_schakelaar1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("schaalkiezer_keuze", 0);
                    editor.apply();

                    // Index 0 pairs with the scale_nul_vijf preview, 1 with scale_nul_zeven_vijf
                    // and 2 with scale_een, both here and in the start state below.
                    screenshot_schaal.setImageResource(R.drawable.scale_nul_vijf);

                    schaalkiezen_schakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    schaalkiezen_schakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));
                    schaalkiezen_schakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));
                }
            });
            schaalkiezen_schakelaar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("schaalkiezer_keuze", 1);
                    editor.apply();

                    screenshot_schaal.setImageResource(R.drawable.scale_nul_zeven_vijf);

                    schaalkiezen_schakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));
                    schaalkiezen_schakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                    schaalkiezen_schakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));

                }
            });
            schaalkiezen_schakelaar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putInt("schaalkiezer_keuze", 2);
                    editor.apply();

                    screenshot_schaal.setImageResource(R.drawable.scale_een);

                    schaalkiezen_schakelaar1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));
                    schaalkiezen_schakelaar2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.minderlichtgrijs));
                    schaalkiezen_schakelaar3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wit));
                }
            });

            schaalkiezen_schakelaar1.setTextColor(ContextCompat.getColor(this, R.color.minderlichtgrijs));
            schaalkiezen_schakelaar2.setTextColor(ContextCompat.getColor(this, R.color.minderlichtgrijs));
            schaalkiezen_schakelaar3.setTextColor(ContextCompat.getColor(this, R.color.minderlichtgrijs));

            // The stored index sets both the lit button and the preview image. A value outside 0
            // to 2 leaves every button grey and the image as the layout defines it.
            int schaalkiezerKeuze = prefs.getInt("schaalkiezer_keuze", 0); // NUL is standaard
            if (schaalkiezerKeuze == 0) {
                schaalkiezen_schakelaar1.setTextColor(ContextCompat.getColor(this, R.color.wit));
                screenshot_schaal.setImageResource(R.drawable.scale_nul_vijf);
            }
            if (schaalkiezerKeuze == 1) {
                schaalkiezen_schakelaar2.setTextColor(ContextCompat.getColor(this, R.color.wit));
                screenshot_schaal.setImageResource(R.drawable.scale_nul_zeven_vijf);
            }
            if (schaalkiezerKeuze == 2) {
                schaalkiezen_schakelaar3.setTextColor(ContextCompat.getColor(this, R.color.wit));
                screenshot_schaal.setImageResource(R.drawable.scale_een);
            }

            taalkiezer_nl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setLocale gets the application context and the language code. recreate()
                    // then rebuilds this activity, and the new onCreate runs
                    // LanguageHelper.getEnUpdateLocale before inflating, so the texts come back in
                    // the new language.
                    LanguageHelper.setLocale(getApplicationContext(), "nl");
                    recreate();

                    taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter ));
                    taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                    taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                }
            });

            taalkiezer_de.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageHelper.setLocale(getApplicationContext(), "de");
                    recreate();

                    taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                    taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter ));
                    taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                }
            });
            taalkiezer_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageHelper.setLocale(getApplicationContext(), "en");
                    recreate();

                    taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                    taalkiezer_de.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee ));
                    taalkiezer_en.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.semitransparant_twee_lichter ));
                }
            });

            // Start state for the language buttons: all get the base shade, then the one matching
            // app_language gets the lighter shade. The key reads as nl when it is absent, and a
            // value other than nl, de or en lights none of them.
            taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(DialogAlgemeen.this, R.color.semitransparant_twee ));
            taalkiezer_de.setBackgroundColor(ContextCompat.getColor(DialogAlgemeen.this, R.color.semitransparant_twee ));
            taalkiezer_en.setBackgroundColor(ContextCompat.getColor(DialogAlgemeen.this, R.color.semitransparant_twee ));
            String appTaal = prefs.getString("app_language", "nl");
            if (appTaal.equals("nl")) taalkiezer_nl.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter ));
            if (appTaal.equals("de")) taalkiezer_de.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter ));
            if (appTaal.equals("en")) taalkiezer_en.setBackgroundColor(ContextCompat.getColor(this, R.color.semitransparant_twee_lichter ));
        }
        //# prefs

        // layout mag buiten het scherm doorlopen
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // achtergrond met een verloop van transparant naar semitransparant donker
        colorAnimation = ValueAnimator.ofObject( new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.semitransparant_donker) );
        // The fade lasts three seconds after a 200 ms pause. ArgbEvaluator blends alpha, red,
        // green and blue separately, so halfway through every channel sits midway between the
        // transparant and semitransparant_donker colours.
        colorAnimation.setDuration( 3000 );
        colorAnimation.setStartDelay( 200); // wacht heel even
        colorAnimation.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator animator ) {
                // Called on each animation frame with the blended colour boxed as an Integer; the
                // cast unboxes it for setBackgroundColor.
                binding.hoofdlayout.setBackgroundColor( (int) animator.getAnimatedValue() );
            }
        } );
        colorAnimation.start();


        // teksten
        binding.header.setText(R.string.info1);

        // The button bound as buttonZeeweer shows the info10 text and uses the rating handler,
        // which opens the store listing and closes this screen.
        binding.buttonZeeweer.setText(R.string.info10);
        binding.buttonZeeweer.setOnClickListener(buttonBeoordeelOnClickListener);

        TextView tekst55 = findViewById(R.id.tekst55);
        // Linkify scans the text already in the view for web addresses and turns them into
        // clickable spans. The text must be in place first; here it comes from the layout.
        Linkify.addLinks(tekst55, Linkify.WEB_URLS);
        tekst55.setLinkTextColor(getResources().getColor(R.color.YELLOW));

        // Gets the same treatment as tekst55: web addresses become clickable and yellow.
        TextView tekstNautin = findViewById(R.id.tekstnautin);
        Linkify.addLinks(tekstNautin, Linkify.WEB_URLS);
        tekstNautin.setLinkTextColor(getResources().getColor(R.color.YELLOW));

        Button buttonMail = findViewById(R.id.button_mail);
        buttonMail.setText(R.string.mail);
        // Leads to the mail dialog; the handler closes this screen first.
        buttonMail.setOnClickListener(buttonMailOnClickListener);
        //# teksten

        binding.buttonOk.setOnClickListener( buttonOKOnClickListener );
        // Transparent backgrounds let the OK and rating buttons show the animated backdrop behind
        // them.
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        binding.buttonZeeweer.setBackgroundResource(android.R.color.transparent);

    }


    /**
     * Overridden so that every way of closing stops the fade. cancel() halts the animator, so its
     * update listener stops writing colours, and the root background is then set to 0x00000000,
     * fully transparent with alpha 0. The null check skips cancel when no animator exists.
     */
    @Override
    public void finish() {
        super.finish();
        if (colorAnimation != null) colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor( 0x00000000 );
    }


    /**
     * Closing with OK goes through the overridden finish, so the backdrop is cleared as well.
     */
    View.OnClickListener buttonOKOnClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener buttonBeoordeelOnClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String appPackage = "com.callafen.waterkaaru";
            // Builds a market: link to this app's own listing from the package id held in the
            // string.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme on this device.
            }
            // The screen closes whether or not an app took the intent, because the catch above
            // swallows the missing-handler case.
            finish();
        }
    };


    View.OnClickListener buttonMailOnClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish() only schedules the close, so the mail dialog can still be started from this
            // activity afterwards.
            finish();
            Intent i = new Intent(getBaseContext(), DialogMailen.class);
            startActivity(i);
            // Called right after startActivity so the mail dialog opens with the centred entry
            // animation instead of the default transition.
            overridePendingTransition(R.anim.anim_in_centrum, R.anim.anim_out );
        }
    };

    /**
     * Closes this screen and opens DialogKopen in the same way as the mail handler, passing two
     * booleans: aboAfgelopen false and enthousiasteopwaardeerder true. It only fires when gekocht
     * was false at creation, because only that branch attaches it.
     */
    View.OnClickListener buttonOpwaardeerOnClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            Intent i = new Intent(getBaseContext(), DialogKopen.class);
            i.putExtra("aboAfgelopen", false);
            i.putExtra("enthousiasteopwaardeerder", true);
            startActivity(i);
            overridePendingTransition(R.anim.anim_in_centrum, R.anim.anim_out );
        }
    };

}
