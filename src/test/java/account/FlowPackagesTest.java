/*
 * A Robolectric test of the flow-package path: after logging in and binding a recorder it triggers
 * the bound-device refresh, waits for the flow totals to be stored, and checks them against values
 * derived from the user id.
 */
package account;

import com.branefen.libaccount.BindDevicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import common.util.DensityUtils;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 5: the flow packages of the recorder's SIM. Refreshing the account's devices finds the bound
 * recorder and asks the flow service (akey and lock made with DES from the time) for its packages,
 * whose totals are kept in the preferences.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlowPackagesTest {


    @Test
    public void boundRecordersFlowIsKept() throws Exception {
        Screen.reset();
        Login.as("13500000501", "abc123");
        devices.Account.bind("JL60001");
        BindDevicesManager.getInstance().requestUserDeviceBindInfo(devices.Account.owner());
        // Polls until pref_flow_total is non-empty, at most 100 rounds of Screen.pump(50); if it
        // times out, the assertions below fail.
        for (int i = 0; i < 100 && DensityUtils.getString(Screen.app(), "pref_flow_total", "").isEmpty(); i++) {
            Screen.pump(50);
        }
        long userId = Long.parseLong(DensityUtils.getString(Screen.app(), "pref_userid", "0"));
        // The expected usage depends on the user id: id 1000123 gives 123 * 1024 = 125952, so the
        // expected remain is (3145728 - 125952) / 1048576 = 2.8798828125.
        long used = userId % 1000 * 1024;
        assertEquals("3.0", DensityUtils.getString(Screen.app(), "pref_flow_total", ""));
        assertEquals(Double.toString((3072L * 1024 - used) / 1024.0 / 1024),
                DensityUtils.getString(Screen.app(), "pref_flow_remain", ""));
    }
}
