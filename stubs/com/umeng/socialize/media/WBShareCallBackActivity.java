// Stand-in for the Umeng Weibo share callback activity: the outcome hooks a subclass overrides.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
    public void onWbShareSuccess() {
    }

    public void onWbShareCancel() {
    }

    public void onWbShareFail() {
    }
}
