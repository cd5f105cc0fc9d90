/*
 * Turns a deep-link Uri carrying videoId and videoType query parameters into a video details
 * screen. initData reads the parameters and hands them to the presenter, which reports back
 * through the View callbacks. showTV, showPlay and showMovie each open their matching details
 * activity and close this one, while onSearchFailed shows a toast and closes.
 */
package cn.pelralix.fridayVideo.search.view

import android.app.Activity
import android.os.Bundle
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.search.contact.SearchBmobVideoContact
import cn.pelralix.fridayVideo.search.presenter.SearchBmobVideoPresenter
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity
import cn.pelralix.fridayVideo.video.MovieDetailsActivity
import org.jetbrains.anko.toast

class SearchBmobVideoActivity : Activity(), SearchBmobVideoContact.View {

    // A fresh presenter is created on every access; assignments are ignored
    override var presenter: SearchBmobVideoContact.Presenter
        get() = SearchBmobVideoPresenter(this)
        set(value) {}

    override fun onSearchFailed(msg: String) {
        // Finishing here means a failed search leaves no screen behind, unlike showMsg, which only
        // shows a toast.
        toast(msg)
        finish()
    }

    override fun showMsg(msg: String) {
        toast(msg)
    }

    override fun onLoadNull() {
    }

    override fun inLoading(msg: String) {

    }

    override fun onLoadCompleted() {

    }

    override fun showTV(findVideo: FindVideo) {
        FindTVDetailsActivity.start(this, findVideo)
        finish()
    }

    override fun showPlay(findVideo: FindVideo) {
        FindPlayDetailsActivity.start(this, findVideo)
        finish()
    }

    override fun showMovie(findVideo: FindVideo) {
        MovieDetailsActivity.start(this, findVideo)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_bmob_video)
        initData()
    }

    private fun initData() {
        val data = intent.data
        if (data != null) {
            val videoId = data.getQueryParameter("videoId")
            // A missing or non-numeric videoType counts as 0, so it reaches the failure branch.
            val videoType = data.getQueryParameter("videoType")?.toIntOrNull() ?: 0

            // For "?videoId=12&videoType=2" the search runs with (2, "12"). An empty videoId or a
            // videoType of 0 fails without calling the presenter.
            if (!videoId.isNullOrEmpty() && videoType != 0) {
                presenter.searchVideo(videoType, videoId)
            } else {
                onSearchFailed("未能查到此资源")
            }
        } else {
            // Reached when the activity is started without a data Uri.
            onSearchFailed("未能查到此资源")
        }

    }
}
