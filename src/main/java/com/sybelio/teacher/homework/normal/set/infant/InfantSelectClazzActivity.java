/*
 * Lets a teacher choose a subject, a grade level and the classes of that level, then hands the
 * choice to the next assignment screen. onCreate resets the shared HomeworkDataStore, reads the
 * term-review flag and wires the views. initSubjectSelection then either waits for a subject pick
 * or loads classes at once through loadClazzData. Tapping a level runs selectLevel, which clears
 * the old selection and preselects each class of the level not blocked by unchecked homework, and
 * the select-all toggle can change that selection afterwards. selectedClazzList, selectedCount,
 * selectAllState and selectedLevel are the selection state these steps keep in step, and on
 * confirm buildResultIds writes the selection into HomeworkDataStore before the intent for the
 * next screen is built.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryClazzAdapter;
import com.sybelio.teacher.api.SubjectRequest;
import com.sybelio.teacher.api.TermReviewSubjectRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSelectPaperActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewFirstActivity;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the confirm and select-all buttons, as the item listener of
 * the level list, and as the subject view's selection listener.
 */
public class InfantSelectClazzActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PrimarySelectSubjectView.SubjectSelectListener {

    public static int MODE_ALL = 1;
    public static int MODE_SPECIFIC = 2;
    /**
     * Sent unchanged as key_term_type when confirm is pressed.
     */
    int termType;
    TeacherCustomErrorInfoView errorView;
    private ListView firstLevelListView;
    private GridView secondLevelGridView;
    ClazzLevelAdapter levelAdapter;
    PrimaryClazzAdapter clazzAdapter;
    private TextView confirmText;
    private TextView selectAllText;
    Dialog loadingDialog;
    List<PrimaryClazzLevel> levelList = new ArrayList<PrimaryClazzLevel>();
    /**
     * Holds the beans whose selected flag is set; the same bean objects sit in the level's class
     * list and in the grid adapter, so the flag and list membership have to change together.
     */
    List<PrimaryClazzBean> selectedClazzList = new ArrayList<PrimaryClazzBean>();
    /**
     * Filled with comma-joined ids by buildResultIds; onClick reads these two fields only after
     * calling it.
     */
    private String selectedClazzIds = "";
    private String selectedGroupIds = "";
    private TeacherCommonHeaderView headerView;
    /**
     * Level whose classes the grid shows; replaced on every level switch and null when the tapped
     * position has no level.
     */
    PrimaryClazzLevel selectedLevel = null;
    /**
     * Number of selectable classes in the current level, set when a level opens or select-all
     * runs; updateSelectAllText compares the selection size with it, and select-none leaves it
     * unchanged so it stays the target for a full selection.
     */
    private int selectedCount = 0;
    int selectAllState; // 1:点击全选 2:点击全不选

    /**
     * Only when this is MODE_SPECIFIC are subjectName and subjectId passed to the subject view.
     */
    protected int termTypeDefault = MODE_ALL;
    protected String subjectName = "";
    protected String subjectId = "";
    protected boolean checkUncheckedHomework = true; // 是否检查未统改作业 true是需要检测 false是不检测
    protected String confirmButtonText = ""; // 确定按钮显示文字
    /**
     * When not in term review, nextPageType picks the screen opened on confirm:
     * NEXT_HOMEWORK_ARRAY opens the homework array screen, NEXT_PAPER the paper selection screen.
     */
    public static int NEXT_HOMEWORK_ARRAY = 1;
    public static int NEXT_PAPER = 2;
    protected int nextPageType = NEXT_HOMEWORK_ARRAY;

    private PrimarySelectSubjectView subjectView;
    /**
     * Read from the is_termreview extra; chooses the class request type and, on confirm, the
     * term-review first screen, taking precedence over nextPageType.
     */
    private boolean isTermReview = false;
    
    /**
     * 二级列表项的监听
     */
    private AdapterView.OnItemClickListener secondLevelItemClickListener = new InfantSelectClazzItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_select_clazz);
        // Clearing the shared store first means this screen starts from an empty assignment;
        // finish() clears it again on the way out.
        HomeworkDataStore.getInstance().resetAll();
        // Must run before initSubjectSelection, because loadClazzData picks its request by
        // isTermReview.
        readExtras();
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        headerView=(TeacherCommonHeaderView)findViewById(R.id.primary_select_clazz);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("选择班级");
        headerView.setClickListener(new InfantSelectClazzHeaderListener(this));
        subjectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
        confirmText = (TextView) findViewById(R.id.confirm_text);
        // An empty confirmButtonText keeps the text set in the layout.
        if(!StringUtils.isEmpty(confirmButtonText))
            confirmText.setText(confirmButtonText);
        firstLevelListView = (ListView) findViewById(R.id.list_view_first_level);
        secondLevelGridView = (GridView) findViewById(R.id.list_view_second_level);
        selectAllText = (TextView) findViewById(R.id.clazz_sele_all);
        confirmText.setOnClickListener(this);
        secondLevelGridView.setVisibility(View.VISIBLE);
        levelAdapter = new ClazzLevelAdapter();
        clazzAdapter = new PrimaryClazzAdapter(this);
        // The grid adapter is told whether classes with unchecked homework are blocked, matching
        // the skip rule in selectClazzOfLevel and selectAllOrNone.
        clazzAdapter.setUncheckedBlockEnabled(checkUncheckedHomework);
        // 这里添加空的footerview
        firstLevelListView.addFooterView(new View(this));
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        firstLevelListView.setAdapter(levelAdapter);
        secondLevelGridView.setAdapter(clazzAdapter);

        firstLevelListView.setOnItemClickListener(this);
        secondLevelGridView.setOnItemClickListener(secondLevelItemClickListener);
        selectAllText.setOnClickListener(this);

        initSubjectSelection();

        // Event 1023 closes this screen. It is unregistered in finish() and onDestroy().
        EventCenter.register(1023, this);
        logPageLoad();
    }
    public void readExtras(){
        Bundle extras = getIntent().getExtras();
        // Without extras isTermReview stays false, so the normal class request and the normal next
        // screens are used.
        if(extras != null){
            isTermReview = extras.getBoolean("is_termreview");
        }
    }

    private void initSubjectSelection(){
        HomeworkDataStore.getInstance().setObjectKey("Normal");
        TeacherInfo teacherInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
        // With more than one subject the teacher picks one first: the error view shows a prompt
        // and classes load only from onSubjectSelected. With one subject or none, the teacher's
        // own subject becomes the section id and classes load at once; without teacher info
        // nothing loads.
        if (teacherInfoItem != null && teacherInfoItem.mSubjectList.size() > 1) {
            subjectView.setVisibility(View.VISIBLE);
            if(termTypeDefault == MODE_SPECIFIC){
                subjectView.setAllowedSubject(subjectName);
                subjectView.setDisabledTip(subjectId);
            }
            subjectView.setSubjects(teacherInfoItem.mSubjectList, true, this);
            showSubjectEmptyView(); 
        } else if (teacherInfoItem != null) {
            subjectView.setVisibility(View.GONE);
            HomeworkDataStore.getInstance().setCurrentSectionId(teacherInfoItem.subject);
            loadClazzData();
        }
    }

    private void showSubjectEmptyView(){
        errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
        errorView.getInfoView().setText("请先选择学科");
        errorView.getTitleView().setVisibility(View.GONE);
    }

    @Override
    public void onSubjectSelected(SubjectItem selectedItem) {
        // A null item is ignored. Question data is cleared before the section id changes, so
        // questions chosen under the previous subject are not carried into the new one; the
        // classes are then reloaded for the new section.
        if (selectedItem != null) {
            HomeworkDataStore.getInstance().clearQuestionData();
            HomeworkDataStore.getInstance().setCurrentSectionId(selectedItem.subject);
            loadClazzData();
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectSubject_subject_click", new String[]{selectedItem.subject_name});
        }
    }

    /**
     * When every selectable class of the level is selected the toggle offers select-none (state
     * 2), otherwise select-all (state 1). Example: a level of 5 classes with 2 blocked gives
     * selectedCount 3; with 3 selected the text shows select-none, with 2 selected 2 != 3 and it
     * shows select-all.
     */
    final void updateSelectAllText() {
        if (selectedLevel != null && selectedLevel.getClazzList() != null && selectedClazzList != null && selectedClazzList.size() == selectedCount) {
            selectAllText.setText(getString(R.string.primary_teacher_sele_no));
                    selectAllState = 2;
                } else {
                    selectAllText.setText(getString(R.string.primary_teacher_sele_all));
                    selectAllState = 1;
                }
    }

    final void updateConfirmEnabled() {
        if (selectedClazzList != null && selectedClazzList.size() > 0) {
            confirmText.setEnabled(true);
        }
        else{
            confirmText.setEnabled(false);
        }
    }

    final void showConfirmDialog(String message, String okBtnTest, Runnable runnable){
        // Only one dialog is kept: any showing one is dismissed before the new one is stored in
        // loadingDialog. The runnable is handed to InfantSelectClazzConfirmListener together with
        // this activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = TeacherDialogs.createConfirmDialog(this, "", message, new InfantSelectClazzConfirmListener(this, runnable), new InfantSelectClazzDismissListener(this), false, okBtnTest, "取消");
        loadingDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching level drops the current class selection, so when questions are already chosen
        // the switch waits for confirmation and the tapped position travels inside
        // InfantSelectClazzRefreshRunnable.
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            showConfirmDialog(getString(R.string.primary_teacher_alert_for_updata_grade), getString(R.string.teacher_ok_btn_text), new InfantSelectClazzRefreshRunnable(this, position));
        } else {
            selectLevel(position);
        }
    }

    final void selectLevel(int position) {
        // The selection is cleared before the level's classes are preselected again.
        if (levelAdapter != null) {
            clearSelectedClazz();
        }
        // The highlighted row is moved before selectClazzOfLevel fills the grid, so list highlight
        // and grid show the same level.
        levelAdapter.setSelectedPosition(position);
        levelAdapter.notifyDataSetChanged();
        selectClazzOfLevel(position);
    }

    private void clearSelectedClazz() {
        // Each bean's flag is cleared before the list is emptied; emptying the list alone would
        // leave those classes drawn as selected in the grid.
        for (PrimaryClazzBean tmpClazz : selectedClazzList) {
            tmpClazz.setSelected(false);
        }
        clazzAdapter.notifyDataSetChanged();
        selectedClazzList.clear();
    }

    private void selectClazzOfLevel(int position) {
        PrimaryClazzLevel tmpSelectedLevel = levelAdapter.getLevel(position);
        // selectedLevel is replaced even when the position has no level, such as a position past
        // the last level; then nothing else changes and the grid keeps its old classes.
        selectedLevel = tmpSelectedLevel;
        if (tmpSelectedLevel != null && tmpSelectedLevel.getClazzList() != null && tmpSelectedLevel.getClazzList().size() > 0) {
            selectedCount = 0;
            boolean selectOne = false;
            // Classes with unchecked homework are skipped while checkUncheckedHomework is on.
            // Example: 4 classes with 1 blocked gives 3 marked and added, selectedCount 3 and the
            // toggle shown; with all 4 blocked nothing is added, the toggle is hidden and confirm
            // stays disabled.
            for (int j = 0; j < tmpSelectedLevel.getClazzList().size(); j++) {
                if (tmpSelectedLevel.getClazzList().get(j).isHasUncheckedHomework() && checkUncheckedHomework) {
                    continue;
                }
                tmpSelectedLevel.getClazzList().get(j).setSelected(true);
                selectedClazzList.add(tmpSelectedLevel.getClazzList().get(j));
                selectedCount++;
                selectOne = true;
            }
            selectAllText.setText(getString(R.string.primary_teacher_sele_no));
            clazzAdapter.setData(tmpSelectedLevel.getClazzList(), tmpSelectedLevel.getClazzLevelName());
            clazzAdapter.notifyDataSetChanged();
            updateConfirmEnabled();
            if(!selectOne){
                selectAllText.setVisibility(View.GONE);
            }else{
                selectAllText.setVisibility(View.VISIBLE);
            }
        }
    }
    
    final void loadClazzData() {
        // 装载页面显示正在加载
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        String sectionId = HomeworkDataStore.getInstance().getCurrentSectionId();
        TeacherApiDispatcher.dispatch(isTermReview ? new TermReviewSubjectRequest(sectionId) : new SubjectRequest(sectionId), new InfantSelectClazzLoadCallback(this, sectionId));
    }

    /**
     * Returns the index of the first level with a selectable class (one without unchecked
     * homework, or any class when checking is off), skipping levels whose class list is null.
     * Example: levels [all blocked, one free class] return 1. When no level qualifies, including
     * an empty list, it returns 0, hides the toggle and shows a dialog carrying
     * InfantSelectClazzNavigateTask.
     */
    final int checkAllSelected(List<PrimaryClazzLevel> levelList) {
        int pos = 0;
        boolean find = false;
        for (int i = 0; i < levelList.size(); i++) {
            List<PrimaryClazzBean> clazzList = levelList.get(i).getClazzList();
            if (clazzList != null) {
                for (int j = 0; j < clazzList.size(); j++) {
                    if (!clazzList.get(j).isHasUncheckedHomework() || !checkUncheckedHomework) {
                        pos = i;
                        find = true;
                        break;
                    }
                }
                if (find) {
                    break;
                }
            }
        }
        if (!find) {
            selectAllText.setVisibility(View.GONE);
            showConfirmDialog(getString(R.string.primary_teacher_alert_for_check_all), getString(R.string.primary_teacher_go_check), new InfantSelectClazzNavigateTask(this));
        } else {
            selectAllText.setVisibility(View.VISIBLE);
        }
        return pos;
    }
    
    @Override
    public void finish() {
        // Every close through finish(), including back without questions and event 1023, empties
        // the shared store.
        HomeworkDataStore.getInstance().resetAll();
        EventCenter.unregister(1023, this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregister(1023, this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.confirm_text:
                // buildResultIds must run first: besides returning the clazzId_groupId string, it
                // fills selectedClazzIds and selectedGroupIds, which the next two extras read, and
                // writes the selection into HomeworkDataStore.
                String tmpClazzIds = buildResultIds();
                intent = new Intent();
                intent.putExtra("key_clazz_and_group_id", tmpClazzIds);
                intent.putExtra("key_clazz_id", selectedClazzIds);
                intent.putExtra("key_group_id", selectedGroupIds);
                // Without a level the extra is absent, and InfantSelectHomeworkArrayActivity then
                // falls back to level 1.
                if (selectedLevel != null) {
                    intent.putExtra("key_clazz_level", selectedLevel.getClazzLevel());
                }
                intent.putExtra("key_term_type", termType);
                intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
                // Term review wins over nextPageType; with any nextPageType other than the two
                // constants no screen starts. This screen stays open behind the next one.
                if(isTermReview){
                    intent.setClass(this, TeacherTermReviewFirstActivity.class);
                    startActivity(intent);
                }else{
                    if(nextPageType == NEXT_HOMEWORK_ARRAY){
                        intent.setClass(this, InfantSelectHomeworkArrayActivity.class);
                        startActivity(intent);
                        StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectRange_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
                    }else if(nextPageType == NEXT_PAPER){
                        intent.setClass(this, PrimaryTeacherSelectPaperActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.clazz_sele_all:
                selectAllOrNone(selectAllState);
                break;
            default:
                break;
        }
    }
    
    final void selectAllOrNone(int state) {
        // Works on the classes the grid currently shows, not on selectedLevel. State 2 clears
        // every flag and leaves selectedCount as it is; state 1 rebuilds the selection from
        // scratch with the same blocked-class skip as selectClazzOfLevel; any other value, such as
        // the initial 0, only refreshes the confirm button.
        if (state == 2) {
            // 当前全部选中,再次点击全不选,
            for (int i = 0; i < clazzAdapter.getClazzes().size(); i++) {
                clazzAdapter.getClazzes().get(i).setSelected(false);
            }
            clazzAdapter.notifyDataSetChanged();
            selectedClazzList.clear();
            selectAllText.setText(getString(R.string.primary_teacher_sele_all));
            selectAllState = 1;
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_deselectAll_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
        } else if (state == 1) {
            selectedClazzList.clear();
            selectedCount = 0;
            for (int i = 0; i < clazzAdapter.getClazzes().size(); i++) {
                if (clazzAdapter.getClazzes().get(i).isHasUncheckedHomework() && checkUncheckedHomework) {
                    continue;
                }
                clazzAdapter.getClazzes().get(i).setSelected(true);
                selectedClazzList.add(clazzAdapter.getClazzes().get(i));
                selectedCount++;
            }
            clazzAdapter.notifyDataSetChanged();
            selectAllText.setText(getString(R.string.primary_teacher_sele_no));
            selectAllState = 2;
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectAll_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
        }

        updateConfirmEnabled();
    }
  
    /**
     * 构造传递下个页面数据结构。每个班级跟着一个分组id
     */
    private String buildResultIds() {
        // Example: classes (id 11, group 101) and (id 12, group 102) named A and B in level L give
        // 11_101,12_102, clazz ids 11,12, group ids 101,102, names [LA, LB] and maps {101: LA,
        // 102: LB} and {101: 11, 102: 12}. An empty selection gives empty strings and empty maps.
        List<String> clazzNames = new ArrayList<String>();
        StringBuffer sbClazzIds = new StringBuffer("");
        StringBuffer sbClazzIdsWithGroupid = new StringBuffer("");
        StringBuffer sbGroupIds = new StringBuffer("");
        Map<Long, String> groupNames = new LinkedHashMap<Long, String>();
        Map<Long, Long> groupClazzIds = new LinkedHashMap<Long, Long>();
        String tmpClazzLevelName = "";
        if (selectedLevel != null) {
            tmpClazzLevelName = selectedLevel.getClazzLevelName();
        }
        for (int i = 0; i < selectedClazzList.size(); i++) {
            PrimaryClazzBean bean = selectedClazzList.get(i);
            sbClazzIds.append(bean.getClazzId());
            sbClazzIdsWithGroupid.append(bean.getClazzId()).append("_").append(bean.getGroupId());
            sbGroupIds.append(bean.getGroupId());
            // Separators go only between items, so no string ends with a comma.
            if (i < selectedClazzList.size() - 1) {
                sbClazzIdsWithGroupid.append(",");
                sbClazzIds.append(",");
                sbGroupIds.append(",");
            }
            // Both maps are keyed by group id and keep insertion order; a repeated group id keeps
            // one entry holding the later class, while the comma strings still list both.
            groupNames.put(bean.getGroupId(), tmpClazzLevelName + bean.getClazzName()); // 包含年级+班级名
            groupClazzIds.put(bean.getGroupId(), bean.getClazzId());
            clazzNames.add(tmpClazzLevelName + bean.getClazzName());
        }
        HomeworkDataStore.getInstance().setGroupNames(groupNames);
        HomeworkDataStore.getInstance().setGroupIds(sbGroupIds.toString());
        HomeworkDataStore.getInstance().setGroupClazzIds(groupClazzIds);
        selectedClazzIds = sbClazzIds.toString();
        selectedGroupIds = sbGroupIds.toString();
        HomeworkDataStore.getInstance().setClazzIds(selectedClazzIds);
        HomeworkDataStore.getInstance().setClazzNames(clazzNames);
        HomeworkDataStore.getInstance().setClazzGroupIds(sbClazzIdsWithGroupid.toString());
        // refreshSummaries is called only after every selection field of the store has been set.
        HomeworkDataStore.getInstance().refreshSummaries();
        return sbClazzIdsWithGroupid.toString();
    }

    /**
     * Adapter for the list of grade levels; it keeps the list given to setLevels as is and marks
     * one row, selectedPosition, as current, starting with row 0.
     */
    class ClazzLevelAdapter extends BaseAdapter {
        public void setLevels(List<PrimaryClazzLevel> levels) {
            this.levels = levels;
        }

        public List<PrimaryClazzLevel> getLevels() {
            return levels;
        }

        private List<PrimaryClazzLevel> levels = new ArrayList<PrimaryClazzLevel>();
        private int selectedPosition = 0;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLevel(position);
        }

        public PrimaryClazzLevel getLevel(int position) {
            // Out-of-range positions, including the footer row's position, which equals the level
            // count, give null instead of throwing; selectClazzOfLevel relies on that.
            if (position >= 0 && position < getCount()) {
                return levels.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClazzLevelViewHolder holder = null;
            // Recycled rows keep their holder in the view tag; since a row can be reused for any
            // level, both branches below set the background, the text's selected state and the
            // mark.
            if (convertView == null) {
                holder = new ClazzLevelViewHolder();
                convertView = LayoutInflater.from(InfantSelectClazzActivity.this).inflate(R.layout.teacher_set_hw_series_item, null);
                holder.levelLayout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
                holder.nameText = (TextView) convertView.findViewById(R.id.teacher_book_series_name);
                holder.selectedMark = (View) convertView.findViewById(R.id.teacher_set_book_select);
                holder.bottomLine = (View) convertView.findViewById(R.id.teacher_book_series_bottom_line);
                convertView.setTag(holder);
            }else{
                holder = (ClazzLevelViewHolder)convertView.getTag();
            }
            PrimaryClazzLevel tempLevel = getLevel(position);
            if (tempLevel != null) {
                holder.nameText.setText(tempLevel.getClazzLevelName());
                if (selectedPosition == position) {
                    holder.levelLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.nameText.setSelected(true);
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.levelLayout.setBackgroundColor(getResources().getColor(R.color.teacher_book_list_color));
                    holder.nameText.setSelected(false);
                    holder.selectedMark.setVisibility(View.INVISIBLE);
                }
            }
            if (position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
        
        private class ClazzLevelViewHolder {
            RelativeLayout levelLayout;
            TextView nameText;
            View selectedMark;
            View bottomLine;
        }

    }
    @Override
    public void onEvent(EventCenter.Event event) {
        // The base handler runs first; code 1023 then closes the screen through finish(), which
        // also resets the store.
        super.onEvent(event);
        switch (event.code) {
        case 1023:
            finish();
            break;
        default:
            break;
        }
    }

    final void handleBack() {
        // With questions chosen, leaving through finish() would reset them with the store, so the
        // exit is logged and put behind a confirmation carrying InfantSelectClazzCloseTask;
        // otherwise the screen closes at once.
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId(),HomeworkDataStore.getInstance().getObjectiveType()});
            showConfirmDialog(getString(R.string.primary_teacher_alert_for_back), getString(R.string.teacher_ok_btn_text), new InfantSelectClazzCloseTask(this));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back goes through the same question check as
        // handleBack.
        handleBack();
    }

    private void logPageLoad() {
        TeacherInfo teacherInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
        // Logs the teacher's subjects joined with commas; nothing is logged without teacher info.
        if (teacherInfoItem != null) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectClass_load", new String[]{teacherInfoItem.getAllSubjectInfo(",")});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle is forwarded to the analytics and push SDKs, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
