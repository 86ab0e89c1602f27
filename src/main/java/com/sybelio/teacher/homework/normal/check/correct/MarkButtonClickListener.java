/*
 * Opens CanvasActivity when the fragment's mark button is tapped and passes the data as intent
 * extras: both picture URLs, the canvas size, the student info, the first picture's id, and a
 * CanvasViewDataInfo that copies the canvas view's matrix values, original scale and original
 * translation.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CanvasViewDataInfo;
import com.sybelio.teacher.bean.PictureInfo;
import com.sybelio.teacher.data.StatisticsHelper;

class MarkButtonClickListener implements View.OnClickListener {
    final CanvasFragment fragment;

    MarkButtonClickListener(CanvasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_mark:
            StatisticsHelper.logSimple("question_view", "page_graffiti_homework");
            Intent intent = new Intent(fragment.getActivity(), CanvasActivity.class);
            intent.putExtra("pic_bitmap_url", fragment.picUrl);
            intent.putExtra("pic_bitmap_orig_url", fragment.spUrl);
            // The key 'canvas_widht' keeps this spelling, the same one StudentInfoFragment uses
            // for its canvas arguments.
            intent.putExtra("canvas_widht", fragment.canvasWidth);
            intent.putExtra("canvas_height", fragment.canvasHeight);
            intent.putExtra("canvas_student_info", fragment.studentInfo);
            // Only the first picture's id is sent; an empty picture list makes get(0) throw.
            intent.putExtra("homework_picture_id", ((PictureInfo) fragment.homeworkData.getPictures().get(0)).getId());
            CanvasViewDataInfo info = new CanvasViewDataInfo();
            info.setmCanvasMatrixValues(fragment.canvasView.getMatrixValues());
            info.setmOrignialScale(fragment.canvasView.getOriginalScale());
            info.setmOrignialTrasX(fragment.canvasView.getOriginalTransX());
            info.setmOrignialTrasY(fragment.canvasView.getOriginalTransY());
            // The whole view snapshot travels as one extra under canvas_matrix_info.
            intent.putExtra("canvas_matrix_info", info);
            fragment.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
