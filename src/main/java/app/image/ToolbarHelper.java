/*
 * Styles an activity's toolbar in one of three colour schemes and installs it as the support
 * action bar with an up button; a plain stream copy helper sits alongside. The three setup methods
 * differ only in background and title colours, and the main one also sets the status bar colour.
 * Each does nothing when the toolbar or activity is null.
 */
package app.image;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ToolbarHelper
{
    public static void setupMainToolbar(final Toolbar toolbar, final AppCompatActivity activity)
    {
        if (toolbar != null && activity != null)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_primary));
            toolbar.setTitle(R.string.app_name);
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.color_title_toolbar));
            toolbar.collapseActionView();

            // The toolbar must be the support action bar before getSupportActionBar can enable its
            // up button.
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null)
            {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_white));
        }
    }

    public static void setupPdfToolbar(final Toolbar toolbar, final AppCompatActivity activity)
    {
        if (toolbar != null && activity != null)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_toolbar_pdf));
            toolbar.setTitle(R.string.app_name);
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.color_white));
            toolbar.collapseActionView();
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null)
            {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public static void setupDraculaToolbar(final Toolbar toolbar, final AppCompatActivity activity)
    {
        if (toolbar != null && activity != null)
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.dracula_primary));
            toolbar.setTitle(R.string.app_name);
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.color_white));
            toolbar.collapseActionView();
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null)
            {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until the end of the stream; neither stream is closed or flushed,
     * so the caller owns both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outStream) throws IOException
    {
        byte[] buffer = new byte[4096];
        int sizeRead = -1;
        for (;;)
        {
            sizeRead = inputStream.read(buffer);
            if (sizeRead == -1)
            {
                break;
            }
            // A read of zero bytes writes nothing, and the loop reads again.
            if (sizeRead > 0)
            {
                outStream.write(buffer, 0, sizeRead);
            }
        }
    }
}
