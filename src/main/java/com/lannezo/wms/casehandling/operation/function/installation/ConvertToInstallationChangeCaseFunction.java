/*
 * Turns a qualifying case into a working installation change case by giving it a fixed set of new
 * timestamps and then filling in its installation data. process first checks the case's types and
 * state. It then builds each timestamp from a fresh factory object, sets its case id, visibility
 * flags, enable flags and type id, and hands it to the inherited caseServiceHandler to create.
 * After that it sets dependency lists on the latest type 25 and type 542 timestamps and delegates
 * to MoveInstallationDataToCaseFunction. For a case created under relation 4 from an active
 * installation change case, it also copies the fuse and links the installation through
 * HandleCaseInstallationFunction.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.HandleCaseInstallationFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;

/**
 *
 * Class for converting a Customer Contact Case or Activation Case into an Installation Change Case
 */
public class ConvertToInstallationChangeCaseFunction extends WMSBaseCaseFunction  implements CaseFunction {

	
  /**
   * Default constructor.
   */
	public ConvertToInstallationChangeCaseFunction() {
	}	

  /**
   * <p>Constructor with parameters.
   */
	public ConvertToInstallationChangeCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
  	// process calls caseServiceHandler, a field inherited rather than declared here, for every
  	// timestamp create and update, so an instance must have one set before process runs.
  	super(caseServiceHandler, coInfo);
  }

  /**
   * <p>Adds the installation change timestamps to the case and moves the installation data to it
   */
  @Override
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
  	
	// initiatedByTimestamp is cast before the guard, so any non-null argument must be a
	// BaseTimestampData even when the case is then skipped. When the guard passes it must also be
	// non-null, because the first new timestamp reads its case timestamp id.
	final BaseCaseData fCaseData = caseData;
  	final BaseTimestampData ftsData = (BaseTimestampData)initiatedByTimestamp;
  	
	// Work is done only for a case that is an InstallationChangeCase and also a
	// CustomerContactCase or ActivationCase, is not already an active installation change case,
	// and has installation info. Any other case returns with no change.
	if( caseData instanceof InstallationChangeCase &&
		(caseData instanceof CustomerContactCase || caseData instanceof ActivationCase) &&
		!caseData.isActiveInstallationChangeCase() &&
		caseData.getInstallationInfo()!=null )
	{
		// Each block asks the factory for a new object with null input instead of reusing the
		// previous one, so no object already passed to the handler is changed afterwards. Type 27
		// is the only timestamp given a parent, the initiating timestamp. It is hidden, has
		// business logic on and has the GUI off.
		BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(false);
		newTimestamp.setEnabledClearTimestamp(true);
		newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
    	newTimestamp.setTimestampId("27");
    	// Each create goes through caseServiceHandler with the case and the new timestamp. If a
    	// call throws ApplicationException, process stops there and none of the later timestamps
    	// are created.
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		// Types 201 to 461 form group 7. All of them have the GUI enabled, business logic off, and
		// signature change and clearing allowed, and they differ only in the hidden flag: 201,
		// 212, 213, 225, 460 and 461 are hidden, and 202, 205, 209, 210, 221, 458 and 459 are
		// visible.
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("201");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("202");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("205");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("209");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("210");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("212");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("213");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("221");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("225");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("458");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("459");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("460");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(false);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setGroupId("7");
    	newTimestamp.setTimestampId("461");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		

		// Types 336, 536, 537, 517 and 516 are the reverse of the group 7 set: business logic on,
		// GUI off and no group id. Only 536 and 537 are hidden.
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("336");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("536");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("537");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("517");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(false);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("516");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		TimestampData tsData = fCaseData.getTimestampList().getLatestTimestampOfType("456");
		
		// Types 753, 754 and 457 enable both business logic and the GUI, and only 457 is hidden.
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("753");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("754");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(true);
    	newTimestamp.setTimestampId("457");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		
		// If the case has any type 25 timestamp, its latest one is made dependent on type 336,
		// which the case now has from the creation above, and the change is saved through
		// _updateTimestamp. With no type 25 timestamp this step is skipped.
		tsData = fCaseData.getTimestampList().getLatestTimestampOfType("25");
		if( tsData!=null ) {
			tsData.setDependentTimestamps(new String[]{"336"});
			caseServiceHandler._updateTimestamp(caseData, tsData);
		}
		

		tsData = fCaseData.getTimestampList().getLatestTimestampOfType("542");
    	// Type 542 is created without setting the signature change or clear flags, so those keep
    	// whatever values the factory gives a new object.
    	newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(true);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(true);
    	newTimestamp.setTimestampId("542");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
		
		// The latest type 542 is looked up after that creation. When one is found it gets the same
		// dependency on 336 and is saved; when none is found nothing is updated.
		tsData = fCaseData.getTimestampList().getLatestTimestampOfType("542");
		if( tsData!=null ) {
			tsData.setDependentTimestamps(new String[]{"336"});
			caseServiceHandler._updateTimestamp(caseData, tsData);
		}
		
		tsData = fCaseData.getTimestampList().getLatestTimestampOfType("25");
		newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
    	newTimestamp.setCaseId(fCaseData.getCaseId());
		newTimestamp.setHidden(false);
		newTimestamp.setEnabledBusinessLogic(true);
		newTimestamp.setEnabledGUI(true);
		newTimestamp.setEnabledSignatureChange(true);
		newTimestamp.setEnabledClearTimestamp(false);
    	// Type 557 is the only timestamp created with clearing disabled.
    	newTimestamp.setTimestampId("557");
    	caseServiceHandler._createNewTimestamp(caseData, newTimestamp);

		// Installation data is moved only after every timestamp above exists. The move function is
		// obtained from the case service and gets the same case and initiating timestamp.
		MoveInstallationDataToCaseFunction moveInstDataFunc = (MoveInstallationDataToCaseFunction)getCaseService().getCaseFunction(MoveInstallationDataToCaseFunction.class);
		moveInstDataFunc.process(caseData,initiatedByTimestamp);
		
		// The null check on the created relation comes first, so a case with no relation skips the
		// fuse copy instead of failing on equals.
		if( caseData.getCreatedRelation()!=null && caseData.getCreatedRelation().equals("4") ) {
			// The creating case is loaded in full and must be an active installation change case
			// whose latest type 544 timestamp carries a date. For example, a 544 timestamp with a
			// null date leaves this case's fuse unchanged.
			BaseCaseData createdByCase = getCaseDataAll(caseData.getCreatedByCaseId(),caseData);
			if( createdByCase.isActiveInstallationChangeCase() && 
				createdByCase.getLatestTimestamp("544")!=null &&
				createdByCase.getLatestTimestamp("544").getTimestampDate()!=null ) {

				// Move fuse data from the creating case to this case
				((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED").setFuse(
					((InstallationChangeCase)createdByCase).getCaseInstallationInfo("CHANGED").getFuse());

				// Link to installation
				HandleCaseInstallationFunction hci = new HandleCaseInstallationFunction(caseServiceHandler, null);
				// Unlike the move function, this one is constructed directly with no operation
				// info and run with no initiating timestamp, after the fuse has been copied.
				hci.process(caseData,null);				
			}
		}
		
	}
	
  	
  }
  
}
