package cn.pelralix.fridayVideo.config;

/**
 * @Description  Bmob SDK 错误代码
 */
public class BmobErrorCode {
    /**
     * 网络不可用
     */
    public static final int NOT_NETWORK = 9016;

}
