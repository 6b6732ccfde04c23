/*
 * Feeds a scrolling list of shared-photo posts. Each row shows the poster's avatar and name, the
 * time, the text or a fallback tag, like and comment counts, a photo sized to the screen width by
 * its aspect ratio, and a brand logo, with the images loaded through Glide. The adapter itself is
 * the single click handler for the photo, comment, like and share controls of every row, and it
 * finds the row through the holder stored as each view's tag. A like updates the item and the row
 * at once, records currentPosition, then sends the command with a ShineCommandCallback that reads
 * that position and commandPending back from the adapter. Opening a post passes the whole list and
 * the position to a detail screen started from the fragment.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.net.util.NetworkUtils;
import app.util.ShareHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.find.FindShineActivity;
import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.branefen.libaccount.BrileRixShineManager;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.login.LoginManager;
import com.umeng.socialize.media.UMImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * 晒图适配器
 */

public class ShineListAdapter2 extends BaseAdapter implements View.OnClickListener{
    public Activity activity = null;
    public List<ShineItemEntity> shineItems = null;
    /**
     * Read and cleared by ShineCommandCallback, which chooses its messages according to this flag.
     */
    public boolean commandPending = false;  //标记业务请求是否结束
    /**
     * Index of the row whose like was tapped last; ShineCommandCallback marks that item liked when
     * the command succeeds.
     */
    public int currentPosition = 0;
    /**
     * Passed unchanged to the detail screen under the key type.
     */
    public int type = 0;
    public Fragment fragment;
    public ShineListAdapter2(Activity activity, List<ShineItemEntity> shineItem, int type, Fragment fragment){
        this.activity = activity;
        this.shineItems = shineItem;
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Page 0 replaces the list reference, while any other page appends to the current list in
     * place. The list held at that point must therefore be non-null and mutable.
     */
    public void refreshData(List<ShineItemEntity> shineItem, int page){
        if(page == 0) {
            this.shineItems = shineItem;
        } else {
            this.shineItems.addAll(shineItem);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (shineItems == null) ? 0 : shineItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item; the entity is reached through shineItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShineViewHolder shineViewHolder = null;

        // Listeners and holder tags are attached once per inflated row. Each later bind only
        // updates the holder's item and position, so the shared click handler sees the row's
        // current data.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.item_shine_list_2, parent, false);

            shineViewHolder = new ShineViewHolder();
            shineViewHolder.ivSpecialTopic = (ImageView) convertView
                    .findViewById(R.id.shine_item_iv_special_topic);  //晒图专题图标
            shineViewHolder.ivShinePhoto = (ImageView) convertView
                    .findViewById(R.id.shine_item_iv_shine_photo);  //晒图图片
            shineViewHolder.rivHeader = (XCRoundImageViewByXfermode) convertView
                    .findViewById(R.id.shine_item_riv_header);  //晒图用户头像
            shineViewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.shine_item_tv_name);  //晒图用户昵称
            shineViewHolder.tvShineTime = (TextView) convertView
                    .findViewById(R.id.shine_item_tv_shine_time);  //晒图上传时间
            shineViewHolder.rivBrandLogo = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.shine_item_riv_header_small);//晒图专题品牌
            shineViewHolder.tvShineDesc = (TextView) convertView
                    .findViewById(R.id.shine_item_tv_shine_desc); //晒图描述
            shineViewHolder.ivLike = (ImageView) convertView
                    .findViewById(R.id.shine_item_iv_like);  //赞图标
            shineViewHolder.llLikes = convertView.findViewById(R.id.shine_item_ll_likes);
            shineViewHolder.tvLikes = (TextView) convertView
                    .findViewById(R.id.shine_item_tv_likes);  //赞数量
            shineViewHolder.tvComment = (TextView) convertView
                    .findViewById(R.id.shine_item_tv_comment);  //评论数量
            shineViewHolder.llComment = convertView.
                    findViewById(R.id.shine_item_ll_comment);
            shineViewHolder.llShare = convertView.
                    findViewById(R.id.shine_item_ll_share);
            shineViewHolder.llBg = convertView.findViewById(R.id.item_shine_ll_bg);
            shineViewHolder.llTag=convertView.findViewById(R.id.item_shine_ll_tag);

            shineViewHolder.llLikes.setOnClickListener(this);
            shineViewHolder.llComment.setOnClickListener(this);
            shineViewHolder.llShare.setOnClickListener(this);
            shineViewHolder.ivShinePhoto.setOnClickListener(this);

            // Each clickable view carries the holder, so onClick can find its row from the view
            // alone.
            shineViewHolder.rivHeader.setTag(shineViewHolder);
            shineViewHolder.rivBrandLogo.setTag(shineViewHolder);
            shineViewHolder.ivShinePhoto.setTag(shineViewHolder);
            shineViewHolder.tvLikes.setTag(shineViewHolder);
            shineViewHolder.ivLike.setTag(shineViewHolder);
            shineViewHolder.llLikes.setTag(shineViewHolder);
            shineViewHolder.llComment.setTag(shineViewHolder);
            shineViewHolder.llShare.setTag(shineViewHolder);

            convertView.setTag(shineViewHolder);
        } else{
            shineViewHolder = (ShineViewHolder)convertView.getTag();
        }

        // With no list, the inflated row is returned without binding.
        if(shineItems == null){
            return convertView;
        }


        // Only the first row shows the top background block.
        if(position == 0){
            shineViewHolder.llBg.setVisibility(View.VISIBLE);
        }else {
            shineViewHolder.llBg.setVisibility(View.GONE);
        }

        ShineItemEntity shineItem = shineItems.get(position);
        shineViewHolder.shineItem = shineItem;
        shineViewHolder.position = position;
        // A subject id of 1 or more marks a topic post. INVISIBLE, rather than GONE, keeps the
        // icon's space in the layout.
        if(shineItem.getSubjectId() >= 1){
            shineViewHolder.ivSpecialTopic.setVisibility(View.VISIBLE);
        } else{
            shineViewHolder.ivSpecialTopic.setVisibility(View.INVISIBLE);
        }

        shineViewHolder.tvName.setText(shineItem.getUserName()); //用户昵称
        shineViewHolder.tvShineTime.setText(shineItem.getSendCardTime());

        // Empty or whitespace-only content shows the tag view in place of the description.
        // getContent must be non-null because trim is called on it.
        String content = shineItem.getContent().trim();
        if(TextUtils.isEmpty(content)){//修改隐藏内容
            shineViewHolder.llTag.setVisibility(View.VISIBLE);
            shineViewHolder.tvShineDesc.setVisibility(View.GONE);
        }else{
            shineViewHolder.llTag.setVisibility(View.GONE);
            shineViewHolder.tvShineDesc.setText(shineItem.getContent());
            shineViewHolder.tvShineDesc.setVisibility(View.VISIBLE);
        }
        String comments = "评论";
        // A missing or "0" comment count shows the label word instead of a number, so 3 shows as 3
        // but 0 shows the label.
        if(!TextUtils.isEmpty(shineItem.getCommentNum()) && !shineItem.getCommentNum().equals("0")){
            comments = String.valueOf(shineItem.getCommentNum());
        }
        shineViewHolder.tvComment.setText(comments);

        //单条消息数据添加是否点赞信息，状态0表示已点赞
        if(shineItem.getCurCommentStatus() == 0){
            // A liked row disables the like control, so the like branch in onClick is reached only
            // from unliked rows.
            shineViewHolder.llLikes.setEnabled(false);
            shineViewHolder.ivLike.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.zan_icon2));
        } else{
            shineViewHolder.llLikes.setEnabled(true);
            shineViewHolder.ivLike.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.zan_icon));

        }
        String interestNum = "赞";
        // String.valueOf of an int is never empty, so only a count of zero falls back to the label
        // word.
        if(!TextUtils.isEmpty(String.valueOf(shineItem.getInterestNum())) && shineItem.getInterestNum() != 0){
            interestNum = String.valueOf(shineItem.getInterestNum());
        }
        shineViewHolder.tvLikes.setText(interestNum);

        //动态设置晒图图片高度，根据长宽比例设置
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width in pixels sets the photo height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams shineParams = shineViewHolder.ivShinePhoto.getLayoutParams();

        // Ratios up to 1.1 count as square, so the height equals the width. Wider ratios get 16:9,
        // with the division done first: a 1080-pixel width gives 67 * 9 = 603.
        if(shineItem.getPixelProportion() <= 1.1){
            //如果是1比1的缩略图，图片长宽相等
            shineParams.height = screenWidth;
        } else{ //如果是其他比例的图片，那么比例是16比9
            shineParams.height = (screenWidth/16)*9;
        }
        shineViewHolder.ivShinePhoto.setLayoutParams(shineParams);

        //设置晒图照片
        RequestBuilder photoRequest = Glide.with(activity).load(shineItem.getSmailUrl());
        // The listener records on the entity, through loadPhoto, whether this load succeeded.
        photoRequest.listener(RequestListener( shineItem));
        ((RequestBuilder) photoRequest.error(activity.getResources().getDrawable(R.drawable.graywater)))
                .into(shineViewHolder.ivShinePhoto);

        // An empty avatar URL shows the built-in header icon without making a Glide request.
        String userPhoto = shineItem.getUserImg();
        //如果头像地址不为空，则加载图片
        if(!TextUtils.isEmpty(userPhoto)){
            RequestBuilder headerRequest = Glide.with(activity).load(userPhoto);
            // The photo, avatar and brand requests all write loadPhoto on the same entity, so its
            // value reflects whichever of the row's loads reported last.
            headerRequest.listener(RequestListener( shineItem));
            ((RequestBuilder) headerRequest.error(R.drawable.header_icon))
                    .into(shineViewHolder.rivHeader);

        } else{  //否则设置图片为内置头像
            shineViewHolder.rivHeader.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.header_icon));
        }

        //点击晒图头像查看用户详情
        shineViewHolder.rivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's profile, passing the user id under accountId. The item is
                // captured from this bind, and a new listener is set on every bind so a recycled
                // avatar points at its current post.
                Intent intent = new Intent(activity, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", shineItem.getUserId());
                activity.startActivity(intent);
            }
        });

        String brandLogo =shineItem.getBrandLogo();
        // An empty brand logo URL shows the header icon. Otherwise the header icon serves only as
        // the placeholder while loading, and no error image is set.
        if(!TextUtils.isEmpty(brandLogo)){
            RequestBuilder brandRequest = Glide.with(activity).load(brandLogo);
            brandRequest.listener(RequestListener( shineItem));
            ((RequestBuilder) brandRequest.placeholder(R.drawable.header_icon))
                    .into(shineViewHolder.rivBrandLogo);
         }else{  //否则设置图片为内置头像
            shineViewHolder.rivBrandLogo.setImageDrawable(activity
                    .getResources().getDrawable(R.drawable.header_icon));
         }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. position and shineItem are refreshed on
     * every bind and read by onClick.
     */
    public static class ShineViewHolder{
        public ImageView ivShinePhoto, ivSpecialTopic;  //晒图图片，专题图标
        public XCRoundImageViewByXfermode rivHeader, rivBrandLogo;
        public TextView tvName, tvShineTime, tvShineDesc, tvComment, tvLikes;
        public ImageView ivLike;
        public View llLikes, llComment, llShare;
        public ShineItemEntity shineItem;
        public int position;
        public View llBg;
        public View llTag;
    }

    @Override
    public void onClick(View v) {
        // While offline, every click is refused with a message, including the ones that only open
        // details.
        if(!NetworkUtils.isNetworkConnected()){
            Toast.makeText(activity, "网络已断开，请重新连接网络后重试...", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Every view registered with this handler had this holder set as its tag at inflation.
        ShineViewHolder shineViewHolder = (ShineViewHolder) v.getTag();

        switch (v.getId()){
            // Tapping the photo and tapping the comment control both open the detail screen at the
            // row's position.
            case R.id.shine_item_iv_shine_photo:
                openDetail(shineViewHolder.position);
                break;

            case R.id.shine_item_ll_comment:
                openDetail(shineViewHolder.position);
                break;

            case R.id.shine_item_ll_likes: //喜欢
                    // Stored before the request so that ShineCommandCallback can find the item
                    // when the reply arrives.
                    currentPosition = shineViewHolder.position;
                    if(shineItems != null && shineItems.size() > 0){
                        // Only unliked items send a command. The icon, status and count change
                        // before the server answers, so a count of 5 shows 6 at once.
                        if(shineItems.get(currentPosition).getCurCommentStatus()
                                != 0){
                            //图片更换
                            shineViewHolder.ivLike.setImageDrawable(activity
                                    .getResources().getDrawable(R.drawable.zan_icon2));
                            shineViewHolder.shineItem
                                    .setCurCommentStatus(0);
                            shineViewHolder.shineItem.setInterestNum(shineViewHolder.shineItem.getInterestNum() + 1);
                            shineViewHolder.tvLikes.setText(String.valueOf(shineViewHolder.shineItem.getInterestNum()));
                            // The command sends the card id with action 0 and the session id. The
                            // activity must be a FindShineActivity, or the cast throws
                            // ClassCastException.
                            String sCardId = shineViewHolder.shineItem.getCardId();
                            //通知网络
                            BrileRixShineManager.getInstance().
                                    getCommand(sCardId, 0,
                                            LoginManager.getInstance().getSessionId(),
                                            new ShineCommandCallback(this),
                                            (FindShineActivity) activity);
                        }
                    }
                break;

            case R.id.shine_item_ll_share:
                // Shares the card image rather than the thumbnail.
                ShineItemEntity shineItemEntity = shineViewHolder.shineItem;
                shareToWechat(shineItemEntity.getCardImg(),
                        shineItemEntity.getContent());
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the entire current list in a ShineDataEntity so the detail screen can start at
     * position within it. The result comes back to the fragment under request code 100.
     */
    public final void openDetail(int position){
        ShineDataEntity shineData = new ShineDataEntity();
        shineData.setResults(shineItems);
        Intent intent = new Intent(activity, FindShineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL", shineData);
        intent.putExtra("POSITION", position);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 100);
    }

    /**
     * 分享晒图
     * @param imageUrl 图片地址
     * @param title 晒图内容
     */
    private void shareToWechat(String imageUrl, String title) {
        // A null or empty image URL stops here with a message.
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(activity, "图片不存在,不能分享!", Toast.LENGTH_SHORT).show();
            return;
        }

        String cont = new StringBuilder("我正在使用#嘀嘀虎#晒图分享功能，")
                .append(title)
                .toString();

        UMImage umImage = new UMImage(activity, imageUrl);
        // Shares the image URL with empty text through the activity's share listener; the activity
        // must be a FindShineActivity.
        ShareHelper.share(activity, imageUrl, "", ((FindShineActivity) activity).shareListener);
    }

    /**
     * Builds a new listener for each request, tied to a single entity.
     */
    private ShineListAdapter2.MyRequestListener RequestListener( ShineItemEntity shineItemEntity){
        return new ShineListAdapter2.MyRequestListener(shineItemEntity);
    }

    // 记录图片是否加载成功
    private class MyRequestListener implements RequestListener {

        /**
         * The entity whose loadPhoto flag this listener sets.
         */
        private ShineItemEntity shineItemEntity;

        MyRequestListener( ShineItemEntity shineItemEntity){
            this.shineItemEntity = shineItemEntity;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Both callbacks return false, so Glide still shows the error drawable or the loaded
            // resource as usual.
            shineItemEntity.loadPhoto = false;
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;

            shineItemEntity.loadPhoto = true;
            return false;
        }

    }

    /**
     * 显示信息
     * @param msg 信息内容
     */
    public void showToast(String msg){
        // Shows a short toast on the adapter's activity; ShineCommandCallback calls this.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

}
