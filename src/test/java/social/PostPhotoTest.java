/*
 * Checks posting a photo. A small JPEG written to the app's files is opened in the crop screen
 * with theme 2 and drawn once so that it decodes; cropping then leads to the post screen. Typing
 * text and publishing stores a post with that text, subject 2 and the user's id. Given a path with
 * no file, the post screen leaves the store unchanged and stays open.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.branefen.didicarbaby.ui.activity.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Posting a photo (job 3): the crop screen hands the cropped picture to the post screen, which
 * sends it with its text; a post without a picture is not sent.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostPhotoTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13811110003", "123456");
    }

    @Test
    public void croppedPhotoIsPostedWithItsText() throws Exception {
        // the phone's storage is mounted, so the crop can be saved
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String path = Social.picture("car");
        CutViewActivity crop = (CutViewActivity) Screen.start(CutViewActivity.class.getName(), "url=" + path, "themeId=2");
        // the crop view decodes the picture on its first draw, as on a screen
        View decor = crop.getWindow().getDecorView();
        // Math.max keeps the width and height at least 1, because a bitmap cannot be created with
        // a zero size before the first layout.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        Screen.click("submit_crop_btn");
        assertTrue(Screen.current() instanceof ShineAddPostActivity);

        Screen.text("contentEdit", "周末去洗车");
        // The counter shows the characters typed against the limit; the five-character text gives
        // 5/30.
        assertTrue(Social.shown().contains("[wordCountView] 5/30"));
        Screen.click("publish_btn");
        Screen.pump(1500);
        assertEquals("已晒出去接受围观!", ShadowToast.getTextOfLatestToast());
        JsonObject post = Social.post("周末去洗车");
        assertNotNull(post);
        // The themeId of 2 given to the crop screen reaches the stored post as subjectId 2.
        assertEquals(2, post.get("subjectId").getAsInt());
        assertEquals(Social.idOf("13811110003"), post.get("userId").getAsString());
    }

    @Test
    public void postWithoutAPictureIsNotSent() throws Exception {
        int before = Social.posts().size();
        ShineAddPostActivity post = (ShineAddPostActivity) Screen.start(ShineAddPostActivity.class.getName(),
                "path=/no/such/picture.jpg");
        Screen.text("contentEdit", "没有图片");
        Screen.click("publish_btn");
        Screen.pump(1000);
        // The store's size being unchanged shows that nothing was sent, and the screen not
        // finishing shows that it stayed open.
        assertEquals(before, Social.posts().size());
        assertFalse(post.isFinishing());
    }
}
