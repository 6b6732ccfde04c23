/*
 * Covers the track screens for the Maps user: the journey list for the box (device type 1) and the
 * mirror (12134), the drive log a row opens, the driving-score list and detection page, and the
 * track-privacy switch. Each test opens activities through Maps and compares what they show with
 * the journeys, points and switches the server keeps, read through Maps.journeys, Maps.kept and
 * account.StandIn. Some tests change the stored journeys first and then open the list again, so
 * the list reflects the edit. The share test swaps RxHttp's client for one whose interceptor
 * records outgoing share requests.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.track.CarDetectionActivity;
import com.branefen.didicarbaby.ui.activity.track.CarTrackActivity;
import com.branefen.didicarbaby.ui.activity.track.CarTracksActivity;
import com.branefen.didicarbaby.ui.activity.track.DriveNotesActivity;
import com.branefen.didicarbaby.ui.activity.track.DrivingScoresActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

import devices.Account;
import start.StandInRunner;

/** Job 2: tracks, drive log, driving scores and the track-privacy switch. */
@RunWith(StandInRunner.class)
public class TracksTest {

    @Before
    public void setUp() {
        Maps.user();
    }

    /**
     * Opens the track list with the type under the deviceType extra (camelCase, unlike the map
     * screens' device_type).
     */
    static CarTracksActivity tracks(int deviceType) {
        Intent intent = new Intent();
        intent.putExtra("deviceType", deviceType);
        return Maps.open(CarTracksActivity.class, intent);
    }

    @Test
    public void listsTheBoxsJourneysAndOpensOnesDriveLog() {
        CarTracksActivity list = tracks(1);
        ListView rows = (ListView) Maps.view(list, "car_track_list");
        List<JsonObject> kept = Maps.journeys(Maps.OBD);
        assertEquals(kept.size(), rows.getAdapter().getCount());

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The row click starts DriveNotesActivity for a result; the test takes that intent and
        // opens the log with it.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        DriveNotesActivity log = Maps.open(DriveNotesActivity.class, started);
        // The log shows the first journey's begin time, start address and mileage as stored.
        assertEquals(kept.get(0).get("beginTime").getAsString(), Maps.text(log, "id_tv_begin_time"));
        assertEquals(kept.get(0).get("startAddress").getAsString(), Maps.text(log, "id_tv_start_address"));
        assertEquals(kept.get(0).get("mileage").getAsString(), Maps.text(log, "id_btn_mileage"));
    }

    @Test
    public void aSharedTracksLinkCarriesNoSession() {
        CarTracksActivity list = tracks(1);
        ListView rows = (ListView) Maps.view(list, "car_track_list");
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        DriveNotesActivity log = Maps.open(DriveNotesActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        List<String> sent = new CopyOnWriteArrayList<>();
        // Each request's url_long query parameter is recorded as text ("null" when absent) before
        // the request goes on.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(String.valueOf(chain.request().url().queryParameter("url_long")));
            return chain.proceed(chain.request());
        }).build(), false);
        Maps.click(log, "tv_share_track");
        // Exactly one share request must go out, for track.html and without a session parameter.
        assertTrue(sent.toString(), sent.size() == 1 && sent.get(0).contains("/jiabaoShare/track.html?") && !sent.get(0).contains("session="));
    }

    @Test
    public void aMirrorsJourneysAreListedByType() {
        ListView rows = (ListView) Maps.view(tracks(12134), "car_track_list");
        assertEquals(Maps.journeys(Maps.MIRROR).size(), rows.getAdapter().getCount());
    }

    @Test
    public void aJourneyWithoutItsDrivingTimeIsListedToo() {
        // The list is opened once before the stored journey is changed; the second open reads the
        // changed data.
        tracks(12134);
        Maps.dropFromJourney(Maps.MIRROR, 0, "totalTime");
        ListView rows = (ListView) Maps.view(tracks(12134), "car_track_list");
        assertEquals(Maps.journeys(Maps.MIRROR).size(), rows.getAdapter().getCount());
    }

    @Test
    public void aJourneyOfNoDrivingTimeShowsNoSpeed() throws Exception {
        tracks(12134);
        Object journey = ((List<?>) account.StandIn.store().list("journeys", Maps.MIRROR)).get(0);
        // The stored journey is changed by reflection to set totalTime 0, and the row then shows a
        // speed of 0.0.
        journey.getClass().getMethod("addProperty", String.class, Number.class).invoke(journey, "totalTime", 0);
        ListView rows = (ListView) Maps.view(tracks(12134), "car_track_list");
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("0.0", ((TextView) row.findViewById(R.id.cartrackspeed)).getText().toString());
    }

    @Test
    public void deletingAJourneyRemovesItOnTheServerToo() {
        CarTracksActivity list = tracks(12134);
        ListView rows = (ListView) Maps.view(list, "car_track_list");
        int before = rows.getAdapter().getCount();
        // A long press on row 0 enters delete mode; the confirm button and the dialog's 确定 remove
        // that row from the list and from the server.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        Maps.click(list, "delete_confirm_id");
        Maps.clickInDialog("确定");
        assertEquals(before - 1, rows.getAdapter().getCount());
        assertEquals(before - 1, Maps.journeys(Maps.MIRROR).size());
    }

    @Test
    public void scoresListEveryJourneyAndSumThemUp() {
        DrivingScoresActivity scores = Maps.open(DrivingScoresActivity.class, new Intent());
        ListView rows = (ListView) Maps.view(scores, "driving_score_listview");
        // Each stored box journey gets one score row.
        assertEquals(Maps.journeys(Maps.OBD).size(), rows.getAdapter().getCount());

        Intent intent = new Intent();
        intent.putExtra("type", 1);
        // type 1 opens detection for the box; its score is whole digits and its mileage is not
        // empty.
        CarDetectionActivity detection = Maps.open(CarDetectionActivity.class, intent);
        assertTrue(Maps.text(detection, "detection_score_text").matches("\\d+"));
        assertFalse(Maps.text(detection, "detection_mileage_text").isEmpty());
    }

    @Test
    public void aScoreRowBoundAgainUnderADecimalCommaKeepsItsMileage() {
        Locale locale = Locale.getDefault();
        // GERMANY formats decimals with a comma. Binding the same row twice must still leave the
        // mileage as digits, a dot and two digits, so the locale is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            DrivingScoresActivity scores = Maps.open(DrivingScoresActivity.class, new Intent());
            ListView rows = (ListView) Maps.view(scores, "driving_score_listview");
            rows.getAdapter().getView(0, null, rows);
            rows.getAdapter().getView(0, null, rows);
            assertTrue(scores.adapter.scores.get(0).getMileage().matches("\\d+\\.\\d\\d"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withoutABoxTheScoresShowNoLoading() {
        // An account with no devices: after refresh there is no box, and the scores screen must
        // not show a loading dialog.
        Account.login("13900007701");
        Account.refreshDevices();
        Maps.open(DrivingScoresActivity.class, new Intent());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePrivacySwitchIsKeptOnTheServer() {
        CarTrackActivity a = Maps.open(CarTrackActivity.class, new Intent());
        // privacy() gives the box's poiPrivacy flag as 0 or 1, and one click must flip it (1 -
        // before).
        int before = privacy();
        Maps.click(a, "onoffImageView");
        assertEquals(1 - before, privacy());
    }

    /**
     * Finds the switches record for the OBD serial, and returns 0 when none exists.
     */
    static int privacy() {
        for (JsonObject s : Maps.kept("switches")) {
            if (Maps.OBD.equals(s.get("sn").getAsString())) {
                return s.get("poiPrivacy").getAsInt();
            }
        }
        return 0;
    }
}
