package se.melritix.kss.ejb.entity.cases.casedebitsystem.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemPK;

/**
 * Entiteten CaseDebitSystem(Kopplingen mellan ett ärende och uttagsssystem) Home interface
 * Entiteten återspeglar kopplingen mellan ett ärende och ett uttagssystem.
 */
public interface CaseDebitSystemHome extends EJBHome
{
    /**
     * Det komponentnamn som ligger i ejb-jar.xml-filen
     */
    public final static String COMP_NAME = "java:comp/env/ejb/CaseDebitSystemBean";

    /**
     * JNDI namnet i RMI systemet
     */
    public final static String JNDI_NAME = "ejb/entity/cases/casedebitsystem/CaseDebitSystem";

    /**
     * Create metod anrop
     */
    public CaseDebitSystem create(CaseDebitSystemBeanData data) throws RemoteException, CreateException;

    /**
     * Find metod via ärende-id
     */
    public Collection findByCaseId(String caseId) throws RemoteException, FinderException;

    /**
     * Find metod via primärnyckel
     */
    public CaseDebitSystem findByPrimaryKey(CaseDebitSystemPK primaryKey) throws java.rmi.RemoteException, javax.ejb.FinderException;
}
