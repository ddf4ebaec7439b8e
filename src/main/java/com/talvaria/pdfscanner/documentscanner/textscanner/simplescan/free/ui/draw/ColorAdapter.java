/*
 * Shows a horizontal strip of pen colors held as hex strings, and marks one as selected. The
 * selected circle gets a white background, and the others get a background in their own color. A
 * tap updates selectedIndex, redraws the strip, and reports the tapped color as an ARGB int to the
 * listener, if one is set.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#2196F3". Otherwise
     * binding or tapping that item throws IllegalArgumentException.
     */
    public List<String> colors;
    public OnColorSelectedListener listener;
    public LayoutInflater inflater;
    /**
     * Starts at 0, so the first color, black in the default list, shows as selected before any
     * tap.
     */
    public int selectedIndex;

    public ColorAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        colors = defaultColors();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // update color
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        colorViewHolder.colorView.setFillColor(Color.parseColor(colors.get(position)));
        colorViewHolder.colorView.setStrokeColor(Color.parseColor(colors.get(position)));
        if (this.selectedIndex == position) {
            // defaultColors has no "#00000000" entry, so this branch and the one below apply only
            // when colors is replaced. A transparent selected circle gets a pink stroke so it can
            // still be seen.
            if (colors.get(position).equals("#00000000")) {
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                colorViewHolder.colorView.setStrokeColor(Color.parseColor("#FF4081"));
            } else {
                colorViewHolder.colorView.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (colors.get(position).equals("#00000000")) {
            } else {
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleView colorView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.mViewCircle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap changes neither the selection nor the drawing.
                    if (listener != null) {
                        selectedIndex = getLayoutPosition();
                        // Redraws every item, so the previously selected circle loses its white
                        // background.
                        notifyDataSetChanged();
                        // parseColor returns an opaque ARGB int for a six-digit hex string. For
                        // example, "#2196F3" becomes 0xFF2196F3.
                        listener.onColorSelected(Color.parseColor(colors.get(getLayoutPosition())));
                    }
                }
            });
        }
    }

    /**
     * Returns a new list of 23 opaque colors on each call, so the adapter can change its own copy.
     * Black comes first, which makes it the initial selection.
     */
    public static List<String> defaultColors() {
        List<String> colors = new ArrayList<>();
        colors.add("#000000");
        // purple color
        colors.add("#9C27B0");
        colors.add("#673AB7");

        // blue color
        colors.add("#3F51B5");
        colors.add("#2196F3");
        colors.add("#0096fb");
        colors.add("#03A9F4");

        // red pink color
        colors.add("#f44336");
        colors.add("#E91E63");
        colors.add("#EC407A");

        // green color
        colors.add("#00BFA5");
        colors.add("#00BCD4");
        colors.add("#009688");
        colors.add("#4CAF50");
        colors.add("#8BC34A");

        // yellow color
        colors.add("#CDDC39");
        colors.add("#FFEB3B");
        colors.add("#FFC107");

        // orange color
        colors.add("#FF9800");
        colors.add("#FF5722");

        // other color
        colors.add("#795548");
        colors.add("#9E9E9E");
        colors.add("#607D8B");
        return colors;
    }

}
