package hu.selvilin.maltai;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int text_gray=0x7f040000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int bar_background=0x7f020001;
        public static final int btn_back=0x7f020002;
        public static final int btn_call=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int layout_background=0x7f020005;
        public static final int mbar_104_0=0x7f020006;
        public static final int mbar_104_1=0x7f020007;
        public static final int mbar_acc_0=0x7f020008;
        public static final int mbar_acc_1=0x7f020009;
        public static final int mbar_eme_0=0x7f02000a;
        public static final int mbar_eme_1=0x7f02000b;
        public static final int mbar_rev_0=0x7f02000c;
        public static final int mbar_rev_1=0x7f02000d;
        public static final int num_gray_1=0x7f02000e;
        public static final int num_gray_2=0x7f02000f;
        public static final int num_gray_3=0x7f020010;
        public static final int num_gray_4=0x7f020011;
        public static final int num_gray_5=0x7f020012;
        public static final int num_red_1=0x7f020013;
        public static final int num_red_2=0x7f020014;
        public static final int num_red_3=0x7f020015;
        public static final int num_red_4=0x7f020016;
        public static final int num_red_5=0x7f020017;
        public static final int shield=0x7f020018;
    }
    public static final class id {
        public static final int acc_btnAccident=0x7f060008;
        public static final int acc_btnAmbulance=0x7f060006;
        public static final int acc_btnEmergencyCall=0x7f060009;
        public static final int acc_btnRevivification=0x7f060007;
        public static final int acc_container_rLayout=0x7f060000;
        public static final int acc_content_scrollView=0x7f060003;
        public static final int acc_menuBar_tLayout=0x7f060004;
        public static final int acc_row1=0x7f060005;
        public static final int acc_title=0x7f060002;
        public static final int acc_titleBar_tLayout=0x7f060001;
        public static final int amb_btnAccident=0x7f06001a;
        public static final int amb_btnAmbulance=0x7f060018;
        public static final int amb_btnCall=0x7f060017;
        public static final int amb_btnEmergencyCall=0x7f06001b;
        public static final int amb_btnRevivification=0x7f060019;
        public static final int amb_container_rLayout=0x7f06000a;
        public static final int amb_content_scrollView=0x7f06000d;
        public static final int amb_menuBar_tLayout=0x7f06000e;
        public static final int amb_title=0x7f06000c;
        public static final int amb_titleBar_tLayout=0x7f06000b;
        public static final int con_browser=0x7f060020;
        public static final int con_btnAccident=0x7f060024;
        public static final int con_btnAmbulance=0x7f060022;
        public static final int con_btnBack=0x7f06001f;
        public static final int con_btnEmergencyCall=0x7f060025;
        public static final int con_btnRevivification=0x7f060023;
        public static final int con_container_rLayout=0x7f06001c;
        public static final int con_menuBar_tLayout=0x7f060021;
        public static final int con_title=0x7f06001e;
        public static final int con_titleBar_tLayout=0x7f06001d;
        public static final int eme_btnAccident=0x7f060031;
        public static final int eme_btnAmbulance=0x7f06002f;
        public static final int eme_btnEmergencyCall=0x7f060032;
        public static final int eme_btnRevivification=0x7f060030;
        public static final int eme_container_rLayout=0x7f060026;
        public static final int eme_content_scrollView=0x7f060029;
        public static final int eme_menuBar_tLayout=0x7f06002a;
        public static final int eme_row1=0x7f06002b;
        public static final int eme_row2=0x7f06002c;
        public static final int eme_row3=0x7f06002d;
        public static final int eme_row4=0x7f06002e;
        public static final int eme_title=0x7f060028;
        public static final int eme_titleBar_tLayout=0x7f060027;
        public static final int progressAddress=0x7f060013;
        public static final int progressLocation=0x7f060010;
        public static final int rev_btnAccident=0x7f06003d;
        public static final int rev_btnAmbulance=0x7f06003b;
        public static final int rev_btnEmergencyCall=0x7f06003e;
        public static final int rev_btnRevivification=0x7f06003c;
        public static final int rev_container_rLayout=0x7f060033;
        public static final int rev_content_scrollView=0x7f060036;
        public static final int rev_menuBar_tLayout=0x7f060037;
        public static final int rev_row1=0x7f060038;
        public static final int rev_row2=0x7f060039;
        public static final int rev_row3=0x7f06003a;
        public static final int rev_title=0x7f060035;
        public static final int rev_titleBar_tLayout=0x7f060034;
        public static final int rowAddress=0x7f060012;
        public static final int rowLocation=0x7f06000f;
        public static final int rowPhoneNumber=0x7f060015;
        public static final int textAddress=0x7f060014;
        public static final int textLocation=0x7f060011;
        public static final int textPhoneNumber=0x7f060016;
    }
    public static final class layout {
        public static final int accident=0x7f030000;
        public static final int ambulance=0x7f030001;
        public static final int content=0x7f030002;
        public static final int emergencycall=0x7f030003;
        public static final int main=0x7f030004;
        public static final int revivification=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int msg001=0x7f050002;
        public static final int msg002=0x7f050003;
        public static final int msg003=0x7f050004;
        public static final int msg004=0x7f050005;
        public static final int msg005=0x7f050006;
        public static final int msg006=0x7f050007;
        public static final int msg007=0x7f050008;
        public static final int msg008=0x7f050009;
        public static final int msg009=0x7f05000a;
        public static final int msg010=0x7f05000b;
        public static final int msg011=0x7f05000c;
        public static final int msg012=0x7f05000d;
        public static final int msg013=0x7f05000e;
        public static final int msg014=0x7f05000f;
        public static final int msg015=0x7f050010;
        public static final int msg016=0x7f050011;
        public static final int msg017=0x7f050012;
        public static final int msg100=0x7f050013;
        public static final int msg101=0x7f050014;
        public static final int msg102=0x7f050015;
        public static final int msg103=0x7f050016;
    }
}
