package com.telvinex.workshift;

public final class R {

  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 2130903040;

    public static int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static int com_google_android_gms_fonts_certs_prod = 2130903042;

    public static int preloaded_fonts = 2130903043;

    private array() {}
  }

  public static final class attr {
    public static int fullscreenBackgroundColor = 2130969102;

    public static int fullscreenTextColor = 2130969103;

    private attr() {}
  }

  public static final class color {
    public static int accentColor = 2131099673;

    public static int backgroundColor = 2131099678;

    public static int black = 2131099683;

    public static int black_overlay = 2131099684;

    public static int blue = 2131099685;

    public static int endShiftColor = 2131099758;

    public static int gray_light = 2131099764;

    public static int green = 2131099765;

    public static int grey = 2131099766;

    public static int iconColor = 2131099769;

    public static int invisible = 2131099771;

    public static int lightRed = 2131099772;

    public static int light_blue_600 = 2131099773;

    public static int light_blue_900 = 2131099774;

    public static int light_blue_A200 = 2131099775;

    public static int light_blue_A400 = 2131099776;

    public static int primaryColor = 2131100434;

    public static int primaryDarkColor = 2131100435;

    public static int rippleColor = 2131100444;

    public static int secondaryBackgroundColor = 2131100447;

    public static int textColorPrimary = 2131100459;

    public static int textColorSecondary = 2131100460;

    public static int white = 2131100464;

    private color() {}
  }

  public static final class drawable {
    public static int button_ripple = 2131230849;

    public static int ic_launcher_background = 2131230890;

    public static int ic_launcher_foreground = 2131230891;

    public static int icon = 2131230900;

    public static int icon_bg = 2131230901;

    public static int item_user_state_background = 2131230903;

    public static int item_user_state_background_red = 2131230904;

    public static int rounded_background = 2131230977;

    public static int spinner_background = 2131230978;

    public static int spinner_background_minimal = 2131230979;

    public static int spinner_dropdown_background = 2131230980;

    public static int spinner_dropdown_background_minimal = 2131230981;

    private drawable() {}
  }

  public static final class font {
    public static int ubuntu_light = 2131296256;

    public static int ubuntu_medium = 2131296257;

    private font() {}
  }

  public static final class id {
    public static int allShiftsTitle = 2131361869;

    public static int amountTitle = 2131361872;

    public static int bottomNavigationView = 2131361893;

    public static int cancelDialogButton = 2131361906;

    public static int changeShiftStatusButton = 2131361917;

    public static int currentShiftEndDateTime = 2131361940;

    public static int currentShiftEndDateTimeLayout = 2131361941;

    public static int currentShiftStartDateTime = 2131361942;

    public static int currentShiftStartDateTimeLayout = 2131361943;

    public static int currentShiftTitle = 2131361944;

    public static int dialogButton = 2131361963;

    public static int dialogMessage = 2131361964;

    public static int dialogTitle = 2131361965;

    public static int editText = 2131361988;

    public static int emailEditText = 2131361992;

    public static int emailTextView = 2131361993;

    public static int emailTitle = 2131361994;

    public static int endShiftTitle = 2131361997;

    public static int endTextTitle = 2131361998;

    public static int exportButton = 2131362006;

    public static int filterSpinner = 2131362012;

    public static int fioEditText = 2131362013;

    public static int fioTextView = 2131362014;

    public static int fioTitle = 2131362015;

    public static int fragmentContainer = 2131362025;

    public static int goToLoginTextView = 2131362031;

    public static int goToRegisterTextView = 2131362032;

    public static int itemAmount = 2131362061;

    public static int itemEndShiftDateTime = 2131362062;

    public static int itemShiftTitle = 2131362063;

    public static int itemStartShiftDateTime = 2131362064;

    public static int itemUserName = 2131362065;

    public static int itemUserPost = 2131362066;

    public static int itemUserStatus = 2131362067;

    public static int jobPostEditText = 2131362069;

    public static int jobPostTextView = 2131362070;

    public static int jobPostTitle = 2131362071;

    public static int linearLayout = 2131362083;

    public static int linearLayout2 = 2131362084;

    public static int loginButton = 2131362087;

    public static int loginTitle = 2131362088;

    public static int logoutButton = 2131362089;

    public static int main = 2131362091;

    public static int nav_admin_panel = 2131362151;

    public static int nav_profile = 2131362152;

    public static int nav_shifts = 2131362153;

    public static int passwordConfirmEditText = 2131362200;

    public static int passwordEditText = 2131362201;

    public static int recyclerViewShifts = 2131362216;

    public static int recyclerViewUserShifts = 2131362217;

    public static int recyclerViewUsers = 2131362218;

    public static int refreshButton = 2131362219;

    public static int shiftTitle = 2131362253;

    public static int signUpButton = 2131362258;

    public static int signUp_btn = 2131362259;

    public static int startDateTitle = 2131362282;

    public static int startShiftTitle = 2131362284;

    public static int statusTitle = 2131362289;

    public static int textView2 = 2131362316;

    public static int userShiftsTitle = 2131362354;

    public static int verifStatus = 2131362355;

    public static int workingTextView = 2131362371;

    private id() {}
  }

  public static final class layout {
    public static int activity_login = 2131558428;

    public static int activity_main = 2131558429;

    public static int activity_register = 2131558430;

    public static int activity_user_shifts = 2131558431;

    public static int activity_waiting = 2131558432;

    public static int custom_dialog = 2131558435;

    public static int fragment_panel = 2131558451;

    public static int fragment_profile = 2131558452;

    public static int fragment_shifts = 2131558453;

    public static int item_shift = 2131558456;

    public static int item_user = 2131558457;

    public static int spinner_dropdown_item = 2131558518;

    public static int spinner_item = 2131558519;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 2131689472;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131951644;

    public static int dummy_button = 2131951683;

    public static int dummy_content = 2131951684;

    public static int gcm_defaultSenderId = 2131951694;

    public static int google_api_key = 2131951695;

    public static int google_app_id = 2131951696;

    public static int google_crash_reporting_api_key = 2131951697;

    public static int google_storage_bucket = 2131951698;

    public static int hello_blank_fragment = 2131951699;

    public static int project_id = 2131951808;

    public static int title_activity_fullscreen = 2131951816;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_WorkShift = 2132017272;

    public static int BottomNavigationView = 2132017440;

    public static int BottomNavigationView_Active = 2132017441;

    public static int CustomBottomNavigationText = 2132017445;

    public static int CustomMaterialButtonStyle = 2132017446;

    public static int CustomSpinnerStyle = 2132017447;

    public static int CustomSpinnerStyle_Minimal = 2132017448;

    public static int ThemeOverlay_WorkShift_FullscreenContainer = 2132017903;

    public static int Theme_WorkShift = 2132017788;

    public static int Widget_BottomNavigationView = 2132017977;

    public static int Widget_Theme_WorkShift_ActionBar_Fullscreen = 2132018289;

    public static int Widget_Theme_WorkShift_ButtonBar_Fullscreen = 2132018290;

    private style() {}
  }

  public static final class styleable {
    public static int[] FullscreenAttrs = {
      2130969102, 2130969103
    };

    public static int FullscreenAttrs_fullscreenBackgroundColor = 0;

    public static int FullscreenAttrs_fullscreenTextColor = 1;

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    public static int file_paths = 2132148226;

    public static int network_security_config = 2132148228;

    private xml() {}
  }
}
