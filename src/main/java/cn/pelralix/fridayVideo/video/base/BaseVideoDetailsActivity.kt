package cn.pelralix.fridayVideo.video.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.baselib.loadUrl
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideoItem
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo
import cn.pelralix.fridayVideo.video.PlayerFragment
import cn.pelralix.fridayVideo.video.contact.FindVideoDetailsContact
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_video_details.*
import org.jetbrains.anko.toast

/**
 * A video with its episodes: the name, picture and description, the player, and the episode list
 * that the subclass's presenter loads by the video's source. A tapped episode is marked and played.
 */
abstract class BaseVideoDetailsActivity : BaseActivity(), FindVideoDetailsContact.View {
    lateinit var video: FindVideo
    private var playFragment = PlayerFragment.newInstance()
    protected abstract val itemsAdapter: BaseQuickAdapter<FindVideoItem, BaseViewHolder>

    /** Starts the loader that serves the video's source. */
    protected abstract fun loadItems(presenter: FindVideoDetailsContact.Presenter)

    /** Marks the episode at the position as the one playing. */
    protected abstract fun checkItem(position: Int)

    override fun initView() {
        // A re-created screen keeps the player that the fragment manager restored.
        val restored = supportFragmentManager.findFragmentById(R.id.flPlayer) as PlayerFragment?
        if (restored != null) playFragment = restored
        else supportFragmentManager.beginTransaction().add(R.id.flPlayer, playFragment).commit()
        rvItems.layoutManager = LinearLayoutManager(this)
        rvItems.adapter = itemsAdapter
    }

    override fun initListener() {
        itemsAdapter.setOnItemClickListener { _, _, position ->
            checkItem(position)
            playFragment.playVideo(RecordVideo(video, itemsAdapter.getItem(position)!!))
        }
    }

    override fun initData() {
        video = intent.getSerializableExtra(PARAM_VIDEO) as FindVideo
        tvName.text = video.name
        tvDesc.text = video.desc
        ivVideo.loadUrl(video.imgUrl)
        loadItems(presenter)
    }

    override fun setActionBar() {
        supportActionBar?.title = video.name
    }

    override fun showItems(items: List<FindVideoItem>) {
        // Paged sources deliver one page per call, so each page is appended.
        itemsAdapter.addData(items)
    }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    override fun inLoading(msg: String) {
        pbLoading.visibility = View.VISIBLE
    }

    override fun onLoadCompleted() {
        pbLoading.visibility = View.GONE
    }

    override fun onLoadNull() {
        pbLoading.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_video_details)
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val PARAM_VIDEO = "param_video"

        /** Opens the details screen of the class for the video, which travels as a Serializable extra. */
        fun start(context: Context, screen: Class<out BaseVideoDetailsActivity>, video: FindVideo) {
            context.startActivity(Intent(context, screen).putExtra(PARAM_VIDEO, video))
        }
    }
}
