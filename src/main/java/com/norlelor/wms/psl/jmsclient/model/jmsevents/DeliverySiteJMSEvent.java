package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * PSL event carrying a delivery site (or, for searches, a
 * {@link com.norlelor.wms.psl.model.DeliverySiteSearch}).
 */
public class DeliverySiteJMSEvent extends JMSEvent<ServiceDeliveryPoint> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The delivery site of the event, its payload.
     */
    public ServiceDeliveryPoint getDeliverySite() {
        // This reads the same slot as getPayLoad, so the two accessors can never disagree.
        return getPayLoad();
    }

    public void setDeliverySite(ServiceDeliveryPoint deliverySite) {
        setPayLoad(deliverySite);
    }

}
