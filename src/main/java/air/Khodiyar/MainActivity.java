/*
 * Start screen with four image buttons that each open the pager activity with a language code and
 * a mode, plus a handler that opens the info screen. Every button goes through callNextActivity,
 * which puts both values into the intent extras read by ViewPagerActivity.
 */
package air.Khodiyar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

public class MainActivity extends Activity {
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    ImageButton gujSoundBtn = (ImageButton)findViewById(R.id.gujarati_sound);
		ImageButton gujTextBtn = (ImageButton)findViewById(R.id.gujarati_text);
		ImageButton enSoundBtn = (ImageButton)findViewById(R.id.english_sound);
		ImageButton enTextBtn = (ImageButton)findViewById(R.id.english_text);
	    
		gujSoundBtn.setOnClickListener(new OnClickListener() {
	        @Override
	         public void onClick(View arg0) {
	        	// Mode 0 plays the recording with pages that advance on their own, and mode 1
	        	// shows swipeable text. The pager screen also uses the mode as the text style,
	        	// normal or bold.
	        	callNextActivity("guj",0);//Guj-Sound
	        }
	         });
		gujTextBtn.setOnClickListener(new OnClickListener() {
	        @Override
	         public void onClick(View arg0) {
	        	callNextActivity("guj",1);//Guj-Text
	        }
	         });
		
		enSoundBtn.setOnClickListener(new OnClickListener() {
	        @Override
	         public void onClick(View arg0) {
	        	callNextActivity("en",0);//English-Sound
	        }
	         });
		enTextBtn.setOnClickListener(new OnClickListener() {
	        @Override
	         public void onClick(View arg0) {
	        	callNextActivity("en",1);//English-Text
	        }
	         });
	    
	  }
	 /**
	  * The keys language and type must match the ones ViewPagerActivity reads; a missing type
	  * there defaults to 0.
	  */
	 private void callNextActivity(String str,int value){
			 Intent myIntent = new Intent(getApplicationContext(), ViewPagerActivity.class);
			 myIntent.putExtra("language",str);
			 myIntent.putExtra("type", value);
			 startActivity(myIntent);
		 }
	 /**
	  * Takes a View so it can be bound as a click handler; it opens InfoScreen with no extras.
	  */
	 public void gotoInfo(View v){
		 Intent myIntent = new Intent(getApplicationContext(), InfoScreen.class); 
		 startActivity(myIntent);
	 }
}
