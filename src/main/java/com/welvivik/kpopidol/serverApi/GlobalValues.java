/*
 * Holds the app-wide constants the server layer reads: the server base URL and store link, string
 * keys grouped in KeySets, API form parameter names in ApiParamSets, and integer request and
 * result codes. Nothing here holds state; each member is a static constant read directly by name,
 * and the nested classes only group related names.
 */
package com.welvivik.kpopidol.serverApi;

/**
 * Shared constants for the server layer: base URL, store link, intent extra keys, request and
 * result codes. All but SERVER are compile-time constants, so changing one needs every user rebuilt.
 */
public class GlobalValues {

    /**
     * Kept as strings, not ints, so code comparing them with a number must convert first; with
     * equals, SERVER_SUCCESS matches only the exact text "200".
     */
    public static final String ANDROID_PLATFORM = "0";
    public  static final String SERVER_SUCCESS = "200";
    public static final String ACCESS_TOKEN = "";
    /**
     * Base URL for every Retrofit instance in ServerApiAdapter. Retrofit needs the trailing slash
     * so that relative paths like "popular_idol_songlist.php" resolve under it. The system property
     * kpopidol.server points it at another server, such as the stand-in of stubs/.
     */
    public static final String SERVER = System.getProperty("kpopidol.server", "http://server.example/");
    public static final String MARKETURL = "https://play.google.com/store/apps/details?id=com.welvivik.kpopidol";

    /**
     * Declared as an inner, non-static class, yet its fields may be static because each is a
     * compile-time String constant; callers read them as GlobalValues.KeySets.KEY_TYPE without any
     * instance.
     */
    public class KeySets {
        public static final String KEY_TYPE = "KEY_TYPE";
        /**
         * Its value is the same text as KEY_SPEC_NAME's, so an entry stored under either name is
         * read back under the other.
         */
        public static final String KEY_YEAR_NAME = "KEY_SPEC_NAME";
        public static final String KEY_MODEL_NAME = "KEY_MODEL_NAME";
        public static final String KEY_NAME_INPUT = "KEY_NAME_INPUT";
        public static final String KEY_CATEGORY = "KEY_CATEGORY";
        public static final String KEY_FILTER_COMMENT = "KEY_FILTER_COMMENT";
        public static final String KEY_MARKET_PRICE = "KEY_MARKET_PRICE";
        public static final String KEY_MARKET_DISTANCE = "KEY_MARKET_DISTANCE";
        public static final String KEY_CAR_IMG = "KEY_CAR_IMG";
        public static final String KEY_R_TOKEN = "KEY_R_TOKEN";
        public static final String KEY_A_TOKEN = "KEY_A_TOKEN";
        public static final String KEY_EDIT_PROFILE = "KEY_EDIT_PROFILE";
        public static final String KEY_MODEL_UID = "KEY_MODEL_UID";
        public static final String KEY_FILTER_WRITTEN = "KEY_FILTER_WRITTEN";
        public static final String KEY_URL = "KEY_URL";
        public static final String KEY_POST_UID = "KEY_POST_UID";
        public static final String KEY_SIMPLE_CHANGE = "KEY_SIMPLE_CHANGE";
        public static final String KEY_POPUP_TITLE = "KEY_POPUP_TITLE";
        public static final String KEY_NEW_VERSION = "KEY_NEW_VERSION";
        public static final String KEY_NOW_VERSION = "KEY_NOW_VERSION";
        public static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
        public static final String KEY_YES_ACCIDENT = "KEY_YES_ACCIDENT";
        public static final String KEY_NO_ACCIDENT = "KEY_NO_ACCIDENT";
        public static final String KEY_MIN_YEAR = "KEY_MIN_YEAR";
        public static final String KEY_MAX_YEAR = "KEY_MAX_YEAR";
        public static final String KEY_MIN_PRICE = "KEY_MIN_PRICE";
        public static final String KEY_MAX_PRICE = "KEY_MAX_PRICE";
        public static final String KEY_MAX_DISTANCE = "KEY_MAX_DISTANCE";
        public static final String KEY_MIN_DISTANCE = "KEY_MIN_DISTANCE";
        public static final String KEY_BRAND_UID = "KEY_BRAND_UID";
        public static final String KEY_BRAND_NAME = "KEY_BRAND_NAME";
        public static final String KEY_SPEC_UID = "KEY_SPEC_UID";
        public static final String KEY_SPEC_NAME = "KEY_SPEC_NAME";
        public static final String KEY_LINEUP_UID = "KEY_LINEUP_UID";
        public static final String KEY_LINEUP_NAME = "KEY_LINEUP_NAME";
        public static final String KEY_CAR_NUM = "KEY_CAR_NUM";
        public static final String KEY_CAR_NAME = "KEY_CAR_NAME";
        public static final String KEY_CAR_DISTANCE = "KEY_CAR_DISTANCE";
        public static final String KEY_CAR_PRICE = "KEY_CAR_PRICE";
        public static final String KEY_GARAGE_UID = "KEY_GARAGE_UID";
        public static final String KEY_GRADE = "KEY_GRADE";
        public static final String KEY_CAR_OPTIONS = "KEY_CAR_OPTIONS";
        public static final String KEY_CAR_INFO = "KEY_CAR_INFO";
        public static final String KEY_CAR_UID = "KEY_CAR_UID";
        public static final String KEY_MARKET_PRICE_COMPARE = "KEY_MARKET_PRICE_COMPARE";
        public static final String KEY_CITY_NAME = "KEY_CITY_NAME";
        public static final String KEY_SORT = "KEY_SORT";
        public static final String KEY_DISTRICTS_NAME = "KEY_DISTRICTS_NAME";
        public static final String KEY_DISTRICTS_LIST = "KEY_DISTRICTS_LIST";
        public static final String KEY_GARAGE_ITEM = "KEY_GARAGE_ITEM";
        public static final String KEY_POSITION = "KEY_POSITION";
    }

    /**
     * A request and result pair below RequestCode's 4097 to 4360 range, so neither collides with
     * those codes when both are checked in the same handler.
     */
    public static final int POPUP_REQUEST = 1515;
    public static final int POPUP_RESULT = 1414;
    public static final int TYPE_500 = 500;
    public static final int TYPE_1000 = 1000;
    public static final int TYPE_1500 = 1500;

    /**
     * Width and height parts of a 16:10 ratio; for example, a width of 1600 gives a height of 1600
     * * 10 / 16 = 1000.
     */
    public static final int PHOTO_WIDTH_RATIO = 16;
    public static final int PHOTO_HEIGHT_RATIO = 10;

    public static final int WIFI = 0;
    public static final int LTE_3G = 1;

    public static final int LIMIT = 100;

    /**
     * Form field names for API parameters, kept apart from the keys in KeySets; the same
     * compile-time constant rule as KeySets lets them be static inside an inner class.
     */
    public class ApiParamSets{
        public static final String API_PARAM_GARAGE_UID = "garageUID";
        public static final String API_PARAM_CAR_UID = "carUID";
    }


    /**
     * Codes for matching a result to the request that started it; every value in this class is
     * distinct, so a switch on the code reaches exactly one case.
     */
    public static class RequestCode{
        public static final int REQUEST_CODE_NAME_INPUT = 4097;
        public static final int REQUEST_CODE_EDIT_PROFILE = 4098;
        public static final int REQUEST_CODE_MODEL_UID = 4099;
        public static final int REQUEST_CODE_CAR_FILTER_POPUP = 4100;
        public static final int REQUEST_CODE_CATEGORY_POPUP = 4101;
        public static final int REQUEST_CODE_FILTER_POPUP = 4102;
        public static final int REQUEST_CODE_PICK_GALLERY_CROP_IMAGE = 4103;
        public static final int REQUEST_CODE_PICK_CROP_GALLERY = 4104;
        public static final int REQUEST_CODE_CAR_UID = 4105;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_BRAND = 4112;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_MODEL = 4113;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_LINEUP = 4114;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_SPEC = 4115;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_YEAR = 4116;
        public static final int REQUEST_CODE_GARAGE_UID = 4117;
        public static final int REQUEST_CODE_MODEL_DETAIL_ACTIVITY = 4118;
        public static final int REQUEST_CODE_GARAGE_DETAIL_MAIN_ACTIVITY = 4119;
        public static final int REQUEST_CODE_GARAGE_DETAIL_SETTING_ACTIVITY = 4120;
        public static final int REQUEST_CODE_AREA_CITY_POPUP = 4121;
        public static final int REQUEST_CODE_LOGIN_ACTIVITY = 4129;
        public static final int REQUEST_CODE_FORCE_UPDATE_POPUP = 4130;
        public static final int REQUEST_CODE_UPDATE_POPUP = 4131;
        public static final int REQUEST_CODE_WEBVIEW = 4132;
        public static final int REQUEST_CODE_JOIN_NAVER = 4133;
        public static final int REQUEST_CODE_CAR_OPTION = 4134;
        public static final int REQUEST_CODE_CAR_DETAIL_ACTIVITY = 4135;
        public static final int REQUEST_CODE_GARAGE_REGISTER_MANUAL_ACTIVITY = 4136;
        public static final int REQUEST_CODE_GARAGE_REGISTER_ACTIVITY = 4137;
        public static final int REQUEST_CODE_GARAGE_REGISTER_PLUS_ACTIVITY = 4144;
        public static final int REQUEST_CODE_GARAGE_DIRECT_SELL_ACTIVITY = 4145;
        /**
         * Numerically it falls between 4121 and 4129 though listed last, so scan the whole class
         * before picking a new value.
         */
        public static final int REQUEST_CODE_AREA_DISTRICTS_POPUP = 4128;
        public static final int REQUEST_CODE_SORT_POPUP = 4164;
        public static final int REQUEST_CROP_FROM_CAMERA = 4360;
    }


    /**
     * These reuse the numbers 4097 to 4099 that RequestCode also holds, which stays unambiguous
     * only while result codes are compared with result codes and request codes with request codes.
     */
    public static class ResultCode{
        public static final int RESULT_MODEL_LIST_REFRESH = 4097;
        public static final int RESULT_CAR_LIST_REFRESH = 4098;
        public static final int RESULT_GARAGE_LIST_REFRESH = 4099;
    }
}
