/*
 * Keeps a process-wide list of bitmap pairs that any code can append to through addPair.
 */
package app.image;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class BitmapPairs
{
    public final static class BitmapPair
    {
        public Bitmap first;
        public Bitmap second;
        public BitmapPair(Bitmap a, Bitmap b)
        {
            first = a;
            second = b;
        }
    }
    /**
     * Nothing here assigns this list, so it must hold a list before the first addPair call.
     */
    public static ArrayList<BitmapPair> pairs;
    public static void addPair(final Bitmap first, final Bitmap second)
    {
        pairs.add(new BitmapPair(first, second));
    }
}
