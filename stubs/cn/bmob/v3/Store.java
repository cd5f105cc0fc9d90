// Part of the Bmob SDK stand-in: the tables, one JSON array of rows per file under files/bmob/.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;

final class Store {

    static final Gson GSON = new Gson();
    static final Object LOCK = new Object();

    interface Job<R> {
        R run() throws Exception;
    }

    interface Done<R> {
        void done(R result, BmobException e);
    }

    private Store() {
    }

    static Context context() {
        Context c = Bmob.getApplicationContext();
        if (c == null) throw new IllegalStateException("Bmob.initialize has not been called");
        return c;
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    private static File file(String table) {
        return new File(new File(context().getFilesDir(), "bmob"), table + ".json");
    }

    static JsonArray read(String table) {
        File f = file(table);
        if (!f.exists()) return new JsonArray();
        try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            return new JsonParser().parse(r).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read table " + table, e);
        }
    }

    static void write(String table, JsonArray rows) {
        File f = file(table);
        f.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
            GSON.toJson(rows, w);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write table " + table, e);
        }
    }

    /** The first row whose column holds the given string, or null. */
    static JsonObject find(JsonArray rows, String column, String value) {
        for (JsonElement row : rows) {
            JsonElement v = row.getAsJsonObject().get(column);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    /** A row as an object of the caller's class; a user's password never leaves the store. */
    static <T> T toObject(JsonObject row, Class<T> c) {
        if (BmobUser.class.isAssignableFrom(c)) {
            row = row.deepCopy();
            row.remove("password");
        }
        return GSON.fromJson(row, c);
    }

    static String newId(JsonArray rows) {
        String id;
        do {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        } while (find(rows, "objectId", id) != null);
        return id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The row class a listener was made for: T of {@code object : FindListener<T>()}. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> rowClass(Object listener) {
        for (Class<?> c = listener.getClass(); c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (a instanceof ParameterizedType) a = ((ParameterizedType) a).getRawType();
                if (a instanceof Class) return (Class<T>) a;
            }
        }
        throw new IllegalArgumentException("no row class in " + listener.getClass().getName());
    }

    /** Does the work now and hands its result or error to the main thread, as the SDK's callbacks arrive. */
    static <R> void run(Job<R> job, final Done<R> done) {
        R result = null;
        BmobException error = null;
        try {
            // The job runs on the calling thread, so a call from the main thread blocks that
            // thread for the file reads and writes. Only the callback is posted, whereas the SDK
            // makes its requests in the background.
            result = job.run();
        } catch (BmobException e) {
            error = e;
        } catch (Exception e) {
            error = new BmobException(9015, String.valueOf(e));
        }
        final R r = result;
        final BmobException err = error;
        new Handler(Looper.getMainLooper()).post(() -> done.done(r, err));
    }
}
