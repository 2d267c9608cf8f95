/*
 * Local component interface for one installation meter, used within the same JVM without
 * RemoteException. Whole-record access goes through getData and setData with InstMeterBeanData;
 * individual setters exist only for concession area, installation address and end date, so meter
 * number, start date, installation id and network are read-only through this interface.
 */
package se.melritix.kss.ejb.entity.instmeter.itf;

/**
 * This is the InstMeterBean local interface.
 */
public interface InstMeterLocal extends javax.ejb.EJBLocalObject {
    /**
     * Changes this InstMeter.
     */
    public se.melritix.kss.ejb.entity.instmeter.InstMeterPK changeInstMeter(
            se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData instMeterBeanData)
            throws javax.ejb.EJBException;

    public se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData getData();

    public void setData(
            se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData data);

    public String getImConcessionArea()
            ;

    public void setImConcessionArea(
            String cimConcessionArea)
            ;
	
    public String getImMeterNo()
        ;

    public String getImInstAddress()
        ;

    public void setImInstAddress(
            String cimInstAddress)
            ;
	
    public String getImStartDate()
        ;

    public String getImEndDate()
        ;

    public void setImEndDate(
            String cimEndDate)
            ;
	
    public String getImInstallationId()
        ;

    public String getImNetwork()
        ;

}
