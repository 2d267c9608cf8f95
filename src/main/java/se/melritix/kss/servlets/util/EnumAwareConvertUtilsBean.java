package se.melritix.kss.servlets.util;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.Converter;

/**
 * Request parameter conversion for BeanUtilsBean.populate that also fills enum properties: a
 * parameter is converted to the enum constant of that name, and an empty parameter to null.
 * All other types are converted as by ConvertUtilsBean.
 */
public class EnumAwareConvertUtilsBean extends ConvertUtilsBean {

	private static final Converter ENUM_CONVERTER = new Converter() {
		public Object convert(Class type, Object value) {
			if (value == null) {
				return null;
			}
			// A value that already is a constant of the type is passed through unchanged.
			if (type.isInstance(value)) {
				return value;
			}
			String name = value.toString().trim();
			if (name.length() == 0) {
				return null;
			}
			try {
				// The name is trimmed first, so " RED " finds RED. The match is case sensitive,
				// and an unknown name makes populate fail.
				return Enum.valueOf(type, name);
			} catch (IllegalArgumentException e) {
				throw new ConversionException("'" + name + "' is not a value of " + type.getName(), e);
			}
		}
	};

	public Converter lookup(Class clazz) {
		// Every enum type shares this one converter, since Enum.valueOf takes the concrete type as
		// its argument.
		if (clazz != null && clazz.isEnum()) {
			return ENUM_CONVERTER;
		}
		return super.lookup(clazz);
	}
}
