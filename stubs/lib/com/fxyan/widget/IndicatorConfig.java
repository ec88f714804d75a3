// Stand-in for LetterIndicatorView's config (com.fxyan.widget): the members this app calls, written from its callers.
package com.fxyan.widget;

import android.graphics.Color;

/** Colours and spacing of a {@link LetterIndicatorView}, made with {@link Builder}. */
public class IndicatorConfig {

    /** Fill behind the letter column. */
    final int indicatorColor;
    /** Colour of the letter of the group now shown. */
    final int selectedColor;
    /** Colour of the other letters. */
    final int unselectedColor;
    /** Ring of the bubble that shows the touched letter. */
    final int borderColor;
    /** Letter inside that bubble. */
    final int textColor;
    final int paddingStart;
    final int paddingEnd;
    final int marginTop;

    private IndicatorConfig(Builder b) {
        indicatorColor = b.indicatorColor;
        selectedColor = b.selectedColor;
        unselectedColor = b.unselectedColor;
        borderColor = b.borderColor;
        textColor = b.textColor;
        paddingStart = b.paddingStart;
        paddingEnd = b.paddingEnd;
        marginTop = b.marginTop;
    }

    public static class Builder {
        private int indicatorColor = Color.TRANSPARENT;
        private int selectedColor = Color.BLUE;
        private int unselectedColor = Color.GRAY;
        private int borderColor = Color.WHITE;
        private int textColor = Color.WHITE;
        private int paddingStart;
        private int paddingEnd;
        private int marginTop;

        /** The column's fill: {@code color} with the given alpha (0 = transparent). */
        public Builder setIndicatorColor(int alpha, int color) {
            indicatorColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            return this;
        }

        public Builder setSelectedColor(int red, int green, int blue) {
            selectedColor = Color.rgb(red, green, blue);
            return this;
        }

        public Builder setUnselectedColor(int red, int green, int blue) {
            unselectedColor = Color.rgb(red, green, blue);
            return this;
        }

        public Builder setBorderColor(int red, int green, int blue) {
            borderColor = Color.rgb(red, green, blue);
            return this;
        }

        public Builder setTextColor(int red, int green, int blue) {
            textColor = Color.rgb(red, green, blue);
            return this;
        }

        public Builder setPaddingStart(int px) {
            paddingStart = px;
            return this;
        }

        public Builder setPaddingEnd(int px) {
            paddingEnd = px;
            return this;
        }

        public Builder setMarginTop(int px) {
            marginTop = px;
            return this;
        }

        public IndicatorConfig build() {
            return new IndicatorConfig(this);
        }
    }
}
