/*
 * Contract exposing which external system failed, with its code and text.
 */
package com.norlelor.wms.core.exception.integration;

public interface IntegrationException
{
	String getExternalSystemName();

	String getErrorCode();

	String getErrorText();
}
