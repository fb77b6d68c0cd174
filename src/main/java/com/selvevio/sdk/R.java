package com.selvevio.sdk;

public final class R {
    public static final class attr {
        public static final int actionSheetBackground=0x7f01003f;
        public static final int cancelButtonBackground=0x7f010040;
        public static final int topItemBackground=0x7f010041;
        public static final int middleItemBackground=0x7f010042;
        public static final int bottomItemBackground=0x7f010043;
        public static final int singleItemBackground=0x7f010044;
        public static final int cancelButtonTextColor=0x7f010045;
        public static final int titleColor=0x7f010046;
        public static final int asItemTextColor=0x7f010047;
        public static final int actionSheetPadding=0x7f010048;
        public static final int itemSpacing=0x7f010049;
        public static final int cancelButtonMarginTop=0x7f01004a;
        public static final int actionSheetTextSize=0x7f01004b;
        public static final int cardBackgroundColor=0x7f0100dd;
        public static final int cardCornerRadius=0x7f0100de;
        public static final int cardElevation=0x7f0100df;
        public static final int cardMaxElevation=0x7f0100e0;
        public static final int cardUseCompatPadding=0x7f0100e1;
        public static final int cardPreventCornerOverlap=0x7f0100e2;
        public static final int contentPadding=0x7f0100e3;
        public static final int contentPaddingLeft=0x7f0100e4;
        public static final int contentPaddingRight=0x7f0100e5;
        public static final int contentPaddingTop=0x7f0100e6;
        public static final int contentPaddingBottom=0x7f0100e7;
        public static final int layoutManager=0x7f010181;
        public static final int spanCount=0x7f010182;
        public static final int reverseLayout=0x7f010183;
        public static final int stackFromEnd=0x7f010184;
        public static final int actionSheetStyle=0x7f01004c;
    }
    public static final class string {
        public static final int app_name=0x7f080120;
    }
    public static final class mipmap {
        public static final int ic_help=0x7f030000;
        public static final int ic_info=0x7f030001;
        public static final int ic_success=0x7f030002;
        public static final int ic_wrong=0x7f030003;
        public static final int icon_warning=0x7f030004;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation=0x7f0f0008;
        public static final int action_sheet_container=0x7f0f0004;
        public static final int loading=0x7f0f012f;
        public static final int label=0x7f0f012b;
        public static final int details_label=0x7f0f012c;
        public static final int background=0x7f0f0129;
        public static final int container=0x7f0f012a;
        public static final int tvTitle=0x7f0f0127;
        public static final int llBkg=0x7f0f0130;
        public static final int llContent=0x7f0f0131;
        public static final int flContent=0x7f0f0132;
        public static final int ivContent=0x7f0f0133;
        public static final int tvContent=0x7f0f0134;
        public static final int llBtnGroup=0x7f0f0135;
        public static final int divider=0x7f0f0137;
        public static final int btnNegative=0x7f0f0136;
        public static final int btnPositive=0x7f0f0138;
        public static final int llTop=0x7f0f0139;
        public static final int logoIv=0x7f0f013a;
        public static final int topLayout=0x7f0f013b;
        public static final int prompt_content=0x7f0f015d;

    }
    public static final class dimen {
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0900eb;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0900ea;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0900e9;
        public static final int cardview_compat_inset_shadow=0x7f09005d;
        public static final int cardview_default_elevation=0x7f09005e;
        public static final int cardview_default_radius=0x7f09005f;
        public static final int activity_horizontal_margin=0x7f09001d;
        public static final int activity_vertical_margin=0x7f090055;
    }
    public static final class array {
        public static final int qd_effects=0x7f0e0000;
    }
    public static final class style {
        public static final int ActionSheetStyleIOS6=0x7f0a009e;
        public static final int ActionSheetStyleIOS7=0x7f0a009f;
        public static final int Base_CardView=0x7f0a00b8;
        public static final int CardView=0x7f0a009b;
        public static final int CardView_Dark=0x7f0a00eb;
        public static final int CardView_Light=0x7f0a00ec;
        public static final int color_dialog=0x7f0a01ba;
        public static final int dialog_base=0x7f0a01bb;
    }
    public static final class styleable {
        public static final int[] ActionSheets={
                0x7f01004c
        };
        public static final int ActionSheets_actionSheetStyle=0;
        public static final int[] ActionSheet={
                0x7f01003f,0x7f010040,0x7f010041,0x7f010042,
                0x7f010043,0x7f010044,0x7f010045,0x7f010046,
                0x7f010047,0x7f010048,0x7f010049,0x7f01004a,
                0x7f01004b
        };
        public static final int ActionSheet_actionSheetBackground=0;
        public static final int ActionSheet_cancelButtonBackground=1;
        public static final int ActionSheet_topItemBackground=2;
        public static final int ActionSheet_middleItemBackground=3;
        public static final int ActionSheet_bottomItemBackground=4;
        public static final int ActionSheet_singleItemBackground=5;
        public static final int ActionSheet_cancelButtonTextColor=6;
        public static final int ActionSheet_titleColor=7;
        public static final int ActionSheet_asItemTextColor=8;
        public static final int ActionSheet_actionSheetPadding=9;
        public static final int ActionSheet_itemSpacing=10;
        public static final int ActionSheet_cancelButtonMarginTop=11;
        public static final int ActionSheet_actionSheetTextSize=12;
        public static final int[] CardView={
                0x0101013f,0x01010140,0x7f0100dd,0x7f0100de,
                0x7f0100df,0x7f0100e0,0x7f0100e1,0x7f0100e2,
                0x7f0100e3,0x7f0100e4,0x7f0100e5,0x7f0100e6,
                0x7f0100e7
        };
        public static final int CardView_android_minWidth=0;
        public static final int CardView_android_minHeight=1;
        public static final int CardView_cardBackgroundColor=2;
        public static final int CardView_cardCornerRadius=3;
        public static final int CardView_cardElevation=4;
        public static final int CardView_cardMaxElevation=5;
        public static final int CardView_cardUseCompatPadding=6;
        public static final int CardView_cardPreventCornerOverlap=7;
        public static final int CardView_contentPadding=8;
        public static final int CardView_contentPaddingLeft=9;
        public static final int CardView_contentPaddingRight=10;
        public static final int CardView_contentPaddingTop=11;
        public static final int CardView_contentPaddingBottom=12;
        public static final int[] RecyclerView={
                0x010100c4,0x010100f1,0x7f010181,0x7f010182,
                0x7f010183,0x7f010184
        };
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_stackFromEnd=5;
    };
    public static final class color {
        public static final int cardview_light_background=0x7f0d003b;
        public static final int cardview_dark_background=0x7f0d003a;
        public static final int cardview_shadow_start_color=0x7f0d003d;
        public static final int cardview_shadow_end_color=0x7f0d003c;

        public static final int holo_blue=0x7f0d0069;
        public static final int color_dialog_content=0x7f0d0042;
        public static final int color_dialog_content_prompt=0x7f0d0043;
        public static final int color_dialog_gray=0x7f0d0044;
        public static final int color_dialog_title=0x7f0d0045;
        public static final int kprogresshud_default_color=0x7f0d006a;
        public static final int kprogresshud_grey_color=0x7f0d006b;
        public static final int color_type_info=0x7f0d0047;
        public static final int color_type_help=0x7f0d0046;
        public static final int color_type_wrong=0x7f0d004a;
        public static final int color_type_success=0x7f0d0048;
        public static final int color_type_warning=0x7f0d0049;

        public static final int c_333333=0x7f0d0031;
        public static final int c_666666=0x7f0d0032;
        public static final int c_fe5f36=0x7f0d0036;

    }
    public static final class layout {
        public static final int layout_colordialog=0x7f040048;
        public static final int layout_promptdialog=0x7f040049;
        public static final int kprogresshud_hud=0x7f040046;
        public static final int prompt_dialog_edit=0x7f04005c;
    }
    public static final class drawable {
        public static final int btn_more=0x7f020093;
        public static final int shape_bg_ffffff_line_e4e4e4_corner_2dp=0x7f02020b;
        public static final int sel_btn=0x7f0201fe;
        public static final int sel_btn_help=0x7f0201ff;
        public static final int sel_btn_info=0x7f020200;
        public static final int sel_btn_success=0x7f020201;
        public static final int sel_btn_warning=0x7f020202;
        public static final int sel_btn_wrong=0x7f020203;
        public static final int sel_def_gray=0x7f020204;
        public static final int sel_def_gray_left=0x7f020205;
        public static final int sel_def_gray_right=0x7f020206;
        public static final int kprogresshud_spinner=0x7f0200c9;

        public static final int actionsheet_bottom_normal=0x7f020053;
        public static final int actionsheet_bottom_pressed=0x7f020054;
        public static final int actionsheet_button_single_n=0x7f02005f;
        public static final int actionsheet_button_single_p=0x7f020060;
        public static final int actionsheet_button_top=0x7f020061;
        public static final int actionsheet_button_top_n=0x7f020062;
        public static final int actionsheet_button_top_p=0x7f020063;
        public static final int actionsheet_middle_normal=0x7f020064;
        public static final int actionsheet_middle_pressed=0x7f020065;
        public static final int actionsheet_single_normal=0x7f020066;
        public static final int actionsheet_single_pressed=0x7f020067;
        public static final int actionsheet_top_normal=0x7f020068;
        public static final int actionsheet_top_pressed=0x7f020069;
        public static final int as_bg_ios6=0x7f020084;
        public static final int as_cancel_bt_bg=0x7f020085;
        public static final int as_other_bt_bg=0x7f020086;

        public static final int shape_corners_bottom=0x7f020213;
        public static final int shape_corners_bottom_normal=0x7f020214;
        public static final int shape_left_bottom=0x7f020215;
        public static final int shape_left_bottom_normal=0x7f020216;
        public static final int shape_right_bottom=0x7f020217;
        public static final int shape_right_bottom_normal=0x7f020218;
        public static final int shape_top=0x7f020219;
        public static final int slt_as_ios7_cancel_bt=0x7f02021c;
        public static final int slt_as_ios7_other_bt_bottom=0x7f02021d;
        public static final int slt_as_ios7_other_bt_middle=0x7f02021e;
        public static final int slt_as_ios7_other_bt_single=0x7f02021f;
        public static final int slt_as_ios7_other_bt_top=0x7f020220;

        public static final int actionsheet_button_center=0x7f02005b;
        public static final int actionsheet_button_center_p=0x7f02005d;
        public static final int actionsheet_button_center_n=0x7f02005c;
        public static final int actionsheet_button_bottom=0x7f020058;
        public static final int actionsheet_button_bottom_p=0x7f02005a;
        public static final int actionsheet_button_bottom_n=0x7f020059;
        public static final int actionsheet_button1=0x7f020055;
        public static final int actionsheet_button1_normal=0x7f020056;
        public static final int actionsheet_button1_press=0x7f020057;
        public static final int actionsheet_button_single=0x7f02005e;
    }
}
