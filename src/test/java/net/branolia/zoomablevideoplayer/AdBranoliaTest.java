/*
 * Robolectric tests for the ad row that AdBranolia builds under MainActivity: the share icon, the
 * house banner, the network waterfall, the AdMob click guard and the app-open ad. Each test
 * launches MainActivity through TestSupport, with or without Play services, cancels the activity's
 * timer and then runs posted work by advancing the main looper. Static testfill flags decide which
 * ad classes fill, and ConsentInformation.settestconsentstatus sets the consent status the launch
 * reads. Private AdBranolia fields are read and written by reflection through field and setfield,
 * so a renamed field fails with NoSuchFieldException.
 */
package net.branolia.zoomablevideoplayer;

import static org.junit.Assert.*;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.five_corp.ad.FiveAdCustomLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.socdm.d.adgeneration.ADG;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AdBranoliaTest {
	/**
	 * Saved before each test because sharedialogtargets changes the JVM default locale; teardown
	 * puts it back so later tests read English strings.
	 */
	private Locale locale;
	/**
	 * Re-read after every launch, so tests that call start twice work on whatever adkatapu holds
	 * after the newest launch.
	 */
	private AdBranolia ad;

	@Before
	public void setup() throws Exception {
		TestSupport.reset();
		locale = Locale.getDefault();
	}

	@After
	public void teardown() throws Exception {
		Locale.setDefault(locale);
		// The locale is restored before the harness stops, so a failure in stop still leaves the
		// default locale right.
		TestSupport.stop();
	}

	/** Launches with or without Play services; the test calls timerexec itself. */
	private MainActivity start(boolean play) {
		MainActivity a = play ? TestSupport.launchwithplay() : TestSupport.launch(null);
		// Cancelling the timer straight after launch keeps its periodic passes from racing the
		// passes that the test drives by hand.
		a.mTimer.cancel();
		ad = MainActivity.adkatapu;
		return a;
	}

	private static void idle() {
		// Runs only the tasks already due on the main looper; the virtual clock does not move, so
		// delayed work such as the fade-in stays queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idlefor(int seconds) {
		// Moves the virtual clock forward and runs every task that falls due, which releases
		// delayed steps such as the 3 s fade-in or the 15 s blank-banner checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits for the start thread (2 s of real time) to post the first AdMob request. */
	private void started() throws InterruptedException {
		// itask can be null when no start thread is pending, so join is skipped; join waits in
		// real time and does not move the looper's clock.
		Thread t = ad.itask;
		if (t!=null) t.join();
	}

	/** Runs the waterfall that follows the first request. */
	private void waterfall() throws InterruptedException {
		started();
		// Once the start thread has posted the first request, idle runs it and every follow-up
		// step posted for the current instant, so the waterfall settles without the clock moving.
		idle();
	}

	private ViewGroup fad() {
		// The row holds the share icon at index 0 and the banner area at index 1; these helpers
		// depend on that order.
		return (ViewGroup) ad.layoutad.getChildAt(1);
	}

	private View iconad() {
		return ad.layoutad.getChildAt(0);
	}

	private ImageView housead() {
		// The house-banner ImageView is the first child of the banner area; a network banner, when
		// one loads, is searched for among the area's descendants.
		return (ImageView) fad().getChildAt(0);
	}

	private <T extends View> T find(Class<T> c) {
		return find(fad(), c);
	}

	private static <T extends View> T find(View v, Class<T> c) {
		// Depth-first search that returns the first view of class c, so the null return is what
		// proves that a network's banner is not attached.
		if (c.isInstance(v)) return c.cast(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i=0; i<g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), c);
				if (t!=null) return t;
			}
		}
		return null;
	}

	private static int color(View v) {
		// Throws ClassCastException when the background is not a ColorDrawable; tests compare it
		// with each ad class's fillcolor to show which banner filled.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private Object field(String name) throws Exception {
		Field f = AdBranolia.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(ad);
	}

	private void setfield(String name, Object value) throws Exception {
		Field f = AdBranolia.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(ad, value);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private int houseres() {
		// Identifies the house banner shown by the drawable resource id that the shadow records
		// when the drawable was created.
		return shadowOf(housead().getDrawable()).getCreatedFromResId();
	}

	/** A Random that answers the given draws in order, so changehousead's picks are known. */
	private static class draws extends Random {
		final int[] v;
		int n = 0;

		draws(int... lv) {
			v = lv;
		}

		@Override
		public int nextInt(int bound) {
			// Ignores bound and hands out the preset values in order; running past the array
			// throws ArrayIndexOutOfBoundsException, and n tells how many draws changehousead
			// took.
			return v[n++];
		}
	}

	private void rotate(int... v) {
		ad.grnd = new draws(v);
		// Setting rqchhousead 31 s back passes the 30 s rate limit, so changehousead picks at
		// once; rotate(0), for example, shows the house banner for draw 0.
		ad.rqchhousead = System.currentTimeMillis() - 31000;
		ad.changehousead();
	}

	private Intent tap(MainActivity a, View v) {
		v.performClick();
		idle();
		// Returns the next activity the click started, or null when the click started none.
		return shadowOf(a).getNextStartedActivity();
	}

	// job 14
	@Test
	public void adrowbuiltandfadesin() {
		// Without Play services; the row is checked for sizes and for the fade that begins
		// invisible at alpha 0.
		MainActivity a = start(false);
		assertSame(ad.layoutad, ((ViewGroup) a.findViewById(R.id.layoutads)).getChildAt(0));
		assertEquals(2, ad.layoutad.getChildCount());
		ViewGroup icon = (ViewGroup) iconad();
		assertEquals("Share\nThis App", ((TextView) icon.getChildAt(1)).getText().toString());
		// The share icon is a 50 dp square; the banner area takes the rest of gwidth and the house
		// banner keeps a 6.4:1 ratio, so its height is the area's width divided by 6.4.
		int h = (int) (50 * ad.gdens);
		assertEquals(h, icon.getHeight());
		assertEquals(h, icon.getWidth());
		assertEquals(MainActivity.gwidth - h, fad().getWidth());
		assertEquals(fad().getWidth(), housead().getWidth());
		assertEquals((int) (fad().getWidth() / 6.4f), housead().getHeight());
		assertEquals(View.INVISIBLE, ad.layoutad.getVisibility());
		assertEquals(0f, ad.layoutad.getAlpha(), 0f);
		// Three seconds of virtual time complete the fade, leaving the row visible at full alpha.
		idlefor(3);
		assertEquals(View.VISIBLE, ad.layoutad.getVisibility());
		assertEquals(1f, ad.layoutad.getAlpha(), 0f);
	}

	// job 15
	@Test
	public void sharedialogtargets() {
		MainActivity a = start(false);
		// Dialog items 0 to 5 map in order to these packages; item 5 has no package and a mail
		// type, item 2 sends only the store URL and the others the full message with it.
		String[] pkg = {"jp.naver.line.android", "com.twitter.android", "com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
		String url = "https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
		for (int i=0; i<6; i++) {
			iconad().performClick();
			idle();
			ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Share App", d.getTitle().toString());
			assertEquals(6, d.getItems().length);
			d.clickOnItem(i);
			idle();
			Intent c = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, c.getAction());
			assertEquals("Share via", c.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
			Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
			assertEquals(Intent.ACTION_SEND, s.getAction());
			assertEquals(pkg[i], s.getPackage());
			assertEquals(i==5 ? "message/rfc822" : "text/plain", s.getType());
			String text = s.getStringExtra(Intent.EXTRA_TEXT);
			if (i==2) assertEquals(url, text);
			else assertEquals("Check out this cool app: \n\"Useful Zoom V-Player\"\n[Google Play]\n" + url, text);
		}
		// Nothing can take the chooser: the app says so, in Japanese under a Japanese locale.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		iconad().performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("No application found for sharing", ShadowToast.getTextOfLatestToast());
		// Set before the new launch so the new activity loads the Japanese strings; teardown
		// restores the saved locale.
		Locale.setDefault(Locale.JAPAN);
		start(false);
		iconad().performClick();
		idle();
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("アプリを共有", d.getTitle().toString());
		assertEquals("LINEでこのアプリを共有", d.getItems()[0].toString());
		d.clickOnItem(5);
		idle();
		assertEquals("共有用のアプリが見つかりません", ShadowToast.getTextOfLatestToast());
	}

	// job 16
	@Test
	public void houseadopensstore() {
		MainActivity a = start(true);
		// A launch with Play services leaves famazon false, so draw 0 links to the Play store
		// page; with famazon set, draw 24 shows another banner whose tap opens a different store
		// page.
		assertFalse(ad.famazon);
		rotate(0);
		assertEquals(R.drawable.ha_aun001_en, houseres());
		Intent i = tap(a, housead());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch", i.getDataString());
		ad.famazon = true;
		rotate(24);
		assertEquals(R.drawable.ha_uqr001_en, houseres());
		assertEquals("https://www.amazon.co.jp/dp/B0D6QNYF58/", tap(a, housead()).getDataString());
	}

	// job 17
	@Test
	public void waterfallreachesapplovin() throws Exception {
		// Status 3 is obtained consent in the UMP mapping, so AdMob may be asked; only MaxAdView
		// fills, so the waterfall settles on it at nowadn 4.
		ConsentInformation.settestconsentstatus(3);
		MaxAdView.testfill = true;
		start(true);
		waterfall();
		MaxAdView max = find(MaxAdView.class);
		assertNotNull(max);
		assertEquals(MaxAdView.fillcolor, color(max));
		assertEquals(4, ad.nowadn);
		assertNull(find(AdView.class));
		assertNull(find(FiveAdCustomLayout.class));
		assertNull(find(ADG.class));
		// With a network banner attached, the house banner hides, the share icon goes GONE and the
		// banner area takes the 320 x 50 dp banner size.
		assertEquals(View.INVISIBLE, housead().getVisibility());
		assertEquals(View.GONE, iconad().getVisibility());
		assertEquals((int) (320 * ad.gdens), fad().getLayoutParams().width);
		assertEquals((int) (50 * ad.gdens), fad().getLayoutParams().height);
	}

	// job 18
	@Test
	public void threeclicksstopadmob() throws Exception {
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		AdView banner = find(AdView.class);
		assertEquals(AdView.fillcolor, color(banner));
		banner.performClick();
		banner.performClick();
		// Two clicks leave admob_adstop at 0; the third sets it to 1, and the forced request after
		// it drops AdMob although its testfill is still on.
		assertEquals(0, prefs().getInt("admob_adstop", 0));
		banner.performClick();
		assertEquals(1, prefs().getInt("admob_adstop", 0));
		ad.putrequestad(true);
		idle();
		assertNull(find(AdView.class));
		assertFalse(ad.fadmobloaded);
		// nowadn -1 with the house banner visible is the state with no network banner attached.
		assertEquals(-1, ad.nowadn);
		assertEquals(View.VISIBLE, housead().getVisibility());
	}

	// job 19
	@Test
	public void timerpassbringsadmobback() throws Exception {
		ConsentInformation.settestconsentstatus(3);
		start(true);
		waterfall();
		// AdView.testfill is off at launch, so the first waterfall ends on the house banner; it is
		// switched on only after that.
		assertNull(find(AdView.class));
		assertEquals(-1, ad.nowadn);
		AdView.testfill = true;
		for (int i=0; i<21; i++) {
			// Twenty-one hand-driven timer passes bring a new request that now lands on AdMob at
			// nowadn 0.
			ad.timerexec();
		}
		idle();
		assertNotNull(find(AdView.class));
		assertEquals(0, ad.nowadn);
		assertEquals(View.INVISIBLE, housead().getVisibility());
	}

	// job 20
	@Test
	public void npawhenadmanageroff() throws Exception {
		prefs().edit().putBoolean("adManager", false).commit();
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		assertNotNull(find(AdView.class));
		// With adManager false the request carries npa "1" in the AdMobAdapter extras; the
		// preference is read when the request is built, since the forced request after flipping it
		// has no extras bundle.
		assertEquals("1", ((AdRequest) field("mrequest")).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
		prefs().edit().putBoolean("adManager", true).commit();
		ad.putrequestad(true);
		idle();
		assertNotNull(find(AdView.class));
		assertNull(((AdRequest) field("mrequest")).getNetworkExtrasBundle(AdMobAdapter.class));
	}

	// job 21
	@Test
	public void lifecyclereachesbanner() throws Exception {
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		// The spy replaces mAdView by reflection, so the calls that the activity lifecycle makes
		// on the banner can be verified.
		AdView banner = spy((AdView) field("mAdView"));
		setfield("mAdView", banner);
		TestSupport.last.pause();
		verify(banner).pause();
		TestSupport.last.resume();
		verify(banner).resume();
		// The parent is captured before destroy, which detaches layoutad from it, empties the row
		// and clears mAdView.
		ViewGroup row = (ViewGroup) ad.layoutad.getParent();
		TestSupport.last.pause().stop().destroy();
		verify(banner).destroy();
		assertNull(ad.layoutad.getParent());
		assertEquals(0, row.getChildCount());
		assertNull(field("mAdView"));
	}

	// job 22
	@Test
	public void appopenadonforeground() {
		// With app-open ads filling, no dialog shows at launch; stopping the only activity brings
		// AppOpenManager's started count to 0 and restarting it counts 1 again, which shows the ad
		// loaded in between.
		AppOpenAd.testfill = true;
		MainActivity a = start(true);
		idle();
		assertTrue(MobileAds.isinitialized(a));
		assertNull(ShadowDialog.getLatestDialog());
		TestSupport.last.pause().stop();
		TestSupport.last.restart().resume();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		assertEquals(AppOpenAd.fillcolor, color(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)));
	}

	private void sizes(int roww, int rowh, int fadw, int housew, int househ) {
		// Row roww x rowh, a square share icon of side rowh, a banner area fadw x rowh and a house
		// banner housew x househ, all in layout-param pixels.
		assertEquals(roww, ad.layoutad.getLayoutParams().width);
		assertEquals(rowh, ad.layoutad.getLayoutParams().height);
		assertEquals(rowh, iconad().getLayoutParams().width);
		assertEquals(rowh, iconad().getLayoutParams().height);
		assertEquals(fadw, fad().getLayoutParams().width);
		assertEquals(rowh, fad().getLayoutParams().height);
		assertEquals(housew, housead().getLayoutParams().width);
		assertEquals(househ, housead().getLayoutParams().height);
	}

	@Test
	public void rowsizes() {
		// short and wide: a 50 dp row; the banner area is wider than 6.4:1, so the house banner fits its height
		RuntimeEnvironment.setQualifiers("w800dp-h400dp-xhdpi");
		start(false);
		sizes(1600, 100, 1500, 640, 100);
		// tall and narrow: a 90 dp row; the house banner fits the width
		RuntimeEnvironment.setQualifiers("w360dp-h800dp-xhdpi");
		start(false);
		sizes(720, 180, 540, 540, 84);
		// the 728x90 container needs 730 dp of width; a tablet gets the 90 dp row only above 720 dp of height
		assertEquals(180, ad.calcadsh(1460, 90, false));
		assertEquals(728, ad.adwidth);
		assertEquals(180, ad.calcadsh(1458, 90, false));
		assertEquals(320, ad.adwidth);
		assertEquals(50, ad.adheight);
		// With the third argument true the height decides: 1440 px is 720 dp and gives a 100 px
		// row with 320 x 50, 1441 px gives 180 px with 728 x 90.
		assertEquals(100, ad.calcadsh(1600, 1440, true));
		assertEquals(320, ad.adwidth);
		assertEquals(180, ad.calcadsh(1600, 1441, true));
		assertEquals(728, ad.adwidth);
		assertEquals(90, ad.adheight);
	}

	@Test
	public void houseadskipsandlimits() {
		start(false);
		// A launch without Play services leaves famazon and ha_iszvp true; ha_ishas and ha_issht
		// are then set by hand.
		assertTrue(ad.famazon);
		assertTrue(ad.ha_iszvp);
		ad.ha_ishas = true;
		ad.ha_issht = true;
		// installed apps, dead slots, Japanese-only slots and the Play-only slots are all drawn past
		draws d = new draws(0, 1, 4, 5, 6, 7, 15, 16, 17, 2, 3, 20, 21, 22, 12);
		ad.grnd = d;
		ad.rqchhousead = System.currentTimeMillis() - 31000;
		ad.changehousead();
		// All fifteen preset draws were taken and the last one, 12, was shown, so each earlier
		// value was skipped.
		assertEquals(15, d.n);
		assertEquals(R.drawable.ha_ump001_en, houseres());
		// at most once per 30 s, and not while hidden
		ad.grnd = new draws(8);
		// Draw 8 is offered with the rate limit still running and then 29 s after the last change;
		// the banner stays the same both times.
		ad.changehousead();
		ad.rqchhousead = System.currentTimeMillis() - 29000;
		ad.changehousead();
		assertEquals(R.drawable.ha_ump001_en, houseres());
		housead().setVisibility(View.INVISIBLE);
		// The limit has passed, yet a hidden house banner is not changed; once visible, the same
		// draw 8 goes through.
		rotate(8);
		assertEquals(R.drawable.ha_ump001_en, houseres());
		housead().setVisibility(View.VISIBLE);
		rotate(8);
		assertEquals(R.drawable.ha_katapuhp001_en, houseres());
		// in Japanese 2 and 15 show, 2 not once its app is installed; 21 shows on Play unless installed
		ad.fjapanese = true;
		rotate(2);
		assertEquals(R.drawable.ha_auw001, houseres());
		ad.ha_isauw = true;
		// With ha_isauw set, draw 2 is skipped and the next value, 15, shows.
		rotate(2, 15);
		assertEquals(R.drawable.lk_twitter, houseres());
		ad.famazon = false;
		rotate(21);
		assertEquals(R.drawable.ha_ugl001, houseres());
		ad.ha_isugl = true;
		// With ha_isugl set, draws 21 and 22 are both passed over and 13 shows.
		rotate(22, 13);
		assertEquals(R.drawable.ha_katapuhp002, houseres());
	}

	@Test
	public void clickguardwindows() throws Exception {
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		// One timestamp anchors every stored click time, so the window arithmetic in the checks
		// below is exact.
		long now = System.currentTimeMillis();
		long min = 60 * 1000;
		// the ring of three click times: slot 1 is the oldest and is written next
		prefs().edit().putLong("admob_clicktime1", now - 50 * min).putLong("admob_clicktime2", now - 40 * min)
				.putLong("admob_clicktime0", now - 20 * min).putInt("admob_clicknum", 1).commit();
		// with the two clicks before it this one spans 40 minutes: AdMob goes on
		find(AdView.class).performClick();
		assertEquals(0, prefs().getInt("admob_adstop", 0));
		// Reading with default -1 proves admob_clicknum was written, not merely absent.
		assertEquals(2, prefs().getInt("admob_clicknum", -1));
		// the next spans 20 minutes: the third click within 30 minutes stops AdMob
		find(AdView.class).performClick();
		assertEquals(1, prefs().getInt("admob_adstop", 0));
		assertEquals(0, prefs().getInt("admob_clicknum", -1));
		// the stop runs three hours from the oldest of those clicks, slot 0
		prefs().edit().putLong("admob_clicktime0", now - 3 * 60 * min + min).commit();
		// Slot 0 is now 3 hours minus 1 minute old, so the stop still holds and no AdView is
		// attached.
		ad.putrequestad(true);
		idle();
		assertNull(find(AdView.class));
		assertEquals(1, prefs().getInt("admob_adstop", 0));
		// One second past 3 hours the stop is lifted: AdMob fills again at nowadn 0 and
		// admob_adstop is written back to 0, which the default of 1 proves.
		prefs().edit().putLong("admob_clicktime0", now - 3 * 60 * min - 1000).commit();
		ad.putrequestad(true);
		idle();
		assertNotNull(find(AdView.class));
		assertEquals(0, ad.nowadn);
		assertEquals(0, prefs().getInt("admob_adstop", 1));
	}

	@Test
	public void putrequestadgate() throws Exception {
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		AdView first = find(AdView.class);
		assertNotNull(first);
		// a loaded AdMob banner is kept unless the request is forced
		ad.putrequestad(false);
		idle();
		assertSame(first, find(AdView.class));
		ad.putrequestad(true);
		idle();
		AdView second = find(AdView.class);
		assertNotNull(second);
		assertNotSame(first, second);
		// from a fresh request (adcount 1) eight forced calls are ignored, the ninth goes through
		setfield("adcount", 1);
		// Each round also makes an unforced call, which keeps the loaded banner; the idle after
		// the loop shows that none of the sixteen calls replaced it.
		for (int i=0; i<8; i++) {
			ad.putrequestad(true);
			ad.putrequestad(false);
		}
		idle();
		assertSame(second, find(AdView.class));
		ad.putrequestad(true);
		idle();
		assertNotNull(find(AdView.class));
		assertNotSame(second, find(AdView.class));
	}

	@Test
	public void adfinishretriesfivetimes() throws Exception {
		// Counted from the first request onward, one main-looper task at a time.
		start(false); // no consent: AdMob is skipped and every other network is empty
		started();
		int fives = 0;
		int prev = ad.nowadn;
		// At most 5000 tasks, stopping once adcount reaches 300; a step counts when nowadn enters
		// 3 rather than while it stays there.
		for (int i=0; i<5000 && (int) field("adcount")<300; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			if (ad.nowadn==3 && prev!=3) fives++;
			prev = ad.nowadn;
		}
		// the first pass and five retries, then the house banner alone
		assertEquals(6, fives);
		idle();
		assertEquals(-1, ad.nowadn);
		// After the last retry the banner area holds only the house banner, and both it and the
		// share icon are visible.
		assertEquals(1, fad().getChildCount());
		assertEquals(View.VISIBLE, housead().getVisibility());
		assertEquals(View.VISIBLE, iconad().getVisibility());
	}

	@Test
	public void blankbannersreplaced() throws Exception {
		ADG.testfill = true;
		com.fyber.fairbid.ads.Banner.testfill = true;
		start(false);
		waterfall();
		// Both ADG and FairBid fill; the waterfall stops at ADG, nowadn 6.
		ADG adg = find(ADG.class);
		assertEquals(6, ad.nowadn);
		// a painted ADG banner stays past its 15 s check, a blank one gives way to FairBid
		idlefor(16);
		assertSame(adg, find(ADG.class));
		ad.putrequestad(true);
		idle();
		adg = find(ADG.class);
		// The forced request brings a new ADG; with its background made transparent it counts as
		// blank, so after the check it gives way to FairBid at nowadn 7.
		adg.setBackgroundColor(Color.TRANSPARENT);
		idlefor(16);
		assertNull(find(ADG.class));
		assertEquals(7, ad.nowadn);
		assertTrue(ad.fadcolonyloaded);
		// AdMob: the 30 s timer pass re-requests a blank banner and keeps a painted one
		ConsentInformation.settestconsentstatus(3);
		AdView.testfill = true;
		start(true);
		waterfall();
		AdView first = find(AdView.class);
		for (int blank=0; blank<2; blank++) {
			if (blank==1) first.setBackgroundColor(Color.TRANSPARENT);
			// rqltm 31 s back means the timer pass treats the 30 s as gone; the first round keeps
			// the painted banner, the second replaces the one made transparent.
			ad.rqltm = System.currentTimeMillis() - 31000;
			for (int i=0; i<21; i++) {
				ad.timerexec();
			}
			idle();
			assertEquals(blank==1, first!=find(AdView.class));
		}
		assertNotNull(find(AdView.class));
	}
}
