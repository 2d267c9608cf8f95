/*
 * Converts an installer into installer bean data: the name is split into first and last name, and
 * for specialized installers the type and qualification are mapped to WMS codes and the dates are
 * formatted. convertBack restores only the id and a joined contact name.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.HashMap;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;

public class InstallerToInstallerBeanDataConverter extends ConverterBase<Installer, InstallerBeanData>{

    /**
     * PSL installer type numbers to WMS codes: 1 gives "1" and 2 gives "3".
     */
    private static HashMap<Integer,String> installerTypePslToWMSMapping = new HashMap<>();
    static{
        installerTypePslToWMSMapping.put(1, "1");
        installerTypePslToWMSMapping.put(2, "3");
    }
    
    /**
     * Qualification numbers 1 to 5 map to the same digits as strings.
     */
    private static HashMap<Integer,String> installerQualificationTypePslToWMSMapping = new HashMap<>();
    static{
        installerQualificationTypePslToWMSMapping.put(1, "1");
        installerQualificationTypePslToWMSMapping.put(2, "2");
        installerQualificationTypePslToWMSMapping.put(3, "3");
        installerQualificationTypePslToWMSMapping.put(4, "4");
        installerQualificationTypePslToWMSMapping.put(5, "5");
    }
    
    @Override
    public InstallerBeanData convert(Installer source) throws ApplicationException {
        if(source == null) {
            return null;
        }
        InstallerBeanData installerBeanData = new InstallerBeanData();
        installerBeanData.setInContactId(source.getInstallerId());
        
        // A non-blank contact name takes precedence over the separate first and last names. It is
        // trimmed and split at the last space, so "Anna Maria Berg" gives first name "Anna Maria"
        // and last name "Berg".
        if (!StringUtil.isBlank(source.getContactName())) {
            String contactName = source.getContactName().trim();
    
            if (!StringUtil.isBlank(contactName)) {
                int index = contactName.lastIndexOf(" ");
    
                if (index > -1) {
                    installerBeanData.setInFirstName(contactName.substring(0, index));
                    installerBeanData.setInLastName(contactName.substring(index + 1));
                }
                else {
                    // A single-word name becomes the last name only, and the first name stays
                    // unset.
                    installerBeanData.setInLastName(contactName);
                }
            }
        } else {
            installerBeanData.setInFirstName(source.getFirstName());
            installerBeanData.setInLastName(source.getLastName());
        }
        
        installerBeanData.setInAutohorityId(source.getOrgNo());
        installerBeanData.setInNote(source.getNote());
        
        if(source instanceof SpecializedInstaller) {
            SpecializedInstaller si = (SpecializedInstaller) source;
            // A non-null type missing from the table throws; a null type passes through as a null
            // WMS type.
            String installerType = installerTypePslToWMSMapping.get(si.getType());
            if(installerType == null && si.getType() != null) {
                throw new ApplicationException("Installer type for value " + si.getType() + " not defined");
            }
            installerBeanData.setInInstallerType(installerType);
            
            String qualificationType = installerQualificationTypePslToWMSMapping.get(si.getQualificationType());
            boolean isInvalidQualificationType = (qualificationType == null && si.getQualificationType() != null);
            // qualification type is only validated for installer type "1" or a missing type
            if(("1".equals(installerType) || si.getType() == null) && (isInvalidQualificationType)) {
                throw new ApplicationException("Installer qualification type for value " + si.getQualificationType() + " not defined");
            }
            installerBeanData.setInAuthorizationLevel(qualificationType);
            
            // Dates are formatted with DateUtil.formatDate, and null dates stay null.
            installerBeanData.setInAutohorityEndDate(si.getAuthorizationEndDate() != null ? DateUtil.formatDate(si.getAuthorizationEndDate()) : null);
            installerBeanData.setInCreated(si.getRegistrationDate() != null ? DateUtil.formatDate(si.getRegistrationDate()) : null);
            installerBeanData.setInCreatedTo(si.getRegistrationEndDate() != null ? DateUtil.formatDate(si.getRegistrationEndDate()) : null);
        }
        return installerBeanData;
        
    }

    @Override
    public Installer convertBack(InstallerBeanData source) throws ApplicationException {
        if(source == null) {
            return null;
        }
        Installer installer = new Installer();
        // Only the id and contact name are read back; org number, note, type and dates are not.
        installer.setInstallerId(source.getInContactId());
        
        if(!StringUtil.isBlank(source.getInFirstName()) && !StringUtil.isBlank(source.getInLastName())) {
            installer.setContactName(source.getInFirstName() + " " + source.getInLastName());
        }
        else if(!StringUtil.isBlank(source.getInFirstName())){
            installer.setContactName(source.getInFirstName());
        }
        else if(!StringUtil.isBlank(source.getInLastName())){
            installer.setContactName(source.getInLastName());
        }
        
        return installer;
    }
}
