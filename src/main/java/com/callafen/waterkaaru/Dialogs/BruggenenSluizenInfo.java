/*
 * Shows a dialog-style activity with an info panel for one map item, driven by the intent extras
 * "soort", "naam" and "infowindow_id". onCreate sets the header from the kind. It then either
 * builds a server URL from Globals.servernaam, the id, the name and the language code and loads it
 * in the WebView, or wraps the id extra as an HTML fragment in a styled page and loads that
 * directly. A progress bar stays visible until the WebViewClient reports a finished page at full
 * progress, while a ValueAnimator fades the background in; finish stops the animation and clears
 * the background.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogBruggenEnSluizenBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.util.Locale;

public class BruggenenSluizenInfo extends Activity {

    private DialogBruggenEnSluizenBinding binding;
    /**
     * Started in onCreate and cancelled in finish, so finish relies on onCreate having run and set
     * this.
     */
    private ValueAnimator colorAnimation;
    /**
     * Overwritten in onCreate with the application's Globals.servernaam before any URL is built,
     * so this initial value is only seen before then.
     */
    public String servernaam = "https://maps-server.example";

    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
                finish();
            }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Caps the system font scale at 1.2 so large accessibility settings cannot overflow the
        // dialog: a scale of 1.3 becomes 1.2, while 1.0 stays unchanged.
        Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        float fontScale = overrideConfiguration.fontScale;
        float noOrientationFontScale = 1.2f;

        if (fontScale > noOrientationFontScale) {
            overrideConfiguration.fontScale = noOrientationFontScale;
        }

        Context context = base.createConfigurationContext(overrideConfiguration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBruggenEnSluizenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        binding.progressiebalk.setVisibility(View.VISIBLE);
        binding.hoofdcontainer.setVisibility(View.GONE);

        binding.webview.setVisibility(View.GONE);

        try{
            if (Globals.isTablet(BruggenenSluizenInfo.this)) {
                // Converts 600 dp to pixels with rounding: at density 2.0 this is 600 * 2.0 + 0.5
                // = 1200.5, truncated to 1200 px.
                final int breedte = (int)(600 * getResources().getDisplayMetrics().density + 0.5f);

                RelativeLayout.LayoutParams com = (RelativeLayout.LayoutParams)binding.breedtebepaler.getLayoutParams();
                com.width = breedte;
                binding.breedtebepaler.setLayoutParams(com);
            }
        } catch (Exception e){

        }

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Fades the root background from the transparant colour to semitransparant over 3 s after
        // a 200 ms delay; each frame's interpolated ARGB value is applied below.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.semitransparant));
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();

        String lang = LanguageHelper.getEnUpdateLocale(this);
        try {
            // The language code sent to the server comes from the default locale; if reading it
            // throws, the helper's value is kept.
            lang = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }

        // The cast requires the application object to be a Globals instance.
        servernaam = ((Globals)this.getApplication()).servernaam;

        // The extras bundle and the "soort" value must be present, since both are dereferenced
        // without null checks.
        final String infowindow_id = getIntent().getExtras().getString("infowindow_id");

        String naam = getIntent().getExtras().getString("naam");

        String soort = getIntent().getExtras().getString("soort");

        // The listed kinds keep their own headers set below; every other kind first gets the KNRM
        // header and, on tablets, a square 600 dp panel.
        if(soort.equals("vdjs_punt") || soort.equals("staandemast_punt") || soort.equals("jachthaven_blauw") || soort.equals("brugopen") || soort.equals("sluis") || soort.equals("sluis_euris") || soort.equals("zwemwater")){}
        else
        {
            binding.header.setText(R.string.knrm);

            try{
                if (Globals.isTablet(BruggenenSluizenInfo.this)) {
                    final int breedte = (int)(600 * getResources().getDisplayMetrics().density + 0.5f);
                    RelativeLayout.LayoutParams com = (RelativeLayout.LayoutParams)binding.breedtebepaler.getLayoutParams();
                    com.width = breedte;
                    com.height = breedte;
                    binding.breedtebepaler.setLayoutParams(com);
                }
            } catch (Exception e){

            }
        }

        // These checks run after the default above, so a matching kind overrides its header (for
        // example marrekrite replaces the KNRM text with the name).
        if(soort.equals("vdjs_punt")){
            binding.header.setText(R.string.scheepvaartknooppunt);
        }
        if(soort.equals("staandemast_punt")){
            binding.header.setText(R.string.StaandeMastRoute);
        }
        if(soort.equals("jachthaven_blauw")){
            binding.header.setText(naam);
        }
        if(soort.equals("marrekrite")){
            binding.header.setText(naam);
        }
        if(soort.equals("brugopen") || soort.equals("sluis") || soort.equals("sluis_euris")){

            // Only the first line of the name is used for the header and the request
            int pos = naam.indexOf('\n');
            // For example "Brug X\nopen" becomes "Brug X".
            if(pos != -1){
                naam = naam.substring(0,pos);
            }

            binding.header.setText(naam);
        }

        // Defaults to the id extra itself: for the vdjs_punt, staandemast_punt, marrekrite and
        // knrm kinds this value is the HTML content, not an address.
        String url = infowindow_id;

        if(soort.equals("jachthaven_blauw")){
            url = servernaam + "/items/php/jachthavens_ophalen.php?nummer=" + infowindow_id + "&os=android&lang=" + lang;
            Log.i("INFOLOG", url);
        }
        if(soort.equals("brugopen")){
            // Uri.encode escapes spaces and reserved characters in the name so it stays a single
            // query parameter.
            url = servernaam + "/items/php/bruggen-en-sluizen-v2.php?locatie=" + infowindow_id + "&naam=" + Uri.encode(naam) + "&soort=brug&os=androidV2&lang=" + lang;
        }
        if(soort.equals("sluis") || soort.equals("sluis_euris")){
            url = servernaam + "/items/php/bruggen-en-sluizen-v2.php?locatie=" + infowindow_id + "&naam=" + Uri.encode(naam) + "&soort=sluis&os=androidV2&lang=" + lang;
        }
        if(soort.equals("zwemwater")){
            binding.header.setText(naam);
            url = servernaam + "/items/php/zwemlocatie.php?loc=" + infowindow_id + "&lang=" + lang;
        }

        Log.i("Infolog",url);

        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setVerticalScrollBarEnabled(false);
        binding.webview.setHorizontalScrollBarEnabled(false);
        // Together with LOAD_NO_CACHE below, each opening fetches the page fresh instead of
        // showing stored content.
        binding.webview.clearCache(true);

        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.setBackgroundColor(Color.TRANSPARENT);

        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setUseWideViewPort(false);
        binding.webview.getSettings().setBuiltInZoomControls(false);
        binding.webview.getSettings().setDisplayZoomControls(false);
        binding.webview.getSettings().setSupportZoom(false);


        // Stays hidden until onPageFinished sees full progress, so no partly rendered page shows.
        binding.webview.setVisibility(View.GONE);

        binding.webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web, phone and mail links are handed to another app via ACTION_VIEW; returning
                // true stops the WebView from navigating itself, and if no app can handle the link
                // the tap is silently ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://")) || url.startsWith("tel:") || url.startsWith("mailto:")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Injects a script forcing white body text so remote pages stay readable on the
                // dark translucent background.
                binding.webview.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");

                // Only reveals the content once loading reports 100 %, keeping the progress bar up
                // for intermediate finish callbacks.
                if (binding.webview.getProgress() == 100) {
                    binding.webview.setVisibility(View.VISIBLE);
                    binding.progressiebalk.setVisibility(View.GONE);
                    binding.hoofdcontainer.setVisibility(View.VISIBLE);
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // %23 is the encoded '#', so the colour arrives as #ffffff when the string is
                // passed through loadData.
                String summary = "<html><body><font color=%23ffffff size=2>&nbsp;&nbsp;&nbsp;Laden is niet mogelijk...</font></body></html>";
                view.loadData(summary, "text/html", "UTF-8");
            }
        });

        // Only these kinds have a server URL built above; the other kinds are rendered locally
        // below.
        if(soort.equals("brugopen") || soort.equals("sluis") || soort.equals("sluis_euris") || soort.equals("zwemwater") || soort.equals("jachthaven_blauw")){
            binding.webview.loadUrl(url);
        }
        if(soort.equals("vdjs_punt") || soort.equals("staandemast_punt")){
            if(soort.equals("staandemast_punt")){
                // For example "<h1>Route</h1>" becomes "<b><h3>Route</b></h3>" for the
                // standing-mast kind only.
                url = url.replace("<h1>","<b><h3>").replace("</h1>","</b></h3>");
            }

            // Remaining h1 closers and all h2 tags are mapped to h4, so "<h2>A</h2>" becomes
            // "<h4>A</h4>".
            url = url.replace("</h1>","</h4>").replace("<h2>","<h4>").replace("</h2>","</h4>");
            // The wrapper opens an h4 before the fragment so its leading text renders as a
            // heading, and loads the OpenSans font from the app's assets.
            url = "<html><head><style type=\"text/css\">@font-face {font-family: 'OpenSans';src: url('file:///android_asset/fonts/OpenSans-Light.ttf');} body { font-family: OpenSans, Helvetica, Arial, sans-serif;} body { font-family: 'OpenSans'; color:#fff; font-size:14px; } td { font-family: 'OpenSans'; color:#fff; font-size:14px; } a {color: orange;}</style></head><body><h4>" + url + "</body></html>";
            // A null base URL means relative links in the fragment are not resolved against any
            // server.
            binding.webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
        if(soort.equals("marrekrite")){
            url = "<html><head><style type=\"text/css\">@font-face {font-family: 'OpenSans';src: url('file:///android_asset/fonts/OpenSans-Light.ttf');} body { font-family: OpenSans, Helvetica, Arial, sans-serif;} body { font-family: 'OpenSans'; color:#fff; font-size:14px; } td { font-family: 'OpenSans'; color:#fff; font-size:14px; } a {color: orange;}</style></head><body>" + url + "</body></html>";
            binding.webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
        if(soort.equals("knrm")){
            url = "<html><head><style type=\"text/css\">@font-face {font-family: 'OpenSans';src: url('file:///android_asset/fonts/OpenSans-Light.ttf');} body { font-family: OpenSans, Helvetica, Arial, sans-serif;} body { font-family: 'OpenSans'; color:#fff; font-size:14px; } td { font-family: 'OpenSans'; color:#fff; font-size:14px; } a {color: orange;}</style></head><body>" + url + "</body></html>";
            binding.webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }

        // Reloads whatever content was just loaded, remote or local.
        binding.webview.reload();

    }

    @Override
    public void finish()
    {
        // After the window is told to close, the fade is stopped and the background reset so no
        // animation frame repaints it.
        super.finish();
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
    }

}
