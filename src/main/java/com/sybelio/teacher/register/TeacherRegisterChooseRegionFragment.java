/*
 * Shows one level of the region tree (provinces, cities or counties) as a pinyin-sorted list with
 * a letter side bar, and hands the tapped region up to the host activity. The level comes from the
 * "region_code" argument, which also drives the list request sent from initViews. The response
 * callback sorts the items and fills the adapter. A tap stores the region in the activity at the
 * matching level, then asks the activity for the next level or shows the empty view. The click
 * listener, the adapter and the response callback all share the regions field.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RegionListRequest;
import com.sybelio.teacher.api.RegionListResponseData;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.RegionListItem;
import com.sybelio.teacher.module.pinyin.PinyinHelper;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherHotLine;
import com.sybelio.teacher.view.TeacherSideBar;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeacherRegisterChooseRegionFragment extends Fragment implements RequestCallback, TeacherCommonHeaderView.HeaderActionListener {

    /**
     * "0" means the province level; otherwise characters 2–4 being "00" marks a city list, and
     * anything else marks a county list.
     */
    String regionCode;
    ListView listView;
    RegionAdapter adapter;
    private List<RegionItem> regions;
    private RegionComparator comparator;
    private TeacherSideBar sideBar;
    private PinyinHelper regionManager;
    private Dialog loadingDialog;
    private LinearLayout emptyView;//搜索无结果提示视图
    private TeacherHotLine hotLine;
    boolean selectArea;
    TeacherCommonHeaderView header;

    /**
     * Set only when arguments exist; initViews and the click listener call it without a check, so
     * the fragment must be created with arguments as the activity does.
     */
    TeacherRegisterChooseSchoolActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            regionCode = arguments.getString("region_code");
            selectArea=arguments.getBoolean("is_select_area");
            activity = (TeacherRegisterChooseSchoolActivity) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and returned, so the container adds the view itself.
        View v = inflater.inflate(R.layout.teacher_fragment_register_choose_region, null);
        initViews(v);

        return v;
    }

    private void initViews(View v) {
        header = (TeacherCommonHeaderView) v.findViewById(R.id.teacher_register_choose_region_title);
        header.setTitleStyle(0, 4);
        // Worked example: "0" gives the province title; "430000" has "00" at positions 2–4 and
        // gives the city title; "430100" has "01" there and gives the county title.
        if (regionCode.equals("0")) {
            header.setTitle(getResources().getString(R.string.teacher_register_choose_provinces_title));
        } else if (regionCode.substring(2, 4).equals("00")) {
            header.setTitle(getResources().getString(R.string.teacher_register_choose_city_title));
        } else {
            header.setTitle(getResources().getString(R.string.teacher_register_choose_county_title));
        }
        header.setTitleSize(20.0F);
        header.setHeaderActionListener(this);

        regionManager = PinyinHelper.getInstance();
        comparator = new RegionComparator();

        // Shown before the request is sent; both onRegionListLoaded and onRequestFailed dismiss
        // it.
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "正在获取数据...");
        loadingDialog.show();

        listView = (ListView) v.findViewById(R.id.teacher_register_choose_region_listview);
        sideBar = (TeacherSideBar) v.findViewById(R.id.teacher_register_choose_region_sidebar);
        regions = new ArrayList<RegionItem>();
        // The adapter starts on this same empty list; onRegionListLoaded later replaces both the
        // field and the adapter's list together, so click positions keep matching the rows shown.
        adapter = new RegionAdapter(getActivity(), regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Guards against a position outside the current list, such as a header or footer
                // row.
                if (position >= 0 && position < regions.size()) {
                    RegionItem region = regions.get(position);
                    // Uses the same code test as the title, so the choice is stored as province,
                    // city or county to match the list level.
                    if (regionCode.equals("0")) {
                        activity.setProvince(region);
                    } else if (regionCode.substring(2, 4).equals("00")) {
                        activity.setCity(region);
                    } else {
                        activity.setCounty(region);
                    }

                    // In area-selection mode a region whose code ends in "00" is not drilled into;
                    // the empty view is shown instead of the next level.
                    if(selectArea&&region.getRegion_code().endsWith("00")){
                        showEmptyView(true);
                    }else {
                        // The activity decides from the code's last two digits whether to open
                        // another region list or the school list.
                        activity.showNextLevel(region.getRegion_code());
                    }


                }

            }
        });
        sideBar.setOnTouchingLetterChangedListener(new TeacherSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's uppercase char is passed as the section number; -1 means no region
                // starts with that letter, so the list is left where it is.
                int position = adapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        emptyView = (LinearLayout) v.findViewById(R.id.teacher_register_choose_region_search_noresult);
        hotLine = (TeacherHotLine) v.findViewById(R.id.teacher_register_choose_region_search_no_result_hot_line);
        hotLine.setHelpText(getResources().getString(R.string.teacher_register_choose_school_search_no_result_help));

        //request
        RegionListRequest request = new RegionListRequest(regionCode);
        // This fragment is the callback, so onRegionListLoaded or onRequestFailed runs when the
        // request finishes.
        RequestManager.execute(request, this);
    }

    /**
     * Gives each region its sort letters from the pinyin helper, then sorts in place so that equal
     * first letters sit together, which the adapter's section logic relies on.
     */
    private void sortRegions() {
        if (regions != null) {
            for (int i = 0; i < regions.size(); i++) {
                String regionName = regions.get(i).getRegion_name();
                String areaSort = regionManager.getSortLetters(regionName);
                regions.get(i).setSort_letters(areaSort);
            }

            // 根据a-z进行排序源数据
            Collections.sort(regions, comparator);
        }

    }

    private void filterRegions(String filterStr) {
        List<RegionItem> filterRegions = new ArrayList<RegionItem>();

        if (StringUtils.isEmpty(filterStr)) {
            filterRegions = regions;
        } else {
            filterRegions.clear();
            for (RegionItem region : regions) {
                String name = region.getRegion_name();
                if (name.contains(filterStr)) {
                    filterRegions.add(region);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterRegions, comparator);
        adapter.setRegions(filterRegions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRegionListLoaded(BaseResponse httpResponse) {
        // The callback can arrive after the fragment is detached, when getResources and the views
        // can no longer be used.
        if (!isAdded()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (httpResponse instanceof RegionListResponseData) {
            RegionListItem listItem = ((RegionListResponseData) httpResponse).getRegion();
            if (listItem != null && listItem.getRegion_list() != null) {
                // Replaces the list reference rather than copying into it, so the adapter must be
                // pointed at the new list as well.
                regions = listItem.getRegion_list();
                sortRegions();
                adapter.setRegions(regions);
                adapter.notifyDataSetChanged();
            }
            // An empty response, or one left with no region list, shows the empty view with the
            // hot line instead of a blank list.
            if(regions.size()==0){
                showEmptyView(true);
            }
        }

    }

    @Override
    public void onRequestFailed(int httpErrorCode, String message) {
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The failure message is shown as a toast, and the empty view takes the place of the list.
        ToastUtil.makeToast(message).show();
        showEmptyView(true);
    }

    /**
     * Sections are the uppercase first char of each item's sort letters, used as an int;
     * getSections returns no labels, so only the position and section lookups are used.
     */
    class RegionAdapter extends BaseAdapter implements SectionIndexer {
        private LayoutInflater inflater;
        private List<RegionItem> regions;

        public RegionAdapter(Context context, List<RegionItem> regions) {
            inflater = LayoutInflater.from(context);
            this.regions = regions;
        }

        public List<RegionItem> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionItem> regions) {
            this.regions = regions;
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RegionViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.teacher_item_choose_region, null);
                holder = new RegionViewHolder();
                holder.letter = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_letter);
                holder.content = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_item_tx);
                convertView.setTag(holder);
            } else {
                holder = (RegionViewHolder) convertView.getTag();
            }

            // Example: for sorted letters A, A, B the sections are 'A', 'A', 'B', and
            // getPositionForSection('B') is 2, so row 2 shows the letter B.
            int section = getSectionForPosition(position);

            // 每组第一项显示首字母
            if (position == getPositionForSection(section)) {
                // Only the first row of each letter group shows the header letter; the others hide
                // it, so a recycled view must always reset it.
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText("" + (regions.get(position).getSort_letters().toUpperCase()).charAt(0));
            } else {
                holder.letter.setVisibility(View.GONE);
            }

            holder.content.setText(regions.get(position).getRegion_name());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            // Linear scan for the first item with that first letter; it is correct only while the
            // list is sorted.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = regions.get(i).getSort_letters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return (regions.get(position).getSort_letters().toUpperCase()).charAt(0);
        }

    }

    private class RegionViewHolder {
        public TextView content;
        public TextView letter;
    }

    /**
     * Orders by sort letters with "#" after every letter. Example: "B" against "#" gives -1, so B
     * comes first; two "#" entries compare equal.
     */
    public class RegionComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            RegionItem r1 = (RegionItem) lhs;
            RegionItem r2 = (RegionItem) rhs;
            return this.compareItems(r1, r2);
        }

        // "#" 排在最后
        public int compareItems(RegionItem r1, RegionItem r2) {
            if (r2.getSort_letters().equals("#")) {
                return r1.getSort_letters().equals("#") ? 0 : -1;
            } else if (r1.getSort_letters().equals("#")) {
                return 1;
            }

            return r1.getSort_letters().compareTo(r2.getSort_letters());
        }

    }

    @Override
    public void onHeaderItemClick(int clickType) {
        // Type 0 is the header's back action; going back through the activity pops this level off
        // the back stack.
        switch (clickType) {
            case 0:
                activity.onBackPressed();
                break;
        }

    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
            // The header is retitled with the school-selection title whenever the empty view is
            // shown.
            header.setTitle(getResources().getString(R.string.teacher_register_choose_school_title));
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }
}
