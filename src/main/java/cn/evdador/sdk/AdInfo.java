/*
 * Carries one ad as strings plus decoded bitmaps stored by key. isValid checks, for each style,
 * that the content its banner needs is present.
 */
package cn.evdador.sdk;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告信息：AdUtils.parseAd 填入，各广告视图读取。
 */
public class AdInfo {
	private String rsd;
	private String style;
	private String clickUrl;
	private String title;
	private String subtitle;
	private String textColor;
	private String iconUrl;
	private String rUrl;
	private String bgUrl;
	private String picUrl;
	private String bpUrl;
	/**
	 * Raw map keyed by strings such as "p_bm", "bp_bm" and "i_bm"; getBitmap casts the value back,
	 * and putBitmap replaces an earlier bitmap under the same key.
	 */
	private Map bitmaps = new HashMap();

	/**
	 * Each call gives a new AdInfo with every string null and no bitmaps.
	 */
	public static AdInfo create() {
		return new AdInfo();
	}

	/**
	 * 该样式所需的内容是否齐全：1 标题，2 图片，3 全屏图片。
	 */
	public boolean isValid() {
		// Styles are compared as strings, so a null or unlisted style such as "4" falls through to
		// false. For example, style "1" with title "" is invalid and with "t" valid, while style
		// "2" needs the "p_bm" bitmap whatever the title.
		if ("1".equals(style)) {
			return title != null && title.length() > 0;
		}
		if ("2".equals(style)) {
			return getBitmap("p_bm") != null;
		}
		if ("3".equals(style)) {
			return getBitmap("bp_bm") != null;
		}
		return false;
	}

	public void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public Bitmap getBitmap(String key) {
		return (Bitmap) bitmaps.get(key);
	}

	/**
	 * The tests see the server events tagged with this value, as in "evt 4 rsd80".
	 */
	public String getRsd() {
		return rsd;
	}

	public void setRsd(String rsd) {
		this.rsd = rsd;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getRUrl() {
		return rUrl;
	}

	public void setRUrl(String rUrl) {
		this.rUrl = rUrl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getBpUrl() {
		return bpUrl;
	}

	public void setBpUrl(String bpUrl) {
		this.bpUrl = bpUrl;
	}
}
