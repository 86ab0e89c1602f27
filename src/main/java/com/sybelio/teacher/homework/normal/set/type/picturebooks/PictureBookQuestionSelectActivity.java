/*
 * Shows the practice types of one picture book, received as a serializable extra, as a list of up
 * to two groups, each drawn as a grid of selectable items. The first group is always the question
 * practices; the extension practices follow only when that list is non-empty. practiceGroups holds
 * the book's own lists rather than copies, so each item's isSelect flag is shared between the grid
 * and pictureBook, and submitSelection reads those same flags. Each grid item's click handling
 * goes to PictureBookSelectClickListener. Confirming logs the selected types, then either opens
 * the class picker or dispatches event 1061 with the book, and closes the screen.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookPracticeInfo;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzPopActivity;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PictureBookQuestionSelectActivity extends MyBaseActivity implements View.OnClickListener {

    private ListView listView;
    private TextView negButton;
    private TextView posButton;
    private ImageView closeButton;

    private ArrayList<ArrayList<PrimaryTeacherPictureBookPracticeInfo>> practiceGroups;
    private ArrayList<PrimaryTeacherPictureBookPracticeInfo> questionPractices;
    private ArrayList<PrimaryTeacherPictureBookPracticeInfo> expandPractices;
    private PrimaryTeacherPictureBookItem pictureBook;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_book_question_select);
        // initData must run before initViews, because initViews builds the adapter over
        // practiceGroups and reads it to set the confirm button.
        initData();
        initViews();
        // Joins the type of every practice from both lists with commas for logging. For example,
        // question types A and B plus extension type C give "A,B,C,". The trailing comma is cut
        // off by the substring below, and an empty buffer is logged as "".
        StringBuffer sb = new StringBuffer();
        if(null != pictureBook) {
            if(null != pictureBook.questionPractices) {
                for(PrimaryTeacherPictureBookPracticeInfo practice: pictureBook.questionPractices) {
                    sb.append(practice.type).append(",");
                }
            }
            if(null != pictureBook.expandPractices) {
                for(PrimaryTeacherPictureBookPracticeInfo practice: pictureBook.expandPractices) {
                    sb.append(practice.type).append(",");
                }
            }
        }
        StatisticsHelper.logWithArgs("m_IqGVA7ha","levelreadings_practicetoast_load", HomeworkDataStore.getInstance().getCurrentSectionId(), pictureBook.pictureBookId, StringUtils.isEmpty(sb.toString()) ? "" : sb.substring(0, sb.length() - 1));
    }

    /**
     * practiceGroups stays null when there is no extra, no book or no question list, and the list
     * then shows nothing. Otherwise it holds one or two groups, and group 0 is always the question
     * list, even when it is empty.
     */
    private void initData() {
        context = this;
        Intent intenty = getIntent();
        if (null != intenty && null != intenty.getExtras()) {
            Bundle extras = intenty.getExtras();
            pictureBook = (PrimaryTeacherPictureBookItem) extras
                    .getSerializable("picture_book_detail");
        }

        if (null != pictureBook) {

            questionPractices = pictureBook.questionPractices;
            expandPractices = pictureBook.expandPractices;
            if (null != questionPractices) {
                // Clearing before adding keeps the group count at one or two if initData ever runs
                // again on an existing list.
                if(practiceGroups!=null) {
                    practiceGroups.clear();
                } else {
                    practiceGroups = new ArrayList<>();
                }
                practiceGroups
                        .add(questionPractices);
                if (null != expandPractices && expandPractices.size() > 0) {
                    practiceGroups.add(expandPractices);
                }
            }
        }

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.teacher_new_word_list);
        negButton = (TextView) findViewById(R.id.teacher_picture_book_type_neg_btn);
        posButton = (TextView) findViewById(R.id.teacher_picture_book_type_pos_btn);
        closeButton = (ImageView) findViewById(R.id.teacher_picture_book_type_close);
        negButton.setOnClickListener(this);
        posButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        GroupAdapter groupAdapter = new GroupAdapter();
        listView.setAdapter(groupAdapter);
        // Guarded because updatePosButtonState reads practiceGroups.get(0) and needs at least one
        // group.
        if (null != practiceGroups && practiceGroups.size() > 0) {
            updatePosButtonState();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps once finishing has begun, so a second tap on confirm cannot log or dispatch
        // again.
        if (isFinishing()) {
            return;
        }
        switch (v.getId()) {
        case R.id.teacher_picture_book_type_neg_btn:
        case R.id.teacher_picture_book_type_close:
            finish();
            break;
        case R.id.teacher_picture_book_type_pos_btn:
            submitSelection();
            break;
        }
    }

    /**
     * Only group 0 counts. The button is enabled as soon as one question practice is selected, and
     * it stays disabled when only extension items are selected, for example a single checked
     * extension item. This method is not private, so it can also be called from outside this
     * class.
     */
    final void updatePosButtonState() {
        for(PrimaryTeacherPictureBookPracticeInfo practice : practiceGroups.get(0)) {
            if(practice.isSelect) {
                posButton.setEnabled(practice.isSelect);
                return;
            }
        }
        posButton.setEnabled(false);
    }

    private void submitSelection() {

        pictureBook.isSelect = true;

        StringBuffer sb = new StringBuffer();
        if(null != pictureBook) {
            // Walks the groups in order, question practices first, collecting the type of every
            // selected item for the log line.
            for(int i = 0;practiceGroups != null && i<practiceGroups.size();i++) {
                for(int j = 0;j<practiceGroups.get(i).size();j++) {
                    if (practiceGroups.get(i).get(j).isSelect) {
                        sb.append(practiceGroups.get(i).get(j).type).append(",");
                    }
                }
            }
            StatisticsHelper.logWithArgs("m_IqGVA7ha","levelreadings_practicetype_select", HomeworkDataStore.getInstance().getCurrentSectionId(), pictureBook.pictureBookId, StringUtils.isEmpty(sb.toString()) ? "" : sb.substring(0, sb.length() - 1));

            // If the homework has already been submitted, the book goes to the class picker with
            // type LEVEL_READINGS. Otherwise it is handed to listeners of event 1061. Both paths
            // then close this screen.
            if (HomeworkDataStore.getInstance().isSubmitted()) {
                Intent intent = new Intent(context,
                        PrimarySelectClazzPopActivity.class);
                intent.putExtra("selectQuestionInfo", pictureBook);
                intent.putExtra("selectQuestionType", "LEVEL_READINGS");
                startActivity(intent);
            } else {
                EventCenter.dispatch(new EventCenter.Event(1061,
                        pictureBook));

            }

            finish();
        }
    }

    /**
     * One row per group. Each row view gets its own PracticeAdapter when it is inflated, and every
     * bind points that adapter at the row's group. The practiceAdapter field only holds whichever
     * adapter was used last.
     */
    class GroupAdapter extends BaseAdapter {
        final PictureBookQuestionSelectActivity activity = PictureBookQuestionSelectActivity.this;
        private PracticeAdapter practiceAdapter;
        @Override
        public int getCount() {
            return practiceGroups == null ? 0 : practiceGroups.size();
        }

        @Override
        public Object getItem(int position) {
            if(practiceGroups != null && position>=0 && position<practiceGroups.size()) {
                return practiceGroups.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(position < 0 || practiceGroups == null || position > practiceGroups.size()) {
                return convertView;
            }
            GroupViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(PictureBookQuestionSelectActivity.this).inflate(R.layout.picture_book_practice_select_item, null, false);
                holder = new GroupViewHolder();
                holder.categoryView = (TextView) convertView.findViewById(R.id.teacher_picture_book_practice_category);
                holder.describeView = (TextView) convertView.findViewById(R.id.teacher_picture_book_practice_describe);
                holder.gridView = (TeacherScrollDisableGridView) convertView.findViewById(R.id.teacher_picture_book_practice_gv);
                practiceAdapter = new PracticeAdapter();
                holder.gridView.setAdapter(practiceAdapter);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // Row 0 gets the selected-topic heading, two grid columns, and a description only when
            // it has more than one practice. Every later row gets the extension heading, one
            // column and an empty description.
            holder.categoryView.setText(position == 0 ? getString(R.string.picture_book_question_select_selected_topic_text) : getString(R.string.picture_book_question_select_extension_problem_text));

            holder.gridView.setNumColumns(position == 0 ? 2 : 1);

            holder.describeView.setText(position == 0 ? (practiceGroups.get(position).size() > 1 ? getString(R.string.picture_book_question_select_selected_topic_describe_text) : "") : "");

            // The adapter is read back from the grid, not taken from the field, because a recycled
            // row keeps its own adapter while the field may belong to another row. setGroupIndex
            // must come before notifyDataSetChanged so that the count and items are read from the
            // right group.
            practiceAdapter = (PracticeAdapter) holder.gridView.getAdapter();
            practiceAdapter.setGroupIndex(position);
            practiceAdapter.notifyDataSetChanged();
            return convertView;
        }

         /**
          * Reads practiceGroups.get(groupIndex) live on every call instead of keeping its own
          * list. groupIndex starts at 0 until setGroupIndex is called.
          */
         class PracticeAdapter extends BaseAdapter {

             final GroupAdapter questionAdapter = GroupAdapter.this;

             private int groupIndex;

             public void setGroupIndex(int index) {
                 groupIndex = index;
             }

             @Override
             public int getCount() {
                 return practiceGroups.get(groupIndex) == null ? 0 : practiceGroups.get(groupIndex).size();
             }

             @Override
             public Object getItem(int position) {
                 return practiceGroups.get(groupIndex) != null && practiceGroups.get(groupIndex).size() > position && position >=0 ? practiceGroups.get(groupIndex).get(position) : null;
             }

             @Override
             public long getItemId(int position) {
                 return position;
             }

             @Override
             public View getView(int position, View convertView, ViewGroup parent) {

                 // An empty or missing group returns the recycled view unchanged.
                 if(practiceGroups.get(groupIndex) == null || practiceGroups.get(groupIndex).size() == 0) return convertView;

                 ItemViewHolder holder;

                 if(convertView == null) {
                     holder = new ItemViewHolder();
                     convertView = LayoutInflater.from(PictureBookQuestionSelectActivity.this).inflate(R.layout.picture_book_practice_select_item_gride_view_item, null);
                     holder.titleView = (TextView) convertView.findViewById(R.id.teacher_picture_book_practice_title);
                     holder.selectorView = (ImageView) convertView.findViewById(R.id.teacher_picture_book_practice_selector);
                     holder.selectorLayout = (LinearLayout) convertView.findViewById(R.id.teacher_picture_book_practice_selector_ll);
                     convertView.setTag(holder);
                 } else {
                     holder = (ItemViewHolder) convertView.getTag();
                 }

                 PrimaryTeacherPictureBookPracticeInfo practice = practiceGroups.get(groupIndex).get(position);
                 if(practice != null) {
                     // Question items show only the type name. Extension items show the name, two
                     // spaces and the description, with two text styles. For name "Quiz" (4) and
                     // description "Recall", the text "Quiz  Recall" (12) gets the name style on
                     // [0,4) and the description style on [4,12).
                     if (groupIndex == 0) {

                         holder.titleView.setText(practice.typeName);
                     } else {
                         String descriptionMes = practice.typeName + "  " + practice.description;
                         SpannableString spanString = new SpannableString(descriptionMes);
                         spanString.setSpan(new TextAppearanceSpan(context, R.style.Picture_Book_Question_TypeName_TextStyle), 0, practice.typeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                         spanString.setSpan(new TextAppearanceSpan(context, R.style.Picture_Book_Question_Description_TextStyle), practice.typeName.length(), spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                         holder.titleView.setText(spanString);

                     }
                     // The icon is set from isSelect on every bind, so recycled views never keep
                     // another item's state. The listener is rebuilt each time for the same
                     // reason, carrying this adapter, the current practice and the holder.
                     holder.selectorView.setImageResource(practice.isSelect ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
                     holder.selectorLayout.setOnClickListener(new PictureBookSelectClickListener(this,practice,holder));
                 }
                 return convertView;
             }
         }
    }

    /**
     * Cached in the row view's tag, so findViewById runs only when a row is first inflated.
     */
    class GroupViewHolder {
        TextView categoryView;
        TextView describeView;
        TeacherScrollDisableGridView gridView;
    }

    class ItemViewHolder {
        TextView titleView;
        ImageView selectorView;
        LinearLayout selectorLayout;
    }

}
