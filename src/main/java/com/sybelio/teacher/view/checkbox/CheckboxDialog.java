/*
 * Shows a list of CheckItem options, each with a check image the user taps to toggle it, and
 * reports the result through two button listeners. The adapter flips checked directly on the
 * caller's items list, so that list holds the current choices, and each tap refreshes the rows and
 * the confirm button state. When positiveListener is set, the positive button first passes one
 * Boolean per item, in list order, to selectionListener and then calls positiveListener; without
 * positiveListener neither runs. Views are built in onCreate, so setShowDesc must be called before
 * the dialog is created, while setSingleChoice is read on each tap.
 */
package com.sybelio.teacher.view.checkbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class CheckboxDialog extends BaseDialog {

    private TextView titleView;
    private ListView listView;
    private CheckboxAdapter adapter;
    /**
     * Set only by the constructors that take items; getView inflates rows with it.
     */
    private Context context;
    private Button negativeButton;
    private Button positiveButton;

    private String positiveText;
    private String negativeText;
    AlertDialogFactory.OnButtonClickListener positiveListener;
    AlertDialogFactory.OnButtonClickListener negativeListener;
    private String title;
    ArrayList<CheckItem> items;
    SelectionListener selectionListener;
    /**
     * When true, a tap clears every other item, so at most one item stays checked.
     */
    boolean singleChoice = false;

    private TextView descView;
    private boolean showDesc = true;



    /**
     * results holds one entry per item, in the same order as the items list.
     */
    public interface SelectionListener {
        // 最终选择， 回调UI传回的选择结果
        public void onConfirm(ArrayList<Boolean> results);
    }

    public CheckboxDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme, priority);
    }

    public CheckboxDialog(Context context, DialogPriority priority) {
        super(context, priority);
    }

    public CheckboxDialog(Context context) {
        super(context);
    }

    /**
     * @param context
     *            the host context
     * @param positiveText
     *            label of positive button
     * @param negativeText
     *            label of negative button
     * @param positiveListener
     *            callback of positive button
     * @param negativeListener
     *            callback of negative button
     * @param priority
     *            the dialog priority
     * @param items
     *            the item array to choose
     * @param title
     *            the title of this dialog
     * @param callback
     *            回调函数, 回调时唯一结果是ArrayList<Boolean>, 存储每一项是否被选中
     */
    public CheckboxDialog(Context context, String positiveText, String negativeText,
            AlertDialogFactory.OnButtonClickListener positiveListener, AlertDialogFactory.OnButtonClickListener negativeListener,
            DialogPriority priority, ArrayList<CheckItem> items, String title, SelectionListener callback) {
        // Only stores the arguments; initViews reads them when the dialog is created.
        super(context, priority);
        this.context = context;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.items = items;
        this.title = title;
        this.selectionListener = callback;
    }

    /**
     * Same as above, with the default button labels.
     */
    public CheckboxDialog(Context context, AlertDialogFactory.OnButtonClickListener positiveListener,
            AlertDialogFactory.OnButtonClickListener negativeListener,
            DialogPriority priority, ArrayList<CheckItem> items, String title, SelectionListener callback) {
        this(context, "", "", positiveListener, negativeListener, priority, items, title, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is loaded here, so every findViewById in initViews depends on onCreate
        // having run.
        super.setContentView(R.layout.teacher_dialog_checkbox_layout);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.teacher_checkbox_info_list);
        descView = (TextView) findViewById(R.id.teacher_checkbox_desc);
        negativeButton = (Button) findViewById(R.id.teacher_checkbox_dialog_negative_button);
        // Only calls negativeListener; this handler does not dismiss the dialog.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
            }
        });
        positiveButton = (Button) findViewById(R.id.teacher_checkbox_dialog_positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positiveListener) {
                    // The choices are sent before positiveListener runs; for example, items
                    // checked as true, false, true give the list [true, false, true].
                    if (selectionListener != null && items != null) {
                        ArrayList<Boolean> list = new ArrayList<Boolean>();
                        for (CheckItem item : items) {
                            list.add(item.checked);
                        }
                        selectionListener.onConfirm(list);
                    }
                    positiveListener.onClick();
                }
            }
        });
        // The button is enabled at the start whatever is checked, and updateConfirmButton first
        // runs after a tap, so with nothing checked the button stays usable until the first
        // toggle.
        positiveButton.setEnabled(true);
        titleView = (TextView) findViewById(R.id.teacher_checkbox_title);
        // An empty title keeps the text from the layout.
        if (!StringUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }
        // showDesc is read only here, when the dialog is created.
        if(showDesc){
            descView.setVisibility(View.VISIBLE);
        }else{
            descView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(this.positiveText)) {
            positiveButton.setText(positiveText);
        }
        if (!StringUtils.isEmpty(this.negativeText)) {
            negativeButton.setText(negativeText);
        }
        listView = (ListView) findViewById(R.id.teacher_checkbox_info_list);
        // The adapter reads items on each bind, so it always shows the current checked flags.
        adapter = new CheckboxAdapter();
        listView.setAdapter(adapter);
    }

    // 有选中项时才允许点击确认按钮
    final void updateConfirmButton() {
        // The first checked item found enables the button with the active background and ends the
        // method; if none is found, the button is disabled with the inactive background. With
        // items null, the button is left as it was.
        if (items != null) {
            for (CheckItem item : items) {
                if (item.checked) {
                    positiveButton.setEnabled(true);
                    positiveButton.setBackgroundResource(R.drawable.teacher_rect_round_2384ff_fill_drawable);
                    return;
                }
            }
            positiveButton.setBackgroundResource(R.drawable.teacher_rect_round_c5cdd1_fill_drawable);
            positiveButton.setEnabled(false);
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setShowDesc(boolean show){
        this.showDesc = show;
    }

    class CheckboxAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null items list shows as an empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || items == null || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (position < 0 || items == null || position >= items.size()) {
                return null;
            }
            // Rows are recycled: a new row is inflated and its views are cached in an ItemHolder
            // set as its tag, while a reused row gets its holder back from the tag.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_layout_checkbox_item,
                        null);
                holder.checkImage = (ImageView) convertView
                        .findViewById(R.id.checkbox_img);
                holder.label = (TextView) convertView.findViewById(R.id.checkbox_text);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            final CheckItem item = items.get(position);
            if (item == null) {
                return convertView;
            }
            // The label and image are set on every bind because a recycled row may have shown
            // another item.
            holder.label.setText(item.text);
            holder.checkImage.setImageResource(item.checked ? R.drawable.teacher_student_selected
                    : R.drawable.teacher_student_unselected);
            // The listener is replaced on each bind so it acts on the item and position this row
            // shows now.
            holder.checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = (ImageView) v;
                    // The image is chosen from the old state before the flag flips, so a checked
                    // item gets the unselected image.
                    int resourceId = item.checked ? R.drawable.teacher_student_unselected : R.drawable.teacher_student_selected;
                    imageView.setImageResource(resourceId);
                    item.checked = !item.checked;
                    // Every other item is cleared while this one keeps its new state, so tapping a
                    // checked item leaves none checked. For example, [true,false,false] with a tap
                    // at position 2 gives [false,false,true].
                    if (singleChoice) {
                        int size = items.size();
                        for (int i = 0; i < size; ++i) {
                            CheckItem item2 = items.get(i);
                            if (i != position) {
                                item2.checked = false;
                                continue;
                            }
                        }
                    }
                    // Redraws the visible rows from items, so cleared rows show the unchecked
                    // image.
                    notifyDataSetInvalidated();
                    // The confirm button then follows the new selection.
                    updateConfirmButton();
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's image and label; it is stored as the row's tag.
     */
    public class ItemHolder {
        public ImageView checkImage;
        public TextView label;
    }

}
