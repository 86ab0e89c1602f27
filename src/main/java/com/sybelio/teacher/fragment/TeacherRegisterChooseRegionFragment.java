/*
 * Lists the provinces, cities or counties under one region code so one can be picked during
 * teacher registration. The code and a flag travel in the arguments Bundle and are read back in
 * onCreate. initViews then titles the header by the code's level, shows a loading dialog, binds an
 * empty list to RegionAdapter and sends a RegionRequest with this fragment as the callback. The
 * reply replaces the regions list, and sortRegions tags that list with sort letters and orders it
 * before the adapter is pointed at it. An empty reply or a failed request swaps the list for the
 * no-result panel. RegionAdapter groups rows by the upper-cased first character of each item's
 * sort letters, so those letters must be set and non-empty before any row is drawn.
 */
package com.sybelio.teacher.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RegionListResponseData;
import com.sybelio.teacher.api.RegionRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.register.TeacherRegisterChooseSchoolActivity;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.RegionListItem;
import com.sybelio.teacher.utils.CharacterParser;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherHotLine;
import com.sybelio.teacher.view.TeacherSideBar;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The three-argument constructor only packs its inputs into the arguments Bundle, which the system
 * hands back when it recreates the fragment through the no-argument constructor. Lint still flags
 * the extra constructor, so that check stays suppressed.
 */
@SuppressLint("ValidFragment")
public class TeacherRegisterChooseRegionFragment extends Fragment implements RequestCallback,
        TeacherCommonHeaderView.HeaderListener {
    /**
     * Holds whatever list onRequestSuccess last received; before any reply it is the empty list
     * made in initViews, which is why a reply without a list still ends in the no-result check.
     */
    private List<RegionItem> regions;
    RegionAdapter adapter;
    ListView listView;
    private CharacterParser characterParser;
    private RegionComparator comparator;
    private Dialog loadingDialog;
    private TeacherSideBar sideBar;
    TeacherCommonHeaderView header;
    private LinearLayout noResultLayout;
    private TeacherHotLine hotLine;
    String regionCode;
    /**
     * Taken from getActivity() in onCreate rather than from the constructor argument, which is not
     * stored; the back header button calls onBackPressed on it.
     */
    TeacherRegisterChooseSchoolActivity activity;
    boolean showAll;

    /**
     * regionCode must be non-null, and any value other than "0" must have at least four
     * characters, because initViews reads characters 2 to 3 of it. The host activity is taken
     * in onCreate.
     */
    public TeacherRegisterChooseRegionFragment(String regionCode, TeacherRegisterChooseSchoolActivity activity,
            boolean showAll) {
        // The keys written here must match the ones onCreate reads back, since fields set in a
        // constructor would not survive the system recreating the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("region_code", regionCode);
        arguments.putBoolean("show_all", showAll);
        setArguments(arguments);
    }

    /**
     * Used by the system on recreation; all state then comes from the arguments Bundle the other
     * constructor attached.
     */
    public TeacherRegisterChooseRegionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through the three-argument
        // constructor or was given arguments some other way.
        regionCode = getArguments().getString("region_code");
        showAll = getArguments().getBoolean("show_all");
        // The cast requires the host to be a TeacherRegisterChooseSchoolActivity; any other host
        // fails here with a ClassCastException.
        activity = (TeacherRegisterChooseSchoolActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes are not resolved against the
        // container; the fragment manager attaches the returned view.
        View contentView = inflater.inflate(R.layout.teacher_fragment_register_choose_region, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        header = (TeacherCommonHeaderView) contentView.findViewById(R.id.teacher_register_choose_region_title);
        header.setButtonVisibility(0, 4);

        // Worked cases: "0" gives the provinces title, "110000".substring(2, 4) is "00" and gives
        // the city title, and "110100" gives "01" and so the county title.
        if (regionCode.equals("0")) {
            header.setCenterText(getResources().getString(R.string.teacher_register_choose_provinces_title));
        } else if (regionCode.substring(2, 4).equals("00")) {
            header.setCenterText(getResources().getString(R.string.teacher_register_choose_city_title));
        } else {
            header.setCenterText(getResources().getString(R.string.teacher_register_choose_county_title));
        }

        header.setCenterTextSize(20.0F);
        header.setHeaderListener(this);

        characterParser = CharacterParser.getInstance();
        comparator = new RegionComparator();

        // Shown before the request goes out; onRequestSuccess and onRequestFailed both dismiss it,
        // so it stays up until the server answers.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity(), "正在获取数据...");
        loadingDialog.show();

        listView = (ListView) contentView.findViewById(R.id.teacher_register_choose_region_listview);
        sideBar = (TeacherSideBar) contentView.findViewById(R.id.teacher_register_choose_region_sidebar);

        // Starts empty so the adapter has something to count before the reply; onRequestSuccess
        // replaces this reference instead of filling the list.
        regions = new ArrayList<RegionItem>();
        adapter = new RegionAdapter(getActivity(), regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RegionItemClickListener(this));
        sideBar.setOnLetterChangedListener(new RegionSideBarListener(this));

        noResultLayout = (LinearLayout) contentView.findViewById(R.id.teacher_register_choose_region_search_noresult);

        hotLine = (TeacherHotLine) contentView.findViewById(R.id.teacher_register_choose_region_search_no_result_hot_line);
        hotLine.setHelpText(getResources().getString(R.string.teacher_register_choose_school_search_no_result_help));

        // Sent last, after every view the callbacks touch has been looked up, since
        // setNoResultVisible uses listView, sideBar, noResultLayout and header.
        RegionRequest request = new RegionRequest(regionCode);
        RequestManager.sendRequest(request, this);
    }

    /**
     * Derives each region's sort letters from its name through CharacterParser, then sorts the
     * list in place; both RegionComparator and RegionAdapter read those letters, so they must be
     * set before the sort and before the adapter draws.
     */
    @SuppressWarnings("unchecked")
    private void sortRegions() {
        if (regions != null) {
            for (int i = 0; i < regions.size(); i++) {
                String name = regions.get(i).getRegion_name();
                regions.get(i).setSort_letters(characterParser.getSortLetters(name));
            }
            Collections.sort(regions, comparator);
        }
    }

    /**
     * Narrows the adapter to regions whose names contain filterStr, a case-sensitive substring
     * match. With an empty filter, filterDateList becomes regions itself, so the sort reorders the
     * shared list in place. A non-empty filter builds and sorts a fresh list and leaves regions
     * untouched.
     */
    @SuppressWarnings("rawtypes")
    private void filterRegions(String filterStr) {
        List filterDateList = new ArrayList<RegionItem>();

        if (StringUtils.isEmpty(filterStr)) {
            filterDateList = regions;
        } else {
            filterDateList.clear();
            for (RegionItem sortModel : regions) {
                String name = sortModel.getRegion_name();
                if (name.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, comparator);
        adapter.setRegions(filterDateList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(BaseResponse response) {
        // Skips all work once the fragment has left its activity, where getResources() in
        // setNoResultVisible would throw IllegalStateException.
        if (this.isAdded()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Any other response type leaves the list as it was, with only the dialog dismissed.
            if (response instanceof RegionListResponseData) {
                RegionListItem result = ((RegionListResponseData) response).getRegion();
                if (result != null && result.getRegion_list() != null) {
                    regions = result.getRegion_list();
                    sortRegions();
                    adapter.setRegions(regions);
                    adapter.notifyDataSetChanged();
                }
                // Also reached when the reply carried no list: regions is then still the empty
                // list from initViews, so a null result shows the no-result panel too.
                if (regions.size() == 0) {
                    setNoResultVisible(true);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        if (this.isAdded()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtils.makeText(errorMessage).show();
            // A failure shows both the server's message and the no-result panel.
            setNoResultVisible(true);
        }
    }

    @Override
    public void onHeaderButtonClick(int pos) {
        // Only position 0, the back button, has an action; every other position is ignored.
        switch (pos) {
        case 0:
            activity.onBackPressed();
            break;

        default:
            break;
        }
    }

    /**
     * Hidden views use INVISIBLE rather than GONE, so they keep their layout space. Showing the
     * panel also retitles the header with the school title string, and hiding it does not restore
     * the region title.
     */
    private void setNoResultVisible(boolean visible) {
        if (visible) {
            noResultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
            header.setCenterText(getResources().getString(R.string.teacher_register_choose_school_title));
        } else {
            noResultLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sections are character codes, not indexes into getSections, which returns null. A row's
     * section is the int value of its upper-cased first sort letter, so letters starting with 'a'
     * give section 65. getPositionForSection scans from the top, so each getView call costs time
     * linear in the list length.
     */
    class RegionAdapter extends BaseAdapter implements SectionIndexer {

        private List<RegionItem> regions;
        private LayoutInflater inflater;

        public RegionAdapter(Context context, List<RegionItem> regions) {
            this.inflater = LayoutInflater.from(context);
            this.regions = regions;
        }

        public List<RegionItem> getRegions() {
            return regions;
        }

        /**
         * Swaps the reference only; the caller must follow with notifyDataSetChanged, as both
         * callers here do.
         */
        public void setRegions(List<RegionItem> regions) {
            this.regions = regions;
        }

        @Override
        public int getCount() {
            return this.regions.size();
        }

        @Override
        public Object getItem(int position) {
            return this.regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RegionViewHolder holder = null;
            // A recycled row already carries its holder in its tag, so only new rows inflate the
            // layout and look up the three views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.teacher_item_choose_region, null);
                holder = new RegionViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_letter);
                holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.teacher_register_choose_region_item_letter_lp);
                holder.itemText = (TextView) convertView.findViewById(R.id.teacher_register_choose_region_list_item_tx);
                convertView.setTag(holder);
            } else {
                holder = (RegionViewHolder) convertView.getTag();
            }

            // Worked case with sort letters "A", "A", "B": row 1 has section 65, but
            // getPositionForSection(65) returns 0, so its header is hidden; row 2 has section 66,
            // found first at 2, so it shows "B". Sort letters must be non-empty here because
            // charAt(0) is read unguarded.
            int section = getSectionForPosition(position);

            // Show the letter header only on the first item of each section
            if (position == getPositionForSection(section)) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(regions.get(position).getSort_letters().toUpperCase().charAt(0) + "");
            } else {
                holder.letterView.setVisibility(View.GONE);
                holder.letterLayout.setVisibility(View.GONE);
            }

            holder.itemText.setText(regions.get(position).getRegion_name());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Returns the first row whose upper-cased first sort letter equals the section code,
            // or -1 if none does; the list is sorted before it reaches the adapter, so this row is
            // the top of its group.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = regions.get(i).getSort_letters();
                if (sortStr.toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return (int) regions.get(position).getSort_letters().toUpperCase().charAt(0);
        }

    }

    /**
     * A raw Comparator, so compare casts both arguments and accepts only RegionItem. Worked case:
     * sort letters "B", "#", "A" come out as "A", "B", "#"; two "#" items compare as equal and
     * keep their order, since Collections.sort is stable.
     */
    public class RegionComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            RegionItem a = (RegionItem) o1;
            RegionItem b = (RegionItem) o2;
            return compareRegions(a, b);
        }

        // Items whose sort letters are "#" go to the end
        public int compareRegions(RegionItem a, RegionItem b) {
            if (b.getSort_letters().equals("#")) {
                return a.getSort_letters().equals("#") ? 0 : -1;
            } else if (a.getSort_letters().equals("#")) {
                return 1;
            } else {
                // Plain String.compareTo orders by UTF-16 code units, so the order is
                // case-sensitive and "B" sorts before "a".
                return a.getSort_letters().compareTo(b.getSort_letters());
            }
        }
    }

    private class RegionViewHolder {
        public LinearLayout letterLayout;
        public TextView letterView;
        public TextView itemText;
    }
}
