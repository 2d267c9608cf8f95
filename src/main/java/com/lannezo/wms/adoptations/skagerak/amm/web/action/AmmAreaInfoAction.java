/*
 * Drives the pages for one AMM area record; each public method answers one request and returns a
 * Struts forward. previewAmmArea validates form input into a CaseAmmInfoData and parks it in the
 * session under AMM_SESS_POS. saveAmmArea and createExcelReport read it back from there, and
 * populatePlannRollOutListData turns it into the roll-out data that the planning delegate works
 * on. Saving, deleting and creating a batch reload named list box caches afterwards, and every
 * page result passes through the private showAmmArea overloads, which copy the record into a fresh
 * form and set a pageState. A ConstraintException redisplays the page with an "exception" request
 * attribute, while any other exception is wrapped and sent to "globalErrorPage".
 */
package com.lannezo.wms.adoptations.skagerak.amm.web.action;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.adoptations.skagerak.amm.delegate.AmmBookingServiceDelegate;
import com.lannezo.wms.adoptations.skagerak.amm.web.form.AmmAreaForm;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class AmmAreaInfoAction extends FocusBaseAction
{
	/**
	 * Page modes that showAmmArea puts in the "pageState" request attribute: blank entry, preview
	 * before saving, a stored area without a case, and a stored area with a case id, for which
	 * roll-out lists are loaded.
	 */
	public static final int PAGE_STATE_CBB_BLANK 			= 1; 
	public static final int PAGE_STATE_CBB_PREVIEW 			= 2; 
	public static final int PAGE_STATE_CBB_SHOWAMM_NOCASE 	= 3; 
	public static final int PAGE_STATE_CBB_SHOWAMM_CASE 	= 4; 
	
	/**
	 * Session key for the CaseAmmInfoData carried from preview to save and from showAmmArea to the
	 * Excel report; blank, save and delete remove it.
	 */
	public static final String AMM_SESS_POS 			= "ammInfo.ses";

	/**
	 * Upper bound on lines in an uploaded installation file; the count is checked before any line
	 * is read.
	 */
	private static final int MAX_INSTALLATIONS = 100000;

	/**
	 * Visa AmmArea med tomma fält.
	 */
	public ActionForward blankAmmArea( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, Exception
	{
        // Dropping the session record means a later save or Excel report fails its session check
        // instead of working on an earlier area.
        HttpSession sess = request.getSession();
        sess.removeAttribute( AmmAreaInfoAction.AMM_SESS_POS );
        return showAmmArea(PAGE_STATE_CBB_BLANK, new CaseAmmInfoData(), mapping, request );        
	}

	/**
	 * Granska AmmArea.
	 */
	public ActionForward previewAmmArea( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		CaseAmmInfoData data = null;
		
		try
		{
			data = new CaseAmmInfoData();

			AmmAreaForm ammFrm = (AmmAreaForm) form;
			
			// The form carries a single network, so the set holds one entry, which the non-blank
			// page states insist on.
			data.setNetworks( new TreeSet() ); 
			data.getNetworks().add( ammFrm.getNetworkId() );
			
			// The region value "-1" selects a new region, whose name comes from the separate
			// regionNew field; the flag lets showAmmArea put it back in that field.
			if ( ammFrm.getRegion().equalsIgnoreCase( "-1" ) )
			{
				data.setRegionNew( true );
				data.setRegion( ammFrm.getRegionNew() );
			}
			else
			{
				data.setRegionNew( false );
				data.setRegion( ammFrm.getRegion() );
			}
			
			// Fields are copied onto data before validation so that, when a check below throws,
			// the catch can redisplay the blank page with what the user entered.
			data.setAmmArea( ammFrm.getAmmAreaName() );
			
			// Dates are formatted by KSSUtil and then passed through parseToString; the checks
			// below test these converted strings, not the raw form values.
			String fromDate = KSSUtil.formatDate( ammFrm.getStartDate() );
			String toDate   = KSSUtil.formatDate( ammFrm.getEndDate() );

			fromDate = WMSRequestUtil.parseToString( java.util.Date.class, fromDate );
			toDate   = WMSRequestUtil.parseToString( java.util.Date.class, toDate );

			data.setPeriodFrom( fromDate );
			data.setPeriodTo( toDate );
			
			if ( ammFrm.getAmmAreaName() == null || ammFrm.getAmmAreaName().trim().length() == 0 )
			{
				throw new ParameterException( "Amm omr\u00e5de m\u00e5ste anges." );
			}
			
			if ( ammFrm.getRegion() == null || ammFrm.getRegion().equalsIgnoreCase( "" ) )
			{
				throw new ParameterException( "Region m\u00e5ste anges." );
			}
			
			if ( ammFrm.getStartDate()== null || KSSUtil.formatStringToDate( fromDate ) == null )
			{
				throw new ParameterException( "Startdatum m\u00e5ste anges (yyyy-mm-dd)." );
			}

			if ( ammFrm.getEndDate()== null || KSSUtil.formatStringToDate( toDate ) == null )
			{
				throw new ParameterException( "Slutdatum m\u00e5ste anges (yyyy-mm-dd)." );
			}
			
			// A true result from compareDate rejects the period as ending before it starts.
			if ( KSSUtil.compareDate( fromDate, toDate ) )
			{
				throw new ParameterException( "Slutdatum \u00e4r mindre \u00e4n startdatum." );
			}

			
			// A new region name is required only when the "-1" option is chosen; otherwise
			// regionNew is ignored.
			if ( ammFrm.getRegion().equalsIgnoreCase( "-1" ) )
			{
				if ( ammFrm.getRegionNew() == null || ammFrm.getRegionNew().length() == 0 )
				{
					throw new ParameterException( "Nytt region-namn m\u00e5ste anges." );
				}
			}

            // The record reaches the session only after every check has passed, so saveAmmArea
            // never sees input this method rejected.
            HttpSession sess = request.getSession();
            sess.setAttribute( AmmAreaInfoAction.AMM_SESS_POS, data );        
            
			return showAmmArea(PAGE_STATE_CBB_PREVIEW, data, mapping, request );
		}
		catch (ConstraintException e)
		{
			// Validation failures show the blank page again with the entered values and the
			// exception for the page to report.
			request.setAttribute( "exception", e );
			return showAmmArea( PAGE_STATE_CBB_BLANK, data, mapping, request );
		} 
		catch ( Exception e )
		{
			// Anything else, including a failed cast or a delegate error, becomes a
			// ClientException under the JSP exception attribute for the global error page.
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}

	}

	/**
	 * Splits an uploaded file into installation id strings, one per line, decoding the bytes with
	 * the platform default charset. StringTokenizer treats CR and LF each as a delimiter and skips
	 * runs of them, so "ABC\r\n\r\nDEFG" yields "ABC" and "DEFG". More than MAX_INSTALLATIONS
	 * lines, or any line shorter than 3 or longer than 20 characters, raises ParameterException
	 * and nothing is returned.
	 */
	private Collection parseInstallationsFromFile( byte[] fileData ) throws ParameterException
	{

		String input = new String( fileData );

		StringTokenizer st = new StringTokenizer( input, "\r\n", false );
		// countTokens walks the whole input once, so the size limit applies before the list is
		// built.
		if ( st.countTokens() > MAX_INSTALLATIONS )
		{
			throw new ParameterException( "Den uppladdade filen verkar vara av fel format. F\u00f6r m\u00e5nga rader i filen." );
		}

		List retVal = new Vector();	
		
		while ( st.hasMoreTokens() )
		{
			String token = st.nextToken();
			
			if ( token.length() == 0 )
				continue;
			
			// Lines of exactly 3 or 20 characters are accepted; "AB" or a 21-character line aborts
			// the whole file.
			if ( token.length() < 3 || token.length() > 20 )
			{
				throw new ParameterException( "Den uppladdade filen verkar vara av fel format. F\u00f6r l\u00e5ng rad." );
			}

			retVal.add( token );
		}
	
		return retVal;
	}


	/**
	 * Generera Excel rapport med uppladdade eller planerade anläggningar.
	 */
	public ActionForward createExcelReport( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, Exception
	{
		try
		{
			HttpSession sess = request.getSession();

			// Appending "" turns a missing parameter into the text "null", so the comparison below
			// cannot throw and falls through to the uploaded list.
			String rt = request.getParameter( "reportType" )+"";
			
			CaseAmmInfoData amm = (CaseAmmInfoData)sess.getAttribute( AmmAreaInfoAction.AMM_SESS_POS );
			// Both report types need the session record with predefined installations, even the
			// planned list, which itself only uses the case id.
			if ( amm == null || amm.getPredefinedInstallations() == null )
			{
				throw new ApplicationException( "CaseAmmInfoData hittades inte i sessionen." );
			}
			
			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate)getDelegate( AmmBookingServiceDelegate.class, request, response );

			Collection list;
			String listname = "Granska uppladdade anl\u00e4ggningar";
			String filename = "prev_installations";
			if ( rt.equalsIgnoreCase( "plannList" ) )
			{
				// Planned installations come from the booking delegate by case id rather than from
				// the session.
				list = adelegate.loadAmmSubCaseCandidateList( amm.getCaseId() );
				listname = "Planerade anl\u00e4ggningar";
				filename = "rollout_installations";
			}
			else
			{
				// The uploaded installations are plain id strings; the Excel page reads row
				// properties (installationId, network, ...), so they become rows as for the batch.
				PlanRollOutListData uploaded = new PlanRollOutListData();
				AmmAreaInfoAction.populatePlannRollOutListData( uploaded, amm );
				list = uploaded.getPlannedList();
			}
			
			// The "previewExcel" forward reads these three request attributes to build the sheet.
			request.setAttribute( "reportList", list );
			request.setAttribute( "listName", listname );
			request.setAttribute( "fileName", filename );
			return mapping.findForward( "previewExcel" );
		}
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}
	
	/**
	 * Spara AmmArea.
	 */
	public ActionForward saveAmmArea( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException
	{
		CaseAmmInfoData amm = null;
		
		try
		{
			HttpSession sess = request.getSession();

			// The record comes from the session set by previewAmmArea or showAmmArea; the
			// submitted form is not read here.
			amm = (CaseAmmInfoData)sess.getAttribute( AmmAreaInfoAction.AMM_SESS_POS );

			if ( amm == null || amm.getPredefinedInstallations() == null )
			{
				throw new ApplicationException( "CaseAmmInfoData hittades inte i sessionen." );
			}

			// The stored periods go through parseToString again before being copied into the
			// roll-out data.
			amm.setPeriodFrom( WMSRequestUtil.parseToString( java.util.Date.class, amm.getPeriodFrom() ) );
			amm.setPeriodTo( WMSRequestUtil.parseToString( java.util.Date.class, amm.getPeriodTo() ) );

			PlanRollOutServicesDelegate pdelegate = (PlanRollOutServicesDelegate)getDelegate( PlanRollOutServicesDelegate.class, request, response );
			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate)getDelegate( AmmBookingServiceDelegate.class, request, response );
			
			PlanRollOutListData plannData = new PlanRollOutListData();
			AmmAreaInfoAction.populatePlannRollOutListData( plannData, amm );
			// createCaseAmmInfo returns roll-out data carrying the id of the new record, which is
			// then reloaded so the page shows it as stored.
			plannData = pdelegate.createCaseAmmInfo( plannData );

			amm = adelegate.findCaseAmmInfoDataByPK( plannData.getCaseAmmInfoId() );

			// The area and region list boxes are reloaded so other pages offer the new entry; a
			// reload failure lands in the catch blocks after the record is already created.
			updateListBoxCache( "WMS_MILESTONE_AREA" );
			updateListBoxCache( "WMS_MILESTONE_AREA_WITH_BATCH" );
			updateListBoxCache( "WMS_MILESTONE_AREA_WITHOUT_BATCH" );
			updateListBoxCache( "WMS_MILESTONE_REGION" );

			// Cleared only on success, so after a failure the preview data stays in the session
			// for another attempt.
			sess.removeAttribute( AmmAreaInfoAction.AMM_SESS_POS );
			
			return showAmmArea(PAGE_STATE_CBB_SHOWAMM_NOCASE, amm, mapping, request );
		}
		catch (ConstraintException e)
		{
			request.setAttribute( "exception", e );
			// A constraint failure returns to the preview page; amm is the session record, or null
			// if it was never loaded.
			return showAmmArea( PAGE_STATE_CBB_PREVIEW, amm, mapping, request );
		} 
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}

	/**
	 * Copies the area's ids, name, period, region, installations and networks into plannData and
	 * resets its error, exception and excluded sets to empty. Each predefined installation id
	 * becomes a row tagged with the first network in the set's iteration order and case reason
	 * "72"; ids "A1" and "B2" with networks {"N1"} give two rows on N1. With null installations
	 * the planned list is left unset; an empty collection gives an empty list.
	 */
	public static void populatePlannRollOutListData( PlanRollOutListData plannData, CaseAmmInfoData amm ) throws ApplicationException
	{
		
		plannData.setCaseAmmInfoId( amm.getCaseAmmInfoId() );
		plannData.setCaseId( amm.getCaseId() );
		plannData.setAmmArea( amm.getAmmArea() );
		plannData.setPeriodFrom( amm.getPeriodFrom() );
		plannData.setPeriodTo( amm.getPeriodTo() );
		plannData.setRegion( amm.getRegion() );
		plannData.setPredefinedInstallations( amm.getPredefinedInstallations() );
		plannData.setNetWorks( amm.getNetworks() );

		plannData.setErrorList( new TreeSet() );
		plannData.setExceptionList( new TreeSet() );
		plannData.setExcludedList( new TreeSet() );
		
		if ( amm.getPredefinedInstallations() != null )
		{
			ArrayList plannedList = new ArrayList();
			
			Iterator iter = amm.getPredefinedInstallations().iterator();
			while ( iter.hasNext() )
			{
				// Installation entries must be Strings; any other element type fails the cast.
				String installationId = (String)iter.next();
				PlanRollOutSearchResultData li = new PlanRollOutSearchResultData();
				li.setInstallationId( installationId );
				
				// The network check sits inside the loop, so a record without networks fails only
				// when it has at least one installation.
				if ( amm.getNetworks() == null || amm.getNetworks().size() == 0 )
					throw new ApplicationException( "Network saknas." );
				
				li.setNetwork( (String)amm.getNetworks().toArray()[ 0 ] );
				
				li.setCaseReasonId( "72" );
				plannedList.add( li );
			}
			plannData.setPlannedList( plannedList );
		}
	}


	/**
	 * Visa AmmArea där AmmArea förfrågas av användaren (men inte nyskapat)
	 */
	public ActionForward showAmmArea( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) 
	{
		CaseAmmInfoData data = null;
		try
		{
			// The id is taken, in order, from the "ammId" request parameter, the form, then the
			// session "ammId" that CreateBatchAction sets. A form returning an empty string stops
			// the search and fails the check below.
			String id = request.getParameter( "ammId" );
			if ( id == null )
			{
				AmmAreaForm ammForm = (AmmAreaForm)form;
				if ( ammForm != null )
				{
					id = ammForm.getCaseAmmInfoId();
				}
			}

			if ( id == null )
			{
				id = (String)request.getSession().getAttribute( "ammId" );				
			}
				
			if ( id == null || id.trim().length() == 0 )
			{
				throw new ParameterException( "showAmmArea: id saknas" );
			}

			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate)getDelegate( AmmBookingServiceDelegate.class, request, response );
			data = adelegate.findCaseAmmInfoDataByPK( id );

            HttpSession sess = request.getSession();
            // Storing the loaded record lets createExcelReport and saveAmmArea use it on the next
            // request.
            sess.setAttribute( AmmAreaInfoAction.AMM_SESS_POS, data );        
			 
			// A non-empty case id means a case exists, so the batch lists are loaded and the case
			// page state is used; otherwise no lists are fetched.
			if ( data.getCaseId() != null && ! data.getCaseId().equals( "" ) )
			{
				PlanRollOutServicesDelegate pdelegate = (PlanRollOutServicesDelegate)getDelegate( PlanRollOutServicesDelegate.class, request, response );

				PlanRollOutListData lists = new PlanRollOutListData();
				AmmAreaInfoAction.populatePlannRollOutListData( lists, data );
				lists = pdelegate.loadRollOutBatch( lists, false );
				return showAmmArea(PAGE_STATE_CBB_SHOWAMM_CASE, data, lists, mapping, request );
			}
			else
			{
				return showAmmArea(PAGE_STATE_CBB_SHOWAMM_NOCASE, data, mapping, request );
			}
		}
		catch (ConstraintException e)
		{
			request.setAttribute( "exception", e );
			// data is still null if the failure came before the lookup, and showAmmArea then
			// leaves the form empty.
			return showAmmArea( PAGE_STATE_CBB_BLANK, data, mapping, request );
		} 
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}

	/**
	 * Radera AmmArea
	 */
	public ActionForward deleteAmmArea( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) 
	{
		try
		{
			// Only the id from the form is used; the record is not loaded before removal.
			String id = ((AmmAreaForm)form).getCaseAmmInfoId();

			if ( id == null || id.trim().length() == 0 )
			{
				throw new ParameterException( "id saknas" );
			}

			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate)getDelegate( AmmBookingServiceDelegate.class, request, response );

			CaseAmmInfoData data = new CaseAmmInfoData();
			data.setCaseAmmInfoId( id );
			adelegate.removeCaseAmmInfo( data );

			// Only the batch-related area caches are reloaded here, whereas saveAmmArea also
			// reloads the plain area and region caches.
			updateListBoxCache( "WMS_MILESTONE_AREA_WITH_BATCH" );
			updateListBoxCache( "WMS_MILESTONE_AREA_WITHOUT_BATCH" );

            HttpSession sess = request.getSession();
            sess.removeAttribute( AmmAreaInfoAction.AMM_SESS_POS );

            // Both success and a constraint failure end on the blank page with an empty record.
            return showAmmArea(PAGE_STATE_CBB_BLANK, new CaseAmmInfoData(), mapping, request );
		}
		catch (ConstraintException e)
		{
			request.setAttribute( "exception", e );
			return showAmmArea(PAGE_STATE_CBB_BLANK, new CaseAmmInfoData(), mapping, request );
		} 
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}
	
	/**
	 * Skapa batch
	 */
	public ActionForward createBatch( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, Exception
	{
		CaseAmmInfoData data = null;
		
		try
		{
			String id = ((AmmAreaForm)form).getCaseAmmInfoId();

			if ( id == null || id.trim().length() == 0 )
			{
				throw new ParameterException( "id saknas" );
			}

			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate)getDelegate( AmmBookingServiceDelegate.class, request, response );
			data = adelegate.findCaseAmmInfoDataByPK( id );

			// The batch is created from the freshly loaded record, then the record is loaded again
			// through the id the batch case reports, so the page shows its state after the batch
			// exists.
			AMMBatchCase bCase = adelegate.createBatch( data );

			updateListBoxCache( "WMS_MILESTONE_AREA_WITH_BATCH" );
			updateListBoxCache( "WMS_MILESTONE_AREA_WITHOUT_BATCH" );

			data = adelegate.findCaseAmmInfoDataByPK( bCase.getCaseAMMInfoId() );

			PlanRollOutServicesDelegate pdelegate = (PlanRollOutServicesDelegate)getDelegate( PlanRollOutServicesDelegate.class, request, response );

			PlanRollOutListData lists = new PlanRollOutListData();
			AmmAreaInfoAction.populatePlannRollOutListData( lists, data );
			// The case page state expects filled lists, so the roll-out batch is loaded the same
			// way as in showAmmArea.
			lists = pdelegate.loadRollOutBatch( lists, false );
			
			return showAmmArea(PAGE_STATE_CBB_SHOWAMM_CASE, data, lists, mapping, request );
		}
		catch (ConstraintException e)
		{
			request.setAttribute( "exception", e );
			// On a constraint failure the area is shown without case lists; data holds the last
			// successful lookup or null.
			return showAmmArea(PAGE_STATE_CBB_SHOWAMM_NOCASE, data, mapping, request );
		} 
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}
	
	
	/**
	 * Supplies an empty PlanRollOutListData so the page always receives a non-null "lists"
	 * attribute.
	 */
	private ActionForward showAmmArea(int pageState, CaseAmmInfoData ammInfo, ActionMapping mapping, HttpServletRequest request )
	{
		return showAmmArea( pageState, ammInfo, new PlanRollOutListData(), mapping, request );
	}
	
	/**
	 * Builds a new AmmAreaForm from ammInfo rather than reusing the submitted form, so the page
	 * shows stored values. A null ammInfo leaves the form empty but still sets all four request
	 * attributes.
	 */
	private ActionForward showAmmArea(int pageState, CaseAmmInfoData ammInfo, PlanRollOutListData lists, ActionMapping mapping, HttpServletRequest request )
	{
		AmmAreaForm frm = new AmmAreaForm();

		try
		{
			if ( ammInfo != null )
			{
				frm.setCaseAmmInfoId( ammInfo.getCaseAmmInfoId() );
				frm.setAmmAreaName( ammInfo.getAmmArea() );
				frm.setStartDate( ammInfo.getPeriodFrom() );
				frm.setEndDate( ammInfo.getPeriodTo() );

				// For a new region the name goes into regionNew and region is cleared, so the name
				// shows in the new-region field.
				if ( ammInfo.isRegionNew() )
				{
					frm.setRegionNew( ammInfo.getRegion() );
					frm.setRegion( null );
				}
				else
				{
					frm.setRegion( ammInfo.getRegion() );
				}

				// The blank page tolerates a missing or empty network set; every other state ends
				// on the error page unless the set holds exactly one network.
				if ( pageState == PAGE_STATE_CBB_BLANK )
				{
					if ( ammInfo.getNetworks() != null && ammInfo.getNetworks().size() > 0 )
					{
						frm.setNetworkId( (String)ammInfo.getNetworks().toArray()[ 0 ] );
					}
				}
				else 
				{
					if ( ammInfo.getNetworks() != null && ammInfo.getNetworks().size() != 1 )
					{
						throw new ApplicationException( "Expecting Network size to be 1. Current size is: " + ammInfo.getNetworks().size() );
					}
						
					frm.setNetworkId( (String)ammInfo.getNetworks().toArray()[ 0 ] );
						
				}
			}
	
		    // pageState is boxed for the request attribute and read by the "ammArea" page together
		    // with form, lists and ammInfo.
		    request.setAttribute( "pageState", new Integer( pageState ) );
			request.setAttribute( "form", frm );
			request.setAttribute( "lists", lists );
			request.setAttribute( "ammInfo", ammInfo );
	
			return mapping.findForward( "ammArea" );
		}
		catch ( Exception e )
		{
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}

	

	
	/**
	 * Plannera bokningsbatch
	 */
	public ActionForward plannBookingBatch( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		// Forwards without reading the form or session; the mapping decides the target page, as in
		// the similar methods below.
		return mapping.findForward( "plannBookingBatch" );
	}	

	/**
	 * Skapa arbetsblad
	 */
	public ActionForward showCreateWorksheet( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		return mapping.findForward( "showCreateWorksheet" );
	}	
	
	/**
	 * Redigera resurser
	 */
	public ActionForward showEditResources( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		return mapping.findForward( "showEditResources" );
	}	
	
	/**
	 * Ladda bokningar
	 */
	public ActionForward editBooking( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		return mapping.findForward( "editBooking" );
	}	
	
	/**
	 * Ladda arbetstid
	 */
	public ActionForward editWorkingHours( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		return mapping.findForward( "editWorkingHours" );
	}	
	
	/**
	 * Telefoni
	 */
	public ActionForward telefoni( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException
	{
		return mapping.findForward( "telefoni" );
	}	
	

	/**
	 * Method to update a listbox cache.
     * 
     * @param cacheName Name of the cache to reload.
     */
	private void updateListBoxCache( String cacheName ) throws ClientException
	{
	    
		try
		{
			ServletContext context = this.getServlet().getServletContext();

			// Reloads the named cache through the ListBoxCacheManager singleton so list boxes
			// built from it reflect the latest registry data.
			ListBoxCacheManager cacheMgr	= ListBoxCacheManager.getInstance();
			
			context.getAttribute( "ListBoxCacheManager" );

		    cacheMgr.reloadCacheInstance( cacheName );
		}
		catch ( Exception e )
		{
			// Any failure is rethrown as a ClientException whose message names the cache that
			// could not be reloaded.
			throw new ClientException( "Ett ov\u00e4ntat fel uppstod n\u00e4r cache:n f\u00f6r registret med cachenyckel " + cacheName + " skulle laddas om. Registret beh\u00f6vde"
					+ " laddas om eftersom en uppdatering utf\u00f6rts i registret.", "Ov\u00e4ntat fel", this.getClass().getName() + ".updateListBoxCache()", "Nora", e );
		}
	}		
	
}
