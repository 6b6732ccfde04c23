/*
 * Shared base for screens built on the fragmentation library's SupportFragment, giving subclasses
 * helpers for loading images, checking login and network, showing toasts, opening an in-app web
 * page, sizing views to the screen and closing a shared loading dialog. Most helpers read
 * getContext(), so they are meant to run while the fragment is attached; handleCode hands its link
 * to openWebPage.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.util.Config;

import app.net.util.NetworkUtils;
import common.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

    /**
     * 显示图片
     */
    public void loadImage(String url, ImageView imageView, int errorDrawRes){
        // When the fragment is detached or the url is empty, nothing is loaded and the view is
        // left as it is; errorDrawRes serves as both the placeholder and the error image.
        if(null != getContext() && !TextUtils.isEmpty(url)) {
            RequestBuilder builder = Glide.with(getContext()).asDrawable();
            builder.load(url);
            ((RequestBuilder) builder.placeholder(errorDrawRes)
                    .error(errorDrawRes)
                    .centerCrop())
                    .into(imageView);
        }
    }
    /**
     * 是否登录的状态
     */
    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLogin();
    }

    /**
     * 检查网络，无网络时提示并返回true
     */
    public boolean checkNetwork() {
        // The sense is inverted: true means there is no network and a toast was shown, so callers
        // should stop on true.
        if(NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        showToast("网络异常,请检查网络连接!");
        return true;
    }


    public void showToast(String text) {
        ToastUtils.showToast(getContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * 启动网页
     */
    public void openWebPage(String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(getContext(),HomePageWedActivity.class);
        StringBuilder builder = new StringBuilder(url);
        // Starts the query with "?" or joins with "&", e.g. "a.com/p" becomes
        // "a.com/p?source=android&phone=...&version=...".
        if(!url.contains("?")) {
            builder.append("?")
                    .append("source=android");
        }else {
            builder.append("&source=android");
        }

        builder.append("&phone=").append(AccountManager.getInstance().getAccountMobile())
                .append("&version=").append(Config.getVersonCode(getContext()));

        // Every launch sends the same fixed functionCode and loadFlag extras.
        intent.putExtra("functionCode", 0);
        intent.putExtra("loadFlag", false);
        intent.putExtra("url", builder.toString());
        startActivity(intent);
    }

    //更改view大小
    public static void adjustViewSize(View v, int contentWidth, int contentHeight, Context context,int divisor) {
        if (null != context && null != v) {
            //获取屏幕宽
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            //调整显示图片大小
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // The divisor must be nonzero; e.g. width 1080 and divisor 2 give 540, and a 400x300
            // content size gives a height of 300/400*540 = 405, which keeps the aspect ratio.
            lp.width = screenWidth/divisor;
            lp.height = (int)((contentHeight/(double)contentWidth) * (screenWidth/(double)divisor));
            v.setLayoutParams(lp);
        }
    }

    public void hideLoading() {
        LoadingDialog.getInstance().closeLoadingDialog();
    }

    public void handlePosition(int position) {
    	ToastUtils.showToast(getContext(), position);
	}

	public void handleCode(String functionCode, String linkUrl, Integer currentDeviceType) {
		// With a null device type the link is not opened at all.
		if (currentDeviceType == null)
			return;

		openWebPage(linkUrl);

        switch (currentDeviceType) {
            case 30:
			case 31:
			case 32:
                break;
            default:
                break;
        }

	}
}
