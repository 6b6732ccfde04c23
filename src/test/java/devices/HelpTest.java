/*
 * Tests the help screens reachable before binding, opening them through Screen and reading titles
 * by view id. The help list's four cards each open GuideDetailActivity with a title from
 * resources, and its back button returns to the list. Device guides take a typeId extra, show
 * their title and pass that typeId on to the bind screen.
 */
package devices;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branefen.didicarbaby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.Screen;
import start.StandInRunner;

/** Job 4: help before binding; the connection help cards and the device-type guides. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void theHelpCardsOpenTheirPages() throws Exception {
        Screen.start("com.branefen.didicarbaby.ui.activity.bind.KnowActivity");
        // Titles are in card order: card n must open a guide titled titles[n].
        int[] titles = {R.string.msg_car_box_no_show, R.string.msg_car_box_not_link, R.string.msg_obd_not_link,
                R.string.text_car_info};
        for (int card = 0; card < 4; card++) {
            Screen.click("layout_card_" + card);
            assertEquals("com.branefen.didicarbaby.ui.activity.bind.GuideDetailActivity",
                    Screen.current().getClass().getName());
            assertEquals(Screen.app().getString(titles[card]), text("tv_title_name"));
            // Back from each guide returns to the help list before the next card; the check after
            // the loop confirms no guide is left open.
            Screen.click("guide_title_back");
        }
        assertEquals("com.branefen.didicarbaby.ui.activity.bind.KnowActivity", Screen.current().getClass().getName());
    }

    @Test
    public void aDeviceGuideLeadsToBindingItsType() throws Exception {
        // This guide is opened with typeId 6 and must show the dash-cam title.
        Screen.start("com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity", "typeId=6");
        assertEquals("行车记录仪", text("titleView"));
        Screen.click("bt_bdsb");
        assertEquals("com.branefen.didicarbaby.ui.brilerix.BindDevicesActivity", Screen.current().getClass().getName());
        // The guide passes its typeId on to the bind screen as a string extra, not an int.
        assertEquals("6", Screen.current().getIntent().getStringExtra("typeId"));

        // the box's own guide keeps its title whatever type it is given, and binds that type
        Screen.start("com.branefen.didicarbady.ui.zxj.newfunction.DidiCarBox", "typeId=8");
        assertEquals("驾宝盒子", text("titleView"));
        Screen.click("bt_bdsb");
        assertEquals("8", Screen.current().getIntent().getStringExtra("typeId"));

        // the explain page names the type it explains
        Screen.start("com.branefen.didicarbaby.ui.activity.bind.DevicesBindExplainActivity", "typeId=12134");
        assertEquals("智能云镜", text("title"));
    }
}
