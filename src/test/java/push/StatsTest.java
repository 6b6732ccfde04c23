/*
 * Checks usage statistics in the older request layer. Every answered request appends a timing
 * record to LogFileUtil's batch, with records separated by "|". Creating WelcomeActivity uploads
 * the batch to the stats endpoint, which PushArea.STATS records, and then clears it. setUp clears
 * the batch first, so counts start from nothing. Upload checks compare against the size of STATS
 * at the start, since that list keeps the uploads of earlier tests.
 */
package push;

import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadAdPageEntity;
import com.branefen.didicarbaby.gsc.utils.LogFileUtil;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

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
        // The start-ad request stands for any request: only its timing record matters, so both
        // outcomes just end the wait.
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
        // Two requests give two "|"-separated records; the pp field names this request's stats
        // key.
        assertEquals(2, batch.split("\\|").length);
        assertTrue(batch.contains("pp=stat-client-mobile-android-glsx-service-mobile-loadpage"));

        int uploads = PushArea.STATS.size();
        // The main thread is not run while the upload goes: the answers of the splash's own
        // requests wait, so none of them adds its record to the batch while it is being cleared.
        Robolectric.buildActivity(WelcomeActivity.class).create();
        offMain("the upload", () -> PushArea.STATS.size() > uploads);
        // The upload, indexed by the count taken before it, must begin with the batch recorded
        // above.
        assertTrue(PushArea.STATS.get(uploads).startsWith(batch));
        offMain("the cleared batch", () -> LogFileUtil.getGSCDatas(Screen.app()) == null);
    }

    /**
     * Waits with Thread.sleep instead of pumping, so the main looper stays still while the upload
     * and the clearing run off the main thread, up to 15 s.
     */
    static void offMain(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void nothingPendingUploadsNothing() throws Exception {
        assertNull(LogFileUtil.getGSCDatas(Screen.app()));
        int uploads = PushArea.STATS.size();
        // The timer's update is called directly with an empty batch, so no upload may reach the
        // stats endpoint even after 500 ms of pumping.
        new com.branefen.didicarbaby.gsc.utils.GSCHttpTimer().update(Screen.app());
        Screen.pump(500);
        assertEquals(uploads, PushArea.STATS.size());
    }
}
