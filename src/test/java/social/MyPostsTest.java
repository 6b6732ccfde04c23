/*
 * Checks the grid of the logged-in user's own posts: it starts empty, and after twelve posts by
 * this user are put at the head of the store's live post list, a first-page load shows ten and a
 * next-page load shows all twelve. The second test loads both pages, then adds one more post and
 * sends the screen's broadcast action, which brings the grid back to the first page with the new
 * post on top.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.fragment.mine.MineShineActivity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * My posts (job 5): the grid of the user's own posts, in pages of 10.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPostsTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13811110005", "123456");
    }

    @Test
    public void gridListsOnlyTheUsersOwnPosts() throws Exception {
        MineShineActivity mine = (MineShineActivity) Screen.start(MineShineActivity.class.getName());
        Screen.pump(1000);
        assertEquals(0, mine.gridView.getAdapter().getCount());

        String me = Social.idOf("13811110005");
        List<Object> posts = Social.posts();
        // The oldest post serves as a template; each copy gets a fresh card id from the store and
        // this user's id, so twelve distinct posts of the user exist.
        Object someone = posts.get(posts.size() - 1);
        for (int i = 0; i < 12; i++) {
            Object mineCopy = Social.copyWith(someone, "cardId", String.valueOf(Social.store().nextId()));
            mineCopy = Social.copyWith(mineCopy, "userId", me);
            // Adding at index 0 keeps the list newest first, so the copy numbered 11 ends up on
            // top.
            posts.add(0, Social.copyWith(mineCopy, "content", "我的第" + i + "张"));
        }
        // refreshType 0 loads the first page and 1 the next one, as the counts below show: 10,
        // then 12.
        mine.refreshType = 0;
        mine.loadShinePage();
        Screen.pump(1000);
        assertEquals(10, mine.gridView.getAdapter().getCount());
        assertTrue(Social.shown().contains("[word_interest]"));

        mine.refreshType = 1;
        mine.loadShinePage();
        Screen.pump(1000);
        assertEquals(12, mine.gridView.getAdapter().getCount());
    }

    @Test
    public void aNewPostAfterAFooterPullReloadsTheFirstPage() throws Exception {
        MineShineActivity mine = (MineShineActivity) Screen.start(MineShineActivity.class.getName());
        Screen.pump(1000);
        String me = Social.idOf("13811110005");
        List<Object> posts = Social.posts();
        Object mineCopy = Social.copyWith(posts.get(posts.size() - 1), "userId", me);
        for (int i = 0; i < 12; i++) {
            mineCopy = Social.copyWith(mineCopy, "cardId", String.valueOf(Social.store().nextId()));
            posts.add(0, Social.copyWith(mineCopy, "content", "我的第" + i + "张"));
        }
        // A header pull loads the first page of 10 and the footer pull appends the remaining 2,
        // giving 12.
        mine.onHeaderRefresh(mine.refreshView);
        Screen.pump(1000);
        mine.onFooterRefresh(mine.refreshView);
        Screen.pump(1000);
        assertEquals(12, mine.gridView.getAdapter().getCount());

        // a post was added: the grid starts again from the newest
        mineCopy = Social.copyWith(mineCopy, "cardId", String.valueOf(Social.store().nextId()));
        posts.add(0, Social.copyWith(mineCopy, "content", "刚晒的"));
        Screen.send("com.branefen.mineshine");
        Screen.pump(1000);
        assertEquals("刚晒的", ((ShineItemEntity) mine.gridView.getAdapter().getItem(0)).getContent());
        assertEquals(10, mine.gridView.getAdapter().getCount());
    }
}
