package push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.branefen.didicarbaby.common.Logger;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.manager.GLPushManager;

import start.Screen;

@RunWith(start.StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DebugTmpTest {
    @Test
    public void debug() throws Exception {
        Logger.isPrintLog = true;
        try {
            Push.logIn("13900000999");
        } catch (Throwable t) {
            System.out.println("DEBUG fail " + t);
        }
        System.out.println("DEBUG status " + NetStatu.busiStatus + " bussi " + Common.BUSSI_SVR_URL + ":" + Common.BUSSI_SVR_port
                + " imei " + GLPushManager.getInstance().getImei() + " key " + GLPushManager.getInstance().getAppKey()
                + " secret " + GLPushManager.getInstance().getChannelSecret() + " ver " + GLPushManager.getInstance().getAppVersion()
                + " user " + GLPushManager.getInstance().getAppUserId()
                + " ctx " + GLPushManager.getInstance().getmChannelHandlerContext() + " login " + GLPushManager.getInstance().getmLoginResult());
    }
}
