/*
 * Adapter that binds a list of shared photo posts into rows showing the author, time, text,
 * picture, brand logo, like count and comment count, and handles taps on each row. getView fills a
 * recycled ViewHolder per row and stores the current post and index in it, so the shared onClick
 * can recover which item was tapped from the view's tag. A like tap updates the row at once, then
 * sends a request through HttpRequest with this adapter as the callback. The `position` field
 * carries the liked row's index from assist to onSucess. Taps on the picture or the comment area
 * open a detail screen through the hosting Fragment, and share taps need the context to be a
 * FindShineActivity.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.find.FindShineActivity;
import com.branefen.didicarbaby.ui.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class FindShineAdapter extends BaseAdapter implements OnClickListener, RequestResultCallBack {

    /**
     * Action codes passed to doCommand; only COMMENT_CARD_ASSIST is sent in this adapter.
     */
    public static final int COMMENT_CARD_ASSIST = 0;
    public static final int COMMENT_CARD_STAMP = 1;
    public static final int COMMENT_CARD_SHARE = 2;
    private Activity context = null;
    private List<ShineItemEntity> shinePosts = null;
    /**
     * When true, the next request callback shows the server message or the report-failed text and
     * resets the flag instead of updating a row.
     */
    private boolean informFlag = false;
    /**
     * Index of the row last liked through assist; onSucess marks that item when the server
     * answers.
     */
    private int position = 0;
    /**
     * Passed unchanged to the detail screen as the "type" extra.
     */
    private int type;
    /**
     * Fragment that launches the detail screen, so its onActivityResult receives request code 100.
     */
    private Fragment fr;

    public FindShineAdapter(Activity context, List<ShineItemEntity> shinePosts, int type, Fragment tongCheActivity) {
        super();
        this.context = context;
        this.shinePosts = shinePosts;
        this.type = type;
        this.fr = tongCheActivity;
    }

    /**
     * A type of 0 replaces the list, as on a first load or a pull-to-refresh; any other value
     * appends the new page to the list already held, which is the same object an earlier caller
     * passed in.
     */
    public void refreshData(List<ShineItemEntity> shinePosts, int type) {

        if (type == 0) {
            this.shinePosts = shinePosts;
        } else {
            this.shinePosts.addAll(shinePosts);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list without the append option of refreshData.
     */
    public void refreshListData(List<ShineItemEntity> shinePosts) {
        this.shinePosts = shinePosts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (shinePosts == null) ? 0 : shinePosts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each clickable child gets the holder as its tag, so onClick and assist can reach the
        // row's post and index from whichever view was tapped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_shine_adapter_lay, parent, false);
            holder = new ViewHolder();
            holder.sThemetv = (ImageView) convertView.findViewById(R.id.iv_shine_theme_tag);
            holder.img = (ImageView) convertView.findViewById(R.id.find_shine_img);
            holder.head_img = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.find_shine_head_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.find_shine_name_tx);
            holder.tv_time = (TextView) convertView.findViewById(R.id.find_shine_time);
            holder.car_log_img = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.find_shine_car_icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.find_shine_content);
            holder.ass_img = (ImageView) convertView.findViewById(R.id.find_shine_assi_icon);
            holder.assi_lay = convertView.findViewById(R.id.find_shine_assi_lay);
            holder.tv_ass = (TextView) convertView.findViewById(R.id.find_shine_assi_tv);
            holder.tv_say = (TextView) convertView.findViewById(R.id.find_shine_say_tv);
            holder.say_lay = convertView.findViewById(R.id.find_shine_say_lay);
            holder.share_lay = convertView.findViewById(R.id.find_shine_share_lay);
            holder.vs = convertView.findViewById(R.id.find_adpter_v);
            holder.vv = convertView.findViewById(R.id.find_shine_v);
            holder.assi_lay.setOnClickListener(this);
            holder.say_lay.setOnClickListener(this);
            holder.share_lay.setOnClickListener(this);
            holder.img.setOnClickListener(this);
            holder.head_img.setTag(holder);
            holder.car_log_img.setTag(holder);
            holder.img.setTag(holder);
            holder.tv_ass.setTag(holder);
            holder.ass_img.setTag(holder);
            holder.assi_lay.setTag(holder);
            holder.say_lay.setTag(holder);
            holder.share_lay.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (shinePosts == null) {
            return convertView;
        }
        // Shows this view only on the first row.
        if (position == 0) {
            holder.vs.setVisibility(View.VISIBLE);
        } else {
            holder.vs.setVisibility(View.GONE);
        }
        final ShineItemEntity post = shinePosts.get(position);
        // Stored on every bind, not only at inflation, so a recycled row's holder always points at
        // the post it now displays.
        holder.post = post;
        holder.position = position;
        // The theme tag shows for posts with a subject id of 1 or more; INVISIBLE keeps its space
        // in the layout for the others.
        if (post.getSubjectId() >= 1) {
            holder.sThemetv.setVisibility(View.VISIBLE);
        } else {
            holder.sThemetv.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(post.getUserName());
        holder.tv_time.setText(post.getSendCardTime());
        // A blank or whitespace-only text hides the text view and shows the vv view in its place.
        if (Tools.isEmpty(post.getContent().trim())) {
            holder.vv.setVisibility(View.VISIBLE);
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.vv.setVisibility(View.GONE);
            holder.tv_content.setText(post.getContent());
            holder.tv_content.setVisibility(View.VISIBLE);
        }
        // The fixed label is shown when the comment count is empty or "0"; otherwise the count
        // string replaces it.
        String count = "评论";
        if (!Tools.isEmpty(post.getCommentNum()) && !(post.getCommentNum().equals("0"))) {
            count = String.valueOf(post.getCommentNum());
        }
        holder.tv_say.setText(count);
        // A status of 0 marks a post the user has already liked: the pressed icon is shown and the
        // like area is disabled so it can't be tapped again.
        if (post.getCurCommentStatus() == 0) {
            holder.assi_lay.setEnabled(false);
            holder.ass_img.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect_press));
        } else {
            holder.assi_lay.setEnabled(true);
            holder.ass_img.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect));
        }
        // The like count shows as a number only when it isn't zero, otherwise the fixed label.
        count = "赞";
        if (!Tools.isEmpty(String.valueOf(post.getInterestNum())) && (post.getInterestNum() != 0)) {
            count = String.valueOf(post.getInterestNum());
        }
        holder.tv_ass.setText(count);
        DisplayMetrics display = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        ViewGroup.LayoutParams linearParams = holder.img.getLayoutParams();
        // Posts whose proportion is at most 1.1 get a square image; wider ones get a 16:9 box.
        // Integer division rounds down first, so a 1080-pixel screen gives 1080 / 16 = 67, then 67
        // * 9 = 603 pixels high.
        if (post.getPixelProportion() <= 1.1) {
            linearParams.height = width;
        } else {
            linearParams.height = width / 16 * 9;
        }
        holder.img.setLayoutParams(linearParams);
        // The thumbnail URL is loaded, not the full card image used for sharing; failure shows the
        // loadfail drawable.
        new ImageRequest().getImgage(context, holder.img, post.getSmailUrl(), new ImageRequestCallBack() {

            @Override
            public void onLoadProgress(long count, long current) {

            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                ((ImageView) container).setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
            }

            @Override
            public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                ((ImageView) view).setImageBitmap(bitmap);
                if (!Tools.isEmpty(uri)) {
                    // All three image loads write the same loadPhoto flag, so whichever load
                    // completes last decides its value.
                    post.loadPhoto = true;
                } else {
                    post.loadPhoto = false;
                }
            }
        });
        // An empty avatar URL skips the request and shows the default head image right away.
        if (!Tools.isEmpty(post.getUserImg())) {
            new ImageRequest().getImgage(context, holder.head_img, post.getUserImg(), new ImageRequestCallBack() {

                @Override
                public void onLoadProgress(long count, long current) {

                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                    ((ImageView) container).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
                }

                @Override
                public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    ((ImageView) view).setImageBitmap(bitmap);
                    if (!Tools.isEmpty(uri)) {
                        post.loadPhoto = true;
                    } else {
                        post.loadPhoto = false;
                    }
                }
            });
        } else {
            holder.head_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
        }
        // A new listener is set on every bind so the avatar opens the profile of the post
        // currently in this row, passing its user id as "accountId".
        holder.head_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", post.getUserId());
                context.startActivity(intent);
            }
        });
        // The brand logo falls back to the default head drawable both when its URL is empty and
        // when loading fails.
        if (!Tools.isEmpty(post.getBrandLogo())) {
            new ImageRequest().getImgage(context, holder.car_log_img, post.getBrandLogo(), new ImageRequestCallBack() {

                @Override
                public void onLoadProgress(long count, long current) {

                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                    ((ImageView) container).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
                }

                @Override
                public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    ((ImageView) view).setImageBitmap(bitmap);
                    if (!Tools.isEmpty(uri)) {
                        post.loadPhoto = true;
                    } else {
                        post.loadPhoto = false;
                    }
                }
            });
        } else {
            holder.car_log_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_head));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every tap first checks connectivity and stops with a toast when offline, so none of the
        // actions below run without a network.
        if (!Utils.isNetworkConnected(context)) {
            doToast("网络已断开，请重新连接网络后重试...");
            return;
        }
        // The tag holds the ViewHolder set in getView; only the four views registered with this
        // listener reach here.
        ViewHolder holder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            // The picture and the comment area both open the detail screen at this row.
            case R.id.find_shine_img:
            case R.id.find_shine_say_lay:
                commonTo(holder.position);
                break;
            case R.id.find_shine_assi_lay:
                assist(holder);
                break;
            case R.id.find_shine_share_lay:
                sharePic(holder);
                break;
            default:
                break;
        }
    }

    /**
     * The whole current list is wrapped in a ShineDataEntity and passed with the tapped index, so
     * the detail screen starts at that post.
     */
    private void commonTo(int position) {
        ShineDataEntity shineEntity = new ShineDataEntity();
        shineEntity.setResults(shinePosts);
        Intent intent = new Intent(context, FindShineDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL", shineEntity);
        intent.putExtra("POSITION", position);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        fr.startActivityForResult(intent, 100);
    }

    private void sharePic(ViewHolder holder) {
        final ShineItemEntity shine = holder.post;
        // Sharing needs the full card image URL; without one a toast explains that the picture
        // can't be shared.
        if (Tools.isEmpty(shine.getCardImg())) {
            doToast("图片不存在,不能分享!");
            return;
        }
        String content = "我正在使用#嘀嘀虎#晒图分享功能，" + shine.getContent();
        UMImage image = new UMImage(context, shine.getCardImg());
        // The cast requires the adapter's context to be a FindShineActivity, whose shareListener
        // receives the share result.
        PublicClass.shareImageUrl(context, shine.getCardImg(), "", ((FindShineActivity) context).shareListener);
    }

    private void assist(ViewHolder holder) {
        // Saved in the field so onSucess can find this row after the request returns.
        position = holder.position;
        // Nothing happens when the list is empty or the post is already liked, which also guards
        // against a double tap before the row is rebound.
        if (shinePosts == null || shinePosts.size() <= 0 || shinePosts.get(position).getCurCommentStatus() == 0) {

        } else {
            // The row is updated before the request is sent: the icon switches to pressed, the
            // status becomes 0 and the count goes up by one, so 5 likes show as 6 at once.
            holder.ass_img.setImageDrawable(context.getResources().getDrawable(R.drawable.find_shine_collect_press));
            holder.post.setCurCommentStatus(0);
            holder.post.setInterestNum(holder.post.getInterestNum() + 1);
            holder.tv_ass.setText(String.valueOf(holder.post.getInterestNum()));
            doCommand(holder.post.getCardId(), COMMENT_CARD_ASSIST);
        }
    }

    /**
     * The card id, action code and the logged-in user's session id go into the request parameters;
     * the response comes back to this adapter's onSucess or onFailure.
     */
    private void doCommand(String id, int index) {
        HttpRequest hr = new HttpRequest();
        hr.request(context, Params.getCommandParam(id, index, UserManager.getInstance().getUserData(context).getSessionId()), EntityObject.class, this);
    }

    @Override
    public void onSucess(EntityObject t, String url) {
        // An error code of 0 means success; without informFlag, the liked row's status is set to 0
        // again. A non-zero code with informFlag false changes nothing, so the row's earlier
        // update stays.
        if (t.getErrorCode() == 0) {
            if (informFlag) {
                doToast(t.getMsg());
                informFlag = false;
            } else {
                shinePosts.get(position).setCurCommentStatus(0);
            }
        } else {
            if (informFlag) {
                doToast(t.getMsg());
                informFlag = false;
                return;
            }
        }
    }

    public void doToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        // With informFlag set, a fixed report-failed text is shown; otherwise the failure message
        // from the request is shown as is.
        if (informFlag) {
            doToast(context.getString(R.string.toast_report_card_failed));
            informFlag = false;
            return;
        }
        doToast(msg);
    }

    /**
     * One holder per inflated row, kept in the row's tag and reused when the row is recycled; post
     * and position change on every bind.
     */
    static class ViewHolder {
        ImageView img, ass_img, sThemetv;
        TextView tv_ass, tv_name, tv_time, tv_content, tv_say;
        XCRoundImageViewByXfermode head_img, car_log_img;
        View say_lay, assi_lay, share_lay, vs, vv;
        ShineItemEntity post;
        int position;
    }
}
