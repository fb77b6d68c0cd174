package com.taldabex.qddialog;

public final class R {

    public static final class attr {
        public static final int actionSheetBackground = 2130772031;
        public static final int cancelButtonBackground = 2130772032;
        public static final int topItemBackground = 2130772033;
        public static final int middleItemBackground = 2130772034;
        public static final int bottomItemBackground = 2130772035;
        public static final int singleItemBackground = 2130772036;
        public static final int cancelButtonTextColor = 2130772037;
        public static final int titleColor = 2130772038;
        public static final int asItemTextColor = 2130772039;
        public static final int actionSheetPadding = 2130772040;
        public static final int itemSpacing = 2130772041;
        public static final int cancelButtonMarginTop = 2130772042;
        public static final int actionSheetTextSize = 2130772043;
        public static final int actionSheetStyle = 2130772044;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296285;
        public static final int activity_vertical_margin = 2131296341;
    }

    public static final class drawable {
        public static final int actionsheet_bottom_normal = 2130837587;
        public static final int actionsheet_bottom_pressed = 2130837588;
        public static final int actionsheet_button1 = 2130837589;
        public static final int actionsheet_button1_normal = 2130837590;
        public static final int actionsheet_button1_press = 2130837591;
        public static final int actionsheet_button_bottom = 2130837592;
        public static final int actionsheet_button_bottom_n = 2130837593;
        public static final int actionsheet_button_bottom_p = 2130837594;
        public static final int actionsheet_button_center = 2130837595;
        public static final int actionsheet_button_center_n = 2130837596;
        public static final int actionsheet_button_center_p = 2130837597;
        public static final int actionsheet_button_single = 2130837598;
        public static final int actionsheet_button_single_n = 2130837599;
        public static final int actionsheet_button_single_p = 2130837600;
        public static final int actionsheet_button_top = 2130837601;
        public static final int actionsheet_button_top_n = 2130837602;
        public static final int actionsheet_button_top_p = 2130837603;
        public static final int actionsheet_middle_normal = 2130837604;
        public static final int actionsheet_middle_pressed = 2130837605;
        public static final int actionsheet_single_normal = 2130837606;
        public static final int actionsheet_single_pressed = 2130837607;
        public static final int actionsheet_top_normal = 2130837608;
        public static final int actionsheet_top_pressed = 2130837609;
        public static final int as_bg_ios6 = 2130837636;
        public static final int as_cancel_bt_bg = 2130837637;
        public static final int as_other_bt_bg = 2130837638;
        public static final int slt_as_ios7_cancel_bt = 2130838044;
        public static final int slt_as_ios7_other_bt_bottom = 2130838045;
        public static final int slt_as_ios7_other_bt_middle = 2130838046;
        public static final int slt_as_ios7_other_bt_single = 2130838047;
        public static final int slt_as_ios7_other_bt_top = 2130838048;
        public static final int shape_top = 2130838041;
        public static final int shape_right_bottom = 2130838039;
        public static final int shape_left_bottom = 2130838037;
        public static final int shape_corners_bottom = 2130838035;
        public static final int shape_bg_ffffff_line_e4e4e4_corner_2dp = 2130838027;

        public static final int kprogresshud_spinner = 2130837705;

        public static final int btn_more = 2130837651;
        public static final int sel_btn = 2130838014;
        public static final int sel_btn_help = 2130838015;
        public static final int sel_btn_info = 2130838016;
        public static final int sel_btn_success = 2130838017;
        public static final int sel_btn_warning = 2130838018;
        public static final int sel_btn_wrong = 2130838019;
        public static final int sel_def_gray = 2130838020;
        public static final int sel_def_gray_left = 2130838021;
        public static final int sel_def_gray_right = 2130838022;
        public static final int shape_corners_bottom_normal = 2130838036;
        public static final int shape_left_bottom_normal = 2130838038;
        public static final int shape_right_bottom_normal = 2130838040;
    }

    public static final class id {
        public static final int background = 2131689769;
        public static final int container = 2131689770;
        public static final int label = 2131689771;
        public static final int details_label = 2131689772;
        public static final int tvTitle = 2131689767;
        public static final int llContent = 2131689777;
        public static final int loading = 2131689775;
        public static final int llBkg = 2131689776;
        public static final int flContent = 2131689778;
        public static final int ivContent = 2131689779;
        public static final int tvContent = 2131689780;
        public static final int llBtnGroup = 2131689781;
        public static final int btnNegative = 2131689782;
        public static final int divider = 2131689783;
        public static final int btnPositive = 2131689784;
        public static final int llTop = 2131689785;
        public static final int logoIv = 2131689786;
        public static final int topLayout = 2131689787;
        public static final int action_sheet_container = 2131689476;
        public static final int prompt_content = 2131689821;
    }

    public static final class string {
        public static final int app_name = 2131231008;
    }

    public static final class color {
        public static final int color_dialog_title = 2131558469;
        public static final int color_dialog_content = 2131558466;
        public static final int color_dialog_content_prompt = 2131558467;
        public static final int c_fe5f36 = 2131558454;
        public static final int c_333333 = 2131558449;
        public static final int c_666666 = 2131558450;
        public static final int color_dialog_gray = 2131558468;
        public static final int kprogresshud_grey_color = 2131558507;
        public static final int kprogresshud_default_color = 2131558506;

        public static final int color_type_wrong = 2131558474;
        public static final int color_type_info = 2131558471;
        public static final int color_type_success = 2131558472;
        public static final int color_type_help = 2131558470;
        public static final int color_type_warning = 2131558473;
    }

    public static final class layout {
        public static final int kprogresshud_hud = 2130968646;
        public static final int layout_colordialog = 2130968648;
        public static final int layout_promptdialog = 2130968649;
        public static final int prompt_dialog_edit = 2130968668;
    }

    public static final class mipmap {
        public static final int ic_wrong = 2130903043;
        public static final int icon_warning = 2130903044;
        public static final int ic_help = 2130903040;
        public static final int ic_info = 2130903041;
        public static final int ic_success = 2130903042;
    }

    public static final class style {
        public static final int ActionSheetStyleIOS6 = 2131361950;
        public static final int ActionSheetStyleIOS7 = 2131361951;
        public static final int dialog_base = 2131362235;
        public static final int color_dialog = 2131362234;
    }

    public static final class styleable {
        public static final int[] ActionSheet = {
            2130772031, 2130772032, 2130772033, 2130772034,
            2130772035, 2130772036, 2130772037, 2130772038,
            2130772039, 2130772040, 2130772041, 2130772042,
            2130772043
        };

        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] ActionSheets = {
                2130772044
        };
        public static final int ActionSheet_actionSheetPadding = 9;
        public static final int ActionSheet_itemSpacing = 10;
        public static final int ActionSheet_cancelButtonMarginTop = 11;
        public static final int ActionSheet_actionSheetTextSize = 12;
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_middleItemBackground = 3;
        public static final int ActionSheet_topItemBackground = 2;
        public static final int ActionSheet_bottomItemBackground = 4;
        public static final int ActionSheet_singleItemBackground = 5;
        public static final int ActionSheet_cancelButtonTextColor = 6;
        public static final int ActionSheet_titleColor = 7;
        public static final int ActionSheet_asItemTextColor = 8;
        public static final int ActionSheet_actionSheetBackground = 0;
    }
}
