/*
 * Builds question sections for one paper of an exam. loadQuestions stores the class, exam and
 * subject and dispatches a request. QuestionCallback then fills paperQuestions, detailUrl,
 * examName and tabNames and calls selectPaper, which turns the chosen paper's questions into
 * sections with per-question detail URLs and a stats line. selectPaper uses the ids saved by
 * loadQuestions, so it must come after that call for the URLs to carry them.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import com.sybelio.teacher.api.MockClazzExamParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MockPaperQuestionsBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.MockPageItem;
import com.sybelio.teacher.homework.mock.bean.Section;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel {

    private List<Section> items = new ArrayList<Section>();

    ArrayList<String> tabNames = new ArrayList<>();
    String examName = "";
    private String statsText = "";

    private MockPaperQuestionsBean.NewExamPaperInfo currentPaper = null;

    MockPaperQuestionsBean paperQuestions = null;
    String detailUrl = "";

    private String clazzId = "";
    private String examId = "";
    private String subject = "";

    /**
     * Kept even when out of range, so the callback re-applies the same choice after each reload.
     */
    int selectedIndex = 0;

    public ArrayList<String> getPaperNames(){
        return tabNames;
    }

    public void loadQuestions(String clazzId, String examId, String subject, final MockResultCallback listener){

        this.clazzId = clazzId;
        this.examId = examId;
        this.subject = subject;

        TeacherApiDispatcher.dispatch(new MockClazzExamParameterBuilder(clazzId, examId), new QuestionCallback(this, listener));
    }

    /**
     * Empties items first, so an out-of-range index or missing data leaves no sections, while
     * currentPaper and statsText keep their earlier values.
     */
    public void selectPaper(int index){

        selectedIndex = index;

        items.clear();

        if(paperQuestions != null && paperQuestions.newExamPaperInfos != null
                && index >= 0 && index < paperQuestions.newExamPaperInfos.size()) {

            currentPaper = paperQuestions.newExamPaperInfos.get(index);

            statsText = buildStatsText();

            MockPaperQuestionsBean.NewExamPaperInfo newExamPaperInfo = currentPaper;
            Section section = null;
            List<MockPaperQuestionsBean.QuestionItem> questionItems = newExamPaperInfo.questionItems;
            MockPaperQuestionsBean.QuestionItem questionItem = null;
            List<MockPaperQuestionsBean.SubQuestionItem> subQuestionItems = null;
            MockPaperQuestionsBean.SubQuestionItem subQuestionItem = null;
            List<MockPageItem> mQuestions = null;
            MockPageItem questionBean = null;
            StringBuffer url = null;
            String suffix = "";
            String prefix = "";

            for(int j = 0; j < questionItems.size(); j++){

                section = new Section();

                questionItem = questionItems.get(j);

                // Sections are numbered from 1, giving titles such as "1." followed by the
                // description.
                section.title = (j + 1) + "." + questionItem.desc;
                // An average of 85.0 prints as 85 after trimTrailingZero, and the duration is
                // truncated to whole seconds before formatting.
                section.subtitle = "班平均" + trimTrailingZero("" + questionItem.averScore) + "分 "
                        + formatDuration((int)questionItem.averDuration);

                mQuestions = new ArrayList<MockPageItem>();
                subQuestionItems = questionItem.subQuestionItems;

                for(int k = 0; k < subQuestionItems.size(); k++){

                    subQuestionItem = subQuestionItems.get(k);

                    suffix = "";
                    // Restarting from detailUrl for each sub-question keeps earlier query
                    // parameters out of the next URL.
                    prefix = detailUrl;

                    // Split off the fragment so the query goes before it; it is appended again at the end.
                    if (prefix.contains("#")) {

                        suffix = prefix.substring(prefix.lastIndexOf("#") + 1);
                        prefix = prefix.substring(0, prefix.lastIndexOf("#"));
                    }
                    url  = new StringBuffer(prefix);
                    // For base?x=1#top the prefix is base?x=1, so parameters join with & and the
                    // result ends in the subject parameter followed by #top. Without a ? the first
                    // parameter follows a new ?.
                    if(!prefix.contains("?")) {

                        url.append("?");
                    } else {

                        url.append("&");
                    }
                    url.append("clazzId=").append(clazzId).append("&");
                    url.append("examId=").append(examId).append("&");
                    url.append("paperId=").append(newExamPaperInfo.paperId).append("&");
                    url.append("questionId=").append(subQuestionItem.qid).append("&");
                    url.append("subIndex=").append(subQuestionItem.subIndex).append("&");
                    url.append("subject=").append(subject);
                    if(!StringUtils.isEmpty(suffix)) {
                        url.append("#").append(suffix);
                    }

                    questionBean = new MockPageItem(
                            subQuestionItem.index, subQuestionItem.rate, 100, url.toString());
                    questionBean.examId = examId;
                    questionBean.questionId = subQuestionItem.qid;

                    mQuestions.add(questionBean);
                }

                section.questions = mQuestions;

                items.add(section);
            }
        }
    }

    /**
     * Gives for example "参考人数: 30  交卷人数: 28", and with no current paper only the label remains.
     */
    private String buildStatsText() {
        StringBuffer statsText = new StringBuffer();

        statsText.append("参考人数: ");

        if (currentPaper != null) {

            statsText.append(currentPaper.joinNum).append("  交卷人数: ").append(currentPaper.submitNum);
        }
        return statsText.toString();
    }

    /**
     * Splits seconds into minutes and seconds, dropping a zero part: 125 gives 2分5秒, 120 gives 2分
     * and 45 gives 45秒.
     */
    private String formatDuration(int duration){
        StringBuffer durationText = new StringBuffer("平均用时");

        // Zero is spelled out as 0秒, since otherwise both parts would be skipped and only the
        // prefix would remain.
        if(duration == 0) {
            durationText.append(duration).append("秒");
        } else {
            int second = duration % 60;
            int min = duration / 60;

            if(min > 0) {

                durationText.append(min).append("分");
            }
            if(second > 0) {

                durationText.append(second).append("秒");
            }
        }
        return durationText.toString();
    }

    public String getExamName() {
        return examName;
    }

    public String getStatsText() {
        return statsText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * The same list object is cleared and refilled by selectPaper, so a caller holding it sees
     * each new paper.
     */
    public List<Section> getItems() {
        return items;
    }

    /**
     * Drops a trailing .0 only, so "85.0" becomes "85" while "85.5" is kept as is.
     */
    private String trimTrailingZero(String time) {

        return time.endsWith(".0") ? time.substring(0, time.length() - 2) : time;
    }
}
