// Stands in for the Bmob SDK class cn.bmob.v3.datatype.BmobRelation: a many-to-many column, kept as pointers.
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

public class BmobRelation implements Serializable {

    private List<BmobPointer> objects = new ArrayList<>();

    public void add(BmobObject object) {
        String table = object instanceof BmobUser ? "_User" : object.getClass().getSimpleName();
        objects.add(new BmobPointer(table, object.getObjectId()));
    }
}
