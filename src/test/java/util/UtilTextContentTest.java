/*
 * Checks UtilTextContent's text conversions under Robolectric: dates written and read back in
 * local time, and booleans, ints, longs and Base64 bytes read from text.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTextContentTest {

	@Test
	public void datesReadBackWhatIsWritten() {
		Calendar c = new GregorianCalendar(2015, Calendar.MARCH, 7, 9, 5, 30);
		// The output has no fraction of a second and no zone.
		String text = UtilTextContent.date2String(c.getTime());
		assertEquals("2015-03-07T09:05:30", text);
		assertEquals(c.getTimeInMillis(), UtilTextContent.toCalendar(text).getTimeInMillis());
		// a server's fraction and zone are ignored; blank gives no date
		assertEquals(c.getTimeInMillis(),
				UtilTextContent.toCalendar("2015-03-07T09:05:30.250+08:00").getTimeInMillis());
		assertNull(UtilTextContent.toCalendar(" "));
	}

	@Test(expected = IllegalArgumentException.class)
	public void malformedDateFails() {
		UtilTextContent.toCalendar("07/03/2015");
	}

	@Test
	public void booleansNumbersAndBytes() {
		assertTrue(UtilTextContent.toBoolean("true"));
		// The text is trimmed first; "1" counts as true, and empty text as false.
		assertTrue(UtilTextContent.toBoolean(" 1 "));
		assertFalse(UtilTextContent.toBoolean("false"));
		assertFalse(UtilTextContent.toBoolean("0"));
		assertFalse(UtilTextContent.toBoolean(""));
		assertEquals(42, UtilTextContent.toInt(" 42\n"));
		// Empty text gives 0 rather than an exception.
		assertEquals(0, UtilTextContent.toInt(""));
		// 5000000000 is above the int range, so it needs toLong.
		assertEquals(5000000000L, UtilTextContent.toLong("5000000000"));
		// The bytes come from Base64 text: AQL/ decodes to 1, 2 and 0xff.
		assertArrayEquals(new byte[] { 1, 2, (byte) 0xff }, UtilTextContent.toBytes("AQL/"));
	}
}
