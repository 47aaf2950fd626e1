/*
 * Shows a short status text built from two intent extras, "watgaanwedoen" and "laatstetoken",
 * together with the current time, and closes when OK is pressed.
 */
package com.callafen.waterkaaru.Dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.databinding.DialogDebugBinding;
import com.callafen.waterkaaru.helpers.LanguageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

  public class DialogDebug extends Activity
{
  private DialogDebugBinding binding;
  
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    LanguageHelper.getEnUpdateLocale( this );
    
    binding = DialogDebugBinding.inflate( getLayoutInflater() );
    setContentView( binding.getRoot() );
    
    binding.buttonOk.setOnClickListener( buttonOKOnClickListener );
    binding.buttonOk.setBackgroundResource( android.R.color.transparent );
    
    binding.bedankttext.setVisibility( View.VISIBLE );
    
    // getExtras() must not be null here, or this line throws. A missing key gives null, which the
    // concatenation below prints as "null".
    String laatstetoken = getIntent().getExtras().getString( "laatstetoken" );
    String watgaanwedoen = getIntent().getExtras().getString( "watgaanwedoen" );
    
    // HH is the 24-hour clock, so a time such as 2:05:09 pm shows as 14:05:09. The device's
    // default time zone is used.
    SimpleDateFormat nuuuu_formatteerder = new SimpleDateFormat( "HH:mm:ss" );
    String timestamp = nuuuu_formatteerder.format( new Date() );
    
    binding.bedankttext.setText( "Service gestopt\nTijd: " + timestamp + "\nCommando: " + watgaanwedoen + "\nToken: " + laatstetoken );
    
  }
  
  View.OnClickListener buttonOKOnClickListener = new View.OnClickListener()
  {
    @Override public void onClick( View v )
    {
      finish();
    }
  };
  
  /**
   * overridePendingTransition is called right after finish() so these two animations replace the
   * default closing transition.
   */
  public void finish()
  {
    super.finish();
    binding.hoofdlayout.setBackgroundColor( 0x00000000 );
    overridePendingTransition( R.anim.anim_in_rechts_midden_boven, R.anim.anim_out );
  }
}
