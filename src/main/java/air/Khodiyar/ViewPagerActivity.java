/*
 * Shows ten text pages in a pager and, in sound mode, plays one recording and keeps the pages in
 * step with it. onCreate picks the English or Gujarati page ids and character-offset table from
 * the intent, builds the adapter, styles the dot indicator and, in sound mode, starts the player
 * and a runnable that repeats every 100 ms. That runnable compares the play position with a
 * millisecond cue table and reaches the shown TextView through the adapter's position-to-fragment
 * map. The lifecycle methods pause, resume and release the player around it.
 */
package air.Khodiyar;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerActivity extends FragmentActivity {
	private MyAdapter mAdapter;
	private CustomViewPager mPager;
	private ImageButton homeButton;
	/**
	 * Points at either the English or the Gujarati offset table; set once in onCreate.
	 */
	private int[][] wordLenArray;
	private MediaPlayer mediaPlayer;
	private Handler myHandler = new Handler();
	/**
	 * Index of the page being played; it selects the row of soundArray and wordLenArray in use.
	 */
	private int count = 0;
	private int[] wordArray = {R.string.para1,R.string.para2,R.string.para3,R.string.para4,R.string.para5,R.string.para6,R.string.para7,R.string.para8,R.string.para9,R.string.para10 };
	
	private int[] enWordArray = {R.string.enpara1,R.string.enpara2,R.string.enpara3,R.string.enpara4,R.string.enpara5,R.string.enpara6,R.string.enpara7,R.string.enpara8,R.string.enpara9,R.string.enpara10 };
	/**
	 * Row p holds character offsets into page p's text, one per cue in soundArray row p, so once
	 * cue i has passed, the first wordLenArray[p][i] characters are highlighted. Rows 0 to 8 have
	 * eight entries and row 9 has nine, matching soundArray.
	 */
	private int[][] gujWordLenArray={{32, 66, 99, 130, 174, 217, 263, 302},
		{41, 79, 116, 156, 191, 231, 272, 313},
		{37, 71, 106, 150, 193, 232, 271, 311},
		{41, 84, 118, 156, 191, 228, 270, 308},
		{34, 66, 101, 139, 177, 219, 254, 290},
		{42, 88, 128, 171, 207, 244, 280, 319},
		{42, 80, 116, 152, 193, 235, 270, 302},
		{36, 71, 110, 148, 187, 220, 254, 290},
		{34, 68, 104, 142, 175, 210, 246, 281},
		{40, 80, 123, 160, 196, 235, 278, 325, 372}
		};
	private int[][] enWordLenArray={{38, 79, 119, 161, 213, 265, 319, 366},//38-79-119-161-213-265-319-366
		{49, 94, 138, 183, 232, 282, 325, 370},//49-94-138-183-232-282-325-370
		{44, 83, 127, 177, 226, 269, 312, 356},//44-83-127-177-226-269-312-356
		{48,  98, 140, 188, 229, 274, 319, 366},//48-98-140-188-229-274-319-366
		{40, 79, 123, 165, 211, 260, 300, 347},//40-79-123-165-211-260-300-347
		{47, 103, 151, 201, 246, 291, 335, 382},//47-103-151-201-246-291-335-382
		{49, 101, 145, 193, 240, 287, 327, 362},//49-101-145-193-240-287-327-362
		{45, 89, 137, 179, 229, 265, 304, 344},//45-89-137-179-229-265-304-344
		{42, 82, 125, 168, 209, 247, 287, 330},//42-82-125-168-209-247-287-330
		{47, 93, 139, 184, 225, 267, 320, 372, 418}//47-93-139-184-225-267-320-372-418
		};
	
	/**
	 * Play positions in milliseconds: row p lists the cue times within page p, and the first entry
	 * of row p+1 marks where page p ends. The single-entry row 10 gives the last page an end time
	 * to compare with.
	 */
	private int[][] soundArray={{10000, 14800, 18900, 23500, 27800, 32600, 36700, 41000},
								{46100, 50550, 54600, 59000, 63600, 67600, 71650, 75800},
								{80000, 83900, 87600, 91400, 95700, 99700, 103600, 107550},
								{111100,114900, 118600,122600,126360,130000,134000,138400},
								{142000,145300,149100,152800,156800,160900,165000,168600},
								{172800,177000,181600,185300,189300,193100,197000,200600},
								{204500,208350,212370,215900,219600,223600,227300,230800},
								{234200,237800,241300,245000,248900,252700,256100,259700},
								{263300,266800,270500,274000,277300,280900,284500,288600},
								{292100,296100,300000,303600,307500,311000,314700,318700,322500},
								{329600}
								}; 
		private double startTime = 0.0;
	    private double finalTime = 0.0;
	    int[] tempArr;
	    /**
	     * Highlight length in characters on the current page; 0 means nothing is styled.
	     */
	    int end=0;
	    /**
	     * Cleared when the last page has passed; the runnable then stops reposting and finishes
	     * the activity.
	     */
	    private boolean killFlag=true;
	    /**
	     * Whether the player was playing when onPause ran, so onResume knows to restart it.
	     */
	    private boolean soundPaused;
	    PageIndicator mIndicator;
	    public String text;
	 @Override
	  public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_viewpager);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    Intent i=getIntent();
	    String language=i.getStringExtra("language");
	    // type 0 is sound mode and anything else text mode; the adapter also receives it as the
	    // text style.
	    int type=i.getIntExtra("type", 0);
	    if(language.equals("en")){
	    	wordLenArray=enWordLenArray;
	    	mAdapter=new MyAdapter(getSupportFragmentManager(),enWordArray,type,language);
	    }else{
	    	wordLenArray=gujWordLenArray;
	    mAdapter=new MyAdapter(getSupportFragmentManager(),wordArray,type,language);
	    }
	    mPager=(CustomViewPager)findViewById(R.id.pager);
	    mPager.setAdapter(mAdapter);
	    mPager.setPagingEnabled(true);
	    mPager.setCurrentItem(0);
	    
	   CirclePageIndicator cirIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	   mIndicator=cirIndicator;
	   // Sizes are given in dp and scaled to pixels, e.g. at density 2.0 the dot radius is 10 px
	   // and the stroke 4 px.
	   final float density = getResources().getDisplayMetrics().density;
		cirIndicator.setRadius(5 * density);
		cirIndicator.setFillColor(0xFFF4A436);
		cirIndicator.setStrokeColor(0xFFF4A436);
		cirIndicator.setStrokeWidth(2 * density);
		cirIndicator.setViewPager(mPager);
		cirIndicator.bringToFront();
	    homeButton = (ImageButton)findViewById(R.id.home);
	    mediaPlayer = MediaPlayer.create(this, R.raw.khodiyar);
	    tempArr=soundArray[count];
	    // In sound mode paging is switched off, so pages change only through the runnable; its
	    // first check comes 100 ms after playback starts.
	    if(type==0){
	    	Toast.makeText(getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
	    	mediaPlayer.start();
	    	myHandler.postDelayed(UpdateSongTime, 100);
	    	mPager.setPagingEnabled(false);
	    }else{
	    Toast.makeText(getApplicationContext(),"Swipe to slide the page", Toast.LENGTH_SHORT).show();
	    mPager.setPagingEnabled(true);
	    }
	  }
	 /**
	  * Builds one DetailFragment per page from the resource id array and maps each position to the
	  * fragment currently attached, so the activity can reach a page's TextView.
	  */
	 public static class MyAdapter extends FragmentPagerAdapter{
		 private Map<Integer, DetailFragment> mPageReferenceMap = new HashMap<Integer, DetailFragment>();
		    private int[] wordArray;
			public int[] lengthArray;
			public int fontWeight;
			public String lang;
			public DetailFragment currentFragment;
		 public MyAdapter(FragmentManager fm, int[] array, int fontWeight, String lang) {
			super(fm);
			this.wordArray=array;
			this.fontWeight=fontWeight;
			this.lang=lang;
		}

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Fragment getItem(int pos) {
			// Each case makes the same kind of fragment for its own index; positions outside 0 to
			// 9 give null.
			switch (pos){
			case 0:
				currentFragment=new DetailFragment(wordArray[0],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
	                return currentFragment;
			case 1:
				currentFragment=new DetailFragment(wordArray[1],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 2:
				currentFragment=new DetailFragment(wordArray[2],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 3:
				currentFragment=new DetailFragment(wordArray[3],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 4:
				currentFragment=new DetailFragment(wordArray[4],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 5:
				currentFragment=new DetailFragment(wordArray[5],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 6:
				currentFragment=new DetailFragment(wordArray[6],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 7:
				currentFragment=new DetailFragment(wordArray[7],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 8:
				currentFragment=new DetailFragment(wordArray[8],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			case 9:
				currentFragment=new DetailFragment(wordArray[9],fontWeight,lang);
				mPageReferenceMap.put(pos, currentFragment);
                return currentFragment;
			}
			return null;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments skip getItem.
			DetailFragment fragment = (DetailFragment) super.instantiateItem(container, position);
			mPageReferenceMap.put(position, fragment);
			return fragment;
		}
		@Override
	    public void destroyItem(ViewGroup container, int position, Object object)
	    {
	        super.destroyItem(container, position, object);
	        // Dropping the entry limits the map to attached pages, so getFragment returns null for
	        // a page the pager has let go.
	        mPageReferenceMap.remove(Integer.valueOf(position));
	    }
		public DetailFragment getFragment(int key)
		{
		    return mPageReferenceMap.get(key);
		}

	 }
	  @Override
	    protected void onPause() {
	    	super.onPause();
	    	// A plain pause only pauses the player and the polling, until onResume.
	    	if(mediaPlayer!=null){
	    	// Remembering the state lets onResume restart only a player that was actually playing.
	    	soundPaused=mediaPlayer.isPlaying();
	    	if(soundPaused)mediaPlayer.pause();
	    	myHandler.removeCallbacks(UpdateSongTime);
	    	// When finishing, the player is stopped and released here, and onDestroy skips the
	    	// release.
	    	if(isFinishing()){
	    		mediaPlayer.stop();                    
	            myHandler.removeCallbacks(UpdateSongTime);
	            mediaPlayer.release();
	    	}
	    	}
	    }
	  @Override
	    protected void onResume() {
	    	super.onResume();
	    	// soundPaused is only true after onPause saw playback, so text mode never starts the
	    	// player here.
	    	if(soundPaused){
	    	mediaPlayer.start();
	    	myHandler.postDelayed(UpdateSongTime, 100);
	    	}
	    }
	  @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Not finishing, e.g. on rotation, onPause kept the player.
	    	if(mediaPlayer!=null&&!isFinishing())mediaPlayer.release();
	    }
	  
	  /**
	   * Takes a View so it can be bound as a click handler; it just closes this screen.
	   */
	  public void gotoHome(View v){
		  finish();
	  }
	  
		 // Highlights the text read so far and moves to the next page when the audio passes it
		 private Runnable UpdateSongTime = new Runnable() { 
		        public void run() { 
		        	
		    		finalTime = mediaPlayer.getDuration();
		    		startTime = mediaPlayer.getCurrentPosition();
		    		int i;
		    		// Pages 0 to 9 are tracked; once count reaches 10 the else branch stops the
		    		// polling.
		    		if(count<=9){
		    		for(i=0;i<tempArr.length;i++){
		    			// Cue times rise along the row, so end ends up at the offset of the last
		    			// cue passed. Example: on page 0 at 15000 ms the cues 10000 and 14800 have
		    			// passed and 18900 has not, so end is 66 for Gujarati or 79 for English.
		    			if(startTime>tempArr[i]){
		    				end=wordLenArray[count][i];
		    			}
		        	// Passing the first cue of the next row, e.g. 46100 ms while on page 0, resets
		        	// the highlight, moves count and tempArr to the next row and advances the
		        	// pager by one page. For page 9 that next row is the single 329600 entry.
		        	if(startTime>soundArray[count+1][0]){
		        		Log.e("BOOM: ", "startTime-"+startTime+" > "+soundArray[count+1][0]);
		        		Log.e("BOOM: ", "BOOM="+count);
		        		end=0;
		        		count=count+1;
		        		tempArr=soundArray[count];
			    		mPager.setCurrentItem(mPager.getCurrentItem()+1);
		        		} 
		        	}
		    		}else {
		    			myHandler.removeCallbacks(UpdateSongTime);
		    			// The styling below still runs once more before finish is called.
		    			killFlag=false;
		    			Log.e("End: ", "<--GAME OVER-->");
		    		}
		        	// Reads the fragment on screen through the adapter map. The spans then render
		        	// its first end characters in black, bold, with a dark red shadow.
		        	DetailFragment fragment = ((MyAdapter) mPager.getAdapter()).getFragment(mPager.getCurrentItem());
	                Spannable textSpannable = new SpannableString(fragment.textView.getText());
	                textSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                textSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                textSpannable.setSpan(new ShadowSpan(1, 0, 0, Color.parseColor("#7B221F")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                fragment.textView.setText(textSpannable);
	                
	                if(killFlag)myHandler.postDelayed(this, 100);
	                else finish();
	        } 
	 };
}
