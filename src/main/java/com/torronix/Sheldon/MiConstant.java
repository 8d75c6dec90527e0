/*
 * Holds the billing channel codes used for purchase routing and SIM checks, plus the Xiaomi app id
 * and key that MiBillHelper reads.
 */
package com.torronix.Sheldon;

public class MiConstant {
	public static final int ChannelType_None 	= -1;//不使用计费
	public static final int ChannelType_Mi 		= 0;//小米计费
	public static final int ChannelType_CM 		= 1;//移动计费
	public static final int ChannelType_CU 		= 2;//联通计费
	public static final int ChannelType_CT 		= 3;//电信计费
	
	public static String APP_ID = "YOUR_MI_APP_ID";// 游戏appId
	public static String APP_KEY = "YOUR_MI_APP_KEY"; // 游戏appKey
}
