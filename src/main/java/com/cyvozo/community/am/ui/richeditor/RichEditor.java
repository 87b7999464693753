/*
 * Drives an HTML page inside the WebView by sending small JavaScript calls through exec, and
 * learns of edits through a bridge object that the page calls on each input. The Java field html
 * mirrors the content: setHtml and insertImage update it directly, and the bridge overwrites it
 * with the page's innerHTML after each edit. Every public setter goes through exec, which either
 * runs the script at once or queues it until onPageFinished.
 */
package com.cyvozo.community.am.ui.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 富文本编辑器：WebView 里一个 contenteditable 的编辑页（见 EDITOR_PAGE）。
 * 页面加载完之前的调用先排队，加载后依次执行；getHtml 返回 Java 这边记下的最新内容。
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * The inline page defines an RE object whose functions the setters call by name as strings.
     * Renaming a function here means changing the matching string in Java too.
     */
    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0}#editor{outline:0;word-wrap:break-word;white-space:pre-wrap}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}</style>"
            + "</head><body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={e:document.getElementById('editor')};"
            + "RE.changed=function(){RichEditorBridge.onTextChange(RE.e.innerHTML);};"
            + "RE.e.addEventListener('input',RE.changed);"
            + "RE.setHtml=function(h){RE.e.innerHTML=h;};"
            + "RE.css=function(k,v){RE.e.style[k]=v;};"
            + "RE.setPlaceholder=function(p){RE.e.setAttribute('placeholder',p);};"
            + "RE.setInputEnabled=function(b){RE.e.contentEditable=String(b);};"
            + "RE.focus=function(){RE.e.focus();var r=document.createRange();r.selectNodeContents(RE.e);"
            + "r.collapse(false);var s=window.getSelection();s.removeAllRanges();s.addRange(r);};"
            + "RE.exec=function(c,v){document.execCommand(c,false,v);RE.changed();};"
            + "</script></body></html>";

    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true once the page finishes loading and never set back to false, even if the page
     * reloads.
     */
    private boolean ready;
    /**
     * Null until setHtml, insertImage or an edit on the page sets it, so getHtml can return null.
     */
    private String html;
    private OnTextChangeListener onTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        // Passing webViewStyle keeps the platform's default WebView styling for the editor.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // JavaScript must be on, or neither the RE functions nor the bridge calls run.
        getSettings().setJavaScriptEnabled(true);
        // This name must match the global that the page's RE.changed calls.
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Queued scripts run in call order and the queue is then cleared, so a later page
                // load does not replay them.
                ready = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        // A base URL under the app's assets lets relative image paths in the content resolve to
        // packaged files.
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "utf-8", null);
    }

    /** 编辑页里内容变化时回调（在 JS 线程），转到主线程 */
    private class Bridge {
        @JavascriptInterface
        public void onTextChange(final String text) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Assigned on the main thread, so getHtml on that thread sees the last content
                    // the page reported.
                    html = text;
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(text);
                    }
                }
            });
        }
    }

    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private static String quote(String value) {
        // JSONObject.quote gives a double-quoted, escaped string that is also a valid JavaScript
        // literal: for example, a"b becomes "a\"b". Null is sent as the empty string.
        return JSONObject.quote(value == null ? "" : value);
    }

    private static String cssColor(int color) {
        // Example: opaque red, 0xFFFF0000, gives rgba(255,0,0,1.00). Locale.US keeps the decimal
        // separator a dot.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.2f)", Color.red(color), Color.green(color), Color.blue(color),
                Color.alpha(color) / 255f);
    }

    private static String attr(String value) {
        // Escapes text for a double-quoted HTML attribute. & is replaced first so that the
        // entities added after it are not escaped twice; for example, a"b becomes a&quot;b.
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void setHtml(String contents) {
        // Null is stored as the empty string, so right after this call getHtml returns "" rather
        // than null.
        html = contents == null ? "" : contents;
        exec("RE.setHtml(" + quote(html) + ");");
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    public void setInputEnabled(boolean enabled) {
        // The boolean prints as true or false, and the page turns it into the contentEditable
        // string.
        exec("RE.setInputEnabled(" + enabled + ");");
    }

    /** 编辑区最小高度（px） */
    public void setEditorHeight(int px) {
        // Example: 200 is sent as the quoted string "200px".
        exec("RE.css('minHeight'," + quote(px + "px") + ");");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Mirrors the padding onto the editor element as CSS in top, right, bottom, left order,
        // using the same pixel numbers with no density conversion.
        exec("RE.css('padding'," + quote(top + "px " + right + "px " + bottom + "px " + left + "px") + ");");
    }

    /** 字号，按 HTML 的 1～7 级 */
    public void setFontSize(int size) {
        // Example: 9 is clamped to 7 and 0 to 1. execCommand applies the size to the current
        // selection, not to the whole editor.
        exec("RE.exec('fontSize'," + quote(String.valueOf(Math.max(1, Math.min(7, size)))) + ");");
    }

    /** 整个编辑区的字号（px） */
    public void setFontSize2(int px) {
        // Unlike setFontSize, this sets a CSS pixel size on the whole editor element.
        exec("RE.css('fontSize'," + quote(px + "px") + ");");
    }

    /** 整个编辑区的文字颜色 */
    public void setTextColor2(int color) {
        // The colour goes through cssColor, so its alpha is kept as a 0–1 fraction.
        exec("RE.css('color'," + quote(cssColor(color)) + ");");
    }

    public void focusEditor() {
        // Android focus comes first; the page then places the caret at the end of the content.
        requestFocus();
        exec("RE.focus();");
    }

    /** 在光标处插入图片，后面带一个空行 */
    public void insertImage(String url, String alt) {
        // Both values are attribute-escaped, and the two br tags leave a blank line after the
        // image.
        String img = "<img src=\"" + attr(url) + "\" alt=\"" + attr(alt) + "\"><br><br>";
        // The tag is appended at the end although the page inserts it at the caret. Once the page
        // is ready, RE.exec calls changed, and the bridge then replaces this value with the real
        // innerHTML.
        html = (html == null ? "" : html) + img;
        exec("RE.exec('insertHTML'," + quote(img) + ");");
    }
}
