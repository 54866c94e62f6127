/*
 * Runs a single-screen player that shows either a local or network video through LibVLC on a
 * SurfaceView, or a YouTube link inside a WebView page, and lets the user pan and zoom whichever
 * view is active by touch gestures, on-screen buttons or remote and keyboard keys. Every way of
 * choosing a source (incoming intent, document picker, file dialog, URL dialog) stores the target
 * in videoUri and resets the saved positions, and setVideoUri then rebuilds the layout through
 * setscreen before starting playback. Static fields keep the view transform and the last position
 * across those rebuilds. A one-second timer polls the playback clock to drive the buffering
 * spinner.
 */
package net.branolia.zoomablevideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class MainActivity extends AppCompatActivity {

	/**
	 * Application instance, cast so the ads SDK can be initialized once consent allows it.
	 */
	ZoomableVideoPlayerApp app;

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private ActivityResultLauncher<Intent> selectVideoLauncher;

	/**
	 * Bridge object registered on each new WebView under the name Android; it receives the page's
	 * playback position.
	 */
	JavaScriptInterface jsi;

	/**
	 * Current source, static so it outlives this Activity instance; every selection path resets
	 * ptime and ytime when it sets this.
	 */
	static Uri videoUri=null;
	/**
	 * Set only by the file dialog; when non-null, setVideoUri takes the displayed name from this
	 * path instead of querying the content resolver.
	 */
	static String videoPath=null;
	/**
	 * Filled in onCreate; with ftvmode it decides between the system document picker and the
	 * in-app file dialog, and whether ads are shown.
	 */
	static boolean fhastouch=true;
	static boolean ftvmode=false;
	/**
	 * Chooses the LibVLC hardware decoding options in setVideoUri; true with Play services,
	 * otherwise false except for one matched manufacturer and model.
	 */
	boolean fhwdecode=true;
	/**
	 * Ad container located by setadview; showControllers and hideControllers toggle it, so
	 * setadview must run before either of them.
	 */
	LinearLayout layoutads=null;
	/**
	 * When true, reaching the end restarts from zero; in web mode the same button reloads the page
	 * instead of toggling this.
	 */
	private boolean isrepeat=true;
	static AdBranolia adkatapu;
	/**
	 * Usable window width and height in pixels as measured by getsize; onCreate first fills them
	 * from display metrics and getsize then overwrites them.
	 */
	static int gwidth;
	static int gheight;
	static int grot;
	//padding  dp
	static int ADS_HEIGHTP=50;
	/**
	 * Copy of ADS_HEIGHTP, refreshed on every calcadsh call.
	 */
	static int ADS_HEIGHTPP=50;
	/**
	 * Request code matched in onActivityResult for the system document picker.
	 */
	static int REQUEST_CODE=1001;//選択は何回も行われる
	/**
	 * adwidthp is set to gwidth in pixels, while adheightp is in dp (50 or 90) and is multiplied
	 * by gdens in setadview.
	 */
	static int adwidthl=320;
	static int adwidthp=320;
	static int adheightl=50;
	static int adheightp=50;
	static float gdens;
	/**
	 * Last known VLC position in milliseconds; passed back to the player as a start-time option
	 * and as a seek once the length is known.
	 */
	static long ptime=0;
	/**
	 * Surface translation and scale recorded by checkXY and reapplied by setscreen, so a layout
	 * rebuild keeps the user's zoom and pan.
	 */
	static float X=0;
	static float Y=0;
	static float sX=1;
	static float sY=1;

	/**
	 * Same transform for the WebView, reapplied in onPageFinished after each page load.
	 */
	static float wX=0;
	static float wY=0;
	static float wsX=1;
	static float wsY=1;
	/**
	 * True on a TV or a device without a touchscreen; the ad container is then set to GONE and no
	 * ad view is attached.
	 */
	static boolean fbnrmvads=false;
	/**
	 * Base pan step in pixels; each pan multiplies it by the current scale, so the step grows as
	 * the view is zoomed in.
	 */
	static final int SCROLLAMOUNTSIZE=30;
	static final int MAXREPEATCT=90;
	private Button btn_file_select=null;
	private Button btn_url_select=null;
	private Button btn_zoom_in=null;
	private Button btn_zoom_out=null;
	private Button btn_left=null;
	private Button btn_right=null;
	private Button btn_up=null;
	private Button btn_down=null;
	private Button btn_default=null;
	private Button btn_close=null;
	private Button btn_about=null;
	private Button btn_exit=null;
	private TextView cfilename= null;
	private TextView currenttime= null;
	private TextView totalduration= null;
	private SeekBar seekBar= null;
	private ImageButton btn_repeat_toggle= null;
	/**
	 * Decides what taps, D-pad keys and the back key do; setscreen uses it to restore the
	 * controller state after a rebuild.
	 */
	private boolean isControllerVisible=false;
	boolean fjapanese=true;
	/**
	 * One player at a time: setVideoUri releases the previous player, LibVLC instance and file
	 * descriptor before it builds new ones.
	 */
	private static LibVLC libVLC;
	private static MediaPlayer mediaPlayer;
	private static Media media;
	/**
	 * Open descriptor for content URIs; it must stay open while VLC reads from it, so it is closed
	 * only at the next load.
	 */
	private static ParcelFileDescriptor pfdvideo;
	private static SurfaceView surfaceView;
	/**
	 * True for VLC playback, false for YouTube web mode; every pan, zoom and reset handler
	 * branches on it to pick its target view.
	 */
	boolean isSurfaceView=true;
	WebView webView=null;
	MyTimerTask timerTask=null;
	Timer mTimer=null;
	/**
	 * The Timer runs on its own thread, so each tick posts its view work here to run on the main
	 * thread.
	 */
	Handler mainThreadHandler=new Handler(Looper.getMainLooper());
	/**
	 * Playback position reported by the page through saveCurrentTime; onPageFinished hands it back
	 * to startVideoAt so a reload resumes there.
	 */
	static float ytime=0;
	ProgressBar progressBar;
	FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Whether the buffering spinner is shown; checked before each change so a transition happens
	 * once, and setscreen restores the spinner from it.
	 */
	boolean fprogress=false;
	/**
	 * Kept so it can be cancelled before the next scale-disabled toast, so repeated gestures do
	 * not queue up a series of toasts.
	 */
	private Toast currentToast=null;
	/**
	 * Full physical display size from getRealSize, including system decoration areas.
	 */
	public Point getDisplaySizePreR(Activity activity) {
		// For versions lower than Build.VERSION_CODES.R use DisplayMetrics.
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);
		return size;
	}
	/**
	 * Returns the visible display frame of the window as a rectangle of absolute edges, not inset
	 * widths; getsize subtracts its edges to get the usable size.
	 */
	public android.graphics.Rect getDisplayInsetsPreR(Activity activity) {
		@SuppressWarnings("deprecation")
		android.graphics.Rect insets=new android.graphics.Rect();
		// 容器（Activity）寸法の変化を取得する（＝システムバーを除いた親の寸法】
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(insets);
		return insets;
	}
	/**
	 * Window-area display size from the legacy getSize call, used by getsize on R and later.
	 */
	public  Point getDisplaySize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}
	/**
	 * System bar insets ignoring visibility, so bars hidden in fullscreen still count toward the
	 * rectangle.
	 */
	public android.graphics.Rect getDisplayInsets(Activity activity) {
		WindowInsets windowInsets= activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets();
		Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
		android.graphics.Rect rect = new android.graphics.Rect(insets.left, insets.top, insets.right, insets.bottom);
		return rect;
	}
	/**
	 * Measures the area below the status bar. On R and later a 1080x2400 size with an 80 px top
	 * inset gives 1080x2320; earlier, a visible frame of (0,63,1080,2340) gives 1080x2277.
	 */
	private void getsize(){
		int iwidth,iheight;

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
			Point size = getDisplaySize(this);
			android.graphics.Rect insets = getDisplayInsets(this);
			iwidth = size.x;
			iheight = size.y - insets.top;
		}else{
			android.graphics.Rect insets = getDisplayInsetsPreR(this);
			iwidth = insets.right - insets.left;
			iheight = insets.bottom - insets.top;
		}
		gwidth=iwidth;
		gheight=iheight;

	}
	/**
	 * Picks the ad height from the window height in dp: with gdens 2 and gheight 1600, 1600
	 * exceeds 1440 so ADS_HEIGHTP is 180 px and adheightp 90 dp; with gheight 1200 they are 100 px
	 * and 50 dp.
	 */
	static void calcadsh(){
		if(gheight>(int)(720*gdens)) {
			ADS_HEIGHTP = (int) (90 * gdens);
			adwidthl=  adwidthp=gwidth;
			adheightp=90;
		}else{
			ADS_HEIGHTP= (int)(50 * gdens);
			adwidthl=  adwidthp=gwidth;
			adheightp=50;
		}
		ADS_HEIGHTPP=ADS_HEIGHTP;
	}
	/**
	 * Sizes the ad container to iwidth pixels by iheight dp and moves the AdBranolia view into it;
	 * with ads removed it only looks up the container and hides it.
	 */
	private void setadview(int iwidth,int iheight){
		if(fbnrmvads){
			layoutads=findViewById(R.id.layoutads);
		}else {
			// Clears whatever the container held from the previous layout before the lookup binds
			// it to the current view tree.
			if(layoutads!=null) {
				layoutads.removeAllViews();
			}
			layoutads = findViewById(R.id.layoutads);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iwidth, (int) (iheight * gdens));
			params.gravity=Gravity.CENTER;
			layoutads.setLayoutParams(params);
			layoutads.requestLayout();
			// A view can have only one parent, so the shared ad view is detached from the previous
			// layout before addView, which would otherwise throw.
			if (adkatapu.layoutad.getParent() != null) {
				((ViewGroup) adkatapu.layoutad.getParent()).removeView(adkatapu.layoutad);
			}
			layoutads.addView(adkatapu.layoutad);
			adkatapu.setsize(iwidth,iheight,false);
		}
		if(fbnrmvads)layoutads.setVisibility(View.GONE);
	}

	/**
	 * Any result other than SUCCESS, such as missing, outdated or disabled services, counts as
	 * unavailable.
	 */
	private boolean checkGooglePlayServices(Context apcontext) {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(apcontext);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Order matters here: window flags come before setscreen, which first calls setContentView;
	 * sizes come before AdBranolia is built; setscreen must run before showControllers and
	 * dointent, which touch its views.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().getDecorView();
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// requestWindowFeature only works before content is set, which first happens in setscreen
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With Play services, consent is gathered and the ads SDK is started either right away
		// from consent stored in an earlier session or later from the gather callback; failures in
		// this block are ignored.
		if(checkGooglePlayServices(this)){
			ZoomableVideoPlayerApp.googleMobileAdsConsentManager =
					new GoogleMobileAdsConsentManager(this);
			try {
				app = (ZoomableVideoPlayerApp) getApplication();
				ZoomableVideoPlayerApp.googleMobileAdsConsentManager.gatherConsent(
						formError -> {
							if (ZoomableVideoPlayerApp.googleMobileAdsConsentManager.canRequestAds()) {
								app.initializeMobileAdsSdk();
							}
						});
				// This sample attempts to load ads using consent obtained in the previous session.
				if (ZoomableVideoPlayerApp.googleMobileAdsConsentManager.canRequestAds()) {
					app.initializeMobileAdsSdk();
				}
				ZoomableVideoPlayerApp.appOpenManager = new AppOpenManager(app);
			}catch(Exception e){
			}
			fhwdecode=true;

		}else {
			// Without Play services hardware decoding is turned off, except for one manufacturer
			// and model pair matched by exact and partial string.
			String manufacturer=Build.MANUFACTURER;
			String model = Build.MODEL;
			//microsoft subsystem for android.
			if("Microsoft Corporation".equals(manufacturer)&&model.indexOf("Subsystem for Android")>=0){
				fhwdecode = true;
			}else {
				fhwdecode = false;
			}
		}
		UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
		if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			ftvmode=true;
		} else {
			ftvmode=false;
		}
		//タッチ端末かどうかのチェック
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
			fhastouch=true;
		} else {
			fhastouch=false;
		}
		//TV・非タッチ端末の場合は広告非表示
		if(ftvmode||!fhastouch) {
			fbnrmvads = true;
		}else {
			fbnrmvads = false;
		}

		//WebView用のJavaScriptインターフェース
		jsi = new JavaScriptInterface();
		// Empties the cache directory at each start; File.delete removes only files and empty
		// directories, so non-empty subdirectories stay.
		File cacheDir = getCacheDir();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}

		// Initial metrics; gwidth and gheight are overwritten by getsize just below, while gdens
		// and grot keep these values.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		grot=display.getRotation();
		gwidth=dm.widthPixels;
		gheight=dm.heightPixels;
		gdens=dm.density;

		if(Locale.getDefault().getLanguage().equals("ja")){
			fjapanese=true;
		}else{
			fjapanese=false;
		}

		//Adview の準備
		getsize();
		calcadsh();

		// Constructed after getsize and calcadsh because it takes the computed ad width and
		// height; setscreen then places its view.
		adkatapu=new AdBranolia(MainActivity.this, fbnrmvads, fjapanese, adwidthp, adheightp,false);
		// Builds the whole view tree and binds every view field, so all later view access depends
		// on this call.
		setscreen();

		//ピンチイン・アウトのイベントを取得
		//スマホ対応
		scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if(isSurfaceView) {
					// Multiplies the current scale by this frame's factor, for example 1.5 times
					// 1.2 gives 1.8, then clamps position through checkXY.
					surfaceView.setScaleX(surfaceView.getScaleX() * detector.getScaleFactor());
					surfaceView.setScaleY(surfaceView.getScaleY() * detector.getScaleFactor());
					checkXY();
				}else{
					if (webView != null) {
						webView.setScaleX(webView.getScaleX() * detector.getScaleFactor());
						webView.setScaleY(webView.getScaleY() * detector.getScaleFactor());
					}
					checkXYweb();
				}
				return true;
			}
		});

		//スクロール、シングルタップ、ダブルタップ、ロングタップのイベントを取得
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if(isSurfaceView) {
					// The detector's distance is the previous point minus the current one, so
					// subtracting it makes the view follow the finger.
					surfaceView.setX(surfaceView.getX() - distanceX);
					surfaceView.setY(surfaceView.getY() - distanceY);
					checkXY();
				}else{
					if (webView != null) {
						webView.setX(webView.getX() - distanceX);
						webView.setY(webView.getY() - distanceY);
					}
					checkXYweb();
				}
				return true;
			}
			@Override
			public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
				// Only video mode toggles the controllers on a single tap; in web mode the tap
				// goes on to the page and double tap or long press toggle instead.
				if(isSurfaceView) {
					if (isControllerVisible) {
						hideControllers();
					} else {
						showControllers(true);
					}
				}
				return true;
			}
			@Override
			public boolean onDoubleTap(@NonNull MotionEvent e) {
				// Double tap zooms in by 10 percent in video mode and toggles the controllers in
				// web mode.
				dodoubletap();
				return super.onDoubleTap(e);
			}

			@Override
			public void onLongPress(@NonNull MotionEvent e) {
				// Long press zooms out by 10 percent in video mode and toggles the controllers in
				// web mode.
				dolongpress();
				super.onLongPress(e);
			}
		});

		// Starts with the controllers shown and focus on the file button, so remote users land on
		// a usable control.
		showControllers(true);

		// Only records the incoming source; playback starts in onResume, which follows onCreate
		// and calls setVideoUri.
		dointent(getIntent());
		timerTask=new MyTimerTask();
		mTimer = new Timer(true);
		// Daemon timer, first tick after one second and then every second.
		mTimer.schedule(timerTask, 1000, 1000);

		// Counts launches only while ads are possible; the count stops being stored at 29, and a
		// review prompt is requested exactly on the 15th counted launch.
		if(ZoomableVideoPlayerApp.googleMobileAdsConsentManager!=null&&!fbnrmvads) {
			SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
			int ict=sp.getInt("BranoliaAppLaunchCount",0);
			ict+=1;
			if(ict<30){
				SharedPreferences.Editor editor=sp.edit();
				editor.putInt("BranoliaAppLaunchCount",ict);
				editor.apply();
				//たまにレーティングダイアログを表示させる
				if(ict==15) {
					final ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
					Task<ReviewInfo> request = manager.requestReviewFlow();
					request.addOnCompleteListener(task -> {
						if (task.isSuccessful()) {
							// We got the ReviewInfo object
							ReviewInfo reviewInfo = task.getResult();
							manager.launchReviewFlow(MainActivity.this, reviewInfo);
						}
					});
				}
			}
		}
	}
	/**
	 * Keys and taps share this, so a remote center-key double press behaves like a touch double
	 * tap.
	 */
	private void dodoubletap() {
		if (isSurfaceView) {
			surfaceView.setScaleX(surfaceView.getScaleX() * 1.1f);
			surfaceView.setScaleY(surfaceView.getScaleY() * 1.1f);
			checkXY();
		}else{
			if(isControllerVisible){
				hideControllers();
			}else{
				showControllers(true);
			}
		}
		return;
	}
	/**
	 * A 0.9 factor after a 1.1 zoom gives 0.99, not 1, so repeated in and out steps drift
	 * slightly.
	 */
	private void dolongpress() {
		if (isSurfaceView) {
			surfaceView.setScaleX(surfaceView.getScaleX() * 0.9f);
			surfaceView.setScaleY(surfaceView.getScaleY() * 0.9f);
			checkXY();
		}else{
			if(isControllerVisible){
				hideControllers();
			}else{
				showControllers(true);
			}
		}
		return;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new source is only stored; onResume follows and calls setVideoUri to load it.
		dointent(intent);
	}
	/**
	 * A shared plain-text item is parsed as a URL; any other intent that carries a MIME type
	 * supplies its data URI; an intent with no type, such as a launcher start, changes nothing.
	 */
	private void dointent(Intent intent){
		if(intent!=null) {
			String action = intent.getAction();
			String type = intent.getType();
			if (Intent.ACTION_SEND.equals(action) && type != null) {
				if ("text/plain".equals(type)) {
					// intentからurlを抜き出す。
					String urlString = intent.getStringExtra(Intent.EXTRA_TEXT);
					if(urlString!=null){
						videoPath=null;
						videoUri = Uri.parse(urlString);
						ptime=0;
						ytime=0;
						hideControllers();
					}
				}
			} else if (type != null) {
				videoPath=null;
				videoUri = intent.getData();
				ptime=0;
				ytime=0;
				hideControllers();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked document replaces the current source and is loaded at once, starting from
		// zero.
		if(requestCode==REQUEST_CODE){
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					videoPath=null;
					videoUri = data.getData();
					// Keeps only the read and write grant bits from the result flags before asking
					// to persist access; if persisting fails the one-time grant is still used.
					final int takeFlags = data.getFlags();
                    try {
                        int modeFlags = takeFlags
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(videoUri, modeFlags);
                    }catch(Exception e){

                    }
					ptime=0;
					ytime=0;
					hideControllers();
					setVideoUri();
				}
			}
		}
	}

	/**
	 * Before Android N (API 24) any transform is undone to scale 1 at the origin with a toast;
	 * otherwise the translation is clamped so the scaled view never exposes empty space, and the
	 * result is saved to the static fields.
	 */
	private void checkXY() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			surfaceView.setX(0);
			surfaceView.setY(0);
			surfaceView.setScaleX(1f);
			surfaceView.setScaleY(1f);
			X= surfaceView.getX();
			Y= surfaceView.getY();
			sX=surfaceView.getScaleX();
			sY=surfaceView.getScaleY();
			if (currentToast != null) {
				currentToast.cancel();
			}
			currentToast=Toast.makeText(getApplicationContext(), R.string.scaledisable, Toast.LENGTH_SHORT);
			currentToast.show();
		} else {
			// The view scales about its center, so at width 1000 and scale 1.5 it spreads 250 px
			// past each side; X may then range from -250 to 250, and these four checks enforce
			// that range on each axis.
			if (surfaceView.getX() > ((surfaceView.getWidth() * surfaceView.getScaleX()) - surfaceView.getWidth()) / 2)
				surfaceView.setX(((surfaceView.getWidth() * surfaceView.getScaleX()) - surfaceView.getWidth()) / 2);
			if (surfaceView.getY() > ((surfaceView.getHeight() * surfaceView.getScaleY()) - surfaceView.getHeight()) / 2)
				surfaceView.setY(((surfaceView.getHeight() * surfaceView.getScaleY()) - surfaceView.getHeight()) / 2);
			if (surfaceView.getX() < surfaceView.getWidth()-(surfaceView.getWidth() * surfaceView.getScaleX()) + (((surfaceView.getWidth() * surfaceView.getScaleX()) - surfaceView.getWidth()) / 2))
				surfaceView.setX(surfaceView.getWidth()-(surfaceView.getWidth() * surfaceView.getScaleX()) + (((surfaceView.getWidth() * surfaceView.getScaleX()) - surfaceView.getWidth()) / 2));
			if (surfaceView.getY() < surfaceView.getHeight()-(surfaceView.getHeight() * surfaceView.getScaleY()) + (((surfaceView.getHeight() * surfaceView.getScaleY()) - surfaceView.getHeight()) / 2))
				surfaceView.setY(surfaceView.getHeight()-(surfaceView.getHeight() * surfaceView.getScaleY()) + (((surfaceView.getHeight() * surfaceView.getScaleY()) - surfaceView.getHeight()) / 2));
			// When the scaled view is smaller than its box, the bounds above invert, so the view
			// is reset to the origin instead.
			if ((surfaceView.getWidth() * surfaceView.getScaleX()) < (surfaceView.getWidth()) ) surfaceView.setX(0);
			if ((surfaceView.getHeight() * surfaceView.getScaleY()) < (surfaceView.getHeight())) surfaceView.setY(0);
			X= surfaceView.getX();
			Y= surfaceView.getY();
			sX=surfaceView.getScaleX();
			sY=surfaceView.getScaleY();
		}
	}
	/**
	 * Same clamping for the WebView, skipped while no WebView exists.
	 */
	private void checkXYweb() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			if(webView!=null) {
				webView.setX(0);
				webView.setY(0);
				webView.setScaleX(1f);
				webView.setScaleY(1f);
				wX = webView.getX();
				wY = webView.getY();
				wsX = webView.getScaleX();
				wsY = webView.getScaleY();
				if (currentToast != null) {
					currentToast.cancel();
				}
				currentToast=Toast.makeText(getApplicationContext(), R.string.scaledisable, Toast.LENGTH_SHORT);
				currentToast.show();
			}
		} else {
			if(webView!=null) {
				if (webView.getX() > ((webView.getWidth() * webView.getScaleX()) - webView.getWidth()) / 2)
					webView.setX(((webView.getWidth() * webView.getScaleX()) - webView.getWidth()) / 2);
				if (webView.getY() > ((webView.getHeight() * webView.getScaleY()) - webView.getHeight()) / 2)
					webView.setY(((webView.getHeight() * webView.getScaleY()) - webView.getHeight()) / 2);
				if (webView.getX() < webView.getWidth() - (webView.getWidth() * webView.getScaleX()) + (((webView.getWidth() * webView.getScaleX()) - webView.getWidth()) / 2))
					webView.setX(webView.getWidth() - (webView.getWidth() * webView.getScaleX()) + (((webView.getWidth() * webView.getScaleX()) - webView.getWidth()) / 2));
				if (webView.getY() < webView.getHeight() - (webView.getHeight() * webView.getScaleY()) + (((webView.getHeight() * webView.getScaleY()) - webView.getHeight()) / 2))
					webView.setY(webView.getHeight() - (webView.getHeight() * webView.getScaleY()) + (((webView.getHeight() * webView.getScaleY()) - webView.getHeight()) / 2));
				if ((webView.getWidth() * webView.getScaleX()) < (webView.getWidth())) webView.setX(0);
				if ((webView.getHeight() * webView.getScaleY()) < (webView.getHeight())) webView.setY(0);
				wX = webView.getX();
				wY = webView.getY();
				wsX = webView.getScaleX();
				wsY = webView.getScaleY();
			}
		}
	}


	public boolean isYouTubeUrl(String url) {
		if (url == null || url.isEmpty()) return false;
		try {
			URL u = new URL(url);
			String host = u.getHost().toLowerCase();
			return host.endsWith("youtube.com") || host.endsWith("youtu.be") || host.endsWith("m.youtube.com");
		} catch (MalformedURLException e) {
			return false;
		}
	}

	public String extractYouTubeVideoId(String url) {
		if (url == null || url.isEmpty()) return null;
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost().toLowerCase();
			List<String> segments = uri.getPathSegments();

			// youtu.be/VIDEOID
			if ("youtu.be".equals(host)) {
				// A youtu.be URL with no path makes get(0) throw, which the catch below turns into
				// null.
				return segments.get(0);
			}
			// youtube.com/watch?v=VIDEOID もしくは youtube.com/shorts/VIDEOID
			if ("youtube.com".equals(host) || "www.youtube.com".equals(host) || "m.youtube.com".equals(host)) {
				// ショート動画
				if ("shorts".equals(segments.get(0)) && segments.size() > 1) {
					return segments.get(1);
				}
				// 通常の watch?v=VIDEOID 形式
				String v = uri.getQueryParameter("v");
				if (v != null) return v;
			}
		} catch (Exception e) {
			// 解析失敗時は null
		}
		return null;
	}

	/**
	 * Splits whole seconds into fields: 3725 gives 1 hour, 2 minutes, 5 seconds, shown as
	 * "01:02:05"; the hour field is not capped, so 100 hours shows as "100:00:00".
	 */
	private String secondsToHhMmSs(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;

		return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Queries the display name only for content URIs; file, http and other schemes, a failed query
	 * and a null URI all give null.
	 */
	public String getFileNameFromUri(Context context, Uri uri) {
		String filename = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				ContentResolver contentResolver = context.getContentResolver();
				Cursor cursor = null;
				try {
					cursor = contentResolver.query(uri, null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int displayNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
						filename = cursor.getString(displayNameIndex);
					}
				} catch (Exception e) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return filename;
	}
	//ここにリンクが渡される。
	private synchronized void setVideoUri() {
		// Reloads the current source from the saved position; onResume, selection handlers and the
		// end-of-media handler all route through here.
		if(videoUri!=null) {
			if (isYouTubeUrl(videoUri.toString())) {
				isSurfaceView=false;
				setscreen();
				cfilename.setText(videoUri.toString());
				// The id is checked against letters, digits, underscore and hyphen; any other
				// character sets it to null.
				String videoId = extractYouTubeVideoId(videoUri.toString());
				//不正な文字を含むIDは無効とする
				if (videoId != null && !videoId.matches("[A-Za-z0-9_-]+")) videoId = null;
				String html="";
				try {
					// Reads the whole page template from assets; on an IOException html stays
					// empty and an empty page is loaded.
					InputStream is = getApplicationContext().getAssets().open("youtube.html");
					int size = is.available();
					byte[] buffer = new byte[size];
					//noinspection ResultOfMethodCallIgnored
					is.read(buffer);
					is.close();
					html = new String(buffer);
				} catch (IOException ex) {
					//
				}
				try{
					// Substitutes the id for the [[[VIDEOID]]] marker; a null id makes replaceAll
					// throw, and the catch turns that into the invalid-URL toast.
					String modifieddata=html.replaceAll("\\[\\[\\[VIDEOID\\]\\]\\]",videoId);
					if(webView!=null)webView.loadData(modifieddata, "text/html", "utf-8");
				}catch (Exception e){
					Toast toast = Toast.makeText(getApplicationContext(), R.string.notvalidurl, Toast.LENGTH_SHORT);
					toast.show();
				}

			} else {
				isSurfaceView=true;
				// Resetting ctime to -1 keeps the timer's first comparison from matching a real
				// time and so from raising the spinner early.
				ctime=-1;
				fprogress=true;
				progressBar.setVisibility(ProgressBar.VISIBLE);
				// The listener is cleared before stopping so the old player's final events do not
				// reach mEvent and restart playback.
				if (mediaPlayer != null) {
					mediaPlayer.setEventListener(null);
					if (mediaPlayer.isPlaying()) mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer=null;
				}
				// setscreen removes the old surface and installs a new one; surfaceCreated
				// attaches whatever player exists when it fires, and the new player is built later
				// in this same call.
				setscreen();
				String fname;
				// File-dialog picks use the path's last segment; all other sources use the content
				// display name, and null shows the "none" string.
				if (videoPath == null) {
					fname = getFileNameFromUri(this, videoUri);
				} else {
					File file = new File(videoPath);
					fname = file.getName();
				}
				if (fname == null) {
					cfilename.setText(R.string.none);
				} else {
					cfilename.setText(fname);
				}
				// The LibVLC instance is rebuilt on each load, so the decoding options always
				// match fhwdecode.
				if(libVLC!=null) {
					libVLC.release();
					libVLC = null;
				}
				if(pfdvideo!=null) {
					try {
						pfdvideo.close();
					} catch (IOException e) {
					}
					pfdvideo=null;
				}
				try {
					ArrayList<String> options = new ArrayList<String>();
					// Caching values are in milliseconds, so 10000 buffers ten seconds of file,
					// network, HTTP and FTP input.
					if(fhwdecode) {
						options.add("--avcodec-hw=any");
					}else{
						options.add("--avcodec-hw=none");
					}
					options.add("--drop-late-frames");
					options.add("--skip-frames");
					options.add("--file-caching=10000");
					options.add("--vout=opengles2");
					options.add("--aout=opensles");
					options.add("--network-caching=10000");
					options.add("--http-caching=10000");
					options.add("--ftp-caching=10000");
					options.add("--deinterlace-mode=yadif");
					options.add("--avcodec-threads=4");
					options.add("--no-ts-trust-pcr");
					options.add("--no-dr");

					libVLC = new LibVLC(this, options);

					// Content URIs are opened through the resolver and given to VLC as a
					// descriptor; other schemes such as file or http go to VLC as the URI itself.
					if (ContentResolver.SCHEME_CONTENT.equals(videoUri.getScheme())) {
						pfdvideo = getContentResolver().openFileDescriptor(videoUri, "r");
						media=new Media(libVLC, pfdvideo.getFileDescriptor());
					}else{
						media=new Media(libVLC, videoUri);
					}
					if(fhwdecode) {
						media.setHWDecoderEnabled(true, true);//<-- force enable
					}else{
						media.setHWDecoderEnabled(false,false);//<-- force disable
					}
					media.addOption(":network-caching=5000");
					// start-time is in seconds, so ptime 83500 ms becomes 83 and the sub-second
					// part is dropped; LengthChanged later seeks to the exact ptime.
					media.addOption(":start-time=" + (ptime / 1000));
					media.addOption(":clock-jitter=0");
					media.addOption(":clock-synchro=0");
					media.addOption(":no-dr");
					media.addOption(":drop-late-frames");
					media.addOption(":skip-frames");
					media.addOption(":no-ts-trust-pcr");
					media.addOption(":live-caching=5000");
					mediaPlayer=new MediaPlayer(libVLC);
					mediaPlayer.setMedia(media);
					// The local Media handle is released and cleared once the player has been
					// given it.
					if(media!=null) {
						media.release();
						media=null;
					}
					// The listener is attached before play so the first Buffering and
					// LengthChanged events are handled.
					mediaPlayer.setEventListener(mEvent);
					doplay();
				} catch (Exception e) {
					// Any failure while building the player hides the spinner and shows the
					// invalid-video toast, leaving no playback.
					fprogress=false;
					progressBar.setVisibility(ProgressBar.INVISIBLE);
					Toast toast = Toast.makeText(getApplicationContext(), R.string.notvalidvideo, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}
	}
	/**
	 * Handles VLC events, keeping the spinner, play/pause icon, seek bar, time labels and ptime in
	 * step with the player.
	 */
	MediaPlayer.EventListener mEvent = new MediaPlayer.EventListener() {
		@Override
		public void onEvent(MediaPlayer.Event event) {
			if (event.type == MediaPlayer.Event.Buffering) {
				// Below 100 percent the player is paused and the spinner shown, once per stall;
				// reaching 100 hides it and resumes.
				if (event.getBuffering() < 100) {
					if(!fprogress){
						dopause();
						fprogress=true;
						progressBar.setVisibility(ProgressBar.VISIBLE);
					}
				}else {
					if(fprogress){
						fprogress=false;
						progressBar.setVisibility(ProgressBar.INVISIBLE);
						doplay();
					}
				}
			}
			if (event.type == MediaPlayer.Event.Playing) {
				if(fprogress){
					fprogress=false;
					progressBar.setVisibility(ProgressBar.INVISIBLE);
				}
				ImageButton ib = findViewById(R.id.exo_play_pause);
				ib.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.ic_media_pause));
			}
			if (event.type == MediaPlayer.Event.Paused) {
				ImageButton ib = findViewById(R.id.exo_play_pause);
				ib.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.ic_media_play));
			}
			// The seek bar's range is the length in milliseconds; a positive length also triggers
			// the seek to ptime that restores the saved position.
			if (event.type == MediaPlayer.Event.LengthChanged) {
				if(mediaPlayer!=null) {
					seekBar.setMax((int) mediaPlayer.getLength());
					totalduration.setText(secondsToHhMmSs((int) (mediaPlayer.getLength() / 1000)));
					if (mediaPlayer.getLength() > 0) {
						mediaPlayer.setTime(ptime);
					}
				}
			}
			// ptime is updated only while playing, so a paused or stopped player keeps the last
			// real position for the next reload.
			if (event.type == MediaPlayer.Event.PositionChanged) {
				if(mediaPlayer!=null) {
					if (mediaPlayer.isPlaying()) {
						ptime= mediaPlayer.getTime();
						currenttime.setText(secondsToHhMmSs((int)( ptime/1000)));
						seekBar.setProgress((int) ptime);
					}
				}
			}
			// With ptime 0 nothing happens. Within 3000 ms of the length the clip counts as
			// finished and restarts from zero only when isrepeat is set; ending earlier reloads
			// from ptime.
			if (event.type == MediaPlayer.Event.EndReached) {
				if(mediaPlayer!=null&&ptime>0) {
					if (ptime > (mediaPlayer.getLength() - 3000)) {
						//最後まで再生した場合はリピート設定時のみ先頭から再生
						if (isrepeat) {
							ptime=0;
							setVideoUri();
						}
					}else{
						setVideoUri();
					}
				}
			}
		}
	};
	/**
	 * Links the SurfaceView's lifecycle to the current player's video output; every callback does
	 * nothing while no player exists.
	 */
	private SurfaceHolder.Callback callback =new SurfaceHolder.Callback(){
		//Surfaceが作成された時の処理
		@Override
		public void surfaceCreated(SurfaceHolder holder){
			if (mediaPlayer != null) {
				// Hands the new surface to VLC and attaches it so frames are drawn there.
				mediaPlayer.getVLCVout().setVideoSurface(holder.getSurface(),holder);
				mediaPlayer.getVLCVout().attachViews();
			}
		}
		//Surfaceが変更された時の処理
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
			if (mediaPlayer != null) {
				// Keeps VLC's output size equal to the surface's new size.
				mediaPlayer.getVLCVout().setWindowSize(width, height);
			}
		}
		//Surfaceが破棄された時の処理
		@Override
		public void surfaceDestroyed(SurfaceHolder holder){
			if (mediaPlayer != null) {
				// Detaches VLC's output while the surface is gone, so it is not drawn to a
				// destroyed surface.
				mediaPlayer.getVLCVout().detachViews();
			}
		}
	};
	/**
	 * Removes the callback and the view from its parent and nulls the field, so the next
	 * setContentView starts with a fresh surface.
	 */
	private void destroysurface(){
		if (surfaceView != null) {
			surfaceView.getHolder().removeCallback(callback);
			surfaceView.destroyDrawingCache();
			ViewGroup parentView = (ViewGroup) surfaceView.getParent();
			if (parentView != null) {
				parentView.removeView(surfaceView);
			}
			surfaceView=null;
		}

	}
	/**
	 * True only if the system WebView package is installed, the WebView class loads, and one
	 * instance can be created and destroyed without an exception.
	 */
	private boolean hasWebViewPackage() {
		try {
			getPackageManager().getPackageInfo("com.google.android.webview", PackageManager.GET_ACTIVITIES);
			try {
				Class.forName("android.webkit.WebView");
				try {
					new WebView(MainActivity.this).destroy();
					return true;
				} catch (Exception e) {
					return false;
				}
			} catch (ClassNotFoundException e) {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Rebuilds the whole screen: it tears down the old surface and WebView, inflates a layout,
	 * rebinds every view field and listener, and restores transforms, spinner and controller state
	 * from saved fields; any later view access relies on this.
	 */
	private synchronized void setscreen() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		destroysurface();
		//前のWEBviewがあるなら破棄する
		if (webView != null) {
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		System.gc();
		// Without a usable WebView a layout without one is used and webView stays null, which
		// every web-mode branch checks before use.
		if(this.hasWebViewPackage() == false) {
			setContentView(R.layout.activity_main_notwebview);
			webView = null;
		}else{
			setContentView(R.layout.activity_main);
			webView = findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.addJavascriptInterface(jsi,"Android");
			// After each page load the saved zoom and pan are reapplied and playback is started at
			// ytime through the page's startVideoAt function.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					webView.setScaleX(wsX);
					webView.setScaleY(wsY);
					webView.setX(wX);
					webView.setY(wY);
					webView.evaluateJavascript("startVideoAt(" + ytime + ");", null);
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets the WebView load every link itself instead of handing
					// it to another app.
					return false;
				}
			});
			// Routes the WebView's touches to the same gesture detectors the Activity uses, so
			// pinch and drag move the WebView too.
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return globalTouch(event);
				}
			});
		}
		// Sizes are measured again for the new layout and the ad view is moved into its fresh
		// container.
		getsize();
		calcadsh();
		setadview(adwidthp,adheightp);

		cfilename=findViewById(R.id.filename);
		currenttime=findViewById(R.id.currentTime);
		totalduration=findViewById(R.id.totalDuration);
		progressBar=findViewById(R.id.progressBar);
		// The spinner's state is kept in fprogress, so a rebuild during buffering keeps it
		// visible.
		if(fprogress==true){
			progressBar.setVisibility(ProgressBar.VISIBLE);
		}else{
			progressBar.setVisibility(ProgressBar.INVISIBLE);
		}

		// The new surface gets the callback and the saved scale and position before any frame
		// arrives.
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(callback);
		surfaceView.setScaleX(sX);
		surfaceView.setScaleY(sY);
		surfaceView.setX(X);
		surfaceView.setY(Y);

		btn_file_select=findViewById(R.id.btn_file_select);
		btn_file_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//非タッチ端末・TVはファイルピッカーダイアログを使う
				if(fhastouch&&ftvmode==false) {
					// Touch devices that are not TVs use the system document picker, filtered to
					// video, audio and many container MIME types; the result comes back in
					// onActivityResult.
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_MIME_TYPES,
							new String[]{"video/*",
									"audio/*", "*/rmvb", "*/avi", "*/mkv", "application/3gpp*",
									"application/mp4", "application/mpeg*", "application/ogg",
									"application/sdp", "application/vnd.3gp*",
									"application/vnd.apple.mpegurl", "application/vnd.dvd*",
									"application/vnd.dolby*", "application/vnd.rn-realmedia*",
									"application/x-iso9660-image", "application/x-extension-mp4",
									"application/x-flac", "application/x-matroska",
									"application/x-mpegURL", "application/x-ogg",
									"application/x-quicktimeplayer", "application/x-shockwave-flash",
									"application/xspf+xml", "misc/ultravox"});
					startActivityForResult(intent, REQUEST_CODE);
				}else{
					// TVs and non-touch devices browse from /sdcard with a single-file dialog
					// accepting any extension.
					DialogProperties properties=new DialogProperties();
					properties.selection_mode=DialogConfigs.SINGLE_MODE;
					properties.selection_type=DialogConfigs.FILE_SELECT;
					properties.root = new File("/sdcard");
					properties.error_dir = new File("/sdcard");
					properties.offset = new File("/sdcard");
					properties.extensions = null;
					dialog = new FilePickerDialog(MainActivity.this,properties);
					dialog.setTitle(R.string.fileselect);
					dialog.setDialogSelectionListener(new DialogSelectionListener() {
						@Override
						public void onSelectedFilePaths(String[] files) { //files is the array of the paths of files selected by the Application User.
							// Only the first selected path is used; it becomes a file URI and is
							// loaded at once from zero.
							videoPath=files[0];
							videoUri =Uri.fromFile(new File(files[0]));
							ptime=0;
							ytime=0;
							hideControllers();
							setVideoUri();

						}
					});
					dialog.show();
				}
			}
		});
		// Only one of the two views is visible at a time, following isSurfaceView.
		if(isSurfaceView) {
			surfaceView.setVisibility(View.VISIBLE);
			if (webView != null) webView.setVisibility(View.GONE);
		}else{
			surfaceView.setVisibility(View.GONE);
			if (webView != null) webView.setVisibility(View.VISIBLE);
		}
		// Each focusable control turns green when focused and back to the theme's primary color
		// when not, so remote users can see focus.
		btn_file_select.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_url_select=findViewById(R.id.btn_url_select);
		btn_url_select.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				// Get the layout inflater
				LayoutInflater inflater = getLayoutInflater();

				// Inflate and set the layout for the dialog
				// Pass null as the parent view because it's going in the dialog layout
				View dialogView = inflater.inflate(R.layout.dialog_input_url, null);
				EditText urlInput = dialogView.findViewById(R.id.urlInput);

				// The typed text is parsed as a URI without checks; setVideoUri decides between
				// YouTube and VLC and reports failures by toast.
				builder.setView(dialogView)
						.setTitle(R.string.enterurl)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								String URLString = String.valueOf(urlInput.getText());
								videoPath=null;
								videoUri =Uri.parse(URLString);
								ptime=0;
								ytime=0;
								hideControllers();
								setVideoUri();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
							}
						});
				// Create the AlertDialog object and show it
				AlertDialog inputdialog = builder.create();
				inputdialog.show();
			}
		});
		btn_url_select.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		// Both axes take the X scale times 1.1, so the aspect ratio stays equal even after an
		// uneven pinch.
		btn_zoom_in=findViewById(R.id.btn_zoom_in);
		btn_zoom_in.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					float f = surfaceView.getScaleX() * 1.1f;
					surfaceView.setScaleX(f);
					surfaceView.setScaleY(f);
					checkXY();
				}else{
					if (webView != null) {
						float f = webView.getScaleX() * 1.1f;
						webView.setScaleX(f);
						webView.setScaleY(f);
					}
					checkXYweb();
				}
			}
		});
		btn_zoom_in.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});
		btn_zoom_out=findViewById(R.id.btn_zoom_out);
		btn_zoom_out.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					float f = surfaceView.getScaleX() * 0.9f;
					surfaceView.setScaleX(f);
					surfaceView.setScaleY(f);
					checkXY();
				}else{
					if (webView != null) {
						float f = webView.getScaleX() * 0.9f;
						webView.setScaleX(f);
						webView.setScaleY(f);
					}
					checkXYweb();
				}
			}
		});
		btn_zoom_out.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});
		btn_left=findViewById(R.id.btn_left);
		// The step is scale times 30, so at scale 2 the view shifts 60 px; this button moves the
		// view right, showing more of its left side.
		btn_left.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					int iX = (int) (surfaceView.getScaleX() * SCROLLAMOUNTSIZE);
					surfaceView.setX(surfaceView.getX() + iX);
					checkXY();
				}else{
					if (webView != null) {
						int iX = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
						webView.setX(webView.getX() + iX);
					}
					checkXYweb();
				}
			}
		});
		btn_left.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});
		btn_right=findViewById(R.id.btn_right);
		// Moves the view left by the scaled step, showing more of its right side.
		btn_right.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					int iX = (int) (surfaceView.getScaleX() * SCROLLAMOUNTSIZE);
					surfaceView.setX(surfaceView.getX() - iX);
					checkXY();
				}else{
					if (webView != null) {
						int iX = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
						webView.setX(webView.getX() - iX);
					}
					checkXYweb();
				}
			}
		});
		btn_right.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_up=findViewById(R.id.btn_up);
		// Uses the X scale for the vertical step too, which matches Y since zoom sets both
		// equally.
		btn_up.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					int iY = (int) (surfaceView.getScaleX() * SCROLLAMOUNTSIZE);
					surfaceView.setY(surfaceView.getY() + iY);
					checkXY();
				}else{
					if (webView != null) {
						int iY = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
						webView.setY(webView.getY() + iY);
					}
					checkXYweb();
				}
			}
		});
		btn_up.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_down=findViewById(R.id.btn_down);
		// Moves the view up by the scaled step, showing more of its bottom part.
		btn_down.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					int iY = (int) (surfaceView.getScaleX() * SCROLLAMOUNTSIZE);
					surfaceView.setY(surfaceView.getY() - iY);
					checkXY();
				}else{
					if (webView != null) {
						int iY = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
						webView.setY(webView.getY() - iY);
					}
					checkXYweb();
				}
			}
		});
		btn_down.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_default=findViewById(R.id.btn_default);
		// Restores scale 1 at the origin; checkXY then stores those values in the static fields so
		// setscreen keeps them.
		btn_default.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					surfaceView.setX(0);
					surfaceView.setY(0);
					surfaceView.setScaleX(1f);
					surfaceView.setScaleY(1f);
				}else{
					if(webView!=null) {
						webView.setX(0);
						webView.setY(0);
						webView.setScaleX(1f);
						webView.setScaleY(1f);
						checkXYweb();
					}
				}
				checkXY();
			}
		});
		btn_default.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_close=findViewById(R.id.btn_close);
		// Hides all controllers; a tap, the center key or the show keys bring them back.
		btn_close.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				hideControllers();
			}
		});
		btn_close.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_about=findViewById(R.id.btn_about);
		btn_about.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The dialog's views exist only once it is shown, so the version label and link
				// are looked up after show().
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setView(R.layout.dialog_about);
				builder.setPositiveButton("OK",null);
				AlertDialog dialog=builder.create();
				dialog.show();
				PackageInfo packageInfo = null;
				TextView version=dialog.findViewById(R.id.version);
				try {
					packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
					version.setText("Version " + packageInfo.versionName+" (Build:"+packageInfo.versionCode+")");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				TextView linkTextView = dialog.findViewById(R.id.linkTextView);
				linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
				linkTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri=Uri.parse("https://code.videolan.org/videolan/vlc-android");
						Intent intent=new Intent(Intent.ACTION_VIEW, uri);
						if (intent.resolveActivity(getPackageManager()) != null) {
							startActivity(intent);
						}
					}
				});

				// Reopens the consent form; without Play services the manager is null and the
				// resulting exception is ignored, as are form errors beyond a toast.
				final Button GDPRReset=dialog.findViewById(R.id.GDPRReset);
				GDPRReset.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ZoomableVideoPlayerApp.googleMobileAdsConsentManager.showPrivacyOptionsForm(MainActivity.this, formError -> {
								if (formError != null) {
									Toast.makeText(getApplicationContext(), formError.getMessage(), Toast.LENGTH_SHORT).show();
								}
							});
						} catch (Exception e) {

						}
					}
				});

			}
		});
		btn_about.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});

		btn_exit=findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The button opens the exit dialog, or dismisses it if one is still recorded, the
				// same as the back key when the controllers are hidden.
				if(exitdlg==null){
					mappexit();
				}else{//もう一度出口を押すと解除
					fexitdlg=true;
					runOnUiThread(new Runnable() {
						public void run() {
							if (exitdlg != null) {
								exitdlg.dismiss();
								exitdlg = null;
								System.gc();
							}
						}
					});
				}
			}
		});
		btn_exit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					TypedValue typedValue = new TypedValue();
					getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
					v.setBackgroundColor(typedValue.data);
				}
			}
		});
		//リピートToggle
		btn_repeat_toggle=findViewById(R.id.exo_repeat_toggle);
		// Icon shows the current repeat state; it is set again here because setscreen inflates a
		// new button.
		if(!isrepeat) {
			btn_repeat_toggle.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.ic_menu_revert));
		}else{
			btn_repeat_toggle.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.stat_notify_sync));
		}
		// In video mode toggles repeat and its icon; in web mode the same button reloads the page,
		// which resumes at ytime through onPageFinished.
		btn_repeat_toggle.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(isSurfaceView) {
					if (isrepeat) {
						isrepeat = false;
						btn_repeat_toggle.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.ic_menu_revert));
					} else {
						isrepeat = true;
						btn_repeat_toggle.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, android.R.drawable.stat_notify_sync));
					}
				}else{
					if (webView != null) webView.reload();
				}
			}
		});
		findViewById(R.id.exo_play_pause).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.exo_play_pause).setFocusable(true);
		findViewById(R.id.exo_play_pause).setFocusableInTouchMode(true);
		findViewById(R.id.exo_play_pause).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
		findViewById(R.id.exo_play_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until a player exists, so in web mode or before any load the button does
				// nothing.
				if(mediaPlayer!=null) {
					doplaypause();
				}
			}
		});

		// After a rebuild the new button starts with the layout's icon, so it is set from the
		// player's real state.
		if(mediaPlayer!=null) {
			if (mediaPlayer.isPlaying()) {
				 ImageButton ib = findViewById(R.id.exo_play_pause);
				 ib.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_pause));
			} else {
				 ImageButton ib = findViewById(R.id.exo_play_pause);
				 ib.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_play));
			}
		}
		findViewById(R.id.exo_rew).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.exo_rew).setFocusable(true);
		findViewById(R.id.exo_rew).setFocusableInTouchMode(true);
		findViewById(R.id.exo_rew).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
		findViewById(R.id.exo_rew).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dobackward();
			}
		});
		findViewById(R.id.exo_ffwd).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.exo_ffwd).setFocusable(true);
		findViewById(R.id.exo_ffwd).setFocusableInTouchMode(true);
		findViewById(R.id.exo_ffwd).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
		findViewById(R.id.exo_ffwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doforward();
			}
		});
		findViewById(R.id.exo_repeat_toggle).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.exo_repeat_toggle).setFocusable(true);
		findViewById(R.id.exo_repeat_toggle).setFocusableInTouchMode(true);
		findViewById(R.id.exo_repeat_toggle).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
		findViewById(R.id.exo_progress).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.exo_progress).setFocusable(true);
		findViewById(R.id.exo_progress).setFocusableInTouchMode(true);
		//exo_progressFocus
		findViewById(R.id.exo_progress).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundColor(Color.GREEN);
				} else {
					v.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		// Only user drags seek, and they set ptime too; playback pauses while the thumb is held
		// and resumes on release.
		seekBar=findViewById(R.id.exo_progress);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(b){
					if(mediaPlayer!=null) {
						ptime=i;
						mediaPlayer.setTime(ptime);
					}
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				dopause();
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				doplay();
			}
		});

		// Restores the previous controller state without forcing focus onto the file button.
		if (isControllerVisible) {
			showControllers(false);
		} else {
			hideControllers();
		}
		setctfocus();

	}
	/**
	 * Starts the player and shows the pause icon right away instead of waiting for the Playing
	 * event.
	 */
	private synchronized void doplay(){
		if(mediaPlayer!=null) {
			mediaPlayer.play();
			ImageButton ib=findViewById(R.id.exo_play_pause);
			ib.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_pause));
		}
	}
	/**
	 * Pauses and shows the play icon; safe to call with no player, as onPause and seek-bar drags
	 * do.
	 */
	private synchronized void dopause(){
		if(mediaPlayer!=null) {
			mediaPlayer.pause();
			ImageButton ib=findViewById(R.id.exo_play_pause);
			ib.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_media_play));
		}
	}
	/**
	 * Sets the D-pad focus graph: the top button row wraps left and right, down goes to
	 * play/pause, then to the seek bar, then back to the file button.
	 */
	private void setctfocus(){
		btn_file_select.setNextFocusUpId(R.id.exo_progress);
		btn_file_select.setNextFocusLeftId(btn_exit.getId());
		btn_file_select.setNextFocusRightId(btn_url_select.getId());
		btn_url_select.setNextFocusUpId(R.id.exo_progress);
		btn_url_select.setNextFocusLeftId(btn_file_select.getId());
		btn_url_select.setNextFocusRightId(btn_zoom_in.getId());
		btn_zoom_in.setNextFocusUpId(R.id.exo_progress);
		btn_zoom_in.setNextFocusLeftId(btn_file_select.getId());
		btn_zoom_in.setNextFocusRightId(btn_zoom_out.getId());
		btn_zoom_out.setNextFocusUpId(R.id.exo_progress);
		btn_zoom_out.setNextFocusLeftId(btn_zoom_in.getId());
		btn_zoom_out.setNextFocusRightId(btn_left.getId());
		btn_left.setNextFocusUpId(R.id.exo_progress);
		btn_left.setNextFocusLeftId(btn_zoom_out.getId());
		btn_left.setNextFocusRightId(btn_up.getId());
		btn_up.setNextFocusUpId(R.id.exo_progress);
		btn_up.setNextFocusLeftId(btn_left.getId());
		btn_up.setNextFocusRightId(btn_down.getId());
		btn_down.setNextFocusUpId(R.id.exo_progress);
		btn_down.setNextFocusLeftId(btn_up.getId());
		btn_down.setNextFocusRightId(btn_right.getId());
		btn_right.setNextFocusUpId(R.id.exo_progress);
		btn_right.setNextFocusLeftId(btn_down.getId());
		btn_right.setNextFocusRightId(btn_default.getId());
		btn_default.setNextFocusUpId(R.id.exo_progress);
		btn_default.setNextFocusLeftId(btn_down.getId());
		btn_default.setNextFocusRightId(btn_close.getId());
		btn_close.setNextFocusUpId(R.id.exo_progress);
		btn_close.setNextFocusLeftId(btn_default.getId());
		btn_close.setNextFocusRightId(btn_about.getId());
		btn_about.setNextFocusUpId(R.id.exo_progress);
		btn_about.setNextFocusLeftId(btn_close.getId());
		btn_about.setNextFocusRightId(btn_exit.getId());
		btn_exit.setNextFocusUpId(R.id.exo_progress);
		btn_exit.setNextFocusLeftId(btn_about.getId());
		btn_exit.setNextFocusRightId(btn_file_select.getId());

		// Play/pause, rewind, forward and repeat form a second row; up from any of them returns to
		// the file button.
		findViewById(R.id.exo_play_pause).setNextFocusDownId(R.id.exo_progress);
		findViewById(R.id.exo_play_pause).setNextFocusUpId(btn_file_select.getId());
		findViewById(R.id.exo_play_pause).setNextFocusLeftId(R.id.exo_rew);
		findViewById(R.id.exo_play_pause).setNextFocusRightId(R.id.exo_ffwd);
		findViewById(R.id.exo_rew).setNextFocusDownId(R.id.exo_progress);
		findViewById(R.id.exo_rew).setNextFocusUpId(btn_file_select.getId());
		findViewById(R.id.exo_rew).setNextFocusLeftId(R.id.exo_ffwd);
		findViewById(R.id.exo_ffwd).setNextFocusDownId(R.id.exo_progress);
		findViewById(R.id.exo_ffwd).setNextFocusUpId(btn_file_select.getId());
		findViewById(R.id.exo_ffwd).setNextFocusRightId(R.id.exo_repeat_toggle);
		findViewById(R.id.exo_repeat_toggle).setNextFocusDownId(R.id.exo_progress);
		findViewById(R.id.exo_repeat_toggle).setNextFocusUpId(btn_file_select.getId());
		findViewById(R.id.exo_repeat_toggle).setNextFocusLeftId(R.id.exo_ffwd);
		findViewById(R.id.exo_repeat_toggle).setNextFocusRightId(R.id.exo_rew);
		findViewById(R.id.exo_progress).setNextFocusDownId(btn_file_select.getId());

		// These later calls override earlier ones for the same direction, so the final targets are
		// the ones set here.
		btn_file_select.setNextFocusDownId(R.id.exo_play_pause);
		btn_url_select.setNextFocusDownId(R.id.exo_play_pause);
		btn_zoom_in.setNextFocusDownId(R.id.exo_play_pause);
		btn_zoom_out.setNextFocusDownId(R.id.exo_play_pause);
		btn_left.setNextFocusDownId(R.id.exo_play_pause);
		btn_up.setNextFocusDownId(R.id.exo_play_pause);
		btn_down.setNextFocusDownId(R.id.exo_play_pause);
		btn_right.setNextFocusDownId(R.id.exo_play_pause);
		btn_default.setNextFocusDownId(R.id.exo_play_pause);
		btn_close.setNextFocusDownId(R.id.exo_play_pause);
		btn_about.setNextFocusDownId(R.id.exo_play_pause);
		btn_exit.setNextFocusDownId(R.id.exo_play_pause);
		findViewById(R.id.exo_rew).setNextFocusRightId(R.id.exo_play_pause);
		findViewById(R.id.exo_ffwd).setNextFocusLeftId(R.id.exo_play_pause);
		findViewById(R.id.exo_progress).setNextFocusUpId(R.id.exo_play_pause);
	}
	/**
	 * Shows every control and the ad area and leaves fullscreen; in web mode the playback controls
	 * stay hidden apart from the repeat button, which then reloads the page; fsel moves focus to
	 * the file button.
	 */
	private void showControllers(boolean fsel) {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layoutads.setVisibility(View.VISIBLE);
		cfilename.setVisibility(View.VISIBLE);
		currenttime.setVisibility(View.VISIBLE);
		totalduration.setVisibility(View.VISIBLE);
		btn_file_select.setVisibility(View.VISIBLE);
		btn_url_select.setVisibility(View.VISIBLE);
		btn_zoom_in.setVisibility(View.VISIBLE);
		btn_zoom_out.setVisibility(View.VISIBLE);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_up.setVisibility(View.VISIBLE);
		btn_down.setVisibility(View.VISIBLE);
		btn_default.setVisibility(View.VISIBLE);
		btn_close.setVisibility(View.VISIBLE);
		btn_about.setVisibility(View.VISIBLE);
		btn_exit.setVisibility(View.VISIBLE);
		if(isSurfaceView) {
			findViewById(R.id.exo_play_pause).setVisibility(View.VISIBLE);
			findViewById(R.id.exo_rew).setVisibility(View.VISIBLE);
			findViewById(R.id.exo_ffwd).setVisibility(View.VISIBLE);
			findViewById(R.id.exo_repeat_toggle).setVisibility(View.VISIBLE);
			findViewById(R.id.exo_progress).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.exo_play_pause).setVisibility(View.GONE);
			findViewById(R.id.exo_rew).setVisibility(View.GONE);
			findViewById(R.id.exo_ffwd).setVisibility(View.GONE);
			findViewById(R.id.exo_repeat_toggle).setVisibility(View.VISIBLE);
			findViewById(R.id.exo_progress).setVisibility(View.GONE);
		}
		if (fsel) {
			btn_file_select.requestFocus();
		}
		isControllerVisible = true;
	}
	/**
	 * Hides every control, keeps the ad area's space as INVISIBLE, and returns to fullscreen with
	 * the screen kept on.
	 */
	private void hideControllers() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layoutads.setVisibility(View.INVISIBLE);
		cfilename.setVisibility(View.GONE);
		currenttime.setVisibility(View.GONE);
		totalduration.setVisibility(View.GONE);
		btn_file_select.setVisibility(View.GONE);
		btn_url_select.setVisibility(View.GONE);
		btn_zoom_in.setVisibility(View.GONE);
		btn_zoom_out.setVisibility(View.GONE);
		btn_left.setVisibility(View.GONE);
		btn_right.setVisibility(View.GONE);
		btn_up.setVisibility(View.GONE);
		btn_down.setVisibility(View.GONE);
		btn_default.setVisibility(View.GONE);
		btn_close.setVisibility(View.GONE);
		btn_about.setVisibility(View.GONE);
		btn_exit.setVisibility(View.GONE);
		findViewById(R.id.exo_play_pause).setVisibility(View.GONE);
		findViewById(R.id.exo_rew).setVisibility(View.GONE);
		findViewById(R.id.exo_ffwd).setVisibility(View.GONE);
		findViewById(R.id.exo_repeat_toggle).setVisibility(View.GONE);
		findViewById(R.id.exo_progress).setVisibility(View.GONE);
		isControllerVisible = false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return globalTouch(event);
	}
	/**
	 * Feeds each event to both detectors so a pinch and a drag can be recognized from the same
	 * stream.
	 */
	public boolean globalTouch(MotionEvent event){
		scaleGestureDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	@Override
	protected void onDestroy() {
		// Stops and releases the player, removes the surface, waits 500 ms and then ends the whole
		// app process, so no static state survives into a later start.
		super.onDestroy();
		if (adkatapu != null) {
			adkatapu.doDestroy();
		}
		if(mediaPlayer!=null) {
			if (mediaPlayer.isPlaying()) mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
		}
		destroysurface();
		System.gc();
		try {
			Thread.sleep(500);
		} catch(InterruptedException e) {
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public void finishapp() {
		finish();
	}
	/**
	 * Non-null while an exit dialog is open; both the exit button and the back key check it to
	 * toggle the dialog.
	 */
	AlertDialog exitdlg=null;
	boolean fexitdlg=false;
	/**
	 * Builds and shows the exit confirmation: the positive button finishes the Activity, the
	 * negative one dismisses and clears exitdlg.
	 */
	public void mappexit() {
		fexitdlg= false;
		exitdlg = new AlertDialog.Builder(this)
				.setTitle(R.string.exit_confirm_title)
				.setMessage(R.string.exit_confirm_message)
				.setPositiveButton(R.string.appexit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishapp();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (exitdlg != null) {
									exitdlg.dismiss();
									exitdlg = null;
									System.gc();
								}
							}
						});
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Back-type keys close the dialog only once fexitdlg is set; the first key
						// event the dialog sees just sets it, so the release of the key that
						// opened the dialog does not close it.
						if (fexitdlg && (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP)) {
							if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_CLEAR || keyCode == KeyEvent.KEYCODE_NUMPAD_DOT) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (exitdlg != null) {
											exitdlg.dismiss();
											exitdlg = null;
											System.gc();
										}
									}
								});
								return true;// 処理を渡さない。
							}
						}
						fexitdlg = true;
						return false;
					}
				})
				.create();
		exitdlg.show();
	}
	/**
	 * Toggles on the player's actual state rather than the icon.
	 */
	private synchronized void doplaypause(){
		if(mediaPlayer!=null) {
			if (mediaPlayer.isPlaying()) {
				dopause();
			} else {
				doplay();
			}
		}
	}

	/**
	 * Jumps 10 s ahead but no further than 3002 ms before the end: at length 60000 and time 55000
	 * the target 65000 becomes 56998.
	 */
	private void doforward() {
		if (mediaPlayer != null) {
			ptime = mediaPlayer.getTime();
			ptime = ptime + 10000;
			if (ptime > (mediaPlayer.getLength() - 3002)) {
				ptime = mediaPlayer.getLength() - 3002;
			}
			mediaPlayer.setTime(ptime);
		}
	}

	/**
	 * Jumps 10 s back, stopping at zero: time 4000 goes to 0.
	 */
	private void dobackward() {
		if (mediaPlayer != null) {
			ptime = mediaPlayer.getTime();
			ptime = ptime - 10000;
			if (ptime < 0) {
				ptime = 0;
			}
			mediaPlayer.setTime(ptime);
		}
	}
	/**
	 * Timing for center-type keys while controllers are hidden: keyDownStartTime marks the first
	 * press, lastTapTime a later press, and releaseflg remembers whether controllers were visible
	 * at press time.
	 */
	private long lastTapTime;
	private long keyDownStartTime;
	private boolean releaseflg=false;
	/**
	 * With controllers shown, clicks the focused control; with them hidden, shows them with focus
	 * on the file button.
	 */
	private void press(){
		if (isControllerVisible) {
			View focusedView = getCurrentFocus();
			if (focusedView != null) {
				focusedView.performClick();
			}
		} else {
			showControllers(true);
		}
	}
	//タッチでジェスチャー、リモコンでこれが処理される
	// 押し下げられた
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// DOWN
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Scale and step are read from the surface before the switch; pan keys in video mode
			// use this step, while web mode computes its own from the WebView.
			float sc = surfaceView.getScaleX();
			int iscrllsize = (int) (sc * SCROLLAMOUNTSIZE);
			switch (event.getKeyCode()) {
				// Back-type keys hide visible controllers first; with them hidden they open the
				// exit dialog, or close it if one is open.
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_ESCAPE:
				case KeyEvent.KEYCODE_NUMPAD_DOT:
				case KeyEvent.KEYCODE_CLEAR:
				case KeyEvent.KEYCODE_BUTTON_B:
					if (isControllerVisible) {
						hideControllers();
					} else {
						if(exitdlg==null){
							mappexit();
						}else{//もう一度出口を押すと解除
							fexitdlg=true;
							runOnUiThread(new Runnable() {
								public void run() {
									if (exitdlg != null) {
										exitdlg.dismiss();
										exitdlg = null;
										System.gc();
									}
								}
							});
						}
					}
					return true;
				// Direct hide keys for keyboards and gamepads.
				case KeyEvent.KEYCODE_STAR:
				case KeyEvent.KEYCODE_W:
				case KeyEvent.KEYCODE_BUTTON_R2:
					hideControllers();
					return true;
				// Direct show keys, focusing the file button.
				case KeyEvent.KEYCODE_POUND:
				case KeyEvent.KEYCODE_SLASH:
				case KeyEvent.KEYCODE_Q:
				case KeyEvent.KEYCODE_BUTTON_L2:
					showControllers(true);
					return true;
				//早送り
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				// Fast-forward keys jump 10 s through doforward.
				case KeyEvent.KEYCODE_NUMPAD_3:
				case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
				case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
				case KeyEvent.KEYCODE_V:
				case KeyEvent.KEYCODE_BUTTON_R1:
					doforward();
					return true;
				//巻き戻し
				case KeyEvent.KEYCODE_NUMPAD_1:
				// Rewind keys jump 10 s back through dobackward.
				case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
				case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
				case KeyEvent.KEYCODE_X:
				case KeyEvent.KEYCODE_BUTTON_L1:
					dobackward();
					return true;
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_T:
					doplay();
					return true;
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_STOP:
				case KeyEvent.KEYCODE_G:
					dopause();
					return true;
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_NUMPAD_0:
				case KeyEvent.KEYCODE_R:
				case KeyEvent.KEYCODE_BUTTON_START:
				case KeyEvent.KEYCODE_BUTTON_SELECT:
					doplaypause();
					return true;
				//拡大
				case KeyEvent.KEYCODE_A:
				case KeyEvent.KEYCODE_PLUS:
				case KeyEvent.KEYCODE_NUMPAD_9:
				case KeyEvent.KEYCODE_BUTTON_X:
					if(isSurfaceView) {
						float f = sc * 1.1f;
						surfaceView.setScaleX(f);
						surfaceView.setScaleY(f);
						checkXY();
					}else{
						if (webView != null) {
							float f = webView.getScaleX() * 1.1f;
							webView.setScaleX(f);
							webView.setScaleY(f);
						}
						checkXYweb();
					}
					return true;
				//縮小
				case KeyEvent.KEYCODE_Z:
				case KeyEvent.KEYCODE_MINUS:
				case KeyEvent.KEYCODE_NUMPAD_7:
				case KeyEvent.KEYCODE_BUTTON_Y:
					if(isSurfaceView) {
						float f = sc * 0.9f;
						surfaceView.setScaleX(f);
						surfaceView.setScaleY(f);
						checkXY();
					}else{
						if (webView != null) {
							float f = webView.getScaleX() * 0.9f;
							webView.setScaleX(f);
							webView.setScaleY(f);
						}
						checkXYweb();
					}
					return true;

				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_SPACE:
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_5:
				case KeyEvent.KEYCODE_D:
				case KeyEvent.KEYCODE_BUTTON_A:
					//コントローラー非表示時はタップ・ダブルタップ・長押しを離した時に判定する
					if(!(releaseflg=isControllerVisible)) {
						// With controllers hidden the press is only timed and acted on at release:
						// the first press sets keyDownStartTime, and any further press, including
						// key repeat while held, sets lastTapTime.
						if (keyDownStartTime == 0) {
							keyDownStartTime = System.currentTimeMillis();
							lastTapTime = 0;
						} else {
							lastTapTime = System.currentTimeMillis();
						}
						return true;
					}
					// With controllers visible the key clicks the focused control at once.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						press();
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_NUMPAD_4:
				case KeyEvent.KEYCODE_S:
					// With controllers visible, left moves focus along the graph, or seeks back 10
					// s if the seek bar has focus; a missing focus or target sends focus to the
					// file button. With them hidden it pans.
					if (isControllerVisible) {
						setctfocus();
						try {
							if (findViewById(R.id.exo_progress).isFocused()) {
								dobackward();
							} else {
								findViewById(getCurrentFocus().getNextFocusLeftId()).requestFocus();
							}
						} catch (Exception e) {
							btn_file_select.requestFocus();
						}
					} else {
						if(isSurfaceView) {
							surfaceView.setX(surfaceView.getX() + iscrllsize);
							checkXY();
						}else{
							if (webView != null) {
								int iX = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
								webView.setX(webView.getX() + iX);
							}
							checkXYweb();
						}
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_NUMPAD_6:
				case KeyEvent.KEYCODE_F:
					// Same as left, but toward the next right target or a 10 s forward seek, and
					// the pan moves the view left.
					if (isControllerVisible) {
						setctfocus();
						try {
							if (findViewById(R.id.exo_progress).isFocused()) {
								doforward();
							} else {
								findViewById(getCurrentFocus().getNextFocusRightId()).requestFocus();
							}
						} catch (Exception e) {
							btn_file_select.requestFocus();
						}
					} else {
						if(isSurfaceView) {
							surfaceView.setX(surfaceView.getX() - iscrllsize);
							checkXY();
						}else{
							if (webView != null) {
								int iX = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
								webView.setX(webView.getX() - iX);
							}
							checkXYweb();
						}
					}
					return true;
				case KeyEvent.KEYCODE_NUMPAD_8:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_E:
					// With controllers visible moves focus up along the graph; with them hidden
					// pans the view down to show more of its top.
					if (isControllerVisible) {
						setctfocus();
						try {
							findViewById(getCurrentFocus().getNextFocusUpId()).requestFocus();
						} catch (Exception e) {
							btn_file_select.requestFocus();
						}
					} else {
						if(isSurfaceView) {
							surfaceView.setY(surfaceView.getY() + iscrllsize);
							checkXY();
						}else{
							if (webView != null) {
								int iY = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
								webView.setY(webView.getY() + iY);
							}
							checkXYweb();
						}
					}
					return true;

				case KeyEvent.KEYCODE_NUMPAD_2:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_C:
					// With controllers visible moves focus down along the graph; with them hidden
					// pans the view up to show more of its bottom.
					if (isControllerVisible) {
						setctfocus();
						try {
							findViewById(getCurrentFocus().getNextFocusDownId()).requestFocus();
						} catch (Exception e) {
							btn_file_select.requestFocus();
						}
					} else {
						if(isSurfaceView) {
							surfaceView.setY(surfaceView.getY() - iscrllsize);
							checkXY();
						}else{
							if (webView != null) {
								int iY = (int) (webView.getScaleX() * SCROLLAMOUNTSIZE);
								webView.setY(webView.getY() - iY);
							}
							checkXYweb();
						}
					}
					return true;
				default:
					return super.dispatchKeyEvent(event);
			}
		} else {//UP
			// Releases of navigation keys are consumed so the default focus search does not move
			// focus a second time.
			int keycode=event.getKeyCode();
			switch (keycode) {
				case KeyEvent.KEYCODE_S:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_C:
				case KeyEvent.KEYCODE_E:
				case KeyEvent.KEYCODE_F:
				case KeyEvent.KEYCODE_NUMPAD_2:
				case KeyEvent.KEYCODE_NUMPAD_4:
				case KeyEvent.KEYCODE_NUMPAD_6:
				case KeyEvent.KEYCODE_NUMPAD_8:
					return true;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_SPACE:
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_5:
				case KeyEvent.KEYCODE_D:
				case KeyEvent.KEYCODE_BUTTON_A:
					if(!releaseflg) {
						// Held over 900 ms counts as a long press and zooms out or toggles the
						// controllers; the timing state is then cleared.
						if(keyDownStartTime>0&&System.currentTimeMillis()-keyDownStartTime>900){
							dolongpress();
							keyDownStartTime = 0;
							lastTapTime = 0;
							return true;
						}
						long currentTime=System.currentTimeMillis();
						// A release within 500 ms of the first press is a tap. A second press
						// within 500 ms makes it a double tap, which clears the state so the
						// pending check below does nothing; otherwise after 500 ms a still-set
						// start time turns it into a single press.
						if (currentTime-keyDownStartTime < 500) {
							if (lastTapTime > 0) {
								if (lastTapTime - keyDownStartTime < 500) {
									dodoubletap();
									keyDownStartTime = 0;
									lastTapTime = 0;
									return true;
								}
							}else{
								// ダブルタップのタイムアウト
								new Handler().postDelayed(new Runnable() {
									public void run() {
										if(keyDownStartTime>0) {
											lastTapTime = 0;
											keyDownStartTime = 0;
											press();
										}
									}
								}, 500);
							}
						}
					}
					return true;
				default:
					return super.dispatchKeyEvent(event);
			}
		}
	}
	/**
	 * Pauses playback and the ad view when the Activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dopause();
		if (adkatapu != null) {
			adkatapu.doPause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adkatapu != null) {
			adkatapu.doResume();
		}
		// Reloads the current source on every resume, rebuilding the player from ptime; this is
		// also where intent and startup sources first play.
		setVideoUri();
		if(isControllerVisible) {
			btn_file_select.requestFocus();
		}
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only sizes and the ad view are recomputed; the rest of the layout stays as built.
		getsize();
		calcadsh();
		setadview(adwidthp,adheightp);
	}
	static final int REQUEST_CODE_PERMISSIONS = 112;
	FilePickerDialog dialog=null;
	@Override
	@SuppressWarnings("deprecation")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CODE_PERMISSIONS) {
			// An empty result or a refusal for this request code shows a toast; other request
			// codes are ignored.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast toast=Toast.makeText(getApplicationContext(), R.string.perm_getlist, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	// タイマーに呼び出されるスレッッド
	int gccount=0;
	/**
	 * Player time seen on the previous tick; -1 after each load so the first tick cannot match.
	 */
	long ctime=-1;
	/**
	 * Each tick runs on the timer thread, calls System.gc every eleventh tick, and posts the view
	 * and player work to the main thread.
	 */
	class MyTimerTask extends  TimerTask{
		public void run() {
			gccount+=1;
			if(gccount>10){
				gccount=0;
				System.gc();
			}
			mainThreadHandler.post(new Runnable(){
				public void run(){
					//YouTube表示時のみ再生位置を取得
					if(isSurfaceView==false&&webView!=null) {
						// In web mode the page's getCurrentTM function is evaluated each second;
						// the position comes back through saveCurrentTime into ytime.
						webView.evaluateJavascript("getCurrentTM();", null);
					}
					adkatapu.timerexec();
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							// A playing player whose time has not moved since the last tick shows
							// the spinner; any change hides it and saves the new time.
							if(ctime== mediaPlayer.getTime()){
								if(!fprogress) {//時差があるみたい
									fprogress=true;
									progressBar.setVisibility(ProgressBar.VISIBLE);
								}
							}else{
								if(fprogress) {//時差があるみたい
									fprogress=false;
									progressBar.setVisibility(ProgressBar.INVISIBLE);
								}
								ctime = mediaPlayer.getTime();
							}
						}
					}
				}
			});
		}
	}
	/**
	 * Exposed to page scripts as Android; only saveCurrentTime is callable, and it stores the
	 * value passed in ytime.
	 */
	public class JavaScriptInterface {
		@JavascriptInterface
		public void saveCurrentTime(float time) {
			ytime=time;
		}
	}
}
