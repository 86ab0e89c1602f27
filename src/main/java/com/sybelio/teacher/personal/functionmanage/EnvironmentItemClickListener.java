package com.sybelio.teacher.personal.functionmanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyApplication;
import com.sybelio.teacher.data.LoginManager;

import java.util.List;

/**
 * Handles a pick in the server list. The last entry opens the address screen and closes this one.
 * Any other position is used directly as the server index.
 */
class EnvironmentItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherChooseEnvironmentActivity activity;
    final List servers;

    EnvironmentItemClickListener(TeacherChooseEnvironmentActivity activity, List servers) {
        this.activity = activity;
        this.servers = servers;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the last entry lets the user type a custom server address
        if (position == (servers.size() - 1)) {
            Intent intent = new Intent(activity, TeacherSetAddressActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Order: pick the server, point the requests, pages and scoring at it as at start,
            // then log out. Every switch ends in a logout.
            AppConfig.switchServer(position);
            MyApplication.pointAtServer();
            LoginManager.logout(activity);
        }
    }
}
