// Stands in for the Bmob SDK interface cn.bmob.v3.listener.BmobUpdateListener: hears the update check's status.
package cn.bmob.v3.listener;

import cn.bmob.v3.update.UpdateResponse;

public interface BmobUpdateListener {

    /** Status 0 means a new version, 1 none. */
    void onUpdateReturned(int status, UpdateResponse info);
}
