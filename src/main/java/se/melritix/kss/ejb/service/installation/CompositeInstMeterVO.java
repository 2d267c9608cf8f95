/*
 * Bundles one installation's data, its installation-meter link, the meter and an address into a
 * single serializable object so they can travel together. Build it empty and fill it through the
 * setters, or pass all four parts to the full constructor; fields left unset stay null.
 */
package se.melritix.kss.ejb.service.installation;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;

/**
 * Composite value object containing data from four entity beans.
 */
public class CompositeInstMeterVO implements Serializable {
    /**
     * Every field starts as null. Each setter stores the passed reference as is, so a caller that
     * later changes that object sees the change here.
     */
    protected MeterBeanData meterBeanData = null;
    protected AddressBeanData addressBeanData = null;
    protected InstallationBeanData installationBeanData = null;
    protected InstMeterBeanData instMeterBeanData = null;

    /** Create an empty value object */
    public CompositeInstMeterVO() {
    }

    /** Create a value object containing data from four entities */
    public CompositeInstMeterVO(InstallationBeanData ibd, InstMeterBeanData imbd,
                                MeterBeanData mbd ,AddressBeanData abd) {
        // Parameters arrive in installation, link, meter, address order, which differs from the
        // field order; null arguments are stored as null.
        installationBeanData = ibd;
        instMeterBeanData = imbd;
        meterBeanData = mbd;
        addressBeanData = abd;
    }

    public MeterBeanData getMeterBeanData() {
        return meterBeanData;
    }
    public void setMeterBeanData(MeterBeanData meterBeanData) {
        this.meterBeanData = meterBeanData;
    }
    public AddressBeanData getAddressBeanData() {
        return addressBeanData;
    }
    public void setAddressBeanData(AddressBeanData addressBeanData) {
        this.addressBeanData = addressBeanData;
    }
    public InstallationBeanData getInstallationBeanData() {
        return installationBeanData;
    }
    public void setInstallationBeanData(InstallationBeanData installationBeanData) {
        this.installationBeanData = installationBeanData;
    }
    public InstMeterBeanData getInstMeterBeanData() {
        return instMeterBeanData;
    }
    public void setInstMeterBeanData(InstMeterBeanData instMeterBeanData) {
        this.instMeterBeanData = instMeterBeanData;
    }


}
