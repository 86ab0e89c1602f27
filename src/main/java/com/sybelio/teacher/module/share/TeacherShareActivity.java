/*
 * Shows a grid of share channels built from intent extras and hands the chosen one to ShareHelper.
 * initData reads the title, content, URL, icon path, share type, source type and an optional
 * channel list, then fills the adapter and picks the column count. initView wires the grid and the
 * two close listeners, so it must run after initData. Outcomes arrive in onShareResult, which
 * dispatches EventCenter event 1046 and closes the screen.
 */
package com.sybelio.teacher.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.UMShareAPI;
import com.sybelio.app.EventCenter;
import com.sybelio.views.FixGridView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherShareActivity extends MyBaseActivity implements AdapterView.OnItemClickListener, ShareHelper.ShareCallback {

    private FixGridView gridView;
    private ShareGridAdapter adapter;
    private ShareHelper shareHelper;
    private View cancelView;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    //默认类型为 ShareHelper.SHARE_TYPE_WEB
    private int shareType = ShareHelper.SHARE_TYPE_WEB;
    //分享来源类型，3 时只显示微信和QQ
    private int fromType = 0;
    /**
     * Comma-separated channel codes, for example "0,3"; null or empty means the five default
     * platforms.
     */
    private String shareTypeList;
    private String shareIcon;//分享图标或图片路径
    /**
     * Stays 4 for image shares; otherwise it becomes the item count, which keeps all channels on
     * one row.
     */
    private int columnCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_layout_share);

        // Created first so the helper exists before any grid click; this activity receives its
        // results.
        shareHelper = new ShareHelper(this);
        shareHelper.setShareCallback(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("key_from_type", 0);

        shareTitle = intent.getStringExtra("key_title");
        shareContent = intent.getStringExtra("key_content");
        shareUrl = intent.getStringExtra("key_share_url");
        shareIcon = intent.getStringExtra("key_share_icon");
        shareType = intent.getIntExtra("key_share_type", ShareHelper.SHARE_TYPE_WEB);
        shareTypeList = intent.getStringExtra("key_share_type_list");
        // This is the same fallback ShareHelper applies, so copy link also gets defaultShareUrl
        // when the extra is missing.
        shareUrl = StringUtils.isEmpty(shareUrl) ? ShareHelper.defaultShareUrl : shareUrl;
        final ArrayList<ShareItem> items = new ArrayList<>();

        final ShareItem weixin = new ShareItem(ShareHelper.CHANNEL_WEIXIN, "", ShareHelper.CHANNEL_NAME_WEIXIN, R.drawable.teacher_share_weichat);
        final ShareItem weixinCircle = new ShareItem(ShareHelper.CHANNEL_WEIXIN_CIRCLE, "", "WEINXIN_CIRCLE", R.drawable.teacher_share_weichat_circle);
        final ShareItem qq = new ShareItem(ShareHelper.CHANNEL_QQ, "QQ", ShareHelper.CHANNEL_NAME_QQ, R.drawable.teacher_share_qq);
        final ShareItem qzone = new ShareItem(ShareHelper.CHANNEL_QZONE, "", ShareHelper.CHANNEL_NAME_QZONE, R.drawable.teacher_share_qzone);
        final ShareItem dingTalk = new ShareItem(ShareHelper.CHANNEL_DINGTALK, "钉钉", ShareHelper.CHANNEL_NAME_DINGTALK, R.drawable.teacher_share_ding);
        // Copy link is handled in onItemClick without ShareHelper's platform sharing.
        final ShareItem copyLink = new ShareItem(ShareHelper.CHANNEL_COPY_LINK, "", R.drawable.teacher_share_copy_link);

        if (shareTypeList != null && shareTypeList.length() != 0) {
            try {
                // Entries keep their given order, so "3,0" shows qq and then weixin. Unknown codes
                // such as 100 are skipped, and a repeated code adds its item twice.
                String[] shareTypes = shareTypeList.split(",");
                for (String s : shareTypes) {
                    // A non-numeric entry throws here. Items already added stay, and the four
                    // fallback channels, which leave out dingTalk, are appended after them, so
                    // "0,x" gives weixin, weixin, weixinCircle, qzone, qq.
                    switch (Integer.valueOf(s)) {
                        case ShareHelper.CHANNEL_WEIXIN:
                            items.add(weixin);
                            break;
                        case ShareHelper.CHANNEL_WEIXIN_CIRCLE:
                            items.add(weixinCircle);
                            break;
                        case ShareHelper.CHANNEL_QZONE:
                            items.add(qzone);
                            break;
                        case ShareHelper.CHANNEL_QQ:
                            items.add(qq);
                            break;
                        case ShareHelper.CHANNEL_DINGTALK:
                            items.add(dingTalk);
                            break;
                    }
                }
            } catch (Exception e) {
                //解析失败时使用默认渠道
                items.add(weixin);
                items.add(weixinCircle);
                items.add(qzone);
                items.add(qq);
            }
        } else {
            //没有传的情况
            items.add(weixin);
            items.add(weixinCircle);
            items.add(qzone);
            items.add(qq);
            items.add(dingTalk);
        }
        if (shareType != ShareHelper.SHARE_TYPE_IMAGE) {
            // Copy link is offered only for non-image shares; the default web list gives 5 + 1 = 6
            // columns.
            items.add(copyLink);
            columnCount = items.size();
        }
        if (fromType == 3) {
            // Source type 3 replaces the list with weixin and qq in 2 columns, dropping copy link
            // even for web shares.
            items.clear();
            items.add(weixin);
            items.add(qq);
            columnCount = items.size();
        }
        adapter = new ShareGridAdapter(this);
        adapter.setItems(items);
    }

    private void initView() {
        gridView = (FixGridView) findViewById(R.id.share_gridView);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columnCount);
        gridView.setOnItemClickListener(this);

        cancelView = findViewById(R.id.share_cancel);
        // Cancel dispatches event 1088 before finishing; a tap on the dialog view finishes without
        // an event.
        cancelView.setOnClickListener(new CancelClickListener(this));

        //设置点击返回
        View dialogView = findViewById(R.id.share_dialog);
        dialogView.setOnClickListener(new DialogClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem shareItem = adapter.getItemAt(position);
        int channelCode = shareItem.channel;
        //判断是复制链接还是其他分享
        if (channelCode == ShareHelper.CHANNEL_COPY_LINK) {
            shareHelper.copyLink(shareUrl);
            // Copy link never goes through ShareHelper's listener, so success is reported here
            // with an empty channel, which also closes the screen.
            onShareResult(true, "");
        } else {
            // Platform shares use the URL returned by CommonUtils.appendQueryParam with the item's
            // channel key; the result arrives later through onShareResult.
            String url = CommonUtils.appendQueryParam(shareUrl, "", shareItem.channelKey);
            shareHelper.shareToChannelWithImage(channelCode, shareTitle, shareContent, shareType, url, shareIcon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so the share SDK can complete callbacks from the platform
        // apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareResult(boolean result, String channel) {
        try {
            // Event 1046 carries result and channel in a JSONObject; finish is reached only if
            // building it succeeds, otherwise the screen stays open.
            JSONObject params = new JSONObject();
            params.put("result", result);
            params.put("channel", channel);
            EventCenter.dispatch(new EventCenter.Event(1046, params));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
