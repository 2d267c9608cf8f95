/*
 * Local EJB component interface for a case relation. It offers the same getters, setters and bulk
 * setData/getData exchange of CaseRelationBeanData as the remote CaseRelation interface, but
 * without RemoteException, for callers in the same container.
 */
package se.melritix.kss.ejb.entity.cases.caserelation.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;

public interface CaseRelationLocal extends EJBLocalObject
{
    void setData(CaseRelationBeanData data);
    CaseRelationBeanData getData();
    /**
     * These four getters return the same fields that CaseRelationPK holds as its key.
     */
    String getCaseId1();
    String getCaseId2();
    String getCreatedOnTimestamp();
    String getCaseRelationTypeId();
    String getOnClose1();
    String getOnCancel1();
    String getOnClose2();
    String getOnCancel2();
    void setCaseId1(String parm1);
    void setCaseId2(String parm1);
    void setCreatedOnTimestamp(String parm1);
    void setCaseRelationTypeId(String parm1);
    void setOnClose1(String parm1);
    void setOnCancel1(String parm1);
    void setOnClose2(String parm1);
    void setOnCancel2(String parm1);
}
