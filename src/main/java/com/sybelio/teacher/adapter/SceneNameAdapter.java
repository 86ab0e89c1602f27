/*
 * Shows a list of scene names and marks the selected one by text color. Callers set the public
 * names and selectedFlags fields directly, and flags are read by the same index as names, so
 * selectedFlags must cover every name. Rows are reused through a holder kept in the view tag.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class SceneNameAdapter extends BaseAdapter {

    /**
     * Needed only to inflate new rows.
     */
    public Context                 context;
    public ArrayList<String>       names;
    public ArrayList<Boolean>      selectedFlags;

    public SceneNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        if (null != names && position >= 0 && position < names.size()) {
            return names.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions outside names return the given convertView, which may be null.
        if (position < 0 || null == names || names.size() <= position) {
            return convertView;
        }
        SceneNameHolder holder = null;
        View view = convertView;
        if (null == view) {
            holder = new SceneNameHolder();
            // Inflated without a parent and with attachToRoot false, so the list sets the layout
            // params itself.
            view = LayoutInflater.from(context).inflate(R.layout.primary_teacher_assemble_scene_item_layout, null, false);
            holder.sceneNameView = (TextView) view.findViewById(R.id.primary_teacher_scene_name);
            view.setTag(holder);
        } else {
            holder = (SceneNameHolder) view.getTag();
        }
        String sceneName = names.get(position);
        if (!StringUtils.isEmpty(sceneName))
            holder.sceneNameView.setText(sceneName);
        // Both colors are full ARGB values with alpha 0xff (opaque): 0xff2384ff when the flag at
        // this position is true, otherwise 0xff595757. Setting a color on every bind resets reused
        // rows.
        holder.sceneNameView.setTextColor(selectedFlags.get(position) ? 0xff2384ff : 0xff595757);
        return view;
    }

    private class SceneNameHolder {
        public TextView sceneNameView;

    }

}
