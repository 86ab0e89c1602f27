/*
 * Loads the homework feed by sending a HomeworkDynamicRequest built from the type and subject.
 * HomeworkDynRequestCallback turns the server's reply into HomeworkDynRepository.Callback calls.
 * The class also holds sampleJson, an example of the feed payload.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

import com.sybelio.teacher.api.HomeworkDynamicRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;

public class HomeworkDynRemoteRepository implements HomeworkDynRepository{

    @Override
    public void load(String type, String subject, Callback callback) {
        HomeworkDynamicRequest request = new HomeworkDynamicRequest(type, subject);
        TeacherApiDispatcher.dispatch(request, new HomeworkDynRequestCallback(this, callback));
    }

    /**
     * Example feed payload: a result field plus a card_list array of two cards. Each card has a
     * type_id, a numeric create_date, a subject icon path, a title, and a type_name such as
     * HOMEWORK_REPORT or OFFLINE_HOMEWORK. It also has a top_tag with a hex top_tag_color, content
     * text that may contain <br> breaks, a card_ext_info array, teacher name and avatar fields,
     * and a btn_tag with a relative btn_link. Each card_ext_info entry holds ext_color, ext_title
     * and ext_icon; HomeworkTypeInfoAdapter shows ext_title and ext_color. The second card has no
     * show_date, so readers of this format must allow it to be absent.
     */
    public static String sampleJson = "{\n" +
            "  \"result\": \"success\",\n" +
            "  \"card_list\": [\n" +
            "    {\n" +
            "      \"type_id\": \"201803_5aa9f108770dca3888c49082_1\",\n" +
            "      \"create_date\": 1521097475851,\n" +
            "      \"show_date\": \"03月15日\",\n" +
            "      \"subject\": \"/public/skin/parentMobile/images/group_circle/english.png\",\n" +
            "      \"title\": \"全班作业情况\",\n" +
            "      \"type_name\": \"HOMEWORK_REPORT\",\n" +
            "      \"top_tag\": \"未阅\",\n" +
            "      \"top_tag_color\": \"#FC6C4F\",\n" +
            "      \"content\": \"这次作业全班情况，包括优异的同学、待提高的同学，还有一些错题的情况……请家长阅读并重视！\",\n" +
            "      \"card_ext_info\": [\n" +
            "        {\n" +
            "          \"ext_color\": \"#9EA5B8\",\n" +
            "          \"ext_title\": \"03月15日作业，内容：1课\",\n" +
            "          \"ext_icon\": \"/public/skin/parentMobile/images/group_circle/shape.png\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"teacher_name\": \"林林\",\n" +
            "      \"teacher_avatar\": \"http://cdn-portrait.test.example/gridfs/avatar-124578-55b0b399a475cb2988375387.jpg\",\n" +
            "      \"btn_tag\": \"作业日报详情\",\n" +
            "      \"btn_link\": \"/view/reportv5/share?homeworkIds=201803_5aa9f108770dca3888c49082_1&subject=ENGLISH&shareList=achievementPartTwo_unFinishedStudentReports\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"type_id\": \"OH_5aaa179b770dca56f4138f91\",\n" +
            "      \"create_date\": 1521096603332,\n" +
            "      \"subject\": \"/public/skin/parentMobile/images/group_circle/english.png\",\n" +
            "      \"title\": \"作业单\",\n" +
            "      \"type_name\": \"OFFLINE_HOMEWORK\",\n" +
            "      \"top_tag\": \"待家长确认\",\n" +
            "      \"top_tag_color\": \"#FC6C4F\",\n" +
            "      \"content\": \"线下作业<br>1.听课文磁带(1课,3遍)\",\n" +
            "      \"card_ext_info\": [\n" +
            "        {\n" +
            "          \"ext_color\": \"#9EA5B8\",\n" +
            "          \"ext_title\": \"截止03月15日 23:59\",\n" +
            "          \"ext_icon\": \"/public/skin/parentMobile/images/group_circle/time.png\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"teacher_name\": \"林林\",\n" +
            "      \"teacher_avatar\": \"http://cdn-portrait.test.example/gridfs/avatar-124578-55b0b399a475cb2988375387.jpg\",\n" +
            "      \"btn_tag\": \"作业单详情\",\n" +
            "      \"btn_link\": \"/view/offlinehomework/detail?needTitle=true&ohids=OH_5aaa179b770dca56f4138f91\"\n" +
            "    }\n" +
            "  ]\n" +
            "}";
}
