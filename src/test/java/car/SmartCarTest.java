/*
 * Covers the smart-car pages: changing an account's phone number by code verification, the old
 * main-page tab for a bound box, the explain and bind-success pages whose titles depend on typeId,
 * and the music web page's file chooser. Tests drive activities through Screen and read
 * server-side records through account.StandIn. They pump time after each click that waits on a
 * reply. The file-chooser test calls the chrome client's openFileChooser by reflection with a
 * ValueCallback that records every answer. It checks that cancel answers null and that a gallery
 * pick answers the chosen Uri.
 */
package car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import devices.Account;
import start.Screen;
import start.StandInRunner;

/** Job 4: the smart-car pages: the old tab, phone verification, the explain and bind-success pages, the mirror guide. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartCarTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    /**
     * Reads the shown text of a view looked up by id name; the view must be a TextView.
     */
    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void verifiesANewNumberAndMovesTheAccountToIt() throws Exception {
        Account.login("13900000741");
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.VerificationPhoneActivity");
        Screen.text("et_mobile", "13900000742");
        Screen.click("send_code");
        Screen.pump(500);
        assertEquals(Screen.app().getString(R.string.tv_validate_code), ShadowToast.getTextOfLatestToast());
        // The code sent to the new number is read from the server's record, so the test can type
        // both a wrong and the right code.
        String code = account.StandIn.json("lastCode", "13900000742").getAsString();

        // Types a code sure to differ from the real one: 1111 if the real code is 0000, otherwise
        // 0000.
        Screen.text("et_code", code.equals("0000") ? "1111" : "0000");
        Screen.click("bt_ok");
        Screen.pump(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The right code moves the account: the app returns to LoginActivity, the new number gets
        // an account record and the old number's record is JSON null.
        Screen.text("et_code", code);
        Screen.click("bt_ok");
        Screen.pump(1000);
        assertEquals("com.branefen.didicarbaby.ui.login.LoginActivity", Screen.current().getClass().getName());
        assertTrue(account.StandIn.json("account", "13900000742").isJsonObject());
        assertTrue(account.StandIn.json("account", "13900000741").isJsonNull());
    }

    @Test
    public void oldSmartCarTabListsTheBoxFunctionsAndOpensTheCheck() throws Exception {
        // Seeds an account for this number with the box BX10001 bound, so the main page lists box
        // functions.
        Cars.withBox("13900000743", "BX10001");
        Screen.start("com.branefen.didicarbaby.ui.MainActivity");
        Screen.pump(2000);
        // Joins every shown "[id] text" pair into one string; it also serves as the assertion
        // message when a label is missing.
        String shown = Screen.texts().toString();
        assertTrue(shown, shown.contains("[device_name_tv] 车载盒子") && shown.contains("[il_car_item_tx] 车辆体检"));

        // Grid position 2 is the vehicle-check item, and clicking it opens
        // CarCheckAndGradeActivity.
        Screen.item("car_gridview", 2);
        assertEquals("com.branefen.didicarbaby.ui.carintelligent.CarCheckAndGradeActivity",
                Screen.current().getClass().getName());
    }

    @Test
    public void explainAndBindSuccessPagesNameTheirDevice() throws Exception {
        String p = "com.branefen.didicarbaby.ui.carintelligent.";
        // typeId picks the title: 2 and 1 on the explain page, 7 on the bind-success page.
        Screen.start(p + "CarIntelLigentExplaiPageActivity", "typeId=2");
        assertEquals("云导航", text("titleView"));
        Screen.start(p + "CarIntelLigentExplaiPageActivity", "typeId=1");
        assertEquals("OBD安装说明", text("titleView"));
        Screen.start(p + "CarIntelligentExplaipageBindActivity", "typeId=7");
        assertEquals("智能钥匙", text("titleView"));
        // The mirror guide takes no extras, and the test only checks that it opens.
        Screen.start(p + "CarIntelligentRearviewMirror_Guidpage");
        assertEquals(p + "CarIntelligentRearviewMirror_Guidpage", Screen.current().getClass().getName());
    }

    @Test
    public void musicPageFileChooserAnswersThePage() throws Exception {
        Account.login("13900000744");
        // The page is served by the server named in the didi.server property, and a logged-in
        // account is set up first.
        String url = System.getProperty("didi.server") + "/page/music?x=1";
        Activity page = Screen.start("com.branefen.didicarbaby.ui.carintelligent.CarSendMusicWebView",
                "url=" + url, "functionname=千里传音");
        // the page's file input asks for a file: the WebView calls the chrome client's openFileChooser
        WebChromeClient chrome = shadowOf((WebView) page.findViewById(R.id.wb)).getWebChromeClient();
        // Looked up by reflection on the client's runtime class, with the three-argument
        // (callback, accept type, capture) signature.
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        open.setAccessible(true);
        List<Uri> answers = new ArrayList<>();
        // Each answer is appended, so the list's size counts the answers and each entry is the Uri
        // given, null for a cancel.
        ValueCallback<Uri> upload = answers::add;

        open.invoke(chrome, upload, "image/*", "");
        Screen.pump(200);
        // the chooser lies over the page, as the last view of the window
        ViewGroup window = (ViewGroup) page.getWindow().getDecorView();
        // The chooser is taken as the decor view's last child, and the same view is reused for the
        // second request below.
        View chooser = window.getChildAt(window.getChildCount() - 1);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // Cancel answers the callback once with null and hides the chooser.
        chooser.findViewById(R.id.cancel).performClick();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals(View.GONE, chooser.getVisibility());

        // A second request shows the same chooser again; the gallery button hides it and starts an
        // image pick.
        open.invoke(chrome, upload, "image/*", "");
        Screen.pump(200);
        chooser.findViewById(R.id.from_gallery).performClick();
        Screen.pump(200);
        assertEquals(View.GONE, chooser.getVisibility());
        // The result is delivered against a GET_CONTENT image intent, and its data Uri becomes the
        // second answer.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(2, answers.size());
        assertEquals(photo, answers.get(1));
    }
}
