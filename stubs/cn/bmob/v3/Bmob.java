// Stands in for the Bmob SDK class cn.bmob.v3.Bmob: remembers the app whose files folder holds the tables.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.update.BmobUpdateAgent;

public class Bmob {

    private static Context context;

    /**
     * The app key names a cloud app; here the tables live on the device, so it is not needed.
     * Robolectric starts many apps in one JVM, so the state of the previous one is dropped.
     */
    public static void initialize(Context ctx, String appKey) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        BmobUpdateAgent.setUpdateListener(null);
    }

    public static Context getApplicationContext() {
        return context;
    }
}
