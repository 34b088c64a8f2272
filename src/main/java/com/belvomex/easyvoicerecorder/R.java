package com.belvomex.easyvoicerecorder;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int a_1=0x7f020000;
        public static final int a_2=0x7f020001;
        public static final int a_3=0x7f020002;
        public static final int a_4=0x7f020003;
        public static final int add_schedule_button=0x7f020004;
        public static final int add_schedule_list=0x7f020005;
        public static final int alert_bg=0x7f020006;
        public static final int alertdeletepress=0x7f020007;
        public static final int alertrenamepress=0x7f020008;
        public static final int alertsetaspress=0x7f020009;
        public static final int alertsharepress=0x7f02000a;
        public static final int background=0x7f02000b;
        public static final int background_for_buttons=0x7f02000c;
        public static final int check1=0x7f02000d;
        public static final int check2=0x7f02000e;
        public static final int check_box_off=0x7f02000f;
        public static final int check_box_on=0x7f020010;
        public static final int content_box=0x7f020011;
        public static final int delete=0x7f020012;
        public static final int delete_1=0x7f020013;
        public static final int end_time_text=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int list=0x7f020017;
        public static final int list_1=0x7f020018;
        public static final int list_box_icon=0x7f020019;
        public static final int list_page_tab=0x7f02001a;
        public static final int listbackpress=0x7f02001b;
        public static final int listbg=0x7f02001c;
        public static final int listbga=0x7f02001d;
        public static final int microphone_1=0x7f02001e;
        public static final int off=0x7f02001f;
        public static final int on=0x7f020020;
        public static final int progress_animation02=0x7f020021;
        public static final int re=0x7f020022;
        public static final int re_1=0x7f020023;
        public static final int reminder=0x7f020024;
        public static final int reminder_text=0x7f020025;
        public static final int rename=0x7f020026;
        public static final int rename_1=0x7f020027;
        public static final int rounded=0x7f020028;
        public static final int save=0x7f020029;
        public static final int sc=0x7f02002a;
        public static final int sc_1=0x7f02002b;
        public static final int schedule_list_title=0x7f02002c;
        public static final int schedule_tab=0x7f02002d;
        public static final int schedule_time=0x7f02002e;
        public static final int schedulebackpress=0x7f02002f;
        public static final int set_date_box=0x7f020030;
        public static final int set_date_text=0x7f020031;
        public static final int set_time_box=0x7f020032;
        public static final int setas=0x7f020033;
        public static final int setas_1=0x7f020034;
        public static final int share=0x7f020035;
        public static final int share_1=0x7f020036;
        public static final int sp=0x7f020037;
        public static final int sp_1=0x7f020038;
        public static final int speak_now=0x7f020039;
        public static final int speakbackpress=0x7f02003a;
        public static final int start_tim_boxe=0x7f02003b;
        public static final int start_time_text=0x7f02003c;
        public static final int tab_list=0x7f02003d;
        public static final int tab_list_1=0x7f02003e;
        public static final int tab_listbackpress=0x7f02003f;
        public static final int tab_re=0x7f020040;
        public static final int tab_re_1=0x7f020041;
        public static final int tab_sc=0x7f020042;
        public static final int tab_sc_1=0x7f020043;
        public static final int tab_schedulebackpress=0x7f020044;
        public static final int tab_sp=0x7f020045;
        public static final int tab_sp_1=0x7f020046;
        public static final int tab_speakbackpress=0x7f020047;
        public static final int text_box=0x7f020048;
        public static final int title_box=0x7f020049;
        public static final int toast_border=0x7f02004a;
    }
    public static final class id {
        public static final int Deleteall=0x7f080037;
        public static final int action_settings=0x7f080038;
        public static final int addAlarm=0x7f080011;
        public static final int al1=0x7f08002a;
        public static final int al2=0x7f08002b;
        public static final int al3=0x7f08002c;
        public static final int al4=0x7f08002d;
        public static final int alarmlist=0x7f080010;
        public static final int amntincmforttf=0x7f080020;
        public static final int appsize=0x7f080035;
        public static final int bbbbbbb=0x7f080023;
        public static final int bottom_view=0x7f080033;
        public static final int button1=0x7f080002;
        public static final int button2=0x7f080005;
        public static final int button3=0x7f080004;
        public static final int button4=0x7f080003;
        public static final int cmntincmforttf=0x7f080022;
        public static final int cmntinctmincmfinal=0x7f080025;
        public static final int contentlay=0x7f080009;
        public static final int datelay=0x7f080019;
        public static final int datetxtincmfinalforttf=0x7f08001e;
        public static final int datevalueincmfinal=0x7f08001f;
        public static final int dialogicon=0x7f080028;
        public static final int dialogtitle=0x7f080029;
        public static final int duration=0x7f080034;
        public static final int editText1=0x7f08000a;
        public static final int effeimage=0x7f08002e;
        public static final int effetext=0x7f08002f;
        public static final int image12=0x7f080027;
        public static final int image123=0x7f08001d;
        public static final int imgschedule=0x7f080012;
        public static final int layout=0x7f080001;
        public static final int linearbackground=0x7f080030;
        public static final int listviewrecord=0x7f080008;
        public static final int mainrel=0x7f080000;
        public static final int relabove=0x7f080006;
        public static final int reldt=0x7f08001c;
        public static final int remlabel=0x7f080014;
        public static final int row_image=0x7f080031;
        public static final int rrrrrrrrrr=0x7f080024;
        public static final int salvalueincome=0x7f080021;
        public static final int save=0x7f08001b;
        public static final int selected=0x7f080036;
        public static final int setTime=0x7f080016;
        public static final int setdate=0x7f08001a;
        public static final int settimelay=0x7f08000b;
        public static final int speaklay=0x7f08000d;
        public static final int speaknow=0x7f08000e;
        public static final int startlabel=0x7f080015;
        public static final int stoplabel=0x7f080017;
        public static final int stoptime=0x7f080018;
        public static final int stopvalue=0x7f080026;
        public static final int textView3=0x7f080013;
        public static final int textinspeaktest=0x7f08000c;
        public static final int timertext=0x7f080007;
        public static final int toggleButton1=0x7f08000f;
        public static final int top_view=0x7f080032;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_recording_list=0x7f030001;
        public static final int activity_timeto_speak=0x7f030002;
        public static final int add_alarm123=0x7f030003;
        public static final int alert=0x7f030004;
        public static final int customincomefinal=0x7f030005;
        public static final int customlong=0x7f030006;
        public static final int effectspinner=0x7f030007;
        public static final int tablerowtile=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f070000;
        public static final int recording_list=0x7f070001;
        public static final int time_to_record=0x7f070002;
        public static final int timeto_speak=0x7f070003;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int title_activity_recording_list=0x7f050004;
        public static final int title_activity_time_to_record=0x7f050003;
        public static final int title_activity_timeto_speak=0x7f050005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int NewDialog=0x7f060002;
    }
}
