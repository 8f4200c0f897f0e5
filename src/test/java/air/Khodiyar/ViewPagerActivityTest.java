/*
 * Robolectric tests that open ViewPagerActivity with language and type extras and check the reader
 * through its pager. Text mode shows bold pages that swipe. Sound mode plays a faked 332-second
 * track, paints the text black as time passes, turns pages by itself, ignores swipes and finishes
 * at the end. The launch time is recorded so checks can sit at fixed moments of playback. Some
 * checks read private activity fields by name, so renaming those fields breaks these tests.
 */
package air.Khodiyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
	private ActivityController<ViewPagerActivity> controller;
	private ViewPagerActivity activity;
	private CustomViewPager pager;
	private long start;

	private void open(String language, int type) {
		// Registers the raw resource as fake media lasting 332000 ms, so the player can prepare
		// and advance with the looper clock.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://air.Khodiyar/" + R.raw.khodiyar),
				new ShadowMediaPlayer.MediaInfo(332000, 0));
		start = SystemClock.uptimeMillis();
		Intent intent = new Intent().putExtra("language", language).putExtra("type", type);
		controller = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup();
		activity = controller.get();
		pager = (CustomViewPager) activity.findViewById(R.id.pager);
	}

	private TextView page(int position) {
		return ((ViewPagerActivity.MyAdapter) pager.getAdapter()).getFragment(position).textView;
	}

	/** The end of the black text on a page, 0 when none is. */
	private int highlighted(int position) {
		Spanned text = (Spanned) page(position).getText();
		int end = 0;
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			// Several black spans may exist, so the furthest end among them is taken.
			if (span.getForegroundColor() == Color.BLACK) end = Math.max(end, text.getSpanEnd(span));
		}
		return end;
	}

	/** Runs the main looper until ms after the activity started, moving the playback with it. */
	private void idleUntil(long ms) {
		// The wait is measured from start, so repeated calls land on absolute playback moments
		// rather than stacking delays.
		ShadowLooper.idleMainLooper(start + ms - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
	}

	private void swipeLeft() {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 200, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 25 px every 10 ms drag 250 px left in about 0.1 s, which is enough to
			// reach the next page. The one-second idle that follows lets the scroll settle.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 280 - 25 * i, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 30, 200, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void textModeShowsBoldPagesThatSwipeAndHomeCloses() {
		open("guj", 1);
		assertEquals("Swipe to slide the page", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.para1), page(0).getText().toString());
		assertEquals(Typeface.BOLD, page(0).getTypeface().getStyle());
		swipeLeft();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.home).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundModeHighlightsTurnsPagesAndClosesAtTheEnd() {
		open("en", 0);
		assertEquals("Playing sound", ShadowToast.getTextOfLatestToast());
		// At 15 s the first page is still showing, with its first 79 characters painted black.
		idleUntil(15000);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(79, highlighted(0));
		idleUntil(47000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(49, highlighted(1));
		swipeLeft();
		// The swipe must leave the page unchanged, because sound mode drives the pages itself.
		assertEquals(1, pager.getCurrentItem());
		// Just before the 332000 ms end, the last page (index 9) shows, page 0's fragment has been
		// dropped, and the activity is finishing.
		idleUntil(329800);
		assertEquals(9, pager.getCurrentItem());
		assertNull(((ViewPagerActivity.MyAdapter) pager.getAdapter()).getFragment(0));
		assertTrue(activity.isFinishing());
		MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void soundModeGoesOnAfterLeavingAndAfterRecreation() {
		open("en", 0);
		// Leaving right after launch and waiting 60 s must not move playback on. After resuming,
		// start is reset, and 15 s later the highlight matches that of an uninterrupted run.
		controller.pause().stop();
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		controller.restart().resume();
		start = SystemClock.uptimeMillis();
		idleUntil(15000);
		assertEquals(79, highlighted(0));
		// The recreated activity must keep the same timeline. At 30 s it still shows the first 79
		// characters of page 0 in black.
		controller.recreate();
		activity = controller.get();
		pager = (CustomViewPager) activity.findViewById(R.id.pager);
		idleUntil(30000);
		assertEquals(79, highlighted(0));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void englishTextIsSevenPixelsSmallerAtOtherDensities() {
		open("en", 1);
		// hdpi scales 22 sp by 1.5 to 33 px, and the English text is expected exactly 7 px
		// smaller, which is 26.
		assertEquals(22 * 1.5f - 7, page(0).getTextSize(), 0);
	}

	@Test
	public void everyLineOfEveryPageEndsAtItsOffset() {
		open("en", 1);
		int[][] pages = {ReflectionHelpers.getField(activity, "wordArray"), ReflectionHelpers.getField(activity, "enWordArray")};
		int[][][] offsets = {ReflectionHelpers.getField(activity, "gujWordLenArray"), ReflectionHelpers.getField(activity, "enWordLenArray")};
		for (int language = 0; language < 2; language++) {
			for (int k = 0; k < 10; k++) {
				String text = activity.getString(pages[language][k]);
				int[] ends = offsets[language][k];
				assertEquals(ends.length, text.split("\n").length);
				assertEquals(ends[ends.length - 1], text.length());
				// Every offset must fall just after a '\n', the last included. For "ab\ncd\n" the
				// ends are {3, 6}, and split gives two lines because it drops the trailing empty
				// string.
				for (int end : ends) assertEquals('\n', text.charAt(end - 1));
			}
		}
	}
}
