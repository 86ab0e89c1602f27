/*
 * Lists the device's videos from the MediaStore in a three-column grid, newest modified first, and
 * returns the tapped one to the hosting activity as its result. The list is refilled each time the
 * view is created, and the adapter and the click handler both index that same videos list.
 */
package com.sybelio.teacher.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the phone's videos; choosing one returns its "path" and its length in ms as "dur".
 */
public class TeacherChatImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    final List<VideoItem> videos = new ArrayList<VideoItem>();

    static class VideoItem {
        final String path;
        final int duration;

        VideoItem(String path, int duration) {
            this.path = path;
            this.duration = duration;
        }

        @Override
        public String toString() {
            // Cell label is the file name, then whole seconds; the integer division truncates,
            // e.g. 65432 ms shows as 65秒.
            return new File(path).getName() + "\n" + (duration / 1000) + "秒";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadVideos();
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<VideoItem>(getActivity(), android.R.layout.simple_list_item_1, videos));
        grid.setOnItemClickListener(this);
        return grid;
    }

    private void loadVideos() {
        videos.clear();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone from disk are skipped, so a stale index entry never
                // reaches the grid.
                if (path != null && new File(path).exists()) {
                    videos.add(new VideoItem(path, cursor.getInt(1)));
                }
            }
        } catch (Exception e) {
            // A failed query leaves the list with whatever rows were read before the failure,
            // possibly none, and the grid shows just those.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes videos directly because the ArrayAdapter wraps that same list.
        VideoItem item = videos.get(position);
        Intent data = new Intent();
        data.putExtra("path", item.path);
        data.putExtra("dur", item.duration);
        // The result is set before finish so that the caller's onActivityResult receives the path
        // and duration.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
