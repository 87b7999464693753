/*
 * Holds the list of children returned for the parent account, which MyChildModelImp.getChildList
 * hands to OnGetMyChildListener. Gson fills mList from the JSON key childList, and each entry
 * becomes a ChildList. Each child has two flags, isChecked and isCurrent, with setters, so callers
 * can change selection state after parsing.
 */
package com.cyvozo.parents.am.learninginfo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChildListBean implements Serializable {


    /**
     * Null when the JSON has no childList key. getList returns this same list object, so changes
     * made through it alter the bean.
     */
    @SerializedName("childList")
    private ArrayList<ChildList> mList;

    public ArrayList<ChildList> getList() {
        return mList;
    }

    /**
     * None of these fields carry SerializedName, so the JSON keys must match the field names
     * exactly as written.
     */
    public class ChildList {
        private String stuId;
        private String name;
        private int gender;
        private String headImg;
        private int subjectNum;
        /**
         * Only isChecked and isCurrent have setters; every other field stays as parsed.
         */
        private boolean isChecked;
        private boolean isCurrent;
        private boolean isNewStudent;


        public String getStuId() {
            return stuId;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }

        public boolean isNewStudent() {
            return isNewStudent;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getSubjectNum() {
            return subjectNum;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getGender() {
            return gender;
        }
    }

}
