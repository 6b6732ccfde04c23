/*
 * Shows the two latest car mirror photos for a device and lets the user ask the car to take new
 * ones. onActivityCreated binds the views and calls loadPhotos, which queries either by deviceId
 * or by the active special device's user id. Both success callbacks feed handleMirrorResult, which
 * fills the two image slots or falls back to a retry or empty state. A capture goes through
 * requestTakePhoto, and a successful reply restarts the waiting animation and arms a new 30-second
 * timeout. The requesting flag and requestSerial are shared by these paths and the timeout
 * handler, so only the newest pending request can time out, and a result is applied only while a
 * request is pending.
 */
package app.ui.carlocate;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.push.AntitheftmodeHelpActivity;
import com.branefen.didicarbaby.ui.activity.push.ShowCarMirrorPhotoActivity;
import com.branefen.didicarbaby.ui.widget.CircleWaveView;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.brilerix.push.CarMirrorPhotoInformationEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TakephotoorvideotapeEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationByidEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.libaccount.http.inface.message.GetMirrorPhotoInfoByIdCallBack;
import com.branefen.libaccount.http.inface.push.GetCarMirrorPhotoInfoCallBack;
import com.branefen.libaccount.http.inface.push.RequestTakPhotoOrVideoCallBack;

import app.manager.CarDeviceManager;
import app.ui.base.BaseFragment;

import com.branefen.didicarbaby.common.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MirrorPhotoFragment extends BaseFragment implements GetMirrorPhotoInfoByIdCallBack, View.OnClickListener, GetCarMirrorPhotoInfoCallBack, RequestTakPhotoOrVideoCallBack {
    public View rootView;
    public RelativeLayout waitingLayout;
    public RelativeLayout emptyLayout;
    public TextView photoHint;
    public TextView messageText;
    public Button helpButton;
    public Button retryButton;
    public Button actionButton;
    public LinearLayout progressLayout;
    public ImageView firstPhoto;
    public ImageView secondPhoto;
    public ImageView leftWaveView;
    public ImageView rightWaveView;
    public RelativeLayout firstPlaceholder;
    public RelativeLayout secondPlaceholder;
    public TextView dateText;
    public Button requestButton;
    /**
     * When non-empty, photos are fetched by this id; otherwise they are fetched by the active
     * special device's user id. It also gates the switch to the refresh label in
     * handleMirrorResult.
     */
    public String deviceId;
    public AnimationDrawable leftWaveAnim;
    public AnimationDrawable rightWaveAnim;
    public Animation waveAnimation;
    /**
     * True from the start of a timed request until a handled result or its timeout.
     * handleMirrorResult ignores entities that arrive while it is false.
     */
    public boolean requesting = false;
    /**
     * Only the first handled result shows the retry button when it fails or is empty; later ones
     * show the empty layout with the action button instead.
     */
    public boolean firstLoad = true;
    /**
     * Set when the user asks for a capture. The next empty result or timeout switches the action
     * button to the refresh label once and then clears the flag.
     */
    public boolean waitingForCapture = false;
    /**
     * Only the first two entries are displayed, but the whole list is handed to the viewer when a
     * photo is tapped.
     */
    public List<CarMirrorPhotoInformationItem> photoItems;
    // Set by FindCarActivity when a push names the photo set to show
    public boolean loadLatest = true;
    public boolean hasPushValue = false;
    /**
     * Incremented for each new timed request and used as the message's what value, so a timeout
     * posted for an older request no longer matches. Example: the first load posts what 2; a
     * capture reply then posts what 3; when the what-2 message fires, requestSerial is 3 and it is
     * ignored.
     */
    public int requestSerial = 1;
    // Fires when no photo result arrived within the timeout of the latest request
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both checks are needed: a result that arrived in time has already cleared
            // requesting, so the matching timeout does nothing.
            if (msg.what == requestSerial && requesting) {
                requesting = false;
                showToast("请求寻车照片超时，请手动刷新");
                emptyLayout.setVisibility(View.VISIBLE);
                photoHint.setVisibility(View.GONE);
                messageText.setText(R.string.car_mirror_photos_empty);
                // If a capture was awaited, the button becomes refresh so the next tap reloads
                // instead of asking for another photo; otherwise it offers the capture action.
                if (waitingForCapture && getActivity() != null) {
                    waitingForCapture = false;
                    actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_refresh));
                } else {
                    actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_action));
                }
            }
        }

    };

    /**
     * Applies a photo query result from either query callback. Results that arrive when no request
     * is pending are dropped, yet requesting and firstLoad are reset at the end in every case.
     */
    public final void handleMirrorResult(CommonEntity entity) {
        if (requesting) {
            if (entity.getCode() == 0) {
                Logger.log("zc", "照片信息获取成功");
                if (entity instanceof CarMirrorPhotoInformationEntity) {
                    // The two entity types carry the list differently: this one nests it under a
                    // results object, the by-id one returns it directly. Any other entity type
                    // leaves photoItems as it was.
                    photoItems = ((CarMirrorPhotoInformationEntity) entity).getResults().getList();
                } else if (entity instanceof CarMirrorPhotoInformationByidEntity) {
                    photoItems = ((CarMirrorPhotoInformationByidEntity) entity).getResults();
                }

                // The result counts as empty when there is no list, or when neither of the first
                // two items has a media URL. Example: a single item with an empty URL is empty,
                // while two items where only the second has a URL are displayed.
                if (photoItems == null ||
                        photoItems.size() == 0 ||
                        (TextUtils.isEmpty(photoItems.get(0).getMediaUrl()) && (photoItems.size() < 2 || TextUtils.isEmpty(photoItems.get(1).getMediaUrl())))) {
                    // On the first load, the hint gives way to the retry button rather than the
                    // empty layout.
                    if (firstLoad) {
                        photoHint.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        photoHint.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(deviceId) && waitingForCapture) {
                            waitingForCapture = false;
                            actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_refresh));
                        } else {
                            actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_action));
                        }
                    }

                } else {
                    // Stopping the waves and hiding the waiting layout swaps the capture-waiting
                    // view for the photo slots. Each slot is first shown, then replaced by its
                    // placeholder if its item has no media URL.
                    leftWaveAnim.stop();
                    rightWaveAnim.stop();
                    waitingLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    firstPhoto.setVisibility(View.VISIBLE);
                    secondPhoto.setVisibility(View.VISIBLE);
                    firstPlaceholder.setVisibility(View.GONE);
                    secondPlaceholder.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(photoItems.get(0).getMediaUrl())) {
                        Logger.log("zc", photoItems.get(0).getMediaUrl());
                        // The media URL decides whether the slot is filled, but the small URL is
                        // what gets loaded. Type 2 tells loadImage's failure path to use the first
                        // slot.
                        loadImage(photoItems.get(0).getSmallUrl(), 2, firstPhoto);
                    } else {
                        firstPhoto.setVisibility(View.GONE);
                        firstPlaceholder.setVisibility(View.VISIBLE);
                    }
                    // The second slot is touched only when a second item exists.
                    if (photoItems.size() >= 2) {
                        if (!TextUtils.isEmpty(photoItems.get(1).getMediaUrl())) {
                            loadImage(photoItems.get(1).getSmallUrl(), 3, secondPhoto);
                        } else {
                            secondPhoto.setVisibility(View.GONE);
                            secondPlaceholder.setVisibility(View.VISIBLE);
                        }

                    }
                    // The date comes from the first item and is read by Date as epoch
                    // milliseconds. The pattern keeps a slash after the day, before the time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm");
                    String dateTxt = dateFormat.format(new Date(photoItems.get(0).getMediaDate()));
                    dateText.setText(getResources().getString(R.string.car_mirror_date) + dateTxt);

                }

            } else {
                // A non-zero code toasts the server message and then shows the same fallback as an
                // empty list.
                showToast(entity.getMessage());
                if (firstLoad) {
                    photoHint.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    photoHint.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(deviceId) && waitingForCapture) {
                        waitingForCapture = false;
                        actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_refresh));
                    } else {
                        actionButton.setText(getActivity().getResources().getString(R.string.car_mirror_action));
                    }
                }
            }
        }
        // This is reached even when the entity was dropped, so a late result still ends the
        // first-load phase.
        requesting = false;
        firstLoad = false;
    }

    /**
     * Arms a new timeout only if none is pending, but always sends the query. A refresh tap during
     * a pending request therefore keeps the earlier timeout.
     */
    public void loadPhotos() {
        if (!requesting) {
            requesting = true;
            requestSerial++;
            // After 30000 ms, if no result has cleared requesting, the handler with the matching
            // serial shows the timeout state.
            timeoutHandler.sendEmptyMessageDelayed(requestSerial, 30000L);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            BindDevicesManager.getInstance().getCarMirrorPhotoInformationById(deviceId, this, this);
        } else if (CarDeviceManager.getInstance().getSpecialTypeItem() != null && CarDeviceManager.getInstance().getSpecialTypeItem().getUserId() != null) {
            BindDevicesManager.getInstance().getCarMirrorPhotoInformation(CarDeviceManager.getInstance().getSpecialTypeItem().getUserId(), this, this);
        } else {
            // No query is sent here. The timeout armed above is what later clears requesting.
            showToast("设备号为空，请重试");
            emptyLayout.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a capture request for the active special device's user id and shows the waiting layout
     * before the reply. The reply lands in onRequestTakPhotoOrVideoSuccess or
     * onRequestTakPhotoOrVideoFailure.
     */
    public final void requestTakePhoto() {
        if (CarDeviceManager.getInstance().getSpecialTypeItem() != null
                && CarDeviceManager.getInstance().getSpecialTypeItem().getUserId() != null) {
            waitingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            BindDevicesManager.getInstance().requesttakephotoorvideotape(CarDeviceManager.getInstance().getSpecialTypeItem().getUserId(), 1, this, this);

        } else {
            showToast("设备号信息为空，请重试");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Every view field used by the callbacks and handleMirrorResult is bound here from the
        // view inflated in onCreateView, before loadPhotos runs at the end.
        super.onActivityCreated(savedInstanceState);
        waveAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_wave);
        CircleWaveView waveView = (CircleWaveView) rootView.findViewById(R.id.wave);
        waitingLayout = (RelativeLayout) rootView.findViewById(R.id.car_mirror_waiting_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.car_mirror_empty_layout);
        photoHint = (TextView) rootView.findViewById(R.id.car_mirror_hint);
        messageText = (TextView) rootView.findViewById(R.id.car_mirror_message);
        helpButton = (Button) rootView.findViewById(R.id.car_mirror_help);
        helpButton.setOnClickListener(this);
        retryButton = (Button) rootView.findViewById(R.id.car_mirror_retry);
        retryButton.setOnClickListener(this);
        actionButton = (Button) rootView.findViewById(R.id.car_mirror_action_btn);
        actionButton.setOnClickListener(this);

        progressLayout = (LinearLayout) rootView.findViewById(R.id.car_mirror_progress_layout);
        firstPhoto = (ImageView) rootView.findViewById(R.id.car_mirror_first_photo);
        firstPhoto.setOnClickListener(this);
        secondPhoto = (ImageView) rootView.findViewById(R.id.car_mirror_second_photo);
        secondPhoto.setOnClickListener(this);
        firstPlaceholder = (RelativeLayout) rootView.findViewById(R.id.car_mirror_first_photo_empty);
        secondPlaceholder = (RelativeLayout) rootView.findViewById(R.id.car_mirror_second_photo_empty);
        dateText = (TextView) rootView.findViewById(R.id.car_mirror_date);
        requestButton = (Button) rootView.findViewById(R.id.car_mirror_request);
        requestButton.setOnClickListener(this);
        leftWaveView = (ImageView) rootView.findViewById(R.id.left_wave);
        rightWaveView = (ImageView) rootView.findViewById(R.id.right_wave);
        // The wave views' backgrounds are cast to AnimationDrawable. Any other background type
        // makes this throw ClassCastException.
        rightWaveAnim = (AnimationDrawable) rightWaveView.getBackground();
        leftWaveAnim = (AnimationDrawable) leftWaveView.getBackground();

        // The waves run from the start, so the waiting view animates during the first load.
        leftWaveAnim.start();
        rightWaveAnim.start();


        loadPhotos();
    }

    @Override
    public void onClick(View v) {
        // The action button is dispatched by its current label: the capture label asks for a photo
        // and the refresh label reloads. That label is set by the timeout and result paths.
        switch (v.getId()) {
            case R.id.car_mirror_help:
                Intent help_intent = new Intent(getActivity(), AntitheftmodeHelpActivity.class);
                startActivity(help_intent);
                break;
            case R.id.car_mirror_first_photo:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ShowCarMirrorPhotoActivity.class);
                Bundle bundle1 = new Bundle();
                // The whole list is passed with a position, so the viewer opens at the tapped
                // photo. The cast requires the list's runtime class to be Serializable.
                bundle1.putSerializable("data", (Serializable) photoItems);
                intent1.putExtras(bundle1);
                intent1.putExtra("position", 0);
                startActivity(intent1);
                break;
            case R.id.car_mirror_second_photo:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ShowCarMirrorPhotoActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", (Serializable) photoItems);
                intent2.putExtras(bundle2);
                intent2.putExtra("position", 1);
                startActivity(intent2);
                break;
            case R.id.car_mirror_action_btn:
                String action = actionButton.getText().toString().toString();
                if (getActivity() != null) {
                    // Comparing against the resource strings ties the behaviour to the text
                    // currently on the button.
                    if (getActivity().getResources().getString(R.string.car_mirror_action).equals(action)) {
                        requestTakePhoto();
                        waitingForCapture = true;
                    } else if (getActivity().getResources().getString(R.string.car_mirror_refresh).equals(action)) {
                        loadPhotos();
                    }
                }
                break;
            case R.id.car_mirror_retry:
                // Retry hides itself, brings back the hint and asks for a new capture instead of
                // repeating the query.
                retryButton.setVisibility(View.GONE);
                photoHint.setVisibility(View.VISIBLE);
                requestTakePhoto();
                break;
            case R.id.car_mirror_request:
                waitingForCapture = true;
                requestTakePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_mirrorphoto, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // A timeout still pending when the screen goes would fire without an activity.
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onGetCarMirrorPhotoInfoFailure(int i, String str) {
        hideLoading();
    }

    @Override
    public void onGetCarMirrorPhotoInfoSuccess(CarMirrorPhotoInformationEntity carMirrorPhotoInformationEntity) {
        hideLoading();
        handleMirrorResult(carMirrorPhotoInformationEntity);
    }

    @Override
    public void onGetMirrorPhotoInfoByIdFailure(int i, String str) {
        hideLoading();
    }

    @Override
    public void onGetMirrorPhotoInfoByIdSuccess(CarMirrorPhotoInformationByidEntity carMirrorPhotoInformationByidEntity) {
        hideLoading();
        handleMirrorResult(carMirrorPhotoInformationByidEntity);
    }

    /**
     * Code -3 puts the server message into the empty layout without a toast. Other codes toast it
     * and show the generic empty text.
     */
    @Override
    public void onRequestTakPhotoOrVideoFailure(int code, String message) {
        hideLoading();
        if (-3 == code) {
            emptyLayout.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
            messageText.setText(message);

        } else {
            showToast(message);
            emptyLayout.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
            messageText.setText(R.string.car_mirror_photos_empty);
        }
    }

    @Override
    public void onRequestTakPhotoOrVideoSuccess(TakephotoorvideotapeEntity takephotoorvideotapeEntity) {
        hideLoading();
        // The waiting layout replaces the photos for every reply, including failures.
        waitingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        // Code 0 means the capture was accepted: the hint replaces the empty layout, and the waves
        // restart from their first frame. Unlike loadPhotos, this increments the serial even while
        // a request is pending, which retires the older timeout.
        if (takephotoorvideotapeEntity.getCode() == 0) {
            emptyLayout.setVisibility(View.GONE);
            photoHint.setVisibility(View.VISIBLE);
            leftWaveAnim.stop();
            rightWaveAnim.stop();
            leftWaveAnim.start();
            rightWaveAnim.start();
            requesting = true;
            requestSerial++;
            timeoutHandler.sendEmptyMessageDelayed(requestSerial, 30000L);


        } else if (-3 == takephotoorvideotapeEntity.getCode()) {
            emptyLayout.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
            messageText.setText(takephotoorvideotapeEntity.getMessage());
        } else {
            showToast(takephotoorvideotapeEntity.getMessage());
            emptyLayout.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
            messageText.setText(R.string.car_mirror_photos_empty);
        }

    }

    /**
     * Loads a photo through Glide tied to this fragment's lifecycle. The load is skipped while no
     * activity is attached.
     */
    public void loadImage(String url, final int type, final ImageView imageView) {
        if (getActivity() == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(this)
                .asDrawable()
                .load(url);
        builder.placeholder(R.drawable.main_item_banner)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.startAnimation(waveAnimation);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object obj, Target<Drawable> target, boolean isFirstResource) {
                        // Type picks which slot's placeholder replaces the failed image; other
                        // type values change nothing here. Returning false leaves the rest of the
                        // failure handling to Glide.
                        if (type == 2) {
                            firstPhoto.setVisibility(View.GONE);
                            firstPlaceholder.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            secondPhoto.setVisibility(View.GONE);
                            secondPlaceholder.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                }).into(imageView);
    }
}
