package se.melritix.kss.ejb.entity.cases.casedebitsystem.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;

/**
 * Local interface for Entity bean: CaseDebitSystemBean
 */
public interface CaseDebitSystemLocal extends EJBLocalObject
{
    /**
     * Same accessors as the remote interface, but without RemoteException, because local calls
     * stay inside the container.
     */
    public String getCaseId();

    public String getCallOrder();

    public void setCaseId(String caseId);

    public void setCallOrder(String callOrder);

    /**
     * The call name is not part of the primary key; case id and call order form it.
     */
    public String getCallName();

    public void setCallName(String callName);

    /**
     * Metod för att lagra objektets innehavsvärden/data
     * <ol>
     * <li>Spara all data i objektet till databasen</li>
     * </ol>
     */
    public void setData(CaseDebitSystemBeanData dataHolder);

    /**
     * Metod för att hämta objektets innehavsvärden/data
     * <ol>
     * <li>Returnera all data i objektet</li>
     * </ol>
     *
     * @return CaseDebitSystemBeanData Objektets data
     */
    public abstract se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData getData();
}
