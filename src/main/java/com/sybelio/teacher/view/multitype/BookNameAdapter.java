/*
 * Binds a TeacherHomeworkBookName row: the book name goes in one text view, and the unit name plus
 * an optional selected-section count go in another, with only the unit name styled. Clicking the
 * row calls back into the owning fragment through BookNameClickListener. The context saved when a
 * holder is created is reused by later binds to build the style span.
 */
package com.sybelio.teacher.view.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkBookName;
import com.sybelio.teacher.homework.normal.set.PrimaryTeacherSelectArrayFragmentNew;

import me.drakeet.multitype.ItemViewBinder;

public class BookNameAdapter extends  ItemViewBinder<TeacherHomeworkBookName, CachedViewHolder> {

    private Context context;
    PrimaryTeacherSelectArrayFragmentNew fragment;

    public BookNameAdapter(PrimaryTeacherSelectArrayFragmentNew fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.primary_teacher_select_array_list_book_name_new, parent,
                false);
        // Stored for onBindViewHolder, which needs a Context for TextAppearanceSpan; it is set
        // when the first view is created.
        context = view.getContext();
        return new CachedViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CachedViewHolder holder, @NonNull TeacherHomeworkBookName teacherHomeworkBookName) {
        ((TextView)holder.findView(R.id.teacher_select_array_homework_book_name)).setText(teacherHomeworkBookName.mBookName);
        TextView text = (TextView)holder.findView(R.id.teacher_select_array_content_name);
        StringBuffer contentBuffer = new StringBuffer(teacherHomeworkBookName.mUnitName);
        // With unit "Unit 3" and 2 sections, the text reads "Unit 3  已选2个课时". A count of 0 or less
        // shows the unit name alone.
        if (teacherHomeworkBookName.mSectionCnt > 0) {
            contentBuffer.append("  已选").append(teacherHomeworkBookName.mSectionCnt).append("个课时");
        }
        SpannableString contentSpannableString = new SpannableString(contentBuffer.toString());
        // The span covers only the unit name's characters, 0 to 6 for "Unit 3", so the count
        // suffix keeps the TextView's own style.
        contentSpannableString.setSpan(new TextAppearanceSpan(context, R.style.PrimaryTeacherHomeworkContentTextStyle), 0, teacherHomeworkBookName.mUnitName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setText(contentSpannableString);
        // A new listener is set on every bind, replacing the one from the row's earlier item.
        holder.getItemView().setOnClickListener(new BookNameClickListener(this));
    }

}
