/*
 * Shows the practice stones as cards. loadCards asks OralMainDoLoader for data, and a successful
 * homework-do request triggers refresh. refresh reads the stone list from OralSession into the
 * adapter and picks which card to show. Card clicks and openStone both go through launchStone,
 * which opens a stone only after the previous one is finished, makes it the session's current
 * stone and starts the loading screen. Event 111008 is handled from construction until detachView;
 * it clears the session and closes the screen.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.adapter.OralMainPageCardAdapter;
import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.contract.OralMainPageContract;
import com.sybelio.library.oralcommunication.customview.PracticeCardView;
import com.sybelio.library.oralcommunication.data.OralMainDoLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.PageNavigationTarget;
import com.sybelio.utils.StringUtils;

public class OralMainPresenter extends BasePresenter<OralMainPageContract.View2>
        implements EventCenter.EventListener, OralMainPageContract.Presenter, ILoadDataListener, PracticeCardView.OnCardClickListener {

    private int currentStonePosition = 0;
    private OralMainPageCardAdapter adapter;
    private OralMainDoLoader model;

    public OralMainPresenter(Context mContext) {
        super(mContext);
        // mContext must be an Activity; its launch intent is handed to the loader.
        model = new OralMainDoLoader(((Activity)mContext).getIntent());
        registerEventListener();
    }

    @Override
    public void success(YQZYReqType type) {
        if (view == null) {

        } else {
            view.dismissLoading();
            if (type == YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO) {
                // Only the homework-do request rebuilds the cards; other successful requests just
                // dismiss the loading dialog.
                refresh();
            }
        }

    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
        if (view == null) {

        } else {
            view.dismissLoading();
            view.showLoadError(-1, -1, message, true);
            if (type == YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO) {
                view.showToast(message);
            }
        }

    }

    /**
     * 从 OralSession 取出主题列表, 刷新卡片并交给 View 层展示
     */
    @Override
    public void refresh() {
        // The adapter is built once and reused, with this presenter as its card-click listener.
        if (adapter == null) {
            adapter = new OralMainPageCardAdapter(context);
            adapter.setListener(this);
        }
        // getMainDoInfo must be non-null here, since its stone_list is read without checks.
        OralMainDoInfo mainDoInfo = OralSession.getInstance().getMainDoInfo();
        adapter.setStones(mainDoInfo.stone_list);
        adapter.setStoneSubjects(mainDoInfo.stone_subject);
        int position = currentStonePosition;
        // After a stone is completed, the session flag moves the view to the first unfinished
        // stone, e.g. finished flags [true, true, false] give position 2. If all stones are
        // finished, the remembered position is kept. The flag is then cleared so later refreshes
        // keep the user's selection.
        if (OralSession.getInstance().isFinished()) {
            int size = mainDoInfo.stone_list.size();
            for (int i = 0; i < size; i++) {
                if (!mainDoInfo.stone_list.get(i).is_finished) {
                    position = i;
                    break;
                }
            }
            OralSession.getInstance().setFinished(false);
        }
        view.setCardAdapter(adapter, position);
    }

    @Override
    public void release() {
        ((Activity) context).finish();
    }


    @Override
    public void selectCard(int position) {
        currentStonePosition = position;
    }

    @Override
    public void loadCards() {
        view.showLoadingDialog();
        model.loadData(this);
    }

    @Override
    public Stone getStone(int index) {
        OralMainDoInfo mainDoInfo = OralSession.getInstance().getMainDoInfo();
        // Returns null for a missing list or any index outside 0 to size-1, and callers use that
        // to ignore bad positions.
        if (mainDoInfo != null && mainDoInfo.stone_list != null
                && index >= 0 && index < mainDoInfo.stone_list.size()) {
            return mainDoInfo.stone_list.get(index);
        }
        return null;
    }

    @Override
    public void openStone(int position, String errorCode) {
        Stone stone = getStone(position);
        if (stone != null) {
            // tagState -1 keeps the stone's stored tag-finished flag.
            launchStone(position, -1, errorCode);
        }
    }

    @Override
    public void onCardClick(int position, int tagState) {
        Stone stone = getStone(position);
        if (stone != null) {
            // An unfinished stone shows a toast and opens nothing; only finished stones can be
            // reviewed from a card.
            if (!stone.is_finished) {
                OralDialogUtils.showToast("当前主题全部做完才可以查看哦");
            } else {
                launchStone(position, tagState, "");
            }

        }
    }

    private void launchStone(int position, int tagState, String errorCode) {
        Stone stone = getStone(position);
        // A stone at position 1 or later opens only when the stone before it is finished; the
        // first stone is never blocked.
        if (position >= 1 && !getStone(position - 1).is_finished) {
            OralDialogUtils.showToast("需完成上一个主题才能解锁哦");
        } else {
            // tagState -1 keeps isTagFinish, 2 sets it true, and any other value sets it false,
            // e.g. a card click with tagState 1 marks the tag part unfinished.
            boolean finished = tagState == -1 ? stone.isTagFinish : (tagState == 2);
            stone.isTagFinish = finished;
            // Statistics are sent only when errorCode is non-empty, so card clicks, which pass "",
            // send none; when sent, the last field is that code.
            if (!StringUtils.isEmpty(errorCode)) {
                OralDialogUtils.sendStatistics("", "OC_list_start_click", new String[]{
                        OralSession.getInstance().getSessionId(), stone.stone_id, stone.stone_type,
                        StringUtils.isEmpty(errorCode) ? (finished ? "" : "") : errorCode});
            }
            Intent intent = new Intent(context, PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_LOADING));
            // The stone becomes OralSession's current stone, so screens that read getCurrentStone
            // see this stone.
            OralSession.getInstance().setCurrentStone(stone);
            context.startActivity(intent);
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (view != null) {
            switch (event.code) {
                // The session is cleared and the screen closed only while a view is attached.
                case 111008:
                    OralSession.getInstance().clearSession();
                    ((Activity) context).finish();
                    break;
            }
        }
    }

    @Override
    public void detachView() {
        // Unregistering here pairs with the registration in the constructor, so a detached
        // presenter stops receiving 111008.
        super.detachView();
        unregisterEventListener();
    }

    private void registerEventListener() {
        EventCenter.register(111008, this);
    }

    private void unregisterEventListener() {
        EventCenter.unregister(111008, this);
    }
}
