package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.util.Base64;

/**
 * Text conversions of the XML messages: xs:int, xs:long, xs:boolean, xs:base64Binary and
 * xs:dateTime. date2String writes what toCalendar reads.
 */
public class UtilTextContent {
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static int toInt(String text) {
		return isBlank(text) ? 0 : Integer.parseInt(text.trim());
	}

	public static long toLong(String text) {
		return isBlank(text) ? 0L : Long.parseLong(text.trim());
	}

	/** "true" or "1", as xs:boolean allows; anything else is false. */
	public static boolean toBoolean(String text) {
		return !isBlank(text)
				&& ("true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
	}

	public static byte[] toBytes(String text) {
		return text == null ? null : Base64.decode(text, Base64.DEFAULT);
	}

	/** Reads the date2String format; trailing fractions or zones are ignored. */
	public static Calendar toCalendar(String text) {
		if (isBlank(text))
			return null;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text.trim()));
			return calendar;
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a date: " + text, e);
		}
	}

	public static String date2String(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
