/*
 * Presenter for the to-do list of applications. The hosting Context must implement both
 * ErrorViewListener and NotifyView, because it receives the list, the error states and the
 * dialogs. Items come first from the launching Intent in handleIntent and later from the server
 * through init and ListLoadCallback; refresh pushes them into the ScheduleTodoAdapter. An item
 * action either opens the class-exit screen or builds a pending ApplicationRequest.
 * sendDealRequest sends that request, after a confirmation dialog for approvals, and
 * DealRequestCallback handles the reply. EventCenter event 1004 triggers a reload until
 * unregisterEvents is called.
 */
package com.sybelio.teacher.notify.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ScheduleTodoAdapter;
import com.sybelio.teacher.api.ApplicationRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherTaskInfoRequest;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherScheduleItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.notify.view.NotifyView;
import com.sybelio.teacher.personal.clazzmanage.TeacherListAddOrTransforActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class NotifyListPresenter extends BaseErrorPresenter implements ScheduleTodoAdapter.TodoActionListener {

	Context context;// activity上下文

	NotifyView listView;
	/**
	 * ListLoadCallback replaces this list wholesale. When it is null, refresh shows the empty-list
	 * error.
	 */
	ArrayList<TeacherScheduleItem> items;

	ErrorViewListener statusView;
	private ScheduleTodoAdapter adapter;

	/**
	 * Subjects, stage and application type are kept only for the statistics logged here and in
	 * DealRequestCallback.
	 */
	String subjects = "";
	String stage = "";
	String applicationType = "";
	/**
	 * Holds the last approve/reject action, so that sendDealRequest, which takes no arguments, can
	 * send it, and DealRequestCallback can read which action it was.
	 */
	ApplicationRequest pendingRequest;

	public NotifyListPresenter(Context context){
		this.context = context;
		// Both casts throw ClassCastException at construction if the Context lacks either
		// interface.
		statusView = (ErrorViewListener)context;
		listView = (NotifyView)context;
		adapter = new ScheduleTodoAdapter(this.context);
		adapter.setListener(this);
		// Subscribing in the constructor keeps this presenter on event 1004 until unregisterEvents
		// is called.
		registerEvents();
	}

	@Override
	public void handleIntent(Intent intent){
		// Without teacher info, stage and subjects keep their empty-string defaults in the
		// page-load log.
		if (TeacherInfoData.getInstance().getTeacherInfoItem() != null) {
			stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
			subjects = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
		}
		StatisticsHelper.logWithArgs("m_McElYF4P", "page_todolist_load", subjects, stage);
		items = intent.getParcelableArrayListExtra("application_list_info");
		refresh();
	}

	@Override
	public void init() {
		TeacherApiDispatcher.dispatch(new TeacherTaskInfoRequest(), new ListLoadCallback(this));
	}

	@Override
	public void refresh() {
		// An empty but non-null list still counts as success and shows an empty adapter.
		boolean ok	= items != null && adapter != null && listView != null;
		if (ok) {
			statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
			adapter.setItems(items);
			listView.setAdapter(adapter);
		} else {
			statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, context.getResources().getString(R.string.teacher_message_list_empty));
		}
	}

	@Override
	public void onItemAction(String type, int position) {
		// A null list or a position outside it is ignored.
		if (items != null && position >= 0 && position < items.size()) {
			TeacherScheduleItem item = items.get(position);
			// EXITCLAZZ items bypass approve/reject and open the class-exit screen with the group,
			// class name and subject. A teacher still marked is_fake gets a dialog with the junior
			// or primary notice text instead.
			if(item.application_type.equals("EXITCLAZZ")){
				TeacherInfo itemInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
				// 判断是否为审核中的老师
				if (itemInfo != null && itemInfo.is_fake) {
					String dialogText = StringUtils.isEqual(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase(), "JUNIOR_SCHOOL") ? context.getResources().getString(R.string.junior_teacher_is_fake) : context.getResources().getString(R.string.primary_teacher_is_fake);
					if (listView != null) {
						listView.showDialog(false, true, dialogText);
					}
				} else {
					Intent intent = new Intent(this.context, TeacherListAddOrTransforActivity.class);
					intent.putExtra("key_op_clazz_type", 1);
					intent.putExtra("key_group_id", item.application_exit_group_id);
					intent.putExtra("key_clazz_name", item.application_exit_clazz_name);
					intent.putExtra("key_subject", item.subject);
					this.context.startActivity(intent);
				}
			} else {
				applicationType = item.application_type;
				pendingRequest = new ApplicationRequest(item.application_id, item.application_type, type);
				// An approval first shows the item's confirmation text in a dialog. Any other
				// action type is sent at once.
				if (type.equals("approve")) {
					listView.showDialog(false, false, item.application_confirm_text);
				} else {
					sendDealRequest();
				}
			}
		}
	}

	public void sendDealRequest() {
		if (listView != null) {
			// The first argument asks for the loading dialog, which DealRequestCallback closes
			// through hideProgress. Without a view, nothing is sent.
			listView.showDialog(true, false, "");
			TeacherApiDispatcher.dispatch(pendingRequest, new DealRequestCallback(this));
		}
	}

	private void registerEvents() {
		EventCenter.register(1004, this);
	}

	public void unregisterEvents(){
		EventCenter.unregister(1004, this);
	}

	// 收到刷新事件时重新加载列表
	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1004:
			init();
			break;
		default:
			break;
		}
	}
}
