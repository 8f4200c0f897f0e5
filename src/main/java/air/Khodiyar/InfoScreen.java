/*
 * Shows the info layout as a screen and does nothing else.
 */
package air.Khodiyar;

import android.app.Activity;
import android.os.Bundle;

public class InfoScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
