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
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: fetch the proxy policy, 2: report the network state
        if (msg.what == 1) {

            ProxyPolicyCallback callback = new ProxyPolicyCallback(this);
            ProxyParamBuilder paramBuilder = new ProxyParamBuilder(UpdateConfig.getAppKey());

            ProxyPolicyRequest<ProxyParamBuilder, ProxyPolicyResponse>
                    request = new ProxyPolicyRequest<>(callback);

            request.request(paramBuilder);

            manager.handler.removeMessages(1);
            manager.handler.sendEmptyMessageDelayed(1, ProxyPolicyManager.REFRESH_INTERVAL_MS);
            manager.handler.removeMessages(2);
            manager.handler.sendEmptyMessageDelayed(2, 30000);
        } else if (msg.what == 2) {
            String netState = NetConnManHelper.getNetState();
            if (!StringUtils.isEmpty(netState)) {
                LogReporter.logNetworkError(netState);
            }

            manager.handler.sendEmptyMessageDelayed(2, 30000);
        }
    }
}
