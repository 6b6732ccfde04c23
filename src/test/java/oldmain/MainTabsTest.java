package oldmain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.Screen;

/**
 * Job 1: the older main page. Its tab bar comes from the server; the service tab shows the home
 * modules and the hotline.
 */
@RunWith(start.StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    @Before
    public void setUp() {
        Old.reset();
    }

    @Test
    public void tabsComeFromTheServerAndTheServiceTabShowsTheModules() throws Exception {
        Screen.start("com.branefen.didicarbaby.ui.MainActivity");
        Old.waitFor("[tv_one] 智能");
        Old.waitFor("[tv_three] 服务");
        Old.waitFor("[tv_four] 快贷");
        Screen.click("rl_three");
        Old.waitFor("[didihuservice_title] 车主服务");
        Old.waitFor("[title_tv] 违章查询");
        Old.waitFor("客服热线");
    }
}
