/*
 * Lists the bean's business methods for callers using the local EJB view: lookups, search, create,
 * update and remove of process records, callcenter case searches, and taking or releasing a case.
 * takeCallcenterCase reports false when the case is already marked as taken. The List results are
 * raw, so their element types are not declared here, and every method reports failures as
 * ApplicationException.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;

public interface MrpProcessServiceLocal extends EJBLocalObject
{
	public MrpProcessData findMrpProcessByPrimaryKey(String id) throws ApplicationException;
	public List findMrpProcesssByData(MrpProcessData data) throws ApplicationException;
	public MrpProcessData updateMrpProcess(MrpProcessData data) throws ApplicationException;
	public MrpProcessData createMrpProcess(MrpProcessData data) throws ApplicationException;
	public void removeMrpProcess(MrpProcessData data) throws ApplicationException;
	public CompositeMrpCaseViewVO findMrpCallcenterCasesByNetwork(String network, CompositeMrpCaseViewVO compVO) throws ApplicationException;
	public boolean takeCallcenterCase(String caseId) throws ApplicationException;
	public void releaseCallcenterCase(String caseId) throws ApplicationException;
	public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(MRPCallcenterSearchAttributes searchAttributes, CompositeMrpCaseViewVO compVO) throws ApplicationException;
	public List getNetworkCaseCounts() throws ApplicationException;
    
}
