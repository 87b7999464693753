/*
 * Chooses what to play from the launching intent and adds VideoPlayerFragment as the whole content
 * view. The list action reads a string-array extra. Any other action wraps the intent's data URI
 * as a one-item array, or passes null when there is no data. The network check runs first, and
 * when it fails, onCreate returns without adding the fragment.
 */
package com.zenvevio.lib.videoplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity;
import com.zenvevio.lib.common.utils.NetworkUtils;

/**
 * Full-screen player of a lesson's video. ACTION_VIEW plays the intent's data; ACTION_VIEW_LIST
 * plays the "uri_list" extra in order. With "extra_no_net_show_dialog", having no network shows a
 * dialog that closes the screen.
 */
public class PlayerActivity extends BaseAppCompatActivity {
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("extra_no_net_show_dialog", false) && !NetworkUtils.isNetworkConnected(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("注意")
                    .setMessage("检测到当前没有网络连接\n请连接网络后重试")
                    .setCancelable(false)
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
            // Returning here leaves the screen empty behind the dialog. The dialog cannot be
            // cancelled, so the user leaves through its button, which finishes the activity.
            return;
        }
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it only on first creation avoids a second player.
        if (savedInstanceState == null) {
            String[] uris;
            if (ACTION_VIEW_LIST.equals(intent.getAction())) {
                uris = intent.getStringArrayExtra("uri_list");
            } else {
                uris = intent.getData() == null ? null : new String[]{intent.getData().toString()};
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VideoPlayerFragment.getInstance(uris), VideoPlayerFragment.TAG)
                    .commit();
        }
    }
}
