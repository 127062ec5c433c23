/*
 * Turns plain text into a Spannable in which emotion phrases such as "[微笑]" are drawn as inline
 * images. parseMatches scans the text with one regex for @mentions, #topics#, scheme URLs and
 * bracketed phrases, and toSpannable styles only the matches of type 4. Each phrase is looked up
 * in the cached list from getEmotions. That emotion's saved name is read by reflection as a static
 * int field of DrawableIds, giving the drawable resource id.
 */
package com.raldara.iwork.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.raldara.iwork.DrawableIds;
import com.raldara.iwork.R;
import com.raldara.iwork.module.Emotion;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情SpannableString生成辅助类
 */
public final class EmotionHelper {

    /**
     * Null until the first getEmotions call, which builds it once; every later call reuses it.
     */
    private static ArrayList<Emotion> emotionCache;

    public static Spannable toSpannable(Context context, String text) {
        List<TextMatch> matches = parseMatches(text);
        Spannable spannable = new SpannableString(text);
        for (TextMatch match : matches) {
            switch (match.getType()) {
                // Only type 4 matches get a span; every other match type stays plain text.
                case 4:
                    String name = null;
                    // The first phrase match wins, so the second "微笑" entry in EMOTION_NAMES is
                    // never reached here; when no phrase matches, name stays null.
                    for (Emotion emotion : getEmotions()) {
                        if (emotion.getPhrase().equals(match.getText())) {
                            name = emotion.getSaveName2();
                            break;
                        }
                    }
                    int resourceId = -1;
                    try {
                        // A null name makes getDeclaredField throw, and an unknown name throws
                        // NoSuchFieldException; either way the catch below colours the phrase blue
                        // instead of showing an image.
                        resourceId = DrawableIds.class.getDeclaredField(name).getInt(DrawableIds.class);
                        Drawable drawable = context.getResources().getDrawable(resourceId);
                        if (drawable != null) {
                            // Both width and height come from R.dimen.expression_edit_width, so
                            // every emotion image is the same square size whatever its intrinsic
                            // size.
                            drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.expression_edit_width), context.getResources().getDimensionPixelSize(R.dimen.expression_edit_width));
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            spannable.setSpan(span, match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan sp = new ForegroundColorSpan(Color.BLUE);
                            spannable.setSpan(sp, match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        ForegroundColorSpan sp = new ForegroundColorSpan(Color.BLUE);
                        spannable.setSpan(sp, match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    break;
            }
        }
        return spannable;
    }

    private static List<TextMatch> parseMatches(String text) {
        List<TextMatch> matches;
        matches = new ArrayList<TextMatch>();

        Matcher matcher = Pattern.compile("@[^\\s:：《]+([\\s:：《]|$)|#(.+?)#|[a-zA-z]+://[^\\s\\u4e00-\\u9fa5]*|\\[[^\\]]+\\]").matcher(text);
        boolean find = matcher.find();
        int index = 0;
        int modCircle = 0;

        while (find) {
            int s = matcher.start();
            int e = matcher.end();
            String group = matcher.group();
            if (group.startsWith("#")) {
                modCircle++;
                // Restarting at end-1 lets a closing # open a new topic match, so every second #
                // hit is skipped and the search resumes at index. Example "#a# #b#": "#a#" (0-3)
                // is kept; find(2) yields "# #" (2-5), the second hit, which is skipped; find(3)
                // yields "#b#" (4-7), the third hit, which is kept.
                if (modCircle % 2 == 0) {
                    find = matcher.find(index);
                    continue;
                }
            }

            matches.add(new TextMatch(s, e, group, text.length()));
            // find(int) resets the matcher and searches from end-1, so the last character of this
            // match is scanned again.
            find = matcher.find(matcher.end() - 1);
            try {
                // index becomes one past the start of the newly found match and is used when that
                // match is skipped; when nothing was found, start() throws IllegalStateException
                // and index keeps its old value.
                index = matcher.start() + 1;
            } catch (Exception ex) {
            }
        }
        return matches;
    }

    /**
     * 所有表情名称
     */
    public static final String[] EMOTION_NAMES = new String[]{"呲牙", "微笑", "流汗", "偷笑", "再见", "敲打", // 0-5
            "擦汗", "流泪", "大哭", "嘘声", "酷", "抓狂",// 6-11
            "委屈", "便便", "菜刀", "可爱", "色", "害羞", // 12-17
            "得意", "呕吐", "微笑", "发怒", "尴尬", "惊恐", // 18-23
            "冷汗", "示爱", "白眼", "傲慢", "惊讶", "疑问", // 24-29
            "睡觉", "亲亲", "憨笑", "爱情", "撇嘴", "阴险", // 30-35
            "奋斗", "发呆", "右哼哼", "抱抱", "坏笑", "鄙视", // 36-41
            "晕", "大兵", "可怜", "强", "弱", "握手", // 42-47
            "胜利", "抱拳", "蛋糕", "啤酒", "瓢虫", "勾引", // 48-53
            "爱你", "咖啡", "刀", "差劲", "拳头", "心碎", // 54-59
            "足球", "挥手", "饥饿", "困", "咒骂", "折磨", // 60-65
            "抠鼻", "鼓掌", "糗", "左哼哼", "哈欠", "快哭了", // 66-71
            "吓", "篮球", "乒乓", "不", "跳跳", "怄火", // 72-77
            "转圈", "磕头", "回头", "跳绳", "激动", "街舞", // 78-83
            "献吻", "左太极", "右太极", "闭嘴", "猪头", "玫瑰", // 84-89
            "炸弹", "爱心", "难过", "衰", "飞吻", "凋谢", // 90-95
            "米饭", "习惯", "OK", "钱", "月亮", "女生", // 96-101
            "发抖", "太阳", "礼物", "骷髅", "闪电", "招财猫", // 102-107
            "双喜", "鞭炮", "灯笼", "发财", "话筒", "购物", // 108-113
            "邮件", "帅", "喝彩", "蜡烛", "爆筋", "棒棒糖", // 114-119
            "奶瓶", "面条", "香蕉", "飞机", "汽车", "左车头", // 120-125
            "车厢", "右车头", "多云", "下雨", "钞票", "熊猫", // 126-131
            "灯泡", "风车", "闹钟", "打伞", "彩球", "钻戒", // 132-137
            "沙发", "纸巾", "胶囊", "手枪", "青蛙"};// 138-142

    public static ArrayList<Emotion> getEmotions() {
        if (emotionCache == null) {
            emotionCache = new ArrayList<Emotion>();
            int index = 1;
            for (String name : EMOTION_NAMES) {
                // Files are numbered from 1 while the array starts at 0, so EMOTION_NAMES[0] "呲牙"
                // pairs with "emotion_static_1.png" and the phrase "[呲牙]".
                Emotion emotion = new Emotion("emotion_static_" + index + ".png", "[" + name + "]");
                emotionCache.add(emotion);
                index++;
            }
        }
        return emotionCache;
    }
}
