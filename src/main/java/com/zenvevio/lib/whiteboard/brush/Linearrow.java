/*
 * Straight arrow tool drawn as one stroked path. touchDown moves the path to the start point. Each
 * touchMove draws a line to the current point and then adds a head there: two branches of
 * kRamifyLength at kRamifyAngle on either side, pointing back toward the start. drawShape strokes
 * everything accumulated and resets the path when asked.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.zenvevio.lib.common.log.Log;

public class Linearrow extends AbsShape {
public static final String TAG=Linearrow.class.getSimpleName();

    public Linearrow(ControlView view, int model) {
        super(view, model);
    }
    float startX;
    float startY;

    double kRamifyAngle= Math.PI/6;//箭头分支与直线角度
    int kRamifyLength=10;//箭头分支线长度
    private final Path mPath = new Path();


    @Override
    public void touchDown(float x, float y) {
        startX = x;
        startY = y;
        mPath.moveTo(startX, startY);
    }

    @Override
    public void touchMove(float x, float y) {
        // The line is added before the early return below, so a move back onto the start point
        // still extends the path but adds no head.
        mPath.lineTo(x, y);
        float point_x_1 = 0;
        float point_y_1 = 0;
        float point_x_2 = x;
        float point_y_2 = y;
        float point_x_3 = 0;
        float point_y_3 = 0;

        double M_PI_2 = Math.PI / 2;
        // The offsets are measured from the touch-down point, not the previous move, so the head
        // aims along the straight line from the start.
        float dx = x - startX;
        float dy = y - startY;
        Log.i("test", "dx:" + dx + "----dy:" + dy);
        if (dx == 0 && dy == 0) {
            return;
        }

        // θ is the line's angle from horizontal, folded into 0 to π/2, and each branch picks signs
        // for its screen quadrant, where y grows downward. With dx of 0, the float division gives
        // infinity instead of throwing, and the axis cases do not use θ.
        double θ = Math.atan(Math.abs(dy / dx));
        if (dx > 0 && dy < 0) {//第一象限
            point_x_1 = (float) (x - kRamifyLength * Math.cos(θ - kRamifyAngle));
            point_y_1 = (float) (y + kRamifyLength * Math.sin(θ - kRamifyAngle));
            point_x_3 = (float) (x - kRamifyLength * Math.sin(M_PI_2 - kRamifyAngle - θ));
            point_y_3 = (float) (y + kRamifyLength * Math.cos(M_PI_2 - kRamifyAngle - θ));
        } else if (dx < 0 && dy < 0) {//第二象限
            point_x_1 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + θ - M_PI_2));
            point_y_1 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle + θ - M_PI_2));
            point_x_3 = (float) (x + kRamifyLength * Math.cos(θ - kRamifyAngle));
            point_y_3 = (float) (y + kRamifyLength * Math.sin(θ - kRamifyAngle));
        } else if (dx < 0 && dy > 0) {//第三象限
            point_x_1 = (float) (x + kRamifyLength * Math.cos(θ - kRamifyAngle));
            point_y_1 = (float) (y - kRamifyLength * Math.sin(θ - kRamifyAngle));
            point_x_3 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + θ - M_PI_2));
            point_y_3 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle + θ - M_PI_2));
        } else if (dx > 0 && dy > 0) {//第四象限
            point_x_1 = (float) (x - kRamifyLength * Math.cos(θ - kRamifyAngle));
            point_y_1 = (float) (y - kRamifyLength * Math.sin(θ - kRamifyAngle));
            point_x_3 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle + θ - M_PI_2));
            point_y_3 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle + θ - M_PI_2));
        } else if (dx > 0 && dy == 0) {//x轴正半轴
            // With the defaults, a drag straight right puts the branch ends at (x - 8.66, y - 5)
            // and (x - 8.66, y + 5), because cos 30° ≈ 0.866 and sin 30° = 0.5.
            point_x_1 = (float) (x - kRamifyLength * Math.cos(kRamifyAngle));
            point_y_1 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            point_x_3 = point_x_1;
            point_y_3 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
        } else if (dx < 0 && dy == 0) {//x轴负半轴
            point_x_1 = (float) (x + kRamifyLength * Math.cos(kRamifyAngle));
            point_y_1 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            point_x_3 = point_x_1;
            point_y_3 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
        } else if (dx == 0 && dy < 0) {//y轴正半轴
            point_x_1 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            point_y_1 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle));
            point_x_3 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            point_y_3 = point_y_1;
        } else if (dx == 0 && dy > 0) {//y轴负半轴
            point_x_1 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            point_y_1 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));
            point_x_3 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            point_y_3 = point_y_1;
        }
        // The head is its own subpath: branch end, then tip, then the other branch end. The path's
        // current point stays at that last branch end, where the next touchMove's lineTo begins.
        mPath.moveTo(point_x_1, point_y_1);
        mPath.lineTo(point_x_2, point_y_2);
        mPath.lineTo(point_x_3, point_y_3);

    }

    @Override
    public void drawShape(Canvas canvas, boolean needreset) {
        if (canvas != null) {
            canvas.drawPath(mPath, mPaint);
        }
        if (needreset) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float mPenWidth) {
        Log.i(TAG,"penWidth:"+mPenWidth);
        mPaint.setStrokeWidth(mPenWidth);
    }

    /**
     * Resets to the base value of 10 before scaling, so repeated calls do not compound. A scale of
     * 1.5 gives 15, and because the int cast truncates, a scale of 0.05 gives 0.
     */
    public void setLineScale(float lineScale){
        kRamifyLength=10;
        kRamifyLength= (int) (kRamifyLength*lineScale);
    }

}
