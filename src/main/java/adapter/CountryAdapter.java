/*
 * Rows are inflated once, and reused rows recover their views from the tag set on them. Whether
 * the letter header shows depends only on the previous item in the current list. The list must
 * therefore be ordered by first letter, or a letter gets several headers. getItems returns the
 * list currently shown, as given to the constructor or to setItems.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.register.countryregion.AreaPhoneBean;

import java.util.List;

/**
 * Rows of the calling-code picker: name and "+code", with a letter header over the first row of
 * each first letter. setItems swaps the shown list (the search result or the full list).
 */
public class CountryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<AreaPhoneBean> items;

    public CountryAdapter(Context context, List<AreaPhoneBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<AreaPhoneBean> getItems() {
        return items;
    }

    public void setItems(List<AreaPhoneBean> items) {
        // The list is kept as given, not copied, and notifyDataSetChanged redraws the rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_portal_country_region, parent, false);
            holder = new ViewHolder();
            holder.letter = convertView.findViewById(R.id.item_country_region_letter);
            holder.name = convertView.findViewById(R.id.item_country_region_name);
            holder.code = convertView.findViewById(R.id.item_country_region_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaPhoneBean bean = items.get(position);
        // Header rule: for A(Angola), A(Argentina), B(Belgium), positions 0 and 2 show a header
        // and position 1 does not. TextUtils.equals treats two nulls as equal.
        boolean firstOfLetter = position == 0
                || !TextUtils.equals(items.get(position - 1).getFisrtSpell(), bean.getFisrtSpell());
        holder.letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        // Set even when hidden, because a recycled row would otherwise keep an older letter.
        holder.letter.setText(bean.getFisrtSpell());
        holder.name.setText(bean.getName());
        // Adds the plus sign, e.g. code 86 shows "+86".
        holder.code.setText("+" + bean.getCode());
        return convertView;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
        TextView code;
    }
}
