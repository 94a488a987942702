/*
 * Static, package-private fields shared across the whole process, so recording a second install
 * overwrites the first; each getter just returns its field.
 */
package cn.evdador.sdk;

/**
 * 正在进行的安装：AdSpotActivity 从 INSTALL_RUN 记录，安装监听读取。
 */
class AdConfig {
	static String installFrom;
	static String adId;
	static String pid;
	static String uuid;
	static String points;
	static String rewardEnabled;

	static String getInstallFrom() {
		return installFrom;
	}

	static String getAdId() {
		return adId;
	}

	static String getPid() {
		return pid;
	}

	static String getUuid() {
		return uuid;
	}

	static String getPoints() {
		return points;
	}

	static String getRewardEnabled() {
		return rewardEnabled;
	}
}
