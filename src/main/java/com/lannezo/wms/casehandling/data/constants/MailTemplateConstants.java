package com.lannezo.wms.casehandling.data.constants;

/**
 * List of mail templates
 *
 */
public interface MailTemplateConstants
{
    /**
     * Ids start at 1, so 0 matches no template.
     */
    int EMPTY       = 1;
    int INTRUM      = 2;
}
