/*
 * Reads the activity's fragments list and tabTitles array on every call, so both must be filled
 * before the pager is set, and tabTitles needs at least as many entries as fragments.
 * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
 */
package app.filebrowser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;

/**
 * The record screen's pages, in the order of its fragments list: the camera's files, then the
 * phone's.
 */
public class RecordPagerAdapter extends FragmentPagerAdapter {

    public final MainCarRecordFragmentActivity activity;

    public RecordPagerAdapter(MainCarRecordFragmentActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }
}
