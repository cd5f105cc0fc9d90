// Stands in for the Bmob SDK class cn.bmob.v3.update.BmobUpdateAgent: with no update server there is never a new version.
package cn.bmob.v3.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.BmobUpdateListener;

public class BmobUpdateAgent {

    private static final int NO_UPDATE = 1;

    private static BmobUpdateListener listener;

    /** Nothing is downloaded here, so the network kind does not matter. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(BmobUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Tells the listener, on the main thread, that there is no new version. */
    public static void update(Context context) {
        final BmobUpdateListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(NO_UPDATE, null));
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
