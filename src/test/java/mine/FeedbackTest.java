package mine;

import static org.junit.Assert.assertEquals;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineRecordActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Job 5: feedback. The type comes from the popup, the text is sent, an empty text is refused.
 */
@RunWith(StandInRunner.class)
public class FeedbackTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void complaintIsSentAndEmptyTextRefused() throws Exception {
        Login.as("13800000301", "secret301");
        MineRecordActivity activity = (MineRecordActivity) Screen.start(MineRecordActivity.class.getName());

        // Three spaces count as empty text, so the screen trims before it checks.
        Screen.text("mine_record_content", "   ");
        Screen.click("submit_btn");
        assertEquals(activity.getString(R.string.null_text_tip), ShadowToast.getTextOfLatestToast());

        Screen.click("record_type_select");
        // The third popup button becomes type 3 in the sent record, as checked below.
        Screen.click("select_popup_btn_3");
        Screen.text("mine_record_content", "导航经常定位不准");
        Screen.click("submit_btn");
        Screen.pump(1500);

        assertEquals(activity.getString(R.string.record_content_submit_succ), ShadowToast.getTextOfLatestToast());
        // A successful send empties the input box.
        assertEquals("", activity.contentInput.getText().toString());
        JsonArray sent = Account.list("feedback");
        // Exactly one entry, so the blank attempt earlier sent nothing.
        assertEquals(1, sent.size());
        JsonObject complaint = sent.get(0).getAsJsonObject();
        assertEquals(3, complaint.get("type").getAsInt());
        assertEquals("导航经常定位不准", complaint.get("content").getAsString());
    }
}
