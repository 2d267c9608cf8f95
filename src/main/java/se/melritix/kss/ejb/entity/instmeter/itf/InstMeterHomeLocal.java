/*
 * Local home interface offering the same create and finder operations as the remote home, but for
 * callers in the same JVM: results are InstMeterLocal references and no method declares
 * RemoteException. findByPrimaryKey and the one-argument findByData return one InstMeterLocal, the
 * others a Collection that is empty when nothing matches. Local references cannot leave the JVM,
 * so a meter that must reach a remote client has to be obtained through the remote home instead.
 */
package se.melritix.kss.ejb.entity.instmeter.itf;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;

/**
 * This is the InstMeterBean local home interface.
 */
public interface InstMeterHomeLocal extends javax.ejb.EJBLocalHome {
    /**
     * Component-environment name for the local reference; it differs from the remote name by its
     * Local suffix, so a caller needs its own ejb-local-ref for it, and no narrowing is needed
     * after lookup.
     */
    public final static String COMP_NAME="java:comp/env/ejb/InstMeterBeanLocal";
    /**
     * Global name for the local home, distinct from the remote JNDI_NAME so both homes can be
     * bound at the same time.
     */
    public final static String JNDI_NAME="ejb/entity/instmeter/InstMeterLocal";


    /**
     * @exception javax.ejb.CreateException
     */
    public InstMeterLocal create(InstMeterBeanData instMeterBeanData)
        throws javax.ejb.CreateException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findActive(String concessionarea,
        String installationId) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findActiveByStartDate(String concessionarea,
        String installationId, String startDate, String logicalOp)
        throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByData(
        InstMeterBeanData instMeterBeanData, boolean findSecondDAO)
        throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public InstMeterLocal findByData(InstMeterBeanData instMeterBeanData)
        throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByEndDate(String concessionarea,
        String endDate, String logicalOp) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByInstallationAndNetwork(String pInstallationID, String pConcessionArea) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByMeterNo(
        String pMeterNo) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public InstMeterLocal findByPrimaryKey(InstMeterPK instMeterPK)
        throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findByStartDate(String concessionarea,
        String startDate, String logicalOp) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findLatestActive(String concessionarea,
        String installationId) throws javax.ejb.FinderException;

    /**
     * @exception javax.ejb.FinderException
     */
    public java.util.Collection findLatestInActive(String concessionarea,
        String installationId) throws javax.ejb.FinderException;

}
