/*
 * Manages a single Socket.IO connection for a lesson and turns its events into callbacks on
 * registered listeners. `init` stores login and lesson values in a static map. `toConnect` asks
 * the server for the socket address, builds the socket through `SocketToos`, registers the event
 * handlers below and connects. Each handler reads the JSON payload into a bean and posts the
 * matching `SocketIoListener` callback to the main thread for every listener. A whiteboard
 * listener must be set before `toConnect`, and a WebRTC listener only after the fetch succeeds;
 * `onDestory` tears everything down and drops the singleton.
 */
package com.zenvevio.lib.signal.socketevents;

import com.orhanobut.logger.Logger;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.ListUtils;
import com.zenvevio.lib.common.utils.PostMainThread;
import com.zenvevio.lib.signal.apiservices.NetworkWrapper;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.channel.ChannelBean;
import com.zenvevio.lib.signal.bean.login.FetchBean;
import com.zenvevio.lib.signal.bean.user.IsConnectBean;
import com.zenvevio.lib.signal.bean.user.IsJoinRoomBean;
import com.zenvevio.lib.signal.bean.webrtc.UserConfigBean;
import com.zenvevio.lib.signal.bean.webrtc.UserJoinedBean;
import com.zenvevio.lib.signal.bean.whiteboard.WhiteBoardEventBean;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Socket连接及事件类。
 * 以及发送消息的方法
 */
public class SocketIOManager {

    /**
     * Singleton reference, volatile so the double-checked locking in `getInstance` sees a fully
     * built object; `onDestory` sets it back to null so the next `getInstance` builds a fresh
     * manager.
     */
    private static volatile SocketIOManager instance = null;
    /**
     * Copy-on-write list so socket-thread handlers can iterate while UI code adds or removes
     * listeners without a `ConcurrentModificationException`; each iteration sees a snapshot.
     */
    private CopyOnWriteArrayList<SocketIoListener> socketIoListeners = new CopyOnWriteArrayList<>();
    /**
     * Static and shared; assigned only when the fetch in `toConnect` succeeds and nulled in
     * `onDestory`, so every emit checks it for null and does nothing before connection or after
     * teardown.
     */
    private static Socket msocket;
    private StringBuilder joinBuilder;
    private WebRtcEvent webRtcEvent;
    private WhiteBoardEvents whiteBoardEvents;
    /**
     * Static, so the values written by `init` survive `onDestory` and a new instance; `onChannel`
     * also adds the "onChannel" key, and `toConnect`, `join`, `joinRoomAck` and `UploadDeviceInfo`
     * read from it.
     */
    private static Map<String, String> datamap = new HashMap<>();
    /**
     * Socket address taken from the fetch response in `toConnect`.
     */
    private String SocketUrl = "";
    /**
     * Milliseconds between `socketbegintime` and completion of the ping request in
     * `UploadDeviceInfo`; sent to the server with the device info.
     */
    private long pingtime = 0;
    private long socketbegintime = 0;
    /**
     * Held until `toConnect` receives its fetch response, which is when `WhiteBoardEvents` is
     * built from it; setting it later has no effect on the current connection.
     */
    private WhiteBoardEvents.WhiteBoardListener whiteBoardListener;
    /**
     * Last audio channel name seen by `onChannel`; starting empty means the first non-empty
     * channel name always counts as a change, and `onDestory` resets it for the next session.
     */
    private String channelType = "";

    // 解析白板缓存数据
    private Emitter.Listener OnWhiteboardCatch = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Work is posted to the main thread; each element of `args[0]` is itself a JSONArray
            // describing one whiteboard event, converted by `DealSocketUtil`, and an element that
            // fails conversion is logged and skipped while the rest continue.
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("SocketIOManager", "进入白板!");
                    List catchlist = new ArrayList();

                    // 包含接受到的多个JSONObject数组
                    if (args != null && args.length > 0) {
                        JSONArray jsonTotalArrays = (JSONArray) args[0];
                        for (int i = 0; i < jsonTotalArrays.length(); i++) {
                            try {
                                // 单个的JSONObject对象数组
                                JSONArray jsonArrays = (JSONArray) jsonTotalArrays.get(i);
                                WhiteBoardEventBean whitebean = DealSocketUtil.dealJSONArrayFromServer(jsonArrays);
                                catchlist.add(whitebean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    };

    // socket io连接成功的回调
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "链接成功！");
            // Builds the list of nine drawing tools this client supports, announced to the server
            // on every connect.
            JSONArray graphAbilityArrays = new JSONArray();
            graphAbilityArrays.put("brush");
            graphAbilityArrays.put("line");
            graphAbilityArrays.put("ellipse");
            graphAbilityArrays.put("rectangle");
            graphAbilityArrays.put("texttool");
            graphAbilityArrays.put("eraser");
            graphAbilityArrays.put("eraserrectangle");
            graphAbilityArrays.put("linearrow");
            graphAbilityArrays.put("triangle");
            // Starts the ping measurement whose completion sends the device info, so device info
            // follows each successful connect.
            UploadDeviceInfo();
            // 连接成功发送所有可用画笔集合
            if (msocket != null) {
                // The ack only logs; the server's reply to this emit carries no data the client
                // uses.
                msocket.emit("client graph ability", graphAbilityArrays, new Ack() {
                    @Override
                    public void call(Object... args) {
                        Log.i("SocketIOManager", "发送client graph ability消息");
                    }
                });
            }
            // Listeners are told of the connection after the emits are queued; each callback runs
            // on the main thread.
            if (socketIoListeners != null && socketIoListeners.size() > 0) {
                for (final SocketIoListener ioListener : socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onSocketConnect();
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only forwards the disconnect to listeners; the socket itself is left to its own
            // reconnection handling.
            Log.i("SocketIOManager", "链接断开！");
            if (socketIoListeners != null && socketIoListeners.size() > 0) {
                for (final SocketIoListener ioListener : socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onSocketDisconnect();
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Also invoked directly from `toConnect` when the address fetch fails, with the
            // `Throwable` as its argument, so listeners see one kind of error for both cases.
            Log.i("SocketIOManager", "链接出错！");
            if (socketIoListeners != null && socketIoListeners.size() > 0) {
                for (final SocketIoListener ioListener : socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onSocketConnectError();
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onConnectTimeOut=new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Forwards the timeout to listeners after logging the first event argument.
            Log.i("SocketIOManager", "链接超时！");
            Logger.d(String.valueOf(args[0]));
            if (socketIoListeners != null && socketIoListeners.size() > 0) {
                for (final SocketIoListener ioListener : socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onSocketConnectTimeOut();
                        }
                    });
                }
            }
        }
    };

    private Emitter.Listener onReconnect=new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "链接重试！");
            Logger.d(String.valueOf(args[0]));
            // Re-sends `join` with the stored lesson id so `joinRoomAck` runs again and listeners
            // get a fresh room roster after reconnection.
            join(datamap.get("lessonUid"));
            if (socketIoListeners != null && socketIoListeners.size() > 0) {
                for (final SocketIoListener ioListener : socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onSocketReconnect();
                        }
                    });
                }
            }
        }
    };

    /**
     * Ack for the `join` emit; `args[1]` holds "users" (array of id, mobile, role) and "clients"
     * (object keyed by socket id with audio, screen and video flags).
     */
    private Ack joinRoomAck=new Ack() {
        @Override
        public void call(Object... args) {
            List<UserJoinedBean> userslist= null;
            // Requires at least two arguments; `args[0]` is not read.
            if (args != null && args.length > 1) {
                JSONObject jsonObject = (JSONObject) args[1];
                Logger.d(String.valueOf(args[1]));

                int userIndex=0;
                HashMap<String, UserConfigBean> clientsMap = null;
                try {
                    JSONArray users_array= (JSONArray) jsonObject.get("users");
                    JSONObject clients_obj= (JSONObject) jsonObject.get("clients");
                    // Builds the socket-id map, e.g.
                    // {"abc":{"audio":true,"screen":false,"video":true}} becomes "abc" mapped to a
                    // bean with audio true, screen false, video true.
                    if (clients_obj != null) {
                        Iterator<String> iterator = clients_obj.keys();
                        if (iterator != null) {
                            clientsMap = new HashMap<>();
                            while (iterator.hasNext()) {
                                String sid=iterator.next();
                                JSONObject config=clients_obj.getJSONObject(sid);
                                final UserConfigBean userConfigBean = new UserConfigBean();
                                // `getBoolean` throws when a flag is missing, which ends the whole
                                // parse; whatever was put in the map or list before that point is
                                // still passed on.
                                userConfigBean.setAudio(config.getBoolean("audio"));
                                userConfigBean.setScreen(config.getBoolean("screen"));
                                userConfigBean.setVideo(config.getBoolean("video"));
                                clientsMap.put(sid,userConfigBean);
                            }
                        }
                    }

                    if (users_array != null) {
                        userslist = new ArrayList<>();
                        for (int i = 0; i < users_array.length(); i++) {
                            JSONObject userobj = (JSONObject) users_array.get(i);
                            final UserJoinedBean userJoinedBean = new UserJoinedBean();
                            userJoinedBean.setId(userobj.getString("id"));
                            userJoinedBean.setMobile(userobj.getString("mobile"));
                            userJoinedBean.setRole(userobj.getString("role"));
                            // Picks the local user by matching the mobile stored by `init`; e.g.
                            // users [A mobile 1, B mobile 2] with local mobile 2 gives `userIndex`
                            // 1, and with no match it stays 0, so the first user is reported as
                            // current.
                            if (datamap.get("mobile").equals(userobj.getString("mobile"))){
                                userIndex=i;
                            }
                            userslist.add(userJoinedBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("SocketIOManager", "加入房间！");
                for (final SocketIoListener ioListener:socketIoListeners) {
                    // Listeners are called only when a user list exists and the index is in range,
                    // so an empty "users" array or a parse failure before it yields no
                    // `onJoinRoom` callback.
                    if (userslist != null && userIndex < userslist.size() && userslist.get(userIndex) instanceof UserJoinedBean) {
                            // Effectively final copies are needed for capture by the anonymous
                            // `Runnable`.
                            final HashMap<String, UserConfigBean> finalClientsMap = clientsMap;
                            final List<UserJoinedBean> finalUserslist = userslist;
                            final int finalUserIndex = userIndex;
                            PostMainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    ioListener.onJoinRoom(finalClientsMap, finalUserslist, finalUserslist.get(finalUserIndex));
                                }
                            });
                    }
                }

            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。没有获取到信息。加入房间失败");
            }
        }
    };

    //得到大数据最后一条的标记
    private Emitter.Listener MassiveDataAck = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // The server sends an ack callback as the last argument of "massive data end"; calling
            // it with no arguments tells the server the end marker was received.
            if (args == null || args.length < 1) {
                return;
            }
            Log.i("massive data end", args[0] + "");
            Ack ack = (Ack) args[args.length - 1];
            ack.call();
        }

    };

    // 监听到用户连接回调
    private Emitter.Listener onUserConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "有用户连接！");
            if (args != null) {
                // `args[0]` must be a JSONObject with name, role, mobile and socketId; a missing
                // field throws, leaving later fields unset, but the partially filled bean is still
                // sent to listeners.
                JSONObject connobj = (JSONObject) args[0];
                final IsConnectBean connbean = new IsConnectBean();
                try {
                    connbean.setName(connobj.getString("name"));
                    connbean.setRole(connobj.getString("role"));
                    connbean.setMobile(connobj.getString("mobile"));
                    connbean.setSocketId(connobj.getString("socketId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // All listeners receive the same bean instance.
                for (final SocketIoListener ioListener:socketIoListeners) {

                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onUserConnect(connbean);
                        }
                    });

                }

            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。用户连接失败");
            }

        }
    };

    // 监听到用户中断回调
    private Emitter.Listener onUserDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            Log.i("SocketIOManager", "有用户断开！");
            if (args != null) {
                // Same layout as the connect payload; a missing field leaves the remaining setters
                // uncalled and the bean is still delivered.
                JSONObject disconnobj = (JSONObject) args[0];
                final IsConnectBean disbean = new IsConnectBean();
                try {
                    disbean.setName(disconnobj.getString("name"));
                    disbean.setRole(disconnobj.getString("role"));
                    disbean.setMobile(disconnobj.getString("mobile"));
                    disbean.setSocketId(disconnobj.getString("socketId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (final SocketIoListener ioListener:socketIoListeners) {


                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onUserDisconnect(disbean);
                        }
                    });

                }

            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。用户断开连接失败");
            }
        }
    };

    // 有用户加入房间
    private Emitter.Listener onUserJoinRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "有用户加入房间！");
            if (args!=null) {
                // Payload carries mobile, role and id; parsing stops at the first missing field
                // and the bean goes out as filled so far.
                JSONObject joinobj = (JSONObject) args[0];
                final IsJoinRoomBean joinbean = new IsJoinRoomBean();
                try {
                    joinbean.setMobile(joinobj.getString("mobile"));
                    joinbean.setRole(joinobj.getString("role"));
                    joinbean.setId(joinobj.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (final SocketIoListener ioListener:socketIoListeners) {

                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onUserJoinedRoom(joinbean);
                        }
                    });

                }
            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。用户加入房间失败");
            }
        }
    };

    // 有用户离开房间
    private Emitter.Listener onUserLeaveRoom = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            Log.i("SocketIOManager", "有用户离开房间");
            if (args!=null) {
                // Same fields as the join payload, read in role, mobile, id order, so a missing
                // role leaves the other two unset.
                JSONObject leaveobj = (JSONObject) args[0];
                final IsJoinRoomBean leavebean = new IsJoinRoomBean();
                try {
                    leavebean.setRole(leaveobj.getString("role"));
                    leavebean.setMobile(leaveobj.getString("mobile"));
                    leavebean.setId(leaveobj.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (final SocketIoListener ioListener:socketIoListeners) {

                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onUserLeavedRoom(leavebean);
                        }
                    });

                }
            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。离开房间没有获取到相应信息");
            }
        }
    };

    // 开始仲裁
    private Emitter.Listener onChannel = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "开始仲裁");

            // Reads the audio channel name from `args[0]`; repeated events with an unchanged name
            // are ignored, e.g. "a" then "a" acts only once.
            JSONObject channelobj = (JSONObject) args[0];
            final ChannelBean channelbean = new ChannelBean();
            try {
                String channeltype = channelobj.getString("name");
                channelbean.setName(channeltype);
                // On a new channel name, records it in `datamap`, updates `channelType`, re-sends
                // `join` and then tells listeners through `onUserJudge`.
                if (!channelType.equals(channeltype)){
                    datamap.put("onChannel",channeltype);
                    channelType = channeltype;
                    join(datamap.get("lessonUid"));
                    for (final SocketIoListener ioListener:socketIoListeners) {
                        PostMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                ioListener.onUserJudge(channelbean);
                            }
                        });
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    // 全局自动关闭事件
    private Emitter.Listener onAutoClose = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "有用户离开房间");
            if (args!=null) {

                // The payload is not read; listeners always receive an empty reason string.
                for (final SocketIoListener ioListener:socketIoListeners) {

                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onAutoclose("");
                        }
                    });

                }
            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。离开房间没有获取到相应信息");
            }
        }
    };

    // 是否允许操作白板
    private Emitter.Listener onOperationNotify = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "是否允许学生操作白板");
            if (args!=null) {
                // `args[0]` must be a String; it is passed to listeners unchanged.
                final String operationNotify = (String) args[0];
                Log.i("SocketIOManager", "operationNotify:" + operationNotify);
                for (final SocketIoListener ioListener:socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onOperationNotify(operationNotify);
                        }
                    });

                }
            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。离开房间没有获取到相应信息");
            }
        }
    };

    private Emitter.Listener onClientGraphAbility = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("SocketIOManager", "收到可用画笔能量集  args:" + args.length);
            if (args!=null) {
                // Converts the server's JSONArray of tool names into a list of strings; an element
                // that cannot be read as a string is logged and left out.
                JSONArray jsonArray = (JSONArray) args[0];
                final ArrayList<String> graphList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        graphList.add(jsonArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("SocketIOManager", "clientGraphAbilityArrays:" + graphList.toString());
                // Every listener gets the same list instance.
                for (final SocketIoListener ioListener:socketIoListeners) {
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ioListener.onClientGraphAbility(graphList);
                        }
                    });
                }
            } else {
                // socket异常(获取不到socket数据)
                Logger.d("Socket连接出现异常。离开房间没有获取到相应信息");
            }
        }
    };

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static SocketIOManager getInstance() {
        if (instance == null) {
            synchronized (SocketIOManager.class) {
                if (instance == null) {
                    instance = new SocketIOManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化参数
     *
     * @param name
     * @param mobile
     * @param password
     * @param lessonUid
     * @param lessonType
     * @param role
     * @param lastIndex
     * @param MessageIndex
     * @param clientVersion
     * @param channel
     * @param duration
     * @param muteType
     * @param umengchannel
     */
    public void init(String name, String mobile, String password, String lessonUid, String lessonType, String role, String lastIndex, String MessageIndex, String clientVersion, String channel,int duration,String muteType,String umengchannel ) {
        // Must run before `toConnect`, which reads the lesson id and login fields from this map;
        // the duration is stored as its decimal string, e.g. 45 becomes "45".
        datamap.put("name",name);
        datamap.put("mobile",mobile);
        datamap.put("password",password);
        datamap.put("lessonUid",lessonUid);
        datamap.put("lessonType",lessonType);
        datamap.put("role",role);
        datamap.put("lastIndex",lastIndex);
        datamap.put("MessageIndex",MessageIndex);
        datamap.put("clientVersion",clientVersion);
        datamap.put("channel",channel);
        datamap.put("lessondur",duration+"");
        datamap.put("muteType",muteType);
        datamap.put("umengchannel",umengchannel);
    }

    /**
     * socket连接入口
     */
    public void toConnect() {

        // Asks the server for this lesson's socket address first. An error reaches the listeners
        // as a connect error; a code other than "0" ends here with no socket created and no
        // listener told.
        NetworkWrapper.Fetch(datamap.get("lessonUid"),new Subscriber<FetchBean>() {
            @Override
            public void onCompleted() {
                // Completion only logs; the socket is built in `onNext`.
                Log.i("TAG", "FetchServer Complete!");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("TAG", "FetchServer Error!");
                // Told to the listeners as a connect error, so they do not wait for a connection.
                onConnectError.call(e);
            }

            @Override
            public void onNext(FetchBean fetchBean) {
                // Only code "0" counts as success, and then the response data is the socket
                // address; other codes end here with nothing created and no listener told.
                if ("0".equals(fetchBean.getCode())){
                    SocketUrl = fetchBean.getData();
                    // Hands the stored login values plus the fetched address to `SocketToos` in
                    // its parameter order, before the socket is read from it.
                    SocketToos.Init(datamap.get("name"), datamap.get("mobile"), datamap.get("password"), datamap.get("lessonUid"), datamap.get("lessonType"), datamap.get("role"), datamap.get("lastIndex"), datamap.get("MessageIndex"), SocketUrl, datamap.get("clientVersion"), datamap.get("channel"));
                    msocket = SocketToos.getSocket();
                    // The WebRTC event holder is recreated on each successful fetch;
                    // `setWebRtcListener` does nothing until this line has run.
                    webRtcEvent = new WebRtcEvent();
                    // Whiteboard events are built only if `setWhiteBoardLister` ran before this
                    // point.
                    if (whiteBoardListener != null){
                        Log.i("zk","toConnect---whiteBoardListener不为空");
                        whiteBoardEvents = new WhiteBoardEvents(whiteBoardListener);

                    }else{
                        Log.i("zk","toConnect---whiteBoardListener为空");
                    }

            /*
            * 常规事件
            * socket状态的事件，系统级别
            * */
                    msocket.on("connect", onConnect);
                    msocket.on("disconnect", onDisconnect);
                    msocket.on("connect_error",onConnectError);
                    msocket.on("connect_timeout",onConnectTimeOut);
                    msocket.on("reconnect",onReconnect);
                    msocket.on("user connect",onUserConnect);
                    msocket.on("user disconnect",onUserDisconnect);
                    msocket.on("massive data end",MassiveDataAck);
                    msocket.on("audio channel",onChannel);
                    msocket.on("user join room",onUserJoinRoom);
                    msocket.on("user leave room",onUserLeaveRoom);
                    msocket.on("auto close",onAutoClose);
                    msocket.on("operation notify",onOperationNotify);
                    msocket.on("client graph ability",onClientGraphAbility);
                    // Connecting after every handler is registered means no early event, such as
                    // "connect", arrives without a handler.
                    msocket.connect();
                }
            }
        });
    }

    /**
     * Every callback is delivered on the main thread through `PostMainThread`.
     */
    public interface SocketIoListener{
        void onSocketConnect();
        void onSocketDisconnect();
        void onSocketConnectError();
        void onSocketConnectTimeOut();
        void onSocketReconnect();
        void onJoinRoom(HashMap<String, UserConfigBean> clientsMap,List<UserJoinedBean> usersList,UserJoinedBean currentUser);
        void onUserConnect(IsConnectBean connectBean);
        void onUserDisconnect(IsConnectBean disconnectBean);
        void onUserJoinedRoom(IsJoinRoomBean joinBean);
        void onUserLeavedRoom(IsJoinRoomBean leaveBean);
        void onUserJudge(ChannelBean channelBean);
        void onAutoclose(String reason);
        void onOperationNotify(String operation);
        void onClientGraphAbility(ArrayList graphList);
    }

    /**
     * `CopyOnWriteArrayList.add` allows duplicates, so adding the same listener twice makes it
     * receive every event twice.
     */
    public void setSocketIoListener(SocketIoListener socketIoListener){
        if (socketIoListeners==null){
            socketIoListeners=new CopyOnWriteArrayList<>();
        }
        socketIoListeners.add(socketIoListener);
    }
    
    public void removeSocketIoListener(SocketIoListener socketIoListener){
        // Removal is skipped when the list is empty or the argument is null.
        if (!ListUtils.isEmpty(socketIoListeners)&&socketIoListener!=null){
            socketIoListeners.remove(socketIoListener);
        }
    }

    public void setWebRtcListener(WebRtcEvent.WebRtcListener rtcListener){
        // Works only after `toConnect` has created `webRtcEvent`; the listener is set first, then
        // `onRtcEvent` registers the WebRTC events with it.
        if (webRtcEvent!=null){
            webRtcEvent.setRtclistener(rtcListener);
            onRtcEvent();
        }
    }

    public void removeWebRtcListener(){
        // Only drops the reference; `onDestory` calls `desotory` on the holder before using this.
        webRtcEvent = null;
    }

    public void setWhiteBoardLister(WhiteBoardEvents.WhiteBoardListener whiteBoardLister){
        Log.i("zk","setWhiteBoardLister-------");
        // Only stored here; `toConnect` builds `WhiteBoardEvents` from it when the fetch response
        // arrives.
        whiteBoardListener =  whiteBoardLister;
    }
    
    public void removeWhiteBoardListener(){
        // Only drops the reference; teardown of the events happens in `onDestory` before this
        // call.
        whiteBoardEvents = null;
    }
    
    public void join(String lessonId){
        // Emits "join" with the payload "signal " plus the lesson id, e.g. "signal L1"; the
        // server's reply goes to `joinRoomAck`, and without a socket nothing is sent.
        if (msocket!=null){
            joinBuilder = new StringBuilder();
            joinBuilder.append("signal");
            joinBuilder.append(" ");
            joinBuilder.append(lessonId);
            msocket.emit("join", joinBuilder.toString(),joinRoomAck);
        }
    }

    public void onDestory(){
        Log.i("SocketIOManager", "关闭连接！");
        // Tears down in order: whiteboard, then WebRTC, then the socket's handlers, disconnect and
        // close.
        try {
            if (whiteBoardListener != null){
                whiteBoardListener = null;
            }
            if (whiteBoardEvents!=null){
                whiteBoardEvents.desotory();
                removeWhiteBoardListener();
            }
            if (webRtcEvent!=null){
                webRtcEvent.desotory();
                removeWebRtcListener();
            }
            if (msocket!=null){
                msocket.off("massive data end");
                msocket.off("user connect");
                msocket.off("user disconnect");
                msocket.off("user join room");
                msocket.off("user leave room");
                msocket.off("connect");
                msocket.off("disconnect");
                msocket.off("connect_error");
                msocket.off("connect_timeout");
                msocket.off("reconnect");
                msocket.disconnect();
                msocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block always nulls the socket, clears the listeners, resets the channel
            // and drops the singleton, even when teardown threw; `datamap` is left as it was.
            if (msocket!=null){
                msocket = null;
            }
            if (socketIoListeners!=null) {
                socketIoListeners.clear();
            }
            channelType = "";
            instance = null;
        }
    }

    /**
     * 发送画白板的数据
     * @param socketMsgBean
     */
    public void sendWhiteData(SocketMsgBean socketMsgBean) {
        // Drawing data is dropped without notice when no whiteboard events exist, i.e. before
        // `toConnect` built them or after `onDestory`.
        if (whiteBoardEvents!=null){
            whiteBoardEvents.sendMessage(socketMsgBean);
        }
    }

    //发送数据给服务器
    public void UploadDeviceInfo() {
        // Marks the start of the ping round trip that `onCompleted` measures.
        socketbegintime = System.currentTimeMillis();
        NetworkWrapper.SocketPing(new Subscriber<FetchBean>() {

            @Override
            public void onCompleted() {
                Log.i("onCompleted()" + System.currentTimeMillis());
                // Round-trip time of the ping request, e.g. start 1000 and completion 1085 give a
                // `pingtime` of 85.
                pingtime = System.currentTimeMillis() - socketbegintime;
                if (msocket != null) {
                    // `DealSocketUtil` builds the device payload from the stored values and the
                    // measured ping; it is sent only if a socket exists.
                    msocket.emit("send device", DealSocketUtil.UploadDevice(datamap, pingtime), new Ack() {
                        @Override
                        public void call(Object... args) {
                            Log.i("SocketIOManager", "发送数据到服务器！");
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FetchBean fetchBean) {

            }
        });

    }

    public void onRtcEvent(){
        // Forwards to the WebRTC holder; this does nothing before `toConnect` creates it or after
        // `removeWebRtcListener`.
        if (webRtcEvent!=null){
            webRtcEvent.onRtcEvent();
        }
    }
}
