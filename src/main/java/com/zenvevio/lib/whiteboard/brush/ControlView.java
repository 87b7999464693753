/*
 * Renders a shared whiteboard in an Android View. Persistent drawing goes into an offscreen bitmap
 * through mCanvas, and onDraw copies that bitmap to the screen before overlaying any shape still
 * in progress. Received socket events enter through callback for live data or reviewCallback for
 * playback: slide events go to loadPPT and switchPage, drawing events are appended to the current
 * page's history and indexed by actionId, and parseBean turns each event into touchDown, touchMove
 * and drawShape calls on the selected IShape. Local touches are previewed with appBrush, buffered
 * as points and, on lift, turned by sendCallBack into the same event format, stored in history and
 * handed to WhiteBoardListener. Coordinates travel in an 800 by 450 space that widthScale and
 * heightScale map onto the view, and onSizeChanged resizes the bitmap and replays the current
 * page.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.rxbus.RxBus;
import com.zenvevio.lib.common.utils.PostMainThread;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.common.utils.TimeUtils;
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
import com.zenvevio.lib.whiteboard.LooperExecutor;
import com.zenvevio.lib.whiteboard.bean.CheckPlayStateBean;
import com.zenvevio.lib.whiteboard.bean.CloseCurrentLesson;
import com.zenvevio.lib.whiteboard.bean.PointBean;
import com.zenvevio.lib.whiteboard.bean.UploadPPT;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 画板自定义View
 *
 */
public class ControlView extends View {
    public static final String TAG = ControlView.class.getSimpleName();
    /**
     * Action codes stored in PointBean.action by onTouchEvent and switched on in sendCallBack to
     * decide which actionId and options an outgoing event gets.
     */
    private static final int DOWN = 0;
    private static final int MOVE = 1;
    private static final int UP = 2;
    /**
     * Used only by the linearrow case of parseBean, which draws a whole arrow from one event.
     */
    private final Linearrow mLinearrow;
    /**
     * Used only by the triangle case of parseBean, which feeds all three vertices from one event.
     */
    private final Triangle mTriangle;
    private Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);    //位图画笔
    /**
     * Target of mCanvas; everything committed with drawShape(mCanvas, true) lands here and
     * survives until clear() erases it or onSizeChanged replaces it.
     */
    protected Bitmap mBitmap;        //位图
    /**
     * First bitmap created by onSizeChanged. It is not recycled on later resizes and becomes
     * mBitmap again when a new allocation fails, so the board keeps a surface to draw on.
     */
    private Bitmap mDefaultBitmap;
    protected Canvas mCanvas;            //画布
    protected int mModel = Paint.ANTI_ALIAS_FLAG;    //画笔模式
    /**
     * Local pen width. The on-screen stroke uses it scaled by (density - 0.5), while the outgoing
     * brush radius is its value truncated to int.
     */
    protected float mPenWidth = 1f;                  //画笔宽度
    protected float mEraserWidth = 20f;                  //橡皮擦宽度
    /**
     * Hex colour string for local strokes; parsed with Color.parseColor for the preview and sent
     * unchanged in the brush options.
     */
    protected String mPenColor = "#ff0000";           //画笔颜色
    /**
     * Last value passed to setShape and returned by getShap, kept even when setShape's switch has
     * no matching case.
     */
    private int mShapeType = 1;        //画笔形状

    private boolean mIsSincere = false;    //是否是实心
    /**
     * Set when a received line event has type 1. Later move points are then locked to the
     * horizontal or vertical axis through the anchor below, and the end event clears it.
     */
    private boolean isHorizontalLine = false;
    /**
     * Anchor point of an axis-locked line, in view pixels, taken from the line's first event.
     */
    private float horizontalX;
    private float horizontalY;
    /**
     * Set by onSizeChanged or recalculateHeightAndWidth. Received coordinates are multiplied by
     * these scales and outgoing ones divided by them.
     */
    private double widthScale;//按画板宽度缩放比例(宽度/800)
    private double heightScale;//按画板高度缩放比例(高度/450)
    /**
     * Slide uid from the latest load-slides event. It keys allHistoryMap, and the text "none"
     * makes parseBean hide the slides and clear the board.
     */
    private String imgHashCode;//图片的唯一标识
    /**
     * Receives outgoing data and slide commands. It is dereferenced without a null check in
     * sendCallBack and in several parseBean cases, so it must be set before touches or slide
     * events arrive.
     */
    private WhiteBoardListener whiteListener;
    private WhiteBoardAClickListener whiteBoardOnclickListener;
    /**
     * List used for the current page when nowPptHistoryArray has no entry for nowPage yet.
     * switchPage replaces it with a new list so that a new page does not append into the previous
     * page's list.
     */
    private CopyOnWriteArrayList<WhiteBoardEventBean> sockHistoryList = new CopyOnWriteArrayList<>();//当前ppt画板每一页的历史操作
    private ArrayMap<Integer, CopyOnWriteArrayList<WhiteBoardEventBean>> nowPptHistoryArray = new ArrayMap<>();//当前ppt的历史操作
    private HashMap<String, ArrayMap> allHistoryMap = new HashMap<>();//所有ppt的历史操作
    private ArrayList<Integer> pageList = new ArrayList<>();//记录历史上所有到过的翻页
    private ArrayList<String> imgHashCodeList = new ArrayList<>();//记录历史所有到过的ppt
    /**
     * Key into nowPptHistoryArray; changed only by switchPage, starting from page 0.
     */
    private int nowPage = 0;//当前页面
    private boolean isSwitchPage = false;//pc端是否是翻页操作动作
    /**
     * Scratch reference: a new list is assigned here each time an actionId is seen for the first
     * time, and that list is what actionIdMap stores.
     */
    private ArrayList<WhiteBoardEventBean> actionIdBeanArrayList = new ArrayList<>();
    /**
     * Groups every received event by actionId. When a move event arrives with an id different from
     * pcActionId, parseBean takes the first event of that group to restore the tool settings the
     * stroke started with.
     */
    private ArrayMap<Double, List<WhiteBoardEventBean>> actionIdMap = new ArrayMap<>();
    /**
     * actionId of the most recent received event processed by parseBean; a move whose id differs
     * from it triggers a tool restore from actionIdMap.
     */
    private double pcActionId = 1.0;
    /**
     * Base id for local strokes. Touch down copies pcActionId into it; sendCallBack labels down
     * and move points with base + 1 and the up point increments it. Example: pcActionId 5.0 gives
     * 6.0 for every point, and appActionId ends at 6.0.
     */
    private double appActionId = 1.0;
    private boolean isCircleErase;//pc上是否调出圆形擦除功能
    private boolean isRectangleErase;//pc上是否调出擦除功能
    private boolean isCanCanvas = false;//pc端是否调出画布
    /**
     * Points of the current local gesture, collected on down and move and sent only on a lift that
     * passes the touch-slop test.
     */
    private ArrayList<PointBean> points = new ArrayList<>();
    private float downX, downY;
    private float moveX, moveY;
    private float upX, upY;
    /**
     * Shape driving the local stroke preview. Touch down sets it to appBrush, and onDraw draws it
     * above the remote shape.
     */
    private IShape appShape;
    /**
     * Slide aspect ratio from the last load-slides event, initially 1.3. Values of 1.2 or more
     * select the fixed 16:9 layout; smaller values make the height width / ratio.
     */
    private double ratio = 1.3;

    //画板宽度和高度初始值
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Display pixel size. In portrait phoneheight is replaced by the 16:9 height for the width, so
     * later layout always works from a landscape-shaped area.
     */
    private int phoneWidth = 0;
    private int phoneheight = 0;
    /**
     * Zero in portrait; in landscape it is subtracted from phoneheight to get maxShowHeight.
     */
    private int statusBarHeight = 0;
    /**
     * True until the first onSizeChanged; until then onMeasure reports the full screen area
     * instead of viewWidth and viewHeight.
     */
    private boolean noJoinOnSizeChanged = true;
    private IShape mShape;                //形状画笔
    /**
     * Passed to drawHistoryAction from onSizeChanged. Live data sets it true and a catch-up batch
     * sets it false; drawHistoryAction only uses it for logging.
     */
    private boolean isScollTop = false;
    /**
     * True while reviewCallback processes a catch-up batch.
     */
    private boolean nowSpeed = false;
    private Context mContext;
    /**
     * Display density. Every received stroke width is multiplied by (density - 0.5), e.g. density
     * 3.0 and radius 4 give a 10 px stroke.
     */
    private float density = 0;
    private int densityDpi;
    /**
     * Kept apart from mBrush: local touches drive appBrush while received events drive mBrush, so
     * a local stroke in progress and a remote stroke each keep their own instance state.
     */
    private Brush appBrush;
    private Line mLine;
    private Rectangle mRectangle;
    /**
     * Follows a rectangle-erase stroke alongside the preview shape and is the one committed to the
     * bitmap when the stroke ends.
     */
    private RectangleEraser mRectEraser;
    private Square mSquare;
    private Oval mOval;
    /**
     * Follows a circle-erase stroke alongside mCircleErase and is the one committed to the bitmap
     * on the end event, while mCircleErase is only drawn as the on-screen preview.
     */
    private Eraser mEraser;
    private OvalSincere mOvalSincere;
    private RectanglesSincere mRectanglesSincere;
    private Text mText;
    private CircleSincere mCircleSincere;
    private SquareSincere mSquareSincere;
    private CircleErasePaint mCircleErase;

    private Brush mBrush;
    private Circle mCircle;
    /**
     * Lets onSizeChanged record its first bitmap as mDefaultBitmap; later calls create bitmaps
     * that are recycled on the next resize.
     */
    private boolean onSizeIsFirst = true;
    private float phoneAspectRatio = 0;//手机端宽高比例
    private float pcAspectRatio = 16f / 9f;//pc端宽高比例
    /**
     * Absolute difference between the phone and 16:9 aspect ratios; below 0.2 the ratio layout
     * uses the full width. Example: 1920x1080 gives 1.778 and a gap near 0, while 2340x1080 gives
     * 2.167 and a gap of about 0.39.
     */
    private float phonePcRatioGap = 0.2f;
    private boolean isActionEnd = false;//点击结束
    /**
     * Usable height, phoneheight minus statusBarHeight. It caps the view height in the wide-ratio
     * layout and the value heightScale is derived from.
     */
    private int maxShowHeight;
    private LooperExecutor looperExecutor;
    /**
     * Set by recalculateHeightAndWidth so the next onSizeChanged keeps the scales computed there
     * instead of deriving them from the new layout; onSizeChanged clears it each time.
     */
    private boolean resetScaleFromSwitch = false;

    /**
     * 获取屏幕宽高并初始化各形状画笔
     */
    public ControlView(Context context, AttributeSet attrs) {
        // The Context is cast to Activity to reach the window manager, so building this view with
        // any other Context throws ClassCastException.
        super(context, attrs);
        setWillNotDraw(false);
        mContext = context;
        Activity mActivity = (Activity) mContext;

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        densityDpi = dm.densityDpi;
        phoneWidth = dm.widthPixels;//手机宽度
        phoneheight = dm.heightPixels;//手机高度
        // Portrait screens are treated as a 16:9 strip of their width with no status bar, e.g.
        // width 1080 gives phoneheight 1080 * 9 / 16 = 607 by integer division.
        if (phoneWidth < phoneheight) {
            phoneheight = phoneWidth * 9 / 16;
            statusBarHeight = 0;
        } else {
            statusBarHeight = getStatusBarHeight(mContext);
        }
        maxShowHeight = phoneheight - statusBarHeight;
        // Uses phoneheight before the status bar is subtracted, so the gap compares the whole
        // display with 16:9.
        phoneAspectRatio = phoneWidth / (float) phoneheight;
        phonePcRatioGap = Math.abs(phoneAspectRatio - pcAspectRatio);


        appBrush = new Brush(this, Paint.ANTI_ALIAS_FLAG);//画笔画线画笔
        mBrush = new Brush(this, Paint.ANTI_ALIAS_FLAG);//画笔画线画笔
        mLine = new Line(this, Paint.ANTI_ALIAS_FLAG);
        mCircle = new Circle(this, Paint.ANTI_ALIAS_FLAG);
        mSquare = new Square(this, Paint.ANTI_ALIAS_FLAG);
        mRectangle = new Rectangle(this, Paint.ANTI_ALIAS_FLAG);
        mOval = new Oval(this, Paint.ANTI_ALIAS_FLAG);
        mEraser = new Eraser(this, 2);
        mRectEraser = new RectangleEraser(this, 2);
        mOvalSincere = new OvalSincere(this, Paint.ANTI_ALIAS_FLAG);//椭圆
        mRectanglesSincere = new RectanglesSincere(this, Paint.ANTI_ALIAS_FLAG);

        mText = new Text(this, Paint.ANTI_ALIAS_FLAG);
        mCircleSincere = new CircleSincere(this, Paint.ANTI_ALIAS_FLAG);//圆形
        mSquareSincere = new SquareSincere(this, Paint.ANTI_ALIAS_FLAG);//正方形
        mCircleErase = new CircleErasePaint(this, Paint.ANTI_ALIAS_FLAG);
        mLinearrow = new Linearrow(this, Paint.ANTI_ALIAS_FLAG);//箭头
        mTriangle = new Triangle(this, Paint.ANTI_ALIAS_FLAG);//三角形

        // Received events without a recognised tool fall back to mBrush, which is also the
        // starting tool.
        mShape = mBrush;
        looperExecutor = new LooperExecutor();
        looperExecutor.requestStart();

    }

    public ControlView(Context context) {
        this(context, null);
    }

    /**
     * Reads the status_bar_height dimension id from the platform's internal R class by reflection
     * and resolves it to pixels; any failure prints the stack trace and yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Picks the board size for the new view size, writes it into the layout params, recomputes the
     * scales, swaps in a bitmap of that size and replays the current page, because the old
     * bitmap's content is dropped. Example with ratio 1.3, w 2000 and h 1000: 1000 * 16 / 9 = 1777
     * fits, so the board is 1777x1000; with w 1500 it does not fit and becomes 1500x843.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged----");
        Log.i(TAG, "phoneWidth:" + phoneWidth + ";phoneheight:" + phoneheight + ";maxShowHeight:" + maxShowHeight + ";phoneWidth/phoneheight:" + (float) phoneWidth / (float) phoneheight
                + ";phoneAspectRatio" + phoneAspectRatio + ";pcAspectRatio" + pcAspectRatio + ";phonePcRatioGap:" + phonePcRatioGap);
        // From here on onMeasure reports viewWidth and viewHeight instead of the screen size.
        noJoinOnSizeChanged = false;
        if (ratio >= 1.2) {
            //按16:9适配，宽或高超出时以另一边为准
            viewWidth = (int) (h * 16f / 9f);
            if (viewWidth > w) {
                viewHeight = (int) (w * 9 / 16f);
                getLayoutParams().width = w;
                getLayoutParams().height = viewHeight;
            } else {
                getLayoutParams().width = viewWidth;
                getLayoutParams().height = h;
            }
        } else {
            //宽高可适应屏幕
            int width;
            // Narrow-ratio layout. Close to 16:9 the board takes the full width, e.g. w 1920 and
            // ratio 1.0 give 1920x1920; otherwise the width comes from maxShowHeight, capped at
            // phoneWidth, while the height still uses the uncapped width.
            if (phonePcRatioGap < 0.2) {
                //手机端宽高比例与pc端宽高比例差值小于0.2横屏全屏显示
                viewWidth = w;
                viewHeight = (int) (w / ratio);
            } else {
                width = (int) (maxShowHeight * 16f / 9f);
                Log.i(TAG, "width:" + width + ";phoneWidth:" + phoneWidth);
                viewHeight = (int) (width / ratio);
                if (width <= phoneWidth) {
                    viewWidth = width;
                } else {
                    viewWidth = phoneWidth;
                }
            }
            getLayoutParams().width = viewWidth;
            getLayoutParams().height = viewHeight;
        }
        // Reading the sizes back from the layout params gives one source for both branches,
        // including the 16:9 case where only the params were set.
        viewWidth = getLayoutParams().width;
        viewHeight = getLayoutParams().height;
        Log.i(TAG, "viewWidth:" + viewWidth + ";viewHeight:" + viewHeight);
        if (!resetScaleFromSwitch) {
            // Example: a 1777 px wide board gives widthScale 2.22, so a received x of 400 is drawn
            // at 888. heightScale is derived from maxShowHeight whenever the board is taller than
            // that.
            widthScale = viewWidth / 800f;
            if (viewHeight > maxShowHeight) {
                heightScale = maxShowHeight / 450f;
            } else {
                heightScale = viewHeight / 450f;
            }
        }
        resetScaleFromSwitch=false;

        // The default bitmap is kept alive as the fallback; any other old bitmap is recycled, so
        // its drawing is gone and the replay at the end rebuilds it.
        if (mBitmap != null) {
            if (mBitmap != mDefaultBitmap) {
                mBitmap.recycle();
            }
            mBitmap = null;
        }
        // Sizes are clamped to at least 1 because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        try {
            if (onSizeIsFirst) {
                onSizeIsFirst = false;
                if (viewWidth <= 0) {
                    viewWidth = 1;
                }
                if (viewHeight <= 0) {
                    viewHeight = 1;
                }
                mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); //创建一个位图对象
                mDefaultBitmap = mBitmap;
            } else {
                if (viewWidth <= 0) {
                    viewWidth = 1;
                }
                if (viewHeight <= 0) {
                    viewHeight = 1;
                }
                mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); //创建一个位图对象
            }
        } catch (OutOfMemoryError e) {
            Log.i(TAG, "try----catch-------onSizeChanged---OutOfMemoryError--------------------");
            mBitmap = mDefaultBitmap;
        } catch (NullPointerException e) {
            Log.i(TAG, "try----catch-------onSizeChanged---NullPointerException--------------------");
            mBitmap = mDefaultBitmap;
        }

        // The canvas is created once and later pointed at each new bitmap with setBitmap. Without
        // a usable bitmap a CloseCurrentLesson with isToast set is sent on RxBus instead.
        if (mCanvas == null) {
            if (mBitmap != null) {
                mCanvas = new Canvas(mBitmap);
            } else {
                mCanvas = new Canvas();
                CloseCurrentLesson bean = new CloseCurrentLesson();
                bean.isToast = true;
                RxBus.getInstance().send(bean);
            }
        } else {
            if (mBitmap == null || mBitmap.isRecycled()) {
                CloseCurrentLesson bean = new CloseCurrentLesson();
                bean.isToast = true;
                RxBus.getInstance().send(bean);
            } else {
                mCanvas.setBitmap(mBitmap);
            }
            System.gc();
        }

        // While reviewCallback's catch-up batch is running, the replay is left to the redraw
        // that batch posts.
        if (!nowSpeed) {
            drawHistoryAction(isScollTop);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the first onSizeChanged the view asks for the full screen area minus the status
        // bar, which gives onSizeChanged its first w and h.
        if (noJoinOnSizeChanged) {

            setMeasuredDimension(phoneWidth, phoneheight - statusBarHeight);
        } else {
            setMeasuredDimension(viewWidth, viewHeight);
        }
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn while there is no live bitmap, e.g. after onDestory or a failed
        // allocation.
        if (mBitmap == null || mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if (mShape == null) {
            return;
        }
        // The two erase modes draw the preview shape with drawShape(canvas, true); every other
        // tool uses false.
        if (isCircleErase) {
            mShape.drawShape(canvas, true);
            Log.i(TAG, "onDraw---isCircleErase");
        } else if (isRectangleErase) {
            mShape.drawShape(canvas, true);
            // isActionEnd is set by parseBean on an end event and is consumed here once: a fresh
            // Brush is drawn onto the bitmap canvas and another redraw is requested.
            if (isActionEnd) {
                Log.i(TAG, "isEnd");
                isActionEnd = false;
                Brush brush = new Brush(this, Paint.ANTI_ALIAS_FLAG);
                brush.drawShape(mCanvas, true);
                invalidate();
                requestLayout();
            }
            Log.i(TAG, "onDraw---isRectangleErase");
        } else {
            Log.i(TAG, "onDraw---other");
            mShape.drawShape(canvas, false);
        }

        // The local stroke is drawn last so it appears above the remote preview.
        if (appShape != null) {
            appShape.drawShape(canvas, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click listener is told about every touch down, even when drawing is disabled below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (whiteBoardOnclickListener != null) {
                whiteBoardOnclickListener.whiteOnclick();
            }
        }
        Log.i(TAG, "isCanCanvas:" + isCanCanvas);
        // Returning false on ACTION_DOWN makes Android stop sending the rest of the gesture to
        // this view.
        if (!isCanCanvas) {
            return isCanCanvas;
        }

        Log.i(TAG, "touchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Local stroke ids continue from the latest received id, so the next stroke is
                // labelled pcActionId + 1.
                appActionId = pcActionId;
                isCircleErase = false;
                isRectangleErase = false;
                downX = event.getX();
                downY = event.getY();
                Log.i(TAG, "mStartX:" + downX + ";;mStartY:" + downY);
                if (mShape != null) {
                    appShape = appBrush;
                    // Example: pen width 1 on a density 3.0 screen gives a 2.5 px preview stroke.
                    appShape.setPaintWinth(mPenWidth * (density - 0.5f));
                    appShape.setPaintColor(Color.parseColor(mPenColor));
                    appShape.touchDown(downX, downY);
                }
                PointBean pointBean1 = new PointBean();
                pointBean1.action = DOWN;
                pointBean1.x = downX;
                pointBean1.y = downY;
                pointBean1.isEnd = false;
                points.add(pointBean1);
                break;
            case MotionEvent.ACTION_MOVE: {

                moveX = event.getX();
                moveY = event.getY();

                if (appShape != null) {
                    appShape.touchMove(moveX, moveY);
                }
                Log.i(TAG, "ACTION_MOVE:x:" + moveX + ";;y:" + moveY);
                PointBean pointBean = new PointBean();
                pointBean.action = MOVE;
                pointBean.x = moveX;
                pointBean.y = moveY;
                pointBean.isEnd = false;
                points.add(pointBean);
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();
                Log.i(TAG, "ACTION_UP:x:" + upX + ";;y:" + upY);

                // A gesture is sent only if it moved at least the touch slop on one axis. Example
                // with slop 24: down at (100,100) and up at (110,115) stays under on both axes, so
                // nothing is sent, though the stroke is still committed locally below.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//得到能够滑动的可以认为是滑动的距离
                //移动距离超过滑动阈值时才发送轨迹
                if (!((Math.abs(downX - upX) < touchSlop) && (Math.abs(downY - upY) < touchSlop))) {
                    PointBean moveBean = new PointBean();
                    // The closing point reuses the last move position, not upX and upY.
                    moveBean.action = UP;
                    moveBean.x = moveX;
                    moveBean.y = moveY;
                    moveBean.isEnd = true;
                    points.add(moveBean);

                    // Points go out in gesture order, down first and the closing point last, each
                    // as its own message.
                    for (PointBean bean : points) {
                        sendCallBack(bean.x, bean.y, bean.isEnd, bean.action);
                    }
                }
                // Commits the local stroke to the bitmap whether or not it was sent; appShape was
                // set on ACTION_DOWN.
                appShape.drawShape(mCanvas, true);
                points.clear();
                break;
            }
            // Cancel drops the collected points. Cancel and the other actions return false
            // without a redraw.
            case MotionEvent.ACTION_CANCEL:
                points.clear();
                return false;
            default:
                return false;
        }

        invalidate();    //刷新view
        // 调用该方法后，后台会重新调用 onDraw(Canvas canvas) 绘制图形
        requestLayout();  //强制运行lyaout方法
        // 如果 onDraw方法中的 Bitmap 对应的 Canvas 内容变化后,需要调用 invalidate

        return true;
    }

    /**
     * Builds one outgoing event for one touch point. View pixels are divided by the scales into
     * the 800 by 450 space, e.g. x 960 with widthScale 2.4 becomes 400. Only the down point
     * carries the brush options and the "brush" name, so receivers select the tool from it.
     */
    private void sendCallBack(float x, float y, boolean isEnd, int actionName) {
        SocketMsgBean socketBean = new SocketMsgBean<>();
        socketBean.setMsgType("whiteboard data");
        Log.i("test", "sendCallBack---actionId:" + appActionId);


        WhiteBoardEventBean whiteBoardBean = new WhiteBoardEventBean<>();
        double callbackX = x / widthScale;
        double callbackY = y / heightScale;
        whiteBoardBean.setX(callbackX);
        whiteBoardBean.setY(callbackY);
        whiteBoardBean.setIsEnd(isEnd);
        switch (actionName) {
            case DOWN:
                BrushOptionsBean brushBean = new BrushOptionsBean();
                brushBean.setBrushRadius((int) mPenWidth);
                brushBean.setBrushColor(mPenColor);
                whiteBoardBean.setActionOptions(brushBean);
                whiteBoardBean.setActionName("brush");
                // Down and move points use appActionId + 1 without changing it; the up point
                // increments appActionId and uses the result, so every point of a stroke shares
                // one id.
                whiteBoardBean.setActionId(appActionId + 1.0);
                break;
            case MOVE:
                whiteBoardBean.setActionId(appActionId + 1.0);
                break;
            case UP:
                appActionId += 1.0;
                whiteBoardBean.setActionId(appActionId);
                break;
        }
        // The sent event is also stored in the current page's history, so a replay after a resize
        // or page change redraws local strokes too.
        CopyOnWriteArrayList<WhiteBoardEventBean> nowPageWhiteBoardlist = nowPptHistoryArray.get(nowPage);
        if (nowPageWhiteBoardlist != null) {
            nowPageWhiteBoardlist.add(whiteBoardBean);
            nowPptHistoryArray.put(nowPage, nowPageWhiteBoardlist);
        } else {
            sockHistoryList.add(whiteBoardBean);
            nowPptHistoryArray.put(nowPage, sockHistoryList);
        }

        socketBean.setMsgData(whiteBoardBean);
        // whiteListener must be set, since it is called without a null check.
        whiteListener.sendWhiteData(socketBean);
    }


    public void callback(SocketMsgBean sockbean) {

        // Only the two message types below are handled; any other type is ignored.
        String msgType = sockbean.getMsgType();
        // Catch-up batch: slide events are applied as they come, drawing events are only stored,
        // and the current page is replayed once at the end.
        if (msgType.equals("whiteboard catch up data")) {
            isScollTop = false;//滑到底部
            List list = (List) sockbean.getMsgData();
            for (int i = 0; i < list.size(); i++) {
                WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) list.get(i);
                // loadPPT and switchPage run inline, so nowPage and nowPptHistoryArray change
                // mid-batch and later drawing events go to the new page's list.
                if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    //加载幻灯片和切换页面不需要添加到操作数组中
                    if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                        Log.i(TAG, "callback------whiteboard catch up data-------loadPPT");
                        loadPPT(whiteBean);
                    }
                    if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                        Log.i(TAG, "callback------whiteboard catch up data-------switchPage");
                        switchPage(whiteBean);
                    }
                    parseBean(whiteBean);

                } else {
                    Log.i(TAG, "callback------whiteboard catch up data-----添加到历史");
                    if (nowPptHistoryArray != null) {
                        CopyOnWriteArrayList<WhiteBoardEventBean> nowPageWhiteBoardlist = nowPptHistoryArray.get(nowPage);
                        if (nowPageWhiteBoardlist != null) {
                            nowPageWhiteBoardlist.add(whiteBean);
                            nowPptHistoryArray.put(nowPage, nowPageWhiteBoardlist);
                        } else {
                            sockHistoryList.add(whiteBean);
                            nowPptHistoryArray.put(nowPage, sockHistoryList);
                        }
                    }
                }
                // Every event, slide events included, is indexed by actionId so later moves can
                // look up the event that started their stroke.
                double actionId = whiteBean.getActionId();
                List<WhiteBoardEventBean> actionIdBeanList = actionIdMap.get(actionId);

                if (actionIdBeanList != null) {
                    actionIdBeanList.add(whiteBean);
                    actionIdMap.put(actionId, actionIdBeanList);
                } else {
                    actionIdBeanArrayList = new ArrayList<>();
                    actionIdBeanArrayList.add(whiteBean);
                    actionIdMap.put(actionId, actionIdBeanArrayList);
                }
            }

            // Clearing the flag first leaves the final replay as the only redraw of the batch;
            // drawHistoryAction clears it again anyway.
            isSwitchPage = false;
            drawHistoryAction(true);

        } else if (msgType.equals("whiteboard data")) {

            isScollTop = true;
            WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) sockbean.getMsgData();

            if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                //加载幻灯片和切换页面不需要添加到操作数组中
                if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    Log.i(TAG, "callback------whiteboard dat-------loadPPT");
                    loadPPT(whiteBean);
                }
                if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    Log.i(TAG, "callback------whiteboard dat-------switchPage");
                    switchPage(whiteBean);
                }
            } else {
                //----whiteboard data-----添加到历史
                Log.i(TAG, "callback()-----whiteboard data-----添加到历史");
                CopyOnWriteArrayList<WhiteBoardEventBean> nowPageWhiteBoardlist = nowPptHistoryArray.get(nowPage);
                if (nowPageWhiteBoardlist != null) {
                    nowPageWhiteBoardlist.add(whiteBean);
                    nowPptHistoryArray.put(nowPage, nowPageWhiteBoardlist);
                    Log.i(TAG, "nowPageWhiteBoardlist.size():" + nowPageWhiteBoardlist.size());
                } else {
                    sockHistoryList.add(whiteBean);
                    nowPptHistoryArray.put(nowPage, sockHistoryList);
                    Log.i(TAG, "当前页sockHistoryList.size():" + sockHistoryList.size());
                }
            }
            double actionId = whiteBean.getActionId();
            List<WhiteBoardEventBean> actionIdBeanList = actionIdMap.get(actionId);

            if (actionIdBeanList != null) {
                actionIdBeanList.add(whiteBean);
                actionIdMap.put(actionId, actionIdBeanList);
            } else {
                actionIdBeanArrayList = new ArrayList<>();
                actionIdBeanArrayList.add(whiteBean);
                actionIdMap.put(actionId, actionIdBeanArrayList);
            }
            parseBean(whiteBean);
            // isSwitchPage is set by switchPage and by parseBean's !switch-slide case, which also
            // wiped the bitmap, so the replay redraws the page just entered.
            if (isSwitchPage) {
                drawHistoryAction(true);
            }
        }

    }


    //课程回放时的白板数据处理，解析和绘制均投递到主线程
    public void reviewCallback(final SocketMsgBean sockbean) {

        // Same handling as callback for playback, but the work runs inside runnables given to
        // PostMainThread.post. In a catch-up batch, parseBean for slide events and the final
        // replay are posted as separate runnables, and nowSpeed is set for the duration of the
        // batch runnable so onSizeChanged leaves replay to the posted redraw.
        String msgType = sockbean.getMsgType();
        if (msgType.equals("whiteboard catch up data")) {
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    nowSpeed = true;
                    Log.i(TAG, "------------------------------nowSpeed:" + nowSpeed);
                    isScollTop = false;
                    List list = (List) sockbean.getMsgData();
                    for (int i = 0; i < list.size(); i++) {
                        final WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) list.get(i);
                        //加载幻灯片和切换页面不需要添加到操作数组中
                        if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                            Log.i(TAG, "reviewCallback-------加载幻灯片或者切换页面");
                            if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                                Log.i(TAG, "reviewCallback------whiteboard catch up data-------loadPPT");
                                loadPPT(whiteBean);
                            }
                            if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                                Log.i(TAG, "reviewCallback------whiteboard catch up data-------switchPage");
                                switchPage(whiteBean);
                            }
                            // Only the parse is posted; loadPPT and switchPage already ran inline,
                            // so storage for the rest of the batch uses the new slide and page.
                            PostMainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    parseBean(whiteBean);
                                }
                            });

                        } else {
                            Log.i(TAG, "reviewCallback----whiteboard catch up data-----添加到历史");
                            if (nowPptHistoryArray != null) {
                                CopyOnWriteArrayList<WhiteBoardEventBean> nowPageWhiteBoardlist = nowPptHistoryArray.get(nowPage);
                                if (nowPageWhiteBoardlist != null) {
                                    nowPageWhiteBoardlist.add(whiteBean);
                                    nowPptHistoryArray.put(nowPage, nowPageWhiteBoardlist);
                                } else {
                                    sockHistoryList.add(whiteBean);
                                    nowPptHistoryArray.put(nowPage, sockHistoryList);
                                }
                            }
                        }
                        double actionId = whiteBean.getActionId();
                        List<WhiteBoardEventBean> actionIdBeanList = actionIdMap.get(actionId);

                        if (actionIdBeanList != null) {
                            actionIdBeanList.add(whiteBean);
                            actionIdMap.put(actionId, actionIdBeanList);
                        } else {
                            actionIdBeanArrayList = new ArrayList<>();
                            actionIdBeanArrayList.add(whiteBean);
                            actionIdMap.put(actionId, actionIdBeanArrayList);
                        }
                    }

                    isSwitchPage = false;
                    Log.i(TAG, "课程回放，快进或快退开始;;;时间：" + TimeUtils.getCurrentTimeInLong());
                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            drawHistoryAction(false);
                        }
                    });
                    // Cleared at the end of this runnable, after the replay runnable has been
                    // posted but not run by this code.
                    nowSpeed = false;
                    Log.i(TAG, "课程回放，快进或快退结束;;;时间：" + TimeUtils.getCurrentTimeInLong());
                }
            });

        } else if (msgType.equals("whiteboard data")) {
            Log.i(TAG, "nowSpeed:"+nowSpeed);
            // Playback live event: storage and indexing run in one posted runnable; parseBean and
            // any page replay are each posted again from inside it.
            PostMainThread.post(new Runnable() {
                @Override
                public void run() {
                    isScollTop = true;
                    final WhiteBoardEventBean whiteBean = (WhiteBoardEventBean) sockbean.getMsgData();

                    if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean || whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                        //加载幻灯片和切换页面不需要添加到操作数组中
                        if (whiteBean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                            Log.i(TAG, "reviewCallback------whiteboard data-------loadPPT");
                            loadPPT(whiteBean);
                        }
                        if (whiteBean.getActionOptions() instanceof SwitchSlideOptionsBean) {
                            Log.i(TAG, "reviewCallback------whiteboard data-------switchPage");
                            switchPage(whiteBean);
                        }
                    } else {
                        //----whiteboard data-----添加到历史
                        Log.i(TAG, "whiteboard data-----添加到历史");
                        CopyOnWriteArrayList<WhiteBoardEventBean> nowPageWhiteBoardlist = nowPptHistoryArray.get(nowPage);
                        if (nowPageWhiteBoardlist != null) {
                            nowPageWhiteBoardlist.add(whiteBean);
                            nowPptHistoryArray.put(nowPage, nowPageWhiteBoardlist);
                            Log.i(TAG, "nowPageWhiteBoardlist.size():" + nowPageWhiteBoardlist.size());
                        } else {
                            sockHistoryList.add(whiteBean);
                            nowPptHistoryArray.put(nowPage, sockHistoryList);
                            Log.i(TAG, "当前页sockHistoryList.size():" + sockHistoryList.size());
                        }
                    }
                    double actionId = whiteBean.getActionId();
                    List<WhiteBoardEventBean> actionIdBeanList = actionIdMap.get(actionId);

                    if (actionIdBeanList != null) {
                        actionIdBeanList.add(whiteBean);
                        actionIdMap.put(actionId, actionIdBeanList);
                    } else {
                        actionIdBeanArrayList = new ArrayList<>();
                        actionIdBeanArrayList.add(whiteBean);
                        actionIdMap.put(actionId, actionIdBeanArrayList);
                    }

                    PostMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            parseBean(whiteBean);
                        }
                    });

                    if (isSwitchPage) {
                        PostMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                drawHistoryAction(true);
                            }
                        });
                    }

                }
            });
        }

    }

    /**
     * Saves the current per-page history under the previously loaded slide uid and swaps in the
     * history for the new uid, or an empty map. Example: loads of A, B, A store A's map when B
     * arrives, store B's map when A returns and restore A's map. On the first load the previous
     * uid is the new one, so the current map is stored and immediately reused.
     */
    private void loadPPT(WhiteBoardEventBean whiteBean) {

        isCircleErase = false;
        isRectangleErase = false;
        LoadSlidesEventOptionsBean loadSlidesBean = (LoadSlidesEventOptionsBean) whiteBean.getActionOptions();
        imgHashCode = loadSlidesBean.getSlideUid();//这里的slideUid与现在imgHashCode对应
        imgHashCodeList.add(imgHashCode);
        loadSlidesBean.getShowIndex();
        if (nowPptHistoryArray != null) {
            ArrayMap map;

            // The new uid was just appended, so the entry two from the end is the slide being
            // left; with a single entry index 0 is used.
            int previousIndex = imgHashCodeList.size() - 2;
            String imgStr;
            if (previousIndex >= 0) {
                imgStr = imgHashCodeList.get(previousIndex);
            } else {
                imgStr = imgHashCodeList.get(0);
            }
            map = allHistoryMap.get(imgStr);
            allHistoryMap.put(imgStr, nowPptHistoryArray);
        }

        ArrayMap nowSparseArray = allHistoryMap.get(imgHashCode);

        // nowPage is not changed here, so the restored or new map is read at whatever page is
        // current.
        if (nowSparseArray == null) {
            Log.i(TAG, "当前ppt历史纪录为空");
            nowPptHistoryArray = new ArrayMap<>();

        } else {
            Log.i(TAG, "当前ppt历史纪录不为空；nowSparseArray.size:" + nowSparseArray.size());
            nowPptHistoryArray = null;
            nowPptHistoryArray = nowSparseArray;
        }

    }

    /**
     * Changes the page that history is stored to and replayed from. The fresh sockHistoryList
     * keeps a page without an entry from sharing the previous page's list, and isSwitchPage tells
     * callers to replay this page.
     */
    private void switchPage(WhiteBoardEventBean whiteBean) {
        isCircleErase = false;
        isRectangleErase = false;
        SwitchSlideOptionsBean swithSlideBean = (SwitchSlideOptionsBean) whiteBean.getActionOptions();
        nowPage = swithSlideBean.getPageNum();
        pageList.add(nowPage);
        sockHistoryList = new CopyOnWriteArrayList<>();
        isSwitchPage = true;
    }

    /**
     * Rebuilds the current page by passing each stored event of nowPage through parseBean in
     * order, which rebuilds tool state and commits shapes as at first. Either branch then sends a
     * CheckPlayStateBean with isplay true on RxBus; the argument only affects logging.
     */
    private void drawHistoryAction(boolean isScrollTop) {

        if (nowPptHistoryArray != null) {
            List<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryArray.get(nowPage);//获取当前页面的历史操作记录
            Log.i(TAG, "---------drawHistoryAction");
            if (nowWhiteBoardList != null && nowWhiteBoardList.size() > 0) {
                Log.i(TAG, "进入历史动作重绘;nowWhiteBoardList.size():" + nowWhiteBoardList.size());
                for (WhiteBoardEventBean bean:nowWhiteBoardList) {
                    parseBean(bean);
                }
            }
            isSwitchPage = false;
            if (isScrollTop) {
                Log.i(TAG, "历史动作结束，滑动到顶端");
            }
            CheckPlayStateBean ck=new CheckPlayStateBean();
            ck.isplay=true;
            RxBus.getInstance().send(ck);
        }else {
            CheckPlayStateBean ck=new CheckPlayStateBean();
            ck.isplay=true;
            RxBus.getInstance().send(ck);
        }
    }

    /**
     * Applies one received event. A named event selects and configures a tool and starts a shape
     * with touchDown; an unnamed end event finishes and commits the shape; any other unnamed event
     * is a move, which first restores the tool from actionIdMap when its id differs from the last.
     * Coordinates are scaled to view pixels, e.g. x 400 with widthScale 2.4 is drawn at 960.
     */
    private void parseBean(WhiteBoardEventBean whiteBean) {
        float x = (float) (whiteBean.getX() * widthScale);
        float y = (float) (whiteBean.getY() * heightScale);


        String actionName = whiteBean.getActionName();

        Log.i(TAG, "whiteBean.tostring:" + whiteBean.toString());

        if (!StringUtils.isEmpty(actionName)) {
            // This containment test runs before the switch, so any name containing switch-slide
            // refreshes the listener's views in addition to its own case.
            if (actionName.contains("switch-slide")) {
                whiteListener.refreshViews();
            }

            double actionId = whiteBean.getActionId();
            Log.i(TAG, "--------actionId:" + actionId + ";actionID:" + pcActionId);
            // Both ids follow the named event, so the next local stroke and the next move
            // comparison start from it.
            pcActionId = whiteBean.getActionId();
            appActionId = pcActionId;
            switch (actionName) {
                case "!load-slides":
                    Log.i(TAG, "----------------------------!load-slides");
                    Log.i(TAG, "----------------------------!allHistoryMap.size:" + allHistoryMap.size());
                    isCircleErase = false;
                    isRectangleErase = false;
                    LoadSlidesEventOptionsBean loadSlidesBean = (LoadSlidesEventOptionsBean) whiteBean.getActionOptions();
                    UploadPPT uploadPPT = new UploadPPT();
                    // A slide uid of "none" hides the slide area and clears the board; any other
                    // uid shows it.
                    if ("none".equals(imgHashCode)) {
                        uploadPPT.isShow = false;
                        clear();
                    } else {
                        uploadPPT.isShow = true;
                    }
                    RxBus.getInstance().send(uploadPPT);
                    int showIndex = loadSlidesBean.getShowIndex();
                    ratio = loadSlidesBean.getRatio();
                    int width;

                    // Narrow ratios repeat the onSizeChanged sizing from the current viewWidth,
                    // e.g. viewWidth 1920 and ratio 0.75 give a height of 2560 when the phone is
                    // close to 16:9, and the listener gets the board size.
                    if (ratio < 1.2) {
                        //宽高可适应屏幕
                        if (phonePcRatioGap < 0.2) {
                            //手机端宽高比例与pc端宽高比例差值小于0.2横屏全屏显示
                            viewHeight = (int) (viewWidth / ratio);

                        } else {
                            width = (int) (maxShowHeight * 16f / 9f);
                            Log.i(TAG, "width:" + width + ";phoneWidth:" + phoneWidth);
                            viewHeight = (int) (width / ratio);
                            if (width <= phoneWidth) {
                                viewWidth = width;
                            } else {
                                viewWidth = phoneWidth;
                            }
                        }
                        getLayoutParams().width = viewWidth;
                        getLayoutParams().height = viewHeight;
                        whiteListener.loadSlides(imgHashCode, showIndex, ratio, viewWidth, viewHeight, phonePcRatioGap);
                    } else {
                        // Wide ratios keep the board width, cap its height at maxShowHeight, and
                        // give the listener a 16:9 box: e.g. maxShowHeight 1000 and phoneWidth
                        // 1600 give 1777 > 1600, so the box becomes 1600x900 from the width.
                        if (viewHeight > maxShowHeight) {
                            viewHeight = maxShowHeight;
                        }
                        getLayoutParams().width = viewWidth;
                        getLayoutParams().height = viewHeight;
                        width = (int) (maxShowHeight * 16f / 9f);
                        int height = maxShowHeight;
                        if (width > phoneWidth) {
                            height = (int) (phoneWidth * 9 / 16f);
                        }
                        whiteListener.loadSlides(imgHashCode, showIndex, ratio, width, height, phonePcRatioGap);
                    }
                    break;
                case "!switch-slide":
                    Log.i(TAG, "----------------------------!switch-slide");
                    isCircleErase = false;
                    isRectangleErase = false;
                    SwitchSlideOptionsBean swithSlideBean = (SwitchSlideOptionsBean) whiteBean.getActionOptions();
                    // The listener gets the page number and the bitmap is wiped; isSwitchPage
                    // makes callback replay the new page's history after this call.
                    whiteListener.swithSlides(swithSlideBean.getPageNum());
                    clear();
                    isSwitchPage = true;
                    break;
                case "brush":
                    Log.i(TAG, "----------------------------brush");

                    isCircleErase = false;
                    isRectangleErase = false;
                    mShape = null;
                    mShape = mBrush;
                    BrushOptionsBean brushBean = (BrushOptionsBean) whiteBean.getActionOptions();
                    // The brush radius becomes a stroke width of radius * (density - 0.5), and
                    // touchDown starts the stroke that later moves extend.
                    mShape.setPaintWinth(brushBean.getBrushRadius() * (density - 0.5f));
                    mShape.setPaintColor(parseColor(brushBean.getBrushColor()));
                    mShape.touchDown(x, y);

                    break;
                case "!scroll-slide":
                    Log.i(TAG, "----------------------------!scroll-slide");

                    // The scroll distance arrives as text in the 450-unit height space and is
                    // scaled by heightScale; an empty value skips the scroll, and non-numeric text
                    // makes Double.parseDouble throw NumberFormatException.
                    ScrollSlideOptionsBean scrollSlideOptionsBean = (ScrollSlideOptionsBean) whiteBean.getActionOptions();
                    String scrollDistances = scrollSlideOptionsBean.getScrollDistances();
                    if (!StringUtils.isEmpty(scrollDistances)){
                        double distance = Double.parseDouble(scrollDistances) * heightScale;
                        whiteListener.scrollSlide(distance);
                    }

                    break;
                case "eraser":
                    Log.i(TAG, "----------------------------eraser");

                    // mCircleErase becomes mShape and is only drawn as the preview in onDraw;
                    // mEraser gets the same points and commits the erase to the bitmap on the end
                    // event. Both take the radius truncated to int.
                    isCircleErase = true;
                    isRectangleErase = false;
                    mShape = mCircleErase;
                    EraserOptionsBean eraserBean = (EraserOptionsBean) whiteBean.getActionOptions();
                    double radius = eraserBean.getEraserRadius();
                    mEraser.setRadio((int) radius);
                    mCircleErase.setRadio((int) radius);
                    mCircleErase.setPaintColor(0xFFFFFF);
                    mEraser.touchDown(x, y);
                    mShape.touchDown(x, y);

                    break;
                case "texttool":
                    Log.i(TAG, "----------------------------texttool");

                    isCircleErase = false;
                    isRectangleErase = false;
                    mShape = mText;
                    // Text is committed to the bitmap immediately at the event's point, with
                    // getFirst() scaled by (density - 0.5) as the paint width.
                    TextToolOptionsBean textToolBean = (TextToolOptionsBean) whiteBean.getActionOptions();
                    mShape.setPaintWinth(textToolBean.getFirst() * (density - 0.5f));
                    mShape.setPaintColor(parseColor(textToolBean.getColor()));
                    String text = whiteBean.getText();
                    Log.i(TAG, "------text:" + text);
                    mText.setText(text);
                    mText.touchDown(x, y);
                    mText.drawShape(mCanvas, true);
                    mShape.touchDown(x, y);
                    break;
                case "rectangle":
                    Log.i(TAG, "----------------------------rectangle");

                    isCircleErase = false;
                    isRectangleErase = false;
                    // getSecond() of zero picks mRectangle or mSquare, nonzero picks the Sincere
                    // variants; within each pair getThird() of zero picks the rectangle and
                    // nonzero the square.
                    RectangleOptionsBean rectangleBean = (RectangleOptionsBean) whiteBean.getActionOptions();
                    if (rectangleBean.getSecond() == 0) {
                        if (rectangleBean.getThird() == 0) {
                            mShape = mRectangle;
                        } else {
                            mShape = mSquare;
                        }
                    } else {
                        if (rectangleBean.getThird() == 0) {
                            mShape = mRectanglesSincere;
                        } else {
                            mShape = mSquareSincere;
                        }
                    }
                    mShape.setPaintColor(parseColor(rectangleBean.getColor()));
                    mShape.setPaintWinth(rectangleBean.getFirst() * (density - 0.5f));
                    mShape.touchDown(x, y);
                    break;
                case "ellipse":
                    Log.i(TAG, "----------------------------ellipse");

                    isCircleErase = false;
                    isRectangleErase = false;
                    // Same selection as rectangles: getSecond() picks between the plain and
                    // Sincere shapes and getThird() between the oval and circle.
                    EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) whiteBean.getActionOptions();

                    if (ellipseOptionsBean.getSecond() == 0) {
                        if (ellipseOptionsBean.getThird() == 0) {
                            mShape = mOval;
                        } else {
                            mShape = mCircle;
                        }
                    } else {
                        if (ellipseOptionsBean.getThird() == 0) {
                            mShape = mOvalSincere;
                        } else {
                            mShape = mCircleSincere;
                        }
                    }
                    mShape.setPaintColor(parseColor(ellipseOptionsBean.getColor()));
                    mShape.setPaintWinth(ellipseOptionsBean.getFirst() * (density - 0.5f));
                    mShape.touchDown(x, y);
                    break;
                case "eraserrectangle":
                    //擦除操作
                    Log.i(TAG, "----------------------------eraserrectangle");

                    // The preview uses mRectanglesSincere with a fixed colour while mRectEraser
                    // follows the same points and commits the erase on the end event.
                    isCircleErase = false;
                    isRectangleErase = true;
                    mShape = mRectanglesSincere;

                    mShape.setPaintColor(0xAAFFEE88);

                    mRectEraser.touchDown(x, y);
                    EraserRectangle actionOptions = (EraserRectangle) whiteBean.getActionOptions();

                    mShape.touchDown(x, y);
                    break;
                case "line":
                    Log.i(TAG, "----------------------------line");
                    mShape = mLine;
                    isCircleErase = false;
                    isRectangleErase = false;
                    LineSegment lineSegment = (LineSegment) whiteBean.getActionOptions();

                    mShape.setPaintColor(parseColor(lineSegment.getColor()));
                    mShape.setPaintWinth(lineSegment.getWidth() * (density - 0.5f));
                    // Type 1 turns on axis locking anchored at this first point.
                    if (lineSegment.getType() == 1) {
                        isHorizontalLine = true;
                        horizontalX = x;
                        horizontalY = y;
                    }

                    mShape.touchDown(x, y);
                    break;
                case "!clear":
                    clear();
                    break;
                // A whole arrow is in one event: touchDown at the start, one touchMove to the
                // scaled end point and an immediate commit to the bitmap, so no end event is
                // needed.
                case "linearrow": {
                    Log.i(TAG, "----------------------------linearrow");

                    mShape = mLinearrow;
                    isCircleErase = false;
                    isRectangleErase = false;
                    LinearrowOptionBean linearrowOption = (LinearrowOptionBean) whiteBean.getActionOptions();
                    if (linearrowOption != null) {
                        mShape.setPaintColor(parseColor(linearrowOption.getColor()));
                        mLinearrow.setPaintWinth((float) (linearrowOption.getWidth() * (density - 0.5f)));
                        mLinearrow.setLineScale((float) (linearrowOption.getWidth() * (density - 0.5f)));
                        mShape.touchDown(x, y);
                        mShape.touchMove((float) (linearrowOption.getX2() * widthScale), (float) (linearrowOption.getY2() * heightScale));
                        Log.i(TAG, "x:" + x + "----y:" + y + "----linearrowOption" + linearrowOption.toString());
                    }
                    mShape.drawShape(mCanvas, true);
                    break;
                }
                // A whole triangle is in one event: the three scaled vertices are fed as one
                // touchDown and two touchMove calls, then committed at once.
                case "triangle": {
                    mShape = mTriangle;
                    isCircleErase = false;
                    isRectangleErase = false;
                    TriangleOptionBean triangleOptionBean = (TriangleOptionBean) whiteBean.getActionOptions();
                    if (triangleOptionBean != null) {
                        mShape.setPaintColor(parseColor(triangleOptionBean.getColor()));
                        mShape.setPaintWinth((float) (triangleOptionBean.getWidth() * (density - 0.5f)));
                        mShape.touchDown(x, y);
                        mShape.touchMove((float) (triangleOptionBean.getX2() * widthScale), (float) (triangleOptionBean.getY2() * heightScale));
                        mShape.touchMove((float) (triangleOptionBean.getX3() * widthScale), (float) (triangleOptionBean.getY3() * heightScale));

                    }
                    mShape.drawShape(mCanvas, true);
                    break;
                }
                // Unknown names only reset the tool to mBrush without starting a stroke.
                default:
                    mShape = mBrush;
                    break;
            }

        } else if (whiteBean.isEnd()) {
            whiteBean.getActionId();
            // Copies appActionId into pcActionId, so an id advanced by a local stroke's lift in
            // sendCallBack becomes the base for the next move comparison.
            pcActionId = appActionId;
            isActionEnd = true;
            // Each branch moves the active shapes to the final point and commits: axis-locked
            // lines through mShape, circle erases through mEraser, rectangle erases through
            // mRectEraser, other tools through mShape.
            if (isHorizontalLine) {
                mShape.touchMove(x, y);
                mShape.drawShape(mCanvas, true);
                isHorizontalLine = false;
            } else if (isCircleErase) {
                mEraser.touchMove(x, y);
                mShape.touchMove(x, y);
                mEraser.drawShape(mCanvas, true);
            } else if (isRectangleErase) {
                mRectEraser.touchMove(x, y);
                mShape.touchMove(x, y);
                mRectEraser.drawShape(mCanvas, true);
            } else {
                if (mShape instanceof Eraser) {
                    mShape.touchMove(x, y);
                    mShape.drawShape(mCanvas, true);
                } else {
                    mShape.touchMove(x, y);
                    mShape.drawShape(mCanvas, true);
                }
            }
        } else {
            //----------------actionId 相同的放入到数组中实现快退快进
            double moveActionId = whiteBean.getActionId();
            // A move whose id differs from the last one starts a stroke whose named event was not
            // parsed, e.g. after a seek. The first stored event of that id restores the tool; a
            // missing group or null first entry returns early without moving or redrawing.
            if (moveActionId != pcActionId) {//只处理和上一个不重复的
                pcActionId = moveActionId;

                List<WhiteBoardEventBean> whiteBoardEventBeenList = actionIdMap.get(moveActionId);

                if (whiteBoardEventBeenList == null) {
                    return;
                }
                WhiteBoardEventBean whiteBoardEventBean = whiteBoardEventBeenList.get(0);

                if (whiteBoardEventBean == null) {
                    return;
                }
                parseWhiteBeanType(whiteBoardEventBean, whiteBean);
            }
            // Axis lock keeps the larger displacement. Example: anchor (100,100) and point
            // (150,120) give dx 50 ≥ dy 20, so the line goes to (150,100).
            if (isHorizontalLine) {
                float dx = Math.abs(horizontalX - x);
                float dy = Math.abs(horizontalY - y);
                if (dx >= dy) {
                    mShape.touchMove(x, horizontalY);
                } else {
                    mShape.touchMove(horizontalX, y);
                }
            } else if (isCircleErase) {
                mEraser.touchMove(x, y);
                mShape.touchMove(x, y);
            } else if (isRectangleErase) {
                mRectEraser.touchMove(x, y);
                mShape.touchMove(x, y);
            } else {
                mShape.touchMove(x, y);
            }
        }
        // Requests a redraw so onDraw shows the bitmap and the updated preview.
        invalidate();
        requestLayout();
    }


    //解析历史中的快进快退绘制的actionid 的actionname属性
    public void parseWhiteBeanType(WhiteBoardEventBean fastWhiteBean, WhiteBoardEventBean nowWhiteBean) {
        // Restores tool state for a move whose stroke started with fastWhiteBean. Brush restarts
        // its path at the current move's point, rectangle erase starts mRectEraser at the first
        // event's point and line anchors axis locking there; the other shape cases only set colour
        // and width, and slide, scroll and text names only log.
        float x = (float) (fastWhiteBean.getX() * widthScale);
        float y = (float) (fastWhiteBean.getY() * heightScale);
        String actionName = fastWhiteBean.getActionName();
        if (!StringUtils.isEmpty(actionName)) {
            switch (actionName) {
                case "!load-slides":
                    Log.i(TAG, "----------------------------!load-slides");
                    break;
                case "!switch-slide":
                    Log.i(TAG, "----------------------------!switch-slide");
                    break;
                case "brush":
                    Log.i(TAG, "----------------------------brush");
                    isCircleErase = false;
                    isRectangleErase = false;
                    mShape = null;
                    mShape = mBrush;
                    BrushOptionsBean brushBean = (BrushOptionsBean) fastWhiteBean.getActionOptions();
                    mShape.setPaintWinth(brushBean.getBrushRadius() * (density - 0.5f));
                    mShape.setPaintColor(parseColor(brushBean.getBrushColor()));
                    float nowX = (float) (nowWhiteBean.getX() * widthScale);
                    float nowY = (float) (nowWhiteBean.getY() * heightScale);
                    mShape.touchDown(nowX, nowY);
                    break;
                case "!scroll-slide":
                    Log.i(TAG, "----------------------------!scroll-slide");
                    break;
                case "eraser":
                    Log.i(TAG, "----------------------------eraser");
                    isCircleErase = true;
                    isRectangleErase = false;
                    mShape = mCircleErase;
                    EraserOptionsBean eraserBean = (EraserOptionsBean) fastWhiteBean.getActionOptions();
                    double radius = eraserBean.getEraserRadius();
                    mEraser.setRadio((int) radius);
                    mCircleErase.setRadio((int) radius);
                    mCircleErase.setPaintColor(0xFFFFFF);
                    break;
                case "texttool":
                    Log.i(TAG, "----------------------------texttool");
                    break;
                case "rectangle":
                    Log.i(TAG, "----------------------------rectangle");
                    isCircleErase = false;
                    isRectangleErase = false;
                    RectangleOptionsBean rectangleBean = (RectangleOptionsBean) fastWhiteBean.getActionOptions();
                    if (rectangleBean.getSecond() == 0) {
                        if (rectangleBean.getThird() == 0) {
                            mShape = mRectangle;
                        } else {
                            mShape = mSquare;
                        }
                    } else {
                        if (rectangleBean.getThird() == 0) {
                            mShape = mRectanglesSincere;
                        } else {
                            mShape = mSquareSincere;
                        }
                    }
                    mShape.setPaintColor(parseColor(rectangleBean.getColor()));
                    mShape.setPaintWinth(rectangleBean.getFirst() * (density - 0.5f));
                    break;
                case "ellipse":
                    Log.i(TAG, "----------------------------ellipse");
                    isCircleErase = false;
                    isRectangleErase = false;
                    EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) fastWhiteBean.getActionOptions();
                    if (ellipseOptionsBean.getSecond() == 0) {
                        if (ellipseOptionsBean.getThird() == 0) {
                            mShape = mOval;
                        } else {
                            mShape = mCircle;
                        }
                    } else {
                        if (ellipseOptionsBean.getThird() == 0) {
                            mShape = mOvalSincere;
                        } else {
                            mShape = mCircleSincere;
                        }
                    }
                    mShape.setPaintColor(parseColor(ellipseOptionsBean.getColor()));
                    mShape.setPaintWinth(ellipseOptionsBean.getFirst() * (density - 0.5f));
                    break;
                case "eraserrectangle":
                    //擦除操作
                    Log.i(TAG, "----------------------------eraserrectangle");
                    isCircleErase = false;
                    isRectangleErase = true;
                    mShape = mRectanglesSincere;

                    mShape.setPaintColor(0xAAFFEE88);

                    mRectEraser.touchDown(x, y);
                    EraserRectangle actionOptions = (EraserRectangle) fastWhiteBean.getActionOptions();
                    break;
                case "line":
                    Log.i(TAG, "----------------------------line");
                    mShape = mLine;
                    isCircleErase = false;
                    isRectangleErase = false;
                    LineSegment lineSegment = (LineSegment) fastWhiteBean.getActionOptions();
                    mShape.setPaintColor(parseColor(lineSegment.getColor()));
                    mShape.setPaintWinth(lineSegment.getWidth() * (density - 0.5f));
                    if (lineSegment.getType() == 1) {
                        isHorizontalLine = true;
                        horizontalX = x;
                        horizontalY = y;
                    }
                    break;
                case "!clear":
                    clear();
                    break;
                default:
                    mShape = mBrush;
                    break;
            }

        }
    }


    /**
     * Falls back to black for null, empty or "black" text and for any text Color.parseColor
     * rejects, so a bad colour never stops drawing.
     */
    public int parseColor(String colorText) {
        int color = Color.parseColor("#000000");
        if (StringUtils.isEmpty(colorText)) {
            colorText = "black";
        }
        if (colorText.equals("black")) {
            return color;
        } else {
            try {
                color = Color.parseColor(colorText);
                return color;
            } catch (Exception e) {
                return color;
            }
        }
    }

    public float getPenWidth() {
        return mPenWidth;
    }

    public void setPenWidth(float penWidth) {
        mPenWidth = penWidth;
    }

    public float getEraserWidth() {
        return mEraserWidth;
    }

    public void setEraserWidth(float penWidth) {
        mEraserWidth = penWidth;
    }

    public String getPenColor() {
        return mPenColor;
    }

    public void setPenColor(String penColor) {
        mPenColor = penColor;
    }

    public void setModel(int model) {
        mModel = model;        //设置画笔模式
    }


    public void isSincere(boolean isSincere) {
        mIsSincere = isSincere;    //判断是否是实心
    }

    /**
     * Maps codes 1 to 10 to the matching shape, recreating it if null; any other code still
     * updates mShapeType but keeps the current mShape.
     */
    public void setShape(int type) {
        mShapeType = type;            //设置形状

        switch (mShapeType) {
            case 1:
                if (mBrush == null) {
                    mBrush = new Brush(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mBrush;
                break;
            case 2:
                if (mLine == null) {
                    mLine = new Line(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mLine;
                break;
            case 3:
                if (mCircle == null) {
                    mCircle = new Circle(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mCircle;
                break;
            case 4:
                if (mSquare == null) {
                    mSquare = new Square(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mSquare;
                break;
            case 5:
                if (mRectangle == null) {
                    mRectangle = new Rectangle(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mRectangle;
                break;
            case 6:
                if (mOval == null) {
                    mOval = new Oval(this, Paint.ANTI_ALIAS_FLAG);
                }
                mShape = mOval;
                break;
            case 7:
                if (mEraser == null) {
                    mEraser = new Eraser(this, 2);
                }
                mShape = mEraser;
                break;
            case 8:
                mShape = mRectEraser;
                break;

            case 9:
                mShape = mRectanglesSincere;
                break;

            case 10:
                mShape = mOvalSincere;
                break;

            default:
                break;
        }
    }


    public int getShap() {
        return mShapeType;
    }


    /**
     * Drops the listeners, context, shape, bitmaps, canvas and all history collections. The
     * isRecycled check keeps the default bitmap from being recycled twice when it is also mBitmap;
     * after this call callback, onTouchEvent and the clear methods would hit the nulled fields, so
     * the view must not be used again.
     */
    public void onDestory() {
        if (whiteBoardOnclickListener != null) {
            whiteBoardOnclickListener = null;
        }
        if (whiteListener != null) {
            whiteListener = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mShape != null) {
            mShape = null;
        }


        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mDefaultBitmap != null && !mDefaultBitmap.isRecycled()) {
            mDefaultBitmap.recycle();
            mDefaultBitmap = null;
        }
        if (mCanvas != null) {
            mCanvas = null;
        }

        if (nowPptHistoryArray != null) {
            nowPptHistoryArray.clear();
            nowPptHistoryArray = null;
        }
        if (allHistoryMap != null) {
            allHistoryMap.clear();
            allHistoryMap = null;
        }

        if (sockHistoryList != null) {
            sockHistoryList.clear();
            sockHistoryList = null;
        }

        if (pageList != null) {
            pageList.clear();
            pageList = null;
        }
        if (imgHashCodeList != null) {
            imgHashCodeList.clear();
            imgHashCodeList = null;
        }
    }

    /**
     * Wipes only the bitmap; stored history stays, so a later replay redraws it.
     */
    public void clear() {
        restoreBitmap();
    }

    /**
     * With true, also empties all stored history and the page and slide lists before wiping the
     * bitmap; nowPage and imgHashCode keep their values.
     */
    public void clear(boolean isCleanHistory) {
        if (isCleanHistory) {
            if (nowPptHistoryArray != null) {
                nowPptHistoryArray.clear();
            }
            if (allHistoryMap != null) {
                allHistoryMap.clear();
            }

            if (sockHistoryList != null) {
                sockHistoryList.clear();
            }

            if (pageList != null) {
                pageList.clear();
            }
            if (imgHashCodeList != null) {
                imgHashCodeList.clear();
            }
        }
        clear();
    }

    /**
     * Erases the bitmap to transparent if it is still usable, then resets the tool through
     * drawDrop.
     */
    private void restoreBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        drawDrop();
    }

    /**
     * Replaces mShape with a new Brush and draws it onto the bitmap canvas, so the next unnamed
     * event continues with fresh brush state rather than the last tool.
     */
    public void drawDrop() {

        mShape = new Brush(this, Paint.ANTI_ALIAS_FLAG);
        mShape.drawShape(mCanvas, true);
        invalidate();
        requestLayout();
    }


    public void setWhiteListener(WhiteBoardListener whiteListener) {
        this.whiteListener = whiteListener;
    }

    public void setWhiteBoardOnclickListener(WhiteBoardAClickListener whiteBoardOnclickListener) {
        this.whiteBoardOnclickListener = whiteBoardOnclickListener;
    }


    public void setIsCanCanvas(boolean isCanCanvas) {
        Log.i(TAG, "setIsCanCanvas:" + isCanCanvas);
        this.isCanCanvas = false;
    }

    /**
     * Re-reads the display metrics and recomputes the board size and both scales with the same
     * rules as the constructor, onSizeChanged and the load-slides case, without touching the
     * layout params. Example: 2340x1080 landscape with an 80 px status bar gives a 1000 px height
     * and 1777 px width, so both scales are 2.22. resetScaleFromSwitch then stops the next
     * onSizeChanged from recomputing the scales.
     */
    public void recalculateHeightAndWidth() {
        Activity mActivity = (Activity) mContext;

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        densityDpi = dm.densityDpi;
        phoneWidth = dm.widthPixels;//手机宽度
        phoneheight = dm.heightPixels;//手机高度
        if (phoneWidth < phoneheight) {
            phoneheight = phoneWidth * 9 / 16;
            statusBarHeight = 0;
        } else {
            statusBarHeight = getStatusBarHeight(mContext);
        }
        maxShowHeight = phoneheight - statusBarHeight;
        phoneAspectRatio = phoneWidth / (float) phoneheight;
        phonePcRatioGap = Math.abs(phoneAspectRatio - pcAspectRatio);

        int width = phoneWidth;
        int height = phoneheight - statusBarHeight;
        viewWidth = (int) (height * 16f / 9f);

        // Too wide for the screen means the height is derived from the full width instead, e.g.
        // 1600 px wide gives 900.
        if (viewWidth > width) {
            viewHeight = (int) (width * 9 / 16f);
        } else {
            viewHeight = height;
        }

        if (ratio < 1.2) {
            //宽高可适应屏幕
            if (phonePcRatioGap < 0.2) {
                //手机端宽高比例与pc端宽高比例差值小于0.2横屏全屏显示
                viewHeight = (int) (viewWidth / ratio);

            } else {
                width = (int) (maxShowHeight * 16f / 9f);
                viewHeight = (int) (width / ratio);
                if (width <= phoneWidth) {
                    viewWidth = width;
                } else {
                    viewWidth = phoneWidth;
                }
            }
        } else {
            if (viewHeight > maxShowHeight) {
                viewHeight = maxShowHeight;
            }
        }
        widthScale = viewWidth / 800f;
        if (viewHeight > maxShowHeight) {
            heightScale = maxShowHeight / 450f;
        } else {
            heightScale = viewHeight / 450f;
        }
        resetScaleFromSwitch=true;
    }


    /**
     * Notified on every touch down, whether or not drawing is enabled.
     */
    public interface WhiteBoardAClickListener {
        void whiteOnclick();
    }

    public interface WhiteBoardListener {
        /**
         * Called by sendCallBack once for each point of a sent local stroke.
         */
        void sendWhiteData(SocketMsgBean socketMsgBean);

        /**
         * Receives the scroll distance already scaled by heightScale into view pixels.
         */
        void scrollSlide(double distance);

        /**
         * Receives the page number of a !switch-slide event just before the board is wiped.
         */
        void swithSlides(int pageNum);

        /**
         * Receives the slide uid, show index, ratio, the size computed for the board or slide box,
         * and the phone-to-16:9 ratio gap.
         */
        void loadSlides(String imgHashCode, int showIndex, double ratio, int width, int height, float pcPhoneGap);

        /**
         * Called for any event whose name contains switch-slide, before the event's own case runs.
         */
        void refreshViews();

    }
}
