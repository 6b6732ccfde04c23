/*
 * Exercises the quick loan. The car type is picked on three chained list screens, and the result
 * travels back on the default EventBus. The limit is asked for through BrileRixManager, and the
 * limit page shows its valuation, rate and monthly payments. tap and find locate a list row's text
 * view by its exact text, so the tests follow what a user sees. tearDown resets the Screen after
 * each test.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branefen.didicarbaby.ui.activity.bind.BrandCarActivity;
import com.branefen.didicarbaby.ui.activity.bind.LoanSelectCarSystemActivity;
import com.branefen.didicarbaby.ui.activity.bind.LoanSelectCarTypeActivity;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeSelectObject;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimitObject;
import com.branefen.libaccount.http.inface.carbay.LoanLimitCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

import app.brilerix.home.HomeFragment;
import app.loan.car.LoanFragment;
import app.loan.car.LoanLimitFragment;
import start.Screen;
import start.StandInRunner;

/**
 * Job 1: the quick loan. The car type is picked brand, then series, then type; the limit the
 * server works out from the car is shown with the monthly payment of each period; a city the
 * service does not cover is refused.
 */
@RunWith(StandInRunner.class)
public class LoanTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    /** Receives the type the picker hands back, as the loan form does. */
    public static class Form {
        /**
         * Set by onEvent when the picker posts its choice; stays null if nothing is posted while
         * registered.
         */
        LoanCarTypeSelectObject picked;

        @Subscribe
        public void onEvent(LoanCarTypeSelectObject type) {
            picked = type;
        }
    }

    /** Taps the entry showing text in row N of a picker list. */
    static void tap(ListView list, int row, String text) {
        // The row view is built from the adapter with no recycled view, then searched. If no entry
        // matches, the assert fails with the text as its message.
        TextView entry = find((ViewGroup) list.getAdapter().getView(row, null, list), text);
        assertNotNull(text, entry);
        entry.performClick();
        // The pump lets the next picker screen start and load its list before the caller checks
        // it.
        Screen.pump(800);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text exactly. It returns
     * the first match in child order, or null.
     */
    static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }

    @Test
    public void carTypeIsPickedBrandSeriesType() throws Exception {
        Form form = new Form();
        // Registering before the pickers start lets the form receive the type posted when the last
        // entry is tapped. It is unregistered before the assertions.
        EventBus.getDefault().register(form);
        BrandCarActivity brands = (BrandCarActivity) Screen.start(BrandCarActivity.class.getName(),
                "from=" + LoanFragment.class.getSimpleName());
        Screen.pump(800);
        tap(brands.listView, 1, "宝马");
        assertTrue(Screen.current() instanceof LoanSelectCarSystemActivity);
        tap(((LoanSelectCarSystemActivity) Screen.current()).listView, 0, "宝马3系");
        assertTrue(Screen.current() instanceof LoanSelectCarTypeActivity);
        tap(((LoanSelectCarTypeActivity) Screen.current()).listView, 1, "2018款 320Li 时尚型");
        EventBus.getDefault().unregister(form);

        assertEquals("20102", form.picked.getCartypeId());
        assertEquals(2018, form.picked.getYear());
    }

    /** Asks the server for a limit as the loan form does; the answer, or the refusal's message. */
    static Object[] askLimit(MainActivity main, String city, String registDate) {
        // A one-element array lets the anonymous callback store its result. It ends up holding a
        // LoanLimitObject on success, the error message on failure, or null if no reply came
        // within the pump.
        Object[] answer = new Object[1];
        BrileRixManager.getInstance().requestFastLoanLimit(city, "20101", "宝马3系 2020款 325Li M运动套装", 3,
                registDate, new LoanLimitCallBack() {
                    @Override
                    public void onLoanLimitSuccess(LoanLimitObject result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onLoanLimitFailure(int status, String errMessage) {
                        answer[0] = errMessage;
                    }
                }, main);
        Screen.pump(1000);
        return answer;
    }

    @Test
    public void limitIsShownWithMonthlyPayments() throws Exception {
        MainActivity main = (MainActivity) Screen.start(MainActivity.class.getName());
        // Two years old, 30 000 km: 35 (10k yuan) less 24% and 6% is 24.5.
        String registDate = (Calendar.getInstance().get(Calendar.YEAR) - 2) + "06";
        // City 9999 is refused with the not-opened message, while 4403 returns a limit valued at
        // 24.5 (10k yuan).
        assertEquals("该城市暂未开通", askLimit(main, "9999", registDate)[0]);
        LoanLimitObject limit = (LoanLimitObject) askLimit(main, "4403", registDate)[0];
        assertEquals(24.5, limit.getValuationPrice(), 0.001);

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The limit page is pushed through the home fragment. The loop then picks the
        // LoanLimitFragment out of the manager's fragments, keeping the last one found.
        home.start(LoanLimitFragment.newInstance(limit, ""));
        Screen.pump(500);
        LoanLimitFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoanLimitFragment) {
                page = (LoanLimitFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals("您的爱车估值约24.5万元", page.valuationText.getText().toString());
        // Half way along the bar: 2 + 50 x (24.5 - 2) / 100 = 13.25, shown as 13.2 (10k yuan).
        assertEquals("13.2", page.rateText.getText().toString());
        assertEquals(3, page.monthlyPaymentViews.size());
        // 132 000 x 0.0058 + 132 000 / 12
        assertEquals("11765.6元", page.monthlyPaymentViews.get(0).getText().toString());
    }
}
