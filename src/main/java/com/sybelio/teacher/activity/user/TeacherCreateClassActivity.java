/*
 * Lets a teacher choose the school classes they teach and submit them, grouped by grade level,
 * class type and, when the teacher has several subjects, by subject. onCreate sets the default
 * grade level by school stage and reads the teacher's existing classes from a JSON intent extra.
 * It then builds the views, and initSubjects starts loadGradeClasses, which fetches or reuses a
 * grade list for the current class type and hands it to showGradeClasses. Taps on classes go
 * through toggleClassSelection, which keeps the selected-class grid, the commit counter and the
 * per-grade selection cache in step. Submitting posts the chosen class ids grouped by level;
 * submitNewClazzRequest posts new, adjusted and walking classes and then chains the join and
 * success dialogs.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.widget.dialog.OnDialogListener;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AddClazzRequest;
import com.sybelio.teacher.api.BaseRequestListener;
import com.sybelio.teacher.api.GetClazzListRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubmitNewClazzRequest;
import com.sybelio.teacher.adapter.ClassListAdapter2;
import com.sybelio.teacher.adapter.GradeListAdapter;
import com.sybelio.teacher.adapter.SelectedClassAdapter;
import com.sybelio.teacher.config.SubjectConfig;
import com.sybelio.teacher.bean.CTGroup;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.bean.CTStudent;
import com.sybelio.teacher.bean.CTTeacher;
import com.sybelio.teacher.bean.GradeClassList;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.JQBaseBean;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PostStudentInfo;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.AlphaAnimationView;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.GradeTypePopup;
import com.sybelio.teacher.view.JoinClazzDialog;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.PrimarySelectSubjectView.OnSubjectSwitchedListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;
import com.sybelio.teacher.view.TeacherCreateClazzCommitView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教师创建班级界面。
 */
public class TeacherCreateClassActivity extends MyBaseActivity implements
		OnClickListener, HeaderListener {
	/**
	 * 贴的班级的信息
	 */
	public static final String CLAZZES_LIST_KEY = "clazzes_list";
	
	/**
	 * Caps enforced only in toggleClassSelection: 8 when currentSubject is ENGLISH, 4 for CHINESE
	 * or MATH; any other subject has no cap.
	 */
	public static final int MAX_ENGLISH_CLASSES = 8;
	public static final int MAX_CHINESE_MATH_CLASSES = 4;
	/**
	 * Key into gradeCache, gradeClassCache and defaultLevelByType; starts at 1 and is reassigned
	 * by the type popup and at the end of showGradeClasses.
	 */
	int currentClazzType;
	/**
	 * Created lazily on first submit and reused by both postAddClazzes and submitNewClazzRequest.
	 */
	Dialog progressDialog;
	/** 记录当前显示的年级列表缓存 */
	Map<Integer, List<GradeDetailInfo>> gradeCache = new HashMap<Integer, List<GradeDetailInfo>>();
	/** 记录已有的班级信息 */
	private List<TeacherClassDetail> allClasses = new ArrayList<TeacherClassDetail>();
	/** 记录新创建的班级 */
	List<CTNewClazz> newClazzList = new ArrayList<CTNewClazz>();
	/** 记录需要调班的列表 */
	List<String> adjustClazzIds = new ArrayList<String>();
	/** 记录走班时，老师当前教的班级 */
	private List<TeacherClassDetail> walkingClazzes = new ArrayList<TeacherClassDetail>();
	/**
	 * Raw extra read under CLAZZES_LIST_KEY; expected to be a JSON object whose "group_list" array
	 * holds TeacherClassDetail objects.
	 */
	private String clazzesJson;
	/** 当前选中的年级信息 */
	GradeDetailInfo selectedGrade;
	/** 班级类型选项浮层 */
	GradeTypePopup gradeTypePopup;
	/** 标题 */
	private TeacherCommonHeaderView headerView;
	private GridView classGridView;
	private GridView selectedClassGridView;
	private ListView gradeListView;
	TeacherCustomErrorInfoView errorInfoView;
	private String schoolId;
	/**
	 * True when the intent carried "school_id"; in that case the header buttons are hidden.
	 */
	boolean hasSchoolIdExtra = false;
	/**
	 * Only read to choose which statistics label the page-open event is reported under.
	 */
	boolean isBlocked = false;
	private TeacherCreateClazzCommitView commitView;

	/** 走班的班级ID */
	private HashMap<String, String> walkingClazzIdMap = new HashMap<String, String>();

	GradeListAdapter gradeListAdapter;
	private ClassListAdapter2 classListAdapter;
	private SelectedClassAdapter selectedClassAdapter;

	/**
	 * Number of join dialogs still unanswered; each dialog button decrements it, and reaching zero
	 * opens the success dialog.
	 */
	int newClazzCount = 0;
	
	//当前年级默认选中年级
	private static int defaultGradeLevel;
	
	
	//统计用字段
	private static final String ADD_CLASS_STATISTICS_FALG = "class";
	/**
	 * Event labels for the page-open event: "login" when isBlocked, "register" otherwise.
	 */
	private static final String BLOCK_ADD_CLASS_STATISTICS_FALG = "login";
	private static final String NOT_BLOCK_ADD_CLASS_STATISTICS_FALG = "register";
	private static final String ADD_CLASS_PAGE_STATISTICS_FALG = "page_add_class";
	private static final String ADD_CLASS_SUBMIT_STATISTICS_FALG = "select_add_class";
	private RelativeLayout classTypeLayout;
	private AlphaAnimationView alphaView;
	ImageView classTypeGuide;
	TextView classTypeText;
	private PrimarySelectSubjectView subjectSelectView;
	private View subjectLine;
	/**当前学科*/
	String currentSubject = "";
	/**班级缓存*/
	Map<Integer,Map<Integer,List<TeacherClassDetail>>> gradeClassCache = new HashMap<Integer, Map<Integer,List<TeacherClassDetail>>>();
	/**
	 * When true, classes are filtered by currentSubject and the subject key is sent with submit
	 * requests; when false, subject filtering is skipped.
	 */
	private boolean hasMultipleSubjects = false;
	/**临时记录各个班级类型的默认选中*/
	Map<Integer,Integer> defaultLevelByType = new HashMap<Integer, Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_create_class);
		
		// Primary-school teachers get no class-type selector, so the type stays 1, and their
		// default grade level is 1 instead of 7.
		if (StringUtils.isEqual(UserInfoManager.getInstance().getTeacherInfo().getKtwelve(), "PRIMARY_SCHOOL")) {
			findViewById(R.id.segment_line_0).setVisibility(View.GONE);
			findViewById(R.id.teacher_create_class_tip1).setVisibility(View.GONE);
			findViewById(R.id.segment_line_2).setVisibility(View.GONE);
			findViewById(R.id.rel_sele_class_type).setVisibility(View.GONE);
			currentClazzType = 1;
			defaultGradeLevel = 1;
		}else{
			findViewById(R.id.segment_line_0).setVisibility(View.VISIBLE);
			findViewById(R.id.teacher_create_class_tip1).setVisibility(View.VISIBLE);
			findViewById(R.id.segment_line_2).setVisibility(View.VISIBLE);
			findViewById(R.id.rel_sele_class_type).setVisibility(View.VISIBLE);
			currentClazzType = 1;
			defaultGradeLevel = 7;
		}
		
		subjectLine = findViewById(R.id.primary_teacher_line_1);
		// Must run before initViews: initViews ends in initSubjects, which starts loading grades,
		// and showGradeClasses reads allClasses and walkingClazzes.
		loadClazzesFromIntent(getIntent());
		initViews();
	}

	/**
	 * 设置已经存在的班级
	 * 
	 * @param intent
	 */
	private void loadClazzesFromIntent(Intent intent) {
		clazzesJson = intent.getStringExtra(CLAZZES_LIST_KEY);
		// A missing or empty extra leaves every list as it was.
		boolean isEmpty = StringUtils.isEmpty(clazzesJson);

		try {
			if (!isEmpty) {

				JSONObject json = new JSONObject(clazzesJson);
				JSONArray array = json.optJSONArray("group_list");
				// Cleared before refilling so a second call replaces the previous classes instead
				// of appending.
				allClasses.clear();

				walkingClazzes.clear();
				walkingClazzIdMap.clear();

				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						String string = array.optString(i);

						TeacherClassDetail clazz = JsonUtils.getGson().fromJson(
								string, TeacherClassDetail.class);
						// A null parse result ends the whole method; classes added before it stay,
						// later array entries are skipped.
						if (clazz == null) {
							return;
						}

						allClasses.add(clazz);
						// Type 3 classes get their id replaced by "level_name" and the real id is
						// kept in walkingClazzIdMap, so buildWalkingClazzJson can map back.
						// Example: level 8, name "2班", id "501" becomes id "8_2班" with map entry
						// "8_2班" → "501".
						if (clazz.getClazz_type() == 3) {
							String clazzNameMod = clazz.getClazz_level() + "_"
									+ clazz.getClazz_name();
							walkingClazzIdMap.put(clazzNameMod,
									clazz.getClazz_id());
							clazz.setClazz_id(clazzNameMod);
							walkingClazzes.add(clazz);
						} else if (clazz.getClazz_type() == 1) {

						}

					}
				}
			}
		} catch (Exception e) {
			// Any JSON or Gson failure is only printed; the lists keep whatever was added before
			// the error.
			e.printStackTrace();
		}

	}

	public void initViews() {
		// The school comes from the "school_id" extra when present, otherwise from the logged-in
		// teacher's profile, turned into a string.
		if (getIntent().getStringExtra("school_id") != null) {
			schoolId = getIntent().getStringExtra(
					"school_id");
			hasSchoolIdExtra = true;
		} else {
			schoolId = UserInfoManager.getInstance().getTeacherInfo().getSchool_id() + "";
			hasSchoolIdExtra = false;
		}

		// isBlocked changes only when the extra exists; the boolean read then defaults to true.
		if (getIntent().getStringExtra("if_blocked") != null) {
			isBlocked = getIntent().getBooleanExtra(
					"if_blocked", true);
		}
		
		if(isBlocked){
			StatisticsTracker.onEvent(BLOCK_ADD_CLASS_STATISTICS_FALG, ADD_CLASS_PAGE_STATISTICS_FALG);
		}else{
			StatisticsTracker.onEvent(NOT_BLOCK_ADD_CLASS_STATISTICS_FALG, ADD_CLASS_PAGE_STATISTICS_FALG);
		}
		
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_create_class_title);
		headerView.setCenterText("创建班级");
		if (hasSchoolIdExtra) {
			headerView.setButtonVisibility(4, 4);
		}

		headerView.setHeaderListener(this);

		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_create_class_error_view);
		
		classTypeLayout = (RelativeLayout) findViewById(R.id.rel_sele_class_type);
		classTypeLayout.setOnClickListener(this);
		alphaView = (AlphaAnimationView) findViewById(R.id.alpha_view);
		classTypeGuide = (ImageView) findViewById(R.id.img_class_type_guid);
		classTypeText = (TextView) findViewById(R.id.teacher_class_type);
		// The popup starts with the type set in onCreate.
		gradeTypePopup = new GradeTypePopup(TeacherCreateClassActivity.this,currentClazzType);
		gradeTypePopup.setAlphaView(alphaView);
		// onClick flips the arrow up when the popup opens; this listener flips it back down on any
		// dismissal.
		gradeTypePopup.setDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				classTypeGuide.setImageResource(R.drawable.arrow_down);
			}
		});
		
		gradeTypePopup.setOnClassTypeSelectedListener(new GradeTypePopup.OnClassTypeSelectedListener() {

			@Override
			public void onClassTypeSelected(GradeTypePopup.ClassTypeInfo t) {
				// The popup's type index is zero-based, so adding one gives the clazz type
				// compared with the TeacherClassDetail constants; e.g. index 0 gives type 1.
				int clazzType = t.getType() + 1;
				switch (clazzType) {
				case TeacherClassDetail.CURRENT_GRADE_TYPE:
					classTypeText.setText("本班");
					break;
				case TeacherClassDetail.ADMINISTRATIVE_TYPE:
					classTypeText.setText("行政班");
					break;
				case TeacherClassDetail.WALKING_TYPE:
					classTypeText.setText("走班");
					break;
				}
				// currentClazzType is assigned afterwards; on a cache hit showGradeClasses also
				// assigns it before this line runs.
				loadGradeClasses(clazzType);
				currentClazzType = clazzType;
			}
		});
		if (getIntent().getStringExtra("school_id") != null) {
			schoolId = getIntent().getStringExtra(
					"school_id");
			hasSchoolIdExtra = true;
		} else {
			schoolId = UserInfoManager.getInstance().getTeacherInfo().getSchool_id() + "";
			hasSchoolIdExtra = false;
		}
		
		subjectSelectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
		gradeListView = (ListView) findViewById(R.id.grade_list);

		classGridView = (GridView) findViewById(R.id.class_list);
		TextView emptyView = (TextView) findViewById(R.id.no_class_list);
		// The empty-state texts appear automatically whenever the class grid or the selected grid
		// has no items.
		classGridView.setEmptyView(emptyView);
		selectedClassGridView = (GridView) findViewById(R.id.sele_class_gridview);
		TextView selectedclassView = (TextView) findViewById(R.id.no_sele_class_tip);
		selectedClassGridView.setEmptyView(selectedclassView);
		commitView = (TeacherCreateClazzCommitView) findViewById(R.id.lin_add_commit);
		commitView.setOnClickListener(this);
		selectedClassGridView = (GridView) findViewById(R.id.sele_class_gridview);

		classListAdapter = new ClassListAdapter2(this);
		gradeListAdapter = new GradeListAdapter(this);
		selectedClassAdapter = new SelectedClassAdapter(this);

		gradeListView.setAdapter(gradeListAdapter);
		classGridView.setAdapter(classListAdapter);
		selectedClassGridView.setAdapter(selectedClassAdapter);
		// Listeners are attached before initSubjects so taps work as soon as the first grade list
		// arrives.
		setListeners();
		initSubjects();
		
		
	}

	private void initSubjects() {
		List<SubjectItem> subjects = UserInfoManager.getInstance().getTeacherInfo().getSubjectList();
		// With more than one subject nothing loads yet: a prompt covers the content until a
		// subject is picked, and each switch sets currentSubject and reloads the current type.
		if (subjects != null && subjects.size() > 1) {
			hasMultipleSubjects = true;
			subjectSelectView.setTitle("选择任意学科");
			subjectLine.setVisibility(View.VISIBLE);
			subjectSelectView.setSubjects(subjects, false, new OnSubjectSwitchedListener() {
				
				@Override
				public void onSwitch(SubjectItem fromItem, SubjectItem toItem) {
					currentSubject = toItem.getmName();
					loadGradeClasses(currentClazzType);
				}
			});
			showSelectSubjectTip();
		}else {
			// One subject in the list becomes currentSubject; with none, the profile's single
			// subject field is used.
			if(subjects!=null && subjects.size() > 0){
				currentSubject = subjects.get(0).getmName();
				hasMultipleSubjects = false;
			}else {
				hasMultipleSubjects = false;
				currentSubject = UserInfoManager.getInstance().getTeacherInfo().getSubject();
			}
			subjectLine.setVisibility(View.GONE);
			loadGradeClasses(currentClazzType);
		}
	}

	/**
	 * Reuses the error view as a prompt and hides its retry button so the only way forward is
	 * choosing a subject.
	 */
	private void showSelectSubjectTip() {
		errorInfoView.setErrorImage(R.drawable.teacher_set_book_null);
		errorInfoView.setState(ErrorInfoState.ERROR);
		errorInfoView.getErrorTextView().setText("请先选择要转出的学科哦");
		errorInfoView.getRetryView().setVisibility(View.GONE);
	}
	
	
	private void setListeners() {
		gradeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the selected flag on every grade row, marks the tapped one, and shows
				// that grade's classes in the grid.
				GradeDetailInfo gradeDetail = (GradeDetailInfo) parent
						.getItemAtPosition(position);
				if (gradeDetail != null) {

					selectedGrade = gradeDetail;
					for (int i = 0; i < parent.getCount(); i++) {
						((GradeDetailInfo) parent.getItemAtPosition(i)).setSele(false);
					}
					selectedGrade.setSele(true);
					ArrayList<TeacherClassDetail> clazzList = gradeDetail
							.getClazz_list();
					classListAdapter.setData(clazzList);

					gradeListAdapter.notifyDataSetChanged();
				}

			}
		});
		classGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TeacherClassDetail classDetailInfo = (TeacherClassDetail) parent
						.getItemAtPosition(position);
				// Only classes of CURRENT_GRADE_TYPE react to taps; other types are display-only
				// here.
				if (classDetailInfo.getClazz_type() == TeacherClassDetail.CURRENT_GRADE_TYPE) {
					toggleClassSelection(classDetailInfo);
				}

			}

		});
	}

	/**
	 * Fills the grade list, class grid and selected grid for one class type. isSync is true only
	 * when the list was just fetched from the server, and only then are walking classes handed to
	 * the selected grid.
	 */
	final void showGradeClasses(int clazzType,List<GradeDetailInfo> gradeList, boolean isSync) {
		// A null or empty list leaves every view and cache unchanged.
		if (gradeList == null || gradeList.size() == 0 ) {
			return;
		}

		// First visit to a type builds the per-grade cache from allClasses; later visits rebuild
		// it from the lists cached on the previous visit.
		Map<Integer, List<TeacherClassDetail>> cacheMap = gradeClassCache.get(clazzType);
		String cacheIds = "";
		if (cacheMap == null) {
			/** 创建有效的缓存，用班级ID串，逗号分割的班级ID，加快匹配速度 */
			cacheMap = new HashMap<Integer, List<TeacherClassDetail>>();
			for (TeacherClassDetail detail : allClasses) {
				// The subject test only matters with several subjects; otherwise every class of
				// this type counts.
				if (detail.getSubjectListStr().contains(currentSubject) || !hasMultipleSubjects) {
					if (detail.getClazz_type() == clazzType) {
						// cacheIds is a comma-terminated id list such as "12,15,".
						cacheIds = cacheIds  + detail.getClazz_id() + ",";
					}
				}
			}
			for (int i = 0; i < gradeList.size(); i++) {
				GradeDetailInfo gradeDetail = gradeList.get(i);
				int gK = gradeDetail.getClazz_level();
				List<TeacherClassDetail> classes = gradeDetail.getClazz_list();
				List<TeacherClassDetail> seleClasses = new ArrayList<TeacherClassDetail>();
				for (TeacherClassDetail clazz : classes) {
					// Wrapping both sides in commas forces whole-id matches: ",12,15," contains
					// ",12," but not ",2,".
					if (("," + cacheIds).contains("," + clazz.getClazz_id() + ",")) {
						seleClasses.add(clazz);
						// Classes the teacher already has are marked both teaching and selected;
						// all others are cleared.
						clazz.setTeaching(true);
						clazz.setSele(true);
					} else {
						clazz.setTeaching(false);
						clazz.setSele(false);
					}

				}
				// The per-grade count shown next to each grade row.
				gradeDetail.setSeleNum(seleClasses.size());
				/** 缓存年级和该班级 */
				cacheMap.put(gK, seleClasses);
				// Remembers the default level for this type so the cached branch below can
				// reselect the same grade.
				defaultLevelByType.put(clazzType,defaultGradeLevel);
				/** 选中默认年级 */
				if (gK == defaultGradeLevel) {
					selectedGrade = gradeDetail;
					gradeDetail.setSele(true);
				} else {
					gradeDetail.setSele(false);
				}

			}
			gradeListAdapter.setData(gradeList);
			gradeListAdapter.notifyDataSetChanged();
			gradeClassCache.put(clazzType, cacheMap);
		} else {
			/**直接从缓存数据中读数据*/
			Collection<List<TeacherClassDetail>> classList = cacheMap.values();
			List<TeacherClassDetail> finalList = new ArrayList<TeacherClassDetail>();
			for (List<TeacherClassDetail> list : classList) {
				finalList.addAll(list);
			}
			String cacheIdStr = "";
			for (TeacherClassDetail detail : finalList) {
				if (detail.getSubjectListStr().contains(currentSubject) || !hasMultipleSubjects) {
					if (detail.getClazz_type() == clazzType) {
						cacheIdStr = cacheIdStr  + detail.getClazz_id() + ",";
					}
				}
			}
			for (int i = 0; i < gradeList.size(); i++) {
				GradeDetailInfo gradeDetail = gradeList.get(i);
				int gK = gradeDetail.getClazz_level();
				List<TeacherClassDetail> classes = gradeDetail.getClazz_list();
				List<TeacherClassDetail> seleClasses = new ArrayList<TeacherClassDetail>();
				for (TeacherClassDetail clazz : classes) {
					if (cacheIdStr.contains(clazz.getClazz_id())) {
						clazz.setSele(true);
						seleClasses.add(clazz);
					}else {
						clazz.setSele(false);
					}
				}
				/** 缓存年级和该班级 */
				cacheMap.put(gK, seleClasses);
				// defaultLevelByType was filled for this type in the first branch, which always
				// runs before this one.
				if (gK == defaultLevelByType.get(clazzType)) {
					selectedGrade = gradeDetail;
					gradeDetail.setSele(true);
				}else {
					gradeDetail.setSele(false);
				}
			}
			gradeListAdapter.setData(gradeList);
			gradeListAdapter.notifyDataSetChanged();
		}

		// If no grade matched the default level, selectedGrade keeps its previous value and that
		// grade's classes are shown.
		if (selectedGrade != null) {
			ArrayList<TeacherClassDetail> clazzList = selectedGrade.getClazz_list();
			classListAdapter.setData(clazzList);
		}

		List<TeacherClassDetail> selectedList = selectedClassAdapter.getData();
		
		// 走班：加入走班的班级在右边显示，以便用户查看
		if (selectedList == null) {
			selectedList = new ArrayList<TeacherClassDetail>();
		}
		// The right-hand list is rebuilt from allClasses when nothing is selected yet or when
		// subjects can be switched; otherwise the current selection survives a type switch.
		if (selectedList.size() == 0 || hasMultipleSubjects) {
			List<TeacherClassDetail> tempAddList = new ArrayList<TeacherClassDetail>();
			for (TeacherClassDetail list : allClasses) {
				if (list.getSubjectListStr().contains(currentSubject) || !hasMultipleSubjects) {
					tempAddList.add(list);
				}
			}
			selectedClassAdapter.setData(tempAddList);
			commitView.setSelectedCount(tempAddList.size());
			// Walking classes are shown alongside only for type 1 and only right after a server
			// fetch.
			if(clazzType == 1){
				if (isSync && walkingClazzes!=null && walkingClazzes.size()>0) {
					selectedClassAdapter.setWalkingClazzes(walkingClazzes);
				}
			}
		}
		
		currentClazzType = clazzType;
		// Caching the list lets loadGradeClasses skip the network next time this type is chosen.
		gradeCache.put(clazzType, gradeList);
	}

	/**
	 * 切换班级选中状态
	 * 
	 * @param clazz
	 */
	private void toggleClassSelection(TeacherClassDetail clazz) {
		if (clazz != null) {
			// The cap counts everything in the selected grid and applies only when adding: with
			// English and 8 selected, tapping an unselected class shows a toast and returns, while
			// tapping a selected one still removes it.
			int size = selectedClassAdapter.getCount();
			if(StringUtils.isEqual(currentSubject, "ENGLISH")){
				if (size >= MAX_ENGLISH_CLASSES && !clazz.isSele()) {
					// 班级个数过多，提醒用户
					ToastUtils.makeToast("创建班级不能大于8个").show();
					return;
				}
			}else if (StringUtils.isEqual(currentSubject, "CHINESE")|| StringUtils.isEqual(currentSubject, "MATH")) {
				if (size >= MAX_CHINESE_MATH_CLASSES && !clazz.isSele()) {
					// 班级个数过多，提醒用户
					ToastUtils.makeToast("创建班级不能大于4个").show();
					return;
				}
			}
			

			clazz.setSele(!clazz.isSele());
			classListAdapter.notifyDataSetChanged();

			List<TeacherClassDetail> currentAllSeles = selectedClassAdapter
					.getData();
			// Rebuilds the selection: when deselecting, entries with the same id are dropped; when
			// selecting, all are kept and the class is appended at the end.
			List<TeacherClassDetail> finale = new ArrayList<TeacherClassDetail>();
			for (TeacherClassDetail d : currentAllSeles) {
				if (!StringUtils.isEqual(d.getClazz_id(), clazz.getClazz_id()) || clazz.isSele()) {
					finale.add(d);
				}
			}
			if (clazz.isSele()) {
				finale.add(clazz);
			}
			selectedClassAdapter.setData(finale);

			// 勾选走班班级
			List<TeacherClassDetail> seleWalkingList = selectedClassAdapter.getWalkingClazzes();
			if (currentClazzType == 1 && walkingClazzes!=null && seleWalkingList.size() > 0) {
				selectedClassAdapter.setWalkingClazzes(seleWalkingList);
			}

			commitView.setSelectedCount(selectedClassAdapter.getData().size());
			// Mirrors the change in the current grade's cached list and count; e.g. a grade with 2
			// cached classes goes to 3 after a selection.
			Map<Integer, List<TeacherClassDetail>> cacheMap = gradeClassCache.get(currentClazzType);
			if (selectedGrade != null && cacheMap!=null) {
				List<TeacherClassDetail> tempList = cacheMap.get(selectedGrade.getClazz_level());
				if(tempList == null){
					tempList = new ArrayList<TeacherClassDetail>();
				}
				if (clazz.isSele()) {
					tempList.add(clazz);
				}else {
					tempList.remove(clazz);
				}
				cacheMap.put(selectedGrade.getClazz_level(), tempList);
				selectedGrade.setSeleNum(tempList.size());
				gradeListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 刷新当前选中的班级
	 */
	final void refreshGradeSelection() {
		// Marks classes of the selected grade whose ids appear in that grade's cached list and
		// shows them; it only sets flags, never clears them.
		Map<Integer, List<TeacherClassDetail>> cacheMap = gradeClassCache.get(currentClazzType);
		if (selectedGrade != null && cacheMap!=null) {
			List<TeacherClassDetail> tempList = selectedGrade.getClazz_list();
			List<TeacherClassDetail> tempClassList =  cacheMap.get(selectedGrade.getClazz_level());
			String cacheIds = "";
			if(tempClassList!=null){
				selectedGrade.setSeleNum(tempClassList.size());
				//创建有效的缓存，用班级ID串，逗号分割的班级ID，加快匹配速度
				for (TeacherClassDetail detail : tempClassList) {
					if (detail.getSubjectListStr().contains(currentSubject) || !hasMultipleSubjects) {
						cacheIds = cacheIds  + detail.getClazz_id() + ",";
					}
				}
			}else {
				// A grade with no cache entry gets an empty one so later toggles have a list to
				// update.
				List<TeacherClassDetail> cacheList = new ArrayList<TeacherClassDetail>();
				cacheMap.put(selectedGrade.getClazz_level(), cacheList);
			}
		
			for (TeacherClassDetail detail : tempList) {
				if (("," + cacheIds).contains("," + detail.getClazz_id() + ",")) {
					detail.setSele(true);
				}
			}
			classListAdapter.setData(tempList);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 重新加载班级列表数据
	 * 
	 * @param type
	 */
	private void loadGradeClasses(final int type) {

		// A cache miss shows the loading state and fetches the grade list for this type and
		// school; a hit reuses the stored list without syncing walking classes.
		if (gradeCache.get(type) == null) {
			errorInfoView.setState(ErrorInfoState.LOADING);
			RequestManager.startRequest(
					new GetClazzListRequest(type, schoolId),
					new BaseRequestListener<GradeClassList>() {

						@Override
						public void onRequestSuccess(GradeClassList result) {
							// An error code of 0 marks success; anything else shows the server's
							// error text.
							if (result != null && result.getErrorCode() == 0) {

								showLoadResult(true, null);
								showGradeClasses(type, result.getGradeDetailList(), true);

							} else {
								showLoadResult(false, result.getErrorDesc());
							}
						}

						@Override
						public void onRequestFail(int errorStatus,
								String errorMsg) {
							showLoadResult(false, errorMsg);
						}
					});

		} else {
			showGradeClasses(type,
					gradeCache.get(type), false);
		}

	}

	/**
	 * 显示加载的结果
	 * 
	 * @param isSuccess
	 * @param errorMsg
	 */
	private void showLoadResult(boolean isSuccess, String errorMsg) {
		// On failure the whole error view becomes a retry button that reloads the current type;
		// success removes that listener.
		if (isSuccess) {
			errorInfoView.setState(ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setState(ErrorInfoState.ERROR, errorMsg);
			errorInfoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					loadGradeClasses(currentClazzType);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// 页面点击后的响应
		switch (v.getId()) {
		case R.id.lin_add_commit:
			commitSelectedClazzes();
			break;
		case R.id.rel_sele_class_type:
			// Opens the type popup under the selector and flips the arrow up.
			gradeTypePopup.show(classTypeLayout, 0, 0);
			classTypeGuide.setImageResource(R.drawable.arrow_up);
			StatisticsTracker.onEvent(ADD_CLASS_STATISTICS_FALG, "add_class_select_class_type");
			break;
		}
	}

	/**
	 * 提交选择的班级
	 */
	private void commitSelectedClazzes() {
		StatisticsTracker.onEvent(ADD_CLASS_STATISTICS_FALG, ADD_CLASS_SUBMIT_STATISTICS_FALG);
		// 用户没选中班级
		List<TeacherClassDetail> clazzList = selectedClassAdapter.getData();
		// At least one class must be selected before anything is sent.
		if (clazzList.size() == 0) {
			ToastUtils.makeToast("至少选择一个班级").show();
		} else {
			
			buildWalkingClazzJson();
			String clazzIds = buildClazzIdsJson();
			if (!StringUtils.isEmpty(clazzIds)) {
				postAddClazzes(clazzIds);
			}
		}
	}

	/**
	 * Groups selected non-walking classes by grade level into
	 * {"clazzIds":[{"clazzLevel":7,"clazzs":[...]}, ...]}; level order follows HashMap iteration,
	 * not selection order.
	 */
	private String buildClazzIdsJson() {
		HashMap<Integer, List<PostStudentInfo>> studentIdHashMap = new HashMap<Integer, List<PostStudentInfo>>();
		for (int i = 0; i < selectedClassAdapter.getData().size(); i++) {
			TeacherClassDetail detail = selectedClassAdapter.getData().get(i);
			if (detail.getClazz_type() != 3) {
				int group = detail.getClazz_level();
				PostStudentInfo info = new PostStudentInfo(detail.getClazz_id(), detail.getClazz_name());
				List<PostStudentInfo> list = studentIdHashMap.get(group);
				if (list != null) {
					list.add(info);
				} else {
					list = new ArrayList<PostStudentInfo>();
					list.add(info);
				}
				// The put is needed for new lists; for existing ones it just stores the same
				// reference again.
				studentIdHashMap.put(detail.getClazz_level(), list);
			}
		}
		
		JSONObject object = null;

		try {
			object = new JSONObject();
			JSONArray array = new JSONArray();
			Iterator<Integer> iterator = studentIdHashMap.keySet().iterator();
			while (iterator.hasNext()) {
				int group = iterator.next();
				List<PostStudentInfo> list = studentIdHashMap.get(group);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("clazzLevel", group);
				jsonObject.put("clazzs", new JSONArray(JsonUtils.getGson().toJson(list)));
				array.put(jsonObject);
			}
			object.put("clazzIds", array);
		} catch (Exception e) {
		}
		return object.toString();
	}
	
	/**
	 * Groups selected walking classes by level as {"8":[...], ...}, mapping each "level_name" key
	 * back to the real id; keys with no recorded id are sent as "0".
	 */
	private JSONObject buildWalkingClazzJson() {
		HashMap<Integer, List<PostStudentInfo>> studentIdHashMap = new HashMap<Integer, List<PostStudentInfo>>();
		for (int i = 0; i < selectedClassAdapter.getData().size(); i++) {
			TeacherClassDetail detail = selectedClassAdapter.getData().get(i);
			if (detail.getClazz_type() == 3) {
				int group = detail.getClazz_level();
				String clazzId = walkingClazzIdMap.get(detail.getClazz_id());
				if (StringUtils.isEmpty(clazzId)) {
					clazzId = "0";
				}
				PostStudentInfo info = new PostStudentInfo(clazzId,
						detail.getClazz_name());
				List<PostStudentInfo> list = studentIdHashMap.get(group);
				if (list != null) {
					list.add(info);
				} else {
					list = new ArrayList<PostStudentInfo>();
					list.add(info);
				}
				studentIdHashMap.put(detail.getClazz_level(), list);
			}
		}
		
		JSONObject object = null;
		try {
			Iterator<Integer> iterator = studentIdHashMap.keySet().iterator();
			object = new JSONObject();
			while (iterator.hasNext()) {
				int group = iterator.next();
				List<PostStudentInfo> list = studentIdHashMap.get(group);
				object.put(group + "", new JSONArray(JsonUtils.getGson().toJson(list)));
			}
		} catch (Exception e) {
		}

		return object;
	}
	
	

	/**
	 * 提交挑选的班级信息
	 * 
	 * @param clazzIds
	 */
	private void postAddClazzes(String clazzIds) {
		if (!StringUtils.isEmpty(clazzIds)) {
			// The dialog is built once and reused across submissions.
			if (progressDialog == null) {
				progressDialog = DialogUtils.createProgressDialog(TeacherCreateClassActivity.this, "正在发送请求...");
			}
			progressDialog.show();
			String currentSubjectKey = "";
			// The subject key is sent only when the teacher has several subjects; otherwise it
			// stays empty.
			if(hasMultipleSubjects){
				currentSubjectKey = currentSubject;
			}
			RequestManager.startRequest(new AddClazzRequest(clazzIds,currentSubjectKey),
					new BaseRequestListener<JQBaseBean>() {

						@Override
						public void onRequestSuccess(JQBaseBean result) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							if (result != null && result.getErrorCode() == 0) {
								// A successful add simply closes the screen.
								TeacherCreateClassActivity.this.finish();
							} else {
								ToastUtils.makeToast(result.getErrorDesc()).show();
							}
						}

						@Override
						public void onRequestFail(int errorStatus,
								String errorMsg) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							ToastUtils.makeToast(errorMsg).show();
						}
					});
		}
	}

	final void submitNewClazzRequest() {
		JSONObject json = null;

		try {

			// 将需要上传的新班级过滤一下
			List<CTNewClazz> clazzList = new ArrayList<CTNewClazz>();
			for (int i = 0; i < newClazzList.size(); i++) {
				CTNewClazz ctNewClazz = newClazzList.get(i);
				// Only entries with status 1 are sent, each copied with just its status-1 groups,
				// so newClazzList itself is left unchanged.
				if (ctNewClazz.getStatus() == 1) {
					CTNewClazz newClazz = new CTNewClazz();
					newClazz.setStatus(ctNewClazz.getStatus());
					newClazz.setClazzId(ctNewClazz.getClazzId());
					newClazz.setName(ctNewClazz.getName());
					List<CTGroup> ctGroups = ctNewClazz.getGroups();
					List<CTGroup> groups = new ArrayList<CTGroup>();
					newClazz.setGroups(groups);
					for (CTGroup ctGroup : ctGroups) {
						if (ctGroup.getStatus() == 1) {
							groups.add(ctGroup);
						}
					}

					clazzList.add(newClazz);
				}
			}

			json = new JSONObject();
			JSONArray newClazzAry = new JSONArray(JsonUtils.getGson().toJson(clazzList));
			json.put("newClazzs", newClazzAry);
			JSONArray adjustClazzAry = new JSONArray(JsonUtils.getGson().toJson(adjustClazzIds));
			json.put("adjustClazzs", adjustClazzAry);
			/** 走班新请求 */
			JSONObject walkingClazzIds = buildWalkingClazzJson();
			json.put("adjustWalkingClazzs", walkingClazzIds);
			
			// Nothing new, nothing to adjust and no walking classes means a toast and no request.
			if (clazzList.size() == 0 && adjustClazzIds.size() == 0 && walkingClazzIds!=null && walkingClazzIds.length() == 0) {
				ToastUtils.makeToast(R.string.teacher_clazz_sele_no_clazz).show();
				return;
			}
		} catch (Exception e) {
		}

		if (!StringUtils.isEmpty(json.toString())) {

			if (progressDialog == null) {
				progressDialog = DialogUtils.createProgressDialog(TeacherCreateClassActivity.this, "正在发送请求...");
			}
			// Avoids calling show on a dialog that is already visible.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			String currentSubjectKey = "";
			if(hasMultipleSubjects){
				currentSubjectKey = currentSubject;
			}
			RequestManager.startRequest(
					new SubmitNewClazzRequest(json.toString(),currentSubjectKey),
					new BaseRequestListener<JQBaseBean>() {

						@Override
						public void onRequestSuccess(JQBaseBean result) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (result != null && result.getErrorCode() == 0) {
								// Bound teachers first see a join dialog per new class; others go
								// straight to the success dialog.
								boolean isBind = UserInfoManager.getInstance().getTeacherInfo().getBind_status();
								if (isBind) {
									showJoinDialogs();
								} else {
									showCreateSuccessDialog();
								}
							} else {
								ToastUtils.makeToast(result.getErrorDesc()).show();
							}
						}

						@Override
						public void onRequestFail(int errorStatus, String errorMsg) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							ToastUtils.makeToast(errorMsg).show();
						}
					});
		}
	}

	final void showJoinDialogs() {
		// Counts every entry in newClazzList, and every dialog is shown at once; the last one
		// answered triggers the success dialog.
		newClazzCount = newClazzList.size();

		for (int i = 0; i < newClazzList.size(); i++) {
			final CTNewClazz newClazz = newClazzList.get(i);
			StringBuilder teacherNames = new StringBuilder("");
			StringBuilder studentNames = new StringBuilder("");
			teacherNames.append("任课老师:");
			studentNames.append("学生名单:");

			// The prompt names the class and asks whether to apply to join it.
			String tips = newClazz.getName() + "已有老师和学生\n点击申请加入？";
			List<NameAndId> tipsExtraList = new ArrayList<NameAndId>();
			if (newClazz != null && newClazz.getGroups() != null) {
				for (int j = 0; j < newClazz.getGroups().size(); j++) {
					CTGroup ctGroup = newClazz.getGroups().get(j);
					StringBuffer teacherNamesItem = new StringBuffer("");
					StringBuffer studentNamesItem = new StringBuffer("");
					teacherNamesItem.append("任课老师:");
					studentNamesItem.append("学生名单:");
					if (ctGroup != null) {
						ArrayList<CTTeacher> teachers = ctGroup.getTeachers();
						if (teachers != null) {
							for (int k = 0; k < teachers.size(); k++) {
								if (teachers.get(k) != null) {
									String subjectName = SubjectConfig.SUBJECT_NAME_MAP.get(teachers.get(k).getSubject());
									if (StringUtils.isEmpty(subjectName)) {
										subjectName = "";
									}
									// Each teacher becomes a "name(subject)" line; a subject with
									// no display name gives empty parentheses.
									teacherNamesItem.append(teachers.get(k).getName() + "(" + subjectName + ")" + "\n");
									teacherNames.append(teachers.get(k).getName() + "(" + subjectName + ")" + "\n");
								}
							}
						}

						ArrayList<CTStudent> students = ctGroup.getStudents();
						if (students != null) {
							for (int k = 0; k < students.size(); k++) {
								if (students.get(k) != null) {
									studentNames.append(students.get(k).getName());
									studentNames.append(",");

									studentNamesItem.append(students.get(k).getName());
									studentNamesItem.append(",");
								}
							}
							// The group's student list is emptied after its names are read.
							students.clear();
						}

					}
					String studentNameItem = studentNamesItem.toString();
					if (!StringUtils.isEmpty(studentNameItem)) {
						// Drops the trailing comma, e.g. "学生名单:甲,乙," becomes "学生名单:甲,乙".
						studentNameItem = studentNameItem.substring(0, studentNameItem.length() - 1);
					}
					tipsExtraList.add(new NameAndId(teacherNamesItem.toString(), studentNameItem, ""));
				}
			}

			JoinClazzDialog joinDialog = new JoinClazzDialog(
					TeacherCreateClassActivity.this, tips, tipsExtraList, new OnClickListener() {

						@Override
						public void onClick(View v) {
							newClazzCount--;
							// Join and decline behave the same here: both count down toward the
							// success dialog.
							if (newClazzCount == 0) {
								showCreateSuccessDialog();
							}
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							newClazzCount--;
							if (newClazzCount == 0) {
								showCreateSuccessDialog();
							}
						}
					}, new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					}, false, "加入", "不加入");
			joinDialog.show();
		}

	}

	final void showCreateSuccessDialog() {
		TeacherInfo userInfo = UserInfoManager.getInstance().getTeacherInfo();
		String userId = "";
		String userPhone = "";
		if (userInfo != null) {
			userId = userInfo.getUser_id() + "";
			userPhone = userInfo.getUser_mobile();
		}
		// The message gives the phone number plus teacher number when a phone is on file,
		// otherwise only the teacher number.
		AlertDialogBuilder builder = DialogUtils.createAlertDialog(TeacherCreateClassActivity.this, "班级创建成功",
				StringUtils.isEmpty(userPhone) ? "请告诉你的学生老师号" + userId + "加入班级" : "请告诉你的学生你的手机号" +
				userPhone + "\n或者老师号"
						+ userId + "加入班级", new OnDialogListener() {

					@Override
					public void onDialogClick(DialogInterface dialog, int which) {

						// Only the positive "我知道了" button closes the screen.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							TeacherCreateClassActivity.this.finish();
						}
					}
				}, null, false, R.layout.teacher_single_alert_dialog);
		builder.setPositiveText("我知道了");
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		// Push SDK lifecycle call, paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	public void onHeaderItemClick(int index) {
		switch (index) {
		// Header index 0 closes the screen; other indexes do nothing.
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}
}
