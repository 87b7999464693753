/*
 * A DialogFragment head-picture sheet that shows the current user's avatar above take-photo,
 * choose-from-album and cancel options, pinned to the bottom of the screen. Each time the fragment
 * starts, getUserInfo asks the shared Retrofit API for the user's info through
 * RxSchedulersHelper's transformer and loads the avatar into mHeadImg with Glide. The Disposable
 * captured in onSubscribe is disposed in onStop, so a late response is not delivered after the
 * fragment stops. Option taps go to OnSelectedListener with a flag of 0 or 1 and then dismiss.
 */
package com.cyvozo.community.am.ui.homepage.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvozo.community.am.R;
import com.cyvozo.community.am.base.datasource.CommunityRetrofitManager;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.base.model.CommunityHttpResponse;
import com.cyvozo.community.am.base.model.domain.BaseCommunityObserver;
import com.cyvozo.community.am.ui.homepage.model.UserInfoModel;
import com.cyvozo.community.am.utils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class HomeHeadDialog extends DialogFragment implements View.OnClickListener {

    private OnSelectedListener mOnSelectedListener;
    private TextView mBtnCancle;
    private TextView mBtnChoose;
    private TextView mBtnTakePhoto;
    private RoundImageView mHeadImg;
    /**
     * Set in onSubscribe and disposed in onStop. It holds only the latest request, because each
     * onStart makes a new one.
     */
    private Disposable mDisposable;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back after onStop requests the user info again and
        // reloads the avatar.
        super.onStart();
        getUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null until the first subscription.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press cancels; setCanceledOnTouchOutside in onCreateView adds outside taps.
        setCancelable(true);
        // setStyle has to run here, before the fragment creates its dialog, for the style to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_set_head, container,
                false);
        mHeadImg = view.findViewById(R.id.head_img);
        mBtnTakePhoto = view.findViewById(R.id.take_photo);
        mBtnChoose = view.findViewById(R.id.select_from_album);
        mBtnCancle = view.findViewById(R.id.cancle);
        mBtnTakePhoto.setOnClickListener(this);
        mBtnChoose.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume, when the dialog and its content already exist, so these attributes
        // override the style's defaults: full width, content height, pinned to the bottom.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo) {
            // Flag 0 means take photo and 1 means choose from album, and the clicked view is
            // passed along too. A listener must be set before either option is tapped.
            mOnSelectedListener.OnSelected(v, 0);
            dismiss();
        } else if (v.getId() == R.id.select_from_album) {
            mOnSelectedListener.OnSelected(v, 1);
            dismiss();
        } else if (v.getId() == R.id.cancle) {
            dismiss();
        }
    }

    public interface OnSelectedListener {
        void OnSelected(View v, int flag);
    }

    /**
     * An empty stored user id is sent as 0; any other value goes through Integer.valueOf.
     */
    private void getUserInfo() {
        CommunityRetrofitManager.getInstance().getApi()
                .getUserInfo(CommunityStore.getInstance().getUserIdAsInt())
                .compose(RxSchedulersHelper.observableSwitch())
                .subscribe(new BaseCommunityObserver<UserInfoModel>() {
                    @Override
                    protected boolean onHandlerErr(int code, String strMsg,
                            boolean bNetWork) {
                        // Returns the network flag unchanged; what that return controls is decided
                        // by BaseCommunityObserver.
                        return bNetWork;
                    }

                    @Override
                    public void onSucceed(UserInfoModel userInfoModel)
                            throws Exception {
                        // Loads the avatar from the nested basic info into the round image.
                        Glide.with(getContext())
                                .load(userInfoModel.getUserBasicInfo()
                                        .getAvatar())
                                .into(mHeadImg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onStop can cancel this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onCodeError(
                            CommunityHttpResponse httpResponse) throws Exception {
                        super.onCodeError(httpResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError)
                            throws Exception {
                        super.onFailure(e, isNetWorkError);
                    }
                });
    }

}
