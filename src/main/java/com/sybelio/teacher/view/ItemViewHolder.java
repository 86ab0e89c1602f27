/*
 * Plain holder for one row's container, title, subtitle and divider views.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {

    public RelativeLayout container;

    public TextView titleText;

    public TextView subtitleText;

    public View divider;

}
