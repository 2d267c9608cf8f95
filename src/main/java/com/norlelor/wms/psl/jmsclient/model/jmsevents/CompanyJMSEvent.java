package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.Company;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.List;

/**
 * PSL event carrying company data.
 */
public class CompanyJMSEvent extends JMSEvent<List<Company>> {

    private static final long serialVersionUID = 1L;

}
