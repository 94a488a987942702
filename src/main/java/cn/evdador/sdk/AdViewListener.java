/*
 * Callbacks that a host passes to setAdViewListener on an AdView.
 */
package cn.evdador.sdk;

/**
 * 横幅广告事件回调，由宿主应用传入。
 */
public interface AdViewListener {

	public void onReceiveSuccess();

	public void onReceiveFail(int reason);

	public void onAdSwitch();

}
