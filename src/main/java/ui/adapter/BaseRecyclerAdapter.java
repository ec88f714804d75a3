/*
 * Generic RecyclerView adapter that treats headers, data items, footers and an optional
 * empty-state row as one position range. getItemCount and getItemViewType apply the same offset
 * arithmetic over headerViews, dataList and footerViews. onCreateViewHolder turns a view type back
 * into a view, and only type 0 data rows reach the abstract bindItem. Under a GridLayoutManager,
 * every non-item row spans the full width.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @fileName: BaseRecyclerAdapter
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> dataList;
    protected LayoutInflater layoutInflater;
    protected OnItemClickListener<T> itemClickListener;
    /**
     * Serves as the empty-state row, with view type 99, while dataList is empty; null means no
     * such row.
     */
    protected View headerView;
    /**
     * When true, an empty list still shows headers and footers around the empty row; when false,
     * the empty row is the only item.
     */
    protected boolean showHeaderWhenEmpty;
    /**
     * The keys of both arrays are the view types of their rows, so they must differ from each
     * other, from 0 and from 99, or onCreateViewHolder returns the wrong view.
     */
    protected SparseArray<View> headerViews;
    protected SparseArray<View> footerViews;
    protected int layoutResId;
    protected View.OnClickListener footerClickListener;

    public BaseRecyclerAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.dataList = new ArrayList<>();

        headerViews = new SparseArray<>();
        footerViews = new SparseArray<>();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        int itemCount;
        // 空数据
        if (headerView != null && dataList.isEmpty()) {
            // 允许展示头部
            if (showHeaderWhenEmpty) {
                // Example: one header, one footer and an empty list give 3 rows: header, empty
                // row, footer.
                itemCount = headerViews.size() + 1;
                itemCount += footerViews.size();
            } else {
                itemCount = 1;
            }
        } else {
            // Example: two headers, three items and one footer give 6. With no empty-state view
            // and no data, the count is headers plus footers.
            itemCount = headerViews.size() + dataList.size();
            itemCount += footerViews.size();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 空数据, 不显示头部
        if (headerView != null && !showHeaderWhenEmpty && dataList.isEmpty()) {
            return 99;
        }
        if (position < headerViews.size()) {
            return headerViews.keyAt(position);
        }
        // Example with two headers, three items and one footer: position 4 gives dataPosition 2, a
        // data row. Position 5 gives 3, minus 3 items is 0, so it is footerViews.keyAt(0).
        int dataPosition = position - headerViews.size();

        int viewType;
        if (dataList.isEmpty()) {
            if (headerView == null) {
                viewType = footerViews.keyAt(dataPosition);
            } else if (dataPosition == 0) {
                // When headers show on an empty list, the slot right after them is the empty row,
                // so footer indexes start one later.
                viewType = 99;
            } else {
                dataPosition -= 1;
                viewType = footerViews.keyAt(dataPosition);
            }
        } else {
            if (dataPosition < dataList.size()) {
                // Receives the adapter position, not dataPosition; the default makes every data
                // row type 0.
                viewType = getDataViewType(position);
            } else {
                dataPosition -= dataList.size();
                viewType = footerViews.keyAt(dataPosition);
            }
        }

        return viewType;
    }

    protected int getDataViewType(int position) {
        return 0;
    }


    //适配网格布局
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    int spanCount = gridLayoutManager.getSpanCount();

                    // Only type 0 takes a single span, so every other type, including a non-zero
                    // type from getDataViewType, fills the whole row.
                    switch (itemViewType) {
                        // item
                        case 0:
                            return 1;
                        // footer or header
                        default:
                            return spanCount;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int headTopType = getItemViewType(position);

        switch (headTopType) {

            // Only type 0 rows are bound, so a data row of another type gets no bindItem call and
            // no click listener.
            case 0:
                final int dataPosition = position - headerViews.size();
                final T item = dataList.get(dataPosition);
                // item click listener
                if (itemClickListener != null) {
                    // The listener captures the item and index as of this bind.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(item, dataPosition);
                        }
                    });
                }

                bindItem((VH) holder, dataList.get(dataPosition), dataPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 空数据视图
        if (viewType == 99) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }

        // header
        View headerView = headerViews.get(viewType);
        // header
        if (headerView != null) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }


        // footer
        View footerView = footerViews.get(viewType);
        // footer
        if (footerView != null) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        // Any type not found among the headers or footers is treated as a data row and inflated
        // from layoutResId without being attached to parent.
        View itemView = layoutInflater.inflate(layoutResId, parent, false);
        return createItemViewHolder(itemView, viewType);
    }

    public void setOnClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    /**
     * 绑定item
     */
    protected abstract void bindItem(VH holder, T data, int position);

    /**
     * 创建item viewHolder
     */
    protected abstract VH createItemViewHolder(View itemView, int viewType);


    // item的点击监听
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    // 设置点击监听
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

}
