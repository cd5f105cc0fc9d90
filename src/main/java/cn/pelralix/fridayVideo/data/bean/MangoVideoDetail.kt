/*
 * Mutable holder tree for a video detail response: the outer class keeps one nested bean per
 * section plus two lists, and each nested class only stores nullable strings, lists or
 * zero-default numbers. Nothing here fills, checks or links these fields, so callers must
 * null-check every level before reading.
 */
package cn.pelralix.fridayVideo.data.bean

class MangoVideoDetail {
    var share: ShareBean? = null
    var user: UserBean? = null
    var info: InfoBean? = null
    var frame: FrameBean? = null
    var points: PointsBean? = null
    var stream_quality: StreamQualityBean? = null
    /**
     * Null until assigned, so callers must handle both a null list and an empty one.
     */
    var stream: List<StreamBean>? = null
    var stream_domain: List<String>? = null

    class ShareBean {
        var weibo: String? = null
        var weixin: String? = null
        var qzone: String? = null
        var qq: String? = null
        var dc: String? = null
    }

    class UserBean {
        var purview: String? = null
        var isvip: String? = null
        var iplimit: String? = null
        var ip: String? = null
        var mac: String? = null
        var nickname: String? = null
        var uuid: String? = null
        var isLogin = false
    }

    class InfoBean {
        var video_id: String? = null
        var root_id: String? = null
        var series_id: String? = null
        /**
         * Typed Any? so it takes a value of any shape; its type must be checked before use.
         */
        var keepPlay: Any? = null
        var buytips: String? = null
        var clip_type: String? = null
        /**
         * Int fields start at 0 rather than null, so 0 cannot be told apart from an unset value.
         */
        var clipLimit = 0
        var keepPlayType = 0
        var watchTime = 0
        var playlist_id: String? = null
        var series: String? = null
        var thumb: String? = null
        var desc: String? = null
        var title: String? = null
        var url: String? = null
        /**
         * Duration and both prices are held as strings, so any arithmetic needs parsing first.
         */
        var duration: String? = null
        var price_novip: String? = null
        var price_vip: String? = null
        var paymark: String? = null
        var collection_id: String? = null
        var collection_name: String? = null
        var playlist_name: String? = null
        var trialtime: String? = null
        var tips: TipsBean? = null

        class TipsBean {
            var preview_tips: String? = null
            var vip_promotion: String? = null
            var buy_title: String? = null
            var play_button: String? = null
            var preview_tail_tips: String? = null
            var play_link: String? = null
            var play_tips: String? = null
            var play_tips2: String? = null
        }
    }

    class FrameBean {
        var second: List<String>? = null
        var images: List<String>? = null
    }

    class PointsBean {
        var start: String? = null
        var end: String? = null
        /**
         * Star-projected list: elements read back as Any?, so each needs a type check before use.
         */
        var content: List<*>? = null
    }

    class StreamQualityBean {
        var default_quality: String? = null
        var default_quality_force: String? = null
    }

    class StreamBean {
        var name: String? = null
        var url: String? = null
        var def: String? = null
        var vip: String? = null
        var scale: String? = null
    }
}
