package se.melritix.kss.ejb.service.installation;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;

/**
 * Composite value object containing data from two entity beans.
 */
public class CompositeMeterManufVO implements Serializable {
    /**
     * Both parts default to null and the empty constructor leaves them so.
     */
    protected MeterBeanData meterBeanData = null;
    protected MeterManufBeanData meterManufBeanData = null;

    /** Create an empty value object */
    public CompositeMeterManufVO() {
    }

    /** Create a value object containing data from two entities */
    public CompositeMeterManufVO(MeterBeanData mbd, MeterManufBeanData mmbd) {
        // Stores the references as given, with no copy and no null check.
        meterBeanData = mbd;
        meterManufBeanData = mmbd;
    }

    public MeterBeanData getMeterBeanData() {
        return meterBeanData;
    }
    public void setMeterBeanData(MeterBeanData meterBeanData) {
        this.meterBeanData = meterBeanData;
    }

    public MeterManufBeanData getMeterManufBeanData() {
        return meterManufBeanData;
    }
    public void setMeterManufBeanData(MeterManufBeanData meterManufBeanData) {
        this.meterManufBeanData = meterManufBeanData;
    }



}
