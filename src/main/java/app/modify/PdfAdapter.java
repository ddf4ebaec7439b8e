/*
 * Lists PDF files on the PDF editing screen, each row with a name, a formatted timestamp and a
 * selection tick. Rows read the shared PDF list by position on every bind. Taps on a row go to a
 * listener built once per holder, given the holder and a numeric tag.
 */
package app.modify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.ViewClickListener;
import app.util.Throwables;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PdfAdapter extends BaseRecyclerAdapter {
    public List<PDF> pdfs;
    public OnItemClickListener listener;

    public PdfAdapter(Context context, List<PDF> list, OnItemClickListener listener) {
        super(context);
        this.pdfs = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return pdfs == null ? 0 : pdfs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Throwables.inflate(parent, R.layout.item_list_pdf_modify, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PdfViewHolder) holder).bind(position);
    }

    public class PdfViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatchers. */
        public final PdfAdapter adapter = PdfAdapter.this;


        public ConstraintLayout contentView;
        public AppCompatTextView titleView;
        public AppCompatTextView dateView;
        public AppCompatImageView tickView;

        public PdfViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.mViewContent);
            titleView = view.findViewById(R.id.mTvTitle);
            dateView = view.findViewById(R.id.mTvDate);
            tickView = view.findViewById(R.id.mImgTick);
            // The tag is the same number DocAdapter passes, but here it goes to a different
            // listener type.
            contentView.setOnClickListener(new ViewClickListener(this, 9));
        }

        @SuppressLint("SimpleDateFormat")
        public void bind(int position) {
            PDF pdf = pdfs.get(position);

            String title = pdf.name;
            // A null title clears the text a recycled row showed.
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText(null);
            }

            @SuppressLint("SimpleDateFormat")
            Timestamp stamp = new Timestamp(pdf.date);
            Date date = new Date(stamp.getTime());
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm, MMM dd, yyyy");
            dateView.setText(String.format("%s", formatter.format(date)));
            // The icon is set explicitly on every bind, so recycled rows never show a stale tick.
            tickView.setImageResource(pdf.selected ? R.drawable.ic_item_tick : R.drawable.ic_item_tick_un);
        }
    }
}
