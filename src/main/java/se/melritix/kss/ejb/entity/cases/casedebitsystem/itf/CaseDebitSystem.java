package se.melritix.kss.ejb.entity.cases.casedebitsystem.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;

/**
 * Entiteten CaseDebitSystem(Kopplingen mellan ett ärende och uttagsssystem) remote interface
 * Entiteten återspeglar kopplingen mellan ett ärende och ett uttagssystem.
 */
public interface CaseDebitSystem extends EJBObject
{
    /**
     * Metod för att hämta ärende-id, en del av objektets primärnyckel
     *
     * @return String Objektets ärende-id
     */
    public String getCaseId() throws RemoteException;

    /**
     * The call order is the second part of the primary key, together with the case id, as in
     * CaseDebitSystemPK.
     */
    public String getCallOrder() throws RemoteException;

    public void setCaseId(String caseId) throws RemoteException;

    public void setCallOrder(String callOrder) throws RemoteException;

    /**
     * The call name is the only field here that is not part of the primary key.
     */
    public String getCallName() throws RemoteException;

    public void setCallName(String callName) throws RemoteException;

    /**
     * Metod för att lagra objektets innehavsvärden/data
     * <ol>
     * <li>Spara all data i objektet till databasen</li>
     * </ol>
     */
    public void setData(CaseDebitSystemBeanData dataHolder) throws RemoteException;

    /**
     * Metod för att hämta objektets innehavsvärden/data
     * <ol>
     * <li>Returnera all data i objektet</li>
     * </ol>
     *
     * @return CaseDebitSystemBeanData Objektets data
     */
    public CaseDebitSystemBeanData getData() throws RemoteException;

}
