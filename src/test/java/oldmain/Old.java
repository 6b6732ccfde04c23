/*
 * Provides helpers for the older screens' tests, all of which drive asynchronous work by pumping
 * the main looper until a flag or a text appears. The helpers put a registered or logged-in
 * account into the UserManager singleton, load the account page into it, mount the news list in
 * the main page, and poll the on-screen texts. Call reset before each test, because UserManager
 * outlives the app state that Screen.reset clears. register and logIn both end with accountPage,
 * so the older layer holds both the session and the account details.
 */
package oldmain;

import android.widget.ListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.CarHeadLine.CarHeadLineFragment;
import com.branefen.didicarbaby.ui.MainActivity;

import account.Login;
import start.Screen;

import static org.junit.Assert.assertTrue;

/** For the older screens' tests: their login state, waiting for texts, the news list. */
final class Old {

    private Old() {
    }

    /** Logs in (account.Login) and loads the account page into the older layer, as its splash does. */
    static void logIn(String mobile) {
        Login.as(mobile, "abc123");
        accountPage();
    }

    /** Loads the account page into the older layer (UserManager), as the older splash does. */
    static void accountPage() {
        // A one-element array lets the anonymous callback set a flag that the enclosing method can
        // still read.
        final boolean[] done = {false};
        UserManager.getInstance().getAccountInfo(Screen.app(), new RequestResultCallBack() {
            @Override
            public void onSucess(EntityObject entity, String json) {
                // Only a MineMessageAllEntity with error code 0 is stored, so a failed or error
                // answer leaves the older layer's account details as they were.
                if (entity instanceof MineMessageAllEntity && entity.getErrorCode() == 0) {
                    UserManager.getInstance().setUserAllMsg((MineMessageAllEntity) entity);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                done[0] = true;
            }
        });
        // When 10 s pass without an answer, the loop just ends and nothing asserts; the caller
        // carries on with whatever UserManager held.
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Screen.pump(50);
        }
    }

    /** Forgets the older layer's account of an earlier test (its singleton outlives the app's preferences). */
    static void reset() {
        Screen.reset();
        UserManager.getInstance().setUserAllMsg(null);
    }

    /**
     * Registers the mobile through the older request layer, keeps the answer's session and key as
     * the older layer does and loads the account page; returns the answer (session and key).
     */
    static LoginData register(String mobile) {
        final LoginData[] data = {null};
        final boolean[] done = {false};
        // Sends the same register parameters as the older register screen. Both callbacks only
        // raise the flag, and the answer is kept only on success.
        new HttpRequest().request(Screen.app(), Params.getRegistParam(mobile, "abc123"), LoginData.class,
                new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject entity, String json) {
                        data[0] = (LoginData) entity;
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        done[0] = true;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Screen.pump(50);
        }
        // The answer's session and key are handed to UserManager before the account page is
        // requested, because that request goes out as this account.
        UserManager.getInstance().setUserData(Screen.app(), data[0]);
        accountPage();
        return data[0];
    }

    /** The news list, in the older main page that hosts it, loaded. */
    static CarHeadLineFragment newsList() throws Exception {
        MainActivity main = (MainActivity) Screen.start("com.branefen.didicarbaby.ui.MainActivity");
        CarHeadLineFragment news = new CarHeadLineFragment();
        // commitNow mounts the fragment synchronously, so its view exists when findViewById runs
        // two lines below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, news).commitNow();
        // sElectevents is called directly to start the list's loading, the way the hosting page
        // would trigger it.
        news.sElectevents();
        ListView list = (ListView) news.getView().findViewById(R.id.car_headline_news_list);
        long end = System.currentTimeMillis() + 10000;
        // Pumps until the adapter holds at least 11 rows or 10 s pass. Reaching the limit is not
        // asserted here; callers check the list themselves.
        while (list.getAdapter().getCount() < 11 && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        return news;
    }

    /**
     * Polls for up to 10 s and then fails with the full list of current texts, so a miss shows
     * what was actually on screen.
     */
    static void waitFor(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!seen(text) && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertTrue("not shown: " + text + " in " + Screen.texts(), seen(text));
    }

    static boolean seen(String text) {
        for (String line : Screen.texts()) {
            // A text matches either a whole line such as "[tv_one] 智能", or the part after the
            // bracketed id. For example, waitFor("客服热线") matches a line ending in "] 客服热线", while
            // "[tv_one] 智能" itself matches by equals.
            if (line.equals(text) || line.endsWith("] " + text)) {
                return true;
            }
        }
        return false;
    }
}
