package androidx.cardview;

/**
 * Class to hold the attributes of CardView.
 */
public final class R {
    private R() {}

    public static final class attr {
        /**
         * Background color for CardView.
         */
        public static final int cardBackgroundColor=0x7f040064;
        /**
         * Corner radius for CardView.
         */
        public static final int cardCornerRadius=0x7f040065;
        /**
         * Elevation for CardView.
         */
        public static final int cardElevation=0x7f040066;
        /**
         * Max Elevation for CardView.
         */
        public static final int cardMaxElevation=0x7f040068;
        /**
         * The value "true" makes the CardView always keep equal padding, even when it's
         * elevation changes.
         */
        public static final int cardPreventCornerOverlap=0x7f040069;
        /**
         * The value "true" makes the CardView add extra padding.
         */
        public static final int cardUseCompatPadding=0x7f04006a;
        /**
         * Default style for CardView.
         */
        public static final int cardViewStyle=0x7f04006b;
        /**
         * An inset between the card's boundaries and the card's content for all sides.
         */
        public static final int contentPadding=0x7f0400b9;
        /**
         * An inset between the bottom card's boundaries and the card's content.
         */
        public static final int contentPaddingBottom=0x7f0400ba;
        /**
         * An inset between the left card's boundaries and the card's content.
         */
        public static final int contentPaddingLeft=0x7f0400bb;
        /**
         * An inset between the right card's boundaries and the card's content.
         */
        public static final int contentPaddingRight=0x7f0400bc;
        /**
         * An inset between the top card's boundaries and the card's content.
         */
        public static final int contentPaddingTop=0x7f0400bd;

        private attr() {}
    }
    public static final class color {
        public static final int cardview_dark_background=0x7f060026;
        public static final int cardview_light_background=0x7f060027;
        public static final int cardview_shadow_end_color=0x7f060028;
        public static final int cardview_shadow_start_color=0x7f060029;

        private color() {}
    }
    public static final class dimen {
        public static final int cardview_compat_inset_shadow=0x7f070050;
        public static final int cardview_default_elevation=0x7f070051;
        public static final int cardview_default_radius=0x7f070052;

        private dimen() {}
    }
    public static final class style {
        public static final int Base_CardView=0x7f100010;
        public static final int CardView=0x7f1000d2;
        public static final int CardView_Dark=0x7f1000d3;
        public static final int CardView_Light=0x7f1000d4;

        private style() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minHeight
         * @see #CardView_android_minWidth
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView={
            0x0101013f, 0x01010140, 0x7f040064, 0x7f040065,
            0x7f040066, 0x7f040068, 0x7f040069, 0x7f04006a,
            0x7f0400b9, 0x7f0400ba, 0x7f0400bb, 0x7f0400bc,
            0x7f0400bd
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth=0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight=1;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor=2;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius=3;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardElevation
         */
        public static final int CardView_cardElevation=4;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation=5;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap=6;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding=7;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:contentPadding
         */
        public static final int CardView_contentPadding=8;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom=9;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft=10;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight=11;
        /**
         * <p>This symbol is the offset where the {@link com.valtaren.foundation.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.valtaren.foundation:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop=12;

        private styleable() {}
    }
}
