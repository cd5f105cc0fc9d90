// Stands in for the Bmob SDK class cn.bmob.v3.BmobQuery: conditions, order and paging over a local table.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/** The row class T is read from the listener, as Kotlin callers write {@code BmobQuery<Article>()}. */
public class BmobQuery<T> {

    /** Accepted for the callers' sake: the device's store answers every query, there is no cache. */
    public enum CachePolicy {
        IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
    }

    private interface Condition {
        boolean test(JsonObject row);
    }

    private final List<Condition> conditions = new ArrayList<>();
    private String order;
    private int limit;
    private int skip;

    /** A pointer column matches its objectId given as a String, a BmobPointer or a BmobObject. */
    public void addWhereEqualTo(final String key, Object value) {
        final JsonElement v = idOf(Store.GSON.toJsonTree(value));
        conditions.add(row -> compare(idOf(row.get(key)), v) == 0);
    }

    public void addWhereGreaterThan(final String key, Object value) {
        final JsonElement v = Store.GSON.toJsonTree(value);
        conditions.add(row -> !isNull(row.get(key)) && compare(row.get(key), v) > 0);
    }

    /** Column names split by commas, each with "-" in front for descending order. */
    public void order(String keys) {
        order = keys;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setCachePolicy(CachePolicy policy) {
    }

    public void setMaxCacheAge(long maxAge) {
    }

    public boolean hasCachedResult(Class<?> c) {
        return false;
    }

    /** The matching rows, in the given order (else as added), skip and limit applied; never null. */
    public void findObjects(final FindListener<T> listener) {
        Store.run(() -> {
            Class<T> c = Store.rowClass(listener);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (Store.LOCK) {
                for (JsonElement e : Store.read(Store.table(c))) {
                    if (matches(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
                }
            }
            if (order != null) rows.sort(comparator());
            int from = Math.min(Math.max(skip, 0), rows.size());
            int to = limit > 0 ? Math.min(from + limit, rows.size()) : rows.size();
            List<T> result = new ArrayList<>();
            for (JsonObject row : rows.subList(from, to)) result.add(Store.toObject(row, c));
            return result;
        }, listener::done);
    }

    public void getObject(final String objectId, final QueryListener<T> listener) {
        Store.run(() -> {
            Class<T> c = Store.rowClass(listener);
            JsonObject row;
            synchronized (Store.LOCK) {
                row = Store.find(Store.read(Store.table(c)), "objectId", objectId);
            }
            if (row == null) throw new BmobException(101, "object not found for " + objectId);
            return Store.toObject(row, c);
        }, listener::done);
    }

    private boolean matches(JsonObject row) {
        for (Condition condition : conditions) {
            if (!condition.test(row)) return false;
        }
        return true;
    }

    private Comparator<JsonObject> comparator() {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String k : order.split(",")) {
            final boolean descending = k.trim().startsWith("-");
            final String key = k.trim().substring(descending ? 1 : 0);
            Comparator<JsonObject> byKey = (a, b) -> compare(a.get(key), b.get(key));
            if (!key.isEmpty()) result = result.thenComparing(descending ? byKey.reversed() : byKey);
        }
        return result;
    }

    /** A pointer or object stands for its objectId. */
    private static JsonElement idOf(JsonElement e) {
        return e != null && e.isJsonObject() && e.getAsJsonObject().has("objectId") ? e.getAsJsonObject().get("objectId") : e;
    }

    private static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    /** Nulls first, numbers by value, other values by their text. */
    private static int compare(JsonElement a, JsonElement b) {
        if (isNull(a) || isNull(b)) return isNull(a) == isNull(b) ? 0 : isNull(a) ? -1 : 1;
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
            if (x.isNumber() && y.isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
            return x.getAsString().compareTo(y.getAsString());
        }
        return a.toString().compareTo(b.toString());
    }
}
