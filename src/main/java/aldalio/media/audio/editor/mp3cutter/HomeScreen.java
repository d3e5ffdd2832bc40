/*
 * Builds the app's home screen: it sizes every button, icon and text from the real display width
 * and height against a 720x1280 reference layout, then wires clicks to share, rate, open the
 * picker activity or open store pages. It also counts launches in SharedPreferences, checks
 * connectivity, and loads an interstitial held in the shared AnalyticsHelper instance. The
 * interstitial's listener starts as HomeStartupAdListener and is replaced by
 * HomeInterstitialListener after each showInterstitial call. Static helpers take the HomeScreen so
 * the separate listener classes can reload ads or open store listings through it.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aldalio.media.audio.editor.mp3cutter.util.ScreenState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class HomeScreen extends Activity implements View.OnClickListener {
	/**
	 * Request codes that onActivityResult matches to decide where the result Uri comes from.
	 */
	private static int REQUEST_PICK_FILE = 1;
	private static int REQUEST_CAMERA = 2;
	/**
	 * Static, so the last picked or captured Uri outlives this instance and can be read by other
	 * classes in the package.
	 */
	protected static Uri selectedUri;
	FrameLayout shareLayout;
	int primaryheight;
	int primarywidth;
	boolean isNetworkConnected;
	FrameLayout moreAppsLayout;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	Uri cameraOutputUri;
	private String permissionTag = "Marshmallow Permission";
	Random random = new Random();
	int randomChoice = 0;
	@SuppressWarnings("deprecation")
	AdRequest adRequest;
	private AdView adView;
	FrameLayout cameraLayout;
	FrameLayout rateLayout;
	/**
	 * Reuses the process-wide ScreenState singleton, creating and publishing it on first use, so
	 * the sizes written in onCreate are visible elsewhere.
	 */
	ScreenState screenState = (ScreenState.instance == null) ? (ScreenState.instance = new ScreenState()) : ScreenState.instance;
	/**
	 * Scales a size given for a 720-pixel-wide design to the real width, e.g. 50 on a 1080-pixel
	 * screen gives 1080*50/720 = 75; integer division truncates.
	 */
	private int scaleForWidth(int val) {
		return (primarywidth * val) / 720;
	}
	long timesOpened = 0;
	boolean isRated = false;
	String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Display size is stored in the shared ScreenState before any layout math, because every
		// value below is derived from it.
		screenState.height = displayMetrics.heightPixels;
		screenState.width = displayMetrics.widthPixels;
		primarywidth = screenState.width;
		primaryheight = screenState.height;
		RelativeLayout.LayoutParams layoutParameters;
		LinearLayout.LayoutParams linearLayoutParameters;
		FrameLayout.LayoutParams frameLayoutParameters;
		layoutParameters = (RelativeLayout.LayoutParams) findViewById(R.id.viewframe)
				.getLayoutParams();
		// Top offset of the main frame is 150/1280 of the screen height, e.g. 1280 high gives 150,
		// 1920 high gives 225.
		layoutParameters.topMargin = (primaryheight * 150) / 1280;
		shareLayout = findViewById(R.id.frmShareWithFriends);
		shareLayout.setOnClickListener(this);
		moreAppsLayout = findViewById(R.id.frmmoreapp);
		moreAppsLayout.setOnClickListener(this);
		cameraLayout = findViewById(R.id.frmOpenCamera);
		cameraLayout.setOnClickListener(this);
		rateLayout = findViewById(R.id.frmRateUs);
		rateLayout.setOnClickListener(this);
		// Camera button is 520/720 of the width with a 4:1 aspect, e.g. 1080 wide gives 780 by
		// 195.
		int width = (primarywidth * 520) / 720;
		int height = (width * 100) / 400;
		linearLayoutParameters = (LinearLayout.LayoutParams) cameraLayout
				.getLayoutParams();
		linearLayoutParameters.width = width;
		linearLayoutParameters.height = height;
		// Icon side is 60/720 of the width and its left margin is half the icon, e.g. 90 and 45 on
		// a 1080-pixel screen.
		int w = (primarywidth * 60) / 720;
		frameLayoutParameters = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera)
				.getLayoutParams();
		frameLayoutParameters.height = w;
		frameLayoutParameters.width = w;
		frameLayoutParameters.leftMargin = (w * 30) / 60;
		TextView openCameraText = findViewById(R.id.tvCamera);
		openCameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleForWidth(50));
		frameLayoutParameters = (FrameLayout.LayoutParams) openCameraText
				.getLayoutParams();
		frameLayoutParameters.leftMargin = (primarywidth * 100) / 720;
		linearLayoutParameters = (LinearLayout.LayoutParams) findViewById(
				R.id.vSeperator).getLayoutParams();
		// Separator thickness also scales from width over 1280, e.g. 1080*4/1280 truncates to 3
		// pixels.
		linearLayoutParameters.height = (primarywidth * 4) / 1280;
		linearLayoutParameters.bottomMargin = (primaryheight * 20) / 1280;
		linearLayoutParameters.topMargin = (primaryheight * 40) / 1280;
		linearLayoutParameters.rightMargin = (primarywidth * 100) / 720;
		linearLayoutParameters.leftMargin = (primarywidth * 100) / 720;
		width = (primarywidth * 520) / 720;
		int widthheight = (width * 100) / 520;
		linearLayoutParameters = (LinearLayout.LayoutParams) rateLayout
				.getLayoutParams();
		// Rate and share buttons are 60% of the 520-based width, with height width*100/520, e.g.
		// 468 by 150 on a 1080-pixel screen.
		linearLayoutParameters.width = (int) (.6 * width);
		linearLayoutParameters.height = widthheight;
		linearLayoutParameters.topMargin = (primaryheight * 20) / 1280;
		w = (primarywidth * 60) / 720;
		frameLayoutParameters = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs)
				.getLayoutParams();
		frameLayoutParameters.height = w;
		frameLayoutParameters.width = w;
		frameLayoutParameters.leftMargin = (w * 30) / 60;
		TextView rateText = findViewById(R.id.tvRateUs);
		rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
		frameLayoutParameters = (FrameLayout.LayoutParams) rateText
				.getLayoutParams();
		frameLayoutParameters.leftMargin = (primarywidth * 120) / 720;
		width = (primarywidth * 520) / 720;
		widthheight = (width * 100) / 520;
		linearLayoutParameters = (LinearLayout.LayoutParams) shareLayout
				.getLayoutParams();
		linearLayoutParameters.width = (int) (.6 * width);
		linearLayoutParameters.height = widthheight;
		linearLayoutParameters.topMargin = (primaryheight * 20) / 1280;
		w = (primarywidth * 60) / 720;
		frameLayoutParameters = (FrameLayout.LayoutParams) findViewById(R.id.ivShare)
				.getLayoutParams();
		frameLayoutParameters.height = w;
		frameLayoutParameters.width = w;
		frameLayoutParameters.leftMargin = (w * 30) / 60;
		TextView shareText = findViewById(R.id.tvShare);
		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
		frameLayoutParameters = (FrameLayout.LayoutParams) shareText
				.getLayoutParams();
		frameLayoutParameters.leftMargin = (primarywidth * 120) / 720;
		// More-apps button uses a narrower 400/720 base with the same 4:1 aspect, e.g. 600 by 150
		// at 1080 wide.
		width = (primarywidth * 400) / 720;
		height = (width * 100) / 400;
		linearLayoutParameters = (LinearLayout.LayoutParams) moreAppsLayout
				.getLayoutParams();
		linearLayoutParameters.width = width;
		linearLayoutParameters.height = height;
		linearLayoutParameters.topMargin = (primaryheight * 20) / 1280;
		w = (primarywidth * 60) / 720;
		frameLayoutParameters = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp)
				.getLayoutParams();
		frameLayoutParameters.height = w;
		frameLayoutParameters.width = w;
		frameLayoutParameters.leftMargin = (w * 30) / 60;
		TextView moreAppsText = findViewById(R.id.tvmoreapp);
		moreAppsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
		frameLayoutParameters = (FrameLayout.LayoutParams) moreAppsText
				.getLayoutParams();
		frameLayoutParameters.leftMargin = (primarywidth * 120) / 720;
		// The three app tiles are square, 150/720 of the width each.
		width = (primarywidth * 150) / 720;
		linearLayoutParameters = (LinearLayout.LayoutParams) findViewById(
				R.id.app1).getLayoutParams();
		linearLayoutParameters.height = width;
		linearLayoutParameters.width = width;
		linearLayoutParameters = (LinearLayout.LayoutParams) findViewById(
				R.id.app2).getLayoutParams();
		linearLayoutParameters.height = width;
		linearLayoutParameters.width = width;
		linearLayoutParameters = (LinearLayout.LayoutParams) findViewById(
				R.id.app3).getLayoutParams();
		linearLayoutParameters.height = width;
		linearLayoutParameters.width = width;
		try {

			// Scales from 90% to full size about the view centre, reversing forever, so the tiles
			// pulse; one Animation object drives all three tiles.
			ScaleAnimation scaleAnimation = new ScaleAnimation(.9f, 1.0f, .9f,
					1.0f, Animation.RELATIVE_TO_SELF, .5f,
					Animation.RELATIVE_TO_SELF, .5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setFillAfter(true);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.app1).startAnimation(scaleAnimation);
			findViewById(R.id.app2).startAnimation(scaleAnimation);
			findViewById(R.id.app3).startAnimation(scaleAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.app1).setOnClickListener(new HomeMenuClickListener(this));
		findViewById(R.id.app2).setOnClickListener(new HomeOptionClickListener(this));
		findViewById(R.id.app3).setOnClickListener(new HomeActionClickListener(this));
		preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Launch count is read, incremented and written back with commit, which writes
		// synchronously, so the first launch stores 1.
		timesOpened = preferences.getLong("num_of_times_app_opened", 0) + 1;
		isRated = preferences.getBoolean("is_rated", false);
		preferencesEditor.putLong("num_of_times_app_opened", timesOpened);
		preferencesEditor.commit();
		NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Connectivity is sampled once here and is not refreshed later in this class.
		isNetworkConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		// The interstitial lives on the shared AnalyticsHelper so other classes can show or reload
		// the same ad; adManager is a field initializer and is already set before onCreate runs,
		// even though it is declared further down.
		adManager.interstitial = new InterstitialAd(this);
		adManager.interstitial.setAdUnitId(adUnitId);
		adRequest = new AdRequest.Builder().build();
		adManager.interstitial.loadAd(adRequest);
		boolean isInstalled = isPackageInstalled("aldalio.media.audio.editor.mp3cutter");
		if (!isInstalled) {
			// Builds a centred dialog with a transparent window background, full width and content
			// height, closable by back or an outside touch.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams wmlp = dialog.getWindow()
					.getAttributes();
			wmlp.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(wmlp);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.popup_refer);

			dialog.setCancelable(true);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.findViewById(R.id.descr);

			FlatButton laterButton = dialog.findViewById(R.id.Later);
			// Both buttons receive the dialog so their listeners can act on it.
			laterButton.setOnClickListener(new DialogDismissListener(this,dialog));
			FlatButton installButton = dialog.findViewById(R.id.Install);
			installButton.setOnClickListener(new OpenStoreClickListener(this,dialog));
			dialog.show();
		}
		randomChoice = random.nextInt(3);
		try {
			// Set after loadAd, so the startup listener handles the load started above.
			adManager.interstitial.setAdListener(new HomeStartupAdListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@SuppressWarnings("deprecation")
	AnalyticsHelper adManager = AnalyticsHelper.getInstance();
	@SuppressWarnings("deprecation")
	final void showInterstitial() {
		if (adManager.interstitial.isLoaded()) {
			adManager.interstitial.show();
		}
		adManager.interstitial.setAdListener(new HomeInterstitialListener(this));
	}

	/**
	 * Existence is judged by whether PackageManager can return info for the name; only
	 * NameNotFoundException maps to false.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts a fresh load on the shared interstitial, replacing any used ad.
	 */
	static void requestNewInterstitial(HomeScreen screen) {
		screen.adManager.interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Opens a fixed store listing through the market scheme and, when no app handles that scheme,
	 * through the web store URL; the flags keep the store page out of this task's history and open
	 * it as its own document task.
	 */
	static void openColorApp(HomeScreen screen) {
		Uri uri = Uri.parse("market://details?id=" + "com.crazy.color");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			screen.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			screen.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + "com.crazy.color")));
		}
	}

	static void openCartoonEditorApp(HomeScreen screen) {
		Uri uri = Uri.parse("market://details?id=aldalio.cartoon.photo.editor");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			screen.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			screen.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=aldalio.cartoon.photo.editor")));
		}
	}

	static void openCartoonGameApp(HomeScreen screen) {
		Uri uri = Uri.parse("market://details?id=com.gamesdev.cartoon");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			screen.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			screen.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.gamesdev.cartoon")));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			if (requestCode == REQUEST_PICK_FILE) {
				if (resultCode == RESULT_OK) {
					if (intent != null) {
						selectedUri = intent.getData();
					}
				}
			} 
			else if (requestCode == REQUEST_CAMERA) {
				if (resultCode == RESULT_OK) {
					selectedUri = cameraOutputUri;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == shareLayout) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			// Plain-text share through the system chooser, with a store link built from this app's
			// package name.
			sharingIntent.setType("text/plain");
			String shareBody = "Make ringtone and Cut any sound file using Ringtone Maker https://play.google.com/store/apps/details?id="
					+ getPackageName();
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		} else if (v == cameraLayout) {
			Intent i = new Intent(HomeScreen.this,
					RingdroidSelectActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		} else if (v == rateLayout) {
			rateUs();
		} else if (v == moreAppsLayout) {
			// nextInt(2) yields 0 or 1, so the interstitial is tried about half the time; the
			// developer page opens in both cases.
			randomChoice = random.nextInt(2);
			if (randomChoice == 1) {
				showInterstitial();
			}
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setData(Uri
						.parse("https://play.google.com/store/apps/developer?id=Applications+Team"));
				startActivity(intent1);
		
		}
	}

	@Override
	protected void onDestroy() {
		// Banner lifecycle calls are forwarded only when an AdView exists.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

/**
 * Tries the store app's market link for this package first and falls back to the web listing if no
 * activity handles it.
 */
protected void rateUs() {
	String packageName = getPackageName();
	try {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

	} catch (ActivityNotFoundException anfe) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
	}

}
}
