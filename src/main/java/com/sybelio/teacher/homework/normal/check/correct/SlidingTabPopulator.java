/*
 * Fills the fragment's tab strip with one tab per sub-content once the strip reports that its
 * container is ready. Questions are walked in list order. For each sub-content, a tab is inflated,
 * sized to 40 by 30 dp, titled, and given a wrong, right or half-right image from its is_right
 * value. Each sub-content is also stamped with its question position, question id and index within
 * that question, then appended to the fragment's subContents. As a result, the flat tab position
 * equals the list index that StudentInfoFragment uses as currentSubIndex.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.SubContentDataInfo;
import com.sybelio.teacher.view.SlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 为每道题的小题生成标签
 *
 */
class SlidingTabPopulator implements TeacherSlidingTabView.TabsReadyListener {
    final StudentInfoFragment fragment;

    SlidingTabPopulator(StudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsReady(ViewGroup container, int rows) {
        // questionPos counts questions, not tabs, and rises once after each question's
        // sub-contents are added.
        int questionPos = 0;
        if (container != null) {
            for (QuestionDataInfo questionInfo : fragment.questions) {

                List<SubContentDataInfo> sub_content_datas = questionInfo.getSub_content_datas();

                int subUnitCount = sub_content_datas.size();

                for (int j = 0; j < subUnitCount; j++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(
                            R.layout.sliding_tab_item, null);
                    SlidingTabItem item = (SlidingTabItem) layout.findViewById(R.id.tab_item);
                    int width = StringUtils.dip2px(40f);
                    int height = StringUtils.dip2px(30f);
                    item.setTitleLayout(width, height);
                    item.setTitleTextSize(fragment.getResources().getDimension(R.dimen.teacher_normal_text_size_8));

                    SubContentDataInfo dataInfo = sub_content_datas.get(j);

                    // Title example: question seq "3" with sub seq "2" gives "3.2", while an empty
                    // question seq gives just "2".
                    if (StringUtils.isEmpty(questionInfo.getSeq())) {
                        item.setTitle(dataInfo.getSeq());
                    } else {
                        item.setTitle(questionInfo.getSeq().concat(".").concat(dataInfo.getSeq()));
                    }
                    // Values other than 0, 1 and 2 leave the tab without a status image.
                    switch (dataInfo.getIs_right()) {
                    case 0:
                        item.setImageBackground(R.drawable.teacher_homework_wrong);
                        break;
                    case 1:
                        item.setImageBackground(R.drawable.teacher_homework_right);
                        break;
                    case 2:
                        item.setImageBackground(R.drawable.teacher_homework_half_right);
                        break;
                    default:
                        break;
                    }

                    container.addView(layout);
                    // With questions of 2 and 3 sub-contents, the fifth tab is stamped with
                    // question position 1 and sub index 2.
                    dataInfo.setmQuestionPos(questionPos);
                    dataInfo.setmQuestionId(questionInfo.getQuestion_id());
                    dataInfo.setmSmallUnitIndex(j);
                    fragment.subContents.add(dataInfo);
                }
                fragment.smallUnitList.invalidate();
                questionPos++;
            }
        }
    }
}
