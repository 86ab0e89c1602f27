package com.sybelio.teacher.api;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.UploadManager;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.DownloadTaskProvider;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.bean.TeacherThirdAuthApiParameter;

/**
 * Suppresses compiler warnings about raw generic types used in this class.
 */
@SuppressWarnings("rawtypes")
public class TeacherApiDispatcher implements UploadManager.UploadConfig {

    /** 按参数类型分发基本DownLoad请求 */
    public static void dispatch(ApiParameter task, RequestCallback requestCallback) {

        // Each request type is matched by instanceof from top to bottom, and only the first
        // matching branch runs. If one request class ever extends another, the subclass branch
        // must sit above its parent's branch, or the parent's endpoint and response type will be
        // used. A null task, or a type with no branch here, matches nothing. In that case no
        // request is sent and requestCallback is never passed on, so the caller gets no callback
        // at all. Every new request type needs its own branch in this chain.
        if (task instanceof TeacherInfoRequest) {
            // A new ApiRequest is built for every dispatch. Each call therefore gets its own
            // request object bound to the callback passed in, and nothing is reused between calls.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, requestCallback).request((TeacherInfoRequest)task, true);
        } else if (task instanceof LoginRequest) {
            // Login and the account steps before sign-in pass false as the second argument. These
            // are the password reset, phone check, registration, region and school lookups, code
            // login and voice code calls. Every other two-argument call in this method passes
            // true. A new request should follow the group it belongs to.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN, requestCallback).request((LoginRequest) task, false);
        } else if (task instanceof TeacherResetPwdCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD_CODE, requestCallback).request((TeacherResetPwdCodeRequest)task,false);
        } else if (task instanceof TeacherForgetPasswordCheckCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_FORGET_PASSWORD_CHECK_CODE, requestCallback).request((TeacherForgetPasswordCheckCodeRequest)task,false);
        } else if (task instanceof TeacherResetPwdRequest) {
            new ApiRequest<SessionKeyResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD, requestCallback).request((TeacherResetPwdRequest)task,false);
        } else if (task instanceof TeacherCheckPhoneAvailableRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_PHONE_AVAILABLE, requestCallback).request((TeacherCheckPhoneAvailableRequest)task,false);
        } else if (task instanceof TeacherRegisterCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_CODE, requestCallback).request((TeacherRegisterCodeRequest)task,false);
        } else if (task instanceof TeacherCheckRegisterCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_REGISTER_CODE, requestCallback).request((TeacherCheckRegisterCodeRequest)task,false);
        } else if (task instanceof TeacherRegisterUserRequest) {
            // Registration is parsed into MyRegisterData, the class ParserFactory registers for
            // this endpoint.
            new ApiRequest<MyRegisterData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_USER, requestCallback).request((TeacherRegisterUserRequest)task,false);
        } else if (task instanceof TeacherGetShareInfoRequest) {
            new ApiRequest<ShareInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, requestCallback).request((TeacherGetShareInfoRequest)task,true);
        } else if (task instanceof TeacherRequestFlashDataRequest) {
            new ApiRequest<TeacherFlashResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REQUEST_FLASH_DATA, requestCallback).request((TeacherRequestFlashDataRequest)task,true);
        } else if (task instanceof JuniorTeacherHomeworkIndexRequest) {
            new ApiRequest<JuniorHomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_INDEX, requestCallback).request((JuniorTeacherHomeworkIndexRequest)task,true);
        } else if (task instanceof JuniorTeacherHomeworkListRequest) {
            new ApiRequest<JuniorHomeworkListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_LIST, requestCallback).request((JuniorTeacherHomeworkListRequest)task,true);
        } else if (task instanceof JuniorTeacherSetBookRequest) {
            new ApiRequest<SetBookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK, requestCallback).request((JuniorTeacherSetBookRequest)task,true);
        } else if (task instanceof TeacherGetRegionListRequest) {
            new ApiRequest<RegionListResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_REGION_LIST, requestCallback).request((TeacherGetRegionListRequest)task,false);
        } else if (task instanceof TeacherGetSchoolListRequest) {
            new ApiRequest<SchoolListResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, requestCallback).request((TeacherGetSchoolListRequest)task,false);
        } else if (task instanceof TeacherRegisterCompleteInfoRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_COMPLETE_INFO, requestCallback).request((TeacherRegisterCompleteInfoRequest)task,false);
        } else if (task instanceof JuniorTeacherSetBookChapterRequest) {
            new ApiRequest<SetBookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_CHAPTER, requestCallback).request((JuniorTeacherSetBookChapterRequest)task,true);
        } else if (task instanceof JuniorTeacherHomeworkIndexRequest) {
            new ApiRequest<JuniorHomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_INDEX, requestCallback).request((JuniorTeacherHomeworkIndexRequest)task,true);
        } else if (task instanceof JuniorTeacherNameMotifyRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_NAME_MOTIFY, requestCallback).request((JuniorTeacherNameMotifyRequest)task,true);
        } else if (task instanceof JuniorTeacherHomeworkDetailByStudentRequest) {
            new ApiRequest<CheckResultByStudentData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_STUDENT, requestCallback).request((JuniorTeacherHomeworkDetailByStudentRequest)task,true);
        } else if (task instanceof JuniorTeacherProfileRequest) {
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_PROFILE, requestCallback).request((JuniorTeacherProfileRequest)task,true);
        } else if (task instanceof JuniorTeacherClassListRequest) {
            new ApiRequest<TeacherClassListData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, requestCallback).request((JuniorTeacherClassListRequest)task,true);
        } else if (task instanceof JuniorTeacherSchoolClassListRequest) {
            new ApiRequest<TeacherInfoApiResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CLASS_LIST, requestCallback).request((JuniorTeacherSchoolClassListRequest)task,true);
        } else if (task instanceof JuniorTeacherSchoolCreateClazzesRequest) {
            new ApiRequest<TeacherJuniorHomeworkIndexApiResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CREATE_CLAZZES, requestCallback).request((JuniorTeacherSchoolCreateClazzesRequest)task,true);
        } else if (task instanceof JuniorTeacherStudentDetailRequest) {
            new ApiRequest<StudentDetailData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL, requestCallback).request((JuniorTeacherStudentDetailRequest)task,true);
        } else if (task instanceof JuniorTeacherStudentNameUpdateRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_NAME_UPDATE, requestCallback).request((JuniorTeacherStudentNameUpdateRequest)task,true);
        } else if (task instanceof JuniorTeacherTransferTeacherListRequest) {
            new ApiRequest<JuniorHomeworkTeacherResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST, requestCallback).request((JuniorTeacherTransferTeacherListRequest)task,true);
        } else if (task instanceof AssignFilterRequest) {
            new ApiRequest<TeacherFilterNodesData>(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_FILTER, requestCallback).request((AssignFilterRequest)task,true);
        } else if (task instanceof AssignHomeworkRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_HOMEWORK, requestCallback).request((AssignHomeworkRequest)task,true);
        } else if (task instanceof JuniorTeacherSetBookTeachingRequest) {
            new ApiRequest<SetBookTeachingResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_TEACHING, requestCallback).request((JuniorTeacherSetBookTeachingRequest)task,true);
        } else if (task instanceof JuniorTeacherClazzTransferRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_TRANSFER, requestCallback).request((JuniorTeacherClazzTransferRequest)task,true);
        } else if (task instanceof JuniorTeacherClazzDetailRequest){
            new ApiRequest<ClassDetailResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL, requestCallback).request((JuniorTeacherClazzDetailRequest)task,true);
        } else if(task instanceof JuniorTeacherAddedTeacherListRequest){
        	new ApiRequest<TeacherInfoData2>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADDED_TEACHER_LIST,requestCallback).request((JuniorTeacherAddedTeacherListRequest)task,true);
        } else if(task instanceof JuniorTeacherStudentPwdResetRequest){
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_PWD_RESET,requestCallback).request((JuniorTeacherStudentPwdResetRequest)task,true);
        } else if(task instanceof JuniorTeacherDeleteStudentRequest){
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELE_STUDENT,requestCallback).request((JuniorTeacherDeleteStudentRequest)task,true); 
        }else if(task instanceof JuniorTeacherAddTeacherListRequest){
        	new ApiRequest<JuniorHomeworkTeacherResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADD_TEACHER_LIST,requestCallback).request((JuniorTeacherAddTeacherListRequest)task,true);
        }else if(task instanceof JuniorTeacherDeleteHomeworkRequest){
        	new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELETE_HOMEWORK,requestCallback).request((JuniorTeacherDeleteHomeworkRequest)task,true);
        }else if(task instanceof JuniorTeacherClazzFreeJoinRequest){
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_FREE_JOIN,requestCallback).request((JuniorTeacherClazzFreeJoinRequest)task,true);
        } else if(task instanceof JuniorTeacherSetWorkbookRequest){
        	// The workbook list is parsed into SetWorkbookResponseData, the class ParserFactory
        	// registers for this endpoint.
        	new ApiRequest<SetWorkbookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK,requestCallback).request((JuniorTeacherSetWorkbookRequest)task,true);
        } else if(task instanceof JuniorTeacherSetWorkbookChapterRequest){
        	// Workbook chapters are parsed into SetWorkbookChapterResponseData, as is the
        	// workbook main call below.
        	new ApiRequest<SetWorkbookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_CHAPTER,requestCallback).request((JuniorTeacherSetWorkbookChapterRequest)task,true);
        } else if(task instanceof JuniorTeacherSetWorkbookMainRequest){
            // SetWorkbookChapterResponseData is shared by this call and the workbook chapter call
            // above. A change to that class affects both endpoints.
            new ApiRequest<SetWorkbookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_MAIN,requestCallback).request((JuniorTeacherSetWorkbookMainRequest)task,true);
        } else if(task instanceof JuniorTeacherHomeworkDetailByProblemRequest){
            new ApiRequest<CheckResultByProblemData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_PROBLEM,requestCallback).request((JuniorTeacherHomeworkDetailByProblemRequest)task,true);
        } else if(task instanceof AdjustHomeworkInfoRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_HOMEWORK_INFO,requestCallback).request((AdjustHomeworkInfoRequest)task,true);
        } else if(task instanceof JuniorTeacherClazzAdjustRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_ADJUST,requestCallback).request((JuniorTeacherClazzAdjustRequest)task,true);
        } else if(task instanceof ConfirmHomeworkRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK,requestCallback).request((ConfirmHomeworkRequest)task,true);
        } else if(task instanceof JuniorTeacherSetBookProgressRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_PROGRESS,requestCallback).request((JuniorTeacherSetBookProgressRequest)task,true);
        } else if(task instanceof JuniorTeacherSetWorkbookProgressRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_PROGRESS,requestCallback).request((JuniorTeacherSetWorkbookProgressRequest)task,true);
        } else if(task instanceof HomeworkStudentReportRequest){
            new ApiRequest<TeacherHomeworkStudentReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_STUDENT_REPORT,requestCallback).request((HomeworkStudentReportRequest)task,true);
        } else if(task instanceof HomeworkGiveIntegralRequest){
            new ApiRequest<AwardsResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_GIVE_INTEGRAL,requestCallback).request((HomeworkGiveIntegralRequest)task,true);
        } else if(task instanceof FeedbackRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_FEEDBACK,requestCallback).request((FeedbackRequest)task,true);
        } else if(task instanceof AdjustAvatarUpdateRequest){
            new ApiRequest<AvatarResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_AVATAR_UPDATE,requestCallback).request((AdjustAvatarUpdateRequest)task,true);
        } else if(task instanceof BindMobileVerifyCodeGetRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_VERTIFYCODE_GET,requestCallback).request((BindMobileVerifyCodeGetRequest)task,true);
        } else if(task instanceof BindMobileMobileChangeRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_MOBILE_CHANGE,requestCallback).request((BindMobileMobileChangeRequest)task,true);
        } else if(task instanceof PasswordUpdateRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PASSWORD_UPDATE,requestCallback).request((PasswordUpdateRequest)task,true);
        } else if(task instanceof ForgetPwdVerifyCodeRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_FORGET_PWD_VERIFY_CODE,requestCallback).request((ForgetPwdVerifyCodeRequest)task,true);
        } else if(task instanceof ShippingAddressUpdateRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_SHIPPING_ADDRESS_UPDATE,requestCallback).request((ShippingAddressUpdateRequest)task,true);
        } else if(task instanceof DelAllRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_DEL_ALL,requestCallback).request((DelAllRequest)task,true);
        } else if(task instanceof ClazzAddTeacherRequest){
            new ApiRequest<MessageResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_CLAZZ_ADD_TEACHER,requestCallback).request((ClazzAddTeacherRequest)task,true);
        } else if(task instanceof HomeworkCorrectionInfoRequest){
            new ApiRequest<TeacherHomeworkCorrectionResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CORRECTION_INFO,requestCallback).request((HomeworkCorrectionInfoRequest)task,true);
        } else if(task instanceof HomeworkConfigsRequest){
            new ApiRequest<TeacherHomeworkConfigsResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CONFIGS,requestCallback).request((HomeworkConfigsRequest)task,true);
        } else if(task instanceof HomeworkSubmitCommentRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_COMMENT,requestCallback).request((HomeworkSubmitCommentRequest)task,true);
        } else if(task instanceof HomeworkSubmitCorrectionRequest){
            new ApiRequest<TeacherHomeworkSubmitCorrectionResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_CORRECTION,requestCallback).request((HomeworkSubmitCorrectionRequest)task,true);
        } else if(task instanceof MessageListRequest){
            new ApiRequest<MessageListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST,requestCallback).request((MessageListRequest)task,true);
        } else if(task instanceof ApplicationDealRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_APPLICATION_DEAL,requestCallback).request((ApplicationDealRequest)task,true);
        } else if(task instanceof NewMessageNumRequest){
            new ApiRequest<RedDotResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_NEW_MESSAGE_NUM,requestCallback).request((NewMessageNumRequest)task,true);
        } else if(task instanceof HomeworkUnbadgeRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_UNBADGE,requestCallback).request((HomeworkUnbadgeRequest)task,true);
        } else if(task instanceof HomeworkHwIntegralRequest){
            new ApiRequest<HomeworkIntegralResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_HWINTEGRAL,requestCallback).request((HomeworkHwIntegralRequest)task,true);
        } else if(task instanceof PrimarySethomeworkClazzRequest){
            new ApiRequest<ClazzLevelListResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ,requestCallback).request((PrimarySethomeworkClazzRequest)task,true);
        } else if(task instanceof PrimaryGetDefaultBookRequest){
            new ApiRequest<ClazzBookResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK,requestCallback).request((PrimaryGetDefaultBookRequest)task,true);
        } else if(task instanceof PrimarySethomeworkTypeListRequest){
            new ApiRequest<PrimaryTypeListData>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_TYPE_LIST,requestCallback).request((PrimarySethomeworkTypeListRequest)task,true);
        } else if(task instanceof PrimaryReportHomeworkListRequest){
            new ApiRequest<ReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKLIST,requestCallback).request((PrimaryReportHomeworkListRequest)task,true);
        } else if(task instanceof PrimaryHomeworkDeleteRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORKDELETE,requestCallback).request((PrimaryHomeworkDeleteRequest)task,true);
        } else if(task instanceof PrimaryReportTeacherClazzListRequest){
            new ApiRequest<ClazzListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST,requestCallback).request((PrimaryReportTeacherClazzListRequest)task,true);
        } else if(task instanceof PrimaryHomeworkBookListRequest){
            new ApiRequest<BookListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST,requestCallback).request((PrimaryHomeworkBookListRequest)task,true);
        } else if(task instanceof PrimaryReportHomeworkFinishInfoRequest){
            new ApiRequest<HomeworkFinishResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKFINISHINFO,requestCallback).request((PrimaryReportHomeworkFinishInfoRequest)task,true);
        } else if(task instanceof PrimarySethomeworkChangeBookRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CHANGE_BOOK,requestCallback).request((PrimarySethomeworkChangeBookRequest)task,true);
        } else if(task instanceof GroupUserPwdRequest){
            // The group user, parent list, group remind, New*List, Jxt class list, homework
            // dynamic and recommended class list requests call the one-argument request overload.
            // All other branches pass the flag explicitly.
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_POST_GROUP_USER_PWD, requestCallback).request((GroupUserPwdRequest)task);
        } else if(task instanceof GroupUserListRequest){
            new ApiRequest<GroupUserListResponse>(ApiEndpoint.API_REQ_POST_GROUP_USER_LIST, requestCallback).request((GroupUserListRequest)task);
        } else if(task instanceof ParentMainListRequest){
            new ApiRequest<ParentMainListResponse>(ApiEndpoint.API_REQ_POST_PARENT_MAIN_LIST, requestCallback).request((ParentMainListRequest)task);
        } else if(task instanceof PrimarySethomeworkAssignWorkRequest){
            new ApiRequest<HomeworkSetFinishResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK,requestCallback).request((PrimarySethomeworkAssignWorkRequest)task,true);
        } else if(task instanceof PrimaryFeedbackRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_FEEDBACK,requestCallback).request((PrimaryFeedbackRequest)task,true);
        } else if(task instanceof GroupHmPraiseRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_POST_GROUP_HM_PRAISE, requestCallback).request((GroupHmPraiseRequest)task,true);
        } else if(task instanceof GroupRemindInfoRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_GROUP_REMIND_INFO, requestCallback).request((GroupRemindInfoRequest)task);
        } else if(task instanceof PrimaryReportUncheckedHomeworkListRequest){
            new ApiRequest<HomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_UNCHECKEDHOMEWORKLIST,requestCallback).request((PrimaryReportUncheckedHomeworkListRequest)task,true);
        } else if(task instanceof PrimaryReportHomeworkWriteCommentRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKWRITECOMMENT,requestCallback).request((PrimaryReportHomeworkWriteCommentRequest)task,true);
        } else if(task instanceof PrimaryReportBatchCorrectQuestionRequest){
            // Batch question correction is parsed into SubmitHomeworkResponse; the batch integral
            // call that follows uses SimpleResultResponse.
            new ApiRequest<SubmitHomeworkResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHCORRECTQUESTION,requestCallback).request((PrimaryReportBatchCorrectQuestionRequest)task,true);
        } else if(task instanceof PrimaryReportBatchSendIntegralRequest){
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHSENDINTEGRAL,requestCallback).request((PrimaryReportBatchSendIntegralRequest)task,true);
        } else if(task instanceof PrimaryReportHomeworkAdjustRequest){
            new ApiRequest<HomeworkAdjustResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKADJUST,requestCallback).request((PrimaryReportHomeworkAdjustRequest)task,true);
        } else if(task instanceof PrimaryReportHomeworkCheckRequest){
            new ApiRequest<HomeworkCheckResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKCHECK,requestCallback).request((PrimaryReportHomeworkCheckRequest)task,true);
        } else if(task instanceof TeacherSethomeMaxicRequest){
            new ApiRequest<HomeworkSetResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC,requestCallback).request((TeacherSethomeMaxicRequest)task,true);
        } else if (task instanceof LoginGetCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_GET_CODE, requestCallback).request((LoginGetCodeRequest) task, false);
        } else if (task instanceof LoginByCodeRequest) {
            // Code login shares TeacherInfoResponse with password login. Code that reads the
            // login result can treat both paths the same way.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_BY_CODE, requestCallback).request((LoginByCodeRequest) task, false);
        } else if (task instanceof GetVoiceCodeRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_GET_VOICE_CODE, requestCallback).request((GetVoiceCodeRequest) task, false);
        } else if(task instanceof JuniorAssignIndexRequest){
            // The junior assign index response is parsed into AssignIndexResponseData, the class
            // ParserFactory registers for this endpoint.
            new ApiRequest<AssignIndexResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX,requestCallback).request((JuniorAssignIndexRequest)task,true);
        } else if(task instanceof JuniorAssignFirstLevelNodesRequest){
            new ApiRequest<FirstLevelResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES,requestCallback).request((JuniorAssignFirstLevelNodesRequest)task,true);
        } else if(task instanceof JuniorAssignSubNodesTreeRequest){
            new ApiRequest<SubNodesResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE,requestCallback).request((JuniorAssignSubNodesTreeRequest)task,true);
        } else if(task instanceof JuniorAssignClassicBooksRequest){
            new ApiRequest<SetBookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_CLASSICBOOKS,requestCallback).request((JuniorAssignClassicBooksRequest)task,true);
        } else if(task instanceof UpdateDutyRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_DUTY,requestCallback).request((UpdateDutyRequest)task,true);
        } else if(task instanceof UpdateBirthdayRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_BIRTHDAY,requestCallback).request((UpdateBirthdayRequest)task,true);
        } else if(task instanceof UpdateUserInfoRequest){
            new ApiRequest<UserUpdateResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_USERINFO,requestCallback).request((UpdateUserInfoRequest)task,true);
        } else if(task instanceof SetShowRankRequest){
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_SET_SHOW_RANK,requestCallback).request((SetShowRankRequest)task,true);
        } else if (task instanceof PrimaryDeleteCommitRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DELETE_COMMIT,requestCallback).request((PrimaryDeleteCommitRequest)task,true);
        } else if (task instanceof PrimaryTermViewTypeListRequest) {
            new ApiRequest<TermReviewModuleListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST,requestCallback).request((PrimaryTermViewTypeListRequest)task,true);
        } else if (task instanceof MiddleTermViewClazzListRequest) {
            new ApiRequest<ClazzListResponse3>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZLIST,requestCallback).request((MiddleTermViewClazzListRequest)task,true);
        } else if (task instanceof MiddleTermViewFirstLevelRequest) {
            new ApiRequest<DefaultBookResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_FIRST_LEVEL,requestCallback).request((MiddleTermViewFirstLevelRequest)task,true);
        } else if (task instanceof MiddleTermViewSubviewRequest) {
            new ApiRequest<MiddleTypeNodeData>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_SUBVIEW,requestCallback).request((MiddleTermViewSubviewRequest)task,true);
        } else if (task instanceof MiddleTermViewMissedWeakRequest) {
            new ApiRequest<WeakAndMissResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_MISSEDWEAK,requestCallback).request((MiddleTermViewMissedWeakRequest)task,true);
        } else if (task instanceof MiddleTermViewClazzErrorRequest) {
            new ApiRequest<ClassWrongPackageResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZ_ERROR,requestCallback).request((MiddleTermViewClazzErrorRequest)task,true);
        } else if (task instanceof MiddleTermViewNationErrorRequest) {
            new ApiRequest<NationWrongPackageResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_NATION_ERROR,requestCallback).request((MiddleTermViewNationErrorRequest)task,true);
        } else if (task instanceof PrimaryVacationIndexRequest) {
            new ApiRequest<VacationHomeworkResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_INDEX,requestCallback).request((PrimaryVacationIndexRequest)task,true);
        } else if (task instanceof PrimaryVacationBookplanInfoRequest) {
            new ApiRequest<VacationBookPlanResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_BOOKPLAN_INFO,requestCallback).request((PrimaryVacationBookplanInfoRequest)task,true);
        } else if (task instanceof PrimaryVacationAssignRequest) {
            new ApiRequest<VacationAssignResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_ASSIGN,requestCallback).request((PrimaryVacationAssignRequest)task,true);
        } else if (task instanceof PrimaryVacationHomeworkStudentReportRequest) {
            new ApiRequest<PrimaryVacationHomeworkReportData>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_STUDENT_REPORT,requestCallback)
                    .request((PrimaryVacationHomeworkStudentReportRequest)task,true);
        } else if (task instanceof PrimaryVacationHomeworkCommentRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_COMMENT,requestCallback)
                    .request((PrimaryVacationHomeworkCommentRequest)task,true);
        } else if (task instanceof PrimaryVacationHomeworkIntegralRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_INTEGRAL,requestCallback)
                    .request((PrimaryVacationHomeworkIntegralRequest)task,true);
        } else if (task instanceof FirstPageIndexRequest) {
            new ApiRequest<TeacherFirstPageIndexResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX,requestCallback).request((FirstPageIndexRequest)task,true);
        } else if (task instanceof TeacherTaskListRequest) {
            new ApiRequest<TeacherTaskInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_TASK_LIST,requestCallback).request((TeacherTaskListRequest)task,true);
        } else if (task instanceof PrimaryHomeworkUnitProgressRequest) {
            new ApiRequest<UnitProgressResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_UNITPROGRESS,requestCallback)
                    .request((PrimaryHomeworkUnitProgressRequest)task,true);
        } else if (task instanceof PrimaryHomeworkIntelligenceRequest) {
            new ApiRequest<TeacherIntelligenceResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE,requestCallback)
                    .request((PrimaryHomeworkIntelligenceRequest)task,true);
        } else if (task instanceof PrimaryHomeworkTypeListRequest) {
            new ApiRequest<TypeGroupListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_TYPELIST,requestCallback)
                    .request((PrimaryHomeworkTypeListRequest)task,true);
        } else if (task instanceof MiddleHomeworkGroupInfoRequest) {
            new ApiRequest<GroupDurationResponse>(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO,requestCallback).request((MiddleHomeworkGroupInfoRequest)task,true);
        } else if (task instanceof MiddleHomeworkIntelligenceRequest) {
            new ApiRequest<TeacherIntelligenceResponse>(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE,requestCallback)
                    .request((MiddleHomeworkIntelligenceRequest)task,true);
        } else if (task instanceof PrimaryGoalClazzListRequest) {
            new ApiRequest<ClazzCatalogResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_CLAZZLIST,requestCallback)
                    .request((PrimaryGoalClazzListRequest)task,true);
        } else if (task instanceof PrimaryGoalSummaryRequest) {
            new ApiRequest<GoalSummaryResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY,requestCallback)
                    .request((PrimaryGoalSummaryRequest)task,true);
        } else if (task instanceof PrimaryGoalSaveTeachingObjectRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SAVE_TEACHING_OBJECT,requestCallback)
                    .request((PrimaryGoalSaveTeachingObjectRequest)task,true);
        } else if (task instanceof PrimaryBatchCheckRequest) {
            new ApiRequest<HomeworkCheckResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_BATCH_CHECK,requestCallback)
                    .request((PrimaryBatchCheckRequest)task,true);
        } else if (task instanceof PrimaryNewExamPaperListRequest) {
            new ApiRequest<PracticeTestPaperListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_PAPERLIST,requestCallback)
                    .request((PrimaryNewExamPaperListRequest)task,true);
        } else if (task instanceof PrimaryNewExamAssignRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_ASSIGN,requestCallback)
                    .request((PrimaryNewExamAssignRequest)task,true);
        } else if (task instanceof PrimaryNewExamReportClazzListRequest) {
            new ApiRequest<TestPracticeReportClazzResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_CLAZZLIST,requestCallback)
                    .request((PrimaryNewExamReportClazzListRequest)task,true);
        } else if (task instanceof PrimaryNewExamReportExamListRequest) {
            new ApiRequest<TestPracticeReportResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_EXAMLIST,requestCallback)
                    .request((PrimaryNewExamReportExamListRequest)task,true);
        } else if (task instanceof PrimaryNewExamDeleteRequest) {
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_DELETE,requestCallback)
                    .request((PrimaryNewExamDeleteRequest)task,true);
        } else if (task instanceof SchoolLevelsRequest) {
            new ApiRequest<SchoolLevelResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_SCHOOLLEVELS,requestCallback)
                    .request((SchoolLevelsRequest)task,true);
        } else if (task instanceof PrimaryWeekReportListRequest) {
            new ApiRequest<WeekReportResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_WEEK_REPORT_LIST,requestCallback)
                    .request((PrimaryWeekReportListRequest)task,true);
        } else if (task instanceof PrimaryObjectListRequest) {
            new ApiRequest<ObjectiveListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST,requestCallback)
                    .request((PrimaryObjectListRequest)task,true);
        } else if (task instanceof PrimarySmartClassDetailRequest) {
            new ApiRequest<SmartClazzDetailResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_CLASS_DETAIL,requestCallback)
                    .request((PrimarySmartClassDetailRequest)task,true);
        } else if (task instanceof PrimarySmartExchangeIntegralRequest) {
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_EXCHANGE_INTEGRAL,requestCallback)
                    .request((PrimarySmartExchangeIntegralRequest)task,true);
        } else if (task instanceof PrimarySmartRewardIntegralRequest) {
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_REWARD_INTEGRAL,requestCallback)
                    .request((PrimarySmartRewardIntegralRequest)task,true);
        } else if (task instanceof ExpandingHomeworkListRequest) {
            new ApiRequest<ExpandingHomeworkResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_HOMEWORK_LIST,requestCallback)
                    .request((ExpandingHomeworkListRequest)task,true);
        } else if (task instanceof DeleteExpandingHomeworkRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_DELETE_EXPANDING_HOMEWORK,requestCallback)
                    .request((DeleteExpandingHomeworkRequest)task,true);
        } else if (task instanceof ExpandingReportRequest) {
            new ApiRequest<ExpandingReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_REPORT,requestCallback)
                    .request((ExpandingReportRequest)task,true);
        } else if (task instanceof HomeworkFetchTypeStudentRequest) {
            new ApiRequest<TeacherFetchTypeStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_STUDENT,requestCallback)
                    .request((HomeworkFetchTypeStudentRequest)task,true);
        } else if (task instanceof HomeworkFetchUnCorrectStudentRequest) {
            new ApiRequest<TeacherFetchUnCorrectStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_CORRECT_STUDENT,requestCallback)
                    .request((HomeworkFetchUnCorrectStudentRequest)task,true);
        } else if (task instanceof HomeworkUrgeCorrectStudentRequest) {
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT,requestCallback)
                    .request((HomeworkUrgeCorrectStudentRequest)task,true);
        } else if (task instanceof HomeworkFetchUnFinishedStudentRequest) {
            new ApiRequest<TeacherFetchUnCorrectStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_FINISHED_STUDENT,requestCallback)
                    .request((HomeworkFetchUnFinishedStudentRequest)task,true);
        } else if (task instanceof HomeworkUrgeCorrectStudentV2Request) {
            // The V2 request posts to the same endpoint as HomeworkUrgeCorrectStudentRequest and
            // expects the same SmartClazzResultResponse. Only the request class differs.
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT,requestCallback)
                    .request((HomeworkUrgeCorrectStudentV2Request)task,true);
        } else if (task instanceof HomeworkFetchTypeQuestionsRequest) {
            new ApiRequest<TeacherFetchTypeQuestionsResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_QUESTIONS,requestCallback)
                    .request((HomeworkFetchTypeQuestionsRequest)task,true);
        } else if (task instanceof PrimaryHomeworkCopyClazzListRequest) {
            new ApiRequest<SimilarHomeworkListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY_CLAZZLIST,requestCallback).request((PrimaryHomeworkCopyClazzListRequest)task,true);
        } else if (task instanceof PrimaryHomeworkCopyRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY,requestCallback).request((PrimaryHomeworkCopyRequest)task,true);
        } else if (task instanceof PrimarySetCommentIntegralRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SET_COMMENT_INTEGRAL,requestCallback).request((PrimarySetCommentIntegralRequest)task,true);
        } else if (task instanceof ClientUpgradeImageRequest) {
            new ApiRequest<ClientUpgradeResponse>(ApiEndpoint.TEACHER_API_REQUEST_CLIENT_UPGRADE_IMAGE,requestCallback).request((ClientUpgradeImageRequest)task,true);
        } else if (task instanceof NewClazzListRequest) {
            new ApiRequest<MockExamClazzResponse>(ApiEndpoint.API_REQ_NEW_CLAZZ_LIST, requestCallback).request((NewClazzListRequest)task);
        } else if (task instanceof NewExamListRequest) {
            new ApiRequest<MockExamListResponse>(ApiEndpoint.API_REQ_NEW_EXAM_LIST, requestCallback).request((NewExamListRequest)task);
        } else if (task instanceof NewAttendanceListRequest) {
            new ApiRequest<MockAttendanceResponse>(ApiEndpoint.API_REQ_NEW_ATTENDANCE_LIST, requestCallback).request((NewAttendanceListRequest)task);
        } else if (task instanceof NewStudentListRequest) {
            new ApiRequest<MockStudentResultResponse>(ApiEndpoint.API_REQ_NEW_STUDENT_LIST, requestCallback).request((NewStudentListRequest)task);
        } else if (task instanceof NewClazzQuestionListRequest) {
            new ApiRequest<MockPaperQuestionsResponse>(ApiEndpoint.API_REQ_NEW_CLAZZ_QUESTION_LIST, requestCallback).request((NewClazzQuestionListRequest)task);
        } else if (task instanceof NewPersonQuestionListRequest) {
            new ApiRequest<MockStudentDetailResponse>(ApiEndpoint.API_REQ_NEW_PERSON_QUESTION_LIST, requestCallback).request((NewPersonQuestionListRequest)task);
        } else if (task instanceof NewStatisticsListRequest) {
            new ApiRequest<MockPaperStatisticsResponse>(ApiEndpoint.API_REQ_NEW_STATISTICS_LIST, requestCallback).request((NewStatisticsListRequest)task);
        } else if (task instanceof TermViewClazzListRequest) {
            new ApiRequest<ClazzLevelListResponse>(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, requestCallback).request((TermViewClazzListRequest)task,true);
        } else if (task instanceof TermReviewBookListRequest) {
            new ApiRequest<BookListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BOOKLIST,requestCallback).request((TermReviewBookListRequest)task,true);
        } else if (task instanceof PrimaryTermViewContentRequest) {
            new ApiRequest<TermReviewContentResponse>(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT,requestCallback).request((PrimaryTermViewContentRequest)task,true);
        } else if (task instanceof TermReviewBasicAssignRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_ASSIGN,requestCallback).request((TermReviewBasicAssignRequest)task,true);
        } else if (task instanceof TermReviewBasicReportClazzListRequest) {
            new ApiRequest<TermReviewClazzResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST,requestCallback).request((TermReviewBasicReportClazzListRequest)task,true);
        } else if (task instanceof TermReviewBasicReportStageListRequest) {
            new ApiRequest<TermReviewStageResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_STAGELIST,requestCallback).request((TermReviewBasicReportStageListRequest)task,true);
        } else if (task instanceof TermReviewBasicReportDeleteRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_DELTE,requestCallback).request((TermReviewBasicReportDeleteRequest)task,true);
        } else if (task instanceof TermReviewBasicPreviewRequest) {
            new ApiRequest<TermReviewBasicPreviewResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW,requestCallback).request((TermReviewBasicPreviewRequest)task,true);
        } else if (task instanceof PrimaryObjectiveContentRequest) {
            new ApiRequest<ObjectiveContentResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT,requestCallback).request((PrimaryObjectiveContentRequest)task,true);
        } else if (task instanceof PrimaryDubbingAlbumListRequest) {
            new ApiRequest<DubbingChannelResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST,requestCallback).request((PrimaryDubbingAlbumListRequest)task,true);
        } else if (task instanceof PrimaryDubbingSearchRequest) {
            new ApiRequest<DubbingSearchResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_SEARCH,requestCallback).request((PrimaryDubbingSearchRequest)task,true);
        } else if (task instanceof VacationShareJztRequest) {
            new ApiRequest<VacationShareResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_JZT,requestCallback).request((VacationShareJztRequest)task,true);
        } else if (task instanceof VacationShareQqRequest) {
            new ApiRequest<VacationShareResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_QQ,requestCallback).request((VacationShareQqRequest)task,true);
        } else if (task instanceof VacationCommentTemplatesRequest) {
            new ApiRequest<HomeworkFinishResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_TEMPLATES,requestCallback).request((VacationCommentTemplatesRequest)task,true);
        } else if (task instanceof VacationCommentCommitRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_COMMIT,requestCallback).request((VacationCommentCommitRequest)task,true);
        } else if (task instanceof ObjectiveConfigListRequest) {
            new ApiRequest<ObjectiveConfigResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_OBJECTTIVE_CONFIG_LIST,requestCallback).request((ObjectiveConfigListRequest)task,true);
        } else if (task instanceof PictureBookTopicsRequest) {
            new ApiRequest<PictureBookTopicResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_TOPICS,requestCallback).request((PictureBookTopicsRequest)task,true);
        } else if (task instanceof PictureBookSeriesRequest) {
            new ApiRequest<PictureBookSeriesResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SERIES,requestCallback).request((PictureBookSeriesRequest)task,true);
        } else if (task instanceof PictureBookSearchRequest) {
            new ApiRequest<PictureBookSearchResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH,requestCallback).request((PictureBookSearchRequest)task,true);
        } else if (task instanceof PictureBookSearchRecommendRequest) {
            // Recommended picture book searches are parsed into WordListResult, not the
            // PictureBookSearchResult of plain searches.
            new ApiRequest<WordListResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH_RECOMMEND,requestCallback).request((PictureBookSearchRecommendRequest)task,true);
        } else if (task instanceof PictureBookHistoryRequest) {
            new ApiRequest<PictureBookSearchResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_HISTORY,requestCallback).request((PictureBookHistoryRequest)task,true);
        } else if (task instanceof PrimaryHomeworkIndexContentRequest) {
            new ApiRequest<ClazzListResponse2>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INDEX_CONTENT,requestCallback).request((PrimaryHomeworkIndexContentRequest)task,true);
        } else if (task instanceof JxtClazzListRequest) {
            new ApiRequest<JxtClazzListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JXT_CLAZZ_LIST, requestCallback).request((JxtClazzListRequest)task);
        } else if (task instanceof HomeworkDynamicRequest) {
            new ApiRequest<TeacherHomeworkDynResponse>(ApiEndpoint.TEACHER_API_REQ_HOMEWORK_DYNAMIC, requestCallback).request((HomeworkDynamicRequest)task);
        } else if(task instanceof PrimaryRecommendClazzListRequest){
            new ApiRequest<ClazzLevelTermResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_RECOMMEND_CLAZZLIST, requestCallback).request((PrimaryRecommendClazzListRequest)task);
        } else if(task instanceof PrimaryGetUnitListRequest){
            new ApiRequest<BookResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST, requestCallback).request((PrimaryGetUnitListRequest)task,true);
        } else if (task instanceof PrimaryDubbingRecommendSearchWordsRequest) {
            new ApiRequest<WordListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_POST_DUBBING_RECOMMENDSEARCHWORDS, requestCallback).request((PrimaryDubbingRecommendSearchWordsRequest)task, true);
        } else if (task instanceof GetNearSchoolsRequest) {
            new ApiRequest<NearSchoolResponseData>(ApiEndpoint.TEACHER_API_POST_GET_NEAR_SCHOOLS, requestCallback).request((GetNearSchoolsRequest)task, true);
        } else if (task instanceof DubbingCollectionRecordRequest) {
            new ApiRequest<DubbingListResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION_RECORD, requestCallback).request((DubbingCollectionRecordRequest)task, true);
        } else if (task instanceof DubbingDetailRequest) {
            new ApiRequest<DubbingDetailResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL, requestCallback).request((DubbingDetailRequest)task, true);
        } else if (task instanceof DubbingCollectionRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, requestCallback).request((DubbingCollectionRequest)task, true);
        } else if (task instanceof TeachingYearsUpdateRequest) {
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_POST_TEACHINGYEARS_UPDATE, requestCallback).request((TeachingYearsUpdateRequest)task, true);
        } else if(task instanceof TeacherGetConfigInfoRequest){
            new ApiRequest<TeacherConfigResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_CONFIG_INFO, requestCallback).request((TeacherGetConfigInfoRequest)task, true);
        } else if (task instanceof OralCommunicationSearchRequest) {
            new ApiRequest<OralCommunicationSearchResponse>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH, requestCallback).request((OralCommunicationSearchRequest)task, true);
        } else if (task instanceof OralCommunicationDetailRequest) {
            new ApiRequest<OralCommunicationResult>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL, requestCallback).request((OralCommunicationDetailRequest)task, true);
        } else if (task instanceof OralCommunicationSearchRecommendRequest) {
            new ApiRequest<WordListResponse>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH_RECOMMENG, requestCallback).request((OralCommunicationSearchRecommendRequest)task, true);
        } else if (task instanceof TeacherDiagnosisHabitDetailRequest) {
            new ApiRequest<HomeworkDiagnosisDetailResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL, requestCallback).request((TeacherDiagnosisHabitDetailRequest)task, true);
        } else if (task instanceof TeacherThirdAuthApiParameter) {
            // TeacherThirdAuthApiParameter comes from the bean package, not this one. It is still
            // matched here like the other requests, and its result is read as TeacherInfoResponse.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_APPSESSIONKEYLOGIN, requestCallback).request((TeacherThirdAuthApiParameter)task, true);
        } else if (task instanceof OcrHomeworkStudentDetailRequest) {
            new ApiRequest<PaperInfoResponse>(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL, requestCallback).request((OcrHomeworkStudentDetailRequest)task, true);
        }
    }

    /** 上传批改提交请求 */
    public static void dispatchCorrectionSubmit(DownloadTaskProvider task, DownloadListener2 uploadCallback) {

        // Only CorrectionSubmitRequest is uploaded. Any other DownloadTaskProvider, including
        // null, falls through without starting an upload or calling uploadCallback.
        if (task instanceof CorrectionSubmitRequest) {
            // A new dispatcher instance is passed as the UploadConfig. The upload therefore takes
            // its host and cookies from the overrides below, which read AppConfig.baseUrl each
            // time they are called. A change to the base URL applies to the next upload.
            UploadManager.getInstance().upload(
                    new TeacherApiDispatcher(),
                    "/zx/mteacher/correction/submit",
                    uploadCallback,
                    task
            );
        }
    }

    public static ApiResponse buildResponse(ApiParameter request) {
        return null;
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getBaseHost() {
        // The value is read on every call and not cached, so a base URL switched at runtime is
        // seen by later uploads.
        return AppConfig.baseUrl;
    }

    @Override
    public String getCookies() {
        // Cookies are looked up for the same AppConfig.baseUrl that getBaseHost returns, so the
        // session sent with an upload matches the host it goes to. If one of these two methods
        // changes its source, the other must change with it.
        return CookieUtil.getCookie(AppConfig.baseUrl);
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }
}
