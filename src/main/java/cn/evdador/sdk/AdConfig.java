package cn.evdador.sdk;

/**
 * 正在进行的安装：AdSpotActivity 从 INSTALL_RUN 记录，安装监听读取。
 */
class AdConfig {
	static String installFrom;
	static String adId;
	static String appId;
	static String url;
	static String points;
	static String rewardEnabled;

	static String getInstallFrom() {
		return installFrom;
	}

	static String getAdId() {
		return adId;
	}

	static String getAppId() {
		return appId;
	}

	static String getUrl() {
		return url;
	}

	static String getPoints() {
		return points;
	}

	static String getRewardEnabled() {
		return rewardEnabled;
	}
}
