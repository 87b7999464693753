/*
 * Builds the review screen's top bar: the back view finishes the host activity, and two labels
 * show the subject with the lesson type and the teacher with the start time, read from the
 * fragment arguments. join drops missing pieces so a label never shows stray blanks or the text
 * null.
 */
package com.zenvevio.lib.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevio.lib.common.basecomponents.BaseFragment;

/**
 * Top bar of the lesson playback: back, and which lesson is playing.
 */
public class ReviewLessonTopFragment extends BaseFragment {
    public static final String TAG = ReviewLessonTopFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_lesson_top_fragment, container, false);
        view.findViewById(R.id.review_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null while the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        Bundle args = getArguments();
        // Without arguments both labels keep whatever text the layout gives them.
        if (args != null) {
            ((TextView) view.findViewById(R.id.review_subject)).setText(join(args.getString("subject"), args.getString("lessonType")));
            ((TextView) view.findViewById(R.id.review_teacher)).setText(join(args.getString("teacherName"), args.getString("startTime")));
        }
        return view;
    }

    /**
     * Joins the non-empty parts with a space; missing parts are left out.
     */
    private static String join(String first, String second) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{first, second}) {
            // The literal text "null" is skipped too, so "Math" and "null" join to "Math", and two
            // missing parts give an empty string.
            if (part != null && !part.isEmpty() && !"null".equals(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
