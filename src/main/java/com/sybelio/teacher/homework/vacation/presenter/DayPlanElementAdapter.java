/*
 * Adapter for the day detail list, given its elements by DayDetailPresenter.loadData. Each row
 * shows the element's name in one text view and, in another, joins the title, summary and practice
 * titles one per line. Reused rows come in as convertView, and both texts are set on every call so
 * no old row content remains.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.model.VacationContentItem;
import com.sybelio.teacher.homework.vacation.model.VacationDayPlanElement;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * One row per practice element of a vacation day: its name, its title and summary, and the titles
 * of its practices.
 */
class DayPlanElementAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts as an empty list so that getCount is 0 until setElements is called.
     */
    private ArrayList<VacationDayPlanElement> elements = new ArrayList<VacationDayPlanElement>();

    DayPlanElementAdapter(Context context) {
        this.context = context;
    }

    void setElements(ArrayList<VacationDayPlanElement> elements) {
        // Keeps the given list itself and does not call notifyDataSetChanged; the presenter
        // attaches the adapter to the list afterwards. The list must not be null, since getCount
        // calls size on it.
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_layout_vacation_day_plan_item, parent, false);
        }
        VacationDayPlanElement element = elements.get(position);
        ((TextView) convertView.findViewById(R.id.vacation_day_plan_name)).setText(element.name);
        StringBuilder detail = new StringBuilder();
        // Empty parts are skipped and a newline goes only between parts. Example: title "T", no
        // summary and practices "P1" and "P2" give "T\nP1\nP2".
        if (!StringUtils.isEmpty(element.title)) {
            detail.append(element.title);
        }
        if (!StringUtils.isEmpty(element.summary)) {
            detail.append(detail.length() > 0 ? "\n" : "").append(element.summary);
        }
        if (element.practices != null) {
            for (Object o : element.practices) {
                // practices holds untyped objects; each must be a VacationContentItem or the cast
                // throws ClassCastException.
                VacationContentItem practice = (VacationContentItem) o;
                detail.append(detail.length() > 0 ? "\n" : "").append(practice.title);
            }
        }
        ((TextView) convertView.findViewById(R.id.vacation_day_plan_detail)).setText(detail.toString());
        return convertView;
    }
}
