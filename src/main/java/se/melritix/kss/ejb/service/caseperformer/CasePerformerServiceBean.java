/*
 * Runs the performer side of case handling as a session bean. It creates master sub-cases and work
 * order or verification sub-cases under a parent case, reads them back bundled in a
 * CompositeCasePerformer, and applies time stamp changes. Every business method gets a fresh
 * CaseService from getCaseService and does all reads and writes through it. The update methods
 * compare the submitted time stamp map with the stored one and treat a newly set date or a changed
 * comment as an event that stamps, creates or destroys related cases. Only after that do they save
 * the map and the case. The container must call setSessionContext first.
 */
package se.melritix.kss.ejb.service.caseperformer;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.external.cbus.CBUSServiceFacade;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This is the bean class for the CasePerformerServiceBean enterprise bean.
 */
public class CasePerformerServiceBean implements SessionBean {
	/**
	 * Set by the container through setSessionContext. It is used for setRollbackOnly when a
	 * ConstraintException escapes, and for the caller principal name written as stamp sign,
	 * destroy user and bus user.
	 */
	public SessionContext sessionContext;
	
	/**
	 * Case type ids are held as strings and compared with equals against CaseBeanData values.
	 * MASTER_SUB_CASE_TYPE_ID is the default type for createMasterSubCase and getMasterSubCase,
	 * and the type that updateSubCase uses to find the master above a sub-case.
	 */
	private String MASTER_SUB_CASE_TYPE_ID = "60";
	private String SUB_CASE_WORKORDER_TYPE_ID = "61";
	/**
	 * VERIFICATION_TYPE_ID serves both as a case type and, in getMasterCase and destroyWorkOrder,
	 * as a parent case type that switches a verification lookup or check off.
	 */
	private String VERIFICATION_TYPE_ID = "128";
	/**
	 * SEND_WORK_ORDER and SEND_VERIFICATION are keys into time stamp maps, not case types. A newly
	 * set date under either key in updateMasterCase creates the matching sub-case.
	 */
	private String SEND_WORK_ORDER = "303";
	private String SEND_VERIFICATION = "301";
	/**
	 * updateMasterCase handles cases of this type differently: their parent gets stamps 115 and
	 * 129 instead of the work order codes, and the cancel, send and end-precondition checks are
	 * skipped.
	 */
	private static final String NOTIFICATION_CASE_TYPE_ID = "63";
	/**
	 * Get reference to CaseService.
	 *
	 * @return ref to CaseService.
	 * @throws EJBException the CaseServiceLocal could not be reached.
	 */
	private CaseServiceLocal getCaseService() {
		// Looks the home up and creates a new local bean on every call, with nothing cached.
		// Lookup and create failures both become EJBException, which the callers' catch blocks
		// then parse into an ApplicationException.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact
					.lookUpLocalHome(CaseServiceHomeLocal.class,
							"java:comp/env/ejb/CaseServiceBeanLocal");
			CaseServiceLocal serviceBean = csHome.create();
			return serviceBean;

		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);

		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}

	}
	
	public CaseBeanData createMasterSubCase (CaseBeanData data) throws ApplicationException{
		
		// Delegates with MASTER_SUB_CASE_TYPE_ID as the new case's type.
		return createMasterSubCase(data, MASTER_SUB_CASE_TYPE_ID);
	}
	
	/**
	 * Builds a new case of the given type as a child of data. Data's case id becomes the parent id
	 * and data's case type becomes the parent type. District, installation, network, customer,
	 * performer, info, reason, name, case time and external signature are copied unchanged, and
	 * the result returned by newCase is handed back.
	 */
	public CaseBeanData createMasterSubCase (CaseBeanData data, String masterSubCaseTypeId) throws ApplicationException{
		CaseBeanData caseData = null;
		try {
			CaseServiceLocal serviceBean = getCaseService();
			caseData = new CaseBeanData();
			caseData.setCaseTypeId(masterSubCaseTypeId);
			caseData.setParentCaseId(data.getCaseId());
			caseData.setDistrictId(data.getDistrictId());
			caseData.setIInstallationId(data.getIInstallationId());
			caseData.setINetwork(data.getINetwork());
			caseData.setCCustomerId(data.getCCustomerId());
			caseData.setParentCaseTypeId(data.getCaseTypeId());
			caseData.setPerformerUnitId(data.getPerformerUnitId());
			caseData.setCaseInfo(data.getCaseInfo());
			caseData.setCaseReasonId(data.getCaseReasonId());
			caseData.setCaseName(data.getCaseName());
			caseData.setCaseDateTime(data.getCaseDateTime());
			caseData.setExternalSignature(data.getExternalSignature());
			caseData = serviceBean.newCase(caseData);
			return caseData;

		} catch (ConstraintException ce) {
			// Only constraint failures mark the transaction for rollback before rethrowing.
			// EJBExceptions are turned into ApplicationExceptions by ExceptionParser, and anything
			// else is logged at debug level and wrapped in a new EJBException. The other methods
			// repeat this pattern, the read methods without the rollback step.
			sessionContext.setRollbackOnly();
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	public CaseBeanData createSubCaseWorkOrder(CaseBeanData data) throws ApplicationException{
		CaseBeanData caseData = null;
		try {
			CaseServiceLocal serviceBean = getCaseService();
			caseData = new CaseBeanData();
			caseData.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);		
			// The performer is taken from the caller's data before data is replaced by its stored
			// copy, so the performer chosen by the caller wins. Every other field comes from the
			// stored case, including its parent id, so the new sub-case becomes a sibling. For
			// example, passing case 500 whose stored parent is 400 yields a
			// SUB_CASE_WORKORDER_TYPE_ID case with parent 400.
			caseData.setPerformerUnitId(data.getPerformerUnitId());
			//Now get the relevant data from the main case
			data = serviceBean.getCase(data);
			//Parent case id is the master sub case id, not the main case data
			caseData.setParentCaseId(data.getParentCaseId());
			caseData.setDistrictId(data.getDistrictId());
			caseData.setIInstallationId(data.getIInstallationId());
			caseData.setINetwork(data.getINetwork());
			caseData.setCCustomerId(data.getCCustomerId());
			caseData.setParentCaseTypeId(data.getParentCaseTypeId());
			caseData.setCaseDateTime(data.getCaseDateTime());
			caseData.setExternalSignature(data.getExternalSignature());
			caseData = serviceBean.updateOrCreateCase(caseData);
			return caseData;

		} catch (ConstraintException ce) {
			// Unlike createMasterSubCase, this rethrows without marking rollback. When it is
			// called from updateMasterCase, that method's own ConstraintException handler marks
			// it.
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	/**
	 * Same steps as createSubCaseWorkOrder but with VERIFICATION_TYPE_ID, so the verification
	 * sub-case lands under the same parent as the stored case, with the caller's performer.
	 */
	public CaseBeanData createSubCaseVerification(CaseBeanData data) throws ApplicationException{
		CaseBeanData caseData = null;
		try {
			CaseServiceLocal serviceBean = getCaseService();
			caseData = new CaseBeanData();
			caseData.setCaseTypeId(VERIFICATION_TYPE_ID);		
			caseData.setPerformerUnitId(data.getPerformerUnitId());
			data = serviceBean.getCase(data);
			caseData.setParentCaseId(data.getParentCaseId());
			caseData.setDistrictId(data.getDistrictId());
			caseData.setIInstallationId(data.getIInstallationId());
			caseData.setINetwork(data.getINetwork());
			caseData.setCCustomerId(data.getCCustomerId());
			caseData.setParentCaseTypeId(data.getParentCaseTypeId());
			caseData.setCaseDateTime(data.getCaseDateTime());
			caseData.setExternalSignature(data.getExternalSignature());
			caseData = serviceBean.updateOrCreateCase(caseData);
			return caseData;

		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}
	

	public CaseBeanData getMasterSubCase (CaseBeanData data) throws ApplicationException{
		
		// Delegates with MASTER_SUB_CASE_TYPE_ID.
		return getMasterSubCase(data, MASTER_SUB_CASE_TYPE_ID);
	}
	
	/**
	 * Get masterSubCase by parentCaseId and masterSubCaseTypeId
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public CaseBeanData getMasterSubCase(CaseBeanData data, String masterSubCaseTypeId)
			throws ApplicationException {
		
		try {
			CaseServiceLocal serviceBean = getCaseService();		
			// Overwrites the case type on the passed object itself, so the caller sees the changed
			// type afterwards. The lookup then matches on data's parent id together with this
			// type.
			data.setCaseTypeId(masterSubCaseTypeId);
			return serviceBean.getCaseByParentCaseId(data);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Get Subcase and return it.
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */

	public CaseBeanData getSubCase(CaseBeanData data)
			throws ApplicationException {
		try {
			CaseServiceLocal serviceBean = getCaseService();
			// Looks up by whatever parent id and case type the caller set on data, leaving both
			// unchanged. updateMasterCase and destroyWorkOrder use it to check for a sibling work
			// order or verification sub-case.
			return serviceBean.getCaseByParentCaseId(data);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);
		}
			
	}

	/**
	 * Resolves a case from a time stamp record: the stored time stamp data gives the case id,
	 * which loads the case. Sub-cases that share that case's parent are then looked up. The
	 * verification one is looked up only when the case's parent type is not VERIFICATION_TYPE_ID;
	 * otherwise that field stays unset on the new composite.
	 */
	public CompositeCasePerformer getMasterCase(CompositeCasePerformer data)throws ApplicationException {
		TimeStampBeanData timeData = null;
		CaseBeanData ccData = new CaseBeanData();
		CaseBeanData subCaseVerification = new CaseBeanData();
		CaseBeanData subCaseWorkOrder = new CaseBeanData();
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		try {
			CaseServiceLocal serviceBean = getCaseService();
			timeData = serviceBean.getTimeStamp( data.getTimeStampBeanData() );
			ccData.setCaseId( timeData.getCaseId() );
			compCasePerformer.setTimeStampBeanData( timeData );
			compCasePerformer.setCaseBeanData( serviceBean.getCase(ccData) );
			// The loaded case's parent type id must not be null here, since equals is called on
			// it.
			if(!compCasePerformer.getCaseBeanData().getParentCaseTypeId().equals(VERIFICATION_TYPE_ID)){
				subCaseVerification.setParentCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
				subCaseVerification.setCaseTypeId(VERIFICATION_TYPE_ID);
				subCaseVerification = serviceBean.getCaseByParentCaseId(subCaseVerification);
				compCasePerformer.setSubCaseVerificationOrderData(subCaseVerification);
			}
			
			// Uses the loaded case's parent id, so it finds a work order sibling of that case
			// rather than a child.
			subCaseWorkOrder.setParentCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			subCaseWorkOrder.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);
			subCaseWorkOrder = serviceBean.getCaseByParentCaseId(subCaseWorkOrder);
			
			compCasePerformer.setSubCaseWorkOrderData(subCaseWorkOrder);
			return compCasePerformer;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	/**
	 * Starts from a parent id. It forces MASTER_SUB_CASE_TYPE_ID onto the caller's case data to
	 * find the master sub-case under that parent. It then loads that master's time stamps by its
	 * case id and finds the work order and verification sub-cases that share the master's parent.
	 */
	public CompositeCasePerformer getMasterCaseByParentCaseId(CompositeCasePerformer data)throws ApplicationException {
		CaseBeanData subCaseVerification = new CaseBeanData();
		CaseBeanData subCaseWorkOrder = new CaseBeanData();
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		TimeStampBeanData timeData = new TimeStampBeanData();
		try {
			CaseServiceLocal serviceBean = getCaseService();
			// Mutates the caller's CaseBeanData, so the caller's original type is lost on return.
			data.getCaseBeanData().setCaseTypeId(MASTER_SUB_CASE_TYPE_ID);
			compCasePerformer.setCaseBeanData(serviceBean.getCaseByParentCaseId(data.getCaseBeanData()));
			timeData.setCaseId(compCasePerformer.getCaseBeanData().getCaseId());
			compCasePerformer.setTimeStampBeanData(serviceBean.getTimeStamp(timeData));
			subCaseWorkOrder.setParentCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			subCaseVerification.setParentCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			subCaseWorkOrder.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);
			subCaseVerification.setCaseTypeId(VERIFICATION_TYPE_ID);
			subCaseVerification = serviceBean.getCaseByParentCaseId( subCaseVerification );
			subCaseWorkOrder = serviceBean.getCaseByParentCaseId( subCaseWorkOrder );
			compCasePerformer.setSubCaseVerificationOrderData( subCaseVerification );
			compCasePerformer.setSubCaseWorkOrderData( subCaseWorkOrder );
			return compCasePerformer;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	/**
	 * Plain lookup by the parent id and case type already on data. updateMasterCase uses it to
	 * find the work order or verification sub-case that receives stamp 1.
	 */
	public CaseBeanData getMasterCaseByParentCaseId(CaseBeanData data)throws ApplicationException {
		try {
			CaseServiceLocal serviceBean = getCaseService();
			return serviceBean.getCaseByParentCaseId(data);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	/**
	 * Loads the time stamps for the given key data and the case they belong to, with no sub-case
	 * lookups. Only those two parts are set on the returned composite.
	 */
	public CompositeCasePerformer getSubCase(CompositeCasePerformer data)throws ApplicationException {
		TimeStampBeanData timeData = null;
		CaseBeanData ccData = new CaseBeanData();
		CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
		try {
			CaseServiceLocal serviceBean = getCaseService();
			timeData = serviceBean.getTimeStamp( data.getTimeStampBeanData() );
			ccData.setCaseId( timeData.getCaseId() );
			compCasePerformer.setTimeStampBeanData( timeData );
			compCasePerformer.setCaseBeanData( serviceBean.getCase(ccData) );
			return compCasePerformer;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}
	}

	/**
	 * Applies a submitted time stamp map for a case under a main case. Each key is checked for
	 * being newly set (submitted date non-empty, stored date empty) or for a changed comment. Each
	 * event writes a stamp on the parent, creates or destroys sub-cases, or rejects the request
	 * with a ParameterException. After that the submitted map is saved, status and info are
	 * applied, and the case is saved and reported on the bus.
	 */
	public CompositeCasePerformer updateMasterCase(CompositeCasePerformer compCasePerformer)
			throws ApplicationException {
		CaseBeanData caseData = new CaseBeanData();		
		TimeStampBeanData tsData = new TimeStampBeanData();
		CaseBeanData subCaseWorkOrder = new CaseBeanData();
		CaseBeanData subCaseVerification = new CaseBeanData();
		boolean verificationFlag = false;
		boolean workorderFlag = false;
		boolean newVerFlag = false;
		
		CaseBeanData mainCase = new CaseBeanData();
		
		TimeStampBeanData subTimeStampData = new TimeStampBeanData();
		CaseBeanData subCase = null;
		
		boolean subcaseended = false;	
		
		// Default stamp codes mirrored onto the main case. For main case types 132 and 157 they
		// are replaced below, and all later code reads these locals.
		String WORK_ORDER_RECEIVED = "97";
		String WORK_ORDER_CREATE = "101";
		String WORK_ORDER_NOT_FINISHED = "218";
		String WORK_ORDER_FINISHED = "108";
		
		try {
			CaseServiceLocal serviceBean = getCaseService();
			TimeStampBeanData data = compCasePerformer.getTimeStampBeanData();
			CaseBeanData cDataTmp = compCasePerformer.getCaseBeanData(); 
			// Works on the stored case rather than the submitted one, copying over only the case
			// date-time and the agreed date. The only other submitted field that is used is the
			// case info, copied just before saving.
			caseData = serviceBean.getCase( compCasePerformer.getCaseBeanData().getCaseId() );
			caseData.setCaseDateTime(cDataTmp.getCaseDateTime());
			caseData.setAgreedCaseDate(cDataTmp.getAgreedCaseDate());			
			
			// mainCase is the stored parent. Its type chooses the stamp codes, and its type group
			// decides whether the new agreed date is saved right away.
			mainCase.setCaseId(caseData.getParentCaseId());
			mainCase = serviceBean.getCase( mainCase );
			mainCase.setAgreedCaseDate(cDataTmp.getAgreedCaseDate());
			String caseTypeGroupId = serviceBean.getCaseTypeGroup(mainCase.getCaseTypeId());
			//Save the main case with the new agreed date if group 3
			if(caseTypeGroupId!=null && caseTypeGroupId.equals("3")){
				// For other groups the agreed date lives only on the in-memory mainCase. It is
				// still saved later if a notification case ends under a type 15 parent.
				serviceBean.updateOrCreateCase(mainCase);
			}
			//Other time stamps for case type 132 and 157, depending on which one the main case has
			if(mainCase.getCaseTypeId().equals("132") 
					|| mainCase.getCaseTypeId().equals(String.valueOf(157)) ){
				TimeStampBeanData mainTSBD = serviceBean.getTimeStamp(mainCase.getCaseId());
				TimeStampVO ts330 = (TimeStampVO)mainTSBD.getTimeStampMap().
				get("330");
				
				TimeStampVO ts323 = (TimeStampVO)mainTSBD.getTimeStampMap().
				get("323");
				
				// Checked in this order, so a main case holding both stamp 330 and stamp 323 gets
				// the 329 to 332 set. With neither, the defaults stay.
				if(ts330!=null){
					WORK_ORDER_RECEIVED = "329";
					WORK_ORDER_CREATE = "330";
					WORK_ORDER_NOT_FINISHED = "332";
					WORK_ORDER_FINISHED	= "331";
				}else if(ts323!=null){
					WORK_ORDER_RECEIVED = "322";
					WORK_ORDER_CREATE = "323";
					WORK_ORDER_NOT_FINISHED = "325";
					WORK_ORDER_FINISHED	= "324";
				}
			}
			
			// Stored stamps are read before updateTimeStamp saves the submitted map further down,
			// so every comparison is old against new. Saving earlier would make every stamp look
			// unchanged.
			TimeStampBeanData oldTimedata = new TimeStampBeanData();
			oldTimedata.setCaseId(data.getCaseId());
			oldTimedata.setCaseTypeId(data.getCaseTypeId());
			oldTimedata = serviceBean.getTimeStamp(oldTimedata);
			HashMap oldTimeMap = oldTimedata.getTimeStampMap();
			// acceptedTimeVO is the stored entry under key 2. The send checks below test it rather
			// than the submitted entry, so key 2 must have been saved in an earlier call before a
			// work order or verification can be sent.
			TimeStampVO acceptedTimeVO = (TimeStampVO) oldTimeMap.get("2");

			HashMap timeMap = data.getTimeStampMap();			
			TimeStampVO timeVO = (TimeStampVO) timeMap.get("2");
			// Both maps are expected to hold an entry under key 2. A date set now but empty in
			// storage is a first-time event. An already set date with a different comment only
			// rewrites the parent stamp so its comment follows.
			if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")){
				if ((acceptedTimeVO.getTimeStampDate() == null) || acceptedTimeVO.getTimeStampDate().equals("")){
					// Stamps go on the parent case, identified by the submitted case's parent id
					// with the main case's type.
					tsData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
					tsData.setCaseTypeId(mainCase.getCaseTypeId());
					if(caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID))
						serviceBean.setTimeStampValue("115",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(),tsData);
					else
						serviceBean.setTimeStampValue(WORK_ORDER_RECEIVED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(),tsData);

					// Status 2 is set only in memory and saved at the end, unless updateTimeStamp
					// returns a new status that overrides it.
					caseData.setStatusId("2");
					// When the main case is itself type 128 or 200 and not its own parent, the
					// master sub-case above it also gets stamp 300, signed by the caller with
					// today's date.
					if((mainCase.getCaseTypeId() != null)
						&& (mainCase.getCaseTypeId().equals("128") || mainCase.getCaseTypeId().equals(String.valueOf(200)))
							&& !mainCase.getCaseId().equals(mainCase.getParentCaseId()) ){
						CaseBeanData ao1 = new CaseBeanData();
						ao1.setParentCaseId(mainCase.getParentCaseId());
						ao1 = getMasterSubCase(ao1);
						TimeStampBeanData timeData= new TimeStampBeanData();
						timeData.setCaseId(ao1.getCaseId());
						timeData.setCaseTypeId(ao1.getCaseTypeId());
						serviceBean.setTimeStampValue("300", sessionContext.getCallerPrincipal().getName()
								, KSSUtil.getCurrentDateAsString(),timeData);
					}
				}else if (!timeVO.getTimeStampComment().equals(acceptedTimeVO
						.getTimeStampComment())) {
					tsData.setCaseId(compCasePerformer.getCaseBeanData()
							.getParentCaseId());
					tsData.setCaseTypeId(mainCase.getCaseTypeId());

					if(caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID))
						serviceBean.setTimeStampValue("115",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(),tsData);
					else
						serviceBean.setTimeStampValue(WORK_ORDER_RECEIVED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),timeVO.getTimeStampComment(), tsData);
				}
			}
	                
	                TimeStampVO oldTimeVO = null;
			// Everything up to the Notification marker applies only to cases whose type is not
			// NOTIFICATION_CASE_TYPE_ID.
			if (caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID) == false) {
				oldTimeVO = (TimeStampVO) oldTimeMap
						.get("218");
			
				timeMap = data.getTimeStampMap();
				timeVO = (TimeStampVO) timeMap.get("218");
	
				if ((timeVO.getTimeStampDate() != null)
						&& !timeVO.getTimeStampDate().equals("")) {
					if ((oldTimeVO.getTimeStampDate() == null)							
							|| oldTimeVO.getTimeStampDate().equals("")) {
						
						// A first-time stamp 218 cancels the case. It is refused when the stored
						// status is 3 or 4, or when a sibling work order sub-case exists that has
						// no destroy date.
						if((caseData.getStatusId()!=null) && (caseData.getStatusId().equals("3") 
								|| caseData.getStatusId().equals("4"))){
							throw new ParameterException("Du kan inte makulera en arbetsorder som är avslutad.");
						}
						CaseBeanData workData = new CaseBeanData();			
						workData.setParentCaseId(caseData.getParentCaseId());	
						workData.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);
						workData = getSubCase(workData);
						// A null result or an empty case id counts as no sibling. A found sibling
						// must already carry a destroy date.
						if((workData!=null) && !workData.getCaseId().equals("") && (workData.getDestroyUserDate().equals(""))) {
							throw new ParameterException("Du måste se till att den underliggande arbetsordern har tidsläget 'Arbetsorder ej utförd' satt.");
						}
						// The case marked destroyed is the one the stored time stamps belong to.
						// It gets the submitted stamp's sign, today's date and status 4.
						CaseBeanData subMainCase = new CaseBeanData();
						subMainCase.setCaseId( oldTimedata.getCaseId() );
						subMainCase = serviceBean.getCase(subMainCase);
						subMainCase.setDestroyUserDate(KSSUtil.getCurrentDateAsString());
						subMainCase.setDestroyUserName(timeVO.getTimeStampSign());
						subMainCase.setStatusId("4");
						serviceBean.updateOrCreateCase(subMainCase);					
												
						tsData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
						tsData.setCaseTypeId(mainCase.getCaseTypeId());
	
						serviceBean.setTimeStampValue(WORK_ORDER_NOT_FINISHED,
								timeVO.getTimeStampSign(), timeVO
										.getTimeStampDate(), timeVO
										.getTimeStampComment(), tsData);
						
						// Only destroy the case on the verification
						CaseBeanData verificationData = serviceBean
								.getCase(caseData.getParentCaseId());
						// The parent is destroyed too only when it is type 128 or 200, not its own
						// parent, and in type group 4 or 5. The master sub-case found from the
						// parent's own parent id then gets stamp 304.
						if ((verificationData.getCaseTypeId()
								.equals(VERIFICATION_TYPE_ID) || verificationData
								.getCaseTypeId().equals(
										String.valueOf(200)))
								&& !verificationData.getParentCaseId().equals(
										verificationData.getCaseId())) {
							caseTypeGroupId = serviceBean
									.getCaseTypeGroup(verificationData
											.getCaseTypeId());
							if (caseTypeGroupId.equals("4") || caseTypeGroupId.equals("5")) {
								serviceBean.destroyCase(verificationData.getCaseId());
								
								CaseBeanData ao1 = new CaseBeanData();
								ao1.setParentCaseId(verificationData.getParentCaseId());
								ao1 = getMasterSubCase(verificationData);
								TimeStampBeanData timeData= new TimeStampBeanData();
								timeData.setCaseId(ao1.getCaseId());
								timeData.setCaseTypeId(ao1.getCaseTypeId());
								serviceBean.setTimeStampValue("304", sessionContext.getCallerPrincipal().getName()
										, KSSUtil.getCurrentDateAsString(),timeData);
							}
						}
					}
				}
					
				//************************************************************************
				//work order
				//************************************************************************
				oldTimeVO = (TimeStampVO) oldTimeMap.get(SEND_WORK_ORDER);
			
				timeMap = data.getTimeStampMap();
				
				timeVO = (TimeStampVO) timeMap.get(SEND_WORK_ORDER);
				// workorderFlag records that the submitted map has a send date at all, new or old.
				// The end check further down uses it to require stamp 108.
				if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")) {
					workorderFlag = true;
				}
				// A first-time send needs a performer on the submitted stamp and a stored key 2
				// date. The performer is copied onto the submitted case data before
				// createSubCaseWorkOrder, which reads it from there.
				if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")
						&& ((oldTimeVO.getTimeStampDate() == null) || oldTimeVO.getTimeStampDate().equals(""))) {
					if   (timeVO.getPerformerUnitId() == null || timeVO.getPerformerUnitId().equals(""))
						throw new ParameterException("Du måste ange utförare innan du kan skicka vidare en arbetsorder.");
					else {
										
					//Create new sub case workorder
						
						if ((acceptedTimeVO.getTimeStampDate() == null) || acceptedTimeVO.getTimeStampDate().equals("")) {
						    throw new ParameterException("Du måste ta emot arbetsordern innan du kan skicka vidare till nästa arbetsorder.");
									
						}else {
							compCasePerformer.getCaseBeanData().setPerformerUnitId(timeVO.getPerformerUnitId());
							subCaseWorkOrder = createSubCaseWorkOrder(compCasePerformer.getCaseBeanData());
						}
					}
				}	
				if ((timeVO.getTimeStampDate() != null)
						&& !timeVO.getTimeStampDate().equals("")) {
					// Whenever a send date's comment differs from storage, including the first
					// send, stamp 1 is written on the work order sub-case found under the same
					// parent.
					if(!oldTimeVO.getTimeStampComment().equals(timeVO.getTimeStampComment()) ){
					subCase = new CaseBeanData();
					subCase.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);
					
					subCase.setParentCaseId(caseData.getParentCaseId());		
						
					subCase = getMasterCaseByParentCaseId(subCase);
					subTimeStampData.setCaseTypeId(subCase.getCaseTypeId());
					subTimeStampData.setCaseId(subCase.getCaseId());
					serviceBean.setTimeStampValue("1",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),timeVO.getTimeStampComment(),subTimeStampData);
					}
				}
				//************************************************************************
				//verifiering
				//************************************************************************
				oldTimeVO = (TimeStampVO) oldTimeMap.get(SEND_VERIFICATION);			
				// Same steps as the work order block but keyed by SEND_VERIFICATION. This block
				// sets verificationFlag, creates a verification sub-case and writes stamp 1 to it.
				timeMap = data.getTimeStampMap();				
				timeVO = (TimeStampVO) timeMap.get(SEND_VERIFICATION);
				
				if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")) {
					verificationFlag = true;
				}
				
				if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")
						&& ((oldTimeVO.getTimeStampDate() == null) || oldTimeVO.getTimeStampDate().equals(""))) {
					if  (timeVO.getPerformerUnitId() == null || timeVO.getPerformerUnitId().equals(""))
						throw new ParameterException("Du måste ange utförare innan du kan skicka vidare en verifiering.");
					else {
						if ((acceptedTimeVO.getTimeStampDate() == null) || acceptedTimeVO.getTimeStampDate().equals("")) {
							
							throw new ParameterException("Du måste ta emot arbetsordern innan du kan skicka vidare en verifiering.");
						}
						else {
							compCasePerformer.getCaseBeanData().setPerformerUnitId(timeVO.getPerformerUnitId());
							subCaseVerification = createSubCaseVerification(compCasePerformer.getCaseBeanData());
							newVerFlag = true;
						}
					} 						
				}
				
				if ((timeVO.getTimeStampDate() != null)
						&& !timeVO.getTimeStampDate().equals("")) {
					if(!oldTimeVO.getTimeStampComment().equals(timeVO.getTimeStampComment()) ){
						subCase = new CaseBeanData();
						subCase.setCaseTypeId(VERIFICATION_TYPE_ID);
						
						subCase.setParentCaseId(caseData.getParentCaseId());
						
						subCase = getMasterCaseByParentCaseId(subCase);
						subTimeStampData.setCaseTypeId(subCase.getCaseTypeId());
						subTimeStampData.setCaseId(subCase.getCaseId());
						serviceBean.setTimeStampValue("1",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),timeVO.getTimeStampComment(), subTimeStampData);
					}
				}						
			} // Notification
			// Key 25 is checked for every case type. A first-time date sets subcaseended, which
			// may later close the parent.
			oldTimeVO = (TimeStampVO) oldTimeMap.get("25");

			timeMap = data.getTimeStampMap();
				timeVO = (TimeStampVO) timeMap.get("25");	

				if ((timeVO.getTimeStampDate() != null)
						&& !timeVO.getTimeStampDate().equals("")) {
					if ((oldTimeVO.getTimeStampDate() == null)							
							|| oldTimeVO.getTimeStampDate().equals("")) {
						
						subcaseended = true;
					
						if (caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID) == false) {					
							if((caseData.getStatusId()!=null) && (caseData.getStatusId().equals("3") 
							|| caseData.getStatusId().equals("4"))){
								throw new ParameterException("Du kan inte avsluta en arbetsorder som redan är avslutad/makulerad.");
							}
						
							// Stamps 108 and 302 are read from the submitted map, so setting them
							// in the same submission as the end passes. Each is required only when
							// the matching send date is present.
							TimeStampVO workOrderTimeVO = (TimeStampVO) timeMap.get("108");
							TimeStampVO verificationTimeVO = (TimeStampVO) timeMap.get("302");
							
							if(((workOrderTimeVO.getTimeStampDate() == null) || workOrderTimeVO.getTimeStampDate().equals("")) 
									&& workorderFlag){
								throw new ParameterException("Arbetsordern måste vara avslutad innan du kan avsluta detta ärende.");
							}
							
							if(((verificationTimeVO.getTimeStampDate() == null) || verificationTimeVO.getTimeStampDate().equals(""))
									&& verificationFlag){
								throw new ParameterException("Verifieringen måste vara avslutad innan du kan avsluta detta ärende.");
							}
							
							// For a main case of type 128 or 200 that is not its own parent and is
							// in group 4 or 5, the master sub-case above it gets stamp 302 signed
							// by the caller.
							if((mainCase.getCaseTypeId() != null)
								&& (mainCase.getCaseTypeId().equals("128") || mainCase.getCaseTypeId().equals(String.valueOf(200)))
									&& !mainCase.getCaseId().equals(mainCase.getParentCaseId()) ) {
								
								// Check the case type group, only group 4 or 5
								caseTypeGroupId = serviceBean.getCaseTypeGroup(mainCase.getCaseTypeId());
								if (caseTypeGroupId.equals("4") || caseTypeGroupId.equals("5")) {
									CaseBeanData ao1 = new CaseBeanData();
									ao1.setParentCaseId(mainCase.getParentCaseId());
									ao1 = getMasterSubCase(ao1);
									TimeStampBeanData timeData= new TimeStampBeanData();
									timeData.setCaseId(ao1.getCaseId());
									timeData.setCaseTypeId(ao1.getCaseTypeId());
									serviceBean.setTimeStampValue("302", sessionContext.getCallerPrincipal().getName()
											, KSSUtil.getCurrentDateAsString(),timeData);
								}
							}							
						}
						// Ended case of type 63 under a case of type 15: move the case date a week,
						// set the create time stamp and create a new master sub case for the performer
						if(caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID) && caseData.getParentCaseTypeId().equals("15")) {
							
							// The main case date becomes the end date rolled by 7 through
							// KSSUtil.rollDateString. The main case is saved together with the
							// agreed date set earlier.
							mainCase.setCaseDate(KSSUtil.rollDateString(timeVO.getTimeStampDate(), 7));
							serviceBean.updateOrCreateCase(mainCase);
							// Update timestamp "Skapad arbetsorder" on kund/anl-årende
							TimeStampBeanData tData = new TimeStampBeanData();
							tData.setCaseTypeId(mainCase.getCaseTypeId());
							tData.setCaseId(mainCase.getCaseId());
							serviceBean.setTimeStampValue(WORK_ORDER_CREATE, sessionContext.getCallerPrincipal().getName(),
							KSSUtil.getCurrentDateAsString(), tData);
							
							// A new master sub-case is created under the updated main case and its
							// performer is notified. sendMailToPerformer may skip sending based on
							// the case date.
							CaseBeanData tmpData = createMasterSubCase(mainCase);
							sendMailToPerformer(tmpData);
						}						}
				}				
				// Saves the submitted map. The returned data can carry a new case status, which
				// then overrides any status set above.
				data = serviceBean.updateTimeStamp( data );	

				if (data != null && data.getNewCaseStatus() != null
						&& !data.getNewCaseStatus().equals("")) {

					caseData.setStatusId(data.getNewCaseStatus());
				}
				// *************************************************************
			if (subcaseended && caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID) == false) {
				
				// For a non-notification case ended in this call, the parent is closed only when
				// its own stamp 25 is empty and a stamp 216 entry exists with an empty date. A
				// missing 216 entry leaves the parent open.
				TimeStampBeanData mainTimeStampData = new TimeStampBeanData();
				mainTimeStampData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
				mainTimeStampData.setCaseTypeId(compCasePerformer.getCaseBeanData().getParentCaseTypeId());
				mainTimeStampData = serviceBean.getTimeStamp(mainTimeStampData);
				
				TimeStampVO caseEndedTimeVO = (TimeStampVO) mainTimeStampData.getTimeStampMap().get("25");
				TimeStampVO caseReturnTimeVO = (TimeStampVO)mainTimeStampData.getTimeStampMap().get("216");
				
				if(((caseEndedTimeVO.getTimeStampDate() == null) || caseEndedTimeVO.getTimeStampDate().equals(""))
					&& (caseReturnTimeVO != null && ((caseReturnTimeVO.getTimeStampDate() == null) || caseReturnTimeVO.getTimeStampDate().equals("")))){ 
					CaseBeanData mainCaseData = new CaseBeanData();					
					mainCaseData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
					// Writes stamp 25 on the parent with the submitted end stamp's sign and date,
					// then reloads the parent and saves it with status 3.
					serviceBean.setTimeStampValue("25",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),mainTimeStampData);
					mainCaseData = serviceBean.getCase(mainCaseData);					
					mainCaseData.setStatusId("3");				
					serviceBean.updateOrCreateCase( mainCaseData );
				}
			}
			
			// Runs on every call, not only when the case ended. timeVO still holds the submitted
			// entry under key 25, so its sign, date and comment, empty or not, go to the parent as
			// 129 or WORK_ORDER_FINISHED.
			tsData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			tsData.setCaseTypeId(mainCase.getCaseTypeId());

			if(caseData.getCaseTypeId().equals(NOTIFICATION_CASE_TYPE_ID))
				serviceBean.setTimeStampValue("129",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(),tsData);
			else
				serviceBean.setTimeStampValue(WORK_ORDER_FINISHED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(),tsData);

			// Re-reads the stamps with the key data returned by updateTimeStamp, so the caller
			// sees stored values.
			compCasePerformer.setTimeStampBeanData( serviceBean.getTimeStamp(data) );
			// Holds the sub-cases created in this call, or the empty CaseBeanData objects from the
			// start when none was created.
			compCasePerformer.setSubCaseVerificationOrderData( subCaseVerification );
			compCasePerformer.setSubCaseWorkOrderData( subCaseWorkOrder );
			caseData.setCaseInfo( compCasePerformer.getCaseBeanData().getCaseInfo() );
			// The saved result replaces the composite's case data, so the caller gets back the
			// stored case.
			compCasePerformer.setCaseBeanData( serviceBean.updateOrCreateCase(caseData) );			

			// Reports CASE_CREATED for the saved case after every successful update, subject to
			// the user filter in callCBus.
			callCBus("CASE_CREATED", compCasePerformer.getCaseBeanData().getCaseId(),
					compCasePerformer.getCaseBeanData().getCaseTypeId(), sessionContext.getCallerPrincipal().getName());					

			return compCasePerformer;

	} catch (ConstraintException ce) {
		sessionContext.setRollbackOnly();
		throw ce;
	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce) {
		BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this
				.getClass().getName()
				+ ": " + ce.getMessage());
		throw new EJBException(ce);
	}
}
	/**
	 * Sends an action for a case through CBUSServiceFacade. Users that are empty, equal to guest,
	 * or contain CBUS are skipped, so work done under a CBUS identity is not reported back to it.
	 * userId must not be null.
	 */
	private void callCBus(String action, String caseId, String caseTypeId, String userId) throws ApplicationException{
		
		if (!userId.equals("") && !userId.equals("guest") && (userId.indexOf("CBUS") == -1)) {
			
			CBUSServiceFacade cbusServiceFacade = new CBUSServiceFacade();
			cbusServiceFacade.setCause(action);
			cbusServiceFacade.setCaseId(caseId);
			cbusServiceFacade.setCaseTypeId(caseTypeId);
			cbusServiceFacade.doAction();
		}		
	}

	/**
	 * Cancels a case directly, without comparing time stamp maps. After status and sibling checks
	 * it may destroy the case, then marks it destroyed with the caller's name and status 4 and
	 * writes stamp 218 on the parent. The submitted map supplies only its key, and the composite
	 * is returned as passed.
	 */
	public CompositeCasePerformer destroyWorkOrder(CompositeCasePerformer compCasePerformer) throws ApplicationException {
		CaseBeanData caseData = new CaseBeanData();
		TimeStampBeanData tsData = new TimeStampBeanData();
		CaseBeanData mainCase = new CaseBeanData();
		
		
		try {
			CaseServiceLocal serviceBean = getCaseService();
			TimeStampBeanData data = compCasePerformer.getTimeStampBeanData();
			caseData = serviceBean.getCase(compCasePerformer.getCaseBeanData());
			mainCase.setCaseId(caseData.getParentCaseId());
			mainCase = serviceBean.getCase( mainCase );				
			TimeStampBeanData oldTimedata = new TimeStampBeanData();
			oldTimedata.setCaseId(data.getCaseId());
			oldTimedata.setCaseTypeId(data.getCaseTypeId());
			oldTimedata = serviceBean.getTimeStamp(oldTimedata);
						
			if((caseData.getStatusId()!=null) && (caseData.getStatusId().equals("3") 
					|| caseData.getStatusId().equals("4"))){
				throw new ParameterException("Du kan inte makulera en arbetsorder som är avslutad.");
			}
			CaseBeanData workData = new CaseBeanData();			
			workData.setParentCaseId(caseData.getParentCaseId());	
			workData.setCaseTypeId(SUB_CASE_WORKORDER_TYPE_ID);
			workData = getSubCase(workData);
			if((workData!=null) && !workData.getCaseId().equals("") && (workData.getDestroyUserDate().equals(""))) {
				throw new ParameterException("Du måste se till att den underliggande arbetsordern har tidsläget 'Arbetsorder ej utförd' satt.");
			}
			workData = new CaseBeanData();			
			workData.setParentCaseId(caseData.getParentCaseId());	
			workData.setCaseTypeId(VERIFICATION_TYPE_ID);
			workData = getSubCase(workData);
			// The verification sibling check is skipped when the case's parent type is
			// VERIFICATION_TYPE_ID.
			if((workData!=null) && !workData.getCaseId().equals("") && (workData.getDestroyUserDate().equals("")) && !caseData.getParentCaseTypeId().equals(VERIFICATION_TYPE_ID) ){
				throw new ParameterException("Du måste se till att den underliggande arbetsordern har tidsläget 'Arbetsorder ej utförd' satt.");
			}
			
			if( (mainCase.getCaseTypeId().equals("128") || mainCase.getCaseTypeId().equals(String.valueOf(200)))
					&& !mainCase.getParentCaseId().equals(mainCase.getCaseId())){
				// Check the case type group, only group 4 or 5
				String caseTypeGroupId = serviceBean.getCaseTypeGroup(mainCase.getCaseTypeId());
				// Unlike the cancel path in updateMasterCase, destroyCase here targets the case
				// itself. The master sub-case above the main case then gets stamp 304.
				if (caseTypeGroupId.equals("4") || caseTypeGroupId.equals("5")) {
					// Set Destroyed
					serviceBean.destroyCase(caseData.getCaseId());
					CaseBeanData ao1 = new CaseBeanData();
					ao1.setParentCaseId(mainCase.getParentCaseId());
					ao1 = getMasterSubCase(ao1);
					TimeStampBeanData timeData= new TimeStampBeanData();
					timeData.setCaseId(ao1.getCaseId());
					timeData.setCaseTypeId(ao1.getCaseTypeId());
					serviceBean.setTimeStampValue("304", sessionContext.getCallerPrincipal().getName()
							, KSSUtil.getCurrentDateAsString(),timeData);
				}
			}
			// The record marked destroyed is found by the stored time stamps' case id and is
			// signed by the caller with today's date.
			CaseBeanData subMainCase = new CaseBeanData();
			subMainCase.setCaseId( oldTimedata.getCaseId() );
			subMainCase = serviceBean.getCase(subMainCase);
			subMainCase.setDestroyUserDate(KSSUtil.getCurrentDateAsString());
			subMainCase.setDestroyUserName(sessionContext.getCallerPrincipal().getName());
			subMainCase.setStatusId("4");
			serviceBean.updateOrCreateCase(subMainCase);

			tsData.setCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			tsData.setCaseTypeId(mainCase.getCaseTypeId());
			serviceBean.setTimeStampValue("218",sessionContext.getCallerPrincipal().getName(),KSSUtil.getCurrentDateAsString(), tsData);
			
			return compCasePerformer;
			
		} catch (ConstraintException ce) {
			sessionContext.setRollbackOnly();
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Applies a submitted time stamp map for a work order or verification sub-case, using the same
	 * newly-set or comment-changed tests as updateMasterCase. Stamps are mirrored onto the master
	 * sub-case that shares the sub-case's parent, not onto the parent itself.
	 */
	public CompositeCasePerformer updateSubCase(CompositeCasePerformer compCasePerformer)
			throws ApplicationException {
		TimeStampBeanData tsData = new TimeStampBeanData();
		CaseBeanData mainCase = new CaseBeanData();
		
		String WORK_ORDER_NOT_FINISHED = "218";
		String WORK_ORDER_FINISHED = "108";

		try {
			CaseServiceLocal serviceBean = getCaseService();
			TimeStampBeanData data = compCasePerformer.getTimeStampBeanData();
			CaseBeanData ccData = serviceBean.getCase(compCasePerformer.getCaseBeanData());

			mainCase.setParentCaseId(compCasePerformer.getCaseBeanData().getParentCaseId());
			mainCase.setCaseTypeId(MASTER_SUB_CASE_TYPE_ID);
			
			// mainCase is the master sub-case under the submitted case's parent, and every
			// mirrored stamp below goes to it.
			mainCase = serviceBean.getCaseByParentCaseId(mainCase);

			//keep the old timestamp map
			TimeStampBeanData oldTimedata = new TimeStampBeanData();
			oldTimedata.setCaseId(data.getCaseId());
			oldTimedata.setCaseTypeId(data.getCaseTypeId());
			oldTimedata = serviceBean.getTimeStamp(oldTimedata);
			HashMap oldTimeMap = oldTimedata.getTimeStampMap();

			TimeStampVO oldTimeVO = (TimeStampVO) oldTimeMap.get("2");
			HashMap timeMap = data.getTimeStampMap();
			TimeStampVO timeVO = (TimeStampVO) timeMap.get("2");
			if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")){
				if ((oldTimeVO.getTimeStampDate() == null) || oldTimeVO.getTimeStampDate().equals("")){
					tsData.setCaseId(mainCase.getCaseId());

					tsData.setCaseTypeId(mainCase.getCaseTypeId());

					// A first-time key 2 date writes 107 for a work order sub-case and 300 for any
					// other type, and sets status 2. A later comment change writes the same code
					// again.
					if(compCasePerformer.getCaseBeanData().getCaseTypeId().equals(SUB_CASE_WORKORDER_TYPE_ID))
						serviceBean.setTimeStampValue("107",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),
								timeVO.getTimeStampComment(), tsData);
					else serviceBean.setTimeStampValue("300",timeVO.getTimeStampSign(), timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
					ccData.setStatusId("2");
				}
				else if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")) {
				if(!timeVO.getTimeStampComment().equals(oldTimeVO.getTimeStampComment()) ){
					tsData.setCaseId(mainCase.getCaseId());
					tsData.setCaseTypeId(mainCase.getCaseTypeId());
					
					if(compCasePerformer.getCaseBeanData().getCaseTypeId().equals(SUB_CASE_WORKORDER_TYPE_ID))
						serviceBean.setTimeStampValue("107",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(),
								timeVO.getTimeStampComment(), tsData);
						else serviceBean.setTimeStampValue("300",timeVO.getTimeStampSign(), timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
					}
				}
			}
			
				// Cancel path for work order sub-cases only. A first-time stamp 218 is refused for
				// status 3 or 4; otherwise the sub-case is marked destroyed, signed with the
				// stamp's sign.
				if (compCasePerformer.getCaseBeanData().getCaseTypeId().equals(SUB_CASE_WORKORDER_TYPE_ID)) {
					oldTimeVO = (TimeStampVO) oldTimeMap.get(WORK_ORDER_NOT_FINISHED);
					timeMap = data.getTimeStampMap();
					timeVO = (TimeStampVO) timeMap.get(WORK_ORDER_NOT_FINISHED);

					if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")){
						if((oldTimeVO.getTimeStampDate() == null)
								|| oldTimeVO.getTimeStampDate().equals("")) {
							if((ccData.getStatusId() != null) && 
									(ccData.getStatusId().equals("3") || ccData.getStatusId().equals("4")))
							{
								throw new ParameterException("Du kan inte makulera en arbetsorder som redan är avslutad/makulerad.");
							}
							CaseBeanData subCase = new CaseBeanData();
							subCase.setCaseId(ccData.getCaseId());

							subCase = serviceBean.getCase(subCase);
							subCase.setDestroyUserDate(KSSUtil.getCurrentDateAsString());
							subCase.setDestroyUserName(timeVO.getTimeStampSign());
							subCase.setStatusId("4");
							serviceBean.updateOrCreateCase(subCase);
							
							CaseBeanData mainMainCase = new CaseBeanData();
							// The case above the master sub-case is found by id when the master's
							// parent type is in group 4, and otherwise by parent id and type.
							// Either way it gets stamp 218 too, while a comment change updates
							// only the master sub-case.
							if (serviceBean.getCaseTypeGroup(mainCase.getParentCaseTypeId()).equals("4"))
							{
								mainMainCase.setCaseId(mainCase.getParentCaseId());
								mainMainCase.setCaseTypeId(mainCase.getParentCaseTypeId());								
								mainMainCase = serviceBean.getCase(mainMainCase);
							} else {								
								mainMainCase.setParentCaseId(mainCase.getParentCaseId());
								mainMainCase.setCaseTypeId(mainCase.getParentCaseTypeId());								
								mainMainCase = serviceBean.getCaseByParentCaseId(mainMainCase);
							}								
								
							tsData.setCaseId(mainCase.getCaseId());
							tsData.setCaseTypeId(mainCase.getCaseTypeId());
							serviceBean.setTimeStampValue(WORK_ORDER_NOT_FINISHED,timeVO.getTimeStampSign(),
									timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);	
							
							tsData.setCaseId(mainMainCase.getCaseId());
							tsData.setCaseTypeId(mainMainCase.getCaseTypeId());
							serviceBean.setTimeStampValue(WORK_ORDER_NOT_FINISHED,timeVO.getTimeStampSign(),
									timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);								
						}
						else if((timeVO.getTimeStampDate() != null)
								&& !timeVO.getTimeStampDate().equals("")){
							if(!timeVO.getTimeStampComment().equals(oldTimeVO.getTimeStampComment()) ){
								tsData.setCaseId(mainCase.getCaseId());
								tsData.setCaseTypeId(mainCase.getCaseTypeId());
								
								serviceBean.setTimeStampValue(WORK_ORDER_NOT_FINISHED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
							}
						}	
				}
			}	
			// Verification sub-cases use key 304 the same way, but without a status check and
			// without a stamp above the master sub-case.
			if (compCasePerformer.getCaseBeanData().getCaseTypeId().equals(VERIFICATION_TYPE_ID)) {				
				oldTimeVO = (TimeStampVO) oldTimeMap.get("304");
				timeMap = data.getTimeStampMap();
				timeVO = (TimeStampVO) timeMap.get("304");
				if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")){
					if((oldTimeVO.getTimeStampDate() == null)
							|| oldTimeVO.getTimeStampDate().equals("")) {
						
						//destroy the subcase, get the new destroy info
						CaseBeanData subCase = new CaseBeanData();
						subCase.setCaseId(ccData.getCaseId());
						subCase = serviceBean.getCase(subCase);
						subCase.setDestroyUserDate(KSSUtil.getCurrentDateAsString());
						subCase.setDestroyUserName(timeVO.getTimeStampSign());
						subCase.setStatusId("4");
						serviceBean.updateOrCreateCase(subCase);
						
						tsData.setCaseId(mainCase.getCaseId());
						tsData.setCaseTypeId(mainCase.getCaseTypeId());
						serviceBean.setTimeStampValue("304",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
					}
					else if((timeVO.getTimeStampDate() != null)
							&& !timeVO.getTimeStampDate().equals("")){
						if(!timeVO.getTimeStampComment().equals(oldTimeVO.getTimeStampComment()) ){
							tsData.setCaseId(mainCase.getCaseId());
							tsData.setCaseTypeId(mainCase.getCaseTypeId());
							
							serviceBean.setTimeStampValue("304",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
						}						
					}
				}	
			}				
			
			oldTimeVO = (TimeStampVO) oldTimeMap.get("25");
			timeMap = data.getTimeStampMap();
			timeVO = (TimeStampVO) timeMap.get("25");
			// A first-time end is refused when the status is 3 or 4, when there is no key 2 date,
			// or when the master sub-case's parent is in type group 5 or 1. Otherwise 108 or 302
			// goes to the master sub-case.
			if((timeVO.getTimeStampDate() != null) && !timeVO.getTimeStampDate().equals("")){
				if ((oldTimeVO.getTimeStampDate() == null)
					|| oldTimeVO.getTimeStampDate().equals(""))	{

					if((ccData.getStatusId() != null) && 
							(ccData.getStatusId().equals("3") || ccData.getStatusId().equals("4")))
					{
						throw new ParameterException("Du kan inte avsluta en arbetsorder som redan är avslutad/makulerad.");
					}

					//the case must be received before it can be ended
					TimeStampVO timeVOTmp = (TimeStampVO) timeMap.get("2");
					// Checked against the submitted map, so receiving and ending in one submission
					// passes, unlike the send checks in updateMasterCase.
					if ((timeVOTmp.getTimeStampDate() == null) || timeVOTmp.getTimeStampDate().equals(""))	{
						throw new ParameterException("Ärendet måste vara mottaget innan du kan avsluta det.");
					}
					
					CaseBeanData parentCase = new CaseBeanData();
					parentCase.setCaseId( mainCase.getParentCaseId() );
					parentCase = serviceBean.getCase(parentCase);
					String caseTypeGroupId = serviceBean.getCaseTypeGroup(parentCase.getCaseTypeId());
					if((caseTypeGroupId != null) && (caseTypeGroupId.equals("5") || caseTypeGroupId.equals("1"))){
						throw new ParameterException("Anslutnings- och intäktsärenden får inte avslutas i den här bilden. Det måste göras i bilden 'Koppla mätare'");
					}
					
					tsData.setCaseId(mainCase.getCaseId());
					tsData.setCaseTypeId(mainCase.getCaseTypeId());
					if(compCasePerformer.getCaseBeanData().getCaseTypeId().equals(SUB_CASE_WORKORDER_TYPE_ID))
						serviceBean.setTimeStampValue(WORK_ORDER_FINISHED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
					else
						serviceBean.setTimeStampValue("302",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);				
				}	
				//Case ended
				else if((timeVO.getTimeStampDate() != null)
						&& !timeVO.getTimeStampDate().equals("")){
					if(!timeVO.getTimeStampComment().equals(oldTimeVO.getTimeStampComment()) ){
						tsData.setCaseId(mainCase.getCaseId());
						tsData.setCaseTypeId(mainCase.getCaseTypeId());
						if(compCasePerformer.getCaseBeanData().getCaseTypeId().equals(SUB_CASE_WORKORDER_TYPE_ID))
							serviceBean.setTimeStampValue(WORK_ORDER_FINISHED,timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
						else
							serviceBean.setTimeStampValue("302",timeVO.getTimeStampSign(),timeVO.getTimeStampDate(), timeVO.getTimeStampComment(), tsData);
					}						
				}
				
			}				

			// Saved only after all stamp events, so the old map read earlier still reflects
			// storage during the comparisons.
			data = serviceBean.updateTimeStamp(data);
			
			// Only the submitted case info is copied onto the stored sub-case before saving, and
			// the saved result is returned in the composite.
			ccData.setCaseInfo( compCasePerformer.getCaseBeanData().getCaseInfo() );

			compCasePerformer.setCaseBeanData( serviceBean.updateOrCreateCase(ccData) );

			compCasePerformer.setTimeStampBeanData( serviceBean.getTimeStamp(data));

			return compCasePerformer;

		} catch (ConstraintException ce) {
			sessionContext.setRollbackOnly();
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Notifies a performer of a new case by mail and SMS. The recipients are chosen by the
	 * argument's district, case type and performer unit, and its parent id appears in the message
	 * text.
	 */
	public void sendMailToPerformer(CaseBeanData timeData) throws ApplicationException{

		SendMailServicesHomeLocal smHome = null;
		SendMailServicesLocal smBean = null;
		String maillist = null;
		String smslist = null;
		EJBHomeFactory hFact = null;
		SendMailBean mailBean = null;
		CaseBeanData caseData = new CaseBeanData();
		try{
			// For cases whose parent type is 15, nothing is sent when the case date is empty, or
			// when it is not today and KSSUtil.compareDate(today, caseDate) returns false.
			if(timeData.getParentCaseTypeId().equals("15")) {
				if(timeData.getCaseDate() == null || timeData.getCaseDate().equals("") || (!(timeData.getCaseDate().equals(KSSUtil.getCurrentDateAsString())) && !KSSUtil.compareDate(KSSUtil.getCurrentDateAsString(),timeData.getCaseDate()))) {
					return;
				}
			}
			hFact = EJBHomeFactory.getFactory();
			smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
					"java:comp/env/ejb/SendMailServicesBeanLocal");
			smBean = smHome.create();
			maillist = smBean.getPerformerMailAddressList(timeData.getDistrictId(), timeData.getCaseTypeId(), timeData.getPerformerUnitId());
			smslist = smBean.getPerformerSMSPhoneNumberList(timeData.getDistrictId(), timeData.getCaseTypeId(), timeData.getPerformerUnitId());

			// Mail goes to the address list directly. A send failure is swallowed so that the SMS
			// is still tried.
			if((maillist != null) && (!maillist.equals(""))){
				mailBean = new SendMailBean();				
				mailBean.setToAddress(maillist);
				mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
				mailBean.setSubject("Nytt ärende i WMS");
				mailBean.setText("Ärende nr:" + timeData.getParentCaseId() + " har skapats i WMS.");
				try{
					smBean.send(mailBean);
				}catch(Exception ce){/* Send failures are ignored */}
			}
			if((smslist != null) && (!smslist.equals(""))){
				// The SMS goes as a mail to the configured SMS address, with the phone number list
				// as the subject.
				mailBean = new SendMailBean();
				mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
				mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
				mailBean.setSubject(smslist);
				mailBean.setText("Ärende nr:" + timeData.getParentCaseId() + " har skapats i WMS.");
				try{
					smBean.send(mailBean);
				}catch(Exception ce){/* Send failures are ignored */}
			}			
		}catch(ConstraintException ex){
			throw ex;
		}catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.caseperformer.CasePerformerServiceBean", false, this.getClass().getName()
					+ ": " + ce.getMessage());
			throw new EJBException(ce);	
		}	
	}	
	/**
	 * No state beyond sessionContext is held, and each business method looks up its own services,
	 * so the lifecycle callbacks have nothing to do.
	 */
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

}
