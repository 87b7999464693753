/*
 * String and regex helpers that clean HTML rich text. getText reduces it to bare characters and
 * the filterFont variants strip simple inline tags. filterHtml chains tag unwrapping, data-image
 * removal and heading conversion, and filterDataImgTag uses Jsoup to drop images whose src is not
 * an http or https URL. The regex passes share one loop shape that rebuilds the string with
 * appendReplacement and appendTail, and only does so when at least one match was rewritten.
 */
package com.cyvozo.community.am.utils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * html Helper
 */
public class HtmlHelper {

    /**
     * Matches an h1–h6 opening tag up to the first following </h and then a closing heading tag;
     * group 1 and group 3 hold the opening and closing names, which need not agree.
     */
    private static final Pattern patternRegReplaceHToP = Pattern.compile("<(h[1-6])((?!</h)[\\s\\S])*</(h[1-6])>");
    /**
     * Matches an img tag whose src value starts with data: and that ends in a self-closing />; img
     * tags closed with a bare > are not matched.
     */
    private static final Pattern patternRegImg = Pattern.compile("<img((?!src=|/>)[\\s\\S])*src=[\"|']\\s*data:((?!/>)[\\s\\S])*/>");

    public static String getText(String orgString) {
        // The first pattern strips all whitespace before the tags go, spaces between words
        // included, so "<p>a b</p>" becomes "ab".
        orgString = orgString.replaceAll("\\s*|\t|\r|\n", "").replaceAll("<[^>]*>", "");
        return orgString;
    }

    /**
     * 结构不动,去掉 font、i、u、b、s、strong 标签
     */
    public static String filterFont(String orgString) {
        // Only bare tags such as <b> are removed, so <b class=x> stays; font tags are removed with
        // any attributes.
        orgString = orgString.replaceAll("<font[^>]*>", "")
                .replaceAll("</font>", "")
                .replaceAll("<i>", "")
                .replaceAll("</i>", "")
                .replaceAll("<u>", "")
                .replaceAll("</u>", "")
                .replaceAll("<b>", "")
                .replaceAll("</b>", "")
                .replaceAll("<s>", "")
                .replaceAll("</s>", "")
                .replaceAll("<strong>", "")
                .replaceAll("</strong>", "");

        return orgString;
    }


    public static String filterFontForQuestion(String orgString) {
        return filterFont(orgString).replaceAll("<h[1-6]>", "").replaceAll("</h[1-6]>", "");
    }

    /**
     * Null passes through unchanged.
     */
    public static String filterHtml(String orgString) {
        if (orgString != null) {
            orgString = filterFontWithStyle(orgString, "strong");
            orgString = filterFontWithStyle(orgString, "font");
            orgString = filterFontWithStyle(orgString, "span");
            orgString = filterDataImg(orgString);
            orgString = replaceHToP(orgString);
        }
        return orgString;
    }

    private static String filterFontWithStyle(String orgString, String htmlLabel) {
        // Group 2 is the inner text up to the first closing tag of the same name, so nested tags
        // lose one level per call: "<span><span>x</span></span>" becomes "<span>x</span>".
        Pattern htmlLabelPattern = Pattern.compile("<" + htmlLabel + "((?!>)[\\s\\S])*>(((?!</" + htmlLabel + ")[\\s\\S])*)</" + htmlLabel + ">");
        if (htmlLabelPattern != null) {
            Matcher replaceHtmlLabelMatcher = htmlLabelPattern.matcher(orgString);
            StringBuffer bufNewReplyConent = new StringBuffer();
            boolean changed = false;
            while (replaceHtmlLabelMatcher != null && replaceHtmlLabelMatcher.find()) {
                String htmlLabelContent = replaceHtmlLabelMatcher.group(2); //获取标签中的内容
                // Empty elements are skipped but not lost, because the next appendReplacement or
                // appendTail copies them along with the text around them.
                if (htmlLabelContent != null && !htmlLabelContent.equals("")) {
                    replaceHtmlLabelMatcher.appendReplacement(bufNewReplyConent, Matcher.quoteReplacement(htmlLabelContent)); //将标签内容替换整个标签
                    changed = true;
                }
            }
            // When nothing was rewritten the buffer lacks the tail, so the original string is
            // returned instead.
            if (changed) {
                replaceHtmlLabelMatcher.appendTail(bufNewReplyConent);
                orgString = bufNewReplyConent.toString();
            }
        }
        return orgString;
    }


    private static String filterDataImg(String orgString) {
        if (patternRegImg != null) {
            Matcher matcher = patternRegImg.matcher(orgString);
            StringBuffer stringBuffer = new StringBuffer();
            boolean isMacher = false;
            while (matcher != null && matcher.find()) {
                String imgTag = matcher.group(0); //获取整个 img 标签
                if (imgTag != null && !imgTag.equals("")) {
                    matcher.appendReplacement(stringBuffer, ""); //删除整个 img 标签
                    isMacher = true;
                }
            }
            if (isMacher) {
                matcher.appendTail(stringBuffer);
                orgString = stringBuffer.toString();
            }
        }
        return orgString;
    }

    /**
     * 将 h1-h6 替换为 p
     */
    private static String replaceHToP(String orgString) {
        if (patternRegReplaceHToP != null) {
            Matcher bigFontTitleMatcher = patternRegReplaceHToP.matcher(orgString);
            StringBuffer bufNewReplyConent = new StringBuffer();
            boolean changed = false;
            while (bigFontTitleMatcher != null && bigFontTitleMatcher.find()) {
                String h1_h6 = bigFontTitleMatcher.group(0);
                if (h1_h6 != null && !h1_h6.equals("")) {
                    String firstStartH1_H6 = bigFontTitleMatcher.group(1); //开始标签h1-6
                    String lastStartH1_H6 = bigFontTitleMatcher.group(3); //结束标签h1-6
                    // Cuts out the tag names and inserts p: "<h2 class=a>T</h2>" keeps "
                    // class=a>T</" and becomes "<p class=a>T</p>".
                    h1_h6 = "<p" + h1_h6.substring(1 + firstStartH1_H6.length(), h1_h6.length() - lastStartH1_H6.length() - 1) + "p>";
                    bigFontTitleMatcher.appendReplacement(bufNewReplyConent, Matcher.quoteReplacement(h1_h6)); //将html标签内容替换
                    changed = true;
                }
            }
            if (changed) {
                bigFontTitleMatcher.appendTail(bufNewReplyConent);
                orgString = bufNewReplyConent.toString();
            }
        }
        return orgString;
    }


    /**
     * 特殊处理 img 标签：移除 src 不以 http: 或 https: 开头的 img 标签
     */
    public static String filterDataImgTag(String strOrg) {
        Document document = Jsoup.parse(strOrg);
        // An empty regex matches any value, so this selects every img that has a src attribute.
        Elements el2 = document.select("img[src~=(?i)]");
        Iterator<Element> it2 = el2.iterator();
        while (it2.hasNext()) {
            Element pelement1 = it2.next();
            String strAttr = pelement1.attr("src");
            // The prefix test is case-sensitive, so a src that starts with HTTP: is removed as
            // well.
            if (!strAttr.startsWith("http:") && !strAttr.startsWith("https:")) {
                pelement1.remove();
            }
        }
        // Returns the whole parsed document, so the html, head and body wrappers Jsoup adds appear
        // in the output.
        return document.toString();
    }

}
