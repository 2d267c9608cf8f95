package com.norlelor.wms.psl.model.logger;

/**
 * A logged PSL message whose content is XML text.
 */
public class XMLStringExtendedLogMessage extends ExtendedLogMessage {

    /**
     * Adds nothing; the subclass marks the content as XML text.
     */
    private static final long serialVersionUID = 1L;

}
