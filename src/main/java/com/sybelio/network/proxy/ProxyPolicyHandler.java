/*
 * Runs two repeating jobs on the looper of the thread that created the manager. An update message
 * sends a policy request with a fresh callback and parameter builder. It then schedules the next
 * update an hour later and restarts the 30-second network-state timer. A state message reports the
 * current network state when it is non-empty and reschedules itself. Scheduling goes through
 * manager.handler, which is this same instance.
 */
package com.sybelio.network.proxy;

import android.os.Handler;
import android.os.Message;

import com.sybelio.logupload.LogReporter;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.utils.StringUtils;

class ProxyPolicyHandler extends Handler {
    final ProxyPolicyManager manager;

    ProxyPolicyHandler(ProxyPolicyManager manager) {
        // super() binds to the current thread's looper, so the manager must be created on a thread
        // that has one.
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: fetch the proxy policy, 2: report the network state
        if (msg.what == ProxyPolicyManager.MSG_POLICY_UPDATE) {

            ProxyPolicyCallback callback = new ProxyPolicyCallback(this);
            ProxyParamBuilder paramBuilder = new ProxyParamBuilder(UpdateConfig.getAppKey());

            ProxyPolicyRequest<ProxyParamBuilder, ProxyPolicyResponse>
                    request = new ProxyPolicyRequest<>(callback);

            // The request is sent before rescheduling; its response arrives later through the
            // callback.
            request.request(paramBuilder);

            // Removing before sending keeps at most one update pending, so an early update from
            // the manager also pushes back the next hourly one.
            manager.handler.removeMessages(ProxyPolicyManager.MSG_POLICY_UPDATE);
            manager.handler.sendEmptyMessageDelayed(ProxyPolicyManager.MSG_POLICY_UPDATE, ProxyPolicyManager.REFRESH_INTERVAL_MS);
            // Every policy update resets the state timer, so the first report comes 30 seconds
            // after an update.
            manager.handler.removeMessages(ProxyPolicyManager.MSG_LOG_NET_STATE);
            manager.handler.sendEmptyMessageDelayed(ProxyPolicyManager.MSG_LOG_NET_STATE, 30000);
        } else if (msg.what == ProxyPolicyManager.MSG_LOG_NET_STATE) {
            String netState = NetConnManHelper.getNetState();
            if (!StringUtils.isEmpty(netState)) {
                LogReporter.logNetworkError(netState);
            }

            // The 30-second cycle continues from here until the next policy update resets it.
            manager.handler.sendEmptyMessageDelayed(ProxyPolicyManager.MSG_LOG_NET_STATE, 30000);
        }
    }
}
