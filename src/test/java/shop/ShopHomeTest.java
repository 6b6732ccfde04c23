/*
 * Opens the shop home for a freshly logged-in user and checks both the shown text and the
 * activity's own fields: adViews, the "pro_type1" goods in goodsMap, and the adapters of the two
 * goods grids.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Shop home (job 1): the adverts, the three featured goods with the recommended one first, the
 * rest of the featured goods in the grid, the online goods, and the user's points.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopHomeTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13822220001", "123456");
    }

    @Test
    public void showsAdsGoodsAndPoints() throws Exception {
        ShopActivity shop = (ShopActivity) Screen.start(ShopActivity.class.getName());
        Screen.pump(1500);
        String shown = String.join("\n", Screen.texts());
        // Passing the shown text as the message prints all of it on failure. "1000" is the user's
        // points.
        assertTrue(shown, shown.contains("1000"));
        assertEquals(2, shop.adViews.size());
        // featured goods: the one with recoType 2 moves to the first slot
        assertEquals("车载香薰", shop.goodsMap.get("pro_type1").get(0).getProdName());
        assertTrue(shown.contains("[title] 车载香薰"));
        assertEquals(4, shop.goodsMap.get("pro_type1").size());
        // Four featured goods fill three slots, which leaves 4 − 3 = 1 for the top grid. The
        // bottom grid holds the single online item.
        assertEquals(1, shop.topGoodsGrid.getAdapter().getCount());
        assertEquals(1, shop.bottomGoodsGrid.getAdapter().getCount());
    }
}
