package com.eltator.baseui.res;

public final class R {
    private R() {
    }

    public final static class anim {
        private anim() {
        }

        public static final int anim_dialog_push_down = 0x7f01000c;
        public static final int anim_dialog_push_left = 0x7f01000d;
        public static final int anim_dialog_push_right = 0x7f01000e;
        public static final int anim_dialog_push_up = 0x7f01000f;
        public static final int fade_in = 0x7f010020;
        public static final int fade_out = 0x7f010021;
        public static final int slide_in_from_bottom = 0x7f010026;
        public static final int slide_in_from_left = 0x7f010027;
        public static final int slide_in_from_right = 0x7f010028;
        public static final int slide_in_from_top = 0x7f010029;
        public static final int slide_out_from_left = 0x7f01002a;
        public static final int slide_out_from_right = 0x7f01002b;
        public static final int slide_out_to_top = 0x7f01002c;
    }


    public static final class attr {
        private attr() {
        }

        public static final int clpb_centerRadius = 0x7f0300f6;
        public static final int clpb_color = 0x7f0300f7;
        public static final int clpb_strokeWidth = 0x7f0300f8;
        public static final int expandLayoutId = 0x7f030197;
        public static final int leftIcon = 0x7f030289;
        public static final int lineMargin = 0x7f03028e;
        public static final int rightText = 0x7f030363;
        public static final int sl_animateViewChanges = 0x7f03039d;
        public static final int sl_contentNoGone = 0x7f03039e;
        public static final int sl_emptyView = 0x7f03039f;
        public static final int sl_errorView = 0x7f0303a0;
        public static final int sl_loadingView = 0x7f0303a1;
        public static final int sl_viewState = 0x7f0303a2;
        public static final int sl_viewStateGoneFlag = 0x7f0303a3;
        public static final int strokeWidth = 0x7f030406;
        public static final int tagFoldHeight = 0x7f030432;
        public static final int tagLayoutId = 0x7f030433;
        public static final int tagMargin = 0x7f030434;
        public static final int textPaddingBottom = 0x7f030460;
        public static final int textPaddingLeft = 0x7f030461;
        public static final int textPaddingRight = 0x7f030462;
        public static final int textPaddingTop = 0x7f030463;
        public static final int title = 0x7f030481;
        public static final int titleDesc = 0x7f030484;
        public static final int titleTextColor = 0x7f03048d;
    }


    public static final class color {
        private color() {
        }

        public static final int black = 0x7f050021;
        public static final int common_selector_titlebar_right_text = 0x7f05003e;
        public static final int transparent = 0x7f0500f0;
        public static final int white = 0x7f0500fe;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int baseui_ic_arrow_down = 0x7f070057;
        public static final int baseui_ic_arrow_down2 = 0x7f070058;
        public static final int baseui_ic_loading = 0x7f070059;
        public static final int baseui_ic_timeline_current = 0x7f07005a;
        public static final int baseui_ic_timeline_ing = 0x7f07005b;
        public static final int baseui_ic_warn = 0x7f07005c;
        public static final int baseui_popup_triangle = 0x7f07005d;
        public static final int ic_back_black = 0x7f070085;
        public static final int ic_back_white = 0x7f070086;
        public static final int ic_status_empty = 0x7f07009b;
        public static final int ic_status_error = 0x7f07009c;
        public static final int layer_spinner_bg = 0x7f0700a2;
        public static final int layer_tab_layout_indicator = 0x7f0700a3;
        public static final int selector_edit_background = 0x7f0700cc;
        public static final int shape_data_input = 0x7f0700ce;
        public static final int spinner_drop_down_icon = 0x7f0700d0;
    }


    public static final class id {
        private id() {
        }

        public static final int Local_VH_Type_key = 0x7f080007;
        public static final int baseui_tag_view_coroutine_scope = 0x7f080066;
        public static final int content = 0x7f080098;
        public static final int empty = 0x7f0800ce;
        public static final int error = 0x7f0800d3;
        public static final int gone = 0x7f0800f4;
        public static final int invisible = 0x7f080114;
        public static final int loading = 0x7f080132;
        public static final int tag_status_layout = 0x7f080210;
    }


    public static final class style {
        private style() {
        }

        public static final int CustomCardViewStyle = 0x7f1100e9;
        public static final int DialogAnimation = 0x7f1100ea;
        public static final int DialogAnimationSlideFromRight = 0x7f1100eb;
        public static final int DialogFadeAnimation = 0x7f1100ec;
        public static final int DialogStyleBase = 0x7f1100ed;
        public static final int DialogStyleBase_NotFloating = 0x7f1100ee;
        public static final int DialogStyleBase_Trans = 0x7f1100ef;
        public static final int DialogStyleBase_Trans_Max = 0x7f1100f0;
        public static final int DialogStyleFullscreen = 0x7f1100f1;
        public static final int DialogStyleNoDim = 0x7f1100f2;
        public static final int ShapeAppearanceOverlay_card_custom_corners = 0x7f110138;
        public static final int ShapeAppearanceOverlay_card_custom_top_corners = 0x7f110139;
        public static final int TabLayoutTextAppearance = 0x7f11013e;
        public static final int Theme_App_Base = 0x7f11019e;
        public static final int Widget_Design_TabLayout_TabTextAppearance = 0x7f110277;
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircularLoadingProgressBar = {0x7f0300f6, 0x7f0300f7, 0x7f0300f8};
        public static final int CircularLoadingProgressBar_clpb_centerRadius = 0x00000000;
        public static final int CircularLoadingProgressBar_clpb_color = 0x00000001;
        public static final int CircularLoadingProgressBar_clpb_strokeWidth = 0x00000002;
        public static final int[] CommonTitleBar = {0x7f030289, 0x7f030363, 0x7f030481, 0x7f03048d};
        public static final int CommonTitleBar_leftIcon = 0x00000000;
        public static final int CommonTitleBar_rightText = 0x00000001;
        public static final int CommonTitleBar_title = 0x00000002;
        public static final int CommonTitleBar_titleTextColor = 0x00000003;
        public static final int[] DashLineTextView = {0x010101a6, 0x010101a7, 0x01010406, 0x7f030406, 0x7f030484};
        public static final int DashLineTextView_android_dashGap = 0x00000001;
        public static final int DashLineTextView_android_dashWidth = 0x00000000;
        public static final int DashLineTextView_android_strokeColor = 0x00000002;
        public static final int DashLineTextView_strokeWidth = 0x00000003;
        public static final int DashLineTextView_titleDesc = 0x00000004;
        public static final int[] MaxHeightRecyclerView = {0x01010120};
        public static final int MaxHeightRecyclerView_android_maxHeight = 0x00000000;
        public static final int[] StateLayout = {0x7f03039d, 0x7f03039e, 0x7f03039f, 0x7f0303a0, 0x7f0303a1, 0x7f0303a2, 0x7f0303a3};
        public static final int StateLayout_sl_animateViewChanges = 0x00000000;
        public static final int StateLayout_sl_contentNoGone = 0x00000001;
        public static final int StateLayout_sl_emptyView = 0x00000002;
        public static final int StateLayout_sl_errorView = 0x00000003;
        public static final int StateLayout_sl_loadingView = 0x00000004;
        public static final int StateLayout_sl_viewState = 0x00000005;
        public static final int StateLayout_sl_viewStateGoneFlag = 0x00000006;
        public static final int[] TagView = {0x7f030197, 0x7f03028e, 0x7f030432, 0x7f030433, 0x7f030434, 0x7f030460, 0x7f030461, 0x7f030462, 0x7f030463};
        public static final int TagView_expandLayoutId = 0x00000000;
        public static final int TagView_lineMargin = 0x00000001;
        public static final int TagView_tagFoldHeight = 0x00000002;
        public static final int TagView_tagLayoutId = 0x00000003;
        public static final int TagView_tagMargin = 0x00000004;
        public static final int TagView_textPaddingBottom = 0x00000005;
        public static final int TagView_textPaddingLeft = 0x00000006;
        public static final int TagView_textPaddingRight = 0x00000007;
        public static final int TagView_textPaddingTop = 0x00000008;
    }

}
