// Stands in for the Bmob SDK class cn.bmob.v3.datatype.BmobFile: upload copies the file into the store.
package cn.bmob.v3.datatype;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

public class BmobFile implements Serializable {

    private String filename;
    private String url;
    private transient File file;

    public BmobFile(File file) {
        this.file = file;
        this.filename = file.getName();
    }

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return url;
    }

    /** Copies the file to files/bmob/files/ under a new name; the url is the copy's file:// URI. */
    public void upload(final UploadFileListener listener) {
        // The copy runs on the calling thread and only the callback is posted, whereas the SDK
        // uploads in the background.
        BmobException error = null;
        try {
            File dir = new File(Bmob.getApplicationContext().getFilesDir(), "bmob/files");
            dir.mkdirs();
            File copy = new File(dir, UUID.randomUUID().toString().replace("-", "") + "_" + filename);
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            url = Uri.fromFile(copy).toString();
        } catch (Exception e) {
            error = new BmobException(9015, String.valueOf(e));
        }
        final BmobException err = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(err));
    }
}
