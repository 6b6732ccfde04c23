/*
 * Drives the account screens through Screen after Login.as, and checks both what the views show
 * and what the account record read through Account.current() holds. Each test logs in with its own
 * mobile number, and tearDown resets Screen after every test. The nickname test goes from the
 * details screen to the name editor and back. The password test runs the modify screen through two
 * stages: the old password is checked first, and only then are the new-password fields shown. The
 * last test follows the earnings row to a web page.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.activity.mine.ChangeUserNameActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineDetailInfo;
import com.branefen.didicarbaby.ui.activity.mine.MineModifyPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import account.StandIn;
import start.Screen;
import start.StandInRunner;

/**
 * Job 2: account details. The nickname is changed through its own screen (an empty one is
 * refused), and the password is changed after the old one is checked (a wrong one is refused).
 */
@RunWith(StandInRunner.class)
public class AccountDetailsTest {

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so screens opened here are not carried into the next
        // test.
        Screen.reset();
    }

    @Test
    public void nicknameIsChangedAndEmptyOneRefused() throws Exception {
        Login.as("13800000311", "secret311");
        MineDetailInfo details = (MineDetailInfo) Screen.start(MineDetailInfo.class.getName());
        // The pump comes before the first read, so the details have loaded when the mobile view is
        // expected to show the logged-in number.
        Screen.pump(500);
        assertEquals("13800000311", details.mobileView.getText().toString());

        Screen.click("nickname_edit");
        assertTrue(Screen.current() instanceof ChangeUserNameActivity);
        // The empty name is refused, and the toast text comes from the details screen's resources,
        // which hold the same app strings as the editor.
        Screen.text("message", "");
        Screen.click("btn_Confirm");
        assertEquals(details.getString(R.string.toast_error_empty_nick), ShadowToast.getTextOfLatestToast());

        Screen.text("message", "车友阿明");
        Screen.click("btn_Confirm");
        // After a valid name the editor closes, and control returns to the details screen.
        Screen.pump(1500);
        assertTrue(Screen.current() instanceof MineDetailInfo);
        // The new name must reach both the view and the stored account, not just one of them.
        assertEquals("车友阿明", details.nicknameView.getText().toString());
        assertEquals("车友阿明", Account.current().get("nickName").getAsString());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsChecked() throws Exception {
        Login.as("13800000312", "secret312");
        // The modify screen is started directly, without passing through the details screen.
        MineModifyPwdActivity activity = (MineModifyPwdActivity) Screen.start(MineModifyPwdActivity.class.getName());

        Screen.text("modify_pwd_old_input", "wrong312");
        Screen.click("modify_pwd_submit");
        Screen.pump(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused old password leaves the new-password fields hidden.
        assertEquals(View.GONE, activity.passwordLayout.getVisibility());

        Screen.text("modify_pwd_old_input", "secret312");
        Screen.click("modify_pwd_submit");
        Screen.pump(1000);
        // Only once the old password is accepted do the new-password fields appear, and the submit
        // button's label changes for the second stage.
        assertEquals(View.VISIBLE, activity.passwordLayout.getVisibility());
        assertEquals("确定", activity.submitButton.getText().toString());

        Screen.text("modify_pwd_new_input", "newpass312");
        Screen.text("modify_pwd_confirm_input", "newpass321");
        Screen.click("modify_pwd_submit");
        // No pump comes before this check, so the two new entries are compared as soon as the
        // button is clicked.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        Screen.text("modify_pwd_confirm_input", "newpass312");
        Screen.click("modify_pwd_submit");
        Screen.pump(1000);
        assertEquals(activity.getString(R.string.modify_password_succ), ShadowToast.getTextOfLatestToast());
        // Success closes the screen, and the stored password becomes the new one.
        assertTrue(activity.isFinishing());
        assertEquals("newpass312", Account.current().get("password").getAsString());
        // neither the checked nor the new password travels in a URL
        assertFalse(StandIn.store().urls().contains("wrong312"));
        assertFalse(StandIn.store().urls().contains("newpass312"));
    }

    @Test
    public void earningsRowOpensThePaymentRecords() throws Exception {
        Login.as("13800000313", "secret313");
        Screen.start(MineDetailInfo.class.getName());
        Screen.pump(500);
        Screen.click("account_dcoin_layout");
        assertTrue(Screen.current() instanceof HaoChezhuWebActivity);
        // The web page is chosen by the url extra, which must point at the payment-record path
        // with the android source parameter.
        assertTrue(Screen.current().getIntent().getStringExtra("url").contains("/gd/payRecord/index?source=android"));
    }
}
