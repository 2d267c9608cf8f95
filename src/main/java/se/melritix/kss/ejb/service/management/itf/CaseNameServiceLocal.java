/*
 * Local mirror of CaseNameService, offering the same six calls on CaseNameData. Being an
 * EJBLocalObject, it is called in-process, so its methods declare only ApplicationException and no
 * RemoteException.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.CaseNameData;

public interface CaseNameServiceLocal extends EJBLocalObject {
    public CaseNameData createCaseName(CaseNameData caseNameData) throws ApplicationException;

    public CaseNameData findCaseNameByPrimaryKey(String caseName) throws ApplicationException;

    public List findCaseNamesByData(CaseNameData caseNameData) throws ApplicationException;

    public void removeCaseName(CaseNameData caseNameData) throws ApplicationException;

    public CaseNameData saveCaseName(CaseNameData caseNameData) throws ApplicationException;

    public CaseNameData updateCaseName(CaseNameData caseNameData) throws ApplicationException;
}
