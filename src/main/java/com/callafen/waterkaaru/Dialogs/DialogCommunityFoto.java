/*
 * Displays one community item: its title from the starting intent, and a server page for that item
 * in a WebView, and lets the user report the item as wrong. onCreate hides the content behind a
 * progress bar, builds the page URL from the id_db extra and the app's language, and loads it with
 * caching off. onPageFinished reveals the content once the WebView reports full progress. A
 * JavaScript bridge named AndroidFunction passes the first image's natural size back, and a
 * landscape image makes the sublayout grow through resizeAnimatie. The moderation button opens an
 * AlertDialog whose submit action posts the report with postCommunityUpdate, which closes the
 * activity when the server answers.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogCommunityFotoBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;
import com.callafen.waterkaaru.helpers.SharedPrefManagerLoginSysteem;

import java.util.HashMap;
import java.util.Map;

public class DialogCommunityFoto extends Activity {

    /**
     * Overwritten in onCreate with the server name held by Globals before any URL is built from
     * it.
     */
    public String servernaam = "https://server.example";
    Activity act;
    /**
     * Set from the intent extra in onCreate, then shown as the header and passed to the moderation
     * dialog as the text being reported.
     */
    private String titel = "";
    private String tekst = "";
    private DialogCommunityFotoBinding binding;
    private ValueAnimator colorAnimation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //taal
        LanguageHelper.getEnUpdateLocale(this);

        binding = DialogCommunityFotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        act = this;

        binding.buttonOk.setOnClickListener(buttonOKOnClickListener);
        binding.buttonOk.setBackgroundResource(android.R.color.transparent);

        binding.buttonModereren.setOnClickListener(buttonModererenOnClickListener);
        binding.buttonModereren.setBackgroundResource(android.R.color.transparent);

        // Starts in a loading state: only the progress bar is visible until onPageFinished sees
        // full progress.
        binding.progressiebalk.setVisibility(View.VISIBLE);
        binding.hoofdcontainer.setVisibility(View.GONE);
        binding.webview.setVisibility(View.GONE);

        getWindow().setFlags(0x00000200, 0x00000200);

        //voor animatie achtergrond popup
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                (ContextCompat.getColor(this, R.color.transparant)),
                (ContextCompat.getColor(this, R.color.transparant)));
        // Both ends of the animation use the same transparant colour, so the 3 s run keeps the
        // backdrop at that colour while the listener still repaints it each frame.
        colorAnimation.setDuration(3000); // milliseconds
        colorAnimation.setStartDelay(200);
        final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.hoofdlayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        };
        colorAnimation.addUpdateListener(animatorUpdateListener);
        colorAnimation.start();


        // Requires extras on the starting intent. getExtras() returns null when none were passed,
        // and the call on it would then throw before any page loads.
        String id_db = getIntent().getExtras().getString("id_db");
        titel = getIntent().getExtras().getString("titel");
        //geen html formatting gebruiken

        servernaam = ((Globals) getApplication()).servernaam;
        String userLang_global = ((Globals) getApplication()).userLang_global;
        // For example, id_db "42" with language "nl" gives servernaam +
        // "/items/php/community_object.php?nr=42&lang=nl".
        String urlString = servernaam + "/items/php/community_object.php?nr=" + id_db + "&lang=" + userLang_global;
        binding.header.setText(titel);

        //webview
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setVerticalScrollBarEnabled(false);
        binding.webview.setHorizontalScrollBarEnabled(false);
        // Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the item page from
        // the network instead of a stored copy.
        binding.webview.clearCache(true);
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webview.setBackgroundColor(0x00000000); //transparant
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setUseWideViewPort(false);
        binding.webview.getSettings().setBuiltInZoomControls(false);
        binding.webview.getSettings().setDisplayZoomControls(false);
        binding.webview.getSettings().setSupportZoom(false);

        binding.webview.setVisibility(View.GONE);
        // This client replaces the plain one set above, so page events now reach the handlers
        // below.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calls the bridge on the loaded page, passing the first img element's natural
                // height, then its width, to resize. The content is revealed only if progress
                // reads 100 at this moment; otherwise it stays hidden behind the progress bar.
                binding.webview.loadUrl("javascript:AndroidFunction.resize(document.getElementsByTagName('img')[0].naturalHeight, document.getElementsByTagName('img')[0].naturalWidth)");
                int progressbijhouden = binding.webview.getProgress();
                if (progressbijhouden == 100) {
                    binding.webview.setVisibility(View.VISIBLE);
                    binding.progressiebalk.setVisibility(View.GONE);
                    binding.hoofdcontainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //geen data
                String mimeType = "text/html";
                String encoding = "UTF-8";
                String html_text = "<html><body><font color=%23ffffff size=2>&nbsp;&nbsp;&nbsp;Laden is niet mogelijk...</font></body></html>";
                view.loadData(html_text, mimeType, encoding);
            }
        });

        // Methods marked @JavascriptInterface are called by the WebView on a background thread, so
        // resize moves to the UI thread with runOnUiThread before it touches any views.
        binding.webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void resize(final float height, final float width) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only images wider than they are tall trigger a resize. COMPLEX_UNIT_PX
                        // returns the value unchanged, so the target is 1100 px whatever the
                        // screen density.
                        if (width > height) {
                            final int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1100, getResources().getDisplayMetrics()));
                            resizeAnimatie(px);
                        }
                    }
                });
            }
        }, "AndroidFunction");

        binding.webview.loadUrl(urlString);
    }

    /**
     * Animates the sublayout from its current measured height to nieuweHoogte over 500 ms. Each
     * frame writes the value into the layout params and requests a new layout pass. Any exception,
     * such as a missing sublayout, leaves the height unchanged.
     */
    public void resizeAnimatie(int nieuweHoogte) {
        try {
            //find the view by its id sublayout
            final RelativeLayout sublayout = findViewById(R.id.sublayout);
            final int startHeight = sublayout.getMeasuredHeight();
            ValueAnimator anim = ValueAnimator.ofInt(startHeight, nieuweHoogte);
            anim.setDuration(500);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    //only int value
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    //set the height to the view
                    sublayout.getLayoutParams().height = value;
                    sublayout.requestLayout();
                }
            });
            anim.start();
        } catch (Exception e) {
        }
    }

    View.OnClickListener buttonOKOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            DialogCommunityFoto.this.finish();
        }
    }; // Closes OnClickListener

    /**
     * Opens the report dialog with the item title as the text to be reported; the second argument
     * is a fixed string.
     */
    View.OnClickListener buttonModererenOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            showModeratieDialog(titel, "test tekststring");
        }
    }; // Closes OnClickListener

    /**
     * Cancels the backdrop animation, clears the backdrop, then sets custom exit animations.
     * colorAnimation is created in onCreate, so this depends on onCreate having run.
     */
    public void finish() {
        super.finish();
        colorAnimation.cancel();
        binding.hoofdlayout.setBackgroundColor(Color.TRANSPARENT);
        overridePendingTransition(R.anim.anim_in_rechts_midden_boven, R.anim.anim_out);
    }

    /**
     * Shared with the dialog's button listeners, which cancel it. It is assigned before show(), so
     * it is set by the time either button can be pressed.
     */
    AlertDialog alertDialog = null;

    /**
     * Builds the report dialog from dialog_modereer_punt, showing the cleaned item text and a
     * comment field. The submit button sends the comment with the stored report location and the
     * user's token through postCommunityUpdate, while the cancel button simply dismisses the
     * dialog.
     */
    private void showModeratieDialog(String tekststring, String notificatieID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View hoofdview = inflater.inflate(R.layout.dialog_modereer_punt, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String replace1 = "Dit icoon is door een gebruiker van Waterkaart Live toegevoegd";
        String replace2 = "\n";
        // Removes a fixed attribution sentence and every newline from the text. For example,
        // "Brug\nDit icoon is door een gebruiker van Waterkaart Live toegevoegd" becomes "Brug".
        final String finaltxt = tekststring.replace(replace1, "").replace(replace2, "");
        String luidttext = getResources().getString(R.string.community_modereren_klopt_niet);
        TextView routeplanner_kop = hoofdview.findViewById(R.id.routeplanner_kop);
        TextView tekst_luidt = hoofdview.findViewById(R.id.tekst_luidt);
        routeplanner_kop.setText(luidttext);
        tekst_luidt.setText(finaltxt);
        final EditText commentaarveld = hoofdview.findViewById(R.id.commentaarveld);

        final Button beginnen = hoofdview.findViewById(R.id.beginnen);
        Button annuleren = hoofdview.findViewById(R.id.annuleren);

        annuleren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        beginnen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String modtekst = commentaarveld.getText().toString();
                //locatiestring
                final String latstring = String.valueOf(((Globals) act.getApplication()).moderatiepunt.getLatitude());
                final String lonstring = String.valueOf(((Globals) act.getApplication()).moderatiepunt.getLongitude());
                String api_key = SharedPrefManagerLoginSysteem.getInstance(DialogCommunityFoto.this.getApplicationContext()).getUser().getapi_key();
                // zonder api key wordt "-" als token gestuurd
                String token = api_key == null
                        ? "-"
                        : api_key;
                // Requires at least five characters. "fout", with four, is rejected with a toast
                // and the dialog stays open.
                if (modtekst.length() > 4) {
                    postCommunityUpdate(finaltxt, modtekst, "ja", "geen", latstring, lonstring, "geen", "geen", token);
                    alertDialog.cancel();
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.community_toevoegen_vriendelijk), Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setView(hoofdview);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Posts a community report or update as a form to punttoevoegen.php, using a request queue
     * created for this call alone. Success and error are reported with toasts, and only a
     * moderation post closes the activity.
     */
    public void postCommunityUpdate(final String tekst, final String modtekst, final String modereren, final String variant, final String lat, final String lon, final String foto, final String fotocredit, final String token) {
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url = servernaam + "/items/php/punttoevoegen.php";
        // prepare the Request
        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Each call builds its own queue and stops it after the single response or
                        // error.
                        queue.stop();
                        // The response body is not inspected, so any answer counts as success.
                        // With modereren set to "ja", as sent by the report dialog, the user is
                        // thanked and the activity closes.
                        if (modereren.equals("ja")) {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.community_modereren_bedankt), Toast.LENGTH_LONG).show();
                            //sluit venster
                            DialogCommunityFoto.this.finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        queue.stop();
                        // A network or server error only shows a toast; the report dialog has
                        // already been dismissed at this point.
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.community_toevoegen_misgegaan), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these pairs into the POST body, matching the Content-Type
                // header set below.
                Map<String, String> params = new HashMap<>();
                params.put("os", "android");
                params.put("tekst", tekst);
                params.put("lat", lat);
                params.put("lon", lon);
                params.put("variant", variant);
                params.put("modereren", modereren);
                params.put("modtekst", modtekst);
                params.put("fotocredit", fotocredit);
                params.put("token", token);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Clears the new queue's cache and disables caching for this request, then adds the
        // request, which starts the network call.
        queue.getCache().clear();
        postReq.setShouldCache(false);
        queue.add(postReq);
    }
}
