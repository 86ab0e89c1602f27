/*
 * Shows a list of NameAndId entries in a dialog, with each row rendering the name in bold black
 * above the id in grey and one row highlighted as selected. The constructor fills in default
 * button labels and builds the adapter over the caller's list. onCreate then inflates the layout,
 * hides the title, negative button or close icon when its value or listener is missing, and
 * attaches click listeners that are each handed this dialog. The highlighted row lives in the
 * adapter's selectedIndex and onCreate resets it to 0.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NameAndIdListDialog extends BaseDialog {
    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, so this field and the adapter
     * share one list instance.
     */
    private List<NameAndId> items = new ArrayList<>();
    NameAndIdAdapter adapter;
    SelectListener itemListener;

    public interface SelectListener {
        public void onSelect(int index);
    }

    private boolean cancelable;
    private String title;
    private String positiveText;
    private String negativeText;
    SelectListener negativeListener;
    SelectListener closeListener;

    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private ListView listView;
    private ImageView closeButton;

    public NameAndIdListDialog(Context context, String title, List<NameAndId> items, SelectListener itemListener,
                               SelectListener negativeListener, SelectListener closeListener, boolean cancelable,
                               String positiveText, String negativeText) {
        super(context, DialogPriority.LOW);
        this.title = title;
        this.context = context;
        this.items = items;
        // A label that StringUtils.isEmpty reports as empty is replaced by the shared default
        // button text from resources.
        if (StringUtils.isEmpty(positiveText)) {
            positiveText = context.getString(R.string.base_pos_button_text);
        }
        if (StringUtils.isEmpty(negativeText)) {
            negativeText = context.getString(R.string.base_neg_button_text);
        }
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.itemListener = itemListener;

        this.negativeListener = negativeListener;
        this.closeListener = closeListener;
        this.cancelable = cancelable;
        // The adapter is built before onCreate, so it already holds the list when the ListView is
        // attached in onCreate.
        adapter = new NameAndIdAdapter();
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_item_dialog_normal);
        super.setCancelable(cancelable);
        positiveButton = (Button) findViewById(R.id.custom_alert_dialog_positive_button);
        negativeButton = (Button) findViewById(R.id.custom_alert_dialog_negative_button);
        titleView = (TextView) findViewById(R.id.alert_title_text);
        listView = (ListView) findViewById(R.id.list_view);
        closeButton = (ImageView) findViewById(R.id.create_class_close);
        // A missing title sets the view to GONE, so it takes no space instead of leaving an empty
        // gap.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // 底部按钮相关
        positiveButton.setOnClickListener(new PopupConfirmClickListener(this));

        // The negative button and close icon appear only when their listener was supplied, while
        // the positive button is wired in every case.
        if (negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setOnClickListener(new SelectDialogClickListener(this));
        }
        if (closeListener == null) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(new CancelClickListener(this));
        }
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        // Each run of onCreate moves the highlight back to the first row, and setting it before
        // setAdapter means the first layout pass already uses it.
        adapter.setSelectedIndex(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemSelectListener(this));
    }

    /**
     * Adapter over the dialog's list that also tracks which row is highlighted, which getView
     * reads while binding rows.
     */
    class NameAndIdAdapter extends BaseAdapter {

        private List<NameAndId> nameAndIds;
        private int selectedIndex = 0;

        public NameAndIdAdapter() {
        }

        public void setItems(List<NameAndId> nameAndIds) {
            this.nameAndIds = nameAndIds;
        }

        @Override
        public int getCount() {
            // setItems must have supplied a non-null list before the ListView asks for the count.
            return nameAndIds.size();
        }

        public NameAndId getItemAt(int position) {
            // Out-of-range positions yield null instead of throwing, and getView treats null as
            // nothing to bind.
            if (position < 0 || position >= this.getCount()) {
                return null;
            }
            return nameAndIds.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cv = convertView;
            // Reuses the recycled row when the ListView supplies one, and otherwise inflates a new
            // row without attaching it to a parent.
            if (cv == null) {
                cv = LayoutInflater.from(context).inflate(R.layout.simple_text_view, null, false);
            }
            NameAndId i = getItemAt(position);
            if (i != null) {
                cv.setTag(i);
                if (cv instanceof TextView) {
                    // Example: name "Ann" and id "42" give "Ann\n42"; both spans cover indices 0
                    // to 2, so only "Ann" is bold black and the id takes the grey set on the view
                    // below.
                    Spannable span = new SpannableString(i.getName() + "\n" + i.getId());
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, i.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(0xff000000), 0, i.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) cv).setText(span);
                    ((TextView) cv).setTextColor(0xff6b6b6c);
                    // Both branches set a colour because recycled rows keep whatever background
                    // they were last given.
                    if (position == selectedIndex) {
                        cv.setBackgroundColor(0xfff4faff);
                    } else {
                        cv.setBackgroundColor(0xffffffff);
                    }
                }
            }
            return cv;
        }

        /**
         * notifyDataSetChanged makes the list rebind its rows, so the old highlight is cleared and
         * the new one painted.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

    }
}
