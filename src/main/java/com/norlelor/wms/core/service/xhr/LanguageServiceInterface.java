/*
 * Local EJB view that looks up text by key, optionally with placeholders, a default value or a
 * Locale.
 */
package com.norlelor.wms.core.service.xhr;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.Local;

@Local
public interface LanguageServiceInterface
{
	String getText(String key);

	String getText(String key, Object... placeHolder);

	/**
	 * A call with a key and exactly one String binds to this overload, not the varargs one,
	 * because Java resolves non-varargs overloads first.
	 */
	String getText(String key, String defaultValue);

	String getText(String key, Locale locale);

	Collection findTranslations(String key);
}
