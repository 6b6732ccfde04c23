// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Start/startForResult on the androidx FragmentManager that holds this fragment, visibility and
 * result callbacks.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_FROM_TAG = "fragmentation_arg_from_tag";

    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    /**
     * Adds the new fragment to this fragment's container and hides this one; back pops it.
     */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * As start; when the new fragment is removed, this one's onFragmentResult gets what it set.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_FROM_TAG, getTag());
        start(toFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Called when the fragment is shown to the user: on resume while not hidden, and when it is
     * shown again after being hidden.
     */
    @Override
    public void onSupportVisible() {
    }

    /**
     * True when the fragment took the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && (getParentFragment() == null || !getParentFragment().isHidden())) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only this fragment is told: its child fragments get no onSupportVisible when it is shown
        // again, while Fragmentation's own SupportFragment passes the change on to its visible
        // children.
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_REQUEST_CODE) && isRemoving()) {
            Fragment from = getFragmentManager().findFragmentByTag(args.getString(ARG_FROM_TAG));
            if (from instanceof ISupportFragment) {
                ((ISupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
    }

    /**
     * Offers the back press to the shown fragment on top of the manager, its children first.
     */
    static boolean dispatchBackPressed(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (dispatchBackPressed(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof ISupportFragment) {
                return ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
