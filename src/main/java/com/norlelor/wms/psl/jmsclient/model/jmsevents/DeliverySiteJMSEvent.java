package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.psl.model.DeliverySiteSearch;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying delivery site data.
 */
public class DeliverySiteJMSEvent extends JMSEvent<DeliverySiteSearch> {

    private static final long serialVersionUID = 1L;

    private ServiceDeliveryPoint deliverySite;

    public ServiceDeliveryPoint getDeliverySite() {
        return deliverySite;
    }

    public void setDeliverySite(ServiceDeliveryPoint deliverySite) {
        this.deliverySite = deliverySite;
    }

}
