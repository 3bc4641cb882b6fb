package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

/**
 * Stand-in for RongCloud IMKit's emoji helper (io.rong.imkit.emoticon.AndroidEmoji): makes text ready to
 * show. Emoji are plain Unicode here and are drawn by the system font, so the text is kept as it is.
 */
public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input == null ? null : new SpannableStringBuilder(input);
    }
}
