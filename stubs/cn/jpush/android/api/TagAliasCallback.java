// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api): the answer to a request that
// sets the device's alias and tags. No push server here; see JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * @param responseCode 0 when the alias and tags were set
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
