/*
 * Handles the car check result for CarCheckAndGradeActivity. A non-null result is stored and
 * persisted. When it carries a result section, the fault count is summed, the error groups are
 * rebuilt and the screen switches to its in-progress state. The animated scan in CarCheckThread
 * starts only when checkNetwork() returns false and the previous trigger is more than 600 ms old;
 * the selected titles and errors are cleared first.
 */
package app.carcheck;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckResultCallback;
import com.branefen.libaccount.util.Config;

import app.brilerix.adapter.CheckCarAdapter;

import app.net.util.NetworkUtils;

public class CarCheckResultCallback implements RequestCarCheckResultCallback {

    public final CarCheckAndGradeActivity activity;

    public CarCheckResultCallback(CarCheckAndGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestCarCheckResultFailure(int code, String errorMsg) {
        activity.hideLoading();
        activity.showToast(errorMsg);
    }

    @Override
    public void onRequestCarCheckResultSuccess(CheckCarEntity checkCarEntity) {
        activity.hideLoading();
        if (checkCarEntity != null) {
            activity.checkResult = checkCarEntity;
            Config.saveCarCheckObj(activity, activity.checkResult);
            if (activity.checkResult.getResult() != null) {
                // Fault count is type A plus type B, e.g. "3" and "2" give 5; both are parsed from
                // strings, so a null or non-numeric value throws NumberFormatException.
                activity.faultCount = Integer.parseInt(activity.checkResult.getResult().getTypeANo()) + Integer.parseInt(activity.checkResult.getResult().getTypeBNo());
                activity.buildErrorGroups();
                // Puts the screen in its checking state: button disabled, gauge reset to 0, the
                // score text replaced by a larger "checking" label, the score label hidden and a
                // fresh adapter in mode 1.
                activity.actionButton.setEnabled(false);
                activity.scaleView.update(0);
                activity.scoreText.setTextSize(30.0f);
                activity.scoreText.setText("正在体检");
                activity.scoreLabel.setVisibility(View.GONE);
                activity.resultList.setAdapter(new CheckCarAdapter(activity, 1));
                if (!activity.checkNetwork()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // ignore a repeated trigger within 600 ms
                    boolean tooSoon = false;
                    // The shared static timestamp is updated on both branches, so every call
                    // restarts the 600 ms window. E.g. last 1000 and now 1500 gives 500, which is
                    // too soon; a call at 1700 then gives 200 and is still too soon.
                    if (600 < currentTimeMillis - NetworkUtils.lastRequestTime) {
                        NetworkUtils.lastRequestTime = currentTimeMillis;
                    } else {
                        NetworkUtils.lastRequestTime = currentTimeMillis;
                        tooSoon = true;
                    }
                    if (!tooSoon) {
                        // Both selections are emptied before the thread starts, so the scan begins
                        // from empty lists.
                        activity.selectedTitles.clear();
                        activity.selectedErrors.clear();
                        new CarCheckThread(activity).start();
                    }
                }
            }
        }
    }
}
