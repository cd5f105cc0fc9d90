/*
 * Lets the signed-in user submit typed feedback, either as a record saved to Bmob or as an email
 * sent through a mail app the user picks. initData loads the current user, which sendToBmob needs
 * for the pointer. Both send paths read the same text field and refuse empty text with a prompt.
 * The action-bar home button acts as back.
 */
package cn.pelralix.fridayVideo.account.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.FeedBack
import cn.pelralix.fridayVideo.data.bean.MyUser
import kotlinx.android.synthetic.main.activity_feed_back.*
import org.jetbrains.anko.toast

class FeedBackActivity : BaseActivity() {
    /**
     * Set in initData and null when no user is signed in; sendToBmob dereferences it with !!.
     */
    var user: MyUser? = null

    override fun initView() {}

    override fun initListener() {
        tvEmail.setOnClickListener { sendByEmail(etFeedBack.text.toString()) }
        tvSend.setOnClickListener { sendToBmob(etFeedBack.text.toString()) }
    }

    /**
     * 将用户反馈写入Bmob
     */
    private fun sendToBmob(msg: String?) {
        if (msg != null && msg.isNotEmpty()) {
            val feedBack = FeedBack(msg)
            //添加用户指向
            feedBack.userId = BmobPointer("_User", user!!.objectId)
            feedBack.save(object : SaveListener<String>() {
                override fun done(s: String?, e: BmobException?) {
                    // On success the screen closes. On failure it stays open with the typed text
                    // kept, so the user can retry.
                    if (e == null) {
                        toast("上传成功。感谢您提出的宝贵建议。")
                        finish()
                    } else {
                        toast("上传失败，请重试：" + e.errorCode + "-" + e.message)
                    }
                }
            })
        } else {
            toast("请填写内容")
        }
    }

    private fun sendByEmail(msg: String?) {

        if (msg != null && msg.isNotEmpty()) {
            val uri = Uri.parse("mailto:feedback@mail.example")
            val cc = arrayOf("feedback@mail.example")
            // SENDTO with a mailto URI limits the matching apps to mail handlers, and the chooser
            // lets the user pick one each time.
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra(Intent.EXTRA_CC, cc)
            intent.putExtra(Intent.EXTRA_SUBJECT, "周五视频用户反馈")
            intent.putExtra(Intent.EXTRA_TEXT, msg)
            startActivity(Intent.createChooser(intent, "请选择邮件类应用"))
        } else {
            toast("请填写内容")
        }
    }

    override fun initData() {
        user = BmobUser.getCurrentUser(MyUser::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.setContentView(R.layout.activity_feed_back)
        super.onCreate(savedInstanceState)
    }

    override fun setActionBar() {
        val actionBar = supportActionBar
        //给左上角图标的左边加上一个返回的图标
        actionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Home triggers back navigation, and the event still passes on to the superclass handling.
        return super.onOptionsItemSelected(item)
    }
}
