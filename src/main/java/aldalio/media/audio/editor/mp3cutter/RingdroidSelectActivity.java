/*
 * Lists the audio files in the device's internal and external media stores, lets the user narrow
 * them with a search box, and acts on a chosen row through a context menu. The actions are: edit,
 * delete, share, set as the default alarm, ringtone or notification, assign to a contact, or send
 * an email. onCreate sets up ads, checks external storage, builds the list adapter and starts two
 * loaders. onCreateLoader builds a filtered query for each store, and onLoadFinished waits for
 * both cursors before merging them into the adapter. The search view and the show-all option both
 * restart the two loaders, and every row action reads the adapter cursor at its current position.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import aldalio.media.audio.editor.mp3cutter.decoder.AudioConfig;
import aldalio.media.audio.editor.mp3cutter.util.AudioFileUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it to Cursor.
 */
public class RingdroidSelectActivity extends ListActivity implements
		LoaderManager.LoaderCallbacks {
	/**
	 * Shared helper instance that holds the interstitial ad and the analytics object used
	 * throughout this activity.
	 */
	AnalyticsHelper app = AnalyticsHelper.getInstance();
	String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	final String logTag = "SelectActivity";
	long timestamp = 0L;
	boolean handled = false;
	/**
	 * Latest result of each loader. A null field means that loader has not delivered since its
	 * last start, and onLoadFinished will not merge until both are set.
	 */
	private Cursor internalCursor;
	private Cursor externalCursor;
	/**
	 * When true, the query matches every _DATA value instead of only supported extensions. The
	 * options menu sets it to true and onCreate resets it to false.
	 */
	private boolean showAllAudio;
	/**
	 * True only when the launching intent's action is ACTION_GET_CONTENT. It is forwarded to the
	 * editor as an extra.
	 */
	private boolean wasGetContentIntent;
	SimpleCursorAdapter adapter;
	/**
	 * The last entry is the store's content URI written as a quoted string literal. Each row
	 * therefore carries the base URI of its own store as an extra column, which findDataColumn
	 * locates to build a per-item URI.
	 */
	private static final String[] internalColumns = {
			MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.DATA,
			MediaStore.Audio.AudioColumns.TITLE,
			MediaStore.Audio.AudioColumns.ARTIST,
			MediaStore.Audio.AudioColumns.ALBUM,
			MediaStore.Audio.AudioColumns.IS_RINGTONE,
			MediaStore.Audio.AudioColumns.IS_ALARM,
			MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
			MediaStore.Audio.AudioColumns.IS_MUSIC,
			"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",
	};
	/**
	 * Same columns in the same order as internalColumns, so the two cursors can be concatenated by
	 * a MergeCursor. Only the literal URI column differs.
	 */
	private static final String[] externalColumns = {
			MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.DATA,
			MediaStore.Audio.AudioColumns.TITLE,
			MediaStore.Audio.AudioColumns.ARTIST,
			MediaStore.Audio.AudioColumns.ALBUM,
			MediaStore.Audio.AudioColumns.IS_RINGTONE,
			MediaStore.Audio.AudioColumns.IS_ALARM,
			MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
			MediaStore.Audio.AudioColumns.IS_MUSIC,
			"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",
	};
	private SearchView searchView;

	/**
	 * Returns the index of the literal-URI column added by the projections, or -1 when it is
	 * absent. Both base URIs are tried, internal first, each with and without surrounding quotes,
	 * because the column name can appear in either form.
	 */
	private static int findDataColumn(Cursor cursor) {
		for (String column : Arrays.asList(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(),
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())) {
			int columnIndex = cursor.getColumnIndex(column);
			if (columnIndex >= 0) {
				return columnIndex;
			}
			columnIndex = cursor.getColumnIndex("\"" + column + "\"");
			if (columnIndex >= 0) {
				return columnIndex;
			}
		}
		return -1;
	}

	/**
	 * Restart all loaders using current search filter.
	 */
	final void restartLoaders() {
		// Nulling both cursors makes onLoadFinished wait for both restarted loaders, so old and
		// new results are never merged together.
		internalCursor = null;
		externalCursor = null;

		// Filter to apply to query
		Bundle bundle = new Bundle();
		// searchView is only assigned in onCreateOptionsMenu, so the options menu must exist
		// before this runs. onCreateLoader reads the text under the "filter" key.
		bundle.putString("filter", searchView.getQuery().toString());

		// restartLoader drops the old loader for this id and calls onCreateLoader again with the
		// new bundle.
		getLoaderManager().restartLoader(LoaderIds.INTERNAL_CURSOR_ID, bundle,
				this);
		getLoaderManager().restartLoader(LoaderIds.EXTERNAL_CURSOR_ID, bundle,
				this);
	}

	/**
	 * Opens the store page of the promoted app, falling back to the web
	 * store when no market app is installed.
	 */
	static void openPromotedApp(RingdroidSelectActivity activity) {
		Uri uri = Uri.parse("market://details?id=com.example.promoapp");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK
		// opens it in a separate task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// When no installed app handles the market scheme, the same page opens through its web
		// address instead.
		try {
			activity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.example.promoapp")));
		}
	}

	/**
	 * Sets the row icon and background for the media type of the current
	 * row; unsupported files get their own background color.
	 */
	static void setSoundIconFromCursor(RingdroidSelectActivity activity,
			ImageView view, Cursor cursor) {
		// The flags are checked in the order ringtone, alarm, notification, music, and the first
		// nonzero one wins. For example, a file flagged as both ringtone and music gets the
		// ringtone icon. If no flag is set, the icon and background are left unchanged.
		if (0 != cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE))) {
			view.setBackgroundResource(R.drawable.type_ringtone);
			((View) view.getParent()).setBackgroundColor(activity
					.getResources().getColor(R.color.type_bkgnd_ringtone));
		} else if (0 != cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM))) {
			view.setBackgroundResource(R.drawable.type_alarm);
			((View) view.getParent()).setBackgroundColor(activity
					.getResources().getColor(R.color.type_bkgnd_alarm));
		} else if (0 != cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION))) {
			view.setBackgroundResource(R.drawable.type_notification);
			((View) view.getParent()).setBackgroundColor(activity
					.getResources().getColor(R.color.type_bkgnd_notification));
		} else if (0 != cursor.getInt(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC))) {
			view.setBackgroundResource(R.drawable.type_music);
			((View) view.getParent()).setBackgroundColor(activity
					.getResources().getColor(R.color.type_bkgnd_music));
		}

		// This check runs after the type branch, so an unsupported file keeps its type icon but
		// its row background is replaced with the unsupported color.
		String filename = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		if (!AudioFileUtils.isFilenameSupported(filename)) {
			((View) view.getParent()).setBackgroundColor(activity
					.getResources().getColor(R.color.type_bkgnd_unsupported));
		}
	}

	/**
	 * Shows a failure dialog with the given message.
	 */
	private void showFailureDialog(CharSequence text) {
		// Not cancelable, so the dialog closes only through the OK button's listener.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getText(R.string.alert_title_failure))
				.setMessage(text)
				.setPositiveButton(R.string.alert_ok_button,
						new DialogCancelListener(this))
				.setCancelable(false).show();
	}

	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which becomes false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds a content URI for the adapter cursor's current row by appending the row's _ID to the
	 * base URI stored in the literal column. For example, base ".../audio/media" and _ID 42 give
	 * ".../audio/media/42". Returns null when the column is not found, and callers pass that null
	 * on unchanged.
	 */
	private Uri getSelectedUri() {
		Cursor c = adapter.getCursor();
		int dataIndex = findDataColumn(c);
		if (dataIndex == -1) {
			return null;
		} else {
			return Uri.parse(c.getString(dataIndex) + "/"
					+ c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
		}
	}

	final void showInterstitial() {
		// isOnline is only computed in onCreate and is not rechecked here. The ad listener is
		// attached whether or not the ad was ready to show.
		if (isOnline) {
			if (app.interstitial.isLoaded()) {
				app.interstitial.show();
			}
			app.interstitial.setAdListener(new AdShownListener(this));
		}
	}

	/**
	 * Deletes the selected file and removes its media store entry.
	 */
	static void deleteSelectedFile(RingdroidSelectActivity activity) {
		// Works on the row at the adapter cursor's current position.
		Cursor c = activity.adapter.getCursor();
		String filename = c.getString(c
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		// The URI column is checked first, so a missing column aborts before anything is deleted
		// from disk.
		int uriIndex = findDataColumn(c);
		if (uriIndex == -1) {
			activity.showFailureDialog(activity.getResources().getText(
					R.string.delete_failed));
			return;
		}

		// File.delete reports failure by returning false rather than throwing, and the store entry
		// is removed below either way.
		if (!new File(filename).delete()) {
			activity.showFailureDialog(activity.getResources().getText(
					R.string.delete_failed));
		}

		// Same URI construction as getSelectedUri: base URI, a slash, then _ID.
		String itemUri = c.getString(uriIndex) + "/"
				+ c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
		activity.getContentResolver().delete(Uri.parse(itemUri), null, null);
	}

	/**
	 * Opens the contact activity for the selected item's URI with request code 2, which
	 * onActivityResult does not handle. Exceptions are swallowed and true is always returned, so
	 * the menu item counts as handled.
	 */
	private boolean openContactChooser() {
		try {
			Intent activityIntent = new Intent(Intent.ACTION_EDIT,
					getSelectedUri());
			activityIntent.setClassName("aldalio.media.audio.editor.mp3cutter",
					"aldalio.media.audio.editor.mp3cutter.ContactActivity");

			startActivityForResult(activityIntent, 2);

			overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * Loads a fresh ad into the shared interstitial. It is static and takes the activity, so
	 * listener classes can call it.
	 */
	static void requestNewInterstitial(RingdroidSelectActivity activity) {
		activity.app.interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Static, so one handler serves every instance. onPause and onDestroy clear all of its pending
	 * callbacks and messages.
	 */
	public static Handler uiHandler = new Handler();
	boolean isOnline;

	private boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void rateUs() {
		// Same store-then-web fallback as openPromotedApp, but pointing at this app's own package.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
	}

	private AdView adView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataIntent) {
		// Only the editor's result (request code 1) with RESULT_OK is passed on as this activity's
		// result, so a GET_CONTENT caller receives the editor's data. The activity is not finished
		// here.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, dataIntent);
			return;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The transition override below
		// replaces the default exit animation.
		super.onBackPressed();
		finish();
		// overridePendingTransition exists only from API level 5 (ECLAIR), hence the version
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getMenuInfo();
		switch (item.getItemId()) {
		// The editor receives the file path itself as the intent data, not a content URI. Request
		// code 1 ties its result to onActivityResult. Launch failures are swallowed and the item
		// still counts as handled.
		case CMD_EDIT:
			app.logSelectContent(logTag, "edit");
			Cursor cursor = adapter.getCursor();
			String audioFilePath = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			try {
				Intent intent = new Intent(
						Intent.ACTION_EDIT,
						Uri.parse(audioFilePath));
				intent.putExtra("was_get_content_intent", wasGetContentIntent);
				intent.setClassName(
						"aldalio.media.audio.editor.mp3cutter",
						"aldalio.media.audio.editor.mp3cutter.RingdroidEditActivity");

				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			} catch (Exception e) {
			}
			return true;

		case CMD_DELETE:
			app.logSelectContent(logTag, "delete");
			Cursor c = adapter.getCursor();

			String artist = c.getString(c
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

			CharSequence message;
			// Rows whose ARTIST equals the app's own artist string get a different confirmation
			// text from other audio files.
			if (artist.equals(getResources().getText(R.string.artist_name))) {
				message = getResources().getText(
						R.string.confirm_delete_ringdroid);
			} else {
				message = getResources().getText(
						R.string.confirm_delete_non_ringdroid);
			}

			CharSequence ringtoneTypes;
			// Same priority order as setSoundIconFromCursor, so the dialog title names the same
			// type the row icon shows. Rows with no flag fall back to a generic audio title.
			if (c.getInt(c
					.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
				ringtoneTypes = getResources().getText(R.string.delete_ringtone);
			} else if (c
					.getInt(c
							.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
				ringtoneTypes = getResources().getText(R.string.delete_alarm);
			} else if (c
					.getInt(c
							.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
				ringtoneTypes = getResources().getText(
						R.string.delete_notification);
			} else if (c
					.getInt(c
							.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
				ringtoneTypes = getResources().getText(R.string.delete_music);
			} else {
				ringtoneTypes = getResources().getText(R.string.delete_audio);
			}

			// The actual deletion happens in the positive button's listener. Cancelling or
			// dismissing the dialog leaves the file untouched.
			new AlertDialog.Builder(this)
					.setTitle(ringtoneTypes)
					.setMessage(message)
					.setPositiveButton(R.string.delete_ok_button,
							new ConfirmDeleteListener(this))
					.setNegativeButton(R.string.delete_cancel_button,
							new CancelDeleteListener(this)).setCancelable(true)
					.show();
			return true;

		case CMD_SET:
			app.logSelectContent(logTag, "setAsContact");
			return openContactChooser();

		case CMD_SHARE:
			app.logSelectContent(logTag, "share");
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.setType("audio/*");
			// Shares the item's content URI, not its file path.
			shareIntent.putExtra(Intent.EXTRA_STREAM, getSelectedUri());

			startActivity(Intent.createChooser(shareIntent, "Share via"));
			return true;

		case CMD_DEFAULT_ALARM:
			app.logSelectContent(logTag, "alarm");
			// Writes the system default alarm setting. The success toast and the interstitial
			// follow without checking the outcome.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_ALARM, getSelectedUri());
			Toast.makeText(this, R.string.default_alarm_success_message,
					Toast.LENGTH_SHORT).show();
			showInterstitial();
			return true;

		case CMD_DEFAULT_RINGTONE:
			app.logSelectContent(logTag, "defaut_ringtone");
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_RINGTONE, getSelectedUri());
			Toast.makeText(this, R.string.default_ringtone_success_message,
					Toast.LENGTH_SHORT).show();
			showInterstitial();
			return true;
		case CMD_DEFAULT_NOTIFICATION:
			app.logSelectContent(logTag, "nnotification");
			RingtoneManager.setActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_NOTIFICATION, getSelectedUri());
			Toast.makeText(this, R.string.default_notification_success_message,
					Toast.LENGTH_SHORT).show();
			showInterstitial();
			return true;
		case CMD_EMAIL:
			app.logSelectContent(logTag, "email");
			Intent email = new Intent(Intent.ACTION_VIEW);
			email.setData(Uri
					.parse("mailto:support@mail.example"));
			startActivity(email);

			return true;

		default:
			// Unknown ids go to the superclass, which returns false.
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Crash reporting is set up before any other setup work.
		Fabric.with(this, new Crashlytics());

		app.analytics = com.google.android.gms.measurement.internal.ca.a(this).i;

		Intent intent = getIntent();
		// getAction can be null for an explicit launch, which is treated as not a GET_CONTENT
		// request.
		if (intent.getAction() != null) {
			this.wasGetContentIntent = intent.getAction().equals(
					Intent.ACTION_GET_CONTENT);
		} else {
			this.wasGetContentIntent = false;
		}
		setContentView(R.layout.media_select);

		LinearLayout adFrame; // ad unit
		adFrame = this.findViewById(R.id.myadframe); // ad unit

		Button btn1 = null;
		Button btn2 = null;
		ImageButton btn3 = null;

		// A missing view leaves its variable null, and the listener block below is then skipped
		// entirely.
		try {
			btn1 = findViewById(R.id.button1);
			btn2 = findViewById(R.id.button2);
			btn3 = findViewById(R.id.button3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// hide the ad frame when the companion app is installed
		if (isPackageInstalled("com.example.companionapp")) {
			adFrame.setVisibility(View.GONE);
		}

		// Pulses button 2 between 90% and 110% of its size around its center. Each half-cycle
		// lasts 500 ms and reverses forever; fillAfter keeps the last frame between repeats.
		ScaleAnimation anim = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		try {
			btn2.startAnimation(anim);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners are attached only when all three buttons were found.
		if (btn1 != null && btn2 != null && btn3 != null) {
			try {
				btn1.setOnClickListener(new DebugSelectClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				btn2.setOnClickListener(new SelectClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				btn3.setOnClickListener(new ConfirmClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// onResume shows the rating dialog only when this flag is 1, so resetting it here keeps
		// the dialog from appearing on a fresh start.
		AnalyticsHelper.flag = 0;
		isOnline = isNetworkAvailable();
		adView = findViewById(R.id.adView);
		app.interstitial = new InterstitialAd(this);
		app.interstitial.setAdUnitId(adUnitId);
		isOnline = isNetworkAvailable();
		adView.setVisibility(View.GONE);
		// An already loaded interstitial is shown right away. Otherwise a load starts, and the
		// listener is notified when it completes.
		if (isOnline) {
			if (app.interstitial.isLoaded()) {
				showInterstitial();
			} else {
				app.interstitial.loadAd(new AdRequest.Builder().build());
				app.interstitial.setAdListener(new AdLoadedListener(this));
			}
		} else {
			adView.setVisibility(View.GONE);
		}
		showAllAudio = false;

		// Storage that is read-only, shared or not mounted gets a failure dialog and an early
		// return. That return leaves the adapter unset, starts no loaders and registers no context
		// menu.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			showFailureDialog(getResources().getText(R.string.sdcard_readonly));
			return;
		} else if (status.equals(Environment.MEDIA_SHARED)) {
			showFailureDialog(getResources().getText(R.string.sdcard_shared));
			return;
		} else if (!status.equals(Environment.MEDIA_MOUNTED)) {
			showFailureDialog(getResources().getText(R.string.no_sdcard));
			return;
		}

		try {
			// The cursor starts as null and is filled by onLoadFinished. The from and to arrays
			// are paired by position, so _ID maps to row_icon, where the view binder set below
			// draws the row icon.
			this.adapter = new SimpleCursorAdapter(this,
					R.layout.media_select_row,
					null, // Built in CursorLoader
					new String[] {
							MediaStore.Audio.Media.ARTIST,
							MediaStore.Audio.Media.ALBUM,
							MediaStore.Audio.Media.TITLE,
							MediaStore.Audio.Media._ID,
							MediaStore.Audio.Media._ID,
					}, new int[] {
							R.id.row_artist, R.id.row_album, R.id.row_title,
							R.id.row_icon
					}, 0);

			ListView listView = this.findViewById(android.R.id.list);
			listView.setAdapter(this.adapter);

			// Lets views inside a row take focus while the item click listener still handles row
			// taps.
			getListView().setItemsCanFocus(true);
			getListView().setOnItemClickListener(new ItemClickListener(this));

			// Initialize loaders. The system will restart them as needed.
			internalCursor = null;
			externalCursor = null;
			getLoaderManager().initLoader(LoaderIds.INTERNAL_CURSOR_ID, null,
					this);
			getLoaderManager().initLoader(LoaderIds.EXTERNAL_CURSOR_ID, null,
					this);
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		}
		try {
			this.adapter.setViewBinder(new RowIconBinder(this));
		} catch (Exception e) {
			;
		}

		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Cursor c = adapter.getCursor();
		// The header shows the title of the row at the adapter cursor's current position.
		menu.setHeaderTitle(c.getString(c
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));

		// Group 0 holds the file actions, and group 1 holds the system-default, contact and email
		// actions.
		menu.add(0, CMD_EDIT, 0, R.string.context_menu_edit);
		menu.add(0, CMD_DELETE, 0, R.string.context_menu_delete);
		menu.add(0, CMD_SHARE, 0, R.string.context_menu_share);

		menu.add(1, CMD_DEFAULT_ALARM, 0, R.string.context_menu_default_alarm);
		menu.add(1, CMD_DEFAULT_NOTIFICATION, 0,
				R.string.context_menu_default_notification);
		menu.add(1, CMD_DEFAULT_RINGTONE, 0,
				R.string.context_menu_default_ringtone);
		menu.add(1, CMD_SET, 0, R.string.context_menu_contact);
		menu.add(1, CMD_EMAIL, 0, R.string.context_menu_email);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Uri baseUri;
		String[] projection;
		// Only the two known ids get a loader; any other id returns null.
		switch (id) {
		case LoaderIds.INTERNAL_CURSOR_ID:
			baseUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
			projection = internalColumns;
			break;
		case LoaderIds.EXTERNAL_CURSOR_ID:
			baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			projection = externalColumns;
			break;
		default:
			return null;
		}

		List<String> args2 = new ArrayList<String>();
		String selection;
		// LIKE '%' matches every non-null path, so every audio row is listed.
		if (showAllAudio) {
			selection = "(_DATA LIKE ?)";
			args2.add("%");
		} else {
			// Match files with one of the supported extensions.
			String[] extensions = AudioConfig.getSupportedExtensions();
			// Builds one "(_DATA LIKE ?)" term per extension and joins them with OR. The length
			// check skips " OR " before the first term, while selection is still "(". After two
			// passes it reads "((_DATA LIKE ?) OR (_DATA LIKE ?)". Exactly the first eight entries
			// of the extensions array are read.
			selection = "(";
			for (int i = 0; i < 8; i++) {
				args2.add("%." + extensions[i]);
				if (selection.length() > 1)
					selection += " OR ";
				selection = selection + "(_DATA LIKE ?)";
			}
			selection += ")";
			// Wraps the OR group and adds one exclusion. The argument list still lines up with the
			// placeholders because each argument is appended in the same order as its "?".
			selection = "(" + selection + ") AND (_DATA NOT LIKE ?)";
			args2.add("%espeak-data/scratch%");
		}
		// args is null for the initLoader calls, which means no search filter.
		String filter = args != null ? args.getString("filter") : null;
		if (filter != null && filter.length() > 0) {
			// Wraps the query in % for a substring match and binds it to three placeholders. For
			// example, "rock" becomes "%rock%" and is matched against TITLE, ARTIST and ALBUM.
			// These arguments are appended last to match their placeholders' position.
			filter = "%" + filter + "%";
			selection = "(" + selection
					+ " AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))";
			args2.add(filter);
			args2.add(filter);
			args2.add(filter);
		}
		String[] selectionArgs = args2.toArray(new String[args2.size()]);
		// Each store is sorted on its own, so after merging, all internal rows come before the
		// external ones.
		return new CursorLoader(this, baseUri, projection, selection, selectionArgs,
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.select_options, menu);

		MenuItem searchMenuItem = menu.findItem(R.id.action_search_filter);
		// The search view is only available after this point, which restartLoaders depends on.
		searchView = (SearchView) searchMenuItem.getActionView();

		// Listen to search view query text change
		if (searchView != null) {
			searchView.setOnQueryTextListener(new QueryTextListener(this));

		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every pending callback and message on the shared static handler.
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Stores each result by loader id and ignores unknown ids. The adapter is swapped only
		// once both stores have delivered. Internal rows go first in the merged cursor.
		switch (loader.getId()) {
		case LoaderIds.INTERNAL_CURSOR_ID:
			internalCursor = (Cursor) data;
			break;
		case LoaderIds.EXTERNAL_CURSOR_ID:
			externalCursor = (Cursor) data;
			break;
		default:
			return;
		}
		if (internalCursor != null && externalCursor != null) {
			MergeCursor mergeCursor = new MergeCursor(new Cursor[] {
					internalCursor, externalCursor
			});
			adapter.swapCursor(mergeCursor);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the list when either loader is reset. The cursor fields are left unchanged.
		adapter.swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_rateUs) {
			rateUs();
			return true;
		} else if (itemId == R.id.action_application) {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			String shareText = "Make ringtone and Cut any sound file using MP3 Cutter https://play.google.com/store/apps/details?id="
					+ this.getPackageName();
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
			i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(i, "Share via"));
			return true;

		} else if (itemId == R.id.action_show_all_audio) {
			// The option is disabled once used (see onPrepareOptionsMenu), and showAllAudio goes
			// back to false only when onCreate runs again.
			showAllAudio = true;
			restartLoaders();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.action_rateUs).setVisible(true);
		menu.findItem(R.id.action_show_all_audio).setVisible(true);
		// Greyed out once show-all is active, because setting it again would change nothing.
		menu.findItem(R.id.action_show_all_audio).setEnabled(!showAllAudio);
		menu.findItem(R.id.action_application).setVisible(true);
		return true;
	}

	Dialog ratingDialog;

	@Override
	protected void onResume() {

		try {
			// Builds the rating popup only when the shared flag is 1. It is centered, full width,
			// wrap-content height, on a transparent background, and can be dismissed by touching
			// outside it.
			if (AnalyticsHelper.flag == 1) {
				ratingDialog = new Dialog(this);
				ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				WindowManager.LayoutParams lp = ratingDialog.getWindow()
						.getAttributes();
				lp.gravity = Gravity.CENTER;
				ratingDialog.getWindow().setAttributes(lp);

				ratingDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				ratingDialog.getWindow().setGravity(Gravity.CENTER);
				ratingDialog.setCanceledOnTouchOutside(true);
				ratingDialog.setContentView(R.layout.popup_rate);
				ratingDialog.setCancelable(true);
				ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				final RatingBar ratingBar = ratingDialog
						.findViewById(R.id.ratingBar);

				final FlatButton button = ratingDialog
						.findViewById(R.id.button);

				// One-element arrays give the two listener objects a shared, mutable reference.
				// The same rated array is passed to both the rating listener and the submit
				// listener.
				final boolean[] rated = { false };
				final float[] rating = { 0 };
				ratingBar
						.setOnRatingBarChangeListener(new RatingChangeListener(
								this, button, rating, rated));

				button.setOnClickListener(new RatingSubmitClickListener(this, rated));

				ratingDialog.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The superclass onResume runs after the dialog code, and any exception it throws is
			// swallowed.
			super.onResume();
		} catch (Exception e1) {
		}
	}

	/**
	 * Item ids for the context menu, matched in onContextItemSelected. Each id must be unique
	 * among the added items.
	 */
	final private int CMD_EDIT = 4;
	final private int CMD_DELETE = 5;
	final private int CMD_SET = 7;
	final private int CMD_SHARE = 8;
	final private int CMD_DEFAULT_ALARM = 9;
	final private int CMD_DEFAULT_RINGTONE = 10;
	final private int CMD_DEFAULT_NOTIFICATION = 11;
	final private int CMD_EMAIL = 12;

	/**
	 * Ids of the two loaders. They must differ because LoaderManager tracks loaders by id, and
	 * onCreateLoader and onLoadFinished both switch on these values.
	 */
	public static class LoaderIds {
		final static int INTERNAL_CURSOR_ID = 0;
		final static int EXTERNAL_CURSOR_ID = 1;
	}
}
