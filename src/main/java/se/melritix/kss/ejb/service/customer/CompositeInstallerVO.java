/*
 * Bundles an installer, the firm the installer belongs to, and their contacts for transfer between
 * tiers. Installer and firm each have their own address Vector and communication map, with Vectors
 * of installers and firms beside them for search results. A search message, a firm-installer
 * relation key and a contact role complete the data. It extends KSSSerializer and is Serializable,
 * so everything it holds must be serializable. Apart from the three-argument constructor, every
 * field is set only through its setter and stays null until then.
 */
package se.melritix.kss.ejb.service.customer;

import com.lannezo.util.KSSSerializer;

import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;

public class CompositeInstallerVO extends KSSSerializer
		implements java.io.Serializable {
	/**
	 * Contact records for the firm and for the installer, kept in separate fields so that the two
	 * are never confused.
	 */
	protected ContactBeanData contactFirmBeanData = null;
	protected ContactBeanData contactInstallerBeanData = null;
	protected InstallerBeanData installerBeanData = null;
	/**
	 * Lists of installers and firms, which stay null until setInstallers or setFirms is called.
	 */
	protected Vector installers = null;
	protected Vector firms = null;
	protected Vector installerAddresses = null;
	protected Vector firmAddresses = null;
	protected HashMap installerCommunicationTypes = null;
	protected HashMap firmCommunicationTypes = null;
	/**
	 * A free-text message and a relation key, both set only through their setters.
	 */
	protected String searchMessage = null;
	protected String firmInstallerRelationKey = null;
	protected ContactRoleBeanData contactRoleBeanData = null;

	public CompositeInstallerVO() {
	}

	/**
	 * Fills only the installer side: the bean, its addresses and its communication map. The firm,
	 * contact, list and key fields stay null.
	 */
	public CompositeInstallerVO(InstallerBeanData cbd, Vector addresses,
			HashMap hm) {
		this.installerBeanData = cbd;
		this.installerAddresses = addresses;
		this.installerCommunicationTypes = hm;
	}

	public InstallerBeanData getInstallerBeanData() {
		return installerBeanData;
	}

	/**
	 * The parameter is named customerBeanData but sets the installer bean field.
	 */
	public void setInstallerBeanData(InstallerBeanData customerBeanData) {
		this.installerBeanData = customerBeanData;
	}

	public Vector getInstallerAddresses() {
		return installerAddresses;
	}

	public void setInstallerAddresses(Vector addresses) {
		this.installerAddresses = addresses;
	}

	public HashMap getInstallerCommunicationTypes() {
		return installerCommunicationTypes;
	}

	public void setInstallerCommunicationTypes(HashMap communicationTypes) {
		this.installerCommunicationTypes = communicationTypes;
	}

	public ContactRoleBeanData getContactRoleBeanData() {
		return contactRoleBeanData;
	}

	public void setContactRoleBeanData(ContactRoleBeanData contactRoleBeanData) {
		this.contactRoleBeanData = contactRoleBeanData;
	}

	public ContactBeanData getContactFirmBeanData() {
		return contactFirmBeanData;
	}

	public void setContactFirmBeanData(ContactBeanData newContactData) {
		this.contactFirmBeanData = newContactData;
	}

	public ContactBeanData getContactInstallerBeanData() {
		return contactInstallerBeanData;
	}

	public void setContactInstallerBeanData(
			ContactBeanData contactInstallerBeanData) {
		this.contactInstallerBeanData = contactInstallerBeanData;
	}

	public Vector getInstallers() {
		return installers;
	}

	public void setInstallers(Vector installers) {
		this.installers = installers;
	}

	public Vector getFirmAddresses() {
		return firmAddresses;
	}

	public void setFirmAddresses(Vector firmAddresses) {
		this.firmAddresses = firmAddresses;
	}

	/**
	 * Returns the raw firm map under a generic type without checking it; its entries are only
	 * assumed to be ContactCommunicationBeanData keyed by String.
	 */
	public HashMap<String, ContactCommunicationBeanData> getFirmCommunicationTypes() {
		return firmCommunicationTypes;
	}

	public void setFirmCommunicationTypes(HashMap firmCommunicationTypes) {
		this.firmCommunicationTypes = firmCommunicationTypes;
	}

	public String getSearchMessage() {
		return searchMessage;
	}

	public void setSearchMessage(String searchMessage) {
		this.searchMessage = searchMessage;
	}

	public Vector getFirms() {
		return firms;
	}

	public void setFirms(Vector firms) {
		this.firms = firms;
	}

	public String getFirmInstallerRelationKey() {
		return firmInstallerRelationKey;
	}

	public void setFirmInstallerRelationKey(String firmInstallerRelationKey) {
		this.firmInstallerRelationKey = firmInstallerRelationKey;
	}
}
