/*
 * Formats and parses dates with a fresh SimpleDateFormat on each call, so no formatter is shared
 * between threads. Failures become an empty string or null.
 */
package com.valronor.magicmirror.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	
	/**
	 * 时间格式化
	 */
	public static String formatDate(Date date,String formatStr)
	{
		// Built outside the try, so an invalid pattern still throws. Only formatting failures,
		// such as a null date, yield an empty result.
		SimpleDateFormat format=new SimpleDateFormat(formatStr);
		String result="";
		try{
			result=format.format(date);
		}catch(Exception ex){
			
		}
		return result;
	}
	
	
	public static Date parseDate(String str,String formatStr)
	{
		SimpleDateFormat format=new SimpleDateFormat(formatStr);
		Date date=null;
		try {
			// parse reads from the start of the string and may ignore trailing text. Input it
			// cannot parse leaves null.
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


}
