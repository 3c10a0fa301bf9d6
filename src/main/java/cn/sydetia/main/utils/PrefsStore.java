/*
 * Persists strings and Java-serialized objects in one private preferences file, which is opened
 * when the class loads. putObject serializes an object, encodes the bytes as uppercase hex and
 * stores that string. getObject reverses these steps with hexToBytes and an ObjectInputStream.
 * Stored objects must be Serializable, and their classes must be loadable when they are read back.
 */
package cn.sydetia.main.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.sydetia.main.core.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 数据存储类，保存对象和字符串。
 */
public class PrefsStore {
	private static final SharedPreferences prefs=MyApplication.getInstance().getSharedPreferences("kanghui_getsharedpreferences",
			Context.MODE_PRIVATE);
	
	/**
	 * Returns null when the key is absent, when the stored string is empty, or when reading fails
	 * with an I/O or missing-class error, which is only printed.
	 */
	public static Object getObject(String key){
		ObjectInputStream ois;
		Object obj=null;
		try {
			if(prefs.contains(key)){
				String objStr=prefs.getString(key, "");
				if(!TextUtils.isEmpty(objStr)){
					byte [] buffer=hexToBytes(objStr);
					ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
					ois = new ObjectInputStream(bais); 
					obj=ois.readObject();
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static String getString(String key,String defaultValue){
		return prefs.getString(key, defaultValue);
	}
	
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		} else {
			int len = data.length;
			String str = "";
			if (len == 0) {
				return str;
			} else {
				StringBuffer tmp=new StringBuffer(data.length);
				for (int i = 0; i < data.length; i++) {
					// Masking makes negative bytes unsigned, and single-digit results get a
					// leading zero, so every byte takes exactly two characters. For example, byte
					// -1 becomes "FF" and byte 10 becomes "0A".
					int v=data[i]&0xFF;
					String temp_str=Integer.toHexString(v);
					if(temp_str.length()<2){
						tmp.append(0);
					}
					tmp.append(temp_str.toUpperCase());
				}
				str = tmp.toString();
				return str;
			}
		}
	}
	
	public static void putObject(String key,Object obj){
		ByteArrayOutputStream baos;
		ObjectOutputStream oos;
		try {
			baos = new ByteArrayOutputStream(); 
			oos = new ObjectOutputStream(baos); 
			oos.writeObject(obj); 
			byte[] buffer = baos.toByteArray(); 
			// Serialization errors are logged and nothing is written, so any earlier value under
			// the key stays in place.
			putString(key, bytesToHex(buffer));
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "保存obj失败");
		}
	}
	
	public static void putString(String key,String value){
		prefs.edit().putString(key, value).apply();
	}
	
	public static byte[] hexToBytes(String hexString) {
		byte[] bytes = null;
		// Upper-casing lets lowercase hex decode too. An odd length or any non-hex character
		// yields null, while "0A" gives the single byte 10.
		hexString = hexString.toUpperCase().trim();
		int mid = hexString.length() % 2;
		if (mid != 0) {
			return null;
		} else {
			bytes = new byte[hexString.length() / 2];
		}

		for (int i = 0, j = 0; i < bytes.length; j += 2, i++) {

			int v1 = 0;
			int v2 = 0;
			int v = 0;

			int c = hexString.charAt(j);
			if (c >= '0' && c <= '9') {
				v1 = c - '0';
			} else if (c >= 'A' && c <= 'F') {
				v1 = c - 'A' + 10;
			} else {
				return null;
			}
			v1 *= 16;

			c = hexString.charAt(j + 1);
			if (c >= '0' && c <= '9') {
				v2 = c - '0';
			} else if (c >= 'A' && c <= 'F') {
				v2 = c - 'A' + 10;
			} else {
				return null;
			}
			v = v1 + v2;
			bytes[j / 2] = (byte) v;
		}
		return bytes;
	}

}
