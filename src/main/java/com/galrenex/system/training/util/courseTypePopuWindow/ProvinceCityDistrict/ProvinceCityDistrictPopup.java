/*
 * Shows a bottom popup where the user picks a province, then a city, then optionally a district,
 * from a region tree loaded from JSON when the popup is built. The full tree lives in provinces,
 * and each node's checked flag records the choice; items is a flat list of one level, rebuilt from
 * that tree and handed to ProvinceCityDistrictAdapter. selectItem drives the steps: level tells
 * which list is showing, and the three indexes point at the chosen node at each depth. The header
 * texts act as tabs that jump back to an earlier level. When the last level is chosen, the
 * listener gets the names and codes and the popup closes, restoring the activity window's alpha.
 */
package com.galrenex.system.training.util.courseTypePopuWindow.ProvinceCityDistrict;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AreaJsonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.panwen.portal.prd.R;
import model.WorkBenchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceCityDistrictPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the layout, read strings and colours, and dim or restore this activity's
     * window.
     */
    private final Activity activity;

    private boolean cityOnly;//true:只显示省市   false:省市区

    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;

    private ProvinceCityDistrictAdapter adapter;  // 适配器

    /**
     * The checked flags that persist across levels are stored on these model objects, not on the
     * rows in items.
     */
    private final List<WorkBenchView> provinces = new ArrayList<>(); // 省级数据
    /**
     * This same list instance is given to the adapter in bindViews, so every rebuild clears and
     * refills it in place before notifyDataSetChanged.
     */
    private final List<ProvinceCityDistrictAdapter.DistrictItem> items = new ArrayList<>();   // 列表数据

    /**
     * Each index is -1 when nothing is chosen; cityIndex points into
     * provinces.get(provinceIndex).getCities() and districtIndex into that city's districts.
     */
    private int provinceIndex = -1; // 省级选中下标
    private int cityIndex = -1;     // 市级选中下标
    private int districtIndex = -1; // 县级选中下标
    /**
     * 0 means the list shows provinces, 1 cities and 2 districts.
     */
    private int level = 0;          // 当前级别
    private OnDistrictSelectedListener listener;    // 点击事件

    public ProvinceCityDistrictPopup(Activity mContext, boolean cityOnly) {
        this.activity = mContext;
        this.cityOnly = cityOnly;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != layoutInflater) {
            View contentView = layoutInflater.inflate(R.layout.popu_province_city_district, null);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(false);
            setContentView(contentView);
            setOutsideTouchable(false);  // 点击外部是否可以关闭
            setFocusable(true);
            setTouchable(true);
            setAnimationStyle(R.style.ActionSheetDialogAnimation);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // loadRegions must run before bindViews, because bindViews calls populateItems, which
            // reads provinces.
            loadRegions();
            bindViews(contentView);
        }
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window behind the popup; showPopup sets 0.4 and
        // dismiss sets it back to 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    // 重置城市（清空城市和区县）
    private void resetCity() {
        // resetDistrict runs first because it finds the district through cityIndex, which this
        // method then sets to -1.
        resetDistrict();
        if (cityIndex >= 0) {
            WorkBenchView.City item = provinces.get(provinceIndex).getCities().get(cityIndex);
            item.setChecked(false);
            cityText.setText(activity.getString(R.string.please_choose));
            cityText.setTextColor(ContextCompat.getColor(activity, R.color.blue_1e6));
            cityIndex = -1;
        }
    }

    // 重置区县（清空区县）
    private void resetDistrict() {
        if (districtIndex >= 0 && !cityOnly) {
            WorkBenchView.City cityItem = provinces.get(provinceIndex).getCities().get(cityIndex);
            WorkBenchView.City.District item = cityItem.getDistricts().get(districtIndex);
            item.setChecked(false);
            districtText.setText(activity.getString(R.string.please_choose));
            districtText.setTextColor(ContextCompat.getColor(activity, R.color.blue_1e6));
            districtIndex = -1;
        }
    }

    /**
     * position indexes items, which at the time of the call mirrors the model list for the current
     * level, so it also indexes provinces, the chosen province's cities or the chosen city's
     * districts.
     */
    private void selectItem(int position) {
        if (level == 0) {
            WorkBenchView province = provinces.get(position);
            // 处理之前和当前选中情况
            if (position != provinceIndex) {
                if (provinceIndex != -1) {
                    provinces.get(provinceIndex).setChecked(false);
                    // resetCity reads the old provinceIndex, so it must run before provinceIndex
                    // is updated further down.
                    resetCity();
                }
                // 处理当前选中的Item
                province.setChecked(true);
                // items still holds the province rows here; it is rebuilt just below.
                ProvinceCityDistrictAdapter.DistrictItem item = items.get(position);
                provinceText.setText(item.getName());
                provinceText.setTextColor(ContextCompat.getColor(activity, R.color.drak_1b));

            }
            List<WorkBenchView.City> cities = province.getCities();
            items.clear();
            for (int i = 0; i < cities.size(); i++) {
                WorkBenchView.City city = cities.get(i);
                // Rows copy each city's stored checked flag, so a city chosen earlier shows its
                // tick when the list is revisited.
                items.add(new ProvinceCityDistrictAdapter.DistrictItem(city.getName(), city.getLevel(), city.getCityCode(), city.getCode(), city.getCenter(), city.getChecked()));
            }
            provinceIndex = position;
            level = 1;
            adapter.notifyDataSetChanged();
        } else if (level == 1) {
            /*设置城市*/
            WorkBenchView province = provinces.get(provinceIndex);
            List<WorkBenchView.City> cities = province.getCities();
            WorkBenchView.City city = cities.get(position);
            if (position != cityIndex) {
                city.setChecked(true);
                ProvinceCityDistrictAdapter.DistrictItem item = items.get(position);
                // In city-only mode the list stays on cities and is not rebuilt, so the row flags
                // are changed directly: the new row is ticked and the row at the old cityIndex is
                // cleared.
                if (cityOnly) {
                    item.setChecked(true); //设置当前item选中
                    // 不展示区县 设置上条数据未选中状态
                    if (items.size() > cityIndex && cityIndex >= 0) {
                        ProvinceCityDistrictAdapter.DistrictItem oldItem = items.get(cityIndex);
                        oldItem.setChecked(false);
                    }
                }
                cityText.setText(item.getName());
                cityText.setTextColor(ContextCompat.getColor(activity, R.color.drak_1b));
                // The old city's model flag and its district are cleared while cityIndex still
                // holds the old value, before it is overwritten below.
                if (cityIndex != -1) {
                    cities.get(cityIndex).setChecked(false);
                    resetDistrict();
                }
            }
            if (cityOnly) {
                cityIndex = position;
                level = 1;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // In city-only mode the callback receives the province name, the city name,
                    // the city's cityCode and its centre; the popup closes only when a listener is
                    // set.
                    listener.onSelected(provinceText.getText().toString(), cityText.getText().toString(), items.get(position).getCityCode(), items.get(position).getCenter());
                    dismiss();
                }
            } else {
                List<WorkBenchView.City.District> districts = city.getDistricts();
                items.clear();
                for (int i = 0; i < districts.size(); i++) {
                    WorkBenchView.City.District district = districts.get(i);
                    // District rows use the five-argument constructor, so their cityCode stays
                    // null.
                    items.add(new ProvinceCityDistrictAdapter.DistrictItem(district.getName(), district.getLevel(), district.getCode(), district.getCenter(), district.getChecked()));
                }
                cityIndex = position;
                level = 2;
                adapter.notifyDataSetChanged();
            }
        } else {
            /*设置区县*/
            WorkBenchView province = provinces.get(provinceIndex);
            List<WorkBenchView.City> cities = province.getCities();
            WorkBenchView.City city = cities.get(cityIndex);
            List<WorkBenchView.City.District> districts = city.getDistricts();
            WorkBenchView.City.District district = districts.get(position);
            if (position != districtIndex) {
                district.setChecked(true);
                ProvinceCityDistrictAdapter.DistrictItem item = items.get(position);
                districtText.setText(item.getName());
                districtText.setTextColor(ContextCompat.getColor(activity, R.color.drak_1b));
                // Only the model flags change here; the rows are rebuilt below so that the old
                // tick disappears and the new one shows.
                if (districtIndex != -1) districts.get(districtIndex).setChecked(false);
            }
            items.clear();
            for (int i = 0; i < districts.size(); i++) {
                WorkBenchView.City.District item = districts.get(i);
                items.add(new ProvinceCityDistrictAdapter.DistrictItem(item.getName(), item.getLevel(), item.getCode(), item.getCenter(), item.getChecked()));
            }
            districtIndex = position;
            level = 2;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // In district mode the third argument is the district's code and the fourth is the
                // district name taken from the header text.
                listener.onSelected(provinceText.getText().toString(), cityText.getText().toString(), items.get(position).getCode(), districtText.getText().toString());
                dismiss();
            }
        }
    }

    /*省级列表数据（更新）*/
    private void populateItems() {
        // Province rows carry name, code, level and the stored checked flag, but no centre or
        // cityCode.
        items.clear();
        for (int i = 0; i < provinces.size(); i++) {
            WorkBenchView province = provinces.get(i);
            ProvinceCityDistrictAdapter.DistrictItem item = new ProvinceCityDistrictAdapter.DistrictItem();
            item.setName(province.getName());
            item.setCode(province.getCode());
            item.setLevel(province.getLevel());
            item.setChecked(province.getChecked());
            items.add(item);
        }
    }

    /*加载本地数据*/
    private void loadRegions() {
        // Each JSON level nests the next under "districts": provinces hold cities, and cities hold
        // districts; when a node has no such array, its child list is never set.
        JSONArray areaList = AreaJsonUtils.getJsonArray("China_PCA.json", activity);
        if (areaList != null) {
            for (int i = 0; i < areaList.length(); i++) {
                WorkBenchView province = new WorkBenchView();
                JSONObject jsonProvince = areaList.optJSONObject(i);
                province.setName(jsonProvince.optString("name"));
                province.setCode(jsonProvince.optString("adcode"));
                province.setLevel(jsonProvince.optString("level"));
                province.setCenter(jsonProvince.optString("center"));
                JSONArray cities = jsonProvince.optJSONArray("districts");
                if (cities != null) {
                    List<WorkBenchView.City> citis = new ArrayList<>();
                    for (int x = 0; x < cities.length(); x++) {
                        JSONObject cityObj = cities.optJSONObject(x);
                        WorkBenchView.City city = new WorkBenchView.City();
                        city.setName(cityObj.optString("name"));
                        city.setCityCode(cityObj.optString("citycode"));
                        city.setCode(cityObj.optString("adcode"));
                        city.setLevel(cityObj.optString("level"));
                        city.setCenter(cityObj.optString("center"));
                        JSONArray districts = cityObj.optJSONArray("districts");
                        if (districts != null) {
                            List<WorkBenchView.City.District> districtList = new ArrayList<>();
                            for (int y = 0; y < districts.length(); y++) {
                                JSONObject districtObj = districts.optJSONObject(y);
                                WorkBenchView.City.District district = new WorkBenchView.City.District();
                                district.setName(districtObj.optString("name"));
                                district.setCode(districtObj.optString("adcode"));
                                district.setLevel(districtObj.optString("level"));
                                district.setCenter(districtObj.optString("center"));
                                districtList.add(district);
                            }
                            city.setDistricts(districtList);
                        }
                        citis.add(city);
                    }
                    province.setCities(citis);
                }
                provinces.add(province);
            }

        }
    }

    /**
     * In city-only mode the district header is hidden and gets no click handler, so the picker
     * stops at cities.
     */
    private void bindViews(View contentView) {
        ImageView delect = contentView.findViewById(R.id.popu_pcd_delect);
        provinceText = contentView.findViewById(R.id.popu_pcd_province);
        cityText = contentView.findViewById(R.id.popu_pcd_city);
        districtText = contentView.findViewById(R.id.popu_pcd_district);
        if (cityOnly) {
            districtText.setVisibility(View.GONE);
        } else {
            districtText.setOnClickListener(this);
        }
        RecyclerView list = contentView.findViewById(R.id.popu_pcd_list);
        delect.setOnClickListener(this);
        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);

        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ProvinceCityDistrictAdapter();
        // The list is filled with province rows before it is handed to the adapter, so the popup
        // opens at level 0.
        populateItems();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setNewData(items);
        list.setAdapter(adapter);
    }

    /*列表item点击事件*/
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is used; every row tap goes through selectItem.
        selectItem(position);
    }

    /*隐藏弹窗*/
    @Override
    public void dismiss() {
        // Every close path, including the close button and a completed selection, passes through
        // here, so the window alpha is always restored after the popup closes.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public void showPopup(View parent) {
        // The popup is anchored to the bottom of the parent's window at full width, and the window
        // behind it is then dimmed.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.4f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popu_pcd_delect:
                dismiss();
                break;
            case R.id.popu_pcd_province:
                // Going back to the province list keeps every choice made so far; picking the same
                // province again returns to its cities with the city still ticked.
                if (level == 0) return;
                populateItems();
                adapter.notifyDataSetChanged();
                level = 0;
                break;
            case R.id.popu_pcd_city:
                // For example, after a district is chosen (level 2, cityIndex 3), tapping the city
                // header sets level 0 and replays selectItem(provinceIndex); because the position
                // equals provinceIndex, nothing is reset and the city list is shown with level 1.
                if (level != 1 && cityIndex >= 0) {
                    level = 0;
                    selectItem(provinceIndex);
                }
                break;
            case R.id.popu_pcd_district:
                // Replaying selectItem(cityIndex) at level 1 matches the current city, so no reset
                // happens, the district list is rebuilt and level becomes 2; the guard on
                // districtIndex means this only works once a district has been chosen.
                if (level != 2 && districtIndex >= 0) {
                    level = 1;
                    selectItem(cityIndex);
                }
                break;
        }
    }

    /**
     * Without a listener, a final selection still updates the ticks and headers, but the popup
     * stays open.
     */
    public void setOnDistrictClickListener(OnDistrictSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义区域选择回调
     */
    public interface OnDistrictSelectedListener {
        /**
         * In city-only mode code is the city's cityCode and value is its centre; otherwise code is
         * the district's code and value is the district name.
         */
        void onSelected(String provinceName, String cityName, String code, String value);
    }


}
