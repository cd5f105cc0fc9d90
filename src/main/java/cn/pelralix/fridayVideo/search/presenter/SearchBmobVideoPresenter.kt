/*
 * Fetches one video record by object id from Bmob and hands it to the view as a FindVideo.
 * searchVideo picks the Movie, TV or Variety table from the video type. Each query reports
 * asynchronously through a QueryListener, which calls the matching show method on success or
 * onSearchFailed with the exception message.
 */
package cn.pelralix.fridayVideo.search.presenter

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.Movie
import cn.pelralix.fridayVideo.data.bean.TV
import cn.pelralix.fridayVideo.data.bean.Variety
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.search.contact.SearchBmobVideoContact

/**
 * start does nothing here; a lookup begins only when searchVideo is called.
 */
class SearchBmobVideoPresenter(var mvpView: SearchBmobVideoContact.View) : SearchBmobVideoContact.Presenter{
    override fun start() {

    }

    override fun searchVideo(videoType: Int, videoId: String) {
        // An unmatched type starts no query, so the view gets no callback at all.
        when(videoType){
            VideoType.TV -> searchTV(videoId)
            VideoType.MOVIE -> searchMovie(videoId)
            VideoType.PLAY -> searchPlay(videoId)
        }
    }

    private fun searchMovie(movieId : String){
        var bmobQuery = BmobQuery<Movie>()
        bmobQuery.getObject(movieId, object : QueryListener<Movie>() {
            override fun done(p0: Movie?, p1: BmobException?) {
                if (p1 == null){
                    // Movies use the FindVideo constructor that takes the type first; TV and plays
                    // use the other one, which also records FROM_BMOB as the source.
                    mvpView.showMovie(FindVideo(VideoType.MOVIE,p0!!.objectId,p0.url, p0.name, p0.imgUrl,
                            p0.desc, p0.level, p0.code.toString(), p0.price, p0.truePrice))
                }else{
                    mvpView.onSearchFailed(p1.message!!)
                }
            }
        })
    }

    private fun searchTV(tvId : String){
        var bmobQuery = BmobQuery<TV>()
        bmobQuery.getObject(tvId, object : QueryListener<TV>() {
            override fun done(p0: TV?, p1: BmobException?) {
                if (p1 == null){
                    // A null TV with no error is dropped silently; unlike the movie and play
                    // branches, no callback reaches the view.
                    if (p0 != null){
                        mvpView.showTV(FindVideo(p0.url!!, p0.name, p0.imgUrl, p0.desc, p0.level, p0.code.toString(),
                                                    VideoType.TV, FindVideo.FROM_BMOB, p0.price, p0.truePrice, p0.objectId))
                    }
                }else{
                    mvpView.onSearchFailed(p1.message!!)
                }
            }
        })
    }

    private fun searchPlay(playId : String){
        var bmobQuery = BmobQuery<Variety>()
        bmobQuery.getObject(playId, object : QueryListener<Variety>() {
            override fun done(p0: Variety?, p1: BmobException?) {
                if (p1 == null){
                    // Plays are built like TV series: tagged 13 and from Bmob (14), for their episodes.
                    mvpView.showPlay(FindVideo(p0!!.url!!, p0.name, p0.imgUrl, p0.desc, p0.level, p0.code.toString(),
                            VideoType.PLAY, FindVideo.FROM_BMOB, p0.price, p0.truePrice, p0.objectId))
                }else{
                    mvpView.onSearchFailed(p1.message!!)
                }
            }
        })
    }

}
