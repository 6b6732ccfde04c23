// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportActivity.
package me.yokeyword.fragmentation;

public interface ISupportActivity {

    void onBackPressed();

    void onBackPressedSupport();
}
