// Stands in for the Bmob SDK class cn.bmob.v3.listener.UploadFileListener: called on the main thread with the result or the error.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {

    public abstract void done(BmobException e);
}
