// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Root fragments and back handling on the androidx FragmentManager.
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {

    /**
     * Adds the fragment to the container, tagged with its class name, as the bottom of the stack.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds all fragments to the container; only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .show((Fragment) showFragment);
        // With a null hideFragment nothing is hidden here; Fragmentation's showHideFragment then
        // hides every other added fragment.
        if (hideFragment != null && hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The shown fragment on top gets the back press first; if it does not take it, the activity
     * does.
     */
    @Override
    public void onBackPressed() {
        if (inBackPressedSupport) {
            // onBackPressedSupport asked for the activity's own back
            super.onBackPressed();
            return;
        }
        if (SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            return;
        }
        inBackPressedSupport = true;
        try {
            onBackPressedSupport();
        } finally {
            inBackPressedSupport = false;
        }
    }

    private boolean inBackPressedSupport;

    /**
     * Pops a fragment started on top of the root, or else closes the activity.
     */
    @Override
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
