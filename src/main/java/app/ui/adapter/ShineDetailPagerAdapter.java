/*
 * Builds one ViewPager page per show item: each page inflates its layout, sizes the cover photo
 * from the screen width, loads the cover with Glide and asks BrileRixShineManager for the card's
 * details and for its comments. CardInfoCallback fills the header, like and comment-count views
 * and stores the returned card in the static shineCache under the page position; the like button
 * and the comment send button do nothing until that entry exists. Sending a comment posts it,
 * raises the cached and displayed comment count, then refetches the comments and rebuilds the
 * page's comment list. One LoadView and the comments field are shared by all pages.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.branefen.didicarbaby.ui.activity.find.FindEngagementCommentActivity;
import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.branefen.didicarbaby.ui.widget.LoadView;
import com.branefen.didicarbaby.ui.widget.TagGroup;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.FindShineDetailEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.inface.shine.GetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.shine.GetCardInfoCallBack;
import com.branefen.libaccount.http.inface.shine.GetPubAppCardCommentCallBack;
import com.branefen.pushsdk.R;

import app.core.text.DateFormatter;
import com.branefen.didicarbaby.common.Logger;
import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 发现精彩秀列表的适配器
 */
public class ShineDetailPagerAdapter extends PagerAdapter implements OnClickListener {

    // 上下文activity
    public AppCompatActivity activity;
    // 精彩秀列表数据
    public List<ShineItemEntity> shineItems;
    // 精彩秀对象
    public ShineItemEntity shineItem;
    // 精彩秀子数据缓存
    public static HashMap<Integer, ShineItemEntity> shineCache = new HashMap<Integer, ShineItemEntity>();

    // 加载框
    public LoadView loadView;

    // 百分比输出
    public NumberFormat percentFormat;
    // 主activity
    public FindShineDetailActivity detailActivity;

    /**
     * Created from the activity in the constructor; inflates each page and each comment row.
     */
    public LayoutInflater inflater;
    /**
     * Display width in pixels, read once in the constructor; the photo height on each page is
     * derived from it.
     */
    public int screenWidth;

    /**
     * Holds the last comment list received by any page or by a refresh after posting, so it
     * reflects whichever response arrived most recently, not a particular page.
     */
    public List<FindShineDetailSayListEntityItem> comments;

    /**
     * Maps a pager position to its card id as an int; filled in CardInfoCallback and read when the
     * comment icon is tapped, to pass the id to the comment screen.
     */
    public HashMap<Integer, Integer> activityIds = new HashMap<Integer, Integer>();

    /**
     * Caches the inflater, number format, loader and screen width once; items is kept by
     * reference, so later changes to that list change what getCount and the pages read.
     */
    public ShineDetailPagerAdapter(AppCompatActivity activity, List<ShineItemEntity> items,
        FindShineDetailActivity detailActivity) {
        this.activity = activity;
        this.detailActivity = detailActivity;
        comments = null;
        this.shineItems = items;
        inflater = LayoutInflater.from(activity);
        // 转换计数
        percentFormat = NumberFormat.getInstance();
        // At most two fraction digits, so 0.12345 formats as 0.12 in a locale that uses a dot.
        percentFormat.setMaximumFractionDigits(2);
        // A single loader serves every page: each instantiateItem shows it and each card-details
        // callback dismisses it.
        loadView = new LoadView(activity);
        final DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place; widthPixels is the width in the current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug("", "---remove--" + position);
        // Only the page view is removed; the shineCache and activityIds entries for this position
        // stay, so a page rebuilt later at the same position can use them before its new request
        // returns.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // shineItems must not be null; the page count follows the list passed to the constructor.
        return shineItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Logger.debug("", "                     " + position);
        // Inflated with attachToRoot false so the container's layout params apply, while the view
        // itself is added at the end of this method.
        final View view = inflater.inflate(R.layout.item_shine_detail, container, false);
        final XCRoundImageViewByXfermode iv_item_share_entry_header = (XCRoundImageViewByXfermode) view.findViewById(
            R.id.iv_item_share_entry_header);
        final TextView tv_item_share_entry_name = (TextView) view.findViewById(R.id.tv_item_share_entry_name);
        final TextView tv_item_share_entry_time = (TextView) view.findViewById(R.id.tv_item_share_entry_time);
        final ImageView iv_brand_logo = (ImageView) view.findViewById(R.id.iv_brand_logo);
        final ImageView iv_item_share_entry_photo = (ImageView) view.findViewById(R.id.iv_item_share_entry_photo);  //卡片图片
        final TextView tv_item_share_entry_content = (TextView) view.findViewById(R.id.tv_item_share_entry_content);

        final View btn_item_like = view.findViewById(R.id.btn_item_like);
        final ImageView iv_item_like = (ImageView) view.findViewById(R.id.iv_item_like);
        final TextView tv_item_like = (TextView) view.findViewById(R.id.tv_item_like);
        final View btn_item_share = view.findViewById(R.id.btn_item_share);
        final TextView btn_item_commit = (TextView) view.findViewById(R.id.btn_item_commit);
        // The tags are strings built from the position, e.g. position 3 gives "3say" here and "3s"
        // on the comment container; nothing in this file reads them back.
        btn_item_commit.setTag(position + "say");
        final TextView iv_entry_item_chat = (TextView) view.findViewById(R.id.iv_entry_item_chat);
        final TagGroup shine_tags = (TagGroup) view.findViewById(R.id.shine_tags);
        btn_item_like.setOnClickListener(this);
        btn_item_share.setOnClickListener(this);
        // This replaces the listener set on btn_item_like two lines above. Taps do nothing until
        // this position's card is cached. The count shown is the cached interest number plus one, set locally
        // without waiting for the server.
        btn_item_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shineCache != null && shineCache.get(position) != null) {
                    // The like request itself goes through the activity; the icon and count change
                    // here whether or not that request succeeds.
                    detailActivity.like();  // 在activity中调用接口
                    iv_item_like.setImageDrawable(activity.getResources().getDrawable(R.mipmap.top_icon_praised));
                    tv_item_like.setText(
                        String.valueOf(shineCache.get(position).getInterestNum() + 1));
                } else {
                    return;
                }
            }
        });
        // 添加评论
        final LinearLayout ll_item_say_root = (LinearLayout) view.findViewById(R.id.ll_item_say_root);
        ll_item_say_root.setTag(position + "s");

        // 设置图片比例系数
        LayoutParams layoutParams = iv_item_share_entry_photo.getLayoutParams();
        // A proportion of 1.1 or less gets a near-square photo: with a 1080-pixel screen the
        // height is 1060.
        if (shineItems.get(position).getPixelProportion() <= 1.1) {
            layoutParams.height = screenWidth - 20;
        } else {
            // Integer division: 1080 / 16 = 67, times 9 gives a 603-pixel 16:9 photo.
            layoutParams.height = screenWidth / 16 * 9;
        }
        iv_item_share_entry_photo.setLayoutParams(layoutParams);

        // 加载数据
        loadView.showView("加载中...");
        // Card ids arrive as strings; a non-numeric id throws NumberFormatException here, before
        // any request is made.
        int cardId = Integer.parseInt(shineItems.get(position).getCardId());
        // The callback receives this page's views and position so it can fill them when the
        // response arrives.
        BrileRixShineManager.getInstance()
            .getCardInfo(cardId,
                new CardInfoCallback(this, position, iv_entry_item_chat, tv_item_share_entry_name,
                    tv_item_share_entry_time, tv_item_share_entry_content, tv_item_like, btn_item_like,
                    iv_item_like, btn_item_commit, iv_item_share_entry_header, iv_brand_logo), activity);

        // Comments are requested independently of the card details: this callback does not read
        // shineCache, so the list is filled even when the card-details request fails.
        BrileRixShineManager.getInstance()
            .getAppCardComments(5, 0, cardId, 1, new GetAppCardCommentsCallBack() {
                @Override
                public void onGetAppCardCommentsSuccess(FindShineDetailSayListEntity response) {
                    // Assigns the shared comments field; the loop below reads it, so the rows come
                    // from this response.
                    comments = response.getResults();
                    if (comments != null && comments.size() > 0) {
                        for (int i = 0; i < comments.size(); i++) {
                            final FindShineDetailSayListEntityItem item = comments.get(i);
                            // Inflated without a parent, so the row's root layout params from the
                            // XML are not applied and addView uses default params.
                            View v = inflater.inflate(R.layout.item_shine_say_layout1, null);
                            XCRoundImageViewByXfermode sayHeader =
                                (XCRoundImageViewByXfermode) v.findViewById(R.id.icon);
                            TextView tv_item_share_say_name = (TextView) v.findViewById(R.id.user_name);
                            TextView tv_item_share_say_time = (TextView) v.findViewById(R.id.create_time);
                            TextView tv_item_share_say_content =
                                (TextView) v.findViewById(R.id.comment_content);
                            tv_item_share_say_name.setText(item.getUserName());
                            tv_item_share_say_time.setText(DateFormatter.formatTime(item.getCreateTime()));
                            tv_item_share_say_content.setText(item.getContent());
                            Glide.with(activity)
                                .load(item.getUserImg())
                                .placeholder(R.mipmap.default_round_header)
                                .error(R.mipmap.default_round_header)
                                .into(sayHeader);
                            // item is final per iteration, so each avatar opens the profile of its
                            // own comment's account.
                            sayHeader.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, PersonInfoDetailActivity.class);
                                    intent.putExtra("accountId", item.getAccountId());
                                    activity.startActivity(intent);
                                }
                            });
                            // Each row is inserted at index i, so the fetched comments appear in
                            // server order ahead of any views already in the container.
                            ll_item_say_root.addView(v, i);
                        }
                    }
                }

                // On failure the comment container is left as inflated.
                @Override
                public void onGetAppCardCommentsFailure(int errorCode, String message) {

                }
            }, activity);
        //这里是查看大图的一处入口
        iv_item_share_entry_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size image viewer on the cover URL from the list item, not from
                // shineCache, so it works before card details load; desc is sent empty.
                Intent intent = new Intent();
                intent.putExtra("imagePath", shineItems.get(position).getCardImg());
                intent.putExtra("desc", "");
                intent.setClass(activity, ImageDetailActivity.class);
                activity.startActivity(intent);
            }
        });

        //封面图片的加载
        if (shineItems.get(position).getCardImg() != null && !"".equals(shineItems.get(position).getCardImg())) {
            Glide.with(activity)
                .load(shineItems.get(position).getCardImg().toString())
                .placeholder(R.mipmap.item_shine_detail_bg)
                .error(R.mipmap.item_shine_detail_bg)
                .into(iv_item_share_entry_photo);
        }

        // 监听评论
        final EditText et_item_say = (EditText) view.findViewById(R.id.et_item_say);
        ((TextView) view.findViewById(R.id.btn_item_say_send)).setOnClickListener(
            new CommentSubmitListener(this, position, et_item_say, ll_item_say_root, btn_item_commit));
        // Inserted at index 0 and returned as the page key, which isViewFromObject compares
        // against the child view.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // View does not override equals, so this is an identity test between the page view and the
        // key returned by instantiateItem.
        return arg0.equals(arg1);
    }

    @Override
    public void onClick(View v) {
        // Registered for btn_item_like and btn_item_share, but btn_item_like's listener is
        // replaced in instantiateItem, so taps arriving here come from the share button; the chat
        // case does nothing.
        switch (v.getId()) {
            case R.id.btn_item_like:
                //去点赞
                detailActivity.like();
                break;
            case R.id.iv_entry_item_chat:
                break;
            case R.id.btn_item_share:
                detailActivity.share();
                break;
        }
    }

    /**
     * Nothing is restored; with saveState returning null, pages are rebuilt only from shineItems
     * and the static cache.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Keeps one page's views and its position so the card-details response can fill that page; it
     * also writes the result to shineCache and activityIds, which the like button, the send button
     * and the two click listeners below read later.
     */
    private static class CardInfoCallback implements GetCardInfoCallBack {
        private final ShineDetailPagerAdapter adapter;
        private final int position;
        private final TextView iv_entry_item_chat;
        private final TextView tv_item_share_entry_name;
        private final TextView tv_item_share_entry_time;
        private final TextView tv_item_share_entry_content;
        private final TextView tv_item_like;
        private final TextView btn_item_commit;
        private final View btn_item_like;
        private final ImageView iv_item_like;
        private final XCRoundImageViewByXfermode iv_item_share_entry_header;
        private final ImageView iv_brand_logo;

        public CardInfoCallback(ShineDetailPagerAdapter adapter, int position, TextView iv_entry_item_chat,
            TextView tv_item_share_entry_name, TextView tv_item_share_entry_time, TextView tv_item_share_entry_content,
            TextView tv_item_like, View btn_item_like, ImageView iv_item_like, TextView btn_item_commit,
            XCRoundImageViewByXfermode iv_item_share_entry_header, ImageView iv_brand_logo) {
            this.adapter = adapter;
            this.position = position;
            this.iv_entry_item_chat = iv_entry_item_chat;
            this.tv_item_share_entry_name = tv_item_share_entry_name;
            this.tv_item_share_entry_time = tv_item_share_entry_time;
            this.tv_item_share_entry_content = tv_item_share_entry_content;
            this.tv_item_like = tv_item_like;
            this.btn_item_like = btn_item_like;
            this.iv_item_like = iv_item_like;
            this.btn_item_commit = btn_item_commit;
            this.iv_item_share_entry_header = iv_item_share_entry_header;
            this.iv_brand_logo = iv_brand_logo;
        }

        @Override
        public void onGetCardInfoFailure(int errorCode, String message) {
            // Only the loader is dismissed; nothing is cached, so the like and send taps on this
            // page stay ignored.
            adapter.loadView.dismissView();
        }

        @Override
        public void onGetCardInfoSuccess(FindShineDetailEntity response) {
            adapter.loadView.dismissView();
            // adapter.shineItem is overwritten by each page's response, so it holds whichever card
            // arrived last.
            adapter.shineItem = response.getResults();
            // A null result caches nothing, leaving the page in the same state as a failure.
            if (adapter.shineItem == null) {
                return;
            }
            // Keyed by pager position, not card id; a later response for the same position
            // replaces the entry.
            shineCache.put(position, adapter.shineItem);
            if (!adapter.activityIds.containsKey(String.valueOf(shineCache.get(position).getCardId()))) {
                // parseInt throws if the card id is not numeric, as in instantiateItem.
                adapter.activityIds.put(position, Integer.parseInt(shineCache.get(position).getCardId()));
            }

            if (shineCache.get(position) != null) {
                // Attached only after card details arrive, so before that the comment icon has no
                // listener.
                iv_entry_item_chat.setOnClickListener(new CommentClickListener(this));
                tv_item_share_entry_name.setText(shineCache.get(position).getUserName());
                tv_item_share_entry_time.setText(DateFormatter.formatTime(shineCache.get(position).getSendCardTime()));
                tv_item_share_entry_content.setText(shineCache.get(position).getContent());
                // interestNum is shown as is; the like listener later shows this value plus one
                // after a tap.
                tv_item_like.setText(shineCache.get(position).getInterestNum() + "");
                // A status of 0 disables the like button and shows the praised icon; any other
                // value enables it with the other icon.
                if (shineCache.get(position).getCurCommentStatus() == 0) {
                    btn_item_like.setEnabled(false);
                    iv_item_like.setImageDrawable(adapter.activity.getResources().getDrawable(R.mipmap.top_icon_praised));
                } else {
                    btn_item_like.setEnabled(true);
                    iv_item_like.setImageDrawable(
                        adapter.activity.getResources().getDrawable(R.mipmap.top_icon_praised_unable));
                }
                // A null count shows "0"; a count of "12" gives "评论信息", a tab, then 12.
                btn_item_commit.setText(
                    new StringBuilder().append("评论信息\t").append(shineCache.get(position).getCommentNum() == null ? "0" : shineCache.get(position).getCommentNum()).toString());
                // 用户头像和品牌logo加载
                if (!TextUtils.isEmpty(shineCache.get(position).getUserImg())) {
                    Glide.with(adapter.activity)
                        .load(shineCache.get(position).getUserImg())
                        .placeholder(R.mipmap.default_round_header)
                        .error(R.mipmap.default_round_header)
                        .into(iv_item_share_entry_header);
                }
                // The profile listener reads the cache at click time, not the value captured here.
                iv_item_share_entry_header.setOnClickListener(new ProfileClickListener(this));
                if (!TextUtils.isEmpty(shineCache.get(position).getBrandLogo())) {
                    Glide.with(adapter.activity)
                        .load(shineCache.get(position).getBrandLogo())
                        .placeholder(R.mipmap.default_round_header)
                        .error(R.mipmap.default_round_header)
                        .into(iv_brand_logo);
                }
            }
        }

        /**
         * Opens the profile of the card's author; the user id is looked up in shineCache when
         * tapped, so it uses whatever entry is cached for the position at that moment.
         */
        private static class ProfileClickListener implements OnClickListener {
            private final CardInfoCallback callback;

            public ProfileClickListener(CardInfoCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(callback.adapter.activity, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", shineCache.get(callback.position).getUserId());
                callback.adapter.activity.startActivity(intent);
            }
        }

        /**
         * Opens the comment screen for the card, passing the id stored in activityIds for this
         * position and a "to" extra of 1.
         */
        private static class CommentClickListener implements OnClickListener {
            private final CardInfoCallback callback;

            public CommentClickListener(CardInfoCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(callback.adapter.activity, FindEngagementCommentActivity.class);
                intent.putExtra("activityId",
                    callback.adapter.activityIds.get(callback.position));
                intent.putExtra("to", 1);
                callback.adapter.activity.startActivity(intent);
            }
        }
    }

    /**
     * Posts the text typed on one page as a comment on that page's card, keeping that page's
     * input, comment container and count label so the result callbacks can update them.
     */
    private static class CommentSubmitListener implements OnClickListener {
        private final ShineDetailPagerAdapter adapter;
        private final int position;
        private final EditText et_item_say;
        private final TextView btn_item_commit;
        private final LinearLayout ll_item_say_root;

        public CommentSubmitListener(ShineDetailPagerAdapter adapter, int position, EditText et_item_say,
            LinearLayout ll_item_say_root, TextView btn_item_commit) {
            this.adapter = adapter;
            this.position = position;
            this.et_item_say = et_item_say;
            this.ll_item_say_root = ll_item_say_root;
            this.btn_item_commit = btn_item_commit;
        }

        @Override
        public void onClick(View v) {
            // Ignores taps until card details for this page's card are cached at this position.
            if (!shineCache.containsKey(position) || shineCache.get(position) == null
                || !TextUtils.equals(shineCache.get(position).getCardId(),
                    adapter.shineItems.get(position).getCardId())) {
                // The card-id comparison also rejects an entry left at this position for a
                // different list, since shineCache is static and keyed only by position.
                return;
            }
            // Shown with empty text; PubCommentCallback dismisses it on both success and failure.
            adapter.loadView.showView("");
            // 更新评论信息
            int cardId = Integer.parseInt(shineCache.get(position).getCardId());
            // The text is sent as typed; no length or emptiness check is made here.
            String commentText = et_item_say.getText().toString();
            BrileRixShineManager.getInstance()
                .getPubAppCardComment(cardId, commentText, 1,
                    new PubCommentCallback(this), adapter.activity);
            // The field is cleared as soon as the request is issued, so the typed text is gone
            // even if the post fails.
            et_item_say.setText("");
        }

        /**
         * Handles the post result: clears the comment list, raises the comment count in the
         * activity, the cache and the label, then refetches the comments to rebuild the list.
         */
        private static class PubCommentCallback implements GetPubAppCardCommentCallBack {
            private final CommentSubmitListener submitListener;

            public PubCommentCallback(CommentSubmitListener submitListener) {
                this.submitListener = submitListener;
            }

            @Override
            public void onGetPubAppCardCommentSuccess(ShineDataEntity response) {
                submitListener.adapter.loadView.dismissView();
                // A null response shows the failure toast, but the steps below still run, clearing
                // the list and counting the comment.
                if (response == null) {
                    Toast.makeText(submitListener.adapter.activity, "评论失败！", Toast.LENGTH_SHORT).show();
                }
                // 更新评论
                submitListener.ll_item_say_root.removeAllViews();

                submitListener.et_item_say.getText().toString();
                // The activity keeps its own count, raised here separately from the cached one.
                submitListener.adapter.detailActivity.incrementCommentNum();

                // The submit check guaranteed an entry with this page's card id at this position
                // when the post was sent.
                ShineItemEntity shineItem = shineCache.get(submitListener.position);

                // count starts at 1 for the new comment and adds the cached count: "4" becomes 5
                // and null becomes 1; a non-numeric count throws here.
                int count = 1;
                if (shineItem.getCommentNum() != null) {
                    count += Integer.parseInt(shineItem.getCommentNum());
                }
                shineItem.setCommentNum(String.valueOf(count));
                shineCache.put(submitListener.position, shineItem);

                // 更新统计
                submitListener.btn_item_commit.setText("评论信息\t" + count);
                // 更新评论
                int activityId = Integer.parseInt(submitListener.adapter.shineItems.get(submitListener.position).getCardId());
                // Refetches with the same arguments as the first comment load in instantiateItem.
                BrileRixShineManager.getInstance()
                    .getAppCardComments(5, 0, activityId, 1,
                        new CommentsRefreshCallback(this), submitListener.adapter.activity);
            }

            @Override
            public void onGetPubAppCardCommentFailure(int errorCode, String message) {
                // Post failure only hides the loader; the cleared input text is not restored.
                submitListener.adapter.loadView.dismissView();
            }

            /**
             * Rebuilds the cleared comment list from the refetch, using item_shine_say rows rather
             * than the item_shine_say_layout1 rows of the first load, and without the avatar click
             * handler those first rows get.
             */
            private static class CommentsRefreshCallback implements GetAppCardCommentsCallBack {
                private final PubCommentCallback pubCallback;

                public CommentsRefreshCallback(PubCommentCallback pubCallback) {
                    this.pubCallback = pubCallback;
                }

                @Override
                public void onGetAppCardCommentsSuccess(FindShineDetailSayListEntity response) {
                    // Also overwrites the adapter's shared comments field.
                    pubCallback.submitListener.adapter.comments = response.getResults();
                    if (pubCallback.submitListener.adapter.comments != null
                        && pubCallback.submitListener.adapter.comments.size() > 0) {
                        for (int i = 0; i < pubCallback.submitListener.adapter.comments.size(); i++) {
                            FindShineDetailSayListEntityItem item =
                                pubCallback.submitListener.adapter.comments.get(i);
                            View v = pubCallback.submitListener.adapter.inflater.inflate(
                                R.layout.item_shine_say, null);
                            XCRoundImageViewByXfermode sayHeader =
                                (XCRoundImageViewByXfermode) v.findViewById(R.id.iv_item_say_header);
                            TextView tv_item_share_say_name = (TextView) v.findViewById(R.id.tv_item_share_say_name);
                            TextView tv_item_share_say_time = (TextView) v.findViewById(R.id.tv_item_share_say_time);
                            TextView tv_item_share_say_content =
                                (TextView) v.findViewById(R.id.tv_item_share_say_content);
                            tv_item_share_say_name.setText(item.getUserName());
                            tv_item_share_say_time.setText(DateFormatter.formatTime(item.getCreateTime()));
                            tv_item_share_say_content.setText(item.getContent());
                            Glide.with(pubCallback.submitListener.adapter.activity)
                                .load(item.getUserImg())
                                .placeholder(R.mipmap.default_round_header)
                                .error(R.mipmap.default_round_header)
                                .into(sayHeader);

                            // The container was emptied before the refetch, so inserting at i
                            // appends in server order.
                            pubCallback.submitListener.ll_item_say_root.addView(v, i);
                        }
                    }
                }

                /**
                 * On failure the list stays empty, since the publish callback already removed all
                 * rows.
                 */
                @Override
                public void onGetAppCardCommentsFailure(int errorCode, String message) {

                }
            }
        }
    }
}
