package cn.evdador.sdk;

/**
 * Implemented by the host app. It is called when an ad activity opened with the SHOWAD action is
 * destroyed.
 */
public interface AdActivityListener {

	/**
	 * Event callback interface
	 */
	public void onAdActivityFinished();

}
