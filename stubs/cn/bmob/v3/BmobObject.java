// Stands in for the Bmob SDK class cn.bmob.v3.BmobObject: a row of the table named after the class.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** Adds this object as a new row; the listener gets its new objectId. */
    public void save(SaveListener<String> listener) {
        Store.run(this::insert, listener::done);
    }

    /** Writes the fields that are set (non-null) into the stored row with this objectId. */
    public void update(final UpdateListener listener) {
        Store.run(() -> {
            merge();
            return null;
        }, (r, e) -> listener.done(e));
    }

    String insert() {
        synchronized (Store.LOCK) {
            String table = Store.table(getClass());
            JsonArray rows = Store.read(table);
            objectId = Store.newId(rows);
            createdAt = updatedAt = Store.now();
            rows.add(Store.GSON.toJsonTree(this));
            Store.write(table, rows);
            return objectId;
        }
    }

    private void merge() throws BmobException {
        synchronized (Store.LOCK) {
            String table = Store.table(getClass());
            JsonArray rows = Store.read(table);
            JsonObject row = objectId == null ? null : Store.find(rows, "objectId", objectId);
            if (row == null) throw new BmobException(101, "object not found for " + objectId);
            updatedAt = Store.now();
            for (Map.Entry<String, JsonElement> e : Store.GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("createdAt")) row.add(e.getKey(), e.getValue());
            }
            Store.write(table, rows);
        }
    }
}
