package cn.pelralix.fridayVideo;

import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.pelralix.fridayVideo.data.bean.MyUser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The Bmob rows a test puts in or reads back through the SDK's API, as another client would; list helpers. */
public final class Cloud {
    private Cloud() {
    }

    /** Saves the rows one after another; returns the last one's id. */
    public static String save(BmobObject... rows) {
        String[] id = new String[1];
        for (BmobObject row : rows) {
            id[0] = null;
            row.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    assertNull(e);
                    id[0] = s;
                }
            });
            waitUntil("a saved row", () -> id[0] != null);
        }
        return id[0];
    }

    /** The rows of T (the type argument of {@code new Rows<T>() {}}), in the query's order. */
    public abstract static class Rows<T> extends FindListener<T> {
        List<T> list;

        @Override
        public void done(List<T> result, BmobException e) {
            assertNull(e);
            list = result;
        }
    }

    /** Pairs of column and value narrow the rows. */
    public static <T> List<T> find(Rows<T> rows, Object... where) {
        BmobQuery<T> query = new BmobQuery<>();
        for (int i = 0; i < where.length; i += 2) query.addWhereEqualTo((String) where[i], where[i + 1]);
        query.findObjects(rows);
        waitUntil("the rows", () -> rows.list != null);
        return rows.list;
    }

    /** Until the returned call runs, every read or write of the table fails, as when the cloud can't be reached. */
    public static Runnable down(Class<?> table) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table.getSimpleName() + ".json");
        try {
            byte[] rows = file.exists() ? Files.readAllBytes(file.toPath()) : "[]".getBytes();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "{unreachable".getBytes());
            return () -> {
                try {
                    Files.write(file.toPath(), rows);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new account, logged in on this device. */
    public static MyUser logIn(String name) {
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setPassword("pw-" + name);
        boolean[] done = new boolean[1];
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
                assertNull(e);
                done[0] = true;
            }
        });
        waitUntil("signed up", () -> done[0]);
        MyUser[] in = new MyUser[1];
        BmobUser.loginByAccount(name, "pw-" + name, new LogInListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
                in[0] = u;
            }
        });
        waitUntil("logged in", () -> in[0] != null);
        return in[0];
    }

    /** The list's row at the position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
