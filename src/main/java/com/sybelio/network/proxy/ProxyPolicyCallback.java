/*
 * Receives the proxy policy response and stores it in preferences, from which the manager later
 * builds the local proxy configuration. Errors are ignored, so the values from the last success
 * stay in place. On success it turns the domain-IP map and the KCP IP string into the helper's
 * text forms. It then writes the proxy flag, the TCP and UDP DNS settings, the domain IPs and the
 * KCP IPs under keys ending in "_test" or "_prod", chosen by the manager's testMode when the
 * response arrives.
 */
package com.sybelio.network.proxy;

import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.utils.PreferenceUtil;

class ProxyPolicyCallback implements ResponseListener {

    final ProxyPolicyHandler handler;

    ProxyPolicyCallback(ProxyPolicyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onApiError(RequestException requestException) {
        return;
    }

    @Override
    public void onApiCompleted(NetworkResponse apiRespone) {
        // Non-success results and unparseable policy text leave policy null, so those responses
        // stop here.
        ProxyPolicyResponse response = (ProxyPolicyResponse) apiRespone.getParsed();
        if (response == null || !(response instanceof ProxyPolicyResponse)
                || response.policy == null) {

            return;
        }

        ProxyPolicyResponse.ProxyPolicy policy = response.policy;
        String domainIps = null;
        // Missing extensions still produce strings from the helper's null defaults, so both keys
        // are rewritten on every accepted response.
        if (policy.extensions == null) {
            domainIps = NetConnManHelper.buildDomainIps(null);
        } else {
            domainIps = NetConnManHelper.buildDomainIps(policy.extensions.domainIps);
        }

        String kcpIps = null;
        if (policy.extensions == null) {
            kcpIps = NetConnManHelper.buildKcpIps(null);
        } else {
            kcpIps = NetConnManHelper.buildKcpIps(policy.extensions.kcpIps);
        }

        if (handler.manager.testMode) {
            PreferenceUtil.putBoolean("shared_preferences_set", "is_use_proxy_server_test",
                    policy.useProxy);
            // settings is never null after parseRawData: a failed signature check replaces it with
            // empty strings, so a rejected policy stores empty DNS values but still stores its
            // use_proxy flag and extensions.
            PreferenceUtil.putString("shared_preferences_set", "dns_tcp_test",
                    policy.settings.dnsTcp);
            PreferenceUtil.putString("shared_preferences_set", "dns_udp_test",
                    policy.settings.dnsUdp);
            PreferenceUtil.putString("shared_preferences_set", "domain_ips_test", domainIps);

            PreferenceUtil.putString("shared_preferences_set", "proxy_kcp_ips_test", kcpIps);
        } else {
            PreferenceUtil.putBoolean("shared_preferences_set", "is_use_proxy_server_prod",
                    policy.useProxy);
            PreferenceUtil.putString("shared_preferences_set", "dns_tcp_prod",
                    policy.settings.dnsTcp);
            PreferenceUtil.putString("shared_preferences_set", "dns_udp_prod",
                    policy.settings.dnsUdp);
            PreferenceUtil.putString("shared_preferences_set", "domain_ips_prod", domainIps);

            PreferenceUtil.putString("shared_preferences_set", "proxy_kcp_ips_prod", kcpIps);
        }

    }
}
