// Stand-in for the jiecao video player (fm.jiecao.jcvideoplayer_lib, customised 4.x API, not served): the player
// with its controls (cover, thumb to tap, start/pause button, back, title, share, seek bar), built in code.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Builds its controls in code, where the jiecao player inflates a layout resource, and does less
 * than that player. The controls show or hide only when the video is tapped, never on a timer. No
 * loading spinner shows while the video prepares, and no warning about mobile data comes before
 * playback starts.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public ImageView ivBack, ivCover, ivShare, ivStart, ivThumb;
    private final TextView tvTitle, tvTime;
    private final SeekBar seekBar;
    private final LinearLayout topBar, bottomBar;
    private boolean controlsShown = true;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            JCMediaManager manager = JCMediaManager.intance();
            if (CURRENT_STATE == CURRENT_STATE_PLAYING && isCurrent() && manager.prepared) {
                int position = manager.mediaPlayer.getCurrentPosition();
                int duration = manager.mediaPlayer.getDuration();
                seekBar.setMax(Math.max(duration, 0));
                seekBar.setProgress(position);
                tvTime.setText(time(position) + " / " + time(duration));
                postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivCover = image(context, ImageView.ScaleType.CENTER_CROP);
        addView(ivCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivThumb = image(context, ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = bar(context);
        ivBack = image(context, ImageView.ScaleType.CENTER_INSIDE);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(ivBack, new LinearLayout.LayoutParams(dp(40), dp(40)));
        tvTitle = text(context);
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivShare = image(context, ImageView.ScaleType.CENTER_INSIDE);
        ivShare.setImageResource(android.R.drawable.ic_menu_share);
        topBar.addView(ivShare, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ivStart = image(context, ImageView.ScaleType.FIT_CENTER);
        addView(ivStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        bottomBar = bar(context);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvTime = text(context);
        bottomBar.addView(tvTime);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        for (View v : new View[]{ivThumb, ivStart, ivBack, ivShare, textureView}) {
            v.setOnClickListener(this);
        }
        onStateChanged();
    }

    @Override
    public void setUp(String url, Object... objects) {
        super.setUp(url, objects);
        tvTitle.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == ivShare) {
            if (buriedPoint != null) {
                buriedPoint.onShareIconClick();
            }
        } else if (v == textureView) {
            if (buriedPoint != null) {
                buriedPoint.onClickBlank(url, objects);
            }
            controlsShown = !controlsShown;
            onStateChanged();
        } else if (!isLoadData) {
            onStartClick(v == ivThumb);
        }
    }

    private void onStartClick(boolean fromThumb) {
        switch (CURRENT_STATE) {
            case CURRENT_STATE_PLAYING:
                pausePlayer(true);
                break;
            case CURRENT_STATE_PAUSE:
                resumePlayer(true);
                break;
            default:
                if (buriedPoint != null) {
                    if (CURRENT_STATE == CURRENT_STATE_ERROR) {
                        buriedPoint.onClickStartError(url, objects);
                    } else if (fromThumb) {
                        buriedPoint.onClickStartThumb(url, objects);
                    } else {
                        buriedPoint.onClickStartIcon(url, objects);
                    }
                }
                startVideo();
        }
    }

    @Override
    protected void onStateChanged() {
        boolean playing = CURRENT_STATE == CURRENT_STATE_PLAYING;
        boolean started = playing || CURRENT_STATE == CURRENT_STATE_PAUSE;
        if (started) {
            ivThumb.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
        } else {
            ivThumb.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            controlsShown = true;
        }
        ivStart.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (started) {
            // before the start the caller decides whether the button shows (the thumb starts too)
            ivStart.setVisibility(controlsShown ? View.VISIBLE : View.INVISIBLE);
        }
        topBar.setVisibility(controlsShown ? View.VISIBLE : View.INVISIBLE);
        bottomBar.setVisibility(started && controlsShown ? View.VISIBLE : View.GONE);
        removeCallbacks(progressTask);
        if (playing) {
            post(progressTask);
        }
    }

    @Override
    void onError(int what, int extra) {
        super.onError(what, extra);
        Toast.makeText(getContext(), "视频播放失败，点击重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            tvTime.setText(time(progress) + " / " + time(seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JCMediaManager manager = JCMediaManager.intance();
        if (isCurrent() && manager.prepared) {
            manager.mediaPlayer.seekTo(seekBar.getProgress());
        }
        if (buriedPoint != null) {
            buriedPoint.onClickSeekbar(url, objects);
        }
        onStateChanged();
    }

    private static String time(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static ImageView image(Context context, ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(context);
        view.setScaleType(scaleType);
        return view;
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setSingleLine();
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x80000000);
        return bar;
    }
}
