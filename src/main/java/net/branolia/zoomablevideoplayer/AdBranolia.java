/*
 * Runs a banner row for an Activity. The row tries ad networks in a fixed fallback order. While no
 * network ad is loaded, it shows a rotating in-house promotion and a share icon instead. A cycle
 * starts at AdMob through setadmob and displayadmob. Each failure passes on through admobadfail to
 * Facebook or FIVE, then ADG, the FairBid banner held in the adcolony members, AppLovin MAX,
 * setsmaato and finally adfinish, which either retries AdMob or falls back to the house ad. Load
 * callbacks tear down the other networks' views, hide housead and raise the shared adcount, which
 * putrequestad and timerexec read to decide when to start over. View work goes through
 * mainThreadHandler; the constructor sizes the row before its delayed first request, and doPause,
 * doResume and doDestroy follow the Activity's lifecycle.
 */
package net.branolia.zoomablevideoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.user.UserInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

// AdMob, Facebook, FIVE, SMAATO, MAX（AppLovin）, ADCOLONY, ADGENERATION
public class AdBranolia {
	/**
	 * Share-dialog title and links. seticonad fills them from the running package name, and a tap
	 * on iconad reads them. They are static, so every instance sees the last values written.
	 */
	static String apptitle = "";
	static String appurl = "";
	static String appurl2 = "";

	/**
	 * Consent value copied from the app's consent manager in the constructor. A value of 1 makes
	 * setadmob skip AdMob and tells AppLovin and FairBid there is no consent. A value of 3 tells
	 * them consent was given. Any other value leaves those SDK settings untouched.
	 */
	static int consentstatus = 1;

	/**
	 * Gates the Facebook branch. When true, initads initialises Audience Network, setadmob goes
	 * straight to admobadfail, and admobadfail loads a Facebook banner instead of calling setfive.
	 * setsize also reads it to decide whether a call with an unchanged size still forces a
	 * request.
	 */
	boolean ffbkenable = false;

	/**
	 * Placement passed to the Facebook banner built in admobadfail.
	 */
	String facebookID = "00000000";

	/**
	 * Network banner size in dp, chosen by calcadsh: 728x90 on wide, tall screens, otherwise
	 * 320x50. The FairBid container is laid out at these values times gdens.
	 */
	int adwidth = 320;
	/**
	 * adswidth and adsheight are pixel sizes: the full row width, and 50 or 90 dp scaled. They are
	 * applied to layoutfad when a FIVE, ADG or FairBid banner loads and iconad is hidden.
	 */
	int adswidth = 320;
	int adsheight = 50;
	int adheight = 50;

	String admobID = "YOUR_ADMOB_AD_UNIT_ID";

	String applovinAdID = "YOUR_APPLOVIN_AD_UNIT_ID";
	String applovinAmazonAdID = "YOUR_APPLOVIN_AMAZON_AD_UNIT_ID";

	/**
	 * FIVE app and slot IDs. initads and setfive compare fiveID with the skip value, and FIVE is
	 * bypassed when it matches.
	 */
	String fiveID = "YOUR_FIVE_APP_ID";
	String fiveAdID = "YOUR_FIVE_SLOT_ID";

	/**
	 * ADG location ID. When it matches the skip value, setadg hands straight on to setadcolony.
	 */
	String adgAdID = "YOUR_ADG_LOCATION_ID";

	String startAppID = "YOUR_STARTAPP_APP_ID";

	/**
	 * FairBid app and placement IDs used by the adcolony members. The app ID starts FairBid in
	 * initads; the placement ID names the banner to show in setadcolony and to destroy in
	 * destadcolony.
	 */
	String adcolonyID = "YOUR_FAIRBID_APP_ID";
	String adcolonyAdID = "YOUR_FAIRBID_PLACEMENT_ID";

	// 0:admob 1:facebook 3:FIVE 4:APPLOVIN 5:SMAATO 6:ADGeneration 7:ADCOLONY -1:なし
	int nowadn = 0;

	/**
	 * Width and height from the previous setsize call. They start at -1, so the first real size
	 * counts as a change and forces a request.
	 */
	int oadwidth = -1;
	int oadheight = -1;

	/**
	 * Turned on in the constructor when there is no consent manager. It switches house-ad clicks
	 * to their alternative links, rejects house-ad slots 21 and 22, and makes setapplovin skip
	 * straight to setsmaato.
	 */
	boolean famazon = false;

	/**
	 * When true, the sizing, request, display and timer methods return at once, so no banner is
	 * ever requested. initads still builds the views and starts the SDKs.
	 */
	boolean frmvads = false;

	/**
	 * Horizontal row holding iconad on the left and layoutfad beside it. Each network's wrapper,
	 * or mAdView, is placed inside layoutfad.
	 */
	public LinearLayout layoutad = null; // 画面上のレイアウト
	/**
	 * The AdMob banner. setadmob replaces it on every cycle, and it is attached to layoutfad only
	 * once it has loaded.
	 */
	private AdView mAdView = null;
	// 共通
	private AdSize admobadsize = AdSize.BANNER;

	/**
	 * Built by setadmob and consumed by displayadmob, so setadmob must run first. destadmob clears
	 * it.
	 */
	private AdRequest mrequest; // リクエスト変数

	/**
	 * Frame that stacks the house ad and whichever network wrapper is current. Each teardown
	 * resets its size to admobadsize.
	 */
	private FrameLayout layoutfad = null;

	// facebook
	private com.facebook.ads.AdView facebookView = null;
	private LinearLayout layoutfacebook = null;

	// APPLOVIN
	private MaxAdView maxAdView = null;
	private LinearLayout layoutapplovin = null;
	boolean fapplovinloaded = false;

	// SMAATO
	private View bannerView = null;
	private LinearLayout layoutsmaato = null;
	boolean fsmaatoloaded = false;

	// FIVE
	private FiveAdCustomLayout fiveView = null;
	private LinearLayout layoutfive = null;

	// ADG
	private ADG adgView = null;
	private LinearLayout layoutadg = null;

	// ADCOLONY
	private ViewGroup adcolonyView = null;
	private LinearLayout layoutadcolony = null;

	/**
	 * Progress counter shared by the request logic. It is -1 until the start thread runs and 1 at
	 * each new AdMob cycle. Each adfinish retry adds 1, any network load adds 100 (AdMob sets it
	 * to exactly 100), a forced putrequestad adds 10, and giving up adds 300. putrequestad
	 * restarts at 90 or more; timerexec forces a restart at 300 or more.
	 */
	private int adcount = -1;
	/**
	 * Time of the last house-ad change, used by changehousead's 30-second throttle. It starts at
	 * -1, so the first call always passes.
	 */
	long rqchhousead = -1;
	long rqadtm = -1;
	/**
	 * Time of the last network load or the last 30-second re-request check; timerexec measures its
	 * 30-second window from here.
	 */
	long rqltm = -1;
	/**
	 * Counts timerexec calls; the checks run once the count passes 20.
	 */
	int ctadmobrq = 0;

	/**
	 * One load flag per network. A load callback sets it and the matching dest method clears it.
	 * Each setX method returns early while a network earlier in the fallback order has its flag
	 * set, so a later step cannot replace an earlier success.
	 */
	public boolean fadmobloaded = false;
	boolean ffiveloaded = false;
	boolean fadgloaded = false;
	boolean fadcolonyloaded = false;
	boolean ffacebookloaded = false;

	/**
	 * Its image and click target are swapped by changehousead. Its size keeps a 6.4:1 box inside
	 * layoutfad.
	 */
	private ImageView housead = null; // 広告用のImageView
	/**
	 * Square share button, one ad height on each side, filled by seticonad; a tap opens the share
	 * dialog.
	 */
	private FrameLayout iconad = null;

	Activity context;

	/**
	 * Seeded from the clock in the constructor; it draws the house-ad slot.
	 */
	Random grnd = null;

	boolean fjapanese = true;
	/**
	 * forceadmobct counts 30-second rounds in timerexec with no AdMob load and forces a request on
	 * the third; an AdMob load resets it. houseadct counts timerexec's working calls and rotates
	 * the house ad on every third.
	 */
	int forceadmobct = 0;
	int houseadct = 0;

	/**
	 * Order matters. gdens must be set before initads sizes views from it. isAllBranoliaAppfst
	 * must fill the ha_ flags before initads calls changehousead. initads must create layoutad,
	 * layoutfad, housead and iconad before setsize sets their layout params.
	 */
	public AdBranolia(Activity lcontext, boolean in_frmvads, boolean in_fjapanese, int in_adwidth, int in_adheight, boolean in_isTablet) {
		context = lcontext;
		
		// 画面密度を求める
		Display disp = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // ディスプレイ
		DisplayMetrics metrics = new DisplayMetrics();
		disp.getMetrics(metrics);
		// Pixels per dp; every dp-to-pixel conversion in this class multiplies by it.
		gdens = metrics.density;
		
		final long ctm = System.currentTimeMillis();
		grnd = new Random(ctm);
		
		// Starts the 30-second window timerexec checks, so its first re-request check comes at
		// least 30 s after construction.
		rqltm = System.currentTimeMillis();
		// Keeps putrequestad and timerexec idle until the start thread sets adcount to 1.
		adcount = -1;
		nowadn = 0;

		// With no consent manager, consentstatus keeps whatever value it already held and famazon
		// turns on.
		if (ZoomableVideoPlayerApp.googleMobileAdsConsentManager!=null) {
			consentstatus = ZoomableVideoPlayerApp.googleMobileAdsConsentManager.getConsentStatus();
			famazon = false;
		} else {
			famazon = true;
		}

		frmvads = in_frmvads;
		fjapanese = in_fjapanese;
		
		isAllBranoliaAppfst();
		
		initads();
		
		// Without ads, no size is set and no start thread runs.
		if (frmvads) return;

		setsize(in_adwidth, in_adheight, in_isTablet);

		// Waits 2 s off the main thread, then posts the first AdMob cycle to the main thread.
		// Setting adcount to 1 there is what enables putrequestad.
		itask = new Thread(new Runnable() {
			public void run() {
				try { Thread.sleep(2000); } catch (InterruptedException e) { }
				mainThreadHandler.post(new Runnable() {
					public void run() {
						adcount = 1;
						setadmob(0);
						displayadmob();
						itask = null;
					}
				});
			}
		});
		itask.start();

	}
	
	/**
	 * Returns the pixel height of the ad row and sets adwidth and adheight in dp for the networks.
	 * Tablets get a 90 dp row when taller than 720 dp. Phones compare in_adheight with 50
	 * directly, without scaling. The 728x90 size also needs a width of at least 730 dp; a 90 dp
	 * row that is narrower gets 320x50. Example tablet: gdens 2, in_adheight 1600 > 1440 and
	 * in_adwidth 1600 >= 1460, so adwidth becomes 728, adheight 90, and the method returns 180.
	 */
	int calcadsh (int in_adwidth, int in_adheight, boolean in_isTablet) {
		if (frmvads) return 0;

		if (in_isTablet) {
			int ih;

			if (in_adheight>(int)(720*gdens)) {
				ih = (int)(90*gdens);

				if (in_adwidth>=(int)(730*gdens)) {
					adwidth = 728;
					adheight = 90;
				} else {
					adwidth = 320;
					adheight = 50;
				}
			} else {
				ih = (int)(50*gdens);

				adwidth = 320;
				adheight = 50;
			}

			return ih;
		} else {
			int ih;

			if (in_adheight>50) {
				ih = (int)(90*gdens);
				if (in_adwidth>=(int)(730*gdens)) {
					adwidth = 728;
					adheight = 90;
				} else {
					adwidth = 320;
					adheight = 50;
				}
			} else {
				ih = (int)(50*gdens);
				adwidth = 320;
				adheight = 50;
			}

			return ih;
		}
	}

	/**
	 * Display density set in the constructor. It is 0 until then, so no sizing can happen before
	 * construction finishes.
	 */
	float gdens;

	/**
	 * Sizes the row for a new width and height in pixels and derives admobadsize, leaving room for
	 * a square iconad of the same height beside it. It then resizes housead and iconad and posts a
	 * request.
	 */
	public void setsize(int in_adwidth, int in_adheight, boolean in_isTablet) {
		final int gwidth = in_adwidth;
		final int gheight = in_adheight;
		
		// MainLayoutの横幅を入れる
		adswidth = gwidth;

		// 広告領域の高さを求める
		final int ih = calcadsh(gwidth, gheight, in_isTablet);

		// The row spans the full given width at the height calcadsh returned.
		LinearLayout.LayoutParams al = new LinearLayout.LayoutParams(gwidth, ih);
		al.gravity = Gravity.CENTER;
		layoutad.setLayoutParams(al);
		layoutad.requestLayout();

		// AdMobのサイズを求める
		if (in_isTablet) {
			if (gheight>(int)(720*gdens)) {
				// The AdMob width in dp is the row width less the 90 dp icon. Example: gwidth 1600
				// and gdens 2 give 800 - 90 = 710 dp by 90 dp.
				admobadsize = new AdSize((int)(gwidth/gdens)-90, 90);
				adsheight = (int)(90*gdens);
			} else {
				admobadsize = new AdSize((int)(gwidth/gdens)-50, 50);
				adsheight = (int)(50*gdens);
			}
		} else {
			if (gheight>50) {
				admobadsize = new AdSize((int)(gwidth/gdens)-90, 90);
				adsheight = (int)(90*gdens);
			} else {
				// Example: gwidth 1080 and gdens 2.75 give 392 - 50 = 342 dp by 50 dp; with
				// iconad's 50 dp the row adds back up to 392 dp.
				admobadsize = new AdSize((int)(gwidth/gdens)-50, 50);
				adsheight = (int)(50*gdens);
			}
		}
		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		FrameLayout.LayoutParams hal;
		// Fits the house ad into a 6.4:1 box. If the slot is no wider than 6.4 times its height,
		// the width fills and height = width / 6.4. Otherwise the height fills and width = height
		// * 6.4. Example: 342x50 dp at gdens 2.75 has a ratio of 6.84, so the image becomes
		// 880x137 px.
		if (6.4f >= (admobadsize.getWidth()*gdens)/(admobadsize.getHeight()*gdens)) {
			// ベース画像サイズ
			hal = new FrameLayout.LayoutParams(
					(int)(admobadsize.getWidth()*gdens), (int)((admobadsize.getWidth()*gdens)/6.4f));
		} else {
			// ベース画像サイズ
			hal = new FrameLayout.LayoutParams((int)((admobadsize.getHeight()*gdens)*6.4f), (int)(admobadsize.getHeight()*gdens));
		}
		hal.gravity = Gravity.CENTER;
		housead.setLayoutParams(hal);

		// iconad is a square whose side equals the ad height.
		al = new LinearLayout.LayoutParams((int)(admobadsize.getHeight()*gdens), (int)(admobadsize.getHeight()*gdens));
		al.gravity = Gravity.CENTER;
		iconad.setLayoutParams(al);

		// サイズが変わったときだけ強制的にリクエストする
		mainThreadHandler.post(new Runnable() {
			public void run() {
				// Runs later on the main thread. A changed size always forces a request. An
				// unchanged size forces one only when ffbkenable is false; otherwise putrequestad
				// decides from adcount.
				if (gwidth==oadwidth && gheight==oadheight) {
					putrequestad(!ffbkenable);
				} else {
					oadwidth = gwidth;
					oadheight = gheight;
					putrequestad(true);
				}
			}
		});
	}

	/**
	 * FrameLayout whose setLayoutParamsL takes RelativeLayout params.
	 */
	public class CFrameLayout extends FrameLayout {
		public CFrameLayout(Context context) {
			super(context);
		}

		public void setLayoutParamsL(RelativeLayout.LayoutParams lp) {
			this.setLayoutParams(lp);
		}
	}

	/**
	 * Start thread created by the constructor; it is set back to null when its posted request
	 * runs.
	 */
	Thread itask = null; // スタートタスク

	/**
	 * Builds housead, iconad, layoutad and layoutfad, passes consent to the SDKs and starts them.
	 * Sizes here come from admobadsize, which is still the 320x50 dp BANNER until setsize
	 * recomputes it.
	 */
	public void initads() {
		housead = new ImageView(context);
		housead.setVisibility(View.VISIBLE);

		iconad = new FrameLayout(context);
		iconad.setVisibility(View.VISIBLE);
		seticonad();

		// Consent goes to AppLovin before initializeSdk, and only for consentstatus 1 or 3.
		AppLovinSdk.getInstance(context).setMediationProvider( AppLovinMediationProvider.MAX );
		if (consentstatus==1) {
			AppLovinPrivacySettings.setHasUserConsent(false, context);
		} else if (consentstatus==3) {
			AppLovinPrivacySettings.setHasUserConsent(true, context);
		}
		AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
			}
		});

		if (ffbkenable) {
			AudienceNetworkAds.initialize(context);
		}
		
		// FIVE is initialised once per process. It is skipped when fiveID matches the skip value
		// or when the SDK is already initialised.
		if (!fiveID.equals("00000000")) {
			FiveAdConfig config = new FiveAdConfig(fiveID);
			config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
			if (!FiveAd.isInitialized()) {
				FiveAd.initialize(context, config);
			}
		}

		// FairBid starts first; its GDPR consent is then set from consentstatus.
		if (!adcolonyID.equals("00000000")) {
			FairBid.start(adcolonyID, context);

			if (consentstatus==1) {
				UserInfo.setGdprConsent(false, context);
			}else if (consentstatus==3) {
				UserInfo.setGdprConsent(true, context);
			}
		}

		// On every size change the row is hidden at alpha 0. Two seconds later it fades in over
		// 500 ms, and its visibility returns to VISIBLE as the fade starts.
		layoutad = new LinearLayout(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);

				layoutad.setVisibility(View.INVISIBLE);
				layoutad.setAlpha(0);

				layoutad.requestLayout();
				layoutad.postDelayed(new Runnable() {
					public void run() {
						layoutad.animate()
							.alpha(1.0f)
							.setDuration(500)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationStart(Animator animation) {
									super.onAnimationStart(animation);
									layoutad.setVisibility(View.VISIBLE);
								}
							});
					}
				}, 2000);
			}
		};

		layoutad.setOrientation(LinearLayout.HORIZONTAL);
		layoutad.setBackgroundColor(Color.TRANSPARENT);
		layoutad.setFocusable(false);
		layoutad.setFocusableInTouchMode(false);

		// ベース画像サイズ
		LinearLayout.LayoutParams bal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getHeight()*gdens), (int)(admobadsize.getHeight()*gdens));
		// iconad is added first, so it sits left of layoutfad in the horizontal row.
		bal.gravity = Gravity.CENTER;
		iconad.setLayoutParams(bal);
		layoutad.addView(iconad);

		layoutfad = new FrameLayout(context);
		layoutfad.setBackgroundColor(Color.TRANSPARENT);
		
		FrameLayout.LayoutParams hbal;
		if (6.4f >= (admobadsize.getWidth()*gdens)/(admobadsize.getHeight()*gdens)) {
			// ベース画像サイズ
			hbal = new FrameLayout.LayoutParams(
					(int)(admobadsize.getWidth()*gdens), (int)((admobadsize.getWidth()*gdens)/6.4f));
		} else {
			// ベース画像サイズ
			hbal = new FrameLayout.LayoutParams(
					(int)((admobadsize.getHeight()*gdens)*6.4f), (int)(admobadsize.getHeight()*gdens));
		}
		hbal.gravity = Gravity.CENTER;
		housead.setLayoutParams(hbal);
		// housead is the bottom child of layoutfad; network wrappers added later are brought to
		// the front above it.
		layoutfad.addView(housead);
		layoutad.addView(layoutfad);

		// 表示
		iconad.setVisibility(View.VISIBLE);
		layoutfad.setVisibility(View.VISIBLE);
		housead.setVisibility(View.VISIBLE);
		layoutad.setVisibility(View.VISIBLE);

		// ユーザーがクリック（Touch）できるImageView
		changehousead();
		
		// Redraws after changehousead, which the -1 start value of rqchhousead lets run on this
		// first call.
		housead.invalidate();
	}

	/**
	 * Scans the installed packages and sets one ha_ flag for each known package found.
	 * changehousead then rejects the slots that promote apps already on the device.
	 */
	void isAllBranoliaAppfst() {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> installApps = pm.getInstalledApplications (
				PackageManager.GET_UNINSTALLED_PACKAGES |
				PackageManager.GET_DISABLED_COMPONENTS);
		for (ApplicationInfo info: installApps){
			String pkgname = info.packageName;

			if (pkgname.equals("net.branolia.HoldAloftSearch")) ha_ishas = true;
			if (pkgname.equals("net.branolia.HoldAloftSearchLite")) ha_ishaslite = true;
			if (pkgname.equals("net.branolia.AroundUsefulWeather")) ha_isauw = true;
			if (pkgname.equals("net.branolia.shootdx")) ha_issht = true;
			if (pkgname.equals("net.branolia.thunder")) ha_isthn = true;
			if (pkgname.equals("net.branolia.UsefulMusicPlayer")) ha_isump = true;
			if (pkgname.equals("net.branolia.brightenadarkphoto")) ha_isbdp = true;
			if (pkgname.equals("net.branolia.UsefulVideoMute")) ha_ismvs = true;
			if (pkgname.equals("net.branolia.zoomablevideoplayer")) ha_iszvp = true;
			if (pkgname.equals("com.deisystems.android.unlockguardians_lite")) ha_isugl = true;
			if (pkgname.equals("net.branolia.blocknumbers")) ha_isbkn = true;
			if (pkgname.equals("net.branolia.usefulqrcodereader")) ha_isuqr = true;
		}
		
		ha_isauti = true; // いつも true にしておく
		
		ha_ishaslite = true; // いつもインストール済みとみなす
	}

	/**
	 * Flags filled by isAllBranoliaAppfst; true means the package was found.
	 */
	boolean ha_ishas = false;
	boolean ha_ishaslite = false;
	boolean ha_isauw = false;
	boolean ha_isauti = false;
	boolean ha_issht = false;
	boolean ha_isthn = false;
	boolean ha_isump = false;

	boolean ha_isbdp = false;
	boolean ha_ismvs = false;
	boolean ha_iszvp = false;

	boolean ha_isugl = false;

	boolean ha_isbkn = false;
	boolean ha_isuqr = false;


	// share app begin
	private void shareApp(String appName, final String message, String httpte, String httpte2) {
		// Sends a plain-text share to one named app through a chooser. The message quotes the
		// title (in corner brackets when fjapanese) and appends httpte. Facebook receives only the
		// single link httpte2. Email sets no package and uses the message/rfc822 type. An unknown
		// appName sends an intent with no text. If no activity can handle the intent, a short
		// toast says so.
		String shareMessage;
		if (fjapanese) {
			shareMessage = 
					"この素晴らしいアプリをチェックしてみてください： \n" +
					"「"+message+"」" + "\n" + httpte;
		} else {
			shareMessage = 
					"Check out this cool app: \n" +
					"\""+message+"\"" + "\n" + httpte;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			switch (appName) {
			case "LINE":
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setPackage("jp.naver.line.android");
				break;
			case "Twitter":
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setPackage("com.twitter.android");
				break;
			case "Facebook":
				intent.putExtra(Intent.EXTRA_TEXT, httpte2);
				intent.setPackage("com.facebook.katana");
				break;
			case "Instagram":
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setPackage("com.instagram.android");
				break;
			case "WhatsApp":
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setPackage("com.whatsapp");
				break;
			case "Email":
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				intent.setType("message/rfc822");
				break;
			}

			// The chooser title follows the language flag.
			if (fjapanese) {
				context.startActivity(Intent.createChooser(intent, "共有方法を選択"));
			} else {
				context.startActivity(Intent.createChooser(intent, "Share via"));
			}
		} catch (ActivityNotFoundException ex) {
			// 使用可能な共有アプリが無い場合
			if (fjapanese) {
				Toast.makeText(context.getApplicationContext(), "共有用のアプリが見つかりません", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context.getApplicationContext(), "No application found for sharing", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows six share choices. Each item's index maps to an app name in onClick in the same order,
	 * so the label list and the switch must change together.
	 */
	private void showShareDialog(final String apptitle, final String appurl, final String appurl2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String [] arryitem;
		if (fjapanese) {
			builder.setTitle("アプリを共有");
			arryitem = new String[] { 
					"LINEでこのアプリを共有", 
					"X(Twitter)でこのアプリを共有", 
					"Facebookでこのアプリを共有", 
					"Instagramでこのアプリを共有", 
					"WhatsAppでこのアプリを共有", 
					"メールでこのアプリを共有"};
		} else {
			builder.setTitle("Share App");
			arryitem = new String[] { 
					"Share this app via LINE", 
					"Share this app via X(Twitter)", 
					"Share this app via Facebook", 
					"Share this app via Instagram", 
					"Share this app via WhatsApp", 
					"Share this app via Email"};
		}
		builder.setItems(arryitem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					shareApp("LINE", apptitle, appurl, appurl2);
					break;
				case 1:
					shareApp("Twitter", apptitle, appurl, appurl2);
					break;
				case 2:
					shareApp("Facebook", apptitle, appurl, appurl2);
					break;
				case 3:
					shareApp("Instagram", apptitle, appurl, appurl2);
					break;
				case 4:
					shareApp("WhatsApp", apptitle, appurl, appurl2);
					break;
				case 5:
					shareApp("Email", apptitle, appurl, appurl2);
					break;
				}
			}
		});
		builder.create().show();
	}

	// share app end

	// iconad
	public void seticonad() {
		// Fills iconad with the running app's icon and a translucent caption, sets the static
		// share title and links for that package, and wires a tap to showShareDialog. Any package
		// not listed gets the last branch's icon and links. Each call adds another icon and
		// caption to iconad.
		if (frmvads) return;

		// 上に表示するテキスト
		TextView textView0 = new TextView(context);
		FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams0.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		textView0.setLayoutParams(layoutParams0);
		if (fjapanese) {
			textView0.setText("このアプリ\nを共有");
		} else {
			textView0.setText("Share\nThis App");
		}
		textView0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		textView0.setTextColor(Color.WHITE);
		textView0.setBackgroundColor(Color.BLACK);
		// Caption drawn at 60% opacity at the top centre, over the icon.
		textView0.setAlpha(0.6f);

		ImageView iconView = new ImageView(context);
		String pkgname = context.getApplicationContext().getPackageName();
		// The branch is chosen by exact package name. Japanese and English branches differ in
		// title and in the store region of the links.
		if (pkgname.equals("net.branolia.AroundUsefulWeather")) {
			iconView.setImageResource(R.drawable.ic_auw);
			if (fjapanese) {
				apptitle = "周辺便利天気"; // AroundUsefulWeather
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather"
						+ "\n[App Store]\nhttps://apps.apple.com/jp/app/id657295744";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather";
			} else {
				apptitle = "Around Useful Weather";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather"
						+ "\n[App Store]\nhttps://apps.apple.com/us/app/id657295744";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather";
			}
		}
		else if (pkgname.equals("net.branolia.UsefulMusicPlayer")) {
			iconView.setImageResource(R.drawable.ic_ump);
			if (fjapanese) {
				apptitle = "ミュージックナビプレーヤー"; // UsefulMusicPlayer
			} else {
				apptitle = "Music Navigation Player";
			}
			appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer";
			appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer";
		}
		else if (pkgname.equals("net.branolia.brightenadarkphoto")) {
			iconView.setImageResource(R.drawable.ic_bdp);
			if(fjapanese) {
				apptitle = "暗い写真を明るく"; // Brighten a Dark Photo
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto"
						+ "\n[App Store]\nhttps://apps.apple.com/jp/app/id6454635980";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto";
			} else {
				apptitle = "Brighten A Dark Photo";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto"
						+ "\n[App Store]\nhttps://apps.apple.com/us/app/id6454635980";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto";
			}
		}
		else if (pkgname.equals("net.branolia.UsefulVideoMute")) {
			iconView.setImageResource(R.drawable.ic_mvs);
			if(fjapanese) {
				apptitle = "動画の音を消す"; // Mute Video Sound
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute"
						+ "\n[App Store]\nhttps://apps.apple.com/jp/app/id6465394616";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute";
			} else {
				apptitle = "Mute Video Sound";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute"
						+ "\n[App Store]\nhttps://apps.apple.com/us/app/id6465394616";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute";
			}
		}
		else if (pkgname.equals("net.branolia.zoomablevideoplayer")) {
			iconView.setImageResource(R.drawable.ic_zvp);
			if (fjapanese) {
				apptitle = "拡大動画プレーヤー"; // Useful Zoom V-Player
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
			} else {
				apptitle = "Useful Zoom V-Player";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
			}
		}
		else if (pkgname.equals("net.branolia.usefulqrcodereader")) {
			iconView.setImageResource(R.drawable.ic_uqr);
			if (fjapanese) {
				apptitle = "便利QRコードリーダー"; // Useful QR Code Reader
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
			} else {
				apptitle = "Useful QR Code Reader";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
			}
		}
		else {
			// HoldAloftSearch とそれ以外のパッケージ
			iconView.setImageResource(R.drawable.ic_aun);
			if (fjapanese) {
				apptitle = "周辺便利ナビ"; // HoldAloftSearch
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch"
						+ "\n[App Store]\nhttps://apps.apple.com/jp/app/id409042778";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch";
			} else {
				apptitle = "Around Useful Navigation";
				appurl = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch"
						+ "\n[App Store]\nhttps://apps.apple.com/us/app/id409042778";
				appurl2 = "https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch";
			}
		}
		// The icon goes in first and the caption second, so FrameLayout draws the caption on top.
		iconad.addView(iconView);
		iconad.addView(textView0);
		iconad.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				showShareDialog(apptitle, appurl, appurl2);
			}
		});

	}

	// housead
	public void changehousead() {
		if (frmvads) return;

		// Rotation only happens while housead is showing, that is, while no network hides it.
		if (housead.getVisibility() != View.VISIBLE) return;

		final long ctm = System.currentTimeMillis();
		// At most one change every 30 s, however many callers ask.
		if (ctm-rqchhousead<30 *1000) return;
		rqchhousead = System.currentTimeMillis();

		int pos = 0;
		// Draws pos 0..24 up to 500 times. It rejects banners for apps found by isAllBranoliaAppfst,
		// slots 1 and 4–6, slots 15–17 unless fjapanese, slots 2–3 unless fjapanese and ha_isauw
		// is false, and slots 21–22 with ha_isugl or famazon. Slots 8–10, 13 and 14 are never
		// rejected. If every draw is rejected, pos keeps the last value drawn.
		for (int i=0; i<500; i++) {
			pos = grnd.nextInt(25);
			if ((ha_ishas && pos==0)
				|| pos==1 || pos==4 || pos==5 || pos==6
				|| (ha_issht && pos==7)
				|| (ha_isthn && pos==11)
				|| (ha_isump && pos==12)
				|| ((pos>=15 && pos<=17) && fjapanese==false)
				|| (ha_isbdp && pos==18)
				|| (ha_ismvs && pos==19)
				|| (ha_iszvp && pos==20)
				|| ((pos==21 || pos==22) && ha_isugl)
				|| ((pos==21 || pos==22) && famazon)
				|| (ha_isbkn && pos==23)
				|| (ha_isuqr && pos==24)
					) continue;

			if ((pos==2 || pos==3) && ha_isauw) continue;
			if ((pos==2 || pos==3) && fjapanese==false) continue;
			break;
		}
		// Each case sets an image, using the _en variant when not fjapanese, and a click that
		// opens a store or web page, choosing the alternative link when famazon. Failures to start
		// an activity are swallowed. Cases 1 and 4–6 change neither image nor listener, so the
		// previous house ad stays in place.
		switch (pos) {
		case 0:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_aun001);
			}
			else {
				housead.setImageResource(R.drawable.ha_aun001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E5%91%A8%E8%BE%BA%E4%BE%BF%E5%88%A9%E3%83%8A%E3%83%93/dp/B00YOHLMBG/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 1:
		break;
		case 2:
			housead.setImageResource(R.drawable.ha_auw001);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E5%91%A8%E8%BE%BA%E4%BE%BF%E5%88%A9%E5%A4%A9%E6%B0%97/dp/B00YOJ8GTA"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 3:
			housead.setImageResource(R.drawable.ha_auw002);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E5%91%A8%E8%BE%BA%E4%BE%BF%E5%88%A9%E5%A4%A9%E6%B0%97/dp/B00YOJ8GTA"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			housead.setImageResource(R.drawable.ha_sht001);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {

						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-Shoot-DX/dp/B017SROJGS"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.shootdx"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 8:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuhp001);
			} else {
				housead.setImageResource(R.drawable.ha_katapuhp001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.appmaker.example/?andapp=6"));
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 9:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuapp001);
			}
			else {
				housead.setImageResource(R.drawable.ha_katapuapp001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/s?i=mobile-apps&rh=p_4%3Aappmaker&search-type=ss"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=appmaker"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 10:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuapp002);
			}
			else {
				housead.setImageResource(R.drawable.ha_katapuapp002_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/s?i=mobile-apps&rh=p_4%3Aappmaker&search-type=ss"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=appmaker"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 11:
			housead.setImageResource(R.drawable.ha_thn001);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-Thunder/dp/B078PJ5Q48/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.thunder"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 12:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_ump001);
			} else {
				housead.setImageResource(R.drawable.ha_ump001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					Intent intent;
					if (famazon) {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.amazon.co.jp/appmaker-シャッフル便利ミュージックプレイヤー/dp/B07PY2TNL8/"));
					} else {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer"));
					}
					context.startActivity(intent);
				}
			});
		break;
		case 13:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuhp002);
			} else {
				housead.setImageResource(R.drawable.ha_katapuhp002_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.appmaker.example/?andapp=6"));
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 14:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuapp003);
			}
			else {
				housead.setImageResource(R.drawable.ha_katapuapp003_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/s?i=mobile-apps&rh=p_4%3Aappmaker&search-type=ss"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=appmaker"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 15:
			housead.setImageResource(R.drawable.lk_twitter);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://twitter.com/intent/follow?screen_name=appmaker"));
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 16:
			housead.setImageResource(R.drawable.kp_iosyssyoukai);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.appmaker.example/syokai/partner1.php"));
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 17:
			housead.setImageResource(R.drawable.kp_sekaivpn);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.appmaker.example/syokai/partner2.php"));
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 18:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_bdp001);
			} else {
				housead.setImageResource(R.drawable.ha_bdp001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E6%9A%97%E3%81%84%E5%86%99%E7%9C%9F%E3%82%92%E6%98%8E%E3%82%8B%E3%81%8F/dp/B0C9M53M72/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 19:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_mvs001);
			} else {
				housead.setImageResource(R.drawable.ha_mvs001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E5%8B%95%E7%94%BB%E3%81%AE%E9%9F%B3%E3%82%92%E6%B6%88%E3%81%99/dp/B0CH2V18TB/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 20:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_zvp001);
			} else {
				housead.setImageResource(R.drawable.ha_zvp001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-拡大動画プレーヤー/dp/B0CQBF7Q5G/"));
						} else {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 21:
			housead.setImageResource(R.drawable.ha_ugl001);
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.deisystems.android.unlockguardians_lite"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.deisystems.android.unlockguardians_lite"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 22:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_ugl002);				
			} else {
				housead.setImageResource(R.drawable.ha_ugl002_en);				
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.deisystems.android.unlockguardians_lite"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.deisystems.android.unlockguardians_lite"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 23:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_bkn001);
			} else {
				housead.setImageResource(R.drawable.ha_bkn001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/appmaker-%E3%83%96%E3%83%AD%E3%83%83%E3%82%AF%E3%83%8A%E3%83%B3%E3%83%90%E3%83%BC%E3%82%BA/dp/B0D5HZYLLF/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.blocknumbers"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		case 24:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_uqr001);
			} else {
				housead.setImageResource(R.drawable.ha_uqr001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/dp/B0D6QNYF58/"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		default:
			if (fjapanese) {
				housead.setImageResource(R.drawable.ha_katapuapp001);
			}
			else {
				housead.setImageResource(R.drawable.ha_katapuapp001_en);
			}
			housead.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					try {
						Intent intent;
						if (famazon) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.amazon.co.jp/s?i=mobile-apps&rh=p_4%3Aappmaker&search-type=ss"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/developer?id=appmaker"));
						}
						context.startActivity(intent);
					} catch (Exception e) { }
				}
			});
		break;
		}

		// Reapplies the 6.4:1 box from admobadsize, with the same rule as setsize.
		if (6.4f >= (admobadsize.getWidth()*gdens)/(admobadsize.getHeight()*gdens)) {
			// ベース画像サイズ
			FrameLayout.LayoutParams bal = new FrameLayout.LayoutParams(
					(int)(admobadsize.getWidth()*gdens), (int)((admobadsize.getWidth()*gdens)/6.4f));
			bal.gravity = Gravity.CENTER;
			housead.setLayoutParams(bal);
		} else {
			// ベース画像サイズ
			FrameLayout.LayoutParams bal = new FrameLayout.LayoutParams(
					(int)((admobadsize.getHeight()*gdens)*6.4f), (int)(admobadsize.getHeight()*gdens));
			bal.gravity = Gravity.CENTER;
			housead.setLayoutParams(bal);
		}
		housead.invalidate();
	}

	/**
	 * Clears the SMAATO wrapper reference and its load flag.
	 */
	void destsmaato() {
		layoutsmaato = null;

		fsmaatoloaded = false;

		System.gc();
	}

	/**
	 * End of the fallback chain. While adcount is below 6, it counts one more try and restarts
	 * AdMob if AdMob is not loaded. From 6 on, it adds 300 so timerexec later forces a fresh
	 * cycle, and if no network is loaded it tears down every view and shows the house ad. Example:
	 * adcount 1 after the first request reaches 6 after five retries, and the next call makes it
	 * 306.
	 */
	void adfinish() {
		if (maxAdView!=null) {
			destapplovin();
		}

		boolean fnex = true;
		// Locked so that two SDK callbacks arriving together cannot both read adcount before
		// either bumps it.
		synchronized(this) { 
			if (adcount<6) {
				fnex = false;
				adcount++;
				if (!fadmobloaded) {
					destadmob();
					setadmob(0);
					displayadmob();
				}
			} else {
				fnex = true;
				adcount+=300;
			}
		}
		// Only the give-up path goes on to the teardown below.
		if (!fnex) return;

		// A network that loaded while the chain was still running keeps its view.
		if (fadmobloaded) return;
		if (ffacebookloaded) return;
		if (ffiveloaded) return;
		if (fadgloaded) return;
		if (fsmaatoloaded) return;
		if (fadcolonyloaded) return;
		if (fapplovinloaded) return;
		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}
		if (bannerView!=null) {
			destsmaato();
		}
		if (adcolonyView!=null) {
			destadcolony();
		}
		if (maxAdView!=null) {
			destapplovin();
		}
		
		// With no network view left, housead and iconad show again and layoutfad returns to the
		// AdMob size.
		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));
		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		// putrequestad and timerexec rotate the house ad only while nowadn is -1.
		nowadn = -1; // 何もビューを持っていない
	}


	/**
	 * Last network step. It returns while any other network is loaded; otherwise it tears every
	 * network view down and hands on to adfinish.
	 */
	void setsmaato() {
		if (fadmobloaded) return;
		if (ffacebookloaded) return;
		if (ffiveloaded) return;
		if (fadgloaded) return;
		if (fadcolonyloaded) return;
		if (fapplovinloaded) return;

		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}
		if (bannerView!=null) {
			destsmaato();
		}
		if (adcolonyView!=null) {
			destadcolony();
		}
		if (maxAdView!=null) {
			destapplovin();
		}

		if (bannerView!=null) {
			destsmaato();
		}

		fsmaatoloaded = false;
		adfinish();
	}


	/**
	 * Detaches and destroys the MAX banner and its wrapper, then restores the house-ad state. The
	 * detach block is inside a try, so a null maxAdView or layoutapplovin only skips that block
	 * and the rest still runs.
	 */
	void destapplovin() {
		try {
			ViewGroup parent = (ViewGroup)maxAdView.getParent();
			if (parent!=null) {
				parent.removeView(maxAdView);
			}
			parent = (ViewGroup)layoutapplovin.getParent();
			if (parent!=null) {
				parent.removeView(layoutapplovin);
			}
		} catch(Exception e) {;}

		if (maxAdView!=null) {
			maxAdView.stopAutoRefresh();
			maxAdView.destroy();
			maxAdView = null;
		}

		layoutapplovin = null;

		fapplovinloaded = false;

		// Every dest method ends the same way: housead and iconad visible, layoutfad back to
		// admobadsize, and nowadn -1.
		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);


		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}


	/**
	 * Requests a MAX banner unless a network earlier in the chain is loaded; with famazon it skips
	 * straight to setsmaato. The view is built on the main thread. A load shows it and adds 100 to
	 * adcount. A failed load or display, or a 10 s timeout with no load, moves on to setsmaato.
	 */
	void setapplovin() {
		if (fadmobloaded) return;
		if (ffacebookloaded) return;
		if (ffiveloaded) return;
		if (fadgloaded) return;
		if (fadcolonyloaded) return;

		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}
		if (adcolonyView!=null) {
			destadcolony();
		}
		if (maxAdView!=null) {
			destapplovin();
		}

		if (famazon) {
			if (maxAdView!=null) {
				destapplovin();
			}
			fapplovinloaded = false;
			setsmaato();
			return;
		}

		mainThreadHandler.post(new Runnable() {
			public void run() {
				fapplovinloaded = false;

				// Marks MAX as the current network, so removeadview and setadview act on
				// layoutapplovin.
				nowadn = 4;

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);

				// APPLOVIN
				layoutapplovin = new LinearLayout(context);

				// layoutfad is re-attached to the row if something removed it, before the wrapper
				// goes in.
				ViewGroup parent = (ViewGroup)layoutfad.getParent();
				if (parent==null) {
					layoutad.addView(layoutfad);
				}

				maxAdView = new MaxAdView(applovinAdID, context);
				maxAdView.setListener(new MaxAdViewAdListener() {
					@Override
					public void onAdLoaded(final MaxAd ad) {
						// A MAX load clears the other non-AdMob networks' views; mAdView is left
						// alone.
						if (facebookView!=null) {
							destfacebook();
						}
						if (fiveView!=null) {
							destfive();
						}
						if (adgView!=null) {
							destadg();
						}
						if (bannerView!=null) {
							destsmaato();
						}
						if (adcolonyView!=null) {
							destadcolony();
						}

						housead.setVisibility(View.INVISIBLE);
						iconad.setVisibility(View.GONE);

						// Here layoutfad takes the MAX format's own size, converted from dp to
						// pixels, rather than adswidth.
						LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(
								(int)(maxAdView.getAdFormat().getSize().getWidth()*gdens), (int)(maxAdView.getAdFormat().getSize().getHeight()*gdens));

						sal.gravity = Gravity.CENTER;
						layoutfad.setLayoutParams(sal);
						layoutfad.requestLayout();

						// 読み込み時刻
						rqltm = System.currentTimeMillis();

						// Adding 100 lifts adcount past putrequestad's 90 threshold. Since
						// fadmobloaded stays false, the next putrequestad call still restarts
						// AdMob and replaces this banner.
						adcount+=100;
						fapplovinloaded = true;

						maxAdView.setVisibility(View.VISIBLE);
						// Automatic refresh starts only once the first ad has loaded.
						maxAdView.startAutoRefresh();
					}

					@Override
					public void onAdLoadFailed(final String adUnitId, final MaxError error) {
						if (maxAdView!=null) {
							destapplovin();
						}
						fapplovinloaded = false;
						setsmaato();
					}

					@Override
					public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
						if (maxAdView!=null) {
							destapplovin();
						}
						fapplovinloaded = false;
						setsmaato();
					}

					@Override
					public void onAdDisplayed(final MaxAd ad) {
					}

					@Override
					public void onAdClicked(final MaxAd ad) {}

					@Override
					public void onAdHidden(final MaxAd ad) {}

					@Override
					public void onAdExpanded(final MaxAd ad) {}

					@Override
					public void onAdCollapsed(final MaxAd ad) {}
				});

				LinearLayout.LayoutParams hailp = new LinearLayout.LayoutParams(
						(int)(maxAdView.getAdFormat().getSize().getWidth()*gdens), (int)(maxAdView.getAdFormat().getSize().getHeight()*gdens));

				hailp.gravity = Gravity.CENTER;
				maxAdView.setLayoutParams(hailp);
				layoutapplovin.addView(maxAdView);
				layoutapplovin.setLayoutParams(hailp);
				layoutfad.addView(layoutapplovin);
				layoutapplovin.setVisibility(View.VISIBLE);
				layoutapplovin.bringToFront();

				maxAdView.loadAd();

				// Called right after loadAd, so the wrapper is in front before the ad arrives.
				setadview(nowadn, true);

			}
		});

		// タイムアウト処理
		mainThreadHandler.postDelayed(new Runnable() {
			public void run() {
				// Acts only if nothing loaded and the view still exists. A failure callback that
				// already destroyed the view therefore does not start setsmaato a second time.
				if (!fapplovinloaded && maxAdView!=null) {
					destapplovin();
					setsmaato();
				}
			}
		}, 1000*10);

	}


	// AdColony -------------------------------- begin
	void destadcolony() {
		// Same teardown pattern as destapplovin; the FairBid banner is destroyed by placement ID
		// rather than through the view.
		try {
			ViewGroup parent = (ViewGroup)adcolonyView.getParent();
			if (parent!=null) {
				parent.removeView(adcolonyView);
			}
			parent = (ViewGroup)layoutadcolony.getParent();
			if (parent!=null) {
				parent.removeView(layoutadcolony);
			}
		} catch(Exception e) {;}

		if (adcolonyView!=null) {
			Banner.destroy(adcolonyAdID);
			adcolonyView = null;
		}

		layoutadcolony = null;

		fadcolonyloaded = false;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);


		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));
		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}


	/**
	 * Shows a FairBid banner inside a new FrameLayout container. onShow counts as the load.
	 * onError, or a 10 s timeout with no show, moves on to setapplovin. When adcolonyID matches
	 * the skip value, it goes straight to setapplovin.
	 */
	void setadcolony() {
		if (fadmobloaded) return;
		if (ffacebookloaded) return;
		if (ffiveloaded) return;
		if (fadgloaded) return;

		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}
		if (adcolonyView!=null) {
			destadcolony();
		}

		if (adcolonyID.equals("00000000")) {
			if (adcolonyView!=null) {
				destadcolony();
			}
			fadcolonyloaded = false;
			setapplovin();
			return;
		}

		mainThreadHandler.post(new Runnable() {
			public void run() {
				fadcolonyloaded = false;

				nowadn = 7;

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);

				// ADCOLONY
				layoutadcolony = new LinearLayout(context);

				ViewGroup parent = (ViewGroup)layoutfad.getParent();
				if (parent==null) {
					layoutad.addView(layoutfad);
				}
				
				adcolonyView = new FrameLayout(context);
				
				// The listener is registered through the static Banner API before Banner.show is
				// called below.
				Banner.setBannerListener(new BannerListener() {
					@Override
					public void onLoad(String placementId) {}
					
					@Override
					public void onRequestStart(String placementId, String adType) {}
					
					@Override
					public void onClick(String placementId) {}
					
					@Override
					public void onShow(String placementId, ImpressionData creativeInfo) {
						if (facebookView!=null) {
							destfacebook();
						}
						if (fiveView!=null) {
							destfive();
						}
						if (adgView!=null) {
							destadg();
						}
						if (bannerView!=null) {
							destsmaato();
						}
						if (maxAdView!=null) {
							destapplovin();
						}

						housead.setVisibility(View.INVISIBLE);
						iconad.setVisibility(View.GONE);

						// layoutfad grows to the full row, adswidth by adsheight, because iconad
						// is hidden on load.
						LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(adswidth, adsheight);
						sal.gravity = Gravity.CENTER;
						layoutfad.setLayoutParams(sal);
						layoutfad.requestLayout();

						// 読み込み時刻
						rqltm = System.currentTimeMillis();

						adcount+=100;
						fadcolonyloaded = true;
					}
					
					@Override
					public void onError(String placementId, BannerError error) {
						if (adcolonyView!=null) {
							destadcolony();
						}
						fadcolonyloaded = false;
						setapplovin();
					}
				});

				LinearLayout.LayoutParams hl = new LinearLayout.LayoutParams(
						(int)(adwidth*gdens), (int)(adheight*gdens));
				hl.gravity = Gravity.CENTER;
				adcolonyView.setLayoutParams(hl);
				layoutadcolony.addView(adcolonyView);
				layoutadcolony.setLayoutParams(hl);

				layoutfad.addView(layoutadcolony);
				layoutadcolony.setVisibility(View.VISIBLE);
				layoutadcolony.bringToFront();

				BannerOptions options;
				// MREC is used only for 728x90 rows: adwidth 728 and adheight 90 pass both tests,
				// while 320x50 gets SMART.
				if (adwidth>720 && adheight>70) {
					options = new BannerOptions()
							.placeInContainer(adcolonyView)
							.withSize(BannerSize.MREC);
				} else {
					options = new BannerOptions()
						.placeInContainer(adcolonyView)
						.withSize(BannerSize.SMART);
				}
				
				// 指定したプレースメントIDの広告を表示
				Banner.show(adcolonyAdID, options, context);
				

				setadview(nowadn, true);

			}
		});

		// タイムアウト処理
		mainThreadHandler.postDelayed(new Runnable() {
			public void run() {
				// Same guard as the MAX timeout: it fires only when onShow never came and onError
				// has not already torn the view down.
				if (!fadcolonyloaded && adcolonyView!=null) {
					destadcolony();
					setapplovin();
				}
			}
		}, 1000*10);
		

	}
	// AdColony -------------------------------- end

	// Facebook -------------------------------- begin
	void destfacebook() {
		try {
			ViewGroup parent = (ViewGroup)facebookView.getParent();
			if (parent!=null) {
				parent.removeView(facebookView);
			}
			parent = (ViewGroup)layoutfacebook.getParent();
			if (parent!=null) {
				parent.removeView(layoutfacebook);
			}
		} catch(Exception e) {;}

		if (facebookView!=null) {
			facebookView.destroy();
			facebookView = null;
		}

		layoutfacebook = null;

		ffacebookloaded = false;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);


		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}


	/**
	 * Detaches whichever view nowadn names through removeadview, destroys mAdView and clears
	 * mrequest. displayadmob therefore needs a new setadmob before it can load again.
	 */
	void destadmob() {
		if (frmvads) return;

		removeadview(frmvads);

		if (mAdView!=null) {
			mAdView.destroy();
			mAdView = null;
		}
		mrequest = null;

		fadmobloaded = false;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}

	// クリック過多で停止中なら3時間はAdMobを出さない
	boolean admobcheckclick() {
		// Returns true, after handing on to admobadfail, while the stop flag is set and less than
		// 3 h have passed since the click stored at slot admob_clicknum, which is the oldest of
		// the three kept. After 3 h it clears the flag and returns false. Example: with the stop
		// set by clicks 2 h ago it returns true; at 4 h it resets and returns false.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		final int iadstop = pref.getInt("admob_adstop", 0);
		if (iadstop==1) {
			final int iclicknum = pref.getInt("admob_clicknum", 0);
			
			final long clicktime = pref.getLong("admob_clicktime"+iclicknum, 0);

			if (System.currentTimeMillis()-clicktime > 1000*60*60*3) {
				SharedPreferences.Editor e = pref.edit();
				e.putInt("admob_adstop", 0);
				e.commit();
			} else {
				admobadfail();
				return true;
			}
		}
		return false;
	}

	// five -------------------------------- begin
	void destfive() {
		try {
			ViewGroup parent = (ViewGroup)fiveView.getParent();
			if (parent!=null) {
				parent.removeView(fiveView);
			}
			parent = (ViewGroup)layoutfive.getParent();
			if (parent!=null) {
				parent.removeView(layoutfive);
			}
		} catch(Exception e) {;}

		fiveView = null;

		layoutfive = null;

		ffiveloaded = false;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);


		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}

	/**
	 * Requests a FIVE custom-layout banner 320 dp wide unless AdMob or Facebook is loaded. A load
	 * tears down the later networks and adds 100 to adcount; a load error moves on to setadg.
	 */
	void setfive() {
		if (fadmobloaded) return;
		if (ffacebookloaded) return;

		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}

		if (fiveID.equals("00000000")) {
			ffiveloaded = false;
			if (fiveView!=null) {
				destfive();
			}
			setadg();
			return;
		}

		mainThreadHandler.post(new Runnable() {
			public void run() {
				ffiveloaded = false;

				nowadn = 3;

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);

				layoutfive = new LinearLayout(context);

				ViewGroup parent = (ViewGroup)layoutfad.getParent();
				if (parent==null) {
					layoutad.addView(layoutfad);
				}

				fiveView = new FiveAdCustomLayout(context, fiveAdID, (int)(320*gdens));
				fiveView.setLoadListener(new FiveAdLoadListener() {
					@Override
					public void onFiveAdLoad(FiveAdInterface myAd) {
						if (facebookView!=null) {
							destfacebook();
						}
						if (adgView!=null) {
							destadg();
						}
						if (bannerView!=null) {
							destsmaato();
						}
						if (adcolonyView!=null) {
							destadcolony();
						}
						if (maxAdView!=null) {
							destapplovin();
						}

						// iconad goes GONE to free its square, and layoutfad widens to the full
						// row size below.
						housead.setVisibility(View.INVISIBLE);
						iconad.setVisibility(View.GONE);

						LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(adswidth, adsheight);
						sal.gravity = Gravity.CENTER;
						layoutfad.setLayoutParams(sal);
						layoutfad.requestLayout();

						// 読み込み時刻
						rqltm = System.currentTimeMillis();

						adcount+=100;
						ffiveloaded = true;
					}

					@Override
					public void onFiveAdLoadError(FiveAdInterface myAd, FiveAdErrorCode errorCode) {
						ffiveloaded = false;
						setadg();
					}
				});

				LinearLayout.LayoutParams av = new LinearLayout.LayoutParams((int)(320*gdens), (int)(50*gdens));
				av.gravity = Gravity.CENTER;
				fiveView.setLayoutParams(av);
				layoutfive.addView(fiveView);
				layoutfive.setLayoutParams(av);

				layoutfad.addView(layoutfive);
				layoutfive.setVisibility(View.VISIBLE);
				layoutfive.bringToFront();

				fiveView.loadAdAsync();

				// Called right after loadAdAsync, so the FIVE wrapper is shown in front while the
				// ad loads.
				setadview(nowadn, true);

			}
		});

	}
	// five -------------------------------- end


	// ADGeneration ------------------------------ begin
	void destadg() {
		try {
			ViewGroup parent = (ViewGroup)adgView.getParent();
			if (parent!=null) {
				parent.removeView(adgView);
			}
			parent = (ViewGroup)layoutadg.getParent();
			if (parent!=null) {
				parent.removeView(layoutadg);
			}
		} catch(Exception e) {;}

		// The ADG view is stopped before it is destroyed and dropped.
		if (adgView!=null) {
			adgView.stop();
			adgView.destroyAdView();
			adgView = null;
		}

		layoutadg = null;

		fadgloaded = false;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		layoutad.setVisibility(View.VISIBLE);


		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		layoutfad.setVisibility(View.VISIBLE);

		nowadn = -1; // 何もビューを持っていない

		System.gc();
	}


	/**
	 * Requests an ADG banner at the SP frame size unless AdMob, FIVE or Facebook is loaded. Any of
	 * these moves on to setadcolony: an exception while building the view, a failed receive, or a
	 * banner that is still blank 15 s later.
	 */
	void setadg() {
		if (fadmobloaded) return;
		if (ffiveloaded) return;
		if (ffacebookloaded) return;

		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}

		if (adgAdID.equals("00000000")) {
			fadgloaded = false;
			if (adgView!=null) {
				destadg();
			}
			setadcolony();
			return;
		}

		mainThreadHandler.post(new Runnable() {
			public void run() {
				try {
					fadgloaded = false;

					nowadn = 6;

					layoutad.setVisibility(View.VISIBLE);
					layoutfad.setVisibility(View.VISIBLE);

					// ADG
					layoutadg = new LinearLayout(context);

					ViewGroup parent = (ViewGroup)layoutfad.getParent();
					if (parent==null) {
						layoutad.addView(layoutfad);
					}

					adgView = new ADG(context);

					// ADGが発行した広告枠の 配信元ID
					adgView.setLocationId( adgAdID );

					// The SP frame matches the 320x50 dp params given to the view below.
					adgView.setAdFrameSize(ADG.AdFrameSize.SP);

					adgView.setAdListener(new ADGListener() {

						@Override
						public void onReceiveAd() {

							if (facebookView!=null) {
								destfacebook();
							}
							if (fiveView!=null) {
								destfive();
							}
							if (bannerView!=null) {
								destsmaato();
							}
							if (adcolonyView!=null) {
								destadcolony();
							}
							if (maxAdView!=null) {
								destapplovin();
							}

							housead.setVisibility(View.INVISIBLE);
							iconad.setVisibility(View.GONE);

							LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(adswidth, adsheight);
							sal.gravity = Gravity.CENTER;
							layoutfad.setLayoutParams(sal);
							layoutfad.requestLayout();

							// 読み込み時刻
							rqltm = System.currentTimeMillis();

							adcount+=100;
							fadgloaded = true;

						}

						@Override
						public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
							fadgloaded = false;
							setadcolony();
						}

						@Override
						public void onClickAd() {
						}
					});

					LinearLayout.LayoutParams av = new LinearLayout.LayoutParams(
							(int)(320*gdens), (int)(50*gdens));
					av.gravity = Gravity.CENTER;
					adgView.setLayoutParams(av);
					layoutadg.addView(adgView);
					layoutadg.setLayoutParams(av);

					layoutfad.addView(layoutadg);
					layoutadg.setVisibility(View.VISIBLE);
					layoutadg.bringToFront();

					// スタート
					adgView.start();
					// 広告のリクエストを再開する
					adgView.resumeRefreshTimer();

					// Brings the ADG wrapper in front of housead while the first ad is fetched.
					setadview(nowadn, true);

					// 15秒後に表示内容が全部透明なら次の広告へ
					mainThreadHandler.postDelayed(new Runnable() {
						public void run() {

							// If ADG has already failed or been torn down, there is nothing to
							// check.
							if (!fadgloaded) return;

							try {
								adgView.setDrawingCacheEnabled(true);

								// Samples the drawing cache every 20 px in both directions. A
								// missing bitmap, or samples that are all transparent, count as an
								// empty banner. Example: a 640x100 bitmap gives 32 x 5 = 160
								// samples.
								Bitmap bitmap = adgView.getDrawingCache();
								if (bitmap==null) {
									fadgloaded = false;
									if (adgView!=null) {
										destadg();
									}
									setadcolony();
									return;
								} else {
									final int width = bitmap.getWidth();
									final int height = bitmap.getHeight();

									int pixel;
									boolean fdom = true;
									for(int y=0; y<height; y+=20){
										for(int x=0; x<width; x+=20){
											pixel = bitmap.getPixel(x, y);
											if (pixel!=Color.TRANSPARENT) {
												// どんなバナーかわからないので、透明色で判定
												fdom = false;
												break;
											}
										}
										if (!fdom) {
											break;
										}
									}

									if (fdom) {
										fadgloaded = false;
										if (adgView!=null) {
											destadg();
										}
										setadcolony();
									}
								}
							} catch (Exception e) {
								fadgloaded = false;
								if (adgView!=null) {
									destadg();
								}
								setadcolony();
							}

						}
					}, 1000*15);



				} catch (Exception e) {
					fadgloaded = false;
					if (adgView!=null) {
						destadg();
					}
					setadcolony();
				} 


			}
		});

	}
	// ADGeneration ------------------------------ end


	// admob
	void admobadfail() {
		// Destroys the AdMob view, then on the main thread clears every other network and starts
		// the next step. Without ffbkenable that step is setfive. With it, a Facebook banner is
		// loaded, 90 or 50 high to match admobadsize, and setfive is the fallback if building the
		// banner throws.
		if (mAdView!=null) {
			ViewGroup parent = (ViewGroup)mAdView.getParent();
			if (parent!=null) {
				parent.removeView(mAdView);
			}
			mAdView.destroy();
			mAdView = null;
		}

		fadmobloaded = false;

		mainThreadHandler.post(new Runnable() {
			public void run() {
				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);

				if (facebookView!=null) {
					destfacebook();
				}
				if (adcolonyView!=null) {
					destadcolony();
				}
				if (bannerView!=null) {
					destsmaato();
				}
				if (maxAdView!=null) {
					destapplovin();
				}
				if (fiveView!=null) {
					destfive();
				}
				if (adgView!=null) {
					destadg();
				}

				if (!ffbkenable) {
					ffacebookloaded = false;
					setfive();
				} else {
					ffacebookloaded = false;

					if (facebookView != null) {
						ViewGroup parent = (ViewGroup) facebookView.getParent();
						if (parent != null) {
							parent.removeView(facebookView);
						}

						facebookView.destroy();
						facebookView = null;
					}
					try {
						nowadn = 1;

						layoutad.setVisibility(View.VISIBLE);
						layoutfad.setVisibility(View.VISIBLE);

						// Facebook
						layoutfacebook = new LinearLayout(context);
						// Heights above 70 dp take the 90-high Facebook format.
						if (admobadsize.getHeight() > 70)
							facebookView = new com.facebook.ads.AdView(context, facebookID, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
						else
							facebookView = new com.facebook.ads.AdView(context, facebookID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

						ViewGroup parent = (ViewGroup)layoutfad.getParent();
						if (parent==null) {
							layoutad.addView(layoutfad);
						}

						LinearLayout.LayoutParams av = new LinearLayout.LayoutParams(
								(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));
						av.gravity = Gravity.CENTER;
						facebookView.setLayoutParams(av);

						layoutfacebook.addView(facebookView);
						layoutfacebook.setLayoutParams(av);

						layoutfad.addView(layoutfacebook);
						layoutfacebook.setVisibility(View.VISIBLE);
						layoutfacebook.bringToFront();

						facebookView.loadAd(
								facebookView.buildLoadAdConfig().withAdListener(adListener)
										.build());

						// Puts the Facebook wrapper in front of housead while its load runs.
						setadview(nowadn, true);
					} catch (Exception e) {
						ffacebookloaded = false;

						try {
							if (facebookView != null) {
								ViewGroup parent = (ViewGroup) facebookView.getParent();
								if (parent != null) {
									parent.removeView(facebookView);
								}

								facebookView.destroy();
								facebookView = null;
							}
						} catch (Exception e2) {
							facebookView = null;
						}
						setfive();

					}
				}

			}
		});


	}


	/**
	 * Unlike the other networks, a Facebook load keeps iconad visible and layoutfad at the AdMob
	 * size, because facebookView is laid out at admobadsize.
	 */
	final AdListener adListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError e) {
			ffacebookloaded = false;
			setfive();
		}

		@Override
		public void onAdLoaded(Ad ad) {
			if (adgView!=null) {
				destadg();
			}
			if (fiveView!=null) {
				destfive();
			}
			if (bannerView!=null) {
				destsmaato();
			}
			if (adcolonyView!=null) {
				destadcolony();
			}
			if (maxAdView!=null) {
				destapplovin();
			}

			housead.setVisibility(View.INVISIBLE);
			iconad.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(
					(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

			sal.gravity = Gravity.CENTER;
			layoutfad.setLayoutParams(sal);
			layoutfad.requestLayout();

			// 読み込み時刻
			rqltm = System.currentTimeMillis();

			// As with the other networks, +100 passes putrequestad's threshold while fadmobloaded
			// stays false.
			adcount+=100;
			ffacebookloaded = true;

		}

		@Override
		public void onAdClicked(Ad ad) {
		}

		@Override
		public void onLoggingImpression(Ad ad) {
		}
	};



	/**
	 * Resets to the house-ad layout, destroys every network view and builds a fresh AdMob banner
	 * and its request. Loading only starts in displayadmob, and every caller in this class follows
	 * setadmob with it. ffbkenable or consentstatus 1 skips AdMob and goes straight to
	 * admobadfail.
	 */
	void setadmob(int pos) {
		if (frmvads) return;

		housead.setVisibility(View.VISIBLE);
		iconad.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams fal = new LinearLayout.LayoutParams(
				(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

		fal.gravity = Gravity.CENTER;
		layoutfad.setLayoutParams(fal);
		layoutfad.requestLayout();

		if (mAdView != null) {
			ViewGroup parent = (ViewGroup) mAdView.getParent();
			if (parent != null) {
				parent.removeView(mAdView);
			}
			mAdView.destroy();
			mAdView = null;
		}

		if (facebookView != null) {
			destfacebook();
		}
		if (fiveView != null) {
			destfive();
		}
		if (adgView != null) {
			destadg();
		}
		if (bannerView != null) {
			destsmaato();
		}
		if (adcolonyView != null) {
			destadcolony();
		}
		if (maxAdView != null) {
			destapplovin();
		}

		if (ffbkenable || consentstatus==1) {
			admobadfail();
			return;
		}

		fadmobloaded = false;

		// A new AdView for every cycle; the old one was destroyed above.
		mAdView = new AdView(context);

		mAdView.setAdUnitId(admobID);

		mAdView.setAdSize(admobadsize);

		mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
			// 読み込み完了時
			@Override
			public void onAdLoaded() {
				// クリック過多で停止中なら表示しない
				if (admobcheckclick()) {
					return;
				}

				mainThreadHandler.post(new Runnable() {
					public void run() {
						// An AdMob load clears every other network's view, so AdMob wins over any
						// network that loaded meanwhile.
						if (fiveView!=null) {
							destfive();
						}
						if (adgView!=null) {
							destadg();
						}
						if (bannerView!=null) {
							destsmaato();
						}
						if (adcolonyView!=null) {
							destadcolony();
						}
						if (maxAdView!=null) {
							destapplovin();
						}

						// 読み込み完了した広告を表示
						housead.setVisibility(View.INVISIBLE);
						iconad.setVisibility(View.VISIBLE);

						// AdMob sets adcount to exactly 100 rather than adding to it, so a forced
						// putrequestad reaches 110 and restarts, while a plain call does not.
						adcount = 100;
												
						forceadmobct = 0;

						LinearLayout.LayoutParams sal = new LinearLayout.LayoutParams(
								(int)(admobadsize.getWidth()*gdens), (int)(admobadsize.getHeight()*gdens));

						// While AdMob shows, layoutfad sits at the right of the row and is
						// vertically centred.
						sal.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						if (layoutfad != null) {
							if (mAdView!=null) {
								// This is the only place mAdView is attached, after it has loaded.
								ViewGroup parent = (ViewGroup)mAdView.getParent();
								if (parent==null) {
									layoutfad.addView(mAdView);
								}
							}

							layoutfad.setLayoutParams(sal);
							layoutfad.requestLayout();

							ViewGroup parent = (ViewGroup)layoutfad.getParent();
							if (parent==null) {
								layoutad.addView(layoutfad);
							}
						}

						layoutad.setVisibility(View.VISIBLE);
						layoutfad.setVisibility(View.VISIBLE);
						nowadn = 0;

						fadmobloaded = true;
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError e) {
				admobadfail();
			}

			@Override
			public void onAdClicked() {
				// 30分以内に3回クリックされたら広告を止める
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				// Keeps the last three click times in slots 0–2 under admob_clicktime, and
				// admob_clicknum points to the next slot to write. The new click is compared with
				// the oldest of the three, and clicks less than 30 min apart set the stop flag.
				// Example: clicks at 0, 10 and 25 min fill slots 0–2; at the third click, slot 0
				// is 25 min old, so ads stop. On a first-ever click the compared slot reads 0, so
				// nothing stops.
				int iclicknum = pref.getInt("admob_clicknum", 0);

				SharedPreferences.Editor e = pref.edit();
				e.putLong("admob_clicktime"+iclicknum, System.currentTimeMillis());

				iclicknum++;
				long clicktime0 = 0;
				if (iclicknum>2) {
					clicktime0 = pref.getLong("admob_clicktime"+0, 0);
				} else {
					clicktime0 = pref.getLong("admob_clicktime"+iclicknum, 0);
				}

				if(System.currentTimeMillis()-clicktime0 < 1000*60*30) {
					e.putInt("admob_adstop", 1);
				}

				// The slot pointer wraps from 3 back to 0.
				e.putInt("admob_clicknum", (iclicknum>2?0:iclicknum));
				e.commit();

				super.onAdClicked();
			}
		});

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean fadman = true;
		// The adManager preference defaults to true. When it is false, the extras bundle carries
		// npa=1, which asks AdMob for non-personalised ads.
		if (pref.getBoolean("adManager", true)) {
			fadman = true;
		} else {
			fadman = false;
		}
		Bundle extras = new Bundle();
		if (!fadman) {
			extras.putString("npa", "1");
		}

		AdRequest.Builder rbuilder = new AdRequest.Builder();
		if (!fadman) {
			rbuilder = rbuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		mrequest = rbuilder.build();


		// setadview(0) attaches mAdView only once fadmobloaded is true, so here it just makes sure
		// layoutfad is in the row.
		setadview(0, true);
	}


	/**
	 * Starts the AdMob load with the request built by setadmob and records the request time. An
	 * exception from loadAd is handled as a failed load.
	 */
	void displayadmob() {
		if (frmvads) return;

		rqadtm = System.currentTimeMillis();
		try {
			if (mAdView!=null) {
				mAdView.loadAd(mrequest); // 広告をリクエスト
			}
		} catch(Exception e) {
			admobadfail();
		}
	}


	/**
	 * Detaches the current network's view, chosen by nowadn, from its parent without destroying
	 * it. Codes 2 and -1 do nothing.
	 */
	void removeadview(boolean fpro) {
		if (frmvads) return;

		switch(nowadn) {
		case 0:
			if (mAdView!=null) {
				ViewGroup parent = (ViewGroup)mAdView.getParent();
				if (parent!=null) {
					parent.removeView(mAdView);
				}
			}
			break;
		case 1:
			if (facebookView!=null) {
				ViewGroup parent = (ViewGroup)facebookView.getParent();
				if (parent!=null) {
					parent.removeView(facebookView);
				}
			}
			break;
		case 2:
			break;
		case 3:
			if (layoutfive!=null) {
				ViewGroup v2group = (ViewGroup)layoutfive.getParent();
				if (v2group!=null) {
					v2group.removeView(layoutfive);
				}
			}
			break;
		case 4:
			if (layoutapplovin!=null) {
				ViewGroup v2group = (ViewGroup)layoutapplovin.getParent();
				if (v2group!=null) {
					v2group.removeView(layoutapplovin);
				}
			}
			break;
		case 5:
			if (layoutsmaato!=null) {
				ViewGroup v2group = (ViewGroup)layoutsmaato.getParent();
				if (v2group!=null) {
					v2group.removeView(layoutsmaato);
				}
			}
			break;
		case 6:
			if (layoutadg!=null) {
				ViewGroup v2group = (ViewGroup)layoutadg.getParent();
				if (v2group!=null) {
					v2group.removeView(layoutadg);
				}
			}
			break;
		case 7:
			if (layoutadcolony!=null) {
				ViewGroup v2group = (ViewGroup)layoutadcolony.getParent();
				if (v2group!=null) {
					v2group.removeView(layoutadcolony);
				}
			}
			break;
		}

	}


	/**
	 * Decides whether to start a new AdMob cycle; nothing happens until the start thread has set
	 * adcount. fnow adds 10. At 90 or more (120/4*3), it rotates the house ad if no network view
	 * is held, and it restarts AdMob unless AdMob is loaded and fnow is false. Example: after an
	 * AdMob load, adcount is 100, so a plain call does nothing while putrequestad(true) makes 110
	 * and restarts. After a FIVE load, adcount is 101 with fadmobloaded false, so even a plain
	 * call restarts.
	 */
	public void putrequestad(boolean fnow) {
		synchronized(this) { 
			if (frmvads) return;

			if (adcount==-1) return;

			if (fnow) {
				adcount+=10;
			}
			
			if (adcount>=120/4*3) {
				if (nowadn==-1) {
					changehousead();
				}

				if (!fadmobloaded || fnow) {
					// Each restart begins the retry count again at 1, which adfinish limits to
					// five more attempts.
					adcount = 1;
					destadmob();
					setadmob(0);
					displayadmob();
				}
			}
		}
	}
	
	/**
	 * Makes sure layoutfad is in the row. For network code anow, it then re-attaches the network's
	 * view to its wrapper and the wrapper to layoutfad, makes both visible and brings the wrapper
	 * to the front, above housead. Case 0 attaches mAdView only after it has loaded.
	 */
	void setadview(int anow, boolean fpro) {
		if (frmvads) return;

		if (layoutad==null) return;

		layoutad.setGravity(Gravity.CENTER);

		ViewGroup parent = (ViewGroup)layoutfad.getParent();
		if (parent==null) {
			layoutad.addView(layoutfad);
		}

		switch(anow) {
		case 0:
			if (fadmobloaded) {
				if (mAdView!=null) {
					parent = (ViewGroup)mAdView.getParent();
					if (parent==null) {
						layoutfad.addView(mAdView);
					}
				}
				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			if (facebookView!=null) {
				// The wrapper switches to FrameLayout WRAP_CONTENT params because its parent,
				// layoutfad, is a FrameLayout. This replaces the fixed size it was given when
				// built.
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutfacebook.setLayoutParams(fvlp);

				parent = (ViewGroup)facebookView.getParent();
				if (parent==null) {
					layoutfacebook.addView(facebookView);
				}

				parent = (ViewGroup)layoutfacebook.getParent();
				if (parent==null) {
					layoutfad.addView(layoutfacebook);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutfacebook.setVisibility(View.VISIBLE);
				layoutfacebook.bringToFront();
			}
			break;
		case 2:
			break;
		case 3:
			if (fiveView!=null) {
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutfive.setLayoutParams(fvlp);

				parent = (ViewGroup)fiveView.getParent();
				if (parent==null) {
					layoutfive.addView(fiveView);
				}

				parent = (ViewGroup)layoutfive.getParent();
				if (parent==null) {
					layoutfad.addView(layoutfive);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutfive.setVisibility(View.VISIBLE);
				layoutfive.bringToFront();
			}
			break;
		case 4:
			if (maxAdView!=null) {
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutapplovin.setLayoutParams(fvlp);

				parent = (ViewGroup)maxAdView.getParent();
				if (parent==null) {
					layoutapplovin.addView(maxAdView);
				}

				parent = (ViewGroup)layoutapplovin.getParent();
				if (parent==null) {
					layoutfad.addView(layoutapplovin);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutapplovin.setVisibility(View.VISIBLE);
				layoutapplovin.bringToFront();
			}
			break;
		case 5:
			if (bannerView!=null) {
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutsmaato.setLayoutParams(fvlp);

				parent = (ViewGroup)bannerView.getParent();
				if (parent==null) {
					layoutsmaato.addView(bannerView);
				}

				parent = (ViewGroup)layoutsmaato.getParent();
				if (parent==null) {
					layoutfad.addView(layoutsmaato);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutsmaato.setVisibility(View.VISIBLE);
				layoutsmaato.bringToFront();
			}
			break;
		case 6:
			if (adgView!=null) {
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutadg.setLayoutParams(fvlp);

				parent = (ViewGroup)adgView.getParent();
				if (parent==null) {
					layoutadg.addView(adgView);
				}

				parent = (ViewGroup)layoutadg.getParent();
				if (parent==null) {
					layoutfad.addView(layoutadg);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutadg.setVisibility(View.VISIBLE);
				layoutadg.bringToFront();
			}
			break;
		case 7:
			if (adcolonyView!=null) {
				FrameLayout.LayoutParams fvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fvlp.gravity = Gravity.CENTER;
				layoutadcolony.setLayoutParams(fvlp);

				parent = (ViewGroup)adcolonyView.getParent();
				if (parent==null) {
					layoutadcolony.addView(adcolonyView);
				}

				parent = (ViewGroup)layoutadcolony.getParent();
				if (parent==null) {
					layoutfad.addView(layoutadcolony);
				}

				layoutad.setVisibility(View.VISIBLE);
				layoutfad.setVisibility(View.VISIBLE);
				layoutadcolony.setVisibility(View.VISIBLE);
				layoutadcolony.bringToFront();
			}
			break;
		}
	}
	
//---------------------------------------

	Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	
	/**
	 * Does work only on every 21st call. At that point, adcount of 300 or more, meaning the chain
	 * gave up, forces a new cycle. Otherwise, once 30 s have passed since rqltm, a missing AdMob
	 * load forces a request every third such round, while a loaded AdMob banner is checked for an
	 * all-transparent drawing cache and re-requested if blank. Every third working call also
	 * offers a house-ad change.
	 */
	public void timerexec() {
		if (frmvads) return;

		ctadmobrq++;
		if (ctadmobrq>20) {
			ctadmobrq = 0;

			final long ctm = System.currentTimeMillis();

			// Returns before the house-ad rotation as well, until the start thread has run.
			if (adcount==-1) return;

			if (adcount>=300) {
				forceadmobct = 0;
				mainThreadHandler.post(new Runnable() {
					public void run() {
						putrequestad(true);
					}
				});

			} else if (ctm-rqltm>1000*30) { // 30sec
				// 再リクエスト
				rqltm = System.currentTimeMillis();

				// rqltm was just reset, so the next check comes another 30 s later at the
				// earliest.
				if (!fadmobloaded) {
					// 3回目で強制的にリクエスト
					if (++forceadmobct>2) {
						forceadmobct = 0;
						mainThreadHandler.post(new Runnable() {
							public void run() {
								putrequestad(true);
							}
						});
					}
				} else {
					// AdMobの表示内容が全部透明なら再リクエスト
					mainThreadHandler.post(new Runnable() {
						public void run() {
							try {

								// Uses the same 20-pixel sampling as the ADG check. An exception,
								// such as one from a null mAdView, also forces a request.
								mAdView.setDrawingCacheEnabled(true);

								Bitmap bitmap = mAdView.getDrawingCache();
								if (bitmap==null) {
									putrequestad(true);
								} else {
									final int width = bitmap.getWidth();
									final int height = bitmap.getHeight();

									int pixel;
									boolean fdom = true;
									for(int y=0; y<height; y+=20){
										for(int x=0; x<width; x+=20){
											pixel = bitmap.getPixel(x, y);
											if (pixel!=Color.TRANSPARENT) {
												// どんなバナーかわからないので、透明色で判定
												fdom = false;
												break;
											}
										}
										if (!fdom) {
											break;
										}
									}

									if (fdom) {
										putrequestad(true);
									}
								}
							} catch (Exception e) {
								putrequestad(true);
							}
						}
					});
				}
			}

			// With the 21-call gate, this offers a house-ad change on every 63rd call, still
			// subject to changehousead's 30 s throttle.
			if (++houseadct>2) {
				houseadct = 0;
				mainThreadHandler.post(new Runnable() {
					public void run() {
						changehousead();
					}
				});
			}
		}
	}


	/**
	 * Only the AdMob view is paused here, and only it is resumed in doResume.
	 */
	public void doPause() {
		if (mAdView!=null) {
			mAdView.pause();
		}
	}


	public void doResume() {
		if (mAdView!=null) {
			mAdView.resume(); // AdMobのリジューム
		}
	}


	/**
	 * Tears down every network view, then detaches layoutad, layoutfad, housead and iconad from
	 * their parents.
	 */
	public void doDestroy() {
		if (mAdView!=null) {
			destadmob();
		}
		if (facebookView!=null) {
			destfacebook();
		}
		if (fiveView!=null) {
			destfive();
		}
		if (adgView!=null) {
			destadg();
		}
		if (bannerView!=null) {
			destsmaato();
		}
		if (adcolonyView!=null) {
			destadcolony();
		}
		if (maxAdView!=null) {
			destapplovin();
		}

		ViewGroup parent = (ViewGroup)layoutad.getParent();
		if (parent!=null) {
			parent.removeView(layoutad);
		}

		parent = (ViewGroup)layoutfad.getParent();
		if (parent!=null) {
			parent.removeView(layoutfad);
		}

		parent = (ViewGroup)housead.getParent();
		if (parent!=null) {
			parent.removeView(housead);
		}

		parent = (ViewGroup)iconad.getParent();
		if (parent!=null) {
			parent.removeView(iconad);
		}

		System.gc();
	}

}
