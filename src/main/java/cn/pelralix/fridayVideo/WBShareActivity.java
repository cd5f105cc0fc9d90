/*
 * Receives the result of a Sina Weibo share through the Umeng callback activity, keeping the base
 * handling for success, cancel and failure and adding a debug log line for each.
 */
package cn.pelralix.fridayVideo;

import android.util.Log;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @Description  新浪微博分享回调 WBShareActivity
 */
public class WBShareActivity extends WBShareCallBackActivity {
    private static final String TAG = WBShareActivity.class.getSimpleName();

    @Override
    public void onWbShareSuccess() {
        super.onWbShareSuccess();
        Log.d(TAG, "onWbShareSuccess: ");
    }

    @Override
    public void onWbShareCancel() {
        super.onWbShareCancel();
        Log.d(TAG, "onWbShareCancel: ");
    }

    @Override
    public void onWbShareFail() {
        super.onWbShareFail();
        Log.d(TAG, "onWbShareFail: ");
    }
}
