/*
 * Does the same as the activity version, for fragments: it checks login through the Bmob current
 * user and shows a cached dialog that opens LoginActivity.
 */
package cn.pelralix.fridayVideo.video.base

import android.app.AlertDialog
import cn.bmob.v3.BmobUser
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.data.bean.MyUser
import org.jetbrains.anko.support.v4.startActivity

abstract class BaseFindVideoListFragment :BaseFragment(){
    //判断登录
    fun isLogin(): Boolean {
        var user: MyUser? = null
        try {
            // If reading the user throws, the exception is ignored and user stays null, so isLogin
            // returns false.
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
        if (loginDialog == null) {
            // The builder uses the fragment's context, so the fragment must be attached the first
            // time this runs.
            loginDialog = AlertDialog.Builder(context)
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

    /**
     * Dismisses a dialog that was created earlier, so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loginDialog != null){
            loginDialog?.dismiss() ?: throw NullPointerException()
        }
    }
}
