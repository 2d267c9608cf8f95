/*
 * Reshapes a six-character value into a four-digit-year, dash-separated date string, but only for
 * Swedish locales whose requested type is Date or a supertype; any other input, or any failure,
 * comes back unchanged.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.lang.provider.UserLocalePreFormatterProvider;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

	/*
	 * Omvandlar svenska datum på formen yyMMdd till yyyy-MM-dd.
	 */
	public class WMSPreFormatter implements UserLocalePreFormatterProvider {
		public WMSPreFormatter() {
			super();
		}
		
		public String format (Locale locale, Class returnClass, String value) {
			try {
				// isAssignableFrom accepts Date itself or any supertype of it, such as Object.
				if (locale.getCountry().equals("SE") && 
					returnClass.isAssignableFrom(Date.class)) {
					if (value.length() != 6)
						return value;
					else {
						SimpleDateFormat sdfFrom = new SimpleDateFormat("yyMMdd");
						// Non-lenient parsing rejects out-of-range fields, so "251340" fails
						// because of month 13.
						sdfFrom.setLenient(false);
						SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd");						
						// On failure parse returns null, so format throws and the catch returns
						// the original value.
						Date date = sdfFrom.parse(value, new ParsePosition(0));
						return sdfTo.format(date);
					}
				}
			} catch (Exception e) { }
			return value;			
			
		} 
	}
