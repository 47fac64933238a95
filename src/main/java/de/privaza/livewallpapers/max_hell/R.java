package de.privaza.livewallpapers.max_hell;

public final class R {
    public static final class array {
        public static final int lwp1_fps_keys=0x7f080001;
        public static final int lwp1_fps_values=0x7f080000;
        public static final int lwp1_theme_keys=0x7f080003;
        public static final int lwp1_theme_values=0x7f080002;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int ambilwarna_hsvHeight=0x7f060000;
        public static final int ambilwarna_hsvWidth=0x7f060001;
        public static final int ambilwarna_hueWidth=0x7f060002;
        public static final int ambilwarna_spacer=0x7f060003;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int hell01=0x7f020005;
        public static final int hell02=0x7f020006;
        public static final int hell03=0x7f020007;
        public static final int hell04=0x7f020008;
        public static final int hell05=0x7f020009;
        public static final int hell06=0x7f02000a;
        public static final int hell07=0x7f02000b;
        public static final int hell08=0x7f02000c;
        public static final int hell09=0x7f02000d;
        public static final int hell10=0x7f02000e;
        public static final int hell11=0x7f02000f;
        public static final int hell12=0x7f020010;
        public static final int hell13=0x7f020011;
        public static final int hell14=0x7f020012;
        public static final int hell15=0x7f020013;
        public static final int hell16=0x7f020014;
        public static final int hell17=0x7f020015;
        public static final int hell18=0x7f020016;
        public static final int hell19=0x7f020017;
        public static final int hell20=0x7f020018;
        public static final int hell21=0x7f020019;
        public static final int hell22=0x7f02001a;
        public static final int hell23=0x7f02001b;
        public static final int hell24=0x7f02001c;
        public static final int hell25=0x7f02001d;
        public static final int hell26=0x7f02001e;
        public static final int hell27=0x7f02001f;
        public static final int hell28=0x7f020020;
        public static final int hell29=0x7f020021;
        public static final int hell30=0x7f020022;
        public static final int icon=0x7f020023;
    }
    public static final class id {
        public static final int ambilwarna_cursor=0x7f090003;
        public static final int ambilwarna_state=0x7f090005;
        public static final int ambilwarna_target=0x7f090004;
        public static final int ambilwarna_viewContainer=0x7f090000;
        public static final int ambilwarna_viewHue=0x7f090002;
        public static final int ambilwarna_viewSatBri=0x7f090001;
        public static final int ambilwarna_warnaBaru=0x7f090007;
        public static final int ambilwarna_warnaLama=0x7f090006;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030000;
    }
    public static final class raw {
        public static final int hell=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int lwp1_color_title=0x7f070007;
        public static final int lwp1_fps_summary=0x7f070003;
        public static final int lwp1_fps_title=0x7f070002;
        public static final int lwp1_settings=0x7f070001;
        public static final int lwp1_sound_title=0x7f070006;
        public static final int lwp1_theme_summary=0x7f070005;
        public static final int lwp1_theme_title=0x7f070004;
    }
    public static final class xml {
        public static final int lwp1=0x7f040000;
        public static final int lwp1_settings=0x7f040001;
    }
}
