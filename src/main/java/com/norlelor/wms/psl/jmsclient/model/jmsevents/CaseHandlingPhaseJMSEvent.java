package com.norlelor.wms.psl.jmsclient.model.jmsevents;

/**
 * PSL event carrying case handling phase data.
 */
public class CaseHandlingPhaseJMSEvent extends BaseCaseHandlingPhaseJMSEvent {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
