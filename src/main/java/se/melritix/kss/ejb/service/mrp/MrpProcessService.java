package se.melritix.kss.ejb.service.mrp;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;

/**
 * Remote EJB interface for MRP processes and callcenter cases; every method may fail with a
 * RemoteException from the container as well as an ApplicationException.
 */
public interface MrpProcessService extends EJBObject
{
    /**
     * This method creates a mrpProcess.
     * @param    mrpProcessData
     * @return   mrpProcessData
     */
    public MrpProcessData createMrpProcess (MrpProcessData mrpProcessData)
	throws ApplicationException, RemoteException;

    /**
     * This method updates a mrpProcess.
     * @param    mrpProcessData
     * @return   mrpProcessData
     */
    public MrpProcessData updateMrpProcess (MrpProcessData mrpProcessData)
	throws ApplicationException, RemoteException;


    /**
     * This method removes the given with accordance to primary key mrpProcess.
     * @param    mrpProcessData
     */
    public void removeMrpProcess(MrpProcessData mrpProcessData)
	throws ApplicationException, RemoteException;

    /**
     * This method finds a mrpProcess by primary key.
     * @param    processId
     * @return   mrpProcessData
     */
    public MrpProcessData findMrpProcessByPrimaryKey(String processId)
        throws ApplicationException, RemoteException;
    
    /**
     * This method finds mrpProcesses by data.
     * @param    mrpProcessData
     * @return   List
     */
    public List findMrpProcesssByData (MrpProcessData mrpProcessData)
	throws ApplicationException, RemoteException;
    
    
    /**
     * Fills the passed view object with cases for the network and returns it, with paging taken
     * from its list parameters.
     */
    public CompositeMrpCaseViewVO findMrpCallcenterCasesByNetwork(String network, CompositeMrpCaseViewVO viewVo)
            throws ApplicationException, RemoteException;
    
    /**
     * Same as the network search but filtered by the given search attributes.
     */
    public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(MRPCallcenterSearchAttributes criterias, CompositeMrpCaseViewVO viewVo)
            throws ApplicationException, RemoteException;
    
    /**
     * Returns whether the case could be taken; the parameter is named signID though
     * releaseCallcenterCase takes a caseId.
     */
    public boolean takeCallcenterCase (String signID) throws ApplicationException, RemoteException;
    /**
     * This method releases callcenterCase.
     * @param    caseId
     * 
     */
    public void releaseCallcenterCase(String caseId)
	throws ApplicationException, RemoteException;
    
    /**
     * This method finds count of cases with in networks.
     * @return   List
     */
    public List getNetworkCaseCounts()
        throws ApplicationException, RemoteException;
}
