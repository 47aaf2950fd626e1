/*
 * Shows a dialog-style screen with two switches whose states are stored in the default
 * SharedPreferences under "dtglijnschakelaar" and "zeemijlschakelaar". Each switch is also copied
 * at once into a field of the Globals application object: DTGlijnzichtbaar_global or
 * dtg_in_zeemijl. The other button, buttonPrikEenPunt, sets Globals.DTGprikkenbegonnen and closes
 * the screen, so other code can react after it is gone. While the screen is open, the background
 * fades from transparant to semitransparant_donker. finish() stops that fade and clears the
 * background.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;
import com.callafen.waterkaaru.databinding.DialogDtgBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

  public class DialogDTG extends Activity
{
  private DialogDtgBinding binding;
  private ValueAnimator colorAnimation;
  /**
   * Holds this activity so the anonymous click listeners can reach getApplication(). It is
   * assigned in onCreate before any listener is attached, so it is set by the time a click can
   * arrive.
   */
  Activity act;
  
  /**
   * Caps the font scale at 1.2 before any resources are built from the context, so large system
   * text cannot overflow the dialog. For example, a system scale of 1.3 becomes 1.2, while 0.85 or
   * 1.0 stay as they are. The configuration is copied first, so the base context's own
   * configuration is not changed.
   */
  @Override protected void attachBaseContext( Context base )
  {
    Configuration overrideConfiguration = new Configuration( base.getResources().getConfiguration() );
    float fontScale = 1.2f;
    if( overrideConfiguration.fontScale > fontScale )
      overrideConfiguration.fontScale = fontScale;
    super.attachBaseContext( base.createConfigurationContext( overrideConfiguration ) );
  }
  
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    LanguageHelper.getEnUpdateLocale( this );
    
    binding = DialogDtgBinding.inflate( getLayoutInflater() );
    setContentView( binding.getRoot() );
    
    act = this;
    
    getWindow().setEnterTransition( null );
    // Passes the same value as flag and mask, so only that single window flag bit is turned on and
    // no other flags are touched.
    getWindow().setFlags( 512, 512 );
    
    int colorFrom = ContextCompat.getColor( this, R.color.transparant);
    int colorTo = ContextCompat.getColor( this, R.color.semitransparant_donker );
    // ArgbEvaluator blends the alpha, red, green and blue channels separately, so the fade passes
    // through real in-between colours. Interpolating the packed ints as plain numbers would not
    // give this.
    colorAnimation = ValueAnimator.ofObject( new ArgbEvaluator(), colorFrom, colorTo );
    colorAnimation.setDuration( 3000 );
    // After a 200 ms pause, the colour moves over 3000 ms, and each animation frame repaints
    // hoofdlayout with the current blend.
    colorAnimation.setStartDelay( 200 );
    colorAnimation.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
                                      {
                                        @Override public void onAnimationUpdate( ValueAnimator animator )
                                        {
                                          binding.hoofdlayout.setBackgroundColor( (int) animator.getAnimatedValue() );
                                        }
                                      } );
    colorAnimation.start();
    
    try
    {
      // On tablets the breedtebepaler view gets a fixed size of 400 by 700 dp, converted to
      // pixels. Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0 this
      // gives 800.5 → 800 by 1400.5 → 1400 px, and at density 1.5 it gives 600 by 1050 px. Any
      // exception here leaves the size from the layout in place.
      if( Globals.isTablet( this ) )
      {
        float px = 0.5f;  // afronden naar de dichtstbijzijnde pixel
        float scale = getResources().getDisplayMetrics().density;
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.breedtebepaler.getLayoutParams();
        layoutParams.width = (int) ( 400 * scale + px );
        layoutParams.height = (int) ( 700 * scale + px );
        
        binding.breedtebepaler.setLayoutParams( layoutParams );
      }
    }
    catch( Exception ee )
    {
    }
    
    binding.buttonOk.setOnClickListener( buttonOKOnClickListener );
    binding.buttonOk.setBackgroundResource( android.R.color.transparent );
    
    binding.buttonPrikEenPunt.setOnClickListener( buttonPrikEenPuntOnClickListener );
    binding.buttonPrikEenPunt.setBackgroundResource( android.R.color.transparent );
    
    // One editor is shared by both switch listeners. apply() writes to disk in the background,
    // while the in-memory preferences update at once.
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences( getBaseContext() );
    final SharedPreferences.Editor editor = sharedPref.edit();
    
    // A key that has never been written reads as false, so on first use both switches start off.
    boolean dtglijnstaataan = sharedPref.getBoolean( "dtglijnschakelaar", false );
    boolean zeemijlstaataan = sharedPref.getBoolean( "zeemijlschakelaar", false );
    
    if( dtglijnstaataan )
      binding.dtglijnschakelaar.setChecked( true );
    else
      binding.dtglijnschakelaar.setChecked( false );
    
    if( zeemijlstaataan )
      binding.zeemijlschakelaar.setChecked( true );
    else
      binding.zeemijlschakelaar.setChecked( false );
    
    
    // isChecked() already reflects the new state when the click arrives. The value is written to
    // the preference so it survives a restart, and to Globals so the rest of the app sees it
    // without reading the preferences again.
    binding.dtglijnschakelaar.setOnClickListener( new View.OnClickListener()
    {
      @Override public void onClick( View v )
      {
        if( binding.dtglijnschakelaar.isChecked() )
        {
          editor.putBoolean( "dtglijnschakelaar", true );
          editor.apply();
          ( (Globals) ( act.getApplication() ) ).DTGlijnzichtbaar_global = true;
        }
        else
        {
          editor.putBoolean( "dtglijnschakelaar", false );
          editor.apply();
          ( (Globals) ( act.getApplication() ) ).DTGlijnzichtbaar_global = false;
        }
      }
    } );
    
    // Same pattern as the first switch, but for the zeemijlschakelaar key and the Globals field
    // dtg_in_zeemijl.
    binding.zeemijlschakelaar.setOnClickListener( new View.OnClickListener()
    {
      @Override public void onClick( View v )
      {
        if( binding.zeemijlschakelaar.isChecked() )
        {
          editor.putBoolean( "zeemijlschakelaar", true );
          editor.apply();
          ( (Globals) ( act.getApplication() ) ).dtg_in_zeemijl = true;
        }
        else
        {
          editor.putBoolean( "zeemijlschakelaar", false );
          editor.apply();
          ( (Globals) ( act.getApplication() ) ).dtg_in_zeemijl = false;
        }
      }
    } );
    
  }
  
  /**
   * Only closes the screen, because each switch has already saved its own state when it was
   * clicked.
   */
  View.OnClickListener buttonOKOnClickListener = new View.OnClickListener()
  {
    @Override public void onClick( View v )
    {
      finish();
    }
  };
  
  /**
   * Sets the flag before finishing, so it is already true when the screen underneath becomes
   * active again.
   */
  View.OnClickListener buttonPrikEenPuntOnClickListener = new View.OnClickListener()
  {
    @Override public void onClick( View v )
    {
      ( (Globals) act.getApplication() ).DTGprikkenbegonnen = true;
      
      finish();
    }
  };
  
  /**
   * super.finish() runs first. The animation is then cancelled so no later frame can repaint the
   * background, and the background is set to fully transparent.
   */
  public void finish()
  {
    super.finish();
    colorAnimation.cancel();
    binding.hoofdlayout.setBackgroundColor( 0x00000000 );
  }
}
