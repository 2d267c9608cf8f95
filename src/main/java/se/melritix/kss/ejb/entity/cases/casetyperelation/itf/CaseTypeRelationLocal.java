/*
 * Local client view of the same bean for callers in the same JVM. It has the same eight attribute
 * getters and setters and the bulk getData and setData as the remote interface, but no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;

/**
 * Local Component interface for the CaseTypeRelationBeanLocal entity ejb.<br>
 * 
 */
public interface CaseTypeRelationLocal extends EJBLocalObject {
    
    public String getCaseTypeId1();
    public void setCaseTypeId1(String caseTypeId1);
    
    public String getCaseTypeId2();
    public void setCaseTypeId2(String caseTypeId2);
    
    public String getCreateOnTimestamp();
    public void setCreateOnTimestamp(String myCreateOnTimestamp);
    
    public String getCaseRelationTypeId();
    public void setCaseRelationTypeId(String caseRelationTypeId);
    
    public String getOnCancel1();
    public void setOnCancel1(String onCancel1);
    
    public String getOnCancel2();
    public void setOnCancel2(String onCancel2);
    
    public String getOnClose1();
    public void setOnClose1(String onClose1);
    
    public String getOnClose2();
    public void setOnClose2(String onClose2);
    
    
    /**
     * Moves all eight attributes in one call; locally the call is direct, with no network round
     * trip.
     */
    public CaseTypeRelationBeanData getData();
    public void setData(CaseTypeRelationBeanData caseTypeRelationBeanData);
}
