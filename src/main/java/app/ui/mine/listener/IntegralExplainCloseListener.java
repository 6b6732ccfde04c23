/*
 * Close button of the integral explanation screen; finishing the activity returns to the screen
 * beneath it in the back stack.
 */
package app.ui.mine.listener;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.mine.MineIntegralExplainActivity;

/**
 * Finishes MineIntegralExplainActivity on click.
 */
public class IntegralExplainCloseListener implements View.OnClickListener {

    public final MineIntegralExplainActivity activity;

    public IntegralExplainCloseListener(MineIntegralExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
