package app.language;

import app.util.Throwables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;

import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.dialog.DialogClickHandler;
import app.model.LanguageItem;

/**
 * Shows LanguageItem rows from a list held by reference, so items the loaders add appear only
 * after a notify call.
 */
public final class LanguageAdapter extends BaseRecyclerAdapter {
    public List<LanguageItem> languages;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return languages == null ? 0 : languages.size();
    }

    public OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Throwables.inflate(parent, R.layout.item_list_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LanguageViewHolder itemHolder = (LanguageViewHolder) holder;
        itemHolder.bind(position);
    }

    public LanguageAdapter(Context context, List<LanguageItem> languages, OnItemClickListener listener) {
        super(context);
        this.languages = languages;
        this.listener = listener;
    }

    public final class LanguageViewHolder extends BaseViewHolder {
        /** The adapter that owns this holder, read by the click dispatcher. */
        public final LanguageAdapter adapter = LanguageAdapter.this;
        public final AppCompatTextView nameText;
        public final AppCompatImageView flagImage;
        public final RadioButton radioButton;
        public final View itemView;

        @SuppressLint("SimpleDateFormat")
        public void bind(int pos) {
            // Reads the adapter's current list at bind time, so the list must not shrink between a
            // notify and the bind.
            LanguageItem language = languages.get(pos);
            nameText.setText(language.name);
            flagImage.setImageResource(language.flagResId);
            // The radio button only mirrors the selected flag. Listeners change the flag and
            // notify the row; they never change the button directly.
            radioButton.setChecked(language.selected);

        }

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTvLanguage);
            flagImage = itemView.findViewById(R.id.mImgFlag);
            radioButton = itemView.findViewById(R.id.mRadioLanguage);
            // This itemView is the mView child, not the row root given to super, so clicks
            // register only on that child.
            this.itemView = itemView.findViewById(R.id.mView);
            this.itemView.setOnClickListener(new DialogClickHandler(this, 8));
        }
    }
}
