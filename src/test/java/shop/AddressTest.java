/*
 * Covers the delivery address list, the address form and its city picker. It checks what the
 * screens show and also what the server store holds for the user. addresses() reads the store
 * under the account id of the logged-in number, so the counts reflect the server side, not the
 * list adapter. Both tests log in the same number: the first deletes the address it adds, and the
 * second expects nothing to be stored.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.activity.mine.MineUserAddrListActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddressActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineUserCityActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import account.Login;
import account.StandIn;
import start.Screen;
import start.StandInRunner;

/**
 * Delivery addresses (job 4): adding one through the form and the city picker, the checks the
 * form makes, editing, deleting, and the home address kept on the server.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13822220008", "123456");
    }

    /**
     * Shop.idOf maps the mobile number to the account id that the store's address list is keyed
     * by.
     */
    private static List<?> addresses() {
        return StandIn.store().list("addresses", Shop.idOf("13822220008"));
    }

    @Test
    public void addressIsAddedEditedAndDeleted() throws Exception {
        MineUserAddrListActivity list = (MineUserAddrListActivity) Screen.start(MineUserAddrListActivity.class.getName());
        Screen.pump(1000);
        // Screen.texts() gives entries of the form "[view id] text". An empty list shows only the
        // no-content view's entry, with no text after it.
        assertTrue(String.join("\n", Screen.texts()).contains("[external_list_no_content_message_text]"));

        Screen.click("add_address_textView");
        assertTrue(Screen.current() instanceof MineUserAddressActivity);
        Screen.text("name", "孙七");
        Screen.text("phone", "13700002222");
        Screen.click("city");
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof MineUserCityActivity);
        // The first province and then the first city are picked, each after its list has loaded.
        // The city field then reads the province and city joined together.
        Screen.item("province_list", 0);
        Screen.pump(1000);
        Screen.item("city_list", 0);
        Screen.pump(500);
        assertTrue(String.join("\n", Screen.texts()).contains("[city] 广东省深圳"));
        Screen.text("area", "福田区");
        Screen.text("street", "深南大道100号");
        // A five-digit post code is refused. The save only goes through with "518033".
        Screen.text("post_code", "51803");
        Screen.click("save_button");
        assertEquals("邮编必须6位!", ShadowToast.getTextOfLatestToast());
        Screen.text("post_code", "518033");
        Screen.click("save_button");
        Screen.pump(1500);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.current() instanceof MineUserAddrListActivity);
        // Exactly one address is stored. It carries isDefault "1", although the test never chose a
        // default.
        assertEquals(1, addresses().size());
        JsonObject added = Shop.json(addresses().get(0));
        assertEquals("广东省", added.get("province").getAsString());
        assertEquals("1", added.get("isDefault").getAsString());
        assertTrue(String.join("\n", Screen.texts()).contains("[user_name_tx] 孙七"));

        // Tapping the left part of the row opens the form on that address. Saving changes the same
        // stored entry, which stays at index 0.
        Screen.click("addr_left_view");
        assertTrue(Screen.current() instanceof MineUserAddressActivity);
        Screen.text("street", "深南大道200号");
        Screen.click("save_button");
        Screen.pump(1500);
        assertEquals("深南大道200号", Shop.json(addresses().get(0)).get("address").getAsString());

        // Tapping the right part of the row deletes the address. The list screen's deleteDone flag
        // records that the deletion finished.
        Screen.click("addr_right_view");
        Screen.pump(1500);
        assertEquals(0, addresses().size());
        assertTrue(list.deleteDone);
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // With "info=null" the form opens empty. Each save stops at the first empty field, in the
        // order name, phone, city, and nothing reaches the store.
        Screen.start(MineUserAddressActivity.class.getName(), "info=null");
        Screen.click("save_button");
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        Screen.text("name", "周八");
        Screen.click("save_button");
        assertEquals("请输入联系方式!", ShadowToast.getTextOfLatestToast());
        Screen.text("phone", "13700003333");
        Screen.click("save_button");
        assertEquals("请选择城市!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }
}
