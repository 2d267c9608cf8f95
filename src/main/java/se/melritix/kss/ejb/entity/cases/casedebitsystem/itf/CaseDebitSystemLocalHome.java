package se.melritix.kss.ejb.entity.cases.casedebitsystem.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemPK;

/**
 * The local home interface of the entity CaseDebitSystem
 */
public interface CaseDebitSystemLocalHome extends EJBLocalHome
{
    /**
     * Det komponentnamn som ligger i ejb-jar.xml-filen
     */
    public final static String COMP_NAME = "java:comp/env/ejb/CaseDebitSystemBeanLocal";

    /**
     * JNDI namnet i RMI systemet
     */
    public final static String JNDI_NAME = "ejb/entity/cases/casedebitsystem/CaseDebitSystemLocal";

    /**
     * Create metod anrop
     */
    public CaseDebitSystemLocal create(CaseDebitSystemBeanData data) throws CreateException;

    /**
     * Find metod via primärnyckel
     */
    public CaseDebitSystemLocal findByPrimaryKey(CaseDebitSystemPK primaryKey) throws FinderException;

    /**
     * Find metod via ärende-id
     */
    public Collection findByCaseId(String caseId) throws FinderException;

}
