// Stands in for the Bmob SDK class cn.bmob.v3.datatype.BmobPointer: a reference to a row of another table.
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobPointer implements Serializable {

    private String className;
    private String objectId;

    public BmobPointer(String className, String objectId) {
        this.className = className;
        this.objectId = objectId;
    }
}
