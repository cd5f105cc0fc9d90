/*
 * Shows the parse URLs in a RecyclerView, one row per URL. The delete icon sets isDone to false
 * and pushes that update to the server. Only after the server accepts it is the row dropped
 * locally. setNewData swaps the whole backing list, so any later deletions change the list the
 * caller passed in. content serves both for inflating rows and for toasts.
 */
package cn.pelralix.fridayVideo.management.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.ParseUrl

import org.jetbrains.anko.toast

class ParseUrlAdapter(var content: Context, var list: ArrayList<ParseUrl>) :
        RecyclerView.Adapter<ParseUrlAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(content).inflate(R.layout.cell_parseurl_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val parseUrl = list[position]
        // The holder parameter is non-null, so these safe calls never skip.
        holder?.name?.text = parseUrl.url

        // The listener captures this row's object at bind time. A second tap before the update
        // returns sends the same update again.
        holder?.del?.setOnClickListener {
            parseUrl.isDone = false
            parseUrl.update(object : UpdateListener() {
                override fun done(p0: BmobException?) {
                    // The local row is removed only once the server took the change. Removal is by
                    // object, not position, so it stays correct if rows shifted after binding.
                    if (p0 == null) {
                        content.toast("删除成功")
                        list.remove(parseUrl)
                        notifyDataSetChanged()
                    } else content.toast("删除失败")
                }

            })
        }

    }

    /**
     * The list is kept by reference, not copied.
     */
    fun setNewData(list: ArrayList<ParseUrl>) {
         this.list = list
        notifyDataSetChanged()

    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var name: TextView = view.findViewById(R.id.tvParseUrlName)
        var del: ImageView = view.findViewById(R.id.ivDeleted)
    }

}
