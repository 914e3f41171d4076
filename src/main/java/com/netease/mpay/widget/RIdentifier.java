/*
 * Maps resource names to the integer ids Android assigns them, looking each one up at run time
 * through Resources.getIdentifier instead of reading generated constants. init stores a Context
 * and its package name in static fields. The first read of a field in any nested holder class then
 * loads that class, whose initializers call getResourceId once per field with a fixed name and
 * type. A lookup finds nothing if the resource is missing, if it runs before init, or if init was
 * given null; the field is then left at 0, and because a class is initialized only once, that 0
 * stays. The alias classes at the end add no fields and share the storage of the classes they
 * extend.
 */
package com.netease.mpay.widget;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.ErrorLog;

/**
 * Every piece of state here is static, so each holder class reads the same context and package
 * name whichever thread or caller first touches it. The constructor is private and the class
 * declares no instance fields, so an object of this class carries nothing; one is made only inside
 * init.
 */
public class RIdentifier {

    /**
     * Serves only as the did-init flag: it is compared with null inside init's lock and read
     * nowhere else. It is never cleared, so the first init call decides the context for good. If
     * that first call passes null, the flag is still set and both statics stay null. Later calls
     * with a real Context are then skipped, and every lookup made afterwards returns 0.
     */
    private static RIdentifier instance = null;
    /**
     * The Context whose Resources every lookup uses. It is null until init runs with a non-null
     * argument; while it is null, each call to getResourceId throws inside its try block and
     * yields 0 for that field.
     */
    private static Context context;
    /**
     * Passed as the package argument of getIdentifier, so every lookup searches this package's
     * resource table. It is read from the Context handed to init, not from the stored application
     * context, and it stays null when init gets null.
     */
    private static String packageName;

    /**
     * Fills the two statics and keeps nothing in the object. It runs at most once, inside init
     * while the class lock is held, because init constructs only when instance is still null. With
     * a null argument neither static is written, so both keep their null defaults.
     */
    private RIdentifier( Context context ) {
        if (context != null) {
            // Keeping the application context, rather than a passed Activity, stops this
            // long-lived static field from holding on to a screen that may be destroyed. The ids
            // getIdentifier returns are the same for any Context of one package.
            RIdentifier.context = context.getApplicationContext( );
            // getApplicationContext may return null for some Context objects, so the Context
            // passed in is stored instead. This keeps context non-null whenever init received a
            // non-null argument.
            if (RIdentifier.context == null) {
                RIdentifier.context = context;
            }
            // Taken from the argument rather than from RIdentifier.context. Any Context of one
            // app, Activity or Application, reports the same package name, so lookups target the
            // app's own resources either way.
            packageName = context.getPackageName( );
        } else {
            // Never runs; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The single lookup path: every field in every holder below is set by one call here while that
     * holder class is being initialized. It asks Resources for the id of a resource with this
     * exact name and type in packageName. For example, anim.loadingRotate calls it with
     * "netease_mpay__loading_rotate" and "anim". If the package contains that animation, its id
     * comes back; if not, getIdentifier itself answers 0.
     */
    private static final int getResourceId( String name, String defType ) {
        // Starting at 0 gives the not-found case and the exception path the same result. Android
        // never assigns 0 to an existing resource, so a caller can test a field against 0 to learn
        // that its resource was not found.
        int resId = 0;
        try {
            // Before init, or after init(null), context is null and context.getResources() throws
            // NullPointerException here; the catch below turns that into a 0 result instead of an
            // error. A successful call is not cached. Each field is looked up once only because
            // its initializer runs once.
            resId = context.getResources( ).getIdentifier( name, defType, packageName );
        }catch ( Exception e ) {
            // The exception must not escape, because the callers are static field initializers. An
            // exception leaving them fails class initialization with ExceptionInInitializerError,
            // and every later use of that holder class then throws NoClassDefFoundError. Logging
            // and printing leave a record while the field still receives 0.
            ErrorLog.logException( e );
            ErrorLog.printException( e );
        }
        // Yields 0 both for an unknown name and for a failed call; only the log output tells the
        // two apart.
        return resId;
    }

    /**
     * Must run before code first reads a field of any holder class. Each holder looks its ids up
     * once, during its own initialization. A holder first touched before init therefore keeps 0 in
     * every field for as long as that class stays loaded, even if init succeeds later. Calling
     * init again afterwards has no effect.
     */
    public static void init( Context context ) {
        // Locking on the class object makes the null check and the construction one atomic step.
        // Two threads calling init at once therefore create one instance, and only one of them
        // writes the statics.
        synchronized (RIdentifier.class) {
            // Only the first call gets through. For example, init(a) followed by init(b) leaves
            // context and packageName derived from a, and b is ignored even if a's values were
            // null.
            if (instance == null) {
                // The constructor is called for its effect on the static fields; storing the new
                // object only makes the check above fail on every later call.
                instance = new RIdentifier(
                        context
                );
            }
        }
    }

    /**
     * Holds animation ids. The first read of any of these fields initializes this class, which
     * runs the five lookups in the order written. Each value comes from a method call rather than
     * a constant expression, so the compiler cannot copy it into callers. Every read therefore
     * goes through this class and sees what the lookup produced.
     */
    public static class anim {
        /**
         * Asked for with type "anim", so only an animation of this name matches; a resource of the
         * same name under another type is not returned here.
         */
        public static int loadingRotate = getResourceId("netease_mpay__loading_rotate", "anim");
        /**
         * The in and out animations of each pair are separate resources looked up separately. If
         * one of a pair is missing, only its own field is 0 and the other still holds a real id.
         */
        public static int loginFadeInNormal = getResourceId("netease_mpay__login_fade_in_normal", "anim");
        public static int loginFadeOutNormal = getResourceId("netease_mpay__login_fade_out_normal", "anim");
        public static int loginSlipInFromRight = getResourceId("netease_mpay__login_slip_in_from_right", "anim");
        public static int loginSlipOutToLeft = getResourceId("netease_mpay__login_slip_out_to_left", "anim");

        static {
            // Static initializers run in textual order, so this block runs after all five lookups
            // above. Its println never executes and it touches no field, so no id depends on it;
            // the same holds for the matching block in each named holder.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Declared final, so unlike most holders it cannot be extended. There is no alias class for it
     * below, and its one field is read as bool.configLandscape.
     */
    public static final class bool {
        /**
         * Holds the id of a boolean resource, not its true or false value. That value, which can
         * differ between resource qualifiers, still has to be fetched from Resources with this id.
         */
        public static int configLandscape = getResourceId("netease_mpay__config_landscape", "bool");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds ids of color resources. Each int is a resource id, not a packed ARGB color. Passed
     * straight to an API that expects a color, it would be read as some arbitrary color, so it
     * must be resolved through Resources first.
     */
    public static class color {
        /**
         * The number belongs to the resource name only; this code applies no alpha or percentage,
         * so a caller gets whatever the color resource defines.
         */
        public static int black40 = getResourceId("netease_mpay__black_40", "color");
        public static int black80 = getResourceId("netease_mpay__black_80", "color");
        public static int buttonTextRed = getResourceId("netease_mpay__button_text_red", "color");
        public static int colorGreen = getResourceId("netease_mpay__color_green", "color");
        public static int colorRed = getResourceId("netease_mpay__color_red", "color");
        public static int fontColorGray = getResourceId("netease_mpay__font_color_gray", "color");
        public static int fontColorGrayDisabled = getResourceId("netease_mpay__font_color_gray_disabled", "color");
        public static int fontColorGreen = getResourceId("netease_mpay__font_color_green", "color");
        public static int fontColorNormal = getResourceId("netease_mpay__font_color_normal", "color");
        public static int fontH6 = getResourceId("netease_mpay__font_h6", "color");
        public static int forumActionbarTextColor = getResourceId("netease_mpay__forum_actionbar_text_color", "color");
        public static int forumButtonTextColor = getResourceId("netease_mpay__forum_button_text_color", "color");
        public static int forumStatubarTextColor = getResourceId("netease_mpay__forum_statubar_text_color", "color");
        public static int helpTextPressed = getResourceId("netease_mpay__help_text_pressed", "color");
        public static int listviewFontColor = getResourceId("netease_mpay__listview_font_color", "color");
        public static int selectorFontH15 = getResourceId("netease_mpay__selector_font_h15", "color");
        public static int shadowBtn01 = getResourceId("netease_mpay__shadow_btn_01", "color");
        public static int shadowListUser = getResourceId("netease_mpay__shadow_list_user", "color");
        public static int textMainColor = getResourceId("netease_mpay__text_main_color", "color");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds ids of dimension resources. The numbers in the field names come from the resource
     * names and are not sizes. For example, dimen.ic22 is the id of netease_mpay__ic_22, and how
     * large that dimension is, in the unit its resource declares, is read from Resources at run
     * time.
     */
    public static class dimen {
        public static int ic22 = getResourceId("netease_mpay__ic_22", "dimen");
        public static int ic38 = getResourceId("netease_mpay__ic_38", "dimen");
        public static int ic48 = getResourceId("netease_mpay__ic_48", "dimen");
        public static int ic50 = getResourceId("netease_mpay__ic_50", "dimen");
        /**
         * The field name orders the words differently from the resource name (line_05_height
         * becomes lineHeight05). When renaming or searching, go by the quoted string, which is the
         * only thing getIdentifier matches.
         */
        public static int lineHeight05 = getResourceId("netease_mpay__line_05_height", "dimen");
        public static int listAutocompleteItemHeight = getResourceId("netease_mpay__list_autocomplete_item_height", "dimen");
        public static int listItem01Height = getResourceId("netease_mpay__list_item_01_height", "dimen");
        public static int listItem02Height = getResourceId("netease_mpay__list_item_02_height", "dimen");
        public static int listItem03Height = getResourceId("netease_mpay__list_item_03_height", "dimen");
        public static int listPhoneWidth = getResourceId("netease_mpay__list_phone_width", "dimen");
        /**
         * One resource per column count in the name, each looked up on its own. If one is missing,
         * only that field holds 0 while the other two keep their ids.
         */
        public static int loginChannelColumn2Padding = getResourceId("netease_mpay__login_channel_column_2_padding", "dimen");
        public static int loginChannelColumn3Padding = getResourceId("netease_mpay__login_channel_column_3_padding", "dimen");
        public static int loginChannelColumn4Padding = getResourceId("netease_mpay__login_channel_column_4_padding", "dimen");
        public static int loginChannelWidth = getResourceId("netease_mpay__login_channel_width", "dimen");
        /**
         * Two progress sizes and one stroke size are separate dimension resources; the numbers in
         * their names are labels only and are not combined by any arithmetic in this class.
         */
        public static int netTestProgressSize110 = getResourceId("netease_mpay__net_test_progress_size_110", "dimen");
        public static int netTestProgressSize74 = getResourceId("netease_mpay__net_test_progress_size_74", "dimen");
        public static int netTestStrokeSize9 = getResourceId("netease_mpay__net_test_stroke_size_9", "dimen");
        public static int panelHeight48 = getResourceId("netease_mpay__panel_height_48", "dimen");
        public static int panelWidth320 = getResourceId("netease_mpay__panel_width_320", "dimen");
        /**
         * Each shadow has a radius and a y-distance as two separate dimension resources, and
         * either field can be 0 while the other holds a real id.
         */
        public static int shadowBtn01LandscapeRadius = getResourceId("netease_mpay__shadow_btn_01_landscape_radius", "dimen");
        public static int shadowBtn01LandscapeYDistance = getResourceId("netease_mpay__shadow_btn_01_landscape_y_distance", "dimen");
        public static int shadowListDropLandscapeRadius = getResourceId("netease_mpay__shadow_list_drop_landscape_radius", "dimen");
        public static int shadowListDropLandscapeYDistance = getResourceId("netease_mpay__shadow_list_drop_landscape_y_distance", "dimen");
        public static int shadowListUserLandscapeRadius = getResourceId("netease_mpay__shadow_list_user_landscape_radius", "dimen");
        public static int shadowListUserLandscapeYDistance = getResourceId("netease_mpay__shadow_list_user_landscape_y_distance", "dimen");
        /**
         * space0 is the id of netease_mpay__space_0 and is non-zero whenever that resource exists;
         * the 0 in its name says nothing about the id.
         */
        public static int space0 = getResourceId("netease_mpay__space_0", "dimen");
        public static int space1 = getResourceId("netease_mpay__space_1", "dimen");
        public static int space10 = getResourceId("netease_mpay__space_10", "dimen");
        public static int spacing16 = getResourceId("netease_mpay__spacing_16", "dimen");
        public static int window04Width = getResourceId("netease_mpay__window_04_width", "dimen");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds drawable ids. All the fields below are filled during one class initialization, so the
     * first read of any one of them runs every getIdentifier call in this class, one per field.
     * Those calls run on whatever thread makes that first read.
     */
    public static class drawable {
        public static int btn02 = getResourceId("netease_mpay__btn_02", "drawable");
        public static int buttonImageFloatbt = getResourceId("netease_mpay__button_image_floatbt", "drawable");
        public static int buttonRed02StateDisabled = getResourceId("netease_mpay__button_red_02_state_disabled", "drawable");
        public static int buttonWhite02 = getResourceId("netease_mpay__button_white_02", "drawable");
        public static int editView = getResourceId("netease_mpay__edit_view", "drawable");
        public static int icLoginBack = getResourceId("netease_mpay__ic_login_back", "drawable");
        public static int icMessageLogo = getResourceId("netease_mpay__ic_message_logo", "drawable");
        public static int icMobilecenterEmail = getResourceId("netease_mpay__ic_mobilecenter_email", "drawable");
        public static int icMobilecenterPassword = getResourceId("netease_mpay__ic_mobilecenter_password", "drawable");
        public static int icMobilecenterRealname = getResourceId("netease_mpay__ic_mobilecenter_realname", "drawable");
        public static int icMobilecenterSecurity = getResourceId("netease_mpay__ic_mobilecenter_security", "drawable");
        public static int icNettestProgressCircular = getResourceId("netease_mpay__ic_nettest_progress_circular", "drawable");
        public static int icPayAccountBalance = getResourceId("netease_mpay__ic_pay_account_balance", "drawable");
        public static int icPayAlipay = getResourceId("netease_mpay__ic_pay_alipay", "drawable");
        public static int icPayAlipayqr = getResourceId("netease_mpay__ic_pay_alipayqr", "drawable");
        public static int icPayBankcard = getResourceId("netease_mpay__ic_pay_bankcard", "drawable");
        public static int icPayEcard = getResourceId("netease_mpay__ic_pay_ecard", "drawable");
        public static int icPayEpay = getResourceId("netease_mpay__ic_pay_epay", "drawable");
        public static int icPayMcard = getResourceId("netease_mpay__ic_pay_mcard", "drawable");
        public static int icPayTenpay = getResourceId("netease_mpay__ic_pay_tenpay", "drawable");
        public static int icPayUppay = getResourceId("netease_mpay__ic_pay_uppay", "drawable");
        /**
         * The plain and qr variants are two resources with two ids; a lookup for one never falls
         * back to the other.
         */
        public static int icPayWxpay = getResourceId("netease_mpay__ic_pay_wxpay", "drawable");
        public static int icPayWxpayqr = getResourceId("netease_mpay__ic_pay_wxpayqr", "drawable");
        /**
         * Each quoted name must match the drawable's file name character for character.
         * getIdentifier does no approximate matching, so a name that differs in any letter yields
         * 0.
         */
        public static int icRechargeFailed = getResourceId("netease_mpay__ic_recharge_failed", "drawable");
        public static int icRechargeSucess = getResourceId("netease_mpay__ic_recharge_sucess", "drawable");
        public static int icUsercenterBindAll = getResourceId("netease_mpay__ic_usercenter_bind_all", "drawable");
        public static int icUsercenterDefault = getResourceId("netease_mpay__ic_usercenter_default", "drawable");
        public static int icUsercenterExit = getResourceId("netease_mpay__ic_usercenter_exit", "drawable");
        public static int icUsercenterFeedback = getResourceId("netease_mpay__ic_usercenter_feedback", "drawable");
        public static int icUsercenterFeedbackDisable = getResourceId("netease_mpay__ic_usercenter_feedback_disable", "drawable");
        public static int icUsercenterForum = getResourceId("netease_mpay__ic_usercenter_forum", "drawable");
        public static int icUsercenterForumDisable = getResourceId("netease_mpay__ic_usercenter_forum_disable", "drawable");
        public static int icUsercenterGame = getResourceId("netease_mpay__ic_usercenter_game", "drawable");
        public static int icUsercenterGameDisabled = getResourceId("netease_mpay__ic_usercenter_game_disabled", "drawable");
        public static int icUsercenterManage = getResourceId("netease_mpay__ic_usercenter_manage", "drawable");
        public static int icUsercenterMessage = getResourceId("netease_mpay__ic_usercenter_message", "drawable");
        public static int icUsercenterMessageDisabled = getResourceId("netease_mpay__ic_usercenter_message_disabled", "drawable");
        public static int icUsercenterPrepay = getResourceId("netease_mpay__ic_usercenter_prepay", "drawable");
        public static int icUsercenterPrepayDisable = getResourceId("netease_mpay__ic_usercenter_prepay_disable", "drawable");
        /**
         * Field names drop the underscores of the resource names, so the size suffix runs into the
         * base number. For example, imgIcon16340 is netease_mpay__img_icon_163_40, not an icon
         * numbered 16340.
         */
        public static int imgIcon163 = getResourceId("netease_mpay__img_icon_163", "drawable");
        public static int imgIcon16340 = getResourceId("netease_mpay__img_icon_163_40", "drawable");
        public static int imgIcon16350 = getResourceId("netease_mpay__img_icon_163_50", "drawable");
        public static int imgIcon16360 = getResourceId("netease_mpay__img_icon_163_60", "drawable");
        public static int imgIconComplain = getResourceId("netease_mpay__img_icon_complain", "drawable");
        /**
         * The plain name and the _40, _50 and _60 variants are four distinct drawables with four
         * ids. Nothing in this class chooses among them, and each one is present or 0 on its own.
         */
        public static int imgIconDefault = getResourceId("netease_mpay__img_icon_default", "drawable");
        public static int imgIconDefault40 = getResourceId("netease_mpay__img_icon_default_40", "drawable");
        public static int imgIconDefault50 = getResourceId("netease_mpay__img_icon_default_50", "drawable");
        public static int imgIconDefault60 = getResourceId("netease_mpay__img_icon_default_60", "drawable");
        public static int imgIconFacebook = getResourceId("netease_mpay__img_icon_facebook", "drawable");
        public static int imgIconFacebook40 = getResourceId("netease_mpay__img_icon_facebook_40", "drawable");
        public static int imgIconFacebook50 = getResourceId("netease_mpay__img_icon_facebook_50", "drawable");
        public static int imgIconFacebook60 = getResourceId("netease_mpay__img_icon_facebook_60", "drawable");
        public static int imgIconGoogle = getResourceId("netease_mpay__img_icon_google", "drawable");
        public static int imgIconGoogle40 = getResourceId("netease_mpay__img_icon_google_40", "drawable");
        public static int imgIconGoogle50 = getResourceId("netease_mpay__img_icon_google_50", "drawable");
        public static int imgIconGoogle60 = getResourceId("netease_mpay__img_icon_google_60", "drawable");
        public static int imgIconIdentifyingcode = getResourceId("netease_mpay__img_icon_identifyingcode", "drawable");
        public static int imgIconMore = getResourceId("netease_mpay__img_icon_more", "drawable");
        public static int imgIconPhone = getResourceId("netease_mpay__img_icon_phone", "drawable");
        public static int imgIconPhone40 = getResourceId("netease_mpay__img_icon_phone_40", "drawable");
        public static int imgIconPhone50 = getResourceId("netease_mpay__img_icon_phone_50", "drawable");
        public static int imgIconPhone60 = getResourceId("netease_mpay__img_icon_phone_60", "drawable");
        public static int imgIconQq = getResourceId("netease_mpay__img_icon_qq", "drawable");
        public static int imgIconQq40 = getResourceId("netease_mpay__img_icon_qq_40", "drawable");
        public static int imgIconQq50 = getResourceId("netease_mpay__img_icon_qq_50", "drawable");
        public static int imgIconQq60 = getResourceId("netease_mpay__img_icon_qq_60", "drawable");
        public static int imgIconSelfhelp = getResourceId("netease_mpay__img_icon_selfhelp", "drawable");
        public static int imgIconVisitor = getResourceId("netease_mpay__img_icon_visitor", "drawable");
        public static int imgIconVisitor40 = getResourceId("netease_mpay__img_icon_visitor_40", "drawable");
        public static int imgIconVisitor50 = getResourceId("netease_mpay__img_icon_visitor_50", "drawable");
        public static int imgIconVisitor60 = getResourceId("netease_mpay__img_icon_visitor_60", "drawable");
        public static int imgIconWechat = getResourceId("netease_mpay__img_icon_wechat", "drawable");
        public static int imgIconWechat40 = getResourceId("netease_mpay__img_icon_wechat_40", "drawable");
        public static int imgIconWechat50 = getResourceId("netease_mpay__img_icon_wechat_50", "drawable");
        public static int imgIconWechat60 = getResourceId("netease_mpay__img_icon_wechat_60", "drawable");
        public static int imgIconWeibo = getResourceId("netease_mpay__img_icon_weibo", "drawable");
        public static int imgIconWeibo40 = getResourceId("netease_mpay__img_icon_weibo_40", "drawable");
        public static int imgIconWeibo50 = getResourceId("netease_mpay__img_icon_weibo_50", "drawable");
        public static int imgIconWeibo60 = getResourceId("netease_mpay__img_icon_weibo_60", "drawable");
        public static int qrcodePayCodeFail = getResourceId("netease_mpay__qrcode_pay_code_fail", "drawable");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds view ids. Many names here reappear under other types, and the type argument keeps them
     * apart. For example, id.login, layout.login and string.login all ask for netease_mpay__login,
     * yet each gets the id of a different resource, and any of them can be 0 while the others are
     * not.
     */
    public static class id {
        public static int accountBalance = getResourceId("netease_mpay__account_balance", "id");
        public static int accountBalanceTip = getResourceId("netease_mpay__account_balance_tip", "id");
        public static int accountUrs = getResourceId("netease_mpay__account_urs", "id");
        public static int actionBack = getResourceId("netease_mpay__action_back", "id");
        public static int actionClose = getResourceId("netease_mpay__action_close", "id");
        public static int actionHome = getResourceId("netease_mpay__action_home", "id");
        public static int actionMenu = getResourceId("netease_mpay__action_menu", "id");
        public static int actionTitle = getResourceId("netease_mpay__action_title", "id");
        public static int actionbar = getResourceId("netease_mpay__actionbar", "id");
        public static int activityContent = getResourceId("netease_mpay__activity_content", "id");
        public static int addUser = getResourceId("netease_mpay__add_user", "id");
        public static int addUserIcon = getResourceId("netease_mpay__add_user_icon", "id");
        public static int addUserText = getResourceId("netease_mpay__add_user_text", "id");
        public static int alertBtnDivider = getResourceId("netease_mpay__alert_btn_divider", "id");
        public static int alertCancel = getResourceId("netease_mpay__alert_cancel", "id");
        public static int alertClose = getResourceId("netease_mpay__alert_close", "id");
        public static int alertDelete = getResourceId("netease_mpay__alert_delete", "id");
        public static int alertInput = getResourceId("netease_mpay__alert_input", "id");
        public static int alertList = getResourceId("netease_mpay__alert_list", "id");
        public static int alertListItemText = getResourceId("netease_mpay__alert_list_item_text", "id");
        public static int alertMessage = getResourceId("netease_mpay__alert_message", "id");
        public static int alertMsg = getResourceId("netease_mpay__alert_msg", "id");
        public static int alertNegative = getResourceId("netease_mpay__alert_negative", "id");
        public static int alertPositive = getResourceId("netease_mpay__alert_positive", "id");
        public static int alertTitle = getResourceId("netease_mpay__alert_title", "id");
        public static int appealChannelIcon = getResourceId("netease_mpay__appeal_channel_icon", "id");
        public static int appealChannelTile = getResourceId("netease_mpay__appeal_channel_tile", "id");
        public static int appealChannels = getResourceId("netease_mpay__appeal_channels", "id");
        public static int assist = getResourceId("netease_mpay__assist", "id");
        /**
         * Shares its name with layout.assistantBackground, but the two fields hold different
         * values: this one asks for type "id" and the other for "layout". Ids of different
         * resource types never coincide.
         */
        public static int assistantBackground = getResourceId("netease_mpay__assistant_background", "id");
        public static int bindContent = getResourceId("netease_mpay__bind_content", "id");
        public static int bindForget = getResourceId("netease_mpay__bind_forget", "id");
        public static int bindRegister = getResourceId("netease_mpay__bind_register", "id");
        public static int bindWithMobile = getResourceId("netease_mpay__bind_with_mobile", "id");
        public static int cancelLogin = getResourceId("netease_mpay__cancel_login", "id");
        public static int cardSelectorOptions = getResourceId("netease_mpay__card_selector_options", "id");
        public static int channelAccount = getResourceId("netease_mpay__channel_account", "id");
        public static int channelDescription = getResourceId("netease_mpay__channel_description", "id");
        public static int channelDisabledTip = getResourceId("netease_mpay__channel_disabled_tip", "id");
        public static int channelEnabledTip = getResourceId("netease_mpay__channel_enabled_tip", "id");
        public static int channelHot = getResourceId("netease_mpay__channel_hot", "id");
        public static int channelOptionLogo = getResourceId("netease_mpay__channel_option_logo", "id");
        public static int channelOptionTitle = getResourceId("netease_mpay__channel_option_title", "id");
        public static int channelPayButton = getResourceId("netease_mpay__channel_pay_button", "id");
        public static int channelSelectorOptions = getResourceId("netease_mpay__channel_selector_options", "id");
        public static int channelSelectorScrollView = getResourceId("netease_mpay__channel_selector_scroll_view", "id");
        public static int channelTip = getResourceId("netease_mpay__channel_tip", "id");
        public static int countdown = getResourceId("netease_mpay__countdown", "id");
        public static int countdownText = getResourceId("netease_mpay__countdown_text", "id");
        public static int delete = getResourceId("netease_mpay__delete", "id");
        public static int divider = getResourceId("netease_mpay__divider", "id");
        /**
         * The ecard fields here and the mcard fields further down follow the same pattern but look
         * up different names. Each card form therefore has its own view ids, and one missing set
         * does not affect the other.
         */
        public static int ecardCardNum1 = getResourceId("netease_mpay__ecard_card_num1", "id");
        public static int ecardCardNum2 = getResourceId("netease_mpay__ecard_card_num2", "id");
        public static int ecardNum1Delete = getResourceId("netease_mpay__ecard_num1_delete", "id");
        public static int ecardNum2Delete = getResourceId("netease_mpay__ecard_num2_delete", "id");
        public static int ecardPay = getResourceId("netease_mpay__ecard_pay", "id");
        public static int echoMobile = getResourceId("netease_mpay__echo_mobile", "id");
        public static int editor = getResourceId("netease_mpay__editor", "id");
        public static int editorMobile = getResourceId("netease_mpay__editor_mobile", "id");
        public static int entrySelectorOptions = getResourceId("netease_mpay__entry_selector_options", "id");
        public static int exit = getResourceId("netease_mpay__exit", "id");
        public static int exitCancel = getResourceId("netease_mpay__exit_cancel", "id");
        public static int feedbackContent = getResourceId("netease_mpay__feedback_content", "id");
        public static int feedbackMobile = getResourceId("netease_mpay__feedback_mobile", "id");
        public static int feedbackUpload = getResourceId("netease_mpay__feedback_upload", "id");
        public static int gameIcon = getResourceId("netease_mpay__game_icon", "id");
        public static int gameName = getResourceId("netease_mpay__game_name", "id");
        public static int goBack = getResourceId("netease_mpay__go_back", "id");
        public static int help = getResourceId("netease_mpay__help", "id");
        public static int hideSomeChannels = getResourceId("netease_mpay__hide_some_channels", "id");
        public static int iconDeleteUser = getResourceId("netease_mpay__icon_delete_user", "id");
        public static int iconDeleteUserImg = getResourceId("netease_mpay__icon_delete_user_img", "id");
        public static int iconEnter = getResourceId("netease_mpay__icon_enter", "id");
        public static int iconEyeClose = getResourceId("netease_mpay__icon_eye_close", "id");
        public static int iconEyeOpen = getResourceId("netease_mpay__icon_eye_open", "id");
        public static int iconHelp = getResourceId("netease_mpay__icon_help", "id");
        public static int iconListUser = getResourceId("netease_mpay__icon_list_user", "id");
        public static int input = getResourceId("netease_mpay__input", "id");
        public static int linkPayLayout = getResourceId("netease_mpay__link_pay_layout", "id");
        public static int linkPayPluginTipsPlugin = getResourceId("netease_mpay__link_pay_plugin_tips_plugin", "id");
        public static int linkPayReturn = getResourceId("netease_mpay__link_pay_return", "id");
        public static int linkPayWebview = getResourceId("netease_mpay__link_pay_webview", "id");
        public static int loadMoreChannels = getResourceId("netease_mpay__load_more_channels", "id");
        public static int loadingBackground = getResourceId("netease_mpay__loading_background", "id");
        public static int login = getResourceId("netease_mpay__login", "id");
        public static int loginAlertDialog = getResourceId("netease_mpay__login_alert_dialog", "id");
        public static int loginCancelLogin = getResourceId("netease_mpay__login_cancel_login", "id");
        public static int loginCenterNickname = getResourceId("netease_mpay__login_center_nickname", "id");
        public static int loginCenterSdkVersion = getResourceId("netease_mpay__login_center_sdk_version", "id");
        public static int loginCenterUsername = getResourceId("netease_mpay__login_center_username", "id");
        public static int loginChannelIcon = getResourceId("netease_mpay__login_channel_icon", "id");
        public static int loginChannelLogo = getResourceId("netease_mpay__login_channel_logo", "id");
        public static int loginChannelTile = getResourceId("netease_mpay__login_channel_tile", "id");
        public static int loginChannels = getResourceId("netease_mpay__login_channels", "id");
        public static int loginChosenTypeLogo = getResourceId("netease_mpay__login_chosen_type_logo", "id");
        public static int loginChosenUsername = getResourceId("netease_mpay__login_chosen_username", "id");
        public static int loginForgetPassword = getResourceId("netease_mpay__login_forget_password", "id");
        public static int loginGameMessageList = getResourceId("netease_mpay__login_game_message_list", "id");
        public static int loginGameMessageRefreshHeader = getResourceId("netease_mpay__login_game_message_refresh_header", "id");
        public static int loginGameMessageRefreshImage = getResourceId("netease_mpay__login_game_message_refresh_image", "id");
        public static int loginGameMessageRefreshList = getResourceId("netease_mpay__login_game_message_refresh_list", "id");
        public static int loginGameMessageRefreshProgressBar = getResourceId("netease_mpay__login_game_message_refresh_progress_bar", "id");
        public static int loginGameMessageRefreshText = getResourceId("netease_mpay__login_game_message_refresh_text", "id");
        public static int loginGetSms = getResourceId("netease_mpay__login_get_sms", "id");
        public static int loginInputTypeLogo = getResourceId("netease_mpay__login_input_type_logo", "id");
        public static int loginList = getResourceId("netease_mpay__login_list", "id");
        public static int loginLogin = getResourceId("netease_mpay__login_login", "id");
        public static int loginMessage = getResourceId("netease_mpay__login_message", "id");
        public static int loginMessageAbstract = getResourceId("netease_mpay__login_message_abstract", "id");
        public static int loginMessageDate = getResourceId("netease_mpay__login_message_date", "id");
        public static int loginMessageInsect = getResourceId("netease_mpay__login_message_insect", "id");
        public static int loginMessageLoad = getResourceId("netease_mpay__login_message_load", "id");
        public static int loginMessageTitle = getResourceId("netease_mpay__login_message_title", "id");
        public static int loginMobileItem = getResourceId("netease_mpay__login_mobile_item", "id");
        public static int loginMobileMultipleRelated = getResourceId("netease_mpay__login_mobile_multiple_related", "id");
        public static int loginMobileSingleRelated = getResourceId("netease_mpay__login_mobile_single_related", "id");
        public static int loginMoreChannel = getResourceId("netease_mpay__login_more_channel", "id");
        public static int loginNettestCheckDns = getResourceId("netease_mpay__login_nettest_check_dns", "id");
        public static int loginNettestCheckFinish = getResourceId("netease_mpay__login_nettest_check_finish", "id");
        public static int loginNettestCheckHttp = getResourceId("netease_mpay__login_nettest_check_http", "id");
        public static int loginNettestCheckLocaltime = getResourceId("netease_mpay__login_nettest_check_localtime", "id");
        public static int loginNettestCheckPing = getResourceId("netease_mpay__login_nettest_check_ping", "id");
        public static int loginNettestCheckTraceroute = getResourceId("netease_mpay__login_nettest_check_traceroute", "id");
        public static int loginNettestExportReport = getResourceId("netease_mpay__login_nettest_export_report", "id");
        public static int loginNettestProgressLayout = getResourceId("netease_mpay__login_nettest_progress_layout", "id");
        public static int loginNettestProgressPercent = getResourceId("netease_mpay__login_nettest_progress_percent", "id");
        public static int loginNettestProgressbar = getResourceId("netease_mpay__login_nettest_progressbar", "id");
        public static int loginOtherChannelFirst = getResourceId("netease_mpay__login_other_channel_first", "id");
        public static int loginOtherChannelSecond = getResourceId("netease_mpay__login_other_channel_second", "id");
        public static int loginOtherChannelThird = getResourceId("netease_mpay__login_other_channel_third", "id");
        public static int loginOtherChannelTwo = getResourceId("netease_mpay__login_other_channel_two", "id");
        public static int loginOtherChannels = getResourceId("netease_mpay__login_other_channels", "id");
        public static int loginPopupList = getResourceId("netease_mpay__login_popup_list", "id");
        public static int loginRelatedItem = getResourceId("netease_mpay__login_related_item", "id");
        public static int loginScancodeTitle = getResourceId("netease_mpay__login_scancode_title", "id");
        public static int loginSms = getResourceId("netease_mpay__login_sms", "id");
        public static int loginTime = getResourceId("netease_mpay__login_time", "id");
        public static int loginTimeText = getResourceId("netease_mpay__login_time_text", "id");
        public static int loginTitle = getResourceId("netease_mpay__login_title", "id");
        public static int loginToolNew = getResourceId("netease_mpay__login_tool_new", "id");
        public static int loginType = getResourceId("netease_mpay__login_type", "id");
        public static int loginTypeIcon = getResourceId("netease_mpay__login_type_icon", "id");
        public static int loginTypeName = getResourceId("netease_mpay__login_type_name", "id");
        public static int loginUrs = getResourceId("netease_mpay__login_urs", "id");
        public static int loginUrsAvatar = getResourceId("netease_mpay__login_urs_avatar", "id");
        public static int loginUrsBind = getResourceId("netease_mpay__login_urs_bind", "id");
        public static int loginUrsLogin = getResourceId("netease_mpay__login_urs_login", "id");
        public static int loginUrsSms = getResourceId("netease_mpay__login_urs_sms", "id");
        public static int loginUser = getResourceId("netease_mpay__login_user", "id");
        public static int loginUserAvatar = getResourceId("netease_mpay__login_user_avatar", "id");
        public static int loginUserItem = getResourceId("netease_mpay__login_user_item", "id");
        public static int loginUserItemAdd = getResourceId("netease_mpay__login_user_item_add", "id");
        public static int loginUserItemContent = getResourceId("netease_mpay__login_user_item_content", "id");
        public static int loginUsername = getResourceId("netease_mpay__login_username", "id");
        public static int loginWebPage = getResourceId("netease_mpay__login_web_page", "id");
        public static int loginWelcomeBackLayout = getResourceId("netease_mpay__login_welcome_back_layout", "id");
        public static int loginWithNoneUser = getResourceId("netease_mpay__login_with_none_user", "id");
        public static int loginWithOther = getResourceId("netease_mpay__login_with_other", "id");
        public static int loginWithOtherLine = getResourceId("netease_mpay__login_with_other_line", "id");
        public static int loginWithUser = getResourceId("netease_mpay__login_with_user", "id");
        public static int mcardCardNum1 = getResourceId("netease_mpay__mcard_card_num1", "id");
        public static int mcardCardNum2 = getResourceId("netease_mpay__mcard_card_num2", "id");
        public static int mcardNum1Delete = getResourceId("netease_mpay__mcard_num1_delete", "id");
        public static int mcardNum2Delete = getResourceId("netease_mpay__mcard_num2_delete", "id");
        public static int mcardPay = getResourceId("netease_mpay__mcard_pay", "id");
        public static int mcardPayTips = getResourceId("netease_mpay__mcard_pay_tips", "id");
        public static int mcardSelectorButton = getResourceId("netease_mpay__mcard_selector_button", "id");
        public static int mcardSelectorChosenTitle = getResourceId("netease_mpay__mcard_selector_chosen_title", "id");
        public static int mcardSelectorOptionValue = getResourceId("netease_mpay__mcard_selector_option_value", "id");
        public static int mcardSelectorTitle = getResourceId("netease_mpay__mcard_selector_title", "id");
        public static int mobileAreaZone = getResourceId("netease_mpay__mobile_area_zone", "id");
        public static int mobileAreaZoneSelector = getResourceId("netease_mpay__mobile_area_zone_selector", "id");
        public static int mobileDomesticAreaZone = getResourceId("netease_mpay__mobile_domestic_area_zone", "id");
        public static int mobileEditor = getResourceId("netease_mpay__mobile_editor", "id");
        public static int mobileInternationalAreaZone = getResourceId("netease_mpay__mobile_international_area_zone", "id");
        public static int mobilePassLogin = getResourceId("netease_mpay__mobile_pass_login", "id");
        public static int mobileSetPass = getResourceId("netease_mpay__mobile_set_pass", "id");
        public static int mobileSmsLogin = getResourceId("netease_mpay__mobile_sms_login", "id");
        public static int mobileVerify = getResourceId("netease_mpay__mobile_verify", "id");
        public static int mobileZoneList = getResourceId("netease_mpay__mobile_zone_list", "id");
        public static int moneyAccount = getResourceId("netease_mpay__money_account", "id");
        public static int nettestCheckingStatus = getResourceId("netease_mpay__nettest_checking_status", "id");
        public static int oneLineSpace01 = getResourceId("netease_mpay__one_line_space_01", "id");
        public static int oneLineSpace02 = getResourceId("netease_mpay__one_line_space_02", "id");
        public static int oneLineSpace03 = getResourceId("netease_mpay__one_line_space_03", "id");

        public static int optionBorderLeft = getResourceId("netease_mpay__option_border_left", "id");
        public static int optionDivider = getResourceId("netease_mpay__option_divider", "id");
        public static int optionFooter = getResourceId("netease_mpay__option_footer", "id");
        public static int optionIcon = getResourceId("netease_mpay__option_icon", "id");
        public static int optionNote = getResourceId("netease_mpay__option_note", "id");
        public static int optionSelectIcon = getResourceId("netease_mpay__option_select_icon", "id");
        public static int optionTitle = getResourceId("netease_mpay__option_title", "id");
        public static int orderAmount = getResourceId("netease_mpay__order_amount", "id");
        public static int orderGameName = getResourceId("netease_mpay__order_game_name", "id");
        public static int orderProductName = getResourceId("netease_mpay__order_product_name", "id");
        public static int otherBindChannel = getResourceId("netease_mpay__other_bind_channel", "id");
        public static int otherLoginChannel = getResourceId("netease_mpay__other_login_channel", "id");
        public static int passEditor = getResourceId("netease_mpay__pass_editor", "id");
        public static int passLogin = getResourceId("netease_mpay__pass_login", "id");
        public static int payQrcodeCancel = getResourceId("netease_mpay__pay_qrcode_cancel", "id");
        public static int payQrcodeDialogButton = getResourceId("netease_mpay__pay_qrcode_dialog_button", "id");
        public static int payQrcodeDialogLoading = getResourceId("netease_mpay__pay_qrcode_dialog_loading", "id");
        public static int payQrcodeDialogQrcode = getResourceId("netease_mpay__pay_qrcode_dialog_qrcode", "id");
        public static int payQrcodeLoadingTips = getResourceId("netease_mpay__pay_qrcode_loading_tips", "id");
        public static int payQrcodeOrderCode = getResourceId("netease_mpay__pay_qrcode_order_code", "id");
        public static int payQrcodeOrderPrice = getResourceId("netease_mpay__pay_qrcode_order_price", "id");
        public static int payQrcodeOrderTips = getResourceId("netease_mpay__pay_qrcode_order_tips", "id");
        public static int payQrcodeOrderType = getResourceId("netease_mpay__pay_qrcode_order_type", "id");
        public static int payQrcodeStateButton = getResourceId("netease_mpay__pay_qrcode_state_button", "id");
        public static int payQrcodeStateImage = getResourceId("netease_mpay__pay_qrcode_state_image", "id");
        public static int payQrcodeStateTips = getResourceId("netease_mpay__pay_qrcode_state_tips", "id");
        public static int phoneZoneCountry = getResourceId("netease_mpay__phone_zone_country", "id");
        public static int phoneZoneNumber = getResourceId("netease_mpay__phone_zone_number", "id");
        public static int pointAccount = getResourceId("netease_mpay__point_account", "id");
        public static int priceAmount = getResourceId("netease_mpay__price_amount", "id");
        public static int privacyRule = getResourceId("netease_mpay__privacy_rule", "id");
        public static int productName = getResourceId("netease_mpay__product_name", "id");
        public static int rechargeChannelBalanceLoading = getResourceId("netease_mpay__recharge_channel_balance_loading", "id");
        public static int register = getResourceId("netease_mpay__register", "id");
        public static int registrationDetail = getResourceId("netease_mpay__registration_detail", "id");
        public static int returnTips = getResourceId("netease_mpay__return_tips", "id");
        public static int scrollViewContainer = getResourceId("netease_mpay__scroll_view_container", "id");
        public static int selectorDivider = getResourceId("netease_mpay__selector_divider", "id");
        public static int selectorOptions = getResourceId("netease_mpay__selector_options", "id");
        public static int selectorOptionsTitle = getResourceId("netease_mpay__selector_options_title", "id");
        public static int sendAgain = getResourceId("netease_mpay__send_again", "id");
        public static int serviceRule = getResourceId("netease_mpay__service_rule", "id");
        public static int set = getResourceId("netease_mpay__set", "id");
        public static int skip = getResourceId("netease_mpay__skip", "id");
        public static int smsBox = getResourceId("netease_mpay__sms_box", "id");
        public static int smsEditor = getResourceId("netease_mpay__sms_editor", "id");
        public static int smsLogin = getResourceId("netease_mpay__sms_login", "id");
        public static int smsMsg = getResourceId("netease_mpay__sms_msg", "id");
        public static int smsSendInfo = getResourceId("netease_mpay__sms_send_info", "id");
        public static int smsSentInfo = getResourceId("netease_mpay__sms_sent_info", "id");
        /**
         * id.space01 is a view id named netease_mpay__space_01, while dimen.space1 is a dimension
         * named netease_mpay__space_1. Both the digits and the type differ, so they are unrelated
         * resources.
         */
        public static int space01 = getResourceId("netease_mpay__space_01", "id");
        public static int space02 = getResourceId("netease_mpay__space_02", "id");
        public static int switchAccount = getResourceId("netease_mpay__switch_account", "id");
        public static int tagNewUser = getResourceId("netease_mpay__tag_new_user", "id");
        public static int tagRegularUser = getResourceId("netease_mpay__tag_regular_user", "id");
        public static int textContainer = getResourceId("netease_mpay__text_container", "id");
        public static int title = getResourceId("netease_mpay__title", "id");
        public static int ursEmail = getResourceId("netease_mpay__urs_email", "id");
        public static int ursEmailBox = getResourceId("netease_mpay__urs_email_box", "id");
        public static int ursPasswordBox = getResourceId("netease_mpay__urs_password_box", "id");
        public static int userCenterGuestWarn = getResourceId("netease_mpay__user_center_guest_warn", "id");
        public static int userCenterGuestWarnIcon = getResourceId("netease_mpay__user_center_guest_warn_icon", "id");
        public static int userCenterGuestWarnText = getResourceId("netease_mpay__user_center_guest_warn_text", "id");
        public static int userCenterLoaded = getResourceId("netease_mpay__user_center_loaded", "id");
        public static int userCenterLoading = getResourceId("netease_mpay__user_center_loading", "id");
        public static int userList = getResourceId("netease_mpay__user_list", "id");
        public static int userListShadow = getResourceId("netease_mpay__user_list_shadow", "id");
        /**
         * Six independent fields for positions 0 to 5, not an array, so they cannot be indexed by
         * a number. Another position would need both a new field here and a new id resource.
         */
        public static int verificationCodeNumber0 = getResourceId("netease_mpay__verification_code_number_0", "id");
        public static int verificationCodeNumber1 = getResourceId("netease_mpay__verification_code_number_1", "id");
        public static int verificationCodeNumber2 = getResourceId("netease_mpay__verification_code_number_2", "id");
        public static int verificationCodeNumber3 = getResourceId("netease_mpay__verification_code_number_3", "id");
        public static int verificationCodeNumber4 = getResourceId("netease_mpay__verification_code_number_4", "id");
        public static int verificationCodeNumber5 = getResourceId("netease_mpay__verification_code_number_5", "id");
        public static int verificationCodePlaceholder = getResourceId("netease_mpay__verification_code_placeholder", "id");
        public static int verificationCodeText = getResourceId("netease_mpay__verification_code_text", "id");
        public static int verify = getResourceId("netease_mpay__verify", "id");
        public static int widgetAlertWindowText = getResourceId("netease_mpay__widget_alert_window_text", "id");
        public static int widgetAlerterWindow = getResourceId("netease_mpay__widget_alerter_window", "id");

        public static int loginExitBodyPic = getResourceId("netease_mapy__login_exit_body_pic", "id");
        public static int loginExitGameName = getResourceId("netease_mapy__login_exit_game_name", "id");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds layout ids. Each name is matched against a layout resource, whose name is the layout
     * file's name without the .xml extension.
     */
    public static class layout {
        public static int accountAppeal = getResourceId("netease_mpay__account_appeal", "layout");
        public static int actionbarActivity = getResourceId("netease_mpay__actionbar_activity", "layout");
        public static int appealItem = getResourceId("netease_mpay__appeal_item", "layout");
        public static int assistantBackground = getResourceId("netease_mpay__assistant_background", "layout");
        public static int bind = getResourceId("netease_mpay__bind", "layout");
        public static int channelLinkPay = getResourceId("netease_mpay__channel_link_pay", "layout");
        public static int channelMcard = getResourceId("netease_mpay__channel_mcard", "layout");
        public static int channelMcardDenomination = getResourceId("netease_mpay__channel_mcard_denomination", "layout");
        public static int channelOption = getResourceId("netease_mpay__channel_option", "layout");
        public static int channelSelector = getResourceId("netease_mpay__channel_selector", "layout");
        public static int feedbackLayout = getResourceId("netease_mpay__feedback_layout", "layout");
        public static int feedbackUploadLayout = getResourceId("netease_mpay__feedback_upload_layout", "layout");
        public static int helpMenu = getResourceId("netease_mpay__help_menu", "layout");
        public static int loading = getResourceId("netease_mpay__loading", "layout");
        public static int login = getResourceId("netease_mpay__login", "layout");
        public static int loginAlertDialog = getResourceId("netease_mpay__login_alert_dialog", "layout");
        public static int loginAlertDialogInput = getResourceId("netease_mpay__login_alert_dialog_input", "layout");
        public static int loginAlertDialogList = getResourceId("netease_mpay__login_alert_dialog_list", "layout");
        public static int loginAlertDialogListItem = getResourceId("netease_mpay__login_alert_dialog_list_item", "layout");
        public static int loginCenter = getResourceId("netease_mpay__login_center", "layout");
        public static int loginChannelItem = getResourceId("netease_mpay__login_channel_item", "layout");
        public static int loginDropdownUrsEmailItem = getResourceId("netease_mpay__login_dropdown_urs_email_item", "layout");
        public static int loginExitGame = getResourceId("netease_mpay__login_exit_game", "layout");
        public static int loginGameMessageEmptyList = getResourceId("netease_mpay__login_game_message_empty_list", "layout");
        public static int loginGameMessageItem = getResourceId("netease_mpay__login_game_message_item", "layout");
        public static int loginGameMessageList = getResourceId("netease_mpay__login_game_message_list", "layout");
        public static int loginMobileLoginManagement = getResourceId("netease_mpay__login_mobile_login_management", "layout");
        public static int loginPhoneListItem = getResourceId("netease_mpay__login_phone_list_item", "layout");
        public static int loginPopupDialog = getResourceId("netease_mpay__login_popup_dialog", "layout");
        public static int loginPopupDialogTextview = getResourceId("netease_mpay__login_popup_dialog_textview", "layout");
        public static int loginPopupUserList = getResourceId("netease_mpay__login_popup_user_list", "layout");
        public static int loginProgressDialog = getResourceId("netease_mpay__login_progress_dialog", "layout");
        public static int loginRelatedItem = getResourceId("netease_mpay__login_related_item", "layout");
        public static int loginScancodeAccount = getResourceId("netease_mpay__login_scancode_account", "layout");
        public static int loginScancodeDropdownItem = getResourceId("netease_mpay__login_scancode_dropdown_item", "layout");
        public static int loginUrsLogin = getResourceId("netease_mpay__login_urs_login", "layout");
        public static int loginUrsLoginSms = getResourceId("netease_mpay__login_urs_login_sms", "layout");
        public static int loginUserListItem = getResourceId("netease_mpay__login_user_list_item", "layout");
        public static int loginWebPage = getResourceId("netease_mpay__login_web_page", "layout");
        public static int loginWelcomeBack = getResourceId("netease_mpay__login_welcome_back", "layout");
        public static int mcardOptionItem = getResourceId("netease_mpay__mcard_option_item", "layout");
        public static int mobileLogin = getResourceId("netease_mpay__mobile_login", "layout");
        public static int mobileRelatedLogin = getResourceId("netease_mpay__mobile_related_login", "layout");
        public static int mobileSetPass = getResourceId("netease_mpay__mobile_set_pass", "layout");
        /**
         * Same name and type as mobileVerify above, so the two fields hold the same id, found by
         * two separate lookups. They are interchangeable, and both are 0 if that layout is
         * missing.
         */
        public static int mobileVerify = getResourceId("netease_mpay__mobile_verify", "layout");
        public static int mobile_verify = getResourceId("netease_mpay__mobile_verify", "layout");
        public static int netTest = getResourceId("netease_mpay__net_test", "layout");
        public static int payQrcode = getResourceId("netease_mpay__pay_qrcode", "layout");
        public static int popupCountryZoneList = getResourceId("netease_mpay__popup_country_zone_list", "layout");
        public static int popupUserList = getResourceId("netease_mpay__popup_user_list", "layout");
        public static int rechargeChannelEcard = getResourceId("netease_mpay__recharge_channel_ecard", "layout");
        public static int rechargeChannelMcard = getResourceId("netease_mpay__recharge_channel_mcard", "layout");
        public static int rechargeChannelSelector = getResourceId("netease_mpay__recharge_channel_selector", "layout");
        public static int rechargeCurrencyItem = getResourceId("netease_mpay__recharge_currency_item", "layout");
        public static int rechargeCurrencySelector = getResourceId("netease_mpay__recharge_currency_selector", "layout");
        public static int selectorMcardDenominationDialog = getResourceId("netease_mpay__selector_mcard_denomination_dialog", "layout");
        public static int userCenterEntryOption = getResourceId("netease_mpay__user_center_entry_option", "layout");
        public static int widgetAlerterWindow = getResourceId("netease_mpay__widget_alerter_window", "layout");
        public static int windowActivity = getResourceId("netease_mpay__window_activity", "layout");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds ids of string resources. An id is not the text: the text, which can vary with locale,
     * is read from Resources with it. Asking Resources for text with a field that is still 0
     * throws Resources.NotFoundException.
     */
    public static class string {
        public static int abnormal = getResourceId("netease_mpay__abnormal", "string");
        public static int accountInputHint = getResourceId("netease_mpay__account_input_hint", "string");
        public static int appealChannelAuto = getResourceId("netease_mpay__appeal_channel_auto", "string");
        public static int appealChannelManual = getResourceId("netease_mpay__appeal_channel_manual", "string");
        public static int appealLoginBySms = getResourceId("netease_mpay__appeal_login_by_sms", "string");
        public static int bindConfirm = getResourceId("netease_mpay__bind_confirm", "string");
        public static int bindNotLoggedIn = getResourceId("netease_mpay__bind_not_logged_in", "string");
        public static int bindUnsupported = getResourceId("netease_mpay__bind_unsupported", "string");
        public static int bindAccount = getResourceId("netease_mpay__bind_account", "string");
        public static int bindImmediately = getResourceId("netease_mpay__bind_immediately", "string");
        public static int bindMobileInputHint = getResourceId("netease_mpay__bind_mobile_input_hint", "string");
        public static int cancel = getResourceId("netease_mpay__cancel", "string");
        public static int changePassword = getResourceId("netease_mpay__change_password", "string");
        public static int confirm = getResourceId("netease_mpay__confirm", "string");
        public static int confirmDelete = getResourceId("netease_mpay__confirm_delete", "string");
        public static int confirmMobileLogin = getResourceId("netease_mpay__confirm_mobile_login", "string");
        public static int confirmPay = getResourceId("netease_mpay__confirm_pay", "string");
        public static int confirmUrsPassword = getResourceId("netease_mpay__confirm_urs_password", "string");
        /**
         * continue is a Java keyword and cannot be a field name, so the field is continueLabel
         * while the resource name keeps plain continue after the prefix.
         */
        public static int continueLabel = getResourceId("netease_mpay__continue", "string");
        public static int copyClipboard = getResourceId("netease_mpay__copy_clipboard", "string");
        public static int copyClipboardDone = getResourceId("netease_mpay__copy_clipboard_done", "string");
        public static int devTagMenu = getResourceId("netease_mpay__dev_tag_menu", "string");
        public static int ecardBalanceTemplate = getResourceId("netease_mpay__ecard_balance_template", "string");
        public static int ecardNeedBalanceTemplate = getResourceId("netease_mpay__ecard_need_balance_template", "string");
        public static int errLoginDataNotExist = getResourceId("netease_mpay__err_login_data_not_exist", "string");
        public static int errLoginExpiredAndLoginAgain = getResourceId("netease_mpay__err_login_expired_and_login_again", "string");
        public static int errNoLogin = getResourceId("netease_mpay__err_no_login", "string");
        public static int extraSharedPreferenceFileKey = getResourceId("netease_mpay__extra_shared_preference_file_key", "string");
        public static int extraSharedPreferenceFileKeyPrefix = getResourceId("netease_mpay__extra_shared_preference_file_key_prefix", "string");
        public static int extraSharedPreferenceFileKeySandbox = getResourceId("netease_mpay__extra_shared_preference_file_key_sandbox", "string");
        public static int feedbackContentErrorNull = getResourceId("netease_mpay__feedback_content_error_null", "string");
        public static int feedbackErrorMessageTooLong = getResourceId("netease_mpay__feedback_error_message_too_long", "string");
        public static int feedbackSuccessMessage = getResourceId("netease_mpay__feedback_success_message", "string");
        public static int game = getResourceId("netease_mpay__game", "string");
        public static int help = getResourceId("netease_mpay__help", "string");
        public static int hoursBefore = getResourceId("netease_mpay__hours_before", "string");
        public static int inputEcardNumber = getResourceId("netease_mpay__input_ecard_number", "string");
        public static int inputEcardPassword = getResourceId("netease_mpay__input_ecard_password", "string");
        public static int inputMcardNumber = getResourceId("netease_mpay__input_mcard_number", "string");
        public static int inputMcardPassword = getResourceId("netease_mpay__input_mcard_password", "string");
        public static int inputPasswordToVerifyUrs = getResourceId("netease_mpay__input_password_to_verify_urs", "string");
        public static int justNow = getResourceId("netease_mpay__just_now", "string");
        public static int lastLoginTime = getResourceId("netease_mpay__last_login_time", "string");
        public static int login = getResourceId("netease_mpay__login", "string");
        public static int loginAgain = getResourceId("netease_mpay__login_again", "string");
        public static int loginBindChannelsTitle = getResourceId("netease_mpay__login_bind_channels_title", "string");
        public static int loginBindDisabled = getResourceId("netease_mpay__login_bind_disabled", "string");
        public static int loginChannelFacebook = getResourceId("netease_mpay__login_channel_facebook", "string");
        public static int loginChannelGoogle = getResourceId("netease_mpay__login_channel_google", "string");
        public static int loginChannelGuest = getResourceId("netease_mpay__login_channel_guest", "string");
        public static int loginChannelMobile = getResourceId("netease_mpay__login_channel_mobile", "string");
        public static int loginChannelMore = getResourceId("netease_mpay__login_channel_more", "string");
        public static int loginChannelQq = getResourceId("netease_mpay__login_channel_qq", "string");
        public static int loginChannelUrs = getResourceId("netease_mpay__login_channel_urs", "string");
        public static int loginChannelWeibo = getResourceId("netease_mpay__login_channel_weibo", "string");
        public static int loginChannelWeixin = getResourceId("netease_mpay__login_channel_weixin", "string");
        public static int loginDoSet = getResourceId("netease_mpay__login_do_set", "string");
        public static int loginEchoFormat = getResourceId("netease_mpay__login_echo_format", "string");
        public static int loginErrFormatTemplate = getResourceId("netease_mpay__login_err_format_template", "string");
        public static int loginErrGoogleAuthCancel = getResourceId("netease_mpay__login_err_google_auth_cancel", "string");
        public static int loginErrGoogleServices = getResourceId("netease_mpay__login_err_google_services", "string");
        public static int loginErrLoginChannelNotAvailable = getResourceId("netease_mpay__login_err_login_channel_not_available", "string");
        public static int loginErrNoFacebookUser = getResourceId("netease_mpay__login_err_no_facebook_user", "string");
        public static int loginErrNoInputAccount = getResourceId("netease_mpay__login_err_no_input_account", "string");
        public static int loginErrNoInputExternalAccount = getResourceId("netease_mpay__login_err_no_input_external_account", "string");
        public static int loginErrNoSupportBind = getResourceId("netease_mpay__login_err_no_support_bind", "string");
        public static int loginErrNotGuestToBind = getResourceId("netease_mpay__login_err_not_guest_to_bind", "string");
        public static int loginErrPasswordIlleagalCharacter = getResourceId("netease_mpay__login_err_password_illeagal_character", "string");
        public static int loginErrPasswordSize = getResourceId("netease_mpay__login_err_password_size", "string");
        public static int loginErrQqNotInstalled = getResourceId("netease_mpay__login_err_qq_not_installed", "string");
        public static int loginErrWeixinNotInstalled = getResourceId("netease_mpay__login_err_weixin_not_installed", "string");
        public static int loginFailed = getResourceId("netease_mpay__login_failed", "string");
        public static int loginGuestBindTipsDefault = getResourceId("netease_mpay__login_guest_bind_tips_default", "string");
        public static int loginGuestLoginConfirm = getResourceId("netease_mpay__login_guest_login_confirm", "string");
        public static int loginInputCaptcha = getResourceId("netease_mpay__login_input_captcha", "string");
        public static int loginInputLoginPassword = getResourceId("netease_mpay__login_input_login_password", "string");
        public static int loginInputMobile = getResourceId("netease_mpay__login_input_mobile", "string");
        public static int loginInputPassword = getResourceId("netease_mpay__login_input_password", "string");
        public static int loginInputUrsTemplate = getResourceId("netease_mpay__login_input_urs_template", "string");
        public static int loginLoginImmediately = getResourceId("netease_mpay__login_login_immediately", "string");
        public static int loginLoginSuccessWelcomeBackTemplate = getResourceId("netease_mpay__login_login_success_welcome_back_template", "string");
        public static int loginMessageSharedPreferenceFileKeyPrefix = getResourceId("netease_mpay__login_message_shared_preference_file_key_prefix", "string");
        public static int loginMobileGetSecurityStateFailedTemplate = getResourceId("netease_mpay__login_mobile_get_security_state_failed_template", "string");
        public static int loginMobileGuideSetSecurityTemplate = getResourceId("netease_mpay__login_mobile_guide_set_security_template", "string");
        public static int loginNettestStatusFinish = getResourceId("netease_mpay__login_nettest_status_finish", "string");
        public static int loginOauthDoContinue = getResourceId("netease_mpay__login_oauth_do_continue", "string");
        public static int loginOauthQuitWeiboConfirm = getResourceId("netease_mpay__login_oauth_quit_weibo_confirm", "string");
        public static int loginRegistrationTitle = getResourceId("netease_mpay__login_registration_title", "string");
        public static int loginScancodeLoginSuccessWelcomeBackTemplate = getResourceId("netease_mpay__login_scancode_login_success_welcome_back_template", "string");
        public static int loginSendCaptcha = getResourceId("netease_mpay__login_send_captcha", "string");
        /**
         * These three strings differ only by the suffix of their resource names. Each has its own
         * id, and each lookup can fail on its own without affecting the other two.
         */
        public static int loginSharedPreferenceFileKey = getResourceId("netease_mpay__login_shared_preference_file_key", "string");
        public static int loginSharedPreferenceFileKeyPrefix = getResourceId("netease_mpay__login_shared_preference_file_key_prefix", "string");
        public static int loginSharedPreferenceFileKeySandbox = getResourceId("netease_mpay__login_shared_preference_file_key_sandbox", "string");
        public static int loginUnfreeze = getResourceId("netease_mpay__login_unfreeze", "string");
        public static int loginUnlock = getResourceId("netease_mpay__login_unlock", "string");
        public static int loginUploadSmsTemplate = getResourceId("netease_mpay__login_upload_sms_template", "string");
        public static int loginWeiboLoginTitle = getResourceId("netease_mpay__login_weibo_login_title", "string");
        public static int mcardConfirmMessageOtherTemplate = getResourceId("netease_mpay__mcard_confirm_message_other_template", "string");
        public static int mcardConfirmMessageUrs = getResourceId("netease_mpay__mcard_confirm_message_urs", "string");
        public static int mcardErrEmptyDenomination = getResourceId("netease_mpay__mcard_err_empty_denomination", "string");
        public static int mcardPayTipsOther = getResourceId("netease_mpay__mcard_pay_tips_other", "string");
        public static int mcardSelectorTitle = getResourceId("netease_mpay__mcard_selector_title", "string");
        public static int minsBefore = getResourceId("netease_mpay__mins_before", "string");
        public static int mpayTradeQuitTip = getResourceId("netease_mpay__mpay_trade_quit_tip", "string");
        public static int netCheckOk = getResourceId("netease_mpay__net_check_ok", "string");
        public static int netReportDns = getResourceId("netease_mpay__net_report_dns", "string");
        public static int netReportHttp = getResourceId("netease_mpay__net_report_http", "string");
        public static int netReportLocaltime = getResourceId("netease_mpay__net_report_localtime", "string");
        public static int netReportNetworkTime = getResourceId("netease_mpay__net_report_network_time", "string");
        public static int netReportPing = getResourceId("netease_mpay__net_report_ping", "string");
        public static int netReportPingAvg = getResourceId("netease_mpay__net_report_ping_avg", "string");
        public static int netReportPingLostPacket = getResourceId("netease_mpay__net_report_ping_lost_packet", "string");
        public static int netReportPingMax = getResourceId("netease_mpay__net_report_ping_max", "string");
        public static int netReportPingMin = getResourceId("netease_mpay__net_report_ping_min", "string");
        public static int netReportPingReceivePacket = getResourceId("netease_mpay__net_report_ping_receive_packet", "string");
        public static int netReportPingSend = getResourceId("netease_mpay__net_report_ping_send", "string");
        public static int netReportPingStd = getResourceId("netease_mpay__net_report_ping_std", "string");
        public static int netReportTime = getResourceId("netease_mpay__net_report_time", "string");
        public static int netReportTimeInterval = getResourceId("netease_mpay__net_report_time_interval", "string");
        public static int netReportTraceroute = getResourceId("netease_mpay__net_report_traceroute", "string");
        public static int netTestError = getResourceId("netease_mpay__net_test_error", "string");
        public static int netTestPingError = getResourceId("netease_mpay__net_test_ping_error", "string");
        public static int networkErrClientProtocol = getResourceId("netease_mpay__network_err_client_protocol", "string");
        public static int networkErrCmwapBadNetwork = getResourceId("netease_mpay__network_err_cmwap_bad_network", "string");
        public static int networkErrDataParsing = getResourceId("netease_mpay__network_err_data_parsing", "string");
        public static int networkErrFatal = getResourceId("netease_mpay__network_err_fatal", "string");
        public static int networkErrFetchConfig = getResourceId("netease_mpay__network_err_fetch_config", "string");
        public static int networkErrFetchurlOthers = getResourceId("netease_mpay__network_err_fetchurl_others", "string");
        public static int networkErrGotoNetTest = getResourceId("netease_mpay__network_err_goto_net_test", "string");
        public static int networkErrIllegalParam = getResourceId("netease_mpay__network_err_illegal_param", "string");
        public static int networkErrInvalidUrlAddress = getResourceId("netease_mpay__network_err_invalid_url_address", "string");
        public static int networkErrNoConnected = getResourceId("netease_mpay__network_err_no_connected", "string");
        public static int networkErrNoLocalFile = getResourceId("netease_mpay__network_err_no_local_file", "string");
        public static int networkErrNoPerrCertificate = getResourceId("netease_mpay__network_err_no_perr_certificate", "string");
        public static int networkErrNoPerrCertificateDateError = getResourceId("netease_mpay__network_err_no_perr_certificate_date_error", "string");
        public static int networkErrParamEncoding = getResourceId("netease_mpay__network_err_param_encoding", "string");
        public static int networkErrProxy = getResourceId("netease_mpay__network_err_proxy", "string");
        public static int networkErrRequestMethod = getResourceId("netease_mpay__network_err_request_method", "string");
        public static int networkErrRetriable = getResourceId("netease_mpay__network_err_retriable", "string");
        public static int networkErrServer = getResourceId("netease_mpay__network_err_server", "string");
        public static int networkErrServerRead = getResourceId("netease_mpay__network_err_server_read", "string");
        public static int networkErrServerStatus = getResourceId("netease_mpay__network_err_server_status", "string");
        public static int networkWarnNoWifi = getResourceId("netease_mpay__network_warn_no_wifi", "string");
        public static int normal = getResourceId("netease_mpay__normal", "string");
        public static int ok = getResourceId("netease_mpay__ok", "string");
        public static int pay = getResourceId("netease_mpay__pay", "string");
        public static int payFail = getResourceId("netease_mpay__pay_fail", "string");
        public static int payResult = getResourceId("netease_mpay__pay_result", "string");
        public static int paySuccess = getResourceId("netease_mpay__pay_success", "string");
        public static int prepayAndPay = getResourceId("netease_mpay__prepay_and_pay", "string");
        public static int prepayMcardSelectorTitle = getResourceId("netease_mpay__prepay_mcard_selector_title", "string");
        public static int prepayResultFailed = getResourceId("netease_mpay__prepay_result_failed", "string");
        public static int priceUnitDian = getResourceId("netease_mpay__price_unit_dian", "string");
        public static int priceUnitRmb = getResourceId("netease_mpay__price_unit_rmb", "string");
        public static int priceUnitYuan = getResourceId("netease_mpay__price_unit_yuan", "string");
        public static int privacyRule = getResourceId("netease_mpay__privacy_rule", "string");
        public static int qrcodePayAliTips = getResourceId("netease_mpay__qrcode_pay_ali_tips", "string");
        public static int qrcodePayCodeFailRefresh = getResourceId("netease_mpay__qrcode_pay_code_fail_refresh", "string");
        public static int qrcodePayLoadingCode = getResourceId("netease_mpay__qrcode_pay_loading_code", "string");
        public static int qrcodePayQueryOrder = getResourceId("netease_mpay__qrcode_pay_query_order", "string");
        public static int qrcodePayWxTips = getResourceId("netease_mpay__qrcode_pay_wx_tips", "string");
        public static int quit = getResourceId("netease_mpay__quit", "string");
        public static int rechargeTitle = getResourceId("netease_mpay__recharge_title", "string");
        public static int refresh = getResourceId("netease_mpay__refresh", "string");
        public static int refreshing = getResourceId("netease_mpay__refreshing", "string");
        public static int retry = getResourceId("netease_mpay__retry", "string");
        public static int retryLater = getResourceId("netease_mpay__retry_later", "string");
        /**
         * return is a keyword as well, hence returnLabel; its resource is netease_mpay__return.
         */
        public static int returnLabel = getResourceId("netease_mpay__return", "string");
        public static int roleIdEmpty = getResourceId("netease_mpay__role_id_empty", "string");
        public static int roleInfoEmpty = getResourceId("netease_mpay__role_info_empty", "string");
        public static int roleUpload = getResourceId("netease_mpay__role_upload", "string");
        public static int roleUploaded = getResourceId("netease_mpay__role_uploaded", "string");
        public static int savePhotoAlbum = getResourceId("netease_mpay__save_photo_album", "string");
        public static int savePhotoAlbumDone = getResourceId("netease_mpay__save_photo_album_done", "string");
        public static int savePhotoAlbumFail = getResourceId("netease_mpay__save_photo_album_fail", "string");
        public static int saveToClipboardDone = getResourceId("netease_mpay__save_to_clipboard_done", "string");
        public static int scancodeErrFuncDisabled = getResourceId("netease_mpay__scancode_err_func_disabled", "string");
        public static int scancodeErrLoginNoUser = getResourceId("netease_mpay__scancode_err_login_no_user", "string");
        public static int scancodeErrNoPayGuest = getResourceId("netease_mpay__scancode_err_no_pay_guest", "string");
        public static int scancodeErrPayNoUser = getResourceId("netease_mpay__scancode_err_pay_no_user", "string");
        public static int scancodeErrTitleTemplate = getResourceId("netease_mpay__scancode_err_title_template", "string");
        public static int scancodeNoAccount = getResourceId("netease_mpay__scancode_no_account", "string");
        public static int scancodePayFailure = getResourceId("netease_mpay__scancode_pay_failure", "string");
        public static int scancodePayNoAccount = getResourceId("netease_mpay__scancode_pay_no_account", "string");
        public static int scancodeTitleGameTemplate = getResourceId("netease_mpay__scancode_title_game_template", "string");
        public static int selectAccountLogin = getResourceId("netease_mpay__select_account_login", "string");
        public static int selectCurrency = getResourceId("netease_mpay__select_currency", "string");
        public static int selectOtherLoginChannelTitle = getResourceId("netease_mpay__select_other_login_channel_title", "string");
        public static int sendAgain = getResourceId("netease_mpay__send_again", "string");
        public static int sendSmsFailed = getResourceId("netease_mpay__send_sms_failed", "string");
        public static int sendTo = getResourceId("netease_mpay__send_to", "string");
        public static int serviceRule = getResourceId("netease_mpay__service_rule", "string");
        public static int setBound = getResourceId("netease_mpay__set_bound", "string");
        public static int setEmptyMailbox = getResourceId("netease_mpay__set_empty_mailbox", "string");
        public static int setEmptyMailboxGuideTemplate = getResourceId("netease_mpay__set_empty_mailbox_guide_template", "string");
        public static int setFeedback = getResourceId("netease_mpay__set_feedback", "string");
        public static int setMailbox = getResourceId("netease_mpay__set_mailbox", "string");
        public static int setManageAccount = getResourceId("netease_mpay__set_manage_account", "string");
        public static int setMessageDetail = getResourceId("netease_mpay__set_message_detail", "string");
        public static int setMobilePassHint = getResourceId("netease_mpay__set_mobile_pass_hint", "string");
        public static int setNoBound = getResourceId("netease_mpay__set_no_bound", "string");
        public static int setNoMoreMessage = getResourceId("netease_mpay__set_no_more_message", "string");
        public static int setNoNewMessage = getResourceId("netease_mpay__set_no_new_message", "string");
        public static int setNoSet = getResourceId("netease_mpay__set_no_set", "string");
        public static int setPassTitle = getResourceId("netease_mpay__set_pass_title", "string");
        public static int setPassword = getResourceId("netease_mpay__set_password", "string");
        public static int setPermissionInSetting = getResourceId("netease_mpay__set_permission_in_setting", "string");
        public static int setPullToRefresh = getResourceId("netease_mpay__set_pull_to_refresh", "string");
        public static int setRealname = getResourceId("netease_mpay__set_realname", "string");
        public static int setRelatedMobile = getResourceId("netease_mpay__set_related_mobile", "string");
        public static int setSecurityCenter = getResourceId("netease_mpay__set_security_center", "string");
        public static int setSecurityEmail = getResourceId("netease_mpay__set_security_email", "string");
        public static int setSetDone = getResourceId("netease_mpay__set_set_done", "string");
        public static int setUpdateMailboxInProgress = getResourceId("netease_mpay__set_update_mailbox_in_progress", "string");
        public static int setUserCenter = getResourceId("netease_mpay__set_user_center", "string");
        public static int setVerified = getResourceId("netease_mpay__set_verified", "string");
        public static int setVerifyFailed = getResourceId("netease_mpay__set_verify_failed", "string");
        public static int setVerifying = getResourceId("netease_mpay__set_verifying", "string");
        public static int smsSendSuccess = getResourceId("netease_mpay__sms_send_success", "string");
        public static int socialDataPreferenceFileKey = getResourceId("netease_mpay__social_data_preference_file_key", "string");
        public static int tenpayPluginTipsPlugin = getResourceId("netease_mpay__tenpay_plugin_tips_plugin", "string");
        public static int timeout = getResourceId("netease_mpay__timeout", "string");
        public static int tryNextTime = getResourceId("netease_mpay__try_next_time", "string");
        public static int unknown = getResourceId("netease_mpay__unknown", "string");
        public static int upgrade = getResourceId("netease_mpay__upgrade", "string");
        public static int uppayErrDownload = getResourceId("netease_mpay__uppay_err_download", "string");
        public static int uppayErrPlugin = getResourceId("netease_mpay__uppay_err_plugin", "string");
        public static int ursLoginBind = getResourceId("netease_mpay__urs_login_bind", "string");
        public static int ursLoginBindTemplate = getResourceId("netease_mpay__urs_login_bind_template", "string");
        public static int ursLoginNoBindPhone = getResourceId("netease_mpay__urs_login_no_bind_phone", "string");
        public static int ursLoginSmsHint = getResourceId("netease_mpay__urs_login_sms_hint", "string");
        public static int ursLoginSmsMsgDefault = getResourceId("netease_mpay__urs_login_sms_msg_default", "string");
        public static int ursLoginSmsMsgHasSent = getResourceId("netease_mpay__urs_login_sms_msg_has_sent", "string");
        public static int ursLoginSmsRefetch = getResourceId("netease_mpay__urs_login_sms_refetch", "string");
        public static int verifySmsTitle = getResourceId("netease_mpay__verify_sms_title", "string");
        public static int warnning = getResourceId("netease_mpay__warnning", "string");
        public static int warnningDeleteUser = getResourceId("netease_mpay__warnning_delete_user", "string");
        public static int webviewNeedUpgrade = getResourceId("netease_mpay__webview_need_upgrade", "string");
        public static int weixinpayPluginTipsPlugin = getResourceId("netease_mpay__weixinpay_plugin_tips_plugin", "string");
        public static int weixinpayQqNotInstall = getResourceId("netease_mpay__weixinpay_qq_not_install", "string");
        public static int weixinpayWeixinNotInstall = getResourceId("netease_mpay__weixinpay_weixin_not_install", "string");
        /**
         * The fields from here on are not in alphabetical order with those above. Order only
         * decides when each lookup runs during initialization, never what it returns, because
         * every lookup is independent.
         */
        public static int continueLogin = getResourceId("netease_mpay__continue_login", "string");
        public static int loginNeedBind = getResourceId("netease_mpay__login_need_bind", "string");
        public static int loginTypeDisabled = getResourceId("netease_mpay__login_type_disabled", "string");
        public static int onlineAccountPrompt = getResourceId("netease_mpay__online_account_prompt", "string");
        public static int qqUnavailable = getResourceId("netease_mpay__qq_unavailable", "string");
        public static int viewOnlineAccounts = getResourceId("netease_mpay__view_online_accounts", "string");
        public static int weixinUnavailable = getResourceId("netease_mpay__weixin_unavailable", "string");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds style ids. These names carry no netease_mpay__ prefix and contain dots. Each string is
     * passed to getIdentifier unchanged, so a style is looked up by the dotted name exactly as
     * written here.
     */
    public static class style {
        public static int alertDialogStyle = getResourceId("NeteaseMpay.AlertDialog", "style");
        public static int loginThemeStyle = getResourceId("NeteaseMpay.Login.LoginTheme", "style");
        public static int progressDialogStyle = getResourceId("NeteaseMpay.Login.ProgressDialog", "style");
        public static int welcomePopupWindowStyle = getResourceId("NeteaseMpay.Login.WelcomePopupWindow", "style");

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Short-named ids that the screens use by role only: d dimensions, f views, g layouts, h
     * strings. Each resource is named after its own short name (g.R is netease_mpay__g_r, a layout
     * file name being lower-case), and a string's text is its short name.
     */
    public static final class d {
        /**
         * Like the other short-named holders, d is final and has no alias subclass and no static
         * block. Its fields still use the same getResourceId call and so follow the same rules:
         * each is looked up once, on first access, and is 0 if the resource is missing or init has
         * not run.
         */
        public static int e = getResourceId("netease_mpay__d_e", "dimen");
        public static int h = getResourceId("netease_mpay__d_h", "dimen");
        public static int i = getResourceId("netease_mpay__d_i", "dimen");
        public static int j = getResourceId("netease_mpay__d_j", "dimen");
        public static int x = getResourceId("netease_mpay__d_x", "dimen");
        public static int z = getResourceId("netease_mpay__d_z", "dimen");
    }

    public static final class f {
        /**
         * Names here keep the case of the field: f.E asks for netease_mpay__f_E and f.aI for
         * netease_mpay__f_aI. The string is passed exactly as written, so the resource's name must
         * carry the same capitals.
         */
        public static int E = getResourceId("netease_mpay__f_E", "id");
        public static int Z = getResourceId("netease_mpay__f_Z", "id");
        public static int aI = getResourceId("netease_mpay__f_aI", "id");
        public static int ag = getResourceId("netease_mpay__f_ag", "id");
        public static int aw = getResourceId("netease_mpay__f_aw", "id");
        public static int az = getResourceId("netease_mpay__f_az", "id");
        public static int bK = getResourceId("netease_mpay__f_bK", "id");
        public static int bV = getResourceId("netease_mpay__f_bV", "id");
        public static int bW = getResourceId("netease_mpay__f_bW", "id");
        public static int bX = getResourceId("netease_mpay__f_bX", "id");
        public static int bZ = getResourceId("netease_mpay__f_bZ", "id");
        public static int bm = getResourceId("netease_mpay__f_bm", "id");
        public static int cL = getResourceId("netease_mpay__f_cL", "id");
        public static int cZ = getResourceId("netease_mpay__f_cZ", "id");
        public static int cq = getResourceId("netease_mpay__f_cq", "id");
        public static int cr = getResourceId("netease_mpay__f_cr", "id");
        public static int cs = getResourceId("netease_mpay__f_cs", "id");
        public static int ct = getResourceId("netease_mpay__f_ct", "id");
        public static int cu = getResourceId("netease_mpay__f_cu", "id");
        public static int cv = getResourceId("netease_mpay__f_cv", "id");
        public static int cz = getResourceId("netease_mpay__f_cz", "id");
        public static int dA = getResourceId("netease_mpay__f_dA", "id");
        public static int dM = getResourceId("netease_mpay__f_dM", "id");
        public static int dN = getResourceId("netease_mpay__f_dN", "id");
        public static int da = getResourceId("netease_mpay__f_da", "id");
        public static int dt = getResourceId("netease_mpay__f_dt", "id");
        /**
         * These are separate view ids like the rest of f. With 29 fields, f is the largest of the
         * short-named holders, and all of them are looked up on its first access.
         */
        public static int m = getResourceId("netease_mpay__f_m", "id");
        public static int n = getResourceId("netease_mpay__f_n", "id");
        public static int o = getResourceId("netease_mpay__f_o", "id");
    }

    public static final class g {
        /**
         * Here the passed names are lower case though the fields are capitals, unlike f and h,
         * which keep case. For example, g.B asks for netease_mpay__g_b, so a search for g_B among
         * the resources finds nothing.
         */
        public static int B = getResourceId("netease_mpay__g_b", "layout");
        public static int G = getResourceId("netease_mpay__g_g", "layout");
        public static int P = getResourceId("netease_mpay__g_p", "layout");
        public static int Q = getResourceId("netease_mpay__g_q", "layout");
        public static int R = getResourceId("netease_mpay__g_r", "layout");
        public static int V = getResourceId("netease_mpay__g_v", "layout");
    }

    public static final class h {
        /**
         * Case is kept, as in f: h.cA asks for netease_mpay__h_cA. h.i and d.i share a field name,
         * but the holder letter in the resource name and the type both differ, so they are
         * different resources with different ids.
         */
        public static int F = getResourceId("netease_mpay__h_F", "string");
        public static int ac = getResourceId("netease_mpay__h_ac", "string");
        public static int cA = getResourceId("netease_mpay__h_cA", "string");
        public static int dz = getResourceId("netease_mpay__h_dz", "string");
        public static int i = getResourceId("netease_mpay__h_i", "string");
        public static int l = getResourceId("netease_mpay__h_l", "string");
    }

    /** The names the callers use for the classes above. */
    public static class AnimRes extends anim {
    }

    /**
     * An alias with no members: ColorRes.black40 and color.black40 are the same field. Under
     * Java's initialization rules, a read through ColorRes initializes only color, the class that
     * declares the field, so the lookups run exactly as they would for a direct read.
     */
    public static class ColorRes extends color {
    }

    /**
     * Assigning through the alias writes the declaring class's field, because the fields are
     * public, static and not final. For example, after DimenRes.ic22 = 5, dimen.ic22 also reads 5.
     */
    public static class DimenRes extends dimen {
    }

    /**
     * Declares nothing, so a new drawable id belongs in drawable; it then appears through
     * DrawableRes as well, with no change here.
     */
    public static class DrawableRes extends drawable {
    }

    /**
     * Reaches every field of id through one set of storage shared by both class names, so code
     * using either name sees the same values.
     */
    public static class IdRes extends id {
    }

    /**
     * Through this alias both LayoutRes.mobileVerify and LayoutRes.mobile_verify are visible, and
     * they read the same id.
     */
    public static class LayoutRes extends layout {
    }

    /**
     * Through this alias the fields whose names avoid keywords are reached as
     * StringRes.continueLabel and StringRes.returnLabel; nothing is renamed here.
     */
    public static class StringRes extends string {
    }

    /**
     * Unlike the other aliases, this one has no Res suffix. bool and the short-named holders have
     * no alias, and because they are final they could not be given one by extension.
     */
    public static class Style extends style {
    }
}
