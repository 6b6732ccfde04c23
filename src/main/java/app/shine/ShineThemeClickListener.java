/*
 * Click handler on the theme screen. It opens ShineThemePhotoActivity with the current theme's
 * getPictureUrl100() value as the image path, using the activity's resultIntent, and does nothing
 * until a theme is loaded.
 */
package app.shine;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineThemePhotoActivity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

public class ShineThemeClickListener implements View.OnClickListener {
    public ShineThemeClickListener(ShineThemeActivity shineThemeActivity) {
        this.activity = shineThemeActivity;
    }

    public final ShineThemeActivity activity;

    @Override
    public void onClick(View view) {
        ShineThemeEntityItem theme = activity.theme;
        if (theme == null) {
            return;
        }
        // resultIntent is reused across clicks, so extras set earlier stay on it and only
        // imagePath is overwritten.
        activity.resultIntent.putExtra("imagePath", theme.getPictureUrl100());
        activity.resultIntent.setClass(activity, ShineThemePhotoActivity.class);
        activity.startActivity(activity.resultIntent);
    }
}
