/*
 * Tests the social feed's tabs. The newest tab must list posts, the hot tab must be ordered by
 * interestNum from high to low, and the theme tab must show its themes; the tests also cover
 * paging of the post and theme lists. They reach the tab fragments through the activity's
 * fragments map by tag and read each adapter's list directly. Reloading and paging are driven by
 * calling a pull-to-refresh handler's onRefreshBegin and a scroll listener's idle callback
 * directly. Extra posts or themes are added to Social's lists first, so there is more than one
 * page to load.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;

import com.branefen.didicarbaby.ui.activity.find.FindShineActivity;
import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import account.Login;
import start.Screen;
import start.StandInRunner;
import ui.shine.list.ShineHotFragment;
import ui.shine.list.ShinePostFragment;
import ui.shine.list.ShinePostPtrHandler;
import ui.shine.list.ShinePostScrollListener;
import ui.shine.list.ShineThemeFragment;
import ui.shine.list.ShineThemePtrHandler;
import ui.shine.list.ShineThemeScrollListener;

/**
 * The feed (job 1): the newest posts, the hot tab by praise, the theme tab's themes, and the post
 * tab's paging by the last card id.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {

    @Before
    public void login() {
        Screen.reset();
        // Every test logs in as the same account after a reset, so each one starts the feed under
        // the same user.
        Login.as("13811110001", "123456");
    }

    @Test
    public void tabsShowNewestHotAndThemes() throws Exception {
        FindShineActivity feed = (FindShineActivity) Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        assertTrue(Social.shown().contains("[shine_item_tv_name] 小明"));
        ShinePostFragment newest = (ShinePostFragment) feed.fragments.get("TAG_NEW");
        assertTrue(newest.adapter.shineItems.size() >= 3);

        Screen.click("tab_hot");
        Screen.pump(1000);
        List<ShineItemEntity> hot = ((ShineHotFragment) feed.fragments.get("TAG_HOT")).adapter.shineItems;
        assertTrue(hot.size() >= 3);
        // Each neighbouring pair is compared. Interest counts 9, 5, 5 pass, but 5, 9 fails.
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(hot.get(i - 1).getInterestNum() >= hot.get(i).getInterestNum());
        }

        Screen.click("tab_theme");
        Screen.pump(1000);
        ShineThemeFragment themes = (ShineThemeFragment) feed.fragments.get("TAG_THEME");
        // No themes are added in this test, so the tab shows only the 2 themes it starts with.
        assertEquals(2, themes.adapter.getCount());
    }

    @Test
    public void postTabAppendsThePageAfterTheLastCardAndPullDownStartsOver() throws Exception {
        FindShineActivity feed = (FindShineActivity) Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        List<Object> posts = Social.posts();
        // There are 32 copies of the last post, each with a fresh cardId from
        // Social.store().nextId() and content 第0条 to 第31条. Each copy is inserted at index 0, so
        // 第31条 ends up first.
        for (int i = 0; i < 32; i++) {
            Object copy = Social.copyWith(posts.get(posts.size() - 1), "cardId", String.valueOf(Social.store().nextId()));
            posts.add(0, Social.copyWith(copy, "content", "第" + i + "条"));
        }
        ShinePostFragment newest = (ShinePostFragment) feed.fragments.get("TAG_NEW");
        // A pull-down reload shows just the first page: 30 items, with 第31条 at the top.
        new ShinePostPtrHandler(newest).onRefreshBegin(newest.refreshLayout);
        Screen.pump(1000);
        assertEquals(30, newest.adapter.shineItems.size());
        assertEquals("第31条", newest.adapter.shineItems.get(0).getContent());

        // Selecting the last row and then reporting an idle scroll state loads the next page.
        // Afterwards the adapter must hold as many items as there are stored posts, and their
        // cardIds must all differ, so no card is repeated across pages.
        newest.listView.setSelection(newest.listView.getCount() - 1);
        Screen.pump(300);
        new ShinePostScrollListener(newest).onScrollStateChanged(newest.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screen.pump(1000);
        List<ShineItemEntity> all = newest.adapter.shineItems;
        assertEquals(posts.size(), all.size());
        Set<String> ids = new HashSet<>();
        for (ShineItemEntity item : all) {
            ids.add(item.getCardId());
        }
        assertEquals(all.size(), ids.size());

        // A second pull-down drops the appended page and returns to the 30-item first page.
        new ShinePostPtrHandler(newest).onRefreshBegin(newest.refreshLayout);
        Screen.pump(1000);
        assertEquals(30, newest.adapter.shineItems.size());
    }

    @Test
    public void aThemeRowOfTheFirstPageOpensItsThemeAfterTheNextPageLoaded() throws Exception {
        FindShineActivity feed = (FindShineActivity) Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        // Ids 3 to 12 are added as copies of the first theme, so the 2 starting themes grow to 12.
        // The adapter reaches 12 only after the next page has loaded.
        List<Object> themes = Social.list("themes", null);
        for (int i = 3; i <= 12; i++) {
            themes.add(Social.copyWith(themes.get(0), "id", String.valueOf(i)));
        }
        Screen.click("tab_theme");
        Screen.pump(1000);
        ShineThemeFragment tab = (ShineThemeFragment) feed.fragments.get("TAG_THEME");
        new ShineThemePtrHandler(tab).onRefreshBegin(tab.refreshLayout);
        Screen.pump(1000);
        tab.listView.setSelection(tab.listView.getCount() - 1);
        Screen.pump(300);
        new ShineThemeScrollListener(tab).onScrollStateChanged(tab.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screen.pump(1000);
        assertEquals(12, tab.adapter.getCount());

        // After the second page is appended, row 0 of shine_list must still open the theme with id
        // 1. The id is read from the extras of the screen that was started.
        Screen.item("shine_list", 0);
        Screen.pump(300);
        assertEquals("1", Screen.current().getIntent().getStringExtra("id"));
        assertTrue(Screen.current() instanceof ShineThemeActivity);
    }
}
