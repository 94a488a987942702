/*
 * Returns a localized UI string by key from one of three parallel tables, chosen by the default
 * locale.
 */
package cn.evdador.sdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringRes {
    /**
     * The value at index i in each table belongs to keys[i], so a new key needs an entry at the
     * same index in all three tables.
     */
    protected static String[] keys = new String[]{"sure_dow", "sure_dow_again", "tip", "ok", "cancel", "downloading", "no_SDCard", "download_manager", "stop_download", "download_again", "freedow", "networkingfails"};
    protected static String[] zhCnValues = new String[]{"确定下载吗?", "确定重新下载?", "提示", "确定", "取消", "正在下载", "未加载SD card", "下载管理器", "下载中断", "重新下载", "免费下载", "联网失败，请检查网络设置！"};
    protected static String[] zhTwValues = new String[]{"確定下載嗎?", "確定重新下載?", "提示", "確定", "取消", "正在下載", "未載入SD card", "下載管理器", "下載中斷", "重新下載", "免费下載", "聯網失敗，請檢查網路設置"};
    protected static String[] enValues = new String[]{"Are you sure download?", "Are you sure download again?", "Tip", "OK", "Cancel", "Downloading", "Removed SD card", "Lumo Download Manager", "STOP! ", "Download Again", "Free Download", "Networking fails, check the network settings!"};
    /**
     * A shared map that getString refills from the chosen table on every call.
     */
    protected static Map lookup = new HashMap();

    /**
     * Chinese text needs the locale to equal zh_CN or zh_TW exactly. Plain zh and en_US fall to
     * English, where getString("tip") returns Tip, and an unknown key returns null.
     */
    public static String getString(String key) {
        Locale aLocale = Locale.getDefault();
        if (aLocale.equals(Locale.CHINA)) {
            // If a table's length differs from keys, the refill is skipped and the map keeps the
            // entries from the previous call, possibly in another language, or none at all.
            if (keys.length == zhCnValues.length) {
                for (int i = 0; i < keys.length; i++) {
                    lookup.put(keys[i], zhCnValues[i]);
                }
            }
            return (String) lookup.get(key);
        } else if (aLocale.equals(Locale.TAIWAN)) {
            if (keys.length == zhTwValues.length) {
                for (int i = 0; i < keys.length; i++) {
                    lookup.put(keys[i], zhTwValues[i]);
                }
            }
            return (String) lookup.get(key);
        } else {
            if (keys.length == enValues.length) {
                for (int i = 0; i < keys.length; i++) {
                    lookup.put(keys[i], enValues[i]);
                }
            }
            return (String) lookup.get(key);
        }
    }
}
