/*
 * Applies the theme fetched for ShineThemeActivity. A non-null theme triggers loading its picture
 * URLs and refreshing the header; a null one shows a toast that the theme does not exist.
 */
package app.shine;

import android.widget.Toast;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.libaccount.http.inface.shine.GetFindShineThemeCallback;

public class ShineThemeDataCallback implements GetFindShineThemeCallback {
    public final ShineThemeActivity activity;

    public ShineThemeDataCallback(ShineThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // A failed fetch only ends the pull-to-refresh animation; the current theme stays as it
        // was and no message is shown.
        this.activity.refreshLayout.refreshComplete();
    }

    @Override
    public void onSuccess(ShineThemeEntityItem themeEntity) {
        // Assigned even when null, so a missing theme clears the old one and disables the theme
        // click.
        this.activity.theme = themeEntity;
        if (themeEntity != null) {
            this.activity.loadPictureUrls();
            this.activity.refreshThemeHeader();
        } else {
            Toast.makeText(this.activity, "主题不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
