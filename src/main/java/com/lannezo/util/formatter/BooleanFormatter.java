/*
 * Converts form text to Boolean and back: text is trimmed, lowercased and matched against fixed
 * true and false word lists.
 */
package com.lannezo.util.formatter;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BooleanFormatter extends Formatter {

  private Log log = LogFactory.getLog(getClass().getName());

	public static final String STR_TRUE = "on";
	public static final String STR_FALSE = "";

	private static final List TRUE_VALUES = Arrays.asList(new String[] {"yes", "true", "on", "1", "enabled", "Y", "y"});
	private static final List FALSE_VALUES = Arrays.asList(new String[] {"no", "false", "off", "0", "disabled", "N", "n"});

	public Object convertToObject(String target)
      throws ParseException {
        log.debug("target " + target);
        // Null, "" and "null" give null; whitespace-only text is not empty here, trims to "" and
        // is rejected below.
        if (isEmptyValue(target)) {
          log.debug("isEmptyValue ");
          return null;
        }
        target = target.trim().toLowerCase();
        if (TRUE_VALUES.contains(target)) {
          log.debug("Boolean.TRUE ");
          return Boolean.TRUE;
        }
        if (FALSE_VALUES.contains(target)) {
          log.debug("Boolean.FALSE ");
          return Boolean.FALSE;
        }

        // Anything in neither list, such as "maybe", throws.
        throw new ParseException("Can not convert Boolean value:" + target, 1);

	}

	public String convertToString(Object value) throws ParseException {
		if (value == null) {
			return null;
		}
		boolean isTrue = ((Boolean) value).booleanValue();
		// FALSE becomes "", which convertToObject reads back as null rather than FALSE; a
		// non-Boolean value throws ClassCastException.
		return isTrue ? STR_TRUE : STR_FALSE;
	}
}
