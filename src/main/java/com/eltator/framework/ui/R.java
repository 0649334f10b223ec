package com.eltator.framework.ui;

public final class R {
    private R() {}

    public static final class attr {
        public static final int AllowableFloatError = 2130903040;
        public static final int AllowablePortraitFloatError = 2130903041;
        public static final int AutoRotateCategory = 2130903042;
        public static final int AutoRotationRunnableDelay = 2130903043;
        public static final int AutoRotationRunnableTimes = 2130903044;
        public static final int AutoRotationTrigger = 2130903045;
        public static final int CoverCenterRect = 2130903046;
        public static final int DoubleTabScaleMultiple = 2130903047;
        public static final int DoubleTapGradientScaleDownLevel = 2130903048;
        public static final int DoubleTapGradientScaleUpLevel = 2130903049;
        public static final int DoubleTapScaleRunnableDelay = 2130903050;
        public static final int JudgeInCenterWithWidth = 2130903051;
        public static final int MaxScaleMultiple = 2130903052;
        public static final int RotationToggle = 2130903053;
        public static final int SpringBackGradientScaleDownLevel = 2130903056;
        public static final int SpringBackGradientScaleUpLevel = 2130903057;
        public static final int SpringBackRunnableDelay = 2130903058;
        public static final int autoFitSize = 2130903123;
        public static final int bgTint = 2130903160;
        public static final int bottomMaskHeight = 2130903167;
        public static final int bottomSheetForbidExpand = 2130903170;
        public static final int checkedSolidColor = 2130903241;
        public static final int cornersBottomLeftRadius = 2130903356;
        public static final int cornersBottomRightRadius = 2130903357;
        public static final int cornersRadius = 2130903358;
        public static final int cornersTopLeftRadius = 2130903359;
        public static final int cornersTopRightRadius = 2130903360;
        public static final int curved = 2130903370;
        public static final int customRippleColor = 2130903380;
        public static final int dateType = 2130903383;
        public static final int disableSolidColor = 2130903397;
        public static final int disableStrokeShapeColor = 2130903398;
        public static final int gradientColor1 = 2130903518;
        public static final int gradientColor2 = 2130903519;
        public static final int gradientColor3 = 2130903520;
        public static final int gradientOrientation = 2130903521;
        public static final int iconActiveColor = 2130903544;
        public static final int iconNormalColor = 2130903547;
        public static final int imgPressedAlpha = 2130903563;
        public static final int imgTint = 2130903564;
        public static final int isCyclic = 2130903574;
        public static final int itemHeight = 2130903579;
        public static final int itemWidth = 2130903602;
        public static final int lineHeight = 2130903693;
        public static final int linePaintColor = 2130903695;
        public static final int popupItemNormalColor = 2130903864;
        public static final int popupItemSelectedColor = 2130903865;
        public static final int preferredMaxOffsetItemCount = 2130903870;
        public static final int pressedSolidColor = 2130903875;
        public static final int selectedSolidColor = 2130903940;
        public static final int shape = 2130903944;
        public static final int showMask = 2130903955;
        public static final int solidColor = 2130903976;
        public static final int spinnerMode = 2130903980;
        public static final int srcCompat = 2130903992;
        public static final int strokeColor = 2130904065;
        public static final int strokeDashGap = 2130904066;
        public static final int strokeDashWidth = 2130904067;
        public static final int strokeShapeColor = 2130904068;
        public static final int strokeShapeWidth = 2130904069;
        public static final int strokeWidth = 2130904070;
        public static final int textColor = 2130904149;
        public static final int textColorNotCenter = 2130904151;
        public static final int textSize = 2130904166;
        public static final int textSizeNotCenter = 2130904167;
        public static final int topMaskHeight = 2130904215;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int black5percent = 2131034146;
        public static final int ripple_black = 2131034331;
        public static final int ripple_black_5 = 2131034332;
        public static final int ripple_white = 2131034335;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_arrow_drop_down = 2131165315;
        public static final int ic_arrow_drop_up = 2131165316;
        public static final int ic_caret_down = 2131165325;
        public static final int ic_caret_up = 2131165326;
        public static final int ic_spinner_drawable = 2131165338;
        public static final int shape_spinner_bottom_sheet = 2131165391;
        public static final int top_defaults_view_pickerview_selected_item = 2131165397;

        private drawable() {}
    }

    public static final class id {
        public static final int bottomsheet = 2131230829;
        public static final int cancel = 2131230841;
        public static final int confirm = 2131230868;
        public static final int container = 2131230871;
        public static final int dialog = 2131230897;
        public static final int divider = 2131230906;
        public static final int dropdown = 2131230917;
        public static final int left_right = 2131231015;
        public static final int line = 2131231018;
        public static final int monthDay = 2131231062;
        public static final int oval = 2131231115;
        public static final int rectangle = 2131231140;
        public static final int ring = 2131231151;
        public static final int eltator_admin_framework_ui_chipgroup_adapter = 2131231190;
        public static final int eltator_admin_framework_ui_chipgroup_allChoices = 2131231191;
        public static final int eltator_admin_framework_ui_chipgroup_stickyChoices = 2131231192;
        public static final int top_bottom = 2131231284;
        public static final int yearMonthDay = 2131231330;

        private id() {}
    }

    public static final class layout {
        public static final int custom_spinner_dropdown_item = 2131427369;
        public static final int layout_state_picker_view = 2131427397;

        private layout() {}
    }

    public static final class style {
        public static final int BottomSheetDialog = 2131820773;
        public static final int ShapeAppearanceImageRight = 2131820840;
        public static final int bottomSheetStyleWrapper = 2131821298;

        private style() {}
    }

    public static final class styleable {
        public static final int CustomSizeSwitch_android_layout_width = 0;
        public static final int[] CustomSizeSwitch = {
            android.R.attr.layout_width
        };
        public static final int CustomSpinner_android_dropDownHorizontalOffset = 10;
        public static final int CustomSpinner_android_dropDownVerticalOffset = 11;
        public static final int CustomSpinner_android_enabled = 0;
        public static final int CustomSpinner_android_entries = 4;
        public static final int CustomSpinner_android_focusable = 5;
        public static final int CustomSpinner_android_focusableInTouchMode = 6;
        public static final int CustomSpinner_android_gravity = 3;
        public static final int CustomSpinner_android_prompt = 9;
        public static final int CustomSpinner_android_src = 7;
        public static final int CustomSpinner_android_text = 8;
        public static final int CustomSpinner_android_textColor = 2;
        public static final int CustomSpinner_android_textSize = 1;
        public static final int CustomSpinner_bottomSheetForbidExpand = 12;
        public static final int CustomSpinner_iconActiveColor = 13;
        public static final int CustomSpinner_iconNormalColor = 14;
        public static final int CustomSpinner_popupItemNormalColor = 15;
        public static final int CustomSpinner_popupItemSelectedColor = 16;
        public static final int CustomSpinner_spinnerMode = 17;
        public static final int CustomSpinner_srcCompat = 18;
        public static final int[] CustomSpinner = {
            android.R.attr.enabled,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity,
            android.R.attr.entries,
            android.R.attr.focusable,
            android.R.attr.focusableInTouchMode,
            android.R.attr.src,
            android.R.attr.text,
            android.R.attr.prompt,
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset,
            R.attr.bottomSheetForbidExpand,
            R.attr.iconActiveColor,
            R.attr.iconNormalColor,
            R.attr.popupItemNormalColor,
            R.attr.popupItemSelectedColor,
            R.attr.spinnerMode,
            R.attr.srcCompat
        };
        public static final int DatePickerView_dateType = 0;
        public static final int[] DatePickerView = {
            R.attr.dateType
        };
        public static final int PickerViewGroup_autoFitSize = 0;
        public static final int PickerViewGroup_bottomMaskHeight = 1;
        public static final int PickerViewGroup_curved = 2;
        public static final int PickerViewGroup_itemHeight = 3;
        public static final int PickerViewGroup_lineHeight = 4;
        public static final int PickerViewGroup_linePaintColor = 5;
        public static final int PickerViewGroup_preferredMaxOffsetItemCount = 6;
        public static final int PickerViewGroup_showMask = 7;
        public static final int PickerViewGroup_textColor = 8;
        public static final int PickerViewGroup_textColorNotCenter = 9;
        public static final int PickerViewGroup_textSize = 10;
        public static final int PickerViewGroup_textSizeNotCenter = 11;
        public static final int PickerViewGroup_topMaskHeight = 12;
        public static final int[] PickerViewGroup = {
            R.attr.autoFitSize,
            R.attr.bottomMaskHeight,
            R.attr.curved,
            R.attr.itemHeight,
            R.attr.lineHeight,
            R.attr.linePaintColor,
            R.attr.preferredMaxOffsetItemCount,
            R.attr.showMask,
            R.attr.textColor,
            R.attr.textColorNotCenter,
            R.attr.textSize,
            R.attr.textSizeNotCenter,
            R.attr.topMaskHeight
        };
        public static final int PickerView_autoFitSize = 0;
        public static final int PickerView_bottomMaskHeight = 1;
        public static final int PickerView_curved = 2;
        public static final int PickerView_isCyclic = 3;
        public static final int PickerView_itemHeight = 4;
        public static final int PickerView_lineHeight = 5;
        public static final int PickerView_linePaintColor = 6;
        public static final int PickerView_preferredMaxOffsetItemCount = 7;
        public static final int PickerView_showMask = 8;
        public static final int PickerView_textColor = 9;
        public static final int PickerView_textColorNotCenter = 10;
        public static final int PickerView_textSize = 11;
        public static final int PickerView_textSizeNotCenter = 12;
        public static final int PickerView_topMaskHeight = 13;
        public static final int[] PickerView = {
            R.attr.autoFitSize,
            R.attr.bottomMaskHeight,
            R.attr.curved,
            R.attr.isCyclic,
            R.attr.itemHeight,
            R.attr.lineHeight,
            R.attr.linePaintColor,
            R.attr.preferredMaxOffsetItemCount,
            R.attr.showMask,
            R.attr.textColor,
            R.attr.textColorNotCenter,
            R.attr.textSize,
            R.attr.textSizeNotCenter,
            R.attr.topMaskHeight
        };
        public static final int ShapeButton_checkedSolidColor = 0;
        public static final int ShapeButton_cornersBottomLeftRadius = 1;
        public static final int ShapeButton_cornersBottomRightRadius = 2;
        public static final int ShapeButton_cornersRadius = 3;
        public static final int ShapeButton_cornersTopLeftRadius = 4;
        public static final int ShapeButton_cornersTopRightRadius = 5;
        public static final int ShapeButton_customRippleColor = 6;
        public static final int ShapeButton_disableSolidColor = 7;
        public static final int ShapeButton_disableStrokeShapeColor = 8;
        public static final int ShapeButton_gradientColor1 = 9;
        public static final int ShapeButton_gradientColor2 = 10;
        public static final int ShapeButton_gradientColor3 = 11;
        public static final int ShapeButton_gradientOrientation = 12;
        public static final int ShapeButton_pressedSolidColor = 13;
        public static final int ShapeButton_selectedSolidColor = 14;
        public static final int ShapeButton_shape = 15;
        public static final int ShapeButton_solidColor = 16;
        public static final int ShapeButton_strokeDashGap = 17;
        public static final int ShapeButton_strokeDashWidth = 18;
        public static final int ShapeButton_strokeShapeColor = 19;
        public static final int ShapeButton_strokeShapeWidth = 20;
        public static final int[] ShapeButton = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeConstraintLayout_checkedSolidColor = 0;
        public static final int ShapeConstraintLayout_cornersBottomLeftRadius = 1;
        public static final int ShapeConstraintLayout_cornersBottomRightRadius = 2;
        public static final int ShapeConstraintLayout_cornersRadius = 3;
        public static final int ShapeConstraintLayout_cornersTopLeftRadius = 4;
        public static final int ShapeConstraintLayout_cornersTopRightRadius = 5;
        public static final int ShapeConstraintLayout_customRippleColor = 6;
        public static final int ShapeConstraintLayout_disableSolidColor = 7;
        public static final int ShapeConstraintLayout_disableStrokeShapeColor = 8;
        public static final int ShapeConstraintLayout_gradientColor1 = 9;
        public static final int ShapeConstraintLayout_gradientColor2 = 10;
        public static final int ShapeConstraintLayout_gradientColor3 = 11;
        public static final int ShapeConstraintLayout_gradientOrientation = 12;
        public static final int ShapeConstraintLayout_pressedSolidColor = 13;
        public static final int ShapeConstraintLayout_selectedSolidColor = 14;
        public static final int ShapeConstraintLayout_shape = 15;
        public static final int ShapeConstraintLayout_solidColor = 16;
        public static final int ShapeConstraintLayout_strokeDashGap = 17;
        public static final int ShapeConstraintLayout_strokeDashWidth = 18;
        public static final int ShapeConstraintLayout_strokeShapeColor = 19;
        public static final int ShapeConstraintLayout_strokeShapeWidth = 20;
        public static final int[] ShapeConstraintLayout = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeFrameLayout_checkedSolidColor = 0;
        public static final int ShapeFrameLayout_cornersBottomLeftRadius = 1;
        public static final int ShapeFrameLayout_cornersBottomRightRadius = 2;
        public static final int ShapeFrameLayout_cornersRadius = 3;
        public static final int ShapeFrameLayout_cornersTopLeftRadius = 4;
        public static final int ShapeFrameLayout_cornersTopRightRadius = 5;
        public static final int ShapeFrameLayout_customRippleColor = 6;
        public static final int ShapeFrameLayout_disableSolidColor = 7;
        public static final int ShapeFrameLayout_disableStrokeShapeColor = 8;
        public static final int ShapeFrameLayout_gradientColor1 = 9;
        public static final int ShapeFrameLayout_gradientColor2 = 10;
        public static final int ShapeFrameLayout_gradientColor3 = 11;
        public static final int ShapeFrameLayout_gradientOrientation = 12;
        public static final int ShapeFrameLayout_pressedSolidColor = 13;
        public static final int ShapeFrameLayout_selectedSolidColor = 14;
        public static final int ShapeFrameLayout_shape = 15;
        public static final int ShapeFrameLayout_solidColor = 16;
        public static final int ShapeFrameLayout_strokeDashGap = 17;
        public static final int ShapeFrameLayout_strokeDashWidth = 18;
        public static final int ShapeFrameLayout_strokeShapeColor = 19;
        public static final int ShapeFrameLayout_strokeShapeWidth = 20;
        public static final int[] ShapeFrameLayout = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeImageButton_checkedSolidColor = 0;
        public static final int ShapeImageButton_cornersBottomLeftRadius = 1;
        public static final int ShapeImageButton_cornersBottomRightRadius = 2;
        public static final int ShapeImageButton_cornersRadius = 3;
        public static final int ShapeImageButton_cornersTopLeftRadius = 4;
        public static final int ShapeImageButton_cornersTopRightRadius = 5;
        public static final int ShapeImageButton_customRippleColor = 6;
        public static final int ShapeImageButton_disableSolidColor = 7;
        public static final int ShapeImageButton_disableStrokeShapeColor = 8;
        public static final int ShapeImageButton_gradientColor1 = 9;
        public static final int ShapeImageButton_gradientColor2 = 10;
        public static final int ShapeImageButton_gradientColor3 = 11;
        public static final int ShapeImageButton_gradientOrientation = 12;
        public static final int ShapeImageButton_pressedSolidColor = 13;
        public static final int ShapeImageButton_selectedSolidColor = 14;
        public static final int ShapeImageButton_shape = 15;
        public static final int ShapeImageButton_solidColor = 16;
        public static final int ShapeImageButton_strokeDashGap = 17;
        public static final int ShapeImageButton_strokeDashWidth = 18;
        public static final int ShapeImageButton_strokeShapeColor = 19;
        public static final int ShapeImageButton_strokeShapeWidth = 20;
        public static final int[] ShapeImageButton = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeImageView_checkedSolidColor = 0;
        public static final int ShapeImageView_cornersBottomLeftRadius = 1;
        public static final int ShapeImageView_cornersBottomRightRadius = 2;
        public static final int ShapeImageView_cornersRadius = 3;
        public static final int ShapeImageView_cornersTopLeftRadius = 4;
        public static final int ShapeImageView_cornersTopRightRadius = 5;
        public static final int ShapeImageView_customRippleColor = 6;
        public static final int ShapeImageView_disableSolidColor = 7;
        public static final int ShapeImageView_disableStrokeShapeColor = 8;
        public static final int ShapeImageView_gradientColor1 = 9;
        public static final int ShapeImageView_gradientColor2 = 10;
        public static final int ShapeImageView_gradientColor3 = 11;
        public static final int ShapeImageView_gradientOrientation = 12;
        public static final int ShapeImageView_pressedSolidColor = 13;
        public static final int ShapeImageView_selectedSolidColor = 14;
        public static final int ShapeImageView_shape = 15;
        public static final int ShapeImageView_solidColor = 16;
        public static final int ShapeImageView_strokeDashGap = 17;
        public static final int ShapeImageView_strokeDashWidth = 18;
        public static final int ShapeImageView_strokeShapeColor = 19;
        public static final int ShapeImageView_strokeShapeWidth = 20;
        public static final int[] ShapeImageView = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeLinearLayout_checkedSolidColor = 0;
        public static final int ShapeLinearLayout_cornersBottomLeftRadius = 1;
        public static final int ShapeLinearLayout_cornersBottomRightRadius = 2;
        public static final int ShapeLinearLayout_cornersRadius = 3;
        public static final int ShapeLinearLayout_cornersTopLeftRadius = 4;
        public static final int ShapeLinearLayout_cornersTopRightRadius = 5;
        public static final int ShapeLinearLayout_customRippleColor = 6;
        public static final int ShapeLinearLayout_disableSolidColor = 7;
        public static final int ShapeLinearLayout_disableStrokeShapeColor = 8;
        public static final int ShapeLinearLayout_gradientColor1 = 9;
        public static final int ShapeLinearLayout_gradientColor2 = 10;
        public static final int ShapeLinearLayout_gradientColor3 = 11;
        public static final int ShapeLinearLayout_gradientOrientation = 12;
        public static final int ShapeLinearLayout_pressedSolidColor = 13;
        public static final int ShapeLinearLayout_selectedSolidColor = 14;
        public static final int ShapeLinearLayout_shape = 15;
        public static final int ShapeLinearLayout_solidColor = 16;
        public static final int ShapeLinearLayout_strokeDashGap = 17;
        public static final int ShapeLinearLayout_strokeDashWidth = 18;
        public static final int ShapeLinearLayout_strokeShapeColor = 19;
        public static final int ShapeLinearLayout_strokeShapeWidth = 20;
        public static final int[] ShapeLinearLayout = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeMaterialTextView_strokeColor = 0;
        public static final int ShapeMaterialTextView_strokeWidth = 1;
        public static final int[] ShapeMaterialTextView = {
            R.attr.strokeColor,
            R.attr.strokeWidth
        };
        public static final int ShapeRadioButton_checkedSolidColor = 0;
        public static final int ShapeRadioButton_cornersBottomLeftRadius = 1;
        public static final int ShapeRadioButton_cornersBottomRightRadius = 2;
        public static final int ShapeRadioButton_cornersRadius = 3;
        public static final int ShapeRadioButton_cornersTopLeftRadius = 4;
        public static final int ShapeRadioButton_cornersTopRightRadius = 5;
        public static final int ShapeRadioButton_customRippleColor = 6;
        public static final int ShapeRadioButton_disableSolidColor = 7;
        public static final int ShapeRadioButton_disableStrokeShapeColor = 8;
        public static final int ShapeRadioButton_gradientColor1 = 9;
        public static final int ShapeRadioButton_gradientColor2 = 10;
        public static final int ShapeRadioButton_gradientColor3 = 11;
        public static final int ShapeRadioButton_gradientOrientation = 12;
        public static final int ShapeRadioButton_pressedSolidColor = 13;
        public static final int ShapeRadioButton_selectedSolidColor = 14;
        public static final int ShapeRadioButton_shape = 15;
        public static final int ShapeRadioButton_solidColor = 16;
        public static final int ShapeRadioButton_strokeDashGap = 17;
        public static final int ShapeRadioButton_strokeDashWidth = 18;
        public static final int ShapeRadioButton_strokeShapeColor = 19;
        public static final int ShapeRadioButton_strokeShapeWidth = 20;
        public static final int[] ShapeRadioButton = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeRelativeLayout_checkedSolidColor = 0;
        public static final int ShapeRelativeLayout_cornersBottomLeftRadius = 1;
        public static final int ShapeRelativeLayout_cornersBottomRightRadius = 2;
        public static final int ShapeRelativeLayout_cornersRadius = 3;
        public static final int ShapeRelativeLayout_cornersTopLeftRadius = 4;
        public static final int ShapeRelativeLayout_cornersTopRightRadius = 5;
        public static final int ShapeRelativeLayout_customRippleColor = 6;
        public static final int ShapeRelativeLayout_disableSolidColor = 7;
        public static final int ShapeRelativeLayout_disableStrokeShapeColor = 8;
        public static final int ShapeRelativeLayout_gradientColor1 = 9;
        public static final int ShapeRelativeLayout_gradientColor2 = 10;
        public static final int ShapeRelativeLayout_gradientColor3 = 11;
        public static final int ShapeRelativeLayout_gradientOrientation = 12;
        public static final int ShapeRelativeLayout_pressedSolidColor = 13;
        public static final int ShapeRelativeLayout_selectedSolidColor = 14;
        public static final int ShapeRelativeLayout_shape = 15;
        public static final int ShapeRelativeLayout_solidColor = 16;
        public static final int ShapeRelativeLayout_strokeDashGap = 17;
        public static final int ShapeRelativeLayout_strokeDashWidth = 18;
        public static final int ShapeRelativeLayout_strokeShapeColor = 19;
        public static final int ShapeRelativeLayout_strokeShapeWidth = 20;
        public static final int[] ShapeRelativeLayout = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeTextView_checkedSolidColor = 0;
        public static final int ShapeTextView_cornersBottomLeftRadius = 1;
        public static final int ShapeTextView_cornersBottomRightRadius = 2;
        public static final int ShapeTextView_cornersRadius = 3;
        public static final int ShapeTextView_cornersTopLeftRadius = 4;
        public static final int ShapeTextView_cornersTopRightRadius = 5;
        public static final int ShapeTextView_customRippleColor = 6;
        public static final int ShapeTextView_disableSolidColor = 7;
        public static final int ShapeTextView_disableStrokeShapeColor = 8;
        public static final int ShapeTextView_gradientColor1 = 9;
        public static final int ShapeTextView_gradientColor2 = 10;
        public static final int ShapeTextView_gradientColor3 = 11;
        public static final int ShapeTextView_gradientOrientation = 12;
        public static final int ShapeTextView_pressedSolidColor = 13;
        public static final int ShapeTextView_selectedSolidColor = 14;
        public static final int ShapeTextView_shape = 15;
        public static final int ShapeTextView_solidColor = 16;
        public static final int ShapeTextView_strokeDashGap = 17;
        public static final int ShapeTextView_strokeDashWidth = 18;
        public static final int ShapeTextView_strokeShapeColor = 19;
        public static final int ShapeTextView_strokeShapeWidth = 20;
        public static final int[] ShapeTextView = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int ShapeView_checkedSolidColor = 0;
        public static final int ShapeView_cornersBottomLeftRadius = 1;
        public static final int ShapeView_cornersBottomRightRadius = 2;
        public static final int ShapeView_cornersRadius = 3;
        public static final int ShapeView_cornersTopLeftRadius = 4;
        public static final int ShapeView_cornersTopRightRadius = 5;
        public static final int ShapeView_customRippleColor = 6;
        public static final int ShapeView_disableSolidColor = 7;
        public static final int ShapeView_disableStrokeShapeColor = 8;
        public static final int ShapeView_gradientColor1 = 9;
        public static final int ShapeView_gradientColor2 = 10;
        public static final int ShapeView_gradientColor3 = 11;
        public static final int ShapeView_gradientOrientation = 12;
        public static final int ShapeView_pressedSolidColor = 13;
        public static final int ShapeView_selectedSolidColor = 14;
        public static final int ShapeView_shape = 15;
        public static final int ShapeView_solidColor = 16;
        public static final int ShapeView_strokeDashGap = 17;
        public static final int ShapeView_strokeDashWidth = 18;
        public static final int ShapeView_strokeShapeColor = 19;
        public static final int ShapeView_strokeShapeWidth = 20;
        public static final int[] ShapeView = {
            R.attr.checkedSolidColor,
            R.attr.cornersBottomLeftRadius,
            R.attr.cornersBottomRightRadius,
            R.attr.cornersRadius,
            R.attr.cornersTopLeftRadius,
            R.attr.cornersTopRightRadius,
            R.attr.customRippleColor,
            R.attr.disableSolidColor,
            R.attr.disableStrokeShapeColor,
            R.attr.gradientColor1,
            R.attr.gradientColor2,
            R.attr.gradientColor3,
            R.attr.gradientOrientation,
            R.attr.pressedSolidColor,
            R.attr.selectedSolidColor,
            R.attr.shape,
            R.attr.solidColor,
            R.attr.strokeDashGap,
            R.attr.strokeDashWidth,
            R.attr.strokeShapeColor,
            R.attr.strokeShapeWidth
        };
        public static final int StatePickerView_autoFitSize = 0;
        public static final int StatePickerView_bottomMaskHeight = 1;
        public static final int StatePickerView_curved = 2;
        public static final int StatePickerView_isCyclic = 3;
        public static final int StatePickerView_itemHeight = 4;
        public static final int StatePickerView_itemWidth = 5;
        public static final int StatePickerView_lineHeight = 6;
        public static final int StatePickerView_linePaintColor = 7;
        public static final int StatePickerView_preferredMaxOffsetItemCount = 8;
        public static final int StatePickerView_showMask = 9;
        public static final int StatePickerView_textColor = 10;
        public static final int StatePickerView_textColorNotCenter = 11;
        public static final int StatePickerView_textSize = 12;
        public static final int StatePickerView_textSizeNotCenter = 13;
        public static final int StatePickerView_topMaskHeight = 14;
        public static final int[] StatePickerView = {
            R.attr.autoFitSize,
            R.attr.bottomMaskHeight,
            R.attr.curved,
            R.attr.isCyclic,
            R.attr.itemHeight,
            R.attr.itemWidth,
            R.attr.lineHeight,
            R.attr.linePaintColor,
            R.attr.preferredMaxOffsetItemCount,
            R.attr.showMask,
            R.attr.textColor,
            R.attr.textColorNotCenter,
            R.attr.textSize,
            R.attr.textSizeNotCenter,
            R.attr.topMaskHeight
        };
        public static final int TintButton_bgTint = 0;
        public static final int TintButton_imgPressedAlpha = 1;
        public static final int TintButton_imgTint = 2;
        public static final int[] TintButton = {
            R.attr.bgTint,
            R.attr.imgPressedAlpha,
            R.attr.imgTint
        };
        public static final int TintImageButton_bgTint = 0;
        public static final int TintImageButton_imgPressedAlpha = 1;
        public static final int TintImageButton_imgTint = 2;
        public static final int[] TintImageButton = {
            R.attr.bgTint,
            R.attr.imgPressedAlpha,
            R.attr.imgTint
        };
        public static final int XuanImageView_AllowableFloatError = 0;
        public static final int XuanImageView_AllowablePortraitFloatError = 1;
        public static final int XuanImageView_AutoRotateCategory = 2;
        public static final int XuanImageView_AutoRotationRunnableDelay = 3;
        public static final int XuanImageView_AutoRotationRunnableTimes = 4;
        public static final int XuanImageView_AutoRotationTrigger = 5;
        public static final int XuanImageView_CoverCenterRect = 6;
        public static final int XuanImageView_DoubleTabScaleMultiple = 7;
        public static final int XuanImageView_DoubleTapGradientScaleDownLevel = 8;
        public static final int XuanImageView_DoubleTapGradientScaleUpLevel = 9;
        public static final int XuanImageView_DoubleTapScaleRunnableDelay = 10;
        public static final int XuanImageView_JudgeInCenterWithWidth = 11;
        public static final int XuanImageView_MaxScaleMultiple = 12;
        public static final int XuanImageView_RotationToggle = 13;
        public static final int XuanImageView_SpringBackGradientScaleDownLevel = 14;
        public static final int XuanImageView_SpringBackGradientScaleUpLevel = 15;
        public static final int XuanImageView_SpringBackRunnableDelay = 16;
        public static final int[] XuanImageView = {
            R.attr.AllowableFloatError,
            R.attr.AllowablePortraitFloatError,
            R.attr.AutoRotateCategory,
            R.attr.AutoRotationRunnableDelay,
            R.attr.AutoRotationRunnableTimes,
            R.attr.AutoRotationTrigger,
            R.attr.CoverCenterRect,
            R.attr.DoubleTabScaleMultiple,
            R.attr.DoubleTapGradientScaleDownLevel,
            R.attr.DoubleTapGradientScaleUpLevel,
            R.attr.DoubleTapScaleRunnableDelay,
            R.attr.JudgeInCenterWithWidth,
            R.attr.MaxScaleMultiple,
            R.attr.RotationToggle,
            R.attr.SpringBackGradientScaleDownLevel,
            R.attr.SpringBackGradientScaleUpLevel,
            R.attr.SpringBackRunnableDelay
        };

        private styleable() {}
    }
}
