/*
 * Stand-in for the support library's RecyclerView (not served by any registry here): a GridView
 * that creates, binds and recycles the adapter's view holders, in the layout manager's column
 * count, with each cell spaced by the item decorations.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's RecyclerView is a ViewGroup laid out by its LayoutManager; this stub is a
 * GridView, so tests reach its cells through GridView calls.
 */
public class RecyclerView extends GridView {
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // A GridView's size never follows its adapter's contents.
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setAdapter(new CellAdapter());
    }

    /** Each cell is a frame around the holder's item view, padded by the decorations' offsets. */
    private final class CellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View recycled, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) recycled;
            ViewHolder holder;
            if (cell == null) {
                // The view type here is always 0, whereas the library asks the adapter's
                // getItemViewType for each position.
                holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                cell = new FrameLayout(getContext());
                cell.addView(holder.itemView);
                cell.setTag(holder);
            } else {
                holder = (ViewHolder) cell.getTag();
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            Rect total = new Rect();
            for (ItemDecoration decoration : decorations) {
                // This stub passes a null State, whereas the library always passes its State
                // object.
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, null);
                total.set(total.left + offsets.left, total.top + offsets.top,
                        total.right + offsets.right, total.bottom + offsets.bottom);
            }
            cell.setPadding(total.left, total.top, total.right, total.bottom);
            return cell;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
