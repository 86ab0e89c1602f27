/*
 * Shows a full-width drop-down popup with two tappable choices for type codes 1 and 3. show places
 * the popup under an anchor, raises the anchor, fades in an optional dim view and restyles both
 * choices so the stored type stands out. Tapping a choice stores its code, passes the code and its
 * label to the selection listener, then dismisses the popup. Hiding the dim view is left to the
 * caller through hideDim.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;

/**
 * 描述：选择班级类型（行政班/教学班）的PopupWindow
 */
public class ClassTypePopup implements View.OnClickListener{

    private Context context;

    private PopupWindow popupWindow;

    private View contentView;

    private OnTypeSelectedListener selectionListener;

    private AlphaAnimationView dimView;
    private View adminLayout;
    private View goclazzLayout;
    private TextView adminTitle;
    private TextView adminDesc;
    private TextView goclazzTitle;
    private TextView goclazzDesc;

    private PopupWindow.OnDismissListener dismissListener;

    private int selectedType;

    /**
     * The type given here only decides which choice is highlighted at the next show. A null
     * context returns before anything is built, so show then does nothing.
     */
    public ClassTypePopup(Context context, int type){
        if (null == context) {
            return;
        }

        selectedType = type;

        this.context = context;
        LayoutInflater layout = LayoutInflater.from(this.context);

        contentView = layout.inflate(R.layout.teacher_class_type_layout, null);

        // The final true makes the window focusable, so an outside touch or the back key can close
        // it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Giving PopupWindow any background drawable, here one wrapping a null bitmap, lets it
        // react to outside touches on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));

        bindViews();
    }

    private void bindViews(){
        adminLayout = contentView.findViewById(R.id.admin_layout);
        adminLayout.setOnClickListener(this);
        goclazzLayout = contentView.findViewById(R.id.goclazz_layout);
        goclazzLayout.setOnClickListener(this);

        adminTitle = (TextView)contentView.findViewById(R.id.admin_title);
        adminDesc = (TextView)contentView.findViewById(R.id.admin_desc);
        goclazzTitle = (TextView)contentView.findViewById(R.id.goclazz_title);
        goclazzDesc = (TextView)contentView.findViewById(R.id.goclazz_desc);
    }

    private void updateStyle(){
        // Any type other than 1, such as 3 or an unexpected 0, highlights the goclazz choice. The
        // chosen side gets blue 0xff2384ff with a bold title, and the other side gets grey
        // 0xff7d8694 with normal weight.
        if (selectedType == 1){
            adminLayout.setBackground(context.getResources().getDrawable(R.drawable.teacher_rect_round_2384ff_hollow_drawable));
            adminTitle.setTextColor(0xff2384ff);
            adminDesc.setTextColor(0xff2384ff);
            adminTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            goclazzLayout.setBackground(context.getResources().getDrawable(R.drawable.teacher_rect_round_7d8694_hollow_drawable));
            goclazzTitle.setTextColor(0xff7d8694);
            goclazzDesc.setTextColor(0xff7d8694);
            goclazzTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }else {
            adminLayout.setBackground(context.getResources().getDrawable(R.drawable.teacher_rect_round_7d8694_hollow_drawable));
            adminTitle.setTextColor(0xff7d8694);
            adminDesc.setTextColor(0xff7d8694);
            adminTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

            goclazzLayout.setBackground(context.getResources().getDrawable(R.drawable.teacher_rect_round_2384ff_hollow_drawable));
            goclazzTitle.setTextColor(0xff2384ff);
            goclazzDesc.setTextColor(0xff2384ff);
            goclazzTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two choice layouts have this object as their click listener, and each maps to a
        // code that getTypeName and updateStyle understand.
        switch (v.getId()){
            case R.id.admin_layout:
                select(1);
                break;
            case R.id.goclazz_layout:
                select(3);
                break;
        }
    }

    /**
     * Returns an empty label for any code other than 1 or 3.
     */
    private String getTypeName(int type) {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "行政班";
                break;
            case 3:
                typeName = "教学班";
                break;
        }
        return typeName;
    }

    public void setSelectionListener(OnTypeSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setDimView(AlphaAnimationView view) {
        this.dimView = view;
    }

    /**
     * Style is refreshed on each show, so a choice made since the last show appears highlighted. x
     * and y offset the popup from the anchor's bottom-left corner.
     */
    public void show(View anchor, int x, int y) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(anchor, x, y);
            anchor.bringToFront();
            if (null != dimView) {
                dimView.show();
            }
            updateStyle();
        }
    }

    /**
     * The listener fires on every dismissal, whether it comes from select or from an outside
     * touch.
     */
    public void setOnDismissListener(android.widget.PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * The listener is told before the popup dismisses, so by the time the dismiss listener runs,
     * the stored type is already updated.
     */
    private void select(int type){
        selectedType = type;
        String typeName = getTypeName(type);
        if (null != selectionListener) {
            selectionListener.onSelected(type, typeName);
        }
        popupWindow.dismiss();
    }

    /**
     * Undoes the dim started by show, and does nothing if no dim view was set.
     */
    public void hideDim() {
        if (null != dimView) {
            dimView.hide();
        }
    }

    public interface OnTypeSelectedListener {

        void onSelected(int type, String typeName);
    }
}
