package com.eltator.baseui;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int activity_fragment_container = 2131427356;
        public static final int baseui_item_rv_load_more = 2131427361;
        public static final int baseui_item_timeline = 2131427362;
        public static final int baseui_layout_popup_title_desc = 2131427363;
        public static final int common_layout_progress_dialog = 2131427365;
        public static final int common_layout_title_bar = 2131427366;
        public static final int fragment_base_list_status = 2131427385;
        public static final int fragment_order_list_main = 2131427386;
        public static final int item_tagview_default = 2131427389;
        public static final int layout_custom_material_tabview = 2131427390;
        public static final int layout_load_more = 2131427392;
        public static final int layout_simple_state_empty = 2131427393;
        public static final int layout_simple_state_error = 2131427394;
        public static final int layout_simple_state_loading = 2131427395;
        public static final int network_state_item = 2131427442;

        private layout() {
        }
    }

    public static final class id {
        public static final int content = 2131230872;
        public static final int error_msg = 2131230932;
        public static final int flContent = 2131230948;
        public static final int icon = 2131230986;
        public static final int iv_image = 2131231001;
        public static final int iv_left = 2131231002;
        public static final int iv_triangle = 2131231006;
        public static final int line1 = 2131231019;
        public static final int line2 = 2131231020;
        public static final int listRecyclerView = 2131231024;
        public static final int mTabLayout = 2131231030;
        public static final int mViewPager = 2131231031;
        public static final int progress_bar = 2131231134;
        public static final int refreshLayout = 2131231142;
        public static final int retry_button = 2131231144;
        public static final int rightBtnContainer = 2131231147;
        public static final int rv_load_more_iv = 2131231160;
        public static final int rv_load_more_tv = 2131231161;
        public static final int space = 2131231207;
        public static final int stateLayout = 2131231226;
        public static final int tab_view_title = 2131231238;
        public static final int title = 2131231277;
        public static final int tv_desc = 2131231294;
        public static final int tv_msg = 2131231295;
        public static final int tv_right = 2131231297;
        public static final int tv_tag_item_contain = 2131231298;
        public static final int tv_tag_item_delete = 2131231299;
        public static final int tv_tip = 2131231300;
        public static final int tv_title = 2131231301;

        private id() {
        }
    }
}
