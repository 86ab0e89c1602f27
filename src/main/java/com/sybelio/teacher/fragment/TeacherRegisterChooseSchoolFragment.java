/*
 * Lists the schools for a region code and a filter string sent to the server, with a search box
 * and an alphabetic side bar. The constructor keeps the region code, filter and host activity in
 * fields. initViews sends a SchoolRequest built from the first two, and the back header button
 * uses the third. The reply becomes the schools list, which sortSchools prunes of nameless
 * entries, tags with sort letters and orders before SchoolAdapter shows it. filterSchools narrows
 * the adapter's list by name and switches between the list and the no-result panel by match count.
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
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SchoolListResponseData;
import com.sybelio.teacher.api.SchoolRequest;
import com.sybelio.teacher.activity.register.TeacherRegisterChooseSchoolActivity;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.bean.SchoolListItem;
import com.sybelio.teacher.utils.CharacterParser;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherHotLine;
import com.sybelio.teacher.view.TeacherSideBar;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class TeacherRegisterChooseSchoolFragment extends Fragment implements RequestCallback,
        TeacherCommonHeaderView.HeaderListener {
    /**
     * Replaced by the server's list in onRequestSuccess; sortSchools then removes entries from
     * that same list object.
     */
    private List<SchoolItem> schools;
    SchoolAdapter adapter;
    ListView listView;
    private CharacterParser characterParser;
    private SchoolComparator comparator;
    private Dialog loadingDialog;
    private TeacherSideBar sideBar;
    private ClearEditText searchEditText;
    private LinearLayout noResultLayout;
    private TeacherHotLine hotLine;
    /**
     * Passed unchanged into SchoolRequest together with regionCode; this class applies no local
     * filtering with it.
     */
    private String schoolFilter;
    private String regionCode;
    TeacherRegisterChooseSchoolActivity activity;

    /**
     * Stores the three values in fields for initViews and onHeaderButtonClick; nothing is read
     * from getArguments().
     */
    public TeacherRegisterChooseSchoolFragment(String regionCode, TeacherRegisterChooseSchoolActivity activity,
            String schoolFilter) {
        this.activity = activity;
        this.schoolFilter = schoolFilter;
        this.regionCode = regionCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.teacher_fragment_register_choose_school, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) contentView
                .findViewById(R.id.teacher_register_choose_school_title);
        headerView.setButtonVisibility(0, 4);
        headerView.setCenterText(getResources().getString(R.string.teacher_register_choose_school_title));
        headerView.setCenterTextSize(20.0F);
        headerView.setHeaderListener(this);

        characterParser = CharacterParser.getInstance();
        comparator = new SchoolComparator();

        // Shown before the request goes out; both callbacks dismiss it, so it stays up until the
        // server answers.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity(), "正在获取数据...");
        loadingDialog.show();

        searchEditText = (ClearEditText) contentView.findViewById(R.id.teacher_register_choose_school_search);

        listView = (ListView) contentView.findViewById(R.id.teacher_register_choose_school_listview);
        sideBar = (TeacherSideBar) contentView.findViewById(R.id.teacher_register_choose_school_sidebar);

        // Starts empty so the adapter has something to count before the reply; onRequestSuccess
        // replaces this reference rather than filling it.
        schools = new ArrayList<SchoolItem>();
        adapter = new SchoolAdapter(getActivity(), schools);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SchoolItemClickListener(this));
        sideBar.setOnLetterChangedListener(new SchoolSideBarListener(this));
        searchEditText.addTextChangedListener(new SchoolSearchWatcher(this));

        noResultLayout = (LinearLayout) contentView.findViewById(R.id.teacher_register_choose_school_search_noresult);

        hotLine = (TeacherHotLine) contentView.findViewById(R.id.teacher_register_choose_school_search_no_result_hot_line);
        hotLine.setHelpText(getResources().getString(R.string.teacher_register_choose_school_search_no_result_help));

        // Sent last, after every view the callbacks and setNoResultVisible touch has been looked
        // up.
        SchoolRequest request = new SchoolRequest(regionCode, schoolFilter);
        RequestManager.sendRequest(request, this);
    }

    /**
     * Removes nameless schools, derives sort letters from each remaining name through
     * CharacterParser, then sorts in place. Afterwards every kept item has sort letters set, which
     * SchoolComparator needs before it can compare.
     */
    @SuppressWarnings("unchecked")
    private void sortSchools() {
        if (schools != null) {
            for (int i = 0; i < schools.size(); i++) {
                String schoolName = schools.get(i).getSchool_name();
                // Drop schools without a name
                if (StringUtils.isEmpty(schoolName)) {
                    // Removing index i shifts the next item into slot i, so i-- makes the loop
                    // recheck that slot. For names "" and "X": index 0 is removed, i goes to -1
                    // and then 0, and "X" is tagged.
                    schools.remove(i);
                    i--;
                } else {
                    schools.get(i).setSort_letters(characterParser.getSortLetters(schoolName));
                }
            }
            Collections.sort(schools, comparator);
        }
    }

    /**
     * Keeps schools whose names contain filterStr, a case-sensitive substring match; an empty
     * filter re-sorts the full schools list in place and hands it back. The match count decides
     * the panel. For example, a filter matching nothing shows the no-result panel, and clearing it
     * brings back a non-empty list.
     */
    @SuppressWarnings("rawtypes")
    private void filterSchools(String filterStr) {
        List filterDateList = new ArrayList<SchoolItem>();

        if (StringUtils.isEmpty(filterStr)) {
            filterDateList = schools;
        } else {
            filterDateList.clear();
            for (SchoolItem sortModel : schools) {
                String name = sortModel.getSchool_name();
                if (name.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        if (filterDateList.size() == 0) {
            setNoResultVisible(true);
        } else {
            setNoResultVisible(false);
        }
        Collections.sort(filterDateList, comparator);
        adapter.setSchools(filterDateList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(BaseResponse response) {
        // Skips all work once the fragment has left its activity, where resource and view access
        // would no longer be valid.
        if (this.isAdded()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (response instanceof SchoolListResponseData) {
                SchoolListItem result = ((SchoolListResponseData) response).getSchoolItem();
                if (result != null && result.getSchool_list() != null) {
                    schools = result.getSchool_list();
                    sortSchools();
                    adapter.setSchools(schools);
                    adapter.notifyDataSetChanged();
                }
                // Also true when the reply had no list, since schools is then still the empty list
                // from initViews, or when sortSchools removed every entry for lacking a name.
                if (schools.size() == 0) {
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
            // Only the toast is shown; the list and the no-result panel stay as they were.
            ToastUtils.makeText(errorMessage).show();
        }
    }

    @Override
    public void onHeaderButtonClick(int pos) {
        // Only position 0, the back button, has an action.
        switch (pos) {
        case 0:
            activity.onBackPressed();
            break;

        default:
            break;
        }
    }

    /**
     * Uses the same character-code sections as RegionAdapter, but copes with empty sort letters.
     * Such a row gets section -1, and getPositionForSection(-1) also returns -1 because no char
     * equals -1. That never matches a row position, so the row shows no letter header.
     */
    class SchoolAdapter extends BaseAdapter implements SectionIndexer {

        private List<SchoolItem> schools;
        private LayoutInflater inflater;

        public SchoolAdapter(Context context, List<SchoolItem> schools) {
            this.inflater = LayoutInflater.from(context);
            this.schools = schools;
        }

        public List<SchoolItem> getSchools() {
            return schools;
        }

        public void setSchools(List<SchoolItem> schools) {
            this.schools = schools;
        }

        @Override
        public int getCount() {
            return this.schools.size();
        }

        @Override
        public Object getItem(int position) {
            return this.schools.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SchoolViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.teacher_item_choose_school, null);
                holder = new SchoolViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.teacher_register_choose_school_list_letter);
                holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.teacher_register_choose_school_list_item_letter_lp);
                holder.itemText = (TextView) convertView.findViewById(R.id.teacher_register_choose_school_list_item_tx);
                convertView.setTag(holder);
            } else {
                holder = (SchoolViewHolder) convertView.getTag();
            }

            int section = getSectionForPosition(position);

            // Show the letter header only on the first item of each section
            if (position == getPositionForSection(section)) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(schools.get(position).getSort_letters().toUpperCase().charAt(0) + "");
            } else {
                holder.letterView.setVisibility(View.GONE);
                holder.letterLayout.setVisibility(View.GONE);
            }

            holder.itemText.setText(schools.get(position).getSchool_name());

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = schools.get(i).getSort_letters();
                // An empty sort string ends the scan with -1 at once, before any later rows are
                // checked.
                if (sortStr.length() == 0) {
                    return -1;
                }
                if (sortStr.toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            String schoolName = schools.get(position).getSort_letters();
            if (StringUtils.isEmpty(schoolName)) {
                return -1;
            } else {
                return (int) schools.get(position).getSort_letters().toUpperCase().charAt(0);
            }
        }

    }

    /**
     * A raw Comparator, so compare casts both arguments and accepts only SchoolItem. It calls
     * equals on both items' sort letters, so those must be non-null; sortSchools sets them on
     * every kept item before sorting.
     */
    public class SchoolComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SchoolItem a = (SchoolItem) o1;
            SchoolItem b = (SchoolItem) o2;
            return compareSchools(a, b);
        }

        // Items whose sort letters are "#" go to the end
        public int compareSchools(SchoolItem a, SchoolItem b) {
            if (b.getSort_letters().equals("#")) {
                return a.getSort_letters().equals("#") ? 0 : -1;
            } else if (a.getSort_letters().equals("#")) {
                return 1;
            } else {
                // String.compareTo orders by UTF-16 code units, so "B" sorts before "a".
                return a.getSort_letters().compareTo(b.getSort_letters());
            }
        }
    }

    /**
     * Hidden views use INVISIBLE and keep their layout space, and the header title is left alone.
     * filterSchools is the only caller that passes false, so it alone can bring the list back
     * after the panel is shown.
     */
    private void setNoResultVisible(boolean visible) {
        if (visible) {
            noResultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            noResultLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    private class SchoolViewHolder {
        public LinearLayout letterLayout;
        public TextView letterView;
        public TextView itemText;
    }
}
