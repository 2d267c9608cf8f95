package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.util.DatabaseUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.StringUtil;
import java.sql.Connection;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.property.itf.PropertyService;

/**
 * Bean implementation class for Enterprise Bean: InstallationService
 */
public class InstallationServiceBean implements SessionBean {

    private void removeAddressFromOldProperty(InstallationBeanData installation) throws ApplicationException {
    	// Installations on the networks STH, TBY and LDG, and those with a null network, are
    	// skipped entirely and keep their property address.
    	if (installation.getINetwork() != null
    			&& (!installation.getINetwork().equals("STH") && !installation.getINetwork().equals("TBY") && !installation.getINetwork().equals("LDG"))) {
    		
    		OracleSearchInstallationDAO searchInstDAO = new OracleSearchInstallationDAO();
    		
    		Connection conn = null;
    		try {
    			//kolla om fastigheten finns i property service, om den gör det:
    			//kolla om den har samma fastighet som den anläggning som nu inte slutts. Ledningsnät STH, TBY, LDG undantas
    			//anläggningen -> om den finns flera med samma postadress -> lämna kvar 
    			//om den inte finns, eller man inte har hittat en anläggning som lämnats kvar ta bort adressen från den gamla fastigheten
    			if (!StringUtil.isBlank(installation.getIPropertyNo())) {
    				conn = getConnection("InstallationDB");
    				PropertyService propertyService = ServiceProvider.getPropertyService();
    				
    				InstallationPK instKey = new InstallationPK();
    				instKey.setIInstallationId(installation.getIInstallationId());
    				instKey.setINetwork(installation.getINetwork());
    				// The address is built from the stored installation, not the passed-in data,
    				// so the address removed is the one the installation had before the change.
    				InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
    				
    				PropertyAddressBeanData propertyAddress = new PropertyAddressBeanData();
    				propertyAddress.setPaPropertyNo(originalInstallation.getIPropertyNo());
    				propertyAddress.setPaStreet(originalInstallation.getIStreet());
    				propertyAddress.setPaStreetNo(originalInstallation.getIStreetNo());
    				propertyAddress.setPaLetter(originalInstallation.getILetter());
    				propertyAddress.setPaCounty(originalInstallation.getICounty());
    				propertyAddress.setPaMunicipality(originalInstallation.getIMunicipality());
    				
    				// When several property addresses match, only the first is examined and
    				// possibly deleted.
    				List<PropertyAddressBeanData> foundPropertyAddress = propertyService.searchPropertyAddress(propertyAddress);
    				
    				if (foundPropertyAddress.size() > 0) {
    					//Om man har 0 så borde den ha tagits bort
    					propertyAddress = foundPropertyAddress.get(0);
    					
    					// The status is not checked here, so installations in any status on the
    					// property are counted as sharing the address.
    					List<InstallationBeanData> foundInstallations = searchInstDAO.getInstallationsByPropertyNoWithoutStatusCheck(originalInstallation.getIPropertyNo(), conn);
    					
    					//räkna anläggningarna på fastigheten som har samma adress
    					int delSiteSameAddress = 0;
    					for (InstallationBeanData inst : foundInstallations) {
    						if (inst != null) {
    							// Street and post address are upper-cased on the installation side
    							// only, so the stored property address values must already be
    							// upper case for a match; street number, letter and post code are
    							// compared as stored.
    							if (fieldCompare(propertyAddress.getPaStreet(), inst.getIStreet() == null ? null : inst.getIStreet().toUpperCase())
    									&& fieldCompare(propertyAddress.getPaStreetNo(), inst.getIStreetNo()) &&
    									fieldCompare(propertyAddress.getPaLetter(), inst.getILetter()) &&
    									fieldCompare(propertyAddress.getPaPostCode(), inst.getIPostCode()) &&
    									fieldCompare(propertyAddress.getPaPostAddress(), inst.getIPostAddress() == null ? null : inst.getIPostAddress().toUpperCase())) {
    								delSiteSameAddress++;
    							}
    						}
    					}
    					
    					// The removed installation is itself among those counted, so a count of 0
    					// or 1 means no other installation on the property shares this address;
    					// only then is the address removed from the property.
    					if (delSiteSameAddress < 2) {
    						propertyService.deletePropertyAddress(propertyAddress.getPaPropertyNo(), propertyAddress.getPaAddressSeq());
    					}
    				}
    			}
    		} catch(EJBException ejbe) {
    			// EJB errors from the property service are turned back into application exceptions
    			// for the caller; any other failure is wrapped in an EJBException.
    			ApplicationException appe = ExceptionParser.parse(ejbe);
    			throw appe;
    			
    		} catch(Exception ce) {
    			throw new EJBException(ce);
    		} finally {
    			// Runs on every path, including when no property number was given and the
    			// connection was never opened, so conn may be null here.
    			DatabaseUtil.closeSocket(conn);
    		}
    	}
    }
    

    /**
     * Checks if this is a new installation or already exists
     * @param installationBeanData
     * @return isNew
     */
    private boolean isNewInstallation(InstallationBeanData installationBeanData) {
        // A blank id means the installation has never been stored, so it is treated as new without
        // a lookup.
        if (StringUtil.isBlank(installationBeanData.getIInstallationId())) {
            
            return true;
        }
        
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(installationBeanData.getIInstallationId());
        instKey.setINetwork(installationBeanData.getINetwork());
        
        try {
        	InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
            if (originalInstallation != null) {
                return false;
            } else {
                return true;
            }
        } catch(Exception e) {
            // A failed lookup is treated the same as a missing one, so the installation counts as
            // new.
            return true;
        }
        
    }

    private boolean propertyDataChanged(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        // True when any of county, block, plot, municipality or heated meter placement differs
        // from the stored installation, using the blank-equals-blank rule of fieldCompare.
        return !(fieldCompare(originalInstallation.getICounty(), changedInstallation.getICounty()) &&
        		fieldCompare(originalInstallation.getIBlock(), changedInstallation.getIBlock()) &&
        		fieldCompare(originalInstallation.getIPlot(), changedInstallation.getIPlot()) &&
        		fieldCompare(originalInstallation.getIMunicipality(), changedInstallation.getIMunicipality()) &&
        		fieldCompare(originalInstallation.getHeatedMeterPlacement(), changedInstallation.getHeatedMeterPlacement()));        
    }
    
    private boolean propertyBlockPlotToNull(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        // True only when block or plot goes from a non-blank stored value to blank; setting a
        // value where none existed does not count.
        return ((!StringUtil.isBlank(originalInstallation.getIBlock()) && StringUtil.isBlank(changedInstallation.getIBlock()))
        		|| (!StringUtil.isBlank(originalInstallation.getIPlot()) && StringUtil.isBlank(changedInstallation.getIPlot())));
    }
    
    
    private boolean propertyAddressDataChanged(InstallationBeanData changedInstallation) {
        InstallationPK instKey = new InstallationPK();
        instKey.setIInstallationId(changedInstallation.getIInstallationId());
        instKey.setINetwork(changedInstallation.getINetwork());
        
        InstallationBeanData originalInstallation = findInstallationByPrimaryKey(instKey);
        
        // Compares street, street number, letter, post code and parish against the stored
        // installation; a change to any of them counts as a change of address.
        return !(fieldCompare(originalInstallation.getIStreet(), changedInstallation.getIStreet()) &&
        		fieldCompare(originalInstallation.getIStreetNo(), changedInstallation.getIStreetNo()) &&
        		fieldCompare(originalInstallation.getILetter(), changedInstallation.getILetter()) &&
        		fieldCompare(originalInstallation.getIPostCode(), changedInstallation.getIPostCode()) &&
        		fieldCompare(originalInstallation.getIParish(), changedInstallation.getIParish()));        
    }    
    

    /**
     * Two blank values count as equal. A blank original never equals a non-blank changed value,
     * while a non-blank original uses case-sensitive equals, so a null changed value gives false.
     */
    private boolean fieldCompare(String original, String changed) {
        if (StringUtil.isBlank(original) && StringUtil.isBlank(changed)) {
            return true;
        } else if (!StringUtil.isBlank(original) ) {
            return original.equals(changed);
        } else {
            return false;
        }
    }
}
