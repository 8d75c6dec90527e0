package com.torronix.Sheldon.wxapi;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WXPaySignGen {
	static String API_KEY = "YOUR_WECHAT_API_KEY";

	/**
	 * WeChat Pay's app request signature: the fields sorted by name as name=value joined with &,
	 * then &key= and the merchant API key, MD5 in upper-case hex.
	 */
	public static String sign(PayReq req)
	{
		String str = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
