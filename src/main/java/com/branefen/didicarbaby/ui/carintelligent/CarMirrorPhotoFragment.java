/*
 * Shows the latest car-mirror photos, one from the front lens and one from the back, and lets the
 * user ask the device to take new ones. Loading starts in onActivityCreated through
 * getPhotoInformation, which queries by the id given to setValue or else by the stored device user
 * id. HttpRequest answers through onSucess or onFailure: photo results go to showPhoto, while a
 * take-photo reply starts a new wait. Each wait is marked by receiver_flag and ended by a 30
 * second timeout message in mhandler whose what is the current handler_flag, so only the newest
 * timeout can act. The text on remake_btn decides whether it retakes or refreshes, and
 * againPhotoFailFlag picks the text that the next failure sets.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarMirrorPhotoInformationByidEntity;
import com.branefen.didicarbaby.entity.CarMirrorPhotoInformationEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.TakephotoorvideotapeEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.widget.CircleWaveView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @function: 车镜寻车照片fragment
 */
public class CarMirrorPhotoFragment extends BaseFragment implements RequestResultCallBack, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; onActivityCreated looks up every child view in it, so it
     * must have run first.
     */
    private View carMirrorPhotoView;

    private CircleWaveView circlewaveview;

    /* 照片 */
    private Button yijianxunche_btn, takephone_help_btn, remake_btn, remake_btn2;

    /**
     * Frame animations taken from the backgrounds of the two camera images; they run during the
     * wait and are stopped once photos are shown.
     */
    private AnimationDrawable animationDrawable, animationDrawable2;

    /**
     * take_photo_rel is the waiting screen and acquisitionfailure_rel is the failure panel shown
     * on it.
     */
    private RelativeLayout take_photo_rel, acquisitionfailure_rel;

    /* 失败 */
    public TextView failure_tv;

    /* 显示照片 */
    private ImageView front_photo_img, post_photo_img, camera_animation_up, camera_animation_below;

    private RelativeLayout frontimgloadfaile_rel, postimgloadfaile_rel;

    private TextView photo_time_tv, requestingphotoing_tv;

    private LinearLayout show_photo_lin;

    /**
     * 请求标识位
     */
    private boolean receiver_flag = false;

    /**
     * 是否是第一次请求
     */
    private boolean firstreceiver_flag = true;

    /**
     * Played on an ImageView each time getImg finishes loading a bitmap into it.
     */
    private Animation translate;

    /**
     * Items from the last successful query: index 0 is the front lens and index 1 the back. The
     * same list is handed to ShowCarMirrorPhotoActivity together with one of these indexes.
     */
    private List<CarMirrorPhotoInformationItem> photolist;

    /**
     * 从对滴获取的参数
     */
    private String value;

    // 再次拍照失败标识
    private boolean againPhotoFailFlag = false;

    /**
     * Token of the timeout in effect. It is incremented before each 30 s message is queued and
     * compared with msg.what in mhandler, so starting at 1 the first timeout uses 2 and any
     * message queued earlier no longer matches.
     */
    public int handler_flag = 1;

    /**
     * showPhoto clears this after the first result; while it is true, an empty or failed result
     * brings back the one-tap button instead of the failure panel.
     */
    public void setFirstreceiver_flag(boolean firstreceiver_flag) {
        this.firstreceiver_flag = firstreceiver_flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        carMirrorPhotoView = inflater.inflate(R.layout.carmirror_photo, container, false);
        return carMirrorPhotoView;
    }

    /**
     * A non-empty value makes getPhotoInformation use the by-id query and sets againPhotoFailFlag,
     * so the first failure offers refresh rather than retake.
     */
    public void setValue(String value) {
        this.value = value;
        if (!Tools.isEmpty(value)) {
            againPhotoFailFlag = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        translate = AnimationUtils.loadAnimation(getActivity(), R.anim.mirrorphoto_anim);
        circlewaveview = (CircleWaveView) carMirrorPhotoView.findViewById(R.id.circlewaveview);
        take_photo_rel = (RelativeLayout) carMirrorPhotoView.findViewById(R.id.take_photo_rel);
        acquisitionfailure_rel = (RelativeLayout) carMirrorPhotoView.findViewById(R.id.acquisitionfailure_rel);
        requestingphotoing_tv = (TextView) carMirrorPhotoView.findViewById(R.id.requestingphotoing_tv);
        failure_tv = (TextView) carMirrorPhotoView.findViewById(R.id.failure_tv);
        takephone_help_btn = (Button) carMirrorPhotoView.findViewById(R.id.takephone_help_btn);
        takephone_help_btn.setOnClickListener(this);
        yijianxunche_btn = (Button) carMirrorPhotoView.findViewById(R.id.yijianxunche_btn);
        yijianxunche_btn.setOnClickListener(this);
        remake_btn = (Button) carMirrorPhotoView.findViewById(R.id.remake_btn);
        remake_btn.setOnClickListener(this);
        show_photo_lin = (LinearLayout) carMirrorPhotoView.findViewById(R.id.show_photo_lin);
        front_photo_img = (ImageView) carMirrorPhotoView.findViewById(R.id.front_photo_img);
        front_photo_img.setOnClickListener(this);
        post_photo_img = (ImageView) carMirrorPhotoView.findViewById(R.id.post_photo_img);
        post_photo_img.setOnClickListener(this);
        frontimgloadfaile_rel = (RelativeLayout) carMirrorPhotoView.findViewById(R.id.frontimgloadfaile_rel);
        postimgloadfaile_rel = (RelativeLayout) carMirrorPhotoView.findViewById(R.id.postimgloadfaile_rel);
        photo_time_tv = (TextView) carMirrorPhotoView.findViewById(R.id.photo_time_tv);
        remake_btn2 = (Button) carMirrorPhotoView.findViewById(R.id.remake_btn2);
        remake_btn2.setOnClickListener(this);
        camera_animation_up = (ImageView) carMirrorPhotoView.findViewById(R.id.camera_animation_up);
        camera_animation_below = (ImageView) carMirrorPhotoView.findViewById(R.id.camera_animation_below);
        // Both camera images need AnimationDrawable backgrounds in the layout, or these casts
        // throw ClassCastException.
        animationDrawable2 = (AnimationDrawable) camera_animation_below.getBackground();
        animationDrawable = (AnimationDrawable) camera_animation_up.getBackground();
        animationDrawable.start();
        animationDrawable2.start();
        // Queries right away, so photos already taken are shown without asking the device for new
        // ones.
        getPhotoInformation();
    }

    /**
     * 获取镜头哭拍摄的照片信息
     */
    public void getPhotoInformation() {
        // A timeout is armed only when no wait is pending; a refresh during a pending wait keeps
        // the existing timeout, and the request below is sent in either case.
        if (!receiver_flag) {
            receiver_flag = true;
            handler_flag++;
            mhandler.sendEmptyMessageDelayed(handler_flag, 30 * 1000);
        }
        // The id from setValue takes priority; the device user id is the fallback.
        if (!Tools.isEmpty(value)) {
            RequestParams carMirrorPhotoInformation = Params.getCarMirrorPhotoInformationById(value);
            new HttpRequest().request(getActivity(), carMirrorPhotoInformation,
                    CarMirrorPhotoInformationByidEntity.class, this);
        } else {
            if (Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null) {
                RequestParams carMirrorPhotoInformation = Params.getCarMirrorPhotoInformation(Config
                        .getWingMirrorDeviceSN().getUserId());
                new HttpRequest().request(getActivity(), carMirrorPhotoInformation,
                        CarMirrorPhotoInformationEntity.class, this);
            } else {
                // With neither source, no request is sent and the failure panel shows at once; the
                // timeout armed above still fires after 30 s.
                doToast("设备号为空，请重试");
                acquisitionfailure_rel.setVisibility(View.VISIBLE);
                requestingphotoing_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求拍照
     */
    private void requesttakephoto() {
        // 1.显示拍照界面 2.隐藏显示照片容器
        if (Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null) {
            // The waiting screen is shown before the request goes out. No timeout is armed here;
            // onSucess arms one only if the take-photo reply succeeds.
            take_photo_rel.setVisibility(View.VISIBLE);
            show_photo_lin.setVisibility(View.GONE);
            RequestParams requesttakephotoorvideotape = Params.requesttakephotoorvideotape(Config
                    .getWingMirrorDeviceSN().getUserId(), 1);
            new HttpRequest().request(getActivity(), requesttakephotoorvideotape, TakephotoorvideotapeEntity.class,
                    this);
        } else {
            doToast("设备号信息为空，请重试");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 一键寻车拍照
            case R.id.yijianxunche_btn:
                yijianxunche_btn.setVisibility(View.GONE);
                requestingphotoing_tv.setVisibility(View.VISIBLE);
                requesttakephoto();
                break;
            // 拍照帮助
            case R.id.takephone_help_btn:
                startActivity(new Intent(getActivity(), AntitheftmodeHelpActivity.class));
                break;
            // 重新拍照
            case R.id.remake_btn:
                // The label, set earlier by showPhoto, mhandler or onFailure, picks the action:
                // the remark string asks for a new photo and the refresh string queries again. Any
                // other label does nothing.
                String btntextstring = remake_btn.getText().toString();
                if (getActivity() != null) {
                    if (getActivity().getResources().getString(R.string.remark).equals(btntextstring)) {
                        requesttakephoto();
                        // Marking this after a retake means the next failure turns the button into
                        // refresh.
                        againPhotoFailFlag = true;
                    } else if (getActivity().getResources().getString(R.string.mirror_photo_refresh)
                            .equals(btntextstring)) {
                        getPhotoInformation();
                    }
                }
                break;
            // 前镜头照片
            case R.id.front_photo_img:
                // Opens the viewer with the list from the last showPhoto; index 0 selects the
                // front photo.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowCarMirrorPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) photolist);
                intent.putExtras(bundle);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            // 后镜头照片
            case R.id.post_photo_img:
                // Same as the front photo, but the viewer opens at index 1, the back lens.
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ShowCarMirrorPhotoActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", (Serializable) photolist);
                intent2.putExtras(bundle2);
                intent2.putExtra("position", 1);
                startActivity(intent2);
                break;
            // 再次拍照
            case R.id.remake_btn2:
                // Set before the request, with the same effect as in the remake_btn case.
                againPhotoFailFlag = true;
                requesttakephoto();
                break;
        }
    }

    /**
     * 显示获取到的照片信息
     * 
     * @param entityObject
     */
    private void showPhoto(EntityObject entityObject) {

        // A result that arrives with no wait pending, for example after the timeout or after
        // ShowtakephotoFailure, is ignored, but the flags at the end are still reset.
        if (receiver_flag) {
            if (entityObject.getErrorCode() == 0) {
                Logger.i("zc", "照片信息获取成功");

                // Both result types give the same item list: the by-id entity holds it directly,
                // the other under getResults().getList().
                if (entityObject instanceof CarMirrorPhotoInformationEntity) {
                    photolist = ((CarMirrorPhotoInformationEntity) entityObject).getResults().getList();
                } else if (entityObject instanceof CarMirrorPhotoInformationByidEntity) { // 对滴过来的类型
                    photolist = ((CarMirrorPhotoInformationByidEntity) entityObject).getResults();
                }
                // 集合里如果有图片信息，显示图片容器
                if (photolist != null && photolist.size() != 0
                        && (!Tools.isEmpty(photolist.get(0).getMediaUrl())
                        || (photolist.size() >= 2 && !Tools.isEmpty(photolist.get(1).getMediaUrl())))) {
                    // Photos are shown when either of the first two items has a media URL. For
                    // example, a one-item list with an empty URL, or a two-item list with both
                    // URLs empty, goes to the failure branch below.
                    animationDrawable.stop();
                    animationDrawable2.stop();
                    take_photo_rel.setVisibility(View.GONE);
                    show_photo_lin.setVisibility(View.VISIBLE);
                    front_photo_img.setVisibility(View.VISIBLE);
                    post_photo_img.setVisibility(View.VISIBLE);
                    frontimgloadfaile_rel.setVisibility(View.GONE);
                    postimgloadfaile_rel.setVisibility(View.GONE);

                    // 显示前镜头照片
                    if (!Tools.isEmpty(photolist.get(0).getMediaUrl())) {
                        // The check uses the media URL, but the thumbnail is loaded from the small
                        // URL; position 2 ties a load failure to the front panel.
                        Logger.i("zc", photolist.get(0).getMediaUrl());
                        getImg(photolist.get(0).getSmallUrl(), 2, front_photo_img);
                    } else {
                        front_photo_img.setVisibility(View.GONE);
                        frontimgloadfaile_rel.setVisibility(View.VISIBLE);
                    }
                    // 显示后镜头图片
                    if (photolist.size() >= 2) {
                        // With a one-item list this block is skipped, and the back image stays
                        // visible with whatever it held before.
                        if (!Tools.isEmpty(photolist.get(1).getMediaUrl())) {
                            getImg(photolist.get(1).getSmallUrl(), 3, post_photo_img);
                        } else {
                            post_photo_img.setVisibility(View.GONE);
                            postimgloadfaile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                    // 图片显示时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm");
                    // The time shown always comes from the first item, even when only the back
                    // photo could be shown.
                    String date = sdf.format(new Date(photolist.get(0).getMediaDate()));
                    photo_time_tv.setText(getResources().getString(R.string.takephoto_time) + date);

                } else {
                    // While firstreceiver_flag is true, the screen returns to the one-tap button;
                    // otherwise the failure panel shows with a retake or refresh label.
                    if (firstreceiver_flag) {
                        requestingphotoing_tv.setVisibility(View.GONE);
                        yijianxunche_btn.setVisibility(View.VISIBLE);
                    } else {
                        acquisitionfailure_rel.setVisibility(View.VISIBLE);
                        requestingphotoing_tv.setVisibility(View.GONE);

                        // 刷新失败，修改按钮为重新拍照
                        if (!Tools.isEmpty(value) && againPhotoFailFlag) {
                            // Refresh is offered once per retake because the flag is cleared here.
                            // Example: value is set and a retake fails, so the label becomes
                            // refresh; if that refresh also fails, the label goes back to retake.
                            againPhotoFailFlag = false;
                            remake_btn.setText(getActivity().getResources().getString(R.string.mirror_photo_refresh));
                        } else {
                            remake_btn.setText(getActivity().getResources().getString(R.string.remark));
                        }
                    }
                }
            } else {
                // A server error follows the same panel logic as an empty result, after the server
                // message is shown.
                doToast(entityObject.getMsg());
                if (firstreceiver_flag) {
                    requestingphotoing_tv.setVisibility(View.GONE);
                    yijianxunche_btn.setVisibility(View.VISIBLE);
                } else {
                    acquisitionfailure_rel.setVisibility(View.VISIBLE);
                    requestingphotoing_tv.setVisibility(View.GONE);
                    // 刷新失败，修改按钮为重新拍照
                    if (!Tools.isEmpty(value) && againPhotoFailFlag) {
                        againPhotoFailFlag = false;
                        remake_btn.setText(getActivity().getResources().getString(R.string.mirror_photo_refresh));
                    } else {
                        remake_btn.setText(getActivity().getResources().getString(R.string.remark));
                    }
                }
            }
        }
        // Reset on every call: the wait ends, and later results count as refreshes rather than the
        // first load.
        receiver_flag = false;
        firstreceiver_flag = false;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onSucess(EntityObject entityObject, String message) {
        closeLoadingDialog();
        if (entityObject instanceof CarMirrorPhotoInformationEntity) { // 获取图片信息
            showPhoto(entityObject);
        } else if (entityObject instanceof CarMirrorPhotoInformationByidEntity) { // 获取对滴过来的通知的图片信息
            showPhoto(entityObject);
        } else if (entityObject instanceof TakephotoorvideotapeEntity) { // 请求拍照
            // A take-photo reply only updates the waiting screen; the photos themselves come from
            // a later getPhotoInformation call.
            TakephotoorvideotapeEntity entityObjecttemp = (TakephotoorvideotapeEntity) entityObject;
            // 显示寻车界面，隐藏照片容器
            take_photo_rel.setVisibility(View.VISIBLE);
            show_photo_lin.setVisibility(View.GONE);
            // 如果请求成功,就刷新列表,如果请求失败，重新拍照无操作，一键寻车提示重试。
            if (entityObjecttemp.getErrorCode() == 0) {
                // On success a new wait begins: the animations are stopped and started again, and
                // the incremented handler_flag makes any earlier timeout message stale before the
                // new 30 s one is queued.
                acquisitionfailure_rel.setVisibility(View.GONE);
                requestingphotoing_tv.setVisibility(View.VISIBLE);
                animationDrawable.stop();
                animationDrawable2.stop();
                animationDrawable.start();
                animationDrawable2.start();
                receiver_flag = true;
                handler_flag++;
                mhandler.sendEmptyMessageDelayed(handler_flag, 30 * 1000);
            } else if (-3 == entityObjecttemp.getErrorCode()) { // 寻车请求失败，一对一推送
                // Code -3 shows the server message in the panel without a toast; other codes show
                // it as a toast and put the generic failure text in the panel. Neither case starts
                // a wait.
                acquisitionfailure_rel.setVisibility(View.VISIBLE);
                requestingphotoing_tv.setVisibility(View.GONE);
                failure_tv.setText(entityObjecttemp.getMsg());
            } else {
                doToast(entityObjecttemp.getMsg());
                acquisitionfailure_rel.setVisibility(View.VISIBLE);
                requestingphotoing_tv.setVisibility(View.GONE);
                failure_tv.setText(R.string.requestingphoto_failure);

            }
        } else {
            doToast(entityObject.getMsg());
        }
    }

    /**
     * 拍照失败推送
     * 
     * @param message
     */
    public void ShowtakephotoFailure(String message) {
        // With the flag cleared, the pending timeout does nothing and showPhoto ignores a late
        // photo result.
        receiver_flag = false;
        acquisitionfailure_rel.setVisibility(View.VISIBLE);
        requestingphotoing_tv.setVisibility(View.GONE);
        failure_tv.setText(message);
    }

    /**
     * With no wait pending, the failure panel is shown with the retake action. A wait that is
     * pending after a failed request ends through the 30 s timeout.
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        if (!receiver_flag) {
            acquisitionfailure_rel.setVisibility(View.VISIBLE);
            requestingphotoing_tv.setVisibility(View.GONE);
            failure_tv.setText(R.string.requestingphoto_failure);
            // The label is skipped when the fragment is detached, since its text comes from the
            // activity's resources.
            if (getActivity() != null) {
                remake_btn.setText(getActivity().getResources().getString(R.string.remark));
            }
        }
    }

    /**
     * Acts only on the message whose what equals the current handler_flag, and only while a wait
     * is pending; older messages and ones that arrive after the wait ended do nothing.
     */
    public Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == handler_flag) {
                if (receiver_flag) {
                    receiver_flag = false;
                    doToast("请求寻车照片超时，请手动刷新");
                    acquisitionfailure_rel.setVisibility(View.VISIBLE);
                    requestingphotoing_tv.setVisibility(View.GONE);
                    failure_tv.setText(R.string.requestingphoto_failure);
                    // 刷新失败，修改按钮为重新拍照
                    if (againPhotoFailFlag && getActivity() != null) {
                        // Unlike showPhoto, this branch does not check value, so after any retake
                        // a timeout switches the button to refresh once.
                        againPhotoFailFlag = false;
                        remake_btn.setText(getActivity().getResources().getString(R.string.mirror_photo_refresh));
                    } else if (getActivity() != null) {
                        remake_btn.setText(getActivity().getResources().getString(R.string.remark));
                    }
                }
            }
        }
    };

    @SuppressWarnings("deprecation")
    public void getImg(String imgurl, final int position, final ImageView imageview) {
        // Nothing is loaded once the fragment is detached, because ImageRequest is given the
        // activity.
        if (getActivity() == null) {
            return;
        }
        new ImageRequest().getImgage(getActivity(), imageview, imgurl, new ImageRequestCallBack() {
            @Override
            public void onLoadCompleted(View view, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                // The loaded bitmap is set on the view it was requested for, and that view then
                // plays the translate animation.
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(bitmap);
                imageView.startAnimation(translate);
            }

            @Override
            public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
                // Position 2 is the front image and 3 the back; any other value leaves the views
                // unchanged on failure.
                switch (position) {
                    case 2:
                        front_photo_img.setVisibility(View.GONE);
                        frontimgloadfaile_rel.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        post_photo_img.setVisibility(View.GONE);
                        postimgloadfaile_rel.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onLoadProgress(long arg0, long arg1) {

            }
        });

    }
}
