/*
 * Shows a page in a WebView under a header taken from the intent extra "titel". The page address
 * is built from Globals.servernaam and the extra "nummer". A progress bar stays up until the page
 * reports full progress, and only then are the WebView and its container shown. Tapped http and
 * https links open outside the WebView through an ACTION_VIEW intent. A load error replaces the
 * page with a short local message. finish() stops the background animation, clears the background
 * and sets its own exit animation.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogExtraBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

public class DialogExtra extends Activity
{
  private DialogExtraBinding binding;
  private ValueAnimator colorAnimation;
  /**
   * This initial value is overwritten in onCreate with the one from Globals, so it applies only
   * before onCreate runs.
   */
  public String servernaam = "https://server.example";
  
  @Override protected void attachBaseContext( Context base )
  {
    Configuration overrideConfiguration = new Configuration( base.getResources().getConfiguration() );
    float fontScale = 1.2f;
    if( overrideConfiguration.fontScale > fontScale )
      overrideConfiguration.fontScale = fontScale;
    super.attachBaseContext( base.createConfigurationContext( overrideConfiguration ) );
  }
  
  @Override public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    LanguageHelper.getEnUpdateLocale( this );
    
    binding = DialogExtraBinding.inflate( getLayoutInflater() );
    setContentView( binding.getRoot() );
    
    binding.buttonOk.setOnClickListener( buttonOKOnClickListener );
    binding.buttonOk.setBackgroundResource( android.R.color.transparent );
    
    // Start state: only the progress bar is visible. onPageFinished swaps this once loading has
    // reached 100.
    binding.progressiebalk.setVisibility( View.VISIBLE );
    binding.hoofdcontainer.setVisibility( View.GONE );
    binding.webview.setVisibility( View.GONE );
    
    getWindow().setFlags( 512, 512 );
    
    int colorFrom = ContextCompat.getColor( this, R.color.transparant );
    // Both ends of the animation use the same colour, so the background stays at transparant while
    // it runs.
    int colorTo = ContextCompat.getColor( this, R.color.transparant );
    colorAnimation = ValueAnimator.ofObject( new ArgbEvaluator(), colorFrom, colorTo );
    colorAnimation.setDuration( 3000 );
    colorAnimation.setStartDelay( 200 );
    colorAnimation.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
                                      {
                                        @Override public void onAnimationUpdate( ValueAnimator animator )
                                        {
                                          binding.hoofdlayout.setBackgroundColor( (int) animator.getAnimatedValue() );
                                        }
                                      } );
    colorAnimation.start();
    
    // The extras must exist. The number is appended without encoding, so a nummer of "7" gives
    // servernaam + "/items/php/extra_live.php?nr=7", and a missing one gives "nr=null".
    String nummer = getIntent().getExtras().getString( "nummer" );
    String titel = getIntent().getExtras().getString( "titel" );
    servernaam = ( (Globals) ( DialogExtra.this.getApplication() ) ).servernaam;
    
    // titel   = titel van de dialoog
    
    String internetadres = servernaam + "/items/php/extra_live.php?nr=" + nummer;
    
    binding.header.setText( titel );
    binding.webview.setWebViewClient( new WebViewClient() );
    // JavaScript must be on because onPageFinished changes the page's text colour through a
    // javascript: URL.
    binding.webview.getSettings().setJavaScriptEnabled( true );
    binding.webview.setVerticalScrollBarEnabled( false );
    binding.webview.setHorizontalScrollBarEnabled( false );
    // Clearing the cache and setting LOAD_NO_CACHE means each opening fetches the page from the
    // server again.
    binding.webview.clearCache( true );
    binding.webview.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
    binding.webview.setBackgroundColor( Color.TRANSPARENT );
    binding.webview.getSettings().setLoadWithOverviewMode( true );
    binding.webview.getSettings().setUseWideViewPort( false );
    binding.webview.getSettings().setBuiltInZoomControls( false );
    binding.webview.getSettings().setDisplayZoomControls( false );
    binding.webview.getSettings().setSupportZoom( false );
    binding.webview.setVisibility( View.GONE );
    
    // This client replaces the plain WebViewClient set above, so only these overrides are in
    // effect.
    binding.webview.setWebViewClient( new WebViewClient()
    {
      @Override public boolean shouldOverrideUrlLoading( WebView view, String url )
      {
        // http and https links are handed to the system via ACTION_VIEW, and returning true stops
        // the WebView from loading them itself. Any other scheme, or a null URL, returns false, so
        // the WebView handles it.
        if( url != null && ( url.startsWith( "http://" ) || url.startsWith( "https://" ) ) )
        {
          view.getContext().startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
          return true;
        }
        else
        {
          return false;
        }
      }
      
      @Override public void onPageFinished( WebView view, String url )
      {
        // Turns the body text white, so it stays readable on the transparent WebView background.
        binding.webview.loadUrl( "javascript:document.body.style.setProperty(\"color\", \"white\");" );
        // onPageFinished can fire before progress reaches 100. In that case the progress bar stays
        // up and the content stays hidden until a later call sees 100.
        if( binding.webview.getProgress() == 100 )
        {
          binding.webview.setVisibility( View.VISIBLE );
          binding.progressiebalk.setVisibility( View.GONE );
          binding.hoofdcontainer.setVisibility( View.VISIBLE );
        }
        super.onPageFinished( view, url );
      }
      
      @Override
      public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
      {
        super.onReceivedError( view, errorCode, description, failingUrl );
        // In the inline HTML, %23 is the URL-encoded '#', so the colour reads as #ffffff. Loading
        // this data raises onPageFinished again, and that call reveals the container so the
        // message can be seen.
        view.loadData( "<html><body><font color=%23ffffff size=2>&nbsp;&nbsp;&nbsp;Laden is niet mogelijk..." +
                               "</font></body></html>", "text/html", "UTF-8" );
      }
    } );
    
    // loadUrl starts the request, and reload() immediately asks for the same address again.
    binding.webview.loadUrl( internetadres );
    binding.webview.reload();
  }
  
  View.OnClickListener buttonOKOnClickListener = new View.OnClickListener()
  {
    @Override public void onClick( View v )
    {
      finish();
    }
  };
  
  /**
   * After super.finish(), cancelling the animation prevents further frames, and
   * overridePendingTransition replaces the default closing transition with these two animations.
   */
  public void finish()
  {
    super.finish();
    colorAnimation.cancel();
    binding.hoofdlayout.setBackgroundColor( 0x00000000 );
    overridePendingTransition( R.anim.anim_in_rechts_midden_boven, R.anim.anim_out );
  }
}
