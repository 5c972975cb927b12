package com.zalsabex.crazyscreen;

public final class R {
    public static final class array {
        public static final int choose_exit=0x7f070006;
        public static final int color_light_i=0x7f070001;
        public static final int color_light_s=0x7f070000;
        public static final int insect_count_i=0x7f070003;
        public static final int insect_count_s=0x7f070002;
        public static final int surface_i=0x7f070005;
        public static final int surface_s=0x7f070004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int color_main_button=0x7f080001;
        public static final int color_main_text=0x7f080002;
        public static final int style_main_background=0x7f080000;
    }
    public static final class drawable {
        public static final int blob_b=0x7f020000;
        public static final int blob_g=0x7f020001;
        public static final int blob_r=0x7f020002;
        public static final int blob_y=0x7f020003;
        public static final int but_about=0x7f020004;
        public static final int but_cockroach_img=0x7f020005;
        public static final int but_exit=0x7f020006;
        public static final int but_fire_img=0x7f020007;
        public static final int but_glass_img=0x7f020008;
        public static final int but_ice_img=0x7f020009;
        public static final int but_insect_img=0x7f02000a;
        public static final int but_light_img=0x7f02000b;
        public static final int but_paint_img=0x7f02000c;
        public static final int but_pukh_img=0x7f02000d;
        public static final int but_refresh=0x7f02000e;
        public static final int but_setup=0x7f02000f;
        public static final int cockroach_1=0x7f020010;
        public static final int cockroach_2=0x7f020011;
        public static final int cockroach_3=0x7f020012;
        public static final int cockroach_4=0x7f020013;
        public static final int cockroach_5=0x7f020014;
        public static final int cockroach_push=0x7f020015;
        public static final int crazyscreen=0x7f020016;
        public static final int crazyscreenmid=0x7f020017;
        public static final int glass1=0x7f020018;
        public static final int glass2=0x7f020019;
        public static final int glass3=0x7f02001a;
        public static final int icefon=0x7f02001b;
        public static final int mode_about=0x7f02001c;
        public static final int mode_about_press=0x7f02001d;
        public static final int mode_exit=0x7f02001e;
        public static final int mode_exit_press=0x7f02001f;
        public static final int mode_refresh=0x7f020020;
        public static final int mode_refresh_press=0x7f020021;
        public static final int mode_setup=0x7f020022;
        public static final int mode_setup_press=0x7f020023;
        public static final int modeexcrement=0x7f020024;
        public static final int modeexcrement_press=0x7f020025;
        public static final int modefire=0x7f020026;
        public static final int modefire_press=0x7f020027;
        public static final int modeglass=0x7f020028;
        public static final int modeglass_press=0x7f020029;
        public static final int modeice=0x7f02002a;
        public static final int modeice_press=0x7f02002b;
        public static final int modeinsect=0x7f02002c;
        public static final int modeinsect_press=0x7f02002d;
        public static final int modelight=0x7f02002e;
        public static final int modelight_press=0x7f02002f;
        public static final int modepaint=0x7f020030;
        public static final int modepaint_press=0x7f020031;
        public static final int moderoach=0x7f020032;
        public static final int moderoach_press=0x7f020033;
        public static final int pukh=0x7f020034;
        public static final int smoke1=0x7f020035;
        public static final int smoke2=0x7f020036;
        public static final int spot_b=0x7f020037;
        public static final int spot_g=0x7f020038;
        public static final int spot_r=0x7f020039;
        public static final int spot_y=0x7f02003a;
        public static final int spritefly=0x7f02003b;
        public static final int spriteslight_g1=0x7f02003c;
        public static final int spriteslight_g2=0x7f02003d;
        public static final int spriteslight_g3=0x7f02003e;
        public static final int spriteslight_g4=0x7f02003f;
        public static final int spriteslight_g5=0x7f020040;
        public static final int spriteslight_r1=0x7f020041;
        public static final int spriteslight_r2=0x7f020042;
        public static final int spriteslight_r3=0x7f020043;
        public static final int spriteslight_r4=0x7f020044;
        public static final int spriteslight_r5=0x7f020045;
        public static final int spriteslight_y1=0x7f020046;
        public static final int spriteslight_y2=0x7f020047;
        public static final int spriteslight_y3=0x7f020048;
        public static final int spriteslight_y4=0x7f020049;
        public static final int spriteslight_y5=0x7f02004a;
        public static final int spriteslightl_1=0x7f02004b;
        public static final int spriteslightl_2=0x7f02004c;
        public static final int spriteslightl_3=0x7f02004d;
        public static final int spriteslightl_4=0x7f02004e;
        public static final int spriteslightl_5=0x7f02004f;
        public static final int spritexploision=0x7f020050;
        public static final int zerno=0x7f020051;
        public static final int zerno2=0x7f020052;
        public static final int zerno3=0x7f020053;
    }
    public static final class id {
        public static final int TextView5=0x7f090005;
        public static final int TextViewDev=0x7f090006;
        public static final int TextViewVersion=0x7f090004;
        public static final int TextViewYear=0x7f090007;
        public static final int button1=0x7f09000b;
        public static final int button2=0x7f090009;
        public static final int buttonAbout=0x7f090021;
        public static final int buttonExit=0x7f090022;
        public static final int buttonFire=0x7f090013;
        public static final int buttonFly=0x7f090015;
        public static final int buttonGlass=0x7f090011;
        public static final int buttonIce=0x7f090016;
        public static final int buttonLighting=0x7f090012;
        public static final int buttonPaint=0x7f090019;
        public static final int buttonPukh=0x7f09001a;
        public static final int buttonRefresh=0x7f09001f;
        public static final int buttonRoach=0x7f090017;
        public static final int buttonSetup=0x7f090020;
        public static final int imageView1=0x7f090002;
        public static final int linearLayout1=0x7f090001;
        public static final int linearLayout3=0x7f090010;
        public static final int linearLayout4=0x7f090014;
        public static final int linearLayout5=0x7f090018;
        public static final int linearLayoutAds=0x7f09000f;
        public static final int linearLayoutControl=0x7f09001c;
        public static final int linearLayoutEmpty=0x7f09001b;
        public static final int linearLayoutMode=0x7f09000d;
        public static final int linearLayoutSysBut=0x7f09001e;
        public static final int scrollViewAbout=0x7f090000;
        public static final int scrollViewRes=0x7f09000c;
        public static final int startAppBanner=0x7f09000e;
        public static final int textView1=0x7f090008;
        public static final int textView2=0x7f09000a;
        public static final int textViewAppName=0x7f090003;
        public static final int textViewControl=0x7f09001d;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int boom=0x7f050000;
        public static final int eating=0x7f050001;
        public static final int electro=0x7f050002;
        public static final int glassice=0x7f050003;
        public static final int pukh=0x7f050004;
        public static final int pushroach=0x7f050005;
        public static final int rubbing=0x7f050006;
        public static final int shlepok=0x7f050007;
    }
    public static final class string {
        public static final int VersionProg=0x7f060001;
        public static final int about_country_text_str=0x7f060004;
        public static final int about_owner_text_str=0x7f060002;
        public static final int about_version_text_str=0x7f060003;
        public static final int admob_publisher_id=0x7f060024;
        public static final int app_name=0x7f060000;
        public static final int but_back=0x7f060023;
        public static final int choose_title_exit=0x7f060020;
        public static final int color_light_key=0x7f060014;
        public static final int color_light_selecting=0x7f060017;
        public static final int color_light_summary=0x7f060016;
        public static final int color_light_title=0x7f060015;
        public static final int insect_count_key=0x7f060018;
        public static final int insect_count_selecting=0x7f06001b;
        public static final int insect_count_summary=0x7f06001a;
        public static final int insect_count_title=0x7f060019;
        public static final int menu_title1_about=0x7f06000a;
        public static final int menu_title1_exit=0x7f06000b;
        public static final int menu_title1_modes=0x7f060008;
        public static final int menu_title1_param=0x7f060009;
        public static final int menu_title1_refresh=0x7f060007;
        public static final int no_choose=0x7f060022;
        public static final int snd_key=0x7f060011;
        public static final int snd_summary=0x7f060013;
        public static final int snd_title=0x7f060012;
        public static final int str_privacy_policy=0x7f060025;
        public static final int str_url_privacy=0x7f060026;
        public static final int surface_key=0x7f06001c;
        public static final int surface_selecting=0x7f06001f;
        public static final int surface_summary=0x7f06001e;
        public static final int surface_title=0x7f06001d;
        public static final int text_control=0x7f06000d;
        public static final int text_selectmode=0x7f06000c;
        public static final int title_act_about=0x7f060006;
        public static final int title_act_settings=0x7f060005;
        public static final int vib_key=0x7f06000e;
        public static final int vib_summary=0x7f060010;
        public static final int vib_title=0x7f06000f;
        public static final int yes_choose=0x7f060021;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
    }
}
