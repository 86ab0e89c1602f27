/*
 * Share screen shown after offline homework is set. It parses the shared-info JSON passed in by
 * the set-homework fragment into title, content, url and a comma-separated channel list, turns the
 * channel codes into grid items, and shares through ShareHelper when an item is tapped. Leaving by
 * the OK button or the back key opens the homework info screen or the notice list depending on the
 * source and subject, and every finish posts event 1032 so the set-homework activity closes behind
 * this one.
 */
package com.sybelio.teacher.homework.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.sybelio.app.EventCenter;
import com.sybelio.views.FixGridView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.module.chat.ChatPublishNotifyActivity;
import com.sybelio.teacher.module.share.ShareGridAdapter;
import com.sybelio.teacher.module.share.ShareHelper;
import com.sybelio.teacher.module.share.ShareItem;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherShareOfflineHomeworkActivity extends MyBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, ShareHelper.ShareCallback {
	private FixGridView gridView;
	private ShareGridAdapter shareAdapter;
	private String title;
	private String content;
	private String url;
	private String channels;
	private ShareHelper shareHelper;
	private String subject;
	private String from;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_activity_share_offlinehomework_layout);
		StatisticsHelper.logWithArgs("", "", new String[0]);
		shareHelper = new ShareHelper(PrimaryTeacherShareOfflineHomeworkActivity.this);
		shareHelper.setShareCallback(this);
		// parseShareInfo must run before initGridView, since it creates the adapter that the grid
		// is given and sized by.
		parseShareInfo();
		initGridView();
		
	}

	private void parseShareInfo() {
		Intent intent = getIntent();
		String sharedInfo = intent.getStringExtra("primary_offline_homework_shared_info");
		from = intent.getStringExtra("primary_offline_homework_from");
		// The adapter is created even when sharedInfo is empty or fails to parse, so initGridView
		// always has one, possibly with no items set.
		shareAdapter = new ShareGridAdapter(PrimaryTeacherShareOfflineHomeworkActivity.this);
		if(!StringUtils.isEmpty(sharedInfo)){
			try {
				JSONObject sharedJson = new JSONObject(sharedInfo);
				content = sharedJson.optString("content");
				title = sharedJson.optString("title");
				url = sharedJson.optString("url");
				channels = sharedJson.optString("channels");
				// subject is read only when sharedInfo parses, so with empty or invalid shared
				// info navigateAfterShare never opens the homework info screen.
				subject = intent.getStringExtra("primary_offline_homework_subject");
				
				ArrayList<ShareItem> items = new ArrayList<ShareItem>(); 
				// Each item's first number equals the switch case below that selects it, which is
				// how channel codes map to items.
				ShareItem shareItem1 = new ShareItem(0, "",
						"WEIXIN", R.drawable.teacher_share_weichat);
				ShareItem shareItem2 = new ShareItem(1,
						"", "WEIXIN_CIRCLE",
						R.drawable.teacher_share_weichat_circle);
				ShareItem shareItem3 = new ShareItem(3, "QQ",
						"QQ", R.drawable.teacher_share_qq);
				ShareItem shareItem4 = new ShareItem(2, "",
						"QZONE", R.drawable.teacher_share_qzone);
				ShareItem shareItem5 = new ShareItem(4, "钉钉",
						"DINGTALK", R.drawable.teacher_share_ding);
				// With no channel list all five items are shown, ordered by code 0, 1, 2, 3, 4.
				if (null == channels || channels.length() == 0) {
					items.add(shareItem1);
					items.add(shareItem2);
					items.add(shareItem4);
					items.add(shareItem3);
					items.add(shareItem5);
				} else {
					try {
						// Items follow the list's order: for example "3,0,9" yields the code 3
						// item then the code 0 item, 9 is ignored, and a repeated code adds the
						// same item twice.
						String[] arrays = channels.split(",");
						int len = arrays.length;
						for (int i = 0; i < len; i++) {
							switch (Integer.valueOf(arrays[i])) {
							case 0:
								items.add(shareItem1);
								break;
							case 2:
								items.add(shareItem4);
								break;
							case 1:
								items.add(shareItem2);
								break;
							case 3:
								items.add(shareItem3);
								break;
							case 4:
								items.add(shareItem5);
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						items.add(shareItem1);
						items.add(shareItem2);
						items.add(shareItem4);
						items.add(shareItem3);
					}
				}
				shareAdapter.setItems(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		
	}

	private void initGridView() {
		gridView = (FixGridView) findViewById(R.id.primary_share_gridView);
		gridView.setAdapter(shareAdapter);
		// One column per item keeps every item on a single row.
		gridView.setNumColumns(shareAdapter.getCount());
		gridView.setOnItemClickListener(this);
		findViewById(R.id.primary_teacher_offline_homework_set_ok).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.primary_teacher_offline_homework_set_ok:
			navigateAfterShare();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called; back acts like the OK button, and the activity closes through the
		// finish at the end of navigateAfterShare.
		navigateAfterShare();
	}
	
	private void navigateAfterShare(){
		// Homework info opens only for source SET_HOMEWORK with a non-empty subject;
		// SET_NOTIFICATION opens the notice list; any other source just finishes.
		if(!StringUtils.isEmpty(subject) && StringUtils.isEqual(from, "SET_HOMEWORK")){
			Intent intent = new Intent(PrimaryTeacherShareOfflineHomeworkActivity.this, PrimaryTeacherHomeworkInfoActivity.class);
			intent.putExtra("key_subject",
					subject);
			startActivity(intent);
		}else if(StringUtils.isEqual(from, "SET_NOTIFICATION")){
			Intent skipIntent = new Intent(this, ChatPublishNotifyActivity.class);
	    	skipIntent.putExtra("key_url", "view/mobile/teacher/notice_list");
	    	startActivity(skipIntent);
		}
		finish();
	}
	
	@Override
	public void finish() {
		// Posting 1032 makes a registered set-homework activity dispatch 1021 and finish, so the
		// set screen does not stay below the screen opened here.
		EventCenter.post(new EventCenter.Event(1032));
		super.finish();
	}



	@Override
	public void onShareResult(boolean isSuccess, String content) {
		String enenltype = StringUtils
				.isEqual(from, "SET_HOMEWORK") ? ""
				: "";
		StatisticsHelper.logWithArgs("", enenltype, new String[]{content});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the share SDK first so results returning from share clients reach it.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The url passed on has the tapped item's channelKey appended as a query value by
		// CommonUtils, so each channel gets its own link.
		ShareItem item = shareAdapter.getItemAt(position);
		shareHelper.shareToChannel(
				item.channel,
				title,
				content,
				2,
				CommonUtils.appendQueryParam(url,
						"", item.channelKey));
	}
}
