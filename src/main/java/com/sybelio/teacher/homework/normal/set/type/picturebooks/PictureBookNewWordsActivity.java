/*
 * Displays a list of word entries passed in the launching intent, with a close button and a title
 * chosen from the intent. onCreate reads the extras before building the views, because initViews
 * picks the title from the source that readIntent stores. WordAdapter reads the activity's words
 * list directly and recycles row views through a WordViewHolder kept in each row's tag.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookNewWordInfo;

import java.util.ArrayList;

public class PictureBookNewWordsActivity extends MyBaseActivity {
    private ArrayList<PrimaryTeacherPictureBookNewWordInfo> words;
    private ListView listView;
    private ImageView closeButton;
    /**
     * Defaults to empty so that, when the extra is absent, the check in initViews falls through to
     * the fixed title.
     */
    private String source = ""; // 单词列表来源
    private String title; // 单词列表标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_book_new_word_list);
        readIntent();
        initViews();
    }

    private void readIntent() {
        // Without extras, words stays null and the adapter shows no rows.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            words = bundle.getParcelableArrayList("new_word");
            // Both strings fall back to their defaults when the keys are missing from the extras.
            source = bundle.getString("come_new_word", "");
            title = bundle.getString("new_word_title", "重点单词表");
        }
    }

    private void initViews() {
        listView = findViewById(R.id.teacher_new_word_list);
        closeButton = findViewById(R.id.teacher_close_btn);
        TextView titleView = findViewById(R.id.tv_title);
        // Only the come_new_word_type source shows the title from the intent; every other source,
        // including an empty one, gets the fixed title.
        if ("come_new_word_type".equals(source)) {
            titleView.setText(title);
        } else {
            titleView.setText("关键词");
        }
        closeButton.setOnClickListener(new PictureBookNewWordsClickListener(this));
        WordAdapter adapter = new WordAdapter();
        listView.setAdapter(adapter);
    }

    class WordViewHolder {
        TextView engText;
        TextView chnText;
    }

    class WordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is not asked for any position.
            return words == null ? 0 : words.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions outside the list, or a missing list, give null instead of throwing.
            if (words != null && position >= 0 && position < words.size()) {
                return words.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A negative position, or a missing list, returns convertView without binding it.
            if (position < 0 || words == null || position > words.size()) {
                return convertView;
            }
            WordViewHolder holder = null;
            // A new row is inflated only when there is none to recycle. The holder stored as its
            // tag saves the two findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(PictureBookNewWordsActivity.this)
                        .inflate(R.layout.picture_book_new_word_item, null, false);
                holder = new WordViewHolder();
                holder.chnText = convertView.findViewById(R.id.teacher_picture_book_word_chn);
                holder.engText = convertView.findViewById(R.id.teacher_picture_book_word_eng);
                convertView.setTag(holder);
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }
            PrimaryTeacherPictureBookNewWordInfo info = words.get(position);
            // Each row shows the entry's cnText and enText in the holder's two views.
            holder.chnText.setText(info.cnText);
            holder.engText.setText(info.enText);
            return convertView;
        }
    }
}
