/*
 * Turns Bmob push messages into a system notification that opens a web page. onReceive reacts only
 * to the message action and parses the JSON in the msg extra into a PushBean. It calls
 * pushNotification only when that bean has a non-empty url. Tapping the notification opens
 * WebActivity with the url and title.
 */
package cn.pelralix.fridayVideo.broadcostReceiver

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import cn.bmob.push.PushConstants
import cn.pelralix.baselib.log
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.PushBean
import cn.pelralix.fridayVideo.web.WebActivity
import com.google.gson.Gson

class PushMsgReceiver : BroadcastReceiver() {
    private val gson = Gson()
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == PushConstants.ACTION_MESSAGE) {
            log("bmob客户端收到推送内容" + intent!!.getStringExtra("msg"))

            val pushStr=intent.getStringExtra("msg")
            val pushBean=gson.fromJson(pushStr,PushBean::class.java)
            // A null bean, a null url or an empty url produces no notification.
            if (pushBean?.url!=null&&pushBean.url.length>0)
                pushNotification(context,pushBean)

        }
    }

    @SuppressLint("WrongConstant")
    private fun pushNotification(context: Context?,pushBean: PushBean) {
        val nm= context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder=NotificationCompat.Builder(context)
        mBuilder.setContentText(pushBean.desc)
                .setContentTitle(pushBean.title)
                .setTicker("周五视频")
                .setWhen(System.currentTimeMillis())
                .setPriority(3)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher)
        val notification=mBuilder.build()
        // Assigning flags replaces the existing value, leaving only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags=Notification.FLAG_AUTO_CANCEL

        //点击打开
        val intent=WebActivity.getIntent(context,pushBean.url,pushBean.title);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras with the latest push.
        val pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent=pendingIntent;
        // With a fixed id, each new push replaces the previous notification instead of adding
        // another.
        val notificationId=10
        nm.notify(notificationId,notification)

    }
}
