package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.BaseCaseInfo;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An errand to create in an external system.
 */
public class ExternalErrand  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The errand is typed as BaseCaseInfo, so an ExtendedErrand or another subclass can be passed
     * in.
     */
    private BaseCaseInfo errand;
    private String letterType;
    /**
     * The attributes map holds one value per key.
     */
    private Map<String, String> errandAttributes;
    /**
     * The parameters list can repeat a code, and the order of the list is kept.
     */
    private List<ErrandParameter> errandParameters;

    public BaseCaseInfo getErrand() {
        return errand;
    }

    public void setErrand(BaseCaseInfo errand) {
        this.errand = errand;
    }

    public String getLetterType() {
        return letterType;
    }

    public void setLetterType(String letterType) {
        this.letterType = letterType;
    }

    public Map<String, String> getErrandAttributes() {
        return errandAttributes;
    }

    public void setErrandAttributes(Map<String, String> errandAttributes) {
        this.errandAttributes = errandAttributes;
    }

    public List<ErrandParameter> getErrandParameters() {
        return errandParameters;
    }

    public void setErrandParameters(List<ErrandParameter> errandParameters) {
        this.errandParameters = errandParameters;
    }

}
