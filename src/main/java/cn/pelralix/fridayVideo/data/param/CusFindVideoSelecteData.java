package cn.pelralix.fridayVideo.data.param;

import cn.pelralix.fridayVideo.data.bean.KeyValue;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so it is used without an instance and keeps no cached
 * copies between calls.
 */
public class CusFindVideoSelecteData {

    /**
     * @筛选参数地区　
     */
    public static ArrayList<KeyValue> getFindTVArea() {
        // A new list is created on every call, so a caller may add, remove or reorder entries
        // without changing what the next caller receives.
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            // The catch-all entry is added first, so it sits at index 0, and ArrayList keeps the
            // rest in the order of these add calls.
            areas.add(new KeyValue("全部", ""));
            areas.add(new KeyValue("内地", "15"));
            areas.add(new KeyValue("香港", "16"));
            areas.add(new KeyValue("韩国", "17"));
            areas.add(new KeyValue("美剧", "18"));
            areas.add(new KeyValue("日本", "309"));
            areas.add(new KeyValue("英国", "18916"));
        }
        return areas;
    }

    /**
     * @筛选参数类型
     */
    public static ArrayList<KeyValue> getFindTVTypes() {
        // The codes are not in ascending order (24, 20, 23, 30, then four- and five-digit values),
        // so list position and code value cannot be derived from each other.
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            types.add(new KeyValue("全部", ""));
            types.add(new KeyValue("古装剧", "24"));
            types.add(new KeyValue("言情剧", "20"));
            types.add(new KeyValue("武侠", "23"));
            types.add(new KeyValue("偶像剧", "30"));
            types.add(new KeyValue("家庭剧", "1654"));
            types.add(new KeyValue("青春剧", "1653"));
            types.add(new KeyValue("都市", "24064"));
        }
        return types;
    }

    /**
     * @筛选参数付费状态
     */
    public static ArrayList<KeyValue> getPayOrFrees() {
        ArrayList<KeyValue> payOrFrees = new ArrayList<KeyValue>();
        if (payOrFrees.isEmpty()) {
            payOrFrees.add(new KeyValue("全部", ""));
            // Besides the empty catch-all, the codes are the single digits "0" for 免费 and "1" for
            // 付费.
            payOrFrees.add(new KeyValue("免费", "0"));
            payOrFrees.add(new KeyValue("付费", "1"));
        }
        return payOrFrees;
    }

    /**
     * @筛选参数年份
     */
    public static ArrayList<KeyValue> getYears() {
        ArrayList<KeyValue> years = new ArrayList<KeyValue>();
        if (years.isEmpty()) {
            // The catch-all here is labelled 不限 rather than 全部 but still carries an empty code.
            years.add(new KeyValue("不限", ""));
            years.add(new KeyValue("2017", "2017"));
            years.add(new KeyValue("2016", "2016"));
            years.add(new KeyValue("2015", "2015"));
            // For a range, the label runs from the earlier to the later year, but the code puts
            // the later year first and joins the two with an underscore. For example, the label
            // 2010-2014 maps to "2014_2010". A single year uses the same digits for both label and
            // code, e.g. 2017 maps to "2017".
            years.add(new KeyValue("2010-2014", "2014_2010"));
            years.add(new KeyValue("2005-2009", "2009_2005"));
            years.add(new KeyValue("2000-2004", "2004_2000"));
        }
        return years;
    }

    /**
     * @筛选参数排序
     */
    public static ArrayList<KeyValue> getTVsOrders() {
        ArrayList<KeyValue> orders = new ArrayList<KeyValue>();
        if (orders.isEmpty()) {
            // The codes "4" for 更新时间 and "11" for 热度 reappear with the same labels in
            // getMoviesOrders.
            orders.add(new KeyValue("默认", ""));
            orders.add(new KeyValue("更新时间", "4"));
            orders.add(new KeyValue("热度", "11"));
        }
        return orders;
    }

    /**
     * @筛选电影参数地区
     */
    public static ArrayList<KeyValue> getFindMovieArea() {
        ArrayList<KeyValue> areas = new ArrayList<>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("全部", ""));
            // Area codes here differ from getFindTVArea for the same label: 韩国 is "4" here but
            // "17" there, and 日本 is "308" here but "309" there. The TV and movie area lists
            // therefore cannot be swapped for each other.
            areas.add(new KeyValue("华语", "1"));
            areas.add(new KeyValue("美国", "2"));
            areas.add(new KeyValue("欧洲", "3"));
            areas.add(new KeyValue("韩国", "4"));
            areas.add(new KeyValue("日本", "308"));
            areas.add(new KeyValue("泰国", "1115"));
            areas.add(new KeyValue("其他", "5"));
        }
        return areas;
    }

    /**
     * @筛选电影参数类型
     */
    public static ArrayList<KeyValue> getFindMovieTypes() {
        ArrayList<KeyValue> types = new ArrayList<>();
        if (types.isEmpty()) {
            types.add(new KeyValue("全部", ""));
            // The movie type codes follow their own numbering, independent of the TV type codes in
            // getFindTVTypes.
            types.add(new KeyValue("喜剧", "8"));
            types.add(new KeyValue("爱情", "6"));
            types.add(new KeyValue("动作", "11"));
            types.add(new KeyValue("枪战", "131"));
            types.add(new KeyValue("犯罪", "291"));
            types.add(new KeyValue("悲剧", "13"));
            types.add(new KeyValue("惊悚", "128"));
        }
        return types;
    }

    /**
     * @筛选电影参数级别
     */
    public static ArrayList<KeyValue> getFindMovieLevels() {
        ArrayList<KeyValue> levels = new ArrayList<KeyValue>();
        if (levels.isEmpty()) {
            // Apart from the empty catch-all, every level code is a five-digit string.
            levels.add(new KeyValue("全部", ""));
            levels.add(new KeyValue("巨制", "27397"));
            levels.add(new KeyValue("院线", "27815"));
            levels.add(new KeyValue("独播", "30149"));
            levels.add(new KeyValue("网络大电影", "27401"));
            levels.add(new KeyValue("经典", "27976"));
        }
        return levels;
    }

    /**
     * @筛选参数排序
     */
    public static ArrayList<KeyValue> getMoviesOrders() {
        ArrayList<KeyValue> orders = new ArrayList<KeyValue>();
        if (orders.isEmpty()) {
            // This is the only list with no catch-all entry, so index 0 is already a real choice:
            // 热度 with code "11". Code "8" for 评分 is added after the two codes shared with
            // getTVsOrders.
            orders.add(new KeyValue("热度", "11"));
            orders.add(new KeyValue("更新时间", "4"));
            orders.add(new KeyValue("评分", "8"));
        }
        return orders;
    }

    /**
     * @筛选参数腾讯动漫类型
     */
    public static ArrayList<KeyValue> getTencentCartoonTypes() {
        ArrayList<KeyValue> types = new ArrayList<>();
        if (types.isEmpty()) {
            // From here on, the getTencent* lists use "-1" instead of an empty string as the
            // catch-all code, so a check for an empty code does not detect the catch-all in these
            // lists.
            types.add(new KeyValue("全部", "-1"));
            // The codes 1 to 14 are spread over the labels in an order of their own. 巨制 is shown
            // second but carries "2", and 搞笑 carries "1".
            types.add(new KeyValue("巨制", "2"));
            types.add(new KeyValue("战斗", "5"));
            types.add(new KeyValue("搞笑", "1"));
            types.add(new KeyValue("经典", "3"));
            types.add(new KeyValue("科幻", "4"));
            types.add(new KeyValue("玄幻", "9"));
            types.add(new KeyValue("魔幻", "6"));
            types.add(new KeyValue("武侠", "13"));
            types.add(new KeyValue("竞技", "10"));
            types.add(new KeyValue("恋爱", "7"));
            types.add(new KeyValue("推理", "14"));
            types.add(new KeyValue("治愈", "8"));
            types.add(new KeyValue("腾讯出品", "11"));
            types.add(new KeyValue("其他", "12"));
        }
        return types;
    }

    /**
     * @筛选参数腾讯动漫地区
     */
    public static ArrayList<KeyValue> getTencentCartoonAreas() {
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("全部", "-1"));
            // The four real areas take the consecutive codes "1" to "4" in display order.
            areas.add(new KeyValue("内地", "1"));
            areas.add(new KeyValue("日本", "2"));
            areas.add(new KeyValue("欧美", "3"));
            areas.add(new KeyValue("其他", "4"));
        }
        return areas;
    }

    /**
     * @筛选参数腾讯动漫语言
     */
    public static ArrayList<KeyValue> getTencentCartoonLanguages() {
        ArrayList<KeyValue> languages = new ArrayList<KeyValue>();
        if (languages.isEmpty()) {
            languages.add(new KeyValue("全部", "-1"));
            // The three language options take the codes "1" to "3" in display order.
            languages.add(new KeyValue("日语版", "1"));
            languages.add(new KeyValue("国语版", "2"));
            languages.add(new KeyValue("其他", "3"));
        }
        return languages;
    }

    /**
     * @筛选参数腾讯动漫年份
     */
    public static ArrayList<KeyValue> getTencentCartoonYears() {
        ArrayList<KeyValue> years = new ArrayList<>();
        if (years.isEmpty()) {
            years.add(new KeyValue("全部", "-1"));
            // Only 2017 uses the year itself as its code. 2016 down to 2012 map to "1" through
            // "5", so the code rises by one as the year falls by one. For example, 2014 is the
            // third year after 2016 and gets "3".
            years.add(new KeyValue("2017", "2017"));
            years.add(new KeyValue("2016", "1"));
            years.add(new KeyValue("2015", "2"));
            years.add(new KeyValue("2014", "3"));
            years.add(new KeyValue("2013", "4"));
            years.add(new KeyValue("2012", "5"));
        }
        return years;
    }

    /**
     * @筛选参数腾讯动漫付费
     */
    public static ArrayList<KeyValue> getTencentCartoonPays() {
        ArrayList<KeyValue> pays = new ArrayList<KeyValue>();
        if (pays.isEmpty()) {
            pays.add(new KeyValue("全部", "-1"));
            // 免费 and 会员 take "1" and "2", the same digits as the pay options in getPayOrFrees
            // would not give. Each pay list has its own coding.
            pays.add(new KeyValue("免费", "1"));
            pays.add(new KeyValue("会员", "2"));
        }
        return pays;
    }

    /**
     * @筛选腾讯电视剧类型
     */
    public static ArrayList<KeyValue> getTencentTvType() {
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            types.add(new KeyValue("全部", "-1"));
            // The type codes are small integers, but they are not assigned in display order. 当代主旋律
            // with "14" appears between "4" and "5".
            types.add(new KeyValue("偶像爱情", "1"));
            types.add(new KeyValue("宫斗权谋", "2"));
            types.add(new KeyValue("玄幻史诗", "3"));
            types.add(new KeyValue("都市生活", "4"));
            types.add(new KeyValue("当代主旋律", "14"));
            types.add(new KeyValue("罪案谍战", "5"));
            types.add(new KeyValue("军旅抗战", "7"));
            types.add(new KeyValue("喜剧", "8"));
            types.add(new KeyValue("武侠江湖", "9"));
            types.add(new KeyValue("青春校园", "10"));
            types.add(new KeyValue("时代传奇", "11"));
            types.add(new KeyValue("体育电竞", "12"));
            types.add(new KeyValue("真人动漫", "13"));
        }
        return types;
    }

    /**
     * @筛选腾讯电视剧地区
     */
    public static ArrayList<KeyValue> getTencentTvArea() {
        ArrayList<KeyValue> areas = new ArrayList<>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("全部", "-1"));
            // Most area codes are three-digit values in the 814–819 run, plus 1726 for 泰国. 日本 uses
            // "10".
            areas.add(new KeyValue("内地", "814"));
            areas.add(new KeyValue("美国", "815"));
            areas.add(new KeyValue("韩国", "818"));
            areas.add(new KeyValue("台湾", "817"));
            areas.add(new KeyValue("英国", "816"));
            areas.add(new KeyValue("泰国", "1726"));
            areas.add(new KeyValue("日本", "10"));
            areas.add(new KeyValue("其他", "819"));
        }
        return areas;
    }

    /**
     * @筛选腾讯电视剧年份
     */
    public static ArrayList<KeyValue> getTencentTvYear() {
        ArrayList<KeyValue> years = new ArrayList<KeyValue>();
        if (years.isEmpty()) {
            years.add(new KeyValue("全部", "-1"));
            // 2017 again uses the year itself. 2016 through 2010 use the consecutive codes 859
            // through 865, and 其他 takes the next code, 866. For example, 2013 is three years after
            // 2016, so it gets 859 + 3 = 862.
            years.add(new KeyValue("2017", "2017"));
            years.add(new KeyValue("2016", "859"));
            years.add(new KeyValue("2015", "860"));
            years.add(new KeyValue("2014", "861"));
            years.add(new KeyValue("2013", "862"));
            years.add(new KeyValue("2012", "863"));
            years.add(new KeyValue("2011", "864"));
            years.add(new KeyValue("2010", "865"));
            years.add(new KeyValue("其他", "866"));
        }
        return years;
    }

    /**
     * @筛选腾讯电视剧付费
     */
    public static ArrayList<KeyValue> getTencentTvPay() {
        ArrayList<KeyValue> pays = new ArrayList<KeyValue>();
        if (pays.isEmpty()) {
            pays.add(new KeyValue("全部", "-1"));
            // These two pay codes, 867 and 868, continue directly after the 866 used by 其他 in
            // getTencentTvYear.
            pays.add(new KeyValue("免费", "867"));
            pays.add(new KeyValue("会员", "868"));
        }
        return pays;
    }

    /**
     * @筛选腾讯电视剧排序
     */
    public static ArrayList<KeyValue> getTencentTvOrder() {
        ArrayList<KeyValue> orders = new ArrayList<KeyValue>();
        if (orders.isEmpty()) {
            // The order codes 19, 18 and 16 are the same ones used for the first three real
            // entries of getTencentMovieOrder.
            orders.add(new KeyValue("默认", "-1"));
            orders.add(new KeyValue("最新上架", "19"));
            orders.add(new KeyValue("最近热播", "18"));
            orders.add(new KeyValue("最受好评", "16"));
        }
        return orders;
    }

    /**
     * @筛选腾讯电影类型
     */
    public static ArrayList<KeyValue> getTencentMovieType() {
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            types.add(new KeyValue("全部", "-1"));
            // Most type codes are six-digit values starting with 1000. 记录 ("3258") and 独播 ("48")
            // are the exceptions, so the codes do not all share one length.
            types.add(new KeyValue("院线", "100062"));
            types.add(new KeyValue("剧情", "100018"));
            types.add(new KeyValue("喜剧", "100004"));
            types.add(new KeyValue("动作", "100061"));
            types.add(new KeyValue("爱情", "100005"));
            types.add(new KeyValue("犯罪", "100008"));
            types.add(new KeyValue("冒险", "100003"));
            types.add(new KeyValue("战争", "100006"));
            types.add(new KeyValue("惊悚", "100010"));
            types.add(new KeyValue("悬疑", "100009"));
            types.add(new KeyValue("恐怖", "100007"));
            types.add(new KeyValue("科幻", "100012"));
            types.add(new KeyValue("奇幻", "100016"));
            types.add(new KeyValue("家庭", "100017"));
            types.add(new KeyValue("动画", "100015"));
            types.add(new KeyValue("音乐", "100013"));
            types.add(new KeyValue("歌舞", "100014"));
            types.add(new KeyValue("历史", "100021"));
            types.add(new KeyValue("传记", "100022"));
            types.add(new KeyValue("武侠", "100011"));
            types.add(new KeyValue("伦理", "100019"));
            types.add(new KeyValue("记录", "3258"));
            types.add(new KeyValue("独播", "48"));
        }
        return types;
    }

    /**
     * @筛选腾讯电影地区
     */
    public static ArrayList<KeyValue> getTencentMovieArea() {
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("全部", "-1"));
            // Every real area code is a six-digit value from 100024 to 100033. Each code in that
            // range is used once, in an order that differs from display order.
            areas.add(new KeyValue("内地", "100024"));
            areas.add(new KeyValue("香港", "100025"));
            areas.add(new KeyValue("美国", "100029"));
            areas.add(new KeyValue("欧洲", "100032"));
            areas.add(new KeyValue("韩国", "100028"));
            areas.add(new KeyValue("日本", "100027"));
            areas.add(new KeyValue("台湾", "100026"));
            areas.add(new KeyValue("泰国", "100031"));
            areas.add(new KeyValue("印度", "100030"));
            areas.add(new KeyValue("其他", "100033"));
        }
        return areas;
    }

    /**
     * @筛选腾讯电影年份
     */
    public static ArrayList<KeyValue> getTencentMovieYear() {
        ArrayList<KeyValue> years = new ArrayList<KeyValue>();
        if (years.isEmpty()) {
            years.add(new KeyValue("全部", "-1"));
            // 2017 and 2016 use the year itself, and later entries use six-digit codes. Range
            // labels here run from the later year to the earlier one (2013-2011), the reverse of
            // the labels in getYears.
            years.add(new KeyValue("2017", "2017"));
            years.add(new KeyValue("2016", "2016"));
            years.add(new KeyValue("2015", "100063"));
            years.add(new KeyValue("2014", "100034"));
            years.add(new KeyValue("2013-2011", "100035"));
            years.add(new KeyValue("2010-2006", "100036"));
            years.add(new KeyValue("2005-2000", "100037"));
            // Decade labels and the final 其他 take the consecutive codes 100038 to 100040.
            years.add(new KeyValue("90年代", "100038"));
            years.add(new KeyValue("80年代", "100039"));
            years.add(new KeyValue("其他", "100040"));
        }
        return years;
    }

    /**
     * @筛选腾讯电影奖项
     */
    public static ArrayList<KeyValue> getTencentMovieAwards() {
        ArrayList<KeyValue> awards = new ArrayList<KeyValue>();
        if (awards.isEmpty()) {
            awards.add(new KeyValue("全部", "-1"));
            // The six award options take the codes "1" to "6" in display order.
            awards.add(new KeyValue("奥斯卡", "1"));
            awards.add(new KeyValue("戛纳电影节", "2"));
            awards.add(new KeyValue("美国金球奖", "3"));
            awards.add(new KeyValue("香港金像奖", "4"));
            awards.add(new KeyValue("台湾金马奖", "5"));
            awards.add(new KeyValue("上海国际电影节", "6"));
        }
        return awards;
    }

    /**
     * @筛选腾讯电影付费
     */
    public static ArrayList<KeyValue> getTencentMoviePay() {
        ArrayList<KeyValue> pays = new ArrayList<KeyValue>();
        if (pays.isEmpty()) {
            pays.add(new KeyValue("全部", "-1"));
            // The pay codes 100001 and 100002 share the six-digit form of the other
            // getTencentMovie* codes.
            pays.add(new KeyValue("免费", "100001"));
            pays.add(new KeyValue("会员", "100002"));
        }
        return pays;
    }

    /**
     * @筛选腾讯电影版本
     */
    public static ArrayList<KeyValue> getTencentMovieEdition() {
        ArrayList<KeyValue> editions = new ArrayList<KeyValue>();
        if (editions.isEmpty()) {
            // This list has only one real option after the catch-all.
            editions.add(new KeyValue("全部", "-1"));
            editions.add(new KeyValue("1080P", "32"));
        }
        return editions;
    }

    /**
     * @筛选腾讯电影排序
     */
    public static ArrayList<KeyValue> getTencentMovieOrder() {
        ArrayList<KeyValue> orders = new ArrayList<KeyValue>();
        if (orders.isEmpty()) {
            orders.add(new KeyValue("默认", "-1"));
            // The first three real entries match getTencentTvOrder code for code. The extra fifth
            // entry uses "21".
            orders.add(new KeyValue("最新上架", "19"));
            orders.add(new KeyValue("最近热播", "18"));
            orders.add(new KeyValue("最受好评", "16"));
            orders.add(new KeyValue("豆瓣好评", "21"));
        }
        return orders;
    }

    /**
     * @筛选芒果TV剧集类型
     */
    public static ArrayList<KeyValue> getMangoTVTypes() {
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            // The getMango* lists label their catch-all 默认 with an empty code, not the "-1" used
            // by the getTencent* lists.
            types.add(new KeyValue("默认", ""));
            // 芒果出品 here is "2836607". The same label in getMangoPlayTypes is "2836094", so a type
            // code is tied to its category, not just its label.
            types.add(new KeyValue("芒果出品", "2836607"));
            types.add(new KeyValue("偶像", "1279265"));
            types.add(new KeyValue("爱情", "1273154"));
            types.add(new KeyValue("古装", "1273153"));
            types.add(new KeyValue("玄幻", "2859502"));
            types.add(new KeyValue("都市", "1279863"));
            types.add(new KeyValue("家庭", "1276159"));
            types.add(new KeyValue("喜剧", "1273166"));
            types.add(new KeyValue("悬疑", "1310272"));
            types.add(new KeyValue("谍战", "1323164"));
            types.add(new KeyValue("历史", "1273163"));
            types.add(new KeyValue("战争", "1276427"));
            types.add(new KeyValue("穿越", "1291079"));
            types.add(new KeyValue("警匪", "1275850"));
            types.add(new KeyValue("其他", "2839217"));
        }
        return types;
    }

    /**
     * @筛选芒果TV剧集地区
     */
    public static ArrayList<KeyValue> getMangoTVAreas() {
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("默认", ""));
            // An area keeps the same code across the getMango* area lists: 内地 "49", 韩国 "12245", 日本
            // "1277384" and 其他 "80018". This holds even where the label differs, e.g. 中国香港 here
            // and 香港 in getMangoMovieAreas both map to "1275612".
            areas.add(new KeyValue("内地", "49"));
            areas.add(new KeyValue("韩国", "12245"));
            areas.add(new KeyValue("中国香港", "1275612"));
            areas.add(new KeyValue("中国台湾", "1275386"));
            areas.add(new KeyValue("日本", "1277384"));
            areas.add(new KeyValue("其他", "80018"));
        }
        return areas;
    }

    /**
     * @筛选芒果TV剧集付费
     */
    public static ArrayList<KeyValue> getMangoPays() {
        ArrayList<KeyValue> pays = new ArrayList<KeyValue>();
        if (pays.isEmpty()) {
            pays.add(new KeyValue("默认", ""));
            // These codes are "b1" and "b2", not digits. Any caller that parses codes as integers
            // would throw on them.
            pays.add(new KeyValue("免费", "b1"));
            pays.add(new KeyValue("VIP免费", "b2"));
        }
        return pays;
    }

    /**
     * @筛选芒果TV电影类型
     */
    public static ArrayList<KeyValue> getMangoMovieTypes() {
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            types.add(new KeyValue("默认", ""));
            // The movie type codes are mostly seven digits and are not in ascending order. 喜剧
            // "1275378" comes before 恐怖 "1275055".
            types.add(new KeyValue("喜剧", "1275378"));
            types.add(new KeyValue("爱情", "1275381"));
            types.add(new KeyValue("动作", "1275605"));
            types.add(new KeyValue("恐怖", "1275055"));
            types.add(new KeyValue("悬疑", "1277350"));
            types.add(new KeyValue("科幻", "1281970"));
            types.add(new KeyValue("警匪", "2844461"));
            types.add(new KeyValue("战争", "1277341"));
            types.add(new KeyValue("历史", "1277373"));
            types.add(new KeyValue("歌舞", "1457705"));
            types.add(new KeyValue("奇幻", "2830613"));
            types.add(new KeyValue("青春", "2831373"));
            types.add(new KeyValue("武侠", "2831480"));
            types.add(new KeyValue("动画", "1307098"));
            types.add(new KeyValue("伦理", "2859503"));
            types.add(new KeyValue("其他", "2835728"));
        }
        return types;
    }

    /**
     * @筛选芒果TV电影地区
     */
    public static ArrayList<KeyValue> getMangoMovieAreas() {
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("默认", ""));
            areas.add(new KeyValue("内地", "49"));
            // 美国 uses "537193" here, the same code as in getMangoPlayAreas. The other areas shared
            // with getMangoTVAreas keep their codes from that list.
            areas.add(new KeyValue("美国", "537193"));
            areas.add(new KeyValue("香港", "1275612"));
            areas.add(new KeyValue("台湾", "1275386"));
            areas.add(new KeyValue("韩国", "12245"));
            areas.add(new KeyValue("日本", "1277384"));
            areas.add(new KeyValue("英国", "1344845"));
            areas.add(new KeyValue("法国", "1341957"));
            areas.add(new KeyValue("德国", "1289647"));
            areas.add(new KeyValue("泰国", "2844515"));
            areas.add(new KeyValue("西班牙", "2461465"));
            areas.add(new KeyValue("意大利", "2808010"));
            areas.add(new KeyValue("俄罗斯", "2847895"));
            areas.add(new KeyValue("澳大利亚", "2820947"));
            // 其他 is added last and uses the same "80018" as in getMangoTVAreas.
            areas.add(new KeyValue("其他", "80018"));
        }
        return areas;
    }

    /**
     * @筛选芒果TV综艺类型
     */
    public static ArrayList<KeyValue> getMangoPlayTypes() {
        ArrayList<KeyValue> types = new ArrayList<KeyValue>();
        if (types.isEmpty()) {
            types.add(new KeyValue("默认", ""));
            // This list has fourteen entries, counting the catch-all. Its codes are separate from
            // the TV and movie type codes, even for a label like 芒果出品 that also appears in
            // getMangoTVTypes.
            types.add(new KeyValue("芒果出品", "2836094"));
            types.add(new KeyValue("真人秀", "1657120"));
            types.add(new KeyValue("脱口秀", "1288586"));
            types.add(new KeyValue("亲子", "2859501"));
            types.add(new KeyValue("选秀", "1282983"));
            types.add(new KeyValue("情感", "1273158"));
            types.add(new KeyValue("访谈", "1273380"));
            types.add(new KeyValue("八卦", "2835040"));
            types.add(new KeyValue("搞笑", "1786669"));
            types.add(new KeyValue("晚会", "1273155"));
            types.add(new KeyValue("生活", "1284864"));
            types.add(new KeyValue("音乐", "2825153"));
            types.add(new KeyValue("其他", "2833635"));
        }
        return types;
    }

    /**
     * @筛选芒果TV综艺地区
     */
    public static ArrayList<KeyValue> getMangoPlayAreas() {
        ArrayList<KeyValue> areas = new ArrayList<KeyValue>();
        if (areas.isEmpty()) {
            areas.add(new KeyValue("默认", ""));
            // These areas reuse the codes from the other getMango* area lists. 新加坡 "2820956" is
            // the only area that appears just in this list.
            areas.add(new KeyValue("内地", "49"));
            areas.add(new KeyValue("香港", "1275612"));
            areas.add(new KeyValue("台湾", "1275386"));
            areas.add(new KeyValue("韩国", "12245"));
            areas.add(new KeyValue("日本", "1277384"));
            areas.add(new KeyValue("美国", "537193"));
            areas.add(new KeyValue("新加坡", "2820956"));
        }
        return areas;
    }

}
