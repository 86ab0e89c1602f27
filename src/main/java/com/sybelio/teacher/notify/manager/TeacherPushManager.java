/*
 * Singleton that connects the app to JPush. It keeps the alias and tag set and registers them
 * through PushRegisterHandler and PushAliasCallback. It also turns incoming custom messages into
 * system notifications. The JSON extras of a message choose the notification id, may fire an
 * EventCenter event, choose the activity the notification opens, and start a red-dot count request
 * whose result is posted again as an event. On Android O and later, notifications go through a
 * high-importance channel; earlier versions use NotificationCompat. logout drops the singleton and
 * clears the alias and tags on the JPush side.
 */
package com.sybelio.teacher.notify.manager;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.log.Logger;
import com.sybelio.teacher.MyApplication;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.main.TeacherFirstPageFragment;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class TeacherPushManager {

	private static final String VERSION_PREFIX = "version_";
	/**
	 * Message codes passed from PushAliasCallback to PushRegisterHandler. MSG_RETRY and
	 * MSG_RETRY_LATER are handled the same way.
	 */
	static final int MSG_RETRY = 0x01;
	static final int MSG_SUCCESS = 0x02;
	static final int MSG_RETRY_LATER = 0x03;
	static final int MSG_REGISTER = 0x04;
	/**
	 * The sound field must equal "default" to turn on the default notification sound. Any other
	 * value, including "silent" or an empty field, adds no defaults.
	 */
	private static final String SOUND_DEFAULT = "default";
	private static final String SOUND_SILENT = "silent";
	/**
	 * Values of the message's "t" field that buildTargetIntent matches to decide which activity
	 * the notification opens.
	 */
	private static final String TYPE_WEEK_REPORT = "week_report";
	private static final String TYPE_MSG_LIST = "msg_list";
	private static final String TYPE_H5 = "h5";
	private static final String TYPE_WAKEUP = "wakeup";

	public static final String TAG_MIDDLE = "m";
	public static final String TAG_JUNIOR = "j";

	/**
	 * <pre>
	 * 一般通知的通知id
	 */	
	public static final int NOTIFICATION_ID_NORMAL = 111;
	/**
	 * <pre>
	 * 特殊通知的通知id
	 */	
	public static final int NOTIFICATION_ID_SPECIAL = 222;
	/**
	 * <pre>
	 * 8.0通知栏id
	 */
	public static final String NOTIFICATION_CHANNEL_ID = "17teacher_id";
	/**
	 * <pre>
	 * 8.0通知栏名称
	 */
	public static final String NOTIFICATION_CHANNEL_NAME = "示例教师端";

	private static final String PREFIX_GROUP = "group_";// 班群id前缀
	private static final String PREFIX_CLAZZ = "clazz_";// 班级id前缀
	private static final String PREFIX_PROVINCE = "province_";// 省份名字前缀
	private static final String PREFIX_CITY = "city_";// 城市名字前缀
	private static final String PREFIX_COUNTY = "county_";// 区县名字前缀

	private static final String TAG_USER_ALL = "user_all";// 所有人都有的tag

	/**
	 * Created lazily by getInstance and set back to null by logout. The next getInstance then
	 * builds a fresh manager with no alias, tags or retry state.
	 */
	private static TeacherPushManager instance = null;
	private String alias;
	/**
	 * Tags build up across addTags calls; duplicates merge in the set. Nothing here removes a tag
	 * except dropping the whole instance in logout.
	 */
	private Set<String> tags = new HashSet<String>();
	
	/**
	 * -1 means no retry is running; PushRegisterHandler counts it from 0 to 3 during retries. It
	 * stays -1 while the first attempt started by setAlias is in flight, so isRegistering turns
	 * true only once a retry begins.
	 */
	int retryCount = -1;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that first calls getInstance. That thread must have a Looper.
	 */
	Handler handler = new PushRegisterHandler(this);

	private TeacherPushManager() {
	}

	public synchronized static TeacherPushManager getInstance() {
		if (instance == null) {
			instance = new TeacherPushManager();
		}
		return instance;
	}

	public boolean isRegistering(){
		return retryCount != -1;
	}
	
	/**
	 * 增加新的用户分组
	 * @param tags
	 */
	public void addTags(String[] tags) {
		for (String tag : tags) {
			this.tags.add(tag);
		}
	}

	/**
	 * 注册id
	 * @param id
	 */
	public void setAlias(String id) {
		this.alias = id;
		// A new registration starts only when no retry is running. If one is running, the next
		// retry still sends the new alias, because doSetAliasAndTags reads the field at call time.
		if(retryCount == -1){
			handler.sendEmptyMessage(MSG_REGISTER);
		}
	}

	/**
	 * A null or empty alias is sent as an empty string. Every call sends the current tag set and a
	 * fresh PushAliasCallback.
	 */
	final void doSetAliasAndTags() {
		JPushInterface.setAliasAndTags(MyApplication.getInstance(), StringUtils.isEmpty(alias)?"":alias,
				tags, new PushAliasCallback(this));
	}

	public void handlePushMessage(Context mContext, Bundle bundle) {
		if (bundle != null) {
			String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
			// The notification is posted inside parsePushMessage. An event is forwarded here only
			// when that method returns one.
			EventNotificationManager.Event event = parsePushMessage(mContext, bundle);
			if (event != null) {
				EventNotificationManager.postEvent(event);
			}
		}
	}
	
	
	/**
	 * Reads the JSON string in EXTRA_EXTRA: "s" is the status code, "t" the target type, "link"
	 * the URL and "sound" the sound mode. EXTRA_MESSAGE becomes the notification text. Example:
	 * {"s":2,"t":"msg_list"} gives notification id 222 and opens TeacherMessageListActivity for a
	 * logged-in user, with no default sound, because the missing sound field reads as "".
	 */
	private EventNotificationManager.Event parsePushMessage(Context context, Bundle bundle){
		EventNotificationManager.Event event = null;
		String rawData = bundle.getString(JPushInterface.EXTRA_EXTRA);
		StatisticsHelper.logWithArgs("global", "notification_message_receiver", rawData+"");
		if (isAppInForeground(context) && !isScreenLocked(context)) {
			//do nothing
		}
		String key = null;
		int statusCode = 0;
		String schema = null;
		String linkUrl = null;
		String sound = SOUND_DEFAULT;
		
		Intent intent = new Intent();
		int notificationID = NOTIFICATION_ID_NORMAL;
		Logger.e("push_rawdata", rawData);
		try {
			JSONObject itemJson = new JSONObject(rawData);
		} catch (Exception e) {

		}
		// If rawData is null or not valid JSON, the constructor throws before any field is read.
		// The defaults then stand: the normal id, the default sound and a blank Intent, and the
		// notification is still shown. A later throw keeps whatever values were already set.
		try {
			JSONObject itemJson = new JSONObject(rawData);
			key = itemJson.optString("key");
			statusCode = itemJson.optInt("s");
			schema = itemJson.optString("t");
			linkUrl = itemJson.optString("link");
			sound = itemJson.optString("sound");
			notificationID = notifyIdFor(statusCode);
			reportStatusCode(statusCode);
			intent = buildTargetIntent(context, rawData, schema, linkUrl, statusCode);
			registerListener();
		} catch (Exception e) {
		}

		if(intent != null){
			showNotification(context, notificationID, bundle.getString(JPushInterface.EXTRA_MESSAGE),
					intent,sound);
		}
		return event;
	}

	/**
	 * When no one is logged in, it starts the login screen at once in a new, cleared task and
	 * returns an Intent with no target. When someone is logged in, "t" picks the activity. The
	 * main activity is the fallback for h5 without a link and for unknown values. The raw JSON,
	 * the link, the title flag and the fragment type go along as extras.
	 */
	private Intent buildTargetIntent(Context context, String rawData, String schema, String linkUrl, int statusCode){
		Intent intent = new Intent();
		if(!LoginManager.isLoggedIn()){
			Intent loginIntent;
			try {
				loginIntent = new Intent(context, TeacherLoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(loginIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		} else {
			Class<?> destination = null;
			if(StringUtils.isEqual(schema, TYPE_H5)){
				if(!StringUtils.isEmpty(linkUrl)){
					destination = TeacherCommonWebViewActivity.class;
				}else{
					destination = TeacherMainActivity.class;
				}
			}else if(StringUtils.isEqual(schema, TYPE_WAKEUP)){
				destination = TeacherMainActivity.class;
			}else if(StringUtils.isEqual(schema, TYPE_MSG_LIST)){
				destination = TeacherMessageListActivity.class;
			}else if(StringUtils.isEqual(schema, TYPE_WEEK_REPORT)){
				destination = PrimaryTeacherHomeworkInfoActivity.class; 
			} else {
				destination = TeacherMainActivity.class;
			}
			
	
			if (destination != null) {
				intent = new Intent(context, destination);
				intent.putExtra("from_noticefaction_rawdata", rawData);
				intent.putExtra("key_load_url", linkUrl);
				intent.putExtra("key_show_title", 0);
				intent.putExtra("fragment_open_type", TeacherFirstPageFragment.class);
				
			} else {
				intent = null;
			}
		}
		
		return intent;
	}
	
	/**
	 * Status codes 2000, 2001 and 2004 post EventCenter event 1026; every other code posts
	 * nothing.
	 */
	private void reportStatusCode(int statusCode){
		switch (statusCode) {
		case 2000:
		case 2001:
		case 2004:
			EventCenter.Event notifyEvent = new EventCenter.Event(1026);
			EventCenter.post(notifyEvent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Status code 2 gets NOTIFICATION_ID_SPECIAL and every other code gets NOTIFICATION_ID_NORMAL.
	 * A new notification therefore replaces the previous one of the same id in the shade.
	 */
	private int notifyIdFor(int statusCode){
		switch (statusCode) {
		case 2:
			return NOTIFICATION_ID_SPECIAL;
		default:
			return NOTIFICATION_ID_NORMAL;
		}
	}
	
	/**
	 * Asks RedDotManager for the unread count. PushEventListener receives the result and hands it
	 * to postAction.
	 */
	public static void registerListener(){
		RedDotManager.requestRedDot(new PushEventListener());
	}
	
	/**
	 * Wraps the count in event 2001 of type New for EventNotificationManager subscribers.
	 */
	static void postAction(int count){
		EventNotificationManager.postEvent(new EventNotificationManager.Event(2001, EventNotificationManager.EventType.New, count));
	}

	public void showNotification(Context mContext, int id, String message, Intent intent, String sound){
		NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uptime in milliseconds, cut to an int, is the PendingIntent request code. Successive
		// notifications therefore get separate PendingIntents instead of sharing one whose extras
		// FLAG_UPDATE_CURRENT would overwrite.
		int time = (int) SystemClock.uptimeMillis();
		
		RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.teacher_message_notification_layout);
		notificationView.setTextViewText(R.id.teacher_notification_content, message);
		notificationView.setTextViewText(R.id.teacher_notification_title, mContext.getString(R.string.app_name));
		notificationView.setTextViewText(R.id.teacher_notification_time, StringUtils.getCurrentTime());
		
		try {
			Notification notification = null;
			// Android O and later need a channel before posting. Creating it with the same id on
			// every notification keeps using the existing channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
						NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(channel);
				notification = buildNotification(mContext, notificationView,sound)
						.setContentIntent(PendingIntent.getActivity(mContext, time, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
						.build();
			} else {
				notification = buildCompatNotification(mContext, notificationView,sound)
						.setContentIntent(PendingIntent.getActivity(mContext, time, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
						.build();
			}
			if (notificationManager != null && notification != null) {
				notificationManager.notify(id, notification);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Pre-O builder that uses the custom RemoteViews layout and cancels the notification when it
	 * is tapped. setDefaults(1) is Notification.DEFAULT_SOUND and is applied only when sound
	 * equals "default".
	 */
	public NotificationCompat.Builder buildCompatNotification(Context mContext, RemoteViews notificationView,String sound){
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext.getApplicationContext())
				.setContent(notificationView)
				.setSmallIcon(R.drawable.icon)
				.setLargeIcon(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.icon)).getBitmap())
				.setAutoCancel(true);
		/* 设置是否通知用户 */
		if (StringUtils.isEqual(sound, SOUND_DEFAULT)) {// 使用系统默认提示音
			mBuilder.setDefaults(1);
		}
		return mBuilder;
	}
	
	/**
	 * Same setup as buildCompatNotification, but with the platform builder bound to
	 * NOTIFICATION_CHANNEL_ID. It is used on Android O and later.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public Notification.Builder buildNotification(Context mContext, RemoteViews notificationView, String sound){
		Notification.Builder mBuilder = new Notification.Builder(mContext.getApplicationContext(), NOTIFICATION_CHANNEL_ID)
				.setCustomContentView(notificationView)
				.setSmallIcon(R.drawable.icon)
				.setLargeIcon(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.icon)).getBitmap())
				.setAutoCancel(true);
		/* 设置是否通知用户 */
		if (StringUtils.isEqual(sound, SOUND_DEFAULT)) {// 使用系统默认提示音
			mBuilder.setDefaults(1);
		}
		return mBuilder;
	}
	
	/**
	 * Returns true when the top activity of the most recent task belongs to this package. Any
	 * failure, such as an empty task list, counts as not in the foreground.
	 */
	private boolean isAppInForeground(Context context) {
		if (context != null) {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			try {
				String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
				if (!TextUtils.isEmpty(packageName)
						&& packageName.equals(context.getPackageName()))
					return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return false;
	}

	private boolean isScreenLocked(Context context) {
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	
	/**
	 * Setting instance to null makes the next getInstance return a fresh manager. The JPush call
	 * sends an empty alias and null tags with no callback, so its result is not reported.
	 */
	public void logout() {
		instance = null;
		JPushInterface.setAliasAndTags(MyApplication.getInstance(), "", null, null);
	}
	
	public static interface PushRegisterListener {
		void onRegisterResult(boolean result);
	}

}
