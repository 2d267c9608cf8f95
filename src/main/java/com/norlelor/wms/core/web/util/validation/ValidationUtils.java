package com.norlelor.wms.core.web.util.validation;

import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.reflection.ReflectUtil;
import com.lannezo.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ValidationUtils {

    private final static WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(ValidationUtils.class);
	/**
	 * Konstanta s nazvem validacniho prvku requestu.
	 */
	public static final String REQUEST_ATTRIBUTE = "validationErrors";

	/**
	 * Konstanta s nazvem defaultni chyby.
	 */
	private static final String ERROR_VALIDATING_VALUE = "Error validating value: '{0}'.";
	/**
	 * Konstanta s nazvem využívané chyby.
	 */
	public static final String ERROR_VALUE_IS_REQUIRED = "Value is required.";


	/**
	 * Konstanta s nazvem využívané chyby.
	 */
	private static final String ERROR_WRONG_PERIOD = "Wrong period. End date must be after start date.";

	/**
	 * Konstanta s nazvem využívané chyby.
	 */
	public static final String ERROR_UNIQUE = "Must be unique.";

	/**
	 * Konstanta s nazvem využívané chyby.
	 */
	public static final String ERROR_UNKOWN = "Unknown error, checke error logs.";

    /**
     * Metoda validuje value z requestu pro zadaný objekt. Vytvori novy
     *
     * @param validationClass Trida w kterem hledame atributy.
     * @param request         request z formulare
     * @return Collection s error proti danyym zadaniym atributu.
     * @throws IllegalAccessException  Error pri refleksi.
     * @throws InstantiationException  Error pri refleksi.
     */
    public static Collection<ValidationData> validateSimple
            (Class validationClass, HttpServletRequest request) throws IllegalAccessException, InstantiationException {
		// Needs a no-argument constructor on validationClass; the fresh instance is only a target
		// for conversions and is discarded.
		return validateSimple(validationClass.newInstance(), request);
    }

    /**
     * Metoda validuje value z requestu pro zadaný objekt.
     *
     * @param to      Trida w kterem hledame atributy. Ze ktereho atribut validuji
     * @param request request z formulare
     * @return Collection s error proti danyym zadaniym atributu.
     * @throws IllegalAccessException  Error pri refleksi.
     * @throws InstantiationException  Error pri refleksi.
     */
    public static Collection<ValidationData> validateSimple
            (Object to, HttpServletRequest request) throws IllegalAccessException, InstantiationException {
        return validateSimple("", to, request);
    }

    /**
     * Metoda validuje value z requestu pro zadaný objekt.
     *
     * @param prefix  Cast configuracniho retezce, se kterou musi zacinat ve web formulari nastaveni parametry.
     * @param to      Trida w kterem hledame atributy. Ze ktereho atribut validuji
     * @param request request z formulare
     * @return Collection s error proti danyym zadaniym atributu.
     * @throws IllegalAccessException  Error pri refleksi.
     * @throws InstantiationException  Error pri refleksi.
     */
    public static Collection<ValidationData> validateSimple
            (String prefix, Object to, HttpServletRequest request) throws IllegalAccessException, InstantiationException {
        // With no mandatory fields, only conversion errors are reported and blank values pass.
        return validateSimple(prefix, to, request, new String[]{});
    }

    /**
     * Metoda validuje value z requestu pro zadaný objekt. A validuje, jestli ty hodnoty, co chci jsou nastavene
     * a vzpomadena
     *
     * @param to              Trida w kterem hledame atributy. Ze ktereho atribut validuji
     * @param request         request z formulare
     * @param fieldsMandatory Pole atributu, ktere musi byt nastavene. Zjiste z jejich id.
     * @return Collection s error proti danyym zadaniym atributu.
     * @throws IllegalAccessException  Error pri refleksi.
     * @throws InstantiationException  Error pri refleksi.
     */
    public static Collection<ValidationData> validateSimple
            (Object to, HttpServletRequest request, String... fieldsMandatory) throws IllegalAccessException, InstantiationException {
        return validateSimple("", to, request, fieldsMandatory);
    }

    /**
     * Metoda validuje value z requestu pro zadaný objekt. A validuje, jestli ty hodnoty, co chci jsou nastavene
     * a vzpomadena
     *
     * @param prefix          Cast configuracniho retezce, se kterou musi zacinat ve web formulari nastaveni parametry.
     * @param validation      Trida w kterem hledame atributy. Ze ktereho atribut validuji
     * @param request         request z formulare
     * @param fieldsMandatory Pole atributu, ktere musi byt nastavene. Zjiste z jejich id.
     * @return Collection s error proti danyym zadaniym atributu.
     * @throws IllegalAccessException  Error pri refleksi.
     * @throws InstantiationException  Error pri refleksi.
     */
    public static Collection<ValidationData> validateSimple
            (String prefix, Object validation, HttpServletRequest request, String... fieldsMandatory) throws IllegalAccessException, InstantiationException {
		Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
		Field[] props = validation.getClass().getDeclaredFields();
		// Mandatory names are compared with the prefixed parameter name, so callers must pass them
		// including the prefix.
		List<String> namesList = Arrays.asList(fieldsMandatory);
		for (Field field : props) {
			//Pokud jsme uvnitr pref, musi byt prefix
            String value = request.getParameter(prefix + field.getName());
			// A formatter is looked up for every field, even where the value is blank and it goes
			// unused.
			Formatter format = Formatter.findFormatter(field.getType());
            if (!StringUtil.isBlank(value)) {
				try {
                    // Conversion writes into the given object, so a valid value changes it as a
                    // side effect of validating.
                    format.updateObject(field.getName(), value, validation);
				} catch (Exception e) {
                    // A failed conversion adds one error carrying the raw value and the exception;
                    // the loop continues so every field is checked in one pass.
                    validationErrors.add(
                            new ValidationData(prefix + field.getName(), field.getType(),
                                    getErrorDescription(value, e), value, e));
				}
                // Empty value of a mandatory field
            } else if (namesList.contains(prefix + field.getName())) {
                // A blank mandatory field records a required-value error with no value or
                // exception.
                validationErrors.add(
                        new ValidationData(prefix + field.getName(), field.getType(),
                                Lang.getText(ERROR_VALUE_IS_REQUIRED)));
			}

		}
		// An empty collection means every field converted and all mandatory fields were present.
		return validationErrors;
	}

	/**
	 * Metoda vezme kolekci a pokud najde v nich data, ktery v nazvu odpovidaji se jmenu objektu, tak je vrati.
	 *
	 * @param data      Kolekce, kterou prohladavame
	 * @param attribute Nazev atributu, ktery taji ni objekt. Ze jmena compozitniho atributu, jehoz jmeno je zaznamenane u errru a vlastne je to childery
	 * @return Vraci objekt, ve kterem jsou schovane Informatce o compoziteField, ktery vrati validacni metoda, pokud nejaky nastane.
	 */
	public static ValidationData getValidationError(Collection<ValidationData> data, String attribute) {
		// Returns the first match only; the name must include any prefix used during validation,
		// and no match gives null.
		for (ValidationData validationData : data) {
			if (attribute.equals(validationData.getAttributeName())) {
				return validationData;
			}
		}
		return null;
	}

	/**
	 * Vybira z nastalé chyby chybovy retezec.
	 *
	 * @param value Hodnota, kterou se snazim nastavit
	 * @param e     Chyba, ktera nastala.
	 * @return Vraci retezec chyby.
	 */
	private static String getErrorDescription(String value, Exception e) {
		// The exception is not used; the message shows only the rejected value in place of {0}.
		return Lang.getText(ERROR_VALIDATING_VALUE, new Object[]{value});
	}

	/**
	 * Metoda validuje, jestli hodnota datumu validAt je pred hodnotou datumu validTill.
	 *
	 * @param validAt   Date platnosti od.
	 * @param validTill Date platnosti do.
	 * @param fieldName fieldname, ktere timto validuji.
	 * @return Collection s chybou, pokud ta nastala.
	 */
	public static Collection<ValidationData> validatePeriod(Date validAt, Date validTill, String fieldName) {
		Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
		// A missing date on either side passes; equal dates fail, since the end must be strictly
		// after the start.
		if (validAt != null && validTill != null && !validAt.before(validTill)) {
			// Unlike other messages, this one is stored untranslated.
			validationErrors.add(
					new ValidationData(fieldName, Date.class, ERROR_WRONG_PERIOD));
		}
		return validationErrors;
	}

	/**
	 * Metoda validuje, jestli field newObject je unikatni mezi v all objekty,
	 *
	 * @param all       Collection vsech objektu, ktere maji tento field unikatni.
	 * @param newObject Novy Objekt, ktery musi byt unique mezi ostatnimi. Cely je v objektu.
	 * @param fieldName Pole, ktere musi byt unique.
	 * @return Collection s chybami, ktere nastaly, pokud takove skutecne nastaly.
	 */
	public static Collection<ValidationData> validateUnique(Collection all, Object newObject, String fieldName) {
		Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
		try {
			// Any getter failure lands in the catch and reports an unknown error instead of a
			// uniqueness result; a null value on the new object matches nothing.
			Object newValue = ReflectUtil.getInstance().invokeGetter(newObject, fieldName);
			for (Object storedObject : all) {
				Object storedValue = ReflectUtil.getInstance().invokeGetter(storedObject, fieldName);
				// One error is added per matching stored object, so a value shared by three stored
				// objects gives three errors; if all contains newObject itself, it matches itself.
				if (newValue != null && newValue.equals(storedValue)) {
					validationErrors.add(
							new ValidationData(fieldName, newObject.getClass(), ERROR_UNIQUE));
				}
			}
		} catch (Exception e) {
            // The cause is only logged; the caller sees the generic unknown error typed as Object.
            LOGGER.error(e);
            validationErrors.add(
                    new ValidationData(fieldName, Object.class, Lang.getText(ERROR_UNKOWN)));
		}
		return validationErrors;
	}


}
