package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import java.io.Serializable;
import java.util.Map;

/**
 * Data for a letter about a delivery site.
 */
public class DeliverySiteLetter  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A raw ServiceDeliveryPoint is used, so the meter type of the site is not checked at compile
     * time.
     */
    private ServiceDeliveryPoint deliverySite;
    private BaseCaseInfo errand;
    /**
     * The map is stored as given and not copied. Later changes to the caller's map show up here.
     * It may be null.
     */
    private Map<String, String> errandAttributes;

    public ServiceDeliveryPoint getDeliverySite() {
        return deliverySite;
    }

    public void setDeliverySite(ServiceDeliveryPoint deliverySite) {
        this.deliverySite = deliverySite;
    }

    public BaseCaseInfo getErrand() {
        return errand;
    }

    public void setErrand(BaseCaseInfo errand) {
        this.errand = errand;
    }

    public Map<String, String> getErrandAttributes() {
        return errandAttributes;
    }

    public void setErrandAttributes(Map<String, String> errandAttributes) {
        this.errandAttributes = errandAttributes;
    }

}
