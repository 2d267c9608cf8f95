/*
 * Parses locale numbers from text and formats Double values rounded to two decimals, using the
 * inherited Swedish locale; removeDecimal drops the fraction from a plain numeric string.
 */
package com.lannezo.util.formatter;

import com.lannezo.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formatter that can parse number value formating.
 * 
 * <b>Parse syntax:</b>
 * <p>
 * See official doc of DecimalFormat.parse().
 * </p>
 * 
 * Default locale is Locale("sv");
 * 
 */
public class DecimalFormatter extends Formatter {
  public static final int SCALE = 2;

  private Log log = LogFactory.getLog(getClass().getName());



  public Object convertToObject(String target) throws ParseException {
    NumberFormat formatter = DecimalFormat.getInstance(locale);

    ParsePosition pos = new ParsePosition(0);
    // DecimalFormat yields a Long for whole values and a Double otherwise; blank text parses
    // nothing and ends up as null.
    Number parsedNumber = formatter.parse(target.trim(), pos);
    int index = pos.getIndex();

    // Text left after the number, such as the dot in "12.5" where the Swedish separator is a
    // comma, is rejected.
    if (index < target.trim().length()) {
      throw new ParseException("Illegal character:" + target.charAt(index) + " at position:" + index,
                               pos.getErrorIndex());
    }

    return callConstructor(parsedNumber);
  }



  public String convertToString(Object value) throws ParseException {
    if (value == null) {
      return "";
    } else if (value instanceof Double) {
      BigDecimal bigDecValue = new BigDecimal(((Double) value).doubleValue());
      String stringValue = "";
      // Rounds half up to two places before formatting, e.g. 3.14159 becomes 3,14; trailing zeros
      // are not kept, so 2.5 gives 2,5.
      bigDecValue = bigDecValue.setScale(SCALE, BigDecimal.ROUND_HALF_UP);
      stringValue = NumberFormat.getInstance(locale).format(bigDecValue.doubleValue());

      return stringValue;
    } else {
      throw new ParseException("not supported type, value=" + value, 1);
    }
  }

  public static String removeDecimal(String valueWithDecimal) {
    if (!StringUtil.isBlank(valueWithDecimal)) {
      Double d = Double.parseDouble(valueWithDecimal);
      // longValue truncates toward zero: "12.9" gives "12" and "-3.7" gives "-3".
      return String.valueOf(d.longValue());
    } else {
      return valueWithDecimal;
    }

  }

}
