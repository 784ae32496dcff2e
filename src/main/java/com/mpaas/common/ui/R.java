package com.mpaas.common.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int dynamicTextSize = 2130968904;
        public static final int emojiMaxRenderLength = 2130968915;
        public static final int emojiSize = 2130968916;
        public static final int supportEmoji = 2130969597;
        public static final int supportEmotion = 2130969598;

        private attr() {
        }
    }

    public static final class color {
        public static final int backgroudColor = 2131099756;
        public static final int blueColor = 2131099765;
        public static final int colorBlack = 2131099790;
        public static final int transparent = 2131100169;

        private color() {
        }
    }

    public static final class dimen {
        public static final int big_font_size = 2131165398;
        public static final int default_dialog_text_margin = 2131165437;
        public static final int default_margin = 2131165443;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_btn_press_radius_shape = 2131231044;
        public static final int notice_dialog_btn_selector = 2131231533;
        public static final int white_corner_bg = 2131231724;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_negative = 2131296484;
        public static final int btn_positive = 2131296485;
        public static final int button_ll = 2131296490;
        public static final int container = 2131296576;
        public static final int dialog_bg = 2131296636;
        public static final int title = 2131297816;

        private id() {
        }
    }

    public static final class layout {
        public static final int ap_alert_dialog = 2131492944;

        private layout() {
        }
    }

    public static final class string {
        public static final int cancel = 2131755094;
        public static final int confirm = 2131755124;
        public static final int pwd_input_dialog_titile = 2131755822;

        private string() {
        }
    }

    public static final class style {
        public static final int dialog_with_no_title_style_trans_bg = 2131821310;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] emojiAttr = {R.attr.dynamicTextSize, R.attr.emojiMaxRenderLength, R.attr.emojiSize, R.attr.supportEmoji, R.attr.supportEmotion};
        public static final int emojiAttr_dynamicTextSize = 0;
        public static final int emojiAttr_emojiMaxRenderLength = 1;
        public static final int emojiAttr_emojiSize = 2;
        public static final int emojiAttr_supportEmoji = 3;
        public static final int emojiAttr_supportEmotion = 4;

        private styleable() {
        }
    }
}
