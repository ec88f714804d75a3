/*
 * Binds each employee row: the name (empty if null) with the current search key highlighted in a
 * fixed blue, and the department name, or "-" when absent. The avatar is drawn from the background
 * index, avatar URL and name. Adapter positions map to list indexes by subtracting getBaseIndex,
 * which is 0, so position and index are equal; getItemCount adds it back. The adapter never
 * notifies itself, so a caller that fills getItems() must call a RecyclerView notify method.
 */
package section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.riverchief.framework.bean.OrgEmployeeListBean;
import com.galrenex.panwen.portal.prd.R;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionChecker;

/**
 * Flat list of employees grouped into sections. The caller fills {@link #getItems()} group after
 * group and keys each group's title by the adapter position of its first employee
 * ({@link #getBaseIndex()} + the number of items before it); {@link SectionItemDecoration} draws
 * those titles. The search key is highlighted inside each name.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

    /**
     * Receives the clicked employee and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(OrgEmployeeListBean.DataBean.ListBean item, int position);
    }

    private final Context context;
    /**
     * Not final: setSearchKey changes the highlight, but rows already bound keep the old one until
     * they are rebound.
     */
    private String searchKey;
    /**
     * The live list handed out by getItems(); the caller changes it directly.
     */
    private final List<OrgEmployeeListBean.DataBean.ListBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SectionAdapter(Context context, String searchKey) {
        this.context = context;
        this.searchKey = searchKey;
    }

    public List<OrgEmployeeListBean.DataBean.ListBean> getItems() {
        return items;
    }

    /** Adapter position of the first employee: the list has no rows before the employees. */
    public int getBaseIndex() {
        // onBindViewHolder, the click handler and getItemCount all convert through this value, so
        // they stay consistent with each other.
        return 0;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_employee_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OrgEmployeeListBean.DataBean.ListBean item = items.get(position - getBaseIndex());
        String name = item.getName() == null ? "" : item.getName();
        holder.departJob.setText(item.getDeptName() == null ? "-" : item.getDeptName());
        // A null key is passed on as an empty string; the highlight colour is fixed.
        PermissionChecker.highlightKeyword(searchKey == null ? "" : searchKey, name, holder.name, "#1E6EFA");
        PermissionChecker.loadAvatar(context, item.getBgIndex(), item.getAvatar(), name, holder.headText, holder.headImage);
        holder.parent.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because rows can move
            // after binding. NO_POSITION, e.g. for a row being removed, is ignored.
            int pos = holder.getAbsoluteAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(items.get(pos - getBaseIndex()), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With base 0 and 25 employees, there are 25 rows.
        return getBaseIndex() + items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View parent;
        final ImageView headImage;
        final TextView headText;
        final TextView name;
        final TextView departJob;

        ViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.item_address_employee_parent);
            headImage = view.findViewById(R.id.item_address_employee_head);
            headText = view.findViewById(R.id.item_address_employee_head_tv);
            name = view.findViewById(R.id.item_address_employee_name);
            departJob = view.findViewById(R.id.item_address_employee_depart_job);
        }
    }
}
