package com.example.bigcollector;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Blue_black=0x7f040001;
        public static final int black=0x7f040000;
        public static final int blue=0x7f040002;
        public static final int gray=0x7f040005;
        public static final int red=0x7f040004;
        public static final int styles=0x7f040006;
        public static final int white=0x7f040003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int icon_search_gray=0x7f020000;
        public static final int jiantoucheck=0x7f020001;
        public static final int left_bg=0x7f020002;
        public static final int left_fragment_bg=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int right_bg=0x7f020005;
        public static final int text_search=0x7f020006;
        public static final int tubiao=0x7f020007;
    }
    public static final class id {
        public static final int container=0x7f080007;
        public static final int edit_search=0x7f080002;
        public static final int gridView=0x7f08000b;
        public static final int img_image=0x7f08000d;
        public static final int lv_menu=0x7f080003;
        public static final int search_tu=0x7f080001;
        public static final int tv_logo=0x7f080000;
        public static final int tv_menu=0x7f08000c;
        public static final int tv_more=0x7f080004;
        public static final int tv_name=0x7f08000e;
        public static final int tv_page=0x7f080005;
        public static final int video_landport=0x7f080009;
        public static final int video_view=0x7f080008;
        public static final int video_webview=0x7f08000a;
        public static final int viewpager=0x7f080006;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_video_view_playing=0x7f030001;
        public static final int fragment_content=0x7f030002;
        public static final int menu_item=0x7f030003;
        public static final int video_item=0x7f030004;
        public static final int viewpage_item=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060003;
        public static final int no_data=0x7f060002;
        public static final int search=0x7f060001;
        public static final int search_hint=0x7f060004;
    }
    public static final class style {
        /** 

        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
         */
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
    
         */
        public static final int AppTheme=0x7f070001;
    }
}
