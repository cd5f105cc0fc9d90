// Stands in for the Bmob SDK class cn.bmob.v3.listener.FindListener: called on the main thread with the result or the error.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    public abstract void done(List<T> list, BmobException e);
}
