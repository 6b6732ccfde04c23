package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.branefen.didicarbaby.ui.activity.mine.MineMyCarListActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineSettingCarActivity;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.mine.MineCarSettingActivity;
import com.branefen.didicarbaby.ui.mine.MineCarType;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import account.StandIn;
import app.manager.CarDeviceManager;
import app.manager.DeviceListCallback;
import start.Screen;
import start.StandInRunner;

/**
 * Job 3: my cars. A car is added with its model from the brand, series and type pickers and its
 * oil type, shown in the list and deleted with a long press; a car without a model is refused.
 * The bound box's alarm switches are turned off and on; the older car type screen changes the
 * account car's series.
 */
@RunWith(StandInRunner.class)
public class MyCarsTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void carIsAddedListedAndDeleted() throws Exception {
        Login.as("13800000321", "secret321");
        MineMyCarListActivity list = (MineMyCarListActivity) Screen.start(MineMyCarListActivity.class.getName());
        Screen.pump(800);
        // A new account has no cars, so the list shows its empty layout.
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());

        Screen.click("title_right_img");
        MineSettingCarActivity form = (MineSettingCarActivity) Screen.current();
        Screen.text("et_plate_number_value", "B12345");
        Screen.click("btn_submit_car");
        // Submitting with only a plate is refused, because no model has been picked yet.
        assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());

        Screen.click("tv_car_model_value");
        Screen.pump(800);
        // Brand, series and type are picked in turn: position 1 of the brand list, then position 0
        // and position 1 of the two lists shown one after the other in lv_car_series. After that
        // the picker closes and the form is current again.
        Screen.item("mListView", 1);
        Screen.pump(800);
        Screen.item("lv_car_series", 0);
        Screen.pump(800);
        Screen.item("lv_car_series", 1);
        Screen.pump(500);
        assertTrue(Screen.current() == form);
        assertEquals("宝马3系 2018款 320Li 时尚型", form.tvCarModel.getText().toString());

        Screen.click("tv_oil_value");
        Screen.pump(800);
        // Picks the second oil type, and the mileage field is filled after it.
        Screen.item("oil_list_view", 1);
        Screen.pump(300);
        Screen.text("et_mileage_value", "23000");
        Screen.click("btn_submit_car");
        Screen.pump(1500);
        assertEquals("新增车辆信息成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.current() == list);

        JsonArray cars = Account.list("cars");
        assertEquals(1, cars.size());
        JsonObject car = cars.get(0).getAsJsonObject();
        // The stored plate carries a prefix the test never typed, so the form adds it to the typed
        // "B12345".
        assertEquals("粤B12345", car.get("plateNumber").getAsString());
        assertEquals("宝马", car.get("brandName").getAsString());
        // cartypeId holds the id of the type picked last.
        assertEquals("20102", car.get("cartypeId").getAsString());
        assertEquals("23000", car.get("mileage").getAsString());
        ListView rows = list.listView;
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.GONE, list.emptyLayout.getVisibility());

        // Calling the long-press listener for row 0, with no row view, opens the delete dialog.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // The dialog wires its buttons when its window gets the focus.
        list.deleteDialog.onWindowFocusChanged(true);
        // The confirm button is looked up on the dialog, since it is not among the activity's
        // views.
        list.deleteDialog.findViewById(com.branefen.didicarbaby.R.id.btnConfirm).performClick();
        Screen.pump(1500);
        assertEquals(0, Account.list("cars").size());
        // The same list view is empty after the delete, so the rows are refreshed without
        // reopening the screen.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void carIsPickedForADeviceAndThenKept() throws Exception {
        Login.as("13800000322", "secret322");
        MineMyCarListActivity list = (MineMyCarListActivity) Screen.start(MineMyCarListActivity.class.getName());
        Screen.pump(800);
        Screen.click("title_right_img");
        Screen.click("tv_car_model_value");
        Screen.pump(800);
        // The first brand, series and type are picked, and the car is saved so the binding run
        // below has one car to choose.
        Screen.item("mListView", 0);
        Screen.pump(800);
        Screen.item("lv_car_series", 0);
        Screen.pump(800);
        Screen.item("lv_car_series", 0);
        Screen.pump(300);
        Screen.text("et_plate_number_value", "A66666");
        Screen.click("btn_submit_car");
        Screen.pump(1500);
        // Leaves the list so the next start opens a fresh list in picking mode.
        Screen.back();

        // The bind-device screen hands over the device's number and code.
        MineMyCarListActivity pick = (MineMyCarListActivity) Screen.start(MineMyCarListActivity.class.getName(),
                "from=BindDevicesActivity", "SN=BX10005", "CODE=5555");
        Screen.pump(800);
        assertEquals("绑定车辆", ((android.widget.TextView) pick.findViewById(com.branefen.didicarbaby.R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, pick.bindButton.getVisibility());
        Screen.item("car_list_view", 0);
        // In picking mode, tapping a row marks it selected instead of opening it.
        assertTrue(pick.carItems.get(0).isSelect());
        Screen.click("save_car_info");
        Screen.pump(1000);
        assertEquals("绑定设备成功！", ShadowToast.getTextOfLatestToast());
        JsonObject device = Account.list("devices").get(0).getAsJsonObject();
        // The device record now points at the id of the only car.
        assertEquals(Account.list("cars").get(0).getAsJsonObject().get("id").getAsString(), device.get("carId").getAsString());

        // A car with a device bound to it cannot be deleted.
        MineMyCarListActivity again = (MineMyCarListActivity) Screen.start(MineMyCarListActivity.class.getName());
        Screen.pump(800);
        // The long press is refused with a toast while the car has a device, and the car count
        // stays at one.
        again.listView.getOnItemLongClickListener().onItemLongClick(again.listView, null, 0, 0);
        assertEquals("已绑定设备，不能删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Account.list("cars").size());
    }

    @Test
    public void alarmSwitchOfTheBoundBoxIsTurnedOffAndOn() throws Exception {
        Login.as("13800000322", "secret322");
        // Box BX10001 is bound before the device list is requested, so the list holds it; fault()
        // looks up the same serial.
        devices.Account.bind("BX10001");
        // the device list the home page asks for, which the older screens read
        BrileRixManager.getInstance().requestAccountDevices(new DeviceListCallback(CarDeviceManager.getInstance(), null));
        Screen.pump(800);
        Screen.start(MineCarSettingActivity.class.getName());
        Screen.pump(800);

        // Each click on img1 flips the alarm switch: the stored fault flag reads 0 after the first
        // click and 1 after the second.
        Screen.click("img1");
        Screen.pump(800);
        assertEquals(0, fault());
        Screen.click("img1");
        Screen.pump(800);
        assertEquals(1, fault());
    }

    @Test
    public void oldMineTabSignsInAndTheCarTypeScreenChangesTheSeries() throws Exception {
        Login.as("13800000324", "secret324");
        // Creates a car for the account directly through HttpRequest with empty callbacks, since
        // only the stored result matters; the pump afterwards lets the request finish.
        new HttpRequest().request(Screen.app(), Params.createCarInfo("1", "101", "10101", "23000", "粤B12345",
                "", "95", "", "", AccountManager.getInstance().getAccountId()), EntityObject.class, new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject entity, String json) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
        Screen.pump(800);
        // the older main page, whose drawer holds the older mine tab
        Screen.start(com.branefen.didicarbaby.ui.MainActivity.class.getName());
        Screen.pump(1500);
        // The sign-in row of the older mine tab, in the older main page's drawer.
        Screen.click("sign_layout");
        Screen.pump(800);
        assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());

        Screen.start(MineCarType.class.getName());
        Screen.pump(800);
        Screen.click("car_type_view");
        Screen.pump(800);
        // Position 2 and then position 0 of lv_car pick a brand and then one of its series.
        Screen.item("lv_car", 2);
        Screen.pump(800);
        Screen.item("lv_car", 0);
        Screen.pump(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The change is written to the one car created above; no second car is added.
        JsonObject car = Account.list("cars").get(0).getAsJsonObject();
        assertEquals("本田", car.get("brandName").getAsString());
        assertEquals("思域", car.get("seriesName").getAsString());
    }

    @Test
    public void carTypeScreenOpensForAUserWithoutACar() throws Exception {
        // This number is given no car.
        Login.as("13800000325", "secret325");
        Screen.start(com.branefen.didicarbaby.ui.MainActivity.class.getName());
        Screen.pump(1500);
        Screen.start(MineCarType.class.getName());
        Screen.pump(800);
        assertTrue(Screen.current() instanceof MineCarType);
        // Without a car the screen still opens and shows safty_view.
        assertEquals(View.VISIBLE, Screen.find("safty_view").getVisibility());
    }

    private static int fault() {
        return StandIn.json("find", "switches", AccountManager.getInstance().getAccountId(), "sn", "BX10001")
                .getAsJsonObject().get("fault").getAsInt();
    }
}
