/*
 * Gathers the app's shared string constants in one place: the server address and its page URLs,
 * request paths, the key names read from or sent with responses and requests, preference keys,
 * payment fields, date patterns, display messages and colours. Most request paths carry no host
 * and begin with webservice/, so they join onto BASE_URL, which ends in a slash; several end in an
 * equals sign so that an id can be appended. Most fields are final, but a few are plain static
 * fields that any code can reassign, and all readers share that one copy. The five page URLs are
 * built from BASE_URL once, when the class is first initialised.
 */
package com.valnonor.mmr.mmrandroid.utils;

/**
 * Has only static fields and no methods, so nothing here needs an instance; the non-final fields
 * are process-wide state, and a reassignment is seen by every later reader.
 */
public class MMRConstant {

    /**
     * Non-final, like API_PASSWORD below, so either can be replaced at run time; this value
     * already begins with the word Basic followed by a space.
     */
    public static String API_USERNAME = "Basic YOUR_API_USERNAME";
    public static String API_PASSWORD = "YOUR_API_PASSWORD";
    /**
     * Non-final and ending in a slash, so BASE_URL + COMMODITY_URL puts exactly one slash between
     * the host and webservice; a path that itself starts with a slash would give two.
     */
    public static String BASE_URL = "http://mandi-rates.example/";
    /**
     * Because BASE_URL is not final, this is not a compile-time constant: it and the four URLs
     * below are computed once at class initialisation from BASE_URL's value at that moment, and a
     * later assignment to BASE_URL leaves all five unchanged.
     */
    public static final String ABOUT_US_URL = MMRConstant.BASE_URL + "webservice/includes/about-us.php";
    public static final String WHAT_WE_OFFER_URL = MMRConstant.BASE_URL + "webservice/includes/what-we-offer.php";
    public static final String CONTACT_US_URL = MMRConstant.BASE_URL + "webservice/includes/contact-us.php";
    public static final String TERMS_AND_CONDITION_URL = MMRConstant.BASE_URL + "webservice/includes/terms.php";
    public static final String PRIVACY_POLICY_URL = MMRConstant.BASE_URL + "webservice/includes/privacy.php";
    /**
     * Its text matches the action parameter name used in the query strings of the paths in this
     * class.
     */
    public static final String ACTION = "action";
    /**
     * The action is already in the query, so any further parameters appended to this path must
     * start with an ampersand rather than a question mark.
     */
    public static String COMMODITY_URL = "webservice/client.php?action=commodity_rates";
    public static String COMMODITY_SEARCH = "webservice/client.php?action=search_commodity";
    /**
     * Unlike the paths beside it, this carries no query string, so any action has to be supplied
     * some other way than through the path.
     */
    public static String CURRENCY_URL = "webservice/client.php";
    /**
     * Scheme prefix for Android resource URIs; a package name and resource path are appended after
     * it to form the full URI.
     */
    public static final String ANDROID_RESOURCE = "android.resource://";

    /**
     * Attributes
     */
    public static final String ID = "id";
    public static final String GROUP_USERTYPE_URL = "webservice/client.php?action=get_registeration_details";
    /**
     * Ends in userId= so the id is appended directly: with an id of 42 the path ends in
     * &userId=42, and an empty id leaves the parameter with no value.
     */
    public static final String CHECK_FOR_OTP_URL = "webservice/client.php?action=check_update_version&userId=";
    public static final String API_MESSAGE = "message";
    public static final String API_RESPONSE = "response";
    /**
     * Holds code, which differs from the status_code key held by RESPONSE_CODE_ERROR, STATUS and
     * RATE_STATUSCODE.
     */
    public static final String API_RESPONSE_CODE = "code";
    public static final String CONTACT_NO = "mobileNo";
    public static final String REG_DETAILS = "set_registeration_details";
    public static final String EMAIL = "emailId";
    public static final String NAME = "name";
    public static final String ORGANISATION = "organisationName";
    public static final String WEB_ADDRESS = "webAddress";
    public static final String ADDRESS = "address";
    /**
     * Holds rsgId in camel case, which is not the same key as RSG_ID (rsg_id) or USER_COMMODITY_ID
     * (fk_rsg_id); keys match only when spelled exactly.
     */
    public static final String COMMODITIES_LIST = "rsgId";
    public static final String COUNTRY_LIST = "countryList";
    public static final String CITY = "city";
    public static final String PINCODE = "pincode";
    public static final String RELATED_NEWS_LIST = "random_news";
    public static final String USERROLE_LIST = "userRole";
    public static final String PLAN_LIST = "plan";
    public static final String UPDATE_PROFILE = "update_user_profile";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String DISTRICT = "district";
    public static final String ES_NAME = "es_name";
    /**
     * Non-final and all lower case; it differs from LOGIN_USER_ID (userId) only by the capital I,
     * so the two name different keys.
     */
    public static String USER_ID = "userid";
    public static String CONTACT_NAME = "contact_name";

    /**
     * Preference
     */
    public static final String PREF_NAME = "mic";
    public static final String LOGIN_ID = "Id";
    public static final String FIRSTNAME = "firstName";
    public static final String LASTNAME = "lastName";
    /**
     * Same text as API_RESPONSE, so both name one key; changing only one of them makes them
     * diverge.
     */
    public static final String LOGIN_RESPONSE = "response";
    public static final String LOGIN_STATUS = "login_status";
    /**
     * PASSWORD and LOGIN_USER_PASSWORD hold this same text, so all three name one key.
     */
    public static final String LOGIN_PASSWORD = "password";
    public static final String LOGIN_EMAIL = "email";
    /**
     * Holds name, the same key as NAME and VR_NAME, not a phone-number key; the mobile number key
     * is CONTACT_NO (mobileNo).
     */
    public static final String LOGIN_CONTACT = "name";

    public static final String LOGIN_DEVICE_ID = "deviceid";
    public static final String LOGIN_GCM_ID = "gcmid";

    public static final String VALUE = "value";
    public static final String DTYPE = "dtype";

    /**
     * TITLE and EXISTING_USER_PROFILE_TITLE share the capitalised text Title, which is a different
     * key from NEWSTITLE (title).
     */
    public static final String TITLE = "Title";
    public static final String EXISTING_USER_PROFILE_TITLE = "Title";
    public static final String EXISTING_USER_PROFILE_FIRST_NAME = "FirstName";
    public static final String LOGIN_USER_ID = "userId";

    public static final String EXISTING_USER_PROFILE_EMAIL = "Email";
    public static final String LOGIN_USER_PASSWORD = "password";
    public static final String LOGIN_USER_EMAIL = "email";


    public static final String PASSWORD = "password";
    public static final String TYPE = "type";
    public static final String MY_ORDER_LIST = "orderList";
    public static final String ORDER_DETAIL = "orderDetails";

    public static final String MY_ORDER_ID = "order_id";
    public static final String MY_ORDER_NO = "order_num";
    public static final String MY_ORDER_DATE = "order_date";



    /**
     * The VR keys mix casing (Data here and data in VR_SDATA, Place and place, State and state),
     * and each key matches only in its exact case.
     */
    public static final String VR_DATA = "Data";
    public static final String VR_TRADERNAMWE = "tradername";
    public static final String VR_PLACE = "place";
    /**
     * Differs from VR_PLACE only by the capital P.
     */
    public static final String VR_PLACEAR = "Place";
    /**
     * Same text as VR_All_COMMISSION_AGENT; VR_COMMISSION_AGENT and VR_SINGLE_COMM_AGENT use the
     * snake-case form commission_agent instead.
     */
    public static final String VR_COMM = "commissionAgent";
    public static final String VR_DATE = "date";
    public static final String VR_COMMODITY = "Commodity";
    public static final String VR_AGENTS = "Agents";
    public static final String VR_COMMISSION_AGENT = "commission_agent";
    public static final String VR_All_COMMISSION_AGENT = "commissionAgent";
    public static final String VR_All_commodity = "commodity";
    /**
     * VR_CURRENTVTOTAL holds the same text as this, and VR_PREVTOTAL the same as VR_All_PrevTotal,
     * so each pair names one key.
     */
    public static final String VR_All_CurrentTotal = "CurrentTotal";
    public static final String VR_All_PrevTotal = "PrevTotal";
    public static final String VR_All_RANK = "rank";
    public static final String VR_All_diffInAverage = "diffInAverage";
    /**
     * Spelled with a single m, unlike VR_SINGLE_COMMODITY_name (commodity_name); this exact
     * spelling is what has to match.
     */
    public static final String VR_shared_commodity_name = "comodity_name";
    public static final String VR_shared_agent_name = "agent_name";
    public static final String VR_shared_unit_name = "unit_name";
    public static final String VR_shared_place_name = "place_name";
    public static final String VR_shared_version_code = "version_code";
    public static final String VR_COUNT = "count";
    public static final String VR_TRADER = "trader";
    public static final String VR_Apmcset1_unit_price_name = "unit_price_name";
    public static final String VR_Apmcset1_unit_arrival_name = "unit_arrival_name";
    public static final String VR_Apmcset1_market = "market";
    public static final String VR_Apmcset1_maxprice = "max_price";
    public static final String VR_Apmcset1_minprice = "min_price";
    public static final String VR_Apmcset1_modalprice = "modal_price";
    public static final String VR_Apmcset1_arrivals = "arrivals";
    public static final String VR_Apmcset1_variety = "variety";
    public static final String VR_Apmcset1_grade = "grade";
    public static final String VR_total_bag_count = "total_bag_count";
    public static final String VR_PREVTOTAL = "PrevTotal";
    public static final String VR_CURRENTVTOTAL = "CurrentTotal";
    /**
     * Ten keys, SET1 through SET10, that follow SET plus a number; exact matching keeps SET1 and
     * SET10 apart, but a prefix test on SET1 would also accept SET10.
     */
    public static final String VR_SINGLE_SET1 = "SET1";
    public static final String VR_SINGLE_SET2 = "SET2";
    public static final String VR_SINGLE_SET3 = "SET3";
    public static final String VR_SINGLE_SET4 = "SET4";
    public static final String VR_SINGLE_SET5 = "SET5";
    public static final String VR_SINGLE_SET6 = "SET6";
    public static final String VR_SINGLE_SET7 = "SET7";
    public static final String VR_SINGLE_SET8 = "SET8";
    public static final String VR_SINGLE_SET9 = "SET9";
    public static final String VR_SINGLE_SET10 = "SET10";
    public static final String VR_SINGLE_SET1_COM_LIST = "commodity_list";
    public static final String VR_SINGLE_PRICE1 = "price1";
    public static final String VR_SINGLE_PRICE2 = "price2";
    public static final String VR_SINGLE_PRICE2DIFF = "price2Difference";
    public static final String VR_SINGLE_LOTCODE = "lotcode";
    public static final String VR_SINGLE_NOOFBAGS = "number_of_bags";
    /**
     * VR_SINGLE_TRADER_NAME and VR_SINGLE_TRADERNAME hold the same text, while
     * VR_SINGLE_TRADERNAME2 is the separate key trader2_name.
     */
    public static final String VR_SINGLE_TRADER_NAME = "trader_name";
    public static final String VR_SINGLE_TRADERNAME = "trader_name";
    public static final String VR_SINGLE_TRADERNAME2 = "trader2_name";
    public static final String VR_SINGLE_COMMODITY_name = "commodity_name";
    public static final String VR_SINGLE_COMM_AGENT = "commission_agent";
    public static final String VR_SINGLE_COMMODITY = "commodity";
    public static final String VR_SINGLE_BAG = "bag";
    public static final String VR_SUB_COMMODITY = "sub_commodity";
    /**
     * Week-comparison keys come in pairs: currentDays with previousDays, and a from and a to date
     * for both the first and the last week.
     */
    public static final String VR_Apmcset3_w_currentDays="currentDays";
    public static final String VR_Apmcset3_w_previousDays="previousDays";
    public static final String VR_Apmcset3_w_difference="difference";
    public static final String VR_Apmcset3_w_lastweek_Date="lastweek_Date";
    public static final String VR_Apmcset3_w_lastweek_from_date="lastweek_from_date";
    public static final String VR_Apmcset3_w_lastweek_to_date="lastweek_to_date";
    public static final String VR_Apmcset3_w_firstweek_from_date="firstweek_from_date";
    public static final String VR_Apmcset3_w_firstweek_to_date="firstweek_to_date";
    public static final String VR_Apmcset3_w_currentDate="currentDate";
    public static final String VR_Apmcset3_w_firstSevenDaysData="firstSevenDaysData";
    public static final String VR_Apmcset3_w_lastSevenDaysData="lastSevenDaysData";
    public static final String VR_NEWS = "version_news";
    public static final String VR_CHECK_NUMBER = "checknumber";
    public static final String VR_CHECK_STATUS = "checkstatus";
    public static final String VR_DASHBOARD_TITLE = "title_dashboard";
    public static final String VR_ID = "id";
    public static final String VR_NAME = "name";
    public static final String VR_SDATA = "data";
    /**
     * Same text as STATE; VR_STATE two lines below holds the capitalised State, a different key.
     */
    public static final String VR_STATES = "state";
    public static final String VR_Page= "page";
    public static final String VR_STATE = "State";
    public static final String VR_GUEST_USER = "guest_user";
    public static final String VR_COMMODITY_ID = "commodityId";
    public static final String VR_PLACE_ID = "placeId";
    public static final String VR_STATE_ID = "stateId";
    public static final String VR_set = "set";
    public static final String VR_USER = "user";
    public static final String VR_TENDER_REPORTS = "tenderReports";
    public static final String VR_TENDERID = "tenderReportIds";
    public static final String VR_TENDERSTATUS = "tenderReportStatus";
    public static final String VR_APMC_REPORTS = "apmcReports";
    public static final String VR_APMC_STATUS = "apmcReportStatus";
    public static final String VR_SELECTED_DATE = "selectedDate";
    public static final String VR_PLACENAME = "place_name";
    public static final String VR_COMMODITYS = "commodity";
    public static final String VR_COMMODITYNAME = "commodity_name";
    public static final String VR_BAG_COUNT = "bag_count";


    public static final String TENDER_REPORT = "report";

    public static final String VR_SUBCOM = "subcommodity";

    /**
     * Attributes Response
     */
    public static final String RESPONSE_CODE_SUCCESS = "200";
    /**
     * Its value is the key text status_code, the same as STATUS and RATE_STATUSCODE, not a code
     * value such as RESPONSE_CODE_SUCCESS holds.
     */
    public static final String RESPONSE_CODE_ERROR = "status_code";
    /**
     * Transaction field names here are upper case; ORDER_ID (ORDER_ID) and MY_ORDER_ID (order_id)
     * are different keys despite the similar names.
     */
    public static final String RESPONSE_MESSAGE = "RESPMSG";
    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    public static final String MERCHANT_ID = "MID";
    public static final String TXN_ID = "TXNID";
    public static final String TXN_AMOUNT = "TXN_AMOUNT";
    public static final String PAYMENT_MODE = "PAYMENTMODE";
    public static final String TXN_CURRENCY = "CURRENCY";
    public static final String TXN_STATUS = "STATUS";
    public static final String CHECKSUMHASH = "CHECKSUMHASH";
    public static final String BANK_TXN_ID = "BANKTXNID";
    public static final String TXN_DATE = "TXNDATE";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CALLBACK_URL = "CALLBACK_URL";
    public static final String WEBSITE = "WEBSITE";
    public static final String CUST_ID = "CUST_ID";
    public static final String INDUSTRY_TYPE_ID = "INDUSTRY_TYPE_ID";
    public static final String TXN_RESPCODE = "RESPCODE";
    public static final String BANKNAME = "BANKNAME";
    public static final String GATEWAY_NAME = "GATEWAYNAME";

    /**Order Summary Details*/
    public static final String CUSTOM_PLAN = "Custom";
    public static final String GENERAL_PLAN = "General";
    public static final String FREE_PLAN = "free_plan";
    public static final String FREE_PLAN_DURATION = "free_duration";
    public static final String NO_OF_COMMODITIES = "total_no_commoditites";
    /**
     * Despite the near-identical names, REPORT_SETTINGID (reportSetting_id) and REPORT_SETTING_ID
     * (pk_rsd_id) name unrelated keys.
     */
    public static final String REPORT_SETTINGID = "reportSetting_id";
    public static final String REPORT_SETTING_ID = "pk_rsd_id";
    public static final String PLAN_TITLE = "plan_title";
    public static final String PLAN_DESC = "plan_description";
    public static final String PLAN_TYPE = "plan_type";
    public static final String PLAN_ID = "plan_id";
    public static final String PLAN_PRICE = "price";
    public static final String REPORT_SETTING_LIST = "reportSettings";
    public static final String REPORT_SETTING_NAME = "rs_name";
    public static final String TOTAL_ORDER_AMOUNT = "total_amt";
    public static final String COMMODITY_DESCRIPTION = "commodityDescription";
    /**
     * COMMODITY_NAME, GROUPNAME and GROUP_NAME all hold group_name, so they name one key.
     */
    public static final String COMMODITY_NAME = "group_name";
    public static final String COMMODITY_DAY_COST = "day_cost";
    public static final String COMMODITY_WEEK_COST = "week_cost";
    public static final String COMMODITY_MONTH_COST = "month_cost";
    public static final String COMMODITY_YEAR_COST = "year_cost";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String VAT = "vat";
    public static final String DETAILS = "details";

    /**Payment GateWay Details*/
    public static final String GET_PAYTM_DETAILS_URL = "webservice/pushclient.php";
    public static final String PAYTM_DETAILS = "paytm";
    public static final String PAYMENT_STATUS = "payment_status";
    public static final String SUBSCRIPTION_PAYMENT_MODE = "payment_mode";
    public static final String SUBSCRIPTION_PLAN_TYPE = "subscription_plan_type";


    /**
     * Non-final, like GUESTLOGIN_URL and NEWS_URL, so it can be pointed elsewhere at run time.
     */
    public static String LOGIN_URL = "webservice/client.php?action=login";
    /**
     * Ends in userId=, and FORGOT_PASSWORD_URL below ends in mobileNo=, so each value is appended
     * directly with no separator.
     */
    public static final String RESEND_OTP_URL = "webservice/client.php?action=generate_otp&userId=";
    public static final String FORGOT_PASSWORD_URL = "webservice/client.php?action=forgot_password&mobileNo=";
    public static String GUESTLOGIN_URL = "webservice/pushclient.php";
    public static final String OTP_URL = "webservice/client.php?action=check_otp";

    public static final String LOGO_RESIZED = "logo_resized";
    public static final String BUSINESS_LIST = "business";
    public static final String GET_BUSINESS_LIST_URL = "webservice/client.php?action=user_business";
    public static final String UPDATE_BUSINESS_URL = "webservice/client.php?action=update_user_business";
    public static final String PROFILE_BUSINESS_ID = "fk_business_id";
    public static final String USER_COMMODITY_ID = "fk_rsg_id";
    /**
     * Starts with a slash, unlike the webservice paths without one; the same holds for the
     * push-notification, view-report, tender, graph and notification-setting paths below.
     */
    public static final String GET_NOTIFICATIOPN_URL = "/webservice/pushclient.php";

    public static final String SUBSCRIPTION_PLAN_LIST_URL = "webservice/client.php?action=get_subscription_plan";
    /**
     * Takes the plan id the same way as SUBSCRIPTION_PLAN_DETAIL_TWO_URL, but names a different
     * action, get_plan_details.
     */
    public static final String SUBSCRIPTION_PLAN_DETAIL_URL = "webservice/client.php?action=get_plan_details&planId=";

    public static String NEWS_URL = "webservice/client.php?action=news";
    public static final String SUB_RATES = "sub_rates";
    public static final String RATECHILD = "rate";
    /**
     * STACKINNER and STACK both hold stack, while this list key is stack_list.
     */
    public static final String STACKLIST = "stack_list";
    public static final String STACKINNER = "stack";
    public static final String STACK = "stack";

    public static final String ROLE = "role";
    public static final String PROFILE_DETAILS = "userProfile";
    /**
     * Appending a user id of 42 gives webservice/client.php?action=order_list&userId=42.
     */
    public static final String GET_ORDER_LIST_URL = "webservice/client.php?action=order_list&userId=";
    public static final String GET_FREE_TRIAL_DETAILS_URL = "webservice/client.php?action=subscribed_free_order";
    public static final String STATUS = "status_code";

    /**
     * The trailing parameter name rsg_id is the same text as RSG_ID.
     */
    public static final String GET_REPORT_SETTING_URL = "webservice/client.php?action=report_setting_details&rsg_id=";
    public static final String RSG_ID = "rsg_id";
    public static final String RS_ID = "rs_id";
    public static final String SAVE_REGISTRATION_DETAILS_URL = "webservice/pushclient.php";
    public static final String RSGID_TEMP = "rsg_idsTemp";
    public static final String ORDER_STATUS = "order_status";
    public static final String RECORD_STATUS = "record_status";
    public static final String OFFLINE_STATUS = "offline_status";



    /**
     * PUSHNOTIFICATION_UNREGISTER and VIEW_REPORT_URL hold this same slash-led path as well.
     */
    public static final String PUSHNOTIFICATION_REGISTER_DEVICE = "/webservice/pushclient.php";
    public static final String PUSHNOTIFICATION_UNREGISTER = "/webservice/pushclient.php";
    public static final String VIEW_REPORT_URL =  "/webservice/pushclient.php";


    /**
     * Non-final and slash-led, so both its value and how it is joined to BASE_URL can differ from
     * the final webservice paths.
     */
    public static String TENDER_REPORT_URL = "/webservice/client.php?action=tender_report";

    public static final String PROFILE_PIC = "profile";

    public static final String PARENT = "parent";
    public static final String CNAME = "cname";
    public static final String COLOR = "color";
    public static final String GROUP = "group";
    public static final String GROUPNAME = "group_name";
    public static final String GROUPID = "groupId";
    public static final String COMMODITY = "commodity";
    public static final String ACTUAL_ORDER_AMOUNT = "actual_order_amount";

    public static final String USER_BUSINESS = "user_business";
    public static final String PERUNIT = "perUnit";
    public static final String PERUNITMSU = "unitMSU";
    /**
     * RATECHILD holds the same text, rate, as this; RATE_STATUSCODE (status_code) and RATE_STATUS
     * (status) are separate keys.
     */
    public static final String RATE = "rate";
    public static final String DIFFRATE = "diffRate";
    public static final String DIFFINPERCENATGE = "diffInPercentage";
    public static final String RATE_STATUSCODE = "status_code";
    public static final String RATE_STATUS = "status";
    public static final String RATE_STATUS_IMG = "rate_status_img";
    public static final String RATE_STATUS_IMAGE = "image";
    /**
     * Ends in orderId=, so the order id is appended directly.
     */
    public static final String ORDER_DETAILS_URL = "webservice/client.php?action=order_details&orderId=";
    public static final String PLAN_DETAILS = "planDetails";
    public static final String FPAGE = "fpage";
    public static final String ADDS = "ads";
    public static final String ADDS_LINK = "ads_link";
    public static final String ADDS_IMAGE = "ads_image";
    public static final String ADDS_LARGE_LINK = "ads_large_image";
    public static final String NEWSTITLE = "title";
    public static final String NEWSTEASER = "teaser";
    public static final String NEWSYEAR= "year";
    public static final String NEWSTIME = "time";
    public static final String NEWSDESCRIPTION = "description";
    /**
     * Holds the key OrginalImage, and that exact spelling is what has to match.
     */
    public static final String URL = "OrginalImage";
    public static final String RATESTATUS = "ratestatus";
    public static final String COUNTRY_NAME = "country_name";
    public static final String NEWS_ID = "news_id";
    /**
     * The push key newsid has no underscore, unlike NEWS_ID (news_id), so the two are different
     * keys.
     */
    public static final String NEWS_ID_PUSH = "newsid";
    public static final String GRAPH_STATUS = "display_graph_status";
    public static final String WEEKLY_GRAPH = "weekly_graph";
    public static final String MONTHLY_GRAPH = "monthly_graph";
    public static final String YEARLY_GRAPH = "yearly_graph";
    /**
     * Ends in userId=, so the profile's user id is appended directly.
     */
    public static final String GET_PROFILE_DETAILS_URL = "webservice/client.php?action=get_user_profile&userId=";
    public static final String PROFILE_MOBILE_NO = "mobile_no";
    public static final String PROFILE_WEB_ADDRESS = "web_address";
    public static final String PROFILE_EMAIL_ADDRESS = "email_address";
    public static final String PROFILE_RESIZED = "profile_resized";



    public static final String PHONE_NO = "phone_no";
    public static final String NEWS_PDF_LINK = "pdfLink";
    public static final String NEWS_ADDED_BY = "addedBy";
    public static final String NEWS_SEARCH_KEY = "searchKey";
    public static final String RS_NAME = "rs_name";
    public static final String RS_ITEM_NAME = "rs_item_name";
    public static final String GROUP_NAME = "group_name";
    public static final String ROLEID = "roleId";
    public static final String ROLE_PRICE = "rolePrice";
    public static final String RELATED_NEWS_IMAGE_EXT = "news_image_ext";
    /**
     * Tender keys; TENDER_DATE and TENDER_TIME hold the same text as DATE and NEWSTIME.
     */
    public static final String TENDER_SET_STATUS = "SetStatus";
    public static final String TENDER_FILETYPE = "fileType";
    public static final String TENDER_FILENAME = "fileName";
    public static final String TENDER_LINK = "link";
    public static final String TENDER_DATE = "date";
    public static final String TENDER_TIME = "time";


    public static final String ADD_NEWS_TITLE = "newsTitle";
    public static final String ADD_NEWS_DESCRIPTION = "newsDescription";
    public static final String ADD_NEWS_IMAGE = "newsImage";
    public static final String ADD_NEWS_FILE_EXT = "newsFileExt";

    public static final String NEWS_PROFILE_PIC = "profile_pic";
    public static final String NEWS_TYPE = "news_type";

    /**
     * Ends in a slash, so a file name joins by plain concatenation; FORESLASH supplies the
     * separator for deeper paths.
     */
    public static final String FILE_PATH = "/sdcard/";
    public static final String FORESLASH = "/";

    /*My Documents*/
    public static final String MY_DOCUMENT_URL = "api/webservices/UserLogin/UserDocuments/";
    /**
     * Document type names are capitalised and match only in that case.
     */
    public static final String MY_DOCUMENT_URL_TYPE_LEGAL = "Legal";
    public static final String MY_DOCUMENT_URL_TYPE_PLANS_OTHER = "Plans";
    public static final String MY_DOCUMENT_FILE_NAME = "micFile";
    public static final String MY_DOCUMENT_TYPE_DOCUMENTS = "Document";
    public static final String MY_DOCUMENT_TYPE_EXCEL = "Excelsheet";
    public static final String MY_DOCUMENT_TYPE_IMAGE = "Image";
    public static final String MY_DOCUMENT_TYPE_PDF = "PDF";

    public static final String EXISTING_USER_PROFILE_LAST_NAME = "LastName";
    public static final String TEXT = "text";

    /**
     * Display text rather than keys; changing these changes only what the user sees.
     */
    public static final String FLASH_MSG = "Introducing shortly";
    public static final String FLASH_MSG_APP_NOT = "App Does not exist";

    public static final String PLAN_OPTION = "plan_option";
    public static final String ENQUIRY_CREATED_MSG = "Successfully Created";
    public static final String COMMODITIES = "commodities";
    public static final String COMMODITY_GST = "gst";
    public static final String COMMODITY_ID = "pk_rsg_id";
    public static final String GST_AMOUNT = "gstAmt";
    public static final String CHOOSED_COMMODITIES = "choosed_commodity";
    public static final String NEWS_DATE = "newsDate";
    /**
     * An absolute address that is not built from BASE_URL, so reassigning BASE_URL does not affect
     * it.
     */
    public static final String QMR_SMS_URL = "http://sms-service.example/webservice/includes/sms-page.php";
    public static final String GRAPH = "graph";
    public static final String DATE = "date";
    public static final String AVERAGE = "avg";
    public static final String DIFFERENCE = "diff";
    public static final String LATEST_NEWS = "latest_news";
    public static final String NO_MORE_LINK = "No more link to go...";
    public static final String CENTER_ADS = "center_ads";
    public static final String CENTER_AD_LINK = "ad_mobile_center_link";
    public static final String CENTER_AD_IMAGE = "ad_mobile_center_image";
    /**
     * Carries its action in the query like the other client.php paths, but is slash-led.
     */
    public static final  String GETTING_ALL_IMAGES= "/webservice/client.php?action=commodity_graph";

    /**
     * Display messages; NO_DATA and NO_MORE_DATA are distinct strings with different wording.
     */
    public static final String NETWORK_RESPONSE = "Network Error";
    public static final String NewsError = "No News";
    public static final String NO_DATA = "No More Data";
    public static final String NO_MORE_DATA = "No more data to post";
    public static final String NO_TENDERDATA = "No Tender Data";



    /*My Mic List Notification*/
    public static final String MY_MIC_NOTIFICATION_ID= "Id";
    public static final String MY_MIC_NOTIFICATION_MESSAGE = "Message";
    public static final String MY_MIC_NOTIFICATION_DATETIME= "DateTime";

    /**
     * Holds msg, a different key from API_MESSAGE (message); INVALID_STATUS holds status, the same
     * text as RATE_STATUS.
     */
    public static final String MESSAGE = "msg";
    public static final String INVALID_STATUS = "status";
    public static final String ORDER_PLAN_DURATION = "order_plan_duration";
    public static final String ORDER_PLAN_DURATION_OPTION = "order_plan_duration_option";
    public static final String AGENTS = "Agents";
    public static final String AGENT_NAME = "comissionAgentName";
    public static final String BUSINESS_NAME = "business_name";
    public static final String OTP_STATUS = "otp_status";
    public static final String BUSINESS_ID = "pk_business_id";
    public static final String GROUP_IMAGE = "group_image";
    public static final String SMS_ALERT = "sms_alert_status";
    public static final String SMS_ALERT_AMOUNT = "sms_alert_amount";
    public static final String NOTIFICATION_STATUS = "notification_status";
    /**
     * Same text as NOTIFICATION_STATUS, so both name one key.
     */
    public static final String SET_NOTIFICATION = "notification_status";
    public static final String SET_NOTIFICATION_URL = "/webservice/pushclient.php";

    /**
     * AGENT_ID, ID and VR_ID all hold id.
     */
    public static final String AGENT_ID = "id";

    public static final String FREE_DURATION_OPTION = "free_duration_option";
    public static final String PLAN_DURATION_OPTION = "plan_duration_option";
    public static final String PLAN_DURATION = "plan_duration";
    public static final String PLAN_AMOUNT = "plan_amount";
    public static final String DISCOUNT_AVAILED = "discount_availed";
    public static final String SMS_APP_WEB_CHOICE = "sms_app_web_choice";
    /**
     * Year-first pattern, while DATE_FORMAT is day-first; converting between them means parsing
     * with one and formatting with the other, and MM here means month, whereas lower-case mm would
     * mean minutes.
     */
    public static final String NEWS_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT = "dd-MM-yyyy";


    public static final String DEVICE_TYPE = "deviceType";
    /**
     * Role cost keys are camel case (dayCost), unlike the snake-case commodity cost keys
     * (day_cost), so the two sets are not interchangeable.
     */
    public static final String USERROLE_IS_CHECKED = "ischecked";
    public static final String USERROLEID = "pk_rp_id";
    public static final String USERROLE_DAY_COST = "dayCost";
    public static final String USERROLE_WEEK_COST = "weekCost";
    public static final String USERROLE_MONTH_COST = "monthCost";
    public static final String USERROLE_YEAR_COST = "yearCost";
    public static final String USERROLE_DAY_SMS_COST = "dayCostSMS";
    public static final String USERROLE_WEEK_SMS_COST = "weekCostSMS";
    public static final String USERROLE_MONTH_SMS_COST = "monthCostSMS";
    public static final String USERROLE_YEAR_SMS_COST = "yearCostSMS";
    public static final String PAYMENT_PLAN_ID = "planId";
    /**
     * Takes the plan id directly after the trailing planId=, like SUBSCRIPTION_PLAN_DETAIL_URL,
     * but names the action get_subscription_plan_details.
     */
    public static final String SUBSCRIPTION_PLAN_DETAIL_TWO_URL = "webservice/client.php?action=get_subscription_plan_details&planId=";
    public static final String ISOCODE = "iso_code";
    public static final String ENTRY_DATE = "entry_date";
    public static final String ENTRY_TIME = "entry_time";
    public static final String DISPLAY_TYPE  = "display_type";
    public static final String LOGO = "logo";

    public static final String PAGE = "page";

    /**
     * Colours are written as a number sign followed by six hex digits, two each for red, green and
     * blue.
     */
    public static final String ACTION_BAR_TITLE_COLOR = "#0b4278";
    public static final String ACTION_BAR_TITLENEQW_COLOR = "#ffffff";

}
