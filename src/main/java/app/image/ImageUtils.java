/*
 * Loads, decodes, combines, resizes and saves page bitmaps in the app's private files and cache
 * folders. Loading goes either through Glide, blocking until a screen-sized bitmap arrives, or
 * through a two-pass sampled decode followed by EXIF rotation in ExifRotator. The save methods
 * write JPEG or PNG data and return the File or null, logging failures rather than throwing.
 * mergePages stacks every page of a document into one tall JPEG and hands it out as a FileProvider
 * content URI.
 */
package app.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.base.BaseApplication;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Doc;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public final class ImageUtils
{
    public static final int ZERO = 0;

    /** The default mode some screens read before saving; it is ZERO. */
    public static final int mode = ZERO;

    /**
     * Every page bitmap stays in memory until the merged image is drawn, so peak use is all pages
     * plus the merged bitmap; a document with no pages makes get(0) throw.
     */
    public final static Uri mergePages(final Doc doc) throws IOException
    {
        List<Bitmap> bitmapArray = new ArrayList<>();
        int totalHeight = 0;
        int maxWidth = 0;
        for (final Page page : doc.pages)
        {
            File file = new File(BaseApplication.getAppContext().getFilesDir(), page.imageName);
            InputStream inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            bitmapArray.add(bitmap);
            totalHeight += bitmap.getHeight();
            maxWidth = Math.max(maxWidth, bitmap.getWidth());
        }
        // The merged bitmap is as wide as the widest page and as tall as all pages together, and
        // it uses the first page's config.
        Bitmap mergedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, bitmapArray.get(0).getConfig());
        Canvas canvas = new Canvas(mergedBitmap);
        Paint paint = new Paint();
        int yOffset = 0;
        for (Bitmap bitmap : bitmapArray)
        {
            // Narrower pages are centred: widths 1000 and 800 give an x offset of (1000 - 800) >>
            // 1 = 100.
            canvas.drawBitmap(bitmap, (maxWidth - bitmap.getWidth()) >> 1, yOffset, paint);
            yOffset += bitmap.getHeight();
        }
        String fileName = doc.name + ".jpeg";
        // Named after the document in the cache folder, so merging the same document again
        // overwrites the previous file.
        File mergedFile = new File(BaseApplication.getAppContext().getCacheDir(), fileName);
        FileOutputStream outputStream = new FileOutputStream(mergedFile);
        mergedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.close();
        // The content URI lets other apps read the file through the app's FileProvider authority.
        return FileProvider.getUriForFile(BaseApplication.getAppContext(),
                "com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.fileprovider", mergedFile);
    }

    /**
     * Downsamples to fit the screen size and blocks the calling thread, so it must run off the
     * main thread; returns null when loading fails or the wait is interrupted. It skips the disk
     * cache, but Glide's memory cache can still supply the bitmap.
     */
    public final static Bitmap loadBitmapFromUri(final Activity context, final Uri uri)
    {
        Bitmap bitmap = null;
        try
        {
            RequestBuilder<Bitmap> request =
                    Glide.with(context.
                            getApplicationContext()).
                            asBitmap().load(uri).
                            override(BitmapDecoder.getScreenWidth(context), BitmapDecoder.getScreenHeight(context)).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform();
            // block until the request delivers the bitmap
            FutureTarget<Bitmap> futureTarget = request.submit();
            bitmap = futureTarget.get();
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same as loadBitmapFromUri, but it loads a file and also bypasses the memory cache.
     */
    public final static Bitmap loadBitmapFromFile(final Activity context, final File file)
    {
        Bitmap bitmap = null;
        try
        {
            RequestBuilder<Bitmap> request =
                    Glide.with(context.
                            getApplicationContext()).
                            asBitmap().load(file).
                            override(BitmapDecoder.getScreenWidth(context), BitmapDecoder.getScreenHeight(context)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontTransform();
            // Neither cache is used: files such as the OCR copy and page images are rewritten
            // under the same name.
            // block until the request delivers the bitmap
            FutureTarget<Bitmap> futureTarget = request.submit();
            bitmap = futureTarget.get();
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final static Bitmap loadScaledBitmap(final Activity context, final Uri uri)
    {
        Bitmap bitmap = null;
        try
        {
            ContentResolver resolver = context.getContentResolver();
            int screenWidth = BitmapDecoder.getScreenWidth(context);
            int screenHeight = BitmapDecoder.getScreenHeight(context);
            Bitmap decodedBitmap = null;
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A fresh stream is opened for each pass because the bounds pass consumes the
                // first one.
                InputStream inputStream = resolver.openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);

                // Calculate inSampleSize
                options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, screenWidth, screenHeight);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                inputStream.close();
                inputStream = resolver.openInputStream(uri);
                decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            }
            catch (IOException | OutOfMemoryError error)
            {
                // decoding failed, nothing to rotate
            }
            // Rotation opens the URI a third time to read EXIF; if that throws, the outer catch
            // leaves the result null.
            if (decodedBitmap != null)
            {
                bitmap = ExifRotator.rotateBitmapByExif(context, decodedBitmap, uri);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns only 0, 90, 180 or 270; mirrored orientations and any failure, such as an unreadable
     * file, give 0.
     */
    public final static int getExifRotation(final String inputPath)
    {
        int rotation = 0;
        try
        {
            ExifInterface exif = new ExifInterface(new File(inputPath).getAbsolutePath());
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation)
            {
                default:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            rotation = ZERO;
        }
        return rotation;
    }

    /**
     * Writes a full-quality JPEG into the private files folder, replacing any file of that name;
     * failures are only logged, so callers cannot tell whether the write happened.
     */
    public final static void saveBitmap(final String fileName, final Bitmap bitmap)
    {
        FileOutputStream out = null;
        try
        {
            out = BaseApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Nullable
    public final static File saveCapturedPhoto(byte[] rawImage)
    {
        File file = null;
        try
        {
            File cacheFolder = BaseApplication.getAppContext().getCacheDir();
            // One fixed name, so each capture replaces the last one; the raw bytes are written as
            // they are, without decoding.
            file = new File(cacheFolder, "capture_photo.jpg");
            if (file.exists())
            {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            OutputStream outputStream = new FileOutputStream(file);
            try
            {
                outputStream.write(rawImage);
            }
            finally
            {
                outputStream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Non-null whenever the path was built, even if the write then failed.
        return file;
    }

    /**
     * Saves into files/taken_picture with a name of the form <millis><random>_scanner.jpeg. Each
     * call gets a file of its own, also within one millisecond.
     */
    @Nullable
    public final static File saveTakenPicture(final Bitmap bitmap)
    {
        File file = null;
        try
        {
            String absolutePath = BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
            String savePath = absolutePath + File.separator + "taken_picture";
            File fileFolder = new File(savePath);
            if (!fileFolder.exists())
            {
                // A failed mkdirs surfaces when createTempFile throws, and null is returned.
                fileFolder.mkdirs();
            }
            file = File.createTempFile(String.valueOf(System.currentTimeMillis()), "_scanner.jpeg", fileFolder);
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return file;
    }

    @Nullable
    public final static File saveDocCache(final Bitmap bitmap)
    {
        File file = null;
        try
        {
            File cacheFolder = BaseApplication.getAppContext().getCacheDir();
            // A fixed name without an extension that holds JPEG data; each call replaces the
            // previous file.
            file = new File(cacheFolder, "Doc");
            if (file.exists())
            {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * A new cache file named by the current time on every call, so an edit never overwrites the
     * picture it was made from.
     */
    @Nullable
    public final static File saveModifiedImage(final Bitmap bitmap)
    {
        File file = null;
        try
        {
            File cacheFolder = BaseApplication.getAppContext().getCacheDir();
            file = new File(cacheFolder, String.format(Locale.getDefault(), "%s_modified_image.png", System.currentTimeMillis()));
            // Only a second call within the same millisecond would find an existing file.
            if (file.exists())
            {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return file;
    }

    @Nullable
    public final static Bitmap scaleTo720(final Bitmap bitmap)
    {
        // The longer side becomes 720 and the other side keeps the aspect ratio with integer
        // division: 4000x3000 gives 720x540, 3000x4000 gives 540x720, and a square goes to
        // 720x720. Smaller images are enlarged, and the scaling is unfiltered.
        if (bitmap != null)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            boolean isLandScape = width > height;
            if (isLandScape)
            {
                height = height * 720 / width;
                width = 720;
            }
            else
            {
                width = width * 720 / height;
                height = 720;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        return null;
    }

    /**
     * Fits the bitmap inside the required box while keeping its aspect ratio, and centres it on a
     * new transparent ARGB_8888 bitmap of exactly that size; a zero or negative size returns bm
     * itself.
     */
    public final static Bitmap letterboxBitmap(final Bitmap bm, final int requiredWidth, final int requiredHeight)
    {
        Bitmap result = bm;
        if (requiredHeight > 0 && requiredWidth > 0)
        {
            float widthRatio = (float)requiredWidth / (float)bm.getWidth();
            float heightRatio = (float)requiredHeight / (float)bm.getHeight();
            // Scaling by width is tried first, falling back to height if the result overflows the
            // box: 1000x500 into 400x400 scales by 0.4 to 400x200, which fits.
            int croppedWidth = (int)Math.floor(widthRatio * bm.getWidth());
            int croppedHeight = (int)Math.floor(widthRatio * bm.getHeight());
            if (croppedWidth > requiredWidth || croppedHeight > requiredHeight)
            {
                croppedWidth = (int) Math.floor(heightRatio * bm.getWidth());
                croppedHeight = (int) Math.floor(heightRatio * bm.getHeight());
            }
            Bitmap croppedBitmap = Bitmap.createScaledBitmap(bm, croppedWidth, croppedHeight, true);
            result = Bitmap.createBitmap(requiredWidth, requiredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            float scaleRatio = (float)croppedWidth / (float)croppedHeight;
            float requiredRatio = (float)requiredWidth / (float)requiredHeight;
            // Images wider than the box sit at x 0 and are centred vertically, and taller ones the
            // other way round: the 400x200 case is drawn at y (400 - 200) / 2 = 100.
            canvas.drawBitmap
                    (
                            croppedBitmap,
                            scaleRatio >= requiredRatio ? 0 : (requiredWidth - croppedWidth) / 2f,
                            scaleRatio >= requiredRatio ? (requiredHeight - croppedHeight) / 2f : 0,
                            null
                    );
        }
        return result;
    }
}
