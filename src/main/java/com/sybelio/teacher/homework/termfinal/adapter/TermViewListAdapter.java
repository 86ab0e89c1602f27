/*
 * Shows term review packages in a list and moves a package into or out of the homework cart held
 * by HomeworkDataStore. Subclasses fill dataList through setItems and draw each row in bindItem.
 * getView inflates or reuses the row, calls bindItem, then sends the action view's click to
 * togglePackage. togglePackage hands the cart a package's raw data as it stands, so the loaders
 * call attachCartBodies before the packages are listed; it pairs each package with its entry in
 * the answer's JSON.
 */
package com.sybelio.teacher.homework.termfinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 期末总复习题包列表：每行一个题包，"选入"把题包的题目放进题车，"移除"再取出。
 * A package's raw data holds the body the cart takes for it (see attachCartBodies).
 */
public abstract class TermViewListAdapter extends BaseAdapter {

    protected Context context;

    /**
     * The content type the packages go into the cart under.
     */
    protected String contentType;

    /**
     * Read directly by list position: getItem, getItemId and togglePackage all use the position a
     * row was bound with.
     */
    protected List<BaseWrongPackage> dataList = new ArrayList<BaseWrongPackage>();

    public TermViewListAdapter(Context context, String contentType) {
        this.context = context;
        this.contentType = contentType;
    }

    public abstract void setItems(List items);

    /**
     * Called on every getView after the holder's views are found; the click listener on actionView
     * is set after it, so a listener set here would be replaced.
     */
    public abstract void bindItem(ViewHolder viewHolder, int position);

    public BaseWrongPackage getWrongPackage(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getWrongPackage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_package_item, null, false);
            holder = new ViewHolder();
            holder.backgroundView = convertView.findViewById(R.id.teacher_term_view_package_bg);
            holder.titleView = (TextView) convertView.findViewById(R.id.teacher_term_view_package_title);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.teacher_term_view_package_sub_title);
            holder.countView = (TextView) convertView.findViewById(R.id.teacher_term_view_package_count);
            holder.actionView = (TextView) convertView.findViewById(R.id.teacher_term_view_package_action);
            // The holder is kept in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, position);
        // Set again on every bind because a recycled row may have shown another position; the
        // listener captures the position of this bind.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePackage(position);
            }
        });
        return convertView;
    }

    /**
     * Puts the package in the cart or takes it out again. The selection changes only when the
     * cart accepted the change.
     */
    public void togglePackage(int position) {
        // A click may arrive for a position the list no longer has after a change; such a click
        // does nothing.
        if (position < 0 || position >= getCount()) {
            return;
        }
        BaseWrongPackage wrongPackage = getWrongPackage(position);
        boolean select = !wrongPackage.isSelected();
        HomeworkDataStore store = HomeworkDataStore.getInstance();
        // For example, a package not yet selected gives select true, and its raw data goes to
        // loadHomeworkAndNotify; if that returns false, the package keeps its old state and the
        // list is not redrawn.
        boolean changed = select ? store.loadHomeworkAndNotify(wrongPackage.getRawData())
                : store.removeQuestionBeanAndNotify(wrongPackage.getRawData());
        if (changed) {
            wrongPackage.setSelected(select);
            // Both flags are set: the package's own through setSelected, and its questions'
            // through setAllQuestionSelected, which for packages without per-question flags only
            // sets the package flag again.
            wrongPackage.setAllQuestionSelected(select);
            notifyDataSetChanged();
        }
    }

    /**
     * Gives each package the cart body for its questions. rawPackages is the answer's package
     * array in the same order as packages; each question is taken as sent, with its id also under
     * "questionId" and its package under "questionBoxId". The cart keeps KEY_POINTS questions per
     * package, so there the body holds one entry with the package id as "videoId".
     */
    public static void attachCartBodies(List<? extends BaseWrongPackage> packages, JSONArray rawPackages,
            String questionKey, String type, String typeName) {
        if (packages == null || rawPackages == null) {
            return;
        }
        // Package i is paired with raw entry i, so both lists must keep the answer's order; the
        // loop stops at the shorter one, so with 3 packages and 2 entries the third keeps whatever
        // raw data it had.
        for (int i = 0; i < packages.size() && i < rawPackages.length(); i++) {
            JSONObject rawPackage = rawPackages.optJSONObject(i);
            // A non-object entry leaves its package's raw data unchanged.
            if (rawPackage == null) {
                continue;
            }
            try {
                JSONArray content = new JSONArray();
                JSONArray questions = rawPackage.optJSONArray(questionKey);
                if (questions != null) {
                    for (int j = 0; j < questions.length(); j++) {
                        // Each question is parsed again from its JSON text, so the keys added
                        // below go into a copy and rawPackages stays as sent; an entry that is not
                        // an object throws, and the catch below skips the whole package.
                        JSONObject question = new JSONObject(questions.optString(j));
                        if (!question.has("questionId")) {
                            // For example, {"docId":"q7"} in package "p1" gains "questionId":"q7"
                            // and "questionBoxId":"p1"; keys already present are kept.
                            question.put("questionId", question.has("id") ? question.optString("id") : question.optString("docId"));
                        }
                        if (!question.has("questionBoxId")) {
                            question.put("questionBoxId", rawPackage.optString("id"));
                        }
                        content.put(question);
                    }
                }
                // For example, content [q1, q2] of package p1 becomes
                // [{"videoId":"p1","questions":[q1, q2]}].
                if ("KEY_POINTS".equals(type)) {
                    content = new JSONArray().put(new JSONObject().put("videoId", rawPackage.optString("id"))
                            .put("questions", content));
                }
                JSONObject body = new JSONObject();
                body.put("type", type);
                body.put("name", typeName);
                body.put("keyName", "questions");
                body.put("content", content);
                // The body replaces the package's raw data as a string, which togglePackage later
                // passes to the cart.
                packages.get(i).setRawData(body.toString());
            } catch (JSONException e) {
                // A failure affects only this package, which keeps its earlier raw data; later
                // packages are still processed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Row views looked up once per inflated row and reused while the row is recycled.
     */
    public static class ViewHolder {
        public View backgroundView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView countView;
        public TextView actionView;
    }
}
