/*
 * Shows top-up options in a two-column grid that does not scroll and lets the user pick one item
 * and a payment method. After a successful payment, the item's coinNum is added to the logged-in
 * MyUser's money and saved. vipItem and payType are the shared state: the grid click and the two
 * payment rows update them, and the pay button reads both at tap time. initData uses tvPay's
 * enabled state as the logged-in flag that the pay click then checks. The privilege rows open
 * WebActivity pages with a title.
 */
package cn.pelralix.fridayVideo.account

import android.os.Bundle

import c.b.BP
import c.b.PListener

import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import cn.pelralix.baselib.log
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.baselib.recyclerViewLayoutManager.CanSettingGridLayoutManager
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.account.adapter.VipItemAdapter
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.data.bean.VipItem
import cn.pelralix.fridayVideo.web.WebActivity

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_vip.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class VIPActivity : BaseActivity() {
    /**
     * This item is the default used if the user pays without tapping a grid cell; a tap on the
     * grid replaces it.
     */
    private var vipItem: VipItem = VipItem(10, 120)
    // 1 = Alipay, 2 = WeChat Pay
    private var payType: Int = 1

    override fun initView() {

        val layoutManager = CanSettingGridLayoutManager(this, 2)
        layoutManager.setCanScrollVertical(false)
        rvVips.layoutManager = layoutManager
        // The adapter starts with an empty list.
        val itemsAdapter = VipItemAdapter(java.util.ArrayList())
        itemsAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            vipItem = adapter.getItem(position) as VipItem
            // The total label shows the chosen item's price. For example, a price of 30 gives "合计：
            // 30元".
            tvPrices.text = "合计： " + vipItem.price.toString() + "元"

            // This marks the tapped cell as checked in the adapter so the selection is shown.
            itemsAdapter.setCheckedPosition(position)

        }
        rvVips.adapter = itemsAdapter
    }

    override fun initListener() {
        ivClose.setOnClickListener { onBackPressed() }
        llAliPay.setOnClickListener {
            // The two checkboxes are kept mutually exclusive by hand, and payType follows
            // whichever row was tapped last.
            cbAliPay.isChecked = true
            cbWeChatPay.isChecked = false
            payType = 1
        }
        llWechatPay.setOnClickListener {
            cbWeChatPay.isChecked = true
            cbAliPay.isChecked = false
            payType = 2
        }
        tvPay.setOnClickListener {
            // initData sets the enabled flag read here, which is true only when a current user was
            // found.
            if (tvPay.isEnabled)
                pay(vipItem)
            else
                toast("请先登陆")
        }

        llVideoPrivilege.setOnClickListener {
            WebActivity.start(this, "http://articles.example/s/video-privilege ", "观影特权")
        }

        llCoinPrivilege.setOnClickListener {
            WebActivity.start(this, "http://articles.example/s/coin-privilege ", "积分特权")
        }

        llPromotionPrivilege.setOnClickListener {
            WebActivity.start(this,"http://articles.example/s/promotion-privilege", "推广特权")
        }
    }


    private fun pay(vipItem: VipItem) {
        // The title and description include coinNum. The price is passed as a Double, so 120
        // becomes 120.0, and payType is the current selection.
        BP.pay(
                "充值周五视频积分：" + vipItem.coinNum + "积分",
                "积分可以用于自己文章推广",
                vipItem.price.toDouble(),
                payType,
                object : PListener {
                    override fun fail(p0: Int, p1: String?) {
                        toast("充值失败")
                    }

                    // The order id is ignored, so nothing here keeps it.
                    override fun orderId(p0: String?) {

                    }

                    override fun succeed() {
                        toast("充值成功")
                        // Money is credited only from succeed; fail only shows a toast.
                        upDataUserInfo(vipItem.coinNum)
                    }
                }
        )
    }

    /**
     * Reads the current user and adds the number to money, so 50 plus 100 gives 150, then saves
     * with update. The screen closes only when the save succeeds; a failed save only shows a toast
     * and logs the error.
     */
    fun upDataUserInfo(vipMonthNum: Int) {
        val user: MyUser = BmobUser.getCurrentUser(MyUser::class.java)
        user.money = user.money!!.plus(vipMonthNum)
        user.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e == null) {
                    log(this, "用户更新成功")
                    finish()
                }
                else {
                    toast("充值失败" + e.message)
                    log(this, "充值失败")
                }
            }
        })
    }

    override fun initData() {
        try {
            // Throws when nobody is logged in, which lands in the catch below
            val user: MyUser = BmobUser.getCurrentUser(MyUser::class.java)
            showUserInfo(user)
            // Paying is enabled only after the user's info has been shown without an exception.
            tvPay.isEnabled = true
        } catch (e: Exception) {
            tvPay.isEnabled = false
            toast("您尚未登录")
            tvName.text = "请登录"
            // Tapping the name opens LoginActivity.
            tvName.setOnClickListener { startActivity<LoginActivity>() }
            tvUserInfo.text = ""
        }


    }

    private fun showUserInfo(user: MyUser) {
        // Null and 0 both show the no-points text; a value of 200 shows "200积分".
        if (user.money != null && user.money != 0) {
            tvUserInfo.text = user.money.toString() + "积分"
        } else {
            tvUserInfo.text = "暂无积分"
        }

        // The nickname is preferred, and the username is used when the nickname is null or empty.
        if (!user.nickname.isNullOrEmpty()) {
            tvName.text = user.nickname
        } else {
            tvName.text = user.username
        }

    }

    override fun setActionBar() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_vip)
        super.onCreate(savedInstanceState)
    }
}
