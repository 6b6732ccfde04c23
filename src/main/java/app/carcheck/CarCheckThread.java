/*
 * Background thread that walks CarCheckAndGradeActivity's nested category names and reports
 * progress through sendMessage. It sends code 0 with each item name, code 2 with the category
 * index after each category, and code 1 once at the end.
 */
package app.carcheck;

import com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity;

public class CarCheckThread extends Thread {
    public CarCheckThread(CarCheckAndGradeActivity carCheckAndGradeActivity) {
        activity = carCheckAndGradeActivity;
    }

    public final CarCheckAndGradeActivity activity;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        int index = 0;
        while (true) {
            // categoryNames is re-read on every pass; if it is null or empty, only the final code
            // 1 is sent.
            if (activity.categoryNames == null || index >= activity.categoryNames.size()) {
                break;
            }
            int item = 0;
            while (true) {
                if (item >= activity.categoryNames.get(index).size()) {
                    break;
                }

                try {
                    activity.sendMessage(0, activity.categoryNames.get(index).get(item), 0);
                    // The 30 ms pause paces the items, e.g. about 300 ms for 10 items; any
                    // exception is printed and the loop moves on.
                    Thread.sleep(30L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item++;
            }
            activity.sendMessage(2, "", index);
            index++;
        }
        activity.sendMessage(1, "", 0);
    }
}
