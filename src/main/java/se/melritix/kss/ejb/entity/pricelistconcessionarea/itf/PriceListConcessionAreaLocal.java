package se.melritix.kss.ejb.entity.pricelistconcessionarea.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;

/**
 * This is the local business interface for PriceListConcessionArea enterprise bean.
 */
public interface PriceListConcessionAreaLocal extends EJBLocalObject {
    /** Get accessor for persistent attribute: plcaPriceListId */
    public String getPlcaPriceListId()
    ;

    /** Set accessor for persistent attribute: plcaPriceListId */
    public void setPlcaPriceListId(String newPlcaPriceListId)
    ;

    /** Get accessor for persistent attribute: plcaConcessionArea */
    public String getPlcaConcessionArea()
    ;

    /** Set accessor for persistent attribute: plcaConcessionArea */
    public void setPlcaConcessionArea(String newPlcaConcessionArea)
    ;

    /** Get accessor for persistent attribute: plcaStartDate */
    public String getPlcaStartDate()
    ;

    /** Set accessor for persistent attribute: plcaStartDate */
    public void setPlcaStartDate(String newPlcaStartDate)
    ;

    /** Get accessor for persistent attribute: plcaEndDate */
    public String getPlcaEndDate()
    ;

    /** Set accessor for persistent attribute: plcaEndDate */
    public void setPlcaEndDate(String newPlcaEndDate)
    ;

    /** Get accessor for all fields as one data object */
    public PriceListConcessionAreaBeanData getData()
    ;

    /** Set accessor for all fields from one data object */
    public void setData(PriceListConcessionAreaBeanData newData)
    ;

}
