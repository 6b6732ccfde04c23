/*
 * Robolectric tests of the gesture lock. Each test starts from a login whose account page has been
 * fetched and stored in UserManager, then drives the lock view with synthetic touches through
 * draw. Z serves as the right pattern and 0, 3, 6, 7 as the wrong one, and on-screen text and view
 * state are read back through Screen.find.
 */
package account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.AccountInfoEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.didicarbaby.ui.gesdurelock.TestGestureLockAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: setting the gesture password, checking it, and the password way round a forgotten one. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureTest {

    /**
     * Cells 0, 1, 2, then 4, then 6, 7, 8: the top row, the centre and the bottom row, forming a Z
     * of seven dots.
     */
    static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    @Before
    public void setUp() throws Exception {
        Screen.reset();
        Login.as("13400000601", "abc123");
        // what the old login keeps: the account and the account page
        AccountInfoEntity info = new AccountInfoEntity();
        info.setAccountId("13400000601");
        Config.saveAccountInfo(Screen.app(), info);
        // A one-element array, because the anonymous callback cannot assign a local variable; it
        // ends up holding either the entity or the error message.
        final Object[] page = new Object[1];
        UserManager.getInstance().getAccountInfo(Screen.app(), new RequestResultCallBack() {
            @Override
            public void onSucess(EntityObject entity, String json) {
                page[0] = entity;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                page[0] = errorMsg;
            }
        });
        for (int i = 0; i < 100 && page[0] == null; i++) {
            Screen.pump(50);
        }
        // If the request failed, page[0] is a String and this cast throws, failing setUp; if the
        // wait ran out, null is passed.
        UserManager.getInstance().setUserAllMsg((MineMessageAllEntity) page[0]);
    }

    @Test
    public void patternIsSetThenChecked() throws Exception {
        Screen.start(CreateGestureLockAcitivity.class.getName());
        // A three-dot drawing should be rejected with the message asserted next.
        draw(0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text("gesturepwd_unlock_text"));
        Screen.tick(2100);
        // Z is drawn twice before the flag is read, and the flag must be set by the second
        // drawing.
        draw(Z);
        draw(Z);
        assertTrue(PublicClass.getGesdureFlag(Screen.app()));

        // The pattern stored above has to survive this reset for the check screen below to accept
        // Z.
        Screen.reset();
        TestGestureLockAcitivity check = (TestGestureLockAcitivity) Screen.start(TestGestureLockAcitivity.class.getName());
        draw(0, 3, 6, 7);
        assertEquals("密码错误，还可以再输入4次", text("gesturepwd_unlock_text"));
        Screen.tick(2100);
        draw(Z);
        // The right pattern finishes the check screen, and the create screen is expected to be
        // current afterwards.
        assertTrue(check.isFinishing());
        assertTrue(Screen.current() instanceof CreateGestureLockAcitivity);
    }

    @Test
    public void fiveWrongPatternsLockForThirtySecondsAndThePasswordUnlocks() throws Exception {
        // With only one cell stored, the four-cell drawing below never matches.
        PublicClass.saveGesdurePattern(Screen.app(), java.util.Arrays.asList("(row=0,clmn=0)"));
        Screen.start(TestGestureLockAcitivity.class.getName());
        // Five wrong drawings, with time moved on after each, must leave the lock view disabled.
        for (int i = 0; i < 5; i++) {
            draw(0, 3, 6, 7);
            Screen.tick(2100);
        }
        View lock = Screen.find("gesturepwd_unlock_lockview");
        assertFalse(lock.isEnabled());
        // 31000 ms passes the thirty-second lock with one second to spare.
        Screen.tick(31000);
        assertTrue(lock.isEnabled());

        // forgotten: the login password opens the create screen, a wrong one is refused
        Screen.click("gesturepwd_unlock_forget");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog wires its buttons when its window gets the focus
        dialog.onWindowFocusChanged(true);
        ((TextView) dialog.findViewById(com.branefen.didicarbaby.R.id.edit)).setText("nope12");
        // nope12 is not the login password, so the dialog stays open and the check screen remains
        // current.
        dialog.findViewById(com.branefen.didicarbaby.R.id.id_ok).performClick();
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof TestGestureLockAcitivity);
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(com.branefen.didicarbaby.R.id.edit)).setText("abc123");
        // abc123 is the password passed to Login.as in setUp, so this opens the create screen.
        dialog.findViewById(com.branefen.didicarbaby.R.id.id_ok).performClick();
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof CreateGestureLockAcitivity);
    }

    @Test
    public void theOldSettingsSwitchOpensTheLockScreens() throws Exception {
        // The settings screen is started by class name, and its "ok" view acts as the gesture
        // switch.
        Screen.start("ui.mine.MineSetting");
        Screen.click("ok");
        assertTrue(Screen.current() instanceof CreateGestureLockAcitivity);

        // with a lock set, the switch shows it on and a tap asks for the pattern to turn it off
        PublicClass.saveGesdureFlag(Screen.app(), true);
        Screen.reset();
        Screen.start("ui.mine.MineSetting");
        Screen.click("ok");
        assertTrue(Screen.current() instanceof TestGestureLockAcitivity);
    }

    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    /** Touches the dots (0 to 8, row by row) in turn and lifts the finger. */
    static void draw(int... cells) {
        View v = Screen.find("gesturepwd_unlock_lockview");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The centre of a cell in a 3 x 3 grid: cell 5 on a 300 x 300 view is column 2, row 1,
            // giving x = 250 and y = 150.
            float x = v.getWidth() / 3f * (cells[i] % 3 + 0.5f);
            float y = v.getHeight() / 3f * (cells[i] / 3 + 0.5f);
            // All events form one gesture sharing downTime t: DOWN on the first cell, MOVE on each
            // later cell 10 ms apart, then UP at the last point 5 ms after it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == cells.length - 1) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        Screen.pump(100);
    }
}
