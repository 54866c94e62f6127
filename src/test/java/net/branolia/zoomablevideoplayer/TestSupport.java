/*
 * Helpers for Robolectric tests of MainActivity. reset puts back the statics a test may have
 * changed, turns off every ad stub's testfill and reports a touchscreen. Each launch records its
 * activity and the MainActivity.adkatapu it left, so stop can later cancel the timers and end the
 * start threads. stop has to run after the launches of a test, before the next test begins. mp4
 * writes a minimal video file into the app's files directory.
 */
package net.branolia.zoomablevideoplayer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up: a clean process state, a touch phone, launches with or without Play services, a small MP4. */
class TestSupport {
	/**
	 * The controller of the latest launch, or null after stop.
	 */
	static ActivityController<MainActivity> last = null;
	/**
	 * Grows with every launch until stop clears it, so no timer is left out.
	 */
	static final List<MainActivity> launched = new ArrayList<>();
	/**
	 * Holds the MainActivity.adkatapu read after each launch, in the same order as launched.
	 */
	static final List<AdBranolia> rows = new ArrayList<>();

	/** The statics a real launch starts without; Robolectric keeps them from test to test. */
	static void reset() throws Exception {
		MainActivity.videoUri = null;
		MainActivity.videoPath = null;
		MainActivity.ptime = 0;
		MainActivity.ytime = 0;
		MainActivity.X = MainActivity.Y = MainActivity.wX = MainActivity.wY = 0;
		// The first group goes back to 0 and this group to 1.
		MainActivity.sX = MainActivity.sY = MainActivity.wsX = MainActivity.wsY = 1;
		// mediaPlayer is private and static, so reflection is needed, and set takes null as its
		// target.
		Field f = MainActivity.class.getDeclaredField("mediaPlayer");
		f.setAccessible(true);
		f.set(null, null);
		ZoomableVideoPlayerApp.googleMobileAdsConsentManager = null;
		ZoomableVideoPlayerApp.appOpenManager = null;
		AdBranolia.consentstatus = 1;
		com.google.android.gms.ads.AdView.testfill = false;
		com.google.android.gms.ads.appopen.AppOpenAd.testfill = false;
		com.five_corp.ad.FiveAdCustomLayout.testfill = false;
		com.socdm.d.adgeneration.ADG.testfill = false;
		com.fyber.fairbid.ads.Banner.testfill = false;
		com.applovin.mediation.ads.MaxAdView.testfill = false;
		com.google.android.ump.ConsentInformation.settestconsentstatus(-1);
		settouch(true);
	}

	static void settouch(boolean ftouch) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, ftouch);
	}

	static MainActivity launch(Intent intent) {
		// setup() drives the activity through create, start and resume, so adkatapu is read only
		// after those steps have run.
		last = Robolectric.buildActivity(MainActivity.class, intent).setup();
		launched.add(last.get());
		rows.add(MainActivity.adkatapu);
		return last.get();
	}

	/** Launches with GoogleApiAvailability answering SUCCESS, as on a device with Play services. */
	static MainActivity launchwithplay() {
		GoogleApiAvailability gaa = mock(GoogleApiAvailability.class);
		when(gaa.isGooglePlayServicesAvailable(any())).thenReturn(ConnectionResult.SUCCESS);
		// The static mock lasts only for this launch; closing it brings back the real getInstance.
		try (MockedStatic<GoogleApiAvailability> m = mockStatic(GoogleApiAvailability.class)) {
			m.when(GoogleApiAvailability::getInstance).thenReturn(gaa);
			return launch(null);
		}
	}

	/** Every launch leaves a real-time timer and the 2 s start thread; neither may reach the next test. */
	static void stop() throws InterruptedException {
		for (MainActivity a : launched) a.mTimer.cancel();
		for (AdBranolia r : rows) {
			Thread t = r.itask;
			if (t!=null) {
				t.interrupt();
				// Joining after the interrupt means the thread has ended before the next test
				// starts.
				t.join();
			}
		}
		launched.clear();
		rows.clear();
		last = null;
	}

	/** An MP4 with only ftyp and moov/mvhd: enough for a container reader to give its duration. */
	static File mp4(String name, int millis) throws IOException {
		// The buffer holds 136 bytes: ftyp is 20, the moov header is 8 and mvhd is 108.
		ByteBuffer b = ByteBuffer.allocate(20 + 8 + 108);
		b.putInt(20).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0).put("isom".getBytes());
		b.putInt(116).put("moov".getBytes());
		b.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0);
		// With a timescale of 1000, the duration is in milliseconds, so 2500 gives 2.5 s. The rate
		// and volume are both 1.0 in fixed point.
		b.putInt(1000).putInt(millis).putInt(0x00010000).putShort((short) 0x0100);
		b.put(new byte[10]);
		int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
		for (int m : matrix) b.putInt(m);
		// These are 24 pre-defined zero bytes, then the next track ID, which brings mvhd to
		// exactly 108 bytes.
		b.put(new byte[24]).putInt(2);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array());
		}
		return file;
	}
}
