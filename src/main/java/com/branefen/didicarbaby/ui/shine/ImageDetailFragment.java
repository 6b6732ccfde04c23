/*
 * Builds its page in code: a plain ImageView that the shared Universal Image Loader fills
 * asynchronously using the app-wide display options. The URL is kept in the fragment's arguments
 * rather than a field, so it survives the fragment being recreated.
 */
package com.branefen.didicarbaby.ui.shine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.branefen.didicarbaby.app.DdhApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the post pager: the picture at "url", fitted to the page.
 */
public class ImageDetailFragment extends Fragment {

	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Depends on the fragment having been created through newInstance, the only place here
		// that sets the arguments bundle.
		ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView, DdhApp.options);
		return imageView;
	}
}
