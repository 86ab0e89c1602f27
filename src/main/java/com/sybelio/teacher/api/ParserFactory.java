/*
 * Maps each ApiEndpoint the client calls to the class that represents its response, and turns that
 * mapping into objects by reflection. A static initializer fills one shared HashMap once, when
 * this class is first initialized. createParser looks up a class and builds an empty instance
 * through its no-argument constructor. parseByType looks up the same class and hands the raw
 * response text to that class's public static parseRawData(String). Both return null instead of
 * throwing when an endpoint has no entry or reflection fails, so callers must check for null;
 * getParserByType never reads the map.
 */
package com.sybelio.teacher.api;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Every member is static and no instance state exists, so the class is used only through its name.
 */
public class ParserFactory {

	/**
	 * Keyed by endpoint, valued by a response class, and several keys share one class:
	 * TEACHER_INFO, LOGIN, JUNIOR_TEACHER_PROFILE, LOGIN_BY_CODE and APPSESSIONKEYLOGIN all
	 * resolve to TeacherInfoResponse. The map is written only inside the static block. The JVM
	 * publishes everything a class initializer writes to every thread that later uses the class,
	 * and the methods below only call get, so concurrent lookups see the same entries. The null
	 * initializer is replaced before any method can run.
	 */
	private static HashMap<ApiEndpoint, Class<?>> parserClasses = null;

	static {
		// Order matters only for keys put more than once: HashMap.put keeps the last value, so the
		// later line decides which class an endpoint resolves to. An endpoint with no put here
		// makes createParser and parseByType return null, so a new endpoint needs its own entry
		// before it can be parsed.
		parserClasses = new HashMap<ApiEndpoint, Class<?>>();
		// The same class is registered for the login, login-by-code, session-key login and profile
		// endpoints, so one parseRawData reads all five responses and the resulting object does
		// not record which endpoint it came from.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, TeacherInfoResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD, SessionKeyResponse.class);
		// Entries mapped to ApiResponse itself use the base class directly. createParser
		// instantiates ApiResponse, and parseByType calls the parseRawData reachable from
		// ApiResponse. These entries yield a non-null result only if that class has an accessible
		// no-argument constructor and a public static parseRawData(String).
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_FORGET_PASSWORD_CHECK_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_PHONE_AVAILABLE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN, TeacherInfoResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_REGISTER_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_USER, MyRegisterData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, ShareInfoResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REQUEST_FLASH_DATA, TeacherFlashResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_INDEX, JuniorHomeworkIndexResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_LIST, JuniorHomeworkListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_FILTER_DATA, FilterDataResponse.class);
		// SetBookResponseData is shared with ASSIGN_CLASSICBOOKS further down, and this key is put
		// a second time with the same class.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK, SetBookResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_REGION_LIST, RegionListResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, SchoolListResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_COMPLETE_INFO, ApiResponse.class);
		// SET_BOOK_MAIN and SET_BOOK_CHAPTER resolve to the same class, as the workbook MAIN and
		// CHAPTER keys do below.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_MAIN, SetBookChapterResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_TEACHING, SetBookTeachingResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_CHAPTER, SetBookChapterResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_NAME_MOTIFY, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, TeacherClassListData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CLASS_LIST, JuniorTeacherSchoolClassListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL, StudentDetailData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_NAME_UPDATE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST, JuniorHomeworkTeacherResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CREATE_CLAZZES,
				JuniorTeacherSchoolCreateClazzesResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_OBJECTTIVE_CONFIG_LIST, ObjectiveConfigResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_FILTER, TeacherFilterNodesData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_HOMEWORK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL, ClassDetailResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADDED_TEACHER_LIST, AddedTeacherListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_TRANSFER, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_PWD_RESET, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELE_STUDENT, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_PROFILE, TeacherInfoResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADD_TEACHER_LIST, JuniorHomeworkTeacherResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_STUDENT, CheckResultByStudentData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELETE_HOMEWORK, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_FREE_JOIN, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_ADJUST, ApiResponse.class);
		// These three puts repeat keys already registered above with identical classes. Since put
		// replaces a value with an equal one, the map is unchanged and removing either copy alone
		// changes nothing.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_TEACHING, SetBookTeachingResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_CHAPTER, SetBookChapterResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK, SetBookResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_PROGRESS, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK, SetWorkbookResponseData.class);
		// SetWorkbookChapterResponseData serves both the workbook main and chapter endpoints.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_MAIN, SetWorkbookChapterResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_CHAPTER, SetWorkbookChapterResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_PROGRESS, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_PROBLEM, CheckResultByProblemData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_HOMEWORK_INFO, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_STUDENT_REPORT, TeacherHomeworkStudentReportResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_GIVE_INTEGRAL, AwardsResponseData.class);
		// CONFIRM_HOMEWORK was already put a few lines up with the same class, so this put leaves
		// the entry as it was.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_FEEDBACK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CORRECTION_INFO, TeacherHomeworkCorrectionResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CONFIGS, TeacherHomeworkConfigsResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_COMMENT, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_AVATAR_UPDATE, AvatarResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_VERTIFYCODE_GET, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_MOBILE_CHANGE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_FORGET_PWD_VERIFY_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PASSWORD_UPDATE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_SHIPPING_ADDRESS_UPDATE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_DEL_ALL, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST, MessageListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_CORRECTION, TeacherHomeworkSubmitCorrectionResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_APPLICATION_DEAL, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_JUNIOR_COMMENT_REWARD, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_NEW_MESSAGE_NUM, RedDotResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_HWINTEGRAL, HomeworkIntegralResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_CLAZZ_ADD_TEACHER, MessageResponse.class);
		// ClazzLevelListResponse is registered again for TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST,
		// so both endpoints' responses go through the same parseRawData.
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, ClazzLevelListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, ClazzBookResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_TYPE_LIST, PrimaryTypeListData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKLIST, ReportResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORKDELETE, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST, ClazzListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST, BookListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKFINISHINFO, HomeworkFinishResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CHANGE_BOOK, ApiResponse.class);
		// This key is put again at the later HomeworkSetFinishResponse line. Because the later put
		// wins, SETHOMEWORK_ASSIGN_WORK resolves to HomeworkSetFinishResponse and not ApiResponse.
		// Deleting or reordering either line changes which class createParser and parseByType use.
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_FEEDBACK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_POST_GROUP_USER_PWD, ApiResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_POST_GROUP_USER_LIST, GroupUserListResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_POST_PARENT_MAIN_LIST, ParentMainListResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_POST_GROUP_HM_PRAISE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_GROUP_REMIND_INFO, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_UNCHECKEDHOMEWORKLIST, HomeworkIndexResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKWRITECOMMENT, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHCORRECTQUESTION, SubmitHomeworkResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHSENDINTEGRAL, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKADJUST, HomeworkAdjustResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKCHECK, HomeworkCheckResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC, HomeworkSetResponse.class);
		// As the last put for SETHOMEWORK_ASSIGN_WORK, this is the value the map holds after
		// initialization.
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK, HomeworkSetFinishResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_GET_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_BY_CODE, TeacherInfoResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_GET_VOICE_CODE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX, AssignIndexResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES, FirstLevelResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE, SubNodesResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_CLASSICBOOKS, SetBookResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_OBJECT_DEACTIVE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_HOMEWORK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_SEEK_POINT, SeekPointResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_DUTY, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_BIRTHDAY, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_USERINFO, UserUpdateResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_SET_SHOW_RANK, ApiResponse.class);
		parserClasses.put(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_DELETE_COMMIT, ApiResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DELETE_COMMIT, ApiResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, TermReviewModuleListResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, TermReviewContentResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZLIST, MiddleTermViewClazzListResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_FIRST_LEVEL, DefaultBookResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_SUBVIEW, MiddleTypeNodeData.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_MISSEDWEAK, WeakAndMissResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZ_ERROR, ClassWrongPackageResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_NATION_ERROR, NationWrongPackageResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_INDEX, VacationHomeworkResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_BOOKPLAN_INFO, VacationBookPlanResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_ASSIGN, VacationAssignResultResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_STUDENT_REPORT, PrimaryVacationHomeworkReportData.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_COMMENT, ApiResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_INTEGRAL, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX, TeacherFirstPageIndexResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_TASK_LIST, TeacherTaskInfoResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_UNITPROGRESS, UnitProgressResponse.class);
		// TeacherIntelligenceResponse is shared with the middle-school intelligence endpoint
		// registered a few lines below.
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE, TeacherIntelligenceResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_TYPELIST, TypeGroupListResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO, GroupDurationResponse.class);
		parserClasses.put(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE, TeacherIntelligenceResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_CLAZZLIST, ClazzCatalogResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY, GoalSummaryResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SAVE_TEACHING_OBJECT, ApiResponse.class);
		// BATCH_CHECK reuses HomeworkCheckResultResponse, the class already mapped for
		// PRIMARY_REPORT_HOMEWORKCHECK.
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_BATCH_CHECK, HomeworkCheckResultResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_PAPERLIST, PracticeTestPaperListResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_ASSIGN, ApiResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_CLAZZLIST, TestPracticeReportClazzResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_EXAMLIST, TestPracticeReportResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_DELETE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_SCHOOLLEVELS, SchoolLevelResult.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_WEEK_REPORT_LIST, WeekReportResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST, ObjectiveListResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_CLASS_DETAIL, SmartClazzDetailResponse.class);
		// The exchange and reward endpoints, and the two urge endpoints below, all map to
		// SmartClazzResultResponse.
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_EXCHANGE_INTEGRAL, SmartClazzResultResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_REWARD_INTEGRAL, SmartClazzResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_HOMEWORK_LIST, ExpandingHomeworkResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_DELETE_EXPANDING_HOMEWORK, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_REPORT, ExpandingReportResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_STUDENT, TeacherFetchTypeStudentResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_CORRECT_STUDENT, TeacherFetchUnCorrectStudentResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT, SmartClazzResultResponse.class);
		// The un-finished-student fetch reuses the class of the un-correct-student fetch two lines
		// up, so one parseRawData reads both payloads.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_FINISHED_STUDENT, TeacherFetchUnCorrectStudentResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_UN_FINISHED_STUDENT, SmartClazzResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_QUESTIONS, TeacherFetchTypeQuestionsResponseData.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY_CLAZZLIST, SimilarHomeworkListResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SET_COMMENT_INTEGRAL, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_CLIENT_UPGRADE_IMAGE, ClientUpgradeResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_CLAZZ_LIST, MockExamClazzResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_EXAM_LIST, MockExamListResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_ATTENDANCE_LIST, MockAttendanceResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_STUDENT_LIST, MockStudentResultResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_CLAZZ_QUESTION_LIST, MockPaperQuestionsResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_PERSON_QUESTION_LIST, MockStudentDetailResponse.class);
		parserClasses.put(ApiEndpoint.API_REQ_NEW_STATISTICS_LIST, MockPaperStatisticsResponse.class);
		// Same class as TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, and the next line reuses
		// BookListResponse from PRIMARY_HOMEWORK_BOOKLIST.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, ClazzLevelListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BOOKLIST, BookListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_ASSIGN, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST, TermReviewClazzResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_STAGELIST, TermReviewStageResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_DELTE, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW, TermReviewBasicPreviewResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT, ObjectiveContentResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST, DubbingChannelResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_SEARCH, DubbingSearchResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_JZT, VacationShareResponse.class);
		// The JZT and QQ share endpoints resolve to one class, VacationShareResponse.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_QQ, VacationShareResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_TEMPLATES, HomeworkFinishResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_COMMIT, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SERIES, PictureBookSeriesResult.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_TOPICS, PictureBookTopicResult.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH, PictureBookSearchResult.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH_RECOMMEND, WordListResult.class);
		// The history endpoint reuses PictureBookSearchResult from the search entry two lines up.
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_HISTORY, PictureBookSearchResult.class);
		parserClasses.put(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_ADD_WORD, ApiResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INDEX_CONTENT, HomeworkIndexClazzListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_JXT_CLAZZ_LIST, JxtClazzListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQ_HOMEWORK_DYNAMIC, TeacherHomeworkDynResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_RECOMMEND_CLAZZLIST, ClazzLevelTermResponse.class);
		parserClasses.put(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_DELETE, ApiResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST, BookResponse.class);
		parserClasses.put(ApiEndpoint.PRIMARY_TEACHER_API_POST_DUBBING_RECOMMENDSEARCHWORDS, WordListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_GET_NEAR_SCHOOLS, NearSchoolResponseData.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION_RECORD, DubbingListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL, DubbingDetailResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_TEACHINGYEARS_UPDATE, SimpleResultResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_CONFIG_INFO, TeacherConfigResult.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL, HomeworkDiagnosisDetailResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH, OralCommunicationSearchResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL, OralCommunicationResult.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH_RECOMMENG, WordListResponse.class);
		parserClasses.put(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_APPSESSIONKEYLOGIN, TeacherInfoResponse.class);
		// The last put, which finishes the map before class initialization ends and therefore
		// before any static method here can be entered.
		parserClasses.put(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL, PaperInfoResponse.class);
	}

	/**
	 * A null argument raises NullPointerException with the message below. Unlike createParser,
	 * where a null key simply misses the map, this method fails fast. Any non-null value reaches
	 * the default branch and the method returns null without consulting parserClasses.
	 */
	public static ApiResponseParser<?> getParserByType(ApiEndpoint type) {
		if (null == type) {
			throw new NullPointerException("getParserByType : Request type can not be null");
		}

		switch (type) {
		default:
			break;
		}

		return null;
	}

	/**
	 * Returns a new, unfilled instance on every call, with no caching. A null type does not throw:
	 * HashMap.get(null) finds no entry because no null key is ever stored, so the result is null.
	 */
	public static ApiResponse createParser(ApiEndpoint type) {
		Class<?> claz = parserClasses.get(type);
		if (null != claz) {
			try {
				// Class.newInstance needs an accessible no-argument constructor, and it rethrows
				// whatever that constructor throws, checked exceptions included. If the registered
				// class is not an ApiResponse, the cast raises ClassCastException. The catch below
				// absorbs both cases.
				return (ApiResponse) claz.newInstance();
			} catch (Exception e) {
				// Failures are only printed to standard error, so a caller receiving null cannot
				// tell a missing mapping from a failed construction. Errors are not Exceptions and
				// pass through uncaught, for example an ExceptionInInitializerError from the
				// target class's static initializer.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Calls the static parseRawData(String) of the class registered for the
	 * type; returns null if no class is registered or the call fails.
	 */
	public static ApiResponse parseByType(ApiEndpoint type, String rawData) {
		// Same lookup as createParser: a null type or an unregistered endpoint skips the try block
		// and reaches the final return null.
		Class<?> claz = parserClasses.get(type);
		if (null != claz) {
			try {
				// getMethod sees only public methods but includes inherited ones, static methods
				// among them. If the mapped class declares no parseRawData of its own, a
				// superclass's version is found and its code produces the result. If no public
				// match exists, NoSuchMethodException is thrown and caught below.
				Method m = claz.getMethod("parseRawData", String.class);
				// Passing null as the receiver works only because the method is expected to be
				// static; an instance method here would throw NullPointerException. Exceptions
				// raised inside parseRawData arrive wrapped in InvocationTargetException. rawData,
				// null included, is passed through unchanged. A null return comes back as null,
				// and a return value that is not an ApiResponse fails the cast.
				return (ApiResponse) m.invoke(null, rawData);
			} catch (Exception e) {
				// Every reflective or parsing failure ends here as a printed stack trace followed
				// by the null return, the same result as an endpoint with no registered class.
				e.printStackTrace();
			}
		}
		return null;
	}
}
