/*
 * Shows a dialog-style screen where the signed-in user reviews and edits stored ship details and
 * switches location sharing on or off, over a backdrop that fades from transparent to dark. On
 * creation the switch is set from the "naisdoorgeven" preference, and vuldeTextboxen loads the
 * stored User into the fields and into the matching fields on the Globals application object.
 * gegevensBijwerken reads the fields back, builds a new User that keeps the loaded username,
 * email, api key and opdehoogte values, saves it through SharedPrefManagerLoginSysteem, and writes
 * the same values into Globals. The switch changes the preference and the Globals flag only while
 * fine location permission is granted; otherwise it asks for that permission.
 */
package com.callafen.waterkaaru.Dialogs;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogNaisBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;
import com.callafen.waterkaaru.helpers.User;

public class DialogNAIS extends Activity {
    Activity act;
    public String opdehoogtehouden = "0";
    private DialogNaisBinding binding;
    private ValueAnimator colorAnimation;
    private String gebruikersnaam_houder="";
    private String emailadres_houder ="";
    private String api_key="";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy so the configuration of newBase is not changed; font scale is capped at
        // 1.2, so a user setting of 1.5 becomes 1.2 and 1.0 stays as it is.
        Configuration conf = new Configuration(newBase.getResources().getConfiguration());
        if(conf.fontScale >1.2)
            conf.fontScale = 1.2f;
        Context ctx = newBase.createConfigurationContext(conf);
        super.attachBaseContext(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);

        binding = DialogNaisBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept so the anonymous listeners below can reach the Globals application object through
        // act.getApplication().
        act = this;
        getWindow().setEnterTransition(null);
        // Lets the window extend beyond the screen bounds, so the animated background of
        // hoofdlayout can cover the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int colorFrom = ContextCompat.getColor(this, R.color.transparant);
        int colorTo   = ContextCompat.getColor(this, R.color.semitransparant_donker);
        // ArgbEvaluator interpolates each colour channel separately; after a 200 ms delay the
        // backdrop goes from colorFrom to colorTo over 3000 ms, and each frame is written onto
        // hoofdlayout.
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

        try{
            // On tablets the content box gets a fixed 400 x 700 dp size, converted to pixels and
            // rounded by the +0.5f, e.g. density 2.0 gives 800 x 1400 px; any exception, such as
            // params not being RelativeLayout params, leaves the layout size unchanged.
            if(Globals.isTablet(this)){
                float scale = getResources().getDisplayMetrics().density;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                params.width = (int)(400*scale + 0.5f);
                params.height = (int)(700*scale + 0.5f);
                binding.breedtebepaler.setLayoutParams(params);
            }
        }catch(Exception e){
        }
        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        // Saves the edited ship details first, then hides the soft keyboard.
        binding.gegevensWijzigen.setOnClickListener(  new View.OnClickListener() {
            public void onClick(View v) {
                gegevensBijwerken();
                keyboardVerwijderen();
            }
        });

        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = preferences.edit();
        // When the preference has never been written this defaults to false, so the switch starts
        // off.
        boolean naisdoorgeven = preferences.getBoolean
                ("naisdoorgeven", false);
        if (naisdoorgeven) {
            binding.naisschakelaar.setChecked(true);
        } else {
            binding.naisschakelaar.setChecked(false);
        }

        binding.naisschakelaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without fine location permission neither the preference nor the Globals flag
                // changes; permissions are requested with request code 1.
                if(canAccessLocation()){
                    // Checking sets the Globals flag and preference to true; unchecking also
                    // clears blauwe_of_groene_led, and apply() writes the preference
                    // asynchronously.
                    if (binding.naisschakelaar.isChecked()) {
                        ((Globals)act.getApplication()).naisdoorgeven = true;
                        editor.putBoolean("naisdoorgeven", true);
                        editor.apply();

                    } else {
                        ((Globals)act.getApplication()).naisdoorgeven = false;
                        ((Globals)act.getApplicationContext()).blauwe_of_groene_led =false;
                        editor.putBoolean("naisdoorgeven", false);
                        editor.apply();
                    }
                }else{
                    ActivityCompat.requestPermissions(DialogNAIS.this,
                            HoofdActivity.LOCATION_PERMS,
                            1);
                }
            }
        });

        // The adapter has to be attached before vuldeTextboxen runs, because that method selects
        // the stored ship type by position in this adapter.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.scheepstype_array,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerScheepstypeNais.setAdapter(adapter);
        vuldeTextboxen();
    }

    /**
     * Copies the stored User into the edit fields, the holder fields and Globals;
     * gegevensBijwerken later depends on the holder values set here.
     */
    private void vuldeTextboxen(){
        // Any exception stops the remaining assignments silently, so the holders keep "" and
        // opdehoogtehouden keeps "0", and later fields stay unfilled.
        try{
        User user = SharedPrefManagerLoginSysteem.getInstance(this).getUser();
        gebruikersnaam_houder = user.getUsername();
        emailadres_houder = user.getEmail();
        api_key = user.getapi_key();
        binding.editTextNaamschipIngelogd.setText(user.getnaamschip());
        binding.edithoogteSchipIngelogd.setText(user.gethoogteschip());
        binding.editdiepgangSchipIngelogd.setText(user.getdiepgangschip());
        binding.editlengteSchipIngelogd.setText(user.getlengteschip());
        binding.editbreedteSchipIngelogd.setText(user.getbreedteschip());
        binding.editmmsiSchipIngelogd.setText(user.getmmsischip());
        binding.editeniSchipIngelogd.setText(user.getenischip());
        // This value is not shown in any field; it is kept so that saving writes the loaded value
        // back unchanged.
        opdehoogtehouden = user.getopdehoogte();
        binding.spinnerScheepstypeNais.setSelection(user.getScheepstype());
        ((Globals)act.getApplication()).naamschip_global=user.getnaamschip();
        ((Globals)act.getApplication()).hoogteschip_global=user.gethoogteschip();
        ((Globals)act.getApplication()).diepgangschip_global=user.getdiepgangschip();
        ((Globals)act.getApplication()).lengteschip_global=user.getlengteschip();
        ((Globals)act.getApplication()).breedteschip_global=user.getbreedteschip();
        ((Globals)act.getApplication()).mmsischip_global=user.getmmsischip();
        ((Globals)act.getApplication()).enischip_global=user.getenischip();
        ((Globals)act.getApplication()).scheepstype_global=user.getScheepstype();
        }catch (Exception e){
        }
    }

    /**
     * Builds a User from the trimmed field texts plus the values kept by vuldeTextboxen, stores
     * it, shows a confirmation text and mirrors every ship value into Globals.
     */
    private void gegevensBijwerken(){
        String gebruikersnaam = gebruikersnaam_houder;
        String emailadres = emailadres_houder;
        String api_key_all = api_key;
        String opdehoogteall = opdehoogtehouden;
        String naamschipall = binding.editTextNaamschipIngelogd.getText().toString().trim();
        String hoogteschipall = binding.edithoogteSchipIngelogd.getText().toString().trim();
        String diepgangschipall = binding.editdiepgangSchipIngelogd.getText().toString().trim();
        String lengteschipall = binding.editlengteSchipIngelogd.getText().toString().trim();
        String breedteschipall = binding.editbreedteSchipIngelogd.getText().toString().trim();
        String mmsischipall = binding.editmmsiSchipIngelogd.getText().toString().trim();
        String enischipall = binding.editeniSchipIngelogd.getText().toString().trim();
        // Stores the spinner position rather than the item text, e.g. the third entry is saved as
        // 2.
        Integer scheepstype = Integer.valueOf(binding.spinnerScheepstypeNais.getSelectedItemPosition());

        User user = new User( gebruikersnaam, emailadres, naamschipall,  hoogteschipall,  diepgangschipall,  lengteschipall,  breedteschipall,  mmsischipall, enischipall, opdehoogteall, api_key_all, scheepstype);
        // userLogin replaces the stored user with this one, so every field is rewritten, including
        // unchanged ones.
        SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).userLogin(user);
        binding.updatemelding.setText("Uw gegevens zijn bijgewerkt");
        ((Globals)act.getApplication()).naamschip_global=naamschipall;
        ((Globals)act.getApplication()).hoogteschip_global=hoogteschipall;
        ((Globals)act.getApplication()).diepgangschip_global=diepgangschipall;
        ((Globals)act.getApplication()).lengteschip_global=lengteschipall;
        ((Globals)act.getApplication()).breedteschip_global=breedteschipall;
        ((Globals)act.getApplication()).mmsischip_global=mmsischipall;
        ((Globals)act.getApplication()).enischip_global=enischipall;
        ((Globals)act.getApplication()).scheepstype_global=scheepstype;
    }


    /**
     * Closes the dialog; the finish override stops the backdrop animation.
     */
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogNAIS.this.finish();
        }
    };

    /**
     * Opens the app's store page with a market: URI, then closes the dialog whether or not a
     * handler was found.
     */
    View.OnClickListener buttonBeoordeelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent naarmarkt = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callafen.waterkaaru"));
            try {
                startActivity(naarmarkt);
            } catch (ActivityNotFoundException e) {
                // No app handles the market: scheme on this device.
            }
            DialogNAIS.this.finish();
        }
    };

    /**
     * Hides the soft keyboard only when an input method is accepting text; if nothing has focus,
     * getCurrentFocus() returns null and the resulting exception is swallowed.
     */
    private void keyboardVerwijderen(){
        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            try{
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch(Exception e){
            }
        }
    }

    /**
     * Cancelling stops the update listener from repainting, and the backdrop is reset to
     * transparent.
     */
    @Override
    public void finish() {
        super.finish();
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Only ACCESS_FINE_LOCATION is checked; coarse location alone returns false.
     */
    public boolean canAccessLocation() {
        return(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    // Toestemming voor locatie
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String perm) {
        // True only when the permission is currently granted for this app.
        return(PackageManager.PERMISSION_GRANTED ==
                checkSelfPermission(perm));
    }
}
