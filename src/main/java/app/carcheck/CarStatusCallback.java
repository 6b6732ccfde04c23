/*
 * Gatekeeper before a car check. A non-null status that is not pulled out starts the check through
 * CarCheckAndGradeActivity.startCheck; a pulled-out status, a null status or a failed request only
 * shows a toast.
 */
package app.carcheck;

import com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarStatusEntity;
import com.branefen.libaccount.http.inface.carbay.RequestDidiCarStatusCallback;

public class CarStatusCallback implements RequestDidiCarStatusCallback {
    public final CarCheckAndGradeActivity activity;

    public CarStatusCallback(CarCheckAndGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestDidiCarStatusFailure(int errorCode, String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void onRequestDidiCarStatusSuccess(CarStatusEntity carStatusEntity) {
        if (carStatusEntity != null) {
            // A pulled-out box blocks the check with a toast saying the box is loose or the car
            // has not been started for 7 days.
            if (carStatusEntity.isPullOut()) {
                activity.showToast("驾宝盒子已松动或7天未启动车辆");
            } else {
                CarCheckAndGradeActivity.startCheck(activity);
            }
        } else {
            activity.showToast("获取数据失败,请稍后再试");
        }
    }
}
