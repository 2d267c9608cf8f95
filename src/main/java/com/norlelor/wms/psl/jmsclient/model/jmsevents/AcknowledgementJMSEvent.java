package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.event.JMSEvent;

/**
 * Event carrying an acknowledgement.
 */
public class AcknowledgementJMSEvent extends JMSEvent<Acknowledgement> {

    /**
     * Keep this fixed. Events travel as serialized object messages, so changing it breaks exchange
     * with peers that still run the older class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The acknowledgement carried by the event (its payload).
     */
    public Acknowledgement getAcknowledgement() {
        // This reads the same slot as getPayLoad. Setting either the acknowledgement or the
        // payload replaces the other.
        return getPayLoad();
    }

    public void setAcknowledgement(Acknowledgement acknowledgement) {
        setPayLoad(acknowledgement);
    }

}
