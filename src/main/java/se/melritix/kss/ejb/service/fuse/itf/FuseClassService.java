/*
 * Remote business interface of the fuse class service, obtained from
 * FuseClassServiceHome.create(). It maintains fuse class reference data: fuse classes,
 * alternatives, categories and suffixes, each with an updateOrCreate method and a delete or remove
 * method. It also manages per-installation fuse class records keyed by installationLongId and
 * nodeID, and offers operations that calculate, regret or transfer a fuse class change.
 * getFuseClassFromCode, getFuseClassFromID, getInstFuseClass, removeInstFuseClass and
 * getAlternativeFuseClassList also declare javax.ejb.ObjectNotFoundException, so callers can tell
 * a missing record apart from other errors.
 */
package se.melritix.kss.ejb.service.fuse.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;

/**
 * Business interface
 */
public interface FuseClassService extends EJBObject {
    /**
     * Returns its result as a String. The seven String parameters are positional, so callers must
     * keep the order installationLongId, inFuseClass, outFuseClass, supplierCode, role,
     * protocolCode, errorField, because the compiler cannot catch a swap.
     */
    public String calculateNewFuseClassForInstallation(String installationLongId, String inFuseClass, String outFuseClass, String supplierCode, String role, String protocolCode, String errorField)
		throws ApplicationException, RemoteException;

    /**
     * Besides the code and ID strings it takes a java.util.Date and a primitive long residual,
     * which cannot be null.
     */
    public void checkAndUpdateAlternativeFuseClass(String fuseClassCode, String fuseClassID, java.util.Date validToDate, long residual)
        throws ApplicationException, RemoteException;

    public void deleteFuseClass(String groundConstructionCode)
        throws ApplicationException, RemoteException;

    public void deleteFuseClassAlternative(String callNumber)
        throws ApplicationException, RemoteException;

    public void deleteFuseClassCathegory(
        FuseClassCathegaryBeanData fuseClassCathegory)
        throws ApplicationException, RemoteException;

    /**
     * Declares only RemoteException and returns a FuseClassChangeResultData. useCache is a boxed
     * Boolean, so a caller may pass null where a primitive would not allow it.
     */
    public com.lannezo.edms.integration.data.FuseClassChangeResultData fixAlternativeFuseClass(String installationId,
			String types,  String series, Boolean useCache) throws RemoteException;   
    /**
     * Lista alla Säkringsklasser
     */
    public java.util.Collection getAllFuseClasses() throws RemoteException;

    /**
     * Declares only RemoteException, as do getAllFuseClasses, both getFuseClassList overloads and
     * getFuseClassSuffix, so these lookups raise no ApplicationException.
     */
    public Collection getAllInstallationsWithAlternativeFuseClass(String callNumber) throws RemoteException;

    /**
     * Unlike the other list methods it takes pageIndex and pageSize ints and a long
     * installationId, and it declares ObjectNotFoundException.
     */
    public Collection getAlternativeFuseClassList(int pageIndex, int pageSize, long installationId, String type)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    public Collection getFuseClassAlternativeList(String buildingOwner)
        throws ApplicationException, RemoteException;

    public Collection getFuseClassCathegory(String cathegoryID)
        throws ApplicationException, RemoteException;

    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData getFuseClassFromCode(
        String series)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData getFuseClassFromID(
        String ID)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    /**
     * Overloaded with the next method. Java picks by argument types, so three Strings select this
     * one, and a FuseClassBeanData plus a String select the other.
     */
    public java.util.Collection getFuseClassList(String type, String series, String type2) throws RemoteException;

    public java.util.Collection getFuseClassList(FuseClassBeanData beanData, String speciality) throws RemoteException;
    
    public java.util.Collection getFuseClassSuffix() throws RemoteException;

    public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData getInstFuseClass(
        String installationLongId, String nodeID, String source)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    /**
     * Unlike getInstFuseClass it takes no source argument and declares no ObjectNotFoundException.
     */
    public InstFuseClassBeanData getLatestInstFuseClass(
        String installationLongId, String nodeID) throws ApplicationException, RemoteException;

    public void regretFuseClassChange(String installationLongId, String nodeID,
        String fuseClass, String supplierID, boolean onlyCreateCase)
        throws ApplicationException, RemoteException;

    /**
     * Declares java.lang.Exception, so callers must catch or rethrow Exception; changes is a raw
     * ArrayList whose element type the compiler does not check.
     */
    public void regretFuseClassChanges(
		java.util.ArrayList changes)
		throws java.lang.Exception, RemoteException;

    public void removeFuseClassSuffixData(FuseClassSuffix fsd)
        throws ApplicationException, RemoteException;

    public void removeInstFuseClass(
        String installationLongId, 
        String nodeID,
        String source,
        String user)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    public void removeLatestInstFuseClassIfExists(
        String installationLongId, String nodeID)
        throws ApplicationException, RemoteException;

    public void transferFuseClassChangeToCAB(String installationLongId,
        String nodeID, String fuseClass, String supplierCode)
        throws ApplicationException, RemoteException;

    public void updateInstFuseClass(String installationLongId, String nodeID,
        String fuseClass, String supplierID, String type, boolean changeAll)
        throws ApplicationException, RemoteException;

    /**
     * This is the first of three updateOrCreateFuseClass overloads, chosen by argument types. This
     * one takes a whole InstallationBeanData plus old series, user, time and three flags. The next
     * takes ID and series strings with three flags, and the last takes and returns a
     * FuseClassBeanData.
     */
    public void updateOrCreateFuseClass(
        se.melritix.kss.ejb.entity.installation.InstallationBeanData installation,
        String oldSeries, String user, String time, boolean doNotHandleMunicipal, boolean removeNode2MunicipalFuseClassOnly, boolean doNotGetHouseholdSize)
        throws ApplicationException, RemoteException;

    /**
     * Its three boolean flags follow five Strings, so swapping adjacent flags or strings compiles
     * unnoticed.
     */
    public void updateOrCreateFuseClass(String installationLongId, String nodeID,
        String newSeries, String oldSeries, String user, boolean updateSeries,
        boolean dontUpdatePhase, boolean doNotGetHouseholdSize)
        throws ApplicationException, RemoteException;

    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData updateOrCreateFuseClass(
		se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData beanData)
		throws ApplicationException, RemoteException;

    public FuseClassAlternativeBeanData updateOrCreateFuseClassAlternative(
        FuseClassAlternativeBeanData beanData)
        throws ApplicationException, RemoteException;

    public FuseClassCathegaryBeanData updateOrCreateFuseClassCathegory(
        FuseClassCathegaryBeanData fuseClassCathegory)
        throws ApplicationException, RemoteException;

    public FuseClassSuffix updateOrCreateFuseClassSuffix(FuseClassSuffix fsd)
        throws ApplicationException, RemoteException;

    public void updateValidFuseClass(
        se.melritix.kss.ejb.entity.installation.InstallationBeanData installation)
        throws ApplicationException, RemoteException;
}
