/*
 * Annotation kept at run time and allowed on types; it carries one required string that reflection
 * can read.
 */
package com.norlelor.wms.core.util.cachemanager.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValueListFor 
{
	String value();
}
