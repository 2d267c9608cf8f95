package se.melritix.kss.ejb.service.cases.supervisecase;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Serializable transfer object for the supervise-case service. Every reference field must itself
 * be serializable, or sending it remotely fails at runtime.
 */
public class SuperviseCaseCompositeVO implements Serializable{

	/**
	 * All fields start as null, and getters return null until the matching setter runs, so callers
	 * must check before use.
	 */
	private CaseBeanData casedata = null;
	private InstallationBeanData installationData = null;
	private CompositeCustomerVO compositeCustomerVO = null;

	private InstCustomerBeanData instCustomerData = null;
	/**
	 * The Vector fields are raw and untyped, so nothing here enforces their element type.
	 */
	private Vector caseVec = null;
	private Vector instCustVec = null;
	private TimeStampBeanData timeStampData = null;
	private CompositeInstCustomerVO compositeInstCustomerVO = null;
	private CaseInstallationBeanData caseInstallationData = null;
	/**
	 * Arrays and collections are stored and returned by reference with no copy, so changes made
	 * through a getter's result or to the passed-in object show up in this object.
	 */
	private String[] installationArray = null;
	private String[] networkArray = null;
	private String[] customerArray = null;
	private Vector handlingGroupList = null;
	private Vector performerGroupList = null;

	private CaseReparationBeanData reparationData = null;
	private String casePerformerCaseId = null;
	private String casePerformerStatusId = null;

	/**
	 * Unlike the other fields this one has no explicit initializer, but it still defaults to null.
	 */
	private Collection caseRelations;
	
/**
 * Returns the casedata.
 * @return CaseBeanData
 */
public CaseBeanData getCaseBeanData()
{
	return casedata;
}

/**
 * Sets the casedata.
 * @param casedata The casedata to set
 */
public void setCaseBeanData(CaseBeanData casedata)
{
	this.casedata = casedata;
}

/**
 * Returns the compositeCustomerVO.
 * @return CompositeCustomerVO
 */
public CompositeCustomerVO getCompositeCustomerVO()
{
	return compositeCustomerVO;
}

/**
 * Sets the compositeCustomerVO.
 * @param compositeCustomerVO The compositeCustomerVO to set
 */
public void setCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO)
{
	this.compositeCustomerVO = compositeCustomerVO;
}

/**
 * Returns the compositeInstCustomerVO.
 * @return CompositeInstCustomerVO
 */
public CompositeInstCustomerVO getCompositeInstCustomerVO()
{
	return compositeInstCustomerVO;
}

/**
 * Sets the compositeInstCustomerVO.
 * @param compositeInstCustomerVO The compositeInstCustomerVO to set
 */
public void setCompositeInstCustomerVO(
	CompositeInstCustomerVO compositeInstCustomerVO)
{
	this.compositeInstCustomerVO = compositeInstCustomerVO;
}

/**
 * Returns the installationData.
 * @return InstallationBeanData
 */
public InstallationBeanData getInstallationData()
{
	return installationData;
}

/**
 * Sets the installationData.
 * @param installationData The installationData to set
 */
public void setInstallationData(InstallationBeanData installationData)
{
	this.installationData = installationData;
}

/**
 * Returns the instCustomerData.
 * @return InstCustomerBeanData
 */
public InstCustomerBeanData getInstCustomerData()
{
	return instCustomerData;
}

/**
 * Sets the instCustomerData.
 * @param instCustomerData The instCustomerData to set
 */
public void setInstCustomerData(InstCustomerBeanData instCustomerData)
{
	this.instCustomerData = instCustomerData;
}

/**
 * Returns the caseVec.
 * @return Vector
 */
public Vector getCaseVec()
{
	return caseVec;
}

/**
 * Sets the caseVec.
 * @param caseVec The caseVec to set
 */
public void setCaseVec(Vector caseVec)
{
	this.caseVec = caseVec;
}

/**
 * Returns the timeStampData.
 * @return TimeStampBeanData
 */
public TimeStampBeanData getTimeStampData()
{
	return timeStampData;
}

/**
 * Sets the timeStampData.
 * @param timeStampData The timeStampData to set
 */
public void setTimeStampData(TimeStampBeanData timeStampData)
{
	this.timeStampData = timeStampData;
}

/**
 * Returns the instCustVec.
 * @return Vector
 */
public Vector getInstCustVec()
{
	return instCustVec;
}

/**
 * Sets the instCustVec.
 * @param instCustVec The instCustVec to set
 */
public void setInstCustVec(Vector instCustVec)
{
	this.instCustVec = instCustVec;
}

/**
 * Returns the caseInstallationData.
 * @return CaseInstallationBeanData
 */
public CaseInstallationBeanData getCaseInstallationData()
{
	return caseInstallationData;
}

/**
 * Sets the caseInstallationData.
 * @param caseInstallationData The caseInstallationData to set
 */
public void setCaseInstallationData(
	CaseInstallationBeanData caseInstallationData)
{
	this.caseInstallationData = caseInstallationData;
}

/**
 * Returns the customerArray.
 * @return String[]
 */
public String[] getCustomerArray()
{
	return customerArray;
}

/**
 * Returns the installationArray.
 * @return String[]
 */
public String[] getInstallationArray()
{
	return installationArray;
}

/**
 * Returns the networkArray.
 * @return String[]
 */
public String[] getNetworkArray()
{
	return networkArray;
}

/**
 * Sets the customerArray.
 * @param customerArray The customerArray to set
 */
public void setCustomerArray(String[] customerArray)
{
	this.customerArray = customerArray;
}

/**
 * Sets the installationArray.
 * @param installationArray The installationArray to set
 */
public void setInstallationArray(String[] installationArray)
{
	this.installationArray = installationArray;
}

/**
 * Sets the networkArray.
 * @param networkArray The networkArray to set
 */
public void setNetworkArray(String[] networkArray)
{
	this.networkArray = networkArray;
}

/**
 * Returns the handlingGroupList.
 * @return Vector
 */
public Vector getHandlingGroupList()
{
	return handlingGroupList;
}

/**
 * Returns the performerGroupList.
 * @return Vector
 */
public Vector getPerformerGroupList()
{
	return performerGroupList;
}

/**
 * Sets the handlingGroupList.
 * @param handlingGroupList The handlingGroupList to set
 */
public void setHandlingGroupList(Vector handlingGroupList)
{
	this.handlingGroupList = handlingGroupList;
}

/**
 * Sets the performerGroupList.
 * @param performerGroupList The performerGroupList to set
 */
public void setPerformerGroupList(Vector performerGroupList)
{
	this.performerGroupList = performerGroupList;
}

/**
 * Returns the reparationData.
 * @return CaseReparationBeanData
 */
public CaseReparationBeanData getReparationData()
{
	return reparationData;
}

/**
 * Sets the reparationData.
 * @param reparationData The reparationData to set
 */
public void setReparationData(CaseReparationBeanData reparationData)
{
	this.reparationData = reparationData;
}

/**
 * Returns the casePerformerCaseId.
 * @return String
 */
public String getCasePerformerCaseId()
{
	return casePerformerCaseId;
}

/**
 * Returns the casePerformerStatusId.
 * @return String
 */
public String getCasePerformerStatusId()
{
	return casePerformerStatusId;
}

/**
 * Sets the casePerformerCaseId.
 * @param casePerformerCaseId The casePerformerCaseId to set
 */
public void setCasePerformerCaseId(String casePerformerCaseId)
{
	this.casePerformerCaseId = casePerformerCaseId;
}

/**
 * Sets the casePerformerStatusId.
 * @param casePerformerStatusId The casePerformerStatusId to set
 */
public void setCasePerformerStatusId(String casePerformerStatusId)
{
	this.casePerformerStatusId = casePerformerStatusId;
}

/**
 * @return Returns the caseRelations.
 */
public Collection getCaseRelations()
{
	return caseRelations;
}
/**
 * @param caseRelations The caseRelations to set.
 */
public void setCaseRelations(Collection caseRelations)
{
	this.caseRelations = caseRelations;
}
}
