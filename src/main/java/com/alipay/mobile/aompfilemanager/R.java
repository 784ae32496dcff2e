package com.alipay.mobile.aompfilemanager;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int invalidparam = 2131755545;

        public static final int networkbusi  = 2131755740;

        public static final int h5_upload_file  = 2131755374;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_page_list = 2131492924;
        public static final int item_page_image    = 2131493131;
        public static final int item_page_title    = 2131493132;

        private layout() {
        }
    }

    public static final class id {

        public static final int pdf_title      = 2131297449;
        public static final int pdf_title_item = 2131297450;
        public static final int page           = 2131297426;
        public static final int page_index     = 2131297427;
        public static final int list           = 2131297179;

        public static final int title_bar      = 2131297820;

        private id() {
        }
    }
}
