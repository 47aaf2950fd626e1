/*
 * Shows a server page for one item number in a WebView, inside a dialog-style window whose font
 * scale is capped at 1.2. onCreate builds the page address from the "nummer" extra, the device
 * language and the latitude and longitude held by the application object, then loads it with
 * caching turned off. A progress bar is shown until the WebViewClient reports that the page has
 * finished, and only then is the content revealed. Web links the user taps open in an external
 * app, and a failed load is replaced by a short local error message.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogScheepvaartberichtenBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.util.Locale;

public class DialogScheepvaartberichten extends Activity {
    private DialogScheepvaartberichtenBinding binding;
    public String servernaam = "https://server.example";
    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration, so only this activity's context gets the cap: a
        // system font scale of 1.5 becomes 1.2, while 1.0 is left as it is.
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
        binding = DialogScheepvaartberichtenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);
        // The dialog starts in a loading state with only the progress bar visible; onPageFinished
        // is what swaps this for the container and the WebView.
        binding.progressiebalk.setVisibility(View.VISIBLE);
        binding.hoofdcontainer.setVisibility(View.GONE);
        binding.webview.setVisibility(View.GONE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, R.color.transparant), ContextCompat.getColor(this, R.color.transparant));
        colorAnimation.setDuration(3000);
        colorAnimation.setStartDelay(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras: getExtras returns null when there are none, and
        // this line would then throw.
        String nummer = extra.getString("nummer");
        // Replaces the field's initial value with the application's server name, so the
        // initializer only matters before onCreate runs.
        servernaam  = ((Globals) getApplication()).servernaam;
        String lang = "nl";
        // Keeps "nl" if the locale lookup throws.
        try{lang = Locale.getDefault().getLanguage();} catch (Exception e){}
        double lat=((Globals) getApplicationContext()).globalLat;
        double lon=((Globals) getApplicationContext()).globalLon;
        // The values are appended as they are, without URL encoding; for example nummer "12", lang
        // "en", lat 52.1 and lon 4.3 give servernaam +
        // "/items/php/scheepvaartberichten_live.php?nr=12&lang=en&lat=52.1&lon=4.3".
        String homeUrl = servernaam+"/items/php/scheepvaartberichten_live.php?nr="+nummer+"&lang="+lang+"&lat="+lat+"&lon="+lon;
        binding.header.setText(R.string.scheepvaartbericht);

        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setVerticalScrollBarEnabled(false);
        binding.webview.setHorizontalScrollBarEnabled(false);
        // Clearing the cache together with LOAD_NO_CACHE makes each opening fetch the page from
        // the server again.
        binding.webview.clearCache(true);
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fully transparent background lets the dialog layout show behind the page.
        binding.webview.setBackgroundColor(0x00000000);
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setUseWideViewPort(false);
        binding.webview.getSettings().setBuiltInZoomControls(false);
        binding.webview.getSettings().setDisplayZoomControls(false);
        binding.webview.getSettings().setSupportZoom(false);
        binding.webview.setVisibility(View.GONE);

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Handle external URLs
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Open URL in external browser
                    Context context = view.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }

                // Allow other URLs to be loaded in the WebView
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Forces the page text to white so it can be read against the transparent
                // background.
                binding.webview.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                // The views are only revealed when the reported progress is 100; if it is lower,
                // the progress bar stays visible.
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
                // Loading this local HTML also ends in onPageFinished, so the error text can be
                // revealed in the same way as a normal page.
                String custom_html = "<html><body><font color=#ffffff size=2>&nbsp;&nbsp;&nbsp;Laden is niet mogelijk...</font></body></html>";
                view.loadDataWithBaseURL(null, custom_html, "text/html", "UTF-8", null);
            }
        });
        binding.webview.loadUrl(homeUrl);
        binding.webview.reload();
   }
    @Override
    public void finish() {
        super.finish();
        // Resets the background to fully transparent once the activity is finishing.
        binding.hoofdlayout.setBackgroundColor(0);
    }
    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
}
