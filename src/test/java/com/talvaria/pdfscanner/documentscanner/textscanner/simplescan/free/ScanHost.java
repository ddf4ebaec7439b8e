/*
 * Test helpers that act for the device and the user: they make page-like JPEG bytes, save them as
 * gallery photos served by FileProvider, push a picture into a CameraView's listeners, answer the
 * photo picker, tap popup menu items and pump the main looper. The waiting helper repeats
 * StartApp.settle, so it spends real time while worker threads post their results.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in the scan tests: camera pictures, gallery picks and the pictures themselves. */
public final class ScanHost {
    /**
     * This must equal the FileProvider authority the manifest declares, or getUriForFile in photo
     * cannot build a URI.
     */
    public static final String AUTHORITY = "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider";

    private ScanHost() {
    }

    /** A page-like picture: a light sheet with a dark band and a coloured block, as a JPEG. */
    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(225, 220, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(30, 30, 40));
        // The dark band spans 1/8 to 7/8 of the width and 1/4 to 1/3 of the height; at 800x1200 it
        // is the rectangle (100,300)-(700,400).
        canvas.drawRect(width / 8f, height / 4f, width * 7 / 8f, height / 3f, paint);
        paint.setColor(Color.rgb(200, 40, 60));
        // The red block covers the left half of the lower area; at 800x1200 it is
        // (100,600)-(400,900).
        canvas.drawRect(width / 8f, height / 2f, width / 2f, height * 3 / 4f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** A picture file in the app's cache folder, as a gallery photo the picker hands back. */
    public static Photo photo(String name, int width, int height) throws Exception {
        // A second call with the same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(width, height));
        }
        // The file sits in the cache folder, so the provider's path configuration must share that
        // folder for the URI to be built.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), AUTHORITY, file);
        // The width and height recorded are the requested ones; they are not read back from the
        // written file.
        return new Photo(name, uri, file.getPath(), file.lastModified(), width, height, 0, file.length(), 0L, "image/jpeg");
    }

    /** The camera hands a JPEG to every listener the screen registered with its CameraView. */
    @SuppressWarnings("unchecked")
    public static void deliverPicture(CameraView camera, byte[] data) throws Exception {
        // PictureResult and its Stub are built through non-public constructors, so reflection with
        // setAccessible is needed.
        Constructor<PictureResult.Stub> stubType = PictureResult.Stub.class.getDeclaredConstructor();
        stubType.setAccessible(true);
        PictureResult.Stub stub = stubType.newInstance();
        stub.data = data;
        stub.isSnapshot = true;
        Constructor<PictureResult> resultType = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        resultType.setAccessible(true);
        PictureResult result = resultType.newInstance(stub);
        // CameraView keeps its listeners in the private field mListeners, so the field is read
        // reflectively.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // The list is copied before iterating, so a listener that removes itself inside
        // onPictureTaken does not cause a ConcurrentModificationException.
        for (CameraListener listener : new ArrayList<>((List<CameraListener>) listeners.get(camera))) {
            listener.onPictureTaken(result);
        }
    }

    /** The picker the screen opened returns these photos. */
    public static void pick(Activity activity, Photo... photos) {
        // peek leaves the intent in the queue. The screen must already have started an activity
        // for result, or this throws NullPointerException.
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        if (!EasyPhotosActivity.class.getName().equals(picker.getComponent().getClassName())) {
            throw new AssertionError("not the photo picker: " + picker);
        }
        Intent data = new Intent();
        ArrayList<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            list.add(photo);
        }
        data.putParcelableArrayListExtra(EasyPhotosActivity.RESULT_PHOTOS, list);
        // receiveResult matches the intent to the request the screen made and delivers RESULT_OK
        // with the photo list to onActivityResult.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Taps the item with this title in the popup menu the screen shows. */
    public static void clickPopupItem(String title) {
        // WindowManagerGlobal's mViews holds the root view of every window that was added, and a
        // popup menu is a window of its own.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(ScanHost.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        // The search runs from the newest window backwards, so the popup shown last is searched
        // first.
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = findList(windows.get(w));
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // An item matches when its string form equals the title, so the adapter's items
                // must turn into their titles through toString.
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    // getChildAt takes a child index, which matches adapter position i only while
                    // the list shows its first item at the top.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /**
     * A depth-first search in child order that returns the first ListView it finds, or null if
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the worker threads take their time). */
    public static void settleUntil(BooleanSupplier condition) {
        // Runs at most 60 rounds, each about half a second of real sleep. It does not fail when
        // the condition never holds, so the caller has to assert the outcome itself.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            StartApp.settle();
        }
        // One more round runs even after the condition holds, so work posted just after it became
        // true is also delivered.
        StartApp.settle();
    }
}
