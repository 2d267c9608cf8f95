package com.norlelor.wms.core.web.util;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.SystemFormatter;
import com.lannezo.lang.UserLocaleFormatter;
import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Tato trida slouzi pro parsovani, formatovani, populate formularu,...
 * Ve WMS budeme rozlisovat retezec, ktery muze zadat a vyhrat uzivatel
 * a ma odpovidat formatu, ktery nastavil u sebe ci administrator
 * a retezec, ktery je ulozen systemove, ve verzi v jeho tzv default formatu (pro dana data)
 * A tento default format dava super clas Formatter, takze nam nezbyva nez ho pouzivat
 */
public class WMSRequestUtil {

    public static void populate(Object to, HttpServletRequest request) throws InvocationTargetException, IllegalAccessException, ParseException, NoSuchMethodException {
        populate("", to, request);
    }

    public static void populate(String prefix, Object to, HttpServletRequest request) throws InvocationTargetException, IllegalAccessException, ParseException, NoSuchMethodException {
        // Only fields declared on the runtime class are filled, not inherited ones; each is read
        // from the parameter named prefix plus the field name.
        Field[] props = to.getClass().getDeclaredFields();

        for (Field field : props) {
            String value = request.getParameter(prefix + field.getName());
            // Blank parameters leave the field at its current value rather than clearing it.
            if (!StringUtil.isBlank(value)) {
                Formatter format = Formatter.findFormatter(field.getType());
                try {
                    // The value is pre-processed by the type's formatter before being written, so
                    // raw input never reaches updateObject.
                    value = format.preParseValue(value);

                    format.updateObject(field.getName(), value, to);
                } catch (LocalizedFormatException e) {
                    // Formatter errors are rethrown as ParseException with offset 0, since the
                    // failing position is not known here.
                    throw new ParseException(e.getMessage(), 0);
                }
            }
        }
    }

    /**
     * V mnoha navratovych hodnotach potrebujeme, aby vyplnene fidleds muzeme nechat tak. Nema tedy smysl, aby se
     * vracely existujici bean s jejich nastavenymi atributy, takze je rovnou vratime.
     *
     * @param to      Objekt, jehoz polozky je nutno vyplnit.
     * @param request Request, ze ktereho se beru parametry z formulare.
     */
    public static void populateObjectToRequest(Object to, HttpServletRequest request) {
        populateObjectToRequest("", to, request);
    }

    /**
     * V mnoha navratovych hodnotach potrebujeme, aby vyplnene fidleds muzeme nechat tak. Nema tedy smysl, aby se
     * vracely existujici bean s jejich nastavenymi atributy, takze je rovnou vratime.
     *
     * @param prefix  Pokud dany formular je uvnitr prefixu, dá se nastavit.
     * @param to      Objekt, jehoz polozky je nutno vyplnit.
     * @param request Request, ze ktereho se beru parametry z formulare.
     */
    public static void populateObjectToRequest(String prefix, Object to, HttpServletRequest request) {
        // Copies the raw request parameters back as request attributes under the same prefixed
        // names, so a form can be redisplayed with what the user typed; a missing parameter
        // becomes a null attribute.
        Field[] props = to.getClass().getDeclaredFields();

        for (Field field : props) {
            request.setAttribute(prefix + field.getName(), request.getParameter(prefix + field.getName()));
        }
    }

    /**
     * Metoda parsuje do systemoveho retezce requestu, ktery prijde z formularu jako retezec vyructi
     * z nastaveni uzivatele.
     *
     * @param aClass
     * @param attributeName Nazev retezce nastaveni uzivatele.
     * @param request       request, jehoz parametr chci prevest.
     * @return Vrací parsovaný objekt dle dat uživatelova nastavení.
     * @throws com.lannezo.exception.ConstraintException
     *          Error behem parsovaní.
     */
    public static String parse(Class aClass, String attributeName, HttpServletRequest request) throws ConstraintException {
        // Converts user-locale input into the system format string; a blank or missing parameter
        // yields null, not an empty string.
        String value = request.getParameter(attributeName);
        if (!StringUtil.isBlank(value)) {
            try {
                return SystemFormatter.format(UserLocaleFormatter.parse(aClass, value));
            } catch (Exception e) {
                // Any parse or format failure becomes a ConstraintException; date and datetime
                // classes get the date-specific message, every other class the generic one.
                throw (aClass.equals(Formatter.DATE_CLASS) || aClass.equals(Formatter.DATETIME_CLASS)) ? dateFormatIncorrectConstraintException() : formatIncorrectConstraintException();
            }
        }
        return null;
    }

    /**
     * Z daneho formularu se metoda pokousi vyparsovat dany repezec.
     *
     * @param aClass Class, do ktereho objektu se ma vyparsovat.
     * @param value  Reprezentuje retezec dat, ktery prisel z formularu.
     * @param <T>    Objekt vyparsovany z formularu.
     * @return Vractaci objekt dane Class.
     * @throws ConstraintException Chyba behem parsovani.
     */
    public static <T> T parse(Class<T> aClass, Object value) throws ConstraintException {
        try {
            // The value goes through the system format first and is then parsed with the
            // user-locale parser, so this only succeeds where the two formats read the same text.
            T dateTime = UserLocaleFormatter.parse(aClass, SystemFormatter.format(value));
            return dateTime;
        } catch (Exception e) {
            throw (aClass.equals(Formatter.DATE_CLASS) || aClass.equals(Formatter.DATETIME_CLASS)) ? dateFormatIncorrectConstraintException() : formatIncorrectConstraintException();
        }
    }

    /**
     * Z daneho formularu se metoda pokousi vyparsovat dany repezec. Metoda jeste navic dany vysledek formatuje
     * a vraci jako retezec.
     *
     * @param aClass Class, do ktereho objektu se ma vyparsovat.
     * @param value  Reprezentuje retezec dat, ktery prisel z formularu.
     * @param <T>    Objekt vyparsovany z formularu.
     * @return Vractaci objekt dane Class.
     * @throws ConstraintException Chyba behem parsovani.
     */
    public static <T> String parseToString(Class<T> aClass, String value) throws ConstraintException {
        // Null input yields an empty string rather than null, unlike parse(Class, String,
        // HttpServletRequest).
        if (value == null) {
            return "";
        }
        // Surrounding whitespace is trimmed before parsing so padded form input is accepted.
        value = value.trim();
        try {
            T dateTime = UserLocaleFormatter.parse(aClass, value);
            String val = SystemFormatter.format(dateTime);
            return val;
        } catch (Exception e) {
            throw (aClass.equals(Formatter.DATE_CLASS) || aClass.equals(Formatter.DATETIME_CLASS)) ? dateFormatIncorrectConstraintException() : formatIncorrectConstraintException();
        }
    }

    /**
     * Zformatuje danou hodnotu do retezce.
     *
     * @param aClass Class se hodi, pokud bychom chteli naformatovat nejdrive do systemove formatu a potom do useroveho formatu.
     * @param value  Retezec hodnoty, kterou chci naformatovat.
     * @return Retezec uzivatelovo reprezentace nastaveni.
     * @throws com.lannezo.exception.ConstraintException
     *          Chyba po formatovani.
     */
    public static String format(Class aClass, Object value) throws ConstraintException {
        if (value == null) {
            return "";
        }
        try {
            // A string is taken to already be in system format, so it is parsed back to an object
            // before being formatted for the user; any other object is formatted directly.
            if (value instanceof String) {
                String strValue = (String) value;
                // Null and blank strings both yield an empty string and are never parsed.
                if (StringUtil.isBlank(strValue)) {
                    return "";
                }
                //Pokud to, co mam uz bylo naformatovane do systemoveho formatu,
                //musim ho parsovat a dat uzivatelove
                return UserLocaleFormatter.format(SystemFormatter.parse(aClass, strValue));
            }
            return UserLocaleFormatter.format(value);
        } catch (Exception e) {
            throw (aClass.equals(Formatter.DATE_CLASS) || aClass.equals(Formatter.DATETIME_CLASS)) ? dateFormatIncorrectConstraintException() : formatIncorrectConstraintException();
        }
    }


    /**
     * Nejdriv se zkousi parsovat danerek vstpudnich dat na DateTime a pak potom na string, ktery formatuje jednak
     * na datum a jednak na cas.
     *
     * @param date      Vstupni datum, ktery chci naformatovat.
     * @param dateStyle Uroven formatovani datumu.
     * @param timeStyle Uroven formatovani casu.
     * @return String daneho data.
     * @throws ConstraintException Chyba behem formatovani nebo parsovani.
     */
    public static String formatDateTime(Date date, int dateStyle, int timeStyle) throws ConstraintException {
        try {
            // The date is wrapped in DateTime and parsed by the system formatter so that the user
            // formatter receives a Date with the given date and time styles applied.
            Date dateTime = (Date) SystemFormatter.parse(DateTime.class, new DateTime(date));

            return UserLocaleFormatter.format(dateTime, dateStyle, timeStyle);
        } catch (Exception e) {
            // Every failure here is reported as a date format error, whatever the cause.
            throw dateFormatIncorrectConstraintException();
        }
    }

    /**
     * Metoda se pokusi vzit datum z z requestu a dat mu aktualni cas
     *
     * @param dateFieldName Nazev daneho field s datumem ve webu.
     * @param request       request Pro web formulare.
     * @return Aktualni datum daneho requestu
     * @throws ConstraintException
     */
    public static Date getDateFromRequest(String dateFieldName, HttpServletRequest request) throws ConstraintException {
        // Parses the field to a system-format date string, then adds the current time of day to
        // that date.
        String date = WMSRequestUtil.parse(com.lannezo.util.formatter.Formatter.DATE_CLASS, dateFieldName, request);
        Date caseDate = DateUtil.parseSimpleDate(date);
        return DateUtil.addCurrentTimeToDate(caseDate);
    }

    /**
     * K dispozici mame Chybu, ktera znamena, ze format je spatny.
     *
     * @return Constraintexception, kterou se vyhazuje
     */
    private static ConstraintException formatIncorrectConstraintException() {
        // Message text is looked up through Lang, so the key must match an entry in the text
        // resources.
        return new ConstraintException(Lang.getText("Format is incorrect"));
    }

    private static ConstraintException dateFormatIncorrectConstraintException() {
        return new ConstraintException(Lang.getText("Date format is incorrect"));
    }
}
