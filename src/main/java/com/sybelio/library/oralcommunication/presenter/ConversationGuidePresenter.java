/*
 * Drives the guide screen shown before a practice stone. parseIntent hands the intent to
 * LearningGoalsLoader and passes its goals and question info to the view. loadData decides whether
 * to show a pager of guide images. The guide appears only the first time a given student opens a
 * given stone type, tracked by a boolean in PreferenceUtil; success and error take no action.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.adapter.GuideAdapter;
import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.contract.GuideContract;
import com.sybelio.library.oralcommunication.data.LearningGoalsLoader;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.PreferenceUtil;

public class ConversationGuidePresenter extends BasePresenter<GuideContract.View2>
        implements GuideContract.Presenter, ILoadDataListener {
    private GuideAdapter guideAdapter;
    /**
     * Guide image sets, one per stone type; getGuideImages picks one by the type string.
     */
    private int[] dialogueGuideImages = {R.drawable.guide_dialogue_1, R.drawable.guide_dialogue_2, R.drawable.guide_dialogue_3};
    private int[] pictureBookGuideImages = {R.drawable.guide_common, R.drawable.guide_picturebook_1, R.drawable.guide_picturebook_2,
            R.drawable.guide_picturebook_3, R.drawable.guide_picturebook_4};
    private int[] videoGuideImages = {R.drawable.guide_common, R.drawable.guide_video_1, R.drawable.guide_video_2};
    private LearningGoalsLoader model;

    public ConversationGuidePresenter(Context mContext) {
        super(mContext);
        model = new LearningGoalsLoader(mContext);
    }


    @Override
    public void parseIntent(Intent intent) {
        model.parseIntent(intent);
        if (view != null) {
            view.showLearningGoals(model.getLearningGoals(), model.getQuestionInfo());
        }
    }

    @Override
    public void loadData() {
        String stoneType = OralSession.getInstance().getCurrentStone().stone_type;
        String key = stoneType + OralSession.getInstance().getStudentId();
        // The key is stone type plus student id, e.g. "INTERACTIVE_VIDEO" + "s1", so each student
        // sees each type's guide once; a missing entry defaults to true.
        boolean firstshow = PreferenceUtil.getBoolean(OralSession.shareSetKey, key, true);
        int[] images = getGuideImages(stoneType);
        if (firstshow && images != null) {
            // The flag is cleared before the view check, so the guide counts as shown even if no
            // view is attached at that moment.
            PreferenceUtil.putBoolean(OralSession.shareSetKey, key, false);
            guideAdapter = new GuideAdapter(context);
            guideAdapter.setImages(images);
            if (view != null) {
                view.setAdapter(guideAdapter);
            }
        }
    }

    private int[] getGuideImages(String type) {
        int[] images = null;
        if ("INTERACTIVE_CONVERSATION".equals(type)) {
            images = dialogueGuideImages;
        } else if ("INTERACTIVE_PICTURE_BOOK".equals(type)) {
            images = pictureBookGuideImages;
        } else if ("INTERACTIVE_VIDEO".equals(type)) {
            images = videoGuideImages;
        }
        // Any other type returns null, which leaves the preference untouched and builds no
        // adapter.
        return images;
    }

    @Override
    public void success(YQZYReqType type) {
        if (view == null) {

        }
    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
        if (view == null) {

        }
    }
}
