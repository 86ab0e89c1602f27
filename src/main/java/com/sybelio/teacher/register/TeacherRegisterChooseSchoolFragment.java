/*
 * Shows the schools of one region and school stage as a sorted, searchable list with a letter side
 * bar during teacher registration. The arguments set regionCode and schoolStage, and onResume
 * sends the list request with this fragment as the callback. onSuccess drops schools without a
 * name, gives each one a spelling key from CharacterParser, sorts them and hands them to
 * SchoolAdapter. filterSchools narrows the shown list by name, and showEmptyState swaps the list
 * for a hotline panel whose number depends on schoolStage. The shouldLoad flag is set in onPause
 * and cleared after loading or a denied permission, and it decides whether a resume fetches again.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SchoolListResponseData;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherGetSchoolListRequest;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.bean.SchoolListItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.CharacterParser;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherHotLine;
import com.sybelio.teacher.view.TeacherSideBar;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * schoolList holds the full fetched list, while the adapter shows either that same list or a
 * filtered copy built by filterSchools; the views and helpers are created in initViews and used by
 * every later callback.
 */
public class TeacherRegisterChooseSchoolFragment extends Fragment implements RequestCallback {
    /** 是否加载数据标识 */
    private boolean shouldLoad = true;
    /** 地区代码 */
    private String regionCode;
    /** 小初标识 */
    private String schoolStage;
    /** 服务号码 */
    private String serviceNumber;
    /** 搜索框框 */
    private ClearEditText searchEditText;
    /** 学校列表 */
    ListView schoolListView;
    /** 侧边条 */
    private TeacherSideBar sideBar;
    /** 加载进度条 */
    private Dialog progressDialog;
    /** 学校数据集合 */
    private List<SchoolItem> schoolList;
    /** 中文转拼音 */
    private CharacterParser pinyinHelper;
    /** 列表项排序 */
    private SchoolSortComparator sortComparator;
    /** 适配器 */
    SchoolAdapter schoolAdapter;
    /** 提示层 */
    private LinearLayout noResultLayout;
    /** 热线电话 */
    private TeacherHotLine hotLine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the list-load event before the arguments are read; the event string is passed
        // through unchanged.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "select_school_list_load", new String[0]);
        // Arguments are optional: without them regionCode and schoolStage stay null unless
        // setRegionCode is called, and both go straight into the request.
        if(getArguments() != null){
            Bundle bundle = getArguments();
            regionCode = bundle.getString("region_code");
            schoolStage = bundle.getString("ktwelve");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container's layout parameters are applied to the root
        // view.
        View view = inflater.inflate(R.layout.teacher_fragment_register_choose_school,null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching only when shouldLoad is true and clearing it right after keeps one resume from
        // sending the request twice; onPause sets it back, so each later return to the screen
        // fetches again.
        if(shouldLoad) {
            loadSchools();
            shouldLoad = false;
        }
    }

    /**
     * Shows the loading dialog at once, before any request is sent; only onSuccess or onError
     * dismiss it.
     */
    private void initViews(View view) {
        pinyinHelper = CharacterParser.getInstance();
        sortComparator = new SchoolSortComparator();
        progressDialog = TeacherDialogs.createLoadingDialog(getActivity(),"正在获取数据...");
        progressDialog.show();

        searchEditText = (ClearEditText) view.findViewById(R.id.teacher_register_choose_school_search);
        schoolListView = (ListView) view.findViewById(R.id.teacher_register_choose_school_listview);
        sideBar = (TeacherSideBar) view.findViewById(R.id.teacher_register_choose_school_sidebar);

        // The adapter starts on an empty list so the ListView can be bound before data arrives;
        // onSuccess later swaps in the fetched list.
        schoolList = new ArrayList<SchoolItem>();
        schoolAdapter = new SchoolAdapter(getActivity(),schoolList);
        schoolListView.setAdapter(schoolAdapter);

        schoolListView.setOnItemClickListener(new ChooseSchoolItemClickListener(this));
        sideBar.setOnLetterChangedListener(new ChooseSchoolSideBarListener(this));
        searchEditText.addTextChangedListener(new ChooseSchoolSearchWatcher(this));
        /** 学校搜索结果为空时，客服电话布局 */
        noResultLayout = (LinearLayout) view.findViewById(R.id.teacher_register_choose_school_search_noresult);
        // The hotline view sits inside the no-result layout and gets its help text here, while its
        // phone number is chosen later in showEmptyState.
        hotLine = (TeacherHotLine) view.findViewById(R.id.teacher_register_choose_school_search_no_result_hot_line);
        hotLine.setCustomServerText(getResources().getString(R.string.teacher_register_choose_school_search_no_result_help));
        hotLine.setFragment(this);
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Builds the request from the current regionCode and schoolStage and passes this fragment as
     * the callback, so the answer arrives in onSuccess or onError.
     */
    public void loadSchools(){
        TeacherGetSchoolListRequest schoolListRequest = new TeacherGetSchoolListRequest(regionCode,schoolStage);
        TeacherApiDispatcher.dispatch(schoolListRequest, this);
    }

    /**
     * Drops schools with an empty name, stores the spelling of each remaining name from
     * CharacterParser as its sort key, then orders the list with SchoolSortComparator.
     */
    private void sortSchools() {
        if (schoolList != null) {
            for (int i = 0; i < schoolList.size(); i++) {
                String schoolName = schoolList.get(i).getSchool_name();
                if (StringUtils.isEmpty(schoolName)) {
                    // Decrementing i after a removal makes the loop look again at the element that
                    // slid into this slot; for names [A, empty, B], the empty one is removed at
                    // i=1, i drops to 0, and the loop goes on with B at index 1.
                    schoolList.remove(i--);
                } else {
                    schoolList.get(i).setSort_letters(pinyinHelper.getSpelling(schoolName));
                }
            }
            Collections.sort(schoolList, sortComparator);
        }
    }

    /**
     * Shows the schools whose name contains searchStr, or every school when searchStr is empty,
     * and switches between the list and the empty panel by the size of the result.
     */
    final void filterSchools(String searchStr){
        List<SchoolItem> schoolSearchList = new ArrayList<SchoolItem>();
        if (StringUtils.isEmpty(searchStr)) {
            // On empty input the adapter receives schoolList itself rather than a copy, so the
            // sort below reorders the master list in place.
            schoolSearchList = schoolList;
        } else {
            schoolSearchList.clear();
            for (SchoolItem schoolItem : schoolList) {
                String schoolName = schoolItem.getSchool_name();
                // contains is case-sensitive and matches anywhere in the name, so a query made of
                // a middle part of a school name still finds it.
                if (schoolName.contains(searchStr)) {
                    schoolSearchList.add(schoolItem);
                }
            }
        }

        if(schoolSearchList.size() == 0){
            showEmptyState(true);
        }else {
            showEmptyState(false);
        }

        // Sorting the filtered list keeps equal first letters together, which getView needs
        // because a header is shown only on the first row of each letter.
        Collections.sort(schoolSearchList, sortComparator);
        schoolAdapter.setSchools(schoolSearchList);
        schoolAdapter.notifyDataSetChanged();

        // The text colour tells an empty box apart from one that holds a query.
        if (StringUtils.isEmpty(searchStr)) {
            searchEditText.setTextColor(getResources().getColor(R.color.teacher_register_input_view_null_color));
        } else {
            searchEditText.setTextColor(getResources().getColor(R.color.teacher_register_input_view_normal_color));
        }
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        // Responses that arrive after the fragment is detached are ignored, because getResources
        // and the views would no longer be usable.
        if(isAdded()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (response instanceof SchoolListResponseData) {
                SchoolListItem schoolListItem = ((SchoolListResponseData) response).getSchoolItem();
                // If the response carries no school list, the previous schoolList and the adapter
                // contents are kept, and only the empty state is checked again.
                if (schoolListItem != null && schoolListItem.getSchool_list() != null) {
                    schoolList = schoolListItem.getSchool_list();
                    sortSchools();
                    schoolAdapter.setSchools(schoolList);
                    schoolAdapter.notifyDataSetChanged();
                }

                showEmptyState(schoolList == null || schoolList.size() == 0);
            }
        }
    }

    @Override
    public void onError(int errorStatus, String errorMsg) {
        if(isAdded()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CustomToast.showToast(errorMsg).show();
        }
    }

    /**
     * Caches the three child views of one row so that recycled rows skip findViewById.
     */
    private class SchoolViewHolder {
        /** 字母 */
        TextView letterText;
        /** 学校名 */
        TextView itemText;
        /** 分割线 */
        View dividerView;
    }

    /** 自定义比较器 */
    public class SchoolSortComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            SchoolItem item1 = (SchoolItem) o1;
            SchoolItem item2 = (SchoolItem) o2;
            return compareItems(item1, item2);
        }

        /**
         * Orders by sort key string, except that a key equal to "#" sorts after every other key;
         * for the keys "beijing" and "#" the result is -1, which puts beijing first, and two "#"
         * keys compare equal.
         */
        public int compareItems(SchoolItem item1, SchoolItem item2) {
            if (item2.getSort_letters().equals("#")) {
                return item1.getSort_letters().equals("#") ? 0 : -1;
            } else if (item1.getSort_letters().equals("#")) {
                return 1;
            }
            return item1.getSort_letters().compareTo(item2.getSort_letters());
        }
    }

    /**
     * Backs the ListView with a list that can be replaced; setSchools only swaps the reference, so
     * callers must call notifyDataSetChanged afterwards, as filterSchools and onSuccess do.
     */
    class SchoolAdapter extends BaseAdapter implements SectionIndexer {
        private LayoutInflater inflater;
        /** 查询的学校信息 */
        private List<SchoolItem> schools;

        public SchoolAdapter(Context context, List<SchoolItem> schools) {
            inflater = LayoutInflater.from(context);
            this.schools = schools;
        }

        public List<SchoolItem> getSchools() {
            return schools;
        }

        public void setSchools(List<SchoolItem> schools) {
            this.schools = schools;
        }

        public int getCount() {
            return this.schools.size();
        }

        public Object getItem(int position) {
            return schools.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder kept in the row's tag when a recycled view is passed in, and shows the
         * letter header instead of the divider only on the first row of a section.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            SchoolViewHolder schoolViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.teacher_item_choose_school, null);
                schoolViewHolder = new SchoolViewHolder();
                schoolViewHolder.letterText = (TextView) convertView.findViewById(R.id.teacher_register_choose_school_list_letter);
                schoolViewHolder.itemText = (TextView) convertView.findViewById(R.id.teacher_register_choose_school_list_item_tx);
                schoolViewHolder.dividerView = convertView.findViewById(R.id.divider_line);
                convertView.setTag(schoolViewHolder);
            } else {
                schoolViewHolder = (SchoolViewHolder) convertView.getTag();
            }

            int section = getSectionForPosition(position);
            // A row starts a section when it is the first index whose key has the same uppercase
            // first letter; for the keys [beijing, baoding, chengdu], rows 0 and 2 show the
            // headers B and C, and row 1 shows a divider.
            if (position == getPositionForSection(section)) {
                schoolViewHolder.letterText.setVisibility(View.VISIBLE);
                schoolViewHolder.letterText.setText(schools.get(position).getSort_letters().toUpperCase().charAt(0) + "");
                schoolViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                schoolViewHolder.letterText.setVisibility(View.GONE);
                schoolViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            schoolViewHolder.itemText.setText(schools.get(position).getSchool_name());
            return convertView;
        }

        /**
         * Returning null gives the list no section objects; getView calls getSectionForPosition
         * and getPositionForSection directly instead.
         */
        public Object[] getSections() {
            return null;
        }

        /**
         * Scans from the top for the first school whose uppercase first key character equals the
         * section code, so section 66 matches a key starting with b or B; it returns -1 when
         * nothing matches or when it reaches an empty key first.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = schools.get(i).getSort_letters();
                if (sortStr.length() == 0) {
                    return -1;
                } else {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * The section is the character code of the uppercase first key letter, so "chengdu" gives
         * 'C', which is 67; an empty or missing key gives -1.
         */
        public int getSectionForPosition(int position) {
            return StringUtils.isEmpty(schools.get(position).getSort_letters()) ? -1 :
                    schools.get(position).getSort_letters().toUpperCase().charAt(0);
        }
    }

    /**
     * true shows the help panel and hides the list and the side bar with INVISIBLE, so both keep
     * their layout space; false reverses that.
     */
    private void showEmptyState(boolean visibility) {
        if(visibility){
            // Only the schoolStage value JUNIOR_SCHOOL selects the junior service number; any
            // other value, null included, selects the primary one.
            serviceNumber = StringUtils.isEqual(schoolStage,"JUNIOR_SCHOOL") ? getResources().getString(R.string.junior_teacher_service_number) :
                    getResources().getString(R.string.primary_teacher_service_number);
            hotLine.setPrimaryNumber(serviceNumber);

            noResultLayout.setVisibility(View.VISIBLE);
            schoolListView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        }else {
            noResultLayout.setVisibility(View.INVISIBLE);
            schoolListView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the data for a fresh load on the next onResume.
        shouldLoad = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result clears shouldLoad, so the next onResume skips the fetch even
        // though onPause had set the flag.
        if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            shouldLoad = false;
        }
    }
}
