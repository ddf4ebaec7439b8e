/*
 * Turns a decoded bitmap upright using the EXIF orientation tag of the image it came from. The tag
 * is read from the source URI and mapped to a rotation or mirror matrix, and a transformed copy
 * replaces the input.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifRotator
{
    public static final Bitmap rotateBitmapByExif(Context context, Bitmap bitmap, Uri sourceUri) throws IOException
    {
        InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
        Matrix matrix = new Matrix();
        ExifInterface exif;
        // Above API 23, ExifInterface is built from the opened stream. Otherwise it is built from
        // the URI's path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        {
            exif = new ExifInterface(inputStream);
        }
        else
        {
            exif = new ExifInterface(sourceUri.getPath());
        }
        // The stream is only needed to build the EXIF reader, so it is closed before the tag is
        // read.
        inputStream.close();
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // horizontal flip
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                // 180 degrees rotation
                matrix.setRotate(+180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                // vertical flip,  i.e, 180 rotation followed by horizontal flip
                matrix.setRotate(+180);
                // postScale applies the mirror after the rotation already set, so the order of
                // these two calls matters.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // 90 degrees rotation followed by horizontal flip
                matrix.setRotate(+90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                // 90 degrees rotation
                matrix.setRotate(+90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // -90 degrees rotation followed by horizontal flip
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // 270 degrees rotation = 90 degrees CCW
                matrix.setRotate(-90);
                break;
            // Normal, undefined or any other value returns the same bitmap, untouched and not
            // recycled.
            default:
                return bitmap;
        }
        try
        {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The input is recycled once the copy exists, so callers must use only the returned
            // bitmap afterwards.
            bitmap.recycle();
            return rotated;
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            // If memory runs out, the input comes back unrotated and still usable.
            return bitmap;
        }
    }
}
