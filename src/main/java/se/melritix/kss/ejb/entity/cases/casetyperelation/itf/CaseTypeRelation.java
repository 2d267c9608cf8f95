/*
 * Remote client view of a case type relation bean: a getter and a setter for each of the eight
 * attributes of CaseTypeRelationBeanData, plus getData and setData to move all of them at once.
 * Every method declares RemoteException, as remote EJB interfaces require, because each call may
 * cross process boundaries.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;

/**
 * Component interface for the CaseTypeRelationBean entity ejb.<br>
 * 
 */
public interface CaseTypeRelation extends EJBObject {
    
    public String getCaseTypeId1() throws RemoteException;
    public void setCaseTypeId1(String caseTypeId1) throws RemoteException;
    
    public String getCaseTypeId2() throws RemoteException;
    public void setCaseTypeId2(String caseTypeId2) throws RemoteException;
    
    public String getCreateOnTimestamp() throws RemoteException;
    public void setCreateOnTimestamp(String myCreateOnTimestamp) throws RemoteException;
    
    public String getCaseRelationTypeId() throws RemoteException;
    public void setCaseRelationTypeId(String caseRelationTypeId) throws RemoteException;
    
    public String getOnCancel1() throws RemoteException;
    public void setOnCancel1(String onCancel1) throws RemoteException;
    
    public String getOnCancel2() throws RemoteException;
    public void setOnCancel2(String onCancel2) throws RemoteException;
    
    public String getOnClose1() throws RemoteException;
    public void setOnClose1(String onClose1) throws RemoteException;
    
    public String getOnClose2() throws RemoteException;
    public void setOnClose2(String onClose2) throws RemoteException;
    
    
    /**
     * getData and setData exchange the whole attribute set in one remote call instead of one call
     * per attribute.
     */
    public CaseTypeRelationBeanData getData() throws RemoteException;
    public void setData(CaseTypeRelationBeanData caseTypeRelationBeanData) throws RemoteException;
}
