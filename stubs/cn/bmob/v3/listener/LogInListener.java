// Stands in for the Bmob SDK class cn.bmob.v3.listener.LogInListener: called on the main thread with the result or the error.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {

    public abstract void done(T user, BmobException e);
}
