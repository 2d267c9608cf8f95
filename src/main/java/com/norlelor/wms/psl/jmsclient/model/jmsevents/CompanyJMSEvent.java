package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Company;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying company data (for searches, the company whose filled-in fields are searched
 * for).
 */
public class CompanyJMSEvent extends JMSEvent<Company> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
