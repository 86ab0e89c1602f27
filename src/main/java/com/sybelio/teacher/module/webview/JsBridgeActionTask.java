/*
 * Turns one JSON message from the web page into a native action, usually starting an activity. The
 * action is chosen by the message's "type" and, for some types, by the teacher's school stage.
 * Fields from "params", "url", "title" and similar keys are copied into the intent extras. A few
 * types instead call helpers on the host fragment, write to the shared HomeworkDataStore, or
 * dispatch an EventCenter event. Any unknown type falls through to a generic page launch built by
 * the fragment. After the chosen branch, a "page_close" flag in "params" can close the current web
 * page.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.bean.TeacherHomeworkDoListItemBean;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.TeacherExpandingHomeworkQuestionDetailActivity;
import com.sybelio.teacher.homework.goal.TeacherClazzCatalogSelectActivity;
import com.sybelio.teacher.homework.mock.detail.MockQuestionDeatilActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSetCommentActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySaveSimilarHomeworkActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivityNew;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingActivity;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationActivity;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBooksActivity;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherReportListActivity;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSelectClazzActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermFinalQuestionPreViewActivity;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkListActivity;
import com.sybelio.teacher.module.chat.ChatPublishNotifyActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.personal.UserInfoActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView bridge action router.
 *
 * Parses the action-string provided from JS and dispatches the corresponding
 * scene (jump to question setting, message center, objective config page, etc.)
 */
class JsBridgeActionTask implements Runnable {
    /**
     * Host fragment. Every branch uses it to get the activity, start screens, close the page or
     * call its helpers.
     */
    final TeacherCommonWebViewFragment fragment;
    /**
     * Raw message text from JS. It is parsed once in run, and is also forwarded whole as
     * "key_load_js_params" when the message has a "method".
     */
    final String json;

    /**
     * Only stores the arguments, so malformed JSON is found in run, not here.
     */
    JsBridgeActionTask(TeacherCommonWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    /**
     * Runs one message through a single if/else chain on the scene type. Some branches also depend
     * on the stage, so the same type can lead to different screens or to nothing.
     */
    @Override
    public void run() {
        try {
            String sceneType = "";
            // The stage stays "" when there is no teacher info, so every stage-gated branch below
            // fails its check.
            TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
            String schoolStage = "";
            if (teacherInfo != null) {
            	schoolStage = teacherInfo.ktwelve;
                if (!StringUtils.isEmpty(schoolStage)) {
                    // Upper-cased so that a stored value such as "primary_school" still matches
                    // "PRIMARY_SCHOOL" in the comparisons below.
                    schoolStage = schoolStage.toUpperCase();
                }
            }
            // A parse failure here skips the whole chain and lands in the outer JSONException
            // catch.
            JSONObject root = new JSONObject(json);
            // A missing "type" gives "", which matches no named scene and so reaches the generic
            // launch at the end.
            sceneType = root.optString("type");

            if (StringUtils.isEqual(sceneType, "goPublishNotification")) {
            	// Logs the click before the notification screen opens.
            	StatisticsHelper.logSimple("communi", "notify_send_new_click");
                Intent msgIntent = new Intent(this.fragment.getActivity(), ChatPublishNotifyActivity.class);
                this.fragment.startActivity(msgIntent);

            } else if (StringUtils.isEqual(sceneType, "goSetOfflineHomework")) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimarySelectClazzActivityNew.class);
                // This flag marks the class picker as being in offline-homework mode, unlike the
                // plain set-homework flow.
                intent.putExtra("set_offline_homework", true);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "primaryGoSetHomework")
                    || ((StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")
                    || StringUtils.isEqual(schoolStage, "INFANT"))
                    && StringUtils.isEqual(sceneType, "goSetHomework"))) {
                // Reached by "primaryGoSetHomework" at any stage, or by "goSetHomework" only for
                // primary or infant teachers. For example, "goSetHomework" from another stage
                // falls through to the generic launch. "params" may be null when it is absent or
                // not an object.
                this.fragment.jumpToSelectClazz(root.optJSONObject("params"));

            } else if (StringUtils.isEqual(sceneType, "primaryGoCheckHomework")
                    || ((StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")
                    || StringUtils.isEqual(schoolStage, "INFANT"))
                    && StringUtils.isEqual(sceneType, "goCheckHomework"))) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimaryTeacherHomeworkInfoActivity.class);
                // Tells the homework-info screen which load mode this web page was opened in.
                intent.putExtra("teacher_check_homework_from", this.fragment.loadMode);
                intent.putExtra("key_subject", root.optString("key_subject"));
                // Always opens on tab 0.
                intent.putExtra("primary_teacher_check_homework_tab", 0);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "knowledge_diagnose")) {
                // Only primary/infant teachers handle this scene.
                if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") || StringUtils.isEqual(schoolStage, "INFANT")) {
                    // Teachers of other stages get no screen for this scene.
                    Intent intent = new Intent(this.fragment.getActivity(), TeacherClazzCatalogSelectActivity.class);
                    this.fragment.startActivity(intent);
                }

            } else if (StringUtils.isEqual(sceneType, "WordsDetailPage")) {
                Intent intent = new Intent(this.fragment.getActivity(), TeacherTermFinalQuestionPreViewActivity.class);
                intent.putExtra("key_load_url", root.optString("url"));
                JSONObject paramsObj = root.optJSONObject("params");
                intent.putExtra("key_term_view_detail_itent", "BASIC_APP");
                // The params object is passed as JSON text, or as "" when it is absent.
                intent.putExtra("key_load_question_json", paramsObj != null ? paramsObj.toString() : "");
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "setVacationHomework")) {
                // The intent stays null for stages other than primary and infant, so nothing is
                // launched.
                Intent intent = null;
                if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") || StringUtils.isEqual(schoolStage, "INFANT")) {
                    intent = new Intent(this.fragment.getActivity(), TeacherVacationHomeworkListActivity.class);
                }
                if (intent != null) {
                    this.fragment.startActivity(intent);
                }

            } else if (StringUtils.isEqual(sceneType, "SET_FINALEXAM_HOMEWORK")) {
                if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
                    // Primary and infant teachers get different class pickers, both flagged
                    // "is_termreview". Other stages get nothing. Both launches go through the
                    // activity rather than the fragment.
                    Intent intent = new Intent(this.fragment.getActivity(), PrimarySelectClazzActivityNew.class);
                    intent.putExtra("is_termreview", true);
                    this.fragment.getActivity().startActivity(intent);
                } else if (StringUtils.isEqual(schoolStage, "INFANT")) {
                    Intent intent = new Intent(this.fragment.getActivity(), InfantSelectClazzActivity.class);
                    intent.putExtra("is_termreview", true);
                    this.fragment.getActivity().startActivity(intent);
                }

            } else if (StringUtils.isEqual(sceneType, "knowledgedetail")) {
                JSONObject knowObj = root.optJSONObject("params");
                // "termType" becomes the item's type and is "" when "params" is missing.
                String knowType = knowObj != null ? knowObj.optString("termType") : "";
                String title = root.optString("title");
                if (StringUtils.isEmpty(title)) {
                    // An absent or empty "title" is replaced by this fixed default text.
                    title = "查缺补漏";
                }
                // No activity is started here. A list item is built and broadcast as event 1041,
                // and listeners receive the whole message through "action".
                TeacherHomeworkDoListItemBean itemBean = new TeacherHomeworkDoListItemBean();
                itemBean.iconUrl = "";
                itemBean.name = title;
                itemBean.typeId = 0;
                itemBean.type = knowType;
                itemBean.showNew = true;
                itemBean._id = "";
                itemBean.action = root;
                // Dispatched before any page close, so the event goes out even when this page then
                // closes.
                EventCenter.dispatch(new EventCenter.Event(1041, itemBean));
                // Closes the page only when "params" exists and has "page_close" true.
                if (knowObj != null && knowObj.optBoolean("page_close")) {
                    this.fragment.handleBack();
                }

            } else if (StringUtils.isEqual(sceneType, "setPrimaryHomeworkDetail")) {
                JSONObject paramsObj = root.optJSONObject("params");
                if (paramsObj == null) {
                    // An empty object stands in for missing params, so every opt read below yields
                    // its default: "" for strings, 0 for ints and false for booleans.
                    paramsObj = new JSONObject();
                }
                boolean pageClose = paramsObj.optBoolean("page_close");
                Intent intent = new Intent(this.fragment.getActivity(), PrimarySelectHomeworkArrayActivity.class);
                intent.putExtra("key_subject", paramsObj.optString("subject"));
                // Joins class and group ids. For example, clazz_id "12" and group_id "34" give
                // "12_34", and if both are missing the value is "_".
                intent.putExtra("key_clazz_and_group_id", paramsObj.optString("clazz_id") + "_" + paramsObj.optString("group_id"));
                intent.putExtra("key_clazz_id", paramsObj.optString("clazz_id"));
                intent.putExtra("key_clazz_level", paramsObj.optInt("clazzLevel"));
                intent.putExtra("key_term_type", paramsObj.optInt("term"));
                intent.putExtra("key_unit_id", paramsObj.optString("unit_id"));
                intent.putExtra("key_title", paramsObj.optString("page_title"));
                this.fragment.startActivity(intent);
                // The selection screen is started first and the web page is closed after it.
                if (pageClose) {
                    this.fragment.handleBack();
                }

            } else if (StringUtils.isEqual(sceneType, "setPracticeTest")) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimaryTeacherSelectClazzActivity.class);
                // Both practice-test screens are started from the activity, not the fragment.
                this.fragment.getActivity().startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "checkPracticeTestReport")) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimaryTeacherReportListActivity.class);
                this.fragment.getActivity().startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "adjust_paragraph")) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimaryChoiceQuestionActivity.class);
                // Forces the question-choice screen into its normal-page mode and gives it the URL
                // to load.
                intent.putExtra("change_to_normal_page", true);
                intent.putExtra("key_load_url", root.optString("url"));
                // optString returns an object's JSON text, so "params" passes through whether it
                // was sent as an object or as a string.
                String paramsStr = root.optString("params");
                if (!StringUtils.isEmpty(paramsStr)) {
                    intent.putExtra("key_load_params", paramsStr);
                }
                if (!StringUtils.isEmpty(root.optString("method"))) {
                    // When a "method" is present, the full original message is forwarded so the
                    // next page can see every field.
                    intent.putExtra("key_load_js_params", this.json);
                }
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "setSimilarHomework")) {
                // "params" is read as text and parsed again, so an object or a string holding JSON
                // both work. A parse error here is caught locally and the rest of run still
                // continues.
                if (!StringUtils.isEmpty(root.optString("params"))) {
                    try {
                        JSONObject paramsObj = new JSONObject(root.optString("params"));
                        String homeworkId = paramsObj.optString("homeworkId");
                        String subject = paramsObj.optString("subject");
                        // Both "homeworkId" and "subject" are required. If either is empty,
                        // nothing is launched.
                        if (!StringUtils.isEmpty(homeworkId) && !StringUtils.isEmpty(subject)) {
                            // Uses the raw, non-upper-cased stage, unlike the branches above. A
                            // missing teacher info gives null, which matches neither stage.
                            String stage = teacherInfo != null ? teacherInfo.ktwelve : null;
                            if (StringUtils.isEqual(stage, "PRIMARY_SCHOOL") || StringUtils.isEqual(stage, "INFANT")) {
                                Intent intent = new Intent(this.fragment.getActivity(), PrimarySaveSimilarHomeworkActivity.class);
                                intent.putExtra("key_homework_id", homeworkId);
                                intent.putExtra("key_subject", subject);
                                this.fragment.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (StringUtils.isEqual(sceneType, "setComments")) {
                try {
                    if (!StringUtils.isEmpty(root.optString("params"))) {
                        JSONObject paramsObj = new JSONObject(root.optString("params"));
                        String homeworkId = paramsObj.optString("homeworkId");
                        String homeworkType = paramsObj.optString("homeworkType");
                        if (!StringUtils.isEmpty(homeworkId)) {
                            // Also reads the raw stage value, which is not upper-cased here.
                            String stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
                            if (StringUtils.isEqual(stage, "PRIMARY_SCHOOL") || StringUtils.isEqual(stage, "INFANT")) {
                                String selectStudent = paramsObj.optString("studentId");
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("key_homework_id", homeworkId);
                                bundle.putString("select_student_list", selectStudent);
                                bundle.putString("key_from_type", "WEB");
                                bundle.putString("homework_type", homeworkType);
                                // The screen is picked by "studentId". With no studentId, the
                                // teacher first picks students. With one, for example "s1", the
                                // comment screen opens directly with it.
                                if (StringUtils.isEmpty(selectStudent)) {
                                    intent.setClass(this.fragment.getActivity(), PrimaryTeacherSelectStudentActivity.class);
                                } else {
                                    intent.setClass(this.fragment.getActivity(), PrimaryTeacherSetCommentActivity.class);
                                }
                                intent.putExtras(bundle);
                                this.fragment.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (StringUtils.isEqual(sceneType, "clazzanswers")) {
                String params = root.optString("params");
                Intent intent = new Intent(this.fragment.getActivity(), MockQuestionDeatilActivity.class);
                // "params" is passed on as raw text.
                intent.putExtra("key_load_params", params);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "selectClazzInfo")) {
                String currentClazzName;
                // The store's submitted state decides the path. If it is set, "homeworkSubject" is
                // saved as the current section id and the class pop-up opens. If it is not, the
                // fragment sends its select info update instead.
                if (HomeworkDataStore.getInstance().isSubmitted()) {
                    Intent intent = new Intent(this.fragment.getActivity(), PrimarySelectClazzPopActivity.class);
                    JSONObject paramsObj = root.optJSONObject("params");
                    currentClazzName = paramsObj != null ? paramsObj.optString("homeworkSubject") : "";
                    HomeworkDataStore.getInstance().setCurrentSectionId(currentClazzName);
                    intent.putExtra("selectQuestionType", "h5");
                    this.fragment.startActivity(intent);
                } else {
                    this.fragment.sendUpdateSelectInfo();
                }

            } else if (StringUtils.isEqual(sceneType, "goMessageCenter")) {
                Intent intent = new Intent(this.fragment.getActivity(), TeacherMessageListActivity.class);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "firstPageSetHomework")) {
                // The whole message goes to the fragment, which handles this jump itself.
                this.fragment.handleFirstPageJump(root);

            } else if (StringUtils.isEqual(sceneType, "EXPAND_HOMEWORK")) {
                JSONObject paramsObj = root.optJSONObject("params");
                if (paramsObj == null) {
                    paramsObj = new JSONObject();
                }
                String mockUrl = "个练习";
                // These values go into the shared HomeworkDataStore rather than the intent. The
                // unit is a fixed string and the type is the preview URL, and both are set before
                // the screen is started.
                HomeworkDataStore.getInstance().setQuestionUnit(mockUrl);
                HomeworkDataStore.getInstance().setQuestionType(paramsObj.optString("expand_homework_preview_url"));
                Intent intent = new Intent(this.fragment.getActivity(), TeacherExpandingHomeworkQuestionDetailActivity.class);
                intent.putExtra("key_load_url", paramsObj.optString("expand_homework_url"));
                this.fragment.getActivity().startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goPictureBookDetail")) {
                Intent intent = new Intent(this.fragment.getActivity(), PictureBookDetailActivity.class);
                Bundle bundle = new Bundle();
                JSONObject paramsObj = root.optJSONObject("params");
                if (paramsObj == null) {
                    // Without params nothing is launched, and the trailing page-close check is
                    // skipped as well.
                    return;
                }
                // The book is parsed with Gson from the "pictureBookInfo" text inside params.
                PrimaryTeacherPictureBookItem bookItem = JsonUtils.getGson()
                        .fromJson(paramsObj.optString("pictureBookInfo"), PrimaryTeacherPictureBookItem.class);
                bundle.putSerializable("picture_book_detail", bookItem);
                // The detail screen gets both the parsed book and the full params text.
                bundle.putString("key_load_params", root.optString("params"));
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goPictureBookList")) {
                Intent intent = new Intent(this.fragment.getActivity(), PictureBooksActivity.class);
                intent.putExtra("key_load_params", root.optString("params"));
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goDubbingDetail")) {
                Intent intent = new Intent(this.fragment.getActivity(), EnglishDubbingDetailActivity.class);
                Bundle bundle = new Bundle();
                String params = root.optString("params");
                bundle.putString("key_load_params", params);
                // If "params" is absent, new JSONObject("") throws JSONException. The outer catch
                // then ends run without launching. The dubbing and oral-communication branches
                // below behave the same way.
                String objectiveType = this.fragment.getObjectiveConfigType(new JSONObject(params));
                bundle.putString("objective_config_type", objectiveType);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goDubbingList")) {
                Intent intent = new Intent(this.fragment.getActivity(), EnglishDubbingActivity.class);
                String params = root.optString("params");
                intent.putExtra("key_load_params", params);
                String objectiveType = this.fragment.getObjectiveConfigType(new JSONObject(params));
                intent.putExtra("objective_config_type", objectiveType);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goOralCommunicationDetail")) {
                Intent intent = new Intent(this.fragment.getActivity(), OralCommunicationDetailActivity.class);
                Bundle bundle = new Bundle();
                String params = root.optString("params");
                bundle.putString("key_load_params", params);
                String objectiveType = this.fragment.getObjectiveConfigType(new JSONObject(params));
                bundle.putString("objective_config_type", objectiveType);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goOralCommunicationList")) {
                Intent intent = new Intent(this.fragment.getActivity(), OralCommunicationActivity.class);
                String params = root.optString("params");
                intent.putExtra("key_load_params", params);
                String objectiveType = this.fragment.getObjectiveConfigType(new JSONObject(params));
                intent.putExtra("objective_config_type", objectiveType);
                this.fragment.startActivity(intent);

            } else if (StringUtils.isEqual(sceneType, "goPersonalCenter")) {
                Intent intent = new Intent(this.fragment.getActivity(), UserInfoActivity.class);
                this.fragment.startActivity(intent);

            } else {
                // Generic fallback: the fragment builds the intent from the scene type and the
                // cart flag, and the extras below fill in the page details.
                boolean showCartFromToken = root.optBoolean("needCart", false);
                Intent intent = this.fragment.buildLaunchIntent(sceneType, showCartFromToken);
                // "webviewHeight" defaults to 1.0 and is read as a fraction of full height.
                intent.putExtra("key_webview_height", root.optDouble("webviewHeight", 1.0d));
                intent.putExtra("show_cart", showCartFromToken);
                intent.putExtra("key_load_url", root.optString("url"));
                int titleVisibility = View.VISIBLE;
                // A height fraction below 1.0 hides the title.
                // For example, webviewHeight 0.6 hides it, and a missing value keeps it.
                if (root.optDouble("webviewHeight", 1.0d) < 1.0d) {
                    titleVisibility = View.GONE;
                }
                intent.putExtra("key_show_title", titleVisibility);
                String params = root.optString("params");
                if (!StringUtils.isEmpty(params)) {
                    intent.putExtra("key_load_params", params);
                }
                String title = root.optString("title");
                if (!StringUtils.isEmpty(title)) {
                    intent.putExtra("key_title", title);
                }
                if (!StringUtils.isEmpty(root.optString("method"))) {
                    // The full message is forwarded whenever a "method" field is present, as in
                    // the adjust_paragraph branch.
                    intent.putExtra("key_load_js_params", this.json);
                }
                String orientation = root.optString("orientation");
                if (!StringUtils.isEmpty(orientation)) {
                    String screenOrientation = "";
                    // "vertical" maps to "portrait" and "horizontal" to "landscape". Any other
                    // non-empty value, such as "diagonal", still puts an "orientation" extra, but
                    // with "".
                    if (StringUtils.isEqual(orientation, "vertical")) {
                        screenOrientation = "portrait";
                    } else if (StringUtils.isEqual(orientation, "horizontal")) {
                        screenOrientation = "landscape";
                    }
                    intent.putExtra("orientation", screenOrientation);
                }
                try {
                    JSONObject paramsObj = root.optJSONObject("params");
                    // If "params" is absent or not an object, this call throws. The empty catch
                    // swallows it, so the page stays open.
                    boolean pageClose = paramsObj.optBoolean("page_close");
                    if (pageClose) {
                        // In this branch the page is closed before the new screen is started.
                        this.fragment.handleBack();
                    }
                } catch (Exception e) {
                }
                this.fragment.startActivity(intent);
            }
            // Shared close check that runs after every branch that neither returned nor threw.
            // Branches that already closed the page on "page_close" reach this check with the same
            // flag.
            JSONObject params = root.optJSONObject("params");
            if (params != null) {
                boolean pageClose = params.optBoolean("page_close");
                if (pageClose) {
                    this.fragment.handleBack();
                }
            }
        } catch (JSONException e) {
            // JSON errors only print a trace. No screen opens and the page stays open.
            e.printStackTrace();
        }
    }
}
