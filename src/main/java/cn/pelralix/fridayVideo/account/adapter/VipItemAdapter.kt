/*
 * Shows six fixed coin packages in a list and highlights one selected row. The constructor
 * replaces whatever the given list holds with these packages. Callers move the highlight through
 * setCheckedPosition, which rebinds every row so that convert draws the accent border only at
 * checkPosition and the gray border everywhere else.
 */
package cn.pelralix.fridayVideo.account.adapter

import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.VipItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipItemAdapter(items: ArrayList<VipItem>) :
        BaseQuickAdapter<VipItem, BaseViewHolder>(R.layout.cell_vip_layout, items) {

    /**
     * Index of the highlighted row; it starts at 2, the third of the six packages.
     */
    var checkPosition = 2

    init {
        // The list handed to the base class is emptied first, so only these six packages remain,
        // in this order.
        items.clear()
        val vip1 = VipItem(1, 10)
        val vip5 = VipItem(5, 55)
        val vip10 = VipItem(10, 120)
        val vip20 = VipItem(20, 260)
        val vip50 = VipItem(50, 680)
        val vip100 = VipItem(100, 1580)
        items.add(vip1)
        items.add(vip5)
        items.add(vip10)
        items.add(vip20)
        items.add(vip50)
        items.add(vip100)
    }

    fun setCheckedPosition(position: Int) {
        checkPosition = position
        // Every row is rebound so the previously highlighted row loses its accent border.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: VipItem?) {
        // Compares the holder's current adapter position rather than the item, so the highlight is
        // tied to the row index.
        if (helper!!.adapterPosition == checkPosition) {
            helper.itemView.setBackgroundResource(R.drawable.bg_shape_border_3dp_accent)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_shape_border_3dp_app_gray)
        }
        helper.setText(R.id.tvCoin, item!!.coinNum.toString())
                .setText(R.id.tvNeedPay, " /" + item.price.toString() + "元")
    }
}
