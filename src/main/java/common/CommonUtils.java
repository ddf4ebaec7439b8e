/*
 * Stateless helpers, plus two static fields that hold process-wide state shared between screens:
 * lastClickTime for capture debouncing and the open camera. Callers must keep those fields
 * consistent themselves, since nothing here guards them.
 */
package common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import pdf.PdfOption;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Small shared helpers of the screens and tasks: page sizes, bitmap rotation, visibility animation,
 * file titles and the capture button's state.
 */
public final class CommonUtils {

    /** The page sizes of the page-size lists' rows 0 to 4; row 0 is the default. */
    public static final PdfOption PDF_OPTIONS_DEFAULT = PdfOption.A4;
    public static final PdfOption PDF_OPTIONS_SECOND = PdfOption.LETTER;
    public static final PdfOption PDF_OPTIONS_THIRD = PdfOption.LEGAL;
    public static final PdfOption PDF_OPTIONS_FOURTH = PdfOption.A3;
    public static final PdfOption PDF_OPTIONS_FIFTH = PdfOption.A5;

    /** Time of the last accepted capture tap, for the one-second debounce. */
    public static long lastClickTime;

    /** The legacy camera the capture screen drives, when it has one open. */
    public static Camera camera;

    /**
     * Returns the bitmap turned clockwise by degrees; 0 (or a full turn) returns it unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360 counts, for example 720 or -360, and a null bitmap returns null.
        // Negative values turn counter-clockwise.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is made with filtering on: 90 degrees turns a 100 by 200 image into 200 by
        // 100. The input bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Plays the animation on the view and leaves it with the given visibility. */
    public static void animateVisibility(View view, Activity activity, int animRes, int visibility) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
        // Visibility is set at once, as the animation starts, not when it ends.
        view.setVisibility(visibility);
    }

    /** The file's name without its extension, as a toolbar title. */
    public static String getFileName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole, such as .nomedia, while scan.v2.pdf
        // gives scan.v2.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Closes the stream, ignoring a null stream and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The activity's lifecycle coroutine scope, cancelled when it is destroyed. */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        // Gives Java access to the Kotlin lifecycleScope extension.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
