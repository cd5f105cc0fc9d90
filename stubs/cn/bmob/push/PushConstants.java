// Stands in for the Bmob push SDK class cn.bmob.push.PushConstants: the action of a push message broadcast.
package cn.bmob.push;

public class PushConstants {

    public static final String ACTION_MESSAGE = "cn.bmob.push.action.MESSAGE";
}
