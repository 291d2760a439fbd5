package com.calrezo.commonframework.push.pushInterface;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Common surface over a push platform; category is passed through to every implementation, which
 * may ignore it.
 */
public interface IPushSdk {
	public String getPushType();

	public String getRegistrationId(Context context);

	/**
	 * 注册事件
	 * 
	 * @param context
	 */
	public void registerPush(Context context);

	/**
	 * 解注册事件
	 * 
	 * @param context
	 */
	public void unregisterPush(Context context);

	/**
	 * 订阅主题
	 * 
	 * @param context
	 * @param topices
	 * @param category
	 */
	public void subscribe(Context context, String[] topices, String category);

	/**
	 * 取消订阅主题
	 * 
	 * @param context
	 * @param topices
	 * @param category
	 */
	public void unsubscribe(Context context, String[] topices, String category);

	/**
	 * 设置别名
	 * 
	 * @param context
	 * @param alias
	 * @return
	 */
	public boolean setAlias(Context context, String alias, String category);

	public boolean unsetAlias(Context context, String alias, String category);

	/**
	 * Implementations may use only the hour arguments; minute arguments are not guaranteed to be
	 * honoured.
	 */
	public void setAcceptTime(Context context, int starHour, int starMinu, int endHour, int endMinu, String category);

	public void pausePush(Context context, String category);

	public void resumePush(Context context, String category);

	/**
	 * gtMessage carries the Getui pass-through payload; implementations for other platforms may
	 * read only the intent.
	 */
	public void handleMessage(Context context, Intent intent, GTTransmitMessage gtMessage);
}
