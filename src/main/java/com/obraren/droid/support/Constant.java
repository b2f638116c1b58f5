package com.obraren.droid.support;

public interface Constant {
	/**
	 * Milliseconds, so 2000 is two seconds.
	 */
	long REPEAT_BACK_PRESS_DURATION = 2000;
	String WX_APP_ID = "YOUR_WX_APP_ID";
	String WX_USER_TOKEN = "wx_user_token";

	int MIN_PWD_LENGTH = 6;
	int MIN_NICK_LENGTH = 3;
	int MAX_NICK_LENGTH = 16;
	/**
	 * Digit count of a mainland China mobile number.
	 */
	int CHINA_MOBILE_SIZE = 11;

	interface Urls {
		String api_stage = "http://dev.quotes-app.example/";
		String api_prod = "https://api.quotes-app.example/";

		/**
		 * Switching host between stage and prod also moves every mobile/ URL below, since they are
		 * concatenated from it. The system property api.host, when set, points the app at another
		 * server (the stand-in server in tests and the start command).
		 */
		String host = System.getProperty("api.host", api_prod);

		/**
		 * WeChat's OAuth API; the stand-in server serves it too when api.host is set.
		 */
		String wx_host = System.getProperty("api.host", "https://api.weixin.qq.com/");

		String wap_stage = "http://dev.quotes-app.example/";

		String wap_prod = "https://quotes-app.example/";

		String wap_host = wap_prod;

		String AGREEMENT_URL = "https://www.quotes-app.example/privacy";

		String ABOUT_URL = Urls.host + "mobile/aboutus";

		String URL_NEW_ACCOUNT = Urls.host + "mobile/kaihu";

		String URL_SIMULATED_TRADE = Urls.host + "mobile/simulate_trades";

		String URL_ALL_BROKERS = Urls.host + "mobile/broker";
	}

	interface Pref {
		String KEY_CURRENT_USER = "key_current_user";
		String KEY_USER_TOKEN = "key_user_token";
	}

	int SEARCH_START_PAGE = 1;
}
