package app.pdflist;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import ui.doc.DocListFragment;

/**
 * ViewPager2 adapter for the two home pages: page 0 lists the documents, page 1 the PDFs. Each
 * fragment it creates is kept in the fragments map, which getFragment reads.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {

    public final HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    @SuppressLint("UseSparseArrays")
    public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = position == 0 ? new DocListFragment() : new PdfListFragment();
        fragments.put(position, fragment);
        return fragment;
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
