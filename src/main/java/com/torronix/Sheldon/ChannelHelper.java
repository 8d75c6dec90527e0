/*
 * Resolves the build channel from the manifest "CHANNEL" meta string and exposes it as an enum,
 * string or ordinal. InitChannel must run first, or every getter reports Unknown.
 */
package com.torronix.Sheldon;

import android.content.Context;

public class ChannelHelper {
	public enum  ChannelType{
		Unknown,
		Default,
		Dev
	}
	
	static ChannelType channelType = ChannelType.Unknown;
	/**
	 * Indexed by ChannelType ordinal. The null at index 0 means no "CHANNEL" value ever matches
	 * Unknown, so Unknown stays only when nothing else matches.
	 */
	static String[] ChannelStr = new String[]{null, "defaultChannel", "dev"};
	
	static void InitChannel(Context pContext)
	{
		String str=Utilities.getMetaString(pContext, "CHANNEL");
		for(int i=0; i<ChannelStr.length; ++i)
		{
			if(str.equals(ChannelStr[i]))
			{
				channelType = ChannelType.values()[i];
			}
		}
	}
	
	public static ChannelType getChannelType()
	{
		return channelType;
	}   
	
	public static String getChannelTypeString()
	{
		return ChannelStr[channelType.ordinal()];
	}
	
	public static int getChannelTypeInt()
	{
		return channelType.ordinal();
	}
}
