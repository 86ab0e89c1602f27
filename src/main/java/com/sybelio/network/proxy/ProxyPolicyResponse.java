/*
 * Holds the parsed proxy policy together with the result status. parseRawData maps the whole
 * response text onto ProxyPolicy with Gson and then checks its signature. The policy is kept
 * either way, but a failed check swaps its DNS settings for empty strings. The nested classes
 * mirror the JSON fields through SerializedName, and the parser fills the message and result code
 * for non-success results.
 */
package com.sybelio.network.proxy;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Locale;

public class ProxyPolicyResponse extends BaseResponse {
    private String message = "";
    /**
     * Stays -1 unless the parser sets a numeric result for a non-success response.
     */
    private int resultCode = -1;
    /**
     * Null unless parseRawData succeeded; the callback relies on this to ignore a response.
     */
    public ProxyPolicy policy;


    public static class ProxyPolicyDns {
        @SerializedName("dnstcp")
        public String dnsTcp;

        @SerializedName("dnsudp")
        public String dnsUdp;

        @Override
        public String toString() {
            return "ProxyPolicyDns{" +
                    "dnstcp='" + dnsTcp + '\'' +
                    ", dnsudp='" + dnsUdp + '\'' +
                    '}';
        }
    }

    public static class ProxyPolicyExtensions {
        @SerializedName("domain_ips")
        public LinkedHashMap<String, String> domainIps = new LinkedHashMap<>();

        @SerializedName("kcp_ips")
        public String kcpIps = "";

        @Override
        public String toString() {
            return "ProxyPolicyExtensions{" +
                    "domain_ips=" + domainIps +
                    '}';
        }
    }

    public static class ProxyPolicy {
        @SerializedName("use_proxy")
        public boolean useProxy;

        @SerializedName("sig")
        public String sig;

        @SerializedName("settings")
        public ProxyPolicyDns settings;

        @SerializedName("extensions")
        public ProxyPolicyExtensions extensions;


        @Override
        public String toString() {
            return "ProxyPolicy{" +
                    "use_proxy=" + useProxy +
                    ", sig='" + sig + '\'' +
                    ", settings=" + settings +
                    ", extensions=" + extensions +
                    '}';
        }

        /**
         * The expected value is the MD5 of "dnstcp=<tcp>&dnsudp=<udp>" with the salt appended
         * directly, compared case-sensitively with sig; a missing sig or settings fails at once.
         */
        public boolean isValid() {
            if (sig == null || "".equals(sig) || settings == null) {
                return false;
            }

            String key = "YOUR_SIG_SALT";

            String expectSig = StringUtils.md5(String.format(Locale.getDefault(),
                    "dnstcp=%s&dnsudp=%s%s", this.settings.dnsTcp, this.settings.dnsUdp, key));

            return sig.equals(expectSig);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public static ProxyPolicyResponse parseRawData(String rawData) {
        // Empty input returns null rather than a response object.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }

        ProxyPolicyResponse response = new ProxyPolicyResponse();
        try {
            // The entire response text is mapped onto ProxyPolicy, so use_proxy, sig, settings and
            // extensions are read from its top level.
            ProxyPolicy policy = JsonUtils.getGson().fromJson(rawData,ProxyPolicy.class);
            // A failed check does not drop the policy: use_proxy and extensions are kept, and only
            // the DNS settings are cleared.
            if (!policy.isValid()) {

                policy.settings = new ProxyPolicyDns();
                policy.settings.dnsTcp = "";
                policy.settings.dnsUdp = "";
            }

            response.policy = policy;
            response.setErrorCode(0);
        } catch(Exception x) {
            x.printStackTrace();
            response.setErrorCode(2002);
        }

        return response;
    }
}
