package com.zenvevio.lib.signal.bean.webrtc;

import com.zenvevio.lib.signal.bean.user.IsJoinRoomBean;

/**
 * One user of the room list the server returns on join: the same fields as a user who joined or left the room.
 */
public class UserJoinedBean extends IsJoinRoomBean {
}
