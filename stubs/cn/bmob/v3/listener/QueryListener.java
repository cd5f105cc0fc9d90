// Stands in for the Bmob SDK class cn.bmob.v3.listener.QueryListener: called on the main thread with the result or the error.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {

    public abstract void done(T result, BmobException e);
}
