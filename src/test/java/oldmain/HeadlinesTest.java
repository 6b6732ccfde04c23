package oldmain;

import android.widget.ListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.CarHeadLine.CarHeadLineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: car headlines. The news list (hosted by the older main page, as its cast asks) shows the
 * banner and a page of ten; a row opens its article with its comments, a logged-in user adds a
 * comment and deletes it, and an empty comment is refused.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HeadlinesTest {

    @Before
    public void setUp() {
        Old.reset();
    }

    @Test
    public void rowOpensItsArticleWhereAUserCommentsAndDeletes() throws Exception {
        Old.logIn("13900000301");
        CarHeadLineFragment news = Old.newsList();
        ListView list = (ListView) news.getView().findViewById(R.id.car_headline_news_list);
        // 11 rows: the banner plus ten news items.
        assertEquals(11, list.getAdapter().getCount()); // the banner and ten news
        // Position 2 opens the article whose comments the store keeps under "102".
        Screen.item("car_headline_news_list", 2);
        Old.waitFor("冬季用车的五个保养要点");
        assertEquals("CarHeadLineNewsActivity", Screen.current().getClass().getSimpleName());
        Old.waitFor("暂无评论，快来抢沙发");

        Screen.click("comment_edit");
        Screen.text("comment_edit", "写得好");
        Screen.click("comment_commit_tv");
        // Waits for the comment row's text, written as "[view id] text".
        Old.waitFor("[comment_content_tv] 写得好");
        // The list is polled below without being fetched again, so it has to change as the store
        // changes.
        List<?> kept = account.StandIn.store().list("carcomments", "102");
        assertEquals(1, kept.size());

        // Deleting asks for confirmation before the store is changed.
        Screen.click("comment_del_tv");
        Screen.click("comment_del_confirm_tv");
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, since the deletion finishes asynchronously.
        while (!kept.isEmpty() && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertTrue(kept.isEmpty());
    }

    @Test
    public void theCommentDeletedIsTheRowTappedAndTheLastOneLeavesTheList() throws Exception {
        Old.logIn("13900000303");
        Old.newsList();
        Screen.item("car_headline_news_list", 2);
        Old.waitFor("暂无评论，快来抢沙发");
        for (String comment : new String[] {"第一条", "第二条"}) {
            Screen.click("comment_edit");
            Screen.text("comment_edit", comment);
            Screen.click("comment_commit_tv");
            Old.waitFor("[comment_content_tv] " + comment);
        }
        List<?> kept = account.StandIn.store().list("carcomments", "102");
        assertEquals(2, kept.size());

        // the newest comment is the top row
        Screen.click("car_headline_comment_list/comment_del_tv");
        Screen.click("comment_del_confirm_tv");
        long end = System.currentTimeMillis() + 10000;
        while (kept.size() == 2 && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).toString(), kept.get(0).toString().contains("第一条"));
        Screen.pump(500);
        ListView comments = (ListView) Screen.find("car_headline_comment_list");
        // After the pump, the list shows one row.
        assertEquals(1, comments.getAdapter().getCount());

        Screen.click("car_headline_comment_list/comment_del_tv");
        Screen.click("comment_del_confirm_tv");
        end = System.currentTimeMillis() + 10000;
        while (!kept.isEmpty() && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertTrue(kept.isEmpty());
        // Deleting the last comment brings back the empty-list text.
        Old.waitFor("暂无评论，快来抢沙发");
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        Old.logIn("13900000302");
        Old.newsList();
        Screen.item("car_headline_news_list", 3);
        Old.waitFor("新能源车充电桩再添千座");
        Screen.click("comment_edit");
        // Blank text counts as an empty comment.
        Screen.text("comment_edit", "   ");
        Screen.click("comment_commit_tv");
        long end = System.currentTimeMillis() + 10000;
        // The toast may show only after the click is processed, so it is polled for up to ten
        // seconds.
        while (!ShadowToast.showedToast("评论内容不能为空") && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        // The article at row 3, kept under "103", gets no comment.
        assertTrue(account.StandIn.store().list("carcomments", "103").isEmpty());
    }
}
