package com.lannezo.wms.installationchanges.ejb.service;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleContactDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstallerDAO;
import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocalHome;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ConnectionCaseServiceBean implements SessionBean {

	//EJB Specific
	public SessionContext sessionContext;

	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext)
	throws EJBException, RemoteException {
		this.sessionContext = sessionContext;
	}

	/**
	 * Copies each "new" servis field onto sdata, and only when it is non-null and non-empty, so
	 * blank input keeps the value sdata already holds. sdata is changed in place and also
	 * returned.
	 */
	public ServisBeanData setNewServisInfo(MainConnectionCase csdata, ServisBeanData sdata) throws ApplicationException {
		try{

			if( csdata.getCaseServisInfo().getNewServisNo() != null && !(csdata.getCaseServisInfo().getNewServisNo().equals("")) ){
				sdata.setSServisNo(csdata.getCaseServisInfo().getNewServisNo());
			}

			if( csdata.getCaseServisInfo().getNewGisServerId() != null && !(csdata.getCaseServisInfo().getNewGisServerId().equals("")) ){
				sdata.setSGisServerId(csdata.getCaseServisInfo().getNewGisServerId());
			}

			if( csdata.getCaseServisInfo().getNewCableFuse() != null && !(csdata.getCaseServisInfo().getNewCableFuse().equals("")) ){
				sdata.setSCableFuse(csdata.getCaseServisInfo().getNewCableFuse());
			}

			if( csdata.getCaseServisInfo().getNewCableType() != null && !(csdata.getCaseServisInfo().getNewCableType().equals("")) ){
				sdata.setSCableType(csdata.getCaseServisInfo().getNewCableType());
			}

			if( csdata.getCaseServisInfo().getNewCableArea() != null && !(csdata.getCaseServisInfo().getNewCableArea().equals("")) ){
				sdata.setSCableArea(csdata.getCaseServisInfo().getNewCableArea());
			}

			if( csdata.getCaseServisInfo().getNewStreet() != null && !(csdata.getCaseServisInfo().getNewStreet().equals("")) ){
				sdata.setSStreet(csdata.getCaseServisInfo().getNewStreet());
			}

			if( csdata.getCaseServisInfo().getNewTotalLength() != null && !(csdata.getCaseServisInfo().getNewTotalLength().equals("")) ){
				sdata.setSTotalLength(csdata.getCaseServisInfo().getNewTotalLength());
			}

			if( csdata.getCaseServisInfo().getNewMaxSCC() != null && !(csdata.getCaseServisInfo().getNewMaxSCC().equals("")) ){
				sdata.setSMaxSCC(csdata.getCaseServisInfo().getNewMaxSCC());
			}

			if( csdata.getCaseServisInfo().getNewMaxSCCDate() != null && !(csdata.getCaseServisInfo().getNewMaxSCCDate().equals("")) ){
				sdata.setSMaxSCCDate(csdata.getCaseServisInfo().getNewMaxSCCDate());
			}

			if( csdata.getCaseServisInfo().getNewSCImp() != null && !(csdata.getCaseServisInfo().getNewSCImp().equals("")) ){
				sdata.setSSCImp(csdata.getCaseServisInfo().getNewSCImp());
			}

			if( csdata.getCaseServisInfo().getNewSCImpDate() != null && !(csdata.getCaseServisInfo().getNewSCImpDate().equals("")) ){
				sdata.setSSCImpDate(csdata.getCaseServisInfo().getNewSCImpDate());
			}

			if( csdata.getCaseServisInfo().getNewServisType() != null && !(csdata.getCaseServisInfo().getNewServisType().equals("")) ){
				sdata.setSServisType(csdata.getCaseServisInfo().getNewServisType());
			}

			if( csdata.getCaseServisInfo().getNewFuse() != null && !(csdata.getCaseServisInfo().getNewFuse().equals("")) ){
				sdata.setSFuse(csdata.getCaseServisInfo().getNewFuse());
			}

			if( csdata.getCaseServisInfo().getNewNoOfCables() != null && !(csdata.getCaseServisInfo().getNewNoOfCables().equals("")) ){
				sdata.setSNoOfCables(csdata.getCaseServisInfo().getNewNoOfCables());
			}

			if( csdata.getCaseServisInfo().getNewConnectionPoint() != null && !(csdata.getCaseServisInfo().getNewConnectionPoint().equals("")) ){
				sdata.setSConnectionPoint(csdata.getCaseServisInfo().getNewConnectionPoint());
			}

			if( csdata.getCaseServisInfo().getNewSystem() != null && !(csdata.getCaseServisInfo().getNewSystem().equals("")) ){
				sdata.setSSystem(csdata.getCaseServisInfo().getNewSystem());
			}

			if( csdata.getCaseServisInfo().getNewGCC() != null && !(csdata.getCaseServisInfo().getNewGCC().equals("")) ){
				sdata.setSGCC(csdata.getCaseServisInfo().getNewGCC());
			}

			if( csdata.getCaseServisInfo().getNewGCCDate() != null && !(csdata.getCaseServisInfo().getNewGCCDate().equals("")) ){
				sdata.setSGCCDate(csdata.getCaseServisInfo().getNewGCCDate());
			}

			if( csdata.getCaseServisInfo().getNewGCImp() != null && !(csdata.getCaseServisInfo().getNewGCImp().equals("")) ){
				sdata.setSGCImp(csdata.getCaseServisInfo().getNewGCImp());
			}

			if( csdata.getCaseServisInfo().getNewGCImpDate() != null && !(csdata.getCaseServisInfo().getNewGCImpDate().equals("")) ){
				sdata.setSGCImpDate(csdata.getCaseServisInfo().getNewGCImpDate());
			}

			// The zone is the only numeric field. Text that is not an integer, such as "A3", is
			// stored as -1 rather than failing the whole copy.
			if( csdata.getCaseServisInfo().getNewZone() != null && !(csdata.getCaseServisInfo().getNewZone().equals("")) ){
				try{
					sdata.setSZone(Integer.valueOf(csdata.getCaseServisInfo().getNewZone()));
				}catch(NumberFormatException nfe){
					sdata.setSZone(-1);
				}
			}

			return sdata;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	  * Avslutar ett delärende (status 3), sätter tidsstämpel 25 och avslutar
	  * därefter huvudärendet om alla deluppgifter är avslutade.
	  * @param data delärendets data med huvudärende Id.
	  * @throws ApplicationException
	  */
	public void closeConCase(CaseBeanData data) throws ApplicationException{
		String user = null;
		try {
			user = sessionContext.getCallerPrincipal().getName();
			// A missing or empty principal name falls back to "FOCUS", so the timestamp always has
			// a signer.
			if( user == null || user.equals("") ) user = "FOCUS";
			CaseServiceLocal serviceBean = getCaseService();
			// The status is set on the caller's object before saving, so the caller's data also
			// holds "3" after this method returns.
			data.setStatusId("3");
			serviceBean.updateOrCreateCase(data);
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());
			// Short Swedish date style, so the timestamp date is a string such as "2024-03-15"
			// rather than a full date and time.
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
			// Timestamp "25" is written after the status update; if the update throws, no
			// timestamp is written.
			serviceBean.setTimeStampValue("25", user, f.format(new Date()), tsbd);
			// Runs after the sub-case is already saved as status "3", so closeParentCase sees this
			// sub-case as closed when it reads it back.
			closeParentCase(data);
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}

	}

	/**
	  * Avslutar huvudärendet om alla deluppgifter är avslutade.
	  * @param data innehåller ett delärendes data och huvudärende Id.
	  */
	public void closeParentCase(CaseBeanData data) throws ApplicationException{
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		CasePK pk = null;
		boolean allended = true;
		CaseBeanData tmp = new CaseBeanData();
		EJBHomeFactory hFact = null;
		try{
			CaseServiceLocal serviceBean = getCaseService();
			hFact = EJBHomeFactory.getFactory();
			//	 Hämta alla deluppgifter och kontrollera om dessa är avslutade.
			tmp.setParentCaseId(data.getParentCaseId());
			Vector res = (Vector)serviceBean.searchCase(tmp);
			// Index 0 of the search result is skipped, so the first case returned never counts
			// toward the check; the parent closes only if every other returned case is status "3".
			for(int i=1;i<res.size();i++) {
				tmp = (CaseBeanData)res.elementAt(i);
				// The local home is looked up again on every pass; it does not depend on the loop
				// variable.
				cHome = (CaseLocalHome)hFact.lookUpLocalHome( 	CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
				pk = new CasePK(tmp.getCaseId());
				cBean = cHome.findByPrimaryKey(pk);
				// A sub-case with a null status does not block closing the parent; only a non-null
				// status other than "3" sets allended to false.
				if (cBean.getStatusId()!=null) {
					if (!cBean.getStatusId().equals("3")) {
						allended = false;
					}
				}
			}
			// When the search returns zero or one case, the loop never runs and allended stays
			// true, so the parent is closed anyway.
			if (allended) {
				tmp = new CaseBeanData();
				tmp.setCaseId(data.getParentCaseId());
				tmp = serviceBean.getCase(tmp);
				tmp.setStatusId("3");
				serviceBean.updateOrCreateCase(tmp);
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(tmp.getCaseId());
				tsbd.setCaseTypeId(tmp.getCaseTypeId());
				DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
				// The parent's timestamp is signed with the fixed "Focus", not with the caller
				// name that closeConCase resolved.
				serviceBean.setTimeStampValue("25", "Focus", f.format(new Date()), tsbd);
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".metodXXXXX()",
					"KSS",
					hfe);
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	  * Kontrollera ifall installatör är behörig att göra arbetet.
	  * @param instData installatörens data.
	  * @return instData
	  * @exception ConstraintException kastas vidare från kontrollen.
	  */
	public InstallerBeanData checkInstallerAutohorityId(InstallerBeanData instData) throws ApplicationException{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleInstallerDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallerDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.checkInstallerAutohorityId(instData, conn);
			return instData;
		} catch(ConstraintException ce){
			throw ce;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(	"Systemet kunde inte komma åt Anläggningsdatabasen.",
									"Applikationsfel",
									this.getClass().getName()+".searchProperty()",
									"Anläggningsdatabasen",
									cfe);

		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			// Closing runs on every path, including after the early return; a failure while
			// closing is dropped so it cannot hide the real outcome.
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	/**
	  * Kontrollera ifall kontakt finns.
	  * @param instData kontaktens data.
	  * @return instData, även om kontrollen ger ConstraintException.
	  */
	public ContactBeanData checkContactOrgNo(ContactBeanData instData) throws ApplicationException{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleContactDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleContactDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.checkContactOrgNo(instData, conn);
			return instData;
		} catch(ConstraintException ce){
			// An existing contact makes the DAO throw ConstraintException; here it is caught and
			// the unchanged data is returned, so the caller never sees the error.
			return instData;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(	"Systemet kunde inte komma åt Anläggningsdatabasen.",
									"Applikationsfel",
									this.getClass().getName()+".searchProperty()",
									"Anläggningsdatabasen",
									cfe);

		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	/**
	  * Hittar huvudärendet till ett delärende, med alla deluppgifter.
	  */
	public CompositeConCaseVO getConCaseBySubCaseId(CaseBeanData data) throws ApplicationException{
		try {
			CaseServiceLocal serviceBean = getCaseService();
			// The first lookup loads the sub-case, which gives its parent id; the second loads the
			// parent itself, so the order cannot be swapped.
			data = (serviceBean.getCase(data));
			data = (serviceBean.getCase(data.getParentCaseId()));			
			return getConCaseWithCustomerInstallationCases( data );
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	 * Unlike the check methods, this throws only EJBException and never ApplicationException, so a
	 * DAO error reaches the caller as a system exception.
	 */
	public void updateServisZone(ServisBeanData servis){
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleServisDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.updateServisZone(servis, conn);
		} catch (ConnectionFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	private PreInstallationNotificationLocalHome getPreInstallationNotificationHome() throws ClientException{
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PreInstallationNotificationLocalHome home = (PreInstallationNotificationLocalHome)
							hfty.lookUpLocalHome(	PreInstallationNotificationLocalHome.class,
									"java:comp/env/ejb/PreInstallationNotificationBeanLocal");
			return home;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName()+".getPreInstallationNotificationHome()",
									"Kss",
									hfe);

		}
	}

	/**
	 * Uses the remote CaseService looked up by name, not the local one, and creates a new instance
	 * on every call.
	 */
	private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign,  String date, String comment, String prepared) throws ApplicationException{
		CaseService caseService = null;
		TimeStampVO tsvo = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			tsvo = new TimeStampVO();
			tsvo.setCaseId(caseId);
			tsvo.setCaseTypeId(caseTypeId);
			tsvo.setTimeStampId(timestampId);
			tsvo.setTimeStampSign(sign);
			tsvo.setTimeStampDate(date);
			tsvo.setTimeStampComment(comment);
			tsvo.setTimeStampPrepared(prepared);
			CaseServiceHome caseHome = (CaseServiceHome)hfty.lookUpHome(CaseServiceHome.class,"ejb/service/cases/CaseService");
			caseService = caseHome.create();
			caseService.setTimeStampValue(tsvo);
		} catch(ApplicationException ae){
			throw ae;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce) {
			// Only the exception's text is kept here, so the original cause and its stack trace
			// are lost.
			throw new EJBException(ce.toString()); // TODO Logga, slå i db?
		}
	}

	/**
	 * Does nothing when no receiver list is configured. A failed send is ignored so a mail problem
	 * cannot stop the case handling; only a lookup or setup failure is raised as ClientException.
	 */
	private void sendMailOrSMS(String caseId, String installationId) throws ApplicationException{
	 	EJBHomeFactory hFact = null;
	 	SendMailServicesHomeLocal smHome = null;
	 	SendMailServicesLocal smBean = null;
	 	String maillist = null;
	 	SendMailBean mailBean = new SendMailBean();

	 	try {
			hFact = EJBHomeFactory.getFactory();
			smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome( SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
			smBean = smHome.create();
			maillist = smBean.getRecieversForNetContract();
	 		if( maillist == null || maillist.equals("") ){
	 			return;
	 		}else{
				mailBean.setToAddress(maillist);
				mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
				mailBean.setSubject("Nätavtal");
				mailBean.setText("Ny mätarsäkring är större än 160 A. Ett nätavtal bör skapas för ärendet med ärendenr: "+caseId+". Gäller anläggning med anläggningsid: "+installationId);
				// This inner catch keeps a send failure from reaching the outer catch, which would
				// turn it into a ClientException.
				try{
					smBean.send(mailBean);
				}catch(Exception e){
					// Fel vid utskick ignoreras
				}
				return;
	 		}

	 	}catch (Exception e){
	 		throw new ClientException("Ohanterat fel: "+e.getMessage());
	 	}
	 }

	/**
	 * Returns a newly created local service each call; a failed create becomes an EJBException,
	 * while a failed lookup becomes a ClientException.
	 */
	private InstallationServiceLocal getInstallationServiceHome() throws ClientException{
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal)
							hfty.lookUpLocalHome(	InstallationServiceHomeLocal.class,
									"java:comp/env/ejb/InstallationServiceBeanLocal");
			InstallationServiceLocal instLocal = home.create();
			return instLocal;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName()+".InstallationServiceHomeLocal()",
									"Kss",
									hfe);
		}catch (CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}


	/**
	 * Every failure is wrapped as an unchecked EJBException, so callers do not need to declare any
	 * exception.
	 */
	private FuseClassServiceLocal getFuseClassService(){
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();			
			return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(CreateException ejbe){
			throw new EJBException(ejbe);			
		} 
	}

}
