/*
 * Runs the account screen as a list activity. After capping the font scale and applying the saved
 * language, onCreate shows either the login form or the logged-in account view, depending on the
 * stored login state. Login, registration and ship-data updates each post a JSON body through the
 * shared Volley queue, save a User via SharedPrefManagerLoginSysteem and copy the ship fields into
 * the Globals application object. The logged-in view has three tabs: saved routes, editable ship
 * data, and a subscription check that asks the billing library first and the server second. The
 * fields gebruikersnaam_houder, emailadres_houder and api_key are filled by vuldeTextboxen, and
 * later requests read them, so that call has to come first.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogAccountBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;
import com.callafen.waterkaaru.helpers.SpecialAdapterOpgeslagenRoutes;
import com.callafen.waterkaaru.helpers.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * Extends ListActivity so that setListAdapter in UpdateJSONRoutes can fill the screen's list of
 * saved routes. It implements PurchasesUpdatedListener because checkAbonnement passes this
 * instance to the billing client builder as its purchase listener.
 */
public class DialogAccount extends ListActivity  implements PurchasesUpdatedListener {

    Context mContext = this;

    /**
     * Base endpoint that ends in "v=". Each URL_ constant below appends an action name to it.
     * onCreate rebuilds this value and every URL_ constant with the device language included. The
     * fields are static, so the rebuilt values are shared with any other code that reads them.
     */
    private static String ROOT_URL = "https://chartservice.example/gids/account/toegang_api.php?v=";


    public static String URL_REGISTER = ROOT_URL + "registreren";
    public static String URL_LOGIN = ROOT_URL + "inloggen";
    public static String URL_GEGEVENS_BIJWERKEN = ROOT_URL + "bijwerken";
    public static String URL_ABO_CHECKEN = ROOT_URL + "checkabo";

    private ArrayAdapter<String> listAdapter;
    private DialogAccountBinding binding;
    /**
     * Holds "1" or "0" as a string, never a boolean. The two switches and registerUser set it,
     * vuldeTextboxen loads it from the stored user, and it is sent as "opdehoogte" in both the
     * register and the update requests.
     */
    public String opdehoogtehouden = "0";
    /**
     * Username of the logged-in user, copied from storage by vuldeTextboxen. gegevensBijwerken and
     * checkWKabo send it as "gebr", so it stays empty until the logged-in view has been filled.
     */
    private String gebruikersnaam_houder = "";
    private String emailadres_houder = "";
    /**
     * Key of the logged-in user, taken from the stored User. UpdateListview and
     * routeEntryVerwijderen send it as form parameter "k", and gegevensBijwerken writes it back
     * unchanged.
     */
    private String api_key = "";

    private String TAG = "DialogAccountTAG";

    private Purchase purchase_waarde = null;
    private BillingClient billingClient;

    /**
     * Replaced with a new instance every time UpdateJSONRoutes renders the route list.
     */
    SpecialAdapterOpgeslagenRoutes adapter;

    private DrawerLayout mDrawerLayout;
    private ArrayAdapter<String> mAdapter;
    private ListView mDrawerList;
    Activity hoofdact;

    /**
     * Fallback language. onCreate overwrites it with the default locale's language once
     * LanguageHelper has updated the locale.
     */
    String userLang = "nl";

    /**
     * Caps the font scale before the base context is attached, so every view on this screen is
     * inflated with the capped value. For example, a system scale of 1.5 becomes 1.2, while 1.0 or
     * 1.2 pass through unchanged. The copy of the configuration leaves the incoming context's own
     * configuration as it was.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Context context = base;
        Configuration override = new Configuration(context.getResources().getConfiguration());
        if(override.fontScale > 1.2) {
            override.fontScale = (float) 1.2;
        }
        context = context.createConfigurationContext(override);
        super.attachBaseContext(context);
    }

    /**
     * Order matters here. The locale is updated first, then the language is read and the URLs are
     * rebuilt, and only then is the layout inflated. Every panel except the progress bar starts
     * hidden, and the final isLoggedIn check picks whether isIngelogd or toonLogin reveals the
     * content.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.getEnUpdateLocale(this);
        userLang = Locale.getDefault().getLanguage();
        // Puts the language in front of the action parameter. With language "en", URL_LOGIN ends
        // in "?userLang=en&v=inloggen".
        ROOT_URL = "https://chartservice.example/gids/account/toegang_api.php?userLang="+userLang+"&v=";
        URL_REGISTER = ROOT_URL + "registreren";
        URL_LOGIN = ROOT_URL + "inloggen";
        URL_GEGEVENS_BIJWERKEN = ROOT_URL + "bijwerken";
        URL_ABO_CHECKEN = ROOT_URL + "checkabo";

        binding = DialogAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        // The progress bar is the only thing visible until the login-state branch further down
        // shows a layout and hides the bar.
        binding.progressiebalk.setVisibility(View.VISIBLE);
        binding.hoofdcontainer.setVisibility(View.GONE);
        binding.registreerlayout.setVisibility(View.GONE);
        binding.loginlayout.setVisibility(View.GONE);
        binding.accountlayout.setVisibility((View.GONE));
        binding.foutmeldingLogin.setVisibility(View.GONE);
        binding.foutmeldingRegistreer.setVisibility(View.GONE);
        binding.foutmeldingRegistreerIngelogd.setVisibility(View.GONE);
        binding.foutmeldingRoutesIngelogd.setVisibility((View.GONE));

        // The routes tab is selected by default, and its button is made bold to match.
        binding.routespaneel.setVisibility(View.VISIBLE);
        binding.scheepsgegevenspaneel.setVisibility((View.GONE));

        binding.mijnRoutesTonenButton.setTypeface(null, Typeface.BOLD);
        binding.gegevensWijzigenTonenButton.setTypeface(null, Typeface.NORMAL);
        binding.abonnementButton.setTypeface(null, Typeface.NORMAL);

        // On tablets the width-setting container gets a fixed size of 400 by 700
        // density-independent pixels, converted with rounding. At density 2.0 that is (int)(800.5)
        // = 800 and (int)(1400.5) = 1400 pixels. Any exception in this block is swallowed, so the
        // layout keeps its inflated size.
        try {
            boolean isTablet = Globals.isTablet(DialogAccount.this);
            if (isTablet == true) {
                float scale = this.getResources().getDisplayMetrics().density;
                int pixels = (int) (400 * scale + 0.5f);
                int pixels2 = (int) (700 * scale + 0.5f);

                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
                relativeParams.width = pixels;
                relativeParams.height = pixels2;
                binding.breedtebepaler.setLayoutParams(relativeParams);

            }

        }catch (Exception e){

        }

        Bundle extras = getIntent().getExtras();
        // Lets the window draw outside the usual screen limits, so the animated background below
        // can cover the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Fades the root layout's background from the transparant color to semitransparant_donker
        // over 3000 ms, starting after 200 ms. ArgbEvaluator blends each channel, and every update
        // listener call applies the blended color.
        final int colorFrom = ContextCompat.getColor(this, R.color.transparant);
        final int colorTo = ContextCompat.getColor(this, R.color.semitransparant_donker);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(3000); // milliseconds
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { @Override public void onAnimationUpdate(ValueAnimator animator) { binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue()); } });
        colorAnimation.start();

        // Tapping the login error message opens the password reset page in a browser.
        findViewById(R.id.foutmelding_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User clicked on link. Transition control to browser

                wachtwoordHerstellen();
            }
        });

        // The keyboard is hidden after the login request is queued. The result arrives later
        // through the Volley callbacks.
        binding.buttonLoginActie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
                keyboardVerwijderen();
            }
        });

        binding.buttonRegistreerActie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRegistreer();
                keyboardVerwijderen();
            }
        });

        // The stored login is cleared before registration starts. registerUser can still return
        // early on validation, and then the user stays logged out.
        binding.buttonVastleggen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).logout();
                registerUser();
                keyboardVerwijderen();
            }
        });

        binding.gegevensWijzigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gegevensBijwerken();
                keyboardVerwijderen();
            }
        });

        // Tab numbers passed to schakelTussenRoutesenGegevens are 0 for ship data, 1 for routes
        // and 2 for subscription.
        binding.gegevensWijzigenTonenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schakelTussenRoutesenGegevens(0);
            }
        });

        binding.mijnRoutesTonenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schakelTussenRoutesenGegevens(1);
            }
        });

        binding.abonnementButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                schakelTussenRoutesenGegevens(2);
            }
        });

        // The subscription status is only fetched when the user presses this button, never
        // automatically.
        binding.aboCheckKnop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                checkAbonnement();
            }
        });

        // Both switches write to the same opdehoogtehouden field. Whichever switch was tapped last
        // decides the value that gets sent.
        binding.opdehoogteSchakelaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.opdehoogteSchakelaar.isChecked()) {
                    opdehoogtehouden = "1";
                }else{
                    opdehoogtehouden = "0";
                }
            }
        });

        binding.opdehoogteSchakelaarIngelogd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.opdehoogteSchakelaarIngelogd.isChecked()) {
                    opdehoogtehouden = "1";
                }else{
                    opdehoogtehouden = "0";
                }
            }
        });

        // Tapping the background hides the soft keyboard, using the root layout's window token.
        binding.hoofdlayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(binding.hoofdlayout.getWindowToken(), 0);
            }
        });

        // Decides the first screen. A stored login goes to the account view, and anything else
        // goes to the login form.
        if(SharedPrefManagerLoginSysteem.getInstance(this).isLoggedIn()){
            isIngelogd();
        }else{
            toonLogin();
        }

        Spinner spinnerScheepstype = findViewById(R.id.spinner_scheepstype);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.scheepstype_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// Specify the layout to use when the list of choices appears
        spinnerScheepstype.setAdapter(adapter);// Apply the adapter to the spinner

        //en voor edit scherm
        Spinner editspinnerScheepstype = findViewById(R.id.edit_spinner_scheepstype);
        editspinnerScheepstype.setAdapter(adapter);// Apply the adapter to the spinner

    }
    /**
     * Hides the keyboard only while an input method is accepting text. If no view has focus,
     * getCurrentFocus returns null, and the exception this causes is caught and ignored.
     */
    private void keyboardVerwijderen(){
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(keyboard.isAcceptingText()){
            try{
                keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }catch (Exception e){

            }
        }

    }

    /**
     * Opens the reset page through an ACTION_VIEW intent, which leaves the result to whatever
     * browser handles the link.
     */
    private void wachtwoordHerstellen(){

        Intent send_intent = new Intent(Intent.ACTION_VIEW);
        send_intent.setData(Uri.parse("https://chartservice.example/gids/account/reset.php"));
        startActivity(send_intent);
    }

    /**
     * Switches to the logged-in layout and rewires buttonInloggen to log out and return to the
     * login form. vuldeTextboxen must run before UpdateListview, because it sets the api_key that
     * the route request sends.
     */
    private void isIngelogd(){

        binding.hoofdcontainer.setVisibility(View.VISIBLE);
        binding.registreerlayout.setVisibility(View.GONE);
        binding.loginlayout.setVisibility(View.GONE);
        binding.accountlayout.setVisibility((View.VISIBLE));
        binding.progressiebalk.setVisibility(View.GONE);
        binding.header.setText(R.string.uwaccount);
        binding.buttonInloggen.setText(R.string.uitloggen);
        binding.buttonInloggen.setVisibility(View.VISIBLE);
        binding.buttonInloggen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).logout();
                toonLogin();
            }
        });

        binding.buttonRegistreren.setVisibility((View.GONE));
        vuldeTextboxen();

        UpdateListview();

    }

    /**
     * Copies the stored user's ship fields into the Globals application object without touching
     * any view. It is used after a successful data update, so that other screens read the new
     * values.
     */
    private void ingelogdBijgewerkt(){

        User user = SharedPrefManagerLoginSysteem.getInstance(this).getUser();
        ((Globals) this.getApplication()).naamschip_global = user.getnaamschip();
        ((Globals) this.getApplication()).hoogteschip_global = user.gethoogteschip();
        ((Globals) this.getApplication()).diepgangschip_global = user.getdiepgangschip();
        ((Globals) this.getApplication()).lengteschip_global = user.getlengteschip();
        ((Globals) this.getApplication()).breedteschip_global = user.getbreedteschip();
        ((Globals) this.getApplication()).mmsischip_global = user.getmmsischip();
        ((Globals) this.getApplication()).enischip_global = user.getenischip();
        ((Globals) this.getApplication()).scheepstype_global = user.getScheepstype();

    }

    /**
     * Loads the stored user into the held username, email and api_key fields and into the
     * logged-in edit fields and spinner. It then mirrors the ship values into Globals and sets the
     * logged-in switch from the "1"/"0" opdehoogte value. Any value other than "1" leaves the
     * switch off.
     */
    private void vuldeTextboxen(){
        User user = SharedPrefManagerLoginSysteem.getInstance(this).getUser();
            gebruikersnaam_houder = user.getUsername();
            binding.gebruikersnaam.setText((gebruikersnaam_houder));
            emailadres_houder = user.getEmail();
            api_key = user.getapi_key();

            binding.editTextNaamschipIngelogd.setText(user.getnaamschip());
            binding.edithoogteSchipIngelogd.setText(user.gethoogteschip());
            binding.editdiepgangSchipIngelogd.setText(user.getdiepgangschip());
            binding.editlengteSchipIngelogd.setText(user.getlengteschip());
            binding.editbreedteSchipIngelogd.setText(user.getbreedteschip());
            binding.editmmsiSchipIngelogd.setText(user.getmmsischip());
            binding.editeniSchipIngelogd.setText(user.getenischip());
            binding.editSpinnerScheepstype.setSelection(user.getScheepstype());

            ((Globals) this.getApplication()).naamschip_global = user.getnaamschip();
            ((Globals) this.getApplication()).hoogteschip_global = user.gethoogteschip();
            ((Globals) this.getApplication()).diepgangschip_global = user.getdiepgangschip();
            ((Globals) this.getApplication()).lengteschip_global = user.getlengteschip();
            ((Globals) this.getApplication()).breedteschip_global = user.getbreedteschip();
            ((Globals) this.getApplication()).mmsischip_global = user.getmmsischip();
            ((Globals) this.getApplication()).enischip_global = user.getenischip();
            ((Globals) this.getApplication()).scheepstype_global = user.getScheepstype();

            opdehoogtehouden = user.getopdehoogte();
            if(opdehoogtehouden.equals("1")){
                binding.opdehoogteSchakelaarIngelogd.setChecked(true);
            }else{
                binding.opdehoogteSchakelaarIngelogd.setChecked(false);
            }


    }

    /**
     * Prefills the registration form from any stored user. This only happens when both naamschip
     * and hoogteschip are non-null and at least one of them is non-empty. For example, naamschip
     * "" with hoogteschip "3.5" fills the form, and both empty leaves it blank.
     */
    private void vuldeTextboxenvoorNAISgebruikers(){

        User user = SharedPrefManagerLoginSysteem.getInstance(this).getUser();
        if(user != null){
            String naamschip = user.getnaamschip();
            String hoogteschip = user.gethoogteschip();

            if (naamschip != null && hoogteschip != null) {
                if (!naamschip.equals("") || !hoogteschip.equals("")) {
                    binding.editTextNaamschip.setText(user.getnaamschip());
                    binding.edithoogteSchip.setText(user.gethoogteschip());
                    binding.editdiepgangSchip.setText(user.getdiepgangschip());
                    binding.editlengteSchip.setText(user.getlengteschip());
                    binding.editbreedteSchip.setText(user.getbreedteschip());
                    binding.editmmsiSchip.setText(user.getmmsischip());
                    binding.editeniSchip.setText(user.getenischip());
                    binding.spinnerScheepstype.setSelection(user.getScheepstype());
                }
            }
        }

    }

    /**
     * Shows exactly one of the three panels and makes its button bold. Tab 0 reloads the edit
     * fields from storage, so unsaved edits are replaced. Tab 1 fetches the route list again. Any
     * other number changes nothing.
     */
    private void schakelTussenRoutesenGegevens(Integer tab){
        if(tab == 0){
            binding.routespaneel.setVisibility(View.GONE);
            binding.scheepsgegevenspaneel.setVisibility((View.VISIBLE));
            binding.abopaneel.setVisibility((View.GONE));
            binding.mijnRoutesTonenButton.setTypeface(null, Typeface.NORMAL);
            binding.gegevensWijzigenTonenButton.setTypeface(null, Typeface.BOLD);
            binding.abonnementButton.setTypeface(null, Typeface.NORMAL);
            vuldeTextboxen();
        }
        if(tab == 1){
            binding.routespaneel.setVisibility(View.VISIBLE);
            binding.scheepsgegevenspaneel.setVisibility((View.GONE));
            binding.abopaneel.setVisibility((View.GONE));
            binding.mijnRoutesTonenButton.setTypeface(null, Typeface.BOLD);
            binding.gegevensWijzigenTonenButton.setTypeface(null, Typeface.NORMAL);
            binding.abonnementButton.setTypeface(null, Typeface.NORMAL);
            UpdateListview();
            binding.foutmeldingRoutesIngelogd.setVisibility((View.GONE));
        }
        if(tab ==2){

            binding.routespaneel.setVisibility(View.GONE);
            binding.scheepsgegevenspaneel.setVisibility((View.GONE));
            binding.abopaneel.setVisibility((View.VISIBLE));
            binding.mijnRoutesTonenButton.setTypeface(null, Typeface.NORMAL);
            binding.gegevensWijzigenTonenButton.setTypeface(null, Typeface.NORMAL);
            binding.abonnementButton.setTypeface(null, Typeface.BOLD);
            binding.foutmeldingRoutesIngelogd.setVisibility((View.GONE));

        }



    }

    /**
     * Shows the login form and sets up the header texts. Both header buttons end up hidden, so the
     * listener set here only runs if another path makes buttonRegistreren visible again.
     */
    private void toonLogin(){

        binding.hoofdcontainer.setVisibility(View.VISIBLE);
        binding.registreerlayout.setVisibility(View.GONE);
        binding.loginlayout.setVisibility(View.VISIBLE);
        binding.accountlayout.setVisibility((View.GONE));
        binding.progressiebalk.setVisibility(View.GONE);
        binding.buttonRegistreren.setVisibility(View.VISIBLE);

        binding.header.setText(R.string.login);
        binding.buttonInloggen.setText(R.string.login);

        binding.buttonRegistreren.setText(R.string.registreerscherm);
        binding.buttonRegistreren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRegistreer();
            }
        });

        binding.buttonRegistreren.setVisibility((View.GONE));
        binding.buttonInloggen.setVisibility((View.GONE));

    }

    /**
     * Shows the registration form. Its buttonInloggen listener leads back to the login form, but
     * both header buttons are hidden at the end, the same as in toonLogin.
     */
    private void userRegistreer(){

        binding.hoofdcontainer.setVisibility(View.VISIBLE);
        binding.registreerlayout.setVisibility(View.VISIBLE);
        binding.loginlayout.setVisibility(View.GONE);
        binding.accountlayout.setVisibility((View.GONE));
        binding.progressiebalk.setVisibility(View.GONE);

        binding.buttonRegistreren.setVisibility(View.VISIBLE);
        binding.header.setText(R.string.maak_account_aan);
        binding.buttonInloggen.setText(R.string.login);
        binding.buttonInloggen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toonLogin();
            }
        });      binding.buttonRegistreren.setText(R.string.registreerscherm);

        binding.buttonRegistreren.setVisibility((View.GONE));
        binding.buttonInloggen.setVisibility((View.GONE));

        //vul textboxen alvast in met waarden van rest van app
        vuldeTextboxenvoorNAISgebruikers();

    }

    /**
     * Checks that both fields are non-empty, then posts "gebr" and "ww" as JSON to URL_LOGIN. The
     * password is not trimmed, so surrounding spaces are sent as typed.
     */
    private void loginUser(){
        final String username = binding.loginEditTextUsername.getText().toString();
        final String password = binding.loginEditTextPassword.getText().toString();

        //validatie
        if (TextUtils.isEmpty(username)) {
            binding.loginEditTextUsername.setError("Vul uw gebruikersnaam in");
            binding.loginEditTextUsername.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            binding.loginEditTextPassword.setError("Vul uw wachtwoord in");
            binding.loginEditTextPassword.requestFocus();
            return;
        }

        binding.progressiebalk.setVisibility(View.VISIBLE);
        JSONObject postData = new JSONObject();
        try {
            postData.put("gebr", username);
            postData.put("ww", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Globals.getInstance().getRequestQueue();

        // The server's "message" is always shown. Only a response that also has a "user" object is
        // stored as the login and switches to the account view. A response without "message"
        // throws a JSONException, which is caught, so the screen only loses the progress bar.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL_LOGIN, postData,
                new Response.Listener<JSONObject> () {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        binding.progressiebalk.setVisibility(View.GONE);
                        try {
                            String testmelding = jsonObject.getString("message");
                            binding.foutmeldingLogin.setVisibility(View.VISIBLE);
                            binding.foutmeldingLogin.setText(testmelding);
                            if(jsonObject.has("user")){
                                JSONObject userDetailjes = jsonObject.getJSONObject("user");
                                // The User constructor takes twelve values in a fixed order.
                                // scheepstype is read as an int, and the other eleven as strings.
                                // A missing key throws before anything is stored.
                                User user = new User(
                                        userDetailjes.getString("gebr"),
                                        userDetailjes.getString("mail"),
                                        userDetailjes.getString("naamschip"),
                                        userDetailjes.getString("hoogteschip"),
                                        userDetailjes.getString("diepgangschip"),
                                        userDetailjes.getString("lengteschip"),
                                        userDetailjes.getString("breedteschip"),
                                        userDetailjes.getString("mmsischip"),
                                        userDetailjes.getString("enischip"),
                                        userDetailjes.getString("opdehoogte"),
                                        userDetailjes.getString("api_key"),
                                        userDetailjes.getInt("scheepstype")
                                );

                                SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).userLogin(user);
                                isIngelogd();
                            } //anders blijft login scherm

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                binding.progressiebalk.setVisibility(View.GONE);
                error.printStackTrace();

            }
        }
        );
        // The queue cache is cleared and caching is turned off for this request, so the response
        // always comes from the server.
        requestQueue.getCache().clear();//voorkom gebruik oude cache error
        request.setShouldCache(false);

        requestQueue.add(request);


    }

    /**
     * Reads the registration form with every field trimmed and refreshes opdehoogtehouden from the
     * switch. Validation runs in order: username, empty email, email format from
     * Patterns.EMAIL_ADDRESS, then password. The first failure sets an error on that field,
     * focuses it and stops, and no request is sent.
     */
    private void registerUser(){

        final String username = binding.editTextUsername.getText().toString().trim();
        final String email = binding.editTextEmail.getText().toString().trim();
        final String password = binding.editTextPassword.getText().toString().trim();

        final String naamschip = binding.editTextNaamschip.getText().toString().trim();
        final String hoogteschip = binding.edithoogteSchip.getText().toString().trim();
        final String diepgangschip = binding.editdiepgangSchip.getText().toString().trim();
        final String lengteschip = binding.editlengteSchip.getText().toString().trim();
        final String breedteschip = binding.editbreedteSchip.getText().toString().trim();
        final String mmsischip = binding.editmmsiSchip.getText().toString().trim();
        final String enischip = binding.editeniSchip.getText().toString().trim();
        final int scheepstype = binding.spinnerScheepstype.getSelectedItemPosition();

        if (binding.opdehoogteSchakelaar.isChecked()) {
            opdehoogtehouden = "1";
        }else{
            opdehoogtehouden = "0";
        }

        //validatie
        if (TextUtils.isEmpty(username)) {
            binding.editTextUsername.setError("Voer een gebruikersnaam in");
            binding.editTextUsername.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            binding.editTextEmail.setError("Voer een mailadres in");
            binding.editTextEmail.requestFocus();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editTextEmail.setError("Gebruik een geldig mailadres");
            binding.editTextEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            binding.editTextPassword.setError("Voer een wachtwoord in");
            binding.editTextPassword.requestFocus();
            return;
        }

        binding.progressiebalk.setVisibility(View.VISIBLE);
        JSONObject postData = new JSONObject();
        try {
            postData.put("gebr", username);
            postData.put("mail", email);
            postData.put("ww", password);
            postData.put("naamschip", naamschip);
            postData.put("hoogteschip", hoogteschip);
            postData.put("diepgangschip", diepgangschip);
            postData.put("lengteschip", lengteschip);
            postData.put("breedteschip", breedteschip);
            postData.put("mmsischip", mmsischip);
            postData.put("enischip", enischip);
            postData.put("opdehoogte", opdehoogtehouden);
            postData.put("os", "Android");
            // Sent as the spinner's position index, not as its label. The first item is 0.
            postData.put("scheepstype", scheepstype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Globals.getInstance().getRequestQueue();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL_REGISTER, postData,
                new Response.Listener<JSONObject> () {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        binding.progressiebalk.setVisibility(View.GONE);
                        try {
                            // Only the username, email and api_key come from the server's "user"
                            // object. The ship fields are the locally entered values captured when
                            // the method started. If "user" is missing, the message is still
                            // shown, but nothing is stored and the registration form stays open.
                            String testmelding = jsonObject.getString("message");
                            binding.foutmeldingRegistreer.setVisibility(View.VISIBLE);
                            binding.foutmeldingRegistreer.setText(testmelding);
                            JSONObject userDetailjes = jsonObject.getJSONObject("user");
                            User user = new User(
                                    userDetailjes.getString("gebr"),
                                    userDetailjes.getString("mail"),
                                    naamschip,
                                    hoogteschip,
                                    diepgangschip,
                                    lengteschip,
                                    breedteschip,
                                    mmsischip,
                                    enischip,
                                    opdehoogtehouden,
                                    userDetailjes.getString("api_key"),
                                    scheepstype
                            );
                            SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).userLogin(user);
                            isIngelogd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                binding.progressiebalk.setVisibility(View.GONE);
                error.printStackTrace();

            }
        }
        );
        requestQueue.getCache().clear();//voorkom gebruik oude cache error
        request.setShouldCache(false);

        requestQueue.add(request);

    }

    /**
     * Posts the logged-in edit fields with the held username and without any validation. Empty
     * fields are sent as empty strings. The held username and email come from vuldeTextboxen, so
     * this must only run from the logged-in view.
     */
    private void gegevensBijwerken(){

        final String username = gebruikersnaam_houder;
        final String email = emailadres_houder;

        final String naamschip = binding.editTextNaamschipIngelogd.getText().toString().trim();
        final String hoogteschip = binding.edithoogteSchipIngelogd.getText().toString().trim();
        final String diepgangschip = binding.editdiepgangSchipIngelogd.getText().toString().trim();
        final String lengteschip = binding.editlengteSchipIngelogd.getText().toString().trim();
        final String breedteschip = binding.editbreedteSchipIngelogd.getText().toString().trim();
        final String mmsischip = binding.editmmsiSchipIngelogd.getText().toString().trim();
        final String enischip = binding.editeniSchipIngelogd.getText().toString().trim();
        final int scheepstype = binding.editSpinnerScheepstype.getSelectedItemPosition();

        binding.progressiebalk.setVisibility(View.VISIBLE);
        JSONObject postData = new JSONObject();
        try {
            postData.put("gebr", username);
            postData.put("naamschip", naamschip);
            postData.put("hoogteschip", hoogteschip);
            postData.put("diepgangschip", diepgangschip);
            postData.put("lengteschip", lengteschip);
            postData.put("breedteschip", breedteschip);
            postData.put("mmsischip", mmsischip);
            postData.put("enischip", enischip);
            postData.put("opdehoogte", opdehoogtehouden);
            postData.put("os", "Android");
            postData.put("scheepstype", scheepstype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(postData);

        System.out.println(URL_GEGEVENS_BIJWERKEN);
        RequestQueue requestQueue = Globals.getInstance().getRequestQueue();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL_GEGEVENS_BIJWERKEN, postData,
                new Response.Listener<JSONObject> () {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        System.out.println(jsonObject);
                        binding.progressiebalk.setVisibility(View.GONE);
                        try {
                            String testmelding = jsonObject.getString("message");
                            binding.foutmeldingRegistreerIngelogd.setVisibility(View.VISIBLE);
                            binding.foutmeldingRegistreerIngelogd.setText(testmelding);
                            //bewaar de data in shared
                            JSONObject userDetailjes = jsonObject.getJSONObject("user");
                            User user = new User(
                                    username,
                                    email,
                                    naamschip,
                                    hoogteschip,
                                    diepgangschip,
                                    lengteschip,
                                    breedteschip,
                                    mmsischip,
                                    enischip,
                                    opdehoogtehouden,
                                    api_key,
                                    scheepstype
                            );
                            SharedPrefManagerLoginSysteem.getInstance(getApplicationContext()).userLogin(user);
                            // Refreshes the Globals ship fields from the User that was just
                            // stored.
                            ingelogdBijgewerkt();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                binding.progressiebalk.setVisibility(View.GONE);
                error.printStackTrace();

            }
        }
        );
        requestQueue.getCache().clear();//voorkom gebruik oude cache error
        request.setShouldCache(false);

        requestQueue.add(request);

    }

    /**
     * Fetches the saved routes as a form POST with "k" set to api_key and "f" set to "o". The
     * response must parse as a JSON array, which UpdateJSONRoutes renders. A parse failure or
     * network error is ignored and leaves the current list as it is.
     */
    private void UpdateListview(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://chartservice.example/items/php/route_bewerken.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray postsArray = new JSONArray(response);
                            UpdateJSONRoutes(postsArray);
                        } catch (Exception e) { }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("k", api_key);
                params.put("f","o");
                return params;
            }
        };
        Globals.getInstance().getRequestQueue().getCache().clear();//voorkom gebruik oude cache error
        stringRequest.setShouldCache(false);


        Globals.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds one row per array element, whatever its status. Status "1" fills the row from the
     * element's fields and shows the list. Any other status leaves empty fields with a placeholder
     * date, hides the list and shows the no-routes message. Because each element sets the
     * visibility again, the last element decides what stays visible. A null array leaves the list
     * untouched.
     */
    public void UpdateJSONRoutes(JSONArray weerwat_van_de_server) {

        if (weerwat_van_de_server != null) {

            List<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
            try {

                for (int x = 0; x < weerwat_van_de_server.length(); x++) {
                    JSONObject jsonObject = weerwat_van_de_server.getJSONObject(x);
                    String sterweg_waardestatus = jsonObject.getString("status");

                    String tijd = "";
                    String datum = "U heeft geen routes opgeslagen";
                    String vantot = "";
                    String parameters = "";

                    if (sterweg_waardestatus.equals("1")) {

                        binding.listviewHouder.setVisibility(View.VISIBLE);
                        binding.foutmeldingRoutesIngelogd.setVisibility((View.GONE));

                        tijd = jsonObject.getString("tijd");
                        datum = jsonObject.getString("datum");
                        String lengte = jsonObject.getString("lengte");
                        String van = jsonObject.getString("van");
                        String tot = jsonObject.getString("tot");
                        // Joins the three fields with spaces and a comma. For example, van "A",
                        // tot "B" and lengte "12" give "A B, 12 km".
                        vantot = van + " " + tot + ", " + lengte + " km";
                        parameters = jsonObject.getString("parameters");

                    } else {

                        //geenlistview / foutmelding in plaats ervan
                        binding.listviewHouder.setVisibility(View.INVISIBLE);
                        binding.foutmeldingRoutesIngelogd.setVisibility((View.VISIBLE));
                        binding.foutmeldingRoutesIngelogd.setText(R.string.noggeenroutesopgeslagen);

                    }

                    HashMap<String, Object> hm = new HashMap<String, Object>();
                    hm.put("tijd", tijd);
                    hm.put("datum", datum);
                    hm.put("vantot", vantot);
                    hm.put("parameters", parameters);
                    aList.add(hm);

                }

            } catch (JSONException e) {

                Log.e(TAG, "Probleem met dataverwerker " + e.toString());

            }

            //populate mijnroutes in account
            String[] from = {"tijd","datum","vantot", "parameters"};
            int[] to = {R.id.tijd, R.id.datum, R.id.vantot, R.id.parameters};

            adapter = new SpecialAdapterOpgeslagenRoutes(this, aList, R.layout.list_item_details_routeoverzicht_account, from, to);
            setListAdapter(adapter);
        }
    }

    /**
     * Sends "f" set to "v", "k" set to api_key and "t" set to the given unixtijd. The response is
     * the updated route list, which is rendered first. The success message is set afterwards,
     * because rendering can change that same message view.
     */
    public void routeEntryVerwijderen(String unixtijd){
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://chartservice.example/items/php/route_bewerken.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray postsArray = new JSONArray(response);
                                    UpdateJSONRoutes(postsArray);
                                    // Shown after UpdateJSONRoutes, so it replaces any no-routes
                                    // text the render may have put in this view.
                                    binding.foutmeldingRoutesIngelogd.setVisibility((View.VISIBLE));
                                    binding.foutmeldingRoutesIngelogd.setText(R.string.routeverwijderenisgelukt);
                                } catch (Exception e) { Log.i(TAG ,"ExceptionDIT : "+e.toString()); }
                            }

                        },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        binding.foutmeldingRoutesIngelogd.setVisibility((View.VISIBLE));
                        binding.foutmeldingRoutesIngelogd.setText(R.string.routeverwijderennietgelukt);
                    }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("f","v");
                            params.put("k",api_key);
                            params.put("t",unixtijd);
                            return params;
                        }
                    };
                    Globals.getInstance().getRequestQueue().getCache().clear();//voorkom gebruik oude cache error
                    stringRequest.setShouldCache(false);


                    Globals.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Opens a saved route on the map, but only when the stored parameter string is longer than 10
     * characters. The string is read as a query string, h and d go into Globals, and c must hold
     * at least four comma-separated numbers. Fewer parts throw ArrayIndexOutOfBoundsException, and
     * non-numeric parts throw NumberFormatException.
     */
    public void toondeRouteopdeKaart(String parameters_opgeslagen_route){


        if(parameters_opgeslagen_route.length() > 10){

            // Needs the main activity's reference stored in Globals. The cast assumes that
            // reference really is a HoofdActivity.
            final HoofdActivity hoofdactivitycontext = (HoofdActivity) ((Globals)this.getApplication()).hoofdactivity_context;

            // Route planning is started before the endpoints are written to Globals, and
            // startRouteOphalen is only called once they are all set.
            hoofdactivitycontext.startRouteplannen(false);

            // The host is a placeholder. It only gives Uri a full URL, so getQueryParameter can
            // read the stored string.
            Uri uri = Uri.parse("https://chartservice.example/?"+parameters_opgeslagen_route);
            String h = uri.getQueryParameter("h");
            String d = uri.getQueryParameter("d");
            String c = uri.getQueryParameter("c");

            ((Globals) this.getApplication()).hoogteschip_global = h;
            ((Globals) this.getApplication()).diepgangschip_global = d;

            Log.i(TAG ,"h: " + h);
            Log.i(TAG ,"d: " + d);
            Log.i(TAG ,"c: " + c);

            // c bevat lon1,lat1,lon2,lat2
            String[] latLngs = c.split(",");
            String lat1 = latLngs[1];
            String lon1 = latLngs[0];

            String lat2 = latLngs[3];
            String lon2 = latLngs[2];

            double lon1_double = Double.parseDouble(lon1);
            double lat1_double = Double.parseDouble(lat1);

            double lon2_double = Double.parseDouble(lon2);
            double lat2_double = Double.parseDouble(lat2);

            GeoPoint geoPointStart = new GeoPoint(lat1_double, lon1_double);
            ((Globals) this.getApplication()).startpuntroute_global = geoPointStart;

            GeoPoint geoPointEind = new GeoPoint(lat2_double, lon2_double);
            ((Globals) this.getApplication()).eindpuntroute_global = geoPointEind;

            ((Globals) this.getApplication()).parameters_opgeslagen_route = parameters_opgeslagen_route;

            // After the route fetch is triggered, this screen closes 100 ms later. The Handler is
            // bound to the looper of the thread that creates it, which here is the main thread.
            hoofdactivitycontext.startRouteOphalen();
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    finish();
                }
            };
            handler.postDelayed(runnable, 100);

        }

    }

    /**
     * Closes the screen when the OK button is pressed.
     */
    View.OnClickListener buttonOKOnClickListener
            = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Creates a new billing client on each press, with this activity as the purchase listener, and
     * connects. A setup result of OK or ITEM_ALREADY_OWNED queries subscription purchases. Any
     * other result falls back to the server check in checkWKabo. A disconnect does nothing.
     */
    private void checkAbonnement() {

            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                            || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                Log.i(TAG, String.valueOf(purchases));
                                // An empty list, or a list with no purchase in the PURCHASED
                                // state, falls back to checkWKabo. Every PURCHASED entry is
                                // checked on its own, so several expired entries can each start a
                                // server check.
                                if (purchases.size() > 0) {
                                    boolean gekochtGevonden = false;
                                    for (Purchase purchase : purchases) {
                                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                            continue;
                                        }
                                        gekochtGevonden = true;
                                        try {
                                            // The purchase time in milliseconds is turned into
                                            // seconds, and 31556926 seconds are added to get the
                                            // end time. For example, a purchase at
                                            // 1,000,000,000,000 ms gives 1,000,000,000 s and an
                                            // end of 1,031,556,926 s. A negative timeLeft means
                                            // the end has passed.
                                            long purchaseTime = purchase.getPurchaseTime() / 1000;
                                            int secondsnextyear = 31556926;
                                            long timeend = purchaseTime + secondsnextyear;
                                            Long epoch = System.currentTimeMillis() / 1000;
                                            Long timeLeft = timeend - epoch;
                                            Date date = new Date(timeend * 1000);
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                           String  adate = sdf.format(date);
                                            Log.i(TAG, String.valueOf(adate));

                                            // The end date is written to the labels before expiry
                                            // is checked. For an expired purchase, checkWKabo may
                                            // later overwrite aboWaarde.
                                            binding.aboWaarde.setText(getString(R.string.abonnement_geldig_tot)+": "+ adate);
                                            binding.aboWaardeUitleg.setText(getString(R.string.in_app_actief));

                                            if (timeLeft < 0) {
                                                Log.i(TAG+ "verstreken ", String.valueOf(timeLeft));
                                                checkWKabo();
                                            } else {
                                                // For an unexpired purchase, "gekocht" is set to
                                                // true in the default shared preferences and in
                                                // Globals, and the server is not asked.
                                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putBoolean("gekocht", true);
                                                editor.apply();
                                                ((Globals) getApplication()).global_gekocht = true;
                                            }

                                        } catch (Exception e) {
                                        }

                                    }
                                    if (!gekochtGevonden) {
                                        checkWKabo();
                                    }
                                } else {

                                    checkWKabo();

                                }
                            }

                        });

                    } else {

                        checkWKabo();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });


    }

    /**
     * Asks the server about the subscription for the held username, sending "app" as "ja" and the
     * device model as "apparaat". A reply without "message" is caught as a JSONException. A reply
     * without "user" changes nothing on screen.
     */
    private void checkWKabo(){

        final String username = gebruikersnaam_houder;

        String deviceInfo = Build.MODEL;
        RequestQueue requestQueue;
        JSONObject postData = new JSONObject();
        try {
            postData.put("gebr", username);
            postData.put("app", "ja");
            postData.put("apparaat", deviceInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue = Globals.getInstance().getRequestQueue();


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL_ABO_CHECKEN, postData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        binding.progressiebalk.setVisibility(View.GONE);
                        try {
                            String testmelding = jsonObject.getString("message");
                            if (jsonObject.has("user")) {
                                JSONObject userDetailjes = jsonObject.getJSONObject("user");
                                String abonnement = userDetailjes.getString("abonnement");
                                String abo_geldig_tot = userDetailjes.getString("abo_geldig_tot");
                                String aantal_apps = userDetailjes.getString("aantal_apps");

                                // An empty end time is treated as "0", which is always in the
                                // past, so the subscription counts as inactive.
                                if (abo_geldig_tot.equals("")) {
                                    abo_geldig_tot = "0";
                                }

                                long tijdnu = System.currentTimeMillis() / 1000;
                                long abo_geldig_tot_long = Long.parseLong(abo_geldig_tot);
                                boolean aboActief = false;
                                if (tijdnu < abo_geldig_tot_long){
                                    aboActief = true;
                                }

                                // All four conditions must hold: message exactly "Abonnement
                                // geldig", abonnement "1", an end time in the future, and
                                // aantal_apps other than "0". Anything else shows the
                                // no-subscription state with a button that opens DialogKopen.
                                if (testmelding.equals("Abonnement geldig") && abonnement.equals("1") && aboActief == true && !aantal_apps.equals("0")) {

                                    Date date = new Date(abo_geldig_tot_long * 1000);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                    String  adate = sdf.format(date);
                                    String bericht = getString(R.string.abonnement_geldig_tot)+":  "+ adate;
                                    String explanation = getString(R.string.abonnement_uitlegverhaal);
                                    binding.aboWaardeUitleg.setText(explanation);
                                    binding.aboWaarde.setText(bericht);
                                    binding.aboNemenKnop.setVisibility(View.GONE);
                                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("gekocht", true);
                                    // Keeps the server's end time, in seconds as a string, next to
                                    // the "gekocht" flag.
                                    editor.putString("wk_abo_geldig_tot", abo_geldig_tot);
                                    editor.apply();
                                    ((Globals) getApplication()).global_gekocht = true;



                                } else {

                                    // This local listener shadows the buttonOKOnClickListener
                                    // field. Here the button opens DialogKopen instead of closing
                                    // the screen.
                                    final View.OnClickListener buttonOKOnClickListener
                                            = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent checklijst_intent = new Intent(getBaseContext(), DialogKopen.class);
                                            checklijst_intent.putExtra("aboAfgelopen", false);
                                            checklijst_intent.putExtra("enthousiasteopwaardeerder", true);
                                            startActivity(checklijst_intent);
                                            overridePendingTransition(R.anim.anim_in_centrum, R.anim.anim_out);
                                        }
                                    };

                                    String bericht = getString(R.string.geen_actief_abonnement);

                                    binding.aboWaarde.setText(bericht);
                                    binding.aboNemenKnop.setVisibility(View.VISIBLE);
                                    binding.aboNemenKnop.setOnClickListener(buttonOKOnClickListener);
                                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Only the stored "gekocht" preference is set to false in this
                                    // branch. global_gekocht in Globals is left as it was.
                                    editor.putBoolean("gekocht", false);
                                    editor.apply();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                binding.progressiebalk.setVisibility(View.GONE);
                error.printStackTrace();

            }
        }
        );
        requestQueue.getCache().clear();//voorkom gebruik oude cache error
        request.setShouldCache(false);
        requestQueue.add(request);


    }

    /**
     * Delegates straight to Activity.finish. toondeRouteopdeKaart and the OK button close the
     * screen through this method.
     */
    public void finish() {
        super.finish();
    }

    /**
     * Required by PurchasesUpdatedListener. Purchase updates reported here are ignored, so only
     * checkAbonnement reads purchase state.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

}
