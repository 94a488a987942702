/*
 * Static helpers for DES encryption and decryption of byte arrays, plus string wrappers that pair
 * them with uppercase hex text. encrypt and decrypt each build a DES key from the raw key bytes
 * through a SecretKeyFactory. Each then runs one doFinal with the provider's default DES mode and
 * padding. encryptToHex and decryptFromHex turn every exception into a null return, so callers
 * must check for null.
 */
package cn.evdador.sdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	/**
	 * 加密
	 * 
	 * @param datasource
	 *            byte[]
	 * @param key
	 *            byte[]
	 * @return byte[]
	 */
	public static byte[] encrypt(byte[] datasource, byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecureRandom random = new SecureRandom();
		// DESKeySpec uses the first 8 key bytes and rejects shorter keys with InvalidKeyException.
		DESKeySpec desKey = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
		// 现在，获取数据并加密
		// 正式执行加密操作
		return cipher.doFinal(datasource);
	}

	/**
	 * 解密
	 * 
	 * @param data
	 *            byte[]
	 * @param key
	 *            byte[]
	 * @return byte[]
	 */
	public static byte[] decrypt(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom random = new SecureRandom();
		DESKeySpec desKey = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成
		// 一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, random);
		// 真正开始解密操作
		return cipher.doFinal(data);
	}

	/**
	 * 后去hex 形式 idstring 的解码内容
	 * 
	 * @param idstring
	 */
	public static final String decryptFromHex(String idstring) {
		try {
			// The hex text is turned into bytes before decryption, and the plaintext is decoded
			// with the platform default charset. Any exception, including odd-length or non-hex
			// input, yields null.
			String value = new String(decrypt(fromHexString(idstring.getBytes()), "".getBytes()));
			return value;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * DES加密辅助方法，将加密后的结果转换为十六进制字符串
	 * 
	 * @param idstring
	 */
	public static final String encryptToHex(String idstring) {
		try {
			// The string is encoded with the platform default charset before encryption. Failures
			// return null instead of propagating.
			String result = toHexString(encrypt(idstring.getBytes(), "".getBytes()));
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * DES加密辅助方法，将加密后的结果转换为十六进制字符串
	 * 
	 * @param b
	 *            byte[]
	 * @return String
	 */
	public static String toHexString(byte[] b) {
		String s = "";
		String tmp = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps the signed byte into 0 to 255, so toHexString gives no
			// sign-extended value. For example, byte -1 becomes "ff" rather than "ffffffff".
			tmp = Integer.toHexString(b[i] & 0XFF);
			if (tmp.length() == 1)
			{
				s = s + "" + tmp;
			} else {
				s = s + tmp;
			}
		}
		return s.toUpperCase();// 转成大写
	}

	/**
	 * 将十六进制字符串转换成字节数组
	 * 
	 * @param b
	 *            byte[]
	 * @return byte[]
	 */
	public static byte[] fromHexString(byte[] b) {
		// Each byte needs two hex characters, so an odd length is rejected.
		if ((b.length % 2) != 0) {
			throw new IllegalArgumentException("");// 长度不是偶数
		}
		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			String item = new String(b, n, 2);
			// 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}

}// end class
