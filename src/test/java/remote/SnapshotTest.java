/*
 * Exercises the remote-photo screens: the mirror capture on FindCarActivity, asked photos and
 * their history on LookDistanceCarActivity, the voice-triggered photo list, and two photo pagers.
 * Tests log in with login, which returns the account id, then bind a device. Screens are checked
 * against the records that list reads back. The pager tests build their intent with
 * pagerOnFirstDay, which opens the voice list and takes its first day's photos, then start the
 * pager through a Robolectric ActivityController. login and list are package-visible, so the other
 * remote tests reuse them.
 */
package remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographShowPhotoActivity;
import com.branefen.didicarbaby.ui.activity.push.FindCarActivity;
import com.branefen.didicarbaby.ui.activity.push.LookDistanceCarActivity;
import com.branefen.didicarbaby.ui.activity.push.LookHistoryPhotoActicity;
import com.branefen.didicarbaby.ui.activity.push.ShowCarMirrorPhotoActivity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import account.Login;
import account.StandIn;
import server.Store;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: remote snapshots, history photos, the photo pager and the voice-triggered photos. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SnapshotTest {

    final Store store = StandIn.store();

    @Before
    public void setUp() {
        // Runs before each test so no screen from an earlier test is current.
        Screen.reset();
    }


    @Test
    public void mirrorTakesPhotosThatTheRefreshShows() throws Exception {
        String accountId = login("13300000701");
        devices.Account.bind("JZ30001");
        Screen.start(FindCarActivity.class.getName());
        Screen.pump(800);
        // nothing taken yet: the first load offers a retry, which asks for a capture
        assertEquals(View.VISIBLE, Screen.find("car_mirror_retry").getVisibility());
        Screen.click("car_mirror_retry");
        Screen.pump(500);
        // The retry's capture is stored as two photos with reportReason 1 for this account.
        assertEquals(2, SnapshotTest.list("mirrorPhotos", accountId).stream()
                .filter(p -> p.get("reportReason").getAsInt() == 1).count());

        // no result within 30 s: the capture button comes back; a second capture turns it to refresh
        Screen.tick(30100);
        assertEquals("请求寻车照片超时，请手动刷新", ShadowToast.getTextOfLatestToast());
        Button action = (Button) Screen.find("car_mirror_action_btn");
        assertEquals(action.getResources().getString(R.string.car_mirror_action), action.getText().toString());
        Screen.click("car_mirror_action_btn");
        Screen.pump(500);
        Screen.tick(30100);
        // The second capture also times out, and this time the button reads refresh.
        assertEquals(action.getResources().getString(R.string.car_mirror_refresh), action.getText().toString());
        Screen.click("car_mirror_action_btn");
        Screen.pump(800);

        // Clicking refresh loads the photos taken, showing the progress layout, the first photo
        // and a non-empty date.
        assertEquals(View.VISIBLE, Screen.find("car_mirror_progress_layout").getVisibility());
        assertEquals(View.VISIBLE, Screen.find("car_mirror_first_photo").getVisibility());
        assertTrue(((TextView) Screen.find("car_mirror_date")).getText().length() > 0);
        Screen.click("car_mirror_first_photo");
        // Tapping the first photo opens the photo pager.
        assertTrue(Screen.current() instanceof ShowCarMirrorPhotoActivity);
    }

    @Test
    public void leavingWhileACaptureIsAwaitedIsQuiet() throws Exception {
        login("13300000707");
        devices.Account.bind("JZ30001");
        Screen.start(FindCarActivity.class.getName());
        Screen.pump(800);
        Screen.click("car_mirror_retry");
        Screen.pump(500);
        // the capture is accepted and its 30 s wait armed; the screen is left before it ends
        Screen.current().finish();
        Screen.pump(200);
        // The wait runs out after the screen is gone. Nothing may reopen, so no screen is current.
        Screen.tick(30100);
        assertTrue(Screen.current() == null);
    }

    @Test
    public void askedPhotoIsTheNewestAndInTheHistory() throws Exception {
        login("13300000702");
        devices.Account.bind("DH20001");
        LookDistanceCarActivity look = (LookDistanceCarActivity) Screen.start(LookDistanceCarActivity.class.getName());
        Screen.pump(500);
        // No photo has been asked for yet, so the time text is empty.
        assertEquals("", look.photoTimeText.getText().toString());

        Screen.click("remoph_carpositon_photo");
        Screen.pump(500);
        assertEquals("已启动拍照，请耐心等待设备回传照片", ShadowToast.getTextOfLatestToast());
        // the button stays off until a failure frees it
        assertEquals("", look.photoStatus);

        Screen.click("remoph_right_photo");
        Screen.pump(800);
        LookHistoryPhotoActicity history = (LookHistoryPhotoActicity) Screen.current();
        // The history holds exactly the one photo just asked for.
        assertEquals(1, ((GridView) Screen.find("history_photo_gridview")).getAdapter().getCount());
    }

    @Test
    public void theHistorysNextPageKeepsTheEarlierPhotos() throws Exception {
        login("13300000709");
        devices.Account.bind("DH20001");
        LookDistanceCarActivity look = (LookDistanceCarActivity) Screen.start(LookDistanceCarActivity.class.getName());
        Screen.pump(500);
        // 11 photos, one page of 10 and one more; each asked for once a failure has freed the button
        for (int i = 0; i < 11; i++) {
            // photoStatus is set to sucess before each click, the value a failure leaves, because
            // an accepted request leaves it empty and keeps the button off.
            look.photoStatus = "sucess";
            Screen.click("remoph_carpositon_photo");
            Screen.pump(300);
        }

        Screen.click("remoph_right_photo");
        Screen.pump(800);
        LookHistoryPhotoActicity history = (LookHistoryPhotoActicity) Screen.current();
        GridView grid = (GridView) Screen.find("history_photo_gridview");
        // The first history page shows 10 photos.
        assertEquals(10, grid.getAdapter().getCount());
        history.onFooterRefresh(history.refreshView);
        Screen.pump(800);
        // The footer refresh adds the 11th photo without dropping the first 10.
        assertEquals(11, grid.getAdapter().getCount());
    }

    @Test
    public void unboundDeviceRefusesTheCommand() throws Exception {
        login("13300000703");
        // the device list has every kind, the navigator (4th) unbound
        devices.Account.refreshDevices();
        LookDistanceCarActivity look = (LookDistanceCarActivity) Screen.start(LookDistanceCarActivity.class.getName());
        Screen.pump(500);
        Screen.click("remoph_carpositon_photo");
        Screen.pump(500);
        assertEquals("指令发送失败，请检查设备", ShadowToast.getTextOfLatestToast());
        // The refused command shows the failure toast and sets photoStatus to sucess, which frees
        // the button.
        assertEquals("sucess", look.photoStatus);
    }

    @Test
    public void voicePhotosArePagedAndDeleted() throws Exception {
        String accountId = login("13300000704");
        devices.Account.bind("JZ30001");
        VoicePhotographActivity voice = (VoicePhotographActivity) Screen.start(VoicePhotographActivity.class.getName());
        Screen.pump(800);
        ListView list = (ListView) Screen.find("voice_photograph_photo_list_view");
        // The list loads 6 at first, and the next page adds 2, for 8.
        assertEquals(6, list.getAdapter().getCount());
        Screen.click("voice_photograph_load_more_view");
        Screen.pump(800);
        assertEquals(8, list.getAdapter().getCount());
        Screen.click("voice_photograph_load_more_view");
        Screen.pump(800);
        assertEquals("没有更多的照片了", ShadowToast.getTextOfLatestToast());
        // The third load finds nothing, shows the end toast, and pageIndex stays at 2.
        assertEquals(2, voice.pageIndex);

        // the pager opened from the list deletes the whole event shown and keeps the others
        Screen.click("iv_mirror_photo");
        // delete asks for confirmation in a dialog, so its positive button is clicked to go
        // through with it.
        Screen.click("delete");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.pump(1000);
        // Voice photos, reportReason 6, are grouped into events by behaviorId. Counting distinct
        // ids counts events, not photos.
        long events = SnapshotTest.list("mirrorPhotos", accountId).stream()
                .filter(p -> p.get("reportReason").getAsInt() == 6)
                .map(p -> p.get("behaviorId").getAsString()).distinct().count();
        assertEquals(7, events);
        // One of the 8 events is gone, leaving 7 in storage and 7 pages in the pager.
        assertEquals(7, ((androidx.viewpager.widget.ViewPager) Screen.find("view_pager")).getAdapter().getCount());
    }

    @Test
    public void voicePhotosShowOnceAfterAPhotoIsViewed() throws Exception {
        login("13300000708");
        devices.Account.bind("JZ30001");
        VoicePhotographActivity voice = (VoicePhotographActivity) Screen.start(VoicePhotographActivity.class.getName());
        Screen.pump(800);
        Screen.click("voice_photograph_load_more_view");
        Screen.pump(800);
        assertEquals(8, voice.photoLists.size());

        Screen.click("iv_mirror_photo");
        Screen.back();
        // Coming back from the pager reloads the list.
        Screen.pump(800);
        // Each event's first photo id goes into a set, so a set as large as the list means no
        // event was listed twice.
        Set<String> events = new HashSet<>();
        for (MirrorPhotoList event : voice.photoLists) {
            events.add(event.getList().get(0).getId());
        }
        assertEquals(voice.photoLists.size(), events.size());
    }

    @Test
    public void pagerDeletesThePhotoShown() throws Exception {
        String accountId = login("13300000705");
        devices.Account.bind("JZ30001");
        List<CarMirrorPhotoInformationItem> photos = new ArrayList<>();
        // pagerOnFirstDay fills photos, and the test later uses that list for the deleted photo's
        // id.
        Intent intent = pagerOnFirstDay(photos);
        // position 1 opens the pager on the second photo. With from set to 1, the delete button is
        // expected to show.
        intent.putExtra("position", 1);
        intent.putExtra("from", 1);
        ActivityController<ShowCarMirrorPhotoActivity> c = Robolectric.buildActivity(ShowCarMirrorPhotoActivity.class, intent).setup();
        ShowCarMirrorPhotoActivity pager = c.get();
        assertEquals(View.VISIBLE, pager.deleteButton.getVisibility());
        pager.deleteCurrentPhoto();
        Screen.pump(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting shows the success toast and closes the pager.
        assertTrue(pager.isFinishing());
        for (JsonObject p : SnapshotTest.list("mirrorPhotos", accountId)) {
            // No stored record may keep the id of the photo at position 1.
            assertTrue(!p.get("id").getAsString().equals(photos.get(1).getId()));
        }
    }

    @Test
    public void pagerSavesThePhotoShownToTheCamerasFolder() throws Exception {
        login("13300000706");
        devices.Account.bind("JZ30001");
        List<CarMirrorPhotoInformationItem> photos = new ArrayList<>();
        Intent intent = pagerOnFirstDay(photos);
        ShowCarMirrorPhotoActivity pager = Robolectric.buildActivity(ShowCarMirrorPhotoActivity.class, intent).setup().get();
        Screen.pump(1500);
        // the phone's camera folder
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs makes sure the folder exists before the save writes into it.
        camera.mkdirs();
        pager.findViewById(R.id.rl_save).performClick();
        Screen.pump(300);
        assertEquals("图片已保存！", ShadowToast.getTextOfLatestToast());
        String url = photos.get(0).getMediaUrl();
        // The saved file is named after the part of the media URL after the last slash, so a URL
        // ending in /a/b.jpg gives b.jpg in the camera folder.
        assertTrue(new File(camera, url.substring(url.lastIndexOf('/') + 1)).isFile());
    }

    @Test
    public void voicePagerSavesASinglePhoto() throws Exception {
        login("13300000709");
        devices.Account.bind("JZ30001");
        List<CarMirrorPhotoInformationItem> photos = new ArrayList<>();
        Intent intent = pagerOnFirstDay(photos);
        // The voice pager takes a list of events, so the first photo alone is wrapped in one
        // MirrorPhotoList.
        MirrorPhotoList event = new MirrorPhotoList();
        // The sublist is copied into an ArrayList so it can travel inside a Serializable extra.
        event.setList(new ArrayList<>(photos.subList(0, 1)));
        // The same intent is reused with its class switched from the photo pager to the voice
        // pager.
        intent.setClass(Screen.app(), VoicePhotographShowPhotoActivity.class);
        intent.putExtra("data", new ArrayList<>(java.util.Collections.singletonList(event)));
        VoicePhotographShowPhotoActivity pager = Robolectric.buildActivity(VoicePhotographShowPhotoActivity.class, intent).setup().get();
        pager.findViewById(R.id.save_to_gallery).performClick();
        Screen.pump(1500);
        // Pumping and then ticking give the download time to finish before the success toast is
        // read.
        Screen.tick(500);
        assertEquals(pager.getString(R.string.download_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** The voice photos' first day (into photos) and the intent that opens the photo pager on it. */
    private static Intent pagerOnFirstDay(List<CarMirrorPhotoInformationItem> photos) throws Exception {
        // The voice list is opened and pumped so its days have loaded before the first one is
        // read.
        VoicePhotographActivity voice = (VoicePhotographActivity) Screen.start(VoicePhotographActivity.class.getName());
        Screen.pump(800);
        // The first day's photos go into the caller's list.
        photos.addAll(voice.photoLists.get(0).getList());
        Intent intent = new Intent(Screen.app(), ShowCarMirrorPhotoActivity.class);
        Bundle bundle = new Bundle();
        // That same list becomes the data extra, so the cast to Serializable needs the caller to
        // pass a serializable list such as an ArrayList.
        bundle.putSerializable("data", (Serializable) photos);
        intent.putExtras(bundle);
        return intent;
    }

    /** The stand-in's live list of a kind for an owner, read as JSON. */
    static List<JsonObject> list(String kind, String owner) {
        List<JsonObject> items = new ArrayList<>();
        // Each element of the returned array is read as an object, and getAsJsonObject throws for
        // any element that isn't one.
        for (com.google.gson.JsonElement e : StandIn.json("list", kind, owner).getAsJsonArray()) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    static String login(String mobile) {
        // Every account here logs in with the same password.
        Login.as(mobile, "abc123");
        // The account id is looked up by mobile number and returned for tests that query records
        // by owner.
        return StandIn.json("account", mobile).getAsJsonObject().get("accountId").getAsString();
    }
}
