/*
 * Receives the check-item definitions for CarCheckAndGradeActivity. The loading indicator is
 * hidden in both outcomes, and a failure shows the server message as a toast. A non-null result's
 * map is stored on the activity, persisted through Config and then used to recount the total
 * items.
 */
package app.carcheck;

import com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckObj;
import com.branefen.libaccount.http.inface.carbay.RequestCarCheckProObjectCallback;
import com.branefen.libaccount.util.Config;

public class CarCheckObjCallback implements RequestCarCheckProObjectCallback {
    public final CarCheckAndGradeActivity activity;

    public CarCheckObjCallback(CarCheckAndGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestCarCheckProObjectFailure(int code, String errorMsg) {
        activity.hideLoading();
        activity.showToast(errorMsg);
    }

    @Override
    public void onRequestCarCheckProObjectSuccess(CarCheckObj carCheckObj) {
        activity.hideLoading();
        // A null result skips all three steps, leaving the previous map, cached copy and item
        // count as they were.
        if (carCheckObj != null) {
            activity.carCheckObj = carCheckObj.getMaps();
            Config.saveCarCheck(activity, activity.carCheckObj);
            activity.computeTotalItems();
        }
    }
}
