/*
 * Base activity for the scanner screens. onCreate first sets up analytics, a progress dialog and
 * the layout direction. If the subclass supplies a binding, it then inflates it and calls
 * initViews, initListeners, initData and initObservers in that order, and logs a screen event. The
 * class also provides permission requests that end in onPermissionGranted, alert and
 * non-cancelable dialogs, a progress bar, custom toasts, clipboard copy with a chime, a share
 * sheet for a Doc, and file sharing through a FileProvider. attachBaseContext applies the saved
 * language before any resources are read.
 */
package app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.image.ActivityHelper;
import app.image.LocaleHelper;
import app.image.Logger;
import app.image.MediaErrorListener;
import app.image.SoundPlayer;

public abstract class BaseScanActivity<T extends ViewBinding> extends AppCompatActivity {

  public final String tag = getClass().getSimpleName();
  public final Logger logger = new Logger("Scanner:" + tag);
  /**
   * Created as a field so that registration happens during construction, which AndroidX requires
   * before the activity is started.
   */
  public final ActivityResultHelper<Intent, ActivityResult> activityLauncher = ActivityResultHelper.create(this);
  public T binding;
  /**
   * Built in onCreate and set to null in onDestroy. Every helper that uses it checks for null
   * first.
   */
  public ProgressDialog progressDialog;
  public FirebaseAnalytics analytics;
  /**
   * Maps a request code to a message string resource. It is created in onCreate only when
   * createBinding returns non-null, and checkAndRequestPermissions writes to it.
   */
  public SparseIntArray requestCodeMessages;
  public String[] legacyPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
  /**
   * Returned from API 33 on, where READ_MEDIA_IMAGES takes the place of the two storage
   * permissions in legacyPermissions.
   */
  public String[] mediaPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

  /**
   * Create the ViewBinding instance
   */
  public abstract T createBinding();

  public abstract void initViews();

  public abstract void initListeners();

  public abstract void initData();

  public abstract void initObservers();

  /**
   * Receives the request code once every permission in that request is granted, either straight
   * away or after the system prompt.
   */
  public abstract void onPermissionGranted(int requestCode);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (analytics == null) {
      analytics = FirebaseAnalytics.getInstance(this);
      analytics.setAnalyticsCollectionEnabled(true);
    }
    // Starts as the default spinner with a please-wait message. setProgressMessage later turns it
    // into a horizontal bar.
    progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
    progressDialog.setMessage(getString(R.string.dialog_please_wait));
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    try {
      String language = LocaleHelper.getSavedLanguage(this, Locale.getDefault().getLanguage());
      // Only a saved language equal to "ar" switches the decor view to right-to-left; any other
      // value gets left-to-right. An exception while reading the setting leaves the direction as
      // it was.
      if (language.equals("ar")) {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      } else {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      }
    } catch (Exception e) {
      e.getMessage();
    }
    // createBinding is called twice, once for this null test and once for the binding that is
    // kept, so it must be able to build a fresh binding on each call. A subclass that returns null
    // skips content setup, all four hooks and the analytics event, but still gets initSystemUi.
    if (createBinding() != null) {
      requestCodeMessages = new SparseIntArray();
      binding = createBinding();
      setContentView(binding.getRoot());
      // The hooks run after setContentView, so each one sees the bound views and whatever the
      // earlier hooks set up.
      initViews();
      initListeners();
      if (getIntent() != null) {
        getIntent().getExtras();
      }
      initData();
      initObservers();
      Bundle bundle = new Bundle();
      // The event's item name is the concrete subclass name, so each created screen is logged
      // under its own class.
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
      analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    initSystemUi();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @CallSuper
  public void initSystemUi() {
    ActivityHelper.setup(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  /**
   * Ends in one of three ways: onPermissionGranted at once, a system request, or first an
   * explanation dialog whose dismiss listener is given the permissions and the code. Example:
   * CAMERA granted (0) and READ_MEDIA_IMAGES denied (-1) sum to -1, so the request path is taken.
   */
  public final void checkAndRequestPermissions(String[] permissions, final int requestCode) {
    requestCodeMessages.put(requestCode, R.string.dialog_permissions_request);
    // Sum of the check results is zero only when every permission is already granted
    int deniedSum = 0;
    boolean isShowMessage = false;
    for (String permission : permissions) {
      deniedSum += ContextCompat.checkSelfPermission(this, permission);
      // Once any permission asks for a rationale, the flag stays set, and the dialog path is taken
      // for the whole set.
      if (isShowMessage || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
        isShowMessage = true;
      }
    }
    if (deniedSum != 0) {
      if (isShowMessage) {
        String message = getString(R.string.dialog_permissions_request);
        showMessageDialog(message, new PermissionsDismissListener(this, permissions, requestCode));
      } else {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
      }
    } else {
      onPermissionGranted(requestCode);
    }
  }

  public final String[] getRequiredPermissions() {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return this.mediaPermissions;
    } else {
      return this.legacyPermissions;
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Each grant result is 0 for granted and -1 for denied, so any denial makes the sum negative.
    // An empty array, as happens when the request is interrupted, also counts as a refusal.
    int sum = 0;
    for (int i : grantResults) {
      sum += i;
    }
    if (grantResults.length > 0 && sum == 0) {
      onPermissionGranted(requestCode);
    } else {
      // On refusal, the same explanation message is shown, with a DismissHandler built from this
      // activity and 0.
      showMessageDialog(
          getString(R.string.dialog_permissions_request), new DismissHandler(this, 0));
    }
  }

  /**
   * Adds only a positive button. Its click goes to listener by way of ForwardingClickListener,
   * while the dialog's own dismiss listener only logs.
   */
  public final void showMessageDialog(String message, DialogInterface.OnDismissListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setTitle(android.R.string.dialog_alert_title);
    builder.setMessage(message);

    DialogInterface.OnClickListener positiveListener = new ForwardingClickListener(listener);
    builder.setPositiveButton(getString(android.R.string.yes), positiveListener);

    DialogInterface.OnDismissListener dismissListener =
        new DialogInterface.OnDismissListener() {

          @Override
          public void onDismiss(DialogInterface dialog) {
            logger.log("onDismiss dialog");
          }
        };
    builder.setOnDismissListener(dismissListener);
    final AlertDialog dialog = builder.create();
    // Button colours are set in the show listener because the buttons exist only once the dialog
    // is shown.
    dialog.setOnShowListener(
        new DialogInterface.OnShowListener() {

          @Override
          public void onShow(DialogInterface shownDialog) {
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(
                ContextCompat.getColor(BaseScanActivity.this, R.color.color_button_dialog));

            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(
                ContextCompat.getColor(BaseScanActivity.this, R.color.color_button_dialog));
          }
        });
    if (dialog.getWindow() != null) {
      // The animation style is set on the window before show, so the entry animation already uses
      // it.
      dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
    }
    dialog.show();
  }

  /**
   * Same layout as showMessageDialog, but neither back nor a tap outside closes it. Dismissal goes
   * to an ActivityDismissListener for this activity.
   */
  public final void showNonCancelableDialog(final String message, DialogInterface.OnDismissListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setTitle(android.R.string.dialog_alert_title);
    builder.setMessage(message);

    DialogInterface.OnClickListener positiveListener = new ForwardingClickListener(listener);
    builder.setPositiveButton(getString(android.R.string.yes), positiveListener);

    DialogInterface.OnDismissListener dismissListener = new ActivityDismissListener(this);
    builder.setOnDismissListener(dismissListener);
    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(
        new DialogShowListener(this, dialog));
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    if (dialog.getWindow() != null) {
      dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
    }
    // Nothing is shown while the activity is finishing. Any exception thrown by show is swallowed.
    if (!this.isFinishing()) {
      try {
        dialog.show();
      } catch (Exception e) {
        e.getMessage();
      }
    }
  }

  public final void showProgress() {
    // Skips the call when the dialog is already visible or the activity is finishing, so repeated
    // calls show it only once.
    if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
      progressDialog.show();
    }
  }

  public final void hideProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /** A progress bar with this message, shown at once (as PdfTaskListenerImpl.onStart does). */
  public final void showProgressDialog(String message) {
    setProgressMessage(message);
    showProgress();
  }

  public final void showToast(String msg) {
    if (msg == null || TextUtils.isEmpty(msg)) return;
    try {
      // The toast uses a custom inflated layout attached with setView. An IllegalStateException on
      // this path is printed, and no toast appears.
      View layout = this.getLayoutInflater().inflate(R.layout.view_toast_with_data, null);
      AppCompatTextView tv = layout.findViewById(R.id.mTvTitle);
      tv.setText(msg);
      Toast toast = new Toast(this.getApplicationContext());
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setView(layout);
      toast.show();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      e.getMessage();
    }
  }

  /**
   * A null or empty message changes nothing. Otherwise the dialog becomes a determinate horizontal
   * bar with a maximum of 100, so updateProgress values act as percentages; for example, 40 fills
   * two fifths. ProgressDialog fixes its style when first shown, which is why showProgressDialog
   * calls this before showProgress.
   */
  public final void setProgressMessage(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (this.progressDialog != null) {
      progressDialog.setMessage(message);
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setMax(100);
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }
  }

  @Override
  public void onDestroy() {
    // The dialog is dismissed before the window goes away, and the fields are then cleared, so
    // later helper calls fall through their null checks.
    if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    progressDialog = null;
    analytics = null;
    super.onDestroy();
  }

  /**
   * For non-empty text, copies it as plain text labelled "Text", shows a toast, and plays the raw
   * "chime" resource. A SecurityException from the clipboard is swallowed, and the toast and sound
   * still follow.
   */
  public final void copyToClipboard(String text) {
    if(!TextUtils.isEmpty(text)) {
      new Bundle();
      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      String error_copy = "Error copy";
      ClipData clipData = ClipData.newPlainText("Text", TextUtils.isEmpty(text) ? error_copy : text);
      try {
        clipboard.setPrimaryClip(clipData);
      } catch (SecurityException exception) {
        exception.getMessage();
      }
      showToast(getString(R.string.dialog_copy_to_clip));
      // getIdentifier returns 0 when no raw resource named chime exists. The URI built from it
      // then fails in setDataSource or prepare, and the catch below absorbs the failure.
      int chimeSoundResource = getResources().getIdentifier("chime", "raw", getPackageName());
      // The shared player releases the previous sound before playing the chime
      if (SoundPlayer.instance == null) {
        SoundPlayer.instance = new SoundPlayer();
      }
      SoundPlayer soundPlayer = SoundPlayer.instance;
      MediaPlayer previousPlayer = soundPlayer.mediaPlayer;
      if (previousPlayer != null) {
        previousPlayer.release();
      }
      // A new player is made on each copy. prepare is synchronous, so start follows at once, at
      // half volume on the music stream.
      soundPlayer.mediaPlayer = new MediaPlayer();
      soundPlayer.mediaPlayer.setVolume(0.5f, 0.5f);
      soundPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + chimeSoundResource);
      try {
        soundPlayer.mediaPlayer.setOnErrorListener(new MediaErrorListener());
        soundPlayer.mediaPlayer.setDataSource(this, soundUri);
        soundPlayer.mediaPlayer.prepare();
        soundPlayer.mediaPlayer.start();
      } catch (Exception e) {
        e.getMessage();
      }
    }
  }

  public final void updateProgress(int value) {
    if (progressDialog != null) {
      // Has effect only after setProgressMessage has made the bar determinate with a maximum of
      // 100.
      progressDialog.setProgress(value);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    String defaultLanguage = Locale.getDefault().getLanguage();
    String language = LocaleHelper.getSavedLanguage(newBase, defaultLanguage);
    Context context = LocaleHelper.setLanguage(newBase, language);
    super.attachBaseContext(context);
  }

  public final long getEventPreTime() {
    // Reads the Remote Config long for key event_pre. Remote Config returns 0 when the key has no
    // value.
    return FirebaseRemoteConfig.getInstance().getLong("event_pre");
  }

  public final void showShareDialog(Doc item) {
    // Fills a bottom sheet with the doc's name and its date. item.date is read as epoch
    // milliseconds and formatted as hours:minutes, abbreviated month, day and year.
    @SuppressLint("InflateParams")
    View viewTask = this.getLayoutInflater().inflate(R.layout.dialog_shares_doc, null);
    final BottomSheetDialog shareBottomSheetDialog =
        new BottomSheetDialog(this, R.style.BottomSheetSetting);
    shareBottomSheetDialog.setContentView(viewTask);

    AppCompatTextView mTvTitle = viewTask.findViewById(R.id.mTvTitle);
    mTvTitle.setText(item.name);
    AppCompatTextView mTvDetail = viewTask.findViewById(R.id.mTvDetail);
    Date date = new Date(new Timestamp(item.date).getTime());
    @SuppressLint("SimpleDateFormat")
    String time = new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(date);
    mTvDetail.setText(String.format(Locale.getDefault(), "%s", time));

    ((LinearLayout) viewTask.findViewById(R.id.mViewShareAsPDF)).setOnClickListener(new ExportClickListener(this,  shareBottomSheetDialog, item));

    ((LinearLayout) viewTask
        .findViewById(R.id.mViewShareAsImage))
        .setOnClickListener(new PdfClickListener(this, shareBottomSheetDialog, item, 0));

    ((LinearLayout) viewTask.findViewById(R.id.mViewShareAsLongImage)).setOnClickListener(new ActionClickListener(this, shareBottomSheetDialog, item, 0));

    shareBottomSheetDialog.show();
  }

  public final void shareFile(String path) {
    // A null, empty or nonexistent path does nothing. Any exception during the share ends it
    // silently.
    if(path != null && !TextUtils.isEmpty(path)) {
      File file = new File(path);
      if(!file.exists()) return;
      try {
        ActivityHelper.prepareExternalLaunch();

        String PACKAGE_NAME = "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free";
        // The file is exposed through the app's fileprovider authority, so other apps receive a
        // content URI instead of a file path.
        Uri pdfUri = FileProvider.getUriForFile(this,  PACKAGE_NAME + ".fileprovider", file.getAbsoluteFile());
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        Intent shareIntent = Intent.createChooser(intent, "Share file");
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Read and write access to the URI is granted to the package of every activity that
        // resolves the chooser intent.
        for (ResolveInfo resolveInfo : resInfoList) {
          String packageName = resolveInfo.activityInfo.packageName;
          grantUriPermission(packageName, pdfUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A second chooser is built for the actual launch. The grants above are made per package,
        // not attached to this intent.
        startActivity(Intent.createChooser(intent, "Share File"));
      } catch (Exception e) {
        e.getMessage();
      }
    }

  }

}
