/*
 * Tests a post's detail screen opened by clicking a post's photo in the feed. It covers sending a
 * comment and a praise from a pager page, with the new praise count seen again in the feed's
 * adapter, and closing the screen with two quick backs. It also covers the comment screen's
 * empty-text check and its list, sharing, and the theme page with its picture grid. The page
 * helper finds the pager child that shows a given card by looking for a view tagged with the
 * position plus "say". The tests then click views inside that child by resource id.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.find.FindEngagementCommentActivity;
import com.branefen.didicarbaby.ui.activity.find.FindShineActivity;
import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;
import ui.shine.list.ShinePostFragment;

/**
 * A post's details (job 2): its page, a comment posted from it, praise, the counts handed back to
 * the feed, the comment screen, the full-screen picture and a theme page.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostDetailTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13811110002", "123456");
    }

    /** The pager page of the detail screen that shows the card at position. */
    private static View page(FindShineDetailActivity detail, int position) {
        // Only the pager's current children are searched. Position 2 looks for the tag "2say", and
        // a position whose page is not laid out throws.
        for (int i = 0; i < detail.viewPager.getChildCount(); i++) {
            View child = detail.viewPager.getChildAt(i);
            if (child.findViewWithTag(position + "say") != null) {
                return child;
            }
        }
        throw new IllegalStateException("no page " + position);
    }

    @Test
    public void commentAndPraiseAreSentAndTheCountsGoBackToTheFeed() throws Exception {
        FindShineActivity feed = (FindShineActivity) Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        ShinePostFragment newest = (ShinePostFragment) feed.fragments.get("TAG_NEW");

        Screen.click("shine_item_iv_shine_photo");
        Screen.pump(1000);
        FindShineDetailActivity detail = (FindShineDetailActivity) Screen.current();
        // position is the index of the opened card in the feed's adapter. It is used to read that
        // card's cardId and interestNum from the feed.
        int shownAt = detail.position;
        String cardId = newest.adapter.shineItems.get(shownAt).getCardId();
        int praises = newest.adapter.shineItems.get(shownAt).getInterestNum();
        View page = page(detail, shownAt);
        TextView count = (TextView) page.findViewById(R.id.btn_item_commit);
        // The comment button's text is 评论信息, a tab, then the count. For "评论信息\t3" the split gives
        // 3, so after sending the text must read "评论信息\t4".
        int before = Integer.parseInt(count.getText().toString().split("\t")[1]);
        ((EditText) page.findViewById(R.id.et_item_say)).setText("这张拍得好");
        page.findViewById(R.id.btn_item_say_send).performClick();
        Screen.pump(1000);
        assertEquals("评论信息\t" + (before + 1), count.getText().toString());
        // The comments for this card are stored under "1/" followed by the cardId, and the newest
        // one is last.
        java.util.List<Object> sent = Social.list("comments", "1/" + cardId);
        assertEquals("这张拍得好", Social.json(sent.get(sent.size() - 1)).get("content").getAsString());

        page.findViewById(R.id.btn_item_like).performClick();
        Screen.pump(1000);
        JsonObject stored = null;
        // The stored post is found by its cardId, and its interestNum must be one more than it was
        // before the like.
        for (Object p : Social.posts()) {
            if (Social.json(p).get("cardId").getAsString().equals(cardId)) {
                stored = Social.json(p);
            }
        }
        assertEquals(praises + 1, stored.get("interestNum").getAsInt());

        // Going back must show the new praise count at the same position in the feed's adapter.
        Screen.click("rl_back");
        Screen.pump(500);
        assertTrue(Screen.current() instanceof FindShineActivity);
        assertEquals(praises + 1, newest.adapter.shineItems.get(shownAt).getInterestNum());
    }

    @Test
    public void twoQuickBacksCloseTheDetailOnce() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        Screen.click("shine_item_iv_shine_photo");
        Screen.pump(1000);
        FindShineDetailActivity detail = (FindShineDetailActivity) Screen.current();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both back key-downs are sent before any pump. The feed must still be current afterwards,
        // so the second press must not close the feed as well.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Screen.pump(500);
        assertTrue(Screen.current() instanceof FindShineActivity);
    }

    @Test
    public void commentScreenRefusesAnEmptyCommentAndListsASentOne() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        Screen.click("shine_item_iv_shine_photo");
        Screen.pump(1000);
        FindShineDetailActivity detail = (FindShineDetailActivity) Screen.current();
        page(detail, detail.position).findViewById(R.id.iv_entry_item_chat).performClick();
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof FindEngagementCommentActivity);

        // The empty-text toast is checked right after the click, with no pump. After the text is
        // set, sending gives 发表评论成功！ and the new comment appears among the shown texts.
        Screen.click("tv_send_comment");
        assertEquals("评论信息为空，请输入评论信息！", ShadowToast.getTextOfLatestToast());

        Screen.text("et_bbs_post_content", "第一次来");
        Screen.click("tv_send_comment");
        Screen.pump(1000);
        assertEquals("发表评论成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Social.shown().contains("第一次来"));
    }

    @Test
    public void sharingAPostGoesToTheShareBoard() throws Exception {
        Screen.start(FindShineActivity.class.getName());
        Screen.pump(1000);
        Screen.click("shine_item_iv_shine_photo");
        Screen.pump(1000);
        FindShineDetailActivity detail = (FindShineDetailActivity) Screen.current();
        page(detail, detail.position).findViewById(R.id.btn_item_share).performClick();
        Screen.pump(500);
        // the share stand-in shares nothing and reports so to the screen's listener
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享出错"));
    }

    @Test
    public void pictureOpensFullScreenAndThemePageListsItsPosts() throws Exception {
        ShineThemeActivity theme = (ShineThemeActivity) Screen.start(ShineThemeActivity.class.getName(), "id=1");
        Screen.pump(1000);
        // the theme's four pictures, once each
        assertEquals(4, theme.pictureUrls.size());
        assertTrue(Social.shown().contains("晒爱车"));
        // Every post listed must have subjectId 1, the same id the theme page was started with.
        assertTrue(theme.postAdapter.shineItems.size() >= 2);
        for (int i = 0; i < theme.postAdapter.shineItems.size(); i++) {
            assertEquals(1, theme.postAdapter.shineItems.get(i).getSubjectId());
        }

        // The grid's first picture is clicked with a null view, position 0 and id 0. The cast
        // below fails if any screen other than ImageDetailActivity is current.
        theme.pictureGrid.performItemClick(null, 0, 0);
        Screen.pump(500);
        ImageDetailActivity image = (ImageDetailActivity) Screen.current();
        assertNotNull(image);
    }
}
