/*
 * Shows one page of text, given as a string resource id, in a TextView whose font and size depend
 * on a language code. The three-argument constructor stores the id, a typeface style and the
 * language in fields and in the arguments bundle. onCreate reads them back from the bundle, and
 * onCreateView inflates the layout, picks the font asset and sets the text. The public textView is
 * what the pager activity reads and restyles.
 */
package air.Khodiyar;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressWarnings("rawtypes")
@SuppressLint("NewApi")
public class DetailFragment extends Fragment {
	/**
	 * Holds a string resource id, not the text itself; setText(int) resolves it to the string.
	 */
	private int dynamicText;
	public TextView textView;
	Typeface face;
	/**
	 * Passed straight to setTypeface as the style, so 0 gives normal text and 1 bold.
	 */
	public int fontWeight;
	public String lang;
	  public DetailFragment() {
	  }
	  public DetailFragment(int txt, int fontWeight, String lang) {
	    dynamicText = txt;
	    this.fontWeight=fontWeight;
	    this.lang=lang;
	    // Copying the values into the arguments lets onCreate rebuild them when the system
	    // recreates the fragment.
	    Bundle args=new Bundle();
	    args.putInt("txt", txt);
	    args.putInt("fontWeight", fontWeight);
	    args.putString("lang", lang);
	    setArguments(args);
	  }
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   // A restored fragment comes back through the empty constructor.
	   dynamicText=getArguments().getInt("txt");
	   fontWeight=getArguments().getInt("fontWeight");
	   lang=getArguments().getString("lang");
	  }
	  @Override
	  public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	  }
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.details, container, false);
	    textView = (TextView) view.findViewById(R.id.detailsText);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;
		int dens=getResources().getDisplayMetrics().densityDpi;
		if(lang.equals("en")){
			face = Typeface.createFromAsset(getActivity().getAssets(),"DroidSans.ttf");
			// For English the layout size is first cut by 7 px. The density checks below then
			// replace it with a fixed size in sp at mdpi, xhdpi, xxhdpi and xxxhdpi, so hdpi keeps
			// the reduced size while mdpi gets 25 sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize()-7);
			if(dens==DisplayMetrics.DENSITY_MEDIUM){
			textView.setTextSize(25);
			}
			if(dens==DisplayMetrics.DENSITY_XHIGH){
			textView.setTextSize(18);
			}
			if(dens==DisplayMetrics.DENSITY_XXHIGH){
			textView.setTextSize(17);
			}
			if(dens==DisplayMetrics.DENSITY_XXXHIGH){
				textView.setTextSize(15);
			}
		}else{
			face = Typeface.createFromAsset(getActivity().getAssets(),"Lohit-Gujarati.ttf");
		}
		textView.setTypeface(face, fontWeight);
		textView.setText(dynamicText);
	    return view;
	  }
}
