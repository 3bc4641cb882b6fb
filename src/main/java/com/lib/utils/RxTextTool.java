/*
 * Builds styled text in one SpannableStringBuilder. The current piece's text and chosen styles
 * wait in fields until the next append or into calls applyLast, which adds the text and attaches
 * spans over only that piece's range. A chain must end with into, or its last piece is never
 * added.
 */
package com.lib.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 富文本拼接：RxTextTool.getBuilder("a").setForegroundColor(c).append("b").setBold().into(tv);
 * Each setter styles the piece started by the latest getBuilder or append.
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        /**
         * Boxed so that null means no color; any int, including 0, is a color.
         */
        private Integer mForegroundColor;
        private boolean isBold;
        private boolean isUnderline;

        private Builder(CharSequence text) {
            mText = text;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            return this;
        }

        public Builder setBold() {
            isBold = true;
            return this;
        }

        public Builder setUnderline() {
            isUnderline = true;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public void into(TextView textView) {
            applyLast();
            textView.setText(mBuilder);
        }

        /**
         * Adds the current piece with its styles, then clears the styles for the next piece.
         */
        private void applyLast() {
            // For example, getBuilder("ab").setBold().append("cd") puts a bold span on 0..2, and
            // "cd" then covers 2..4.
            int start = mBuilder.length();
            mBuilder.append(mText == null ? "" : mText);
            int end = mBuilder.length();
            // Exclusive at both ends, so text later inserted at a piece's edge takes none of its
            // styles.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (mForegroundColor != null) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
            }
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (isUnderline) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
            }
            // Reset so that styles never carry over to the next piece.
            mForegroundColor = null;
            isBold = false;
            isUnderline = false;
        }
    }
}
