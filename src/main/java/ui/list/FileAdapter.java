/*
 * The adapter keeps the list it is given by reference and reads it on every bind and count. Row
 * clicks go back to the activity's openFile and confirmDelete with the row's current position.
 * Each holder wires its listeners once when it is created, and bind only refreshes the icon, name
 * and date.
 */
package ui.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.list.ListFileActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.util.Throwables;

/**
 * Rows of ListFileActivity: the file's icon, name and date, and a delete button. The list is the
 * activity's own, so whoever changes it must notify this adapter.
 */
public final class FileAdapter extends BaseRecyclerAdapter {
    public final ListFileActivity activity;
    public final List<PDF> files;

    public FileAdapter(ListFileActivity activity, List<PDF> files) {
        super(activity);
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(Throwables.inflate(parent, R.layout.item_list_file, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((FileViewHolder) viewHolder).bind(position);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return files == null ? 0 : files.size();
    }

    public final class FileViewHolder extends BaseViewHolder {
        /**
         * Points to the enclosing adapter, the same object as FileAdapter.this.
         */
        public final FileAdapter adapter = FileAdapter.this;
        public final AppCompatImageView iconView;
        public final AppCompatTextView nameView;
        public final AppCompatTextView dateView;

        public FileViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.mImgThumbnail);
            nameView = view.findViewById(R.id.mTvTitle);
            dateView = view.findViewById(R.id.mTvDate);
            view.findViewById(R.id.mViewContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so a row shifted by a removal
                    // reports its new position, not the one it was bound at.
                    activity.openFile(getLayoutPosition());
                }
            });
            view.findViewById(R.id.mTvDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion waits for the activity's confirmation; the list is changed only
                    // later, by FileActionRunnable.
                    activity.confirmDelete(getLayoutPosition());
                }
            });
        }

        @SuppressLint("SimpleDateFormat")
        public final void bind(int position) {
            PDF file = files.get(position);
            // 0 means no icon resource, and the image view is then left unchanged.
            if (file.iconRes != 0) {
                iconView.setImageResource(file.iconRes);
            }
            nameView.setText(file.name);
            // date is taken as milliseconds since the epoch and shown in the device's default time
            // zone and locale, with the time on a 24-hour clock before the day.
            dateView.setText(new SimpleDateFormat("HH:mm, MMM dd, yyyy").format(new Date(file.date)));
        }
    }
}
