package info.emm.weiyicloud.meetingsession;

/**
 *  wrapper for resource IDs.
 */
public final class R {
    public static final class string {
        private string() {}

    	public static final int line=2131756641;
		public static final int entry_content=2131755858;
		public static final int arrowline=2131755258;
		public static final int ellipse=2131755829;
		public static final int rectangle=2131757273;
		public static final int text=2131757687;
		public static final int whitepad_clear=2131757997;
    	public static final int color=2131755615;
		public static final int line_width=2131756642;
		public static final int markpen=2131756840;

		public static final int sure=2131757627;

		public static final int cancel=2131755344;
		public static final int insert_text=2131756326;
		public static final int insert_hint_et=2131756324;
    
        public static final int dialog_color_cancle=2131755767;
    	public static final int dialog_color_OK=2131755766;
    	
        public static final int face_share_fragment_sync=2131755952;
        public static final int String_loading_pic=2131755120;

    	public static final int share_pad= 2131757494;
    	public static final int reminder_message=2131757297;
   
        public static final int action_settings = 2131755201;
        public static final int String_pad_noaction = 2131755121;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131820570;
        public static final int AppBaseTheme = 2131820564;

        public static final int face_share_fm_paint = 2131821144;
        
        public static final int pen_type_ll = 2131821164;
        
        public static final int pen_type_text = 2131821165;
       
    }

    public static final class id {
    	public static final int PaintPad_name=2131296278;
    	public static final int PaintPad_1=2131296277;
    	public static final int editText_name=2131296869;
    	public static final int share_paintpad_ll=2131298440;
    	public static final int share_sycn_ll=2131298444;
    	public static final int share_sync_iv=2131298445;
    	public static final int share_sync_tv=2131298446;
    	
    	public static final int gridview=2131297043;
    	public static final int textView_bk=2131298642;
    	
        private id() {}
        
		public static final int img_right_arr=2131297180;
		public static final int chk_select_pull=2131296656;

		public static final int clear_iv=2131296717;
		public static final int clear_ll=2131296718;
		
		public static final int markerpen_iv=2131297801;
		public static final int markerpen_ll=2131297802;
    	
    	public static final int line_iv=2131297522;
    	public static final int line_ll=2131297523;
    	  
        public static final int action_settings=2131296305;

		public static final int color_iv=2131296735;
		public static final int color_ll=2131296738;

		public static final int text_iv=2131298666;
		public static final int text_ll=2131298667;
		public static final int seekbar=2131298385;

    	public static final int line_width_ll=2131297534;
        public static final int line_width_tv=2131297535;

		public static final int arrowLine_iv =2131296344;
		public static final int arrowline_ll =2131296347;

 		public static final int ellipse_iv=2131296903;
        public static final int ellipse_ll=2131296904;
		
		public static final int rectangle_iv=2131298155;
		public static final int rectangle_ll=2131298156;
		
 		public static final int img_left_arr=2131297160;
		public static final int total_big_iv=2131298748;
		public static final int total_iv=2131298749;

        public static final int bottom_total_ll=2131296413;

    }

    public static final class layout {
        private layout() {}
        
        public static final int paintpad_fragment=2131428127;
        public static final int layout_text=2131428061;
        public static final int paintpadtextdialog=2131428128;
		public static final int face_share_fragment=2131427546;
  }

    public static final class drawable{
        private drawable() {}

		public static final int clear_img =2131231145;
		public static final int clear_checked_img=2131231144;
		public static final int total_checked_img=2131232913;
		public static final int total_img=2131232914;
		public static final int text_img=2131232746;
		public static final int text_checked_img = 2131232745;
		public static final int arrowline_checked_img=2131230840;
		public static final int arrowline_img=2131230841;
		public static final int paintpad_clear_selector=2131232323;
		public static final int ellipse_checked_img=2131231247;
		public static final int ellipse_img=2131231248;

		public static final int markpen_checked_img=2131232155;
		public static final int markpen_img=2131232156;

		public static final int line_checked_img=2131232051;
		public static final int line_img=2131232052;

		public static final int rectangle_checked_img=2131232444;
		public static final int rectangle_img=2131232445;

		public static final int round_color_red=2131232473;
		public static final int round_color_yellow=2131232474;
		public static final int round_color_orange=2131232471;
		public static final int round_color_green=2131232470;
		public static final int round_color_blue = 2131232467;
		public static final int round_color_dark_blue=2131232468;
		public static final int round_color_peach=2131232472;
		public static final int round_color_gray=2131232469;
		public static final int round_color_blank=2131232466;

		public static final int public_white_round_select=2131232378;
		public static final int public_blue_round_selector=2131232372;
	  
		public static final int public_white_round_normal=2131232376;
		public static final int public_white_round_pressed=2131232377;
		public static final int public_blue_round_nomal=2131232370;
		public static final int public_blue_round_pressed=2131232371;

        public static final int left_arr = 2131232046;
        public static final int right_arr = 2131232456;
        
        public static final int public_edit=2131232375;
        
        public static final int public_class_select=2131232373;
       
        public static final int toast_alert_bg=2131232804;

        public static final int ic_launcher=2131231630;
    }

    public static final class color {
        private color() {}
  	
    	public static final int public_black_9 = 2131100130;
    	public static final int white=2131100373;
    }
    public static final class dimen {
        private dimen() {}
  	  
    	public static final int activity_horizontal_margin = 2131165266;
    	public static final int activity_vertical_margin = 2131165267;
    }

    /**
     * The {@code menu}.
     */
    public static final class menu {
        private menu() {}
        public static final int main = 2131492882;
    }
    /**
     * The {@code animation}.
     */
    public static final class anim {
        private anim() {}
        public static final int scale_out = 2130772067;
        
        public static final int scale_in = 2130772066;
        
        public static final int push_buttom_out = 2130772055;
        
        public static final int push_bottom_in = 2130772053;
        
        public static final int push_up_in = 2130772060;
        public static final int push_up_out = 2130772061;      
        
        public static final int push_bottom_in_2 = 2130772054;
        
        public static final int no_anim= 2130772049;
        
    	public static final int no_anim_show = 2130772050;
    	
        public static final int slide_right_away = 2130772088;
        
        public static final int slide_left_away =2130772082;
       
        public static final int slide_right =2130772087;
  
        public static final int slide_left =2130772081;
       
        public static final int slide_up =2130772090; 

        public static final int slide_down=2130772075;
        
        public static final int slide_out_down =2130772084;
        
        public static final int slide_in_up =2130772080;

    	/** fade the view in */
	    public static final int fade_ins  = 2130771994;
	    public static final int translucent_zoom_in= 2130772097;
		public static final int translucent_zoom_out=2130772098;
		public static final int translucent_zoom_exit=2130772096;
		public static final int icon_anim_fade_in=2130772046;
		public static final int icon_anim_fade_out=2130772047;
	    
    }
    /**
     * This class is non-instantiable.
     */
    private R() {}
}
