/*
 * Hosts one dialog video. Each bind resets the player view, builds a new PlaybackController on it
 * and loads the bean's video url. For a bean marked to play but not yet finished, it posts an
 * event one second later. releasePlayer drops the controller, and resetPlayer rebuilds one for the
 * last bound bean.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.customview.video.OralSimpleVideoPlayerView;
import com.sybelio.library.oralcommunication.customview.video.PlaybackController;

public class VideoViewHolder extends BaseViewHolder {

    private OralSimpleVideoPlayerView videoView;
    private LocalSecondDialogBean.DialogsBean bean;
    private PlaybackController player;

    public VideoViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_interactivesecond_video);
        findViews();
    }

    public void findViews() {
        videoView = itemView.findViewById(R.id.video_view);
    }

    @Override
    public void bindData(Object item) {
        if (videoView != null) {
            // Clears state left in the recycled view by an earlier bind before a new controller
            // attaches to it.
            videoView.onReset();
        }

        player = new PlaybackController(getContext(), videoView);
        bean = (LocalSecondDialogBean.DialogsBean) item;
        player.setVideoSource(bean.content_video_url);

        // A finished video posts nothing even when isPlay is set.
        if (!bean.isFinished && bean.isPlay) {
            new Handler().postDelayed(new VideoEventRunnable(this), 1000);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Acts only while a controller exists, which also means a bean has been bound; after
     * releasePlayer it does nothing.
     */
    public void resetPlayer() {
        if (player != null) {
            player.release();
            player = new PlaybackController(getContext(), videoView);
            player.setVideoSource(bean.content_video_url);
        }
    }
}
