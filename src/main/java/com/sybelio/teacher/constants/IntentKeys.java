/*
 * String constants used as lookup keys; the class holds no state. Code that stores a value under
 * one of these keys and code that reads it back must use the same constant, since lookup matches
 * the exact, case-sensitive text. Every value here is distinct, so any mix of these keys can be
 * stored side by side without one entry replacing another. Most values start with key_, but
 * OBJECTIVE_NAME, OBJECTIVE_ID, TYPE_LIST, BOOK_CLAZZ_LEVEL and the two PRIMARY_HOMEWORK_ keys do
 * not.
 */
package com.sybelio.teacher.constants;

/**
 * Nothing here needs an instance: every member is a static final String read as IntentKeys.NAME.
 */
public class IntentKeys {

	/** 加载的url */
	public static final String LOAD_URL                         = "key_load_url";
	/**
	 * Renaming the constant is harmless, but changing its text means a value stored under the old
	 * text is no longer found by a reader using the new one.
	 */
	public static final String REQUEST_ID                       = "key_request_id";
	/**
	 * Its text differs from HOMEWORK_TYPE's, so both values can be set together and read back
	 * separately.
	 */
	public static final String SET_HOMEWORK_TYPE                = "key_set_homework_type";
	public static final String LOAD_QUESTION_JSON                = "key_load_question_json";
	/**
	 * QUESTION_ID, QUESTION_IDS and LOAD_QUESTION_JSON are three different keys; a value is found
	 * only under the one it was stored with.
	 */
	public static final String QUESTION_ID                      = "key_question_id";
	/** 考试的catalog id */
	public static final String CATALOG_ID                       = "key_catalog_id";
	/** 考试的catalog 批改信息 */
	public static final String FEEDBACK_ID                      = "key_feedback_id";
	/** 点评时间类型 */
	public static final String TIME_TYPE                        = "key_time_type";
	/** post请求的参数 */
	public static final String LOAD_PARAMS                      = "key_load_params";
	/**
	 * The three HOMEWORK_ keys share a prefix but are separate entries, each read back only with
	 * its own constant.
	 */
	public static final String HOMEWORK_ID                      = "key_homework_id";
	public static final String HOMEWORK_NAME                    = "key_homework_name";
	public static final String HOMEWORK_URL                     = "key_homework_url";
	/** homework type */
	public static final String HOMEWORK_TYPE                    = "key_homeowrk_type";
	/** 某作业的学生信息 */
	public static final String STUDENT_INFO                     = "key_student_INFO";
	/** true or false */
	public static final String NEED_REQUIRE_USERINFO            = "key_need_require_userinfo";
	/** userids */
	public static final String USER_IDS                         = "key_user_ids";
	/** 学生得分信息表 */
	public static final String USER_SCORES                      = "key_user_scores";
	/** 是否进入校本资源选择地区 */
	public static final String IS_SELECT_AREA                   = "key_is_sele_area";
	/** 当前章节的习题及对应的学生答题信息 */
	public static final String PRACTICE_INFO                    = "key_practice_info";
	/** position of homework question */
	public static final String QUESTION_POS                     = "key_question_pos";
	/** position of primary homework problem */
	public static final String PROBLEM_POS                      = "key_problem_pos";
	/**
	 * With QUESTION_POS and PROBLEM_POS this makes three distinct position keys, so all three
	 * positions can be carried at once.
	 */
	public static final String SMALL_UNIT_POS                   = "key_small_unit_pos";
	/** userids */
	public static final String STUDENT_IDS                      = "key_student_ids";
	/** 每种类型的习题ID列表 */
	public static final String QUESTION_IDS                     = "key_question_ids";
	/** 从页面跳转到检查本次作业,从哪个页面跳来的 */
	public static final String CHECK_HOMEWORK_FROM              = "key_check_homework_from";
	/** 小学作业题目的信息 */
	public static final String PROBLEM_INFO                     = "key_problem_info";
	/**
	 * A different key from COMMENTS_FROM further down; the two entries are independent.
	 */
	public static final String COMMENTS_MODULE                  = "key_comments_module";
	public static final String HOMEWORK_RESULT                  = "key_homework_result";
	/** 数字辨识，封面或者内容 */
	public static final String NUMBER_TYPE                      = "key_number_type";
	/** 序号，即第几单元，第几课 */
	public static final String SEQ                              = "key_seq";
	/**
	 * Separate from SEQ, so both values may be present without one overwriting the other.
	 */
	public static final String SC_SEQ                           = "key_sc_seq";
	public static final String BOTTOM_FUNCTION                  = "key_bottom_function";
	/**
	 * A single id; STUDENT_IDS and USER_IDS are different keys, so a value stored here is not
	 * found under either of them.
	 */
	public static final String STUDENT_ID                       = "key_student_id";
	public static final String STUDENT_NAME                     = "key_student_name";
	public static final String PRIMARY_HOMEWORK_INFO            = "key_primary_homework_info";
	public static final String GO_NEXT_PAGE_INFO                = "key_go_next_page_info";
	/** 复合题或者格式文本 字符串形式，用来给中学题型解析模块统一变量 */
	public static final String JUNIOR_HOMEWORK_INFO             = "key_junior_homework_info";
	/** 作业科目**/
	public static final String PRIMARY_HOMEWORK_SUBJECT         = "primary_homework_subject";
	/** 作业类型**/
	public static final String PRIMARY_HOMEWORK_TYPE            = "primary_homework_type";
	/** 班级名称 */
	public static final String CLAZZ_NAME                       = "key_clazz_name";
	/** 班级，组Id */
	public static final String CLAZZ_AND_GROUP_ID               = "key_clazz_and_group_id";
	/** 班级Id */
	public static final String CLAZZ_ID                         = "key_clazz_id";
	/** 组Id */
	public static final String GROUP_ID                         = "key_group_id";
	/** 班级类型，查询学生用，cs=所有的班级和小组 */
	public static final String OP_CLAZZ_TYPE                    = "key_op_clazz_type";
	/** 班级类型，sc 基础班 */
	public static final String CLAZZ_TYPE                       = "key_clazz_type";
	/** 加入班级时用 */
	public static final String CLAZZ_DETAIL                     = "key_clazz_detail";
	/** 班级等级 */
	public static final String CLAZZ_LEVEL                      = "key_clazz_level";
	/** 科目 */
	public static final String SUBJECT                          = "key_subject";
	/**
	 * TITLE and FROM_TITLE are different keys; setting one leaves the other absent.
	 */
	public static final String TITLE                            = "key_title";
	/** 表明从哪个页面到校本资源榜单 */
	public static final String FROM_TITLE                       = "key_from_title";
	/**
	 * Has no key_ prefix and differs from the text of CLAZZ_LEVEL, so the two never collide.
	 */
	public static final String BOOK_CLAZZ_LEVEL                 = "book_clazz_level";
	/** 课本ID */
	public static final String BOOK_ID                          = "key_book_id";
	/** 考试ID */
	public static final String EXAM_ID                          = "key_exam_id";
	public static final String PAPER_ITEM                       = "key_paper_item";
	public static final String SHOW_INDEX                       = "key_show_index";
	public static final String SELECT_CONTENT_BODY              = "key_select_content_body";

	/**
	 * CONFIG_ID and OBJECTIVE_CONFIG_ID below are separate keys with separate values.
	 */
	public static final String CONFIG_ID                        = "key_config_id";
	/** 错题本和题目要点专用 */
	public static final String ONC_ID                           = "key_onc_id";
	public static final String SOURCE_TYPE                      = "key_source_type";

	public static final String OBJECTIVE_CONFIG_ID              = "key_objective_config_id";
	public static final String SUBJECT_ID                       = "key_subject_id";
	/**
	 * Spelled apart from CLAZZ_ID, whose text is key_clazz_id; a value put under one is not found
	 * under the other.
	 */
	public static final String CLASS_ID                         = "key_class_id";

	/**
	 * The student count, finished count and close time use three separate keys, and a reader
	 * fetches each with its own constant.
	 */
	public static final String HOMEWORK_STUDENT_COUNT           = "key_homework_student_count";
	public static final String HOMEWORK_FINISHED_COUNT           = "key_homework_finished_count";
	public static final String HOMEWORK_CLOSE_TIME              = "key_homework_close_time";

	/** 知识点名称 教辅使用 */
	public static final String OBJECTIVE_NAME                   = "objectiveName";
	/** 教材名称 教辅使用 */
	public static final String BOOK_NAME                        = "key_book_name";

	/** 单元ID 教辅使用 */
	public static final String UNIT_ID                          = "key_unit_id";
	/** 课ID 教辅使用 */
	public static final String SECTION_ID                       = "key_section_id";
	/** 学期 教辅使用 */
	public static final String TERM_TYPE                        = "key_term_type";

	/** 单元列表 教辅使用 */
	public static final String UNIT_LIST                        = "key_unit_list";

	/** 题型编号 教辅使用 */
	public static final String TYPE_ID                          = "key_type_id";

	/** 题型类型 教辅使用 */
	public static final String TYPE                             = "key_type";
	/** 题型类型名称 教辅使用 */
	public static final String TYPE_NAME                        = "key_type_name";

	/** 教辅题型详情 教辅使用 */
	public static final String BOOK_ITEM                        = "key_book_item";

	public static final String ANALYSIS_FROM = "key_analysis_from";

	public static final String COMMENTS_FROM = "key_comments_from";

	public static final String STUDENT_POS = "key_student_pos";

	/**
	 * THIRD_PACKAGE_NAME and THIRD_DOWNLOAD_URL are separate entries; setting one does not set the
	 * other.
	 */
	public static final String THIRD_PACKAGE_NAME = "key_third_package_name";

	public static final String THIRD_DOWNLOAD_URL = "key_third_download_url";

	/**************** 学期分层视图 *****************/
	/**
	 * 班级数据
	 */
	public static final String TERM_VIEW_CLAZZ_LIST_DATA = "key_term_view_clazz_list_data";
	/**
	 * 是否切换班级
	 */
	public static final String TERM_CHANGE_CLAZZ = "key_term_change_clazz";
	/**
	 * TERM_RANGE_INTENT and TERM_RANGE_RETURN differ, so the value sent and the value given back
	 * stay apart even when stored together.
	 */
	public static final String TERM_RANGE_INTENT = "key_term_range_intent";
	public static final String TERM_RANGE_RETURN = "key_term_range_return";
	/**
	 * 学期分层视图题型视图数据
	 */
	public static final String TERM_VIEW_TYPE_INTENT_DATA = "key_term_view_type_intent_data";
	/**
	 * 学期分层视图漏洞知识点
	 */
	public static final String TERM_VIEW_LEAK_KNOWLEDGE_INTENT_DATA = "key_term_view_leak_knowledge_intent_data";
	/**
	 * 学期分层视图知识点id列表
	 */
	public static final String TERM_VIEW_KNOWLEDGE_IDS = "key_term_view_knowledge_ids";
	/**
	 * 问题详情
	 */
	public static final String TERM_VIEW_DETAIL_INTENT = "key_term_view_detail_itent";
	/**
	 * 灰豆
	 */
	public static final String BEAN_GRAY_BEANS = "key_bean_gray_beans";

	/**
	 * Differs from the text of UNIT_ID, so a single unit id and this entry are stored under
	 * separate keys.
	 */
	public static final String UNIT_IDS = "key_unit_ids";

	/**
	 * Uses the bare text objectiveId, like OBJECTIVE_NAME, and differs from the text of
	 * OBJECTIVE_CONFIG_ID.
	 */
	public static final String OBJECTIVE_ID = "objectiveId";

	/**
	 * Bare text typeList, distinct from UNIT_LIST and TYPE; a reader must use this exact,
	 * case-sensitive spelling.
	 */
	public static final String TYPE_LIST = "typeList";

}
