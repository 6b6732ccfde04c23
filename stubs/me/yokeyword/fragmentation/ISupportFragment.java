// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportFragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Declares only four of the library interface's methods.
 */
public interface ISupportFragment {

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onSupportVisible();

    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
