/*
 * Base RecyclerView adapter that keeps the Context it was built with and declares an item-click
 * callback keyed by adapter position.
 */
package app.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  public final Context context;

  public BaseRecyclerAdapter(Context context) {
    this.context = context;
  }

  public interface OnItemClickListener {
    void onItemClick(int adapterPosition);
  }
}
