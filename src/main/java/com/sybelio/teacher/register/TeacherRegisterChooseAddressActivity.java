/*
 * Lets the user pick a province, then a city, then a county from server-provided region lists, and
 * reports the choice through event 1085. loadRegions asks TeacherApiDispatcher for the children of
 * regionCode, and its response listener shares regionItems with RegionAdapter and the sort
 * helpers. currentLevel decides which tab is underlined and which selection sets selectedCode, the
 * code the list highlights. Tapping an earlier tab resets regionCode to that level's parent and
 * reloads, keeping the other selections. Confirm is enabled only once all three levels are chosen;
 * it sends either a JSON object of codes and names or the county item carrying the combined place
 * name.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RegionApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.CharacterParser;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class TeacherRegisterChooseAddressActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    private TextView topTitleView;
    private View titleView;
    private View noResultView;
    private TextView noResultAlert;
    private String ktTwelve;

    private TextView provinceSelect;
    private TextView citySelect;
    private TextView countySelect;
    private TextView selectButton;

    private ListView addressList;

    /**
     * The adapter reads regionItems directly, so replacing or reordering that list changes what it
     * shows.
     */
    RegionAdapter adapter;

    /**
     * The province, city and county selections stay set when the user goes back to an earlier tab.
     */
    RegionItem selectedProvince;

    RegionItem selectedCity;

    RegionItem selectedCounty;

    /**
     * Parent code whose children loadRegions requests; "0" is used for the province level, and it
     * starts from the "region_code" extra.
     */
    String regionCode;

    /**
     * Starts equal to the launch region code; updateSelectionViews replaces it with the selection
     * at the current level, if any, and getView highlights the row whose code matches.
     */
    private String selectedCode;

    private String topTitleText;

    /** 级别 0 表示省 ， 1 表示 市， 2 表示区， */
    int currentLevel = 0;

    private CharacterParser characterParser;

    private RegionSortComparator sortComparator;

    /**
     * Must exist before the adapter is attached, because getCount reads its size.
     */
    List<RegionItem> regionItems;

    /**
     * From the "key_is_sele_area" extra (default false); chooses the payload form in sendResult.
     */
    private boolean selectAreaOnly;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_choose_address);
        initViews();
        loadIntentData();

        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "select_school_address_load");
    }

    private void initViews() {
        // A tap outside the panel closes the picker without sending a result.
        View outSideView = findViewById(R.id.empty_view);
        outSideView.setOnClickListener(this);

        findViewById(R.id.teacher_choose_address_cancel_btn).setOnClickListener(this);

        provinceSelect = (TextView) findViewById(R.id.teacher_province_select);
        provinceSelect.setOnClickListener(this);
        citySelect = (TextView) findViewById(R.id.teacher_city_select);
        citySelect.setOnClickListener(this);
        countySelect = (TextView) findViewById(R.id.teacher_county_select);
        countySelect.setOnClickListener(this);
        selectButton = (TextView) findViewById(R.id.teacher_choose_address_select_btn);
        selectButton.setOnClickListener(this);

        addressList = (ListView) findViewById(R.id.teacher_address_list);
        addressList.setOnItemClickListener(new ChooseAddressItemClickListener(this));

        findViewById(R.id.teacher_choose_address_cancel_btn).setOnClickListener(this);
        noResultView = findViewById(R.id.teacher_register_choose_region_search_noresult);
        noResultAlert = ((TextView) findViewById(R.id.teacher_register_choose_region_search_no_result_alert));
        titleView = findViewById(R.id.teacher_choose_address_title);
        topTitleView = (TextView) findViewById(R.id.teacher_choose_address_top_title);
    }

    private void loadIntentData() {
        Intent i = getIntent();
        // Both fields start from the same extra: one drives the first request, the other the first
        // highlight.
        selectedCode = regionCode = i.getStringExtra("region_code");
        ktTwelve = i.getStringExtra("ktwelve");
        topTitleText = i.getStringExtra("TOP_TITLE");
        selectAreaOnly = i.getBooleanExtra("key_is_sele_area", false);
        // The list is created before the adapter is set, since the ListView may call getCount
        // right away.
        regionItems = new ArrayList<RegionItem>();

        adapter = new RegionAdapter(this);
        addressList.setAdapter(adapter);

        characterParser = CharacterParser.getInstance();
        sortComparator = new RegionSortComparator();

        if (!StringUtils.isEmpty(topTitleText)) {
            topTitleView.setText(topTitleText);
        }
        // With no selections yet, this shows "请选择" on the province tab, hides the other two and
        // disables confirm before the first load.
        updateSelectionViews();
        loadRegions();
    }

    final void loadRegions() {
        // The dialog is created once and reused; the isShowing check keeps tab taps made during a
        // load from showing it again.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "数据加载中");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The listener is built with this activity; the response for regionCode's children is
        // handled there.
        TeacherApiDispatcher.dispatch(new RegionApiParameter(regionCode), new ChooseAddressResponseListener(this));
    }

    @SuppressWarnings("deprecation")
    final void updateSelectionViews() {

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // its minimum size first or the underline would not appear.
        Drawable bottomLine = getResources().getDrawable(R.drawable.teacher_2384ff_bottom_line);
        bottomLine.setBounds(0, 0, bottomLine.getMinimumWidth(), bottomLine.getMinimumHeight());

        // At levels 1 and 2 the code reads selectedProvince, and at level 2 also selectedCity,
        // without null checks, so those must be set before entering the level. Example: at level 1
        // with a province but no city, the city tab shows "请选择" and selectedCode keeps its
        // previous value.
        switch (currentLevel) {
            case 0:
                if (selectedProvince == null) {
                    provinceSelect.setText("请选择");
                } else {
                    selectedCode = selectedProvince.getRegion_code();
                    provinceSelect.setText(selectedProvince.getRegion_name());
                }

                if (selectedCity == null) {
                    citySelect.setVisibility(View.INVISIBLE);
                } else {
                    citySelect.setText(selectedCity.getRegion_name());
                    citySelect.setVisibility(View.VISIBLE);
                }

                if (selectedCounty == null) {
                    countySelect.setVisibility(View.INVISIBLE);
                } else {
                    countySelect.setText(selectedCounty.getRegion_name());
                    countySelect.setVisibility(View.VISIBLE);
                }

                provinceSelect.setCompoundDrawables(null, null, null, bottomLine);
                citySelect.setCompoundDrawables(null, null, null, null);
                countySelect.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                provinceSelect.setText(selectedProvince.getRegion_name());
                if (selectedCity == null) {
                    citySelect.setText("请选择");
                } else {
                    selectedCode = selectedCity.getRegion_code();
                    citySelect.setText(selectedCity.getRegion_name());
                }
                citySelect.setVisibility(View.VISIBLE);

                if (selectedCounty == null) {
                    countySelect.setVisibility(View.INVISIBLE);
                } else {
                    countySelect.setText(selectedCounty.getRegion_name());
                    countySelect.setVisibility(View.VISIBLE);
                }

                provinceSelect.setCompoundDrawables(null, null, null, null);
                citySelect.setCompoundDrawables(null, null, null, bottomLine);
                countySelect.setCompoundDrawables(null, null, null, null);
                break;

            case 2:
                provinceSelect.setText(selectedProvince.getRegion_name());
                citySelect.setText(selectedCity.getRegion_name());
                if (selectedCounty == null) {
                    countySelect.setText("请选择");
                } else {
                    selectedCode = selectedCounty.getRegion_code();
                    countySelect.setText(selectedCounty.getRegion_name());
                }
                countySelect.setVisibility(View.VISIBLE);

                provinceSelect.setCompoundDrawables(null, null, null, null);
                citySelect.setCompoundDrawables(null, null, null, null);
                countySelect.setCompoundDrawables(null, null, null, bottomLine);
                break;
        }

        updateSelectButton();
    }

    private void updateSelectButton() {
        // Confirm needs all three selections, regardless of currentLevel.
        selectButton.setEnabled(selectedProvince != null && selectedCity != null && selectedCounty != null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 极光统计
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 极光统计
        JPushInterface.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel logs its own button event, then shares the empty_view path that finishes
            // without a result.
            case R.id.teacher_choose_address_cancel_btn:
                StatisticsHelper.logWithArgs("m_DEUlH3Ki", "select_school_address_button_click", "取消");
                // fall through
            case R.id.empty_view:
                finish();
                break;
            case R.id.teacher_choose_address_select_btn:
                StatisticsHelper.logWithArgs("m_DEUlH3Ki", "select_school_address_button_click", "确认");
                // The result is dispatched before finish so the event goes out while the activity
                // is still live.
                sendResult();
                finish();
                break;
            case R.id.teacher_province_select:
                // Tapping the tab for the level already shown does nothing; otherwise the level's
                // parent code is restored and the list reloads.
                if (currentLevel != 0) {
                    regionCode = "0";
                    currentLevel = 0;
                    updateSelectionViews();
                    loadRegions();
                }
                break;
            case R.id.teacher_city_select:
                if (currentLevel != 1) {
                    // Relies on selectedProvince being set; the city tab is INVISIBLE at level 0
                    // until a city exists, and invisible views receive no clicks.
                    regionCode = selectedProvince.getRegion_code();
                    currentLevel = 1;
                    updateSelectionViews();
                    loadRegions();
                }
                break;
            case R.id.teacher_county_select:
                if (currentLevel != 2) {
                    regionCode = selectedCity.getRegion_code();
                    currentLevel = 2;
                    updateSelectionViews();
                    loadRegions();
                }
                break;
        }
    }

    private void sendResult() {
        // The event carries a JSONObject when selectAreaOnly is set, otherwise the selected county
        // RegionItem.
        EventCenter.Event event = new EventCenter.Event(1085);
        if (selectAreaOnly) {
            event.data = buildRegionJson();
        } else {
            String regionName = selectedProvince.getRegion_name();
            // For a province whose name contains one of these four names, the prefix is dropped
            // and only city plus county remain; for example "江苏省", "南京市" and "玄武区" give
            // "江苏省南京市玄武区".
            if (regionName.contains("北京") || regionName.contains("天津") || regionName.contains("上海") || regionName.contains("重庆")) {
                regionName = "";
            }
            regionName += selectedCity.getRegion_name();
            regionName += selectedCounty.getRegion_name();
            // This overwrites the name on the selected county item itself, so that item now
            // carries the full combined name.
            selectedCounty.setRegion_name(regionName);

            event.data = selectedCounty;
        }

        EventCenter.dispatch(event);
    }

    /**
     * 方法说明: 排序地理位置
     */
    final void prepareSortLetters() {
        // Each name's spelling from CharacterParser is stored as its sort_letters before sorting,
        // since both the comparator and the adapter's section logic read that field.
        if (null != regionItems) {
            for (int i = 0; i < regionItems.size(); i++) {
                String pinyin = regionItems.get(i).getRegion_name();
                regionItems.get(i).setSort_letters(characterParser.getSpelling(pinyin));
            }
            Collections.sort(regionItems, sortComparator);
        }
    }

    /**
     * 方法说明: 显示地址列表或无结果页面
     */
    final void showRegionResult(boolean result, String resultDesc) {
        // A true argument means no usable result: the list and title hide and resultDesc is shown
        // instead; false restores the list.
        if (result) {
            addressList.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            noResultAlert.setText(resultDesc);
            titleView.setVisibility(View.GONE);
        } else {
            addressList.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        // Relies on loadRegions having created loadingDialog before any result arrives.
        loadingDialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with this activity's exit animation.
        overridePendingTransition(R.anim.anim_do_nothing, R.anim.teacher_push_bottom_out);
    }

    /**
     * Sections are the uppercase first character of each item's sort_letters, so every item needs
     * a non-null, non-empty sort_letters.
     */
    class RegionAdapter extends BaseAdapter implements SectionIndexer {
        private Context context;

        public RegionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return regionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return regionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_item_choose_region, null);
                holder = new ViewHolder();
                holder.letterText = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_letter);
                holder.contentText = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_item_tx);
                holder.arrowView = convertView.findViewById(R.id.teacher_register_choose_region_list_item_arrow);
                holder.rootLayout = convertView.findViewById(R.id.teacher_register_select_address_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The letter header shows only on the first row of each letter group; with sorted
            // sort_letters "anhui", "aomen", "beijing", rows 0 and 2 show "A" and "B" and row 1
            // hides its letter.
            int section = getSectionForPosition(position);
            RegionItem item = regionItems.get(position);
            if (position == getPositionForSection(section)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText("" + item.getSort_letters().toUpperCase().charAt(0));
            } else {
                holder.letterText.setVisibility(View.INVISIBLE);
            }

            // The row matching selectedCode gets the arrow and a distinct background; other rows
            // reset both, because rows are recycled.
            if (StringUtils.isSameRegion(selectedCode, item.getRegion_code())) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundColor(0xfff8fafb);
            } else {
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundColor(0xffffffff);
            }

            holder.contentText.setText(item.getRegion_name());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            // No section array is provided; getPositionForSection and getSectionForPosition work
            // from character codes instead.
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan for the first item whose uppercase first character equals sectionIndex;
            // getView calls this for each row it binds.
            for (int i = 0; i < getCount(); i++) {
                RegionItem region = regionItems.get(i);
                char firstChar = region.getSort_letters().toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            // Returned when no item starts with that character.
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return regionItems.get(position).getSort_letters().toUpperCase().charAt(0);
        }

    }

    /**
     * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView letterText;
        public TextView contentText;
        public View arrowView;
        public View rootLayout;
    }

    /**
     * A key pair is added only for each selection that is non-null; if anything throws, the
     * exception is swallowed and whatever was already put is returned.
     */
    public JSONObject buildRegionJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (selectedProvince != null) {
                jsonObject.put("province_code", selectedProvince.getRegion_code());
                jsonObject.put("province_name", selectedProvince.getRegion_name());
            }

            if (selectedCity != null) {
                jsonObject.put("city_code", selectedCity.getRegion_code());
                jsonObject.put("city_name", selectedCity.getRegion_name());
            }

            if (selectedCounty != null) {
                jsonObject.put("county_code", selectedCounty.getRegion_code());
                jsonObject.put("county_name", selectedCounty.getRegion_name());
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Raw Comparator: both arguments are cast to RegionItem, so the list must hold only RegionItem
     * objects.
     */
    public class RegionSortComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            RegionItem item1 = (RegionItem) lhs;
            RegionItem item2 = (RegionItem) rhs;
            return compareRegions(item1, item2);
        }

        public int compareRegions(RegionItem item1, RegionItem item2) {
            // Items whose sort_letters equal "#" sort after all others: compare("b", "#") returns
            // -1 and compare("#", "b") returns 1, while two "#" items compare equal.
            if (item2.getSort_letters().equals("#")) {
                return item1.getSort_letters().equals("#") ? 0 : -1;
            } else if (item1.getSort_letters().equals("#")) {
                return 1;
            } else {
                // Everything else is ordered by String.compareTo on sort_letters, which compares
                // character by character.
                return item1.getSort_letters().compareTo(item2.getSort_letters());
            }
        }

    }
}
