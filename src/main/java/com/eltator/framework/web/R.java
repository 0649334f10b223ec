package com.eltator.framework.web;

public final class R {

    public static final class attr {
        public static final int leftIcon=0x7f030289;
        public static final int rightText=0x7f030363;
        public static final int title=0x7f030481;
        public static final int titleTextColor=0x7f03048d;

        private attr() {
        }
    }
    public static final class color {
        public static final int black=0x7f050021;
        public static final int common_main_blue=0x7f05003d;
        public static final int purple_200=0x7f0500d7;
        public static final int purple_500=0x7f0500d8;
        public static final int purple_700=0x7f0500d9;
        public static final int teal_200=0x7f0500ea;
        public static final int teal_700=0x7f0500eb;
        public static final int white=0x7f0500fe;

        private color() {
        }
    }
    public static final class drawable {
        public static final int common_load_progress=0x7f070079;
        public static final int web_ic_back_black=0x7f0700d7;

        private drawable() {
        }
    }
    public static final class id {
        public static final int iv_back=0x7f080118;
        public static final int leftBtnContainer=0x7f080125;
        public static final int progress_pb=0x7f0801a1;
        public static final int refresh_layout=0x7f0801a7;
        public static final int rightBtnContainer=0x7f0801ab;
        public static final int state_layout=0x7f0801fb;
        public static final int title_bar=0x7f08022f;
        public static final int tv_title=0x7f080245;
        public static final int web_view=0x7f080257;
        public static final int webview_fragment=0x7f080258;
        public static final int webView_container=0x7f080255;

        private id() {
        }
    }
    public static final class layout {
        public static final int common_fragment_web=0x7f0b0024;
        public static final int common_web_dialog=0x7f0b0027;
        public static final int webview_title_bar=0x7f0b008f;

        private layout() {
        }
    }
    public static final class string {
        public static final int app_name=0x7f100048;

        private string() {
        }
    }
    public static final class style {
        public static final int Theme_Modulesandroid_new=0x7f1101ec;

        private style() {
        }
    }
    public static final class styleable {

        public static final int[] TitleBar={0x7f030289, 0x7f030363, 0x7f030481, 0x7f03048d};
        public static final int TitleBar_leftIcon=0;
        public static final int TitleBar_rightText=1;
        public static final int TitleBar_title=2;
        public static final int TitleBar_titleTextColor=3;

        private styleable() {
        }
    }
    public static final class xml {
        public static final int framework_web_core_provider_paths=0x7f130001;

        private xml() {
        }
    }

    private R() {}
}
