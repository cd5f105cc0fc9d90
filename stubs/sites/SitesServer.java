// Stands in for the video sites the app reads (Mango TV, Tencent Video, budejie, iQiyi, Migu): one local HTTP server that picks the site by the Host header.
package sites;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Renders every page from the catalog and the request: Mango lists, episodes and stream addresses,
 * Tencent lists and cover pages, budejie short videos, iQiyi search and items, Migu search and
 * items, and a generated PNG for any .png or .jpg path. Lists show {@link #PAGE_SIZE} entries a
 * page; a filter code that is empty or "-1" means all.
 */
public class SitesServer {
    /**
     * Lists here hold four entries a page, fewer than the real sites' pages. Offsets and page
     * numbers are still read as the app sends them, so Tencent offset 60 gives page 3, which is
     * entries 9 to 12.
     */
    public static final int PAGE_SIZE = 4;
    private static final Pattern MANGO_LIST = Pattern.compile("/([123])/([^/]*)\\.html");
    private static final Pattern TENCENT_COVER = Pattern.compile("/x/cover/([^/]+?)(/[^/]+)?\\.html");
    private static final Pattern SEARCH = Pattern.compile("/so/q_(.*)_ctg__t_0_page_1_p_1_qc_0_rd__site_(\\w+)_m_1_bitrate_");
    private static final String MIGU_SEARCH = "/wap/resource/pc/search/search.jsp";

    /** Catalog file: site lists of videos with their filter codes and episodes, and short videos. */
    static class Catalog {
        List<Video> videos = new ArrayList<>();
        List<Clip> shortVideos = new ArrayList<>();
    }

    /** site: mango, qq, iqiyi, youku or migu; kind: tv, movie, variety or cartoon. */
    static class Video {
        String site, kind, id, name, desc = "";
        boolean vip;
        Map<String, String> codes = new HashMap<>();
        List<Episode> eps = new ArrayList<>();
    }

    static class Episode {
        String id, name, desc;
        boolean vip;
    }

    static class Clip {
        String id, user, time, text;
        int like, dislike, comment, share;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalog catalog;
    private final HttpServer server;

    private SitesServer(File catalogFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(catalogFile), StandardCharsets.UTF_8)) {
            catalog = gson.fromJson(reader, Catalog.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free local port, serving the given catalog file. */
    public static SitesServer start(File catalogFile) throws IOException {
        return new SitesServer(catalogFile);
    }

    /** The value for the fridayVideo.sites property, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "text/html; charset=utf-8", text = null;
        byte[] body = null;
        int status = 200;
        try {
            // Any .png or .jpg path on any host gets a generated 24x24 PNG of one colour, labelled
            // image/png even for .jpg, where the real sites send their actual pictures.
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                type = "image/png";
                body = png(0x404040 | (path.hashCode() & 0x9f9f9f));
            } else if (host.equals("pcweb.api.mgtv.com") || host.equals("disp.titan.mgtv.com")) {
                type = "application/json; charset=utf-8";
                text = path.equals("/episode/list") ? mangoEpisodes(query)
                        : path.equals("/player/video") ? mangoPlayer(query)
                        : path.equals("/vod.do") ? mangoUrl(query) : null;
            } else {
                text = host.equals("list.mgtv.com") ? mangoList(path)
                        : host.equals("v.qq.com") ? (path.startsWith("/x/list/") ? tencentList(path.substring(8), query) : tencentCover(path))
                        : host.equals("www.budejie.com") ? budejie(path)
                        : host.equals("so.iqiyi.com") ? search(path)
                        : host.equals("www.iqiyi.com") ? iqiyiItems(path)
                        : host.equals("m.miguvideo.com") ? (path.equals(MIGU_SEARCH) ? miguSearch(query) : miguItems(exchange.getRequestURI().getRawPath()))
                        : null;
            }
        } catch (RuntimeException e) {
            status = 400;
            text = "bad request: " + e;
        }
        if (body == null) {
            if (text == null) {
                status = 404;
                text = "not found: " + host + path;
            }
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? type : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // ---- Mango TV -------------------------------------------------------------------------

    /** /2/{type}-{area}--------1-{page}--{pay}-.html (tv), /3/...-2835073-1-{page}-0-{pay}-.html (movie), /1/... (variety) */
    private String mangoList(String path) {
        Matcher m = MANGO_LIST.matcher(path);
        String[] t = m.matches() ? m.group(2).split("-", -1) : new String[0];
        if (t.length != 14) return null;
        Map<String, String> filter = new HashMap<>();
        filter.put("type", t[0]);
        filter.put("area", t[1]);
        filter.put("pay", t[12]);
        String kind = new String[]{"variety", "tv", "movie"}[m.group(1).charAt(0) - '1'];
        StringBuilder sb = new StringBuilder("<div class=\"m-result-list\"><ul class=\"clearfix\">");
        for (Video v : page(select("mango", kind, filter), num(t[10], 1), PAGE_SIZE)) {
            sb.append(String.format("<li class=\"m-result-list-item\"><a class=\"u-video\" href=\"//www.mgtv.com/b/%1$s/%1$s.html\">"
                            + "<img class=\"u-pic\" src=\"//list.mgtv.com/img/%1$s.jpg\" alt=\"%2$s\"><em class=\"u-meta\">%3$s</em>%4$s</a>"
                            + "<a class=\"u-title\">%2$s</a><span class=\"u-desc\">%5$s</span></li>",
                    e(v.id), e(v.name), e(meta(v)), v.vip ? "<i class=\"mark-v\">VIP免费</i>" : "", e(v.desc)));
        }
        return html(sb.append("</ul></div>"));
    }

    /** /episode/list?video_id=&page=&size= : the episodes of the video that has this id or an episode with it. */
    private String mangoEpisodes(Map<String, String> q) {
        Video v = mangoOwner(q.get("video_id"));
        if (v == null) return null;
        int size = Math.max(1, num(q.get("size"), 40));
        List<Object> list = new ArrayList<>();
        for (Episode ep : page(v.eps, num(q.get("page"), 1), size)) {
            list.add(map("video_id", ep.id, "t1", ep.name, "t3", ep.desc == null ? v.name : ep.desc, "t4", v.name,
                    "url", "/b/" + v.id + "/" + ep.id + ".html", "img", "https://pcweb.api.mgtv.com/img/" + ep.id + ".jpg"));
        }
        return envelope(map("total_page", (v.eps.size() + size - 1) / size, "list", list));
    }

    /** /player/video?video_id= : one stream whose query names the file of that video or episode. */
    private String mangoPlayer(Map<String, String> q) {
        String id = q.get("video_id");
        Video v = mangoOwner(id);
        if (v == null) return null;
        String file = "/mp4/mgtv/" + v.kind + "/" + v.id + "/" + id + "_hd.mp4";
        Object stream = map("name", "高清", "def", "2", "vip", v.vip ? "1" : "0",
                "url", "/vod.do?fmt=4&pno=1121&fid=" + id + "&file=" + file);
        return envelope(map("info", map("video_id", id, "title", v.name), "stream", Collections.singletonList(stream)));
    }

    /** /vod.do?fid=&file= : the play address of that file. */
    private String mangoUrl(Map<String, String> q) {
        String fid = q.get("fid"), file = q.get("file");
        if (mangoOwner(fid) == null || file == null || !file.startsWith("/")) return null;
        // The play address points back at this server's disp.titan.mgtv.com host, which answers
        // only the three JSON paths. Fetching the address therefore gets 404 here rather than a
        // video.
        return gson.toJson(map("status", "ok", "isothercdn", 0, "info", "http://disp.titan.mgtv.com" + file + "?fid=" + fid));
    }

    private Video mangoOwner(String id) {
        for (Video v : catalog.videos) {
            if (!v.site.equals("mango")) continue;
            if (v.id.equals(id)) return v;
            for (Episode ep : v.eps) if (ep.id.equals(id)) return v;
        }
        return null;
    }

    private String envelope(Object data) {
        return gson.toJson(map("code", 200, "msg", "", "seqid", Integer.toHexString(data.hashCode()), "data", data));
    }

    // ---- Tencent ---------------------------------------------------------------------------

    /** /x/list/{kind}?offset=&...codes : offset / 30 is the page index; every other key but sort filters. */
    private String tencentList(String kind, Map<String, String> q) {
        if (!kind.matches("cartoon|movie|tv|variety")) return null;
        Map<String, String> filter = new HashMap<>(q);
        filter.remove("offset");
        filter.remove("sort");
        StringBuilder sb = new StringBuilder("<ul class=\"figures_list\">");
        for (Video v : page(select("qq", kind, filter), num(q.get("offset"), 0) / 30 + 1, PAGE_SIZE)) {
            sb.append(String.format("<li class=\"list_item\"><a class=\"figure\" href=\"https://v.qq.com/x/cover/%1$s.html\">"
                            + "<img r-lazyload=\"//v.qq.com/img/%1$s.jpg\" alt=\"%2$s\"><span class=\"figure_info\">%3$s</span>%4$s</a>"
                            + "<div class=\"figure_desc\">%5$s</div></li>",
                    e(v.id), e(v.name), e(meta(v)), v.vip ? "<i class=\"mark_v\"><img alt=\"VIP\"></i>" : "", e(v.desc)));
        }
        return html(sb.append("</ul>"));
    }

    /** /x/cover/{id}.html (or an episode of it): the episode block both detail parsers read. */
    private String tencentCover(String path) {
        Matcher m = TENCENT_COVER.matcher(path);
        Video v = m.matches() ? find("qq", m.group(1)) : null;
        if (v == null) return null;
        StringBuilder items = new StringBuilder("<div class=\"mod_episode\">");
        StringBuilder figures = new StringBuilder("<div class=\"scroll_wrap\"><ul class=\"figure_list\">");
        for (int i = 0; i < v.eps.size(); i++) {
            Episode ep = v.eps.get(i);
            String href = e("/x/cover/" + v.id + "/" + ep.id + ".html");
            items.append(String.format("<span class=\"item\"><a href=\"%s\">%s</a>%s</span>",
                    href, e(ep.name), ep.vip ? "<i class=\"mark_v\"><img alt=\"vip\"></i>" : ""));
            figures.append(String.format("<li><a class=\"figure\" href=\"%s\" title=\"%s\"><img class=\"figure_pic\" r-lazyload=\"//v.qq.com/img/%s.jpg\">"
                    + "<span class=\"num\">%d</span>%s</a></li>", href, e(ep.name), e(ep.id), i + 1, ep.vip ? "<i class=\"mark-v\"><img alt=\"VIP\"></i>" : ""));
        }
        return html(new StringBuilder("<h1>").append(e(v.name)).append("</h1>").append(items).append("</div>").append(figures).append("</ul></div>"));
    }

    // ---- budejie ---------------------------------------------------------------------------

    /** /video/{page} */
    private String budejie(String path) {
        if (!path.matches("/video/\\d+")) return null;
        StringBuilder sb = new StringBuilder("<div class=\"g-mn\"><div class=\"j-r-c\"><div class=\"j-r-list\"><ul>");
        for (Clip c : page(catalog.shortVideos, num(path.substring(7), 1), PAGE_SIZE)) {
            // The download link's .mp4 path is not served here either: this host answers only
            // /video/{page}, so fetching the link gets 404.
            sb.append(String.format("<li><div class=\"j-list-user\"><img class=\"u-logo\" data-original=\"http://www.budejie.com/img/u%1$s.png\" alt=\"%2$s\">"
                            + "<span class=\"u-time\">%3$s</span></div><div class=\"j-r-list-c\"><div class=\"j-r-list-c-desc\"><a href=\"detail-%1$s.html\">%4$s</a></div></div>"
                            + "<div class=\"j-r-list-tool\"><ul><li class=\"j-r-list-tool-l-up\"><span>%5$d</span></li>"
                            + "<li class=\"j-r-list-tool-l-down\"><span>%6$d</span><a class=\"ipad-down-href\" href=\"http://www.budejie.com/mp4/%1$s.mp4\">下载</a></li>"
                            + "<li class=\"j-comment\"><span>%7$d</span></li></ul><div class=\"j-r-list-tool-ct-share-c\"><span>%8$d</span></div></div></li>",
                    e(c.id), e(c.user), e(c.time), e(c.text), c.like, c.dislike, c.comment, c.share));
        }
        return html(sb.append("</ul></div></div></div>"));
    }

    // ---- iQiyi -----------------------------------------------------------------------------

    /** /so/q_{keyword}_..._site_{iqiyi|qq|youku}_m_1_bitrate_ : that site's videos whose name holds the keyword. */
    private String search(String path) {
        Matcher m = SEARCH.matcher(path);
        if (!m.matches()) return null;
        String site = m.group(2);
        StringBuilder sb = new StringBuilder("<div class=\"mod_search_result\"><div class=\"mod_result\"><ul class=\"mod_result_list\">");
        for (Video v : catalog.videos) {
            if (!v.site.equals(site) || !v.name.contains(m.group(1))) continue;
            String href = site.equals("qq") ? "https://v.qq.com/x/cover/" + v.id + ".html"
                    : site.equals("youku") ? "http://v.youku.com/v_show/id_" + v.id + ".html"
                    : "http://www.iqiyi.com/" + v.id + ".html?src=search";
            String category = v.kind.equals("tv") ? "电视剧" : v.kind.equals("movie") ? "电影" : v.kind.equals("variety") ? "综艺" : "动漫";
            sb.append(String.format("<li class=\"list_item\" data-widget-searchlist-catageory=\"%1$s\"><a class=\"figure\" href=\"%2$s\">"
                            + "<img src=\"http://so.iqiyi.com/img/%3$s.jpg\" alt=\"%4$s\"></a><h3 class=\"result_title\"><a href=\"%2$s\" title=\"%4$s\">%4$s</a></h3>"
                            + "<p class=\"result_info\">%5$s</p></li>", category, e(href), e(v.id), e(v.name), e(v.desc)));
        }
        return html(sb.append("</ul></div></div>"));
    }

    /** /{id}.html : the episodes of an iQiyi video. */
    private String iqiyiItems(String path) {
        Video v = path.endsWith(".html") ? find("iqiyi", path.substring(1, path.length() - 5)) : null;
        if (v == null) return null;
        StringBuilder sb = new StringBuilder("<div class=\"piclist-wrapper\"><ul class=\"site-piclist\">");
        for (Episode ep : v.eps) {
            String href = e("http://www.iqiyi.com/" + ep.id + ".html");
            sb.append(String.format("<li><div class=\"site-piclist_pic\"><a class=\"site-piclist_pic_link\" href=\"%1$s\" title=\"%2$s\">"
                            + "<img src=\"//www.iqiyi.com/img/%3$s.jpg\" alt=\"\">%4$s</a></div><div class=\"site-piclist_info\"><p><a href=\"%1$s\">%5$s</a></p></div></li>",
                    href, e(ep.desc == null ? v.name : ep.desc), e(ep.id), ep.vip ? "<i class=\"icon-viedo-vip-new\"></i>" : "", e(ep.name)));
        }
        return html(sb.append("</ul></div>"));
    }

    // ---- Migu ------------------------------------------------------------------------------

    /** search.jsp?searchValue=&currentPage= */
    private String miguSearch(Map<String, String> q) {
        List<Video> found = new ArrayList<>();
        for (Video v : select("migu", null, Collections.<String, String>emptyMap())) {
            if (v.name.contains(q.getOrDefault("searchValue", ""))) found.add(v);
        }
        StringBuilder sb = new StringBuilder("<div class=\"ul-list-wrap\"><ul>");
        for (Video v : page(found, num(q.get("currentPage"), 1), PAGE_SIZE)) {
            sb.append(String.format("<li class=\"clearfix\"><div class=\"media-img-wrap\"><a href=\"detail/%1$s\"><img class=\"img-responsive\" src=\"img/%1$s.png\"></a></div>"
                    + "<div class=\"meida-info-wrap\"><p class=\"font-16\">%2$s</p><p>%3$s</p></div></li>", e(v.id), e(v.name), e(v.desc)));
        }
        return html(sb.append("</ul></div>"));
    }

    /** /detail/{id} : the episodes of a Migu video; as on a real server, an escaped "/" (%2F) separates no segments. */
    private String miguItems(String rawPath) {
        Video v = rawPath.startsWith("/detail/") ? find("migu", rawPath.substring(8)) : null;
        if (v == null) return null;
        StringBuilder sb = new StringBuilder("<div class=\"migu-TV\"><ul class=\"myTV\">");
        for (Episode ep : v.eps) {
            sb.append(String.format("<li><a href=\"/play/%s.html\">%s</a></li>", e(ep.id), e(ep.name)));
        }
        return html(sb.append("</ul></div>"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The site's videos of this kind (any kind when null) whose codes match every filter value that is not empty or "-1". */
    private List<Video> select(String site, String kind, Map<String, String> filter) {
        List<Video> found = new ArrayList<>();
        outer:
        for (Video v : catalog.videos) {
            if (!v.site.equals(site) || (kind != null && !v.kind.equals(kind))) continue;
            for (Map.Entry<String, String> f : filter.entrySet()) {
                String want = f.getValue();
                if (want != null && !want.isEmpty() && !want.equals("-1") && !want.equals(v.codes.get(f.getKey()))) continue outer;
            }
            found.add(v);
        }
        return found;
    }

    private Video find(String site, String id) {
        for (Video v : catalog.videos) if (v.site.equals(site) && v.id.equals(id)) return v;
        return null;
    }

    /** Page 1 is the first; page 0 counts as 1; a page past the end is empty. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String meta(Video v) {
        return v.kind.equals("movie") ? "正片" : v.kind.equals("variety") ? v.eps.size() + "期" : "全" + v.eps.size() + "集";
    }

    private static int num(String s, int fallback) {
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String e(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q;
    }

    /** A 24x24 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int side = 24;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < side; y++) {
                deflater.write(0);
                for (int x = 0; x < side; x++) deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
