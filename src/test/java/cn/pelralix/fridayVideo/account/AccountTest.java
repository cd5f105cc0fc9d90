/*
 * Drives the account screens end to end under Robolectric. The tests cover registering and logging
 * in from the My tab, input checks and refusals from the store, the update check, feedback with
 * mail, and buying coins either unpaid or paid through the PaidBP shadow. Each test opens
 * HomeActivity through myTab, which stores the controller in home. It then follows the screens
 * each tap starts with start, which reads the next intent from that activity, so myTab must run
 * before start. Cloud creates logged-in accounts and reads rows back to check what the screens
 * saved.
 */
package cn.pelralix.fridayVideo.account;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.CheckBox;
import android.widget.TextView;

import c.b.BP;
import c.b.PListener;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.account.view.FeedBackActivity;
import cn.pelralix.fridayVideo.data.bean.FeedBack;
import cn.pelralix.fridayVideo.data.bean.MyUser;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Reassigned by each myTab call. The login test uses it to pause and resume the activity, and
     * start uses it to read started intents.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void registerThenLogInAndTheMyTabShowsTheUser() {
        TextView name = myTab().getView().findViewById(R.id.tvName);
        assertEquals("登陆-注册", name.getText().toString());
        name.performClick();
        // The tap on tvName happens inside MyFragment, so the started LoginActivity is taken from
        // home's queue of started intents.
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        type(register, R.id.etAccount, "ann");
        type(register, R.id.etPassword, "secret");
        type(register, R.id.etCheckPassword, "secret");
        register.findViewById(R.id.btnRegister).performClick();
        // On success the register screen finishes itself, so isFinishing marks the end of the
        // sign-up.
        waitUntil("registered", register::isFinishing);
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("ann", text(login, R.id.etAccount));
        assertEquals("secret", text(login, R.id.etPassword));

        login.findViewById(R.id.btnLogin).performClick();
        waitUntil("logged in", login::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The label is only expected to show the new user after home is paused and resumed, so
        // this cycle comes before the check on the same tvName view.
        home.pause().resume();
        assertEquals("ann", name.getText().toString());
    }

    @Test
    public void inputChecksAndStoreErrors() {
        // Signing up "ann" here means the later registration of the same name is refused by the
        // store, and the password "wrong" does not match.
        Cloud.logIn("ann");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etAccount, "ann");
        type(register, R.id.etPassword, "a");
        type(register, R.id.etCheckPassword, "b");
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Only the confirmation field changes; the account and password typed earlier stay in
        // place.
        type(register, R.id.etCheckPassword, "a");
        register.findViewById(R.id.btnRegister).performClick();
        // The refusal toast starts with a fixed prefix followed by the store's message, which the
        // next line checks for "already taken".
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("注册失败，请重试"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already taken"));
        assertFalse(register.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, "ann");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void updateCheckFindsNoNewVersion() {
        MyFragment my = myTab();
        my.getView().findViewById(R.id.llUpLoad).performClick();
        assertEquals("您已安装最新版", ShadowToast.getTextOfLatestToast());
        my.getView().findViewById(R.id.llSetting).performClick();
        start(SettingActivity.class).findViewById(R.id.llUp).performClick();
        waitUntil("the answer", () -> true);
        // An empty tvHasNewVersion label and no alert dialog show that the settings check also
        // found no newer version.
        assertEquals("", ((TextView) my.getView().findViewById(R.id.tvHasNewVersion)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void feedbackIsSavedWithTheUserAndMailGoesToAChooser() {
        MyUser ann = Cloud.logIn("ann");
        myTab().getView().findViewById(R.id.llFeedBack).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class);
        type(feedback, R.id.etFeedBack, "更多动漫");
        feedback.findViewById(R.id.tvEmail).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT, which carries the mailto
        // scheme and the typed text.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("更多动漫", mail.getStringExtra(Intent.EXTRA_TEXT));

        feedback.findViewById(R.id.tvSend).performClick();
        waitUntil("sent", feedback::isFinishing);
        // Filtering by userId equal to ann's objectId checks that the feedback row is linked to
        // the logged-in user.
        List<FeedBack> rows = Cloud.find(new Cloud.Rows<FeedBack>() {}, "userId", ann.getObjectId());
        assertEquals("更多动漫", rows.get(0).getMsg());
    }

    @Test
    public void buyingCoinsUnpaidSaysSoAndCreditsNothing() {
        Cloud.logIn("ann");
        VIPActivity vip = chooseTierAndPay();
        waitUntil("the answer", () -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertEquals("暂无积分", text(vip, R.id.tvUserInfo));
        assertEquals("ann", text(vip, R.id.tvName));
        // A query with no filter takes the first MyUser row as ann's, and her money must still be
        // 0 after the failed payment.
        assertEquals(Integer.valueOf(0), Cloud.find(new Cloud.Rows<MyUser>() {}).get(0).getMoney());
    }

    @Test
    @Config(shadows = AccountTest.PaidBP.class, instrumentedPackages = "c.b")
    public void paidCoinsGoToTheBalance() {
        Cloud.logIn("ann");
        VIPActivity vip = chooseTierAndPay();
        waitUntil("credited", vip::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // A second VIP screen opened from home shows the balance after one paid purchase of the
        // tier at position 3.
        home.get().findViewById(R.id.llVIP).performClick();
        assertEquals("260积分", text(start(VIPActivity.class), R.id.tvUserInfo));
    }

    /** The billing service as it answers when the user has paid. */
    @Implements(BP.class)
    public static class PaidBP {
        @Implementation
        public static void pay(String title, String descr, double price, int payType, PListener listener) {
            // succeed is called on a later turn of the main looper instead of inside pay, so the
            // code after the pay call runs first.
            new Handler(Looper.getMainLooper()).post(listener::succeed);
        }
    }

    /**
     * Shared by both purchase tests. It opens VIP from the My tab, picks tier 3 (checked at 20),
     * selects WeChat and checks that only its box is ticked, then taps pay and returns the screen
     * so the caller can wait for the outcome.
     */
    private VIPActivity chooseTierAndPay() {
        myTab().getView().findViewById(R.id.llVIP).performClick();
        VIPActivity vip = start(VIPActivity.class);
        // Cloud.row scrolls to the position first, so the view holder exists before it is clicked.
        Cloud.row(vip.findViewById(R.id.rvVips), 3).performClick();
        assertEquals("合计： 20元", text(vip, R.id.tvPrices));
        vip.findViewById(R.id.llWechatPay).performClick();
        assertTrue(((CheckBox) vip.findViewById(R.id.cbWeChatPay)).isChecked());
        assertFalse(((CheckBox) vip.findViewById(R.id.cbAliPay)).isChecked());
        vip.findViewById(R.id.tvPay).performClick();
        return vip;
    }

    private MyFragment myTab() {
        // Builds a new HomeActivity on every call, so later start calls read intents from this
        // latest activity.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((BottomNavigationView) home.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        waitUntil("the My tab", () -> true);
        return fragment(home.get().getSupportFragmentManager(), MyFragment.class);
    }

    /** The activity the last tap started, as the system would start it. */
    private <T extends Activity> T start(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls take started
        // screens in order. The class check fails early if the tap opened a different screen.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
