/*
 * Emergency-contact dialog whose buttons each set a phone number and try to dial it directly, with
 * a readout of the device's current position in decimal and degree-minute-second form. Dialling
 * and location both depend on runtime permissions. When one is missing, the request is made and
 * onRequestPermissionsResult resumes the same action once the user answers, using CALL_REQUEST or
 * INITIAL_REQUEST to tell the two apart. The telefoonnummer field is the state shared between the
 * click listeners and callPhoneNumber, so each listener assigns it before calling.
 */
package com.callafen.waterkaaru.Dialogs;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogHulpdienstenBinding;
import com.callafen.waterkaaru.helpers.AppLocationManagerModern;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.util.Locale;

public class Dialog_hulpdiensten extends Activity {
    private DialogHulpdienstenBinding binding;
    /**
     * Request code 100 identifies the phone permission request; it has to differ from
     * INITIAL_REQUEST (1) so the result handler can route each answer.
     */
    private final int CALL_REQUEST = 100;
    private double lat;
    private double lon;
    /**
     * Holds the number chosen by the last button pressed; a later permission grant redials
     * whatever this holds, so it must be set before callPhoneNumber runs.
     */
    private String telefoonnummer = "0900 - 0111";
    private ValueAnimator fadeAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LanguageHelper.setLocale(this, LanguageHelper.getLocale(this));

        binding = DialogHulpdienstenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try{
            // On tablets the content box is fixed at 600 by 700 dp, converted to pixels with the
            // display density and rounded by adding 0.5 before truncation, so at density 2.0, 600
            // dp becomes 1200 px. Any failure here, for example layout params that are not
            // RelativeLayout params, is ignored and the default size stays.
            if (Globals.isTablet(this)== true){
                float scale = getResources().getDisplayMetrics().density;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                params.width=  (int) ( 600 * scale + 0.5f);
                params.height= (int) ( 700 * scale + 0.5f);   // dp to px
                binding.breedtebepaler.setLayoutParams(params);
            }
        }
        catch (Exception e){

        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        // Fades the root background from R.color.transparant to R.color.semitransparant_donker
        // over 3 s after a 200 ms delay; the animator is kept in a field so finish can cancel it.
        fadeAnim = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.semitransparant_donker));
        fadeAnim.setDuration(3000);
        fadeAnim.setStartDelay(200);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        fadeAnim.start();


        //***//KNOPPEN
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);


        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        binding.ButtonKW.setOnClickListener(buttonKWOnClickListener);
        binding.ButtonKWTwee.setOnClickListener(buttonKWTweeOnClickListener);
        String userLang_global = ((Globals) this.getApplication()).userLang_global;
        // For German the first two buttons swap both their listeners and their labels, so ButtonKW
        // triggers the number that otherwise sits behind ButtonKWTwee, and the reverse.
        if (userLang_global.equals("de")) {
            binding.ButtonKW.setOnClickListener(buttonKWTweeOnClickListener);
            binding.ButtonKWTwee.setOnClickListener(buttonKWOnClickListener);

            binding.ButtonKW.setText(R.string.Bel_nummers_DE);
            binding.ButtonKWTwee.setText(R.string.Bel_nummers);
        }

        binding.ButtonKWDrie.setOnClickListener(buttonKWDrieOnClickListener);
        binding.Button112.setOnClickListener(button112OnClickListener);

        //***//EINDE KNOPPEN



        locatieOphalen();
    }


    /**
     * ACTION_CALL dials immediately and needs CALL_PHONE. Without that permission, the method
     * requests it and returns, and onRequestPermissionsResult calls it again on a grant. Any
     * exception from starting the call is shown as a long toast with its text.
     */
    public void callPhoneNumber() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(Dialog_hulpdiensten.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST);
                return;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + telefoonnummer));
            startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Without fine location permission this method only asks for it, and the grant callback calls
     * it again. With permission, a one-shot lookup tries the network first, then GPS, and the
     * callback fills both location labels; if nothing is found, the labels keep their layout text.
     */
    private void locatieOphalen() {
        if (!canAccessLocation()) {
            ActivityCompat.requestPermissions(this, HoofdActivity.LOCATION_PERMS, INITIAL_REQUEST);
        } else {
            new AppLocationManagerModern(getApplicationContext(), "service").getLocation(AppLocationManagerModern.Method.NETWORK_THEN_GPS, new AppLocationManagerModern.Listener() {
                @Override
                public void onLocationFound(Location location) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();

                    String[] latlngDMS;

                    // Globals.convert returns a DMS string that is split at "E": the first piece
                    // is the latitude part, and "E" is put back in front of the second piece to
                    // rebuild the longitude. If the string has no "E", only one piece exists, the
                    // index error is swallowed and locatie2 is left unset.
                    String dms = Globals.convert(lat, lon);
                    latlngDMS = dms.split("E");

                    String locatiestring1;
                    // Locale.ENGLISH forces a dot as decimal separator with four places, so
                    // 52.37403 becomes "52.3740".
                    locatiestring1 = "Lat: " + String.format(Locale.ENGLISH, "%.4f", lat) + " Long: " + String.format(Locale.ENGLISH, "%.4f", lon);

                    binding.locatie1.setText(locatiestring1);

                    try {
                        String str_lat = "";
                        String str_lon = "";

                        String dmslat = latlngDMS[0];
                        String dmslon = "E" + latlngDMS[1];

                        str_lat = String.format(Locale.ENGLISH, dmslat);
                        str_lon = String.format(Locale.ENGLISH, dmslon);

                        binding.locatie2.setText(str_lat+" "+str_lon);

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onLocationNotFound() {
                }
            });
        }


    }



    //POSITIE OPHALEN
    private static final int INITIAL_REQUEST = 1;

    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private boolean hasPermission(String perm) {
        return (PackageManager.PERMISSION_GRANTED == checkSelfPermission(perm));    //LOCATIE OPHALEN
    }


    // LISTENER
    View.OnClickListener buttonOKOnClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        };


    View.OnClickListener buttonKWOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telefoonnummer = "+31 900 - 0111";
                    callPhoneNumber();
                }
            };

    View.OnClickListener buttonKWTweeOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telefoonnummer = "+49 421 53 68 70";
                    callPhoneNumber();
                }
            };

    View.OnClickListener buttonKWDrieOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telefoonnummer = "+32 59 70 11 00";
                    callPhoneNumber();
                }
            };
    View.OnClickListener button112OnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telefoonnummer = "112";
                    callPhoneNumber();
                }
            };

    // LISTENER EINDE


    public  void onRequestPermissionsResult(int requestCode,
                                            String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Location result: an empty grantResults means the request was interrupted, and
            // nothing happens. Otherwise the permission is checked again directly rather than read
            // from grantResults, and then the lookup is retried or a short toast reports the
            // refusal.
            case INITIAL_REQUEST:
                if (grantResults.length > 0) {
                    if (canAccessLocation()) {
                        locatieOphalen();
                    }
                    else {
                        Toast.makeText(this,
                                getResources().getString(R.string.geen_locatiepermissie),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Call result: only a grant in the first entry redials, using the number still stored
            // in telefoonnummer.
            case CALL_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.geen_belpermissie), Toast.LENGTH_SHORT).show();
                }
        }
    }  // LOCATIE OPHALEN EINDE

    /**
     * Cancels the fade so no further update frames repaint the background, then sets it to
     * transparent.
     */
    public void finish() {
        super.finish();
        if (fadeAnim != null) {
            fadeAnim.cancel();
        }
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
