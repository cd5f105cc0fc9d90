// Stands in for the Bmob SDK class cn.bmob.v3.BmobUser: accounts in the _User table and the logged-in user.
package cn.bmob.v3;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {

    private static final String CURRENT = "objectId";

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** Null on users read back from the store: the password stays there. */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Adds this account, unless its username is taken; the listener gets this user. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        Store.run(() -> {
            synchronized (Store.LOCK) {
                if (Store.find(Store.read("_User"), "username", username) != null) {
                    throw new BmobException(202, "username '" + username + "' already taken.");
                }
                insert();
                return (T) this;
            }
        }, listener::done);
    }

    /** Checks the password and makes the account the current user, kept across restarts. */
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        Store.run(() -> {
            synchronized (Store.LOCK) {
                JsonObject row = Store.find(Store.read("_User"), "username", account);
                JsonElement stored = row == null ? null : row.get("password");
                if (stored == null || !stored.getAsString().equals(password)) {
                    throw new BmobException(101, "username or password incorrect.");
                }
                T user = Store.toObject(row, Store.<T>rowClass(listener));
                prefs().edit().putString(CURRENT, row.get("objectId").getAsString()).commit();
                return user;
            }
        }, listener::done);
    }

    /** The logged-in user as stored now, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> c) {
        String id = prefs().getString(CURRENT, null);
        if (id == null) return null;
        synchronized (Store.LOCK) {
            JsonObject row = Store.find(Store.read("_User"), "objectId", id);
            return row == null ? null : Store.toObject(row, c);
        }
    }

    private static SharedPreferences prefs() {
        return Store.context().getSharedPreferences("bmob_current_user", 0);
    }
}
