/*
 * Shows the shine cards passed in through the intent in a swipeable pager, opening at the given
 * position, with a comment input and a menu for saving the card image or reporting it. Every
 * per-card action indexes shineItems with the position field, which starts from the POSITION
 * extra. Likes and comment-count changes set the changed flag, and finishWithResult hands the list
 * and that flag back to the caller. Comment lists arrive through the comments callback and are
 * drawn into views that the pager tagged with the page position. Report and like commands come
 * back through the shine-command callback.
 */
package com.branefen.didicarbaby.ui.activity.find;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.HackyViewPager;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.GetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.shine.ShineDoCommandCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.pushsdk.R;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;

import app.ui.adapter.ShineDetailPagerAdapter;
import app.shine.FindShineBitmapTarget;
import app.core.main.ui.find.detail.ShineDetailPageListener;
import app.util.AppPaths;
import app.util.ShareHelper;
import app.core.text.DateFormatter;
import app.net.util.AppUtils;
import common.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The activity is its own click listener and the callback for both shine commands and comment
 * loads, so it passes this as both context and callback on every manager call.
 */
public class FindShineDetailActivity extends BaseActivity implements ShineDoCommandCallBack, View.OnClickListener, GetAppCardCommentsCallBack {

    /**
     * Taken from the DETAIL extra; when it is null, shineItems stays null.
     */
    public ShineDataEntity dataEntity;
    /**
     * The three report reasons; the dialog index which maps to handle type which + 1.
     */
    public String[] menuItems;
    public List<ShineItemEntity> shineItems;

    /**
     * Index into shineItems of the card every action works on; defaults to 0 without the POSITION
     * extra.
     */
    public int position;
    public ImageView moreButton;

    public TextView sendButton;
    public EditText commentInput;
    public HackyViewPager viewPager;

    /**
     * Inflated on the first more click, added to the decor view, then reused by later clicks.
     */
    public View menuView;
    /**
     * Returned as the result code in finishWithResult; defaults to 0 without the type extra.
     */
    public int resultType;

    private Handler handler = new Handler();

    public LayoutInflater inflater;
    /**
     * Decides whether back hides the menu or leaves the activity.
     */
    public boolean menuShowing = false;

    // Reloads the comments of the current card when a new comment is broadcast
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            loadComments();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492925);
        dataEntity = (ShineDataEntity) getIntent().getExtras().getSerializable("DETAIL");
        if (dataEntity != null) {
            shineItems = dataEntity.getResults();
        }
        resultType = getIntent().getIntExtra("type", 0);

        position = getIntent().getIntExtra("POSITION", 0);

        menuItems = new String[]{getResources().getString(2131755882), getResources().getString(2131755880), getResources().getString(2131755881)};

        findViewById(R.id.rl_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);

        viewPager.setOffscreenPageLimit(0);

        ShineDetailPagerAdapter shineDetailPagerAdapter = new ShineDetailPagerAdapter(this, shineItems, this);
        viewPager.setAdapter(shineDetailPagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(2131165473));

        // The page is selected before the listener is attached, so the listener is not told about
        // this first jump.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ShineDetailPageListener(this));

        commentInput = (EditText) findViewById(R.id.comment_input);
        sendButton = (TextView) findViewById(R.id.send);

        sendButton.setOnClickListener(this);

        // Any broadcast with this action reloads the comments of the card at position.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.branefen.say");
        registerReceiver(shareReceiver, filter);

        inflater = LayoutInflater.from(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning false without calling super; when the menu is closed,
        // finishWithResult does the finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuShowing) {
                hideMenu();
            } else {
                finishWithResult();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the flag even if the menu was never inflated, so a later back press finishes the
     * activity.
     */
    public final void hideMenu() {
        menuShowing = false;
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the current list in a fresh ShineDataEntity under data and puts the flag under change;
     * after one like the caller gets change = 1 and the raised interest count.
     */
    public void finishWithResult() {

        ShineDataEntity data = new ShineDataEntity();
        data.setResults(shineItems);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("change", changed);
        intent.putExtras(bundle);
        setResult(resultType, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered once in onCreate, so it is unregistered once here, however
        // often back was pressed.
        unregisterReceiver(shareReceiver);
    }

    /**
     * Starts at 0, becomes 1 on a like or a comment-count increment, and nothing in this class
     * sets it back.
     */
    public int changed;

    /**
     * The interest count is raised locally before the server call, so the page reflects the like
     * without waiting for a reply.
     */
    public void like() {
        changed = 1;
        ShineItemEntity item = shineItems.get(position);
        item.setInterestNum(item.getInterestNum() + 1);
        item.setCurCommentStatus(0);
        BrileRixShineManager.getInstance().getCommand(item.getCardId(), 0, LoginManager.getInstance().getSessionId(), this, this);
        // The same object is removed and reinserted at the same index, so for [a, b, c] at
        // position 1 the list stays [a, b, c].
        this.shineItems.remove(this.position);
        this.shineItems.add(position, item);
    }

    /**
     * Stops with a toast when the card has no image; otherwise it hands the image URL to
     * ShareHelper.
     */
    public void share() {
        ShineItemEntity item = shineItems.get(position);
        if (TextUtils.isEmpty(item.getCardImg())) {
            showToast("图片不存在,不能分享!");
            return;
        }
        String shareTitle = AppUtils.newBuilder("").append(item.getContent()).toString();
        UMImage image = new UMImage(this, item.getCardImg());
        ShareHelper.share(this, item.getCardImg(), "", shareListener);
    }

    /**
     * The card id is parsed as an int, so a non-numeric id throws NumberFormatException.
     */
    public final void loadComments() {
        //根据cardId 获取评论列表
        BrileRixShineManager.getInstance().getAppCardComments(5, 0, Integer.parseInt(shineItems.get(position).getCardId()), 1, this, this);
    }

    /**
     * Returns false only when there is no list. An empty count becomes 1 and "4" becomes 5; a
     * non-numeric count throws NumberFormatException.
     */
    public boolean incrementCommentNum() {

        if (this.shineItems == null) return false;

        changed = 1;

        ShineItemEntity item = this.shineItems.get(position);
        int num = TextUtils.isEmpty(item.getCommentNum()) ? 1 : Integer.parseInt(item.getCommentNum()) + 1;
        item.setCommentNum(String.valueOf(num));

        this.shineItems.remove(this.position);
        this.shineItems.add(position, item);

        return true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                menuShowing = true;
                // The menu is attached to the decor view so it overlays the whole window; the
                // share button is relabelled and used as the save-image button.
                if (menuView == null) {
                    menuView = LayoutInflater.from(this).inflate(2131493144, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(this.menuView);
                    Button save = (Button) menuView.findViewById(R.id.share);
                    save.setText("保存图片");
                    save.setOnClickListener(this);
                    Button report = (Button) menuView.findViewById(R.id.report);
                    report.setText("举报");
                    report.setOnClickListener(this);

                    menuView.findViewById(R.id.ll_share_report).setOnClickListener(this);

                    menuView.findViewById(R.id.cancel).setOnClickListener(this);
                }
                // The buttons animate on every show, not only the first.
                AppUtils.animateView(menuView.findViewById(R.id.share));
                AppUtils.animateView(menuView.findViewById(R.id.report));
                AppUtils.animateView(menuView.findViewById(R.id.cancel));
                menuView.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                hideMenu();
                break;
            case R.id.share:
                hideMenu();
                // Saving needs storage permission. Once it is granted, Glide loads the current
                // card's image as a bitmap into a FindShineBitmapTarget built with this activity.
                AppUtils.withRationale(AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)).onGranted(list -> {
                    RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
                    builder.load(shineItems.get(position).getCardImg());
                    builder.into(new FindShineBitmapTarget(this));
                }).onDenied(list -> showToast("请先开启文件读写权限")).start();
                break;

            case R.id.report:
                hideMenu();
                // Picking a reason goes to menuClickListener; the close button only hides the
                // menu.
                AlertDialog dialog = new AlertDialog.Builder(this).setItems(menuItems, menuClickListener).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (arg1 == DialogInterface.BUTTON_POSITIVE) {
                            hideMenu();
                        }
                    }
                }).create();
                // The dialog is not cancelable, so back or an outside touch does not dismiss it;
                // only a reason or the close button does.
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.rl_back:
                finishWithResult();
                break;
            case R.id.send:
                // Sending raises the current card's comment count by one locally and marks the
                // data as changed.
                String comment = commentInput.getText().toString();
                incrementCommentNum();
                break;
        }
    }

    // Report reasons map to handle types 1..3
    public DialogInterface.OnClickListener menuClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Any other index does nothing.
            switch (which) {
                case 0:
                    sendCommand(String.valueOf(shineItems.get(position).getCardId()), 1);
                    break;
                case 1:
                    sendCommand(String.valueOf(shineItems.get(position).getCardId()), 2);
                    break;
                case 2:
                    sendCommand(String.valueOf(shineItems.get(position).getCardId()), 3);
                    break;
            }

        }
    };

    @Override
    public void onGetAppCardCommentsSuccess(FindShineDetailSayListEntity findShineDetailSayListEntity) {
        // The count is raised before it is read, so a card at "4" shows 5 in the label below; a
        // null count shows 1.
        incrementCommentNum();
        this.comments = findShineDetailSayListEntity.getResults();

        int commentNum = this.shineItems.get(position).getCommentNum() == null ? 1 : Integer.parseInt(this.shineItems.get(position).getCommentNum());
        // The adapter's static cache keyed by position gets the same count, so a page rebuilt from
        // the cache shows it too.
        ShineItemEntity completedShineItem = ShineDetailPagerAdapter.shineCache.get(position);
        completedShineItem.setCommentNum(String.valueOf(commentNum));
        ShineDetailPagerAdapter.shineCache.put(position, completedShineItem);

        ((LinearLayout) viewPager.findViewWithTag(position + "s")).removeAllViews();

        //评论
        TextView say = (TextView) this.viewPager.findViewWithTag(position + "say");
        // The label found by the position plus "say" tag shows the count computed above.
        say.setText("评论信息\t" + commentNum);
        if (this.shineItems == null || this.shineItems.size() <= 0) {
            return;
        }
        // Each comment row is inserted at index i, so rows keep the order of the returned list.
        for (int i = 0; i < comments.size(); ++i) {
            FindShineDetailSayListEntityItem item = comments.get(i);
            View commentView = inflater.inflate(2131492920, null);
            XCRoundImageViewByXfermode icon = (XCRoundImageViewByXfermode) commentView.findViewById(R.id.icon);
            TextView name = (TextView) commentView.findViewById(R.id.name);
            TextView date = (TextView) commentView.findViewById(R.id.date);
            TextView commentText = (TextView) commentView.findViewById(R.id.comment);
            name.setText(item.getUserName());
            date.setText(DateFormatter.format(item.getCreateTime()));
            commentText.setText(item.getContent());
            // The placeholder shows while the avatar loads.
            Glide.with(this).load(item.getUserImg()).placeholder(2131231282).into(icon);

            ((LinearLayout) this.viewPager.findViewWithTag(position + "s")).addView(commentView, i);
        }

    }

    public List<FindShineDetailSayListEntityItem> comments = null;

    @Override
    public void onGetAppCardCommentsFailure(int code, String desc) {
    }

    /**
     * Sends handle type 1 to 3 for the given card; the reply comes back as success or failure
     * below.
     */
    public final void sendCommand(String cardId, int handletype) {
        BrileRixShineManager.getInstance().getShineDoCommand(cardId, handletype, LoginManager.getInstance().getSessionId(), this, this);
    }

    @Override
    public void onGetShineDoCommandFailure(int code, String desc) {
        // Both outcomes close the shared loading dialog before the toast.
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast("失败了！");
    }

    @Override
    public void onGetShineDoCommandSuccess(String response) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast("成功！");
    }

    /**
     * The file name comes from the card's image URL and is appended directly to AppPaths.imageDir,
     * so that path must end with a separator.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String name = DensityUtils.fileName(shineItems.get(position).getCardImg());
        File file = new File(AppPaths.imageDir + name);
        boolean isSuccess = true;
        // An existing file is not recreated and is overwritten by the stream below; if
        // createNewFile returns false, the save fails with a toast.
        if (!file.exists()) {
            try {
                isSuccess = file.createNewFile();
            } catch (IOException e) {
                // still try to write the file
                isSuccess = true;
                e.printStackTrace();
            }
        }
        if (isSuccess) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 100, so the saved file is as close to the loaded bitmap as JPEG
                // allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片保存失败！");
                return;
            }
            DensityUtils.fileName(file.getAbsolutePath());
            int version = Build.VERSION.SDK_INT;
            // The media scan makes the gallery pick up the new file; no MIME type and no
            // completion callback are given.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, null,
                    null);
            showToast("图片已保存！");
        } else {
            showToast("图片保存失败！");
        }
    }
}
