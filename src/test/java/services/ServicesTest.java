/*
 * Checks car services against the server. The service list groups services by type, a service's
 * details add it to and remove it from the account, and a service page opens its web view with the
 * session in the URL. added reads the account's services straight from the server's router with
 * the current session. The tests can therefore compare the screen's toasts with what the server
 * actually stores. tearDown resets the Screen after each test.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.service.ServiceWebActivity;
import com.branefen.didicarbaby.ui.service.AddServiceListActivity;
import com.branefen.didicarbaby.ui.service.ServiceDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Job 2: car services. The service list shows the car services by type; a service is added to and
 * removed from the account from its details; a service's page opens with the session.
 */
@RunWith(StandInRunner.class)
public class ServicesTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    /** The account's added services, as the service tab asks for them. */
    static String added() throws Exception {
        // Uses the session stored by the login, so it must be called after Login.as. The \\A
        // delimiter matches only at the start of input, so next returns the whole reply.
        String session = com.branefen.libaccount.login.LoginManager.getInstance().getSessionId();
        try (Scanner s = new Scanner(new URL(System.getProperty("didi.server")
                + "/router?method=glsx.service.mobile.getuserservices&session=" + session).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void serviceIsAddedAndRemoved() throws Exception {
        Login.as("13800000411", "secret411");
        AddServiceListActivity all = (AddServiceListActivity) Screen.start(AddServiceListActivity.class.getName());
        Screen.pump(1500);
        // All texts on screen are joined into one string. Two services and their type heading must
        // appear, and one service must be absent.
        String shown = Screen.texts().toString();
        assertTrue(shown, shown.contains("车务服务") && shown.contains("违章代缴") && shown.contains("年检代办"));
        assertFalse(shown, shown.contains("上门洗车"));

        ExpandableListView list = (ExpandableListView) all.findViewById(R.id.exp_list_service);
        // Flat position 2 opens the details of the service whose name the next assertion checks.
        list.performItemClick(null, 2, 0);
        Screen.pump(300);
        ServiceDetailsActivity details = (ServiceDetailsActivity) Screen.current();
        assertEquals("年检代办", ((android.widget.TextView) details.findViewById(R.id.tv_service_info_name)).getText().toString());

        Screen.click("btn_service_add");
        Screen.pump(1000);
        assertEquals(details.getString(R.string.server_add_sucess), ShadowToast.getTextOfLatestToast());
        // added is called again for the failure message, so a failure prints the server's current
        // reply. appId 2 must be present after adding and gone after removing.
        assertTrue(added(), added().contains("\"appId\":\"2\""));

        Screen.click("btn_delete_service");
        Screen.pump(1000);
        assertEquals(details.getString(R.string.server_remove_sucess), ShadowToast.getTextOfLatestToast());
        assertFalse(added(), added().contains("\"appId\":\"2\""));
    }

    @Test
    public void servicePageOpensWithTheSession() throws Exception {
        String session = Login.as("13800000412", "secret412");
        AddServiceListActivity all = (AddServiceListActivity) Screen.start(AddServiceListActivity.class.getName());
        Screen.pump(1500);
        ExpandableListView list = (ExpandableListView) all.findViewById(R.id.exp_list_service);
        // Flat position 1 opens the other service, whose page title is checked below.
        list.performItemClick(null, 1, 0);
        Screen.pump(300);
        ServiceDetailsActivity details = (ServiceDetailsActivity) Screen.current();

        // The page is opened by hand with from set to 1 and the same serverItem extra the details
        // screen was started with.
        android.content.Intent open = new android.content.Intent(details, ServiceWebActivity.class);
        open.putExtra("from", 1);
        open.putExtra("serverItem", details.getIntent().getSerializableExtra("serverItem"));
        details.startActivity(open);
        Screen.pump(500);
        ServiceWebActivity page = (ServiceWebActivity) Screen.current();
        assertEquals("违章代缴", page.titleView.getText().toString());
        // The expected URL is the service page with from=app, the login's session as jsession and
        // an empty city parameter.
        assertEquals(System.getProperty("didi.server") + "/page/service_1?from=app&jsession=" + session + "&city=",
                shadowOf(page.webView).getLastLoadedUrl());
    }
}
