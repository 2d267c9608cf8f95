/*
 * Local component interface with the same accessors as the remote one but without RemoteException.
 * Under local EJB semantics, getData and setData pass the InstCalcMethodBeanData by reference, so
 * callers share the object they send or receive.
 */
package se.melritix.kss.ejb.entity.instcalcmethod.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;

public interface InstCalcMethodLocal extends EJBLocalObject {
    /**
     * Whole-record read for callers in the same container.
     */
    public InstCalcMethodBeanData getData();

    public String getIcmInstallationId();

    public String getIcmNetwork();

    public String getIcmStartDate();

    public String getIcmEndDate();

    public String getIcmCalculationMethod();

    public String getIcmMeasureMethod();

    public String getIcmChangeDate();

    public String getIcmChangeUserId();

    /**
     * Whole-record write for callers in the same container.
     */
    public void setData(InstCalcMethodBeanData data);

    public void setIcmInstallationId(String icmInstallationId);

    public void setIcmNetwork(String icmNetwork);

    public void setIcmStartDate(String icmStartDate);

    public void setIcmEndDate(String icmEndDate);

    public void setIcmCalculationMethod(String icmCalculationMethod);

    public void setIcmMeasureMethod(String icmMeasureMethod);

    public void setIcmChangeDate(String icmChangeDate);

    public void setIcmChangeUserId(String icmChangeUserId);

}
