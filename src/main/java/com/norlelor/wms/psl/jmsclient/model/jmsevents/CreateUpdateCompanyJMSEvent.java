package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Company;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying create update company data.
 */
public class CreateUpdateCompanyJMSEvent extends JMSEvent<Company> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

}
