/*
 * Controls audio playback for one section: a main button plays all tracks in order, and when there
 * are at least two tracks a row of tabs lets a single track be played. playingTab is -1 in
 * play-all mode and otherwise holds the tab being played; currentTrack is the next track in
 * play-all mode. The player drives the view back through onNextTrack and onPlayFinished, and the
 * view asks for playback through AudioPlayListener with the section id and track index.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class PrimaryTeacherHomeworkAudioShowView extends RelativeLayout implements View.OnClickListener, TeacherSlidingTabView.TabClickListener {
    private View subMusicLayout;
    private ImageView playButton;
    private TeacherSlidingTabView voiceTabs;

    private int sectionId;
    private PrimaryTeacherHomeworkAudioShowView.AudioPlayListener listener;
    int tabCount = 0;
    private int playingTab = -1;
    /**
     * Computed once from the screen width: if getScreenWidth returns 1080 and dp(245) returns 735,
     * tabWidth is (1080 - 735) / 6 = 57 by integer division.
     */
    int tabWidth = (ScreenUtils.getScreenWidth() - StringUtils.dp(245)) / 6;
    private String audioId = "";

    private int currentTrack = 0;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public PrimaryTeacherHomeworkAudioShowView.AudioPlayListener getListener() {
        return listener;
    }

    public void setListener(PrimaryTeacherHomeworkAudioShowView.AudioPlayListener listener) {
        this.listener = listener;
    }

    public void setTabCount(int count) {
        this.tabCount = count;
        updateTabs();
    }


    private int playState = 1;//0代表播放中，1代表停止

    private View rootView;

    Context context;

    public PrimaryTeacherHomeworkAudioShowView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherHomeworkAudioShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_layout_homework_audio_show, this, true);
        initViews();
    }

    private void initViews() {
        playButton = (ImageView) findViewById(R.id.primary_teacher_audio_player_btn);
        playButton.setOnClickListener(this);
        subMusicLayout = findViewById(R.id.primary_teacher_sub_music_layout);
        voiceTabs = (TeacherSlidingTabView) findViewById(R.id.primary_teacher_voice_sliding);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_teacher_audio_player_btn:
                // Logging is wrapped so that an exception from it cannot stop the button from
                // acting.
                try {
                    StatisticsHelper.logWithArgs("m_wZiG7ZB0", "question_detail_correct_page_play_click",
                            new String[]{audioId, "full"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In play-all mode the button toggles: stopped starts currentTrack, playing stops
                // it. The play icon is shown while playing and the stop icon while stopped.
                if (playingTab == -1) {
                    if (playState == 1){
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.primary_teacher_audio_play_icon));
                        playState = 0;
                        if(null != listener)
                            listener.onStartPlay(sectionId, currentTrack);
                    } else if (playState == 0){
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.primary_teacher_audio_stop_icon));
                        playState = 1;
                        if(null != listener)
                            listener.onStopPlay(sectionId, currentTrack);
                    }
                } else {
                    // A single tab is playing: it is stopped and play-all starts from currentTrack
                    // instead.
                    listener.onStopPlay(sectionId, playingTab);
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.primary_teacher_audio_play_icon));
                    playState = 0;
                    if (null != listener)
                        listener.onStartPlay(sectionId, currentTrack);
                }
                // Every press ends in play-all mode with currentTrack back at 0, after the
                // listener has already received the old value; so a press that stops playback
                // makes the next press start from the first track.
                currentTrack = 0;
                playingTab = -1;
                break;
        }
    }

    //当player播放完毕后
    public void onPlayFinished(int position){
        // Out-of-range positions leave the tab icons unchanged; playState is set to stopped in
        // every case.
        playState = 1;
        //当完整播放时停止
        if(playingTab == -1){
            currentTrack = 0;
            playButton.setImageResource(R.drawable.primary_teacher_audio_stop_icon);
        } else if (position >= 0 && position < tabCount) {
            ImageView playBtn = (ImageView) voiceTabs.getTabAt(position).findViewById(R.id.primary_teacher_sub_voice_tab_image);
            playBtn.setImageResource(R.drawable.primary_teacher_audio_stop_small_icon);
        }
    }

    //当播放到下一个的时候,由播放完毕回调确定还剩几个可以播放，否则播放完毕
    public void onNextTrack(int position){
        if(playingTab == -1){
            // Advances only while tracks remain: with tabCount 3, finishing track 0 starts 1,
            // finishing 1 starts 2, and finishing 2 stops and rewinds to 0. With tabCount 0 or 1,
            // playback stops after the first track. Without a listener nothing advances and the
            // state stays playing.
            if(currentTrack < tabCount - 1){
                if(null != listener){
                    currentTrack++;
                    listener.onStartPlay(sectionId,currentTrack);
                }
            } else {
                playState = 1;
                currentTrack = 0;
                playButton.setImageResource(R.drawable.primary_teacher_audio_stop_icon);
            }
        } else {
            // A single tab's track does not chain to the next; it stops and its small icon is
            // reset.
            playState = 1;
            if (position >= 0 && position < tabCount) {
                ImageView playBtn = (ImageView) voiceTabs.getTabAt(position).findViewById(R.id.primary_teacher_sub_voice_tab_image);
                playBtn.setImageResource(R.drawable.primary_teacher_audio_stop_small_icon);
            }
        }
    }

    /**
     * Not validated: with a value other than 0 or 1, the main button in play-all mode changes
     * nothing but currentTrack and playingTab, which it resets.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    @Override
    public void onTabClick(View tabView, int position) {
        try {
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "question_detail_correct_page_play_click",
                    new String[]{audioId, "part"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any tab tap switches the main button to its stopped icon.
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.primary_teacher_audio_stop_icon));
        // Tapping the tab already playing toggles it; pausing leaves its small icon as it was.
        if (playingTab == position) {
            if (playState == 1) {
                // 播放
                playState = 0;
                ImageView playBtn = (ImageView) voiceTabs.getTabAt(playingTab).findViewById(R.id.primary_teacher_sub_voice_tab_image);
                playBtn.setImageResource(R.drawable.primary_teacher_audio_play_small_icon);
                if (null != listener)
                    listener.onStartPlay(sectionId, position);
            } else if (playState == 0) {
                // 暂停
                playState = 1;
                if (null != listener)
                    listener.onStopPlay(sectionId, position);
            }
        } else {
            // A different tab outside 0..tabCount-1 is ignored. playingTab and the icons change
            // only when a listener is set, though playState becomes playing either way.
            if (position >= 0 && position < tabCount) {
                playState = 0;
                if (null != listener) {
                    if (playingTab != -1){
                        listener.onStopPlay(sectionId, playingTab);
                    }
                    ImageView playBtn = (ImageView) voiceTabs.getTabAt(position).findViewById(R.id.primary_teacher_sub_voice_tab_image);
                    playBtn.setImageResource(R.drawable.primary_teacher_audio_play_small_icon);
                    listener.onStartPlay(sectionId, position);
                    playingTab = position;
                }

            }
        }
    }

    private void updateTabs() {
        // The tab row is only shown for two or more tracks; otherwise it is hidden and the old
        // tabs are left as they are.
        if (tabCount <= 1) {
            subMusicLayout.setVisibility(View.GONE);
        } else {
            subMusicLayout.setVisibility(View.VISIBLE);
            voiceTabs.clearTabs();
            voiceTabs.setTabClickListener(this);
            voiceTabs.setTabsReadyListener(new VoiceTabFactory(this));
        }
    }

    public interface AudioPlayListener {
        void onStartPlay(int sectionId, int trackIndex);

        void onStopPlay(int sectionId, int trackIndex);
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

}
