// Stand-in for JPush (cn.jpush.android): not the library's code, only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Result of setAlias / setAliasAndTags; responseCode 0 means success. Called on the main thread. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
