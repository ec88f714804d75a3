/*
 * Lets the user pick an address on an AMap map and returns it to the calling activity. After the
 * location permission is granted, the map and result list are set up and a one-shot location fix
 * moves the camera to the user. A finished camera move, unless it came from picking an input tip,
 * reverse-geocodes the center into a head item (selectedPoi) and then runs a paged POI search by
 * the chosen category. That search covers 1000 m around the center when there is no keyword, or
 * the whole city when there is one. centerPoint, cityCode/cityName, searchKeyword, searchType,
 * pageNum and poiQuery are shared by all these callbacks, and tapping a list item returns that
 * entry's address text with result code 3.
 */
package com.galrenex.system.portal.ui.seachAmap;

import util.DateUtils;
import titlebar.TitleBarHelper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.softweb.android.portal.view.utils.SegmentedGroup;
import com.galrenex.system.training.util.courseTypePopuWindow.ProvinceCityDistrict.ProvinceCityDistrictPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import util.ClickUtils;
import util.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAmapActivity extends BaseActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener
        , PoiSearch.OnPoiSearchListener {

    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * Fixed to a screen pixel rather than a map coordinate, so its getPosition reads the map point
     * now under the screen center.
     */
    private Marker screenMarker;//显示在屏幕中心，紫色的图钉
    private GeocodeSearch geocodeSearch;
    private PoiSearch.Query poiQuery;// Poi检索条件类    用于封装 POI 搜索时用到的所有检索条件信息，包括搜索关键字、城市以及搜索类型编码。
    private LinearLayout emptyView, parentLayout;
    private SmartRefreshLayout refreshLayout;
    private AutoCompleteTextView keywordInput;
    /**
     * Center used for reverse geocoding and nearby POI searches; it is set by finished camera
     * moves, the location fix, tip selection and district choice, and searchPois sends nothing
     * while it is null.
     */
    private LatLonPoint centerPoint;
    /**
     * Last successful location fix; it stays null until the first fix arrives, which keeps the
     * locate button inert.
     */
    private LatLng myLatLng;
    private RecyclerView resultListView;
    private SearchMapResultAdapter resultAdapter;
    private TextView cityText;

    /**
     * Category strings passed as the type of every POI query; indexes 0 to 4 match the five radio
     * buttons in onSegmentChanged.
     */
    private final String[] searchTypes = {"公司", "住宅区", "学校", "楼宇", "商场"};
    private ProgressDialog loadingDialog = null;
    private String searchType = searchTypes[0];

    /**
     * Backs the result adapter directly, so every change must be followed by a notify call; index
     * 0 holds selectedPoi after a fresh search.
     */
    private final List<PoiItem> poiItems = new ArrayList<>(); // poi数据
    private boolean firstTipFlag = true;//第一次提示文字
    private String cityCode = "0551";//存city的编码
    /**
     * Head item of a fresh result list, built either from a reverse-geocode result (id "regeo") or
     * from a picked tip (id "tip").
     */
    private PoiItem selectedPoi;
    private String cityName = "合肥市";// 默认地址
    private boolean skipCameraSearch;// 有些时候 每次变更地图中心点 都会触发区域查询,加了标记忽略
    private boolean tipSelected;// 建议选择

    private ProvinceCityDistrictPopup districtPopup;


    private void addCenterMarker() {
        //在屏幕中心添加Marker
        LatLng latLng = aMap.getCameraPosition().target;
        // The camera target's screen pixel is the center of the map view, so the pin is placed at
        // the visual center.
        Point point = aMap.getProjection().toScreenLocation(latLng);
        // Anchor 0.5/0.5 puts the icon's middle, not its bottom edge, on that pixel.
        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(point.x, point.y);
        // A z-index of 1 keeps the pin drawn above markers left at the default z-index.
        screenMarker.setZIndex(1);
    }

    private void requestLocationPermission() {
        //请求定位权限
        PermissionHelper.requestPermission(this, false, this::onLocationPermission);
    }

    private void refreshSoftInput(View view) {
        //强制显示或者关闭系统键盘  EditText 没有获取焦点的时候 无法调用
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing and then hiding at once leaves the keyboard closed, whatever its state was
        // before.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);//强制显示键盘
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // Map settings are applied only when the AMap instance is first obtained, while the
            // listeners below are registered on every call.
            configureMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            //设置canmera 改变的监听事件， 地图拖动结束之后 onCameraChangeFinish 会触发
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A camera move caused by picking a tip must not reverse-geocode, since that would
                // clear the keyword and replace selectedPoi. Both flags are cleared right after,
                // so the next drag searches again.
                // centerPoint follows every finished move, flagged or not, so later searches use
                // the visible center.
                centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                if (!skipCameraSearch && !tipSelected) {
                    reverseGeocode();
                    // Bounces the pin to show that a new center is being resolved.
                    animateMarkerDrop();
                }
                tipSelected = false; //再次拖动地图的时候 重置状态
                skipCameraSearch = false;//再次拖动地图的时候 重置状态
                Logger.info("initAmap onCameraChangeFinish");
            }
        });
        // The center pin can only be placed once the map has loaded, since it needs a valid
        // projection.
        aMap.setOnMapLoadedListener(this::onMapLoaded);
        aMap.reloadMap();
    }

    private void findViews() {
        parentLayout = findViewById(R.id.portal_search_map_parent);
        // 标题
        TitleBarHelper.setup(findViewById(R.id.native_title_bar_guider), this);
        ImageView backButton = findViewById(R.id.native_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.native_title_bar_text)).setText(getString(R.string.map_chose_address));
        //地图 地图对象
        mapView = findViewById(R.id.portal_search_amap);
        refreshLayout = findViewById(R.id.portal_search_map_smartlayout);
        resultListView = findViewById(R.id.portal_search_map_listview);
        emptyView = findViewById(R.id.portal_search_map_nodata);//没有data 界面
        keywordInput = findViewById(R.id.portal_search_mag_keyWord);//输入搜索的关键字
        cityText = findViewById(R.id.portal_search_mag_city);//城市
        View locationBtn = findViewById(R.id.portal_search_local_default);//默认位置
        locationBtn.setOnClickListener(this::onLocateClick);
        cityText.setOnClickListener(this::onCityClick);
    }

    private void updateEmptyState() {
        if (poiItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        }
    }

    private int pageNum = 1;
    private String searchKeyword = "";
    @SuppressLint("NonConstantResourceId")
    private void initList() {
        // Pull-to-refresh is disabled, so the layout is used only for paging through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onRefresh);
        resultAdapter = new SearchMapResultAdapter();
        resultAdapter.setOnItemChildClickListener(this::onItemChildClick);

        resultAdapter.setNewData(poiItems);
        resultListView.setLayoutManager(new LinearLayoutManager(this));
        resultListView.setAdapter(resultAdapter);
        Logger.info("mapList 获取数据  初始化");
        //附近的按钮  学校 楼宇等
        SegmentedGroup segmentedGroup = findViewById(R.id.portal_search_map_segmented_group);
        segmentedGroup.setOnCheckedChangeListener(this::onSegmentChanged);
        keywordInput.setOnEditorActionListener(this::onEditorAction);
        keywordInput.setOnItemClickListener(this::onTipItemClick);
        // Each change of the keyword asks for input tips in the current city; tipsListener shows them.
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                // Blank or whitespace-only text requests no tips, which includes the setText("")
                // calls in reverseGeocode and onLocationChanged.
                if (newText.length() > 0) {
                    InputtipsQuery inputQuery = new InputtipsQuery(newText, cityName);
                    // Tips are limited to cityName, so they follow the city shown in cityText.
                    inputQuery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(SearchAmapActivity.this, inputQuery);
                    inputTips.setInputtipsListener(tipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        geocodeSearch = new GeocodeSearch(this);// 逆地理编码，通过经纬度获取地址信息
        geocodeSearch.setOnGeocodeSearchListener(this);
        loadingDialog = new ProgressDialog(this);
        refreshSoftInput(keywordInput);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mapView is null after finish(), so the pause call is guarded.
        if (mapView != null) {
            mapView.onPause();
        }
        // Stops and destroys the location client on each pause; a later activate call builds a new
        // one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling the view after destroying it keeps onDestroy from destroying it a second
            // time.
            mapView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        // Runs before the layout is returned because a window feature must be requested before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_portal_seach_amap;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        findViews();
        // Map and list setup wait for the permission result, since onLocationPermission does that
        // work.
        requestLocationPermission();
    }


    private void onLocationPermission(boolean granted) {
        if (granted) {
            // The MapView must receive onCreate before getMap is used in initMap.
            mapView.onCreate(savedState);
            initMap();
            initList();
        } else {
            // Without the permission the screen closes at once, and neither the map nor the list
            // is ever initialised.
            finish();
        }
    }

    private void onMapLoaded() {
        Logger.debug("PortalSearchAddressActivity", "setOnMapLoadedListener 执行了 onMapLoaded");
        addCenterMarker();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLocateClick(View view) {
        // Moves only when ClickUtils accepts the click.
        if (ClickUtils.isValidClick()) {
            // Moves only when a fix exists and its latitude or longitude differs from the center;
            // before the first fix a click does nothing.
            if (myLatLng != null && centerPoint != null && (myLatLng.latitude != centerPoint.getLatitude() || myLatLng.longitude != centerPoint.getLongitude())) {
                centerPoint = new LatLonPoint(myLatLng.latitude, myLatLng.longitude);
                // This camera move ends in onCameraChangeFinish with both flags clear, so it
                // reverse-geocodes the user's position.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16));
            }
        }
    }

    private void onCityClick(View view) {
        showDistrictPopup();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Load-more asks for the next page of the current query; onPoiResults then appends instead
        // of rebuilding.
        searchPois(true);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The chosen position indexes poiItems, so position 0 after a fresh search is selectedPoi.
        returnResult(position);
        finish();
    }

    private void onSegmentChanged(RadioGroup group, int checkedId) {
        //RadioGroup 切换事件   附近的
        searchType = searchTypes[0];
        switch (checkedId) {
            case R.id.portal_search_map_radio0://公司
                searchType = searchTypes[0];
                break;
            case R.id.portal_search_map_radio1://住宅区
                searchType = searchTypes[1];
                break;
            case R.id.portal_search_map_radio2://学校
                searchType = searchTypes[2];
                break;
            case R.id.portal_search_map_radio3://楼宇
                searchType = searchTypes[3];
                break;
            case R.id.portal_search_map_radio4://商场
                searchType = searchTypes[4];
                break;
            default:
                break;
        }
        // The new category takes effect through the search that runs after the reverse geocode;
        // that geocode also clears any typed keyword, so the search is a nearby one.
        reverseGeocode();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search key is consumed here, so the editor does not handle it further.
            doKeywordSearch();
            return true;
        }
        return false;
    }

    /**
     * Last tip list received; its order matches the dropdown adapter, so a dropdown position
     * indexes it directly.
     */
    private List<Tip> firstTip;

    private void onTipItemClick(AdapterView parent, View view, int position, long id) {
        Log.i("MY", "setOnItemClickListener");
        // The size check skips a click whose position is beyond the current tip list.
        if (firstTip != null && firstTip.size() > position) {
            selectTip(firstTip.get(position));//选择了 地址列表中的item
        }
    }

    /**
     * Handles input-tip replies, treating result code 1000 as success, and rebuilds the dropdown
     * adapter from the tip names.
     */
    Inputtips.InputtipsListener tipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int resultCode) {
            DateUtils.hideKeyboard(SearchAmapActivity.this);
            if (resultCode == 1000) {
                firstTip = list;
                //把集合中 的name 添加到一个新的集合中 用于适配器
                List<String> listStr = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    listStr.add(list.get(j).getName());
                    Log.i("MY", "setOnItemClickListener  list.size()==" + list.size() + "     list.get(i).getName()==" + list.get(j).getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.route_inputs, listStr);
                keywordInput.setAdapter(adapter);
                adapter.notifyDataSetChanged();//列表数据变更
                // Only the first successful tip reply forces the dropdown open.
                if (firstTipFlag) { //第一次提示文字 需要弹框
                    firstTipFlag = false;
                    keywordInput.showDropDown();//这个关键字进行搜索提示 弹窗
                }
            } else {
                Toast.makeText(SearchAmapActivity.this, "erroCode " + resultCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void onDistrictChosen(String province, String city, String cityCode, String district) {
        // Picking the city already shown changes nothing, not even the camera.
        if (!TextUtils.equals(this.cityName, city)) {
            this.cityName = city;
            this.cityCode = cityCode; // 地区编码
            cityText.setText(city);
            // 地区中心点
            String[] latAndLng = district.split(",");
            if (latAndLng.length == 2) {
                double lng = Double.parseDouble(latAndLng[0]);
                double lat = Double.parseDouble(latAndLng[1]);
                centerPoint = new LatLonPoint(lat, lng);
                // The move ends in onCameraChangeFinish, which reverse-geocodes the new city
                // center.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
                Logger.info("initAmap showCityChosePopu  privince==" + province + "  city==" + city + " cityCode==" + cityCode + "    district==" + district + "   latitude==" + lat + "    longitude==" + lng);
            }
        }
    }

    private void showDistrictPopup() {
        //省市区弹框
        if (districtPopup == null) {
            districtPopup = new ProvinceCityDistrictPopup(this, true);
            districtPopup.setOnDistrictClickListener(this::onDistrictChosen);
        }
        if (districtPopup.isShowing()) {
            districtPopup.dismiss();
        } else {
            districtPopup.showPopup(parentLayout);
        }
    }

    /**
     * Maps time 0..1 to a fraction that rises to 0.5 and falls back: t=0 gives 0, t=0.25 gives
     * 0.375, t=0.5 gives 0.5, t=0.75 gives about 0.067 and t=1 gives 0, so the pin travels at most
     * half the animation offset.
     */
    private static float bounceEase(float t) {
        // 弹簧收缩弹出
        return (float) (t <= 0.5 ? (0.5 - 2 * (0.5 - t) * (0.5 - t))
                : (0.5 - Math.sqrt((t - 0.5f) * (1.5f - t))));
    }

    //高德地图 LocationSource接口相关
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map once setMyLocationEnabled(true) is set with this class as the location
        // source.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // One-shot mode gives a single fix per client, so the camera is not pulled back to the
            // user after a later drag.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(mLocationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    private void configureMap() {
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        //定位类型
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    //选择建议地址
    private void selectTip(Tip tip) {
        // A tip without a point cannot center the map, so it is ignored.
        if (tip.getPoint() == null) {
            return;
        }
        // The flag makes the next onCameraChangeFinish skip reverse geocoding, which would
        // otherwise clear the keyword and replace the tip item.
        tipSelected = true;//选择过提示地址
        String poiName = tip.getName();
        centerPoint = tip.getPoint();
        selectedPoi = new PoiItem("tip", centerPoint, poiName, tip.getAddress());
        selectedPoi.setCityName(tip.getDistrict());
        // An empty area name means returnResult builds the address from the tip's district alone,
        // set above as the city name.
        selectedPoi.setAdName("");
        poiItems.clear();
        resultAdapter.notifyDataSetChanged();
        resultAdapter.setSelectedPosition(0);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 16.0f));
        refreshSoftInput(keywordInput);
        // searchKeyword is left as it was, so when it is empty this is a 1000 m nearby search
        // around the tip.
        searchPois(false);
    }

    private void returnResult(int index) {
        //把选中的地址作为结果返回
        PoiItem item = poiItems.get(index);
        Intent intent = new Intent();
        // 第一项如果是定位 直接取地址信息
        if (index == 0 && item.getPoiId().equals("regeo")) {
            String address = item.getTitle();
            String name = item.getSnippet();
            intent.putExtra("ProvinceCityAd",address);//city 省市县
            intent.putExtra("district", TextUtils.isEmpty(name) ? "" : name);//name 具体位置
        } else {
            // 其他直接取poi信息
            String province = item.getProvinceName();
            String city = item.getCityName();
            // Repeated levels are dropped: a province "A", city "A" and area "B" yield "AB", and a
            // city equal to the area name is dropped the same way.
            if (TextUtils.equals(province, city) && !TextUtils.isEmpty(province)) {
                province = "";
            }
            String ad = item.getAdName();
            if (TextUtils.equals(city, ad)) {
                city = "";
            }
            intent.putExtra("ProvinceCityAd",
                    (TextUtils.isEmpty(province) ? "" : province)
                            + (TextUtils.isEmpty(city) ? "" : city)
                            + (TextUtils.isEmpty(ad) ? "" : ad));//city 省市县
            String snippet = item.getSnippet();
            intent.putExtra("district", TextUtils.isEmpty(snippet) ? "" : snippet);//name 具体位置
        }
        // The caller reads the address under result code 3 with the extras "ProvinceCityAd" and
        // "district".
        setResult(3, intent);
    }

    private void doKeywordSearch() {
        String keyword = keywordInput.getText().toString().trim();
        // Re-submitting the keyword already searched does nothing; submitting an empty box after a
        // keyword switches back to the nearby search.
        if (!TextUtils.equals(searchKeyword, keyword)) {
            searchKeyword = keyword;
            searchPois(false);
        }
        DateUtils.hideKeyboard(this);
    }

    /**
     * When isLoading() is true the page is appended after finishLoadMore(true). Otherwise the list
     * is rebuilt with selectedPoi at index 0, which returnResult relies on.
     */
    private void onPoiResults(List<PoiItem> result) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(true);
        } else {
            poiItems.clear();
            resultAdapter.setSelectedPosition(0);
            poiItems.add(selectedPoi);
        }
        // A full page of 20 means another page may exist; fewer, such as 13, marks the end of the
        // list.
        refreshLayout.setNoMoreData(result.size() != 20);
        poiItems.addAll(result);
        resultAdapter.notifyDataSetChanged();
        updateEmptyState();
        Logger.info("mapList 获取数据   resultData.size()=" + poiItems.size());
    }

    private void onSearchEmpty() {
        // An empty load-more page keeps the rows already shown, while an empty fresh search clears
        // the list, head item included.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(true);
        } else {
            poiItems.clear();
        }
        resultAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(true);
        updateEmptyState();
    }

    /**
     * 隐藏进度框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 展示加载进度框
     */
    public void showLoading() {
        // The dialog is created in initList, so this must not run before the permission is
        // granted.
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("正在加载...");
        loadingDialog.show();
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPois(boolean loadMore) {
        // Paging is 1-based: a fresh search restarts at page 1 and each load-more adds one.
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        //PoiSearch的检索方法需要传入一个PoiSearch.Query的对象
        //设置搜索条件
        poiQuery = new PoiSearch.Query(searchKeyword, searchType, cityCode);
        Logger.info("doSearchQuery  Query  mSearchKey==" + searchKeyword + "   searchType==" + searchType + "   mCityCode==" + cityCode);
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(pageNum);//设置查询页码
        if (centerPoint != null) {
            PoiSearch poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Without a keyword the search is limited to 1000 m around the center; with one it
            // covers the whole city via cityCode.
            if (TextUtils.isEmpty(searchKeyword)) {
                //设置搜索区域
                poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 1000, true));
            }
            poiSearch.searchPOIAsyn();//附近的搜索开始
        }
    }

    public void reverseGeocode() {
        //逆地址编码查询 点击附近的搜索  并且移动屏幕 中心会回流信息  完成之后会回调当前功能
        showLoading();
        // Clearing the box makes the following POI search a nearby one by category.
        keywordInput.setText("");
        searchKeyword = "";
        if (centerPoint != null) {
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示坐标系类型
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);
            Logger.info("initAmap geoAddress");
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }


    public void animateMarkerDrop() {
        Marker marker = screenMarker;
        if (marker == null) {
            //屏幕居中的Marker没找到
            Log.e("ama", "screenMarker is null");
            return;
        }

        final LatLng target = marker.getPosition();
        Projection proj = aMap.getProjection();
        Point targetPixel = proj.toScreenLocation(target);
        // Screen y grows downward, so subtracting 125 dp gives a point above the pin for it to
        // bounce toward.
        targetPixel.y -= DateUtils.dp2px(125);
        LatLng avoid = proj.fromScreenLocation(targetPixel);

        TranslateAnimation content = new TranslateAnimation(avoid);
        content.setInterpolator(SearchAmapActivity::bounceEase);
        content.setDuration(600L);
        screenMarker.setAnimation(content);
        screenMarker.startAnimation();
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //aMapLocation.getErrorCode() == 0   定位成功
        Logger.info("initAmap onLocationChanged");
        // Fixes that arrive after deactivate are ignored because the listener has been nulled.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                locationListener.onLocationChanged(aMapLocation);
                myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The camera move below ends in onCameraChangeFinish, which reverse-geocodes this
                // point and then searches around it.
                centerPoint = new LatLonPoint(myLatLng.latitude, myLatLng.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16));
                tipSelected = false;//重置选择建议地址
                keywordInput.setText("");
                searchKeyword = "";
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    //POI查询结果回调
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // A reply for an older query, say page 2 arriving after a new category search, is
                // dropped.
                if (poiResult.getQuery().equals(poiQuery)) {
                    List<PoiItem> pois = poiResult.getPois();
                    if (pois != null && pois.size() > 0) {
                        onPoiResults(pois);
                    } else {
                        onSearchEmpty();
                    }
                }
            } else {
                onSearchEmpty();
            }
        } else if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
            // A failed load-more of page 3 sets pageNum back to 2, so the next load-more asks for
            // page 3 again.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    //Poi详细信息查询回调
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }


    //逆地理编码，通过经纬度获取地址信息查询结果回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Dismissed before the result is checked, so failures close the spinner too.
        dismissLoading();
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String newCityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                String province = regeocodeResult.getRegeocodeAddress().getProvince();
                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                String township = regeocodeResult.getRegeocodeAddress().getTownship();
                // The city label is updated only when the city code changes, so a drag inside one
                // city keeps the label and the code.
                if (!TextUtils.equals(cityCode, newCityCode)) {
                    cityCode = newCityCode;
                    cityName = city;
                    cityText.setText(city);
                }
                Logger.info("initAmap onRegeocodeSearched   cityCode==" + newCityCode + "   city==" + city + "   province==" + province + "  district==" + district + "   township==" + township);
                // Where province and city share a name, the city is dropped from the title, giving
                // "AB" rather than "AAB".
                if (TextUtils.equals(province, city)) {
                    city = "";
                }
                String txtTitle = province + city + district;
                selectedPoi = new PoiItem("regeo", centerPoint, txtTitle, township);
                selectedPoi.setProvinceName(province);
                selectedPoi.setCityName(city);
                selectedPoi.setAdName(district);
                // The search that follows puts this new head item at index 0 of the rebuilt list.
                searchPois(false);
            }
        } else {
            Toast.makeText(this, "error code is " + resultCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

}
