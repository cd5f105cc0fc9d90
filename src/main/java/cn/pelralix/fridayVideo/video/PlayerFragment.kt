/*
 * Player pane of the details screens. A record handed to playVideo is saved to the watch history
 * and its title is shown, then its source decides how it plays. For Mango, the stream address is
 * fetched and played in a child fragment inside the pane. Any other record opens in the web screen
 * behind a parse address looked up in Bmob.
 */
package cn.pelralix.fridayVideo.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.baselib.utils.AppExecutors
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.bean.ParseUrl
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase
import cn.pelralix.fridayVideo.data.source.local.RecordVideoLocalDataSource
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo
import cn.pelralix.fridayVideo.data.source.remote.api.MangoApiManage
import cn.pelralix.fridayVideo.web.WebActivity
import kotlinx.android.synthetic.main.fragment_player.*
import org.jetbrains.anko.support.v4.toast
import rx.Observer

/**
 * Plays a record: a Mango video in the Jiaozi player, any other source through the first enabled
 * parse service in the browser. Every played record goes into the watch history.
 */
class PlayerFragment : BaseFragment() {
    /**
     * The latest record asked for; initData plays it again whenever the view is created anew.
     */
    private var record: RecordVideo? = null

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
        // playVideo may come before the view exists; the record waits for it here.
        record?.let { play(it) }
    }

    fun playVideo(video: RecordVideo) {
        record = video
        // With no view yet there is no text view to fill, so playing waits for initData.
        if (view != null) play(video)
    }

    private fun play(video: RecordVideo) {
        // Saving comes before playback starts, so a record enters the history even if fetching its
        // address fails.
        RecordVideoLocalDataSource.getInstance(AppExecutors(), FridayVideoDatabase.getInstance(context!!).recordVideoDao())
                .saveRecordVideo(video)
        tvPlayInfo.text = video.title
        if (video.fromSource == FindVideo.FROM_Mango) playMango(video) else openParseUrl(video)
    }

    private fun playMango(video: RecordVideo) {
        MangoApiManage.getInstence().getVideoAddress(video.objectId, object : Observer<String> {
            override fun onNext(url: String?) {
                // isAdded keeps a late reply from using the fragment after it has left its
                // activity.
                if (url == null || !isAdded) return
                childFragmentManager.beginTransaction()
                        .replace(R.id.flVideo, JiaoziPlayerFragment.newInstance(url, video.title ?: ""))
                        .commit()
            }

            override fun onError(e: Throwable?) {
                if (isAdded) toast("播放地址获取失败")
            }

            override fun onCompleted() {
            }
        })
    }

    private fun openParseUrl(video: RecordVideo) {
        // The episode page is preferred; a record with no episode url falls back to the video's
        // own page.
        val pageUrl = if (video.itemUrl.isNullOrEmpty()) video.url else video.itemUrl
        val query = BmobQuery<ParseUrl>()
        query.addWhereEqualTo("isDone", true)
        query.findObjects(object : FindListener<ParseUrl>() {
            override fun done(urls: MutableList<ParseUrl>?, e: BmobException?) {
                val context = context ?: return
                // Takes the first service the query returns; no ordering is set on the query.
                val parseUrl = urls?.firstOrNull()?.url ?: ""
                WebActivity.start(context, parseUrl + pageUrl, video.title ?: "")
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    companion object {
        fun newInstance() = PlayerFragment()
    }
}
