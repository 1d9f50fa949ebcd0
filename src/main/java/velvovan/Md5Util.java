/*
 * Returns the lowercase 32-character hex MD5 of a string, or "" if MD5 is unavailable.
 */
package velvovan;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Util {
	
	/**
	 * 将参数进行MD5加密
	 * 
	 * @param str
	 * 参数
	 * @return MD5加密后的字符串（32位）
	 */
	public static String md5(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] chars = str.toCharArray();
		byte[] data = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each char is cast to its low byte, so characters above U+00FF lose their upper bits
			// before hashing.
			data[i] = (byte) chars[i];
		}
		byte[] md5Bytes = messageDigest.digest(data);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// & 0xff maps a signed byte into 0..255; for example -1 becomes 255, written ff.
			int val = (md5Bytes[i]) & 0xff;
			if (val < 16) {
				// 16进制不足两位，手动补“0”
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
