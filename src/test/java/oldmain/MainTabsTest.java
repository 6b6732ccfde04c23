package oldmain;

import com.branefen.didicarbaby.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Screen;

import static org.junit.Assert.assertEquals;

/**
 * Job 1: the older main page. Its tab bar comes from the server; the service tab shows the home
 * modules and the hotline.
 */
@RunWith(start.StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    @Before
    public void setUp() {
        // Clears the older layer's account as well as the screen state, so a login left over from
        // another test class cannot change what the main page requests.
        Old.reset();
    }

    @Test
    public void tabsComeFromTheServerAndTheServiceTabShowsTheModules() throws Exception {
        // Tab labels arrive asynchronously from the server, so every check below polls through
        // Old.waitFor for up to 10 s instead of asserting at once.
        Screen.start("com.branefen.didicarbaby.ui.MainActivity");
        Old.waitFor("[tv_one] 智能");
        Old.waitFor("[tv_three] 服务");
        Old.waitFor("[tv_four] 快贷");
        // The service page exists only after its tab is tapped, so the module and hotline texts
        // can be waited for only after this click.
        Screen.click("rl_three");
        Old.waitFor("[didihuservice_title] 车主服务");
        Old.waitFor("[title_tv] 违章查询");
        Old.waitFor("客服热线");
    }

    @Test
    public void aWebPageAnsweredInsteadOfTheTabsIsReportedAsAFailedRequest() throws Exception {
        // Common.SERVER_ADDRESS is a static field shared by every later test in the run, so its
        // value is kept here and restored in the finally block even when the assertion fails.
        String router = Common.SERVER_ADDRESS;
        // the gateway answers with a web page (as a proxy's error page does) instead of JSON
        Common.SERVER_ADDRESS = System.getProperty("didi.server") + "/busy";
        try {
            Screen.start("com.branefen.didicarbaby.ui.MainActivity");
            // Two seconds of main-looper time lets the request answer and the toast be posted
            // before the latest toast is read.
            Screen.pump(2000);
            assertEquals("数据请求失败，请重试！", ShadowToast.getTextOfLatestToast());
        } finally {
            Common.SERVER_ADDRESS = router;
        }
    }
}
