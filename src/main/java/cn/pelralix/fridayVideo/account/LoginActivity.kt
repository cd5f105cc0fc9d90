/*
 * Logs a user in with account and password through BmobUser.loginByAccount, and opens
 * RegisterActivity for a result so that a newly registered account can be filled in. Empty fields
 * are rejected before any network call is made. A loading dialog covers the request, and the
 * activity closes only when the login succeeds. The action bar's home button finishes the screen
 * directly.
 */
package cn.pelralix.fridayVideo.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.LogInListener
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.MyUser

import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.toast

class LoginActivity : BaseActivity() {
    override fun initView() {

    }

    override fun initListener() {
        btnLogin.setOnClickListener {
            // The field text is read when the button is tapped, so later edits are not seen by a
            // login that is already running.
            login(etAccount.text.toString(), etPassword.text.toString())
        }
        tvRegister.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            // Request code 11 must match the check in onActivityResult. On success
            // RegisterActivity returns RESULT_OK with "account" and "password" extras.
            startActivityForResult(intent, 11)
        }
    }

    private fun login(account: String, password: String) {
        // The checks run in order, so when both fields are empty only the account prompt appears.
        // A network login starts only when both fields are non-empty.
        when {
            account.isEmpty() -> toast("请输入账号")
            password.isEmpty() -> toast("请输入密码")
            else -> {
                showLoadingDialog("正在登录...")

                BmobUser.loginByAccount(account, password, object : LogInListener<MyUser>() {
                    override fun done(user: MyUser?, e: BmobException?) {
                        // The dialog is hidden before branching, so it closes after both success
                        // and failure.
                        hideLoadingDialog()
                        if (e == null) {
                            toast("登陆成功")
                            finish()
                        } else {
                            // On failure the screen stays open with the typed values intact, and
                            // the toast adds the library's error message after the prefix.
                            toast("登录失败" + e.message)
                        }
                    }
                })
            }
        }
    }

    override fun initData() {

    }

    override fun setActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_login)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Fill in the credentials returned by RegisterActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            val account: String = data!!.getStringExtra("account")
            val password: String = data.getStringExtra("password")
            // Both values must be non-empty before they replace the fields. Otherwise whatever the
            // user typed stays in place.
            if (account.isNotEmpty() && password.isNotEmpty()) {
                etAccount.setText(account)
                etPassword.setText(password)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
