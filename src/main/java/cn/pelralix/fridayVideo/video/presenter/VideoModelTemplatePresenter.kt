/*
 * Loads pages of video records from the Bmob backend and hands them to the view as FindVideo
 * items. Each load method builds a query for one record class (Movie, Variety or TV), fetches six
 * rows newest-updated first starting at the caller's offset, and maps every row to a FindVideo
 * tagged with its VideoType and FROM_BMOB. Results go back through the view's showVideos, and
 * errors through showMsg. The presenter shares no state across calls besides the view it was built
 * with.
 */
package cn.pelralix.fridayVideo.video.presenter

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.pelralix.fridayVideo.config.VideoType
import cn.pelralix.fridayVideo.data.bean.Movie
import cn.pelralix.fridayVideo.data.bean.TV
import cn.pelralix.fridayVideo.data.bean.Variety
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo
import cn.pelralix.fridayVideo.video.contact.VideoModelTemplateContact
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class VideoModelTemplatePresenter(val mvpView: VideoModelTemplateContact.Videw) : VideoModelTemplateContact.Presenter {

    /**
     * Setting itself on the view at construction means the view can call the load methods as soon
     * as this object exists, with no further setup.
     */
    init {
        mvpView.presenter = this
    }

    /**
     * Does nothing; all loading happens through the three load methods.
     */
    override fun start() {

    }

    /**
     * 加载movies
     */
    override fun loadMovies(skip: Int,cachePolicy:BmobQuery.CachePolicy) {
        val query: BmobQuery<Movie> = BmobQuery()
        // Pages hold six rows and skip is a row offset, so skip 12 returns rows 13 to 18 of the
        // newest-first list.
        query.setLimit(6)
        query.setSkip(skip)
        // The leading minus sorts by updatedAt descending, so the most recently updated records
        // come first.
        query.order("-updatedAt")
        // One day is 86,400,000 milliseconds; cached results older than that are not used.
        query.setMaxCacheAge(TimeUnit.DAYS.toMillis(1))
        val isCache: Boolean = query.hasCachedResult(Movie::class.java)
        // A network-only request (a refresh) skips the cached page.
        if (isCache && cachePolicy != BmobQuery.CachePolicy.NETWORK_ONLY) {
            // Cached results are kept for one day; prefer them when present
            query.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK)
        } else {
            // With no cached page, or on a refresh, go to the network first and fall back to the
            // cache only if that fails.
            query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE)
        }
        // The query runs asynchronously; done gets either a list in p0 or an error in p1, and in
        // this method it reaches exactly one of showVideos or showMsg.
        query.findObjects(object : FindListener<Movie>() {
            override fun done(p0: List<Movie>?, p1: BmobException?) {
                if (p1 == null) {
                    if (p0 == null) {
                        mvpView.showMsg("电影数据获取失败")
                    } else {
                        val videos = ArrayList<FindVideo>()
                        for (item in p0) {
                            // The url is dereferenced with !!, so every record must carry a
                            // non-null url; code is turned into its string form, and objectId is
                            // kept to identify the record.
                            val video = FindVideo(
                                item.url!!,
                                item.name,
                                item.imgUrl,
                                item.desc,
                                item.level,
                                item.code.toString(),
                                VideoType.MOVIE,
                                FindVideo.FROM_BMOB,
                                item.price,
                                item.truePrice,
                                item.objectId
                            )
                            videos.add(video)
                        }
                        // The whole page is delivered in one call and in query order; an empty
                        // page gives an empty list.
                        mvpView.showVideos(videos)
                    }
                } else mvpView.showMsg(p1.message!!)
            }

        });
    }

    /**
     *  加载 综艺
     */
    override fun loadPlays(skip: Int, cachePolicy:BmobQuery.CachePolicy) {
        val query: BmobQuery<Variety> = BmobQuery()
        query.setLimit(6)
        query.setSkip(skip)
        query.order("-updatedAt")
        // Unlike loadMovies, the caller's cache policy is applied as given, with no check for
        // cached results.
        query.setCachePolicy(cachePolicy)
        query.findObjects(object : FindListener<Variety>() {
            override fun done(p0: List<Variety>?, p1: BmobException?) {

                if (p1 == null) {
                    if (p0 != null) {
                        val videos = ArrayList<FindVideo>()
                        for (item in p0) {
                            val video = FindVideo(
                                item.url!!,
                                item.name,
                                item.imgUrl,
                                item.desc,
                                item.level,
                                item.code.toString(),
                                VideoType.PLAY,
                                FindVideo.FROM_BMOB,
                                item.price,
                                item.truePrice,
                                item.objectId
                            )
                            videos.add(video)
                        }
                        mvpView.showVideos(videos)
                    } else {
                        mvpView.showMsg("获取综艺失败")
                    }
                } else mvpView.showMsg(p1.message!!)

            }
        })


    }


    /**
     *  加载tv
     */
    override fun loadTVs(skip: Int,cachePolicy:BmobQuery.CachePolicy) {
        val query: BmobQuery<TV> = BmobQuery()
        query.setSkip(skip)
        query.setLimit(6)
        query.order("-updatedAt")
        // The caller's cache policy is applied unchanged, as in loadPlays.
        query.setCachePolicy(cachePolicy)
        query.findObjects(object : FindListener<TV>() {
            override fun done(p0: List<TV>?, p1: BmobException?) {


                if (p1 == null) {
                    if (p0 != null) {
                        val videos = ArrayList<FindVideo>()
                        for (item in p0) {
                            val video = FindVideo(
                                item.url!!,
                                item.name,
                                item.imgUrl,
                                item.desc,
                                item.level,
                                item.code.toString(),
                                VideoType.TV,
                                FindVideo.FROM_BMOB,
                                item.price,
                                item.truePrice,
                                item.objectId
                            )

                            videos.add(video)
                        }
                        mvpView.showVideos(videos)
                    }

                } else mvpView.showMsg(p1.message!!)
            }

        })
    }
}
