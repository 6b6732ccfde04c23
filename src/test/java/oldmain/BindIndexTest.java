/*
 * Taps each device row on the older binding page and checks the intent it starts, then checks the
 * skip link. Old.reset runs before the test, and each row's expected screen and typeId come from
 * the rows table.
 */
package oldmain;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the binding page. Each device row opens its binding or explanation page with its type;
 * the skip link opens the main page.
 */
@RunWith(start.StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindIndexTest {

    @Before
    public void setUp() {
        Old.reset();
    }

    @Test
    public void rowsOpenTheirPagesAndSkipOpensTheMainPage() throws Exception {
        Screen.start("com.branefen.didicarbaby.ui.MainBindIndexPageActivity");
        // Each entry holds the view id to click, the simple name of the screen it should open and
        // the typeId extra it should carry.
        String[][] rows = {
                {"index_bind_obd", "BdXingCheJlActivity", "1"},
                {"index_bind_key", "CarIntelLigentExplaiPageActivity", "7"},
        };
        for (String[] row : rows) {
            // Clears earlier intents, so the next started activity read after the click is this
            // row's.
            shadowOf(Screen.current()).clearNextStartedActivities();
            Screen.find(row[0]).performClick();
            Intent opened = shadowOf(Screen.current()).getNextStartedActivity();
            // Strips everything up to the last dot, so ".ui.BdXingCheJlActivity" compares as
            // "BdXingCheJlActivity".
            assertEquals(row[1], opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(row[2], opened.getStringExtra("typeId"));
        }
        Screen.click("index_bind_toMain");
        assertEquals("com.branefen.didicarbaby.ui.MainActivity", Screen.current().getClass().getName());
    }
}
