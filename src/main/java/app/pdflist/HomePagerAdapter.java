package app.pdflist;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

/**
 * ViewPager2 adapter for the two home pages. getFragment only reads the public fragments map; this
 * class never writes to it.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {

    public final HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    @SuppressLint("UseSparseArrays")
    public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        // Fixed page count. Indices 0 and 1 are the pages the home click listeners switch between.
        return 2;
    }

    /**
     * Returns null when no fragment is stored under that position.
     */
    public Fragment getFragment(int position) {
        if (fragments == null) return null;
        return fragments.get(position);
    }
}
