// Stands in for the Bmob SDK class cn.bmob.v3.update.UpdateResponse: a new version's details (never one here).
package cn.bmob.v3.update;

public class UpdateResponse {
}
