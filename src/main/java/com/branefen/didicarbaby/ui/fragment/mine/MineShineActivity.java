/*
 * Shows the user's own posted images in a pull-to-refresh grid, loaded from BrileRixShineManager
 * one page at a time, and lets the user add a new image from the camera or the gallery.
 * refreshType is shared state: 0 reloads from page 0 and 1 loads the next page. loadShinePage
 * reads it to pick the page, the callbacks read it to roll back a failed page and to tell the
 * adapter what kind of load arrived, and refreshHandler gets it as the message code that ends the
 * matching refresh animation. The add button shows a menu overlay, and the camera or gallery
 * choice asks for permission and then starts an activity with request code 2 or 1.
 * onActivityResult turns the result into a file path for CutViewActivity. The receiver registered
 * in onCreate is unregistered by the back button and the back key just before finish.
 */
package com.branefen.didicarbaby.ui.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.MineShinePostCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ui.adapter.ShineAdapter;
import app.net.util.AppUtils;
import app.util.AppPaths;

import java.io.File;
import java.util.List;

/** 我的晒图页面 */
public class MineShineActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener,
		AdapterView.OnItemLongClickListener, MineShinePostCallBack {
	/**
	 * Fixed file under AppPaths.imageDir that the camera writes into, so each capture overwrites
	 * the last one; onActivityResult reads this path for request code 2.
	 */
	public static String cameraImagePath = AppPaths.imageDir + "CARMERTEMP" + ".JPEG";

	static {
		String cropImagePath = AppPaths.imageDir + "CROPTEMP.JPEG";
	}

	/**
	 * Zero-based page index sent to the server: reset to 0 on a reload, increased on load-more,
	 * and decreased again when a load-more fails.
	 */
	public int pageNumber = 0;
	public Uri imageUri;
	/**
	 * 0 means reload from the first page, 1 means append the next page; the same value goes to
	 * refreshHandler as the message code.
	 */
	public int refreshType = 0;
	public View menuView;
	public Button addButton;
	public TextView titleView;
	/**
	 * Set by the first non-empty page; after that an empty result no longer swaps the grid for the
	 * empty view.
	 */
	public boolean hasLoadedData = false;
	public PullToRefreshAllView refreshView;
	public RelativeLayout emptyView;
	public GridView gridView;
	public ShineAdapter adapter;
	/**
	 * Lets the back key close the menu overlay instead of leaving the activity.
	 */
	public boolean menuShowing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mineshine);

		findViewById(R.id.nav_back_btn).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.nav_title_text);
		titleView.setText(R.string.title_mineshine);

		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		addButton = (Button) findViewById(R.id.add_btn);
		addButton.setOnClickListener(this);

		refreshView = (PullToRefreshAllView) findViewById(R.id.refresh_view);
		gridView = (GridView) findViewById(R.id.shine_lv);
		// A transparent selector, so pressed grid cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		// Starts with no items; rows only arrive through updateItems in the success callback.
		adapter = new ShineAdapter(this, null);
		gridView.setAdapter(adapter);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// refreshType is still 0 here, so the first request is for page 0.
		loadShinePage();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.branefen.mineshine");
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Example: with refreshType 1 and pageNumber 2 the request goes out for page "3"; with
	 * refreshType 0 it is always "0". The page number goes as a string next to the literal "10",
	 * and this activity is passed twice, so the result comes back through the onGetMineShinePost
	 * callbacks below.
	 */
	public final void loadShinePage() {
		if (refreshType == 0) {
			pageNumber = 0;
		} else {
			pageNumber++;
		}
		// The dialog stays up until one of the two callbacks closes it.
		LoadingDialog.getInstance().showLoadingDialogHideMeg();
		BrileRixShineManager.getInstance().getMineShinePost("", "10", pageNumber + "", this,
				this);
	}

	/**
	 * Any broadcast with action "com.branefen.mineshine" reloads from the first page.
	 */
	public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.branefen.mineshine")) {
				refreshType = 0;
				loadShinePage();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_back_btn:
				// The receiver is unregistered here, just before finish.
				unregisterReceiver(refreshReceiver);
				finish();
				break;
			case R.id.add_btn:
				menuShowing = true;
				// The overlay is inflated only on the first tap, and later taps reuse the same
				// view.
				if (menuView == null) {
					menuView = LayoutInflater.from(this).inflate(R.layout.alert_menu, null);
					((ViewGroup) getWindow().getDecorView()).addView(menuView);
					menuView.findViewById(R.id.menu_camera_btn).setOnClickListener(this);
					menuView.findViewById(R.id.menu_gallery_btn).setOnClickListener(this);
					menuView.findViewById(R.id.menu_cancel_btn).setOnClickListener(this);
					// A tap on the background outside the buttons closes the menu, just as Cancel
					// does.
					menuView.findViewById(R.id.menu_background).setOnClickListener(this);
				}

				// The entry animation plays again each time the menu opens, not only on the first
				// inflation.
				AppUtils.animateView(menuView.findViewById(R.id.menu_camera_btn));
				AppUtils.animateView(menuView.findViewById(R.id.menu_gallery_btn));
				AppUtils.animateView(menuView.findViewById(R.id.menu_cancel_btn));

				menuView.setVisibility(View.VISIBLE);
				break;
			case R.id.menu_background:
			case R.id.menu_cancel_btn:
				hideMenu();
				break;
			case R.id.menu_camera_btn:
				hideMenu();

				AppUtils.withRationale(AndPermission.with(this).permission(Permission.CAMERA)).onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							File tempFile = null;
							String sdcardState = Environment.getExternalStorageState();
							String sdcardPathDir = AppPaths.imageDir;
							// If external storage is not mounted, tempFile stays null and no
							// camera activity is started.
							if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
								File file = new File(sdcardPathDir);
								if (!file.exists()) {
									file.mkdirs();
								}
								tempFile = new File(cameraImagePath);
							}

							if (tempFile != null) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									imageUri = FileProvider.getUriForFile(MineShineActivity.this, "com.branefen.didicarbaby.provider",
											tempFile);
								} else {
									imageUri = Uri.fromFile(tempFile);
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								// Request code 2 leads onActivityResult to cameraImagePath.
								startActivityForResult(intent, 2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).onDenied(new Action() {

					@Override public void onAction(List<String> permissions) {
						showToast("请先开启摄像头权限");
					}
				}).start();

				break;
			case R.id.menu_gallery_btn:
				hideMenu();

				AppUtils.withRationale(AndPermission.with(this).permission(Permission.Group.STORAGE)).onGranted(new Action() {
					@Override public void onAction(List<String> permissions) {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// Request code 1 leads onActivityResult to read the picked image's path
						// from the content resolver.
						startActivityForResult(intent, 1);
					}
				}).onDenied(new Action() {

					@Override
					public void onAction(List<String> permissions) {
						showToast("请先开启文件读取权限");
					}
				}).start();

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuShowing) {
				hideMenu();
			} else {
				unregisterReceiver(refreshReceiver);
				finish();
			}
			// super is not called, so the default back handling never runs; the back key either
			// closes the menu or unregisters and finishes.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * It can be called before the menu was ever inflated; then only the flag is cleared.
	 */
	public final void hideMenu() {
		menuShowing = false;
		if (menuView != null) {
			menuView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		refreshType = 0;
		loadShinePage();
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		refreshType = 1;
		loadShinePage();
	}

	/**
	 * A failed load-more puts pageNumber back, so the next pull asks for the same page again; for
	 * example page 3 fails and pageNumber goes from 3 back to 2.
	 */
	@Override
	public void onGetMineShinePostFailure(int errorCode, String errorMessage) {
		LoadingDialog.getInstance().closeLoadingDialog();
		if (refreshType != 0) {
			pageNumber--;
		}
		// Even on failure the matching header or footer animation has to be ended.
		refreshHandler.sendEmptyMessage(refreshType);
	}

	@Override
	public void onGetMineShinePostSuccess(List<ShineItemEntity> items) {
		LoadingDialog.getInstance().closeLoadingDialog();
		// The refresh animation is ended before the result is checked, so it stops even when the
		// page is empty.
		refreshHandler.sendEmptyMessage(refreshType);
		if (items != null && items.size() > 0) {
			if (!hasLoadedData) {
				refreshView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			hasLoadedData = true;
			// refreshType goes along so the adapter knows whether these items came from a reload
			// or a load-more.
			adapter.updateItems(items, refreshType);

		} else {
			// An empty page after data has been shown, for example past the last page, leaves the
			// grid as it is.
			if (!hasLoadedData) {
				refreshView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Message code 0 ends the header refresh and 1 ends the footer refresh, matching the
	 * refreshType values.
	 */
	public Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshView.onHeaderRefreshComplete();
					break;
				case 1:
					refreshView.onFooterRefreshComplete();
					break;
			}
		}
	};

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("arg2 = " + position + "  arg3 = " + id);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A camera started with EXTRA_OUTPUT may return a null intent, so the
		// else branch still opens the saved capture for request 2.
		if (data != null) {
			if (resultCode == RESULT_OK) {
				if (requestCode == 1) {
					// For a gallery pick, the file path is read from the DATA column of the
					// returned content URI.
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };

					Cursor cursor =  getContentResolver().query(uri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					// The cursor has to be moved to its first row before getString can read the
					// column.
					cursor.moveToFirst();
					System.out.println("******************g*****************" + cursor.getString(column_index));
					openCutView(cursor.getString(column_index));
				} else if (requestCode == 2) {
					System.out.println("***********" + cameraImagePath);
					openCutView(cameraImagePath);
				}
			}
		} else {
			if (requestCode == 2 && resultCode == RESULT_OK) {
				openCutView(cameraImagePath);
				System.out.println("***********" + cameraImagePath);
			}
		}
	}

	/**
	 * The picked path goes to CutViewActivity under the "url" extra, with "themeId" set to "0".
	 */
	public final void openCutView(String picturePath) {
		Intent intent = new Intent(this, CutViewActivity.class);
		intent.putExtra("url", picturePath);
		intent.putExtra("themeId", "0");
		startActivity(intent);
	}
}
