/*
 * Holds resource names as string constants, one nested class per Android resource type (attr,
 * dimen, color, drawable, style, string, menu, layout, id, anim). Every value is spelled exactly
 * like its field name. The classes have no methods or state. Callers name a field the compiler
 * checks instead of typing the text, and the enclosing class tells them the type. Each field is a
 * static final String set from a literal, so javac copies the text into every class that reads it,
 * and a changed value takes effect only once those readers are recompiled.
 */
package com.game.sdk.util;

/**
 * @desc  R文件的K类，该类统一管理R文件
 */
public final class KR {
	
    /**
     * Attribute names. All five share the bg stem but differ in case: bgText and bgTextColor use
     * capitals, while bgprogressColor, bgmaxColor and bgradius are mostly lower case. Java string
     * comparison is case-sensitive, so each must be copied exactly as written.
     */
    public static final class attr {
    	public static final String bgText = "bgText";
    	public static final String bgTextColor = "bgTextColor";
    	public static final String bgprogressColor = "bgprogressColor";
    	public static final String bgmaxColor = "bgmaxColor";
    	public static final String bgradius = "bgradius";
    }
    /**
     * Two margin names, one horizontal and one vertical. Nothing in this class holds a size; each
     * constant is only the name text.
     */
    public static final class dimen {
    	public static final String activity_horizontal_margin = "activity_horizontal_margin";
    	public static final String activity_vertical_margin = "activity_vertical_margin";   	
    }
    
    /**
     * Colour names. The same text can also appear in other nested classes without conflict,
     * because the enclosing class keeps the types apart.
     */
    public static final class color {
    	public static final String transparent = "transparent";
    	public static final String red_e24848 = "red_e24848";
    	/**
    	 * The unchecked and checked text colours for the cs_findpwd_rbtn entries form a pair.
    	 * cs_findpwd_rbtn_textcolor_selector is listed under drawable, not here, so its enclosing
    	 * class says drawable even though its two states are colours.
    	 */
    	public static final String cs_findpwd_rbtn_textcolor_unchecked = "cs_findpwd_rbtn_textcolor_unchecked";
    	public static final String cs_findpwd_rbtn_textcolor_checked = "cs_findpwd_rbtn_textcolor_checked";    	
    }
    
    /**
     * Drawable names. Several come in sets that share a stem and differ by a suffix such as
     * _selector, _checked, _unchecked, _select or _unselect. Each member is a separate field, so
     * renaming or removing one leaves the others untouched.
     */
    public static final class drawable {
    	public static final String ic_launcher = "ic_launcher";
    	public static final String cs_red_btn_selector = "cs_red_btn_selector";
    	public static final String cs_test_btn_selector = "cs_test_btn_selector";
    	/**
    	 * The cs_login_ names for logo, username, password, input, buttons, background and so on
    	 * are independent constants. The shared prefix is only part of the text and groups nothing
    	 * in code.
    	 */
    	public static final String cs_login_logo="cs_login_logo";
    	public static final String cs_login_username="cs_login_username";
    	public static final String cs_login_password="cs_login_password";
    	public static final String cs_login_input = "cs_login_input";
    	public static final String cs_login_btn_selector = "cs_login_btn_selector";
    	public static final String cs_login_cancel_selector = "cs_login_cancel_selector";
    	public static final String cs_login_dialog_backgroud = "cs_login_dialog_backgroud";
    	public static final String cs_self = "cs_self";
    	public static final String cs_login_moreup = "cs_login_moreup";
    	public static final String cs_login_moredown = "cs_login_moredown";
    	public static final String cs_login_head = "cs_login_head";
    	public static final String cs_login_close = "cs_login_close";
    	public static final String cs_progress_drawable = "cs_progress_drawable";
    	public static final String cs_login_qq = "cs_login_qq";
    	public static final String cs_progress_background = "cs_progress_background";
    	public static final String img_login_dnsuccess = "img_login_dnsuccess";    	
    	/**
    	 * Left, center and right variants each have a _selector, a _checked and an _unchecked
    	 * name, nine in all from here to the right_unchecked line. They are declared in mixed
    	 * order, so group them by stem, not by position.
    	 */
    	public static final String cs_findpwd_rbtn_center_selector = "cs_findpwd_rbtn_center_selector";
    	public static final String cs_findpwd_rbtn_center_unchecked = "cs_findpwd_rbtn_center_unchecked";
    	public static final String cs_findpwd_rbtn_center_checked = "cs_findpwd_rbtn_center_checked";
    	public static final String cs_findpwd_rbtn_left_checked = "cs_findpwd_rbtn_left_checked";
    	public static final String cs_findpwd_rbtn_left_selector = "cs_findpwd_rbtn_left_selector"; 
    	public static final String cs_findpwd_rbtn_left_unchecked = "cs_findpwd_rbtn_left_unchecked";  
    	public static final String cs_findpwd_rbtn_right_checked = "cs_findpwd_rbtn_right_checked";
    	public static final String cs_findpwd_rbtn_right_selector = "cs_findpwd_rbtn_right_selector"; 
    	public static final String cs_findpwd_rbtn_right_unchecked = "cs_findpwd_rbtn_right_unchecked";  
    	public static final String cs_findpwd_rbtn_textcolor_selector = "cs_findpwd_rbtn_textcolor_selector";   
    	/**
    	 * cs_validatecode_btn_selector and cs_check_selector are stand-alone selector names with
    	 * no paired state images listed beside them.
    	 */
    	public static final String cs_validatecode_btn_selector = "cs_validatecode_btn_selector";    	
    	public static final String cs_check_selector = "cs_check_selector";    		
    	/**
    	 * cs_login_dot_unselect and cs_login_dot_select are two states listed next to
    	 * cs_autologin_dot_selector. Nothing in this class links them, so adding a state means
    	 * adding a new field.
    	 */
    	public static final String cs_login_dot_unselect = "cs_login_dot_unselect";    
    	public static final String cs_login_dot_select = "cs_login_dot_select";   
    	public static final String cs_multiaccount_listselector = "cs_multiaccount_listselector";   
    	public static final String cs_autologin_dot_selector = "cs_autologin_dot_selector";		
    	/**
    	 * cs_register_checed and cs_register_uncheced form a pair. Their values match their field
    	 * names character for character, and that exact text is what a reader of these fields
    	 * gets.
    	 */
    	public static final String cs_register_checed = "cs_register_checed";		
    	public static final String cs_register_uncheced = "cs_register_uncheced";		
    	public static final String cs_back = "cs_back";		
    	public static final String cs_access = "cs_access";		
    	public static final String cs_accountfind_devider = "cs_accountfind_devider";		
    	public static final String cs_http_progress = "cs_http_progress";		
    	public static final String cs_findpwd_color = "cs_findpwd_color"; 
    	/**
    	 * Five cs_float_ names follow: a main one, then game service, more game,
    	 * cs_float_accout_manager and hide, each spelled exactly as declared.
    	 */
    	public static final String cs_float_main = "cs_float_main";   
    	public static final String cs_float_game_service = "cs_float_game_service";   
    	public static final String cs_float_more_game = "cs_float_more_game";   
    	public static final String cs_float_accout_manager = "cs_float_accout_manager";   
    	public static final String cs_float_hide = "cs_float_hide";  
    	
    	public static final String cs_floatmenu_main = "cs_floatmenu_main";   
    	public static final String cs_textview_selector = "cs_textview_selector"; 
    	
    	/**
    	 * Left, right, red and white variants of cs_floatmenu_*main. Code that picks one by side
    	 * or colour has to choose among these four fields explicitly, because no lookup by
    	 * parameter exists here.
    	 */
    	public static final String cs_floatmenu_leftmain = "cs_floatmenu_leftmain";
    	public static final String cs_floatmenu_rightmain = "cs_floatmenu_rightmain";
    	public static final String cs_floatmenu_redmain = "cs_floatmenu_redmain";
    	public static final String cs_floatmenu_whitemain = "cs_floatmenu_whitemain";  
    	public static final String cs_relayout_click_selector="cs_relayout_click_selector";
    	/**
    	 * logo_small lacks the cs_ prefix that most drawable names here use, so a search by that
    	 * prefix will not find it.
    	 */
    	public static final String logo_small="logo_small";
    	
    } 
    
    /**
     * Style names. They mix upper camel case (DialogBottom, AppBaseTheme), lower camel case
     * (myDialogAnim, activityAnimation) and one snake-case name, popwindow_anim_style. Each must
     * be copied in its own form.
     */
    public static final class style {
    	public static final String DialogBottom = "DialogBottom";
    	public static final String AppBaseTheme = "AppBaseTheme";
    	public static final String AppTheme = "AppTheme";
       /** 创建自定义窗口样式 */
       public static final String MyDialogStyle = "MyDialogStyle";
       /**
        * NotAnimationDialogStyle sits beside MyDialogStyle as a second dialog style name. They are
        * separate keys, and neither refers to the other in code.
        */
       public static final String NotAnimationDialogStyle = "NotAnimationDialogStyle";
       /** 创建Dialog动画样式 */
       public static final String myDialogAnim = "myDialogAnim";
       /**
        * activityAnimation and popwindow_anim_style are style names. The anim class below holds
        * different names, such as cs_activity_anim_enter, under a different type.
        */
       public static final String activityAnimation = "activityAnimation";
       public static final String popwindow_anim_style = "popwindow_anim_style";
    }    
    
    /**
     * Only three string names are listed. action_settings also appears in id, and only the
     * enclosing class tells the two apart.
     */
    public static final class string {
    	public static final String hello_world = "hello_world";
    	public static final String action_settings = "action_settings";
    	public static final String app_name = "app_name";
    }    
    
    /**
     * A single menu name, main. Other classes here have no field called main.
     */
    public static final class menu {
    	public static final String main = "main";
    }
    
    /**
     * Layout names mix the hj_ and cs_ prefixes with a few unprefixed ones such as activity_main,
     * layout_bind_* and relativeLayout. The prefix is part of the name, so hj_safety_result and
     * cs_safety_result are two distinct layouts.
     */
    public static final class layout {
    	public static final String activity_main = "activity_main";  
    	public static final String hj_dialog_bulletin = "hj_dialog_bulletin"; 
    	public static final String hj_dialog_qqlogin = "hj_dialog_qqlogin";  
    	public static final String hj_login_phone = "hj_login_phone";
    	/**
    	 * Web view layouts are spread through this class: hj_webview_game, _server and _broadcast
    	 * here, and _email, _problem, _community, _package, _record, _agreement and _appeal
    	 * further down. Ids ending in _webview in the id class are separate names of a different
    	 * type.
    	 */
    	public static final String hj_webview_game = "hj_webview_game";
    	public static final String hj_webview_server = "hj_webview_server";   
    	public static final String hj_webview_broadcast = "hj_webview_broadcast";    	
    	public static final String hj_activity_security = "hj_activity_security";
    	/**
    	 * hj_bind_details and the four layouts after it (modify password, bind mobile, bind email,
    	 * bind question) are separate dialog layouts with a shared hj_ prefix.
    	 * hj_dialog_bind_mobile_tips further down is yet another name.
    	 */
    	public static final String hj_bind_details = "hj_bind_details";  
    	public static final String hj_dialog_modifypwd = "hj_dialog_modifypwd";  
    	public static final String hj_dialog_bind_mobile = "hj_dialog_bind_mobile"; 
    	public static final String hj_dialog_bind_email = "hj_dialog_bind_email"; 
    	public static final String hj_dialog_bind_question = "hj_dialog_bind_question"; 
    	/**
    	 * cs_fragment_ names appear here and again a few lines down for question find, account
    	 * find, mobile find password and more game. The group is not contiguous.
    	 */
    	public static final String cs_fragment_account_manager = "cs_fragment_account_manager";    	
    	public static final String cs_fragment_gameservice = "cs_fragment_gameservice";    	
    	/**
    	 * cs_ly_emailfind1 here and cs_ly_emailfind a few lines down both reappear as id names.
    	 * The layout and id constants are independent fields that happen to hold the same text.
    	 */
    	public static final String cs_ly_emailfind1 = "cs_ly_emailfind1";    	
    	/**
    	 * cs_fm_pay_record is joined later by cs_fm_pay_week_record and cs_fm_pay_month_record,
    	 * and there is also an hj_pay_record layout. All four are distinct names.
    	 */
    	public static final String cs_fm_pay_record = "cs_fm_pay_record";    	
    	public static final String cs_activity_pay_center = "cs_activity_pay_center";    	
    	public static final String cs_safepay_dialog = "cs_safepay_dialog";    	
    	public static final String cs_activity_wxpay = "cs_activity_wxpay";    	
    	public static final String cs_fragment_questionfind = "cs_fragment_questionfind";    	
    	public static final String cs_fragment_accountfind = "cs_fragment_accountfind";    	
    	public static final String cs_fragment_mobilefindpwd = "cs_fragment_mobilefindpwd";    	
    	public static final String cs_ly_emailfind = "cs_ly_emailfind";   
    	public static final String cs_fragment_more_game = "cs_fragment_more_game";  
    	/**
    	 * The popup is spelled hj_popup_selectquestion, but the related adapter further down is
    	 * hj_adapter_selectquesion. Each constant returns its own text, so one cannot be built
    	 * from the other by swapping the prefix.
    	 */
    	public static final String hj_popup_selectquestion = "hj_popup_selectquestion";  
    	public static final String hj_popup_miltiaccount = "hj_popup_miltiaccount";    
    	public static final String cs_findpwd = "cs_findpwd";    	
    	public static final String hj_activity_personal = "hj_activity_personal"; 
    	public static final String hj_dialog_bind_mobile_tips = "hj_dialog_bind_mobile_tips";   
    	public static final String hj_adapter_more_game = "hj_adapter_more_game";    	
    	public static final String hj_adapter_miltiaccount = "hj_adapter_miltiaccount";    	
    	public static final String hj_adapter_accountfind = "hj_adapter_accountfind";    	
    	/**
    	 * Four hj_fm_ find layouts (email, account, mobile, question) parallel the cs_fragment_
    	 * and cs_ly_ find layouts above. Both sets are kept as separate names.
    	 */
    	public static final String hj_fm_emailfind = "hj_fm_emailfind";   
    	public static final String hj_fm_accountfind = "hj_fm_accountfind";
    	public static final String hj_fm_mobilefind = "hj_fm_mobilefind";
    	public static final String hj_fm_questionfind = "hj_fm_questionfind";
    	/**
    	 * Password recovery uses several layout names here: cs_findpwd, hj_forgetpassword,
    	 * hj_findpwd_question, hj_find_pwd_dialog and hj_activity_findpwd. Each is its own
    	 * constant with no alias between them.
    	 */
    	public static final String hj_forgetpassword = "hj_forgetpassword";  
    	public static final String hj_findpwd_question = "hj_findpwd_question"; 
    	public static final String hj_adapter_selectquesion = "hj_adapter_selectquesion";
    	public static final String hj_dialog_progress = "hj_dialog_progress";
    	public static final String hj_pay_record = "hj_pay_record";    	
    	public static final String cs_fm_pay_week_record = "cs_fm_pay_week_record";    	
    	public static final String cs_fm_pay_month_record = "cs_fm_pay_month_record";    	
    	  /**
    	   * hj_dialog_account, hj_dialog_contactus and hj_dialog_contact_kf start a run declared
    	   * with different indentation. This has no effect on the constants.
    	   */
    	  public static final String hj_dialog_account = "hj_dialog_account";
          public static final String hj_dialog_contactus = "hj_dialog_contactus";
          public static final String hj_dialog_contact_kf = "hj_dialog_contact_kf";
          public static final String hj_webview_email = "hj_webview_email";
          public static final String hj_webview_problem = "hj_webview_problem";
          public static final String hj_webview_community = "hj_webview_community";
          public static final String hj_webview_package = "hj_webview_package";
          /**
           * Login and register each have an hj_ layout and a cs_dialog_ layout, hj_login and
           * cs_dialog_login, hj_register and cs_dialog_register, listed as independent names.
           */
          public static final String hj_login = "hj_login";
          public static final String hj_pay_dialog = "hj_pay_dialog";
          public static final String hj_register = "hj_register";
          public static final String cs_dialog_login = "cs_dialog_login";
          /**
           * The float button options layout and the left and right floatmenu item layouts belong
           * together by stem only. Nothing in this class ties them into a set.
           */
          public static final String cs_activity_floatbutton_options="cs_activity_floatbutton_options";
          public static final String hj_floatmenu_left_item = "hj_floatmenu_left_item";
          public static final String hj_floatmenu_right_item = "hj_floatmenu_right_item";
          public static final String cs_dialog_register = "cs_dialog_register";
          /**
           * cs_dialog_pay and hj_pay_dialog, declared a few lines above, are two different pay
           * dialog names.
           */
          public static final String cs_dialog_pay = "cs_dialog_pay";
          public static final String cs_dialog_mobilefind = "cs_dialog_mobilefind";
          public static final String cs_activity_pay_success="cs_activity_pay_success";
          public static final String hj_webview_record ="hj_webview_record";
          public static final String hj_webview_agreement="hj_webview_agreement";
          public static final String hj_find_pwd_dialog = "hj_find_pwd_dialog";      	
          /**
           * hj_login_success and hj_dialog_login_success, declared further down, are two distinct
           * layout names.
           */
          public static final String hj_login_success = "hj_login_success";    	
          public static final String hj_dialog_login_autologin = "hj_dialog_login_autologin"; 
          public static final String hj_dialog_close_floatbutton = "hj_dialog_close_floatbutton";
          /**
           * Bind layouts come in normal and finish pairs for id and phone, four names in total.
           */
          public static final String layout_bind_id_normal = "layout_bind_id_normal";
          public static final String layout_bind_id_finish = "layout_bind_id_finish";
          public static final String layout_bind_phone_normal = "layout_bind_phone_normal";
          public static final String layout_bind_phone_finish = "layout_bind_phone_finish";
          public static final String hj_safety_result = "hj_safety_result";
          public static final String hj_webview_appeal = "hj_webview_appeal";
          public static final String cs_safety_result = "cs_safety_result";
          /**
           * relativeLayout holds the same text as id.relativeLayout. Changing one does not change
           * the other.
           */
          public static final String relativeLayout = "relativeLayout";
          public static final String hj_dialog_login_success = "hj_dialog_login_success";
          public static final String hj_activity_findpwd = "hj_activity_findpwd";
    }    

    /**
     * View id names, the largest group. Many start with a short prefix (btn_, et_, txt_, tvw_,
     * img_, ivw_, lly_, rlayout_, cbx_, ck_) followed by screen and role. The compiler does not
     * enforce this pattern, and ids such as title, close, back, test and button1 have no prefix.
     */
    public static final class id {
      /**
       * Login ids are scattered through this class, for example btn_login_login, et_login_password
       * and img_login_qqlogin here, and et_login_username, et_login_phone and et_login_code
       * further down.
       */
      public static final String btn_login_login = "btn_login_login";
      public static final String cs_account = "cs_account";
      public static final String lv_moregame = "lv_moregame";
      public static final String close = "close";
      public static final String img_login_qqlogin = "img_login_qqlogin";
      public static final String et_login_password = "et_login_password";
      public static final String cbx_register = "cbx_register";
      public static final String txt_login_register = "txt_login_register";
      public static final String txt_login_phone = "txt_login_phone";
      /**
       * The register screen ids run from et_register_username to txt_register_agree_jq_protocol.
       * txt_register and txt_register_back_login appear much later.
       */
      public static final String et_register_username = "et_register_username";
      public static final String et_register_password = "et_register_password";
      public static final String tvw_phone_register = "tvw_phone_register";
      public static final String tvw_fast_register = "tvw_fast_register";
      public static final String btn_register_register = "btn_register_register";
      public static final String cbx_register_jq_procotol = "cbx_register_jq_procotol";
      public static final String txt_title = "txt_title";
      public static final String txt_register_jq_protocol = "txt_register_jq_protocol";
      public static final String txt_register_agree_jq_protocol = "txt_register_agree_jq_protocol";
      /**
       * Many back controls have their own id: img_findpwd_back, img_bindquestion_back,
       * img_pay_back, img_modifypwd_back, img_bindphone_back, img_back, btn_back, ivw_back, back
       * and others. They are distinct values and cannot stand in for one another.
       */
      public static final String img_findpwd_back = "img_findpwd_back";
      public static final String cs_account_security = "cs_account_security";
      public static final String cs_bind_text = "cs_bind_text";
      public static final String txt_bind_question = "txt_bind_question";
      public static final String txt_group = "txt_group";
      public static final String btn_bindquestion_bind = "btn_bindquestion_bind";
      /**
       * lly_question and lly_question1 through lly_question9 make ten names, and ck_question
       * through ck_question9 another ten. They are plain fields, not an array, so code that needs
       * all of them has to name each one.
       */
      public static final String lly_question1 = "lly_question1";
      public static final String lly_question = "lly_question";
      public static final String img_bindquestion_back = "img_bindquestion_back";
      public static final String et_bind_answer = "et_bind_answer";
      /**
       * relativeLayout, relativeLayout1, 2, 3, 4 and 5 are six separate id names spread over this
       * class.
       */
      public static final String relativeLayout1 = "relativeLayout1";
      public static final String imageView1 = "imageView1";
      public static final String textView1 = "textView1";
      public static final String ck_question = "ck_question";
      public static final String lly_question2 = "lly_question2";
      public static final String ck_question1 = "ck_question1";
      public static final String lly_question3 = "lly_question3";
      public static final String lly_question4 = "lly_question4";
      public static final String lly_question5 = "lly_question5";
      public static final String lly_question6 = "lly_question6";
      public static final String lly_question7 = "lly_question7";
      public static final String lly_question8 = "lly_question8";
      public static final String lly_question9 = "lly_question9";
      public static final String ck_question2 = "ck_question2";
      public static final String ck_question3 = "ck_question3";
      public static final String ck_question4 = "ck_question4";
      public static final String ck_question5 = "ck_question5";
      public static final String ck_question6 = "ck_question6";
      public static final String ck_question7 = "ck_question7";
      public static final String ck_question8 = "ck_question8";
      public static final String ck_question9 = "ck_question9";
      public static final String item_flag = "item_flag";
      public static final String img_pay_back = "img_pay_back";
      public static final String cs_choice = "cs_choice";
      public static final String txt_autologin_title = "txt_autologin_title";
      public static final String title = "title";
      public static final String cs_exit = "cs_exit";
      public static final String txt_paycode = "txt_paycode";
      public static final String img_paycode_back = "img_paycode_back";
      public static final String cs_ly_emailfind = "cs_ly_emailfind";
      public static final String cs_emailfind_prompt = "cs_emailfind_prompt";
      /**
       * txt_accountfind_logStringime and txt_accountfind_logintime are two different constants
       * with different text. Using one in place of the other yields a different name.
       */
      public static final String txt_accountfind_username = "txt_accountfind_username";
      public static final String txt_accountfind_logStringime = "txt_accountfind_logStringime";
      public static final String txt_accountfind_logintime = "txt_accountfind_logintime";
      public static final String im_forget_password = "im_forget_password";
      public static final String im_forget_name = "im_forget_name";
      public static final String bind_phone = "bind_phone";
      public static final String bind_pwd = "bind_pwd";
      public static final String et_bind_email = "et_bind_email";
      public static final String btn_bindemail_bind = "btn_bindemail_bind";
      public static final String img_bindemail_back = "img_bindemail_back";
      /**
       * progressBar, progressBar1 and myProgressBar are three distinct ids. They are not
       * interchangeable.
       */
      public static final String progressBar = "progressBar";
      /**
       * These web view ids start a set that continues further down: gameservice_webview,
       * email_webview, problem_webview, community_webview, package_webview, broadcast_webview,
       * agreement_webview, game_server_webview, jq_yibaopay_webview and wv_qqlogin.
       */
      public static final String server_webview = "server_webview";
      public static final String game_webview = "game_webview";
      public static final String record_webview = "record_webview"; 
      public static final String img_modifypwd_back = "img_modifypwd_back";
      public static final String et_modifypwd_newpassword = "et_modifypwd_newpassword";
      public static final String et_modifypwd_repeatpassword = "et_modifypwd_repeatpassword";
      public static final String btn_modifypwd_modify = "btn_modifypwd_modify";
      /**
       * The list id is cs_lv_miltiaccount, while the item ids after it use multiaccount. Each stem
       * is spelled as declared in its own field.
       */
      public static final String cs_lv_miltiaccount = "cs_lv_miltiaccount";
      public static final String cs_lv_selectquestion = "cs_lv_selectquestion";
      public static final String txt_safepay1 = "txt_safepay1";
      public static final String txt_username1 = "txt_username1";
      public static final String txt_multiaccount_username = "txt_multiaccount_username";
      public static final String txt_multiaccount_gamename = "txt_multiaccount_gamename";
      public static final String img_multiaccount_appicon = "img_multiaccount_appicon";
      public static final String txt_selectqueston_question = "txt_selectqueston_question";
      public static final String tv_amount = "tv_amount";
      public static final String tv_pay_success = "tv_pay_success";
      /**
       * Pay choice ids mix the im_ and btn_ prefixes for yibaopay, alipay and wxpay.
       * btn_call_wxpay has no im_ counterpart, and im_alipay has no btn_ counterpart.
       */
      public static final String im_yibaopay = "im_yibaopay";
      public static final String img_moregame_icon = "img_moregame_icon";
      public static final String txt_moregame_name = "txt_moregame_name";
      public static final String txt_moregame_type = "txt_moregame_type";
      public static final String im_alipay = "im_alipay";
      public static final String im_wxpay = "im_wxpay";
      public static final String btn_yibaopay = "btn_yibaopay";
      public static final String btn_call_wxpay = "btn_call_wxpay";
      public static final String pay_record = "pay_record";
      public static final String rlayout_gameservice_contactus = "rlayout_gameservice_contactus";
      public static final String img_contactus_back = "img_contactus_back";
      public static final String txt_contactus_phone = "txt_contactus_phone";
      public static final String txt_contactus_email = "txt_contactus_email";
      public static final String rlayout_gameservice_online = "rlayout_gameservice_online";
      public static final String check_box = "check_box";
      public static final String text_uid = "text_uid";
      public static final String btn_accountmanager_loginout = "btn_accountmanager_loginout";
      /**
       * pay_record_vpager, cs_vpager and, further down, cs_floatbtn_vpager are three separate ids.
       */
      public static final String pay_record_vpager = "pay_record_vpager";
      public static final String cs_vpager = "cs_vpager";
      public static final String cs_findpwd_mobilefindpwd = "cs_findpwd_mobilefindpwd";
      public static final String cs_findpwd_accountfindpwd = "cs_findpwd_accountfindpwd";
      public static final String cs_findpwd_questionfindpwd = "cs_findpwd_questionfindpwd";
      public static final String cs_findpwd_rgroup = "cs_findpwd_rgroup";
      /**
       * In the mobile find set, tvw_ and btn_ entries end in validatecode while the et_ entry ends
       * in validatacode. Copying one stem into the other produces a name this class does not hold.
       * The email set below follows the same split.
       */
      public static final String tvw_mobilefindpwd_validatecode = "tvw_mobilefindpwd_validatecode";
      public static final String et_mobilefindpwd_username = "et_mobilefindpwd_username";
      public static final String et_mobilefindpwd_validatacode = "et_mobilefindpwd_validatacode";
      public static final String et_mobilefindpwd_newpwd = "et_mobilefindpwd_newpwd";
      public static final String btn_mobilefindpwd_submit = "btn_mobilefindpwd_submit";
      public static final String btn_mobilefindpwd_validatecode = "btn_mobilefindpwd_validatecode";
      public static final String lv_accountfind_account = "lv_accountfind_account";
      public static final String btn_emailfindpwd_submit = "btn_emailfindpwd_submit";
      public static final String et_emailfindpwd_username = "et_emailfindpwd_username";
      public static final String et_emailfindpwd_validatacode = "et_emailfindpwd_validatacode";
      public static final String btn_emailfindpwd_validatecode = "btn_emailfindpwd_validatecode";
      public static final String et_emailfindpwd_newpwd = "et_emailfindpwd_newpwd";
      /**
       * The question find ids cover the question text, submit, options image, username, answer and
       * new password.
       */
      public static final String txt_questionfindpwd_question = "txt_questionfindpwd_question";
      public static final String btn_questionfindpwd_submit = "btn_questionfindpwd_submit";
      public static final String img_questionfindpwd_questionoptions = "img_questionfindpwd_questionoptions";
      public static final String et_questionfindpwd_username = "et_questionfindpwd_username";
      public static final String et_questionfindpwd_answer = "et_questionfindpwd_answer";
      public static final String et_questionfindpwd_newpassword = "et_questionfindpwd_newpassword";
      public static final String rlayout_accountmanager_modifypassword = "rlayout_accountmanager_modifypassword";
      public static final String rlayout_accountmanager_bindphone = "rlayout_accountmanager_bindphone";
      public static final String img_bind_details_back = "img_bind_details_back";
      /**
       * The bind phone ids cover username, validate code text and button, phone number, validate
       * input, bind button and back image.
       */
      public static final String txt_bindphone_username = "txt_bindphone_username";
      public static final String tvw_bindphone_validatecode = "tvw_bindphone_validatecode";
      public static final String btn_bindphone_validatecode = "btn_bindphone_validatecode";
      public static final String et_bindphone_phonenumber = "et_bindphone_phonenumber";
      public static final String et_bindphone_validate = "et_bindphone_validate";
      public static final String btn_bindphone_bind = "btn_bindphone_bind";
      public static final String img_bindphone_back = "img_bindphone_back";
      public static final String txt_bindemail_username = "txt_bindemail_username";
      /**
       * cs_account, cs_accoun and cs_accoun1 are three distinct id names, and each returns only
       * its own text.
       */
      public static final String cs_accoun = "cs_accoun";
      public static final String cs_accoun1 = "cs_accoun1";
      public static final String modifypwd = "modifypwd";
      public static final String txt_bind_old_pwd = "txt_bind_old_pwd";
      public static final String tv_return_accounts = "tv_return_accounts";
      /**
       * radio0 to radio3 are four numbered ids starting at zero. This differs from the
       * lly_question and ck_question series, which start at an unsuffixed name and then 1.
       */
      public static final String radio0 = "radio0";
      public static final String radio1 = "radio1";      
      public static final String radio2 = "radio2";      
      public static final String radio3 = "radio3";   
      public static final String bind_textview = "bind_textview";      
      public static final String et_bind_name = "et_bind_name";      
      public static final String et_bind_id_no = "et_bind_id_no";      
      public static final String tv_bind_number = "tv_bind_number";      
      public static final String myProgressBar = "myProgressBar";      
      public static final String gameservice_close = "gameservice_close";      
      public static final String gameservice_webview = "gameservice_webview";      
      public static final String email_webview = "email_webview";      
      public static final String problem_webview = "problem_webview";      
      public static final String community_webview = "community_webview";      
      /**
       * web_agreement and agreement_webview, declared a few lines down, are two separate ids for
       * agreement views.
       */
      public static final String web_agreement = "web_agreement";   
      public static final String relativeLayout2 = "relativeLayout2";   
      public static final String relativeLayout3 = "relativeLayout3";      
      public static final String textView3 = "textView3";      
      public static final String textView2 = "textView2";      
      public static final String relativeLayout4 = "relativeLayout4";      
      public static final String imageView2 = "imageView2";      
      public static final String textView4 = "textView4";     
      public static final String textView7 = "textView7";      
      public static final String cs_bulletin_close = "cs_bulletin_close";      
      public static final String agreement_webview = "agreement_webview";      
      public static final String txt_agreement_close = "txt_agreement_close";      
      public static final String package_webview = "package_webview";  
      public static final String broadcast_webview = "broadcast_webview";     
      /**
       * These three cs_floatmenu_ ids share their stems with the cs_float_ drawable names, but
       * they are id names of a different type.
       */
      public static final String cs_floatmenu_account_manager = "cs_floatmenu_account_manager";      
      public static final String cs_floatmenu_game_service = "cs_floatmenu_game_service";      
      public static final String cs_floatmenu_more_game = "cs_floatmenu_more_game";    
      /**
       * The visibility toggles ivw_pwd_visibility, ivw_new_pwd_visibility,
       * ivw_new_pwd_confirm_visibility, ivw_login_pwd_visibility and img_login_pwd_visibility are
       * five distinct ids.
       */
      public static final String ivw_pwd_visibility = "ivw_pwd_visibility"; 
      public static final String ivw_new_pwd_visibility = "ivw_new_pwd_visibility"; 
      public static final String ivw_new_pwd_confirm_visibility = "ivw_new_pwd_confirm_visibility"; 
      public static final String txt_game_close = "txt_game_close"; 
      public static final String img_bind_questionoptions = "img_bind_questionoptions";
      public static final String test = "test"; 
      public static final String cs_service = "cs_service"; 
      public static final String et_login_phone = "et_login_phone";
      public static final String et_login_code = "et_login_code";
      public static final String et_login_username = "et_login_username";
      public static final String login_img_password = "login_img_password";
      public static final String login_img_username = "login_img_username";
      public static final String relativeLayout = "relativeLayout";
      public static final String relativeLayout5 = "relativeLayout5";
      public static final String et_login_phone_password = "et_login_phone_password";
      public static final String btn_login_phone = "btn_login_phone";
      public static final String img_return = "img_return";
      public static final String txt_login = "txt_login";
      public static final String ivw_login_pwd_visibility = "ivw_login_pwd_visibility";
      public static final String login_rlayout_username = "login_rlayout_username";
      public static final String login_rlayout_password = "login_rlayout_password";
      /**
       * img_login_dnsuccess also exists under drawable with the same text. The two fields are
       * unrelated in code.
       */
      public static final String img_login_dnsuccess = "img_login_dnsuccess";
      public static final String tvw_login_login = "tvw_login_login";
      public static final String rgp_autologin_progress = "rgp_autologin_progress";
      public static final String txt_autologin_username = "txt_autologin_username";
      public static final String btn_autologin_cancel = "btn_autologin_cancel";
      public static final String wv_qqlogin = "wv_qqlogin";
      public static final String button1 = "button1";
      public static final String cb_login = "cb_login";
      public static final String tv_return = "tv_return";
      public static final String btn_return = "btn_return";
      public static final String login_success_name = "login_success_name";
      public static final String progressBar1 = "progressBar1";
      public static final String img_login_more = "img_login_more";
      /**
       * The floatmenu text and photo ids run up to cs_floatmenu_rgroup. The hide-related ids after
       * them, img_hide, txt_float_hide, close_float and txt_floatmenu_hide, are four separate
       * names.
       */
      public static final String txt_floatmenu_title = "txt_floatmenu_title";
      public static final String img_floatmenu_photo = "img_floatmenu_photo";
      public static final String txt_floatmenu_username = "txt_floatmenu_username";
      public static final String txt_floatmenu_account = "txt_floatmenu_account";
      public static final String txt_floatmenu_service = "txt_floatmenu_service";
      public static final String txt_floatmenu_QQgamegroup = "txt_floatmenu_QQgamegroup";
      public static final String txt_floatmenu_game = "txt_floatmenu_game";
      public static final String txt_floatmenu_kf = "txt_floatmenu_kf";
      public static final String txt_floatmenu_phone = "txt_floatmenu_phone";
      public static final String cs_floatmenu_rgroup = "cs_floatmenu_rgroup";
      public static final String ivw_back = "ivw_back";
      public static final String img_hide = "img_hide";
      public static final String txt_float_hide = "txt_float_hide";
      public static final String close_float = "close_float";
      public static final String txt_floatmenu_hide = "txt_floatmenu_hide";
      public static final String cs_floatbtn_vpager = "cs_floatbtn_vpager";
      public static final String tv_username = "tv_username";
      public static final String text_security = "text_security";
      /**
       * There are four ly_ pay rows and four cs_pay_ entries, but their stems differ (yinlian
       * against yinglian, zfb against alipay). A cs_pay_ name cannot be built from an ly_ name by
       * changing the prefix.
       */
      public static final String ly_wx = "ly_wx";
      public static final String ly_yinlian = "ly_yinlian";
      public static final String ly_zfb = "ly_zfb";
      public static final String ly_platform = "ly_platform";
      public static final String cs_pay_close = "cs_pay_close";
      public static final String cs_pay_wxpay = "cs_pay_wxpay";
      public static final String cs_pay_yinglian = "cs_pay_yinglian";
      public static final String cs_pay_alipay = "cs_pay_alipay";
      public static final String cs_pay_platform = "cs_pay_platform";
      public static final String tv_gamename = "tv_gamename";
      /**
       * cs_record3, cs_record2 and cs_record1 are declared in descending order. Order in the file
       * has no effect on the values.
       */
      public static final String cs_record3 = "cs_record3";
      public static final String cs_record2 = "cs_record2";
      public static final String cs_record1 = "cs_record1";
      /**
       * Security has tv_ and cs_ly_ ids for question, mobile and email, three pairs in all.
       */
      public static final String tv_security_question = "tv_security_question";
      public static final String tv_security_mobile = "tv_security_mobile";
      public static final String tv_security_email = "tv_security_email";
      public static final String cs_ly_security_mobile = "cs_ly_security_mobile";
      public static final String cs_ly_security_email = "cs_ly_security_email";
      public static final String cs_ly_security_question = "cs_ly_security_question";
      public static final String cs_record_pay = "cs_record_pay";
      public static final String cs_record_back = "cs_record_back";
      public static final String cs_pay_mode = "cs_pay_mode";
      public static final String tv_integral = "tv_integral";
      public static final String tv_discount = "tv_discount";
      public static final String tv_discount_amount = "tv_discount_amount";
      public static final String img_result_back = "img_result_back";
      public static final String cs_server = "cs_server";
      public static final String lly_personal_server = "lly_personal_server";
      public static final String lly_personal_community = "lly_personal_community";
      public static final String lly_personal_package = "lly_personal_package";
      public static final String lly_personal_account = "lly_personal_account";
      public static final String lly1_personal = "lly1_personal";
      public static final String lly2_personal = "lly2_personal";
      public static final String personal_ll = "personal_ll";
      public static final String btn_click = "btn_click";
      public static final String txt_pay_close = "txt_pay_close";
      public static final String txt_bulletin_title = "txt_bulletin_title";
      public static final String txt_bulletin = "txt_bulletin";
      public static final String txt_progress_dialog = "txt_progress_dialog";
      public static final String btn_back = "btn_back";
      /**
       * From here to the end of the class the entries run in alphabetical order. A second field
       * with an existing name in the same class would not compile, so a duplicate shows up at
       * build time.
       */
      public static final String action_settings = "action_settings";
      public static final String back = "back";
      public static final String btn_closefloatmenu_cancel = "btn_closefloatmenu_cancel";
      public static final String btn_closefloatmenu_positive = "btn_closefloatmenu_positive";
      public static final String btn_moregame_download = "btn_moregame_download";
      public static final String button2 = "button2";
      public static final String cs_ly_emailfind1 = "cs_ly_emailfind1";
      public static final String et_bind_new_pwd = "et_bind_new_pwd";
      public static final String et_bind_new_pwd_confirm = "et_bind_new_pwd_confirm";
      public static final String game_server_webview = "game_server_webview";
      public static final String head_portrait = "head_portrait";
      public static final String img_back = "img_back";
      public static final String img_floatmenu_back = "img_floatmenu_back";
      public static final String img_login_pwd_visibility = "img_login_pwd_visibility";
      public static final String img_login_success = "img_login_success";
      public static final String img_multiaccount_delete = "img_multiaccount_delete";
      public static final String jq_yibaopay_webview = "jq_yibaopay_webview";
      public static final String llt_contact_kf = "llt_contact_kf";
      public static final String my_layout = "my_layout";
      public static final String tvw_account_name = "tvw_account_name";
      public static final String tvw_contact_service = "tvw_contact_service";
      public static final String tvw_dismiss = "tvw_dismiss";
      public static final String txt_gamename1 = "txt_gamename1";
      public static final String txt_gameserver1 = "txt_gameserver1";
      public static final String txt_login_forget_code = "txt_login_forget_code";
      public static final String txt_login_forget_password = "txt_login_forget_password";
      public static final String txt_modifypwd_username = "txt_modifypwd_username";
      public static final String txt_problem = "txt_problem";
      public static final String txt_register = "txt_register";
      public static final String txt_register_back_login = "txt_register_back_login";
      public static final String txt_wxpay1 = "txt_wxpay1";
      /**
       * viewStub closes the id list and keeps the camel-case form used by relativeLayout and
       * textView1.
       */
      public static final String viewStub = "viewStub";
    }
    
    /**
     * Animation names, separate from the animation style names in style.
     */
    public static final class anim {
    	/**
    	 * cs_anim_translate_in and cs_anim_translate_out form an in and out pair.
    	 * cs_anim_popup_enter follows as a single name.
    	 */
    	public static final String cs_anim_translate_in="cs_anim_translate_in";
    	public static final String cs_anim_translate_out="cs_anim_translate_out";
    	public static final String cs_anim_popup_enter="cs_anim_popup_enter";
    	/**
    	 * cs_activity_anim_enter and cs_activity_anim_exit form an enter and exit pair.
    	 */
    	public static final String cs_activity_anim_enter="cs_activity_anim_enter";
    	public static final String cs_activity_anim_exit="cs_activity_anim_exit";
    	/**
    	 * Right and left slide animations each have an in and an out name, four in total.
    	 */
    	public static final String cs_slide_right_in="cs_slide_right_in";
    	public static final String cs_slide_right_out="cs_slide_right_out";
    	public static final String cs_slide_left_in="cs_slide_left_in";
    	public static final String cs_slide_left_out="cs_slide_left_out";

    }
    
}
