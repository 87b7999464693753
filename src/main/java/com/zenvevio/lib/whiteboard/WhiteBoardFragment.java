/*
 * Shows a slide image with a drawing layer on top, and links that layer to a socket session.
 * setWhiteboardListener gets the shared SocketIOManager and registers two listeners. The first
 * passes remote drawing messages to ControlView through setCallback and reposts lesson and media
 * events on RxBus as beans. The second reposts user-presence events and turns drawing on or off.
 * ControlView calls back through WhiteBoardListener to size and load slides, scroll the board,
 * send local strokes over the socket, and ask for a layout restore. resetImg2LANDSCAPE and
 * resetImg2PORTRAIT size the views from the screen width and the image's aspect ratio, then make
 * ControlView recompute its size.
 */
package com.zenvevio.lib.whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvevio.lib.common.basecomponents.BaseFragment;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.ScreenUtils;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.channel.ChannelBean;
import com.zenvevio.lib.signal.bean.user.IsConnectBean;
import com.zenvevio.lib.signal.bean.user.IsJoinRoomBean;
import com.zenvevio.lib.signal.bean.webrtc.UserConfigBean;
import com.zenvevio.lib.signal.bean.webrtc.UserJoinedBean;
import com.zenvevio.lib.signal.bean.whiteboard.voice.VideoFileBean;
import com.zenvevio.lib.signal.bean.whiteboard.voice.VoiceFileBean;
import com.zenvevio.lib.signal.socketevents.SocketIOManager;
import com.zenvevio.lib.signal.socketevents.WhiteBoardEvents;
import com.zenvevio.lib.whiteboard.bean.LessonEndBean;
import com.zenvevio.lib.whiteboard.bean.LessonStartBean;
import com.zenvevio.lib.whiteboard.bean.UserConnectionBean;
import com.zenvevio.lib.whiteboard.bean.UserDisconnectionBean;
import com.zenvevio.lib.whiteboard.bean.UserLeaveRoomBean;
import com.zenvevio.lib.whiteboard.bean.VideoCloseBean;
import com.zenvevio.lib.whiteboard.brush.ControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as ControlView's WhiteBoardListener, so the drawing view can drive slide loading, scrolling
 * and outgoing socket data through this fragment.
 */
public class WhiteBoardFragment extends BaseFragment implements ControlView.WhiteBoardListener {

    public static final String TAG = WhiteBoardFragment.class.getSimpleName();
    private ControlView controlView;
    public ImageView img;
    private SocketIOManager mSocketIOManager;
    private ScrollView whiteScollview;
    public RelativeLayout whiteRelativeLayout;
    public RelativeLayout rlWhiteRelativeLayout;
    /**
     * Set by loadSlides and read by swithSlides, so loadSlides must run first; otherwise string
     * concatenation puts the text "null" into the slide URL.
     */
    private String imgHashcode;
    /**
     * Holds the last URL passed to setImg.
     */
    private String currentImgURL;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Messages
     * are cast to SocketMsgBean, so any other obj type throws ClassCastException.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SocketMsgBean socketMsgBean = (SocketMsgBean) msg.obj;
            setCallback(socketMsgBean);
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the whiteboard screen on and visible over the lock screen
        getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                      | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                       | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // With a null root, the layout_* attributes on the inflated root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.brush_whiteboard_fragment, null);

        img = (ImageView) view.findViewById(R.id.pptImg);
        Button brush = (Button) view.findViewById(R.id.brush);
        Button line = (Button) view.findViewById(R.id.line);
        Button circle = (Button) view.findViewById(R.id.circle);
        Button ovalEmpty = (Button) view.findViewById(R.id.oval_empty);
        Button ovalSincere = (Button) view.findViewById(R.id.oval_sincere);
        Button square = (Button) view.findViewById(R.id.square);
        Button rectEmpty = (Button) view.findViewById(R.id.rect_empty);
        Button rectSincere = (Button) view.findViewById(R.id.rect_sincere);
        Button color = (Button) view.findViewById(R.id.color);
        Button eraser = (Button) view.findViewById(R.id.eraser);
        whiteRelativeLayout = (RelativeLayout) view.findViewById(R.id.whiteRelativeLayout);
        rlWhiteRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_whiteRelativeLayout);
        controlView = (ControlView) view.findViewById(R.id.controlview);
        whiteScollview = (ScrollView) view.findViewById(R.id.whiteScrollView);

        // Returning true consumes the touch, so the ScrollView's own touch handling never runs and
        // dragging never scrolls it. It moves only through smoothScrollTo in swithSlides and
        // scrollSlide.
        whiteScollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Consumes touches on the overlay and stops the ScrollView parent from intercepting them.
        whiteRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        // Returns false so ControlView's own touch handling still draws. It also blocks parent
        // interception so a stroke is not taken over as a scroll gesture.
        controlView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        Button rectEraser = (Button) view.findViewById(R.id.rect_eraser);

        // Registers this fragment for ControlView's slide, scroll, send and refresh callbacks.
        controlView.setWhiteListener(this);

        // Each tool button passes a fixed code to setShape. Only the oval and rect buttons also
        // call isSincere: false for the empty variants, true for the sincere ones. Other tools
        // leave that flag as it was.
        brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(1);
            }
        });
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(2);
            }
        });
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(3);
            }
        });
        ovalEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(6);
                controlView.isSincere(false);
            }
        });
        ovalSincere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(10);
                controlView.isSincere(true);
            }
        });
        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(4);
            }
        });
        rectEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(5);
                controlView.isSincere(false);
            }
        });
        rectSincere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(9);
                controlView.isSincere(true);
            }
        });
        // Each click sets the same red pen and turns the button red. Nothing switches it back.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setPenColor("#ff0000");
                color.setBackgroundColor(Color.RED);
            }
        });
        eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(7);
            }
        });
        rectEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.setShape(8);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Until this runs, ControlView gets no remote strokes, and mSocketIOManager stays null for
     * sendWhiteData.
     */
    public void setWhiteboardListener() {
        Log.i("zk", "白板---onAttach");
        mSocketIOManager = SocketIOManager.getInstance();//接收白板数据、音频、文件传入
        mSocketIOManager.setWhiteBoardLister(getWhiteboardListener());
        setConnectionListener();
    }

    private WhiteBoardEvents.WhiteBoardListener getWhiteboardListener() {
        // Adapts socket whiteboard events: drawing data goes straight to ControlView, and
        // everything else becomes RxBus beans for other subscribers.
        WhiteBoardEvents.WhiteBoardListener whiteBoardListener = new WhiteBoardEvents.WhiteBoardListener() {
            @Override
            public void onWhiteBordData(SocketMsgBean socketMsgBean) {
                Log.i(TAG, "onWhiteBordData;;;socketMsgBean:" + socketMsgBean);
                // Null messages are dropped here. setCallback drops messages as well once
                // controlView is null.
                if (socketMsgBean != null) {
                    setCallback(socketMsgBean);
                }
            }

            @Override
            public void onlessonStart(String begintime) {
                Log.i(TAG, "-----onlessonStart;;;begintime:" + begintime);
                LessonStartBean bean = new LessonStartBean();
                // The begin time is passed on as the string received, without parsing.
                bean.begintime = begintime;
                RxBus.getInstance().send(bean);
            }

            @Override
            public void onlessonEnd(String endtime) {
                Log.i(TAG, "------onlessonEnd;;;;endtime:" + endtime);
                LessonEndBean bean = new LessonEndBean();
                bean.endtime = endtime;
                RxBus.getInstance().send(bean);
            }

            @Override
            public void onVoiceFile(VoiceFileBean voiceFileBean) {//音频文件传入
                Log.i(TAG, "------VoiceFileBean;;;;VoiceFileBean:" + voiceFileBean);
                if (voiceFileBean != null) {
                    // Only beans whose getType() is a String instance are reposted. A null type
                    // fails instanceof, so such beans are dropped.
                    if (voiceFileBean.getType() instanceof String) {
                        RxBus.getInstance().send(voiceFileBean);
                    }
                }
            }

            @Override
            public void onVideoFile(VideoFileBean videoFileBean) {
                Log.i(TAG, "------VoiceFileBean;;;;VoiceFileBean:" + videoFileBean);
                if (videoFileBean != null) {
                    // Same filter as onVoiceFile. The log label reads "VoiceFileBean" even though
                    // this handles video beans.
                    if (videoFileBean.getType() instanceof String) {
                        RxBus.getInstance().send(videoFileBean);
                    }
                }
            }
        };
        return whiteBoardListener;
    }

    private void setConnectionListener() {
        // The connection-state callbacks only log. Room and user events are turned into RxBus
        // beans, and operation notices change drawing permission.
        mSocketIOManager.setSocketIoListener(new SocketIOManager.SocketIoListener() {
            @Override
            public void onSocketConnect() {
                Log.i(TAG, "onSocketConnect");
            }

            @Override
            public void onSocketDisconnect() {
                Log.i(TAG, "onSocketDisconnect");
            }

            @Override
            public void onSocketReconnect() {
                Log.i(TAG, "onSocketReconnect");
            }

            @Override
            public void onSocketConnectError() {
                Log.i(TAG, "onSocketConnectError");
            }

            @Override
            public void onSocketConnectTimeOut() {
                Log.i(TAG, "onSocketConnectTimeOut");
            }

            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> clientsConfig, List<UserJoinedBean> usersList, UserJoinedBean myConfig) {
                Log.i(TAG, "onJoinRoom");

                // Every room join posts a new VideoCloseBean. The room data passed in is not used.
                VideoCloseBean videoCloseBean = new VideoCloseBean();
                RxBus.getInstance().send(videoCloseBean);
            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {
                // toString is called on connectBean before anything else, so a null bean throws
                // here.
                Log.i(TAG, "onUserConnect;;connectBean:" + connectBean.toString());
                UserConnectionBean userConnectionBean = new UserConnectionBean();
                userConnectionBean.name = connectBean.getName();
                userConnectionBean.role = connectBean.getRole();
                RxBus.getInstance().send(userConnectionBean);
            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {
                // Mirrors onUserConnect and copies the same name and role fields into a
                // disconnection bean.
                Log.i(TAG, "onUserDisconnect;;;unConnectBean:" + unConnectBean.toString());

                UserDisconnectionBean userDisconnectionBean = new UserDisconnectionBean();
                userDisconnectionBean.name = unConnectBean.getName();
                userDisconnectionBean.role = unConnectBean.getRole();
                RxBus.getInstance().send(userDisconnectionBean);
            }

            @Override
            public void onUserJoinedRoom(IsJoinRoomBean joinBean) {
                Log.i(TAG, "onUserJoinedRoom:" + joinBean.toString());
            }

            @Override
            public void onUserLeavedRoom(IsJoinRoomBean leavebean) {
                Log.i(TAG, "onUserLeavedRoom:" + leavebean);

                // Only a leave by the "teacher" role is reposted. A null bean or any other role is
                // just logged.
                if (leavebean != null && "teacher".equals(leavebean.getRole())) {
                    UserLeaveRoomBean userLeaveRoomBean = new UserLeaveRoomBean();
                    userLeaveRoomBean.isleave = true;
                    RxBus.getInstance().send(userLeaveRoomBean);
                }
            }

            @Override
            public void onUserJudge(ChannelBean channelBean) {

            }

            @Override
            public void onAutoclose(String chanel) {
            }

            @Override
            public void onOperationNotify(String type) {
                // Type "3" turns off drawing and "4" turns it on. Other values, empty strings, or
                // a destroyed controlView change nothing.
                if (!StringUtils.isEmpty(type) && controlView != null) {
                    if ("3".equals(type)) {
                        controlView.setIsCanCanvas(false);
                    } else if ("4".equals(type)) {
                        controlView.setIsCanCanvas(true);
                    }
                }
            }

            @Override
            public void onClientGraphAbility(ArrayList graphList) {}
        });
    }

    /**
     * Shared sink for the Handler and the socket listener. It is a no-op after onDestroy clears
     * controlView.
     */
    public void setCallback(SocketMsgBean beans) {
        if (controlView != null) {
            controlView.callback(beans);
        }
    }

    /**
     * Sizes the image to the given view size and picks a scale type. Branches are checked in
     * order: FIT_START only when ratio equals exactly 0.71 on page 1; FIT_CENTER when the gap is
     * under 0.2 or ratio is above 1.2; otherwise FIT_XY, which stretches. For example, ratio 1.5
     * with gap 0.3 gives FIT_CENTER, while ratio 1.0 with gap 0.3 gives FIT_XY.
     */
    @Override
    public void loadSlides(String hashcode, final int pageNum, double ratio, int viewWidth, int viewHeight, float phonePcRatioGap) {
        imgHashcode = hashcode;
        Log.i(TAG, "ratio:" + ratio + ";;viewWidth:" + viewWidth + ";;;viewHeight:" + viewHeight);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = viewHeight;
        layoutParams.width = viewWidth;
        img.setLayoutParams(layoutParams);

        if (ratio == 0.71 && pageNum == 1) {
            img.setScaleType(ImageView.ScaleType.FIT_START);
        } else if (phonePcRatioGap < 0.2) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (ratio > 1.2) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Builds the slide URL from the stored hashcode and the page number; switchNum 3 ends in
     * "slide-3.png". It then scrolls back to the top so the new slide starts at its first line.
     */
    @Override
    public void swithSlides(int switchNum) {
        String imgUrl = "http://whiteboard-images.example/" + imgHashcode + "/slide-" + switchNum + ".png";
        Log.i(TAG, "imgUrl:" + imgUrl);
        setImg(imgUrl);
        whiteScollview.smoothScrollTo(0, 0);
    }

    @Override
    public void sendWhiteData(SocketMsgBean socketMsgBean) {
        // Relies on setWhiteboardListener having set mSocketIOManager.
        mSocketIOManager.sendWhiteData(socketMsgBean);
    }

    /**
     * One-shot: the layout is restored only when needRefreshAfterSwitch was set, and the flag is
     * cleared so repeat calls do nothing.
     */
    @Override
    public void refreshViews() {
        if (needRefreshAfterSwitch) {
            recoverViewsLayout();
            needRefreshAfterSwitch = false;
        }
    }

    /**
     * Takes the absolute value and truncates it toward zero, so -120.7 scrolls to y = 120. The
     * scroll is always vertical from the left edge.
     */
    @Override
    public void scrollSlide(final double distance) {
        Log.i(TAG,"distance:"+distance+";;((int) distance):"+(int) Math.abs(distance));
        whiteScollview.smoothScrollTo(0, (int) Math.abs(distance));
    }

    /**
     * Glide loads asynchronously, caching at every disk level and cross-fading into the view. The
     * width and height logged next are the layout params set earlier, not the loaded image's size.
     */
    private void setImg(String imgURL) {
        if (img != null) {
            Glide.with(this).load(imgURL).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(img);
            int width = img.getLayoutParams().width;
            int height = img.getLayoutParams().height;
            currentImgURL = imgURL;
            Log.i(TAG, "width:" + width + "height:" + height);
        }
    }

    //展开白板View图片，则白板就用图片自己的比例
    public void resetImg2LANDSCAPE() {
        // The scroll view fills the screen minus the status bar. The overlay and image are resized
        // only after the image has a measured width, which also avoids dividing by zero.
        ViewGroup.LayoutParams layoutParams = whiteScollview.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenUtils.getScreenHeight(getContext())
                - ControlView.getStatusBarHeight(getContext());
        whiteScollview.setLayoutParams(layoutParams);
        if (img != null && img.getWidth() != 0) {
            ViewGroup.LayoutParams layoutParams2 = whiteRelativeLayout.getLayoutParams();
            // Width is screen width * 1792 / 1920, and height keeps the image's aspect ratio. With
            // a 1920-wide screen and a 1000x750 image: width 1792, height 1792 * 750 / 1000 =
            // 1344, using left-to-right integer arithmetic.
            layoutParams2.width = ScreenUtils.getScreenWidth(getContext()) * 1792 / 1920;
            layoutParams2.height = ScreenUtils.getScreenWidth(getContext()) * 1792 / 1920 * img.getHeight() / img.getWidth();
            whiteRelativeLayout.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = img.getLayoutParams();
            layoutParams3.width = ScreenUtils.getScreenWidth(getContext()) * 1792 / 1920;
            layoutParams3.height = ScreenUtils.getScreenWidth(getContext()) * 1792 / 1920 * img.getHeight() / img.getWidth();
            img.setLayoutParams(layoutParams3);
        }
        // Runs even when the image was not resized, so ControlView always matches the new scroll
        // view size.
        recalculate();
    }

    public void resetImg2PORTRAIT() {
        ViewGroup.LayoutParams layoutParams = whiteScollview.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // A 16:9 box. A 1080-wide screen gives 1080 * 9 / 16 = 607 after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        whiteScollview.setLayoutParams(layoutParams);
        if (img != null && img.getWidth() != 0) {
            ViewGroup.LayoutParams layoutParams2 = whiteRelativeLayout.getLayoutParams();

            layoutParams2.width = ScreenUtils.getScreenWidth(getContext());
            // Overlay and image take the full screen width and keep the image's aspect ratio. A
            // 1000x750 image on a 1080-wide screen becomes 1080x810.
            layoutParams2.height = ScreenUtils.getScreenWidth(getContext()) * img.getHeight() / img.getWidth();
            whiteRelativeLayout.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = img.getLayoutParams();
            layoutParams3.width = ScreenUtils.getScreenWidth(getContext());
            layoutParams3.height = ScreenUtils.getScreenWidth(getContext()) * img.getHeight() / img.getWidth();
            img.setLayoutParams(layoutParams3);
        }
        recalculate();
    }

    /**
     * Must be called before onDestroy nulls controlView, because it has no null check.
     */
    public void recalculate() {
        controlView.recalculateHeightAndWidth();
    }

    /**
     * Undoes the orientation sizing: the scroll view fills its parent and the overlay wraps its
     * content. Only the image's height goes back to wrapping; its width keeps the last value set.
     */
    private void recoverViewsLayout() {
        ViewGroup.LayoutParams layoutParams = whiteScollview.getLayoutParams();
        layoutParams.width = layoutParams.FILL_PARENT;
        layoutParams.height = layoutParams.FILL_PARENT;
        whiteScollview.setLayoutParams(layoutParams);
        if (img != null && img.getWidth() != 0) {
            ViewGroup.LayoutParams layoutParams2 = whiteRelativeLayout.getLayoutParams();
            layoutParams2.width = layoutParams2.WRAP_CONTENT;
            layoutParams2.height = layoutParams2.WRAP_CONTENT;
            whiteRelativeLayout.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams3 = img.getLayoutParams();
            layoutParams3.height = layoutParams3.WRAP_CONTENT;

            img.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Ignored once controlView has been cleared or before the view exists.
     */
    public void setWhiteboardCanCanvas(boolean canCanvas) {
        if (controlView != null) {
            controlView.setIsCanCanvas(canCanvas);

        }
    }

    /**
     * Passes the click listener to ControlView, and does nothing without a view.
     */
    public void setWhiteBoardClickListener(ControlView.WhiteBoardAClickListener whiteClickListener) {
        if (controlView != null) {
            controlView.setWhiteBoardOnclickListener(whiteClickListener);
        }
    }

    /**
     * Set in onStop so that only an onStart following a stop redraws the drawing and registers the
     * connection listener again. The first start skips this.
     */
    private boolean isStop = false;
    @Override
    public void onStart() {
        super.onStart();
        if (isStop){
            if (controlView!=null)
            controlView.drawDrop();
            isStop = false;
            setConnectionListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the stop so the next onStart knows the fragment is coming back.
        isStop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the drawable callback stops the background drawable from holding a reference
        // back to the ImageView after the view is torn down.
        if (img != null && img.getBackground() != null) {
            img.getBackground().setCallback(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mSocketIOManager != null) {
            // Closes the shared socket manager along with this fragment.
            mSocketIOManager.onDestory();
        }
        if (controlView != null) {
            controlView.onDestory();
            // Nulling controlView turns later socket callbacks that check it into no-ops.
            controlView = null;
        }
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    /**
     * Set from outside; refreshViews reads it once and clears it.
     */
    public boolean needRefreshAfterSwitch = false;

    public void hideWhiteBoard(){
        // INVISIBLE keeps the board's layout space, unlike GONE, so sizes stay the same while
        // hidden.
        whiteScollview.setVisibility(View.INVISIBLE);
    }

    public void showWhiteBoard(){
        whiteScollview.setVisibility(View.VISIBLE);
    }
}
