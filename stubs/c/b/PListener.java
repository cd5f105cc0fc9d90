// Stand-in for the Bmob Pay payment listener.
package c.b;

public interface PListener {
    void orderId(String orderId);

    void succeed();

    void fail(int code, String reason);
}
