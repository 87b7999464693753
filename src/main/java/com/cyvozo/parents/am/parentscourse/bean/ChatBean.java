/*
 * Holds one room's chat history as read-only data. It carries the id of the current user and a log
 * whose content list gives each message's sender, text data and creation time. Nothing in these
 * classes assigns the fields, so a getter may return null, or zero for createTime, when the source
 * data omits that value.
 */
package com.cyvozo.parents.am.parentscourse.bean;

import java.util.ArrayList;

/*
 * Description: 房间聊天记录
 */

public class ChatBean {

    private MeBean me;
    private ChatLogBean chatLog;

    public MeBean getMe() {
        return me;
    }

    public ChatLogBean getChatLog() {
        return chatLog;
    }

    public static class MeBean {

        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ChatLogBean {
        private ArrayList<ContentBean> content;

        public ArrayList<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private UserBean user;
            private String data;
            private long createTime;

            public UserBean getUser() {
                return user;
            }

            public String getData() {
                return data;
            }

            public long getCreateTime() {
                return createTime;
            }

            /**
             * Sender details for a message: an id, nickname and avatar, where MeBean carries only
             * an id.
             */
            public static class UserBean {

                private String id;
                private String nickname;
                private String avatar;

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
