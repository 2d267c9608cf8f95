/*
 * Local business interface of the fuse class service, obtained from
 * FuseClassServiceHomeLocal.create(). It has every operation of FuseClassService plus
 * getValidFuseClass, which only this local view declares. Local calls run in the caller's JVM with
 * pass-by-reference arguments, so bean data objects handed in are not copied. Most methods drop
 * RemoteException, and several list and lookup methods declare no checked exception at all.
 */
package se.melritix.kss.ejb.service.fuse.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;

/**
 * Local business interface
 */
public interface FuseClassServiceLocal extends EJBLocalObject {
    /**
     * Declares ApplicationException only; like the remote version it returns its result as a
     * String and takes seven positional String arguments.
     */
    public String calculateNewFuseClassForInstallation(String installationLongId, String inFuseClass, String outFuseClass, String supplierCode, String role, String protocolCode, String errorField)
        throws ApplicationException;

    /**
     * Takes the installation, a FuseClassBeanData and a phases string and returns a String. It is
     * absent from FuseClassService, so remote clients cannot call it.
     */
    public String getValidFuseClass(InstallationBeanData installation,
            FuseClassBeanData fuseClassBeanData, String phases)
         throws ApplicationException;

    public void checkAndUpdateAlternativeFuseClass(String fuseClassCode, String fuseClassID, java.util.Date validToDate, long residual)
        throws ApplicationException;

    public void deleteFuseClass(String groundConstructionCode)
        throws ApplicationException;

    public void deleteFuseClassAlternative(String callNumber)
        throws ApplicationException;

    public void deleteFuseClassCathegory(
        FuseClassCathegaryBeanData fuseClassCathegory)
        throws ApplicationException;

    /**
     * Declares no checked exception, so any failure reaches the caller unchecked; useCache is a
     * boxed Boolean that may be null.
     */
    public com.lannezo.edms.integration.data.FuseClassChangeResultData fixAlternativeFuseClass(String installationId,
            String types,  String series, Boolean useCache);
            
    /**
     * Lista alla Säkringsklasser
     */
    public java.util.Collection getAllFuseClasses();

    /**
     * This lookup, getAllFuseClasses, both getFuseClassList overloads and getFuseClassSuffix
     * declare no checked exception, so callers need no try block for them.
     */
    public Collection getAllInstallationsWithAlternativeFuseClass(String callNumber);

    public Collection getAlternativeFuseClassList(int pageIndex, int pageSize, long installationId, String type)
        throws ApplicationException, javax.ejb.ObjectNotFoundException, RemoteException;

    public Collection getFuseClassAlternativeList(String buildingOwner)
        throws ApplicationException;

    public Collection getFuseClassCathegory(String cathegoryID)
        throws ApplicationException;

    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData getFuseClassFromCode(
        String series)
        throws ApplicationException, javax.ejb.ObjectNotFoundException;

    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData getFuseClassFromID(
        String ID)
        throws ApplicationException, javax.ejb.ObjectNotFoundException;

    public java.util.Collection getFuseClassList(String type, String series, String type2);

    public java.util.Collection getFuseClassList(FuseClassBeanData beanData, String speciality);
    
    public java.util.Collection getFuseClassSuffix();

    /**
     * One of the lookups that also declares ObjectNotFoundException, so a caller can catch a
     * missing record separately from ApplicationException.
     */
    public se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData getInstFuseClass(
        String installationLongId, String nodeID, String source)
        throws ApplicationException, javax.ejb.ObjectNotFoundException;

    /**
     * Declares only ApplicationException, unlike getInstFuseClass above, which also declares
     * ObjectNotFoundException and takes a source.
     */
    public InstFuseClassBeanData getLatestInstFuseClass(
        String installationLongId, String nodeID) throws ApplicationException;

    public void regretFuseClassChange(String installationLongId, String nodeID,
        String fuseClass, String supplierID, boolean onlyCreateCase)
        throws ApplicationException;

    /**
     * Declares java.lang.Exception, so a caller must handle Exception itself; the raw ArrayList
     * leaves element types unchecked.
     */
    public void regretFuseClassChanges(
		java.util.ArrayList changes)
		throws java.lang.Exception;

    public void removeFuseClassSuffixData(FuseClassSuffix fsd)
        throws ApplicationException;

    public void removeInstFuseClass(
        String installationLongId, 
        String nodeID,
        String source,
        String user)
        throws ApplicationException, javax.ejb.ObjectNotFoundException;

    public void removeLatestInstFuseClassIfExists(
        String installationLongId, String nodeID)
        throws ApplicationException;

    public void transferFuseClassChangeToCAB(String installationLongId,
        String nodeID, String fuseClass, String supplierCode)
        throws ApplicationException;

    /**
     * The changeAll flag comes last after five Strings, so argument order is checked only by
     * position.
     */
    public void updateInstFuseClass(String installationLongId, String nodeID,
        String fuseClass, String supplierID, String type, boolean changeAll)
        throws ApplicationException;

    public void updateOrCreateFuseClass(
        se.melritix.kss.ejb.entity.installation.InstallationBeanData installation,
        String oldSeries, String user, String time, boolean doNotHandleMunicipal, boolean removeNode2MunicipalFuseClassOnly, boolean doNotGetHouseholdSize)
        throws ApplicationException;

    /**
     * The second updateOrCreateFuseClass overload, selected by its five String and three boolean
     * parameters. The first overload takes an InstallationBeanData and the third a
     * FuseClassBeanData.
     */
    public void updateOrCreateFuseClass(String installationLongId, String nodeID,
        String newSeries, String oldSeries, String user, boolean updateExisting,
        boolean dontUpdatePhase, boolean doNotGetHouseholdSize)
        throws ApplicationException;
   
    /**
     * The only updateOrCreateFuseClass overload that returns a value: the FuseClassBeanData after
     * the update or create.
     */
    public se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData updateOrCreateFuseClass(
		se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData beanData)
		throws ApplicationException;

    public FuseClassAlternativeBeanData updateOrCreateFuseClassAlternative(
        FuseClassAlternativeBeanData beanData)
        throws ApplicationException;

    public FuseClassCathegaryBeanData updateOrCreateFuseClassCathegory(
        FuseClassCathegaryBeanData fuseClassCathegory)
        throws ApplicationException;

    public FuseClassSuffix updateOrCreateFuseClassSuffix(FuseClassSuffix fsd)
        throws ApplicationException;

    /**
     * Takes the whole InstallationBeanData rather than the installationLongId and nodeID strings
     * that most per-installation methods here use.
     */
    public void updateValidFuseClass(
        se.melritix.kss.ejb.entity.installation.InstallationBeanData installation)
        throws ApplicationException;
}
