/*
 * Holds shared constants as static finals: server base addresses, a store link, integer codes for
 * network kinds, screen types, continents and request/result matching, and string names for
 * parameters and keys. Nested classes group related codes, and nothing here holds state or needs a
 * call order.
 */
package com.welvivik.kpopidol.util;

public class GlobalValues {
	
	//앱Key
	public static final String ACCESS_TOKEN = "";
	
	// 버전 코드
	/**
	 * A  =  Android
	 * I  =  IOS
	 * A  :  안드로이드 에서 사용한다. */
	public static final String ANDROID_OS_CODE = "A";

	// 서버 응답 성공 코드
	public static final String SERVER_SUCCESS = "200";
		
	// network kind
	public static final int WIFI = 0;
	public static final int LTE_3G = 1;
	
	//picture ratio
	public static final int PHOTO_WIDTH_RATIO = 16;
	/**
	 * Width and height parts of a 16:10 ratio; for a width of 1600 the matching height is 1600 *
	 * 10 / 16 = 1000.
	 */
	public static final int PHOTO_HEIGHT_RATIO = 10;
	
	/**
	 * The popup request and result values differ, so the two cannot be confused when compared.
	 */
	public static final int POPUP_REQUEST = 1515;
	public static final int POPUP_RESULT = 1414;
	
	//그리드(게시물목록형식) Type
	public static final int TYPE_POPULAR = 0;				//실시간 인기(메인페이지 데이터)
	/**
	 * Screen types run from 0 to 5 with no gaps or repeats, so a new type should take the next
	 * free number, 6.
	 */
	public static final int TYPE_VIEW = 1;					//게시물(상세페이지 데이터)
	public static final int TYPE_WRITE = 2;					//게시물쓰기
	public static final int TYPE_SECESSION = 3;				//탈퇴
	public static final int TYPE_USER_MODIFY = 4;			//회원정보 수정
	public static final int TYPE_USER_CHANGE_PASSWORD = 5;	//비밀번호 변경
	
	public static final int LIMIT = 100;
	
	//대륙코드
	public static class ContinentCode {
		/**
		 * Continent codes run from 1 to 5 in descending declaration order, and no continent uses
		 * 0.
		 */
		public static final int CONTINENT_CODE_AFRICA = 5;		//아프리카
		public static final int CONTINENT_CODE_OCEANIA = 4;		//오세아니아
		public static final int CONTINENT_CODE_AMERICA = 3;		//아메리카
		public static final int CONTINENT_CODE_EUROPE = 2;		//유럽
		public static final int CONTINENT_CODE_ASIA = 1;		//아시아
	}
	
	//결과(Result) 코드
	public static class ResultCode {
		public static final int RESULT_MODEL_LIST_REFRESH = 0x1001; 
	}
	
	//코드(Request) 코드
	public static class RequestCode {
        /**
         * The request codes in this class are all distinct hexadecimal values (for example 0x1001
         * is 4097), so a new one must use a value not already listed here.
         */
        public static final int REQUEST_CODE_ITEM_UID = 0x1001;
        public static final int REQUEST_CODE_PRODUCT_UID = 0x1002;
        public static final int REQUEST_CODE_LOGIN_ACTIVITY = 0x1021;
        public static final int REQUEST_CODE_LOGIN = 0x1003;
        public static final int REQUEST_CODE_PICK_GALLERY_CROP_IMAGE = 0x1007;
        public static final int REQUEST_CODE_PICK_CROP_GALLERY = 0x1008;
        public static final int REQUEST_CROP_FROM_CAMERA = 0x1108;
        public static final int REQUEST_CODE_GENDER = 0x1019;
        
        public static final int REQUEST_CODE_FORCE_UPDATE_POPUP = 0x1022;
        public static final int REQUEST_CODE_PAYMENT_POPUP = 0x1023;
        
        public static final int REQUEST_CODE_WEBVIEW = 0x1024;
	}
	
	/**
	 * SERVER2 is SERVER with a trailing slash added, so a path joined to SERVER needs a leading
	 * slash and a path joined to SERVER2 must not have one; SERVER1 already ends in a slash.
	 */
	public static final String SERVER = "http://www.server-one.example/api";
	public static final String SERVER1 = "https://api.server-two.example/";
	public static final String SERVER2 = "http://www.server-one.example/api/";
	
	public static final String MARKETURL = "https://play.google.com/store/apps/details?id=com.example.android.app";
	
	/**
	 * 파라미터(param) 세트
	 */
	public class ApiParamSets {
		/** UID (파라미터) */
		public static final String API_PARAM_UID = "UID";
		/** UID (파라미터) */
		public static final String API_PARAM_UID2 = "UID2";
	}    
	/**
	 * 키(Key) 세트
	 */
	public class KeySets {
		/** 지역/도/시 (키) */
		public static final String KEY_REGION = "KEY_REGION";
		/** 지역/구 (키) */
		public static final String KEY_CITY_ID = "KEY_CITY_ID";
		
		/**
		 * KeySets and ApiParamSets are inner rather than static nested classes, but their members
		 * are compile-time constants, so they are read through the class name without any
		 * instance.
		 */
		public static final String KEY_COUNTRY_NAME = "KEY_COUNTRY_NAME";
		public static final String KEY_PRODUCT_UID = "KEY_PRODUCT_UID";
		/** 지역/구 목록(키) */
		public static final String KEY_CITY_LIST = "KEY_CITY_LIST";
		
		/**
		 * Each key's string value equals its constant name, which keeps the keys unique as long as
		 * new entries follow the same pattern.
		 */
		public static final String KEY_SORT = "KEY_SORT";
		public static final String KEY_REVIEW_COUNT = "KEY_REVIEW_COUNT";
		public static final String KEY_QUERY = "KEY_QUERY";
		public static final String KEY_THEME_ID = "KEY_THEME_ID";
		
		public static final String KEY_IMG_URL = "KEY_IMG_URL";
		public static final String KEY_URL = "KEY_URL";
		public static final String KEY_URL_ALTER = "KEY_URL_ALTER";
		public static final String KEY_PAYMENT = "KEY_PAYMENT";
		public static final String KEY_PAYMENT_NAME = "KEY_PAYMENT_NAME";
		public static final String KEY_PAYMENT_CODE = "KEY_PAYMENT_CODE";
		public static final String KEY_ORDER_DATA = "KEY_ORDER_DATA";
		public static final String KEY_NOW_VERSION = "KEY_NOW_VERSION";
		public static final String KEY_NEW_VERSION = "KEY_NEW_VERSION";
		public static final String KEY_GRADE_POINT = "KEY_GRADE_POINT";
		
		public static final String KEY_TYPE = "KEY_TYPE";
	}
		
}
