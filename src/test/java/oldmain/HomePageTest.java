/*
 * Shows app.home.page's home-tab page and the good car owner page inside the newer main page by
 * pushing each onto its HomeFragment, then waits for the texts of their views. After logging in,
 * the module titles, the driving score and its rank must appear, then the owner page's balance,
 * sum and mileage figures.
 */
package oldmain;

import app.brilerix.home.HomeFragment;
import app.home.page.HomePageFragment;
import app.ui.carowner.GoodOwnerInfoFragment;

import com.branefen.didicarbaby.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.Screen;

/**
 * Job 2: the home-tab page of app.home.page and the good car owner page. Nothing of the program
 * opens them; here the page stands in the program's home page (its HomeFragment, which its entries
 * cast their parent to) and shows the modules and the driving score, and the good car owner page
 * its week's figures.
 */
@RunWith(start.StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageTest {

    @Before
    public void setUp() {
        Old.reset();
    }

    @Test
    public void pageShowsModulesAndScoreAndTheOwnerPageItsFigures() throws Exception {
        Old.logIn("13900000401");
        MainActivity main = (MainActivity) Screen.start("com.branefen.didicarbaby.ui.activity.main.MainActivity");
        HomeFragment home = main.findFragment(HomeFragment.class);
        // The page is started from HomeFragment because its entries cast their parent to that
        // type.
        home.start(HomePageFragment.newInstance());
        Screen.pump(300);
        Old.waitFor("[modeTitle] 车主服务");
        Old.waitFor("[title] 违章查询");
        // Each text is matched as "[view id] text", so the score and rank strings must match
        // exactly.
        Old.waitFor("[businessStatus] 90.0");
        Old.waitFor("[businessRange] 已击败85.5%的车主");

        home.start(GoodOwnerInfoFragment.newInstance());
        Screen.pump(300);
        Old.waitFor("[balance] 80");
        Old.waitFor("[sum] 120");
        Old.waitFor("[mileage] 326");
    }
}
