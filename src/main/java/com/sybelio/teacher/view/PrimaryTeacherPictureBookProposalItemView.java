/*
 * A picture-book proposal item that shows a list of description lines in one text view.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PrimaryTeacherPictureBookProposalItemView extends RelativeLayout{
    private TextView descriptionView;

    private Context context;


    public PrimaryTeacherPictureBookProposalItemView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherPictureBookProposalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_picture_book_proposal_item_view, this, true);
        descriptionView = (TextView) view.findViewById(R.id.tv_descriptions);

    }

    /**
     * Joins the non-empty entries with newlines and adds no newline after the last entry: ["a",
     * "", "b"] appends "a\n", skips the empty entry, then appends "b", giving "a\nb". An empty
     * list clears the text.
     */
    public void setDescriptions(ArrayList<String> list) {
        StringBuffer descriptionsBuffer = new StringBuffer();
        for (int i=0;i<list.size();i++) {
            if (!StringUtils.isEmpty(list.get(i))) {
                if (list.size() == 1 || i == list.size()-1) {
                    descriptionsBuffer.append(list.get(i));
                }else{
                    descriptionsBuffer.append(list.get(i)+"\n");
                }
            }
        }
        descriptionView.setText(descriptionsBuffer);
    }
}
