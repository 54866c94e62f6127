/*
 * Robolectric tests that drive MainActivity along the paths a user takes: launch and launch
 * counting, the three ways to open a video, intents from other apps, the YouTube page, playback,
 * zoom and pan, remote keys, the controllers, the About and exit dialogs and rotation. Tests
 * launch through TestSupport, then click views or dispatch key and motion events, and move the
 * main looper's virtual clock with idle so that playback advances. Results are read from views and
 * from MainActivity's static fields such as ptime, videoUri, ytime and gwidth. MainActivity is
 * launched the same way throughout, and TestSupport.stop after each test closes it.
 */
package net.branolia.zoomablevideoplayer;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** A document provider such as the system picker hands back: one video with a display name. */
	public static class VideoProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test sets the file before
		 * registering the provider.
		 */
		static File file;

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores projection and selection and returns one row with only the display name, which
		 * is why the activity shows holiday.mp4 and not the name of the file served.
		 */
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
			c.addRow(new Object[] {"holiday.mp4"});
			return c;
		}
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Serves the test's video read-only for any uri.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		/**
		 * The type is the only metadata besides the name; insert, delete and update do nothing.
		 */
		@Override public String getType(Uri uri) { return "video/mp4"; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void before() throws Exception {
		TestSupport.reset();
	}

	@After
	public void after() throws Exception {
		TestSupport.stop();
	}

	private static void idle(long millis) {
		// Moves the virtual clock by millis and runs what falls due; idle(0) runs only the tasks
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		// The idle(0) after the click lets any work the click posted run before the test checks.
		a.findViewById(id).performClick();
		idle(0);
	}

	private static boolean key(Activity a, int action, int code) {
		// Robolectric's activity keeps a current focus of its own; give it the window's, as a device does.
		shadowOf(a).setCurrentFocus(a.getWindow().getCurrentFocus());
		// Returns whether the activity consumed the event; posted work then runs at the current
		// instant.
		boolean r = a.dispatchKeyEvent(new KeyEvent(action, code));
		idle(0);
		return r;
	}

	private static void press(Activity a, int code) {
		// Down and up come at the same virtual instant, so the activity sees a short press.
		key(a, KeyEvent.ACTION_DOWN, code);
		key(a, KeyEvent.ACTION_UP, code);
	}

	private static void touch(Activity a, long down, int action, float x, float y) {
		// A single pointer at (x, y) with the given down time and the current uptime; the event is
		// recycled after dispatch.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void tap(Activity a) {
		long down = SystemClock.uptimeMillis();
		// Down and up share one down time and come 50 ms apart at the same point, a short tap.
		touch(a, down, MotionEvent.ACTION_DOWN, 160, 300);
		idle(50);
		touch(a, down, MotionEvent.ACTION_UP, 160, 300);
	}

	private static Intent view(File file) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The type matters: dointenttakesonlytypedintents shows that a VIEW intent without a type
		// is ignored.
		i.setDataAndType(Uri.fromFile(file), "video/mp4");
		return i;
	}

	private static Intent send(String text) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		return i;
	}

	/** Makes hasWebViewPackage true, so the layout with the WebView is used. */
	private static void installwebview() {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.google.android.webview";
		// Installing a package under this name is all that hasWebViewPackage needs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	private static boolean controlsshown(Activity a) {
		// The file-select button's visibility stands for the whole set of controllers.
		return a.findViewById(R.id.btn_file_select).getVisibility() == View.VISIBLE;
	}

	private static boolean fullscreen(Activity a) {
		// Reads the window's FLAG_FULLSCREEN bit, which the controller toggling sets and clears.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	// 1. Launch

	@Test
	public void launch() {
		// Launched with no intent and without Play services.
		MainActivity a = TestSupport.launch(null);
		assertTrue(a.getApplication() instanceof ZoomableVideoPlayerApp);
		assertTrue(controlsshown(a));
		LinearLayout ads = a.findViewById(R.id.layoutads);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertSame(MainActivity.adkatapu.layoutad, ads.getChildAt(0));
		// Without Play services there is no consent manager, so launches are not counted.
		assertNull(ZoomableVideoPlayerApp.googleMobileAdsConsentManager);
	}

	@Test
	public void launchwithplayservices() {
		MainActivity a = TestSupport.launchwithplay();
		// idle(0) lets the posted consent and SDK work run before the checks.
		idle(0);
		assertNotNull(ZoomableVideoPlayerApp.googleMobileAdsConsentManager);
		assertNotNull(ZoomableVideoPlayerApp.appOpenManager);
		assertTrue(MobileAds.isinitialized(a));
		// Read before the first consent update answered.
		assertEquals(0, AdBranolia.consentstatus);
		assertFalse(MainActivity.adkatapu.famazon);
		assertEquals(1, android.preference.PreferenceManager.getDefaultSharedPreferences(a).getInt("BranoliaAppLaunchCount", 0));
	}

	@Test
	public void tvornotouchhasnoadrow() {
		TestSupport.settouch(false);
		MainActivity a = TestSupport.launch(null);
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.layoutads)).getChildCount());
	}

	@Test
	public void reviewisaskedonthefifteenthlaunch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Launch counts 14, 15 and 29 before the launch; only 14 becomes 15 and asks for a review,
		// 15 moves to 16 without one, and 29 stays at 29.
		for (int before : new int[] {14, 15, 29}) {
			android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("BranoliaAppLaunchCount", before).commit();
			ReviewManager manager = spy(new FakeReviewManager(app));
			// The static mock hands the spied FakeReviewManager to the activity only during this
			// launch; closing it restores the real factory before the next round.
			try (MockedStatic<ReviewManagerFactory> m = mockStatic(ReviewManagerFactory.class)) {
				m.when(() -> ReviewManagerFactory.create(any())).thenReturn(manager);
				TestSupport.launchwithplay();
				idle(0);
			}
			// Stopped before verifying, so every round starts from a fresh activity.
			TestSupport.stop();
			if (before == 14) {
				verify(manager).requestReviewFlow();
				verify(manager).launchReviewFlow(any(), any());
			} else {
				verify(manager, never()).requestReviewFlow();
			}
			// The count stops at 29.
			assertEquals(Math.min(before + 1, 29), android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("BranoliaAppLaunchCount", 0));
		}
	}

	// 2. System document picker

	@Test
	public void opensadocumentfromthepicker() throws Exception {
		// A 7 s video served under the authority registered here, which is the authority of the
		// uri returned from the picker.
		VideoProvider.file = TestSupport.mp4("doc.mp4", 7000);
		Robolectric.setupContentProvider(VideoProvider.class, "net.branolia.test.videos");
		MainActivity a = TestSupport.launch(null);
		click(a, R.id.btn_file_select);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		// The picker's intent comes back with a content uri, as the system picker would return it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://net.branolia.test.videos/1")));
		idle(1000);
		assertEquals("holiday.mp4", text(a, R.id.filename));
		// The duration is shown as hh:mm:ss, and the controllers hide once playback starts.
		assertEquals("00:00:07", text(a, R.id.totalDuration));
		assertFalse(controlsshown(a));
	}

	// 3. In-app file picker (TV / no touch)

	@Test
	public void opensafilefromthefilepickerdialog() throws Exception {
		// Without touch, file selection goes through the in-app picker, which needs storage
		// permission first.
		TestSupport.settouch(false);
		File file = TestSupport.mp4("tv.mp4", 12000);
		MainActivity a = TestSupport.launch(null);
		// Denied: the picker asks with code 112 and the answer shows the toast.
		click(a, R.id.btn_file_select);
		assertEquals(MainActivity.REQUEST_CODE_PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestCode);
		// The denial is delivered by calling onRequestPermissionsResult directly with request code
		// 112.
		a.onRequestPermissionsResult(112, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(a.getString(R.string.perm_getlist), ShadowToast.getTextOfLatestToast());
		// Granted: the dialog shows and the chosen path plays.
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		click(a, R.id.btn_file_select);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof com.developer.filepicker.view.FilePickerDialog);
		assertTrue(d.isShowing());
		// The selection listener sits in a private field of the library's dialog class, so it is
		// read by reflection and called with the path as if the user had chosen it.
		Field f = com.github.angads25.filepicker.view.FilePickerDialog.class.getDeclaredField("callbacks");
		f.setAccessible(true);
		((com.github.angads25.filepicker.controller.DialogSelectionListener) f.get(d)).onSelectedFilePaths(new String[] {file.getPath()});
		idle(1000);
		assertEquals("tv.mp4", text(a, R.id.filename));
		assertEquals("00:00:12", text(a, R.id.totalDuration));
	}

	// 4. URL dialog

	@Test
	public void opensaurl() throws Exception {
		// The WebView layout is needed for the second part, where a YouTube link is shown as a
		// page.
		installwebview();
		File file = TestSupport.mp4("link.mp4", 9000);
		MainActivity a = TestSupport.launch(null);
		click(a, R.id.btn_url_select);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.urlInput)).setText(Uri.fromFile(file).toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.surfaceView).getVisibility());
		assertEquals("00:00:09", text(a, R.id.totalDuration));

		// Playback hid the controllers, so the URL button has to be shown again before it can be
		// clicked.
		showcontrols(a);
		click(a, R.id.btn_url_select);
		d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.urlInput)).setText("https://www.youtube.com/watch?v=AbC_12-xyz0");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(View.GONE, a.findViewById(R.id.surfaceView).getVisibility());
		assertTrue(shadowOf(a.webView).getLastLoadData().data.contains("AbC_12-xyz0"));
	}

	private static void showcontrols(Activity a) {
		// The # key shows the controllers and the * key hides them.
		press(a, KeyEvent.KEYCODE_POUND);
	}

	// 5. What another app hands over

	@Test
	public void playswhatanotherapphandsover() throws Exception {
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("shared.mp4", 30000)));
		// Two seconds in, ptime is at least 1000, so playback started without any input.
		idle(2000);
		assertEquals("00:00:30", text(a, R.id.totalDuration));
		assertTrue(MainActivity.ptime >= 1000);
		assertFalse(controlsshown(a));
	}

	@Test
	public void dointenttakesonlytypedintents() throws Exception {
		MainActivity a = TestSupport.launch(null);
		// A SEND of text/plain with text sets videoUri from the text.
		TestSupport.last.newIntent(send("https://example.com/a.mp4"));
		assertEquals(Uri.parse("https://example.com/a.mp4"), MainActivity.videoUri);
		// SEND of another type, SEND without text and an intent without a type leave it alone.
		Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, "https://x/y");
		TestSupport.last.newIntent(image);
		TestSupport.last.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
		TestSupport.last.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/b.mp4")));
		assertEquals(Uri.parse("https://example.com/a.mp4"), MainActivity.videoUri);
		Intent audio = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/c.mp3"), "audio/mpeg");
		// ptime is set first to show that an accepted VIEW intent with an audio type also resets
		// the position to 0.
		MainActivity.ptime = 5000;
		TestSupport.last.newIntent(audio);
		assertEquals(Uri.parse("file:///sdcard/c.mp3"), MainActivity.videoUri);
		assertEquals(0, MainActivity.ptime);
	}

	// 6. YouTube page

	@Test
	public void youtubepage() {
		installwebview();
		MainActivity a = TestSupport.launch(send("https://youtu.be/dQw4w9WgXcQ"));
		a.mTimer.cancel();
		WebView w = a.webView;
		assertEquals(View.VISIBLE, w.getVisibility());
		String page = shadowOf(w).getLastLoadData().data;
		// The page template's placeholder is replaced by the quoted video id.
		assertTrue(page.contains("'dQw4w9WgXcQ'"));
		assertFalse(page.contains("[[[VIDEOID]]]"));
		// When the page finishes loading, playback starts from ytime, 0.0 on a first load.
		shadowOf(w).getWebViewClient().onPageFinished(w, "about:blank");
		assertEquals("startVideoAt(0.0);", shadowOf(w).getLastEvaluatedJavascript());
		// A timer pass asks the page for its position, and the page answers through the Android
		// JavaScript interface, which stores it in ytime.
		a.timerTask.run();
		idle(0);
		assertEquals("getCurrentTM();", shadowOf(w).getLastEvaluatedJavascript());
		((MainActivity.JavaScriptInterface) shadowOf(w).getJavascriptInterface("Android")).saveCurrentTime(42.5f);
		assertEquals(42.5f, MainActivity.ytime, 0f);
		// After a pause the page resumes at the reported time.
		TestSupport.last.pause().resume();
		// Re-read after resume, since the field may now hold a different WebView; the reloaded
		// page starts at the reported 42.5.
		w = a.webView;
		shadowOf(w).getWebViewClient().onPageFinished(w, "about:blank");
		assertEquals("startVideoAt(42.5);", shadowOf(w).getLastEvaluatedJavascript());

		// The $ makes the id invalid; the toast appears when the resume tries to load it.
		TestSupport.last.newIntent(send("https://youtu.be/bad$id"));
		TestSupport.last.pause().resume();
		assertEquals(a.getString(R.string.notvalidurl), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void youtubeidforms() {
		MainActivity a = TestSupport.launch(null);
		// Accepted forms: the short link, watch?v= with trailing parameters, the www and m hosts
		// and shorts paths.
		assertEquals("abc", a.extractYouTubeVideoId("https://youtu.be/abc"));
		assertEquals("abc", a.extractYouTubeVideoId("https://youtube.com/watch?v=abc&t=10"));
		assertEquals("abc", a.extractYouTubeVideoId("https://www.youtube.com/watch?v=abc"));
		assertEquals("abc", a.extractYouTubeVideoId("https://m.youtube.com/watch?v=abc"));
		assertEquals("abc", a.extractYouTubeVideoId("https://youtube.com/shorts/abc"));
		// An empty path, a watch page without v, and a host that is not YouTube give null.
		assertNull(a.extractYouTubeVideoId("https://youtu.be/"));
		assertNull(a.extractYouTubeVideoId("https://youtube.com/watch"));
		assertNull(a.extractYouTubeVideoId("https://vimeo.com/watch?v=abc"));
		assertTrue(a.isYouTubeUrl("https://music.youtube.com/watch?v=abc"));
		assertFalse(a.isYouTubeUrl("not a url"));
	}

	// 7. Playback controls

	@Test
	public void playbackcontrols() throws Exception {
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("c.mp4", 60000)));
		// At 5.5 s the time shows 00:00:05, so the display truncates to whole seconds.
		idle(5500);
		assertEquals("00:00:05", text(a, R.id.currentTime));
		showcontrols(a);
		click(a, R.id.exo_play_pause);
		// While paused ptime holds for 3 s of virtual time; fast-forward then adds 10 s, checked
		// with up to 300 ms of slack.
		long paused = MainActivity.ptime;
		idle(3000);
		assertEquals(paused, MainActivity.ptime);
		click(a, R.id.exo_ffwd);
		long forward = MainActivity.ptime;
		assertTrue(forward >= paused + 10000 && forward < paused + 10300);
		click(a, R.id.exo_rew);
		// Rewind takes exactly 10 s off the position that fast-forward reached.
		assertEquals(forward - 10000, MainActivity.ptime);
		click(a, R.id.exo_play_pause);
		idle(1000);
		assertTrue(MainActivity.ptime > forward - 10000);
		SeekBar bar = a.findViewById(R.id.exo_progress);
		// The seek bar's range is the duration in ms; a user change to 40000 seeks there.
		assertEquals(60000, bar.getMax());
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40000, true);
		idle(1000);
		assertTrue(MainActivity.ptime >= 40000 && MainActivity.ptime <= 41000);
		assertEquals("00:00:40", text(a, R.id.currentTime));
	}

	@Test
	public void seekstepsareclamped() throws Exception {
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("d.mp4", 60000)));
		idle(3000);
		// At about 3 s, rewinding 10 s stops at 0 instead of going negative.
		click(a, R.id.exo_rew);
		assertEquals(0, MainActivity.ptime);
		idle(52000);
		click(a, R.id.exo_ffwd);
		// Near the end, fast-forward stops at 60000 - 3002 instead of passing the end.
		assertEquals(60000 - 3002, MainActivity.ptime);
	}

	@Test
	public void endreachedrepeatsonlywithrepeaton() throws Exception {
		// The length is off the 250 ms position grid, so the last position comes before the end.
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("e.mp4", 10100)));
		// After 12 s of a 10.1 s video, repeat is on, so playback has started again near the
		// beginning.
		idle(12000);
		// Repeat is on: it starts again from the beginning.
		assertTrue(MainActivity.ptime > 0 && MainActivity.ptime < 3000);
		showcontrols(a);
		click(a, R.id.exo_repeat_toggle);
		// With repeat off, playback reaches the end and ptime then holds for 5 more seconds.
		idle(10000);
		long end = MainActivity.ptime;
		assertTrue(end > 10100 - 3000);
		idle(5000);
		assertEquals(end, MainActivity.ptime);
		// An end well before the last position reloads from that position.
		TestSupport.last.newIntent(view(TestSupport.mp4("f.mp4", 10100)));
		TestSupport.last.pause().resume();
		idle(10050);
		// ptime is moved back to 4000 just before the end of the second file; within 600 ms
		// playback goes on between 4000 and 6000 ms.
		MainActivity.ptime = 4000;
		idle(100);
		idle(500);
		assertTrue(MainActivity.ptime >= 4000 && MainActivity.ptime < 6000);
	}

	@Test
	public void stallshowsthespinnerandresumekeepstheposition() throws Exception {
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("g.mp4", 60000)));
		// With the timer cancelled, each timerTask.run is one pass at a moment the test chooses.
		a.mTimer.cancel();
		idle(20000);
		View spinner = a.findViewById(R.id.progressBar);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		a.timerTask.run();
		idle(0);
		// Two passes at the same virtual instant see no progress, so the spinner shows; after 1 s
		// of playback the next pass hides it.
		a.timerTask.run();
		idle(0);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		idle(1000);
		a.timerTask.run();
		idle(0);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		TestSupport.last.pause();
		// The position saved on pause is where playback resumes, within the 1 s that elapses after
		// resume.
		long saved = MainActivity.ptime;
		assertTrue(saved >= 20000);
		TestSupport.last.resume();
		idle(1000);
		assertTrue(MainActivity.ptime >= saved && MainActivity.ptime <= saved + 1000);
	}

	// 8. Zoom and pan

	@Test
	public void zoomandpan() {
		MainActivity a = TestSupport.launch(null);
		View s = a.findViewById(R.id.surfaceView);
		click(a, R.id.btn_zoom_in);
		click(a, R.id.btn_zoom_in);
		// Each zoom-in multiplies the scale by 1.1: 1.1 x 1.1 = 1.21; panning right at that scale
		// stops at the overflow, -320 x 0.21 / 2 = -33.6.
		assertEquals(1.21f, s.getScaleX(), 0.001f);
		click(a, R.id.btn_right);
		assertEquals(-33.6f, s.getX(), 0.01f);
		click(a, R.id.btn_default);
		assertEquals(1f, s.getScaleX(), 0f);
		assertEquals(0f, s.getX(), 0f);
		click(a, R.id.btn_zoom_out);
		// Zooming out multiplies by 0.9, so from the default scale of 1 it gives 0.9.
		assertEquals(0.9f, s.getScaleX(), 0.001f);
		click(a, R.id.btn_default);
		// The controllers are hidden so that touches on the screen go to the video gestures.
		hidecontrols(a);

		// Double tap zooms in, long press zooms out, a drag moves, a pinch scales.
		long down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, 160, 300);
		touch(a, down, MotionEvent.ACTION_UP, 160, 300);
		// Two taps 50 ms apart make a double tap; 500 ms more lets the single-tap wait expire.
		idle(50);
		down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, 160, 300);
		touch(a, down, MotionEvent.ACTION_UP, 160, 300);
		idle(500);
		assertEquals(1.1f, s.getScaleX(), 0.001f);
		down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, 160, 300);
		// A one-second hold is a long press: 1.1 x 0.9 = 0.99.
		idle(1000);
		touch(a, down, MotionEvent.ACTION_UP, 160, 300);
		assertEquals(0.99f, s.getScaleX(), 0.001f);
		click(a, R.id.btn_default);
		click(a, R.id.btn_zoom_in);
		idle(500);
		down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, 160, 300);
		idle(20);
		touch(a, down, MotionEvent.ACTION_MOVE, 150, 290);
		idle(20);
		touch(a, down, MotionEvent.ACTION_MOVE, 140, 280);
		touch(a, down, MotionEvent.ACTION_UP, 140, 280);
		// At scale 1.1 the overflow is 320 x 0.1 / 2 = 16 horizontally and 470 x 0.1 / 2 = 23.5
		// vertically, so the drag of 20 px on each axis is clamped to -16 in x but stays -20 in y.
		assertEquals(-16f, s.getX(), 0.01f);
		assertEquals(-20f, s.getY(), 0.01f);
		idle(500);
		pinch(a, 100, 200);
		// Starting from 1.1, spreading the fingers from 100 to 200 px raises the scale past 1.2.
		assertTrue(s.getScaleX() > 1.2f);
	}

	private static void hidecontrols(Activity a) {
		press(a, KeyEvent.KEYCODE_STAR);
	}

	/** Two fingers that start 100 px apart and end 200 px apart. */
	private static void pinch(Activity a, float from, float to) {
		long down = SystemClock.uptimeMillis();
		// Pointer 0 stays at (160, 300) while pointer 1 moves from 160 + from to 160 + to in ten
		// steps 20 ms apart.
		MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pp[0].id = 0;
		pp[1].id = 1;
		MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		pc[0].x = 160; pc[0].y = 300; pc[1].x = 160 + from; pc[1].y = 300;
		a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		// The second pointer's index is shifted into the action bits to mark which pointer went
		// down; the same is done for its release.
		a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		for (int i = 1; i <= 10; i++) {
			idle(20);
			pc[1].x = 160 + from + (to - from) * i / 10;
			a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void offsetisclampedtotheoverflow() {
		installwebview();
		MainActivity a = TestSupport.launch(null);
		View s = a.findViewById(R.id.surfaceView);
		// 320 x 470 at scale 1.21 overflows by 33.6 and 49.35 on each side.
		click(a, R.id.btn_zoom_in);
		click(a, R.id.btn_zoom_in);
		click(a, R.id.btn_left);
		assertEquals(33.6f, s.getX(), 0.01f);
		click(a, R.id.btn_right);
		click(a, R.id.btn_right);
		assertEquals(-33.6f, s.getX(), 0.01f);
		click(a, R.id.btn_up);
		// The first press up moves 36 px, still inside the bound; the second is clamped at 49.35.
		assertEquals(36f, s.getY(), 0.01f);
		click(a, R.id.btn_up);
		assertEquals(49.35f, s.getY(), 0.01f);
		click(a, R.id.btn_down);
		click(a, R.id.btn_down);
		click(a, R.id.btn_down);
		assertEquals(-49.35f, s.getY(), 0.01f);
		// Below scale 1 both axes are pinned at 0.
		for (int i = 0; i < 3; i++) click(a, R.id.btn_zoom_out);
		assertEquals(0f, s.getX(), 0f);
		assertEquals(0f, s.getY(), 0f);

		// The page is clamped the same way.
		TestSupport.last.newIntent(send("https://youtu.be/abc"));
		TestSupport.last.pause().resume();
		idle(100);
		showcontrols(a);
		WebView w = a.webView;
		// The host's WebView measures nothing; give it the screen's size as a device would.
		w.setRight(320);
		w.setBottom(470);
		for (int id : new int[] {R.id.btn_zoom_in, R.id.btn_zoom_in, R.id.btn_left, R.id.btn_left}) {
			a.findViewById(id).performClick();
		}
		assertEquals(1.21f, w.getScaleX(), 0.001f);
		assertEquals(33.6f, w.getX(), 0.01f);
		// Only the WebView moves; the SurfaceView keeps its offset at 0.
		assertEquals(0f, s.getX(), 0f);
	}

	// 9. Remote and keyboard

	@Test
	public void remotekeys() throws Exception {
		MainActivity a = TestSupport.launch(view(TestSupport.mp4("k.mp4", 60000)));
		// Keys from a remote leave touch mode.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		idle(2000);
		View s = a.findViewById(R.id.surfaceView);
		assertFalse(controlsshown(a));
		// A zooms in; DPAD_LEFT pans, stopped at the 16 px overflow of scale 1.1; Z zooms out to
		// 0.99.
		press(a, KeyEvent.KEYCODE_A);
		assertEquals(1.1f, s.getScaleX(), 0.001f);
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(16f, s.getX(), 0.01f);
		press(a, KeyEvent.KEYCODE_Z);
		assertEquals(0.99f, s.getScaleX(), 0.001f);
		// G pauses, so ptime holds over 2 s; fast-forward adds 10 s and X takes 10 s off.
		press(a, KeyEvent.KEYCODE_G);
		long t = MainActivity.ptime;
		idle(2000);
		assertEquals(t, MainActivity.ptime);
		press(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
		long forward = MainActivity.ptime;
		assertTrue(forward >= t + 10000 && forward < t + 10300);
		press(a, KeyEvent.KEYCODE_X);
		assertEquals(forward - 10000, MainActivity.ptime);
		t = MainActivity.ptime;
		// T resumes playback and Q shows the controllers, with the focus on the file-select
		// button.
		press(a, KeyEvent.KEYCODE_T);
		idle(1000);
		assertTrue(MainActivity.ptime > t);
		press(a, KeyEvent.KEYCODE_Q);
		assertTrue(controlsshown(a));

		// The D-pad follows setctfocus's map.
		assertTrue(a.findViewById(R.id.btn_file_select).isFocused());
		// Right reaches the URL button; two lefts from there end on the exit button.
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(a.findViewById(R.id.btn_url_select).isFocused());
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(a.findViewById(R.id.btn_exit).isFocused());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(a.findViewById(R.id.exo_play_pause).isFocused());
		press(a, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(a.findViewById(R.id.exo_progress).isFocused());
		t = MainActivity.ptime;
		// With the focus on the progress bar, D-pad right seeks forward 10 s.
		press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(MainActivity.ptime >= t + 10000 && MainActivity.ptime < t + 10300);
		press(a, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(a.findViewById(R.id.exo_play_pause).isFocused());
		// With the controls shown the centre key clicks the focused view.
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		t = MainActivity.ptime;
		idle(2000);
		assertEquals(t, MainActivity.ptime);
		press(a, KeyEvent.KEYCODE_W);
		assertFalse(controlsshown(a));
	}

	@Test
	public void centrekeytiming() throws Exception {
		MainActivity a = TestSupport.launch(null);
		View s = a.findViewById(R.id.surfaceView);
		// The controllers are hidden first so the centre key acts on the video.
		hidecontrols(a);
		// Double tap zooms in and shows nothing.
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// The 600 ms wait lets the double-tap window close before the next check.
		idle(600);
		assertEquals(1.1f, s.getScaleX(), 0.001f);
		assertFalse(controlsshown(a));
		// Long press (over 900 ms) zooms out.
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		// The hold is a real 950 ms sleep, past the 900 ms limit, not a looper advance.
		Thread.sleep(950);
		key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		idle(600);
		assertEquals(0.99f, s.getScaleX(), 0.001f);
		assertFalse(controlsshown(a));
		// A single tap shows the controllers once the double-tap time is over.
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// A single press does nothing at once; the controllers show only after 600 ms, when no
		// second press came.
		assertFalse(controlsshown(a));
		idle(600);
		assertTrue(controlsshown(a));
	}

	// 10. Show and hide the controllers

	@Test
	public void singletapandclosetogglethecontrollers() {
		MainActivity a = TestSupport.launch(null);
		assertTrue(controlsshown(a));
		assertFalse(fullscreen(a));
		// A tap hides the controllers, makes the ad row invisible and sets the fullscreen flag; a
		// second tap reverses all three.
		tap(a);
		idle(500);
		assertFalse(controlsshown(a));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.layoutads).getVisibility());
		assertTrue(fullscreen(a));
		tap(a);
		idle(500);
		assertTrue(controlsshown(a));
		assertFalse(fullscreen(a));
		// The close button hides the controllers and takes the progress bar to GONE.
		click(a, R.id.btn_close);
		assertFalse(controlsshown(a));
		assertEquals(View.GONE, a.findViewById(R.id.exo_progress).getVisibility());
	}

	// 11. About

	@Test
	public void aboutdialog() {
		// Launched with Play services so the consent manager exists for the GDPR reset.
		MainActivity a = TestSupport.launchwithplay();
		idle(0);
		click(a, R.id.btn_about);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.0 (Build:1)", ((TextView) d.findViewById(R.id.version)).getText().toString());
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://code.videolan.org/videolan/vlc-android"));
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = "browser";
		ri.activityInfo.name = "Browser";
		// Registered so the link's VIEW intent resolves to an activity.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(browse, ri);
		d.findViewById(R.id.linkTextView).performClick();
		assertEquals(browse.getData(), shadowOf(a).getNextStartedActivity().getData());
		d.findViewById(R.id.GDPRReset).performClick();
		idle(0);
		// The reset answers with a toast that has some text.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}

	// 12. Exit

	@Test
	public void exitconfirms() {
		MainActivity a = TestSupport.launch(null);
		click(a, R.id.btn_exit);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Confirming with the positive button finishes the activity.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitdialogcloses() {
		MainActivity a = TestSupport.launch(null);
		// A second press of the exit button closes it.
		click(a, R.id.btn_exit);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing exit while the dialog is open closes it instead of opening a second one.
		click(a, R.id.btn_exit);
		assertFalse(d.isShowing());
		// Cancel closes it.
		click(a, R.id.btn_exit);
		d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(d.isShowing());
		// Back with the controls hidden opens it; its own release only arms it, the next Back closes it.
		hidecontrols(a);
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
		assertTrue(d.isShowing());
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
		assertFalse(d.isShowing());
		// Closing the dialog clears exitdlg, and the activity keeps running.
		assertNull(a.exitdlg);
		assertFalse(a.isFinishing());
	}

	// 13. Rotation

	@Test
	public void rotationresizestheadrow() {
		MainActivity a = TestSupport.launch(null);
		// In portrait the ad row is as wide as the 320 px screen.
		assertEquals(320, a.findViewById(R.id.layoutads).getLayoutParams().width);
		RuntimeEnvironment.setQualifiers("land");
		Configuration c = new Configuration(a.getResources().getConfiguration());
		// The configuration change is delivered with the landscape qualifiers, so gwidth becomes
		// the 470 px width and the row follows it; layoutad is again the child of layoutads.
		TestSupport.last.configurationChange(c);
		assertEquals(470, MainActivity.gwidth);
		assertEquals(470, a.findViewById(R.id.layoutads).getLayoutParams().width);
		assertSame(MainActivity.adkatapu.layoutad, ((LinearLayout) a.findViewById(R.id.layoutads)).getChildAt(0));
	}
}
