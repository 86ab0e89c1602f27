/*
 * Handles taps on a function button inside a class row: it logs a statistics event and opens a web
 * page, the class management screen or the class reward screen, chosen from the function's type
 * and key.
 */
package com.sybelio.teacher.main.chat;

import android.content.Intent;

import com.sybelio.teacher.adapter.TeacherJxtClassListAdapter;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.personal.classinfo.TeacherClazzInfoActivity;
import com.sybelio.teacher.personal.smartclass.classdetail.ui.TeacherSmartClassDetailActivity;

class ClazzFunctionClickListener implements TeacherJxtClassListAdapter.OnFunctionClickListener {
    final TeacherChatFragment fragment;
    ClazzFunctionClickListener(TeacherChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFunctionClick(TeacherJxtClazzListMainData.TeacherJxtClassInfo info, TeacherJxtClazzListMainData.ClazzFunctionList function) {
        // A null function does nothing; the info argument is not checked, so it must be non-null
        // for the management and reward branches.
        if (function != null) {
            // The H5 type is tested first, so an H5 function opens the web page even if its key is
            // CLAZZ_MANAGEMENT or CLAZZ_REWARD.
            if ("H5".equals(function.functionType)) {
                StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_ParentInvited_click");
                Intent intent = new Intent(fragment.getActivity(), TeacherCommonWebViewActivity.class);
                intent.putExtra("key_show_title", 0);
                // For H5 functions the key itself holds the address loaded by the web view.
                intent.putExtra("key_load_url", function.functionKey);
                fragment.startActivity(intent);
            } else if ("CLAZZ_MANAGEMENT".equals(function.functionKey)) {
                StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_ClassManagement_click");
                Intent intent = new Intent(fragment.context, TeacherClazzInfoActivity.class);
                intent.putExtra("key_group_id", info.groupId);
                intent.putExtra("key_clazz_name", info.clazzName);
                intent.putExtra("key_clazz_type", info.clazzName);
                fragment.startActivity(intent);
            } else if ("CLAZZ_REWARD".equals(function.functionKey)) {
                StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_ClassReward_click");
                Intent intent = new Intent(fragment.context, TeacherSmartClassDetailActivity.class);
                // The whole class info object travels as one extra, which putExtra accepts only
                // because its type is Serializable or Parcelable.
                intent.putExtra("chat_group", info);
                fragment.startActivity(intent);
            }
        }

    }
}
