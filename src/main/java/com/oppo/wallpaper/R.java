package com.oppo.wallpaper;

public final class R {
    public static final class string {
        public static final int app_name=0x7f030001;
        public static final int hello=0x7f030000;
    }
    public static final class drawable {
        public static final int holi_childermas=0x7f020000;
        public static final int holi_chongyang=0x7f020001;
        public static final int holi_christmas=0x7f020002;
        public static final int holi_chuxi=0x7f020003;
        public static final int holi_duanwu=0x7f020004;
        public static final int holi_father=0x7f020005;
        public static final int holi_guoqing=0x7f020006;
        public static final int holi_midautumn=0x7f020007;
        public static final int holi_mother=0x7f020008;
        public static final int holi_newyear=0x7f020009;
        public static final int holi_qingming=0x7f02000a;
        public static final int holi_qixi=0x7f02000b;
        public static final int holi_teacher=0x7f02000c;
        public static final int holi_thanksgiving=0x7f02000d;
        public static final int holi_valentine=0x7f02000e;
        public static final int holi_women=0x7f02000f;
        public static final int holi_wusi=0x7f020010;
        public static final int holi_wuyi=0x7f020011;
        public static final int holi_yuandan=0x7f020012;
        public static final int holi_yuanxiao=0x7f020013;
        public static final int oppo_default_wallpaper=0x7f020014;
        public static final int th_holi_christmas=0x7f020015;
        public static final int th_holi_fool=0x7f020016;
        public static final int th_holi_hallowmas=0x7f020017;
        public static final int th_holi_newyear=0x7f020018;
        public static final int th_holi_poshui=0x7f020019;
        public static final int th_holi_shuideng=0x7f02001a;
        public static final int th_holi_teacher=0x7f02001b;
        public static final int th_holi_valentine=0x7f02001c;
        public static final int vi_holi_christmas=0x7f02001d;
        public static final int vi_holi_fool=0x7f02001e;
        public static final int vi_holi_guoqing=0x7f02001f;
        public static final int vi_holi_newyear=0x7f020020;
        public static final int vi_holi_teacher=0x7f020021;
        public static final int vi_holi_valentine=0x7f020022;
        public static final int vi_holi_women=0x7f020023;
        public static final int vi_holi_wuyi=0x7f020024;
        public static final int vi_holi_yuandan=0x7f020025;
    }
    public static final class attr {
    }
}
