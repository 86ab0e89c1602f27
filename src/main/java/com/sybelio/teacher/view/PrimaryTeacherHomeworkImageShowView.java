/*
 * Switches between a list of homework image thumbnails and a single correcting canvas.
 * setImagePaths picks the mode: with zero or one path the canvas is shown directly, and with more
 * a HomeworkImageAdapter list is shown. Picking a list item opens that image on the canvas. The
 * canvas's onClose returns to the list only when there is more than one path. Load results from
 * both the adapter and the canvas are forwarded to the one ShowCallback.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.HomeworkImageAdapter;

import java.util.List;

public class PrimaryTeacherHomeworkImageShowView extends FrameLayout implements HomeworkImageAdapter.ImageActionListener,
        PrimaryTeacherHomeworkCorrectImageView.CorrectImageCallback {

    private Context context;
    private View rootView;

    private HomeworkImageAdapter adapter;

    private ListView imageList;
    private PrimaryTeacherHomeworkCorrectImageView correctView;
    /**
     * Last list given to setImagePaths, kept by reference; onSelectionChanged indexes it by
     * adapter position, so it must stay in step with what the adapter shows.
     */
    private List<String> imagePaths;

    private ShowCallback listener;

    public PrimaryTeacherHomeworkImageShowView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherHomeworkImageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_layout_homework_image_show, this, true);
        initViews();
    }

    private void initViews() {
        imageList = (ListView) rootView.findViewById(R.id.primary_teacher_homework_img_list);
        correctView = (PrimaryTeacherHomeworkCorrectImageView) rootView.findViewById(R.id.primary_teacher_homework_correct_view);
        correctView.setListener(this);
    }

    public void setImagePaths(List<String> urls) {
        this.imagePaths = urls;
        // Examples: one path hides and disables the list and loads that path on the canvas; three
        // paths show the list and hide the canvas.
        if (this.imagePaths == null || this.imagePaths.size() <= 1) {
            imageList.setVisibility(GONE);
            imageList.setEnabled(false);
            correctView.setVisibility(VISIBLE);
            // With no paths, the caller gets a message text through onImageLoadEnded instead of a
            // path. Receivers must not assume the argument is always a file path.
            if (this.imagePaths == null || this.imagePaths.size() == 0) {
                if (listener != null) {
                    listener.onImageLoadEnded("未发现作业图片");
                }
            } else {
                correctView.loadImage(this.imagePaths.get(0));
            }
        } else {
            // The adapter may already exist because setCanvasSize creates it to store the image
            // size, and reusing it keeps that size.
            if (adapter == null) {
                adapter = new HomeworkImageAdapter(context);
            }
            adapter.setUrls(this.imagePaths);
            adapter.setListener(this);
            imageList.setAdapter(adapter);
            imageList.setVisibility(VISIBLE);
            correctView.setVisibility(GONE);
        }
    }

    @Override
    public void onSelectionChanged(int position, boolean rotate90) {
        imageList.setVisibility(GONE);
        imageList.setEnabled(false);
        correctView.setVisibility(VISIBLE);
        correctView.loadImage(imagePaths.get(position));
        if (rotate90) {
            correctView.setRotationDegrees(90);
        }
    }

    @Override
    public void onAllDownloaded(String patchPath) {
        if (listener != null) {
            listener.onImageLoadEnded(patchPath);
        }
    }

    /**
     * Sizes the canvas and the list adapter together; the adapter is created here if needed so
     * that a size set before setImagePaths is not lost.
     */
    public void setCanvasSize(int w, int h) {
        correctView.setCanvasSize(w, h);
        if (adapter == null) {
            adapter = new HomeworkImageAdapter(context);
        }
        adapter.setImageSize(w, h);
    }

    @Override
    public void onClose() {
        // imagePaths may be null here. With no image or a single image there is no list to return
        // to, so the canvas stays shown.
        if (imagePaths != null && imagePaths.size() > 1) {
            imageList.setVisibility(VISIBLE);
            imageList.setEnabled(true);
            correctView.setVisibility(GONE);
        }
    }

    @Override
    public void onImageLoadEnded(String path) {
        if (listener != null) {
            listener.onImageLoadEnded(path);
        }
    }

    public ShowCallback getListener() {
        return listener;
    }

    public void setListener(ShowCallback listener) {
        this.listener = listener;
    }

    public interface ShowCallback {
        void onImageLoadEnded(String path);
    }
}
