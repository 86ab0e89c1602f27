/*
 * Defines fixed pairs of an event name and a target string, one new instance per public static
 * field, for other code to read through the two getters. The target is a dotted path such as
 * window, vox.task or juniorHomework.homework, and the same event name often recurs under several
 * targets, so an event is identified by the pair rather than by its name alone. Instances can only
 * be created from within this package, because the constructor is package-private.
 */
package com.sybelio.teacher.module.webkit;

public class JsEventType {
    public static JsEventType loadQuestionDetail = new JsEventType("loadQuestionDetail", "window");// 查看或布置 题目详情
    public static JsEventType loadQuestionSummary = new JsEventType("loadQuestionSummary", "window");// 查看或布置 题目总结
    public static JsEventType loadQuestionStudentResult = new JsEventType("loadQuestionStudentResult", "window");// 查看或布置 学生结果
    public static JsEventType loadPracticeSummary = new JsEventType("loadPracticeSummary", "window");// 查看或布置 小测提交信息
    public static JsEventType loadPracticeStudentResult = new JsEventType("loadPracticeStudentResult", "window");// 查看或布置 小测结果
    public static JsEventType loadPracticeStudentListen = new JsEventType("loadPracticeStudentListen", "window");// 查看或布置 听力小测结果

    public static JsEventType loadAudioProgress = new JsEventType("loadAudioProgress", "vox.task");// 录音进度
    public static JsEventType playAudioProgress = new JsEventType("playAudioProgress", "vox.task");// 播放进度
    public static JsEventType refreshData = new JsEventType("refreshData", "vox.task");// 刷新数据

    public static JsEventType pauseHTML = new JsEventType("pauseHTML", "vox.task");// 暂停H5的音频播放
    public static JsEventType uploadPhotoCallback = new JsEventType("uploadPhotoCallback", "vox.task");// 上传图文作业结果回调

    /**
     * Shares the event name loadQuestions with loadQuestionsHomework; only the target differs,
     * window here and juniorHomework.homework there.
     */
    public static JsEventType loadQuestionsWindow = new JsEventType("loadQuestions", "window");//加题 题目列表
    public static JsEventType viewQuestion = new JsEventType("viewQuestion", "window");//题目查看
    public static JsEventType refreshCart = new JsEventType("refreshCart", "window");//刷新
    public static JsEventType preview = new JsEventType("preview", "window"); // 预览
    /**
     * Same name and target as uploadPhotoCallback, but a separate instance; equals is not
     * overridden, so the two compare as different even though their getters return identical text.
     */
    public static JsEventType uploadPhotoCallbackSecond = new JsEventType("uploadPhotoCallback", "vox.task");// 上传图文作业结果回调
    public static JsEventType uploadVoiceCallback = new JsEventType("uploadVoiceCallback", "vox.task");// 上传录音结果回调

    public static JsEventType loadQuestionsHomework = new JsEventType("loadQuestions", "juniorHomework.homework");//日常作业 加题 题目列表
    /**
     * init is the event name of seven fields (viewDetail, clazzreport, studentanswer,
     * correctHomework, remindPraise, similarQuestion, tasks), so only the target tells them apart.
     */
    public static JsEventType initViewDetail = new JsEventType("init", "juniorHomework.viewDetail");//日常作业 查看详情
    /**
     * refreshState appears with three targets: juniorHomework.homework here, and
     * juniorHomework.similarQuestion and juniorHomework.termreview further down.
     */
    public static JsEventType refreshHomeworkState = new JsEventType("refreshState", "juniorHomework.homework");// 日常作业 状态刷新
    public static JsEventType datetimeCallback = new JsEventType("datetimeCallback", "vox.task");// 选择的时间返回 H5
    public static JsEventType setHomework = new JsEventType("setHomework", "juniorHomework.report");// APP - > H5 初始化数据
													// 学生报告
    public static JsEventType initClazzReport = new JsEventType("init", "juniorHomework.clazzreport");// APP - > H5 初始化数据
											// 班级报告
    public static JsEventType initStudentAnswer = new JsEventType("init", "juniorHomework.studentanswer");// APP - > H5
											// 初始化数据 做题结果
    public static JsEventType initCorrectHomework = new JsEventType("init", "juniorHomework.correctHomework");// APP - > H5
    										// 初始化数据 批改作业
    public static JsEventType refreshCorrectByQidClazzReport = new JsEventType("refreshCorrectByQid", "juniorHomework.clazzreport");// APP - > H5 刷新 班级报告
	/**
	 * The three refreshCorrectByQid fields use the same targets as three of the init events
	 * (clazzreport, studentanswer, correctHomework), giving each of those targets both an init and
	 * a refresh event.
	 */
	public static JsEventType refreshCorrectByQidStudentAnswer = new JsEventType("refreshCorrectByQid", "juniorHomework.studentanswer");// APP - > H5 刷新 做题结果
	public static JsEventType refreshCorrectByQidCorrectHomework = new JsEventType("refreshCorrectByQid", "juniorHomework.correctHomework");// APP - > H5 刷新 批改作业

    public static JsEventType initRemindPraise = new JsEventType("init", "juniorHomework.remindPraise");//点赞
    public static JsEventType initSimilarQuestion = new JsEventType("init", "juniorHomework.similarQuestion");//同类作业
    public static JsEventType refreshSimilarQuestionState = new JsEventType("refreshState", "juniorHomework.similarQuestion");//同类作业 状态刷新
    public static JsEventType setOfflineHomework = new JsEventType("setOfflineHomework", "juniorHomework.offlineHomework");// APP - > H5
                                                                                                                    // 初始化数据
                                                                                                                    // 线下作业

    public static JsEventType assignConsolidate = new JsEventType("assignConsolidate", "window");//布置巩固练习
    public static JsEventType knowledgeGraspDetail = new JsEventType("knowledgeGraspDetail", "window");//知识点掌握详情
    public static JsEventType knowledgeDiagnose = new JsEventType("knowledgeDiagnose", "window");//知识点诊断
    public static JsEventType refreshTermReviewState = new JsEventType("refreshState", "juniorHomework.termreview");// 复习作业 状态刷新

    public static JsEventType intelligence = new JsEventType("intelligence", " juniorHomework.homework");// 智能测试

    public static JsEventType loadDifficultSentenceQuestions = new JsEventType("loadDifficultSentenceQuestions", "window");// 难句题目

    public static JsEventType setTopBarInfoCallBack = new JsEventType("setTopBarInfoCallBack", "vox.task");//设置 TopBar 信息回调

    public static JsEventType initTasks = new JsEventType("init", "juniorHomework.tasks");//初始化task

    public static JsEventType dispatchEvent = new JsEventType("dispatchEvent", "window.document");

    /**
     * The event string is loadwordSentencePromotionTraining with a lowercase w, unlike the field
     * name; anything matching on it must use the string exactly as written.
     */
    public static JsEventType loadWordSentencePromotionTraining = new JsEventType("loadwordSentencePromotionTraining", "window");//词句提升训练
	public static JsEventType onScoreComplete = new JsEventType("onScoreComplete", "vox.task");
	public static JsEventType onRecordComplete = new JsEventType("onRecordComplete", "vox.task");
	public static JsEventType onPlaybackComplete = new JsEventType("onPlaybackComplete", "vox.task");

    /**
     * Both start as empty strings, but the only constructor overwrites them; neither value is
     * checked, so a null passed in reaches the getters.
     */
    private String eventName = "";
    private String target = "";

    /**
     * There are no setters, so an instance keeps the name and target it was built with.
     */
    JsEventType(String name, String target) {
        this.eventName = name;
        this.target = target;
    }

    public String getEventName() {
        return eventName;
    }

    public String getTarget() {
        return target;
    }
}
