/*
 * Opens a detail screen for one FindVideo passed in through the start intent and plays it in a
 * PlayerFragment inside the flPlayer container. initView finds or adds that fragment, and initData
 * then hands it the video wrapped in a RecordVideo, so initView has to run before initData.
 */
package cn.pelralix.fridayVideo.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.data.source.local.entity.RecordVideo
import com.umeng.socialize.UMShareAPI

class MovieDetailsActivity : BaseActivity() {
    var movie: FindVideo? = null
    var playFragment: PlayerFragment? = null

    override fun initView() {
        // A re-created screen keeps the player that the fragment manager restored.
        playFragment = supportFragmentManager.findFragmentById(R.id.flPlayer) as PlayerFragment?
        if (playFragment != null) return
        playFragment = PlayerFragment.newInstance()
        getSupportFragmentManager().beginTransaction().add(R.id.flPlayer, playFragment!!).commit()

    }

    override fun initListener() {
    }

    override fun initData() {
        movie = intent.getSerializableExtra(PARAM_VIDEO) as FindVideo
        if (movie != null) {
            // The !! throws if initView has not already set playFragment.
            playFragment!!.playVideo(RecordVideo(movie!!))
        }
    }

    override fun setActionBar() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes every activity result on to the share API so that share flows started from this
        // screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because the layout is set before super.onCreate, flPlayer already exists when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_movie_details)
        super.onCreate(savedInstanceState)
    }

    companion object {
        private const val PARAM_VIDEO = "param_video"

        fun start(context: Context, video: FindVideo) {
            val intent = Intent(context, MovieDetailsActivity::class.java)
            intent.putExtra(PARAM_VIDEO, video)
            context.startActivity(intent)
        }
    }

}
