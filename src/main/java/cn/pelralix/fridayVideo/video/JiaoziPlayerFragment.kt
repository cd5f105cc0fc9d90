package cn.pelralix.fridayVideo.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.jzvd.JZVideoPlayer
import cn.pelralix.baselib.fragment.BaseFragment
import cn.pelralix.fridayVideo.R
import kotlinx.android.synthetic.main.fragment_jiaozi_player.*

/**
 * A simple [Fragment] subclass.
 * Use the [JiaoziPlayerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class JiaoziPlayerFragment : BaseFragment() {
    // Both stay null when the fragment was created without arguments; newInstance always supplies
    // them.
    private var videoUrl: String? = null
    private var videoName: String? = null

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
        // Uses the values read from the arguments in onCreate, so playback gets the URL and title
        // passed to newInstance.
        jzVideoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, videoName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoUrl = it.getString(ARG_URL)
            videoName = it.getString(ARG_NAME)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jiaozi_player, container, false)
    }

    override fun onPause() {
        super.onPause()
        // A static call: it stops every player, not just this fragment's, whenever the fragment
        // leaves the foreground.
        JZVideoPlayer.releaseAllVideos()
    }

    companion object {
        private const val ARG_URL = "video-url"
        private const val ARG_NAME = "video-name"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param videoUrl video url.
         * @return A new instance of fragment JiaoziPlayerFragment.
         */
        fun newInstance(videoUrl: String, videoName: String) =
                JiaoziPlayerFragment().apply {
                    // Kept in the arguments bundle so the values survive the system re-creating
                    // the fragment.
                    arguments = Bundle().apply {
                        putString(ARG_URL, videoUrl)
                        putString(ARG_NAME, videoName)
                    }
                }
    }
}
