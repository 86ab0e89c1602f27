/*
 * Gives the rest of the app one shared set of fixed strings and ints, so any two classes that read
 * the same constant compare the same text or number. The only code that runs is the static block
 * at the end. It fills five lookup tables: invite type by number, subject label by subject code,
 * two lists of grade entries, and a share name per SHARE_MEDIA value. It also fills the screenshot
 * keyword array. Several of those tables repeat, as literals, values that are also declared as
 * named constants above, so each of those values lives in two places that must change together.
 * Many constants also share their value with a constant of another name, and equal String
 * compile-time constants are one interned object, so nothing at run time shows which name was
 * used.
 */
package com.sybelio.teacher.constants;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sybelio.teacher.bean.PrimaryTeacherGradeInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared constants: event names, opaque identifiers, map and parameter keys, relative paths and
 * small numeric codes, plus lookup tables built once in the static block. Every String, int and
 * boolean here with a literal initializer is a compile-time constant, so javac copies the value
 * into each class that reads it. After changing a value, every class using it must be recompiled,
 * or that class keeps the old value. Reading such a constant does not initialize this class, so it
 * does not run the static block. Only touching inviteTypeNames, subjectNames, the grade lists,
 * screenshotKeywords or sharePlatformNames does that.
 */
public class TeacherConstants {

    /**
     * A lower-case snake_case literal. Like every String key here, a comparison matches only on
     * the exact characters, so writeCommentsKey does not equal pageWriteComments, which adds a
     * page_ prefix in front of the same words.
     */
    public static final String writeCommentsKey = "write_comments";
    /**
     * Holds the bare word award. award_success, award_failure and award_load below are separate
     * strings: equals against awardKey is false for all of them, while a startsWith test on
     * awardKey would accept all three.
     */
    public static final String awardKey = "award";
    public static final String communiKey = "communi";
    public static final String arrangementKey = "arrangement";
    public static final String jobListKey = "job_list";

    /**
     * opaqueIdF, opaqueIdH, opaqueIdEk and reportDetailOpaqueId all hold this same literal. Equal
     * String compile-time constants are interned to one object, so both == and equals report them
     * as equal. A switch on a String also cannot use two of them as separate case labels, because
     * javac rejects duplicate labels.
     */
    public static final String opaqueIdF = "m_wZiG7ZB0";
    public static final String homeworkCorrectingKey = "homework_correcting";

    /**
     * Same literal as opaqueIdF, so replacing one name with the other anywhere changes nothing at
     * run time.
     */
    public static final String opaqueIdH = "m_wZiG7ZB0";

    /**
     * Shares its literal with detailReportOpaqueId, so an id passed under either name compares
     * equal to both constants.
     */
    public static final String opaqueIdI = "m_IqGVA7ha";
    /**
     * Each opaque id is used here only as a whole string. Nothing in this class splits it, parses
     * it or derives one id from another.
     */
    public static final String opaqueIdJ = "m_h0VIN78z";

    public static final String opaqueIdK = "m_SsutN7jO";

    public static final String opaqueIdL = "m_Qo8YHL20";

    /**
     * The _click suffix is part of the value, so the same action written without it would not
     * equal this constant.
     */
    public static final String listArrangementClick = "list_arrangement_click";

    public static final String listClassClick = "list_class_click";
    public static final String dayTaskClick = "day_task_click";

    // 点击预览作业
    public static final String listPreviewArrangementClick = "list_preview_arrangement_click";

    /**
     * opaqueIdQ, opaqueIdR and opaqueIdS each hold a different literal, and no other constant in
     * this class repeats any of the three.
     */
    public static final String opaqueIdQ = "m_MWhB8YA1";
    public static final String opaqueIdR = "m_TDOciuaR";

    public static final String opaqueIdS = "m_bSh8WDYA";
    /**
     * deleteClickAlt, in the answer-card group further down, holds this same literal. Values sent
     * under either name cannot be told apart by whoever receives them.
     */
    public static final String deleteClick = "delete_click";
    public static final String checkStuProgressClick = "check_stu_progress_click";
    public static final String dayTaskArrangementClick = "day_task_arrangement_click";
    public static final String rewardConfirmClick = "reward_confirm_click";
    public static final String commentConfirmClick = "comment_confirm_click";
    /**
     * Differs from pageWinterVacationList only by the stu_ part. The two are separate values and
     * never compare equal.
     */
    public static final String pageStuWinterVacationList = "page_stu_winter_vacation_list";
    public static final String dayDoneTaskClick = "day_done_task_click";
    /**
     * Upper-case result marker. successLower holds the lower-case spelling, and String.equals is
     * case-sensitive, so SUCCESS and success are unequal unless compared with equalsIgnoreCase.
     */
    public static final String successValue = "SUCCESS";
    /**
     * Text compared with failureValue must be upper case to match, since equals compares case as
     * well as letters.
     */
    public static final String failureValue = "FAILURE";

    /**
     * main here, page_main and mainpage_checkup_click are three different literals. Only exact
     * equality links a received value to this constant.
     */
    public static final String mainValue = "main";
    public static final String globalValue = "global";
    public static final String registerValue = "register";
    public static final String loginValue = "login";
    public static final String autoDownloadValue = "auto_download";
    public static final String voiceValue = "voice";
    public static final String userValue = "user";
    public static final String recordValue = "record";
    /**
     * nativeRequestErrorValue and nativeRequestErrorInfo differ only by the _info suffix, so they
     * are distinct keys.
     */
    public static final String nativeRequestErrorValue = "native_request_error";
    /**
     * The two component values end in _component. voiceValue and recordValue above are separate,
     * shorter literals and do not match them.
     */
    public static final String cameraComponentValue = "camera_component";
    public static final String recordingComponentValue = "recording_component";

    /**
     * inviteTypeNames holds these same four literals under the keys 1 to 4. Changing a value here
     * without changing the static block makes the map and the constant disagree.
     */
    public static final String caRewardValue = "ca_reward";
    /**
     * classValue is the string stored under key 4 of inviteTypeNames, so inviteTypeNames.get(4)
     * returns a String equal to this constant.
     */
    public static final String classValue = "class";
    /**
     * teacherInviteValue pairs with key 3 of inviteTypeNames, so
     * inviteTypeNames.get(3).equals(teacherInviteValue) is true.
     */
    public static final String teacherInviteValue = "teacher_invite";
    /**
     * studentInviteValue pairs with key 1, and caRewardValue above pairs with key 2. Together with
     * classValue these cover keys 1 through 4 of inviteTypeNames.
     */
    public static final String studentInviteValue = "student_invite";

    /**
     * createAssignmentValue, createAssignmentConfirmValue, pageCreateAssignment and
     * createAssignmentSuccess all share the create_assignment stem but are four different strings.
     * Only an exact match counts.
     */
    public static final String createAssignmentValue = "create_assignment";

    /**
     * {选择练习 页面~}
     */
    public static final String chooseExerciseValue = "choose_exercise";

    /**
     * Singular more_question. pageMoreQuestions and moreQuestionsFilterClick below use the plural,
     * so none of them compare equal to this one.
     */
    public static final String moreQuestionValue = "more_question";

    /**
     * {预览 页面~}
     */
    public static final String previewValue = "preview";

    /**
     * {布置确认 页面~}
     */
    public static final String createAssignmentConfirmValue = "create_assignment_confirm";

    /**
     * {作业列表 页面~}
     */
    public static final String homeworkListValue = "homework_list";

    /**
     * {作业详情 页面~}
     */
    public static final String homeworkDetailValue = "homework_detail";

    /**
     * {单题查看~}
     */
    public static final String questionViewValue = "question_view";

    /**
     * 学生报告
     */
    public static final String studentReportValue = "student_report";

    /**
     * {批改 页面~}
     */
    public static final String graffitiHomeworkFailure = "graffiti_homework_failure";
    /**
     * graffitiPic sits beside graffitiHomeworkFailure but is an unrelated string.
     * graffitiHomeworkSuccess is declared much later, under pageGraffitiHomework.
     */
    public static final String graffitiPic = "graffiti_pic";
    public static final String homeworkOutOfIndex = "homework_out_of_index";

    /**
     * {学生口语测评页~}
     */
    public static final String pageOralReport = "page_oral_report";

    /**
     * pageVocabReport and the homework-type word vocab further down are different values. The
     * page_ prefix and _report suffix keep them from ever matching.
     */
    public static final String pageVocabReport = "page_vocab_report";


    public static final String studentReportClick = "student_report_click";
    public static final String exerciseReportClick = "exercise_report_click";

    /**
     * {点评 页面~}
     */
    public static final String pageWriteComments = "page_write_comments";
    /**
     * writeCommentsKey + "_failure" equals this constant at run time, because concatenating the
     * two gives exactly write_comments_failure.
     */
    public static final String writeCommentsFailure = "write_comments_failure";

    /**
     * {奖惩 页面~}
     */
    public static final String awardSuccess = "award_success";
    /**
     * awardKey + "_failure" equals this value at run time. awardFailureCopy further down holds the
     * same literal.
     */
    public static final String awardFailure = "award_failure";

    public static final String pageReportdetailsOnekeyWriteCommentsClick = "page_reportdetails_onekey_write_comments_click";

    /**
     * {一键点评 页面~}
     */
    public static final String pageWriteCommentsLoad = "page_write_comments_load";
    /**
     * pageWriteCommentsLoad, ScoreClick, MouldClick and ConfirmClick all start with
     * page_write_comments_. A startsWith test on pageWriteComments accepts all four and itself. A
     * test on pageWriteComments + "_" accepts only the four, because pageWriteComments has no
     * trailing underscore.
     */
    public static final String pageWriteCommentsScoreClick = "page_write_comments_score_click";
    public static final String pageWriteCommentsMouldClick = "page_write_comments_mould_click";
    public static final String pageWriteCommentsConfirmClick = "page_write_comments_confirm_click";

    /**
     * {一键奖惩 页面~}
     */
    public static final String pageOnekeyAwardLoad = "page_onekey_award_load";
    public static final String pageOnekeyAwardConfirmClick = "page_onekey_award_confirm_click";

    /**
     * {作业列表~}
     */
    public static final String deleteJobSuccess = "delete_job_success";
    /**
     * Same literal as deleteHomeworkFailure. The job_list part of the name does not appear in the
     * value, so the two cannot be told apart once sent.
     */
    public static final String jobListDeleteHomeworkFailure = "delete_homework_failure";

    /**
     * {作业详情页~}
     */
    public static final String jobDetailsPage = "job_details_page";
    /**
     * failedToCorrect, checkJobSuccess and checkJobFailure are distinct from markHomeworkSuccess
     * and markHomeworkFailure. Each result has its own text.
     */
    public static final String failedToCorrect = "failed_to_correct";

    /**
     * {检查作业~}
     */
    public static final String checkJobSuccess = "check_job_success";
    public static final String checkJobFailure = "check_job_failure";

    /**
     * {作业详情 - 点评/奖励 页面~}
     */
    public static final String pageAward = "page_award";

    /**
     * awardSuccessCopy equals awardSuccess, and awardFailureCopy equals awardFailure. The
     * page_award group and the earlier award group therefore produce identical values.
     */
    public static final String awardSuccessCopy = "award_success";
    public static final String awardFailureCopy = "award_failure";

    /**
     * {点击 学生日常任务~}
     */
    public static final String pageDetailStuDayTask = "page_detail_stu_day_task";

    /**
     * {点击 点评~}
     */
    public static final String commentClick = "comment_click";

    /**
     * {点击 奖励~}
     */
    public static final String rewardClick = "reward_click";

    /**
     * 今日任务~
     */

    /**
     * {今日任务 页头~}
     */
    public static final String tabHomepage = "tab_homepage";
    /**
     * {我~}
     */
    public static final String tabUser = "tab_user";

    /**
     * {班圈~}
     */
    public static final String classChatTab = "class_chat_tab";

    /**
     * {页面启动~}
     */
    public static final String pageMain = "page_main";

    /**
     * {请求http返回头错误~}
     */
    public static final String incorrectHttpheader = "incorrect_httpheader";


    /**
     * {今日任务-作业列表~}
     */
    public static final String pageHomeworkList = "page_homework_list";

    /**
     * homeworkClick, deleteHomeworkSuccess, deleteHomeworkFailure and btnCreateAssignmentClick
     * carry no page_ prefix, even though they follow pageHomeworkList. The page is not part of the
     * value.
     */
    public static final String homeworkClick = "homework_click";
    public static final String deleteHomeworkSuccess = "delete_homework_success";
    /**
     * Same literal as jobListDeleteHomeworkFailure, so equals and == are true between the two
     * constants.
     */
    public static final String deleteHomeworkFailure = "delete_homework_failure";
    public static final String btnCreateAssignmentClick = "btn_create_assignment_click";

    /**
     * {今日任务-作业详情页~}
     */
    public static final String pageHomeworkDetail = "page_homework_detail";

    /**
     * tabQuestionView and questionViewValue differ only by the tab_ prefix. tabStudentsView and
     * studentsView follow the same pattern, so each pair holds two distinct keys.
     */
    public static final String tabQuestionView = "tab_question_view";

    public static final String questionsClick = "questions_click";
    public static final String tabStudentsView = "tab_students_view";

    public static final String studentsView = "students_view";
    /**
     * 设置截止时间
     */
    public static final String setDeadlineClick = "set_deadline_click";

    /**
     * {今日任务-作业详情批改页面~}
     */
    public static final String pageMarkHomework = "page_mark_homework";


    public static final String changeStudentsClick = "change_students_click";
    public static final String stemClick = "stem_click";

    /**
     * {今日任务-作业详情-完成批改~}
     */
    public static final String markHomeworkSuccess = "mark_homework_success";
    public static final String markHomeworkFailure = "mark_homework_failure";

    /**
     * {批改 页面~}
     */
    public static final String pageGraffitiHomework = "page_graffiti_homework";

    /**
     * Paired with graffitiHomeworkFailure near the top of the class. These two are the only values
     * here that begin with graffiti_homework_.
     */
    public static final String graffitiHomeworkSuccess = "graffiti_homework_success";

    /**
     * {登录界面forgetPassword~}
     */
    public static final String pageForgetPwd = "page_forget_pwd"; // 忘记密码

    /**
     * {注册界面~}
     */
    public static final String pageAddNameSubjectSchool = "page_add_name_subject_school";
    /**
     * The registration page names all begin with page_add_. pageAddClass is a different string
     * from addClassSuccess and selectAddClass.
     */
    public static final String pageAddPhonePwd = "page_add_phone_pwd";
    public static final String pageAddClass = "page_add_class";
    public static final String pageAddStudents = "page_add_students";

    /**
     * {分享~}
     */
    public static final String pageSelectShare = "page_select_share";

    /**
     * shareSuccess is the channel-free form. shareWeixinSuccess, shareQqSuccess and
     * shareCopylinkSuccess put the channel into the value, so none of them equals shareSuccess.
     */
    public static final String shareSuccess = "share_success";

    public static final String shareWeixinSuccess = "share_weixin_success";
    public static final String shareQqSuccess = "share_qq_success";

    public static final String shareCopylinkSuccess = "share_copylink_success";
    /**
     * shareMessage and shareMessageContent, declared later, differ by _content and are separate
     * keys.
     */
    public static final String shareMessage = "share_message";
    /**
     * appCreate, appSame and appUpdate share the app_ prefix and are mutually distinct, so a
     * switch can list all three as cases.
     */
    public static final String appCreate = "app_create";
    public static final String appSame = "app_same";
    public static final String appUpdate = "app_update";

    public static final String notificationMessageOpen = "notification_message_open"; // 消息通知打开
    /**
     * 布置作业~
     */
    /**
     * {选择科目-科目点击~}
     */
    public static final String pageAssignHomeworkSelectSubjectSubjectClick = "page_assignHomework_selectSubject_subject_click";

    /**
     * {选择班级~}
     */
    public static final String pageAssignHomeworkSelectClassLoad = "page_assignHomework_selectClass_load";

    /**
     * {取消全选~}
     */
    public static final String pageAssignHomeworkDeselectAllClick = "page_assignHomework_deselectAll_click";

    /**
     * {全选~}
     */
    public static final String pageAssignHomeworkSelectAllClick = "page_assignHomework_selectAll_click";

    /**
     * {选择题目范围~}
     */
    public static final String pageAssignHomeworkSelectRangeClick = "page_assignHomework_selectRange_click";

    /**
     * 浮层友盟~
     */
    /**
     * {浮层-换书确认~}
     */
    public static final String floatChangeBookConfirmClick = "float_change_book_confirm_click";

    /**
     * {浮层-换书关闭~}
     */
    public static final String floatChangeBookCloseClick = "float_change_book_close_click";

    /**
     * {浮层-选单课~}
     */
    public static final String floatSelectUnitUnitClick = "float_selectUnit_unit_click";

    /**
     * {浮层-选单课关闭~}
     */
    public static final String floatSelectUnitCloseClick = "float_selectUnit_close_click";


    /**
     * {点击标题处挑选并查看题目~}
     */
    public static final String pageSelectTitleChooseAndSeeClick = "page_select_title_choose_and_see_click";

    /**
     * {预览页面~}
     */
    public static final String pagePreviewHomeworkLoad = "page_previewHomework_load";


    /**
     * The upper-case letters inside the literal, as in previewHomework and assignHomework, are
     * part of the value. Lower-casing it produces a string no constant here equals.
     */
    public static final String pagePreviewHomeworkAssignHomeworkClick = "page_previewHomework_assignHomework_click";

    public static final String changeBookClick = "change_book_click";

    /**
     * changeBookClick and changeUnitClick have no float_ prefix, so they differ from
     * floatChangeBookConfirmClick and floatChangeBookCloseClick above.
     */
    public static final String changeUnitClick = "change_unit_click";


    //点击自定义布置型题库
    public static final String pageSelectExercise = "page_select_exercise";

    //收藏或取消俑道题库中单题时
    public static final String exerciseCollectionClick = "exercise_collection_click";

    //点击-更多题目按钮
    public static final String pageMoreQuestions = "page_more_questions";


    //在佣道题库或我的收藏中点击-筛选
    public static final String moreQuestionsFilterClick = "more_questions_filter_click";


    //点击 预览 按钮时
    public static final String pagePreview = "page_preview";


    //点撤选
    public static final String previewDeleteAllClick = "preview_delete_all_click";


    //点击-下一步
    public static final String pageCreateAssignmentConfirm = "page_create_assignment_confirm";


    //点击 截止时间
    public static final String deadlineClick = "deadline_click";
    //点击 点评时限
    public static final String showAnswerTimeClick = "show_answer_time_click";


    //点击-布置作业
    public static final String createAssignmentSuccess = "create_assignment_success";
    /**
     * createAssignmentFailure pairs with createAssignmentSuccess just above. Both start with
     * create_assignment_, which createAssignmentValue lacks because it has no trailing underscore.
     */
    public static final String createAssignmentFailure = "create_assignment_failure";


    //我的收藏布置型点击
    public static final String moreExerciseCollectionClick = "more_exercise_collection_click";


    //反馈已经成功提交
    public static final String feedbackSubmittedSuccess = "feedback_submitted_success";

    //在作业预览页,点击「撤选」
    public static final String removeAllSuccess = "remove_all_success";

    //作业预览页,点击「返回修改」
    public static final String returnToSelection = "return_to_selection";

    /**
     * {修改时长成功~}
     */
    public static final String successfulChangeTime = "successful_change_time";


    /**
     * {点击继续做作业~}
     */
    public static final String continueToWork = "continue_to_work";


    /**
     * {点击查看作业列表~}
     */
    public static final String viewJobListing = "view_job_listing";


    /**
     * {点击返回首页~}
     */
    public static final String backToTheHomePage = "back_to_the_home_page";


    /**
     * {登录界面~}
     */
    public static final String pageLoginHome = "page_login_home";


    /**
     * {登录成功~}
     */

    public static final String loginSuccess = "login_success";

    /**
     * {注册成功~}
     */

    public static final String registerSuccess = "register_success";

    /**
     * {点击忘记密码~}
     */

    public static final String pageForgetPwdSelectServicePhone = "page_forget_pwd_select_service_phone";

    /**
     * {开始提交录音~}
     */
    public static final String recordSubmitBegin = "record_submit_begin";

    /**
     * {开始拍照~}
     */
    public static final String picAddBegin = "pic_add_begin";
    /**
     * {马上录音~}
     */

    public static final String recordAddBegin = "record_add_begin";
    /**
     * {拍照添加成功~}
     */

    public static final String picAddSucess = "pic_add_sucess";
    /**
     * {确认删除图片~}
     */
    public static final String picDelConfirm = "pic_del_confirm";
    /**
     * {退出录音~}
     */

    public static final String recordAddConcel = "record_add_concel";
    /**
     * {开始录音~}
     */

    public static final String recordAddStart = "record_add_start";

    /**
     * {主观题 录音失败~}
     */
    public static final String subjectiveRecordError = "subjective_record_error";
    /**
     * {结束录音~}
     */
    public static final String recordAddStop = "record_add_stop";
    /**
     * {试听录音~}
     */
    public static final String recordAddPlay = "record_add_play";
    /**
     * {重新录音~}
     */
    public static final String recordAddRestart = "record_add_restart";
    /**
     * {录音时间过短~}
     */
    public static final String recordTimeShort = "record_time_short";
    /**
     * {录音时间过长~}
     */
    public static final String recordTimeLong = "record_time_long";
    /**
     * {网络未连接~}
     */
    public static final String networkNotConnected = "network_not_connected";
    /**
     * {网络异常~}
     */
    public static final String networkAnomaly = "network_anomaly";
    /**
     * {服务器返回异常~}
     */
    public static final String serverReturnsException = "server_returns_exception";
    /**
     * {文件丢失~}
     */
    public static final String fileMissing = "file_missing";
    /**
     * {播放失败~}
     */
    public static final String playFailure = "play_failure";

    /**
     * {js调用 requesturl 出错时的事件名~}
     */
    public static final String nativeRequestErrorInfo = "native_request_error_info";

    /**
     * 个人中心
     */


    /**
     * {进入中心页~}
     */
    public static final String opaqueIdCT = "o_84UVE1zE";

    /**
     * {点击任务~}
     */
    public static final String opaqueIdCU = "o_PdY4y8VO";

    /**
     * {点击提交成功总量~}
     */
    public static final String opaqueIdCV = "o_aVwtoRIj";

    /**
     * {点击完成批改总量~}
     */
    public static final String opaqueIdCW = "o_hVOnaY0o";


    /**
     * {点击布置作业排行 总量~}
     */
    public static final String opaqueIdCX = "o_PPMbp0xp";

    /**
     * {点击布置作业排行 对比~}
     */
    public static final String opaqueIdCY = "o_9CcNsaDF";

    /**
     * {点击按名称排序~}
     */
    public static final String opaqueIdCZ = "o_RZkxdaJp";


    /**
     * 作业密度提醒/搭配灾难提醒
     */


    /**
     * {提醒框弹出~}
     */
    public static final String popupLesstitleShow = "popup_lesstitle_show";

    /**
     * {点击布置作业~}
     */
    public static final String popupLesstitleAssignHomeworkClick = "popup_lesstitle_assignHomework_click";

    /**
     * {点击调整作业题目~}
     */
    public static final String popupLesstitleAdjustHomeworkClick = "popup_lesstitle_adjustHomework_click";


    /**
     * {进入作业布置检查题目页面~}
     */
    public static final String pageAssignHomeworkConfirmcontentLoad = "page_assignHomework_confirmcontent_load";


    /**
     * {点击提交~}
     */
    public static final String pageAssignHomeworkConfirmcontentConfirmClick = "page_assignHomework_confirmcontent_confirm_click";

    /**
     * {进入意见反馈~}
     */
    public static final String pageFeedbackLoad = "page_feedback_load";

    /**
     * {点击提交意见反馈~}
     */
    public static final String pageFeedbackSubmitClick = "page_feedback_submit_click";


    /**
     * {进入点击 我的班级~}
     */
    public static final String pageMyClass = "page_my_class";


    /**
     * {进入设置页~}
     */
    public static final String pageSet = "page_set";

    /**
     * {系统消息~}
     */
    public static final String userSystemMessage = "user_system_message";
    /**
     * {点击添加班级~}
     */
    public static final String selectAddClass = "select_add_class";
    /**
     * {点击创建班级的班级分类~}
     */
    public static final String addClassSelectClassType = "add_class_select_class_type";
    /**
     * {创建班级成功~}
     */
    public static final String addClassSuccess = "add_class_success";
    /**
     * {进入点击 班级详情~}
     */
    public static final String pageClassDetail = "page_class_detail";


    /**
     * {点击转班按钮。~}
     */
    public static final String transferClass = "transfer_class";
    /**
     * {转班成功~}
     */
    public static final String transferClassSuccess = "transfer_class_success";

    /**
     * {点击班级详情的添加老师按钮。~}
     */
    public static final String addTeacher = "add_teacher";

    /**
     * {添加数学老师成功~}
     */
    public static final String addMathTeacherSuccess = "add_math_teacher_success";

    /**
     * {添加英语老师成功~}
     */
    public static final String addEnglishTeacherSuccess = "add_english_teacher_success";

    /**
     * {添加语文老师成功~}
     */
    public static final String addChineseTeacherSuccess = "add_chinese_teacher_success";

    /**
     * {点击学生详情~}
     */
    public static final String pageStudentsDetail = "page_students_detail";

    /**
     * {设置学生密码成功~}
     */
    public static final String updateStudentPwdSuccess = "update_student_pwd_success";

    /**
     * {图片提交失败~}
     */
    public static final String picSubmitFail = "pic_submit_fail";

    /**
     * {录音提交失败~}
     */
    public static final String recordSubmitFail = "record_submit_fail";
    /**
     * {开始提交图片~}
     */
    public static final String picSubmitBegin = "pic_submit_begin";

    /**
     * newsClick and newsClickAlt hold the same literal and are interchangeable at run time.
     */
    public static final String newsClick = "news_click";

    /**
     * {教学工具点击~}
     */
    public static final String teachingToolClick = "teaching_tool_click";

    /**
     * {活动工具显示~}
     */
    public static final String activityToolShow = "activity_tool_show";


    /**
     * {活动工具点击~}
     */
    public static final String activityToolClick = "activity_tool_click";

    // 点击活动页icon
    public static final String opaqueIdDE = "m_McElYF4P";


    // 待办list 进入
    public static final String pageTodolistLoad = "page_todolist_load";

    // 待办处理成功
    public static final String dealwithTodolistSuccess = "dealwith_todolist_success";

    // 访问"我"tab
    public static final String opaqueIdDH = "m_2bLy3bla";

    // 点击身份信息花名册
    public static final String opaqueIdDI = "o_FdCHHvJs";


    /**
     * {进入“我”的页面~}
     */
    public static final String pageUserLoad = "page_user_load";

    /**
     * {点击我的班级-按钮~}
     */
    public static final String myclassClick = "myclass_click";

    /**
     * {点击用户资产按钮，包括花朵和到手金额~}
     */
    public static final String moneyClick = "money_click";
    /**
     * {关于~}
     */
    public static final String aboutClick = "about_click";

    /**
     * {点击我的花朵，跳转到用户资产页面~}
     */
    public static final String flowerClick = "flower_click";

    /**
     * {点击帮助中心按钮，进入帮助中心页面~}
     */
    public static final String helpClick = "help_click";

    /**
     * {点击设置按钮~}
     */
    public static final String setClick = "set_click";

    /**
     * {进入修改个人照片页面~}
     */
    public static final String setPersonalPicturePageLoad = "set_personal_picture_page_load";

    /**
     * {点击姓名区域修改昵称功能~}
     */
    public static final String nameAreaClick = "name_area_click";



    public static final String opaqueIdDS = "m_X88ZBSz6";

    // 打开学情报告的列表页
    public static final String pageGoalList = "page_goal_list";

    // 打开巩固列表
    public static final String pageGoalUnitList = "page_goal_unit_list";

    // 点击某一个单元小题的统计数字，去巩固
    public static final String pageGoalKplist = "page_goal_kplist";

    // 在巩固列表中，点击“选择考点”出现浮层
    public static final String goalKplistConsolidateSelectKnowledgeShow = "goal_kplist_consolidate_SelectKnowledge_show";

    // 在巩固浮层中，点击确定
    public static final String consolidateBtnConfirm = "consolidate_btn_confirm";


    /**
     * 学情报告
     */
    //在首页点击学情报告
    public static final String opaqueIdDY = "m_PCURt9ow";

    //在学情报告页面点击单课列表打开时触发
    public static final String learningEvaluatePageLoad = "learning_evaluate_page_load";


    /**
     * 答题卡
     */
    //点击答题卡上某一道题的答案按钮
    public static final String opaqueIdDA = "o_bJZaR4e5";

    //点击答题卡tab
    public static final String opaqueIdDB = "o_5TvXYrL5";

    //进入答题卡批改页面
    public static final String opaqueIdDC = "o_OAAmJLFc";

    //点击题目切换按钮
    public static final String opaqueIdDD = "o_ihezlUK4";

    //点击答题卡的筛选按钮
    public static final String opaqueIdDe = "o_n4e003GF";

    //加载完毕评论
    public static final String opaqueIdDf = "o_fNxxCsPo";
    //点击评论输入框
    public static final String opaqueIdDg = "o_DaB5aiGV";
    //点语音
    public static final String opaqueIdDh = "o_XuO0nkCX";
    //点语音松手
    public static final String opaqueIdDi = "o_PR8Y4Qox";
    //点语音上拉取消
    public static final String opaqueIdDj = "o_G2uIp0yc";
    //评论框消失
    public static final String opaqueIdDk = "o_TBsC4REX";
    //用户选定评论
    public static final String opaqueIdDl = "o_uzpJ8c9q";
    //评论框出现
    public static final String commentBoxShow = "comment_box_show";
    //用户点评
    public static final String userCommentClick = "user_comment_click";
    //用户删除评论
    public static final String deleteClickAlt = "delete_click";

    /**
     * 首页
     */
    //进入并加载首页
    public static final String opaqueIdDp = "m_rXnhqlye";

    //首页中存在互动提醒的时候触发
    public static final String mainHasTodolist = "main_has_todolist";

    //首页tab 互动提醒入口
    public static final String todolistClick = "todolist_click";

    //首页中存在入班邀请的时候触发
    public static final String mainHasClassRequest = "main_has_class_request";

    //首页点击入班邀请卡片入口
    public static final String classRequestClick = "class_request_click";

    //首页加载
    public static final String pageMainLoad = "page_main_load";

    //首页bannershow 页面中存在banner，可展示时触发
    public static final String bannerShow = "banner_show";

    //首页banner 点击跳转时触发
    public static final String bannerClick = "banner_click";

    //点击布置作业
    public static final String settingHomeworkClick = "setting_homework_click";
    // 点击作业列表 - 检查作业
    public static final String checkingHomeworkClick = "checking_homework_click";


    /**
     * 教师专注tab
     */
    //教具区域有内容的时候触发
    public static final String teachingToolShow = "teaching_tool_show";
    //点击兑换宝物进入宝物兑换班级选择页面
    public static final String classRewardBeanExchangeClick = "ClassReward_BeanExchange_click";
    //点击给学生颁发积分进入学生选择页面
    public static final String classRewardGivingRewardClick = "ClassReward_GivingReward_click";

    /***** 特训报告 ******/
    //进入确认布置页面
    public static final String opaqueIdEC = "m_GE1tB3eZ";

    /***** 特训布置确认页面 ******/
    //进入特训布置页面
    public static final String extraHwConfirmpageLoad = "ExtraHW_confirmpage_load";
    //点击特训布置页面的确认按钮
    public static final String extraHwConfirmBtnClick = "ExtraHW_confirm_btn_click";
    //点击特训布置页面的日期选择按钮
    public static final String extraHwDateClick = "ExtraHW_date_click";

    /***** 特训报告列表页面 ******/
    //特训报告列表页加载
    public static final String extraHwReprtlistLoad = "ExtraHW_reprtlist_load";

    /***** 特训报告页面 ******/
    //进入特训报告页面
    public static final String extraHwReportLoad = "EXtraHW_report_load";
    //"总览"Tab下的题目的某一题的答题数据显示
    public static final String extraHwReportOverviewListShow = "EXtraHW_report_overview_list_show";
    //"单题"Tab下的题目的某一题的答题数据显示
    public static final String extraHwReportSingleListShow = "EXtraHW_report_single_list_show";

    //图片的url列表
    public static final String imageUrlList = "image_url_list";
    //图片大小
    public static final String imageSize = "image_size";
    //允许图片最多数量
    public static final String imageMaxCount = "image_max_count";

    /**
     * 上传请求参数及上传url
     */
    public static final String uploadRequestParameter = "upload_request_parameter";
    /**
     * photoId and uploadRequestParameter are key names only. The values they look up are not
     * stored in this class.
     */
    public static final String photoId = "photo_id";
    public static final String uploadFileRquestUrl = "upload_file_rquest_url";

    /**
     * 最大录音时间
     */
    public static final String audioSizeMax = "audio_size_max";
    /**
     * 最小录音时间
     */
    public static final String audioSizeMin = "audio_size_min";

    public static final String layoutIdBean = "layout_id_bean";

    /**
     * jpushRegisterSuccess has no trailing underscore, while jpushRegisterFail just below ends
     * with one.
     */
    public static final String jpushRegisterSuccess = "jpush_register_success";

    /**
     * Ends with an underscore, so a string concatenation such as jpushRegisterFail + 5 gives
     * jpush_register_fail_5. equals against such a longer text is false for this constant alone.
     */
    public static final String jpushRegisterFail = "jpush_register_fail_";

    public static final String notificationMessageReceiver = "notification_message_receiver";

    /**
     * requesturl, code and msg are plain short keys. The String key code is unrelated to the int
     * constants whose names start with code.
     */
    public static final String requesturl = "requesturl";

    public static final String code = "code";


    public static final String msg = "msg";

    /**
     * Written as final static rather than static final. Modifier order has no effect, so this is a
     * compile-time constant like the rest.
     */
    public final static String updateNotifyClick = "update_notify_click";

    /**
     * 学情报告 的 单元列表
     */
    public static final String learningEvaluateClassLoad = "learning_evaluate_class_load";

    /**
     * 学情报告 点击 查看U统考点
     */
    public static final String learningEvaluateClassViewUnitknowledgeClick = "learning_evaluate_class_view_unitknowledge_click";

    /**
     * 学情报告 点击 知识点划分标准
     */
    public static final String learningEvaluateKnowledgeGapsClick = "learning_evaluate_KnowledgeGaps_click";

    /**
     * 小任务卡
     */
    public static final String opaqueIdEd = "m_fXrajDoO";
    //任务卡显示
    public static final String taskcardShow = "taskcard_show";
    //点击任务卡
    public static final String taskcardClick = "taskcard_click";

    /**
     * 老师端活动与任务
     */
    //显示弹窗
    public static final String popUp = "pop_up";
    //点击首页 专注 活动入口
    public static final String popActivities = "pop_activities";
    //用户点击常规内容和弹窗最小活动入口的x按钮
    public static final String clickClose = "click_close";
    //进行跳转
    public static final String clickOnTheButton = "click_on_the_button";


    /**
     * 作业批改_消息通知
     */
    public static final String opaqueIdEk = "m_wZiG7ZB0";

    /**
     * 答题卡批改
     */
    //页面加载
    public static final String questionDetailCorrectPageLoad = "question_detail_correct_page_load";
    //点击音频播放按钮
    public static final String questionDetailCorrectPagePlayClick = "question_detail_correct_page_play_click";
    //点击题目批改状态
    public static final String questionDetailCorrectPageCorrectStatusClick = "question_detail_correct_page_CorrectStatus_click";
    //点击评语区域，弹出评语选择窗口
    public static final String questionDetailCorrectPageCommentClick = "question_detail_correct_page_comment_click";
    //评论完毕点击确定
    public static final String questionDetailCorrectPageCommentConfirmClick = "question_detail_correct_page_comment_confirm_click";

    /**
     * 家校通tab
     */
    public static final String opaqueIdEq = "m_auqgYe72";
    //家校页面加载
    public static final String familySchoolLoad = "FamilySchool_load";
    //点击兑换宝物进入宝物兑换页面
    public static final String familySchoolBeanExchangeClick = "FamilySchool_BeanExchange_click";
    //点击发送通知按钮
    public static final String familySchoolNoticeBtnClick = "FamilySchool_Notice_btn_click";
    //点击查看通知历史记录
    public static final String familySchoolNoticeHistoryClick = "FamilySchool_Notice_history_click";
    //点击班级管理进入功能入口
    public static final String familySchoolClassManagementClick = "FamilySchool_ClassManagement_click";
    //点击奖励进入统计页面
    public static final String familySchoolClassRewardClick = "FamilySchool_ClassReward_click";
    //点击邀请家长进入邀请列表
    public static final String familySchoolParentInvitedClick = "FamilySchool_ParentInvited_click";


    /**
     * 奖励页面
     */
    public static final String opaqueIdEy = "o_7xgLXSlj";
    //进入奖励排行榜
    public static final String classRewardLoad = "ClassReward_load";

    /**
     * Compile-time constant ints can label switch cases. code30100 through code30104, code30107
     * and code30301 through code30303 are all different, so any of them can appear together in one
     * switch.
     */
    public static final int code30104 = 30104;
    public static final int code30107 = 30107;

    public static final int code30301 = 30301;
    public static final int code30302 = 30302;

    public static final int code30303 = 30303;
    /**
     * Lower-case form of successValue. equals between the two is false, and only equalsIgnoreCase
     * treats them as the same.
     */
    public static final String successLower = "success";

    /**
     * code1, code1B, code1C and every other constant here named code1 with a suffix hold 1. code0
     * and its suffixed variants hold 0. Two equal int constants cannot both be case labels in one
     * switch, since javac rejects duplicate labels.
     */
    public static final int code1 = 1;
    public static final int code0 = 0;

    /**
     * Same value as code1. The letter suffix separates only the names; at run time code1 ==
     * code1B.
     */
    public static final int code1B = 1;
    /**
     * Upper-case literal, unlike most keys here. Comparisons are case-sensitive, so exitclazz in
     * lower case would not match.
     */
    public static final String exitClazz = "EXITCLAZZ";

    /**
     * reject and approve are two distinct lower-case words. Each value is exactly the constant's
     * own name.
     */
    public static final String reject = "reject";

    public static final String approve = "approve";

    public static final String search = "search";

    /**
     * objectiveConfig differs from objectiveConfigType, declared much later, by the _type suffix.
     * The two keys never collide.
     */
    public static final String objectiveConfig = "objective_config";

    public static final String workbookCatalog = "workbook_catalog";

    public static final String diyList = "diy_list";

    public static final String knowledge = "knowledge";

    public static final String type = "type";

    public static final String difficulty = "difficulty";
    public static final int code1C = 1;
    public static final int code1D = 1;
    /**
     * code2, code2B, code2C and every other constant named code2 with a suffix hold 2, so at most
     * one of them can label a case in a given switch.
     */
    public static final int code2 = 2;

    public static final int code1E = 1;
    public static final int code0B = 0;

    public static final int code1F = 1;
    public static final int code0C = 0;

    public static final int code1G = 1;
    public static final int code2B = 2;

    /**
     * code3, code3B and every other constant named code3 with a suffix hold 3.
     */
    public static final int code3 = 3;

    /**
     * keyLoadUrl, keyLoadTitle, keyLoadParams, keyLoadTimeout and keyLoadJsParams share the
     * key_load_ prefix. loadAuxUrl and loadFrom do not start with key_.
     */
    public static final String keyLoadUrl = "key_load_url";

    public static final String keyLoadTitle = "key_load_title";

    public static final String keyTitle = "key_title";

    public static final String keyShowTitle = "key_show_title";

    /**
     * Omits the key_ prefix that the neighbouring keys use, so key_load_aux_url would not equal
     * it.
     */
    public static final String loadAuxUrl = "load_aux_url";

    public static final String keyAuxIcon = "key_aux_icon";

    public static final String keyAuxTitle = "key_aux_title";

    public static final String keyLoadParams = "key_load_params";

    public static final String keyIsO2o = "key_is_o2o";

    public static final String freshHomeworkInfo = "fresh_homework_info";

    public static final String keyVoiceRate = "key_voice_rate";

    /**
     * keyHomeworkId and homeworkPictureId are different keys. Of the two, only key_homework_id
     * carries the key_ prefix.
     */
    public static final String keyHomeworkId = "key_homework_id";

    public static final String keyLoadTimeout = "key_load_timeout";

    public static final String keyIsRecord = "key_is_record";

    public static final String keyFromHomework = "key_from_homework";

    public static final String loadFrom = "load_from";

    /**
     * keyIsPost, keyIsDialog, keyIsRecord and keyIsO2o name flags by key only. The flag values
     * themselves are not kept in this class.
     */
    public static final String keyIsPost = "key_is_post";

    public static final String keyIsDialog = "key_is_dialog";

    public static final String keyLoadJsParams = "key_load_js_params";

    /**
     * Continues the 301xx codes: code30100 through code30103 here and code30104 earlier form a run
     * of five consecutive values.
     */
    public static final int code30100 = 30100;

    public static final int code30101 = 30101;

    public static final int code30102 = 30102;

    public static final int code30103 = 30103;

    /**
     * Another 1 and 0 pair. The repeated values share nothing but the number, and at run time
     * code1H == code1.
     */
    public static final int code1H = 1;
    public static final int code0D = 0;

    public static final int code1I = 1;
    public static final int code0E = 0;
    public static final int code1J = 1;
    public static final int code0F = 0;
    public static final int code1K = 1;
    public static final int code0G = 0;
    public static final int code0H = 0;
    /**
     * code3B equals code3, and code5 just below is the only constant here holding 5.
     */
    public static final int code3B = 3;
    /**
     * code5 has no other constant with the same value in this class, so it can share a switch with
     * any other code.
     */
    public static final int code5 = 5;
    /**
     * The homework-type words vocab, listen, sync, workbook, paper and oral are lower case.
     * workbookCatalog is a different key that only starts with workbook.
     */
    public static final String vocab = "vocab";
    public static final String listen = "listen";
    public static final String sync = "sync";

    public static final String workbook = "workbook";

    public static final String paper = "paper";

    public static final String oral = "oral";
    public static final int code1L = 1;
    public static final int code0I = 0;
    public static final int code1M = 1;
    public static final int code0J = 0;
    public static final int code2C = 2;

    /**
     * Negative codes -1, -2 and -3. codeNeg1B and codeNeg2B further down repeat -1 and -2.
     */
    public static final int codeNeg1 = -1;
    public static final int codeNeg2 = -2;
    public static final int codeNeg3 = -3;

    public static final int code1N = 1;
    public static final int code2D = 2;
    /**
     * code60 is the only constant here holding 60.
     */
    public static final int code60 = 60;

    /**
     * picNewUrl is distinct from picBitmapUrl and picBitmapOrigUrl declared later.
     */
    public static final String picNewUrl = "pic_new_url";

    public static final int code1O = 1;

    public static final String homeworkPictureInfo = "homework_picture_info";
    public static final String homeworkPictureId = "homework_picture_id";
    public static final int code1P = 1;

    public static final int code2E = 2;

    public static final int code3C = 3;

    /**
     * code4, code4B and code4C all hold 4.
     */
    public static final int code4 = 4;
    /**
     * Upper-case grade codes, each followed by a one-character label constant: excellent with
     * excellentLabel, good with goodLabel, fair with fairLabel and pass with passLabel. No table
     * here links a code to its label, so the link exists only through these paired declarations.
     */
    public static final String excellent = "EXCELLENT";
    public static final String excellentLabel = "优";

    public static final String good = "GOOD";
    public static final String goodLabel = "良";
    public static final String fair = "FAIR";
    public static final String fairLabel = "中";
    public static final String pass = "PASS";
    public static final String passLabel = "差";
    /**
     * fail has no label constant beside it. A code-to-label lookup built only from the pairs above
     * yields nothing for FAIL.
     */
    public static final String fail = "FAIL";

    /**
     * right pairs with rightLabel and read with readLabel. wrong and unknown have no label
     * constant beside them.
     */
    public static final String right = "RIGHT";
    public static final String rightLabel = "对";
    public static final String wrong = "WRONG";
    /**
     * wrongAlt holds the same literal as wrong, so the two are interchangeable at run time.
     */
    public static final String wrongAlt = "WRONG";
    public static final String unknown = "UNKNOWN";
    public static final String read = "READ";
    public static final String readLabel = "阅";
    /**
     * code2F, code1Q, code0K, codeNeg2B and codeNeg1B repeat values declared earlier, while code3D
     * and code4B repeat 3 and 4.
     */
    public static final int code2F = 2;
    public static final int code1Q = 1;
    public static final int code0K = 0;
    public static final int codeNeg2B = -2;
    public static final int codeNeg1B = -1;
    public static final int code3D = 3;
    public static final int code4B = 4;
    /**
     * code2000 through code2005 and code2999 are distinct four-digit ints. None of them collides
     * with another constant in this class.
     */
    public static final int code2000 = 2000;
    public static final int code2001 = 2001;
    public static final int code2003 = 2003;
    public static final int code2004 = 2004;
    public static final int code2005 = 2005;
    public static final int code2999 = 2999;
    /**
     * CHINESE, ENGLISH and MATH are exactly the keys of subjectNames. A lower-case or
     * differently spelled subject value gets null from that map.
     */
    public static final String chinese = "CHINESE";
    public static final String english = "ENGLISH";
    public static final String math = "MATH";
    /**
     * infant, primarySchool and juniorSchool are not keys of subjectNames, so
     * subjectNames.get(infant) returns null.
     */
    public static final String infant = "INFANT";
    public static final String primarySchool = "PRIMARY_SCHOOL";
    public static final String juniorSchool = "JUNIOR_SCHOOL";

    /**
     * Relative path with no leading or trailing slash. When it is joined to a base, the separator
     * has to come from the base or the caller.
     */
    public static final String settingPhone = "setting/phone";

    public static final String settingPickUpAddr = "setting/pick_up_addr";

    /**
     * Ends with a slash, so classinfoClassdetail + 42 gives classinfo/classdetail/42 without an
     * extra separator.
     */
    public static final String classinfoClassdetail = "classinfo/classdetail/";

    /**
     * im account success
     */
    public static final String imAccountSuccess = "im_account_success";

    /**
     * im account error
     */
    public static final String imAccountError = "im_account_error";
    public static final String notifyListClick = "notify_list_click";
    public static final String notifySendNewClick = "notify_send_new_click";

    /**
     * needcorrect through similarQuestion are single tokens. remindPraise and similarQuestion keep
     * camelCase inside the value, and similarQuestionInfo later is a different snake_case key.
     */
    public static final String needcorrect = "needcorrect";
    public static final String clazzreport = "clazzreport";
    public static final String studentanswer = "studentanswer";
    public static final String remindPraise = "remindPraise";
    public static final String similarQuestion = "similarQuestion";
    //从梯度学情跳转而来
    public static final int code0N = 0;
    //从主观题批改统计跳转而来
    public static final int code1V = 1;
    //一键批改初始化
    public static final int code1W = 1;
    //正常批改初始化
    public static final int code2I = 2;
    //一键评语初始化
    public static final int code3G = 3;

    //首次进入gif图
    public static final int code0P = 0;
    //正常

    public static final int code1X = 1;
    //草稿箱恢复
    public static final int code2J = 2;

    /**
     * canvasWidht and canvasHeight form the size pair. Each must be read back with its own
     * constant, since the literals differ in more than their last word.
     */
    public static final String canvasWidht = "canvas_widht";

    public static final String canvasHeight = "canvas_height";


    public static final String canvasHomeworkData = "canvas_homework_data";


    public static final String canvasCanDraw = "canvas_can_draw";

    public static final String canvasStudentInfo = "canvas_student_info";

    public static final String canvasMatrixInfo = "canvas_matrix_info";
    /**
     * shareMessageContent differs from shareMessage by _content.
     */
    public static final String shareMessageContent = "share_message_content";

    /**
     * flagTrue and flagFalse are boolean compile-time constants. A test such as if (flagFalse) is
     * a constant condition, and javac may omit the guarded code from the class file. Changing the
     * value therefore takes effect only in recompiled callers.
     */
    public static final boolean flagTrue = true;
    public static final boolean flagFalse = false;

    /**
     * picIfChanged, picMatrix, picBitmapUrl and picBitmapOrigUrl are keys only. picBitmapOrigUrl
     * adds orig_ between bitmap and url.
     */
    public static final String picIfChanged = "pic_if_changed";
    public static final String picMatrix = "pic_matrix";
    public static final String picBitmapUrl = "pic_bitmap_url";
    public static final String picBitmapOrigUrl = "pic_bitmap_orig_url";
    public static final String pageCorrectAkeycorrectClick = "page_correct_akeycorrect_click";
    public static final String systemPromptHomeworkUncheckedGotocheckClick = "systemPrompt_homework_unchecked_gotocheck_click";
    public static final String systemPromptHomeworkUncheckedLateronClick = "systemPrompt_homework_unchecked_lateron_click";
    public static final String systemPromptPreviewClick = "systemPrompt_preview_click";
    public static final String pagePreviewLoad = "page_preview_load";
    public static final String pageAssignHomeworkConfirmClick = "page_assignHomework_confirm_click";
    public static final String loadCustomerServicePage = "load_customer_service_page";
    public static final String loadSuccessCustomerServicePage = "load_success_customer_service_page";
    public static final String sendASentence = "send_a_sentence";
    /**
     * Like the opaqueId fields, these OpaqueId constants are whole-string ids with an m_ or o_
     * prefix. They are compared only as complete values.
     */
    public static final String customerServiceOpaqueId = "m_mJOVpgSN";
    public static final String activityAppOpaqueId = "o_z5vm9c1zta";
    public static final String activityappInfo = "activityapp_info";
    public static final String noticeCenterOpaqueId = "o_HDzvg8lmJ7";
    public static final String noticeCenterClick = "notice_center_click";
    /**
     * Same literal as newsClick.
     */
    public static final String newsClickAlt = "news_click";
    public static final String pageDetailReport = "page_detail_report";
    /**
     * Same literal as opaqueIdI.
     */
    public static final String detailReportOpaqueId = "m_IqGVA7ha";
    public static final String ahSubtargetShow = "ah_subtarget_show";
    public static final String ahSubtargetClick = "ah_subtarget_click";
    public static final String assignhomeworkHomeworkFormPageShow = "assignhomework_homework_form_page_show";
    /**
     * homework_Preview has an upper-case P, so a lower-cased copy of the value no longer equals
     * this constant.
     */
    public static final String homeworkPreviewPageShow = "homework_Preview_page_show";
    public static final String ahIntelligentBeginClick = "ah_intelligent_begin_click";
    /**
     * The SmartProQues part keeps its capitals. pageSmartProQues, btnSmartProQuesStart and
     * portraitSceneSmartProQuesStartClick contain the same fragment but are different values.
     */
    public static final String assignhomeworkTongbuSmartProQuesPageShow = "assignhomework_tongbu_SmartProQues_page_show";
    public static final String assignhomeworkUnitProcessClick = "assignhomework_unit_process_click";
    public static final String createAssignmentOpaqueId = "m_j7ylXA1O";
    /**
     * pageCreateAssignment, pageCreateAssignmentConfirm and createAssignmentValue are three
     * different strings.
     */
    public static final String pageCreateAssignment = "page_create_assignment";
    public static final String messageMainRequestError = "message_main_request_error";
    /**
     * Every class_chat_ value starts with the same prefix as classChatTab from the tab group. A
     * startsWith test on class_chat_ therefore matches classChatTab as well as this group.
     */
    public static final String classChatConnectError = "class_chat_connect_error";
    public static final String classChatClick = "class_chat_click";
    public static final String classChatTalk = "class_chat_talk";
    public static final String classChatEmo = "class_chat_emo";
    public static final String classChatVoice = "class_chat_voice";
    public static final String classChatPic = "class_chat_pic";
    public static final String classChatNotifyDetailClick = "class_chat_notify_detail_click";
    public static final String classChatShareDetailClick = "class_chat_share_detail_click";
    public static final String classChatShareLikeClick = "class_chat_share_like_click";
    public static final String classChatShareLikeSuccess = "class_chat_share_like_success";
    public static final String classChatShareLikeError = "class_chat_share_like_error";
    public static final String classChatMember = "class_chat_member";
    public static final String classChatMessageClearClick = "class_chat_message_clear_click";
    public static final String classChatWebError = "class_chat_web_error";
    public static final String classChatWebSuccess = "class_chat_web_success";
    public static final String classChatAll = "class_chat_all";
    public static final String classChatUser = "class_chat_user";
    public static final String mainpageCheckupClick = "mainpage_checkup_click";
    public static final String pageReportlistLoad = "page_reportlist_load";
    public static final String pageReportlistSubjectSelectClick = "page_reportlist_subject_select_click";
    public static final String pageReportlistClassSelectClick = "page_reportlist_class_select_click";
    public static final String pageReportlistStateSelectClick = "page_reportlist_state_select_click";
    public static final String pageReportlistHomeworkClick = "page_reportlist_homework_click";
    public static final String pageReportdetailsLoad = "page_reportdetails_load";
    public static final String pageReportdetailsAdjustTimeClick = "page_reportdetails_adjust_time_click";
    public static final String pageSmartProQues = "page_SmartProQues";
    public static final String btnSmartProQuesStart = "btn_SmartProQues_start";
    /**
     * code2K, code4C, code1R and code3E repeat 2, 4, 1 and 3.
     */
    public static final int code2K = 2;
    public static final int code4C = 4;
    public static final int code1R = 1;
    public static final int code3E = 3;
    public static final String classChatTrecomClick = "class_chat_trecom_click";
    public static final String classChatCommonClick = "class_chat_common_click";
    /**
     * examOpaqueId shares its literal with no other constant here.
     */
    public static final String examOpaqueId = "m_aUChNB5W";
    public static final String pageExamSelectGroup = "page_exam_select_group";
    public static final String pageExamSelectPapers = "page_exam_select_papers";
    public static final String pageExamConfirm = "page_exam_confirm";
    public static final String pageExamSuccess = "page_exam_success";
    public static final String btnFinalReview = "btn_final_review";
    public static final String pageExamReportList = "page_exam_report_list";
    /**
     * Same literal as opaqueIdF, opaqueIdH and opaqueIdEk.
     */
    public static final String reportDetailOpaqueId = "m_wZiG7ZB0";
    public static final String reportDetailLoad = "report_detail_load";
    public static final String reportTabClick = "report_tab_click";
    public static final String reportCorrectShow = "report_correct_show";
    public static final String reportCorrectClick = "report_correct_click";
    public static final String reportEndAdjustClick = "report_end_adjust_click";
    public static final String urgehomeworkLoad = "urgehomework_load";
    public static final String urgehomeworkButtonClick = "urgehomework_button_click";
    public static final String correctionLoad = "correction_load";
    public static final String correctionButtonLoad = "correction_button_load";
    public static final String confirmArrangementLoad = "confirm_arrangement_load";
    public static final String confirmArrangementButtonClick = "confirm_arrangement_button_click";
    public static final String reportBottomButtonClick = "report_bottom_button_click";
    public static final String awardNamelistLoad = "award_namelist_load";
    public static final String awardOperationLoad = "award_operation_load";
    public static final String awardOperationSendClick = "award_operation_send_click";
    public static final String awardOperationTempletClick = "award_operation_templet_click";
    public static final String awardOperationSpeechClick = "award_operation_speech_click";
    public static final String reportQuestionNumberClick = "report_question_number_click";
    public static final String reportChineseCorrectClick = "report_chinese_correct_click";
    public static final String assignHomeworkSelectpageOpaqueId = "m_F31s1lOJ";
    public static final String assignHomeworkSelectpageLoad = "assignHomework_selectpage_load";
    public static final String assignHomeworkHomeworkTypeClick = "assignHomework_homework_type_click";
    public static final String finalReviewAssignOpaqueId = "m_4TLJCxX7";
    public static final String pageFinalReviewAssign = "page_final_review_assign";
    public static final String changeBook = "change_book";
    public static final String contentClick = "content_click";
    public static final String basicAssignLoad = "basic_assign_load";
    public static final String basicAssignbtnClick = "basic_assignbtn_click";
    public static final String basicPreviewClick = "basic_preview_click";
    public static final String basicPreviewAssignbtnClick = "basic_preview_assignbtn_click";
    public static final String packagelistSelectClick = "packagelist_select_click";
    public static final String finalReviewConfirmcontentLoad = "final_review_confirmcontent_load";
    public static final String finalReviewConfirmcontentConfirmClick = "final_review_confirmcontent_confirm_click";
    public static final String basicReportFinalReviewLoad = "basic_report_final_review_load";
    public static final String basicReportDeletehomeworkClick = "basic_report_deletehomework_click";
    /**
     * basicReportOpaqueId1 through basicReportOpaqueId9 are numbered only in their names. The code
     * here never derives one id from another.
     */
    public static final String basicReportOpaqueId1 = "o_7voioQxc";
    /**
     * setHomeworkAction and setHomework hold the same upper-case literal.
     */
    public static final String setHomeworkAction = "SET_HOMEWORK";
    public static final String homeworkListAction = "HOMEWORK_LIST";
    public static final String setNotificationAction = "SET_NOTIFICATION";
    public static final String ohids = "ohids";
    public static final String rel = "rel";
    /**
     * Starts with a slash and has no trailing one, unlike settingPhone and the view/mobile/parent
     * paths, which start without a slash. Appending it to a base that ends with a slash gives two
     * slashes in a row.
     */
    public static final String viewOfflinehomeworkIndex = "/view/offlinehomework/index";
    public static final String juniorSethomeworkHtmlUrl = "junior_sethomework_html_url";
    public static final String juniorSethomeworkTabInfo = "junior_sethomework_tab_info";
    public static final String classicBook = "CLASSIC_BOOK";
    public static final String checkNetworkErrorUrl = "check_network_error_url";
    public static final String collectRule = "collect_rule";
    public static final String clazzId = "clazz_id";
    public static final String catalogId = "catalog_id";
    public static final String setGoalHomework = "SET_GOAL_HOMEWORK";
    public static final String clazzName = "clazz_name";
    public static final String moduleName = "module_name";
    public static final String knowledgePointId = "knowledge_point_id";
    public static final String goalGoType = "goal_go_type";
    public static final String goalFrom = "goal_from";
    public static final String jsonInfo = "json_info";
    public static final String goalHomeworkUrlPreview = "goal_homework_url_preview";
    /**
     * bookIdParam and bookId hold the same literal.
     */
    public static final String bookIdParam = "book_id";
    /**
     * dayRank and weekRank are two distinct keys.
     */
    public static final String dayRank = "day_rank";
    public static final String weekRank = "week_rank";
    public static final String collectionId = "collection_id";
    public static final String studentId = "student_id";
    public static final String basicReportOpaqueId2 = "o_6cXXbBbH";
    public static final String basicReportOpaqueId3 = "o_npZTXkFo";
    public static final String basicReportOpaqueId4 = "o_4zD57Nvm";
    public static final String basicReportOpaqueId5 = "o_NFeHx1WO";
    public static final String basicReportOpaqueId6 = "o_nhdoDmUb";
    public static final String basicReportOpaqueId7 = "o_1pIwZ6Xs";
    public static final String basicReportOpaqueId8 = "o_ge46DWOS";
    public static final String basicReportOpaqueId9 = "o_fQsmuRju";
    public static final int code1S = 1;
    public static final int code2L = 2;
    public static final int code1T = 1;
    public static final int code2M = 2;
    /**
     * normal, similar and ocr keep their own casing. normalPage holds NORMAL in upper case and
     * does not equal normal.
     */
    public static final String normal = "Normal";
    public static final String similar = "Similar";
    public static final String ocr = "OCR";
    public static final String similarQuestionInfo = "similar_question_info";
    public static final String forwarInfo = "forwar_info";
    /**
     * lastTermReview and lastTermReviewAlt hold the same literal. termReview lacks the Last_ part
     * and is a different value.
     */
    public static final String lastTermReview = "Last_TermReview";
    public static final String primaryOfflineHomeworkSubject = "primary_offline_homework_subject";
    public static final String primaryOfflineHomeworkGroupids = "primary_offline_homework_groupids";
    public static final String primaryOfflineHomeworkFrom = "primary_offline_homework_from";
    public static final String primaryOfflineHomeworkSharedInfo = "primary_offline_homework_shared_info";
    /**
     * This relative path already carries a query string, so any further parameters appended to it
     * go after an ampersand rather than a question mark.
     */
    public static final String viewMobileParentInformationPromotviewId1 = "view/mobile/parent/information/promotview?id=5c2f405daec7b0a6a4bacbfe";
    public static final String teacherClearPwd = "teacher_clear_pwd";
    public static final int code1U = 1;
    public static final int code3F = 3;
    /**
     * code111 and code111B both hold 111, while code222 is distinct.
     */
    public static final int code111 = 111;
    public static final int code222 = 222;
    /**
     * code100, code101, code102, code110 and code1000 through code1004 all differ from one
     * another.
     */
    public static final int code100 = 100;
    public static final int code101 = 101;

    public static final int code102 = 102;

    public static final int code110 = 110;
    public static final int code111B = 111;
    public static final int code1000 = 1000;
    public static final int code1001 = 1001;
    public static final int code1002 = 1002;
    public static final int code1003 = 1003;

    public static final int code1004 = 1004;
    public static final String detailInfo = "detail_info";
    public static final String goalRate = "goal_rate";
    public static final String groupId = "group_id";
    public static final String keyPoints = "key_points";
    public static final String refreshKeyPoints = "refresh_key_points";
    public static final String termId = "term_id";
    public static final String clazzLevel = "clazz_level";

    public static final String questionDuration = "question_duration";

    public static final String questionCount = "question_count";

    public static final String keyShowCart = "key_show_cart";

    public static final String studentName = "student_name";
    public static final String homeworkSubject = "homework_subject";

    public static final String homeworkFromType = "homework_from_type";

    /**
     * 发布期末/寒假作业
     */
    public static final String setFinalexamHomeworkAction = "SET_FINALEXAM_HOMEWORK";
    /**
     * setFinalexamHomeworkAction and setWintervacationHomeworkAction use the same upper-case SET_
     * form as setHomeworkAction and setGoalHomework. All four are distinct values.
     */
    public static final String setWintervacationHomeworkAction = "SET_WINTERVACATION_HOMEWORK";

    /**
     * 寒暑假作业
     */
    public static final String winterHomework = "WINTER_HOMEWORK";

    /**
     * termFinal is lower-case snake_case, unlike the upper-case action values beside it.
     */
    public static final String  termFinal= "term_final";

    public static final String clazzInfo = "clazz_info";
    /**
     * These five time keys are all distinct. homeworkEarliestEndTime, declared later, mirrors
     * homeworkEarliestStartTime.
     */
    public static final String homeworkStartTimeDefault = "homework_start_time_default";
    public static final String homeworkFinishTimeDefault = "homework_finish_time_default";
    public static final String homeworkStartTimeLatest = "homework_start_time_latest";
    public static final String homeworkFinishTimeLatest = "homework_finish_time_latest";
    public static final String homeworkEarliestStartTime = "homework_earliest_start_time";
    /**
     * Same literal as lastTermReview.
     */
    public static final String lastTermReviewAlt = "Last_TermReview";

    /* 此处是Okhttp客户端网络连接异常的code */
    public static final int codeNeg34000 = -34000;
    public static final String taskListInfo = "task_list_info";
    public static final String applicationListInfo = "application_list_info";
    public static final String showIntelligence = "show_intelligence";
    public static final String showIntelligenceExtra = "show_intelligence_extra";
    public static final String clazzManager = "CLAZZ_MANAGER";
    /**
     * Like viewMobileParentInformationPromotviewId1, this path carries its own query string. The
     * two differ only in the value after id=.
     */
    public static final String viewMobileParentInformationPromotviewId2 = "view/mobile/parent/information/promotview?id=5c2f2baa168fc6a55fbf25e3";
    /**
     * Starts with a slash, like viewOfflinehomeworkIndex, so it is joined differently from the
     * view/mobile/parent paths.
     */
    public static final String viewMobileCommonReward = "/view/mobile/common/reward";
    public static final String intentUnitData = "intent_unit_data";
    public static final String assign = "assign";
    public static final String goal = "goal";
    public static final String teacherCheckHomeworkFrom = "teacher_check_homework_from";
    public static final String keyShareType = "key_share_type";
    public static final String regionCode = "region_code";
    public static final String isSelectArea = "is_select_area";
    public static final String ktwelve = "ktwelve";
    public static final String needUploadBookInfo = "need_upload_book_info";
    public static final String bottomText = "bottom_text";
    public static final String changeToNormalPage = "change_to_normal_page";
    public static final String setCommentsFrom = "set_comments_from";
    /**
     * extraExpansion holds Chinese text rather than a snake_case key. expand is a separate
     * capitalized word; the two values do not match.
     */
    public static final String extraExpansion = "课外拓展";
    public static final String expand = "Expand";
    public static final String primaryTeacherCheckHomeworkTab = "primary_teacher_check_homework_tab";

    public static final String selectStudentList = "select_student_list";

    public static final String questionData = "question_data";
    /**
     * checkHomework and setHomework are upper-case action values. keyQuestionId is also upper
     * case, unlike the lower-case key_ keys elsewhere, so key_question_id would not equal it.
     */
    public static final String checkHomework = "CHECK_HOMEWORK";
    public static final String setHomework = "SET_HOMEWORK";
    public static final String keyQuestionId = "KEY_QUESTION_ID";
    /**
     * selectStudentListIsReward is selectStudentList with _is_reward appended, so
     * selectStudentList + "_is_reward" equals it.
     */
    public static final String selectStudentListIsReward = "select_student_list_is_reward";

    public static final String operationCookieUnavailable = "operation_cookie_unavailable";

    /**
     * keyStudentName and studentName are different keys; only one carries the key_ prefix.
     */
    public static final String keyStudentName = "key_student_name";

    /**
     * 问题提出的班级列表点击
     */
    public static final String opaqueIdMV = "o_oe7MWfGX";

    /**
     * 回答问题的学生列表点击
     */
    public static final String opaqueIdMW = "o_Q4lVCshU";

    /**
     * 选择奖励的小红花或者奖状
     */
    public static final String opaqueIdMX = "o_MRUXmrlA";

    /**
     * 点评框的评语选择确认按钮
     */
    public static final String opaqueIdMY = "o_9mkaHEK2";

    /**
     * 奖励弹框的确认按钮
     */
    public static final String opaqueIdMZ = "o_EOmHwKm9";
    public static final String allUncheckHomeworkInfo = "all_uncheck_homework_info";
    public static final String homeworkUnchecked = "homework_unchecked";
    public static final String teacherGoWebviewFragment = "teacher_go_webview_fragment";
    /**
     * code1Ya also holds 1.
     */
    public static final int code1Ya = 1;

    /**
     * keyContent, keyMessageContent, keyFromType, keyShareUrl and keyShareIcon all use the key_
     * prefix. keyShareType and keyShareTypeList elsewhere are further distinct keys.
     */
    public static final String keyContent = "key_content";
    public static final String keyMessageContent = "key_message_content";
    public static final String keyFromType = "key_from_type";
    public static final String keyShareUrl = "key_share_url";
    public static final String keyShareIcon = "key_share_icon";


    public static final String paperId = "paper_id";
    public static final String durationMinute = "duration_minute";
    public static final String clazzReportItemInfo = "clazz_report_item_info";
    public static final String pageIndex = "page_index";
    public static final String reportCanModify = "report_can_modify";

    public static final String reportPreviewUrl = "report_preview_url";

    public static final String needShareHomework = "need_share_homework";
    /**
     * These five share names are the values of sharePlatformNames, one per SHARE_MEDIA key.
     */
    public static final String weixin = "WEIXIN";
    /**
     * Must stay spelled exactly like the value sharePlatformNames stores for WEIXIN_CIRCLE. String
     * comparison is exact, so a one-letter change breaks the match.
     */
    public static final String weixinCircle = "WEINXIN_CIRCLE";
    /**
     * qzone, qq and dingtalk match the values sharePlatformNames stores for SHARE_MEDIA.QZONE, QQ
     * and DINGTALK, so sharePlatformNames.get(SHARE_MEDIA.QQ).equals(qq) is true.
     */
    public static final String qzone = "QZONE";
    public static final String qq = "QQ";
    public static final String dingtalk = "DINGTALK";

    public static final String termReview = "TermReview";

    public static final String list = "list";

    public static final String reportcheck = "reportcheck";

    public static final String sharebtn = "sharebtn";

    /**
     * homework is upper-case HOMEWORK, distinct from homeworkType and the lower-case keys that
     * contain homework.
     */
    public static final String homework = "HOMEWORK";

    public static final String confirmArrangementClick = "confirm_arrangement_click";

    public static final String pageStuVacationListLoad = "page_stu_vacation_list_load";

    public static final String awardLoad = "award_load";

    public static final String awardSendClick = "award_send_click";

    public static final String pictureBookDetail = "picture_book_detail";
    public static final String newWord = "new_word";
    public static final String newWordTitle = "new_word_title";
    public static final String comeNewWord = "come_new_word";
    public static final String comeNewWordType = "come_new_word_type";

    /**
     * seriesRecommend, topicRecommend and bookDetail keep camelCase inside the value.
     * pictureBookDetail, with underscores, is a different key.
     */
    public static final String seriesRecommend = "seriesRecommend";
    public static final String topicRecommend = "topicRecommend";
    public static final String bookDetail = "bookDetail";
    public static final String pictureBookNativeSearchInfo = "picture_book_native_search_info";
    public static final String pictureBookSearchCurrentPage = "picture_book_search_current_page";
    public static final String pictureBookSearchPageFrom = "picture_book_search_page_from";
    public static final String pictureBookSearchPageFromTypeName = "picture_book_search_page_from_type_name";
    public static final String pictureBookDetailFrom = "picture_book_detail_from";
    public static final String showPictureBookSeriesType = "show_picture_book_series_type";
    public static final String levelreadingsRecommendLoad = "levelreadings_recommend_load";
    public static final String levelreadingsPracticetoastLoad = "levelreadings_practicetoast_load";
    public static final String levelreadingsPracticetypeSelect = "levelreadings_practicetype_select";
    public static final String levelreadingsAllClick = "levelreadings_all_click";
    public static final String levelreadingsTopicsBooklistLoad = "levelreadings_topics_booklist_load";
    public static final String levelreadingsSeriesBooklistLoad = "levelreadings_series_booklist_load";
    public static final String levelreadingsSearchpageLoad = "levelreadings_searchpage_load";
    public static final String levelreadingsSearchpageRecommendClick = "levelreadings_searchpage_recommend_click";

    public static final String opaqueIdNa = "o_Lx0uqPb5";
    public static final String opaqueIdNb = "o_tGc1bhuD";
    public static final String opaqueIdNc = "o_xPYjOjTc";
    public static final String opaqueIdNd = "o_0xPPObPr";
    public static final String opaqueIdNe = "o_oeEG9YrF";
    public static final String opaqueIdNf = "o_eoFjwWsO";
    public static final String opaqueIdNg = "o_HWGdRBmk";
    public static final String isTermreview = "is_termreview";
    public static final String contentType = "content_type";
    public static final String packageId = "package_id";

    public static final String timePlan = "TIME_PLAN";

    public static final String setHomeworkTypes = "set_homework_types";
    public static final String dubbingDetail = "dubbing_detail";
    public static final String vacationIntroduceInfo = "vacation_introduce_info";
    public static final String shareSuccessClazzSize = "share_success_clazz_size";
    public static final String shareSuccessGetBonusCount = "share_success_get_bonus_count";
    public static final String shareSuccessClazzInfo = "share_success_clazz_info";
    public static final String homeworkType = "homework_type";

    /**
     * unitId holds unit_id with no leading space. unitIdWithSpace near the end begins with a space
     * and does not equal it.
     */
    public static final String unitId = "unit_id";

    public static final String opaqueIdNt = "m_7zWeUbyu";

    public static final String opaqueIdNu = "m_1y6cDoeg";

    public static final String pageWinterVacationList = "page_winter_vacation_list";

    public static final String pageWinterVacationButtonClick = "page_winter_vacation_button_click";

    public static final String pagePreviewWinterVacation = "page_preview_winter_vacation";

    public static final String changeMaterialClick = "change_material_click";

    public static final String pageVacationConfirmationLoad = "page_vacation_confirmation_load";



    public static final String keyLoadUrlHeader = "key_load_url_header";

    public static final String keyCloseBtnPos = "key_close_btn_pos";

    /**
     * expandHomework is upper-case EXPAND_HOMEWORK and differs from expand, which holds Expand.
     */
    public static final String expandHomework = "EXPAND_HOMEWORK";
    public static final String showCart = "show_cart";

    /**
     * The 25min and more40min popup values have their numbers written into the text. They are
     * plain literals, not built from any int constant.
     */
    public static final String popup25minShow = "popup_25min_show";
    public static final String popup25minButtonClick = "popup_25min_button_click";

    public static final String sentence = "sentence";

    /**
     * firstPage is camelCase and differs from fromFirstPage, which holds from_first_page.
     */
    public static final String firstPage = "firstPage";

    public static final String selectQuestionInfo = "selectQuestionInfo";
    public static final String selectQuestionType = "selectQuestionType";


    //全部绘本按钮
    public static final String allReadingbookButtonShow = "all_readingbook_button_show";
    public static final String allReadingbookButtonClick = "all_readingbook_button_click";
    //全部配音按钮
    public static final String allDubButtonShow = "all_dub_button_show";
    public static final String allDubButtonClick = "all_dub_button_click";
    //选择班级弹窗
    public static final String selectClassPopupShow = "select_class_popup_show";
    public static final String selectClassPopupButtonShow = "select_class_popup_button_show";
    public static final String emptyPointShow = "empty_point_show";
    //超过40分钟弹窗
    public static final String popupMore40minShow = "popup_more40min_show";
    public static final String popupMore40minButtonClick = "popup_more40min_button_click";

    public static final String objectiveId = "objective_id";

    public static final String opaqueIdOU = "m_dG3NYl3I";

    /**
     * 每日作业
     */
    public static final String checkHWDailyClassHW = "CheckHWDaily_ClassHW";
    public static final String checkHWDailyClassHWShare = "CheckHWDaily_ClassHW_Share";
    /**
     * 一键评语
     */
    public static final String checkHWDailyClassHWCommentsReward = "CheckHWDaily_ClassHW_Comments_Reward";
    /** 一键评语 */
    public static final String checkHWDailyListpageCommReward = "CheckHWDaily_ListpageCommReward";

    /**
     * 选择全部学生
     */
    public static final String checkHWDailyListpageCommRewardSelectAll = "CheckHWDaily_ListpageCommReward_SelectAll";

    /**
     * 绘本馆
     */
    public static final String levelreadingsSearchresultLoad = "levelreadings_searchresult_load";
    public static final String levelreadingsHistorypageLoad = "levelreadings_historypage_load";
    public static final String levelreadingsBookdetailsLoad = "levelreadings_bookdetails_load";
    public static final String levelreadingsBookdetailsKeywordsClick = "levelreadings_bookdetails_keywords_click";
    //点击预习跳转预习页面
    public static final String levelreadingsBookdetailsPreviewClick = "levelreadings_bookdetails_preview_click";


    public static final String juniorBasicPracticeId = "junior_basic_practice_id";

    public static final String juniorBasicPracticeInfo = "junior_basic_practice_info";


    /**
     * code1Zb, code2Mb and code3Jb hold 1, 2 and 3, again repeating earlier values.
     */
    public static final int code1Zb = 1;
    public static final int code2Mb = 2;
    public static final int code3Jb = 3;

    /**
     * h5 and nativeValue are two distinct lower-case words. A check against one is false for the
     * other and for any upper-case spelling.
     */
    public static final String h5 = "h5";

    public static final String nativeValue = "native";

    public static final String keyShowUrl = "key_show_url";

    public static final String levelreadingsBookdetailsLeveldetailsClick = "levelreadings_bookdetails_leveldetails_click";

    public static final String fromFirstPage = "from_first_page";

    public static final String mainCommendShow = "main_commend_show";
    public static final String mainCommendClick = "main_commend_click";

    public static final String opaqueIdOr = "m_bb7pd0Nf";

    public static final String opaqueIdOs = "m_0uZsrGkr";

    public static final String pageMakeLoad = "page_make_load";

    public static final String pageMakeButtonClick = "page_make_button_click";

    /**
     * AddOther keeps its capitals inside the value, so shopping_addother_show would not match.
     */
    public static final String shoppingAddOtherShow = "shopping_AddOther_show";
    public static final String shoppingAddOtherClick = "shopping_AddOther_click";

    public static final String keyFullScreen = "key_full_screen";//是否全屏显示


    public static final String orientation = "orientation";//屏幕的方向
    public static final String keyQuitMsg = "key_quit_msg";//退出提示信息

    //我的配音中的搜索
    public static final String dubbingSearchpageLoad = "dubbing_searchpage_load";
    public static final String dubbingSearchresultLoad = "dubbing_searchresult_load";

    public static final String shoppingOthercontentClick = "shopping_othercontent_click";

    /** 布置作业页面 */
    public static final String assignhomeworkClasslistLoad = "assignhomework_classlist_load";
    /**
     * The assignhomework_ values are all lower case, while the earlier page_assignHomework_ values
     * keep an upper-case H. No value in one group equals a value in the other.
     */
    public static final String assignhomeworkGradeselectClick = "assignhomework_gradeselect_click";
    public static final String assignhomeworkNextClick = "assignhomework_next_click";
    public static final String assignhomeworkHomeworkpageLoad = "assignhomework_homeworkpage_load";
    public static final String assignhomeworkScenelistExposure = "assignhomework_scenelist_exposure";
    public static final String assignhomeworkSceneClick = "assignhomework_scene_click";
    public static final String assignhomeworkSceneTabSelect = "assignhomework_scene_tab_select";
    public static final String assignhomeworkHomeworktypeClick = "assignhomework_homeworktype_click";
    public static final String assignhomeworkSelectsubjectSubjectClick = "assignhomework_selectsubject_subject_click";

    /** 点击配音作业详情 */
    public static final String dubbingDetailpageClick = "dubbing_detailpage_click";

    public static final String showNearSchoolInfo = "show_near_school_info";
    public static final String schoolLeve = "school_leve";
    public static final String school = "school";
    public static final String needShareClazz = "need_share_clazz";

    public static final String topTitle = "TOP_TITLE";


    /**
     * 用户新建行为
     */
    public static final String opaqueIdPS = "m_DEUlH3Ki";

    /**
     * 老师端首页 主动打开首页tab的时候 触发
     */
    public static final String pageMainLoadHome = "page_main_load";

    /**
     * pageMainLoadHome above holds the same literal as pageMainLoad, so the tab-open event and the
     * home-load event share one value.
     */
    public static final String pageMainButtonClick = "page_main_button_click";

    /**
     * 新老师注册--注册页面
     */
    public static final String newTeacherRegLoad = "new_teacher_reg_load";
    //新老师注册获取验证码按钮的点击
    public static final String newTeacherRegGetVertificationButtonClick = "new_teacher_reg_get_vertification_button_click";

    /**
     * 新老师注册--图形验证界面
     * 图形验证-确定键
     */
    public static final String graphVertificationConfirmButtonClick = "graph_vertification_confirm_button_click";
    //图形验证 换一张点击
    public static final String graphChangeClick = "graph_change_click";

    /**
     * 新老师注册--语音验证
     * 点击语音验证码
     */
    public static final String newTeacherRegVoiceVertificationButtonClick = "new_teacher_reg_voice_vertification_button_click";



    /**
     * 一键评语选择确定
     */
    public static final String checkHWDailyListpageCommRewardSelectOK = "CheckHWDaily_ListpageCommReward_SelectOK";
    /**
     * 选择评语
     */
    public static final String checkHWDailyProductdetaiCommReward = "CheckHWDaily_ProductdetaiCommReward";
    /**
     * 点击常用模版
     */
    public static final String checkHWDailyProductdetaiCommRewardCommTemplate = "CheckHWDaily_ProductdetaiCommReward_CommTemplate";
    /**
     * 发奖励
     */
    public static final String checkHWDailyProductdetaiCommRewardSend = "CheckHWDaily_ProductdetaiCommReward_Send";
    /**
     * 重复奖励
     */
    public static final String checkHWDailyRewardRepeat = "CheckHWDaily_RewardRepeat";

    /**
     * 重复奖励的确认
     */
    public static final String checkHWDailyRewardRepeatSureCancel = "CheckHWDaily_RewardRepeat_SureCancel";
    /** 普通类型页头 */
    public static final String normalPage = "NORMAL";
    /** 假期布置作业页 */
    public static final String vacation = "VACATION";

    public static final String primaryVacationHomeworkPlanInfo = "primary_vacation_homework_plan_info";
    public static final String homeworkEarliestEndTime = "homework_earliest_end_time";
    /**
     * 限定书籍
     * */
    public static final String   bookName = "book_name";


    public static final String typeList = "typeList";

    public static final String isWaterFall = "is_water_fall";


    public static final String keyWebviewHeight = "key_webview_height";

    public static final String englishDubbingNativeSearchInfo = "english_dubbing_native_search_info";
    public static final String oralCommNativeSearchInfo = "oral_comm_native_search_info";
    public static final String englishDubbingSearchCurrentPage = "english_dubbing_search_current_page";

    /**
     * cancelButton, okButton, message and okButtonAction are separate keys. message is a bare word
     * with no prefix.
     */
    public static final String cancelButton = "cancel_button";
    public static final String okButton = "ok_button";
    public static final String message = "message";
    public static final String okButtonAction = "ok_button_action";





    public static final String needQuickJump = "need_quick_jump";
    /**
     * 选书
     */
    // 点击配音作业/阅读绘本作业进入选书列表
    public static final String assignhomeworkSelectbookClick = "assignhomework_selectbook_click";

    // 点击确定按钮
    public static final String assignhomeworkSelectbookConfirmClick = "assignhomework_selectbook_confirm_click";

    // 点击取消按钮
    public static final String assignhomeworkSelectbookCancelClick = "assignhomework_selectbook_cancel_click";


    public static final String portraitSceneSmartProQuesStartClick = "portrait_scene_SmartProQues_start_click";

    /***********
     登录页面
     *********/
    //点击登录按钮
    public static final String logButtonClick = "log_button_click";
    //点击“验证码登录”
    public static final String logVertificationButtonClick = "log_vertification_button_click";
    /*****************
     * 验证码登录页面
     * ***************/
    //进入验证码登录页面
    public static final String vertificationLogLoad = "vertification_log_load";
    //点击获取验证码按钮
    public static final String vertificationLogGetButtonClick = "vertification_log_get_button_click";
    //点击验证码登录按钮
    public static final String vertificationLogButtonClick = "vertification_log_button_click";

    /***********
     * 找回密码页面
     *********/
    //进入找回密码页面
    public static final String retrievePasswordLoad = "retrieve_password_load";
    //点击获取验证码按钮
    public static final String retrievePasswordGetVertificationButtonClick = "retrieve_password_get_vertification_button_click";
    //点击下一步按钮
    public static final String retrievePasswordNextButtonClick = "retrieve_password_next_button_click";
    //点击人工找回按钮
    public static final String retrievePasswordManuallyButtonClick = "retrieve_password_manually_button_click";

    /***********
     * 输入新密码页面
     *********/
    //进入输入新密码页面
    public static final String enterNewPasswordLoad = "enter_new_password_load";
    //点击完成按钮
    public static final String enterNewPasswordDoneButtonClick = "enter_new_password_done_button_click";


    /**
     * dubbingId and dubbingDetail are different keys.
     */
    public static final String dubbingId = "dubbing_id";
    /***********
     * 作业汇总页,pc端tab
     ************/
    public static final String objectiveConfigType = "objective_config_type";

    /**
     * 配音精选列表页面
     */
    public static final String assignhomeworkExtendDubwithscoreLoad = "assignhomework_extend_dubwithscore_load";

    /**
     * 布置页面中选择配音秀精选的单课
     */
    public static final String dubwithscoreAssignSelectClick = "dubwithscore_assign_select_click";

    /**
     * 配音秀精选中点击进行播放
     */
    public static final String dubwithscoreDetailPlayClick = "dubwithscore_detail_play_click";

    /**
     * 选择点击进入布置页面
     */
    public static final String dubwithscoreDetailSelectClick = "dubwithscore_detail_select_click";

    /**
     * 配音秀精选收藏点击
     */
    public static final String dubwithscoreDetailCollectClick = "dubwithscore_detail_collect_click";

    /**
     * 配音秀精选点击我的收藏
     */
    public static final String dubwithscoreMycollectClick = "dubwithscore_mycollect_click";

    /**
     * 配音秀精选全部视频
     */
    public static final String dubwithscoreAllvideoClick = "dubwithscore_allvideo_click";


    /**
     * code0Q and code1Qb hold 0 and 1.
     */
    public static final int code0Q = 0;
    public static final int code1Qb = 1;

    public static final String webviewScreenOn = "webview_screen_on";

    public static final String setOfflineHomework = "set_offline_homework";

    /**
     * 个人服务
     */
    public static final String personService = "person_service";

    /***********
     * 个人服务页面
     *********/
    //打开个人班级管理的时候
    public static final String personClazzManage = "person_clazz_manage";

    /**
     * 新老师注册--语音验证
     * 点击免费获取语音验证码
     */
    public static final String newTeacherRegFreeGetVoiceVertificationButtonClick = "new_teacher_reg_free_get_voice_vertification_button_click";

    /**
     * 新老师注册--注册页
     * 点击用户服务协议按钮
     */
    public static final String newTeacherRegUserServicesAgreementButtonClick = "new_teacher_reg_user_services_agreement_button_click";

    /**
     * 新老师注册--注册页
     * 点击下一步按钮
     */
    public static final String newTeacherRegNextButtonClick = "new_teacher_reg_next_button_click";

    /**
     * 新老师注册--完善信息页
     */
    public static final String pefectInfoLoad = "pefect_info_load";

    /**
     * 新老师注册--完善信息页--选择学校页面
     * 无定位权限时进入
     */
    public static final String selectSchoolNoPositionPermissionLoad = "select_school_no_position_permission_load";

    /**
     * 新老师注册
     * 点击手动选择学校所在地
     */
    public static final String selectSchoolManuallySelectSchoolLocationButtonClick = "select_school_manually_select_school_location_button_click";

    /**
     * 新老师注册--完善信息页--选择学校页面
     * 进入网络断开页面
     */
    public static final String selectSchoolNetProblemLoad = "select_school_net_problem_load";

    /**
     * 新老师注册
     * 点击重新定位按钮
     */
    public static final String selectSchoolNetProblemRetargetingButtonClick = "select_school_net_problem_retargeting_button_click";

    /**
     * 新老师注册 学校列表
     * 定位成功后，推荐给平台内存在的学校
     */
    public static final String selectSchoolRecommendSchoolLoad = "select_school_recommend_school_load";

    /**
     * 新老师注册 学校列表
     * 点击更换地址按钮
     */
    public static final String selectSchoolChangeAddressButtonClick = "select_school_change_address_button_click";

    /**
     * 新老师注册 学校列表
     * 点击推荐学校栏中的更多按钮
     */
    public static final String selectSchoolRecommendSchoolMoreButtonClick = "select_school_recommend_school_more_button_click";

    /**
     * 新老师注册 选择学校所在地
     * 进入选择学校所在地页面
     */
    public static final String selectSchoolAddressLoad = "select_school_address_load";

    /**
     * 新老师注册 选择学校所在地
     * 手动选择学校所在地中，点击确定按钮
     */
    public static final String selectSchoolAddressButtonClick = "select_school_address_button_click";

    /**
     * 新老师注册 学校列表
     * 进入学校列表
     */
    public static final String selectSchoolListLoad = "select_school_list_load";

    /**
     * 新老师注册 学校列表
     * 列表中没有您的学校点击添加学校
     */
    public static final String selectSchoolNoFindingButtonClick = "select_school_no_finding_button_click";

    /**
     * 新老师注册 添加学校
     * 进入添加学校页面
     */
    public static final String addSchoolLoad = "add_school_load";

    /**
     * 新老师注册 添加学校
     * 点击拨打电话按钮
     */
    public static final String addSchoolDialNumberButtonClick = "add_school_dial_number_button_click";

    /**
     * 新老师注册 完善信息
     * 完善信息点击提交
     */
    public static final String pefectInfoSubmitButtonClick = "pefect_info_submit_button_click";

    /**
     * 创建班级页面
     */
    public static final String createClassLoad = "create_class_load";

    /**
     * 创建班级页面
     * 点击完成按钮
     */
    public static final String createClassDoneButtonClick = "create_class_done_button_click";

    /**
     * 创建班级页面
     * 创建成功弹窗创建成功的时候出现
     */
    public static final String createClassSuccessPopUp = "create_class_success_pop_up";

    /**
     * 创建班级页面
     * 创建成功弹窗中，点击邀请学生按钮
     */
    public static final String createClassSuccessInviteStudentButtonClick = "create_class_success_invite_student_button_click";

    /**
     * 创建班级页面
     * 创建成功弹窗中，点击分享按钮
     */
    public static final String createClassSuccessShareButtonClick = "create_class_success_share_button_click";

    /**
     * 创建班级页面
     * 创建成功弹窗中，点击分享按钮进入分享后，点击“取消”
     */
    public static final String createClassSuccessShareCancelButtonClick = "create_class_success_share_cancel_button_click";

    /**
     * 创建班级页面
     * 创建成功弹窗中，点击关闭按钮
     */
    public static final String createClassSuccessCloseButtonClick = "create_class_success_close_button_click";

    /**
     * 登录页面
     * 进入登录页面
     */
    public static final String logPageLoad = "log_page_load";

    /**
     * 习惯诊断
     * 跳转H5的请求参数
     */
    public static final String diagnosisDetailInfo = "diagnosis_detail_info";

    /**
     * 习惯诊断
     * 跳转H5的请求参数
     */
    public static final String studentList = "student_list";

    /**
     * 习惯诊断页面 打开
     */
    public static final String opaqueIdRc = "m_6s9azxGx";
    /**
     * 习惯诊断页面 加载
     */
    public static final String habitDiagnosisLoad = "habit_diagnosis_load";
    /**
     * 习惯诊断 症状点击
     */
    public static final String habitSymptomClick = "habit_symptom_click";
    /**
     * 习惯诊断 症状页面 打开
     */
    public static final String habitSymptomLoad = "habit_symptom_load";

    /**
     * bookId holds the same literal as bookIdParam.
     */
    public static final String bookId = "book_id";
    /**
     * The literal begins with a space, so it does not equal unitId. Any key compared with it must
     * carry that leading space too, and trimming the value turns it into unit_id.
     */
    public static final String unitIdWithSpace = " unit_id";
    public static final String oralCommunicationId = "oral_communication_id";
    /**
     * 口语交际延伸页面 打开
     */
    public static final String assignhomeworkExtendOCpageLoad = "assignhomework_extend_OCpage_load";
    /**
     * 布置页面中选择口语交际精选的单课
     */
    public static final String ocAssignSelectClick = "OC_assign_select_click";
    /**
     * 口语交际页面中点击全部内容
     */
    public static final String ocAllcontentsClick = "OC_allcontents_click";
    /**
     * 口语交际精选详情页加载
     */
    public static final String ocDetailpageLoad = "OC_detailpage_load";
    /**
     * 口语交际精选详情页点击预习按钮
     */
    public static final String ocDetailpagePreviewClick = "OC_detailpage_preview_click";
    /**
     * 口语交际精选选择点击进入布置页面
     */
    public static final String ocDetailpageSelectClick = "OC_detailpage_select_click";

    /**
     * 口语交际精选详情页点击生词按钮
     */
    public static final String ocDetailpageNewwordsClick = "OC_detailpage_newwords_click";

    /**
     * 口语交际精选进入搜索页
     */
    public static final String ocSearchpageLoad = "OC_searchpage_load";

    /**
     * 口语交际精选结果页
     */
    public static final String ocSearchresultLoad = "OC_searchresult_load";

    /**
     * 班级结果 作业类型页面加载
     */
    public static final String classResultHomeworkTypeLoad = "class_result_homework_type_load";


    /**
     *  点击二级 -- 列表更多
     */
    public static final String classResultType2MoreClick = "class_result_type2_more_click";

    /**
     *  三级列表详情点击
     */
    public static final String classResultType5DetailClick = "class_result_type5_detail_click";
    /**
     * 分享平台列表
     */
    public static final String keyShareTypeList = "key_share_type_list";
    /**
     * 听写类型选择弹窗加载
     */
    public static final String appWDDictationTypeSelectionPopoverLoad = "app_WD_dictation_type_selection_popover_load";
    /**
     *点击确定按钮
     */
    public static final String appWDDictationTypeSelectionPopoverOkButtonClick = "app_WD_dictation_type_selection_popover_ok_button_click";

    /**
     * 点击取消按钮
     */
    public static final String appWDDictationTypsElectionPopoverCancelButtonClick = "app_WD_dictation_typs_election_popover_cancel_button_click";
    /**
     * 点击“特训诊断”,进入特训诊断页面
     */
    public static final String opaqueIdRz = "m_dpBtuYUI38";

    /**
     * The report_o2oHW_ values mix lower and upper case. Lower-casing them gives strings that none
     * of these constants equal.
     */
    public static final String reportO2oHwDetailLoad = "report_o2oHW_detail_load";
    public static final String reportO2oHwPushpraiseClick = "report_o2oHW_pushpraise_click";
    public static final String reportO2oHwCheckClick = "report_o2oHW_check_click";
    public static final String reportO2oHwRewardCommentClick = "report_o2oHW_reward_comment_click";
    public static final String reportO2oHwShareClick = "report_o2oHW_share_click";
    public static final String reportO2oHwStuListClick = "report_o2oHW_stu_list_click";

    /**
     * Created in its own field initializer, which runs before the static block because static
     * initializers execute in source order. The first puts in the block rely on this map already
     * existing. Keys are autoboxed ints, so get(2) returns ca_reward, while get(0) or get(5)
     * returns null.
     */
    public static HashMap<Integer, String> inviteTypeNames = new HashMap<>();
    /**
     * Assigned inside the static block, so it is null only while class initialization is still
     * running. After that it holds three entries.
     */
    public static HashMap<String, String> subjectNames;
    /**
     * Holds six entries after initialization, numbered 1 through 6 in list order.
     */
    public static ArrayList<PrimaryTeacherGradeInfo> primaryGrades;
    public static ArrayList<PrimaryTeacherGradeInfo> kindergartenClasses;
    // 截图文件名中常见的关键字
    public static final String[] screenshotKeywords;
    /**
     * Holds five entries keyed by SHARE_MEDIA values. Any other SHARE_MEDIA value looks up to
     * null.
     */
    public static HashMap<SHARE_MEDIA, String> sharePlatformNames;

    static {
        // The put order 4, 1, 2, 3 has no effect on lookups, and HashMap iteration order is not
        // tied to put order. Code that walks this map gets no defined order.
        inviteTypeNames.put(4, "class");
        inviteTypeNames.put(1, "student_invite");
        inviteTypeNames.put(2, "ca_reward");
        inviteTypeNames.put(3, "teacher_invite");
        // The values are written as Unicode escape sequences. javac translates those before
        // parsing, so at run time the map holds the actual characters, not backslash text.
        subjectNames = new HashMap<>();
        // Each put uses the literal rather than the chinese, math or english constant. The keys
        // match those constants only while both spellings stay the same.
        subjectNames.put("CHINESE", "\u8bed\u6587");
        subjectNames.put("MATH", "\u6570\u5b66");
        subjectNames.put("ENGLISH", "\u82f1\u8bed");
        // Index i holds grade number i + 1: index 0 is grade 1 and index 5 is grade 6, so list
        // position and grade number differ by exactly one.
        primaryGrades = new ArrayList<>();
        primaryGrades.add(new PrimaryTeacherGradeInfo(1, "\u4e00\u5e74\u7ea7"));
        primaryGrades.add(new PrimaryTeacherGradeInfo(2, "\u4e8c\u5e74\u7ea7"));
        primaryGrades.add(new PrimaryTeacherGradeInfo(3, "\u4e09\u5e74\u7ea7"));
        primaryGrades.add(new PrimaryTeacherGradeInfo(4, "\u56db\u5e74\u7ea7"));
        primaryGrades.add(new PrimaryTeacherGradeInfo(5, "\u4e94\u5e74\u7ea7"));
        primaryGrades.add(new PrimaryTeacherGradeInfo(6, "\u516d\u5e74\u7ea7"));
        // Filled in descending order, 54 down to 51, and ArrayList keeps that order. Unlike
        // primaryGrades, index and number do not line up: index 0 holds 54 and index 3 holds
        // 51. Sorting the list would reverse what a reader walking it gets.
        kindergartenClasses = new ArrayList<>();
        kindergartenClasses.add(new PrimaryTeacherGradeInfo(54, "\u5b66\u524d\u73ed"));
        kindergartenClasses.add(new PrimaryTeacherGradeInfo(53, "\u5927\u73ed"));
        kindergartenClasses.add(new PrimaryTeacherGradeInfo(52, "\u4e2d\u73ed"));
        kindergartenClasses.add(new PrimaryTeacherGradeInfo(51, "\u5c0f\u73ed"));
        // Seven keywords: screenshot, screencapture and screencap, three written as Unicode escape
        // sequences, and screen. Any text containing one of the first three also contains screen,
        // so in a substring test the last entry alone already covers them. final fixes only the
        // array reference; its elements can still be replaced.
        screenshotKeywords = new String[]{"screenshot", "screencapture", "screencap", "\u5c4f\u5e55\u622a\u56fe", "\u622a\u5c4f",
                "\u622a\u56fe", "screen"};
        sharePlatformNames = new HashMap<>();
        // Each put writes the value as a literal rather than through weixin, weixinCircle, qzone,
        // qq or dingtalk. Each table value and its named constant agree only while both keep the
        // same text.
        sharePlatformNames.put(SHARE_MEDIA.WEIXIN, "WEIXIN");
        sharePlatformNames.put(SHARE_MEDIA.WEIXIN_CIRCLE, "WEINXIN_CIRCLE");
        sharePlatformNames.put(SHARE_MEDIA.QZONE, "QZONE");
        sharePlatformNames.put(SHARE_MEDIA.QQ, "QQ");
        sharePlatformNames.put(SHARE_MEDIA.DINGTALK, "DINGTALK");
    }
}
