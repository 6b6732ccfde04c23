package push;

import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadAdPageEntity;
import com.branefen.didicarbaby.gsc.utils.LogFileUtil;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.PushArea;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: usage statistics. Each answer of the older request layer leaves its timing; the next
 * start of the older splash uploads the batch to the stats endpoint and clears it.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatsTest {

    @Before
    public void setUp() {
        Screen.reset();
        LogFileUtil.GSCCleaningData(Screen.app());
    }

    static void request() {
        final boolean[] done = {false};
        new HttpRequest().request(Screen.app(), Params.getStartAdData(), LoadAdPageEntity.class, new RequestResultCallBack() {
            @Override
            public void onSucess(EntityObject entity, String json) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                done[0] = true;
            }
        });
        Push.waitFor("the answer", () -> done[0]);
    }

    @Test
    public void timingsAreUploadedOnTheNextStart() throws Exception {
        request();
        request();
        String batch = LogFileUtil.getGSCDatas(Screen.app());
        assertEquals(2, batch.split("\\|").length);
        assertTrue(batch.contains("pp=stat-client-mobile-android-glsx-service-mobile-loadpage"));

        int uploads = PushArea.STATS.size();
        Screen.start("com.branefen.didicarbaby.ui.WelcomeActivity");
        Push.waitFor("the upload", () -> PushArea.STATS.size() > uploads);
        assertTrue(PushArea.STATS.get(uploads).startsWith(batch));
        Push.waitFor("the cleared batch", () -> LogFileUtil.getGSCDatas(Screen.app()) == null
                || !LogFileUtil.getGSCDatas(Screen.app()).startsWith(batch));
    }

    @Test
    public void nothingPendingUploadsNothing() throws Exception {
        assertNull(LogFileUtil.getGSCDatas(Screen.app()));
        int uploads = PushArea.STATS.size();
        new com.branefen.didicarbaby.gsc.utils.GSCHttpTimer().update(Screen.app());
        Screen.pump(500);
        assertEquals(uploads, PushArea.STATS.size());
    }
}
