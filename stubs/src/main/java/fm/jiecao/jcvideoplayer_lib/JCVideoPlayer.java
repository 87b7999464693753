// Stand-in for the jiecao video player (fm.jiecao.jcvideoplayer_lib, customised 4.x API, not served): the player
// core, a FrameLayout showing the video on a TextureView and driving the shared JCMediaManager.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Keeps one TextureView, hands its Surface to the shared JCMediaManager and moves CURRENT_STATE
 * between normal, playing, pause, auto-complete and error. The view is built in code with no
 * layout resource. Unlike the jiecao player, this base class reads no touch gestures on the video,
 * so swiping can neither seek nor change volume or brightness, and there is no fullscreen mode.
 */
public abstract class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PAUSE = 1;
    /** Playing, or preparing to play. */
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int CURRENT_STATE = CURRENT_STATE_NORMAL;
    protected String url = "";
    protected Object[] objects = new Object[0];
    protected JCBuriedPointStandard buriedPoint;
    /** While the page loads its data, taps on start are ignored. */
    protected boolean isLoadData;
    protected final TextureView textureView;
    private Surface surface;
    /** Where a stopped video goes on from. */
    private int stoppedPosition;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static void releaseAllVideos() {
        JCMediaManager manager = JCMediaManager.intance();
        JCVideoPlayer player = manager.listener;
        manager.releaseMediaPlayer();
        manager.listener = null;
        if (player != null) {
            player.stoppedPosition = 0;
            player.setState(CURRENT_STATE_NORMAL);
        }
    }

    /** objects[0], when there, is the title. */
    public void setUp(String url, Object... objects) {
        if (isCurrent()) {
            releaseAllVideos();
        }
        this.url = url == null ? "" : url;
        this.objects = objects == null ? new Object[0] : objects;
        stoppedPosition = 0;
        setState(CURRENT_STATE_NORMAL);
    }

    public void setIsLoadData(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    public void setJcBuriedPointStandard(JCBuriedPointStandard buriedPoint) {
        this.buriedPoint = buriedPoint;
    }

    /** Pauses a playing video; fromUser also tells the buried point. */
    public void pausePlayer(boolean fromUser) {
        if (CURRENT_STATE != CURRENT_STATE_PLAYING) {
            return;
        }
        JCMediaManager manager = JCMediaManager.intance();
        if (isCurrent() && manager.prepared && manager.mediaPlayer.isPlaying()) {
            manager.mediaPlayer.pause();
        }
        setState(CURRENT_STATE_PAUSE);
        if (fromUser && buriedPoint != null) {
            buriedPoint.onClickStop(url, objects);
        }
    }

    /** Goes on with a paused or stopped video. */
    public void resumePlayer(boolean fromUser) {
        if (CURRENT_STATE != CURRENT_STATE_PAUSE) {
            return;
        }
        if (fromUser && buriedPoint != null) {
            buriedPoint.onClickResume(url, objects);
        }
        if (!isCurrent()) {
            startVideo();
            return;
        }
        setState(CURRENT_STATE_PLAYING);
        JCMediaManager manager = JCMediaManager.intance();
        if (manager.prepared) {
            manager.mediaPlayer.start();
        }
    }

    /** Pauses the video and frees the media player; resumePlayer goes on from the same place. */
    public void stopPlayer() {
        JCMediaManager manager = JCMediaManager.intance();
        if (!isCurrent() || (CURRENT_STATE != CURRENT_STATE_PLAYING && CURRENT_STATE != CURRENT_STATE_PAUSE)) {
            return;
        }
        if (manager.prepared) {
            stoppedPosition = manager.mediaPlayer.getCurrentPosition();
        }
        manager.releaseMediaPlayer();
        manager.listener = null;
        setState(CURRENT_STATE_PAUSE);
    }

    protected boolean isCurrent() {
        return JCMediaManager.intance().listener == this;
    }

    protected void startVideo() {
        if (TextUtils.isEmpty(url)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        int position = CURRENT_STATE == CURRENT_STATE_PAUSE ? stoppedPosition : 0;
        releaseAllVideos();
        stoppedPosition = position;
        JCMediaManager manager = JCMediaManager.intance();
        manager.listener = this;
        setState(CURRENT_STATE_PLAYING);
        manager.prepare(url, surface);
    }

    void onPrepared() {
        JCMediaManager manager = JCMediaManager.intance();
        if (stoppedPosition > 0) {
            manager.mediaPlayer.seekTo(stoppedPosition);
            stoppedPosition = 0;
        }
        if (CURRENT_STATE == CURRENT_STATE_PLAYING) {
            manager.mediaPlayer.start();
        }
        onStateChanged();
    }

    void onAutoCompletion() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (buriedPoint != null) {
            buriedPoint.onAutoComplete(url, objects);
        }
    }

    void onError(int what, int extra) {
        JCMediaManager.intance().listener = null;
        setState(CURRENT_STATE_ERROR);
    }

    protected void setState(int state) {
        CURRENT_STATE = state;
        onStateChanged();
    }

    /** Shows the controls that fit CURRENT_STATE. */
    protected abstract void onStateChanged();

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (isCurrent()) {
            JCMediaManager.intance().setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (isCurrent()) {
            JCMediaManager.intance().setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
