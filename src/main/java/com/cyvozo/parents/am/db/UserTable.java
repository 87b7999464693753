/*
 * ActiveAndroid row in UserTable that holds a user's login, profile, child and location details.
 * DbUtils.getUser picks the row whose time column sorts highest as text, so several stored rows
 * can coexist and only that one is read back. Most columns are strings; bindSuccess is an int, and
 * hasChild and hasSections are booleans.
 */
package com.cyvozo.parents.am.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "UserTable")
public class UserTable extends Model {
    @Column(name = "mobile")
    public String mobile;

    @Column(name = "password")
    public String password;

    /**
     * Sorted as text by DbUtils.getUser, so values of unequal length can order wrongly: "9" sorts
     * above "10".
     */
    @Column(name = "time")
    public String time;

    @Column(name = "userAccount")
    public String userAccount;

    @Column(name = "headImage")
    public String headImage;

    @Column(name = "sessionid")
    public String sessionid;

    @Column(name = "userId")
    public String userId;

    @Column(name = "realName")
    public String realName;

    /**
     * An int column, unlike the two boolean flags that follow.
     */
    @Column(name = "bindSuccess")
    public int bindSuccess;

    @Column(name = "hasChild")
    public boolean hasChild;

    @Column(name = "hasSections")
    public boolean hasSections;

    /**
     * The child's and the parent's city and province are kept in separate columns.
     */
    @Column(name = "childCity")
    public String childCity;

    @Column(name = "childProvince")
    public String childProvince;

    @Column(name = "parentCity")
    public String parentCity;

    @Column(name = "parentProvince")
    public String parentProvince;


    @Override
    public String toString() {
        // Text form of every column, for logs; the password and the session id show only whether
        // they are set.
        final StringBuffer sb = new StringBuffer("UserTable{");
        sb.append("mobile='").append(mobile).append('\'');
        sb.append(", password=").append(password == null ? "null" : "***");
        sb.append(", time='").append(time).append('\'');
        sb.append(", userAccount='").append(userAccount).append('\'');
        sb.append(", headImage='").append(headImage).append('\'');
        sb.append(", sessionid=").append(sessionid == null ? "null" : "***");
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", bindSuccess=").append(bindSuccess);
        sb.append(", hasChild=").append(hasChild);
        sb.append(", hasSections=").append(hasSections);
        sb.append(", childCity='").append(childCity).append('\'');
        sb.append(", childProvince='").append(childProvince).append('\'');
        sb.append(", parentCity='").append(parentCity).append('\'');
        sb.append(", parentProvince='").append(parentProvince).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
