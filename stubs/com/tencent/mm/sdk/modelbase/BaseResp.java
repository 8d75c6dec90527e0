// Stand-in for the WeChat SDK's reply: errCode 0 is success, -1 an error, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public static final int ERR_COMM = -1;
	public int errCode;
}
