/*
 * Tests a person's page. It covers following and unfollowing a post's author from the page opened
 * by the avatar, checking the fans count and Social's follows list each time. It also checks the
 * lists reached from the fans and follows views of two known accounts, the praises tab, and that a
 * failed pull-down keeps an already loaded list. Each test resets the screens, logs in as the same
 * account and starts the feed first; account ids are looked up with Social.idOf.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.find.FindShineActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailFansAcitivity;
import com.branefen.libaccount.http.HttpConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * A person's page (job 4): opened from a post's avatar, follow and unfollow with the fans count,
 * the follow and fans lists, and the praises tab.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonPageTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13811110004", "123456");
    }

    @Test
    public void followAndUnfollowFromThePageOfAPostsAuthor() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        Screen.click("shine_item_riv_header");
        Screen.pump(1000);
        PersonInfoDetailActivity page = (PersonInfoDetailActivity) Screen.current();
        String author = page.accountId;
        // The fans count is read before following so the later checks can compare against it. For
        // example, 7 must become 8 after following and go back to 7 after unfollowing.
        int fans = Integer.parseInt(page.fansText.getText().toString());

        Screen.click("action");
        Screen.pump(1000);
        assertEquals("添加关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(fans + 1), page.fansText.getText().toString());
        // The logged-in account's follows list must hold exactly one entry, and its accountId must
        // be the author whose page is open.
        String me = Social.idOf("13811110004");
        assertEquals(1, Social.list("follows", me).size());
        assertEquals(author, Social.json(Social.list("follows", me).get(0)).get("accountId").getAsString());

        Screen.click("action");
        // Unfollowing asks for confirmation first, and the 确定 button in that dialog carries it
        // out.
        Social.clickInDialog("确定");
        Screen.pump(1000);
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(fans), page.fansText.getText().toString());
        assertEquals(0, Social.list("follows", me).size());
    }

    @Test
    public void followAndFansListsAndPraises() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        String hong = Social.idOf(Social.HONG);
        String ming = Social.idOf(Social.MING);

        Screen.start(PersonInfoDetailActivity.class.getName(), "accountId=" + hong);
        Screen.pump(1000);
        assertTrue(Social.shown().contains("[nickname] 小红"));
        // Clicking fans on 小红's page opens a list with exactly one entry, 小明. Clicking follows on
        // 小明's page opens a list with at least one entry.
        Screen.click("fans");
        Screen.pump(1000);
        PersonInfoDetailFansAcitivity follows = (PersonInfoDetailFansAcitivity) Screen.current();
        assertEquals(1, follows.listView.getAdapter().getCount());
        assertEquals("小明", follows.items.get(0).getNickName());
        Screen.click("title_back_button");

        Screen.start(PersonInfoDetailActivity.class.getName(), "accountId=" + ming);
        Screen.pump(1000);
        Screen.click("follows");
        Screen.pump(1000);
        PersonInfoDetailFansAcitivity fans = (PersonInfoDetailFansAcitivity) Screen.current();
        assertTrue(fans.items.size() >= 1);
        Screen.click("title_back_button");

        PersonInfoDetailActivity page = (PersonInfoDetailActivity) Screen.start(
                PersonInfoDetailActivity.class.getName(), "accountId=" + hong);
        Screen.pump(1000);
        Screen.click("third_tab");
        Screen.pump(1000);
        // The third tab must list at least one praise, with a date shown as 2024-05-02.
        assertTrue(page.contentFragment.praises.size() >= 1);
        assertTrue(Social.shown().contains("[date] 2024-05-02"));
    }

    @Test
    public void aPullDownWithoutNetworkKeepsTheLoadedList() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        Screen.start(PersonInfoDetailActivity.class.getName(), "accountId=" + Social.idOf(Social.HONG));
        Screen.pump(1000);
        Screen.click("fans");
        Screen.pump(1000);
        PersonInfoDetailFansAcitivity follows = (PersonInfoDetailFansAcitivity) Screen.current();
        assertEquals(1, follows.listView.getAdapter().getCount());

        String server = HttpConst.SERVER_HTTP_ADDRESS;
        // Port 1 on the local host is set as the server address so the refresh request fails. The
        // finally block restores the address even if the refresh throws, so later tests still
        // reach the real address.
        HttpConst.SERVER_HTTP_ADDRESS = "http://127.0.0.1:1/router";
        try {
            follows.onHeaderRefresh(follows.refreshView);
            Screen.pump(1000);
        } finally {
            HttpConst.SERVER_HTTP_ADDRESS = server;
        }
        // After the failed refresh, the refresh view is still shown, the empty view stays hidden
        // and the one loaded row remains.
        assertEquals(View.VISIBLE, follows.refreshView.getVisibility());
        assertEquals(View.GONE, follows.emptyView.getVisibility());
        assertEquals(1, follows.listView.getAdapter().getCount());
    }
}
