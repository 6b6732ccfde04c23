/*
 * Shows a swipeable list of car mirror photos passed in the intent and lets the user save, delete
 * or share the one on screen. The list and the start index come from the "data" and "position"
 * extras. After that, position follows the pager, and every action reads photolist.get(position),
 * so each one acts on the visible page. Delete is offered only when the "from" extra is 1 or 2,
 * and a successful delete returns that same number as the result code before finishing. Share
 * opens a bottom popup whose entries either start a post screen or set typeShare and pass the
 * image URL to the share library.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ShowCarMirrorPhotoAdapter;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.didicarbaby.entity.DeleteCrashPhotoEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.shine.ShineAddPostActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShowCarMirrorPhotoActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack{
    /**
     * Rebuilt on every tap of the share button. Each option handler dismisses it only if it is
     * still showing.
     */
    private PopupWindow sharing_window;
    private View view_sharing;
    private TextView canle_tv,carmirrorphoto_address_tv;
    private LayoutInflater inflater;
    private RelativeLayout pengyouquan_rel,weixin_rel,saiyisai_rel,qq_rel,weibo_rel,del_rel;
    private RelativeLayout download_rel,share_rel;
    private ShowCarMirrorPhotoAdapter adapter;
    private ViewPager pager;
    private Handler mHandler = new Handler();
    private List<CarMirrorPhotoInformationItem> photolist;
    /**
     * position indexes photolist for the visible page. typeShare picks the share target in
     * setShareContent: 1 is WEIXIN_CIRCLE, 2 is QQ, 3 is WEIXIN and 4 is SINA.
     */
    private int position,typeShare;
    /**
     * While this is false, every share path stops with a toast and shares nothing. It starts true
     * and is public, so code outside this class can change it.
     */
    public boolean imageLoading = true;
    /**
     * Reads as 0 when the extra is absent. Only 1 and 2 show the delete button, and the same value
     * becomes the result code after a delete.
     */
    private int from=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showcarmirrorphoto);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setUpViews() {
        // The intent must carry extras with a "data" list. The list must not be empty, because
        // the item at position is read below.
        photolist=(List<CarMirrorPhotoInformationItem>)getIntent().getExtras().getSerializable("data");
        // Defaults to 0, the first item, when the extra is missing.
        position=getIntent().getIntExtra("position",0);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("查看照片/视频");
        download_rel=(RelativeLayout)findViewById(R.id.download_rel);
        share_rel=(RelativeLayout)findViewById(R.id.share_rel);
        del_rel=(RelativeLayout)findViewById(R.id.del_rel);
        from=getIntent().getIntExtra("from",0);
        // Any other value hides delete and gives it no click listener, so it cannot be triggered.
        if(from==1||from==2){
            del_rel.setVisibility(View.VISIBLE);
            del_rel.setOnClickListener(this);
        }else{
            del_rel.setVisibility(View.GONE);
        }
        download_rel.setOnClickListener(this);
        share_rel.setOnClickListener(this);
        carmirrorphoto_address_tv=(TextView)findViewById(R.id.carmirrorphoto_address_tv);
        // The address is taken from the item at position and follows the page shown.
        if(Tools.isEmpty(photolist.get(position).getImageAddress())){
            carmirrorphoto_address_tv.setText("");
        }else{
            carmirrorphoto_address_tv.setText(photolist.get(position).getImageAddress());
        }
        pager=(ViewPager)findViewById(R.id.hackpager);
        adapter=new ShowCarMirrorPhotoAdapter(this,photolist);
        pager.setAdapter(adapter);
        // The start page is set before the listener is attached, so this jump does not pass
        // through onPageSelected. That is why the address for the start item was filled in above.
        pager.setCurrentItem(position);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps position in step with the page, so download, delete and share act on what
                // is shown. For example, swiping from page 2 to page 3 makes every later action
                // read photolist.get(3).
                ShowCarMirrorPhotoActivity.this.position = position;
                String address = photolist.get(position).getImageAddress();
                carmirrorphoto_address_tv.setText(Tools.isEmpty(address) ? "" : address);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.download_rel:
                // Posted to the main-thread handler, so the copy runs on the UI thread after this
                // click handler returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The source is the cached image under Common.SDCARD_CACHE_IMG_PATH and
                        // the destination is the DCIM/Camera folder of external storage. Both are
                        // named by the file name taken from the current item's media URL. A return
                        // of 0 counts as saved and any other value as failed.
                        if(Tools.CopySdcardFile(Common.SDCARD_CACHE_IMG_PATH+Tools.getFileNameFromUrl(photolist.get(position).getMediaUrl()), Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/"+Tools.getFileNameFromUrl(photolist.get(position).getMediaUrl()))==0){
                            ShowCarMirrorPhotoActivity.this.doToast("图片已保存！");
                        }else{
                            ShowCarMirrorPhotoActivity.this.doToast("图片保存失败！");
                        }
                    }
                });
                break;
            case R.id.del_rel:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该照片吗？");
                // Only the positive button sends the delete request. The negative button just lets
                // the dialog close.
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePhotorequest();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
                break;
            case R.id.share_rel:
                showsharingPopwindow();
                break;
            case R.id.saiyisai_rel:
                // Opens the post screen with the current photo's media URL as its path. The popup
                // is then dismissed whether or not the screen was opened.
                if(!imageLoading){
                    doToast("无图片内容，无法进行分享！");
                }else{
                    Intent intent = new Intent(ShowCarMirrorPhotoActivity.this, ShineAddPostActivity.class);
                    intent.putExtra("pix", 3);
                    intent.putExtra("path",photolist.get(position).getMediaUrl());
                    intent.putExtra("themeId", "0");
                    startActivity(intent);
                }
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
            case R.id.pengyouquan_rel:
                typeShare=1;//朋友圈分享
                setShareContent();
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
            case R.id.weixin_rel:
                typeShare=3;//微信好友分享
                setShareContent();
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
            case R.id.qq_rel:
                // The QQ and Weibo entries follow the same steps as the two chat entries above,
                // each with its own typeShare code.
                typeShare=2;
                setShareContent();
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
            case R.id.weibo_rel:
                typeShare=4;
                setShareContent();
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
            case R.id.canle_tv:
                if(sharing_window!=null&&sharing_window.isShowing()){
                    sharing_window.dismiss();
                }
                break;
        }
    }

    private void deletePhotorequest(){
        // Deletes by the id of the item on screen. The reply comes back through onSucess as a
        // DeleteCrashPhotoEntity.
        new HttpRequest().request(this, Params.deletecrashphoto(photolist.get(position).getId()), DeleteCrashPhotoEntity.class, this);
    }
    /**
     * 分享提示
     */
    private void showsharingPopwindow() {
        // Each call builds a new inflater, view and popup, and re-binds the option fields and
        // listeners to the new view.
        inflater=(LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view_sharing = inflater
                .inflate(R.layout.carmirrorphoto_share, null);
        sharing_window = new PopupWindow(view_sharing,LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The popup is not focusable. Because a background drawable is set, a touch outside the
        // popup dismisses it.
        sharing_window.setFocusable(false);
        ColorDrawable cd = new ColorDrawable(0xFFE9EDF6);
        sharing_window.setBackgroundDrawable(cd);
        sharing_window.setOutsideTouchable(true);
        sharing_window.setAnimationStyle(R.style.location_sharing_anim_style);
        saiyisai_rel=(RelativeLayout)view_sharing.findViewById(R.id.saiyisai_rel);
        saiyisai_rel.setOnClickListener(this);
        weixin_rel=(RelativeLayout)view_sharing.findViewById(R.id.weixin_rel);
        weixin_rel.setOnClickListener(this);
        pengyouquan_rel=(RelativeLayout)view_sharing.findViewById(R.id.pengyouquan_rel);
        pengyouquan_rel.setOnClickListener(this);
        qq_rel=(RelativeLayout)view_sharing.findViewById(R.id.qq_rel);
        qq_rel.setOnClickListener(this);
        weibo_rel=(RelativeLayout)view_sharing.findViewById(R.id.weibo_rel);
        weibo_rel.setOnClickListener(this);
        canle_tv=(TextView)view_sharing.findViewById(R.id.canle_tv);
        canle_tv.setOnClickListener(this);
        // share_rel only supplies the window to attach to. Gravity.BOTTOM with zero offsets places
        // the full-width popup at the bottom of the screen.
        sharing_window.showAtLocation((View) findViewById(R.id.share_rel), Gravity.BOTTOM, 0, 0);

    }

    private void setShareContent(){
        if(!imageLoading){
            doToast("无图片内容，无法进行分享！");
            return;
        }
        // The image is built from the media URL of the current page. A typeShare outside 1 to 4
        // matches no branch, so nothing is shared.
        UMImage image =new UMImage(this,photolist.get(position).getMediaUrl());
        if(typeShare==2){//qq
            new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
        }else if(typeShare==3){//微信好友
            new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        }else if(typeShare==1){//朋友圈
            new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
        }else if(typeShare==4){
            new ShareAction(this).withMedia(image).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        }
    }
    @Override
    public void onSucess(EntityObject object, String message) {
        // Any non-zero error code shows the server message, whatever the entity type.
        if(object.getErrorCode()==0){
            // Only a delete reply is acted on here. On success the result code is set to from,
            // which is 1 or 2 because delete is only reachable for those values, and the screen
            // closes.
            if(object instanceof  DeleteCrashPhotoEntity){
                doToast("删除成功");
                if(from==1){
                    setResult(1,new Intent());
                }else if(from==2){
                    setResult(2,new Intent());
                }
                finish();
            }
        }else{
            doToast(object.getMsg());
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {

    }
}
