package com.renretra.maze;

public final class R
{
    public static final class anim
    {

        public static final int sl_next_in = 0x7f040000;
        public static final int sl_next_out = 0x7f040001;
        public static final int sl_previous_in = 0x7f040002;
        public static final int sl_previous_out = 0x7f040003;

        public anim()
        {
        }
    }

    public static final class color
    {

        public static final int sl_color_background = 0x7f060000;
        public static final int sl_color_background_caption = 0x7f060001;
        public static final int sl_color_background_footer = 0x7f060003;
        public static final int sl_color_background_header = 0x7f060002;
        public static final int sl_color_background_status = 0x7f060004;
        public static final int sl_color_divider = 0x7f060008;
        public static final int sl_color_foreground = 0x7f060005;
        public static final int sl_color_foreground_inverted = 0x7f060007;
        public static final int sl_color_scoreloop = 0x7f060006;

        public color()
        {
        }
    }

    public static final class attr
    {

        public attr()
        {
        }
    }

    public static final class dimen
    {

        public static final int sl_clickable_height = 0x7f090003;
        public static final int sl_header_image_size = 0x7f090000;
        public static final int sl_margin_default = 0x7f090001;
        public static final int sl_margin_shortcut = 0x7f090004;
        public static final int sl_margin_small = 0x7f090002;

        public dimen()
        {
        }
    }

    public static final class drawable
    {

        public static final int back_button = 0x7f020000;
        public static final int back_button_press = 0x7f020001;
        public static final int background_loser = 0x7f020002;
        public static final int background_stats = 0x7f020003;
        public static final int backsmily = 0x7f020004;
        public static final int batman_back = 0x7f020005;
        public static final int batman_front = 0x7f020006;
        public static final int bests = 0x7f020007;
        public static final int birdback = 0x7f020008;
        public static final int birdfront = 0x7f020009;
        public static final int blueback = 0x7f02000a;
        public static final int bluefront = 0x7f02000b;
        public static final int buybuttondown = 0x7f02000c;
        public static final int buybuttonup = 0x7f02000d;
        public static final int clock = 0x7f02000e;
        public static final int clock1 = 0x7f02000f;
        public static final int clock10 = 0x7f020010;
        public static final int clock11 = 0x7f020011;
        public static final int clock12 = 0x7f020012;
        public static final int clock13 = 0x7f020013;
        public static final int clock14 = 0x7f020014;
        public static final int clock15 = 0x7f020015;
        public static final int clock16 = 0x7f020016;
        public static final int clock2 = 0x7f020017;
        public static final int clock3 = 0x7f020018;
        public static final int clock4 = 0x7f020019;
        public static final int clock5 = 0x7f02001a;
        public static final int clock6 = 0x7f02001b;
        public static final int clock7 = 0x7f02001c;
        public static final int clock8 = 0x7f02001d;
        public static final int clock9 = 0x7f02001e;
        public static final int close = 0x7f02001f;
        public static final int cloud = 0x7f020020;
        public static final int coin = 0x7f020021;
        public static final int coin_0 = 0x7f020022;
        public static final int coin_1 = 0x7f020023;
        public static final int coin_10 = 0x7f020024;
        public static final int coin_11 = 0x7f020025;
        public static final int coin_2 = 0x7f020026;
        public static final int coin_3 = 0x7f020027;
        public static final int coin_4 = 0x7f020028;
        public static final int coin_5 = 0x7f020029;
        public static final int coin_6 = 0x7f02002a;
        public static final int coin_7 = 0x7f02002b;
        public static final int coin_8 = 0x7f02002c;
        public static final int coin_9 = 0x7f02002d;
        public static final int dimond1 = 0x7f02002e;
        public static final int dimond2 = 0x7f02002f;
        public static final int dimond3 = 0x7f020030;
        public static final int dimond4 = 0x7f020031;
        public static final int dimond5 = 0x7f020032;
        public static final int dimond6 = 0x7f020033;
        public static final int dimond7 = 0x7f020034;
        public static final int dimond8 = 0x7f020035;
        public static final int door_close = 0x7f020036;
        public static final int door_open = 0x7f020037;
        public static final int exit_down = 0x7f020038;
        public static final int exit_up = 0x7f020039;
        public static final int facebook = 0x7f02003a;
        public static final int facebook_icon = 0x7f02003b;
        public static final int finger = 0x7f02003c;
        public static final int floor = 0x7f02003d;
        public static final int floor_brake = 0x7f02003e;
        public static final int floor_bush = 0x7f02003f;
        public static final int floor_corner_left = 0x7f020040;
        public static final int floor_corner_ul = 0x7f020041;
        public static final int floor_corner_up = 0x7f020042;
        public static final int floor_l = 0x7f020043;
        public static final int floor_u = 0x7f020044;
        public static final int floor_ul = 0x7f020045;
        public static final int flowers1 = 0x7f020046;
        public static final int flowers2 = 0x7f020047;
        public static final int flowers3 = 0x7f020048;
        public static final int frontsmily = 0x7f020049;
        public static final int game_over_sign = 0x7f02004a;
        public static final int grass = 0x7f02004b;
        public static final int grass_corner_d = 0x7f02004c;
        public static final int grass_corner_full = 0x7f02004d;
        public static final int grass_corner_l = 0x7f02004e;
        public static final int grass_corner_r = 0x7f02004f;
        public static final int grass_corner_u = 0x7f020050;
        public static final int grass_d = 0x7f020051;
        public static final int grass_dl = 0x7f020052;
        public static final int grass_l = 0x7f020053;
        public static final int grass_r = 0x7f020054;
        public static final int grass_rd = 0x7f020055;
        public static final int grass_rdl = 0x7f020056;
        public static final int grass_rl = 0x7f020057;
        public static final int grass_rl_s = 0x7f020058;
        public static final int grass_u = 0x7f020059;
        public static final int grass_ud = 0x7f02005a;
        public static final int grass_ud_s = 0x7f02005b;
        public static final int grass_udl = 0x7f02005c;
        public static final int grass_ul = 0x7f02005d;
        public static final int grass_ur = 0x7f02005e;
        public static final int grass_urd = 0x7f02005f;
        public static final int grass_url = 0x7f020060;
        public static final int greenback = 0x7f020061;
        public static final int greenfront = 0x7f020062;
        public static final int highscores_button = 0x7f020063;
        public static final int highscores_button_press = 0x7f020064;
        public static final int joystickdowns = 0x7f020065;
        public static final int joystickexp = 0x7f020066;
        public static final int joysticklefts = 0x7f020067;
        public static final int joystickrights = 0x7f020068;
        public static final int joysticks = 0x7f020069;
        public static final int joystickups = 0x7f02006a;
        public static final int key = 0x7f02006b;
        public static final int key1 = 0x7f02006c;
        public static final int key10 = 0x7f02006d;
        public static final int key11 = 0x7f02006e;
        public static final int key12 = 0x7f02006f;
        public static final int key13 = 0x7f020070;
        public static final int key14 = 0x7f020071;
        public static final int key15 = 0x7f020072;
        public static final int key16 = 0x7f020073;
        public static final int key17 = 0x7f020074;
        public static final int key18 = 0x7f020075;
        public static final int key2 = 0x7f020076;
        public static final int key3 = 0x7f020077;
        public static final int key4 = 0x7f020078;
        public static final int key5 = 0x7f020079;
        public static final int key6 = 0x7f02007a;
        public static final int key7 = 0x7f02007b;
        public static final int key8 = 0x7f02007c;
        public static final int key9 = 0x7f02007d;
        public static final int keysmall = 0x7f02007e;
        public static final int ledgreen = 0x7f02007f;
        public static final int ledred = 0x7f020080;
        public static final int level_big_0 = 0x7f020081;
        public static final int level_big_1 = 0x7f020082;
        public static final int level_big_2 = 0x7f020083;
        public static final int level_big_3 = 0x7f020084;
        public static final int level_big_ran = 0x7f020085;
        public static final int level_small_0 = 0x7f020086;
        public static final int level_small_1 = 0x7f020087;
        public static final int level_small_2 = 0x7f020088;
        public static final int level_small_3 = 0x7f020089;
        public static final int level_small_ran = 0x7f02008a;
        public static final int light = 0x7f02008b;
        public static final int lightblueback = 0x7f02008c;
        public static final int lightbluefront = 0x7f02008d;
        public static final int lock_back = 0x7f02008e;
        public static final int lock_front = 0x7f02008f;
        public static final int logo_landscape = 0x7f020090;
        public static final int lowercloud = 0x7f020091;
        public static final int lowerclowed = 0x7f020092;
        public static final int maze_icon = 0x7f020093;
        public static final int money_full = 0x7f020094;
        public static final int money_lite = 0x7f020095;
        public static final int money_middle = 0x7f020096;
        public static final int music = 0x7f020097;
        public static final int music_off = 0x7f020098;
        public static final int music_off_press = 0x7f020099;
        public static final int music_press = 0x7f02009a;
        public static final int new_highscore = 0x7f02009b;
        public static final int pausegreen = 0x7f02009c;
        public static final int pausegreendown = 0x7f02009d;
        public static final int play_button = 0x7f02009e;
        public static final int play_button_press = 0x7f02009f;
        public static final int play_down = 0x7f0200a0;
        public static final int play_down_small = 0x7f0200a1;
        public static final int play_up = 0x7f0200a2;
        public static final int play_up_small = 0x7f0200a3;
        public static final int rank1s = 0x7f0200a4;
        public static final int rank2s = 0x7f0200a5;
        public static final int rank3s = 0x7f0200a6;
        public static final int redback = 0x7f0200a7;
        public static final int redfront = 0x7f0200a8;
        public static final int restartdown = 0x7f0200a9;
        public static final int restartup = 0x7f0200aa;
        public static final int score_head = 0x7f0200ab;
        public static final int score_window_background = 0x7f0200ac;
        public static final int share = 0x7f0200ad;
        public static final int share_press = 0x7f0200ae;
        public static final int shop = 0x7f0200af;
        public static final int shop_button = 0x7f0200b0;
        public static final int shop_button_press = 0x7f0200b1;
        public static final int shop_press = 0x7f0200b2;
        public static final int sl_achievement_seekbar = 0x7f0200b3;
        public static final int sl_achievement_seekbar_background = 0x7f0200b4;
        public static final int sl_achievement_seekbar_progress = 0x7f0200b5;
        public static final int sl_border_gradient = 0x7f0200b6;
        public static final int sl_button_account_settings = 0x7f0200b7;
        public static final int sl_button_add_coins = 0x7f0200b8;
        public static final int sl_button_add_friend = 0x7f0200b9;
        public static final int sl_button_arrow = 0x7f0200ba;
        public static final int sl_button_close = 0x7f0200bb;
        public static final int sl_button_more = 0x7f0200bc;
        public static final int sl_challenge_participants_background = 0x7f0200bd;
        public static final int sl_challenge_seekbar = 0x7f0200be;
        public static final int sl_challenge_seekbar_background = 0x7f0200bf;
        public static final int sl_challenge_seekbar_progress = 0x7f0200c0;
        public static final int sl_challenge_seekbar_thumb = 0x7f0200c1;
        public static final int sl_challenge_settings_background = 0x7f0200c2;
        public static final int sl_challenge_settings_background_image = 0x7f0200c3;
        public static final int sl_challenge_vs_background = 0x7f0200c4;
        public static final int sl_checkbox_checked = 0x7f0200c5;
        public static final int sl_checkbox_checked_disabled = 0x7f0200c6;
        public static final int sl_checkbox_selector = 0x7f0200c7;
        public static final int sl_checkbox_unchecked = 0x7f0200c8;
        public static final int sl_checkbox_unchecked_disabled = 0x7f0200c9;
        public static final int sl_dialog_background = 0x7f0200ca;
        public static final int sl_dialog_button_background = 0x7f0200cb;
        public static final int sl_dialog_button_background_pressed = 0x7f0200cc;
        public static final int sl_dialog_button_background_selector = 0x7f0200cd;
        public static final int sl_dialog_input_background = 0x7f0200ce;
        public static final int sl_header_background = 0x7f0200cf;
        public static final int sl_header_button_background = 0x7f0200d0;
        public static final int sl_header_button_background_selector = 0x7f0200d1;
        public static final int sl_header_caption_background = 0x7f0200d2;
        public static final int sl_header_icon_achievements = 0x7f0200d3;
        public static final int sl_header_icon_add_coins = 0x7f0200d4;
        public static final int sl_header_icon_challenges = 0x7f0200d5;
        public static final int sl_header_icon_leaderboards = 0x7f0200d6;
        public static final int sl_header_icon_market = 0x7f0200d7;
        public static final int sl_header_icon_news_closed = 0x7f0200d8;
        public static final int sl_header_icon_news_opened = 0x7f0200d9;
        public static final int sl_header_icon_user = 0x7f0200da;
        public static final int sl_header_market_background = 0x7f0200db;
        public static final int sl_highlighted_background = 0x7f0200dc;
        public static final int sl_icon_achievements = 0x7f0200dd;
        public static final int sl_icon_add_friends = 0x7f0200de;
        public static final int sl_icon_addressbook = 0x7f0200df;
        public static final int sl_icon_challenge_anyone = 0x7f0200e0;
        public static final int sl_icon_challenge_lost = 0x7f0200e1;
        public static final int sl_icon_challenge_won = 0x7f0200e2;
        public static final int sl_icon_challenges = 0x7f0200e3;
        public static final int sl_icon_change_email = 0x7f0200e4;
        public static final int sl_icon_change_picture = 0x7f0200e5;
        public static final int sl_icon_change_username = 0x7f0200e6;
        public static final int sl_icon_device = 0x7f0200e7;
        public static final int sl_icon_facebook = 0x7f0200e8;
        public static final int sl_icon_flag_inappropriate = 0x7f0200e9;
        public static final int sl_icon_friends = 0x7f0200ea;
        public static final int sl_icon_games = 0x7f0200eb;
        public static final int sl_icon_games_loading = 0x7f0200ec;
        public static final int sl_icon_leaderboards = 0x7f0200ed;
        public static final int sl_icon_market = 0x7f0200ee;
        public static final int sl_icon_menu_account_settings = 0x7f0200ef;
        public static final int sl_icon_merge_account = 0x7f0200f0;
        public static final int sl_icon_myspace = 0x7f0200f1;
        public static final int sl_icon_news_closed = 0x7f0200f2;
        public static final int sl_icon_news_opened = 0x7f0200f3;
        public static final int sl_icon_next = 0x7f0200f4;
        public static final int sl_icon_plus_content = 0x7f0200f5;
        public static final int sl_icon_previous = 0x7f0200f6;
        public static final int sl_icon_recommend = 0x7f0200f7;
        public static final int sl_icon_remove_friend = 0x7f0200f8;
        public static final int sl_icon_scoreloop = 0x7f0200f9;
        public static final int sl_icon_see_more = 0x7f0200fa;
        public static final int sl_icon_socialproviders = 0x7f0200fb;
        public static final int sl_icon_top = 0x7f0200fc;
        public static final int sl_icon_twitter = 0x7f0200fd;
        public static final int sl_icon_user = 0x7f0200fe;
        public static final int sl_list_item_caption_background = 0x7f0200ff;
        public static final int sl_list_item_normal_normal = 0x7f020100;
        public static final int sl_list_item_normal_selected = 0x7f020101;
        public static final int sl_logo = 0x7f020102;
        public static final int sl_score_divider = 0x7f020103;
        public static final int sl_screen_background = 0x7f020104;
        public static final int sl_screen_background_pattern = 0x7f020105;
        public static final int sl_selector_list_item = 0x7f020106;
        public static final int sl_shortcut_background = 0x7f020107;
        public static final int sl_shortcut_friends_active = 0x7f020108;
        public static final int sl_shortcut_friends_default = 0x7f020109;
        public static final int sl_shortcut_highlight = 0x7f02010a;
        public static final int sl_shortcut_home_active = 0x7f02010b;
        public static final int sl_shortcut_home_default = 0x7f02010c;
        public static final int sl_shortcut_market_active = 0x7f02010d;
        public static final int sl_shortcut_market_default = 0x7f02010e;
        public static final int sl_spinner_background = 0x7f02010f;
        public static final int sl_status_background = 0x7f020110;
        public static final int sl_tab_active = 0x7f020111;
        public static final int sl_tab_default_left_border = 0x7f020112;
        public static final int sl_tab_default_right_border = 0x7f020113;
        public static final int smiley_shop = 0x7f020114;
        public static final int smiley_shop_press = 0x7f020115;
        public static final int sound_fx = 0x7f020116;
        public static final int sound_fx_off = 0x7f020117;
        public static final int sound_fx_off_press = 0x7f020118;
        public static final int sound_fx_press = 0x7f020119;
        public static final int squares = 0x7f02011a;
        public static final int squicon = 0x7f02011b;
        public static final int star = 0x7f02011c;
        public static final int star_press = 0x7f02011d;
        public static final int startback = 0x7f02011e;
        public static final int starthelp = 0x7f02011f;
        public static final int startplay = 0x7f020120;
        public static final int startresume = 0x7f020121;
        public static final int startsettings = 0x7f020122;
        public static final int startshare = 0x7f020123;
        public static final int startstats = 0x7f020124;
        public static final int startstore = 0x7f020125;
        public static final int starttrophyup = 0x7f020126;
        public static final int stats_sign = 0x7f020127;
        public static final int store_index_back = 0x7f020128;
        public static final int store_info_back = 0x7f020129;
        public static final int store_info_textback = 0x7f02012a;
        public static final int store_smileyback_dark = 0x7f02012b;
        public static final int store_smileyback_light = 0x7f02012c;
        public static final int total = 0x7f02012d;
        public static final int trophydown = 0x7f02012e;
        public static final int trophyup = 0x7f02012f;
        public static final int twitter = 0x7f020130;
        public static final int unknown = 0x7f020131;
        public static final int uppercloud = 0x7f020132;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int SecondaryProgress = 0x7f0b006d;
        public static final int background = 0x7f0b006c;
        public static final int button_ok = 0x7f0b0007;
        public static final int cancel_button = 0x7f0b005c;
        public static final int contender_icon = 0x7f0b003d;
        public static final int contender_name = 0x7f0b003e;
        public static final int contender_stats = 0x7f0b003f;
        public static final int contestant_icon = 0x7f0b0040;
        public static final int contestant_name = 0x7f0b0041;
        public static final int contestant_stats = 0x7f0b0042;
        public static final int control1 = 0x7f0b0032;
        public static final int control2 = 0x7f0b0033;
        public static final int edit_login = 0x7f0b0006;
        public static final int facebook_checkbox = 0x7f0b0058;
        public static final int icon = 0x7f0b0019;
        public static final int message = 0x7f0b0001;
        public static final int message_edittext = 0x7f0b005b;
        public static final int mode = 0x7f0b0044;
        public static final int mode_selector = 0x7f0b0047;
        public static final int myspace_checkbox = 0x7f0b0059;
        public static final int ok_button = 0x7f0b005d;
        public static final int sl_body = 0x7f0b0063;
        public static final int sl_button = 0x7f0b005e;
        public static final int sl_button_cancel = 0x7f0b0009;
        public static final int sl_button_ok = 0x7f0b0005;
        public static final int sl_caption_container = 0x7f0b0021;
        public static final int sl_contender_name = 0x7f0b0035;
        public static final int sl_contender_score = 0x7f0b0038;
        public static final int sl_contestant_name = 0x7f0b0036;
        public static final int sl_contestant_score = 0x7f0b0039;
        public static final int sl_control_button = 0x7f0b0023;
        public static final int sl_control_header = 0x7f0b0022;
        public static final int sl_control_icon = 0x7f0b001f;
        public static final int sl_description = 0x7f0b000c;
        public static final int sl_dialog_error_layout = 0x7f0b0002;
        public static final int sl_dialog_hint = 0x7f0b0011;
        public static final int sl_dialog_profile_edit_initial_layout = 0x7f0b0012;
        public static final int sl_dialog_profile_edit_layout = 0x7f0b000a;
        public static final int sl_error_message = 0x7f0b0004;
        public static final int sl_footer = 0x7f0b0056;
        public static final int sl_header = 0x7f0b0062;
        public static final int sl_header_achievements = 0x7f0b0026;
        public static final int sl_header_caption = 0x7f0b001a;
        public static final int sl_header_caption_land = 0x7f0b0020;
        public static final int sl_header_friends = 0x7f0b0024;
        public static final int sl_header_games = 0x7f0b0025;
        public static final int sl_header_image = 0x7f0b001c;
        public static final int sl_header_layout = 0x7f0b001b;
        public static final int sl_header_number_achievements = 0x7f0b0029;
        public static final int sl_header_number_friends = 0x7f0b0027;
        public static final int sl_header_number_games = 0x7f0b0028;
        public static final int sl_header_subtitle = 0x7f0b001e;
        public static final int sl_header_title = 0x7f0b001d;
        public static final int sl_icon = 0x7f0b0034;
        public static final int sl_image_tab_layout = 0x7f0b0068;
        public static final int sl_image_tab_view = 0x7f0b0069;
        public static final int sl_item_account_settings = 0x7f0b006e;
        public static final int sl_list = 0x7f0b0055;
        public static final int sl_list_item_achievement_accessory = 0x7f0b0030;
        public static final int sl_list_item_achievement_description = 0x7f0b002e;
        public static final int sl_list_item_achievement_icon = 0x7f0b002a;
        public static final int sl_list_item_achievement_percent = 0x7f0b002d;
        public static final int sl_list_item_achievement_progress = 0x7f0b002c;
        public static final int sl_list_item_achievement_reward = 0x7f0b002f;
        public static final int sl_list_item_achievement_title = 0x7f0b002b;
        public static final int sl_list_item_caption_title = 0x7f0b0031;
        public static final int sl_list_item_game_detail_text = 0x7f0b0048;
        public static final int sl_list_item_main_icon = 0x7f0b0049;
        public static final int sl_list_item_main_subtitle = 0x7f0b004b;
        public static final int sl_list_item_main_title = 0x7f0b004a;
        public static final int sl_list_item_news_accessory = 0x7f0b0050;
        public static final int sl_list_item_news_description = 0x7f0b004f;
        public static final int sl_list_item_news_icon = 0x7f0b004d;
        public static final int sl_list_item_news_title = 0x7f0b004e;
        public static final int sl_list_item_score_percent = 0x7f0b0053;
        public static final int sl_list_item_score_result = 0x7f0b0052;
        public static final int sl_list_item_score_title = 0x7f0b0051;
        public static final int sl_number = 0x7f0b004c;
        public static final int sl_post_text = 0x7f0b0057;
        public static final int sl_prize = 0x7f0b003a;
        public static final int sl_scores = 0x7f0b0037;
        public static final int sl_shortcuts = 0x7f0b0064;
        public static final int sl_spinner_bar = 0x7f0b0066;
        public static final int sl_spinner_view = 0x7f0b0065;
        public static final int sl_status = 0x7f0b005f;
        public static final int sl_status_close_button = 0x7f0b0061;
        public static final int sl_status_logo = 0x7f0b0060;
        public static final int sl_submit_local_score_button = 0x7f0b0054;
        public static final int sl_subtitle = 0x7f0b003b;
        public static final int sl_subtitle2 = 0x7f0b003c;
        public static final int sl_tab = 0x7f0b0067;
        public static final int sl_tabs_body = 0x7f0b006b;
        public static final int sl_tabs_segments = 0x7f0b006a;
        public static final int sl_text = 0x7f0b0008;
        public static final int sl_title = 0x7f0b0003;
        public static final int sl_user_profile_edit_current_label = 0x7f0b000d;
        public static final int sl_user_profile_edit_current_text = 0x7f0b000e;
        public static final int sl_user_profile_edit_initial_current_label = 0x7f0b0013;
        public static final int sl_user_profile_edit_initial_current_text = 0x7f0b0014;
        public static final int sl_user_profile_edit_initial_email_label = 0x7f0b0017;
        public static final int sl_user_profile_edit_initial_email_text = 0x7f0b0018;
        public static final int sl_user_profile_edit_initial_username_label = 0x7f0b0015;
        public static final int sl_user_profile_edit_initial_username_text = 0x7f0b0016;
        public static final int sl_user_profile_edit_layout = 0x7f0b000b;
        public static final int sl_user_profile_edit_new_label = 0x7f0b000f;
        public static final int sl_user_profile_edit_new_text = 0x7f0b0010;
        public static final int sl_webview = 0x7f0b0000;
        public static final int stake = 0x7f0b0043;
        public static final int stake_selector = 0x7f0b0046;
        public static final int stake_text = 0x7f0b0045;
        public static final int twitter_checkbox = 0x7f0b005a;

        public id()
        {
        }
    }

    public static final class layout
    {

        public static final int sl_challenge_payment = 0x7f030000;
        public static final int sl_dialog_custom = 0x7f030001;
        public static final int sl_dialog_error = 0x7f030002;
        public static final int sl_dialog_login = 0x7f030003;
        public static final int sl_dialog_ok_cancel = 0x7f030004;
        public static final int sl_dialog_profile_edit = 0x7f030005;
        public static final int sl_dialog_profile_edit_initial = 0x7f030006;
        public static final int sl_dialog_text_button = 0x7f030007;
        public static final int sl_dialog_toast = 0x7f030008;
        public static final int sl_header_caption = 0x7f030009;
        public static final int sl_header_default = 0x7f03000a;
        public static final int sl_header_game = 0x7f03000b;
        public static final int sl_header_market = 0x7f03000c;
        public static final int sl_header_user = 0x7f03000d;
        public static final int sl_list_item_achievement = 0x7f03000e;
        public static final int sl_list_item_caption = 0x7f03000f;
        public static final int sl_list_item_challenge_controls = 0x7f030010;
        public static final int sl_list_item_challenge_history = 0x7f030011;
        public static final int sl_list_item_challenge_open = 0x7f030012;
        public static final int sl_list_item_challenge_participants = 0x7f030013;
        public static final int sl_list_item_challenge_settings = 0x7f030014;
        public static final int sl_list_item_challenge_settings_edit = 0x7f030015;
        public static final int sl_list_item_empty = 0x7f030016;
        public static final int sl_list_item_game_detail = 0x7f030017;
        public static final int sl_list_item_icon_title_small = 0x7f030018;
        public static final int sl_list_item_icon_title_subtitle = 0x7f030019;
        public static final int sl_list_item_main = 0x7f03001a;
        public static final int sl_list_item_market = 0x7f03001b;
        public static final int sl_list_item_news = 0x7f03001c;
        public static final int sl_list_item_score = 0x7f03001d;
        public static final int sl_list_item_score_excluded = 0x7f03001e;
        public static final int sl_list_item_score_highlighted = 0x7f03001f;
        public static final int sl_list_item_score_submit_local = 0x7f030020;
        public static final int sl_list_item_user = 0x7f030021;
        public static final int sl_list_item_user_add_buddies = 0x7f030022;
        public static final int sl_list_view = 0x7f030023;
        public static final int sl_post = 0x7f030024;
        public static final int sl_result = 0x7f030025;
        public static final int sl_screen = 0x7f030026;
        public static final int sl_spinner_item = 0x7f030027;
        public static final int sl_spinner_view = 0x7f030028;
        public static final int sl_tab_caption = 0x7f030029;
        public static final int sl_tab_shortcut = 0x7f03002a;
        public static final int sl_tabs = 0x7f03002b;

        public layout()
        {
        }
    }

    public static final class menu
    {

        public static final int sl_options_menu = 0x7f0a0000;

        public menu()
        {
        }
    }

    public static final class raw
    {

        public static final int clockwav = 0x7f050000;
        public static final int coinwav = 0x7f050001;
        public static final int doorwav = 0x7f050002;
        public static final int ingame = 0x7f050003;
        public static final int newhighscore = 0x7f050004;
        public static final int oilwav = 0x7f050005;
        public static final int runningnumbers = 0x7f050006;
        public static final int start = 0x7f050007;
        public static final int switchwav = 0x7f050008;

        public raw()
        {
        }
    }

    public static final class string
    {

        public static final int app_name = 0x7f0700a2;
        public static final int billing_not_supported_message = 0x7f0700a4;
        public static final int billing_not_supported_title = 0x7f0700a3;
        public static final int cannot_connect_message = 0x7f0700a6;
        public static final int cannot_connect_title = 0x7f0700a5;
        public static final int help_url = 0x7f0700a9;
        public static final int learn_more = 0x7f0700a8;
        public static final int restoring_transactions = 0x7f0700a7;
        public static final int sl_abuse_report_sent = 0x7f070000;
        public static final int sl_abuse_report_title = 0x7f070001;
        public static final int sl_accept_challenge = 0x7f070002;
        public static final int sl_accept_start_challenge = 0x7f070003;
        public static final int sl_account_settings = 0x7f070004;
        public static final int sl_account_settings_shortcut = 0x7f070005;
        public static final int sl_achievements = 0x7f070006;
        public static final int sl_achievements_capitalized = 0x7f070007;
        public static final int sl_achievements_no_awards = 0x7f070008;
        public static final int sl_actions = 0x7f070009;
        public static final int sl_add_coins = 0x7f07000a;
        public static final int sl_add_friend = 0x7f07000b;
        public static final int sl_add_friends = 0x7f07000c;
        public static final int sl_addressbook = 0x7f07000d;
        public static final int sl_against = 0x7f07000e;
        public static final int sl_against_anyone = 0x7f07000f;
        public static final int sl_anyone = 0x7f070010;
        public static final int sl_balance_too_low = 0x7f070011;
        public static final int sl_cancel = 0x7f070012;
        public static final int sl_challenge_this_friend = 0x7f070013;
        public static final int sl_challenges = 0x7f070014;
        public static final int sl_challenges_history = 0x7f070015;
        public static final int sl_change_email = 0x7f070016;
        public static final int sl_change_picture = 0x7f070017;
        public static final int sl_change_picture_details = 0x7f070018;
        public static final int sl_change_username = 0x7f070019;
        public static final int sl_choose_photo = 0x7f07001a;
        public static final int sl_community = 0x7f07001b;
        public static final int sl_create_challenge = 0x7f07001c;
        public static final int sl_current = 0x7f07001d;
        public static final int sl_details = 0x7f07001e;
        public static final int sl_device_library = 0x7f07001f;
        public static final int sl_email = 0x7f070020;
        public static final int sl_error_message_challenge_accept = 0x7f070021;
        public static final int sl_error_message_challenge_balance = 0x7f070022;
        public static final int sl_error_message_challenge_game_not_ready = 0x7f070023;
        public static final int sl_error_message_challenge_ongoing = 0x7f070025;
        public static final int sl_error_message_challenge_reject = 0x7f070024;
        public static final int sl_error_message_connect_failed = 0x7f07002b;
        public static final int sl_error_message_email_already_taken = 0x7f070027;
        public static final int sl_error_message_email_already_taken_title = 0x7f070026;
        public static final int sl_error_message_invalid_email = 0x7f070029;
        public static final int sl_error_message_network = 0x7f07002a;
        public static final int sl_error_message_username_already_taken = 0x7f070028;
        public static final int sl_facebook = 0x7f07002c;
        public static final int sl_featured_game_capitalized = 0x7f07002d;
        public static final int sl_find = 0x7f07002e;
        public static final int sl_find_match = 0x7f07002f;
        public static final int sl_format_achievement_increment = 0x7f070030;
        public static final int sl_format_achievements = 0x7f070031;
        public static final int sl_format_achievements_extended = 0x7f070032;
        public static final int sl_format_added_as_friend = 0x7f070033;
        public static final int sl_format_balance = 0x7f070034;
        public static final int sl_format_challenge_stats = 0x7f070035;
        public static final int sl_format_challenges_subtitle = 0x7f070037;
        public static final int sl_format_challenges_title = 0x7f070036;
        public static final int sl_format_connect_failed = 0x7f07004c;
        public static final int sl_format_found_many_users = 0x7f070038;
        public static final int sl_format_friend_already_added = 0x7f07003a;
        public static final int sl_format_friend_already_removed = 0x7f07003b;
        public static final int sl_format_friends_added = 0x7f070039;
        public static final int sl_format_friends_playing = 0x7f07003c;
        public static final int sl_format_leaderboards_percent = 0x7f07003d;
        public static final int sl_format_new_news_items = 0x7f07003e;
        public static final int sl_format_number_friends = 0x7f07003f;
        public static final int sl_format_number_games = 0x7f070040;
        public static final int sl_format_one_friend_added = 0x7f070041;
        public static final int sl_format_playing = 0x7f070042;
        public static final int sl_format_post = 0x7f070043;
        public static final int sl_format_posted = 0x7f070044;
        public static final int sl_format_recommend_subtitle = 0x7f070046;
        public static final int sl_format_recommend_title = 0x7f070045;
        public static final int sl_format_removed_as_friend = 0x7f070047;
        public static final int sl_format_score_title = 0x7f070048;
        public static final int sl_format_stake = 0x7f070049;
        public static final int sl_format_unlocked = 0x7f07004a;
        public static final int sl_format_welcome_back = 0x7f07004b;
        public static final int sl_found_no_user = 0x7f07004d;
        public static final int sl_found_too_many_users = 0x7f07004e;
        public static final int sl_friends = 0x7f07004f;
        public static final int sl_friends_capitalized = 0x7f070050;
        public static final int sl_friends_games = 0x7f070051;
        public static final int sl_friends_games_subtitle = 0x7f070052;
        public static final int sl_games = 0x7f070053;
        public static final int sl_games_capitalized = 0x7f070054;
        public static final int sl_games_subtitle = 0x7f070055;
        public static final int sl_get = 0x7f070056;
        public static final int sl_global = 0x7f070057;
        public static final int sl_home = 0x7f070058;
        public static final int sl_images = 0x7f070059;
        public static final int sl_launch = 0x7f07005a;
        public static final int sl_leaderboards = 0x7f07005b;
        public static final int sl_leave_accept_challenge = 0x7f07005c;
        public static final int sl_leave_accept_game_recommendation = 0x7f07005d;
        public static final int sl_leave_accept_game_recommendation_ok = 0x7f07005e;
        public static final int sl_leave_accept_match_buddies = 0x7f07005f;
        public static final int sl_leave_accept_match_buddies_ok = 0x7f070060;
        public static final int sl_leave_payment = 0x7f070061;
        public static final int sl_local_leaderboard = 0x7f070062;
        public static final int sl_market = 0x7f070063;
        public static final int sl_market_description = 0x7f070064;
        public static final int sl_merge_account_description = 0x7f070067;
        public static final int sl_merge_account_email_current = 0x7f07006b;
        public static final int sl_merge_account_not_found = 0x7f07006a;
        public static final int sl_merge_account_subtitle = 0x7f070066;
        public static final int sl_merge_account_success = 0x7f070069;
        public static final int sl_merge_account_success_title = 0x7f070068;
        public static final int sl_merge_account_title = 0x7f070065;
        public static final int sl_my_games = 0x7f07006d;
        public static final int sl_myspace = 0x7f07006c;
        public static final int sl_new = 0x7f07006e;
        public static final int sl_new_challenge = 0x7f07006f;
        public static final int sl_new_games = 0x7f070070;
        public static final int sl_new_games_subtitle = 0x7f070071;
        public static final int sl_news = 0x7f070072;
        public static final int sl_next = 0x7f070073;
        public static final int sl_no_friends = 0x7f070074;
        public static final int sl_no_friends_playing = 0x7f070075;
        public static final int sl_no_games = 0x7f070076;
        public static final int sl_no_history_challenges = 0x7f070077;
        public static final int sl_no_news = 0x7f070078;
        public static final int sl_no_news_items = 0x7f070079;
        public static final int sl_no_open_challenges = 0x7f07007a;
        public static final int sl_no_scores = 0x7f07007b;
        public static final int sl_no_thanks = 0x7f07007c;
        public static final int sl_not_on_highscore_list = 0x7f07007d;
        public static final int sl_ok = 0x7f07007e;
        public static final int sl_one_news_item = 0x7f07007f;
        public static final int sl_open_challenges = 0x7f070080;
        public static final int sl_pending = 0x7f070081;
        public static final int sl_playing = 0x7f070082;
        public static final int sl_please_email_address = 0x7f070083;
        public static final int sl_please_email_valid = 0x7f070084;
        public static final int sl_popular_games = 0x7f070085;
        public static final int sl_popular_games_subtitle = 0x7f070086;
        public static final int sl_post = 0x7f070087;
        public static final int sl_previous = 0x7f070088;
        public static final int sl_recommend_sent = 0x7f070089;
        public static final int sl_register_username = 0x7f07008a;
        public static final int sl_reject_challenge = 0x7f07008b;
        public static final int sl_rejected = 0x7f07008c;
        public static final int sl_remove_friend = 0x7f07008d;
        public static final int sl_scoreloop_username = 0x7f07008e;
        public static final int sl_see_more = 0x7f07008f;
        public static final int sl_select_stake = 0x7f070090;
        public static final int sl_set_default = 0x7f070091;
        public static final int sl_slapp_subtitle = 0x7f070093;
        public static final int sl_slapp_title = 0x7f070092;
        public static final int sl_status_error_balance = 0x7f07009c;
        public static final int sl_status_error_network = 0x7f07009b;
        public static final int sl_status_success_challenge_created = 0x7f070098;
        public static final int sl_status_success_challenge_lost = 0x7f07009a;
        public static final int sl_status_success_challenge_won = 0x7f070099;
        public static final int sl_status_success_local_score = 0x7f070097;
        public static final int sl_status_success_score = 0x7f070096;
        public static final int sl_submit_local_scores = 0x7f070094;
        public static final int sl_top = 0x7f07009d;
        public static final int sl_try_again = 0x7f070095;
        public static final int sl_twentyfour = 0x7f07009e;
        public static final int sl_twitter = 0x7f07009f;
        public static final int sl_update = 0x7f0700a0;
        public static final int sl_username = 0x7f0700a1;

        public string()
        {
        }
    }

    public static final class style
    {

        public static final int sl_dialog = 0x7f080018;
        public static final int sl_font_size_big = 0x7f080002;
        public static final int sl_font_size_giant = 0x7f080005;
        public static final int sl_font_size_huge = 0x7f080004;
        public static final int sl_font_size_large = 0x7f080003;
        public static final int sl_font_size_normal = 0x7f080001;
        public static final int sl_font_size_small = 0x7f080000;
        public static final int sl_list_view = 0x7f080017;
        public static final int sl_text_big_bold = 0x7f08000e;
        public static final int sl_text_big_bold_blue = 0x7f08000f;
        public static final int sl_text_big_bold_inverted = 0x7f080010;
        public static final int sl_text_giant_bold = 0x7f080016;
        public static final int sl_text_huge_bold = 0x7f080015;
        public static final int sl_text_large_bold = 0x7f080013;
        public static final int sl_text_large_bold_inverted = 0x7f080014;
        public static final int sl_text_large_normal = 0x7f080011;
        public static final int sl_text_large_normal_inverted = 0x7f080012;
        public static final int sl_text_normal_bold = 0x7f08000c;
        public static final int sl_text_normal_bold_inverted = 0x7f08000d;
        public static final int sl_text_normal_normal = 0x7f08000a;
        public static final int sl_text_normal_normal_inverted = 0x7f08000b;
        public static final int sl_text_small_bold = 0x7f080008;
        public static final int sl_text_small_bold_inverted = 0x7f080009;
        public static final int sl_text_small_normal = 0x7f080006;
        public static final int sl_text_small_normal_inverted = 0x7f080007;

        public style()
        {
        }
    }


    public R()
    {
    }
}
