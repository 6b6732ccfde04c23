/*
 * Displays one of three card images chosen by an integer type, and reports page start and end to
 * MobclickAgent while visible. newInstance keeps the type both in a field and in the arguments
 * bundle, and onCreateView reads the bundle back so the choice survives the fragment being
 * recreated from its arguments.
 */
package app.ui.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class LevelImageFragment extends SupportFragment {
    public static final String TAG = LevelImageFragment.class.getSimpleName();
    public int type;
    public ImageView imageView;

    public static LevelImageFragment newInstance(int type) {
        LevelImageFragment fragment = new LevelImageFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_level_image, null);
        imageView = view.findViewById(R.id.level_image);
        if (getArguments() != null) {
            // The field value serves as the default when the bundle lacks the key.
            type = getArguments().getInt("type", type);
        }
        // Types other than 0, 1 or 2 leave the image unset.
        switch (type) {
            case 0: {
                imageView.setImageResource(R.drawable.card_01);
                break;
            }
            case 1: {
                imageView.setImageResource(R.drawable.card_02);
                break;
            }
            case 2: {
                imageView.setImageResource(R.drawable.card_03);
                break;
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
