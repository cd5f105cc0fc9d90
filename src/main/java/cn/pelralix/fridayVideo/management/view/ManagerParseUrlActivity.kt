package cn.pelralix.fridayVideo.management.view

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.ParseUrl
import org.jetbrains.anko.toast

class ManagerParseUrlActivity : Activity() {

    /**
     * The list is filled by loadUrls, which runs when the screen opens and after a save completes.
     */
    private var adapter: ParseUrlAdapter = ParseUrlAdapter(this, arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manager_parse_url)

        findViewById<Button>(R.id.btnAddUrl).setOnClickListener { addUrl() }

        findViewById<RecyclerView>(R.id.rvUrls).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvUrls).adapter = adapter
        loadUrls()
    }

    private fun addUrl() {
        val parseUrl = ParseUrl(findViewById<EditText>(R.id.etUrl).text.toString())
        parseUrl.save(object : SaveListener<String>() {
            override fun done(p0: String?, p1: BmobException?) {
                // A failed save is reported; the list reloads either way.
                if (p1 != null) toast("保存失败")
                loadUrls()
            }
        })
    }

    private fun loadUrls() {
        val bombQuery = BmobQuery<ParseUrl>()
        // Only entries whose isDone column is true are listed.
        bombQuery.addWhereEqualTo("isDone", true)
        bombQuery.findObjects(object : FindListener<ParseUrl>() {
            override fun done(p0: MutableList<ParseUrl>?, p1: BmobException?) {
                // setNewData needs an ArrayList, so the result is cast; a failed query has no list
                // and is reported instead.
                if (p1 == null) adapter.setNewData(p0 as ArrayList<ParseUrl>) else toast("获取解析接口失败")
            }
        })
    }

}
