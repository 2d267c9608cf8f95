/*
 * Builds the list of custom case operations from the current XML case configuration rather than
 * from a database table. The name and description of each entry come from creating an instance of
 * its configured implementation class. The user and application values are only stored and
 * returned; getCaseOperations never reads them.
 */
package com.lannezo.wms.casehandling.dao.operation;

import com.norlelor.wms.core.casehandling.function.WMSFunctionBase;
import com.norlelor.wms.core.model.casehandling.config.castor.CustomOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class XMLCustomCaseOperationDAO extends BaseXmlConfigDAO implements CustomCaseOperationDAO {
	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(XMLCustomCaseOperationDAO.class);

    /**
     * These are plain values set by the caller and are not used when building the operation list.
     */
    private String user;
    private String application;

    @Override
	public List<CaseOperationData> getCaseOperations(){
	    WMSCaseConfiguration config = getCurrentConfig();
	    
	    List<CaseOperationData> data = new ArrayList<CaseOperationData>();
	    // A missing configuration or a missing custom-operations section gives an empty list, not
	    // null.
	    if( config == null || config.getCustomOperations() == null){
	        return new ArrayList<CaseOperationData>();
	    }else{
	        Enumeration<CustomOperation> enumeration = config.getCustomOperations().enumerateCustomOperation();
	        while(enumeration.hasMoreElements()) {
	            CustomOperation operation = enumeration.nextElement();
	            CaseOperationData caseOperationData = new CaseOperationData();
	            // The id and the implementation class name are copied directly from the
	            // configuration entry.
	            caseOperationData.setCaseOperationId(operation.getId());
	            caseOperationData.setImplementation(operation.getImplementation());
	            try {
	                // A new instance is created through the no-argument constructor on every call.
	                CaseOperation operationInstance = (CaseOperation) Class.forName(operation.getImplementation()).newInstance();
	                // Only WMSFunctionBase instances supply a name and description; other
	                // implementations leave both unset.
	                if(operationInstance instanceof WMSFunctionBase){
                        WMSFunctionBase wmsFunctionBase = ( (WMSFunctionBase) operationInstance);
                        caseOperationData.setName(wmsFunctionBase.getGeneralDescriptionText());
                        caseOperationData.setDescription(wmsFunctionBase.getParameterDescriptionText());
                    }
                } catch (Throwable e) {
                    // Catching Throwable covers a missing class, a failed cast and constructor
                    // errors; the entry is logged and still added with only its id and
                    // implementation.
                    LOGGER.error(e);
                }
	            
                // Each configured operation adds one entry, in the order the configuration lists
                // them.
                data.add(caseOperationData);
            }
        }
	    
        return data;
    }
    
    /**
     * Get user
     * @return Returns the user.
     */
    @Override
    public String getUser() {
        return user;
    }

    /**
     * Set user
     * @param user The user to set.
     */
    @Override
    public void setUser(String user) {
        this.user = user;
    }
    
    /**
     * Get application
     * @return Returns the application.
     */
    @Override
    public String getApplication() {
        return application;
    }
    
    /**
     * Set application
     * @param application The application to set.
     */
    @Override
    public void setApplication(String application) {
        this.application = application;
    }
}
