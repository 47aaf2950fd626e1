/*
 * Shows a fixed dialog-style screen whose only control is an OK button that closes it. While it is
 * open, the background fades from transparant to semitransparant_donker, starting after 200 ms and
 * lasting 3000 ms. Font size is capped at 1.2 through attachBaseContext. finish() stops the fade
 * and leaves the background fully transparent.
 */
package com.callafen.waterkaaru.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.databinding.DialogDownloadKaartBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

  public class DialogDownloadKaart extends Activity
{
  private DialogDownloadKaartBinding binding;
  private ValueAnimator colorAnimation;
  
  /**
   * Caps the font scale at 1.2 before resources are created. For example, a scale of 1.3 becomes
   * 1.2, while 1.0 is left unchanged. The configuration is copied, so the base context itself is
   * not modified.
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
    
    binding = DialogDownloadKaartBinding.inflate( getLayoutInflater() );
    setContentView( binding.getRoot() );
    
    // Flag and mask are the same value, so just that one window flag bit is set.
    getWindow().setFlags( 512, 512 );
    
    int colorFrom = ContextCompat.getColor( this, R.color.transparant );
    int colorTo = ContextCompat.getColor( this, R.color.semitransparant_donker );
    // ArgbEvaluator interpolates each colour channel on its own, and every frame is written to
    // hoofdlayout's background.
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
    
    binding.buttonOk.setOnClickListener( buttonOKOnClickListener );
    binding.buttonOk.setBackgroundResource( android.R.color.transparent );
  }
  
  View.OnClickListener buttonOKOnClickListener = new View.OnClickListener()
  {
    @Override public void onClick( View v )
    {
      finish();
    }
  };
  
  /**
   * Cancelling after super.finish() stops any frame still pending, and the transparent colour then
   * wipes out whatever shade the fade had reached.
   */
  public void finish()
  {
    super.finish();
    colorAnimation.cancel();
    binding.hoofdlayout.setBackgroundColor( 0x00000000 );
  }
}
