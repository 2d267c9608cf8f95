/*
 * Converts values to and from text under one fixed Swedish locale, delegating each conversion to a
 * Formatter looked up for the relevant class. parse hands non-matching values to stringToObject as
 * strings. format turns objects into text, so null and empty text map onto each other in both
 * directions.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.provider.SystemFormatterProvider;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.DateTime;

import java.util.Locale;

public class WMSSystemFormaterProvider implements SystemFormatterProvider
{

    private Locale systemLocale = new Locale("sv", "SE");

    public <T> T parse(Class<T> toClass, Object value)
            throws LocalizedFormatException
    {
        if (value != null)
        {
            // The check asks whether toClass is assignable to the value's class, so an Object
            // target accepts anything; otherwise the value must be a String or the cast throws
            // ClassCastException.
            if (value.getClass().isAssignableFrom(toClass))
            {
                return (T) value;
            }
            else
            {
                return stringToObject(toClass, (String) value);
            }
        }
        else return (T) value;
    }

    private  <T> T stringToObject(Class<T> toClass, String value)
            throws LocalizedFormatException
    {
        // Null or empty text returns null without looking up a formatter.
        if (value == null || "".equals(value))
        {
            return null;
        }
        Formatter formatter;
        // A 19 character value is a full date and time, which needs explicit date and time styles
        if (toClass.isAssignableFrom(DateTime.class))
        {
            if (value.length() == 19)
            {
                formatter = Formatter.findFormatter(toClass, systemLocale, 3, 2);
            }
            else
            {
                formatter = Formatter.findFormatter(toClass, systemLocale);
            }
        }
        else
        {
            formatter = Formatter.findFormatter(toClass, systemLocale);
        }
        return (T) formatter.convertToObject(value);
    }

    public String format(Object value) throws LocalizedFormatException
    {
        if (value == null)
        {
            // Null becomes an empty string, which stringToObject parses back to null.
            return "";

        }
        else
        {
            Formatter formatter = Formatter.findFormatter(value.getClass(), systemLocale);
            return formatter.convertToString(value);
        }
    }
}
