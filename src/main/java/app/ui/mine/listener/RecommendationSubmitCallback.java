/*
 * Handles the recommendation submit response for the record screen: success toasts and empties the
 * content input, failure picks one of two toasts.
 */
package app.ui.mine.listener;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineRecordActivity;
import com.branefen.libaccount.http.inface.settings.SubmitRecommendationCallback;

/**
 * Callback for the recommendation submit API response.
 */
public class RecommendationSubmitCallback implements SubmitRecommendationCallback {

    public final MineRecordActivity activity;

    public RecommendationSubmitCallback(MineRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitSuccess() {
        activity.showContextToastRes(activity, R.string.record_content_submit_succ);
        activity.contentInput.setText("");
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Only error code -1001 selects the submission-limited message; every other code,
        // including other negative ones, gets the generic failure toast.
        if (errorCode == -1001) {
            activity.showContextToastRes(activity, R.string.record_content_submit_limited);
        } else {
            activity.showContextToastRes(activity, R.string.record_content_submit_fail);
        }
    }
}
