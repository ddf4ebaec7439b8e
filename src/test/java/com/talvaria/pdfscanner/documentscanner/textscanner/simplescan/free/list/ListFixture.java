/*
 * Helpers that drive Home, its two list tabs and the dialogs and popup menus they open as a user
 * would. After each action they run the main looper until background work has visibly ended. Waits
 * poll through settleUntil against progress bars or progress dialogs rather than sleeping. Dialogs
 * are found through Robolectric's record of shown dialogs, and popups through the window manager's
 * root views.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf.PdfFixture;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;

/** Home and its two lists as the user sees them, and the dialogs and menus they open. */
public final class ListFixture {
    private ListFixture() {
    }

    /** Home as Android starts it, once its document list has loaded. */
    public static HomeActivity home() {
        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The null check comes first because the pager may not hold the fragment yet on an early
        // pass.
        settleUntil(() -> home.pagerAdapter.getFragment(0) != null
                && ((ui.doc.DocListFragment) home.pagerAdapter.getFragment(0)).progressBar.getVisibility() == View.GONE);
        return home;
    }

    /** Runs the main looper until the condition holds; worker threads are slow on a busy machine. */
    public static void settleUntil(BooleanSupplier done) {
        StartApp.settle();
        // There are at most 41 settle passes in all. If the condition never holds, the method
        // returns quietly and the caller's next assertion is what fails.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            StartApp.settle();
        }
    }

    /** Waits for a list's load to end. */
    public static void loaded(ProgressBar progress) {
        settleUntil(() -> progress.getVisibility() == View.GONE);
    }

    /** Waits until no screen shows its progress dialog, i.e. the queued task has run. */
    public static void settle() {
        settleUntil(() -> {
            // Shown dialogs stay in this list after dismissal, so only a ProgressDialog still
            // showing counts as pending work.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The row shown for the adapter position. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for positions off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The titles of the rows, in list order. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads every adapter position, so all rows must be bound; an empty adapter gives an empty
        // list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), R.id.mTvTitle));
        }
        return out;
    }

    /** Taps a view of a row and lets the screen and its worker threads finish. */
    public static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        settle();
    }

    /** A recorded PDF in the "files" table, its file in the app's files folder. */
    public static PDF recordedPdf(String name, long date) throws Exception {
        // Builds the file through PdfFixture, overrides its date and inserts the record. The
        // returned object carries the path tests later check on disk.
        PDF pdf = PdfFixture.savedPdf(name, 1, null);
        pdf.date = date;
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insertPdf(pdf);
        return pdf;
    }

    public static Dialog dialog() {
        // This is the latest dialog shown, open or not, which is why tests ask isShowing on it.
        return ShadowDialog.getLatestDialog();
    }

    /** Types the name into the open rename dialog and taps OK. */
    public static void rename(String name) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.mEdtName)).setText(name);
        dialog.findViewById(R.id.mTvOK).performClick();
        settle();
    }

    /** Taps the open dialog's OK (or Delete) button. */
    public static void confirm() {
        dialog().findViewById(R.id.mTvOK).performClick();
        settle();
    }

    /** The list of the popup menu shown last (the toolbar's sort menu). */
    public static ListView popupList() {
        // Settling first lets a menu opened by the previous click attach before the windows are
        // scanned.
        StartApp.settle();
        // A popup menu lives in its own window, outside the activity's view tree, so the root
        // views are read from WindowManagerGlobal by reflection.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                HomeActivity.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        // Scans from the most recently added window backwards and takes the first shown root that
        // holds a shown ListView. Returns null when no popup is open.
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = find(roots.get(i), ListView.class);
            if (list != null && roots.get(i).isShown()) {
                return list;
            }
        }
        return null;
    }

    /** The title of the checked item of the popup list. */
    public static String checkedItem(ListView list) {
        // Only attached children are inspected, which is enough for the short sort menu.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            Checkable check = find(item, Checkable.class);
            if (check != null && check.isChecked()) {
                return text(item, androidx.appcompat.R.id.title);
            }
        }
        return null;
    }

    /** Taps the popup item with this title. */
    public static void choose(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text(item, androidx.appcompat.R.id.title).equals(title)) {
                // The child index is passed as the adapter position, which holds only while the
                // list is not scrolled.
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static <T> T find(View view, Class<T> type) {
        // A hidden match is not returned, but its children are still searched by the branch below.
        // The search is depth-first and returns the first hit.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
