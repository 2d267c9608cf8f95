package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.SearchInstCustDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style session facade over the case database. Every method opens its own connection,
 * hands it to a DAO and closes it in finally, so no connection outlives a single call.
 */
public class CaseServiceBean implements SessionBean {

  /**
   * <b> Get a list of cases and subcases that belong to the customer</b><br>
   * @param cdata the customerID as variable in the BeanData object
   * @return a collection if caseBeanData objects
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @web.service-operation
   */
  public Collection searchCaseAndSubCaseByCustomer(CaseBeanData cdata, boolean archived, int months, String caseTypeId)
                            throws ApplicationException {
    // Connection and factory start as null so the finally block can tell whether a connection was
    // actually obtained.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      // The boolean true is passed through to the DAO unchanged. Its meaning is defined by
      // searchCaseByCustomer.
      return cdao.searchCaseByCustomer(cdata, archived, months, caseTypeId, true, conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      // Close errors are swallowed so they cannot replace the returned value or the exception
      // already in flight.
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * @param caseId
   * @return acsUserBeanData representing a person responsible for the caseId
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   */
  public AcsUserBeanData getHandlingOfficerForCase(String caseId)
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getHandlingOfficerForCase(caseId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {

      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }

  }


  /**

   * @param caseId
   * @return acsUserBeanData representing the performer of the caseId
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   */
  public AcsUserBeanData getPerformerForCase(String caseId)
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getPeformerForCase(caseId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".searchCase()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {

      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }

  }


  /**
   * @param cdata
   * @return
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @web.service-operation
   */
  public String getCaseTypeGroup(String cdata) {
    // This method declares no ApplicationException. Every failure, including a connection failure,
    // leaves as an EJBException after being logged.
    ConnectionFactory connFty = null;
    Connection conn = null;
    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseTypeGroup(cdata, conn);
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Builds a CompositeInstCustomerVO for each case in the vector.
   * @param caseBeanData a Vector of CaseBeanData objects
   * @return Vector of CompositeInstCustomerVO objects
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   */
  public Vector getCompositeInstCustomerVO(Vector caseBeanData)
	throws ApplicationException {

  	// Converts each CaseBeanData in the vector through the single-case overload, keeping input
  	// order. An empty input gives an empty vector. One failing element aborts the whole call, and
  	// no partial result is returned.
  	Vector retVect = null;
 
	try {

		// The initial capacity of 10 is only a sizing hint. Vector grows past it as needed.
		retVect = new Vector(10);

		for (int i=0; i<caseBeanData.size(); i++) {

			// The cast fails with ClassCastException for any element that is not a CaseBeanData.
			// That exception is wrapped in an EJBException below.
			retVect.addElement( getCompositeInstCustomerVO( (CaseBeanData) caseBeanData.elementAt(i) ) );
		}
	
		return retVect;
		
	} catch (EJBException ejbe)  {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce)  {
		throw new EJBException(ce);
	}

  }
   /**
    * Select an installation based on the primary key.
    * @param idata InstallationBeanData containing the primary keys.
    * @return InstallationBeanData
    * @throws ApplicationException
    * @ejb:interface-method
    * @websphere:bean 
    *        container-security-type="DEFAULT"
    *        invocations-per-session="20"
    *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
    *        tx-timeout="30"
    */
   public InstallationBeanData getInstallationByPK(InstallationBeanData idata)
       throws ApplicationException {
     // The local home is looked up through the component environment name each time this method is
     // called. A lookup failure surfaces as a ClientException.
     EJBHomeFactory hFact = null;
     InstallationLocalHome instHome = null;
     InstallationLocal refInstallation = null;
  
      try {
       hFact = EJBHomeFactory.getFactory();
       instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
           "java:comp/env/ejb/InstallationBeanLocal");

       // An installation is identified by the pair of installation id and network, so both must be
       // set on the argument.
       InstallationPK key = new InstallationPK(idata.getIInstallationId(), idata.getINetwork());


       // findByPrimaryKey throws ObjectNotFoundException when no row matches. That is turned into
       // a LogicException naming both keys.
       refInstallation = instHome.findByPrimaryKey(key);   
       return refInstallation.getData();

     } catch (ObjectNotFoundException onfe) {
        throw new LogicException("Kunde inte hitta installation med id= " +
			idata.getIInstallationId() + " och nätområde=" + idata.getINetwork());
     } catch (HomeFactoryException hfe) {
       throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                 "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);
     } catch (EJBException ejbe) {
       ApplicationException appe = ExceptionParser.parse(ejbe);
       throw appe;
     } catch (Exception ce) {
       // Any remaining checked exception is wrapped so that the container treats it as a system
       // failure.
       throw new EJBException(ce);
     }
   }


/**
 * Builds a CompositeInstCustomerVO with the case and its associated
 * installation, customers, address and InstCustomer.
 * @param caseBeanData a CaseBeanData object
 * @return CompositeInstCustomerVO retVO
 * @throws ConstraintException
 * @throws ApplicationException
 * @ejb:interface-method
 * @websphere:bean
 *        container-security-type="DEFAULT"
 *        invocations-per-session="20"
 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
 *        tx-timeout="30"
 */
public CompositeInstCustomerVO getCompositeInstCustomerVO(CaseBeanData caseBeanData)
	throws ApplicationException {

	// Assembles one case with its related installation, customers, address and
	// installation-customer link. Only the case itself is required. Each related part is looked up
	// only when its keys are present. When a key is missing, or a lookup reports no data, the part
	// is still set, holding just its keys.
	CompositeInstCustomerVO retVO = null;
 
	InstallationBeanData ibd = null;
	CustomerBeanData cbd = null;
	CustomerBeanData newcbd = null;
	AddressBeanData abd = null;
	InstCustomerBeanData icbd = null;
  
	try {

		retVO = new CompositeInstCustomerVO();

		// The case must be fetched first, because every key used below is read from the fetched
		// case rather than from the argument.
		CaseBeanData cabd = getCase(caseBeanData);
		retVO.setCaseBeanData(cabd);
 
		// create an Installation object and lookup InstallationId
		// and network in the Case object

		ibd = new InstallationBeanData();
		ibd.setIInstallationId(cabd.getIInstallationId());
		ibd.setINetwork(cabd.getINetwork());

		// perform a lookup for the installation
		try {
			// Both installation id and network must be non-null and non-empty. Otherwise the
			// key-only bean is kept and no lookup is made.
			if (ibd.getIInstallationId() != null && !ibd.getIInstallationId().equals("") &&
				ibd.getINetwork() != null && !ibd.getINetwork().equals("")) {
				ibd = getInstallation(ibd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		  
		retVO.setInstallationBeanData(ibd);

		// create the newCustomer object and lookup customerId
		// in the case object

		newcbd = new CustomerBeanData();
		// The new customer and the current customer are looked up separately, so either may be
		// found while the other stays key-only.
		newcbd.setCCustomerId(cabd.getNewCustomerId());

		// perform a lookup for the customer
		try {
			if (newcbd.getCCustomerId() != null && !newcbd.getCCustomerId().equals("")) {
				newcbd = getCustomer(newcbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
				
		retVO.setNewCustomerBeanData(newcbd);

		// create the customer object and lookup customerId
		// in the case object

		cbd = new CustomerBeanData();
		cbd.setCCustomerId(cabd.getCCustomerId());

		// perform a lookup for the customer
		try {
			if (cbd.getCCustomerId() != null && !cbd.getCCustomerId().equals("")) {
				cbd = getCustomer(cbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		
		retVO.setCustomerBeanData(cbd);
 
		// create the address object and lookup address in the Case Object
		abd = new AddressBeanData();
		// The address is keyed on the case's current customer id, not the new customer id, plus
		// the address type and sequence from the case.
		abd.setACustomerId(cabd.getCCustomerId());
		abd.setAAddressType(cabd.getAAddressType());
		abd.setAAddressSeq(cabd.getAAddressSeq());

		// perform a lookup for the address
		try {
			// All three address keys must be non-null and non-empty before looking up.
			if (abd.getACustomerId() != null && !abd.getACustomerId().equals("") &&
				abd.getAAddressType() != null && !abd.getAAddressType().equals("") &&
				abd.getAAddressSeq() != null && !abd.getAAddressSeq().equals("")) {
				abd = getAddress(abd);
			}
		} catch (ConstraintException fouex)  {
		}
		  
		retVO.setAddressBeanData(abd);
 
		// create the InstCustomer object
		icbd = new InstCustomerBeanData();
		// The link is keyed by the current customer together with the installation id and network.
		// All three must be non-empty for the lookup.
		icbd.setIcCustomerId(cabd.getCCustomerId());
		icbd.setIcInstallationId(cabd.getIInstallationId());
		icbd.setIcNetwork(cabd.getINetwork());


		// perform a lookup for the InstCustomer
		try {
			if (icbd.getIcCustomerId() != null && !icbd.getIcCustomerId().equals("") &&
				icbd.getIcInstallationId() != null && !icbd.getIcInstallationId().equals("") &&
				icbd.getIcNetwork() != null && !icbd.getIcNetwork().equals("")) {

				icbd = getInstCustomer(icbd);
			}
		} catch (DataNotFoundException fouex)  {

		}
		  
		retVO.setInstCustomerBeanData(icbd);
 
		return retVO;
   
	} catch (ConstraintException ce)  {
		// Rethrown as is, so a ConstraintException from the case lookup reaches the caller
		// unwrapped instead of falling into the generic Exception branch below.
		throw ce;
	} catch (EJBException ejbe)  {
		// An EJBException from a nested bean call is converted back into the application exception
		// it carries.
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce)  {
		throw new EJBException(ce);
	}
 }

  /**
   * Ska returnera en lista med anläggningar givet ett installations-id.
   * @param idata innehåller installationsid
   * @return Collection
   * @throws ApplicationException
   */
  public Collection findInstallationByInstallationId(InstallationBeanData idata)
      throws ApplicationException {
    EJBHomeFactory hFact = null;
    InstallationLocalHome instHome = null;

    Collection v = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // This finder matches on installation id alone, so it may return installations from several
      // networks. An empty collection is a normal result.
      v = instHome.findByIInstallationId(idata.getIInstallationId());
      return v;
    } catch (ObjectNotFoundException onfe) {
      // Raised only when the finder throws ObjectNotFoundException, not when it merely returns no
      // rows.
      throw new LogicException("Kunde inte hitta anläggning med id= " + idata.getIInstallationId());
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                "Applikationsfel", this.getClass().getName() + ".getInstallation()", "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }


  /**
   * @param instData
   * @return the matching InstCustomerBeanData
   * @throws ApplicationException
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30" 
   */
  public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData instData) throws 
		           ApplicationException {
		   ConnectionFactory connFty = null;
		   Connection inst_conn = null;
		   SearchInstCustDAO dao = null;
		 
		
		   try{
			connFty = ConnectionFactory.getFactory();
			// The connection is to InstallationDB, unlike the ArendeDB connections used elsewhere
			// in this class.
			inst_conn = connFty.getConnection("InstallationDB");

			// This DAO is created directly instead of through FocusDAOFactory. It works against
			// the installation database, not the case database.
			dao = new OracleSearchInstCustDAO();
			
			return dao.loadInstCustomerWithCustomerId(instData, inst_conn);
		   
		   } catch (DataNotFoundException dnfe) {
			 // A missing installation-customer is reported to the caller as a LogicException
			 // carrying the original message text.
			 throw new LogicException(dnfe.toString());
			} catch (EJBException ejbe){
				ApplicationException appe = ExceptionParser.parse(ejbe);
			   throw appe;
			} catch (Exception ce){
			   throw new EJBException(ce);
			} finally {
			    try{
			        if (inst_conn != null) inst_conn.close();
			    } catch (Exception ignore){}
			}
   }

	/**
	 * Returns a collection of active MoveOut or SupplierChange cases concurrent to the given case
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 * @web.service-operation
	 */ 
	public Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}
	
	/**
	 * Returns a collection of finished MoveOut or SupplierChange cases 
	 * at the same or a future date.
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 * @web.service-operation
	 */ 
	public Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}

	/**
	 * Returns a collection of future finished cases for Elegans.
	 * 
	 * @ejb:interface-method
	 * @websphere:bean
	 *        container-security-type="DEFAULT"
	 *        invocations-per-session="20"
	 *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
	 *        tx-timeout="30"
	 */ 
	public Collection findFutureFinishedCasesForElegans(CaseBeanData cdata)
		throws ApplicationException {
		   
		   ConnectionFactory connFty = null;
		   Connection conn = null;
		   CaseDAO cdao = null;
		   try{
			/*
			* Get connection
			*/
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return cdao.findFutureFinishedCasesForElegans(cdata, conn);
		   } catch (ConnectionFactoryException cfe) {
			   throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
				   "Applikationsfel", this.getClass().getName() + ".findFutureFinishedCasesForElegans()", "Ärendedatabasen", cfe);
		   } catch (Exception e) {
			   throw new EJBException(e);
		   } finally {
			   try{
				   if (conn != null)
					   conn.close();
			   } catch (Exception e){}
		   }
	}
  

  /**
   * Finds an active Case with the provided installationId and caseType
   * 
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId and a caseType
   * @return A CaseBeanData
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetype(CaseBeanData cdata) {
    // This method does no logging and declares no ApplicationException. Any failure, including a
    // missing connection, is rethrown as an EJBException.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getActiveCaseByInstallationAndCasetype(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }  

  /**
   * Finds a Case with the provided installationId, caseType and caseDate
   * 
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A CaseBeanData
   */
  public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData cdata) {
    // It follows the same pattern as the method above. The DAO decides how installation id, case
    // type and case date are matched.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseByInstallationAndCasetypeAndDate(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Finds a Case with the provided installationId, caseType and caseDate within a date intervall
   * around caseDate
   *  
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A CaseBeanData
   */
  public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData cdata) {
    // This returns a single case. The list variant below returns every case in the interval.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getCaseByInstallationAndCasetypeAndDateIntervall(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

    /**
   * Returns cases with the provided installationId, caseType and caseDate within a date intervall
   * around caseDate.
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   * @param cdata A CaseBeanData that must contain an installationId, a caseType and a caseDate
   * @return A List of matching cases
   */
  public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData cdata) {
    // This is the list variant of the interval lookup. What an empty result looks like is decided
    // by the DAO.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return cdao.getCasesByInstallationAndCasetypeAndDateIntervall(cdata, conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

      /**
   * Brings in an installationId, caseType and caseDate though the CaseBeanData
   * and returns an active CaseBeanData that matches.  
   *
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param cdata A CaseBeanData object containing installationId, caseType and caseDate
   *
   * @return A CaseBeanData object containing a matching Case
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData cdata) {
    // Like the other single-case lookups, except that a failure is logged before it is wrapped.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO cdao = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return cdao.getActiveCaseByInstallationAndCasetypeAndCaseDate(cdata, conn);
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Returns a list containing district information.
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param regionId A string containing the region
   *               
   * @return A collection containing information in a VO
   * @throws ApplicationException
   */
  public Collection getDistrictList(String regionId) throws ApplicationException {
    // The region id is passed straight to the DAO. No check for null or empty is made here.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return dao.getDistrictList(regionId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Returns a list containing caseType information.
   *
   * @ejb:interface-method
   * @websphere:bean
   *        container-security-type="DEFAULT"
   *        invocations-per-session="20"
   *        isolation-level="DEFAULT_TRANSACTION_ISOLATION_LEVEL"
   *        tx-timeout="30"
   *
   * @param districtId A string containing region/district info
   * @param caseTypeGroupId A string containing the case type group
   *
   * @return A collection containing information in a VO
   * @throws ApplicationException
   */
  public Collection getCaseTypeList(String districtId, String caseTypeGroupId) throws ApplicationException {
    // Both filter values go to the DAO unchanged. A connection failure becomes a ClientException,
    // and parsed EJBExceptions become ApplicationExceptions.
    ConnectionFactory connFty = null;
    Connection conn = null;

    // Arende
    CaseDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
      return dao.getCaseTypeList(districtId, caseTypeGroupId, conn);

    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                                this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {}
    }
  }
  
}
