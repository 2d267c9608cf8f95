/*
 * Makes sure a postal code exists in two entity tables, AddressPostCode and InstPostCode.
 * myExecute trims the code and postal address in addressPostCodeBeanData and looks each entity up
 * by the trimmed code. Only when a lookup throws ObjectNotFoundException does it call
 * newAddressPostCode or newInstPostCode to create the missing row. The InstPostCode row is filled
 * from the address data, so the address row is handled first. Home lookup failures become a
 * ClientException, EJB failures are parsed into an ApplicationException, and anything else is
 * logged and rethrown as an EJBException.
 */
package com.lannezo.dsm.command.installation;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCode;
import se.melritix.kss.ejb.entity.addresspostcode.itf.AddressPostCodeHome;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCode;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateOrUpdatePostCodeCommand extends WMSEJBCommandBase implements Serializable {

	/**
	 * Set before execution and trimmed in place; replaced by the stored data when a new
	 * AddressPostCode row is created.
	 */
	protected AddressPostCodeBeanData addressPostCodeBeanData;

	@Override
	protected void myExecute() throws ApplicationException {
		AddressPostCodeHome apcHome = null;
		AddressPostCode apcBean = null;
		InstPostCodeHome ipcHome = null;
		InstPostCode ipcBean = null;
		InstPostCodeBeanData instPostCodeBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			apcHome = (AddressPostCodeHome)hFact.lookUpHome(AddressPostCodeHome.class,"ejb/entity/addresspostcode/AddressPostCode");
			ipcHome = (InstPostCodeHome)hFact.lookUpHome(InstPostCodeHome.class,"ejb/entity/instpostcode/InstPostCode");
			
			try{
				// Trimming changes the caller's object itself. A null code or address throws a
				// NullPointerException here, which only the outer generic catch handles, so it
				// ends as a logged EJBException.
				addressPostCodeBeanData.setApcPostCode(addressPostCodeBeanData.getApcPostCode().trim());
				addressPostCodeBeanData.setApcPostAddress(addressPostCodeBeanData.getApcPostAddress().trim());
				// A found row is not written to; the lookup only decides whether a create is
				// needed.
				apcBean = apcHome.findByPrimaryKey(new AddressPostCodePK(addressPostCodeBeanData.getApcPostCode().trim()));
			}catch(ObjectNotFoundException oe){
				// Replacing the field with what create returns makes the InstPostCode copy below
				// use the stored values.
				addressPostCodeBeanData = newAddressPostCode(addressPostCodeBeanData);
			}
			
			try{
				// Built before the lookup so that the catch block can pass it to newInstPostCode.
				instPostCodeBean = new InstPostCodeBeanData();
				instPostCodeBean.setIpcPostCode(addressPostCodeBeanData.getApcPostCode());
				instPostCodeBean.setIpcPostAddress(addressPostCodeBeanData.getApcPostAddress());
				ipcBean = ipcHome.findByPrimaryKey(new InstPostCodePK(addressPostCodeBeanData.getApcPostCode().trim()));
			}catch(ObjectNotFoundException oe){
				newInstPostCode(instPostCodeBean);
			}
		}catch(HomeFactoryException hfe){
			throw new ClientException( "Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateAddressPostCode()", "KSS", hfe );
		} catch (ApplicationException appe) {
			// An ApplicationException from the helpers is passed on unchanged instead of falling
			// into the generic catch below.
			throw appe;
		} catch (EJBException ejbe) {
			// The helpers turn CreateException and other failures into EJBException, so those end
			// up here and are converted by ExceptionParser.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}

	}
	public AddressPostCodeBeanData getAddressPostCodeBeanData() {
		return addressPostCodeBeanData;
	}
	public void setAddressPostCodeBeanData(AddressPostCodeBeanData addressPostCodeBeanData) {
		this.addressPostCodeBeanData = addressPostCodeBeanData;
	}
	
	/**
	 * Looks up the AddressPostCode home again, creates a row from objAddMe and returns that row's
	 * data as the entity now holds it.
	 */
	private AddressPostCodeBeanData newAddressPostCode(AddressPostCodeBeanData objAddMe)throws ApplicationException{
		AddressPostCodeHome apcHome = null;
		AddressPostCode apcBean = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			apcHome = (AddressPostCodeHome)hFact.lookUpHome(AddressPostCodeHome.class,"ejb/entity/addresspostcode/AddressPostCode");
			
			apcBean = apcHome.create(objAddMe);
			return apcBean.getData();	
		}catch(HomeFactoryException hfe){
			throw new ClientException( "Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newAddressPostCode()", "KSS", hfe );
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(CreateException ejbe){
			throw new EJBException(ejbe);
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Creates the InstPostCode row from objAddMe without keeping the created entity; exceptions
	 * are mapped as in newAddressPostCode.
	 */
	private void newInstPostCode(InstPostCodeBeanData objAddMe)throws ApplicationException{
		InstPostCodeHome ipcHome = null;
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			ipcHome = (InstPostCodeHome)hFact.lookUpHome(InstPostCodeHome.class,"ejb/entity/instpostcode/InstPostCode");
			
			ipcHome.create(objAddMe);
		}catch(HomeFactoryException hfe){
			throw new ClientException( "Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".newInstPostCode()", "KSS", hfe );
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(CreateException ejbe){
			throw new EJBException(ejbe);
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}	
}
