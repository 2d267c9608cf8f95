/*
 * Remote home interface through which clients outside the bean's JVM create installation-meter
 * entities from an InstMeterBeanData and look them up. Finders that can match several rows return
 * a Collection of InstMeter remote references, which under EJB rules is empty rather than an
 * exception when nothing matches, while findByPrimaryKey and the one-argument findByData return a
 * single InstMeter. Every method declares RemoteException because calls travel over RMI; finders
 * report lookup failures as FinderException and create reports rejection as CreateException. The
 * date finders take dates as Strings together with a logicalOp String, and the two findByData
 * overloads differ by a boolean findSecondDAO argument and by returning a Collection instead of
 * one entity.
 */
package se.melritix.kss.ejb.entity.instmeter.itf;

/**
 * This is the InstMeterBean home interface.
 */
public interface InstMeterHome extends javax.ejb.EJBHome {
    /**
     * Component-environment name, resolved through the ejb reference declared for the calling
     * component, so it works only inside a component whose deployment descriptor maps that
     * reference; the object found must still be narrowed with PortableRemoteObject.narrow before
     * it is cast to this interface.
     */
    public final static String COMP_NAME="java:comp/env/ejb/InstMeterBean";
    /**
     * Global name looked up directly from an InitialContext by callers with no declared reference;
     * it has to match the name the bean is bound under at deployment, or lookups by this constant
     * fail with a NamingException.
     */
    public final static String JNDI_NAME="ejb/entity/instmeter/InstMeter";


    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.CreateException
     */
    public se.melritix.kss.ejb.entity.instmeter.itf.InstMeter create(
        se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData instMeterBeanData)
        throws java.rmi.RemoteException, javax.ejb.CreateException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findActive(
            String concessionArea,
            String installationId)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findActiveByStartDate(
            String concessionArea,
            String installationId,
            String startDate,
            String logicalOp)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByData(
            se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData instMeterBeanData,
        boolean findSecondDAO)
        throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public se.melritix.kss.ejb.entity.instmeter.itf.InstMeter findByData(
            se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData instMeterBeanData)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByEndDate(
            String concessionArea,
            String endDate,
            String logicalOp)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByInstallationAndNetwork(
            String installationId,
            String concessionArea)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByMeterNo(
            String pMeterNo)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public se.melritix.kss.ejb.entity.instmeter.itf.InstMeter findByPrimaryKey(
            se.melritix.kss.ejb.entity.instmeter.InstMeterPK instMeterPK)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByStartDate(
            String concessionArea,
            String startDate,
            String logicalOp)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findLatestActive(
            String concessionarea,
            String installationId)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

    /**
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findLatestInActive(
            String concessionArea,
            String installationId)
            throws java.rmi.RemoteException, javax.ejb.FinderException;

}
