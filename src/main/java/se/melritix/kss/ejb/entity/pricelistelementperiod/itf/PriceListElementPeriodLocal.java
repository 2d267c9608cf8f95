package se.melritix.kss.ejb.entity.pricelistelementperiod.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;

/**
 * Local EJB Interface for Entity Bean: PriceListElementPeriod
 */
public interface PriceListElementPeriodLocal extends EJBLocalObject {

    /**
     * Get private field plepPeriodId
     */
    public String getPlepPeriodId();

    /**
     * Set private field plepPeriodId
     */
    public void setPlepPeriodId(String plepPeriodId);

    /**
     * Get private field plepPeriodCode
     */
    public String getPlepPeriodCode();

    /**
     * Set private field plepPeriodCode
     */
    public void setPlepPeriodCode(String plepPeriodCode);

    /**
     * Get private field plepPeriodDesc
     */
    public String getPlepPeriodDesc();

    /**
     * Set private field plepPeriodDesc
     */
    public void setPlepPeriodDesc(String plepPeriodDesc);

    /**
     * Get private field plepCounterCode
     */
    public String getPlepCounterCode();

    /**
     * Set private field plepCounterCode
     */
    public void setPlepCounterCode(String plepCounterCode);

    /**
     * Get private field plepComments
     */
    public String getPlepComments();

    /**
     * Set private field plepComments
     */
    public void setPlepComments(String plepComments);

    /**
     * Fetch and Update object data using a Java bean object
     */
    public void setData(PriceListElementPeriodBeanData myBean);

    /**
     * Fetch and Update object data using a Java bean object
     */
    public PriceListElementPeriodBeanData getData();
} // end of class PriceListElementPeriodLocal
