package com.selvevio.sdk.zxing;

public final class R {
	public static final class drawable {
      public static final int album=0x7f02006a;
      public static final int light=0x7f0200ca;
      public static final int bitmap_frame=0x7f020088;
      public static final int bitmap_scan=0x7f020089;
      public static final int scan_corner_top_left=0x7f0201fa;
      public static final int scan_fail=0x7f0201fc;
      public static final int scan_corner_bottom_left=0x7f0201f8;
      public static final int scan_code_button_n=0x7f0201f4;
      public static final int thumb_unfocus=0x7f02022b;
      public static final int scan_code_button=0x7f0201f3;
      public static final int scan_corner_bottom_right=0x7f0201f9;
      public static final int scan_code_button_p=0x7f0201f5;
      public static final int scan_code_show_icon=0x7f0201f7;
      public static final int scan_code_info_text_bg=0x7f0201f6;
      public static final int scan_corner_top_right=0x7f0201fb;
      public static final int scan_code_bottom_bg=0x7f0201f2;
      public static final int scan_laser=0x7f0201fd;
	}


	public static final class style {
		public static final int AppTheme = 0x7f0a00b1;
		public static final int AppBaseTheme = 0x7f0a000c;
	}

	public static final class id {

		public static final int capture_preview_view=0x7f0f0109;
		public static final int capture_viewfinder_view=0x7f0f010a;
		public static final int tip_view=0x7f0f010b;
		public static final int tip_icon=0x7f0f010c;
		public static final int scan_code_my_code_tip_in_discount_tv =0x7f0f010d;
		public static final int capture_frame=0x7f0f0108;
	}

	public static final class layout {

		public static final int capture=0x7f04002d;
	}

	public static final class string {
		public static final int app_name=0x7f080120;
		public static final int button_ok=0x7f080124;
		public static final int msg_camera_framework_bug=0x7f08014e;
		public static final int placeHolder=0x7f080159;

		public static final int scan_failed=0x7f080164;
		public static final int bottom_hint=0x7f080122;
		public static final int top_hint =0x7f08016e;
		public static final int cancel=0x7f080125;
		public static final int create=0x7f08013f;
		public static final int scan_cade_default_info=0x7f080163;
		public static final int seekbar_add=0x7f080165;
		public static final int seekbar_minus=0x7f080166;
	}
	public static final class color {

		public static final int contents_text=0x7f0d004b;
		public static final int scan_code_btn_text = 0x7f0d0100;
		public static final int encode_view=0x7f0d0064;
		public static final int possible_result_points=0x7f0d0081;
		public static final int result_view=0x7f0d00c0;
		public static final int status_text=0x7f0d00cb;
		public static final int viewfinder_mask=0x7f0d00e0;
		public static final int viewfinder_laser=0x7f0d00df;
		public static final int capture_text_cover_bg=0x7f0d0039;
		public static final int transparent=0x7f0d00d1;
		public static final int result_minor_text=0x7f0d00bd;
		public static final int result_points=0x7f0d00be;
		public static final int result_text=0x7f0d00bf;
        public static final int seek_bar_text = 0x7f0d00c7;
	}

	public static final class raw {

		public static final int beep=0x7f070000;
	}
}
