package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.activity.haochezhu.HaoChezhuWebActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.haochezhu.GoodOwnerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Job 4: the partner pages. The page comes from the server; its script opens the app's own screens
 * through the bridge, and its "home" link closes the page. The good-owner page shows the week's
 * driving data from the server.
 */
@RunWith(StandInRunner.class)
public class WebPagesTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    /** Calls a method of the page's bridge, as the page's script would. */
    static void script(HaoChezhuWebActivity page, String name, Object... args) throws Exception {
        Object bridge = shadowOf(page.webView).getJavascriptInterface("myjs");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.invoke(bridge, args);
            }
        }
        Screen.pump(500);
    }

    @Test
    public void partnerPageOpensAppScreensAndCloses() throws Exception {
        Login.as("13800000421", "secret421");
        String url = System.getProperty("didi.server") + "/page/haochezhu";
        HaoChezhuWebActivity page = (HaoChezhuWebActivity) Screen.start(HaoChezhuWebActivity.class.getName(),
                "url=" + url, "title=好车主");
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        script(page, "jumpToNativeApp", 1, "");
        assertTrue(Screen.current() instanceof TrafficPeccancyActivity);
        Screen.back();

        String insurance = System.getProperty("didi.server") + "/page/insurance";
        script(page, "jumpToNativeApp", 4, insurance);
        assertTrue(Screen.current() instanceof SayWebActivity);
        Screen.back();

        // A link to another site opens in the browser, not in the page with the bridge.
        ShadowWebView web = shadowOf(page.webView);
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://other.example/page");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://other.example/page", browser.getAction() + " " + browser.getDataString());
        assertEquals(url, web.getLastLoadedUrl());

        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, url + "?DDHJiaoBao####home####");
        assertTrue(page.isFinishing());
    }

    @Test
    public void goodOwnerPageShowsTheWeeksDriving() throws Exception {
        Login.as("13800000422", "secret422");
        GoodOwnerFragment page = (GoodOwnerFragment) Screen.start(GoodOwnerFragment.class.getName());
        Screen.pump(1000);
        assertEquals("80", ((TextView) page.findViewById(R.id.good_owener_yue_tv)).getText().toString());
        assertEquals("40", ((TextView) page.findViewById(R.id.thisweek_profit_tv)).getText().toString());
        assertEquals("326", ((TextView) page.findViewById(R.id.yesterday_mileage)).getText().toString());
    }
}
