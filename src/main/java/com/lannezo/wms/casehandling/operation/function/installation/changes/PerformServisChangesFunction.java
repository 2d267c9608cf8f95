/*
 * Applies the servis changes recorded on a main connection case to the servis register and, when
 * it runs on a connection sub-case, moves that sub-case's installation onto the resulting servis.
 * process first resolves the main case. If the parameter CHANGE_ON_MAIN_CASE is set, the input is
 * the main case; otherwise the input is a sub-case, and its installation and main case are loaded.
 * It then either writes a new or moved servis, built by setOldServisInfo and then
 * setNewServisInfo, or updates the current servis in place when setNewServisInfo's copy differs
 * from the stored one. After an installation is moved, each installation on a servis shared by
 * three or more has its apartment flag changed from "N" to "Y".
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class PerformServisChangesFunction extends WMSBaseCaseFunction implements CaseFunction {

	public PerformServisChangesFunction() {
		super();
	}

	public PerformServisChangesFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp)
					throws ApplicationException {

		// A blank parameter means the input is a connection sub-case; a non-blank one means the
		// input is the main case itself, and then caseData and instData stay null so every
		// installation step below is skipped.
		String changeOnMainCase = getParameter("CHANGE_ON_MAIN_CASE");
		ConnectionCase caseData = null;
		InstallationBeanData instData = null;
		MainConnectionCase mainCase = null;
		
        if (StringUtil.isBlank(changeOnMainCase)) {
			if(!(inCaseData instanceof ConnectionCase)) {
				throw new LogicException("Ärendet är felkonfigurerat, PerformMoveinOnNewCustomerFunction kan bara köras på anslutningssubärenden.");
			}
			caseData = (ConnectionCase) inCaseData;
			// The installation is found by the sub-case's installation id and network, and the
			// main case by the sub-case's main case id.
			instData = getInstallationInfo(caseData.getInstallationId(), caseData.getNetwork(), caseData);
			mainCase = (MainConnectionCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
        } else {
        	// The input must be a MainConnectionCase here; any other type fails on this cast.
        	mainCase = (MainConnectionCase) inCaseData;
        }

		InstallationServiceLocal installationService = getInstallationService();
		ServisBeanData sdata;
		ServisBeanData sdataChanged;
		
		CaseServisInfoData csdata = mainCase.getCaseServisInfo();
		
		if (csdata == null) {
			throw new LogicException("Servisinfo saknas på huvudärende");
		}
		
		// A non-empty servis number and GIS server id on the case mean a current servis exists;
		// otherwise only a complete new number and GIS id (the else-if below) lead to any change.
		if( ((csdata.getServisNo() != null) && !csdata.getServisNo().equals("")) && ((csdata.getGisServerId() != null) && !csdata.getGisServerId().equals("")) ) {
			// Existing servis: either move to a (new) servis or update the current one in place
			if( (inCaseData.getCaseTypeId().equals(String.valueOf(180)) && (!(inCaseData.getInstallationInfo().getIServisNo().equals(csdata.getServisNo()))))
					|| ((csdata.getNewServisNo() != null) && !csdata.getNewServisNo().equals("") && (csdata.getNewGisServerId() != null) && !csdata.getNewGisServerId().equals(""))) {

				// Example: case type 180 with installation servis "A" and case servis "B" takes
				// this branch even with no new values; setNewServisInfo then bases the bean on
				// servis "B" from the register, and the installation is pointed at "B".
				ServisBeanData newServisData = new ServisBeanData();
				try {
					// If the new servis is already registered its attributes seed the bean; if the
					// lookup throws ParameterException the bean stays blank and is built from the
					// case values alone.
					ServisBeanData tmpServisData = installationService.getServisData(csdata.getNewServisNo(), csdata.getNewGisServerId());
					newServisData = setOldServisInfo(tmpServisData,newServisData);
				} catch(ParameterException objex){
				}
            
				// setNewServisInfo lays the new case values over a copy of the bean it is given,
				// so the attributes copied just above are kept where no new value is set.
				newServisData = setNewServisInfo(mainCase, newServisData);
				// Set after setNewServisInfo so it overrides the created-by value that
				// setOldServisInfo copied from the stored servis.
				newServisData.setSCreatedByFocus("Y");
	            installationService.updateOrCreateServis(newServisData);
            
				// instData is only loaded on the sub-case path, so caseData is non-null whenever
				// this block runs.
				if (instData != null) {
					instData.setIServisNo(newServisData.getSServisNo());
					instData.setIGisServerId(newServisData.getSGisServerId());
					installationService.updateOrCreateInstallation(instData, caseData.getCaseId());
					if ((instData.getIServisNo() != null) && !(instData.getIServisNo().equals(""))) {
						// The probe bean carries only the servis number; a result with more than
						// two entries (three or more installations) triggers the apartment update.
						InstallationBeanData tmpInstData = new InstallationBeanData();
						tmpInstData.setIServisNo(instData.getIServisNo());
						Collection servisList = installationService.checkNoOfInstallationOnServis(tmpInstData);
						if(servisList.size() > 2) {
							Iterator it = servisList.iterator();
							while(it.hasNext()) {
								tmpInstData = (InstallationBeanData)it.next();
								// Each listed entry is reloaded in full before its apartment flag
								// is read and saved.
								tmpInstData = installationService.getInstallation(tmpInstData);
								if(tmpInstData.getIApartment().equals("N")) {
									tmpInstData.setIApartment("Y");
									installationService.updateOrCreateInstallation(tmpInstData);
								}
							}
						}
					}
				}
			}
			else {
				try {
					// In-place update: setNewServisInfo returns a new bean, so equals compares the
					// stored servis with the changed copy and the write happens only when some
					// value differs.
					sdata = installationService.getServisData(csdata.getServisNo(), csdata.getGisServerId());
					sdataChanged = setNewServisInfo(mainCase, sdata);
		
					if (!sdataChanged.equals(sdata)) {
						installationService.updateOrCreateServis(sdataChanged);
					}
				}
				catch (ParameterException objex) {
					// Logged and rethrown, so a servis missing from the register aborts the whole
					// function.
					BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",true,"[SB] " + KSSUtil.getDateTimeAsString() + " (" + caseServiceHandler.getUser() + ") ConnectionCaseServiceBean.closeChangeConCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
					throw objex;
				}
			}
		} 
		else if ( ((csdata.getNewServisNo() != null) && !csdata.getNewServisNo().equals("")) && ((csdata.getNewGisServerId() != null) && !csdata.getNewGisServerId().equals("")) ) {
			ServisBeanData newServisData = new ServisBeanData();	

     		
			try {
				ServisBeanData tmpServisData = installationService.getServisData(csdata.getNewServisNo(), csdata.getNewGisServerId());
				newServisData = setOldServisInfo(tmpServisData,newServisData);
			} catch(ParameterException objex){
			}
			
			newServisData = setNewServisInfo(mainCase, newServisData);
			newServisData.setSCreatedByFocus("Y");
			// Unlike the move branch, the bean returned by updateOrCreateServis is kept, so the
			// installation gets the number and GIS id as stored.
			newServisData = installationService.updateOrCreateServis(newServisData);
			
			if(instData != null) {
				instData.setIServisNo(newServisData.getSServisNo());
				instData.setIGisServerId(newServisData.getSGisServerId());
				installationService.updateOrCreateInstallation(instData, caseData.getCaseId());
					if ((instData.getIServisNo() != null) && !(instData.getIServisNo().equals(""))) {
						InstallationBeanData tmpInstData = new InstallationBeanData();
						tmpInstData.setIServisNo(instData.getIServisNo());
						Collection servisList = installationService.checkNoOfInstallationOnServis(tmpInstData);
						if(servisList.size() > 2) {
							Iterator it = servisList.iterator();
							while(it.hasNext()) {
								tmpInstData = (InstallationBeanData)it.next();
								tmpInstData = installationService.getInstallation(tmpInstData);
								if(tmpInstData.getIApartment().equals("N")) {
									tmpInstData.setIApartment("Y");
									installationService.updateOrCreateInstallation(tmpInstData);
								}
							}
						}
					}
			}
			 		
        }
		
	}
	
	/**
	 * Builds a copy of sdata, or of the main case's current servis when the new servis number or
	 * GIS id is empty, with every non-empty "new" value from the case servis info laid over it;
	 * empty or null new values keep the base value. The sdata argument itself is not modified.
	 */
	public ServisBeanData setNewServisInfo(MainConnectionCase csdata, ServisBeanData sdata) throws ApplicationException {
		// Without a complete new servis number and GIS id the current servis must exist in the
		// register, otherwise getServisData fails and the whole call throws.
		if (((csdata.getCaseServisInfo().getNewServisNo() != null) && !csdata.getCaseServisInfo().getNewServisNo().equals("")) && ((csdata.getCaseServisInfo().getNewGisServerId() != null) && !csdata.getCaseServisInfo().getNewGisServerId().equals(""))) {
			// With a complete new number and GIS id, the given bean is the base, so in process the
			// move branches keep the attributes copied from the new servis.
			sdata = new ServisBeanData(sdata);
		} else {
			// Otherwise the given bean is ignored and the current servis is read again from the
			// register as the base.
			sdata = new ServisBeanData(getInstallationService().getServisData(csdata.getCaseServisInfo().getServisNo(), csdata.getCaseServisInfo().getGisServerId()));
		}

		// Each field below follows the same rule: only a non-null, non-empty new value replaces
		// the base value.
		if (((csdata.getCaseServisInfo().getNewServisNo() != null) && !csdata.getCaseServisInfo().getNewServisNo().equals(""))) {
			sdata.setSServisNo(csdata.getCaseServisInfo().getNewServisNo());
		}
		if (((csdata.getCaseServisInfo().getNewGisServerId() != null) && !csdata.getCaseServisInfo().getNewGisServerId().equals(""))) {
			sdata.setSGisServerId(csdata.getCaseServisInfo().getNewGisServerId());
		}
		if (((csdata.getCaseServisInfo().getNewCableFuse() != null) && !csdata.getCaseServisInfo().getNewCableFuse().equals(""))) {
			sdata.setSCableFuse(csdata.getCaseServisInfo().getNewCableFuse());
		}
		if (((csdata.getCaseServisInfo().getNewCableType() != null) && !csdata.getCaseServisInfo().getNewCableType().equals(""))) {
			sdata.setSCableType(csdata.getCaseServisInfo().getNewCableType());
		}
		if (((csdata.getCaseServisInfo().getNewStreet() != null) && !csdata.getCaseServisInfo().getNewStreet().equals(""))) {
			sdata.setSStreet(csdata.getCaseServisInfo().getNewStreet());
		}
		if (((csdata.getCaseServisInfo().getNewTotalLength() != null) && !csdata.getCaseServisInfo().getNewTotalLength().equals(""))) {
			sdata.setSTotalLength(csdata.getCaseServisInfo().getNewTotalLength());
		}
		if (((csdata.getCaseServisInfo().getNewMaxSCC() != null) && !csdata.getCaseServisInfo().getNewMaxSCC().equals(""))) {
			sdata.setSMaxSCC(csdata.getCaseServisInfo().getNewMaxSCC());
		}
		if (((csdata.getCaseServisInfo().getNewMaxSCCDate() != null) && !csdata.getCaseServisInfo().getNewMaxSCCDate().equals(""))) {
			sdata.setSMaxSCCDate(csdata.getCaseServisInfo().getNewMaxSCCDate());
		}
		if (((csdata.getCaseServisInfo().getNewSCImp() != null) && !csdata.getCaseServisInfo().getNewSCImp().equals(""))) {
			sdata.setSSCImp(csdata.getCaseServisInfo().getNewSCImp());
		}
		if (((csdata.getCaseServisInfo().getNewSCImpDate() != null) && !csdata.getCaseServisInfo().getNewSCImpDate().equals(""))) {
			sdata.setSSCImpDate(csdata.getCaseServisInfo().getNewSCImpDate());
		}
		if (((csdata.getCaseServisInfo().getNewServisType() != null) && !csdata.getCaseServisInfo().getNewServisType().equals(""))) {
			sdata.setSServisType(csdata.getCaseServisInfo().getNewServisType());
		}
		
		if (((csdata.getCaseServisInfo().getNewFuse() != null) && !csdata.getCaseServisInfo().getNewFuse().equals(""))) {
			sdata.setSFuse(csdata.getCaseServisInfo().getNewFuse());
		}
		if (((csdata.getCaseServisInfo().getNewNoOfCables() != null) && !csdata.getCaseServisInfo().getNewNoOfCables().equals(""))) {
			sdata.setSNoOfCables(csdata.getCaseServisInfo().getNewNoOfCables());
		}
		if (((csdata.getCaseServisInfo().getNewConnectionPoint() != null) && !csdata.getCaseServisInfo().getNewConnectionPoint().equals(""))) {
			sdata.setSConnectionPoint(csdata.getCaseServisInfo().getNewConnectionPoint());
		}
		if (((csdata.getCaseServisInfo().getNewGCC() != null) && !csdata.getCaseServisInfo().getNewGCC().equals(""))) {
			sdata.setSGCC(csdata.getCaseServisInfo().getNewGCC());
		}
		if (((csdata.getCaseServisInfo().getNewGCCDate() != null) && !csdata.getCaseServisInfo().getNewGCCDate().equals(""))) {
			sdata.setSGCCDate(csdata.getCaseServisInfo().getNewGCCDate());
		}
		if (((csdata.getCaseServisInfo().getNewGCImp() != null) && !csdata.getCaseServisInfo().getNewGCImp().equals(""))) {
			sdata.setSGCImp(csdata.getCaseServisInfo().getNewGCImp());
		}
		if (((csdata.getCaseServisInfo().getNewGCImpDate() != null) && !csdata.getCaseServisInfo().getNewGCImpDate().equals(""))) {
			sdata.setSGCImpDate(csdata.getCaseServisInfo().getNewGCImpDate());
		}
		
		if (((csdata.getCaseServisInfo().getNewSystem() != null) && !csdata.getCaseServisInfo().getNewSystem().equals(""))) {
			sdata.setSSystem(csdata.getCaseServisInfo().getNewSystem());
		}
		if (((csdata.getCaseServisInfo().getNewCableArea() != null) && !csdata.getCaseServisInfo().getNewCableArea().equals(""))) {
			sdata.setSCableArea(csdata.getCaseServisInfo().getNewCableArea());
		}
		// The zone is stored as an integer: "12" becomes 12, and a non-numeric value such as "1A"
		// becomes -1.
		if (((csdata.getCaseServisInfo().getNewZone() != null) && !csdata.getCaseServisInfo().getNewZone().equals(""))) {
			try {
				sdata.setSZone(Integer.valueOf(csdata.getCaseServisInfo().getNewZone()));
			} catch (NumberFormatException nfe) {
				sdata.setSZone(Integer.valueOf(-1));
			}
		}
		return sdata;
	}
	
	/**
	 * Copies twenty stored attributes onto newdata and returns that same object; servis number,
	 * GIS id and the GCC and GC imp fields are not copied, so they come only from
	 * setNewServisInfo.
	 */
	public ServisBeanData setOldServisInfo(ServisBeanData olddata, ServisBeanData newdata) throws ApplicationException {
	
		newdata.setSCableType(olddata.getSCableType());
		newdata.setSFuse(olddata.getSFuse());
		newdata.setSTotalLength(olddata.getSTotalLength());
		newdata.setSReplacementFor(olddata.getSReplacementFor());
		newdata.setSStreet(olddata.getSStreet());
		newdata.setSMaxSCCDate(olddata.getSMaxSCCDate());
		newdata.setSSCImpDate(olddata.getSSCImpDate());
		newdata.setSMaxSCC(olddata.getSMaxSCC());
		newdata.setSSCImp(olddata.getSSCImp());
		newdata.setSConnectionPoint(olddata.getSConnectionPoint());
		newdata.setSServisType(olddata.getSServisType());
		newdata.setSMaxInitialCurrent(olddata.getSMaxInitialCurrent());
		newdata.setSMaxInitialCurrentDate(olddata.getSMaxInitialCurrentDate());
		newdata.setSNoOfCables(olddata.getSNoOfCables());
		newdata.setSCableFuse(olddata.getSCableFuse());
		// This copied value is replaced with "Y" in process once setNewServisInfo has run.
		newdata.setSCreatedByFocus(olddata.getSCreatedByFocus());
		newdata.setSDestroyedByFocus(olddata.getSDestroyedByFocus());
		newdata.setSSystem(olddata.getSSystem());
		newdata.setSCableArea(olddata.getSCableArea());
		newdata.setSZone(olddata.getSZone());
		return newdata;
	}
  
  
}
