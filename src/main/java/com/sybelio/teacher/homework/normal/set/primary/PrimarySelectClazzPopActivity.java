/*
 * Shows a popup in which the teacher picks classes of one grade before setting homework. It
 * requests the grade list for the current subject, and renderClazzLevels draws one grade view per
 * entry of clazzLevels, with a default grade preselected. Each grade view reports its class states
 * as event 1077, which updateSelectedClazzes merges into selectedClazzes and which gates the
 * confirm button. Confirm runs buildSelectedParams to write the choice into HomeworkDataStore,
 * then sends it to the server. Close, a tap outside and back all go through onUpdateGrade, which
 * sends a cancel event chosen by questionType and finishes.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClazzGroupSubjectRequest;
import com.sybelio.teacher.api.SubjectFilterRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.PrimaryTeacherSelectGradeView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * PrimarySelectClazzPopActivity
 * 
 * 选择班级界面
 * 
 */
public class PrimarySelectClazzPopActivity extends MyBaseActivity implements View.OnClickListener,
        PrimaryTeacherSelectGradeView.GradeSelectListener {

    /**
     * Disabled until at least one class is held in selectedClazzes; only updateConfirmState
     * changes it after onCreate.
     */
    TextView confirmText;

    TeacherCustomErrorInfoView errorView;
    
    /**
     * Keyed by class id. Insertion order is kept, and re-putting a held key does not move it, so
     * the id strings built later follow the order in which classes were first selected.
     */
    private LinkedHashMap<Long, PrimaryClazzBean> selectedClazzes = new LinkedHashMap<Long, PrimaryClazzBean>();
    
    private LinearLayout clazzListLayout;
    
    /**
     * Overwritten by buildSelectedParams with the comma-joined class ids. The local of the same
     * name in submitSelection holds the clazzId_groupId string instead.
     */
    private String selectedClazzIds = "";
    
    /**
     * Grades, each with its class list. Starts empty, so rendering before it is filled shows no
     * grades and brings up the all-checked dialog.
     */
    List<PrimaryClazzLevel> clazzLevels = new ArrayList<PrimaryClazzLevel>();
    
    /**
     * Level id of the last selected class, set by buildSelectedParams and written to the store
     * again in notifySelectionAndFinish.
     */
    int selectedLevelId;
    
    /**
     * Null until buildSelectedParams runs. The default confirm path serializes it as JSON for
     * event 1074.
     */
    PrimaryClazzLevel selectedLevel;
    
    /**
     * Read from the "selectQuestionType" extra; decides which event code is sent on confirm and on
     * cancel.
     */
    private String questionType;
    
    /**
     * Passed through as event data. On cancel it is cast to the dubbing or oral-communication item
     * type that matches questionType.
     */
    private Object selectedItem;
    
    /**
     * 是否过滤掉有未检查作业的班级
     */
    protected boolean filterUnchecked = true;
    
    /**
     * Holds the dialog made by showConfirmDialog, so a second call can dismiss the first.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_pop_select_clazz);
        
        readIntentData();
        
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        confirmText = (TextView) findViewById(R.id.confirm_text);
        // No class is selected yet, so confirming would send an empty selection.
        confirmText.setEnabled(false);
        confirmText.setOnClickListener(this);
        
        clazzListLayout = (LinearLayout) findViewById(R.id.primary_teacher_clazz_List);

        // A tap on the empty area outside the panel cancels exactly like the close button.
        findViewById(R.id.empty_view).setOnClickListener(this);
        findViewById(R.id.primary_select_clazz_close).setOnClickListener(this);
        
        // 加载数据
        loadData();
        // Selection changes from the grade views arrive as event 1077. The listener is removed in
        // finish() and onDestroy().
        registerEventListener();
    }

    /**
     * Without extras, questionType and selectedItem stay null, and both confirm and cancel then
     * take their default branch with event 1074. Also logs the popup shown, using the subject and
     * class ids the store holds before any change here.
     */
    public void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionType = bundle.getString("selectQuestionType");
            selectedItem = bundle.get("selectQuestionInfo");
        }
        StatisticsHelper.track("m_IqGVA7ha", "select_class_popup_show", new String[]{HomeworkDataStore
                .getInstance().getSubject(), HomeworkDataStore.getInstance().getClazzIds()});
    }
    
    /**
     * 更新选中状态
     */
    private void updateConfirmState() {
        if ((selectedClazzes == null) || (selectedClazzes.size() <= 0)) {
            confirmText.setEnabled(false);
        } else {
            confirmText.setEnabled(true);
        }
    }

    private void loadData() {
        requestClazzList();
    }

    /**
     * The confirmText parameter shadows the field and is only the confirm button's label. A
     * still-visible dialog is dismissed first, so at most one of these dialogs shows. The cancel
     * button reads "取消", and the dialog is created with false for its last flag.
     */
    private void showConfirmDialog(String message, String confirmText, Runnable runnable){
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = TeacherDialogs.createConfirmDialog(this, "", message, new PopDialogConfirmCallback(this, runnable),
				new PopDialogDismissCallback(this), false, confirmText, "取消");
		loadingDialog.show();
    }
    
    /**
     * 请求班级列表
     */
    final void requestClazzList() {
        // The loading state is shown before the request is dispatched, and the request is keyed by
        // the store's current subject.
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        TeacherApiDispatcher.dispatch(new SubjectFilterRequest(HomeworkDataStore.getInstance().getSubject()),
                new ClazzBookListCallback(this));
    }

    /**
     * Rebuilds the list from scratch: each grade view gets its class list, the default grade and
     * its own grade. Only the view whose grade equals the default starts all-selected.
     */
    final void renderClazzLevels() {
        clazzListLayout.setVisibility(View.VISIBLE);
        // Computed before any view is built. It may open the all-checked dialog while the views
        // are still being added.
        int defaultLevel = findSelectedLevel();
        if (clazzListLayout != null) {
            clazzListLayout.removeAllViews();
			int childSize = clazzLevels.size();
			for (int i = 0; i < childSize; i++) {
				final PrimaryClazzLevel level = clazzLevels.get(i);

				PrimaryTeacherSelectGradeView gradeView = new PrimaryTeacherSelectGradeView(this);
				gradeView.setListener(this);
				gradeView.setClazzList(level.getClazzList());
				gradeView.setGrades(defaultLevel, level.getClazzLevel());
				gradeView.setGradeName(level.getClazzLevelName());
				// Example: grades 1 and 2, where every class of grade 1 has unchecked homework and
				// grade 2 has a free class, so the default is 2 and only the grade-2 view is
				// all-selected.
				gradeView.setAllSelected(defaultLevel == level.getClazzLevel());
				gradeView.setDividerHeight(StringUtils.dip2px(0.5f));
				clazzListLayout.addView(gradeView);
			}
        }
        

    }
    
    /**
     * Returns the class level of the first class, in grade and list order, that has no unchecked
     * homework. When filterUnchecked is false, it returns the level of the first class at all.
     * Grades with a null class list are skipped. If no class qualifies, it returns 0 and opens a
     * dialog whose confirm action closes the popup.
     */
    private int findSelectedLevel() {
        int childSize = clazzLevels.size();
        int defaultLevel = 0;
        boolean findDefault = false;
		for (int i = 0; i < childSize; i++) {
			PrimaryClazzLevel level = clazzLevels.get(i);
			if (level.getClazzList() != null) {
				for (int j = 0; j < level.getClazzList().size(); j++) {
					PrimaryClazzBean clazz = level.getClazzList().get(j);
					// With filtering on, class A (has unchecked homework) is passed over and the
					// next class B without any is taken.
					if (!clazz.isHasUncheckedHomework() || (!filterUnchecked)) {
						defaultLevel = clazz.getClazzLevel();
						findDefault = true;
						break;
					}
				}
				// The inner break leaves only the class loop; this flag ends the grade loop at the
				// first match.
				if (findDefault) {
					break;
				}
			}
		}
        
        // Reached when every class has unchecked homework while filtering is on. The returned 0 is
        // then compared with each grade's level in renderClazzLevels.
        if (!findDefault) {//说明所有班级都有作业
        	showConfirmDialog(getString(R.string.primary_teacher_alert_for_check_all), getString(R.string.primary_teacher_go_check), new Runnable() {
				

				@Override
				public void run() {
					PrimarySelectClazzPopActivity.this.finish();
				}
			});
        }
        return defaultLevel;
    }
    

    @Override
    public void onClick(View v) {
        // Close and the empty area share onUpdateGrade with back, so each way out sends the same
        // cancel event.
        switch (v.getId()) {
        case R.id.confirm_text:
            submitSelection();
            break;
        case R.id.primary_select_clazz_close:
        case R.id.empty_view:
        	onUpdateGrade();
        	break;

        default:
            break;
        }
    }

    /**
     * 选定完毕
     */
    private void submitSelection() {
    	// The loading dialog is handed to the save callback together with this activity.
    	final Dialog progressDialog = TeacherDialogs.createLoadingDialog(this, "数据获取中...");
        progressDialog.show();
        StatisticsHelper.track("m_IqGVA7ha", "select_class_popup_button_show", new String[]{HomeworkDataStore
                .getInstance().getSubject(), HomeworkDataStore.getInstance().getClazzIds()});
        // Cleared before buildSelectedParams rewrites the class fields in the store.
        HomeworkDataStore.getInstance().setClazzSynced(false);
        // Must run before the request: it both returns the clazzId_groupId list sent to the server
        // and stores the selection locally.
        String selectedClazzIds = buildSelectedParams();
        TeacherApiDispatcher.dispatch(new ClazzGroupSubjectRequest(selectedClazzIds,HomeworkDataStore.getInstance().getSubject()),
                new ClazzBookSaveCallback(this, progressDialog));
    }

	/**
	 * Picks the event by questionType: LEVEL_READINGS gives 1061, DUBBING or DUBBING_WITH_SCORE
	 * give 1059 and ORAL_COMMUNICATION gives 5014, each carrying selectedItem. Any other type
	 * sends 1074 with selectedLevel as JSON, which buildSelectedParams must have set. The popup
	 * then finishes.
	 */
	final void notifySelectionAndFinish() {
		HomeworkDataStore.getInstance().setSelectedLevelId(selectedLevelId);
		if (StringUtils.isStringEquals(questionType, "LEVEL_READINGS")) {
			EventCenter.dispatch(new EventCenter.Event(1061, selectedItem));
		} else if (StringUtils.isStringEquals(questionType, "DUBBING")|| StringUtils.isStringEquals(questionType, "DUBBING_WITH_SCORE")) {
			EventCenter.dispatch(new EventCenter.Event(1059, selectedItem));
		} else if(StringUtils.isStringEquals(questionType, "ORAL_COMMUNICATION")){
			EventCenter.dispatch(new EventCenter.Event(5014, selectedItem));
		} else {
			String clazzLevel = JsonUtils.getGson().toJson(selectedLevel, PrimaryClazzLevel.class);
            EventCenter.dispatch(new EventCenter.Event(1074, clazzLevel));
		}
		finish();
	}
    
	  /**
     * 获取默认选中单元
     */
    final PrimaryUnit findDefaultUnit(PrimaryBookItem item) {
        PrimaryUnit unit = null;
        List<PrimaryModule> mModules = item.mModules;
        if (mModules != null && mModules.size() > 0) {
            for (PrimaryModule mModule : mModules) {
                List<PrimaryUnit> mUnits = mModule.getUnits();
                for (int i = 0; i < mUnits.size(); ++i) {
                    PrimaryUnit ir = mUnits.get(i);
                    // The null check keeps the first default found; later defaults are passed over
                    // while the loops still run to the end.
                    if (ir.isDefault() && unit == null) {
                        unit = ir;
                    }
                }
            }
            if (unit == null) {
                List<PrimaryUnit> mUnits = mModules.get(0).getUnits();
                if (mUnits != null) {
                    unit = mUnits.get(0);
                }
            }
        } else {
            List<PrimaryUnit> mUnits = item.mUnits;
            if (mUnits != null && mUnits.size() > 0) {
                for (int i = 0; i < mUnits.size(); ++i) {
                    PrimaryUnit ir = mUnits.get(i);
                    if (ir.isDefault() && unit == null) {
                        unit = ir;
                    }
                }
                if (unit == null) {
                    unit = mUnits.get(0);
                }
            }
        }

        return unit;
    }

    /**
     * Cancel path. The dubbing types send 1072 with the item's dubbingId, and ORAL_COMMUNICATION
     * sends 5015 with its id; neither is sent when selectedItem is null. Every other type sends
     * 1074 with null data, which differs from the confirm path's JSON payload. The popup always
     * finishes.
     */
    @Override
    public void onUpdateGrade() {
    	if (StringUtils.isStringEquals(questionType, "DUBBING")|| StringUtils.isStringEquals(questionType, "DUBBING_WITH_SCORE")) {
    		if (selectedItem != null) {
                PrimaryTeacherHomeworkDubbingItem dubbingItem = (PrimaryTeacherHomeworkDubbingItem)selectedItem;
                EventCenter.dispatch(new EventCenter.Event(1072, dubbingItem.dubbingId));
            }
		}else if (StringUtils.isStringEquals(questionType, "ORAL_COMMUNICATION")) {
			if (selectedItem != null) {
                PrimaryTeacheroralCommunicationItem oralCommunicationItem = (PrimaryTeacheroralCommunicationItem)selectedItem;
                EventCenter.dispatch(new EventCenter.Event(5015, oralCommunicationItem.oralCommunicationId));
            }
		}else {
			EventCenter.dispatch(new EventCenter.Event(1074, null));
		}
        
        finish();
    }
    

    /**
     * 生成选中班级的 clazzId_groupId 参数，并保存选择结果
     */
    private String buildSelectedParams() {
        List<String> temp = new ArrayList<String>();
        StringBuffer selectedClazzGroupIds = new StringBuffer("");
        StringBuffer selectedClazzOnlyIds = new StringBuffer("");
        StringBuffer selectedGroupOnlyIds = new StringBuffer("");
        Map<Long, String> selectedGroupClazzName = new LinkedHashMap<Long, String>();
        Map<Long, Long> selectedGroupClazzOnlyId = new LinkedHashMap<Long, Long>();
        // The local is copied into the field at the end, so setClazzLevel and setSelectedLevelId
        // get the same level id.
        int selectedLevelId = 0;
    	int i = 0;
		for (Long clazzId : selectedClazzes.keySet()) {
			PrimaryClazzBean clazz = selectedClazzes.get(clazzId);
			selectedClazzOnlyIds.append(clazz.getClazzId());
			selectedClazzGroupIds.append(clazz.getClazzId()).append("_").append(clazz.getGroupId());
			selectedGroupOnlyIds.append(clazz.getGroupId());
			if (i < selectedClazzes.size() - 1) {
				selectedClazzGroupIds.append(",");
				selectedClazzOnlyIds.append(",");
				selectedGroupOnlyIds.append(",");
			}
	        // Looks up the grade whose level equals the class's level. Since this runs per class,
	        // the level of the last class in the map is what ends up in selectedLevel and the
	        // level id.
	        for (PrimaryClazzLevel level: clazzLevels) {
	            if (clazz.getClazzLevel() == level.getClazzLevel()) {
	                this.selectedLevel = level;
	                selectedLevelId = this.selectedLevel.getClazzLevel();
	                break;
	            }
	        }
	        // Display name is grade name plus class name, keyed by group id; a repeated group id
	        // overwrites the earlier entry.
	        selectedGroupClazzName.put(clazz.getGroupId(), selectedLevel.getClazzLevelName() + clazz.getClazzName());
	        selectedGroupClazzOnlyId.put(clazz.getGroupId(), clazz.getClazzId());
	        temp.add(selectedLevel.getClazzLevelName() + clazz.getClazzName());
	        i++;
		}
        
        HomeworkDataStore.getInstance().setGroupClazzNames(selectedGroupClazzName);
        HomeworkDataStore.getInstance().setGroupIds(selectedGroupOnlyIds.toString());
        HomeworkDataStore.getInstance().setGroupClazzIds(selectedGroupClazzOnlyId);
        selectedClazzIds = selectedClazzOnlyIds.toString();
        HomeworkDataStore.getInstance().setClazzIds(selectedClazzIds);
        HomeworkDataStore.getInstance().setClazzNames(temp);
        HomeworkDataStore.getInstance().setClazzGroupIds(selectedClazzGroupIds.toString());
        // Called after the ids and names are stored but before the class level is set.
        HomeworkDataStore.getInstance().onClazzChanged();
        HomeworkDataStore.getInstance().setClazzLevel(selectedLevelId);
        this.selectedLevelId = selectedLevelId;
        HomeworkDataStore.getInstance().setSelectedLevelId(this.selectedLevelId);
        return selectedClazzGroupIds.toString();
    }
    
    /**
     * 更新选中的班级列表
     * @param clazzList 年级视图中班级的当前状态
     */
    private void updateSelectedClazzes(ArrayList<PrimaryClazzBean> clazzList) {
        if (clazzList != null) {
        	for (PrimaryClazzBean bean : clazzList) {
        		PrimaryClazzBean selectedClazz = selectedClazzes.get(bean.getClazzId());
        		if (selectedClazz == null) {
        			if (bean.isSelected() && !(bean.isHasUncheckedHomework() && filterUnchecked)) {
                        selectedClazzes.put(bean.getClazzId(), bean);
                    }
        		} else {
        			if (bean.isSelected()) {
        				selectedClazzes.put(bean.getClazzId(), bean);
	                } else {
	                	selectedClazzes.remove(bean.getClazzId());
	                }
        		}
        	}
        }
        updateConfirmState();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        super.onEvent(event);
        switch (event.code) {
        case 1077:
        	updateSelectedClazzes((ArrayList<PrimaryClazzBean>)event.data);
        	break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Back does not just close: it sends the same cancel event as the close button.
     */
    @Override
    public void onBackPressed() {
    	onUpdateGrade();
    }

    /**
     * Unregistering here stops 1077 handling as soon as the popup finishes, before onDestroy
     * unregisters again.
     */
    @Override
    public void finish() {
        super.finish();
        unregisterEventListener();
    }

    @Override
    protected void onDestroy() {
        unregisterEventListener();
        super.onDestroy();
    }

    private void registerEventListener() {
        EventCenter.register(1077, this);
    }

    private void unregisterEventListener() {
        EventCenter.unregister(1077, this);
    }
}
