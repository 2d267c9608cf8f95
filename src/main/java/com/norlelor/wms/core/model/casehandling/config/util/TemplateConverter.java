/*
 * Declares an empty class with no members or behaviour.
 */
package com.norlelor.wms.core.model.casehandling.config.util;

public class TemplateConverter {
}
