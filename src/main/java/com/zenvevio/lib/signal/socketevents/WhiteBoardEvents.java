/*
 * Bridges the shared SocketToos socket to a WhiteBoardListener for whiteboard strokes, lesson
 * start and end, and voice or video file notices. The constructor registers six handlers. Each
 * handler hands its parsing and callback to PostMainThread.post, and the runnable checks mlistener
 * only when it runs. Outgoing whiteboard data leaves through sendMessage on the same socket.
 * desotory detaches the handlers and drops the listener.
 */
package com.zenvevio.lib.signal.socketevents;

import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.PostMainThread;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.whiteboard.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.voice.VideoFileBean;
import com.zenvevio.lib.signal.bean.whiteboard.voice.VoiceFileBean;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardEvents {
    /**
     * One SocketMsgBean is reused for every whiteboard delivery, with its type and data
     * overwritten each time, so a listener that keeps the reference will see the values of later
     * events.
     */
    private SocketMsgBean sockMessagebean = new SocketMsgBean();
    private WhiteBoardListener mlistener;

    public interface WhiteBoardListener {
        void onWhiteBordData(SocketMsgBean whiteBoardEventBean);

        void onlessonStart(String time);

        void onlessonEnd(String time);

        void onVoiceFile(VoiceFileBean voiceBean);

        void onVideoFile(VideoFileBean videoBean);
    }

    private Socket msocket;

    /**
     * SocketToos.Init must have run first, and the socket captured here is used for this object's
     * whole life.
     */
    public WhiteBoardEvents(WhiteBoardListener listener) {
        this.mlistener = listener;
        msocket = SocketToos.getSocket();
        msocket.on("whiteboard catch up data", OnWhiteboardCatch);
        msocket.on("whiteboard data", OnWhiteBoardData);
        msocket.on("lesson start", onStart);
        msocket.on("lesson end", onEnd);
        msocket.on("receive voice file", onReceiveFile);
        msocket.on("receive video file", onReceiveVideo);
    }

    public void sendMessage(SocketMsgBean socketMsgBean) {
        // DealSocketUtil converts the bean into a JSONArray, which is sent under the same
        // whiteboard data event name this class also listens to.
        JSONArray jsonArray = DealSocketUtil.dealDataToServer(socketMsgBean);
        // The acknowledgement callback only logs, and no result reaches the caller.
        msocket.emit("whiteboard data", jsonArray, new Ack() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "发送数据到服务器！");
            }
        });

    }

    private Emitter.Listener OnWhiteboardCatch = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    com.zenvevio.lib.common.log.Log.i(TAG, "进入白板!");
                    List<Object> catchlist = new ArrayList<>();
                    // If the event carries no arguments, nothing is delivered at all.
                    if (args != null && args.length > 0) {
                        JSONArray jsonTotalArrays = (JSONArray) args[0];

                        // args[0] is an array of arrays. An inner entry that fails to cast or
                        // convert is skipped, so [[a],[bad],[b]] yields a two-item list, and an
                        // empty outer array still delivers an empty list.
                        for (int i = 0; i < jsonTotalArrays.length(); i++) {
                            try {
                                JSONArray jsonArrays = (JSONArray) jsonTotalArrays.get(i);
                                WhiteBoardEventBean whitebean = DealSocketUtil.dealJSONArrayFromServer(jsonArrays);
                                catchlist.add(whitebean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        sockMessagebean.setMsgData(catchlist);
                        // Listeners tell catch-up data from live data by this type: here msgData
                        // is a List, while the live handler below stores a single
                        // WhiteBoardEventBean.
                        sockMessagebean.setMsgType("whiteboard catch up data");
                        if (mlistener != null) {
                            mlistener.onWhiteBordData(sockMessagebean);
                        }
                    }

                }
            });

        }
    };

    /**
     * The field is static, so it is set when the class initialises, before the instance listener
     * fields above that already use it.
     */
    private static final String TAG = WhiteBoardEvents.class.getSimpleName();
    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    com.zenvevio.lib.common.log.Log.i(TAG, "获取白板数据！");
                    if (args != null && args.length > 0) {
                        JSONArray json = (JSONArray) args[0];
                        // One array becomes one bean, which is stored directly as msgData rather
                        // than in a list.
                        WhiteBoardEventBean whiteBoardEventBean = DealSocketUtil.dealJSONArrayFromServer(json);
                        sockMessagebean.setMsgType("whiteboard data");
                        sockMessagebean.setMsgData(whiteBoardEventBean);
                        if (mlistener != null) {
                            mlistener.onWhiteBordData(sockMessagebean);
                        }
                    }
                }
            });

        }
    };
    private Emitter.Listener onStart = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    com.zenvevio.lib.common.log.Log.i(TAG, "开始课程！");
                    if (args != null && args.length > 0) {
                        // Any argument is turned into text with String.valueOf, e.g. the number
                        // 1600 gives "1600" and a null gives "null"; with no arguments the start
                        // callback is not made.
                        String begintime = "" + String.valueOf(args[0]);
                        if (mlistener != null) {
                            mlistener.onlessonStart(begintime);
                        }
                    }

                }
            });

        }
    };
    private Emitter.Listener onEnd = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    com.zenvevio.lib.common.log.Log.i(TAG, "结束课程！");
                    if (args != null && args.length > 0) {
                        String endtime = "" + String.valueOf(args[0]);
                        if (mlistener != null) {
                            mlistener.onlessonEnd(endtime);
                        }
                    } else {
                        if (mlistener != null) {
                            mlistener.onlessonEnd("");
                        }
                    }


                }
            });
        }
    };
    private Emitter.Listener onReceiveFile = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            com.zenvevio.lib.common.log.Log.i(TAG, "onReceiveFile");
            // The argument check runs before posting, so an event with no arguments queues
            // nothing.
            if (args != null && args.length > 0) {
                PostMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A payload that is not a JSONObject is ignored and produces no callback.
                        if (args[0] instanceof JSONObject) {
                            JSONObject receiveobj = (JSONObject) args[0];
                            VoiceFileBean voiceFileBean = new VoiceFileBean();
                            try {
                                // isNull is true for a missing key or a JSON null, so each of the
                                // four fields is optional and stays unset on the bean when absent.
                                if (!receiveobj.isNull("fileName")) {
                                    voiceFileBean.setFileName(receiveobj.getString("fileName"));
                                }
                                if (!receiveobj.isNull("type")) {
                                    voiceFileBean.setType(receiveobj.getString("type"));
                                }
                                if (!receiveobj.isNull("dragtime")) {
                                    voiceFileBean.setDragtime(receiveobj.getString("dragtime"));
                                }
                                if (!receiveobj.isNull("url")) {
                                    voiceFileBean.setUrl(receiveobj.getString("url"));
                                }

                                // The voice listener is called only if no getString above threw; a
                                // JSONException skips delivery for this event.
                                if (mlistener != null) {
                                    mlistener.onVoiceFile(voiceFileBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

            }

        }
    };
    private Emitter.Listener onReceiveVideo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            com.zenvevio.lib.common.log.Log.i(TAG, "onReceiveVideo" + args);
            if (args != null && args.length > 0) {
                PostMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Video files are handled like voice files: non-object payloads are
                        // ignored, the same four optional keys fill a VideoFileBean, and
                        // onVideoFile is called.
                        if (args[0] instanceof JSONObject) {
                            JSONObject receiveobj = (JSONObject) args[0];
                            VideoFileBean videobean = new VideoFileBean();
                            try {
                                if (!receiveobj.isNull("fileName")) {
                                    videobean.setFileName(receiveobj.getString("fileName"));
                                }
                                if (!receiveobj.isNull("type")) {
                                    videobean.setType(receiveobj.getString("type"));
                                }
                                if (!receiveobj.isNull("dragtime")) {
                                    videobean.setDragtime(receiveobj.getString("dragtime"));
                                }
                                if (!receiveobj.isNull("url")) {
                                    videobean.setUrl(receiveobj.getString("url"));
                                }

                                if (mlistener != null) {
                                    mlistener.onVideoFile(videobean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

            }


        }
    };


    /**
     * Clearing the listener means tasks already queued through PostMainThread deliver nothing when
     * they run. The whiteboard, lesson and media-file handlers are detached here.
     */
    public void desotory() {

        try {
            if (msocket != null) {
                // Calling off with only the event name removes every listener for that event on
                // the shared socket, including another instance's; the two media events below pass
                // the handler, so only this instance's listener is removed.
                msocket.off("whiteboard catch up data");
                msocket.off("whiteboard data");
                msocket.off("lesson start");
                msocket.off("lesson end");
                msocket.off("receive voice file", onReceiveFile);
                msocket.off("receive video file", onReceiveVideo);

            }
            mlistener = null;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            mlistener = null;
        }

    }


}
