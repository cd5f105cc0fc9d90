/*
 * Creates a new account with MyUser.signUp after checking the input locally, then sends the
 * credentials back to the screen that launched it. LoginActivity starts it for a result, and only
 * a successful sign-up sets RESULT_OK with "account" and "password" extras before finishing. A
 * failed sign-up logs the error, shows it in a toast and keeps the screen open. Leaving by the up
 * button goes through onBackPressed, so no result is set and LoginActivity keeps its current field
 * values.
 */
package cn.pelralix.fridayVideo.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.pelralix.baselib.log
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.MyUser

import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.toast

class RegisterActivity : BaseActivity() {
    override fun initView() {

    }

    override fun initListener() {

        btnRegister.setOnClickListener {
            register(etAccount.text.toString(), etPassword.text.toString(), etCheckPassword.text.toString())
        }
    }

    private fun register(account: String, password: String, checkPassword: String) {

        // The checks run top to bottom, and the first failing one decides the message. An empty
        // password and an empty confirmation show the same prompt. The comparison is exact, so
        // "abc" and "abc " count as different.
        when {
            account.isEmpty() -> toast("请输入账号")
            password.isEmpty() -> toast("请输入密码")
            checkPassword.isEmpty() -> toast("请输入密码")
            password != checkPassword -> toast("密码输入不一致")
            else -> {
                // The dialog stays up until the signUp callback hides it, whichever way the call
                // ends.
                showLoadingDialog("注册中")
                val user = MyUser()
                user.password = etPassword.text.toString()
                user.username = etAccount.text.toString()
                user.signUp(object : SaveListener<MyUser>() {
                    override fun done(user: MyUser?, e: BmobException?) {
                        hideLoadingDialog()
                        if (e == null) {
                            log(this, "注册成功")
                            toast("注册成功，请登录！")
                            // The extras are read from the fields again here. Their keys must
                            // match what LoginActivity.onActivityResult reads.
                            val account = etAccount.text.toString()
                            val password = etPassword.text.toString()
                            val intent = Intent()
                            intent.putExtra("account", account)
                            intent.putExtra("password", password)
                            // The result is set before finish() so that it reaches LoginActivity's
                            // onActivityResult under request code 11.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            log(this, "注册失败" + e.message)
                            toast("注册失败，请重试" + e.message)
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
        setContentView(R.layout.activity_register)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            // After the up action is handled, control still falls through to super, and its return
            // value is used instead of true.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
