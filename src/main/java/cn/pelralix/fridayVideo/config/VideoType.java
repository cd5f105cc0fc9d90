package cn.pelralix.fridayVideo.config;

/**
 * @Description   VideoType video 类型
 */
public class VideoType {
    /**
     * These codes are stored in FindVideo.videoType and matched by the type queries, so changing a
     * value orphans rows already saved.
     */
    public static final int TV = 11;            //影视剧
    public static final int MOVIE =  12;        //电影
    public static final int PLAY =  13;         //综艺
    public static final int CARTOON =  14;      //动漫
}
