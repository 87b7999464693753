/*
 * A Path that also implements Serializable and carries a private, initially empty list of
 * float-array points.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializablePath extends Path implements Serializable {
    private ArrayList<float[]> pathPoints = new ArrayList<>();
}
