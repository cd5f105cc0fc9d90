/*
 * Checks whether a Bmob current user exists and shows a login prompt when one is needed. isLogin
 * treats any exception while reading the cached user as logged out. showLoginDialog builds its
 * dialog on the first call and reuses it after that. The dialog's positive button opens
 * LoginActivity, and its negative button only closes it.
 */
package cn.pelralix.fridayVideo.video.base

import android.app.AlertDialog
import cn.bmob.v3.BmobUser
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.data.bean.MyUser
import org.jetbrains.anko.startActivity

abstract class BaseFindVideoListActivity : BaseActivity() {

    //判断登录
    fun isLogin(): Boolean {
        var user: MyUser? = null
        try {
            user = BmobUser.getCurrentUser(MyUser ::class.java)
        } catch (e: Exception) {
        }
        return user?.let {
            true
        } ?: false
    }

    var loginDialog: AlertDialog? = null

    //登录对话框
    fun showLoginDialog() {
        // The dialog is created once, so repeated calls show the same instance.
        if (loginDialog == null) {
            loginDialog = AlertDialog.Builder(this)
                    .setTitle("是否登陆？")
                    .setMessage("次资源需要登陆后才能观看")
                    .setPositiveButton("登陆") { _, _ ->
                        startActivity<LoginActivity>()
                    }
                    .setNegativeButton("取消",{_,_ ->})
                    .create()
        }
        loginDialog?.show() ?: throw NullPointerException()

    }
}
