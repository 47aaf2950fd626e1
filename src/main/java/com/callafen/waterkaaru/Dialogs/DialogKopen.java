/*
 * Shows a purchase dialog as an activity in one of three layouts (renewal, enthusiastic rater or
 * plain), chosen from the intent extras, and fades its background from transparent to dark. The
 * buy button drives a subscription purchase through the shared BillingHelper, which reports back
 * through the listener methods that this activity implements. Each callback hops to the UI thread
 * and passes its outcome to slaWaardeOp. slaWaardeOp stores the "gekocht" flag both in default
 * shared preferences and on the Globals application object. On a true result it restarts the app
 * at HoofdActivity. finish has to pick the same layout as onCreate, because only the binding
 * inflated there is non-null.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.callafen.waterkaaru.HoofdActivity;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogKopenBinding;
import com.callafen.waterkaaru.databinding.DialogKopenEnthousiastBinding;
import com.callafen.waterkaaru.databinding.DialogKopenOpnieuwBinding;
import com.callafen.waterkaaru.helpers.BillingHelper;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogKopen extends Activity implements BillingHelper.BillingHelperListener {

    /**
     * Only one of these three bindings is inflated per instance, so the other two stay null.
     */
    private DialogKopenBinding gewoonKopenBinder;
    private DialogKopenEnthousiastBinding enthousiastBinder;
    private DialogKopenOpnieuwBinding opnieuwBinder;

    private Purchase purchase_waarde = null;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private static final String TAG = "BillingTag";

    private BillingHelper billingHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The font scale is capped at 1.2 so the dialog layout does not overflow: a system scale
        // of 1.3 becomes 1.2, while 1.15 is left unchanged.
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        float fontScale = overrideConfiguration.fontScale;
        if (fontScale > 1.2) {
            fontScale = 1.20f;
            overrideConfiguration.fontScale = fontScale;
        }
        // The capped configuration must be applied by wrapping the context before
        // super.attachBaseContext, so every resource lookup in the activity sees it.
        Context context = newBase.createConfigurationContext(overrideConfiguration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper.getEnUpdateLocale(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final int startColor = ContextCompat.getColor(this, R.color.transparant);
        final int endColor = ContextCompat.getColor(this, R.color.semitransparant_donker);

        // ArgbEvaluator blends each colour channel separately, from the transparent colour to the
        // semi-dark colour over 3000 ms, starting 200 ms after start.
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        anim.setDuration(3000);
        anim.setStartDelay(200);

        // If the intent has no extras, getExtras returns null, the call below throws and is
        // ignored, and the default true selects the renewal layout. If extras exist but lack the
        // key, getBoolean returns false instead.
        Boolean boolean_opnieuwAbo = true;
        try {
            Bundle bundel_opnieuwAbo = getIntent().getExtras();
            boolean_opnieuwAbo = bundel_opnieuwAbo.getBoolean("aboAfgelopen");
        } catch (Exception ignore) {
        }

        // In the renewal layout no BillingHelper is set up here, so billingHelper stays null until
        // the first tap on the buy button, where subscribe creates it.
        if (boolean_opnieuwAbo) {
            opnieuwBinder = DialogKopenOpnieuwBinding.inflate(getLayoutInflater());
            View view = opnieuwBinder.getRoot();
            setContentView(view);
            opnieuwBinder.buttonOk.setOnClickListener(buttonOKOnClickListener);
            opnieuwBinder.buttonOk.setBackgroundResource(android.R.color.transparent);
            opnieuwBinder.koopknop.setOnClickListener(buttonKoopOnClickListener);
            opnieuwBinder.bedankttext.setVisibility(View.GONE);
            // The update listener must be added before start, and it colours only the root of the
            // layout that was just inflated.
            anim.addUpdateListener(valueAnimator -> opnieuwBinder.hoofdlayout.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
            anim.start();
        } else {
            Bundle b = getIntent().getExtras();
            Boolean enthousiasteBeoordelaar = b.getBoolean("enthousiasteopwaardeerder");
            if (enthousiasteBeoordelaar) {
                enthousiastBinder = DialogKopenEnthousiastBinding.inflate(getLayoutInflater());
                View viewBinding = enthousiastBinder.getRoot();
                setContentView(viewBinding);
                enthousiastBinder.buttonOk.setOnClickListener(buttonOKOnClickListener);
                enthousiastBinder.buttonOk.setBackgroundResource(android.R.color.transparent);
                enthousiastBinder.koopknop.setOnClickListener(buttonKoopOnClickListener);
                enthousiastBinder.bedankttext.setVisibility(View.GONE);
                anim.addUpdateListener(valueAnimator -> enthousiastBinder.hoofdlayout.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
                anim.start();

            } else {
                gewoonKopenBinder = DialogKopenBinding.inflate(getLayoutInflater());
                View view = gewoonKopenBinder.getRoot();
                setContentView(view);
                gewoonKopenBinder.buttonOk.setOnClickListener(buttonOKOnClickListener);
                gewoonKopenBinder.buttonOk.setBackgroundResource(android.R.color.transparent);
                gewoonKopenBinder.koopknop.setOnClickListener(buttonKoopOnClickListener);
                gewoonKopenBinder.bedankttext.setVisibility(View.GONE);
                anim.addUpdateListener(valueAnimator -> gewoonKopenBinder.hoofdlayout.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
                anim.start();

            }
            // Registering this activity as the listener is what routes the purchase callbacks
            // below to this dialog.
            billingHelper = BillingHelper.getInstance(this);
            billingHelper.setBillingHelperListener(this);
            // A ready client is asked straight away for existing subscriptions and in-app
            // purchases; otherwise a connection is started first.
            if (billingHelper.isBillingClientReady()) {
                billingHelper.querySubscriptionAndInAppPurchases();
            } else {
                billingHelper.connect();
            }
        }
        // These are set on every path, although slaWaardeOp fetches its own copy before writing.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    /**
     * Closes the dialog through the overridden finish, which also clears the background colour.
     */
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View editText) {
            finish();
        }
    };

    View.OnClickListener buttonKoopOnClickListener = new View.OnClickListener() {
        public void onClick(View editText) {
            subscribe();
        }
    };

    // Logica voor de subscribe-knop //
    private void subscribe() {
         // Als de billingHelper om de een of andere reden niet is geïnitialiseerd
        if (billingHelper == null) {
            billingHelper = BillingHelper.getInstance(this);
            billingHelper.setBillingHelperListener(this);
            showToast(getString(R.string.Betaalsysteem_wordt_gestart));
            billingHelper.connect();
        }

         // En als de billingClient er eenmaal is en gereed dan is het tijd om de aankoop uit te voeren!!
        if (billingHelper != null && billingHelper.isBillingClientReady()) {
            billingHelper.purchaseSubscriptionV2(this);
        } else {
            showToast(getString(R.string.Betaalsysteem_nog_niet_klaar));
            billingHelper.connect();
        }
    }


    @Override // BillingHelperListener :: Als de aankoop succesvol is afgerond
    public void onPurchaseSuccess() {
        runOnUiThread(() -> slaWaardeOp(true));
    }

    @Override // BillingHelperListener :: Als de aankoop mislukt is
    public void onPurchaseFailure(BillingResult billingResult) {
        // An ERROR response shows the library's debug message after the failure text; any other
        // code is shown by number, for example a code of 7 shows "Code 7".
        runOnUiThread(() -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Toast.makeText(DialogKopen.this,
                    getString(R.string.Aankoop_mislukt) +
                            (responseCode == BillingClient.BillingResponseCode.ERROR ? debugMessage : "Code " + responseCode),
                    Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Unlike onPurchaseSuccess, this also writes false when there is no subscription, which
     * overwrites an earlier stored true.
     */
    public void onPurchaseResult(boolean isSubscribed) {
        runOnUiThread(() -> {
            if (isSubscribed) {
                slaWaardeOp(true);
            } else {
                slaWaardeOp(false);
            }
        });
    }


    /**
     * The flag is written both to preferences, where it lasts across launches, and to the Globals
     * application object for the running process. Only a true value shows the thank-you toast and
     * restarts the app.
     */
    private void slaWaardeOp(boolean global_gekocht) {
        //Sla de waarde true of false op. True betekent dat er iets is gekocht.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean("gekocht", global_gekocht);
        editor.apply();


        ((Globals) this.getApplication()).global_gekocht = global_gekocht;
        if (global_gekocht) {
            showToast(getString(R.string.t7));
            restart();
        }
    }

    public void restart() {
        // Starts a fresh HoofdActivity first, so the app has a screen left after finishAffinity
        // closes this activity and those below it with the same affinity.
        Intent intent = new Intent(getApplicationContext(), HoofdActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    private void showToast(String toastText) {
        Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Repeats the extras check from onCreate so that the same binding is chosen. A different
        // choice here would point to a binding that was never inflated.
        Boolean boolean_opnieuwAbo = true;
        try {
            Bundle bundel_opnieuwAbo = getIntent().getExtras();
            boolean_opnieuwAbo = bundel_opnieuwAbo.getBoolean("aboAfgelopen");
        } catch (Exception ignore) {
        }
        if (boolean_opnieuwAbo) {

            // A colour of 0 is fully transparent, which clears the darkened background.
            opnieuwBinder.hoofdlayout.setBackgroundColor(0);
        } else {
            Bundle b = getIntent().getExtras();
            Boolean enthousiasteBeoordelaar = b.getBoolean("enthousiasteopwaardeerder");
            if (enthousiasteBeoordelaar) {

                enthousiastBinder.hoofdlayout.setBackgroundColor(0);

            } else {

                gewoonKopenBinder.hoofdlayout.setBackgroundColor(0);
            }
        }
    }
}
