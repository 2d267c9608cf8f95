package se.melritix.support.ejb;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.ListHandlerException;
import com.lannezo.util.ValueListHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.dao.SupportDAO;
import se.melritix.support.ejb.sendmailservice.itf.SupportSendMailServicesHomeLocal;
import se.melritix.support.ejb.sendmailservice.itf.SupportSendMailServicesLocal;
import se.melritix.support.util.SupportListHandler;

/**
 *	Affärsmetoder för arendehantering
 */
public class SupportServicesBean implements SessionBean {

	public SessionContext ctx;

	/**
	 *	Spara ett supportärende och ett bifogat dokument i systemet.
	 *  
	 * @param sbd
	 * @param document
	 * @return
	 * @throws ApplicationException
	 */
	public SupportCompositeVO addSupportCaseWithDocument( SupportBeanData sbd, SupportDocumentVO document ) 
		throws ApplicationException {
		//TODO: Kolla upp varför ingen transaction sker ?
		//TODO: Returnera inte en CompositeVO utan två separata VO ?
		document = updateOrCreateDocument(document);
		// The document is saved first so that its id exists and can be stored on the case before
		// the case is created.
		sbd.setDocumentId(document.getDocumentId());
		
		// The returned data is read back from the created entity, so it carries the newly assigned
		// support id.
		sbd = addSupportCase(sbd);
		return new SupportCompositeVO( sbd, document );
	}
	
	/**
	 *	Spara ett supportärende i systemet.
	 *  addSupportCase(..) skickar ett automatiskt meddelande till helpdesk
	 *  om ärendet inte kommer från Helpdesk.
	 *
	 * @param sbd
	 * @return SupportBeanData
	 * @throws ApplicationException
	 */
	public SupportBeanData addSupportCase( SupportBeanData sbd ) 
		throws ApplicationException {
		
		try {
			// Hämta home-ref.
			SupportHomeLocal sHome = getSupportHome();
			
			// Ta fram ett nytt ID ....
			String newId = getUniqueId();
			// The id comes from the database sequence and must be set on sbd before create(),
			// because the entity is created from sbd.
			sbd.setSupportId(newId);
			
			// Skapa ärendet...
			SupportLocal objSupport = sHome.create(sbd);
			
			// Skicka epost om ärendet inte kommer från Helpdesk .
			if( !sbd.getErrorSourceId().equalsIgnoreCase("4") ) {
				// A failed helpdesk mail is only logged. The case stays created and is still
				// returned to the caller.
				try {
					SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
					SupportSendMailServicesLocal mailService = mailHome.create();
					mailService.sendHelpdeskMail( sbd );
				}
				catch( Exception e ) {
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", false, "[SUPPORT] " + KSSUtil.getDateTimeAsString() +
						" SupportServiceBean.addSupportCase, " +
						"Failed to send Help Desk Mail, "+e.getClass().getName()+" "+e.getMessage());
					if(e instanceof ApplicationException) {
						ApplicationException ae = (ApplicationException)e;
					} 
				}
			}
			// ...returnera databasobjektet.
			return objSupport.getData();
		}
		catch( HomeFactoryException hfe ) {
			// A failed home lookup becomes an EJBException, a system exception for the container,
			// not an application exception for the client.
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", hfe);
		}
		catch( CreateException ce ) {
			// A create failure reaches the client as a ParameterException. Its message vector
			// holds one text that includes the CreateException message.
			Vector v = new Vector(1);
			v.add("Det gick inte att lägga till ärendet. " + ce.getMessage());
			throw new ParameterException(v);
		}
	}

	/**
	 *	Ta bort ett supportärende från systemet.
	 * @param SupportBeanData, SUPPORT_ID
	 * @throws LogicException
	 */
	public void removeSupportCase( SupportBeanData sbd ) 
		throws LogicException {
		try {
			// Hämta home-ref.
			SupportHomeLocal sHome = getSupportHome();
			// The support id must be a numeric string. A non-numeric id throws
			// NumberFormatException from the Integer constructor, and that is not caught here.
			SupportLocal objSupport = sHome.findByPrimaryKey( new Integer( sbd.getSupportId() ) );
			
			// Ta bort ärendet.
			objSupport.remove();
		}
		catch( HomeFactoryException hfe ) {
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", hfe);
		}
		catch( FinderException fe ) {
			// A missing case and a failed remove both become LogicException, each with its own
			// message.
			throw new LogicException("Supportärendet som skulle tas bort finns inte längre i systemet.");
		}
		catch( RemoveException re ) {
			throw new LogicException("Det gick inte att ta bort supportärendet.");
		}
	}

	/**
	 *	Spara ett supportärende och ett bifogat dokument i systemet.
	 *  
	 * @param sbd
	 * @param document
	 * @return
	 * @throws ApplicationException
	 */
	public SupportCompositeVO saveSupportCaseWithDocument( SupportBeanData sbd, SupportDocumentVO document ) 
		throws ApplicationException {
		//TODO: Kolla upp varför ingen transaction sker ?
		//TODO: Returnera inte en CompositeVO utan två separata VO ?
		document = updateOrCreateDocument(document);
		sbd.setDocumentId(document.getDocumentId());
		
		// The return value is not needed here: saveSupportCase updates the same sbd object in
		// place (change date, signs, status) and passes back that same object.
		saveSupportCase(sbd);
		return new SupportCompositeVO( sbd, document );
	}

	/**
	 *	Spara ett supportärende i systemet.
	 * @param SupportBeanData
	 * @return SupportBeanData
	 * @throws LogicException
	 */
	public SupportBeanData saveSupportCase( SupportBeanData sbd ) 
		throws LogicException {
		try {
			// Hämta home-ref.
			SupportHomeLocal sHome = getSupportHome();
			
			// Ta fram ärendet i fråga
			SupportLocal objSupport = sHome.findByPrimaryKey( new Integer( sbd.getSupportId() ) );
			
			// Hämta ärendets nuvarande data...
			SupportBeanData oldsbd = objSupport.getData();
			
			// The change date and the change and admin signatures are only stamped when the status
			// differs from the stored status. Saving the case without a status change leaves them
			// as the caller sent them.
			if( !oldsbd.getStatusId().equals( sbd.getStatusId() ) ) {
				// Sätt datum och uppdatera ändrat datum och signatur 
				DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
				sbd.setChangeDate( f.format( new Date() ) );
				// The caller principal comes from the session context set in setSessionContext.
				// Both signatures get the same login name.
				sbd.setChangeSign( ctx.getCallerPrincipal().getName() );
				sbd.setAdminSign( ctx.getCallerPrincipal().getName() );
			}
			// If the description is edited while the status stays the same, the status is reset to
			// "1". If the caller also changed the status, the caller's new status is kept. This
			// check runs after the status comparison above, so the reset never stamps the change
			// date.
			if(!oldsbd.getDescription().equals( sbd.getDescription() )) {
				if(oldsbd.getStatusId().equals(sbd.getStatusId())) {
					sbd.setStatusId("1");
				} 
			}
			
			// Spara ändring och returnera bekräftelse.
			objSupport.setData(sbd);
			return sbd;
		}
		catch( HomeFactoryException hfe ) {
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", hfe);
		}
		catch( FinderException fe ) {
			throw new LogicException("Supportärendet som skulle uppdateras finns inte längre i systemet.");
		}
	}

	/**
	 *	Uppdatera ett befintligt eller spara ett nytt dokument.
	 */
	private SupportDocumentVO updateOrCreateDocument( SupportDocumentVO document ) 
		throws ApplicationException {
		// Delegera till DAO...
		SupportDAO dao = new SupportDAO();
		
		// ...uppdatera eller skapa nytt dokument?
		if( document.getDocumentId() != null && !document.getDocumentId().equals("") ) {
			return dao.updateSupportDocument( document );
		}
		else {
			return dao.createNewSupportDocument( document );
		}
	}

	/**
	 *	Hämta enbart den beskrivande informationen om ett dokument.
	 *
	 * @param String id
	 * @return SupportDocumentVO, info only
	 * @throws DAOException, ConstraintException
	 */
	public SupportDocumentVO getSupportDocumentInfoOnly( String id ) 
		throws DAOException, ConstraintException {
		// Delegera anropet...
		SupportDAO dao = new SupportDAO();
		return dao.getSupportDocumentInfoOnly(id);
	}

	/**
	 *	Hämta ett dokument inklusive dess innehåll.
	 *
	 * @param String id
	 * @return SupportDocumentVO, with bytes
	 * @throws DAOException, ConstraintException
	 */
	public SupportDocumentVO getSupportDocumentWithBytes( String id ) 
		throws DAOException, ConstraintException {
		// Delegera anropet...
		SupportDAO dao = new SupportDAO();
		return dao.getSupportDocumentWithBytes(id);
	}

	/**
	 *	Vidarebefordra ett ärende till en högre nivå (en administratör.)
	 *  forwardToManagement(..) skapar eller sparar ärendet och 
	 *  skickar sedan ärendet vidare till administratörer.
	 *
	 * @param sbd
	 * @throws ApplicationException
	 */
	public void forwardToManagement( SupportBeanData sbd )
							throws ApplicationException {
		try {
			// Kolla om det är ett nytt eller en uppdatering...
			if( sbd.getSupportId().equals("") ) {
				// Nytt ärende, skapa det.
				sbd = addSupportCase( sbd );
			}
			else {
				// Ej nytt ärende, uppdatera det.
				saveSupportCase( sbd );
			}
			
			// Skicka mail vidare till berörda administratörer...
			SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
			// The case is already created or saved at this point. A failed management mail is only
			// logged and does not undo the save.
			try {
				SupportSendMailServicesLocal mailService = mailHome.create();
				mailService.sendManagementMail( sbd );
			}
			catch(Exception e) {
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", false, "[SUPPORT] " + KSSUtil.getDateTimeAsString() +
					" SupportServiceBean.forwardToManagement, " +
					"Failed to send Management Mail, "+e.getClass().getName()+" "+e.getMessage());
				if(e instanceof ApplicationException) {
					ApplicationException ae = (ApplicationException)e;
				} 

			}
		}
		catch( HomeFactoryException hfe ) {
			throw new ClientException
				(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".forwardToManagement()",
					"KSS",
					hfe
				);
		}
		catch( ConstraintException ce ) {
			// ConstraintException is caught and rethrown unchanged ahead of the EJBException
			// handler, so it reaches the caller as its own type.
			throw ce;
		}
		catch( EJBException ejbe ) {
			// Other EJBExceptions from the nested calls are turned into an ApplicationException by
			// ExceptionParser before they reach the client.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 *	Skicka ett vanligt svar till användaren i ett helpdeskärende.
	 *
	 * @param sbd
	 * @throws ApplicationException
	 */
	public SupportBeanData sendHelpdeskResponseMail( SupportBeanData sbd )
							throws ApplicationException {
		try {
			// Spara ändringar i ärende.
			sbd = saveSupportCase(sbd);

			// Skicka svaret...
			SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
			// The response mail is sent only after the case has been saved. A mail failure is
			// logged and the saved case is still returned.
			try {
				SupportSendMailServicesLocal mailService = mailHome.create();
				mailService.sendHelpDeskResponseMail( sbd );
			}
			catch( Exception e ) {
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", false, "[SUPPORT] " + KSSUtil.getDateTimeAsString() +
					" SupportServiceBean.sendHelpdeskResponseMail, " +
					"Failed to send Help Desk Response Mail, "+e.getClass().getName()+" "+e.getMessage());
				if(e instanceof ApplicationException) {
					ApplicationException ae = (ApplicationException)e;
				} 
			}
			// Returnera det uppdaterade ärendet
			return sbd;
		}
		catch( HomeFactoryException hfe ) {
			throw new ClientException
				(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".sendHelpdeskResponseMail()",
					"KSS",
					hfe
				);
		}
		catch( ConstraintException ce ) {
			throw ce;
		}
		catch( EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 *	Skicka ett vanligt svar till användaren i ett administratörsärende.
	 *
	 * @param sbd
	 * @throws ApplicationException
	 */
	public SupportBeanData sendManagementResponseMail( SupportBeanData sbd )
							throws ApplicationException {
		try {
			// Spara ändringar i ärende.
			sbd = saveSupportCase(sbd);

			// Skicka svaret...
			SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
			try {
				SupportSendMailServicesLocal mailService = mailHome.create();
				mailService.sendManagementResponseMail( sbd );
			}
			catch( Exception e ) {
				// Unlike the helpdesk variants, this handler logs an ApplicationException as the
				// whole object and any other exception as its class name and message.
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ".............................................");
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, this.getClass().getName()+".sendManagementResponseMail()");
				if(e instanceof ApplicationException) {
					ApplicationException ae = (ApplicationException)e;
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ae);
				} 
				else {
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getClass().getName() );
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getMessage() );
				}
			}
			// Returnera det uppdaterade ärendet
			return sbd;
		}
		catch( HomeFactoryException hfe ) {
			throw new ClientException
				(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".sendManagementResponseMail()",
					"KSS",
					hfe
				);
		}
		catch( ConstraintException ce ) {
			throw ce;
		}
		catch( EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 *	Skicka epostmeddelande till berörd personal med indikation på 
	 *  komplettering angående ett ärende.
	 *
	 * @param sbd
	 * @throws ApplicationException
	 */
	public SupportBeanData sendDescriptionMailFromUser( SupportBeanData sbd )
							throws ApplicationException {
		try {
			// Spara ändringar i ärende.
			sbd = saveSupportCase(sbd);

			// Skicka mail vidare till berörd personal...
			SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
			// The case is saved before the staff mail is sent. A mail failure is logged and the
			// saved case is still returned.
			try {
				SupportSendMailServicesLocal mailService = mailHome.create();
				mailService.sendDescriptionMailFromUser( sbd );
			}
			catch( Exception e ) {
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ".............................................");
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, this.getClass().getName()+".sendDescriptionMailFromUser()");
				if(e instanceof ApplicationException) {
					ApplicationException ae = (ApplicationException)e;
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ae);
				} 
				else {
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getClass().getName() );
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getMessage() );
				}
			}
			// Returnera det uppdaterade ärendet
			return sbd;
		}
		catch( HomeFactoryException hfe ) {
			throw new ClientException
				(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".sendManagementResponseMail()",
					"KSS",
					hfe
				);
		}
		catch( ConstraintException ce ) {
			throw ce;
		}
		catch( EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 *	Skicka ett ärende till angivna e-postlistor.
	 *
	 * @param sbd
	 * @param mailinglists
	 * @throws ApplicationException
	 */
	public void sendMailToLists( SupportBeanData sbd, Vector mailinglists )
							throws ApplicationException {
		try {
			// Skicka mail till listorna...
			SupportSendMailServicesHomeLocal mailHome = getSendMailHome();
			// The case is not saved here. Only the mail is sent, and a mail failure is logged, so
			// the method still returns normally.
			try {
				SupportSendMailServicesLocal mailService = mailHome.create();
				mailService.sendMailToLists( mailinglists, sbd );
			}
			catch( Exception e ) {
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ".............................................");
				BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, this.getClass().getName()+".sendMailToLists()");
				if(e instanceof ApplicationException) {
					ApplicationException ae = (ApplicationException)e;
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, ae);
				} 
				else {
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getClass().getName() );
					BaseLogHandler.debug( "se.melritix.support.ejb.SupportServicesBean", true, e.getMessage() );
				}
			}
			return;
		}
		catch( HomeFactoryException hfe ) {
			throw new ClientException
				(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".sendMailToLists()",
					"KSS",
					hfe
				);
		}
		catch( EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

	/**
	 *	Slå upp och returnera ett supportärende.
	 * @param String, SUPPORT_ID
	 * @return SupportBeanData
	 * @throws LogicException
	 */
	public SupportBeanData findSupportCase( String supportId ) 
		throws LogicException {
		// Any exception leaves this method before the placeholder object is returned. Only the
		// looked-up data is ever returned.
		SupportBeanData sbd = new SupportBeanData();
		try {
			// Hämta home-ref.
			SupportHomeLocal sHome = getSupportHome();
			
			// Hitta ärendet.
			SupportLocal objSupport = sHome.findByPrimaryKey( new Integer( supportId ) );
			sbd = objSupport.getData();
			BaseLogHandler.debug("se.melritix.support.ejb.SupportServicesBean",true, ".........." + sbd );
			
			// ...returnera databasobjektet.
			return sbd;
		}
		catch( HomeFactoryException hfe ) {
			throw new EJBException("Ett systemfel uppstod. Systemet kunde inte komma åt en viktig resurs.", hfe);
		}
		catch( FinderException fe ) {
			throw new LogicException("Supportärendet du sökte efter finns inte i systemet.");
		}
	}

	/**
	 *	Sök upp supportärenden.
	 * @param Criteria
	 * @return ValueListHandler
	 * @throws ApplicationException, ParameterException
	 */
	public ValueListHandler findSupportCases( SupportCriteria criteria ) 
		throws ApplicationException, ParameterException {
		// The criteria are validated before any search runs. A ParameterException from validate()
		// propagates directly because it is thrown outside the try.
		criteria.validate();
		try {
			// Hantera sökningen via en listhanterare...
			SupportListHandler slh = new SupportListHandler(criteria);
			slh.executeSearch();
			// The handler is returned after the search has run, so the caller pages through
			// results it already holds.
			return slh;
		}
		catch ( ListHandlerException lhe ){
			throw new EJBException(lhe);
	    }
		catch ( ParameterException e ) {
			throw e;
	    }
		catch (Exception e) {
		    throw new EJBException(e);
	    }
	}

	// Hämta home-ref.
	private SupportHomeLocal getSupportHome() 
		throws HomeFactoryException {
			// Each call looks up the local home through the factory under the bean's java:comp/env
			// name. The name must match the ejb-local-ref in the deployment descriptor.
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			SupportHomeLocal sHome = (SupportHomeLocal) hFact.lookUpLocalHome(
											SupportHomeLocal.class, "java:comp/env/ejb/SupportBeanLocal");
			return sHome;
	}
	
	// Hämta SendMail-ref.
	private SupportSendMailServicesHomeLocal getSendMailHome() 
		throws  HomeFactoryException {
		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
		SupportSendMailServicesHomeLocal sHome = 
			(SupportSendMailServicesHomeLocal) hFact.lookUpLocalHome(SupportSendMailServicesHomeLocal.class,
			"java:comp/env/ejb/SupportSendMailServicesBeanLocal");
		return sHome;
	}

	/**
	 *	Hämta ett unikt ID från supportserien.
	 */
	private String getUniqueId() {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("ArendeDB");

			String sql = "SELECT arendeadm.Z_SUPPORT_SEQ.nextval FROM dual";
			
			stmt = conn.createStatement();
			// Each call takes the next value of the sequence. Values are not reused, even if the
			// case create that follows fails.
			rs = stmt.executeQuery("SELECT arendeadm.Z_SUPPORT_SEQ.nextval FROM dual");
						
			// A nextval query on dual returns one row. The else branch only guards against an
			// empty result.
			if (rs.next()) {
				String newId = rs.getString(1);
				return newId;
			}
			else {
				throw new EJBException("Kunde inte ta fram ett nytt id för ärendet.");
			}
		}
		catch (ConnectionFactoryException cfe) {
			throw new EJBException("Ett fel uppstod i kommunikationen med databasen.", cfe );
		}
		catch (SQLException sqle) {
			throw new EJBException("Ett fel uppstod i kommunikationen med databasen.", sqle );
		}
		finally {

			// Resources are closed in reverse order of opening: result set, statement, then
			// connection. Close failures are ignored so that one failed close does not stop the
			// next close from running.
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 *	Metod för att hämta lista med kategorier
	 *
	 * @return Vector med ListBoxBeanData med element CATEGORY_ID, CATEGORY_NAME
	 * @exception ApplicationException
	 */
	public Vector getCategoryList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		String selectSQL = "SELECT CATEGORY_ID, CATEGORY_NAME FROM arendeadm.Z_EMAIL_CATEGORY";

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectSQL);

			// The initial capacity of 5 is only a starting size. The vector grows with the number
			// of rows, and an empty table yields an empty vector, not null.
			Vector categoryList = new Vector(5);

			while (rs.next()) {
	
				String id = rs.getString(1);
				String name = rs.getString(2);

				ListBoxBeanData lbd = new ListBoxBeanData();
				lbd.setId(id);
				lbd.setName(name);

				categoryList.add(lbd);
			}
						
			return categoryList;
		}
		catch (ConnectionFactoryException cfe){
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (SQLException sqlEx){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportkategorier skulle laddas.",
				sqlEx.getMessage(),
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				sqlEx
			);
		}
		catch (Exception e){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportkategorier skulle laddas.",
				e.getMessage(),
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				e
			);
		}
		finally{
			//close all connections etc again in the finally block... 
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 *	Metod för att hämta lista med applikationer
	 *
	 * @return Vector med ListBoxBeanData med element APP_ID, APP_NAME, APP_DESC
	 * @exception ApplicationException
	 */
	public Vector getApplicationList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		String selectSQL = "SELECT APP_ID, APP_NAME, APP_DESC FROM arendeadm.Z_WEBAPP";

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectSQL);

			Vector appList = new Vector(5);

			while (rs.next()) {
	
				String id = rs.getString(1);
				String name = rs.getString(2);
				String desc = rs.getString(3);

				ListBoxBeanData lbd = new ListBoxBeanData();
				lbd.setId(id);
				lbd.setName(name);
				lbd.setDescription(desc);

				appList.add(lbd);
			}
						
			return appList;
		}
		catch (ConnectionFactoryException cfe){
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".getApplicationList()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (SQLException sqlEx){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över applikationer skulle laddas.",
				sqlEx.getMessage(),
				this.getClass().getName()+".getApplicationList()",
				"Ärendedatabasen",
				sqlEx
			);
		}
		catch (Exception e){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över applikationer skulle laddas.",
				e.getMessage(),
				this.getClass().getName()+".getApplicationList()",
				"Ärendedatabasen",
				e
			);
		}
		finally{
			//close all connections etc again in the finally block... 
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 *	Metod för att hämta lista med versioner
	 *
	 * @return Vector med ListBoxBeanData med element VERSION_ID, VERSION_NAME
	 *         där VERSION_NAME = version + datum
	 * @exception ApplicationException
	 */
	public Vector getVersionList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		ListBoxBeanData lbd = null;

		String selectSQL = "SELECT VERSION_ID, VERSION_NAME, TO_CHAR(VERSION_DATE,'YYYY-MM-DD') FROM arendeadm.Z_SUPPORT_VERSION";

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectSQL);

			Vector versionList = new Vector(5);

			while (rs.next()) {
	
				lbd = new ListBoxBeanData();
				// Hämta in uppgifter
				String id = rs.getString(1);
				String name = rs.getString(2);
				String date = rs.getString(3);
				// Lägg in i listboxobjektbehållaren
				lbd.setId(id);
				// The display name is the version name, a space, and the date formatted by the
				// query as YYYY-MM-DD.
				lbd.setName(name+" "+date);
				// Lägg in i vektorn
				versionList.add(lbd);
			}
						
			return versionList;
		}
		catch (ConnectionFactoryException cfe){
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (SQLException sqlEx){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportversioner skulle laddas.",
				sqlEx.getMessage(),
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				sqlEx
			);
		}
		catch (Exception e){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportversioner skulle laddas.",
				e.getMessage(),
				this.getClass().getName()+".getCategoryList()",
				"Ärendedatabasen",
				e
			);
		}
		finally{
			//close all connections etc again in the finally block... 
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 *	Metod för att hämta lista med administratörer
	 *
	 * @return Vector med ListBoxBeanData med element USER_ID, NAME, USERNAME
	 *         där NAME = förnamn + efternamn
	 * @exception ApplicationException
	 */
	public Vector getAdminList() throws ApplicationException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		ListBoxBeanData lbd = null;

		// Only users in group id 79 are listed. DISTINCT keeps a user who appears through several
		// matching group links from being listed more than once.
		String selectSQL = "SELECT DISTINCT acs_user.userid,firstname,lastname,username FROM arendeadm.acs_user,arendeadm.acs_group,arendeadm.acs_usergroup WHERE acs_user.userid = acs_usergroup.userid and acs_group.groupid = acs_usergroup.groupid and acs_group.groupid = 79 ";

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(selectSQL);

			Vector adminList = new Vector(5);

			while (rs.next()) {
	
				lbd = new ListBoxBeanData();
				// Hämta in uppgifter
				String id = rs.getString(1);
				String firstname = rs.getString(2);
				String lastname = rs.getString(3);
				String sign = rs.getString(4);
				// Lägg in i listboxobjektbehållaren
				lbd.setId(id);
				// A null first or last name becomes the text "null" through string concatenation.
				lbd.setName(firstname+ " " +lastname);
				lbd.setDescription(sign);
				// Lägg in i vektorn
				adminList.add(lbd);
			}
						
			return adminList;
		}
		catch (ConnectionFactoryException cfe){
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".getAdminList()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (SQLException sqlEx){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportansvariga skulle laddas.",
				sqlEx.getMessage(),
				this.getClass().getName()+".getAdminList()",
				"Ärendedatabasen",
				sqlEx
			);
		}
		catch (Exception e){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportansvariga skulle laddas.",
				e.getMessage(),
				this.getClass().getName()+".getAdminList()",
				"Ärendedatabasen",
				e
			);
		}
		finally{
			//close all connections etc again in the finally block... 
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 *	Hämta namnet på supportsuperanvändaren för en användare.
	 */
	public String getSupportSuperUser(String username) throws ApplicationException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ListBoxBeanData lbd = null;

		String selectSQL = "select firstname, lastname  FROM arendeadm.acs_user, arendeadm.Z_SUPPORT_SUPERUSER WHERE acs_user.USERNAME = Z_SUPPORT_SUPERUSER.SUPERUSERNAME and Z_SUPPORT_SUPERUSER.USERNAME = ?";

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");

			stmt = conn.prepareStatement(selectSQL);
			stmt.setString(1, username);
			rs = stmt.executeQuery();

			String supportUser = null;
			// If several superuser rows match, the last row read wins. If none match, null is
			// returned.
			while (rs.next()) {
	
				lbd = new ListBoxBeanData();
				// Hämta in uppgifter
				String firstname = rs.getString(1);
				String lastname = rs.getString(2);
				// A null first or last name becomes the text "null" in the returned name.
				supportUser =  firstname + " " + lastname;
			}
						
			return supportUser;
		}
		catch (ConnectionFactoryException cfe){
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".getAdminList()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (SQLException sqlEx){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportansvariga skulle laddas.",
				sqlEx.getMessage(),
				this.getClass().getName()+".getSupportSuperUser()",
				"Ärendedatabasen",
				sqlEx
			);
		}
		catch (Exception e){
			throw new DAOException
			(
				"Ett databasfel uppstod när listan över supportansvariga skulle laddas.",
				e.getMessage(),
				this.getClass().getName()+".getSupportSuperUser()",
				"Ärendedatabasen",
				e
			);
		}
		finally{
			//close all connections etc again in the finally block... 
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
			try { if (conn != null) conn.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Ta bort supportärenden för en anläggning som beror på
	 * saveMeterReading mot Elegans.
	 * 
	 * @param installationId
	 * @return
	 * @throws ApplicationException
	 */
	public int deleteMeterReadingSupportIssuesForInstallation(String installationId) throws ApplicationException {
		Connection conn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			conn = factory.getConnection("ArendeDB");
			SupportDAO supportDAO = new SupportDAO();
			// The DAO works on the connection opened here. This method, not the DAO, closes it in
			// the finally block.
			return supportDAO.deleteMeterReadingSupportIssuesForInstallation(installationId,conn);			
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException
			(
				"Systemet kunde inte komma åt ärendedatabasen.",
				"Databas",
				this.getClass().getName()+".deleteMeterReadingSupportIssuesForInstallation()",
				"Ärendedatabasen",
				cfe
			);
		}
		catch (ApplicationException daoe) {
			// ApplicationException, including DAOException from the DAO, is rethrown unchanged
			// ahead of the generic handler below, so it keeps its type.
			throw daoe;
		}
		catch (Exception e) {
			// Any other failure is wrapped in a ClientException whose message names the
			// installation id.
			throw new ClientException
			(
				"Ett oväntat fel uppstod när supportärenden för anläggning "+installationId+" som beror " +
				"på saveMeterReading mot Elegans skulle tas bort.",
				e.getMessage(), 
				this.getClass().getName()+".deleteMeterReadingSupportIssuesForInstallation()",
				"Ärendedatabasen",
				e
			);
		}		
		finally {
			try {if (conn != null) conn.close();} catch (Exception e1) {}
		}		
	}
	
	// EJB-metoder
	public void ejbCreate() throws CreateException { }
	public void ejbActivate() { }
	public void ejbPassivate() { }
	public void ejbRemove() { }
	/**
	 * The context is kept because saveSupportCase reads the caller principal from it to stamp the
	 * signatures.
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.ctx = sessionContext;
	}

}
