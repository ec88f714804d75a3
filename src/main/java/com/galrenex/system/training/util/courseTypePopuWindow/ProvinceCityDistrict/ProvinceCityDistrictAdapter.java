/*
 * Backs the scrolling list in a province, city and district picker, showing one row per region in
 * the current level. convert() draws each DistrictItem as a name plus a check icon whose
 * visibility and colour follow the item's checked flag. ItemViewHolder looks up the row's views
 * once when the holder is created. DistrictItem holds the codes, level and centre for one region
 * along with its selection flag.
 */
package com.galrenex.system.training.util.courseTypePopuWindow.ProvinceCityDistrict;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrenex.panwen.portal.prd.R;

/**
 * 省市区选择列表Adapter
 */
public class ProvinceCityDistrictAdapter extends BaseQuickAdapter<ProvinceCityDistrictAdapter.DistrictItem, ProvinceCityDistrictAdapter.ItemViewHolder> {

    public ProvinceCityDistrictAdapter() {
        super(R.layout.item_popu_district);
    }

    @Override
    protected void convert(ItemViewHolder helper, DistrictItem item) {
        // Rows are drawn only from the item's own fields, so a change to a flag shows after the
        // owning list's adapter is notified.
        helper.nameView.setText(item.name);
        // INVISIBLE rather than GONE keeps the icon's layout space, so the row does not shift when
        // its checked state changes.
        helper.checkView.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
        int color = item.checked ? R.color.blue_1e6 : R.color.drak_1b;
        helper.nameView.setTextColor(ContextCompat.getColor(mContext, color));
    }


    static class ItemViewHolder extends BaseViewHolder {

        private TextView letterView;
        private TextView nameView;       // 名称View
        private ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Registers the whole row container as a child-click target on the adapter.
            addOnClickListener(R.id.item_popu_district_parent);
            letterView = itemView.findViewById(R.id.item_popu_district_letter);
            nameView = itemView.findViewById(R.id.item_popu_district_name);
            checkView = itemView.findViewById(R.id.item_popu_district_check);
        }
    }

    /**
     * One row of the picker list, rebuilt by the popup from its region model each time a level is
     * shown.
     */
    public static class DistrictItem {
        private String code;            // 编码
        /**
         * Only the six-argument constructor sets this field, so rows built with the other
         * constructors or the setters leave it null.
         */
        private String cityCode;        // 城市编码 （省级无城市编码、市级拥有）
        private String level;        // 等级
        private String center;        // 经纬度
        private String name;            // 名称
        private Boolean checked;        // 是否选中

        public String getCode() {
            return code;
        }

        public String getCenter() {
            return center;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        {
            // The instance initializer runs before each constructor body, so the no-argument
            // constructor leaves checked as false, while the other two overwrite it with their
            // argument.
            checked = false;
        }

        public DistrictItem(String name, String level, String code, String center, Boolean checked) {
            this.name = name;
            this.level = level;
            this.code = code;
            this.center = center;
            this.checked = checked;
        }

        /**
         * The argument order is name, level, cityCode, code, center, checked, which differs from
         * the field order, so a cityCode passed in the code slot is stored as the code.
         */
        public DistrictItem(String name, String level, String cityCode, String code, String center, Boolean checked) {
            this.name = name;
            this.cityCode = cityCode;
            this.level = level;
            this.code = code;
            this.center = center;
            this.checked = checked;
        }

        public DistrictItem() {
        }
    }

}
