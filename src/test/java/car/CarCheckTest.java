/*
 * Robolectric tests of the car check, its score and the fault details screen, driven through
 * Screen by view id. Each check test gives a user the box BX10001 and starts one of two check
 * screens, or a result page built from the saved check. Every one of them expects the score 51.
 * The fault tests open FaultMsgActivity with an ErroCar parsed from JSON and compare the filled
 * views with the fault list's entries.
 */
package car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.branefen.didicarbaby.common.Config;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.function.FaultMsgActivity;
import com.branefen.didicarbaby.ui.brilerix.VehicleConditionActivity;

import devices.Account;
import start.Screen;
import start.StandInRunner;

/** Job 1: check the car and grade it, and read a fault's details. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarCheckTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    /**
     * Any found view that is not a TextView makes the cast throw ClassCastException.
     */
    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void checksTheCarGradesItAndShowsAFault() throws Exception {
        Cars.withBox("13900000701", "BX10001");
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.CarCheckAndGradeActivity");
        Screen.click("btn_start_checking");
        Screen.pump(3000);

        // two severe, two middling and one minor fault: 100 - 2*15 - 2*8 - 3
        assertEquals("51", text("tv_check_scores"));
        // A finished check is saved through Config, which the result-screen test later reads back.
        assertNotNull(Config.getsaveCarCheckObj(Screen.app()));

        // the power train (group 2) has two faults; its first opens the fault's details
        ExpandableListView list = (ExpandableListView) Screen.find("brilerix_check_elv");
        // With only group 2 open, the flat positions are group 0 at 0, group 1 at 1, group 2 at 2,
        // and its first child at 3.
        list.expandGroup(2);
        list.performItemClick(null, 3, 0);
        Screen.pump(1000);
        // The name is compared as a string: the expected class is in the brilerix package, not the
        // imported function one.
        assertEquals("com.branefen.didicarbaby.ui.brilerix.FaultMsgActivity", Screen.current().getClass().getName());
        // The assertion message carries every text on screen, so a failure shows what was there
        // instead.
        assertTrue(Screen.texts().toString(), Screen.texts().toString().contains("一缸失火"));
    }

    @Test
    public void theHomePagesCheckDrawsItsResultRows() throws Exception {
        Cars.withBox("13900000704", "BX10001");
        // The home page's variant of the screen uses its own ids: btn_action and score_text.
        Screen.start("com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity");
        Screen.click("btn_action");
        Screen.pump(3000);
        assertEquals("51", text("score_text"));
    }

    @Test
    public void aSavedCheckWithoutAResultStillOpensAndChecks() throws Exception {
        Cars.withBox("13900000703", "BX10001");
        // A saved check with only errorCode 0 and no result must neither stop the screen from
        // opening nor keep a new check from running.
        Config.saveCarCheckObj(Screen.app(), new Gson().fromJson("{\"errorCode\":0}",
                com.branefen.didicarbaby.entity.CheckCarEntity.class));
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.CarCheckAndGradeActivity");
        Screen.click("btn_start_checking");
        Screen.pump(3000);
        assertEquals("51", text("tv_check_scores"));
    }

    @Test
    public void theResultScreenShowsTheCheckItIsGiven() throws Exception {
        Cars.withBox("13900000705", "BX10001");
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.CarCheckAndGradeActivity");
        Screen.click("btn_start_checking");
        Screen.pump(3000);
        // The page gets the check the earlier run saved, under the extra key "CheckData".
        Intent intent = new Intent(Screen.app(), VehicleConditionActivity.class)
                .putExtra("CheckData", Config.getsaveCarCheckObj(Screen.app()));
        VehicleConditionActivity page = Robolectric.buildActivity(VehicleConditionActivity.class, intent).setup().get();
        Screen.pump(300);
        assertEquals("51", ((TextView) page.findViewById(R.id.tv_check_car_score)).getText().toString());
    }

    @Test
    public void faultDetailsComeFromTheFaultsCode() throws Exception {
        Account.login("13900000702");
        // C0035 is in the fault list, which supplies the category, type and advice checked below.
        CheckCarEntity.ErroCar known = new Gson().fromJson("{\"faultCode\":\"C0035\",\"faultName\":\"左前轮速传感器电路故障\"}",
                CheckCarEntity.ErroCar.class);
        Intent intent = new Intent(Screen.app(), FaultMsgActivity.class).putExtra("Data", known);
        FaultMsgActivity page = Robolectric.buildActivity(FaultMsgActivity.class, intent).setup().get();
        Screen.pump(1000);
        assertEquals("底盘系统", page.categoryView.getText().toString());
        assertEquals("一般故障", page.typeView.getText().toString());
        assertEquals("检查左前轮速传感器线束", page.adviceView.getText().toString());

        // a code the fault list does not know: the server's words, nothing filled in
        CheckCarEntity.ErroCar unknown = new Gson().fromJson("{\"faultCode\":\"X9999\",\"faultName\":\"未知\"}",
                CheckCarEntity.ErroCar.class);
        intent = new Intent(Screen.app(), FaultMsgActivity.class).putExtra("Data", unknown);
        page = Robolectric.buildActivity(FaultMsgActivity.class, intent).setup().get();
        Screen.pump(1000);
        // For an unknown code the toast names the code and codeView stays empty.
        assertEquals("未找到故障码X9999", ShadowToast.getTextOfLatestToast());
        assertEquals("", page.codeView.getText().toString());
    }
}
