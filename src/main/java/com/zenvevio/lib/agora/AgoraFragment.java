/*
 * Shows the remote video of one channel in two side containers, a left one and a right one, and
 * hands one more user to a whiteboard through AgoraControl. onCreate reads the arguments, takes
 * the engine from AgoraApplication and registers this fragment as its event handler.
 * onActivityCreated then sets up the engine and joins the channel. onStop leaves the channel and
 * clears every slot, and a later onStart joins again. The engine callbacks onUserJoined and
 * onUserOffline update the slot ids and post view changes to the UI thread.
 */
package com.zenvevio.lib.agora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevio.lib.common.customview.PercentFrameLayout;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class AgoraFragment extends BaseEngineEventHandlerFragment {

    /**
     * Slot ids: a left or right id of 0 marks the slot as empty, while the middle (whiteboard)
     * slot uses -1 for empty.
     */
    public int userLeftID = 0;
    public int userRightID = 0;
    public int userMiddleID = -1;
    public static final String TAG = AgoraFragment.class.getSimpleName();
    private RtcEngine rtcEngine;

    private FrameLayout flVideoLayout;

    private boolean isStop = false;
    private OnFragmentInteractionListener mListener;
    private String mVendorKey = "";

    private String mChannelID = "";

    private int mOptionalUid = 0;

    public LinearLayout mRemoteUserContainer;
    public LinearLayout mRemoteStudentContainer;
    private PercentFrameLayout remoteRenderLayout;
    private SurfaceView mLocalView;
    /**
     * Only ever set to 256 here; while it is 256, new remote user views hide their voice
     * container.
     */
    private int mCallingType;
    private View view;
    private AlertDialog alertDialog;
    /**
     * Set only by newInstanceWithControl and not kept in the arguments Bundle. onStop,
     * onUserJoined and onUserOffline call it without a null check.
     */
    private AgoraControl control;
    /**
     * The uid of the most recent onUserJoined call, whether or not it got a slot;
     * addViewInWhiteboard reads it.
     */
    private int latestUid;

    public static AgoraFragment newInstanceWithControl(String vendorKey, String channelID, int optionUID,
                                                       AgoraControl control) {
        AgoraFragment fragment = new AgoraFragment();
        Bundle args = new Bundle();
        args.putString("VendorKey", vendorKey);
        args.putString("ChannelID", channelID);
        args.putInt("OptionalUid", optionUID);
        fragment.setArguments(args);
        // The control is assigned straight to the field because an interface reference cannot go
        // into the Bundle.
        fragment.control = control;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement OnFragmentInteractionListener, otherwise attaching
        // fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + "OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the key and channel keep their "" defaults and the uid stays 0.
        if (getArguments() != null) {
            mVendorKey = getArguments().getString("VendorKey");
            mChannelID = getArguments().getString("ChannelID");
            mOptionalUid = getArguments().getInt("OptionalUid", 0);
        }

        // Keeps the screen on while a call is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mCallingType = 256;

        // The engine has to exist here, before onActivityCreated calls initRtcEngine, which uses
        // it straight away.
        setupRtcEngine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agora, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // The containers are looked up here, and onActivityCreated runs after this point, so
        // initRtcEngine can read mRemoteUserContainer.
        flVideoLayout =
                (FrameLayout) view.findViewById(R.id.fl_video);
        mRemoteUserContainer = (LinearLayout) view.findViewById(R.id.user_remote_views);
        mRemoteStudentContainer = (LinearLayout) view.findViewById(R.id.user_remote_views_stu);
        remoteRenderLayout = (PercentFrameLayout) view.findViewById(R.id.user_remote_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only dismissed here; the reference is kept, so onError never builds a second dialog.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRtcEngine();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the engine lets any pending retry from remoteUserJoined return early instead of
        // using it.
        rtcEngine = null;

        ((AgoraApplication) getActivity().getApplication()).setEngineEventHandlerFragment(null);
    }


    void setupChannel() {

        // Joins with the vendor key as the first argument, an empty info string and the optional
        // uid from the arguments.
        rtcEngine.joinChannel(mVendorKey, mChannelID, "", mOptionalUid);
    }

    void setupRtcEngine() {

        // Asks the application to build the engine for this key and then takes that same engine
        // back.
        AgoraApplication application = (AgoraApplication) getActivity().getApplication();

        application.setRtcEngine(mVendorKey);

        rtcEngine = application.getRtcEngine();

        // getExternalFilesDir can return null when external storage is not available, and in that
        // case no log file is set.
        if (application.getExternalFilesDir(null) != null) {
            rtcEngine.setLogFile(application.getExternalFilesDir(null).toString() + "/agorasdk.log");
        }
        // Registers this fragment so that the engine's events reach its overrides.
        application.setEngineEventHandlerFragment(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // isStop becomes true only in onStop, so the first onStart does not join (initRtcEngine
        // does that); only a restart after a stop joins again.
        if (isStop) {
            isStop = false;

            if (rtcEngine != null) {
                setupChannel();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Everything is torn down: the channel is left, both containers are emptied and both side
        // ids go back to 0, so onUserJoined fills the slots again from the left after a rejoin.
        isStop = true;

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        removeLeftVideo();
        removeRightVideo();
        userLeftID = 0;
        userRightID = 0;
        // The whiteboard is only told to clear when it actually holds a user.
        if (userMiddleID != -1) {
            control.clearUserImageInWhiteBoard();
            userMiddleID = -1;
        }
    }

    void initRtcEngine() {
        mCallingType = 256;

        rtcEngine.enableVideo();

        // Local audio and video are muted, so this side only receives; remote video is explicitly
        // left unmuted.
        rtcEngine.muteLocalVideoStream(true);
        rtcEngine.muteLocalAudioStream(true);
        rtcEngine.muteAllRemoteVideoStreams(false);

        rtcEngine.setVideoProfile(Constants.VIDEO_PROFILE_360P, false);

        // Joins only when no left view exists yet; onStart handles rejoining after a stop.
        if (mRemoteUserContainer.getChildCount() == 0) {
            setupChannel();
        }
    }

    /**
     * The argument is ignored; this only asks for a new layout of the local view, if there is one.
     */
    void setRemoteUserViewVisibility(boolean visibility) {
        if (mLocalView != null) {
            mLocalView.requestLayout();
        }
    }

    @Override
    synchronized public void onUserJoined(final int uid, int elapsed) {

        // 第一个用户放到左侧，第二个放到右侧，其余交给题板
        if (mRemoteUserContainer.getChildCount() == 0 && userLeftID == 0) {
            remoteUserJoined(uid, mRemoteUserContainer);
            userLeftID = uid;
        } else if (mRemoteStudentContainer.getChildCount() == 0 && userRightID == 0) {
            remoteUserJoined(uid, mRemoteStudentContainer);
            userRightID = uid;
        } else if (userMiddleID == -1) {
            control.addViewInWhiteboard(uid);
            userMiddleID = uid;
        }

        latestUid = uid;

    }

    private void remoteUserJoined(final int uid, final LinearLayout container) {
        // The view id is the absolute value of the uid, so a negative uid still gives a positive
        // id; uids that differ only in sign share one id.
        View existedUser = container.findViewById(Math.abs(uid));
        if (existedUser == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //已经加入，就不加了
                    View singleRemoteUser = container.findViewById(Math.abs(uid));
                    if (singleRemoteUser == null && getActivity() != null) {

                        if (getActivity() != null) {
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            singleRemoteUser = layoutInflater.inflate(R.layout.viewlet_remote_user, container, false);
                            singleRemoteUser.setId(Math.abs(uid));
                            TextView username = (TextView) singleRemoteUser.findViewById(R.id.remote_user_name);
                            username.setText(String.valueOf(uid));
                            container.addView(singleRemoteUser);
                        }
                        setRemoteUserViewVisibility(true);

                        FrameLayout remoteVideoUser =
                                (FrameLayout) singleRemoteUser.findViewById(R.id.viewlet_remote_video_user);
                        // Any renderer left in the video frame is removed before a new one is
                        // attached.
                        remoteVideoUser.removeAllViews();

                        remoteVideoUser.setTag(uid);
                        if (getActivity() != null) {
                            final SurfaceView remoteView = RtcEngine.CreateRendererView(getActivity().getApplicationContext());

                            remoteVideoUser.addView(remoteView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                            rtcEngine.enableVideo();

                            // A negative result means the canvas was not bound. It is retried once
                            // after 500 ms on the UI thread's Handler, and the retry's result is
                            // not checked.
                            int successCode = rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView,
                                    VideoCanvas.RENDER_MODE_ADAPTIVE, uid));

                            //设置失败时延迟重试
                            if (successCode < 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rtcEngine == null) {
                                            return;
                                        }
                                        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView,
                                                VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
                                        remoteView.invalidate();
                                    }
                                }, 500);

                            }

                            // singleRemoteUser is never null at this point, so the outcome depends
                            // only on mCallingType.
                            if (singleRemoteUser != null && 256 == mCallingType) {
                                (singleRemoteUser.findViewById(R.id.remote_user_voice_container)).setVisibility(View.GONE);
                            } else {
                                (singleRemoteUser.findViewById(R.id.remote_user_voice_container)).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUserOffline(final int uid) {
        // Events are ignored once the activity is finishing. A uid that matches no slot changes
        // nothing.
        if (!getActivity().isFinishing()) {
            // A uid is removed only from the slot whose id matches it, and that slot id is then
            // reset to 0, or to -1 for the middle slot.
            if (mRemoteUserContainer.getChildCount() != 0 && uid == userLeftID) {
                remoteUserOffline(uid, mRemoteUserContainer);
                userLeftID = 0;
            } else if (mRemoteStudentContainer.getChildCount() != 0 && uid == userRightID) {
                remoteUserOffline(uid, mRemoteStudentContainer);
                userRightID = 0;
            } else if (userMiddleID != -1 && uid == userMiddleID) {
                control.clearUserImageInWhiteBoard();
                userMiddleID = -1;
            }
        }
    }

    private void remoteUserOffline(final int uid, final LinearLayout container) {
        if (container != null) {
            // Removal is posted to the UI thread because this is called from an engine callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View userViewToRemove = container.findViewById(Math.abs(uid));
                    container.removeView(userViewToRemove);
                }
            });

        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // Any exception from the base handler is printed, not passed on.
        try {
            super.onLeaveChannel(stats);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    synchronized public void onError(final int err) {
        if (!getActivity().isFinishing()) {
            // Only ERR_INVALID_APP_ID produces a dialog; every other error code is ignored.
            if (Constants.ERR_INVALID_APP_ID == err) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built at most once per fragment instance. It cannot be
                        // cancelled by the back key, and its confirm button leaves the channel.
                        if (alertDialog == null) {
                            alertDialog = new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.error_101))
                                    .setPositiveButton(getString(R.string.error_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            rtcEngine.leaveChannel();
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            dialogInterface.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                        }
                    }
                });
            }
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }


    /**
     * Removes only the views; userLeftID is left unchanged.
     */
    public void removeLeftVideo() {
        mRemoteUserContainer.removeAllViews();
    }

    public void removeRightVideo() {
        mRemoteStudentContainer.removeAllViews();
    }

    public View getLeftView() {
        // Returns null when the container is empty, because getChildAt returns null for an index
        // that is out of range.
        return mRemoteUserContainer.getChildAt(0);
    }

    public View getRightView() {
        return mRemoteStudentContainer.getChildAt(0);
    }

    /**
     * Together with switchLeft, callers can move a view between a side container and the
     * whiteboard; this method itself does not touch any slot id.
     */
    public void addLeftView(View view) {
        mRemoteUserContainer.addView(view);
    }

    public void addRightView(View view) {
        mRemoteStudentContainer.addView(view);
    }

    /*
     * 横竖屏切换时重置视频区域
     */
    public void reset2LANDSCAPE() {
        // 205 dp is turned into pixels for the current density and then truncated, so at a density
        // of 2.0 it gives 410 px. The frame is also aligned to the left.
        FrameLayout.LayoutParams lpVideoInner = (FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
        lpVideoInner.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 205f, getResources().getDisplayMetrics());
        lpVideoInner.gravity = Gravity.LEFT;
        flVideoLayout.setLayoutParams(lpVideoInner);
    }

    public void reset2PORTRAIT() {
        // Portrait uses 223 dp, which is 446 px at a density of 2.0, and centres the frame.
        FrameLayout.LayoutParams lpVideoInner = (FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
        lpVideoInner.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 223f, getResources().getDisplayMetrics());
        lpVideoInner.gravity = Gravity.CENTER;
        flVideoLayout.setLayoutParams(lpVideoInner);
    }

    public void switchLeft() {
        // Swaps only the ids, not any views. The empty markers move with the swap: an empty middle
        // (-1) leaves userLeftID at -1, and an empty left (0) leaves userMiddleID at 0.
        int tempID = userLeftID;
        userLeftID = userMiddleID;
        userMiddleID = tempID;
    }

    public void switchRight() {
        // Works like switchLeft, but with the right slot.
        int tempID = userRightID;
        userRightID = userMiddleID;
        userMiddleID = tempID;
    }

    public void addViewInWhiteboard(final int uid,final FrameLayout container) {
        remoteUserJoinedInWhiteboard(uid, container);

        // The id comes from latestUid, not from uid, so the two match only when no other user has
        // joined since this uid did.
        userMiddleID = latestUid;
    }

    private void remoteUserJoinedInWhiteboard(final int uid, final FrameLayout container) {
        // Follows the same steps as remoteUserJoined, including the second check on the UI thread
        // and the single 500 ms retry, but adds the view to a FrameLayout.
        View existedUser = container.findViewById(Math.abs(uid));
        if (existedUser == null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //已经加入，就不加了
                    View singleRemoteUser = container.findViewById(Math.abs(uid));
                    if (singleRemoteUser == null && getActivity() != null) {

                        if (getActivity() != null) {
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            singleRemoteUser = layoutInflater.inflate(R.layout.viewlet_remote_user, container, false);
                            singleRemoteUser.setId(Math.abs(uid));
                            TextView username = (TextView) singleRemoteUser.findViewById(R.id.remote_user_name);
                            username.setText(String.valueOf(uid));
                            container.addView(singleRemoteUser);
                        }
                        setRemoteUserViewVisibility(true);

                        FrameLayout remoteVideoUser =
                                (FrameLayout) singleRemoteUser.findViewById(R.id.viewlet_remote_video_user);
                        remoteVideoUser.removeAllViews();

                        remoteVideoUser.setTag(uid);
                        if (getActivity() != null) {
                            final SurfaceView remoteView = RtcEngine.CreateRendererView(getActivity().getApplicationContext());

                            remoteVideoUser.addView(remoteView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                            rtcEngine.enableVideo();

                            int successCode = rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView,
                                    VideoCanvas.RENDER_MODE_ADAPTIVE, uid));

                            //设置失败时延迟重试
                            if (successCode < 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rtcEngine == null) {
                                            return;
                                        }
                                        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView,
                                                VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
                                        remoteView.invalidate();
                                    }
                                }, 500);

                            }

                            if (singleRemoteUser != null && 256 == mCallingType) {
                                (singleRemoteUser.findViewById(R.id.remote_user_voice_container)).setVisibility(View.GONE);
                            } else {
                                (singleRemoteUser.findViewById(R.id.remote_user_voice_container)).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

}
