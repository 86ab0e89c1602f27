/*
 * Routes each API request object to one server endpoint, choosing it by the object's runtime
 * class. For each match, dispatch builds a new ApiRequest typed with the expected response class,
 * hands it the caller's callback and sends the task. Correction-submit uploads take a separate
 * path: they go to UploadManager, with a fresh instance of this class as the upload config, which
 * reads the base host and cookies from AppConfig and CookieUtil. The class keeps no fields, so
 * calls do not depend on each other or on their order.
 */
package com.sybelio.teacher.api;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.UploadManager;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.UploadRequestProvider;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.bean.TeacherThirdAuthApiParameter;

/**
 * Instances carry no fields, so dispatchCorrectionSubmit can create a new one for each upload.
 * Each UploadConfig getter reads AppConfig or CookieUtil at the moment it is called instead of
 * storing a value. The dispatch entry points are all static.
 */
@SuppressWarnings("rawtypes")
public class TeacherApiDispatcher implements UploadManager.UploadConfig {

    /** 按参数类型分发基本DownLoad请求 */
    public static void dispatch(ApiParameter task, RequestCallback requestCallback) {

        // Branches are tested from top to bottom, and the first instanceof match wins. A request
        // class that extends a class tested earlier is routed by that earlier branch, so a new
        // subclass must be placed above its parent. A task that matches no branch, including null,
        // reaches the end without sending anything or calling requestCallback. The ApiRequest type
        // argument is erased at run time, so changing it here alone only changes how the callback
        // is typed.
        if (task instanceof EmptyDefaultParameterBuilder) {
            // TeacherInfoResponse is shared by five calls: this teacher info call, password login,
            // the profile call, code login and the session key login near the end. A field change
            // in that class reaches all five. This call passes true as the second argument, unlike
            // the login and registration calls just after it.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, requestCallback).request(task, true);
        } else if (task instanceof LoginParameterBuilder) {
            // Login passes false as the second request argument. So do the reset-password,
            // registration, region, school, login-code and voice-code calls. Almost every other
            // branch passes true or uses the one-argument request.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN, requestCallback).request(task, false);
        } else if (task instanceof UserIdentityParams) {
            // The reset-password code call is typed only as the base ApiResponse, as are many
            // calls below that need no response class of their own.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD_CODE, requestCallback).request(task,false);
        } else if (task instanceof TeacherForgetPasswordCheckCodeRequest) {
            // The forget-password check-code call follows the code request above. Both pass false
            // and both are read as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_FORGET_PASSWORD_CHECK_CODE, requestCallback).request(task,false);
        } else if (task instanceof ResetPasswordParameterBuilder) {
            // The password reset is the only branch that reads its reply as SessionKeyResponse.
            new ApiRequest<SessionKeyResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD, requestCallback).request(task,false);
        } else if (task instanceof UserCodeParameterBuilder) {
            // UserCodeParameterBuilder is tested before UserCodeRequest and the other UserCode
            // request classes further down. If one of them extended this class, its requests would
            // stop here.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_PHONE_AVAILABLE, requestCallback).request(task,false);
        } else if (task instanceof UserCodeRequest) {
            // The registration code request and the check below it form a pair, and both pass
            // false. The register-user call that follows is covered by its own comment.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_CODE, requestCallback).request(task,false);
        } else if (task instanceof MobileVerifyCodeRequest) {
            // MobileVerifyCodeRequest is matched here, well before the bind-mobile and password
            // calls that pass true.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_REGISTER_CODE, requestCallback).request(task,false);
        } else if (task instanceof RegisterParameterBuilder) {
            // Registration is parsed into MyRegisterData, the class ParserFactory registers for
            // this endpoint.
            new ApiRequest<MyRegisterData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_USER, requestCallback).request(task,false);
        } else if (task instanceof TeacherGetShareInfoRequest) {
            // From here on most branches pass true. The region, school and complete-info calls a
            // little further down still pass false.
            new ApiRequest<ShareInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, requestCallback).request(task,true);
        } else if (task instanceof TeacherRequestFlashDataRequest) {
            // Flash data has its own response class, TeacherFlashResponseData, which no other
            // branch uses.
            new ApiRequest<TeacherFlashResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REQUEST_FLASH_DATA, requestCallback).request(task,true);
        } else if (task instanceof JuniorHomeworkIndexParameterBuilder) {
            // The homework index and the homework list use separate request and response classes,
            // so each can change without affecting the other.
            new ApiRequest<JuniorHomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_INDEX, requestCallback).request(task,true);
        } else if (task instanceof JuniorHomeworkListParameterBuilder) {
            // JuniorHomeworkListResponse is used only by this list call.
            new ApiRequest<JuniorHomeworkListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_LIST, requestCallback).request(task,true);
        } else if (task instanceof FilterDataRequest) {
            // The filter data endpoint is separate from the assign filter endpoint further down,
            // and each uses its own response class.
            new ApiRequest<FilterDataResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_FILTER_DATA, requestCallback).request(task,true);
        } else if (task instanceof EmptyPlainParameterBuilder) {
            // SetBookResponseData is also the reply type of the classic books call, so both
            // endpoints must keep compatible replies.
            new ApiRequest<SetBookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK, requestCallback).request(task,true);
        } else if (task instanceof TeacherGetRegionListRequest) {
            // The region list passes false, like the registration flow around it.
            new ApiRequest<RegionListResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_REGION_LIST, requestCallback).request(task,false);
        } else if (task instanceof TeacherGetSchoolListRequest) {
            // The school list passes false, like the region list above.
            new ApiRequest<SchoolListResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, requestCallback).request(task,false);
        } else if (task instanceof TeacherRegisterParameterBuilder) {
            // The complete-info call is the last branch passing false until the login-code group
            // near the end.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_COMPLETE_INFO, requestCallback).request(task,false);
        } else if (task instanceof SetBookChapterParams) {
            // SetBookChapterResponseData appears only here. The workbook chapter calls below use
            // SetWorkbookChapterResponseData instead.
            new ApiRequest<SetBookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_CHAPTER, requestCallback).request(task,true);
        } else if (task instanceof JuniorHomeworkIndexParameterBuilder) {
            new ApiRequest<JuniorHomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_INDEX, requestCallback).request(task,true);
        } else if (task instanceof TeacherNameParameterBuilder) {
            // The name update only needs success or failure, so its reply is read as the base
            // ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_NAME_MOTIFY, requestCallback).request(task,true);
        } else if (task instanceof HomeworkDetailRequest) {
            // The by-student detail pairs with HomeworkDetailByProblemRequest further down. That
            // call uses CheckResultByProblemData instead of CheckResultByStudentData.
            new ApiRequest<CheckResultByStudentData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_STUDENT, requestCallback).request(task,true);
        } else if (task instanceof TeacherInfoParameterBuilder) {
            // The profile call reuses TeacherInfoResponse, the same type as the teacher info and
            // login calls.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_PROFILE, requestCallback).request(task,true);
        } else if (task instanceof SubjectParameter) {
            // SubjectParameter, SubjectParams, SubjectRequest and the other Subject request
            // classes are matched separately. The first matching branch in this chain decides
            // which endpoint a task reaches.
            new ApiRequest<TeacherClassListData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, requestCallback).request(task,true);
        } else if (task instanceof JuniorTeacherSchoolClassListRequest) {
            // The school class list and the class creation call below each have their own response
            // class.
            new ApiRequest<JuniorTeacherSchoolClassListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CLASS_LIST, requestCallback).request(task,true);
        } else if (task instanceof JuniorTeacherSchoolCreateClazzesRequest) {
            // The class creation reply is read as JuniorTeacherSchoolCreateClazzesResponse, which
            // only this branch uses.
            new ApiRequest<JuniorTeacherSchoolCreateClazzesResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CREATE_CLAZZES, requestCallback).request(task,true);
        } else if (task instanceof GroupStudentRequest) {
            // GroupStudentRequest is tested before GroupIdParameter, GroupSessionParameter and the
            // other Group request classes below.
            new ApiRequest<StudentDetailData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL, requestCallback).request(task,true);
        } else if (task instanceof AddGroupStudentRequest) {
            // The student name update only needs a status, so its reply is read as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_NAME_UPDATE, requestCallback).request(task,true);
        } else if (task instanceof SubjectParams) {
            // JuniorHomeworkTeacherResponse is also the reply type of the add-teacher list call,
            // so both endpoints share its fields.
            new ApiRequest<JuniorHomeworkTeacherResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST, requestCallback).request(task,true);
        } else if (task instanceof EmptyParameterBuilder) {
            // The assign filter endpoint is reached from two request classes, this one and
            // SearchQuestionRequest below. Both read TeacherFilterNodesData.
            new ApiRequest<TeacherFilterNodesData>(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_FILTER, requestCallback).request(task,true);
        } else if (task instanceof AddWordRequest) {
            // The add-word call is typed as ApiResponse and passes true, like the calls around it.
            new ApiRequest<ApiResponse>(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_ADD_WORD, requestCallback).request(task,true);
        } else if (task instanceof SearchQuestionRequest) {
            // SearchQuestionRequest is sent to the same endpoint and typed the same way as
            // EmptyParameterBuilder above. Only the request class, and so the parameters it
            // carries, differ.
            new ApiRequest<TeacherFilterNodesData>(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_FILTER, requestCallback).request(task,true);
        } else if (task instanceof HomeworkDataRequest) {
            // Homework assignment here is read as ApiResponse. The primary assign-work call
            // further down uses HomeworkSetFinishResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ASSIGN_HOMEWORK, requestCallback).request(task,true);
        } else if (task instanceof CatalogRequest) {
            // SetBookTeachingResponseData is used only by this branch.
            new ApiRequest<SetBookTeachingResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_TEACHING, requestCallback).request(task,true);
        } else if (task instanceof GroupTeacherSubjectParams) {
            // The class transfer call is matched by GroupTeacherSubjectParams and read as
            // ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_TRANSFER, requestCallback).request(task,true);
        } else if (task instanceof GroupIdParameter){
            // ClassDetailResponse is the reply for the class detail call only.
            new ApiRequest<ClassDetailResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL, requestCallback).request(task,true);
        } else if(task instanceof ClassIdRequest){
        	// The added-teacher list reads AddedTeacherListResponse. The add-teacher list below
        	// uses JuniorHomeworkTeacherResponse instead.
        	new ApiRequest<AddedTeacherListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADDED_TEACHER_LIST,requestCallback).request(task,true);
        } else if(task instanceof ResetStudentPasswordRequest){
        	// The student password reset is read as ApiResponse.
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_PWD_RESET,requestCallback).request(task,true);
        } else if(task instanceof GroupSessionParameter){
        	// Student deletion is matched by GroupSessionParameter.
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELE_STUDENT,requestCallback).request(task,true); 
        }else if(task instanceof AddTeacherListRequest){
        	// JuniorHomeworkTeacherResponse is shared with the transfer teacher list above.
        	new ApiRequest<JuniorHomeworkTeacherResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADD_TEACHER_LIST,requestCallback).request(task,true);
        }else if(task instanceof JuniorHomeworkDeleteRequest){
        	// Homework deletion here reads SimpleResultResponse, the same type as several other
        	// delete and submit calls.
        	new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELETE_HOMEWORK,requestCallback).request(task,true);
        }else if(task instanceof JuniorTeacherClazzFreeJoinRequest){
        	// The free-join setting is typed as ApiResponse.
        	new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_FREE_JOIN,requestCallback).request(task,true);
        } else if(task instanceof GradeTermParams){
        	// The workbook list is parsed into SetWorkbookResponseData, the class ParserFactory
        	// registers for this endpoint.
        	new ApiRequest<SetWorkbookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK,requestCallback).request(task,true);
        } else if(task instanceof WorkbookIdParams){
        	// Workbook chapters are parsed into SetWorkbookChapterResponseData, as is the
        	// workbook main call below.
        	new ApiRequest<SetWorkbookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_CHAPTER,requestCallback).request(task,true);
        } else if(task instanceof EmptyTeacherParameterBuilder){
            // SetWorkbookChapterResponseData is shared by this call and the workbook chapter call
            // above. A change to that class affects both endpoints.
            new ApiRequest<SetWorkbookChapterResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_MAIN,requestCallback).request(task,true);
        } else if(task instanceof HomeworkDetailByProblemRequest){
            // The by-problem detail is the counterpart of the by-student detail above, with its
            // own response class.
            new ApiRequest<CheckResultByProblemData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_PROBLEM,requestCallback).request(task,true);
        } else if(task instanceof HomeworkTimeRequest){
            // Adjusting homework info reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_HOMEWORK_INFO,requestCallback).request(task,true);
        } else if(task instanceof JsonSubjectParameter){
            // JsonSubjectParameter reaches the class adjust endpoint.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_ADJUST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkCreateRequest){
            // Confirming homework is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK,requestCallback).request(task,true);
        } else if(task instanceof BookCatalogObjectiveParams){
            // Book progress and the workbook progress call below form a pair. Both are read as
            // ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_BOOK_PROGRESS,requestCallback).request(task,true);
        } else if(task instanceof WorkbookCatalogParams){
            // Workbook progress is the counterpart of book progress above.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_PROGRESS,requestCallback).request(task,true);
        } else if(task instanceof StudentHomeworkDetailRequest){
            // The student report reads TeacherHomeworkStudentReportResponse.
            new ApiRequest<TeacherHomeworkStudentReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_STUDENT_REPORT,requestCallback).request(task,true);
        } else if(task instanceof HomeworkStudentScoreRequest){
            // Giving integral reads AwardsResponseData, which only this branch uses.
            new ApiRequest<AwardsResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_GIVE_INTEGRAL,requestCallback).request(task,true);
        } else if(task instanceof QuestionDetailParameter){
            // Feedback here is matched by QuestionDetailParameter. The primary feedback call below
            // is matched by QuestionContentRequest.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_FEEDBACK,requestCallback).request(task,true);
        } else if(task instanceof AvatarRequest){
            // The avatar update reads AvatarResponse.
            new ApiRequest<AvatarResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_AVATAR_UPDATE,requestCallback).request(task,true);
        } else if(task instanceof UserCodeImeiParameterBuilder){
            // The bind-mobile code call passes true, unlike the earlier registration and reset
            // code calls that pass false.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_VERTIFYCODE_GET,requestCallback).request(task,true);
        } else if(task instanceof VerifyCodeParameterBuilder){
            // The mobile change follows the bind-mobile code call above. Both are typed as
            // ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_MOBILE_CHANGE,requestCallback).request(task,true);
        } else if(task instanceof VerifyCodeLoginParameterBuilder){
            // VerifyCodeLoginParameterBuilder reaches the password update endpoint and passes
            // true.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PASSWORD_UPDATE,requestCallback).request(task,true);
        } else if(task instanceof ImeiUserCodeParameterBuilder){
            // ImeiUserCodeParameterBuilder and UserCodeImeiParameterBuilder above are different
            // classes and reach different endpoints.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_FORGET_PWD_VERIFY_CODE,requestCallback).request(task,true);
        } else if(task instanceof ShippingAddressParams){
            // The shipping address update is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_SHIPPING_ADDRESS_UPDATE,requestCallback).request(task,true);
        } else if(task instanceof EmptyRequest){
            // EmptyRequest is one of several empty-named request classes, including
            // EmptyParamRequest, EmptyParamsRequest and EmptyRequestParams. Each is routed to a
            // different endpoint, so the exact class matters.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_DEL_ALL,requestCallback).request(task,true);
        } else if(task instanceof TeacherGroupSubjectRequest){
            // MessageResponse is used only by the add-teacher call.
            new ApiRequest<MessageResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_CLAZZ_ADD_TEACHER,requestCallback).request(task,true);
        } else if(task instanceof HomeworkStatusApiParameter || task instanceof PracticeQuestionSubmitRequest){
            // The junior screens ask for the correction data of some questions and students.
            new ApiRequest<TeacherHomeworkCorrectionResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CORRECTION_INFO,requestCallback).request(task,true);
        } else if(task instanceof EmptyParamRequest){
            // EmptyParamRequest leads to the homework configs and EmptyParamsRequest leads to the
            // assign index, so the two must not be swapped.
            new ApiRequest<TeacherHomeworkConfigsResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CONFIGS,requestCallback).request(task,true);
        } else if(task instanceof HomeworkSubmitCommentRequest){
            // Comment submission and the correction submission below each have their own reply
            // type.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_COMMENT,requestCallback).request(task,true);
        } else if(task instanceof HomeworkSubmitCorrectionRequest){
            // TeacherHomeworkSubmitCorrectionResponse is used only here.
            new ApiRequest<TeacherHomeworkSubmitCorrectionResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_CORRECTION,requestCallback).request(task,true);
        } else if(task instanceof PageParameterBuilder){
            // PageParameterBuilder leads to the message list. PageNumberParameter, further down,
            // leads to the expanding homework list.
            new ApiRequest<MessageListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST,requestCallback).request(task,true);
        } else if(task instanceof ApplicationDealRequest){
            // Handling an application reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_APPLICATION_DEAL,requestCallback).request(task,true);
        } else if(task instanceof CreateTimeRequest){
            // The new message count is read as RedDotResponse.
            new ApiRequest<RedDotResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_NEW_MESSAGE_NUM,requestCallback).request(task,true);
        } else if(task instanceof HomeworkUnbadgeRequest){
            // Unbadge is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_UNBADGE,requestCallback).request(task,true);
        } else if(task instanceof HomeworkIdParameterAlt){
            // HomeworkIdParameterAlt is tested well before HomeworkIdParameter. They lead to
            // different endpoints, the homework integral here and the expanding homework delete
            // below.
            new ApiRequest<HomeworkIntegralResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_HWINTEGRAL,requestCallback).request(task,true);
        } else if(task instanceof SubjectRequest || task instanceof SubjectFilterRequest){
            // Both request classes share this endpoint. ClazzLevelListResponse is also the reply
            // type of the term view class list further down.
            new ApiRequest<ClazzLevelListResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ,requestCallback).request(task,true);
        } else if(task instanceof ClazzGroupSubjectRequest){
            // The default book call reads ClazzBookResponse.
            new ApiRequest<ClazzBookResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK,requestCallback).request(task,true);
        } else if(task instanceof SectionBookUnitRequest){
            // The type list for homework setting reads PrimaryTypeListData.
            new ApiRequest<PrimaryTypeListData>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_TYPE_LIST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkListRequest){
            // The report homework list reads ReportResponse.
            new ApiRequest<ReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKLIST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkIdRequest){
            // HomeworkIdRequest leads to the primary homework delete, separate from the junior
            // delete above.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORKDELETE,requestCallback).request(task,true);
        } else if(task instanceof DefaultSubjectRequest){
            // The teacher class list for reports reads ClazzListResponse.
            new ApiRequest<ClazzListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST,requestCallback).request(task,true);
        } else if(task instanceof ClazzLevelBookTermRequest){
            // BookListResponse is shared with the term review book list further down.
            new ApiRequest<BookListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkRequest){
            // HomeworkFinishResponse is also the reply type of the vacation comment templates
            // call.
            new ApiRequest<HomeworkFinishResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKFINISHINFO,requestCallback).request(task,true);
        } else if(task instanceof BookClazzSubjectRequest){
            // Changing the book is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CHANGE_BOOK,requestCallback).request(task,true);
        } else if(task instanceof GroupUserPwdParameterBuilder){
            // This branch and the two below use the one-argument request, not the two-argument
            // form most branches use.
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_POST_GROUP_USER_PWD, requestCallback).request(task);
        } else if(task instanceof GroupUserListRequest){
            // The group user list uses the one-argument request and reads GroupUserListResponse.
            new ApiRequest<GroupUserListResponse>(ApiEndpoint.API_REQ_POST_GROUP_USER_LIST, requestCallback).request(task);
        } else if(task instanceof GroupIdRequest){
            // GroupIdRequest uses the one-argument request and reads ParentMainListResponse.
            new ApiRequest<ParentMainListResponse>(ApiEndpoint.API_REQ_POST_PARENT_MAIN_LIST, requestCallback).request(task);
        } else if(task instanceof SubmitHomeworkRequest){
            // The primary assign-work call reads HomeworkSetFinishResponse and passes true.
            new ApiRequest<HomeworkSetFinishResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK,requestCallback).request(task,true);
        } else if(task instanceof QuestionContentRequest){
            // The primary feedback call is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_FEEDBACK,requestCallback).request(task,true);
        } else if(task instanceof VoteParameter){
            // The praise call passes true, although its group neighbours use the one-argument
            // request.
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_POST_GROUP_HM_PRAISE, requestCallback).request(task,true);
        } else if(task instanceof GroupCreateTimeRequest){
            // The remind info call uses the one-argument request, like the group user calls above.
            new ApiRequest<ApiResponse>(ApiEndpoint.API_REQ_GROUP_REMIND_INFO, requestCallback).request(task);
        } else if(task instanceof BlankParams){
            // BlankParams leads to the unchecked homework list, read as HomeworkIndexResponse.
            new ApiRequest<HomeworkIndexResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_UNCHECKEDHOMEWORKLIST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkCommentRequest){
            // Writing a comment reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKWRITECOMMENT,requestCallback).request(task,true);
        } else if(task instanceof CorrectJsonRequest){
            // Batch question correction is parsed into SubmitHomeworkResponse; the batch integral
            // call that follows uses SimpleResultResponse.
            new ApiRequest<SubmitHomeworkResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHCORRECTQUESTION,requestCallback).request(task,true);
        } else if(task instanceof IntegralSubmitRequest){
            // The batch integral send reads SimpleResultResponse, unlike the batch correction
            // above it.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHSENDINTEGRAL,requestCallback).request(task,true);
        } else if(task instanceof HomeworkEndTimeRequest){
            // HomeworkEndTimeRequest reaches the homework adjust endpoint and reads
            // HomeworkAdjustResponse.
            new ApiRequest<HomeworkAdjustResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKADJUST,requestCallback).request(task,true);
        } else if(task instanceof HomeworkIdOnlyRequest){
            // HomeworkCheckResultResponse is shared with the batch check call further down.
            new ApiRequest<HomeworkCheckResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKCHECK,requestCallback).request(task,true);
        } else if(task instanceof GetHomeworkDataRequest){
            // GetHomeworkDataRequest reads HomeworkSetResponse.
            new ApiRequest<HomeworkSetResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC,requestCallback).request(task,true);
        } else if (task instanceof UserCodeTypeParameterBuilder) {
            // The login code request passes false, like the other login calls.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_GET_CODE, requestCallback).request(task, false);
        } else if (task instanceof MobileCodeParameterBuilder) {
            // Code login shares TeacherInfoResponse with password login. Code that reads the
            // login result can treat both paths the same way.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_BY_CODE, requestCallback).request(task, false);
        } else if (task instanceof UserCodeImeParameterBuilder) {
            // The voice code call passes false. Apart from the earlier login and registration
            // group, it is the last false in the chain.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_GET_VOICE_CODE, requestCallback).request(task, false);
        } else if(task instanceof EmptyParamsRequest){
            // The junior assign index response is parsed into AssignIndexResponseData, the class
            // ParserFactory registers for this endpoint.
            new ApiRequest<AssignIndexResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX,requestCallback).request(task,true);
        } else if(task instanceof TabAncestorParams){
            // First-level nodes and the subnode tree below come from separate endpoints, each with
            // its own reply type.
            new ApiRequest<FirstLevelResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES,requestCallback).request(task,true);
        } else if(task instanceof TabNodeAncestorParams){
            // SubNodesResponseData is used only by the subnode tree call.
            new ApiRequest<SubNodesResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE,requestCallback).request(task,true);
        } else if(task instanceof ClassicBooksParams){
            // The classic books call reuses SetBookResponseData from the book setting call near
            // the top.
            new ApiRequest<SetBookResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_CLASSICBOOKS,requestCallback).request(task,true);
        } else if(task instanceof UpdateDutyRequest){
            // The duty update and the birthday update below are both typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_DUTY,requestCallback).request(task,true);
        } else if(task instanceof UpdateBirthdayRequest){
            // The birthday update only needs a status.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_BIRTHDAY,requestCallback).request(task,true);
        } else if(task instanceof UpdateUserInfoRequest){
            // The user info update reads UserUpdateResponse, unlike the duty and birthday updates.
            new ApiRequest<UserUpdateResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_UPDATE_USERINFO,requestCallback).request(task,true);
        } else if(task instanceof ClazzRankParams){
            // The show-rank setting is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_SET_SHOW_RANK,requestCallback).request(task,true);
        } else if (task instanceof CommentRequest) {
            // CommentRequest reaches the delete-comment endpoint.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DELETE_COMMIT,requestCallback).request(task,true);
        } else if (task instanceof ClazzBookParams) {
            // ClazzBookParams leads to the term view type list, read as
            // TermReviewModuleListResponse.
            new ApiRequest<TermReviewModuleListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST,requestCallback).request(task,true);
        } else if (task instanceof MiddleTermViewClazzListRequest) {
            // The middle-school term view class list has its own request and response classes.
            new ApiRequest<MiddleTermViewClazzListResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZLIST,requestCallback).request(task,true);
        } else if (task instanceof AncestorClazzParams) {
            // The first-level term view call reads DefaultBookResponse.
            new ApiRequest<DefaultBookResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_FIRST_LEVEL,requestCallback).request(task,true);
        } else if (task instanceof MiddleTermViewSubviewRequest || task instanceof MiddleTypeNodeApiParameter) {
            // Two request classes share the subview endpoint and MiddleTypeNodeData.
            new ApiRequest<MiddleTypeNodeData>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_SUBVIEW,requestCallback).request(task,true);
        } else if (task instanceof BookClazzCatalogParams) {
            // The missed and weak data call reads WeakAndMissResponse.
            new ApiRequest<WeakAndMissResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_MISSEDWEAK,requestCallback).request(task,true);
        } else if (task instanceof ClazzCatalogBookParams) {
            // ClazzCatalogBookParams and ClazzCatalogParams below are different classes, routed to
            // class errors and nation errors.
            new ApiRequest<ClassWrongPackageResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_CLAZZ_ERROR,requestCallback).request(task,true);
        } else if (task instanceof ClazzCatalogParams) {
            // The nation error list reads NationWrongPackageResponse.
            new ApiRequest<NationWrongPackageResponse>(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_NATION_ERROR,requestCallback).request(task,true);
        } else if (task instanceof BlankRequestParams) {
            // BlankRequestParams leads to the vacation index. BlankParams above leads to the
            // unchecked homework list.
            new ApiRequest<VacationHomeworkResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_INDEX,requestCallback).request(task,true);
        } else if (task instanceof BookIdParams) {
            // The vacation book plan is matched by BookIdParams, which is separate from
            // BookIdRequest further down.
            new ApiRequest<VacationBookPlanResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_BOOKPLAN_INFO,requestCallback).request(task,true);
        } else if (task instanceof VacationHomeworkDataParams) {
            // Vacation assignment reads VacationAssignResultResponse.
            new ApiRequest<VacationAssignResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_ASSIGN,requestCallback).request(task,true);
        } else if (task instanceof PackageSidParams) {
            // PackageSidParams leads to the vacation student report.
            new ApiRequest<PrimaryVacationHomeworkReportData>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_STUDENT_REPORT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkCommentParams) {
            // Vacation comment and vacation integral below are both typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_COMMENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkIntegralParams) {
            // The vacation integral call only needs a status.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_VACATION_HOMEWORK_INTEGRAL,requestCallback)
                    .request(task,true);
        } else if (task instanceof FirstPageIndexRequest) {
            // The first page index reads TeacherFirstPageIndexResponseData.
            new ApiRequest<TeacherFirstPageIndexResponseData>(ApiEndpoint.TEACHER_API_REQUEST_POST_FIRST_PAGE_INDEX,requestCallback).request(task,true);
        } else if (task instanceof TeacherTaskListRequest) {
            // The task list reads TeacherTaskInfoResponse.
            new ApiRequest<TeacherTaskInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_TASK_LIST,requestCallback).request(task,true);
        } else if (task instanceof ClazzGroupUnitRequest) {
            // Unit progress reads UnitProgressResponse.
            new ApiRequest<UnitProgressResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_UNITPROGRESS,requestCallback)
                    .request(task,true);
        } else if (task instanceof IntelligenceDataRequest) {
            // TeacherIntelligenceResponse is shared by this primary call and the middle-school
            // call below.
            new ApiRequest<TeacherIntelligenceResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE,requestCallback)
                    .request(task,true);
        } else if (task instanceof BookUnitSectionsRequest) {
            // BookUnitSectionsRequest leads to the homework type list, read as
            // TypeGroupListResponse.
            new ApiRequest<TypeGroupListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_TYPELIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof MiddleHomeworkGroupInfoRequest) {
            // The group info call reads GroupDurationResponse.
            new ApiRequest<GroupDurationResponse>(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO,requestCallback).request(task,true);
        } else if (task instanceof ExerciseRequestParams) {
            // This middle-school call reuses the primary TeacherIntelligenceResponse, so both
            // endpoints share its fields.
            new ApiRequest<TeacherIntelligenceResponse>(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE,requestCallback)
                    .request(task,true);
        } else if (task instanceof GoalClazzListRequest) {
            // The goal class list reads ClazzCatalogResponse.
            new ApiRequest<ClazzCatalogResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_CLAZZLIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof GroupUnitRequest) {
            // The goal summary endpoint is also reached from GoalSummaryRequest below, and both
            // read GoalSummaryResponse.
            new ApiRequest<GoalSummaryResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY,requestCallback)
                    .request(task,true);
        } else if (task instanceof GoalObjectDeactiveRequest) {
            // Goal object deactivation is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_OBJECT_DEACTIVE,requestCallback)
                    .request(task,true);
        } else if (task instanceof GoalHomeworkRequest) {
            // Goal homework is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_HOMEWORK,requestCallback)
                    .request(task,true);
        } else if (task instanceof SeekPointRequest) {
            // SeekPointResponse is used only here.
            new ApiRequest<SeekPointResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_SEEK_POINT,requestCallback)
                    .request(task,true);
        } else if (task instanceof GoalSummaryRequest) {
            // GoalSummaryRequest shares the endpoint and reply type of GroupUnitRequest above.
            new ApiRequest<GoalSummaryResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY,requestCallback)
                    .request(task,true);
        } else if (task instanceof ClosedKnowledgePointRequest) {
            // ClosedKnowledgePointRequest reaches the save-teaching-object endpoint.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SAVE_TEACHING_OBJECT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkIdsRequest) {
            // The batch check reuses HomeworkCheckResultResponse from the single homework check.
            new ApiRequest<HomeworkCheckResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_BATCH_CHECK,requestCallback)
                    .request(task,true);
        } else if (task instanceof PracticeTestPaperListRequest) {
            // The exam paper list reads PracticeTestPaperListResponse.
            new ApiRequest<PracticeTestPaperListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_PAPERLIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof ExamScheduleRequest) {
            // Exam assignment is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_ASSIGN,requestCallback)
                    .request(task,true);
        } else if (task instanceof EmptyRequestParams) {
            // EmptyRequestParams leads to the exam report class list.
            new ApiRequest<TestPracticeReportClazzResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_CLAZZLIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof GroupPageParams) {
            // GroupPageParams leads to the exam report list.
            new ApiRequest<TestPracticeReportResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_EXAMLIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof ExamIdRequest) {
            // Exam deletion is typed as ApiResponse.
            new ApiRequest<ApiResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_DELETE,requestCallback)
                    .request(task,true);
        } else if (task instanceof PlainParams) {
            // PlainParams leads to the school levels call, read as SchoolLevelResult.
            new ApiRequest<SchoolLevelResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_SCHOOLLEVELS,requestCallback)
                    .request(task,true);
        } else if (task instanceof PrimaryWeekReportListRequest) {
            // The week report list reads WeekReportResponse.
            new ApiRequest<WeekReportResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_WEEK_REPORT_LIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof SectionListRequest) {
            // SectionListRequest leads to the objective list.
            new ApiRequest<ObjectiveListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof ClazzSubjectParams) {
            // The smart class detail reads SmartClazzDetailResponse.
            new ApiRequest<SmartClazzDetailResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_CLASS_DETAIL,requestCallback)
                    .request(task,true);
        } else if (task instanceof PrimarySmartExchangeIntegralRequest) {
            // SmartClazzResultResponse is shared by both integral calls and both urge-correct
            // calls below.
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_EXCHANGE_INTEGRAL,requestCallback)
                    .request(task,true);
        } else if (task instanceof PrimarySmartRewardIntegralRequest) {
            // Reward integral reads the same type as exchange integral above.
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_REWARD_INTEGRAL,requestCallback)
                    .request(task,true);
        } else if (task instanceof PageNumberParameter) {
            // PageNumberParameter leads to the expanding homework list.
            new ApiRequest<ExpandingHomeworkResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_HOMEWORK_LIST,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkIdParameter) {
            // HomeworkIdParameter leads to the expanding homework delete.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_DELETE_EXPANDING_HOMEWORK,requestCallback)
                    .request(task,true);
        } else if (task instanceof ExpandingReportRequest) {
            // The expanding report reads ExpandingReportResponse.
            new ApiRequest<ExpandingReportResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_EXPANDING_REPORT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkFetchTypeStudentRequest) {
            // Type-student fetch reads TeacherFetchTypeStudentResponseData.
            new ApiRequest<TeacherFetchTypeStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_STUDENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkFetchUnCorrectStudentRequest) {
            // TeacherFetchUnCorrectStudentResponseData is also the reply type of the
            // unfinished-student fetch below.
            new ApiRequest<TeacherFetchUnCorrectStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_CORRECT_STUDENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkUrgeCorrectStudentRequest) {
            // The V2 branch below reaches this same endpoint with the same reply type.
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkFetchUnFinishedStudentRequest) {
            // Unfinished students are read with the same class as uncorrected students.
            new ApiRequest<TeacherFetchUnCorrectStudentResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_FINISHED_STUDENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkUrgeCorrectStudentV2Request) {
            // The V2 request posts to the same endpoint as HomeworkUrgeCorrectStudentRequest and
            // expects the same SmartClazzResultResponse. Only the request class differs.
            new ApiRequest<SmartClazzResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT,requestCallback)
                    .request(task,true);
        } else if (task instanceof HomeworkFetchTypeQuestionsRequest) {
            // Type questions read TeacherFetchTypeQuestionsResponseData.
            new ApiRequest<TeacherFetchTypeQuestionsResponseData>(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_QUESTIONS,requestCallback)
                    .request(task,true);
        } else if (task instanceof SubjectHomeworkParams) {
            // The copy class list and the copy call below use separate request classes.
            new ApiRequest<SimilarHomeworkListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY_CLAZZLIST,requestCallback).request(task,true);
        } else if (task instanceof SubjectHomeworkDataRequest) {
            // The homework copy reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY,requestCallback).request(task,true);
        } else if (task instanceof JuniorCommentRewardRequest) {
            // The junior comment reward and the primary comment integral below both read
            // SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_JUNIOR_COMMENT_REWARD,requestCallback).request(task,true);
        } else if (task instanceof HomeworkCommentRewardRequest) {
            // HomeworkCommentRewardRequest leads to the comment integral setting.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SET_COMMENT_INTEGRAL,requestCallback).request(task,true);
        } else if (task instanceof TeacherInfoParameter) {
            // TeacherInfoParameter is distinct from TeacherInfoParameterBuilder above and leads to
            // the client upgrade image call.
            new ApiRequest<ClientUpgradeResponse>(ApiEndpoint.TEACHER_API_REQUEST_CLIENT_UPGRADE_IMAGE,requestCallback).request(task,true);
        } else if (task instanceof ExamEmptyParameterBuilder) {
            // The mock exam calls here and below all use the one-argument request.
            new ApiRequest<MockExamClazzResponse>(ApiEndpoint.API_REQ_NEW_CLAZZ_LIST, requestCallback).request(task);
        } else if (task instanceof MockPaperPageParameterBuilder) {
            // The mock exam list reads MockExamListResponse.
            new ApiRequest<MockExamListResponse>(ApiEndpoint.API_REQ_NEW_EXAM_LIST, requestCallback).request(task);
        } else if (task instanceof ClazzExamParameterBuilder) {
            // Attendance reads MockAttendanceResponse.
            new ApiRequest<MockAttendanceResponse>(ApiEndpoint.API_REQ_NEW_ATTENDANCE_LIST, requestCallback).request(task);
        } else if (task instanceof MockPaperParameterBuilder) {
            // The student result list reads MockStudentResultResponse.
            new ApiRequest<MockStudentResultResponse>(ApiEndpoint.API_REQ_NEW_STUDENT_LIST, requestCallback).request(task);
        } else if (task instanceof MockClazzExamParameterBuilder) {
            // Class questions read MockPaperQuestionsResponse.
            new ApiRequest<MockPaperQuestionsResponse>(ApiEndpoint.API_REQ_NEW_CLAZZ_QUESTION_LIST, requestCallback).request(task);
        } else if (task instanceof MockStudentExamParameterBuilder) {
            // Per-student questions read MockStudentDetailResponse.
            new ApiRequest<MockStudentDetailResponse>(ApiEndpoint.API_REQ_NEW_PERSON_QUESTION_LIST, requestCallback).request(task);
        } else if (task instanceof MockExamClazzParameterBuilder) {
            // Statistics read MockPaperStatisticsResponse and end the one-argument mock exam
            // group.
            new ApiRequest<MockPaperStatisticsResponse>(ApiEndpoint.API_REQ_NEW_STATISTICS_LIST, requestCallback).request(task);
        } else if (task instanceof TermViewClazzListRequest) {
            // The term view class list reuses ClazzLevelListResponse from the homework class call.
            new ApiRequest<ClazzLevelListResponse>(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, requestCallback).request(task,true);
        } else if (task instanceof ClassLevelTermRequest) {
            // The term review book list reuses BookListResponse.
            new ApiRequest<BookListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BOOKLIST,requestCallback).request(task,true);
        } else if (task instanceof PrimaryTermViewContentRequest || task instanceof PrimaryWrongPackageApiParameter) {
            // Two request classes share the term view content endpoint.
            new ApiRequest<TermReviewContentResponse>(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT,requestCallback).request(task,true);
        } else if (task instanceof TermReviewBasicAssignRequest) {
            // Basic assign reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_ASSIGN,requestCallback).request(task,true);
        } else if (task instanceof TermReviewBasicReportClazzListRequest) {
            // The report class list reads TermReviewClazzResponse.
            new ApiRequest<TermReviewClazzResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST,requestCallback).request(task,true);
        } else if (task instanceof TermReviewBasicReportStageListRequest) {
            // The stage list reads TermReviewStageResponse.
            new ApiRequest<TermReviewStageResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_STAGELIST,requestCallback).request(task,true);
        } else if (task instanceof TermReviewBasicReportDeleteRequest) {
            // The report delete reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_DELTE,requestCallback).request(task,true);
        } else if (task instanceof TermReviewBasicPreviewRequest) {
            // The basic preview reads TermReviewBasicPreviewResponse.
            new ApiRequest<TermReviewBasicPreviewResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW,requestCallback).request(task,true);
        } else if (task instanceof SubjectContentDataRequest) {
            // Objective content reads ObjectiveContentResponse.
            new ApiRequest<ObjectiveContentResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT,requestCallback).request(task,true);
        } else if (task instanceof ClazzLevelRequest) {
            // ClazzLevelRequest leads to the dubbing album list.
            new ApiRequest<DubbingChannelResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST,requestCallback).request(task,true);
        } else if (task instanceof SubjectSearchRequest) {
            // Dubbing search reads DubbingSearchResponse.
            new ApiRequest<DubbingSearchResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_SEARCH,requestCallback).request(task,true);
        } else if (task instanceof VacationShareJztRequest) {
            // Both vacation share calls read VacationShareResponse.
            new ApiRequest<VacationShareResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_JZT,requestCallback).request(task,true);
        } else if (task instanceof VacationShareQqRequest) {
            // The QQ share shares its reply type with the share call above.
            new ApiRequest<VacationShareResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_SHARE_QQ,requestCallback).request(task,true);
        } else if (task instanceof VacationCommentTemplatesRequest) {
            // The comment templates call reuses HomeworkFinishResponse.
            new ApiRequest<HomeworkFinishResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_TEMPLATES,requestCallback).request(task,true);
        } else if (task instanceof VacationCommentCommitRequest) {
            // The comment commit reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_VACATION_COMMENT_COMMIT,requestCallback).request(task,true);
        } else if (task instanceof ObjectiveParameter) {
            // ObjectiveParameter leads to the objective config list.
            new ApiRequest<ObjectiveConfigResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_OBJECTTIVE_CONFIG_LIST,requestCallback).request(task,true);
        } else if (task instanceof PictureBookTopicsRequest) {
            // Picture book topics read PictureBookTopicResult.
            new ApiRequest<PictureBookTopicResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_TOPICS,requestCallback).request(task,true);
        } else if (task instanceof PictureBookSeriesRequest) {
            // Picture book series read PictureBookSeriesResult.
            new ApiRequest<PictureBookSeriesResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SERIES,requestCallback).request(task,true);
        } else if (task instanceof SubjectSearchParameterBuilder) {
            // PictureBookSearchResult is shared with the history call below.
            new ApiRequest<PictureBookSearchResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH,requestCallback).request(task,true);
        } else if (task instanceof SubjectParameterBuilder) {
            // Recommended picture book searches are parsed into WordListResult, not the
            // PictureBookSearchResult of plain searches.
            new ApiRequest<WordListResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SEARCH_RECOMMEND,requestCallback).request(task,true);
        } else if (task instanceof PictureBookHistoryRequest) {
            // History reuses the search reply type.
            new ApiRequest<PictureBookSearchResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_HISTORY,requestCallback).request(task,true);
        } else if (task instanceof TeacherSubjectRequest) {
            // TeacherSubjectRequest leads to the homework index content.
            new ApiRequest<HomeworkIndexClazzListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INDEX_CONTENT,requestCallback).request(task,true);
        } else if (task instanceof JxtClazzListRequest) {
            // This branch and the two below use the one-argument request.
            new ApiRequest<JxtClazzListResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_JXT_CLAZZ_LIST, requestCallback).request(task);
        } else if (task instanceof HomeworkDynamicRequest) {
            // Homework dynamics read TeacherHomeworkDynResponse.
            new ApiRequest<TeacherHomeworkDynResponse>(ApiEndpoint.TEACHER_API_REQ_HOMEWORK_DYNAMIC, requestCallback).request(task);
        } else if(task instanceof ClazzSubjectRequest){
            // The recommended class list reads ClazzLevelTermResponse.
            new ApiRequest<ClazzLevelTermResponse>(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_RECOMMEND_CLAZZLIST, requestCallback).request(task);
        } else if(task instanceof BookIdRequest){
            // The unit list goes back to the two-argument request.
            new ApiRequest<BookResponse>(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST, requestCallback).request(task,true);
        } else if (task instanceof PrimaryDubbingRecommendSearchWordsRequest) {
            // WordListResponse is shared with the oral communication recommend call below.
            new ApiRequest<WordListResponse>(ApiEndpoint.PRIMARY_TEACHER_API_POST_DUBBING_RECOMMENDSEARCHWORDS, requestCallback).request(task, true);
        } else if (task instanceof GetNearSchoolsRequest) {
            // Near schools read NearSchoolResponseData.
            new ApiRequest<NearSchoolResponseData>(ApiEndpoint.TEACHER_API_POST_GET_NEAR_SCHOOLS, requestCallback).request(task, true);
        } else if (task instanceof DubbingCollectionParameter) {
            // The collection record reads DubbingListResponse.
            new ApiRequest<DubbingListResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION_RECORD, requestCallback).request(task, true);
        } else if (task instanceof DubbingDetailParameter) {
            // Dubbing detail reads DubbingDetailResponse.
            new ApiRequest<DubbingDetailResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_DETAIL, requestCallback).request(task, true);
        } else if (task instanceof DubbingParameter) {
            // Dubbing collection reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_POST_DUBBING_COLLECTION, requestCallback).request(task, true);
        } else if (task instanceof TeachingYearsUpdateRequest) {
            // The teaching years update reads SimpleResultResponse.
            new ApiRequest<SimpleResultResponse>(ApiEndpoint.TEACHER_API_POST_TEACHINGYEARS_UPDATE, requestCallback).request(task, true);
        } else if(task instanceof TeacherGetConfigInfoRequest){
            // Config info reads TeacherConfigResult.
            new ApiRequest<TeacherConfigResult>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_CONFIG_INFO, requestCallback).request(task, true);
        } else if (task instanceof SubjectSearchDataRequest) {
            // Oral communication search reads OralCommunicationSearchResponse.
            new ApiRequest<OralCommunicationSearchResponse>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH, requestCallback).request(task, true);
        } else if (task instanceof OralCommunicationParameterBuilder) {
            // Oral communication detail reads OralCommunicationResult.
            new ApiRequest<OralCommunicationResult>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL, requestCallback).request(task, true);
        } else if (task instanceof OralCommunicationSearchRecommendRequest) {
            // The recommend call reuses WordListResponse.
            new ApiRequest<WordListResponse>(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH_RECOMMENG, requestCallback).request(task, true);
        } else if (task instanceof HomeworkTargetRequest) {
            // HomeworkTargetRequest leads to the diagnosis habit detail.
            new ApiRequest<HomeworkDiagnosisDetailResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL, requestCallback).request(task, true);
        } else if (task instanceof TeacherThirdAuthApiParameter) {
            // TeacherThirdAuthApiParameter comes from the bean package, not this one. It is still
            // matched here like the other requests, and its result is read as TeacherInfoResponse.
            new ApiRequest<TeacherInfoResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_APPSESSIONKEYLOGIN, requestCallback).request(task, true);
        } else if (task instanceof OcrHomeworkStudentDetailRequest) {
            // This is the last branch. A task that gets past it sends nothing.
            new ApiRequest<PaperInfoResponse>(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL, requestCallback).request(task, true);
        }
    }

    /** 上传请求，与 dispatchCorrectionSubmit 相同 */
    public static void dispatch(UploadRequestProvider task, DownloadListener2 uploadCallback) {
        // Delegates unchanged, so both entry points behave the same for any task.
        dispatchCorrectionSubmit(task, uploadCallback);
    }

    /** 上传批改提交请求 */
    public static void dispatchCorrectionSubmit(UploadRequestProvider task, DownloadListener2 uploadCallback) {

        // Only CorrectionSubmitRequest is uploaded. Any other UploadRequestProvider, including
        // null, falls through without starting an upload or calling uploadCallback.
        if (task instanceof CorrectionSubmitRequest) {
            // A new TeacherApiDispatcher is passed as the UploadConfig, so UploadManager gets the
            // base host and cookies from the getters below when this upload is made. The path is
            // fixed here and not taken from ApiEndpoint.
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
        // AppConfig.baseUrl is read on each call and not cached, so a later change to it is seen
        // by the next upload.
        return AppConfig.baseUrl;
    }

    @Override
    public String getCookies() {
        // Cookies are looked up for the same AppConfig.baseUrl that getBaseHost returns, so the
        // host and the cookies match.
        return CookieUtil.getCookie(AppConfig.baseUrl);
    }

    @Override
    public boolean ifNeedAnd() {
        // The value is false for every upload configured by this class.
        return false;
    }
}
