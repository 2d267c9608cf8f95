/*
 * Declares a two-way conversion between a source and a target type, where either direction may
 * throw ApplicationException.
 */
package com.norlelor.wms.core.util.converter;

import com.lannezo.exception.ApplicationException;

public interface Converter<SourceType, TargetType>
{
	public TargetType convertTo(SourceType sourceObject) throws ApplicationException;
	public SourceType convertFrom(TargetType sourceObject) throws ApplicationException;
}
