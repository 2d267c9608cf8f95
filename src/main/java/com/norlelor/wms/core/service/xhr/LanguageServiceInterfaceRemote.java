/*
 * Remote EJB view that looks up text by key, optionally with placeholders, a default value or a
 * Locale.
 */
package com.norlelor.wms.core.service.xhr;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.Remote;

@Remote
public interface LanguageServiceInterfaceRemote
{
	String getText(String key);

	String getText(String key, Object... placeHolder);

	/**
	 * A call with a key and exactly one String binds here, not to the varargs overload, because
	 * Java resolves non-varargs overloads first.
	 */
	String getText(String key, String defaultValue);

	String getText(String key, Locale locale);

	Collection findTranslations(String key);
}
