package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.utility.model.ServiceDeliveryPointStatus;
import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;

/**
 * Creates delivery point data
 */
public class CreateServiceDeliveryPointFunction extends BaseCaseFunction {

	/**
	 * Takes errands data from ADD_DATA and stores it into delivery point
	 * @param errandInfo The errand data
	 * @throws 	Exception   Exceptions thrown in called services
	 */
	@Override
	public void process(ErrandInfo errandInfo, ErrandTimestampInfo errandTimestampInfo) throws Exception {
		// Generate delivery site id
		DeliverySiteServiceInterface service = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
		// The id is generated and written to the added site before creation, so the created point
		// carries it with status CONNECTING.
		String deliverySiteId = service.generateServiceDeliveryPointId();
		
		// Enter the site id to the data
		ErrandServiceDeliveryPoint deliverySite = errandInfo.getAddData(ErrandServiceDeliveryPoint.class);
		// Assumes added site data exists; a missing one fails here after an id has already been
		// generated.
		deliverySite.setDeliverySiteId(deliverySiteId);
		deliverySite.setStatus(ServiceDeliveryPointStatus.CONNECTING);
		
		service.createServiceDeliveryPoint(errandInfo);
		
		ErrandContractInfo temporaryContract = errandInfo.getAddData(ErrandContractInfo.class);
		// A contract is created only if the errand has none, and in either case it gets the errand
		// date and the site's product.
		if(temporaryContract == null){
			// If contract is not handled elsewhere in the errand, then handle it here
			
			ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
			temporaryContract = errandInfoFactory.createAdd(ErrandContractInfo.class, errandInfo);
		}
		temporaryContract.setContractStartDate(errandInfo.getErrandDate());
		temporaryContract.setProductType(deliverySite.getProductCode());
	}
}
