package com.cyvozo.parents.am.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * One column (栏目) the user can follow after login, as the sections list returns it. checked is
 * local state of the selection screen only; it is not sent by the server.
 */
public class SelectColumnModel {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    /**
     * Image url shown in the column's circle.
     */
    @SerializedName("background")
    private String background;

    private transient boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
