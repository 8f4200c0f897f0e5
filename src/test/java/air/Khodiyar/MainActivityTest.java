/*
 * Robolectric tests that click MainActivity's buttons and read the next intent each click starts.
 * They check that the four reader buttons open ViewPagerActivity with the right language and type
 * extras, and that the info button opens InfoScreen showing the info text.
 */
package air.Khodiyar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the started queue, so each click's intent is
		// read once and the loop's clicks don't see each other's.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensTheReaderInItsLanguageAndMode() {
		int[] ids = {R.id.gujarati_sound, R.id.gujarati_text, R.id.english_sound, R.id.english_text};
		String[] languages = {"guj", "guj", "en", "en"};
		for (int i = 0; i < ids.length; i++) {
			Intent intent = click(ids[i]);
			assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(languages[i], intent.getStringExtra("language"));
			// Sound and text buttons alternate, so the expected type is i % 2. For example, i=1
			// (gujarati_text) expects 1 and i=2 (english_sound) expects 0.
			assertEquals(i % 2, intent.getIntExtra("type", -1));
		}
	}

	@Test
	public void infoButtonOpensTheInfoScreen() {
		Intent intent = click(R.id.info);
		assertEquals(InfoScreen.class.getName(), intent.getComponent().getClassName());
		InfoScreen info = Robolectric.buildActivity(InfoScreen.class, intent).setup().get();
		// Takes the first child of the content frame as the layout's root and expects it to be a
		// TextView.
		TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(info.getString(R.string.info_text), text.getText().toString());
	}
}
