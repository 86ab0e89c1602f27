/*
 * Builds the LocalSecondDialogBean for the second part of an interactive dialogue as an ordered
 * list of display items. Each topic content yields at most one video or picture item, then a left
 * voice item per line, plus a right item for each line that needs an answer. loadFromIntent picks
 * the topic either from a finished question's package JSON or from a topic JSON extra, then calls
 * buildDialogs. loadCachedDialogs instead restores a saved bean and adjusts the play state of its
 * last saved item. topic, role and finished are shared fields, so a build reflects whatever the
 * last loadFromIntent left in them.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.player.DialogDataCallbacks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SecondDialogBuilder {

    private Context context;
    private Gson gson;

    private LocalSecondDialogBean secondDialogBean;
    /**
     * Set by loadFromIntent and read by buildDialogs, which returns an empty bean while it is
     * null.
     */
    private InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean topic;
    /**
     * Assigned only on the finished path; an unfinished load leaves any earlier value in place,
     * though buildDialogs reads it only when finished is true.
     */
    private InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.RolesBean role;
    private String cacheJson;
    /**
     * Copied onto the bean and every built item; it is false when the Intent lacks the
     * had_finished extra.
     */
    private boolean finished;

    public SecondDialogBuilder(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetFile(Context context, String file) {
        // Line breaks are dropped while joining. An IOException prints its trace and returns
        // whatever text was read before it.
        StringBuilder returnBuffer = new StringBuilder();
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));//或者GBK或其他
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                returnBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnBuffer.toString();
    }

    /**
     * 从Intent构建对话数据
     */
    public void loadFromIntent(Intent intent, DialogDataCallbacks.ResultCallback<LocalSecondDialogBean> callback) {

        // A finished question is rebuilt from the full package JSON, taking the first topic and
        // the first role. This path needs non-empty topics and roles lists, since get(0) on an
        // empty list throws IndexOutOfBoundsException.
        finished = intent.getBooleanExtra("had_finished", false);
        if (finished) {
            String questionInfo = intent.getStringExtra("question_info");
            InteractiveDialogueInfo.PackageInfoBean packageInfo = gson.fromJson(questionInfo, InteractiveDialogueInfo.PackageInfoBean.class);
            topic = packageInfo.question_content.topics.get(0);
            role = packageInfo.question_content.roles.get(0);
        } else {
            // On the unfinished path only the topic is parsed, and left items later take their
            // picture from the topic.
            String topicJson = intent.getStringExtra("INTERACTIVE_SECOND_DATA");
            topic = gson.fromJson(topicJson, InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.class);
        }

        buildDialogs(callback);
    }

    /**
     * A fresh bean is made on every call. With no topic the callback still receives it, with empty
     * dialogs and localDialogs lists and none of the topic ids set.
     */
    public void buildDialogs(DialogDataCallbacks.ResultCallback callback) {

        secondDialogBean = new LocalSecondDialogBean();
        secondDialogBean.dialogs = new ArrayList<>();
        // The build leaves localDialogs empty and fills only dialogs; loadCachedDialogs compares a
        // saved localDialogs against dialogs.
        secondDialogBean.localDialogs = new ArrayList<>();

        if (topic != null) {

            //第二段话分类构建是否已完成
            secondDialogBean.isFinished = finished;

            //拿到本段话 id
            if (topic.uuid != null) {
                secondDialogBean.topic_role_id = topic.uuid;
            }
            //拿到 stone_id
            if (topic.stone_id != null) {
                secondDialogBean.stone_id = topic.stone_id;
            }
            //拿到 stone 类型
            if (topic.stone_type != null) {
                secondDialogBean.stone_type = topic.stone_type;
            }

            //从第二段话的对话里拿到数据
            for (InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean content : topic.contents) {

                LocalSecondDialogBean.DialogsBean localDialogBean = new LocalSecondDialogBean.DialogsBean();

                if (content.content_video_url != null) {

                    localDialogBean.content_video_url = content.content_video_url;
                    localDialogBean.item_type = "ITEM_VIDEO";
                    localDialogBean.isPlay = true;
                    localDialogBean.isFinished = finished;
                    secondDialogBean.dialogs.add(localDialogBean);
                } else if (content.content_pic_url != null) {

                    localDialogBean.content_pic_url = content.content_pic_url;
                    localDialogBean.item_type = "ITEM_IMG";
                    localDialogBean.isPlay = true;
                    localDialogBean.isFinished = finished;
                    secondDialogBean.dialogs.add(localDialogBean);
                }
                // schedule rises by one for every content, with or without media, so three
                // contents add 3 even if only two of them produced media items.
                secondDialogBean.schedule++;
                //构建对话数据
                if (content.dialogs != null) {

                    for (InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean.DialogsBean dialog : content.dialogs) {

                        // Each dialog line yields a left item with the prompt text, audio and
                        // keywords. Its picture comes from the first role only when the question
                        // is finished and a role was parsed; otherwise it comes from the topic.
                        LocalSecondDialogBean.DialogsBean leftDialogBean = new LocalSecondDialogBean.DialogsBean();

                        leftDialogBean.item_type = "ITEM_VOICE_LEFT";
                        leftDialogBean.uuid = dialog.uuid;
                        leftDialogBean.isPlay = true;
                        leftDialogBean.role_tip = dialog.role_tip;
                        leftDialogBean.role_name = dialog.role_name;
                        leftDialogBean.audio_duration = dialog.audio_duration;
                        if (finished && role != null) {
                            leftDialogBean.role_pic = role.role_pic;
                        } else {
                            leftDialogBean.role_pic = topic.role_pic;
                        }
                        leftDialogBean.sentence_trans = dialog.sentence_trans;
                        leftDialogBean.sentence = dialog.sentence;
                        leftDialogBean.required_answer = dialog.required_answer;
                        leftDialogBean.audio_url = dialog.audio_url;
                        leftDialogBean.key_words = dialog.key_words;

                        leftDialogBean.isFinished = finished;

                        //构建左边数据
                        secondDialogBean.dialogs.add(leftDialogBean);

                        // Only required_answer == 1 adds a right item with the same uuid, holding
                        // the expected pattern, example sentence, feedback, tips and any saved
                        // student audio and star. For example, lines requiring 1, 0, 1 give the
                        // order left, right, left, left, right.
                        if (dialog.required_answer == 1) {

                            //构建右边数据
                            LocalSecondDialogBean.DialogsBean rightDialogBean = new LocalSecondDialogBean.DialogsBean();

                            rightDialogBean.item_type = "ITEM_VOICE_RIGHT";

                            rightDialogBean.uuid = dialog.uuid;
                            rightDialogBean.student_audio = dialog.student_audio;
                            rightDialogBean.star = dialog.star;
                            rightDialogBean.jsgf_pattern = dialog.jsgf_pattern;
                            rightDialogBean.jsgf_variable = dialog.jsgf_variable;
                            rightDialogBean.jsgf_key_words = dialog.jsgf_key_words;
                            rightDialogBean.jsgf = dialog.jsgf;

                            rightDialogBean.isPlay = true;

                            rightDialogBean.required_answer = dialog.required_answer;
                            rightDialogBean.student_duration = dialog.student_duration;
                            rightDialogBean.ex_sentence = dialog.ex_sentence;
                            rightDialogBean.ex_sentence_trans = dialog.ex_sentence_trans;
                            rightDialogBean.ex_sentence_audio = dialog.ex_sentence_audio;
                            rightDialogBean.ex_key_words = dialog.ex_key_words;
                            rightDialogBean.feedback_text = dialog.feedback_text;
                            rightDialogBean.tips = dialog.tips;

                            rightDialogBean.isFinished = finished;

                            secondDialogBean.dialogs.add(rightDialogBean);
                        }
                    }
                }
            }
        }

        // The bean is delivered synchronously on the calling thread, with null as the second
        // argument.
        callback.onResult(secondDialogBean, null);
    }

    public void loadCachedDialogs(DialogDataCallbacks.ResultCallback<LocalSecondDialogBean> callback) {
        // The key is the FirstDialogLoader key with "second" appended, for example "s1x942second",
        // so both dialogs of one stone are cached separately. This needs a current stone in the
        // session.
        String second = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId()
                + OralSession.getInstance().getCurrentStone().stone_id + "second";

        cacheJson = (String) OralSession.getInstance().getAnswer(second);

        // With nothing cached, secondDialogBean keeps its previous value, possibly null, and that
        // is what the callback receives.
        if (cacheJson != null) {
            secondDialogBean = gson.fromJson(cacheJson, LocalSecondDialogBean.class);

            if (secondDialogBean != null && secondDialogBean.localDialogs != null
                    && !secondDialogBean.localDialogs.isEmpty()) {

                //根据最后一条的类型恢复它的播放状态
                String lastType = secondDialogBean.localDialogs.get(secondDialogBean.localDialogs.size() - 1).item_type;
                // A video or left-voice last item is made playable again. A right-voice last item
                // instead hides the sentence and rating bar on every saved item. After this, a
                // second check clears isPlay on the last item whenever the saved list is as long
                // as dialogs (for example 6 of 6), overriding the true set here.
                if (lastType.equals("ITEM_VIDEO")) {

                    secondDialogBean.localDialogs.get(secondDialogBean.localDialogs.size() - 1).isPlay = true;

                } else if (lastType.equals("ITEM_VOICE_LEFT")) {

                    secondDialogBean.localDialogs.get(secondDialogBean.localDialogs.size() - 1).isPlay = true;

                } else if (lastType.equals("ITEM_VOICE_RIGHT")) {

                    // This is the only case that changes items other than the last one.
                    for (LocalSecondDialogBean.DialogsBean item : secondDialogBean.localDialogs) {
                        item.isShowSentence = false;
                        item.isShowRatingBar = false;
                    }

                }
            }

            //走到这一步，如果已经跟 dialogs 数量一致了，就把最后一个播放按钮置否
            if (secondDialogBean != null && secondDialogBean.localDialogs != null
                    && secondDialogBean.localDialogs.size() == secondDialogBean.dialogs.size()) {
                //末尾不可触发
                secondDialogBean.localDialogs.get(secondDialogBean.localDialogs.size() - 1).isPlay = false;
            }
        }

        // The callback gets the restored bean, or the previous bean when nothing was cached, with
        // null as the second argument.
        callback.onResult(secondDialogBean, null);
    }
}
