/*
 * Formats date values for Swedish users: when the locale's country is SE and the requested class
 * can hold a Date, the value goes through KSSUtil.formatDate; otherwise it comes back unchanged.
 */
package se.melritix.kss.servlets.actions.proofofconcept;

import com.lannezo.lang.provider.UserLocalePreFormatterProvider;

import java.util.Date;
import java.util.Locale;

import se.melritix.kss.util.KSSUtil;

/**
 * Sample of how to implement UserLocalePreFormatterProvider that changes all dates from a specific locale.
 */

public class WMSPreParser implements UserLocalePreFormatterProvider
{
    public String format(Locale locale, Class returnClass, String value)
    {
        try
        {
            if (locale.getCountry().equals("SE") && returnClass.isAssignableFrom(Date.class))
            {
                return KSSUtil.formatDate(value);
            }
            else return value;
        }
        catch (Exception ex)
        {
            // Any failure, including a null locale or class, yields the input untouched.
            return value;
        }
    }
}
