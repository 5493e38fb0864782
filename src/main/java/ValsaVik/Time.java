/*
 * Converts a timestamp string of the form year-month-day hour:minute:second into a Calendar. It
 * scans for each separator, records its index, and parses the digits between neighbouring
 * separators.
 */
package ValsaVik;

import java.util.Calendar;

public class Time {

	/**
	 * Konvertiert einen String zu einem Calendar-Objekt
	 * 
	 * @param str String, welcher konvertiert werden soll
	 * @return Calendar-Objekt
	 */
	public static Calendar parseString(String str) {
		Calendar time = Calendar.getInstance();
		
		char[] chars = str.toCharArray();
		int idx = 0;
		int idx_year = 0, idx_month = 0, idx_day = 0, idx_hour = 0, idx_minute = 0;
		
		// Ermittlung der Indizes
		while(idx < chars.length && chars[idx] != '-')
			idx++;
		idx_year = idx;
		// Each increment steps past the separator just found, so the next scan starts inside the
		// following field. A missing separator leaves the index at the string end, and a later
		// substring or parseInt call throws.
		idx++;
		
		while(idx < chars.length && chars[idx] != '-')
			idx++;
		idx_month = idx;
		idx++;
		
		while(idx < chars.length && chars[idx] != ' ')
			idx++;
		idx_day = idx;
		idx++;
		
		while(idx < chars.length && chars[idx] != ':')
			idx++;
		idx_hour = idx;
		idx++;
		
		while(idx < chars.length && chars[idx] != ':')
			idx++;
		idx_minute = idx;
		
		// Zeiten vom String parsen und dem Calenar-Objekt hinzufügen
		int year = Integer.parseInt(str.substring(0, idx_year));
		// Calendar months start at zero, so the parsed month is reduced by one.
		int month = Integer.parseInt(str.substring(idx_year + 1, idx_month)) - 1;
		int day = Integer.parseInt(str.substring(idx_month + 1, idx_day));
		int hour = Integer.parseInt(str.substring(idx_day + 1, idx_hour));
		int minute = Integer.parseInt(str.substring(idx_hour + 1, idx_minute));
		int second = Integer.parseInt(str.substring(idx_minute + 1));
		time.set(year, month, day, hour, minute, second);
		// Calendar.getInstance starts from the current moment, so its milliseconds would otherwise
		// carry over into the result.
		time.set(Calendar.MILLISECOND, 0);
		
		return time;
	}
}
