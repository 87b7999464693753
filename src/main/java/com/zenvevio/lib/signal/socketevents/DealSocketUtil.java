/*
 * Converts whiteboard drawing and slide events between positional JSON arrays of the form [x, y,
 * id, name, options, end, text] and WhiteBoardEventBean objects, in both directions. The option
 * layout that dealDataToServer writes is the one dealJSONArrayFromServer reads back. UploadDevice
 * builds the device and client report object sent with a user's info, with getRemory supplying the
 * free storage figure. GsonTestEvent streams a recorded whiteboard file into a list of event beans
 * and keeps a parallel list of cumulative time offsets plus a duration in static fields.
 * getJsonInterList and Jsonlength therefore only return meaningful data after a parse has run, and
 * each parse replaces the offsets of the one before.
 */
package com.zenvevio.lib.signal.socketevents;

import android.os.Build;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.FileSizeUtil;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.whiteboard.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EraserOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.LineSegment;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.LinearrowOptionBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.TextToolOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.TriangleOptionBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.ScrollSlideOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no instance is needed; the only state shared between calls is the
 * pair of static fields written by GsonTestEvent and read back through its two getters.
 */
public class DealSocketUtil {

    //收集来自服务端的【draw】:[百分比X,百分比Y,事件id,事件名字,事件参数,结束标志]
    public static WhiteBoardEventBean dealJSONArrayFromServer(JSONArray jsonArrays) {
        // The bean is created before the try, so the caller always gets a non-null bean. Any
        // failure, such as a missing slot, a non-numeric value where getDouble or getInt is used,
        // or a non-boolean end flag, is caught at the end, and the bean comes back holding only
        // the fields set before the failure.
        WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
        String actionName;
        try {
            // The branch needs at least four entries. The toString test passes for any value that
            // get(3) returns, and get throws into the catch when that slot holds no value.
            if (jsonArrays.length() >= 4 && (jsonArrays.get(3).toString() instanceof String)) {
                // Android's getString turns a non-string value into its text, so a boolean true in
                // slot 3 becomes the name "true", which the switch below treats as an end marker
                // rather than a tool.
                actionName = jsonArrays.getString(3);
                // x comes from slot 0, y from slot 1 and the id from slot 2. getDouble accepts
                // numbers and numeric strings; anything else throws into the catch, leaving the
                // bean with only the fields already set.
                whiteBoardEventBean.setX(jsonArrays.getDouble(0));
                whiteBoardEventBean.setY(jsonArrays.getDouble(1));
                if (jsonArrays.length() >= 3) {
                    whiteBoardEventBean.setActionId(jsonArrays.getDouble(2));
                }

                // An empty name marks a bare position sample. The bean is returned with x, y and
                // id only, with no action name and no options.
                if (actionName == null || "".equals(actionName)) {
                    return whiteBoardEventBean;
                }
                // Starts from an empty array so that when slot 4 is missing or is not an array,
                // every length check below fails and each option falls back to its default or
                // stays unset, instead of throwing.
                JSONArray jsondata = new JSONArray();
                if (jsonArrays.length() >= 5 && (jsonArrays.get(4) instanceof JSONArray)) {
                    jsondata = (JSONArray) jsonArrays.get(4);
                }
                // Each case copies option values by position from slot 4 into the options bean for
                // that name and then sets the action name. A name with no case leaves the bean
                // with position data only and no action name. Example: [0.25, 0.4, 7, "brush", [3,
                // "#ff0000"]] gives radius 3 and colour "#ff0000", while [0.25, 0.4, 7, "brush"]
                // gives colour "black" and no radius.
                switch (actionName) {
                    case "!scroll-slide":
                        ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                        if (jsondata.length() >= 1) {
                            // Scroll distances are kept as text, so a numeric first option still
                            // arrives here in its string form through getString.
                            scrollSlideOptionsBean.setScrollDistances(jsondata.getString(0));
                        }
                        whiteBoardEventBean.setActionOptions(scrollSlideOptionsBean);
                        whiteBoardEventBean.setActionName("!scroll-slide");
                        break;
                    case "!switch-slide":
                        SwitchSlideOptionsBean switchSlideOptionsBean = new SwitchSlideOptionsBean();
                        if (jsondata.length() >= 1) {
                            // The page number is kept only when it lies strictly between
                            // Integer.MIN_VALUE and Integer.MAX_VALUE, so either extreme leaves
                            // the page unset while the options bean is still attached.
                            if (jsondata.getInt(0) < Integer.MAX_VALUE && jsondata.getInt(0) > Integer.MIN_VALUE) {
                                switchSlideOptionsBean.setPageNum(jsondata.getInt(0));
                            }
                        }
                        whiteBoardEventBean.setActionOptions(switchSlideOptionsBean);
                        // Slide and clear events take their end flag from slot 5. getBoolean
                        // throws for other values, and because the action name is set after this
                        // read, the bean then comes back from the catch with options but no action
                        // name.
                        if (jsonArrays.length() >= 6) {
                            whiteBoardEventBean.setIsEnd(jsonArrays.getBoolean(5));
                        }
                        whiteBoardEventBean.setActionName("!switch-slide");
                        break;
                    case "!load-slides":
                        LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = new LoadSlidesEventOptionsBean();
                        // Slot 2 of the options is the ratio, with a fallback of 1.3 when fewer
                        // than three values arrive; slot 1 is the shown index and slot 0 the slide
                        // id. For ["s1", 2] the ratio is 1.3, the index 2 and the id "s1".
                        if (jsondata.length() >= 3) {
                            loadSlidesEventOptionsBean.setRatio(jsondata.getDouble(2));
                        } else {
                            loadSlidesEventOptionsBean.setRatio(1.3);
                        }
                        if (jsondata.length() >= 2) {
                            loadSlidesEventOptionsBean.setShowIndex(jsondata.getInt(1));
                        }
                        if (jsondata.length() >= 1) {
                            loadSlidesEventOptionsBean.setSlideUid(jsondata.getString(0));
                        }
                        whiteBoardEventBean.setActionOptions(loadSlidesEventOptionsBean);
                        if (jsonArrays.length() >= 6) {
                            whiteBoardEventBean.setIsEnd(jsonArrays.getBoolean(5));
                        }
                        whiteBoardEventBean.setActionName("!load-slides");
                        break;
                    // Reached when slot 3 held boolean true. The bean only gains its end flag,
                    // with no action name or options, which matches the form dealDataToServer
                    // writes for an ended event that has no name.
                    case "true":
                        whiteBoardEventBean.setIsEnd(true);
                        break;
                    // The eraser radius is the only option and is read as a double, so fractional
                    // radii survive.
                    case "eraser":
                        EraserOptionsBean eraserOptionsBean = new EraserOptionsBean();
                        if (jsondata.length() >= 1) {
                            eraserOptionsBean.setEraserRadius(jsondata.getDouble(0));
                        }
                        whiteBoardEventBean.setActionOptions(eraserOptionsBean);
                        whiteBoardEventBean.setActionName("eraser");
                        break;
                    case "brush":
                        // Colour defaults to "black" when fewer than two options arrive; the
                        // radius has no default and stays unset when the options array is empty.
                        BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                        if (jsondata.length() >= 2) {
                            brushOptionsBean.setBrushColor(jsondata.getString(1));
                        } else {
                            brushOptionsBean.setBrushColor("black");
                        }
                        if (jsondata.length() >= 1) {
                            brushOptionsBean.setBrushRadius(jsondata.getInt(0));
                        }
                        whiteBoardEventBean.setActionOptions(brushOptionsBean);
                        whiteBoardEventBean.setActionName("brush");
                        break;
                    case "rectangle":
                        // Options are ordered first, second, colour, third. First, second and
                        // third are ints, and colour falls back to "black" when fewer than three
                        // values are given.
                        RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();
                        if (jsondata.length() >= 1) {
                            rectangleOptionsBean.setFirst(jsondata.getInt(0));
                        }
                        if (jsondata.length() >= 2) {
                            rectangleOptionsBean.setSecond(jsondata.getInt(1));
                        }
                        if (jsondata.length() >= 3) {
                            rectangleOptionsBean.setColor(jsondata.getString(2));
                        } else {
                            rectangleOptionsBean.setColor("black");
                        }
                        if (jsondata.length() >= 4) {
                            rectangleOptionsBean.setThird(jsondata.getInt(3));
                        }
                        whiteBoardEventBean.setActionOptions(rectangleOptionsBean);
                        whiteBoardEventBean.setActionName("rectangle");
                        break;
                    case "line":
                        // Line options are width, colour and type, in that order. None of them has
                        // a default here, unlike the brush and rectangle colour.
                        LineSegment lineSegment = new LineSegment();
                        if (jsondata.length() >= 1) {
                            lineSegment.setWidth(jsondata.getInt(0));
                        }
                        if (jsondata.length() >= 2) {
                            lineSegment.setColor(jsondata.getString(1));
                        }
                        if (jsondata.length() >= 3) {
                            lineSegment.setType(jsondata.getInt(2));
                        }
                        whiteBoardEventBean.setActionOptions(lineSegment);
                        whiteBoardEventBean.setActionName("line");
                        break;
                    case "ellipse":
                        // Same slot layout as the rectangle, but a missing colour is left unset
                        // rather than set to "black".
                        EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();
                        if (jsondata.length() >= 1) {
                            ellipseOptionsBean.setFirst(jsondata.getInt(0));
                        }
                        if (jsondata.length() >= 2) {
                            ellipseOptionsBean.setSecond(jsondata.getInt(1));
                        }
                        if (jsondata.length() >= 3) {
                            ellipseOptionsBean.setColor(jsondata.getString(2));
                        }
                        if (jsondata.length() >= 4) {
                            ellipseOptionsBean.setThird(jsondata.getInt(3));
                        }
                        whiteBoardEventBean.setActionOptions(ellipseOptionsBean);
                        whiteBoardEventBean.setActionName("ellipse");
                        break;
                    case "texttool":
                        // Options are the first value in slot 0 and the colour in slot 1. The text
                        // itself is not part of the options but comes from slot 6 of the outer
                        // array.
                        TextToolOptionsBean textToolOptionsBean = new TextToolOptionsBean();
                        if (jsondata.length() >= 2) {
                            textToolOptionsBean.setColor(jsondata.getString(1));
                        }
                        if (jsondata.length() >= 1) {
                            textToolOptionsBean.setFirst(jsondata.getInt(0));
                        }
                        whiteBoardEventBean.setActionOptions(textToolOptionsBean);
                        whiteBoardEventBean.setActionName("texttool");
                        // Slot 6 only exists for text events. dealDataToServer writes the text
                        // there and leaves slot 5 holding null.
                        if (jsonArrays.length() >= 7) {
                            whiteBoardEventBean.setText(jsonArrays.getString(6));
                        }
                        break;
                    case "!clear":
                        // Clear carries no options, so the options are set to null and slot 4 is
                        // ignored even when present.
                        whiteBoardEventBean.setActionOptions(null);
                        if (jsonArrays.length() >= 6) {
                            whiteBoardEventBean.setIsEnd(jsonArrays.getBoolean(5));
                        }
                        whiteBoardEventBean.setActionName("!clear");
                        break;
                    case "eraserrectangle":
                        // Only the first option, an int, is read; any further values are ignored.
                        EraserRectangle eraserRectangle = new EraserRectangle();
                        if (jsondata.length() >= 1) {
                            eraserRectangle.setFirst(jsondata.getInt(0));
                        }
                        whiteBoardEventBean.setActionOptions(eraserRectangle);
                        whiteBoardEventBean.setActionName("eraserrectangle");
                        break;
                    case "linearrow":
                        // Width and the end point x2, y2 are read as doubles, with colour in slot
                        // 1, whereas the line case reads its width as an int.
                        LinearrowOptionBean linearrowOptionBean = new LinearrowOptionBean();
                        if (jsondata.length() >= 1) {
                            linearrowOptionBean.setWidth(jsondata.getDouble(0));
                        }
                        if (jsondata.length() >= 2) {
                            linearrowOptionBean.setColor(jsondata.getString(1));
                        }
                        if (jsondata.length() >= 3) {
                            linearrowOptionBean.setX2(jsondata.getDouble(2));
                        }
                        if (jsondata.length() >= 4) {
                            linearrowOptionBean.setY2(jsondata.getDouble(3));
                        }
                        whiteBoardEventBean.setActionOptions(linearrowOptionBean);
                        whiteBoardEventBean.setActionName("linearrow");
                        break;
                    case "triangle":
                        // Six options: width, colour, then the x2, y2 pair and the x3, y3 pair.
                        // Each is read only if the options array is long enough to hold it.
                        TriangleOptionBean triangleOptionBean = new TriangleOptionBean();
                        if (jsondata.length() >= 1) {
                            triangleOptionBean.setWidth(jsondata.getDouble(0));
                        }
                        if (jsondata.length() >= 2) {
                            triangleOptionBean.setColor(jsondata.getString(1));
                        }
                        if (jsondata.length() >= 3) {
                            triangleOptionBean.setX2(jsondata.getDouble(2));
                        }
                        if (jsondata.length() >= 4) {
                            triangleOptionBean.setY2(jsondata.getDouble(3));
                        }
                        if (jsondata.length() >= 5) {
                            triangleOptionBean.setX3(jsondata.getDouble(4));
                        }
                        if (jsondata.length() >= 6) {
                            triangleOptionBean.setY3(jsondata.getDouble(5));
                        }
                        whiteBoardEventBean.setActionOptions(triangleOptionBean);
                        whiteBoardEventBean.setActionName("triangle");
                        break;
                }
            } else {
                // Arrays with fewer than four entries carry a position only. With fewer than two
                // entries getDouble throws, and the catch returns a bean with nothing set.
                whiteBoardEventBean.setX(jsonArrays.getDouble(0));
                whiteBoardEventBean.setY(jsonArrays.getDouble(1));
                if (jsonArrays.length() >= 3) {
                    whiteBoardEventBean.setActionId(jsonArrays.getDouble(2));
                }
            }

        } catch (Exception e) {
            // Failures are printed, logged and then swallowed, so the caller cannot tell a partly
            // filled bean from a complete one.
            e.printStackTrace();
            Log.d("DealSocketUtil", "出现异常" + e);
        }

        // The same bean is returned on success and on failure.
        return whiteBoardEventBean;
    }

    //发送给服务器
    public static JSONArray dealDataToServer(SocketMsgBean bean) {
        // The message data must be a WhiteBoardEventBean. Each named case also needs
        // getActionOptions to hold the options bean type for that name, since it is cast and read
        // without checks. Only JSONException is caught below, so a ClassCastException reaches the
        // caller.
        WhiteBoardEventBean whitebean = (WhiteBoardEventBean) bean.getMsgData();
        // The output uses the slots that dealJSONArrayFromServer reads: 0 x, 1 y, 2 id, 3 name or
        // end flag, 4 options, 5 end flag, 6 text.
        JSONArray jsonitem = new JSONArray();
        try {
            // Without a name the event is a position sample, [x, y, id], with true added in slot 3
            // when the bean is marked as ended. The parser reads that true as the name "true" and
            // turns it back into the end flag.
            if (whitebean.getActionName() == null || "".equals(whitebean.getActionName()) || !(whitebean.getActionName() instanceof String)) {
                // Putting at an index grows the array as needed. A NaN or infinite x, y or id
                // makes Android's org.json throw JSONException, and the catch returns whatever was
                // written before that point.
                jsonitem.put(0, whitebean.getX());
                jsonitem.put(1, whitebean.getY());
                jsonitem.put(2, whitebean.getActionId());
                if (whitebean.isEnd()) {
                    jsonitem.put(3, true);
                }
            } else {
                // Option values are collected in this inner array in the order the parser reads
                // them. Only the cases that have options attach it as slot 4.
                JSONArray jsonitemdata = new JSONArray();
                jsonitem.put(0, whitebean.getX());
                jsonitem.put(1, whitebean.getY());
                jsonitem.put(2, whitebean.getActionId());
                jsonitem.put(3, whitebean.getActionName());
                // Names without a case here, such as "!clear", go out with only the first four
                // entries: x, y, id and name.
                switch (whitebean.getActionName()) {
                    case "!scroll-slide":
                        // The cast assumes the options match the name; a bean named
                        // "!scroll-slide" carrying another options type fails here.
                        ScrollSlideOptionsBean scrollSlideOptionsBean = (ScrollSlideOptionsBean) whitebean.getActionOptions();
                        jsonitemdata.put(0, scrollSlideOptionsBean.getScrollDistances());
                        jsonitem.put(4, jsonitemdata);
                        // Slide events always carry true in slot 5, whatever the bean's own end
                        // flag holds, so the parser marks them as ended.
                        jsonitem.put(5, true);
                        break;
                    case "!switch-slide":
                        SwitchSlideOptionsBean switchSlideOptionsBean = (SwitchSlideOptionsBean) whitebean.getActionOptions();
                        // The page number goes out as a plain int, which the parser keeps unless
                        // it equals Integer.MIN_VALUE or Integer.MAX_VALUE.
                        jsonitemdata.put(0, switchSlideOptionsBean.getPageNum());
                        jsonitem.put(4, jsonitemdata);
                        jsonitem.put(5, true);
                        break;
                    case "!load-slides":
                        LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = (LoadSlidesEventOptionsBean) whitebean.getActionOptions();
                        jsonitemdata.put(0, loadSlidesEventOptionsBean.getSlideUid());
                        // The order is slide id, shown index, ratio, matching the parser. The
                        // parser falls back to a 1.3 ratio only when fewer than three values
                        // arrive, which cannot happen for arrays written here.
                        jsonitemdata.put(1, loadSlidesEventOptionsBean.getShowIndex());
                        jsonitemdata.put(2, loadSlidesEventOptionsBean.getRatio());
                        jsonitem.put(4, jsonitemdata);
                        jsonitem.put(5, true);
                        break;
                    // Drawing-tool events write no slot 5, and the parser reads none for them, so
                    // their end flag does not travel in this form.
                    case "eraser":
                        EraserOptionsBean eraserOptionsBean = (EraserOptionsBean) whitebean.getActionOptions();
                        jsonitemdata.put(0, eraserOptionsBean.getEraserRadius());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "brush":
                        BrushOptionsBean brushOptionsBean = (BrushOptionsBean) whitebean.getActionOptions();
                        // The radius goes in slot 0 and the colour in slot 1, the positions the
                        // parser reads them from. A null colour makes the parser fall back to
                        // "black" only if the slot is missing, not if it holds null.
                        jsonitemdata.put(0, brushOptionsBean.getBrushRadius());
                        jsonitemdata.put(1, brushOptionsBean.getBrushColor());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "rectangle":
                        RectangleOptionsBean rectangleOptionsBean = (RectangleOptionsBean) whitebean.getActionOptions();
                        // Rectangle and ellipse share the layout first, second, colour, third, and
                        // the parser reads the three numbers back as ints.
                        jsonitemdata.put(0, rectangleOptionsBean.getFirst());
                        jsonitemdata.put(1, rectangleOptionsBean.getSecond());
                        jsonitemdata.put(2, rectangleOptionsBean.getColor());
                        jsonitemdata.put(3, rectangleOptionsBean.getThird());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "line":
                        LineSegment lineSegment = (LineSegment) whitebean.getActionOptions();
                        // The order width, colour, type matches the line case of the parser, which
                        // reads width and type as ints.
                        jsonitemdata.put(0, lineSegment.getWidth());
                        jsonitemdata.put(1, lineSegment.getColor());
                        jsonitemdata.put(2, lineSegment.getType());
                        jsonitem.put(4, jsonitemdata);

                        break;
                    case "ellipse":
                        EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) whitebean.getActionOptions();
                        jsonitemdata.put(0, ellipseOptionsBean.getFirst());
                        jsonitemdata.put(1, ellipseOptionsBean.getSecond());
                        jsonitemdata.put(2, ellipseOptionsBean.getColor());
                        jsonitemdata.put(3, ellipseOptionsBean.getThird());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "texttool":
                        TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) whitebean.getActionOptions();
                        // The text goes outside the options, in slot 6. Putting at index 6 fills
                        // the unused slot 5 with null, so every entry keeps its position.
                        jsonitemdata.put(0, textToolOptionsBean.getFirst());
                        jsonitemdata.put(1, textToolOptionsBean.getColor());
                        jsonitem.put(4, jsonitemdata);
                        jsonitem.put(6, whitebean.getText());
                        break;
                    case "eraserrectangle":
                        EraserRectangle eraserRectangle = (EraserRectangle) whitebean.getActionOptions();
                        // Only one value is written, matching the single option the parser reads.
                        jsonitemdata.put(0, eraserRectangle.getFirst());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "linearrow":
                        LinearrowOptionBean linearrowOptionBean = (LinearrowOptionBean) whitebean.getActionOptions();
                        // Width and the x2, y2 pair are written as stored in the bean, and the
                        // parser reads all three back as doubles.
                        jsonitemdata.put(0, linearrowOptionBean.getWidth());
                        jsonitemdata.put(1, linearrowOptionBean.getColor());
                        jsonitemdata.put(2, linearrowOptionBean.getX2());
                        jsonitemdata.put(3, linearrowOptionBean.getY2());
                        jsonitem.put(4, jsonitemdata);
                        break;
                    case "triangle":
                        TriangleOptionBean triangleOptionBean = (TriangleOptionBean) whitebean.getActionOptions();
                        // Six values in the order width, colour, x2, y2, x3, y3, the same order
                        // the parser reads them.
                        jsonitemdata.put(0, triangleOptionBean.getWidth());
                        jsonitemdata.put(1, triangleOptionBean.getColor());
                        jsonitemdata.put(2, triangleOptionBean.getX2());
                        jsonitemdata.put(3, triangleOptionBean.getY2());
                        jsonitemdata.put(4, triangleOptionBean.getX3());
                        jsonitemdata.put(5, triangleOptionBean.getY3());
                        jsonitem.put(4, jsonitemdata);
                        break;


                }
            }
        } catch (JSONException e) {
            // Only the stack trace is printed; the caller gets the array as filled up to the
            // failing put.
            e.printStackTrace();
        }
        return jsonitem;
    }

    //向服务器发送用户信息
    public static JSONObject UploadDevice(Map userInfo, long pingtime) {
        // Builds one report object with placeholder voice and video device lists, the ping time,
        // the name, the lesson minutes, a user-agent text and a readiness flag. Each of the three
        // groups has its own try, so a failure in one still lets the others be filled.
        JSONObject jsonObject = new JSONObject();
        JSONObject voiceobj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // The voice section lists two entries, both named "Default" with empty ids, and no
            // current device is selected.
            jsonObject1.put("name", "Default");
            jsonObject1.put("id", "");
            jsonObject2.put("name", "Default");
            jsonObject2.put("id", "");
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            voiceobj.put("currentid", "");
            voiceobj.put("devices", jsonArray);
            voiceobj.put("currentname", "");
            // Volume is sent as the string "112", not as a number.
            voiceobj.put("volume", "112");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject videoobj = new JSONObject();
        JSONArray videoArray = new JSONArray();
        JSONObject videoobj1 = new JSONObject();
        try {
            // The video section has a single "Default" entry with an empty id and no current
            // device.
            videoobj1.put("name", "Default");
            videoobj1.put("id", "");
            videoArray.put(videoobj1);
            videoobj.put("currentid", "");
            videoobj.put("devices", videoArray);
            videoobj.put("currentname", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("voice", voiceobj);
            jsonObject.put("video", videoobj);
            // The ping time is passed through unchanged from the caller.
            jsonObject.put("pingtime", pingtime);
            // The name is taken straight from the map. With Android's org.json a null value
            // removes the key, so a map without "name" yields an object with no name field.
            jsonObject.put("name", userInfo.get("name"));
            // The "qq" and "weixin" fields are always sent as empty strings.
            jsonObject.put("qq", "");
            // Lesson minutes are sent only when "lessondur" holds an Integer. It is turned into
            // text and parsed back, so 45 stays 45, while a Long, a String such as "45" or a
            // missing key all send 0.
            if (userInfo.get("lessondur") instanceof Integer) {
                jsonObject.put("min", Integer.parseInt(userInfo.get("lessondur") + ""));
            } else {
                jsonObject.put("min", 0);
            }

            jsonObject.put("weixin", "");

            String cupinfo;
            // From API 21 the first entry of SUPPORTED_ABIS, the device's preferred ABI, is used.
            // Older devices only offer the single CPU_ABI field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cupinfo = Build.SUPPORTED_ABIS[0];
            } else {
                cupinfo = Build.CPU_ABI;
            }

            // Map values are joined as text, so a missing key appears as "null" inside the string.
            // With clientVersion "V", umengchannel "C" and channel "S", the text starts "
            // Android版本:V(C);android" and then gives the release, SDK level, brand, model, cpu,
            // free storage and "Setting:S".
            String versioninfo = " Android版本:" + userInfo.get("clientVersion") + "(" + userInfo.get("umengchannel") + ");android" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ");" + Build.BRAND + "(" + Build.MODEL + ");"
                    + "cpu:" + cupinfo + ";MemoryFree:" + getRemory() + "GB;" + "Setting:" + userInfo.get("channel");
            // The free storage figure comes from getRemory, so the text shows one decimal digit
            // followed by "GB;".
            jsonObject.put("userAgent", versioninfo);

            // The readiness flag is false only when the text form of muteType is exactly "mute". A
            // missing key becomes "null" and so counts as ready.
            if (!"mute".equals(userInfo.get("muteType") + "")) {
                jsonObject.put("isok", true);
            } else {
                jsonObject.put("isok", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is returned even when a put failed, holding whatever was added before the
        // failure.
        return jsonObject;

    }

    // Free external storage in GB, cut to one decimal place
    static String getRemory() {
        // Divides the available external storage bytes by 1024 cubed and takes the text form.
        // Example: 3758096384 bytes gives "3.5", and 12345678901 bytes gives about 11.4978, which
        // becomes "11.4" because the digits are cut, not rounded.
        String memorySize = (FileSizeUtil.getAvailableExternalMemorySize() / (1024 * 1024 * 1024f)) + "";
        // Keeps everything up to one digit after the last dot; a text without a dot is returned
        // unchanged.
        if (memorySize.lastIndexOf(".") != -1) {
            memorySize = memorySize.substring(0, memorySize.lastIndexOf(".") + 2);
        }
        return memorySize;
    }

    /**
     * Duration from the last parsed file that had a numeric "duration" key, set to 0 when that
     * value is zero or negative. It keeps its old value when a later file lacks the key, and is 0
     * before any parse.
     */
    static long Jsonlength;
    /**
     * Running time offsets built by GsonTestEvent, one for each whiteboard entry whose first value
     * is a number. It is replaced by a new list at the start of every parse and is null before the
     * first one.
     */
    static ArrayList intervallist;
    /**
     * Streams the JSON file at the given path with Gson's JsonReader, token by token. It expects
     * one top-level object in which "duration" sets Jsonlength and "whiteboard" holds entries of
     * the form [delay, [x, y, id, name or end, options or end, end, text]]. The result holds one
     * bean for each entry in file order, or null when decoding runs past 60 seconds.
     */
    public static CopyOnWriteArrayList GsonTestEvent(String File) {
        // Start time for the 60-second limit, which is checked before each whiteboard entry is
        // decoded.
        long jsonbegin = System.currentTimeMillis();
        CopyOnWriteArrayList sendlist = new CopyOnWriteArrayList();
        // The offsets list is replaced before any reading, so after a failed or timed-out parse it
        // holds only the offsets gathered so far.
        intervallist = new ArrayList();
        InputStream input = null;
        JsonReader reader = null;
        try {
            // A missing or unreadable file throws an IOException that is caught below, and an
            // empty list is returned.
            input = new FileInputStream(new File(File));
            // The file is decoded as UTF-8 regardless of the platform's default charset.
            reader = new JsonReader(new InputStreamReader(
                    input, "UTF-8"));
            // tempaction outlives each event. It is only replaced when slot 3 holds a string, so
            // an event whose slot 3 is a boolean has its options decoded under the name of the
            // last event that had one.
            String tempaction = "";
            // Running sum of entry delays; for delays 0, 120 and 30 the offsets list becomes 0,
            // 120, 150.
            int tempint = 0;
            WhiteBoardEventBean whiteBoardEventBean;
            // The file must start with an object. Gson's beginObject throws IllegalStateException
            // for anything else, which is not caught here, though the finally block still closes
            // the streams.
            reader.beginObject();
            while (reader.hasNext()) {
                // Names are read one at a time and dispatched on; only "duration" and "whiteboard"
                // are decoded.
                if (reader.peek() == JsonToken.NAME) {
                    String key = reader.nextName();
                    switch (key) {
                        // A non-numeric duration is skipped and leaves Jsonlength as it was.
                        // nextLong throws NumberFormatException for a fraction such as 12.5, and
                        // that exception is not caught in this method.
                        case "duration":
                            if (reader.peek() == JsonToken.NUMBER) {
                                long length = reader.nextLong();
                                if (length > 0) {
                                    // A positive duration is stored as read; zero or negative
                                    // values store 0.
                                    Jsonlength = length;
                                } else {
                                    Jsonlength = 0;
                                }
                            } else {
                                reader.skipValue();
                            }
                            break;
                        case "whiteboard":
                            // The whiteboard value must be an array of entries. Any other value is
                            // skipped whole, and so is any entry that is not itself an array.
                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                reader.beginArray();
                                while (reader.hasNext()) {

                                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                        reader.beginArray();
                                        int temi = 0;
                                        // The time check runs once per entry, so one entry can
                                        // finish past the limit. The first entry that starts after
                                        // 60000 ms makes the method return null, dropping all
                                        // beans read so far, while the offsets list keeps what it
                                        // gathered.
                                        if (System.currentTimeMillis() - jsonbegin < 60000) {
                                            // A fresh bean is made for each entry. If the entry
                                            // holds more than one event array, later ones write
                                            // into the same bean and overwrite the fields set by
                                            // earlier ones.
                                            whiteBoardEventBean = new WhiteBoardEventBean();
                                            while (reader.hasNext()) {
                                                // The first value of an entry is its delay. A
                                                // non-numeric first value is skipped and adds no
                                                // offset, so the offsets list can end up shorter
                                                // than the returned bean list.
                                                if (temi == 0) {
                                                    if (reader.peek() == JsonToken.NUMBER) {
                                                        // nextInt accepts only whole numbers within int
                                                        // range; any other number throws
                                                        // NumberFormatException out of the method.
                                                        tempint += reader.nextInt();
                                                        // The running total, not the single delay, is
                                                        // stored, so each offset counts from the first
                                                        // entry.
                                                        intervallist.add(tempint);
                                                    } else {
                                                        reader.skipValue();
                                                    }
                                                } else {
                                                    // Every value after the delay is treated as an event
                                                    // array; values that are not arrays are skipped.
                                                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                        reader.beginArray();
                                                        // temj is the slot index inside the event array and
                                                        // selects how each value is read.
                                                        int temj = 0;
                                                        while (reader.hasNext()) {
                                                            // Slots 0 to 2 are x, y and id, read as doubles. A
                                                            // non-number in any of them is skipped and leaves
                                                            // that field unset.
                                                            if (temj < 3) {
                                                                switch (temj) {
                                                                    case 0:
                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                            whiteBoardEventBean.setX(reader.nextDouble());
                                                                        } else {
                                                                            reader.skipValue();
                                                                        }
                                                                        break;
                                                                    case 1:
                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                            whiteBoardEventBean.setY(reader.nextDouble());
                                                                        } else {
                                                                            reader.skipValue();
                                                                        }
                                                                        break;
                                                                    case 2:
                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                            whiteBoardEventBean.setActionId(reader.nextDouble());
                                                                        } else {
                                                                            reader.skipValue();
                                                                        }
                                                                        break;
                                                                }
                                                            } else if (temj == 3) {
                                                                // Slot 3 is either the end flag or the action name.
                                                                // Only a string updates tempaction, which then
                                                                // decides how slot 4 is read.
                                                                if (reader.peek() == JsonToken.BOOLEAN) {
                                                                    whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                                } else if (reader.peek() == JsonToken.STRING) {
                                                                    tempaction = reader.nextString();
                                                                    whiteBoardEventBean.setActionName(tempaction);
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                            } else if (temj == 4) {
                                                                // A boolean in slot 4 is the end flag, as in the
                                                                // shorter form [x, y, id, name, end]; any other
                                                                // value is read as the options of tempaction.
                                                                if (reader.peek() == JsonToken.BOOLEAN) {
                                                                    whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                                } else {

                                                                    // Each case consumes the options array and fills the
                                                                    // options bean by position, skipping values of the
                                                                    // wrong type and any extra values. When tempaction
                                                                    // matches no case, the value stays unread here and
                                                                    // the next pass reads it as slot 5.
                                                                    switch (tempaction) {
                                                                        case "!scroll-slide":
                                                                            ScrollSlideOptionsBean scrollSlideOptionsBean = new ScrollSlideOptionsBean();
                                                                            // A non-array options value is skipped, and the
                                                                            // empty options bean is still attached to the event.
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            scrollSlideOptionsBean.setScrollDistances(reader.nextString());
                                                                                        } else {
                                                                                            // A first option that is present but not a string
                                                                                            // gives a scroll distance of "0"; an empty options
                                                                                            // array leaves the distance unset.
                                                                                            scrollSlideOptionsBean.setScrollDistances("0");
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            // Options and name are set even when the options
                                                                            // array was empty, so the event keeps its type.
                                                                            whiteBoardEventBean.setActionOptions(scrollSlideOptionsBean);
                                                                            whiteBoardEventBean.setActionName("!scroll-slide");
                                                                            break;
                                                                        case "!switch-slide":
                                                                            SwitchSlideOptionsBean switchSlideOptionsBean = new SwitchSlideOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // The page number must be a whole number within int
                                                                                            // range, or nextInt throws NumberFormatException,
                                                                                            // which is not caught in this method.
                                                                                            switchSlideOptionsBean.setPageNum(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(switchSlideOptionsBean);
                                                                            whiteBoardEventBean.setActionName("!switch-slide");
                                                                            break;
                                                                        case "!load-slides":
                                                                            LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = new LoadSlidesEventOptionsBean();
                                                                            // The name is set before reading in this case. The
                                                                            // ratio has no 1.3 fallback here: an options array
                                                                            // with fewer than three values leaves the ratio at
                                                                            // whatever the options bean starts with.
                                                                            whiteBoardEventBean.setActionName("!load-slides");
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            loadSlidesEventOptionsBean.setSlideUid(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            loadSlidesEventOptionsBean.setShowIndex(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 2) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            loadSlidesEventOptionsBean.setRatio(reader.nextDouble());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            // Options are attached after the array is fully
                                                                            // consumed, so the reader is positioned on the next
                                                                            // slot.
                                                                            whiteBoardEventBean.setActionOptions(loadSlidesEventOptionsBean);
                                                                            break;
                                                                        case "eraser":
                                                                            EraserOptionsBean eraserOptionsBean = new EraserOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // The radius is read as a double, as in
                                                                                            // dealJSONArrayFromServer.
                                                                                            eraserOptionsBean.setEraserRadius(reader.nextDouble());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(eraserOptionsBean);
                                                                            whiteBoardEventBean.setActionName("eraser");
                                                                            break;
                                                                        case "brush":
                                                                            BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // The radius is an int, and the colour has no
                                                                                            // "black" fallback here, unlike in
                                                                                            // dealJSONArrayFromServer.
                                                                                            brushOptionsBean.setBrushRadius(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            brushOptionsBean.setBrushColor(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(brushOptionsBean);
                                                                            whiteBoardEventBean.setActionName("brush");
                                                                            break;
                                                                        case "rectangle":
                                                                            RectangleOptionsBean rectangleOptionsBean = new RectangleOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // The layout is first, second, colour, third, as in
                                                                                            // dealJSONArrayFromServer; the three numbers must be
                                                                                            // whole or nextInt throws.
                                                                                            rectangleOptionsBean.setFirst(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            rectangleOptionsBean.setSecond(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 2) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            rectangleOptionsBean.setColor(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 3) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            rectangleOptionsBean.setThird(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(rectangleOptionsBean);
                                                                            whiteBoardEventBean.setActionName("rectangle");
                                                                            break;
                                                                        case "line":
                                                                            LineSegment lineSegment = new LineSegment();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // Width is read as an int here, as in
                                                                                            // dealJSONArrayFromServer.
                                                                                            lineSegment.setWidth(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            lineSegment.setColor(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 2) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            lineSegment.setType(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(lineSegment);
                                                                            whiteBoardEventBean.setActionName("line");
                                                                            break;
                                                                        case "ellipse":
                                                                            EllipseOptionsBean ellipseOptionsBean = new EllipseOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // Same layout and types as the rectangle case.
                                                                                            ellipseOptionsBean.setFirst(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            ellipseOptionsBean.setSecond(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 2) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            ellipseOptionsBean.setColor(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 3) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            ellipseOptionsBean.setThird(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(ellipseOptionsBean);
                                                                            whiteBoardEventBean.setActionName("ellipse");
                                                                            break;
                                                                        case "eraserrectangle":
                                                                            EraserRectangle eraserRectangle = new EraserRectangle();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // Only the first int is kept; any further values are
                                                                                            // skipped.
                                                                                            eraserRectangle.setFirst(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(eraserRectangle);
                                                                            whiteBoardEventBean.setActionName("eraserrectangle");
                                                                            break;
                                                                        case "texttool":
                                                                            TextToolOptionsBean textToolOptionsBean = new TextToolOptionsBean();
                                                                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                                                                reader.beginArray();
                                                                                int temiii = 0;
                                                                                while (reader.hasNext()) {
                                                                                    if (temiii == 0) {
                                                                                        if (reader.peek() == JsonToken.NUMBER) {
                                                                                            // The first value and then the colour; the text
                                                                                            // itself comes from slot 6 or later, not from these
                                                                                            // options.
                                                                                            textToolOptionsBean.setFirst(reader.nextInt());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else if (temiii == 1) {
                                                                                        if (reader.peek() == JsonToken.STRING) {
                                                                                            textToolOptionsBean.setColor(reader.nextString());
                                                                                        } else {
                                                                                            reader.skipValue();
                                                                                        }
                                                                                    } else {
                                                                                        reader.skipValue();
                                                                                    }
                                                                                    temiii++;
                                                                                }
                                                                                reader.endArray();
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionOptions(textToolOptionsBean);
                                                                            whiteBoardEventBean.setActionName("texttool");
                                                                            break;
                                                                        case "!clear":
                                                                            // Clear has no options; a non-boolean slot-4 value
                                                                            // is consumed here without being stored.
                                                                            whiteBoardEventBean.setActionOptions(null);
                                                                            if (reader.peek() == JsonToken.BOOLEAN) {
                                                                                whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                                            } else {
                                                                                reader.skipValue();
                                                                            }
                                                                            whiteBoardEventBean.setActionName("!clear");
                                                                            break;

                                                                    }

                                                                }
                                                            } else if (temj == 5) {
                                                                // Slot 5 is the end flag; values of other types are
                                                                // skipped.
                                                                if (reader.peek() == JsonToken.BOOLEAN) {
                                                                    whiteBoardEventBean.setIsEnd(reader.nextBoolean());
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                            } else {
                                                                // Slot 6 and beyond are text. Each string overwrites
                                                                // the last, so only the final string is kept.
                                                                if (reader.peek() == JsonToken.STRING) {
                                                                    whiteBoardEventBean.setText(reader.nextString());
                                                                } else {
                                                                    reader.skipValue();
                                                                }
                                                            }
                                                            temj++;
                                                        }
                                                        // Closes the event array so the next value in the
                                                        // entry, if any, is read from its start.
                                                        reader.endArray();
                                                    } else {
                                                        reader.skipValue();
                                                    }
                                                }
                                                temi++;
                                            }
                                            // Every array entry yields one bean, even when it held
                                            // no event array, in which case the bean holds only
                                            // its defaults.
                                            sendlist.add(whiteBoardEventBean);
                                        } else {
                                            Log.d("JsonReaderJsonReader", "超时超时");
                                            // Returning inside the try still runs the finally
                                            // block, so both streams are closed.
                                            return null;
                                        }
                                        // Closes the entry array; this must follow the inner loop,
                                        // which has read every value of the entry.
                                        reader.endArray();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                reader.endArray();
                            } else {
                                reader.skipValue();
                            }
                            break;
                        default:
                            // The value of an unknown key is not read here; the next pass of the
                            // loop sees it as a non-name token and skips it.
                            Log.d("JsonReaderJsonReader", "defalut");
                            break;
                    }
                } else {
                    reader.skipValue();
                }
            }
            // Called once every key has been handled, so the reader has reached the end of the
            // top-level object.
            reader.endObject();

        } catch (IOException e) {
            // Only IOException, which includes Gson's MalformedJsonException, is caught, and the
            // beans gathered before the error are still returned. Runtime errors such as
            // NumberFormatException pass to the caller after the finally block.
            e.printStackTrace();
        } finally {
            // The file stream is closed first, then the reader; closing the reader also closes the
            // wrapped InputStreamReader and its stream, so the second close of the file stream has
            // no further effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // The list is a raw CopyOnWriteArrayList, so callers must cast each element to
        // WhiteBoardEventBean.
        return sendlist;
    }

    /**
     * Returns the offsets list from the last GsonTestEvent call itself, not a copy, so changes by
     * the caller show up in later calls of this method. It is null before the first parse, and its
     * values are cumulative sums of the entry delays.
     */
    public static ArrayList getJsonInterList() {
        return intervallist;
    }

    /**
     * Returns the stored duration. It stays 0 until a file with a positive numeric duration has
     * been parsed.
     */
    public static long Jsonlength() {
        return Jsonlength;
    }
}
