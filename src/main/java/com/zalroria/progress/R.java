package com.zalroria.progress;

public final class R {
    public static final class color {
        public static final int current_time_bg = 0x7f010000;
        public static final int current_time_text = 0x7f010001;
        public static final int date_picker_bg = 0x7f010002;
        public static final int date_picker_divider = 0x7f010003;
        public static final int date_picker_text_dark = 0x7f010004;
        public static final int date_picker_text_light = 0x7f010005;
        public static final int main_bg = 0x7f010006;
        public static final int select_title_text = 0x7f010007;
        public static final int selected_time_text = 0x7f010008;
    }
    public static final class dimen {
        public static final int date_unit_text_size = 0x7f020000;
        public static final int picker_view_height = 0x7f020001;
        public static final int widget_margin = 0x7f020002;
    }
    public static final class drawable {
        public static final int add_dialog_background = 0x7f030000;
        public static final int background_gradient = 0x7f030001;
        public static final int example_appwidget_preview = 0x7f030002;
        public static final int progress_bar_ct = 0x7f030003;
        public static final int progressbar = 0x7f030004;
        public static final int radio_text_color_select = 0x7f030005;
    }
    public static final class id {
        public static final int dpv_day = 0x7f040000;
        public static final int dpv_hour = 0x7f040001;
        public static final int dpv_minute = 0x7f040002;
        public static final int dpv_month = 0x7f040003;
        public static final int dpv_year = 0x7f040004;
        public static final int et_name = 0x7f040005;
        public static final int listview = 0x7f040006;
        public static final int ll_item = 0x7f040007;
        public static final int ll_top = 0x7f040008;
        public static final int pro_content = 0x7f040009;
        public static final int rb_day = 0x7f04000a;
        public static final int rb_mouth = 0x7f04000b;
        public static final int rb_none = 0x7f04000c;
        public static final int rb_year = 0x7f04000d;
        public static final int rg_repeat = 0x7f04000e;
        public static final int tv_addprogress = 0x7f04000f;
        public static final int tv_cancel = 0x7f040010;
        public static final int tv_cancelprogress = 0x7f040011;
        public static final int tv_confirm = 0x7f040012;
        public static final int tv_end = 0x7f040013;
        public static final int tv_hour_unit = 0x7f040014;
        public static final int tv_minute_unit = 0x7f040015;
        public static final int tv_pro = 0x7f040016;
        public static final int tv_start = 0x7f040017;
        public static final int tv_title = 0x7f040018;
    }
    public static final class layout {
        public static final int activity_main = 0x7f050000;
        public static final int dialog_add_progress = 0x7f050001;
        public static final int dialog_date_picker = 0x7f050002;
        public static final int progress_app_widget = 0x7f050003;
        public static final int progress_app_widget_configure = 0x7f050004;
        public static final int progressbar_item = 0x7f050005;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f060000;
    }
    public static final class string {
        public static final int add_widget = 0x7f070000;
        public static final int appwidget_text = 0x7f070002;
        public static final int app_name = 0x7f070001;
        public static final int cancel = 0x7f070003;
        public static final int configure = 0x7f070004;
        public static final int confirm = 0x7f070005;
        public static final int current_date = 0x7f070006;
        public static final int current_time = 0x7f070007;
        public static final int day = 0x7f070008;
        public static final int hour = 0x7f070009;
        public static final int minute = 0x7f07000a;
        public static final int month = 0x7f07000b;
        public static final int select_date = 0x7f07000c;
        public static final int select_time = 0x7f07000d;
        public static final int title = 0x7f07000e;
        public static final int year = 0x7f07000f;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
        public static final int date_picker_dialog = 0x7f080001;
    }
    public static final class xml {
        public static final int progress_app_widget_info = 0x7f090000;
    }
}
