/*
 * Declares the local business view of one installation-measurand record: the same twelve getters,
 * six setters, bulk data access and lookup methods as the remote view, minus RemoteException.
 */
package se.melritix.kss.ejb.entity.instmeasurand.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;

public interface InstMeasurandLocal extends javax.ejb.EJBLocalObject {

    /**
     * This is the only method in this view that declares a checked exception.
     */
    public InstMeasurandPK ejbFindByCounter(String imdcounterno, String imdfunctionid, String imdinstallationid, String imdmeasurandid, String imdmeterno, String imdnetwork) throws javax.ejb.FinderException;

    /**
     * The collection lookups declare no checked exceptions at all. Any failure reaches callers as
     * an unchecked exception.
     */
    public Collection ejbFindByDate(String imdenddate, String imdmeterstartdate, String imdstartdate, String imdinstallationid);

    public Collection ejbFindByInstallation(String imdinstallationid, String imdnetwork);

    public Collection ejbFindByMeasurandId(String imdmeasurandid);

    /**
     * Returns the whole record in one object, letting callers avoid twelve separate calls.
     */
    public InstMeasurandBeanData getData();

    public java.lang.String getImdCounterNo();

    public java.lang.String getImdDebitConstant();

    public java.lang.String getImdEndDate();

    public java.lang.String getImdFunctionId();

    public java.lang.String getImdImpulseValue();

    public java.lang.String getImdInstallationId();

    public java.lang.String getImdMeasurandId();

    public java.lang.String getImdMeterNo();

    public java.lang.String getImdMeterStartDate();

    public java.lang.String getImdNetwork();

    public java.lang.String getImdStartDate();

    public java.lang.String getImdSumId();

    public void setData(InstMeasurandBeanData instMeasurandBeanData);

    /**
     * Only these six fields can be changed through this view. The identifying fields stay
     * read-only.
     */
    public void setImdDebitConstant(java.lang.String imdDebitConstant);

    public void setImdEndDate(java.lang.String imdEndDate);

    public void setImdImpulseValue(java.lang.String imdImpulseValue);

    public void setImdMeasurandId(java.lang.String imdMeasurandId);

    public void setImdStartDate(java.lang.String imdStartDate);

    public void setImdSumId(java.lang.String imdSumId);

}
