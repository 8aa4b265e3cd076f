/*
 * Holds endpoint fragments, preference key names and full API addresses. The plain fragments carry
 * no base address, so callers join them to one. Fragments ending in "=" expect a value such as a
 * mobile number or user id to be appended. The static Strings can be reassigned, but the API_
 * constants are final and are built once from BASE_URL when the class loads.
 */
package com.dalletix.utils;

public class Constant {
    public static String ABOUT_US_URL = "about";
    public static String CONTACT_US_URL = "contact";
    public static String VERIFY_MOBILE_URL = "login&mobileno=";
    public static String VERIFY_OTP_URL = "otp_verify&mobileno=";
    public static String REGISTER_URL = "register&mobileno=";
    public static String RESENDOTP_URL = "resend_otp&mobileno=";
    public static String MYORDER_US_URL = "survey_orders&userID=";
    public static String HELP_URL = "help&name=";
    public static String INQUIRY_URL = "inquiry&name=";
    public static String OURSERVICE_URL = "services";
    public static String CHANGE_PROFILE = "change_info&userID=";
    public static String CHANGE_PICTURE = "change_profile";
    public static String ORDER_DETAILS = "survey_order_detail&userID=";
    public static String NOTIFICATION_LIST = "notifications&mobileno=";
    public static String STAFF_NOTIFICATION_LIST = "staff_notification&userID=";
    public static String CHECK_UPDATE = "check";

    /**
     * Names a preference file and the keys stored in it for the logged-in user's details.
     */
    public static String PREFS_NAME = "UserBasicDetails";
    public static String USER_ID = "userid";
    public static String USER_NAME = "username";
    public static String USER_MOBILE = "usermobile";
    public static String USER_IMAGE = "userimage";
    public static String USER_EMAIl = "useremail";
    public static String USER_TYPE = "usertype";
    public static String USER_COMPANYNAME = "usercompanyname";



    /**
     * If a "base_url" system property is set before the class loads, it replaces the default
     * address.
     */
    public static String BASE_URL = System.getProperty("base_url", "https://www.fieldmeasure.example/api/index.php?view=");

    /**
     * Computed when the class is initialized, so reassigning BASE_URL afterwards does not change
     * these addresses.
     */
    public static final String API_DASHBOARD = BASE_URL + "dashboard&userID=";

    public static final String API_OFFICE_IN = BASE_URL + "check_in";
    public static final String API_OFFICE_OUT = BASE_URL + "check_out";
    public static final String API_OFFICE_IN_List = BASE_URL + "entry_list&pagecode=";
    public static final String API_Site_IN_List = BASE_URL + "site_entry_list&pagecode=";
    public static final String API_ON_LEAVE = BASE_URL + "leave_request&userID=";
    public static final String API_Order_Search = BASE_URL + "site_order_data&userID=";
    public static final String API_Site_In_Data = BASE_URL + "site_in_data&userID=";
    public static final String API_Site_In = BASE_URL + "site_in";
    public static final String API_Site_Out = BASE_URL + "site_out";
}
