package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.dao.cases.coninspection.OracleConInspectionDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocal;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocalHome;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ConnectionCaseServiceBean implements
		javax.ejb.SessionBean {
    
    /**
	 *  Spara info i anslutningsärendet
	 * 
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CaseBeanData  
	 * @ejb.interface-method
	 */
    public CaseBeanData saveCaseInfo(CaseBeanData caseData) throws ApplicationException {
    	CaseLocalHome cHome = null;
        CaseLocal cBean = null;
        CaseBeanData tmpBean = null;
        
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
			// An unknown case id gives a finder exception, which is caught by the generic handler
			// below and rethrown as an EJBException.
			cBean = cHome.findByPrimaryKey(new CasePK(caseData.getCaseId()));
			cBean.setCaseInfo(caseData.getCaseInfo());
			// From here on caseData is the entity's own state rather than the caller's object, so
			// the returned value and the parent id used below reflect what was stored.
			caseData = cBean.getData();
			
			CaseServiceLocal serviceBean = getCaseService();
			
			CaseBeanData tmpCase = new CaseBeanData();
			tmpCase.setParentCaseId(caseData.getParentCaseId());

			Vector cases = (Vector) serviceBean.searchCase(tmpCase);
			
			// The search matches on parent case id only, so every case sharing the parent gets the
			// new info. The saved case itself is also in the list when it shares that parent, and
			// is written a second time with the same value.
			for (int i = 0; i < cases.size(); i++) {
				tmpBean = (CaseBeanData) cases.elementAt(i);
				// Each sibling is looked up and found again by primary key before its info is set,
				// so the write goes through the entity bean and not the search result copy.
				cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
				CasePK pk = new CasePK(tmpBean.getCaseId());
				cBean = cHome.findByPrimaryKey(pk);
				cBean.setCaseInfo(caseData.getCaseInfo());
			}
			
			return caseData;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getConInspection()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);
			// EJBExceptions thrown by the entity or case service are converted back into the
			// application exception they carry, rather than being wrapped again.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			// Any other failure, including finder exceptions, is logged and rolled into an
			// EJBException. That exception type makes the container discard the bean instance and
			// roll back the transaction.
			throw new javax.ejb.EJBException(ce);
		}	
    }    
    
    /**
	 *  Hämtar ett anslutningsärende
	 * 
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeConCaseVO  
	 * @ejb.interface-method
	 */
    public CompositeConCaseVO getCompositeConCase(CaseBeanData caseData) throws ApplicationException {
    	CompositeConCaseVO concaseComposite = null;
		
		try{
	
			CaseServiceLocal serviceBean = getCaseService();
			
			// The call is rejected only when both case id and parent case id are non-empty. Either
			// id being null throws a NullPointerException here, which ends up wrapped in an
			// EJBException.
			if(!caseData.getCaseId().equals("") && !caseData.getParentCaseId().equals("")){
				throw new LogicException("Ärendenummer måste angives.");
			}
			
			concaseComposite = new CompositeConCaseVO();
			// The fetched case is assigned to the local parameter only. The returned composite is
			// the freshly created, empty one.
			caseData = serviceBean.getCase(caseData);
			
			return concaseComposite;
		}catch(ApplicationException ae){
			throw ae;
		}catch(javax.ejb.EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
    	
    }    
    
    /** hämtar installatörsadress för conCase
	 * 	<p><b><u>Användning</b></u>
	 * <p>Tjäntesessionsbönan hämta en samling med installatörer
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeInstallerVO med installatörsuppgifter
	 * @ejb.interface-method 
	 */
    public CompositeInstallerVO getCompositeInstallerVO(CaseBeanData caseData) throws ApplicationException {
        com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal csHome = null;
        se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal csBean = null;
        CompositeInstallerVO result = null;
        InstallerBeanData installerData = null;
        ContactBeanData contactData = new ContactBeanData();
        
        try {
        	installerData = new InstallerBeanData();
        	// Hämtar data om koncessionärsärende
       	 	if (!caseData.getCaseId().equals("")) {
       	 		caseData = getConCase(caseData);
       	 		// With a case id, the result comes from the two-argument overload, using the
       	 		// installer number and firm contact id stored on the connection case.
       	 		return getCompositeInstallerVO(caseData.getInstallerNr(), caseData.getFirmContactId());
       	 	} else {
        		// Without a case id, an empty composite is returned: an empty address vector and a
        		// blank installer, never null.
        		result = new CompositeInstallerVO();
        		result.setInstallerAddresses(new Vector());
        		result.setInstallerBeanData(installerData);
        	}
			
            return result;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
}
    
   
    
	public CompositeInstallerVO getCompositeInstallerVO(String installerNr, String firmContactId) throws ApplicationException {
		
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal csHome = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal csBean = null;
		CompositeInstallerVO result = null;
		InstallerBeanData installerData = null;
		ContactBeanData contactData = new ContactBeanData();
        
        try {
        	installerData = new InstallerBeanData();
			hFact = EJBHomeFactory.getFactory();
			
        	// Without an installer number no lookup is made, and the caller gets the same empty
        	// composite shape as above.
        	if (installerNr != null && !installerNr.equals("")) {
        		// Sätter upp inparametrar till databasanropet        	
        		installerData.setInContactId(installerNr);
				csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				csBean = csHome.create();
				// The firm contact id is passed on only when present. Otherwise contactData goes
				// out with its default values.
				if (firmContactId != null && !firmContactId.equals("")) {
					contactData.setConContactId(firmContactId);
				}				
				result = csBean.getInstallerAddresses(installerData, contactData);
        	} else {
    		result = new CompositeInstallerVO();
    		result.setInstallerAddresses(new Vector());
    		result.setInstallerBeanData(installerData);
	    	}
			
            return result;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName() + ".()","KSS",hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
}    



	/**
	 * Hämtar besiktningsdata från anslutningsärendet
	 * from the database
	 * 
	 * @param objAddMe
	 * @exception com.lannezo.exception.ApplicationException
	 * @return ConInspectionBeanData
	 * 
	 * @ejb.interface-method
	 */
	public ConInspectionBeanData getConInspection(
		ConInspectionBeanData objAddMe)
		throws ApplicationException {
			
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		ConInspectionBeanData data = null;
		InstallationLocalHome iHome = null;
		InstallationLocal iBean = null;
		InstallationBeanData idata = null;
				
		CaseBeanData ccdata = new CaseBeanData();
		
		String address = "";
		
		try {
			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			ciHome = (ConInspectionLocalHome)
				hFact.lookUpLocalHome(ConInspectionLocalHome.class,
					"java:comp/env/ejb/ConInspectionBeanLocal");
			iHome = (InstallationLocalHome)
				hFact.lookUpLocalHome(InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
					
			// A missing inspection row is not an error. It yields an empty bean, which skips the
			// address lookup below because its case id is unset.
			try {
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(objAddMe.getCaseId()));
				data = ciBean.getData();
			} catch (ObjectNotFoundException oe){
				data = new ConInspectionBeanData();
			}			
					
			if (data.getCaseId() != null && !data.getCaseId().equals("")) {
				ccdata.setParentCaseId(data.getCaseId());
				CaseServiceLocal serviceBean = getCaseService();
	
				Vector cases = (Vector) serviceBean.searchCase(ccdata);
	
				// With two or more child cases, the second element (index 1) is taken as the one
				// that carries the installation. This depends on the order returned by searchCase.
				if (cases!= null && cases.size() > 1) {
					CaseBeanData tmpCase = new CaseBeanData();
					tmpCase = (CaseBeanData) cases.elementAt(1);
					
					if (tmpCase.getIInstallationId() != null && !tmpCase.getIInstallationId().equals("")) {
						// An installation id with no matching row throws a finder exception, and
						// the whole call fails with an EJBException instead of returning the
						// inspection without an address.
						iBean = iHome.findByPrimaryKey(new InstallationPK(tmpCase.getIInstallationId(), tmpCase.getINetwork()));
						idata = iBean.getData();
						// The address is street, number and letter joined by single spaces, e.g.
						// "Storgatan 12 B". Null parts show up as the text "null".
						address = idata.getIStreet() + " " + idata.getIStreetNo() + " " + idata.getILetter();
						data.setInstallationAddress(address);
					}
				}
				// A single child case is used only if its case type id is "118". Any other type
				// leaves the installation address unset.
				if (cases != null && cases.size() == 1) {
					CaseBeanData tmpCase = new CaseBeanData();
					tmpCase = (CaseBeanData) cases.elementAt(0);
					if (tmpCase.getCaseTypeId() != null && tmpCase.getCaseTypeId().equals("118")) {
						if (tmpCase.getIInstallationId() != null && !tmpCase.getIInstallationId().equals("")) {
							iBean = iHome.findByPrimaryKey(new InstallationPK(tmpCase.getIInstallationId(), tmpCase.getINetwork()));
							idata = iBean.getData();
							address = idata.getIStreet() + " " + idata.getIStreetNo() + " " + idata.getILetter();
							data.setInstallationAddress(address);
						}
					}
				}
			}

			return data;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getConInspection()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
	}

		/**
	 *  Hämtar plomberingsbevakning från databasen
	 * 
	 * @exception com.lannezo.exception.ApplicationException
	 * @return Vector
	 * 
	 * @ejb.interface-method
	 */
		
		public Vector getSealWatch() throws ApplicationException {
			Connection conn = null;
			try
			{
				ConnectionFactory connFty = ConnectionFactory.getFactory();
				// Seal and protocol watch both read from the "ArendeDB" case database. The servis
				// and address searches below use "InstallationDB".
				conn = connFty.getConnection("ArendeDB");
				OracleConInspectionDAO ccdao = new OracleConInspectionDAO();
				return (Vector) ccdao.getSealWatch(conn);
			} catch (ConnectionFactoryException cfe) {
				throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel", this.getClass().getName() + ".getSealWatch()", "Ärendedatabasen", cfe);
			} catch (java.lang.Exception ce) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
				throw new javax.ejb.EJBException(ce);
			} finally {
				try {
					if ( conn != null ) {
						conn.close();
					}
				} catch (Exception e) {}
			}
		}

	// *----------------* PROTOKOLLBEVAKNING *---------------------------* //


	/**
	 *  Hämtar ärenden för protokollbevakning från databasen.
	 * 
	 * @exception com.lannezo.exception.ApplicationException
	 * @return Vector
	 * 
	 * @ejb.interface-method
	 */

	public Vector getProtocolWatch() throws ApplicationException {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			OracleConInspectionDAO ccdao = new OracleConInspectionDAO();
			return (Vector) ccdao.getProtocolWatch(conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel", this.getClass().getName() + ".getSealWatch()", "Ärendedatabasen", cfe);
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if ( conn != null ) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 *  Hämtar servisuppgifter för anslutningsärendet samt tillhörande servis.
	 * 
	 * @param cc
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeServisVO
	 * 
	 * @ejb.interface-method
	 */
	public CompositeServisVO getConServis(ConServisBeanData cc) throws ApplicationException {
					
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ConServisLocalHome csHome = null;
		ConServisLocal csBean = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		
		CompositeServisVO compositeBean = new CompositeServisVO();
		
		try {

			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			csHome = (ConServisLocalHome)
				hFact.lookUpLocalHome(ConServisLocalHome.class,
					"java:comp/env/ejb/ConServisBeanLocal");
			sHome = (ServisLocalHome)
			hFact.lookUpLocalHome(ServisLocalHome.class,
				"java:comp/env/ejb/ServisBeanLocal");
				
			try {
				
				// A connection case with no servis row gets an empty ConServis bean, so the servis
				// lookup below still has an object to read its key from.
				csBean = csHome.findByPrimaryKey(new ConServisPK(cc.getCaseId()));
				compositeBean.setConServisBean(csBean.getData());
			}catch(ObjectNotFoundException oe){
				ConServisBeanData conServisData = new ConServisBeanData();
				compositeBean.setConServisBean(conServisData);
			}
			
			try {
			
				// The servis is keyed by servis number together with GIS server id, both taken
				// from the ConServis data. When those are unset or do not match, an empty servis
				// bean is returned instead of failing.
				sBean = sHome.findByPrimaryKey(new ServisPK(compositeBean.getConServisBean().getServisNo(), compositeBean.getConServisBean().getGisServerId()));
				compositeBean.setServisBean(sBean.getData());
			}catch(ObjectNotFoundException oe){
				ServisBeanData servisData = new ServisBeanData();
				compositeBean.setServisBean(servisData);
			}
			
			return compositeBean;
	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".newConCase()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}
	
	/**
	 *  Hämtar en servis. Finns den inte returneras en tom servis.
	 * 
	 * @param data
	 * @exception com.lannezo.exception.ApplicationException
	 * @return ServisBeanData
	 * 
	 * @ejb.interface-method
	 */
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException {
					
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		
		try {
			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			
			try {
				// Unlike the other lookups, this one sits inside the inner try. Only
				// ObjectNotFoundException is caught there, so a HomeFactoryException still reaches
				// the outer handler.
				sHome = (ServisLocalHome)
				hFact.lookUpLocalHome(ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
				
				// The key is the servis number plus the GIS server id. Only
				// ObjectNotFoundException is turned into an empty result, while other finder
				// failures propagate.
				sBean = sHome.findByPrimaryKey(new ServisPK(data.getSServisNo(), data.getSGisServerId()));
				
				return sBean.getData();
			}catch(ObjectNotFoundException oe){
				ServisBeanData servisData = new ServisBeanData();
				return servisData;
			}

	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".newConCase()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

	/** Söker efter en lista med servis.
	 *  
	 * @param sdata sökvärden
	 * @exception com.lannezo.exception.ApplicationException 
	 * @return En Collection med servisar
	 *
	 * @ejb.interface-method
	 */
	public Collection searchServis(ServisBeanData sdata) throws ApplicationException{

		
		java.sql.Connection conn = null; 
		Vector servisVec = new Vector();
		
		try {
			//Om servisnummer och GIS-server är angivna hämtas servisen direkt.
			if (sdata.getSServisNo() != null && !sdata.getSServisNo().equals("") && 
					sdata.getSGisServerId() != null && !sdata.getSGisServerId().equals("")) {
				sdata = getServis(sdata);
				servisVec.add(sdata);
				return servisVec;
			}
			
			// If either key part is missing, the search is passed to the DAO with the given values
			// as search criteria. The connection is opened only on this path, so the finally block
			// has nothing to close after a direct hit.
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();
			return ccdao.searchServis(sdata,conn);
		}catch(ConstraintException cex) {
			throw cex;
		}catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
									  "Databasfel", 
									  this.getClass().getName() + ".searchServis()",
									  "Ärendedatabasen",
									  cfe
									  );
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}finally{
			try{
				if ( conn != null )
					conn.close();
			}catch (Exception e) {}
		}
	}
	
	/** Söker efter en lista med anläggningsadresser.
	 *  
	 * @param obj sökvärden
	 * @exception com.lannezo.exception.ApplicationException 
	 * @return En Collection med anläggningar
	 *
	 * @ejb.interface-method
	 */
	public Collection searchInstAddress(InstallationBeanData obj) throws ApplicationException{
		
		java.sql.Connection conn = null; 
		
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();
			return ccdao.searchInstAddress(obj,conn);
		}catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
									  "Databasfel", 
									  this.getClass().getName() + ".searchInstAddress()",
									  "Anläggningsdatabasen",
									  cfe
									  );
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}finally{
			try{
				if ( conn != null )
					conn.close();
			}catch (Exception e) {}
		}
	}
	
	

}
