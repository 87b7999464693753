package com.cyvozo.parents.am.reviewlesson.luban;

import android.content.Context;

import java.io.File;

/**
 * 图片压缩（Luban 旧版接口）：get(context).load(file).putGear(gear).setCompressListener(listener).launch()。
 * 压缩本身交给 top.zibin.luban.Luban 去做，这里只保留旧版的调用方式和 onDestory。
 */
public class Luban {

    private static volatile Luban INSTANCE;

    private final Context mContext;
    /**
     * Bumped by onDestory: compressions launched before it no longer reach their listener.
     */
    private static volatile int sGeneration;

    private File mFile;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        if (INSTANCE == null) {
            synchronized (Luban.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Luban(context);
                }
            }
        }
        return INSTANCE;
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    /**
     * Kept for the old interface (1 = FIRST_GEAR, 3 = THIRD_GEAR); the compressor has a single
     * strength, so every gear compresses the same way.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Starts compressing the loaded file and returns at once; the listener hears the result on the
     * main thread. The file and listener are taken now, so the next load() may follow directly.
     */
    public void launch() {
        final OnCompressListener listener = mListener;
        final int generation = sGeneration;
        if (mFile == null) {
            if (listener != null) {
                listener.onError(new NullPointerException("image file cannot be null"));
            }
            return;
        }
        top.zibin.luban.Luban.with(mContext)
                .load(mFile.getAbsolutePath())
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (listener != null && generation == sGeneration) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (listener != null && generation == sGeneration) {
                            listener.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null && generation == sGeneration) {
                            listener.onError(e);
                        }
                    }
                })
                .launch();
        mFile = null;
        mListener = null;
    }

    /**
     * Releases the shared instance; results of compressions still running are dropped.
     */
    public static void onDestory() {
        sGeneration++;
        INSTANCE = null;
    }
}
