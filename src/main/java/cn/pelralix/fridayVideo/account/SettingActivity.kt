/*
 * Settings screen with two rows. One asks BmobUpdateAgent to check for an app update on any
 * network; the other only shows a coming-soon toast.
 */
package cn.pelralix.fridayVideo.account

import android.os.Bundle

import cn.bmob.v3.update.BmobUpdateAgent
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R

import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.toast

class SettingActivity : BaseActivity() {
    override fun initView() {

    }

    override fun initListener() {
        llUp.setOnClickListener {
            // Wi-Fi-only is switched off before update runs, so the check also proceeds on mobile
            // data.
            BmobUpdateAgent.setUpdateOnlyWifi(false)
            BmobUpdateAgent.update(this@SettingActivity)
        }

        llRule.setOnClickListener {
            toast("即将上线")
        }
    }


    override fun initData() {

    }

    override fun setActionBar() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_setting)
        super.onCreate(savedInstanceState)
    }
}
