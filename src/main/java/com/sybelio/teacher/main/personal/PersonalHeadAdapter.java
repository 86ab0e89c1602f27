/*
 * Binds the header of the teacher personal center from the adapter's TeacherInfo field: avatar,
 * name, ID, verification badges, level badge and an experience progress bar. The progress fields
 * are shared with ProgressHandler, which fills the bar tick by tick. The level animator calls
 * setLevelBackground back through LevelAnimationListener. Until the guide preference is set, two
 * layout listeners measure views and report GuideBeans to the HomeGuideListener. Every tappable
 * view dispatches its id through EventCenter. setTeacherInfo must be called before binding, and
 * setListener before layout if guide rectangles are wanted.
 */
package com.sybelio.teacher.main.personal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherUserExp;
import com.sybelio.teacher.main.home.HomeGuideListener;
import com.sybelio.teacher.view.CircleBorderTransform;
import com.sybelio.teacher.view.LightningView;
import com.sybelio.teacher.view.StarView;
import com.sybelio.teacher.view.multitype.CachedViewHolder;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PersonalHeadAdapter extends ItemViewBinder<TeacherInfo, CachedViewHolder> implements View.OnClickListener {
    /**
     * Captured in onCreateViewHolder; Glide loading here and the guide listeners' getString calls
     * read it.
     */
    Context context;

    private TeacherInfo teacherInfo;

    /**
     * Reassigned on every bind, so ProgressHandler always writes to the most recently bound bar.
     */
    ContentLoadingProgressBar progressBar;

    /**
     * progressMax scales the bound ProgressHandler checks; progress is the running counter and
     * targetProgress the value the bar fills up to.
     */
    int progressMax = 100;
    int progress = 0;
    int targetProgress = 0;

    /**
     * The implicit default Handler constructor ties it to the looper of the thread that constructs
     * this adapter; the progress ticks are queued here.
     */
    Handler handler = new ProgressHandler(this);
    /**
     * May stay null; both guide listeners check it before building a GuideBean.
     */
    HomeGuideListener listener;

    /**
     * onBindViewHolder() reads avatar, name, id, auth state and userExp from this field, not from itemData. It
     * must be set before binding.
     */
    public void setTeacherInfo(final TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    @NonNull
    @Override
    protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_personal_center_head_layout, parent, false);
        context = view.getContext();
        return new CachedViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CachedViewHolder holder, @NonNull TeacherInfo itemData) {
        progressBar = (ContentLoadingProgressBar) holder.findView(R.id.load_progressbar);
        // Resets the bar before a new fill starts, and leaves it at 0 when userExp is null.
        progressBar.setProgress(0);
        final ImageView arrows = (ImageView) holder.findView(R.id.teacher_personal_arrows);
        final ImageView avatarView = (ImageView) holder.findView(R.id.teacher_img_view);
        if (!StringUtils.isEmpty(teacherInfo.avatar_url)) {
            // The avatar is drawn inside a 2-wide white circular border; an empty URL skips
            // loading, so a recycled view keeps its previous image.
            Glide.with(context).load(teacherInfo.avatar_url).error(R.drawable.teacher_default_head_icon).transform(new CircleBorderTransform(context, 2, Color.parseColor("#ffffff"))).into(avatarView);
        }

        TextView nameTextView = (TextView) holder.findView(R.id.teacher_name_view);
        if (!StringUtils.isEmpty(teacherInfo.real_name)) {
            nameTextView.setText(teacherInfo.real_name);
        }

        TextView idTexView = (TextView) holder.findView(R.id.teacher_id_view);
        // user_id is appended without a check, so the label always shows the prefix followed by
        // whatever value is present.
        idTexView.setText("ID:" + teacherInfo.user_id);

        TextView authenticaTextView = (TextView) holder.findView(R.id.teacher_textview_authentication);
        ImageView authenticaImage = (ImageView) holder.findView(R.id.teacher_textview_remind);
        ImageView authenticaImageOK = (ImageView) holder.findView(R.id.teacher_personal_info_authentication);
        //如果认证过，则不再显示去认证图标，显示认证成功图标
        if (teacherInfo.auth_state) {
            authenticaTextView.setVisibility(View.GONE);
            authenticaImage.setVisibility(View.GONE);
            authenticaImageOK.setVisibility(View.VISIBLE);
        } else {
            authenticaTextView.setVisibility(View.VISIBLE);
            authenticaImage.setVisibility(View.VISIBLE);
            authenticaImageOK.setVisibility(View.GONE);
        }

        ImageView level_class_img = (ImageView) holder.findView(R.id.teacher_personal_info_class);
        TextView upgrade = (TextView) holder.findView(R.id.teacher_personal_upgrade);
        // This TextView local shadows the int field of the same name, which is why the counter
        // below is written as this.progress.
        TextView progress = (TextView) holder.findView(R.id.teacher_personal_upgrade_progress);
        TextView to_earn_points = (TextView) holder.findView(R.id.teacher_personal_toearn_points);
        ImageView arrows_img = (ImageView) holder.findView(R.id.teacher_personal_arrows_toearn_points);
        final StarView starView = (StarView) holder.findView(R.id.teacher_personal_starview);
        TeacherUserExp userExpInfo = teacherInfo.userExp;
        final LightningView lightningView = (LightningView) holder.findView(R.id.teacher_personal_lightview);
        // With no userExp, the badge, upgrade text, ratio label and bar are left as they were,
        // apart from the reset to 0 above.
        if (userExpInfo != null) {
            if (itemData.startLigthAnimation) {
                lightningView.startAnimation();
            }
            int levelId = userExpInfo.level_id;
            // The badge is set at once here, and LevelAnimationListener sets it again when the
            // animation starts.
            setLevelBackground(levelId, level_class_img);
            if (itemData.startStarAnimation) {
                createLevelAnimator(level_class_img, levelId).start();
                starView.startAnimation();
            }

            int expType = userExpInfo.exp_type;
            int expNow = userExpInfo.exp_now;
            int expNeed = userExpInfo.exp_need;
            //封装1为升级，2为保级
            if (expType == 1) {
                upgrade.setText("升级");
            } else if (expType == 2) {
                if (expNow >= expNeed) {//保级成功
                    upgrade.setText("恭喜，" + userExpInfo.level_name + "已保级成功");
                } else {
                    upgrade.setText("保级");
                }
            }

            // A met or exceeded requirement hides the ratio label and fills the bar to 100.
            if (expNow >= expNeed) {
                progress.setVisibility(View.GONE);
                this.progress = 0;
                targetProgress = 100;
                handler.sendMessageDelayed(handler.obtainMessage(0), 0l);
            } else {
                progress.setVisibility(View.VISIBLE);
                progress.setText(String.valueOf(expNow) + "/" + String.valueOf(expNeed));
                // Floors the percentage; for example, 37 of 120 gives 30.83, stored as 30, and 119
                // of 120 gives 99.
                targetProgress = (int) Math.floor(((float) expNow / (float) expNeed) * 100);
                this.progress = 0;
                handler.sendMessageDelayed(handler.obtainMessage(0), 0l);
            }
        }
        ConstraintLayout go_level = (ConstraintLayout) holder.findView(R.id.teacher_personal_go_level);
        // All these views share this adapter as their click listener; onClick tells them apart
        // only by view id.
        arrows.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameTextView.setOnClickListener(this);
        authenticaImage.setOnClickListener(this);
        authenticaTextView.setOnClickListener(this);
        level_class_img.setOnClickListener(this);
        idTexView.setOnClickListener(this);
        go_level.setOnClickListener(this);

        //未展示过引导页，则展示引导页
        if (!PreferenceUtil.getBoolean("TeacherPersonalGuide", "TeacherPersonalGuide", false)) {
            showGuide(itemData, nameTextView, go_level);
        }


    }

    /**
     * Drops every queued progress tick on this handler, so the bar stops at its current value; the
     * level animator and the star and lightning views are not affected.
     */
    public void stopAnimation() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only registers layout listeners; the rectangles reach HomeGuideListener later, from
     * GuideTextLayoutListener and GuideLevelLayoutListener once layout happens.
     */
    private void showGuide(@NonNull TeacherInfo itemData, TextView nameTextView, ConstraintLayout go_level) {
        nameTextView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideTextLayoutListener(this, nameTextView));
        go_level.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLevelLayoutListener(this, go_level));
    }

    private AnimatorSet createLevelAnimator(ImageView level_class_img, int levelId) {
        // A 300 ms alpha dip from 1 to 0.8 and back.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(level_class_img, "alpha", 1, 0.8f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimator1);
        animatorSet.setTarget(level_class_img);

        // A 1000 ms alpha ramp; LevelAnimationListener is attached to this set, not to the dip.
        ObjectAnimator ObjectAnimator2 = ObjectAnimator.ofFloat(level_class_img, "alpha", 0.7f, 2);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(1000);
        animatorSet2.setInterpolator(new LinearInterpolator());
        animatorSet2.playTogether(ObjectAnimator2);
        animatorSet2.setTarget(level_class_img);

        AnimatorSet animatorSet3 = new AnimatorSet();
        // The dip plays once both the 300 ms delay and animatorSet2 have ended, so it starts about
        // 1000 ms in and the whole sequence takes about 1300 ms.
        animatorSet3.play(animatorSet).after(300).after(animatorSet2);
        animatorSet2.addListener(new LevelAnimationListener(this, levelId, level_class_img));
        return animatorSet3;
    }

    /**
     * Maps level ids 1 to 5 to badge drawables; any other id, including 0 or a negative one, falls
     * back to the level-1 drawable.
     */
    void setLevelBackground(int levelId, ImageView level_class_img) {
        switch (levelId) {
            case 1:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_common);
                break;
            case 2:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_primary);
                break;
            case 3:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_middle);
                break;
            case 4:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_advanced);
                break;
            case 5:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_special);
                break;
            default:
                level_class_img.setBackgroundResource(R.drawable.teacher_personal_info_common);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Sends code 5011 with the clicked view's id as the payload, so receivers tell the avatar,
        // name, badges and level section apart by id.
        EventCenter.dispatch(new EventCenter.Event(5011, view.getId()));
    }

    public void setListener(HomeGuideListener listener) {
        this.listener = listener;
    }
}
