package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.fragment.mine.MineShineActivity;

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
        Object someone = posts.get(posts.size() - 1);
        for (int i = 0; i < 12; i++) {
            Object mineCopy = Social.copyWith(someone, "cardId", String.valueOf(Social.store().nextId()));
            mineCopy = Social.copyWith(mineCopy, "userId", me);
            posts.add(0, Social.copyWith(mineCopy, "content", "我的第" + i + "张"));
        }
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
}
