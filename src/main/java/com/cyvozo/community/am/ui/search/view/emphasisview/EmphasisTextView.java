/*
 * Text view that marks every occurrence of a keyword in its current text with a colour span. The
 * setters only store the keyword, colour resource, case rule and mode, and nothing changes on
 * screen until highlight() rebuilds the text as a SpannableString and sets it back. So highlight
 * must run after setText and after the setters, and again whenever either of them changes.
 */
package com.cyvozo.community.am.ui.search.view.emphasisview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 高亮显示文字中所有出现的关键词（搜索结果标题用）。设好文字、关键词、颜色、大小写规则与模式后调用 highlight()。
 */
public class EmphasisTextView extends AppCompatTextView {

    private String textToHighlight;
    private int highlightColorRes;
    private boolean caseInsensitive;
    /**
     * TEXT colours the glyphs; BACKGROUND colours the area behind them.
     */
    private HighlightMode highlightMode = HighlightMode.TEXT;

    public EmphasisTextView(Context context) {
        super(context);
    }

    public EmphasisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextToHighlight(String textToHighlight) {
        this.textToHighlight = textToHighlight;
    }

    public void setTextHighlightColor(@ColorRes int colorRes) {
        this.highlightColorRes = colorRes;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public void setHighlightMode(HighlightMode highlightMode) {
        this.highlightMode = highlightMode;
    }

    public void highlight() {
        // toString drops any spans already on the text, so each call starts from plain text.
        String text = getText() == null ? "" : getText().toString();
        SpannableString spannable = new SpannableString(text);
        // An empty keyword or a colour resource of 0 (never set) skips the search, and the plain
        // text is set back with no highlight.
        if (!TextUtils.isEmpty(textToHighlight) && highlightColorRes != 0) {
            int color = ContextCompat.getColor(getContext(), highlightColorRes);
            // Lowercasing is used only for searching; the spans go onto the original text at the
            // offsets found here.
            String source = caseInsensitive ? text.toLowerCase(Locale.getDefault()) : text;
            String target = caseInsensitive ? textToHighlight.toLowerCase(Locale.getDefault()) : textToHighlight;
            int start = source.indexOf(target);
            while (start >= 0) {
                int end = start + target.length();
                Object span = highlightMode == HighlightMode.BACKGROUND
                        ? new BackgroundColorSpan(color) : new ForegroundColorSpan(color);
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes at the end of the last match, so matches never overlap: "aaa"
                // with keyword "aa" highlights only 0 to 2.
                start = source.indexOf(target, end);
            }
        }
        // The text is re-set even when nothing matched.
        setText(spannable);
    }
}
