/*
 * Stateless EJB service for XML configurations: lookups delegate to the DAO. create and
 * saveMarkedConfigToDB both stamp the handler's current configuration with a new version, today's
 * date, OK status and the caller's comment. They then write it to a temporary XML file, store that
 * file through the DAO and remove the temporary file. The two methods differ only in whether
 * status changes are cleared first. A new version keeps the base part before the first underscore
 * and appends one more than the highest numeric suffix among stored versions that contain that
 * base.
 */
package com.norlelor.wms.core.casehandling.service.configuration.impl;

import com.norlelor.wms.core.casehandling.service.configuration.ExportCaseConfigurationDAO;
import com.norlelor.wms.core.casehandling.service.configuration.XmlConfigurationServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigFileHandler;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.casehandling.config.castor.Header;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.configuration.XMLConfiguration;
import com.norlelor.wms.core.service.internal.PersistenceServiceBase;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * XML configuration service implementation class
 * 
 */
@Stateless(name = "ejb3/XmlConfigurationServiceRemote")
@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
public class XmlConfigurationServiceImpl extends PersistenceServiceBase<XMLConfiguration> implements XmlConfigurationServiceRemote{
    
    /**
     * Injected by the container. setCaseConfigurationDao lets code outside the container supply
     * it.
     */
    @EJB
    private ExportCaseConfigurationDAO exportCaseConfigurationDao;
    
    @Override
    public XMLConfiguration find(Long id) {
        return exportCaseConfigurationDao.find(id);
    }
    
    @Override
    public XMLConfiguration find(XMLConfiguration example) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Collection<XMLConfiguration> findCollection(XMLConfiguration example) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Collection<XMLConfiguration> findAll() {
        return exportCaseConfigurationDao.findAll();
    }

    @Override
    public XMLConfiguration create(XMLConfiguration configComposite) {
    	
    	// If the handler has no current configuration, nothing is set and the composite goes to
    	// the DAO unchanged.
    	populateConfigComposite(configComposite,false);
    	
        configComposite = exportCaseConfigurationDao.create(configComposite);
        // The temporary XML is removed only after the DAO has read its bytes during the insert.
        // Reversing these two steps would leave the DAO without a file to read.
        CaseConfigHandler.getConfigFileHandler().removeTempXml();
        return configComposite;
    }
    
    private void populateConfigComposite(XMLConfiguration configComposite, boolean clearStatuses){
    	Date date = new Date();
    	
    	WMSCaseConfiguration wmsCaseConfiguration = CaseConfigHandler.getConfigFileHandler().getCurrentConfig();
        if (wmsCaseConfiguration != null) {
        	// The new version is derived from the header's version before the header is
        	// overwritten. For example, with header "3_4" and stored versions "3_2" and "3_7", the
        	// result is "3_8".
        	String newVersion = generateNewXmlVersion(wmsCaseConfiguration.getHeader().getVersion());
        	
        	if (clearStatuses) {
                XmlConfigUtil.clearStatusChanges(wmsCaseConfiguration);
            }

        	Header header = wmsCaseConfiguration.getHeader();
        	header.setStatus(CaseConfigFileHandler.ConfigurationStatus.OK.name());
        	header.setVersion(newVersion);
        	header.setDate(DateUtil.formatDate(date, "yyyy-MM-dd"));
        	// A null comment is stored in the header as an empty string.
        	header.setComment(configComposite.getComment()==null?"":configComposite.getComment());

            // The updated configuration is written to the temporary XML before saveWMSConfigToXML
            // runs. That temporary file is what gets attached below.
            CaseConfigHandler.getConfigFileHandler().saveUpdatedConfigToTempXML(wmsCaseConfiguration);
            CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(true);
            
            // A status supplied by the caller is kept unless it is blank, whereas the header
            // always gets OK.
            if(StringUtil.isBlank(configComposite.getStatus())){
            	configComposite.setStatus(CaseConfigFileHandler.ConfigurationStatus.OK.name());
            }
            configComposite.setVersion(newVersion);
            configComposite.setDate(date);
            // This temporary file is what the DAO stores. create and saveMarkedConfigToDB delete
            // it once the insert has finished.
            configComposite.setXml(CaseConfigHandler.getConfigFileHandler().getTempXml());
        }
    }
    
    @Override
    public XMLConfiguration update(XMLConfiguration entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void remove(XMLConfiguration entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Generate new xml version.
     */
    public String generateNewXmlVersion(String currentVersion) {

    	String baseVersion = parseVersion(currentVersion);
    	
    	int latestXmlVersionNumber = 0;
        // All records are loaded on every call, but only their versions are examined.
        Collection<XMLConfiguration> col = exportCaseConfigurationDao.findAll();
        // Code below is for grabbing the highest version number and adding one to it
        if (col != null) {
            for (XMLConfiguration conf : col) {
            	if( conf.getVersion() != null && conf.getVersion().contains(baseVersion)) {
            		if(conf.getVersion().lastIndexOf('_') != -1) {
            			// Only the text after the last underscore is parsed, and a non-numeric
            			// suffix throws NumberFormatException.
            			int i = Integer.parseInt(conf.getVersion().substring(conf.getVersion().lastIndexOf('_') + 1));
                		if( i > latestXmlVersionNumber ) {
                			latestXmlVersionNumber = i;
                		}
            		}
            	}
            }
        }
        // The pre-increment makes the first version for a base "_1", because the counter starts at
        // 0.
        return baseVersion + "_"+ ++latestXmlVersionNumber;
    }

    /**
     * Returns the text before the first underscore, for example "3_7" gives "3". A value without
     * an underscore is returned whole, and null gives null.
     */
    public String parseVersion(String currentVersion) {
    	String version = null;

        if (currentVersion != null) {
        	if(currentVersion.indexOf('_') == -1) {
        		version = currentVersion;
        	} else {
        		version = currentVersion.substring(0, currentVersion.indexOf('_'));
        	}
        }

        return version;
    }
    
    public void setCaseConfigurationDao(ExportCaseConfigurationDAO exportCaseConfigurationDao) {
        this.exportCaseConfigurationDao = exportCaseConfigurationDao;
    }

	@Override
	public XMLConfiguration saveMarkedConfigToDB(XMLConfiguration configComposite) {
		// Passing true clears the status changes through XmlConfigUtil before the header is
		// stamped.
		populateConfigComposite(configComposite,true);
		configComposite = exportCaseConfigurationDao.create(configComposite);
    	CaseConfigHandler.getConfigFileHandler().removeTempXml();
		return configComposite;
	}


    
}
