/*
 * Wraps one parsed notification tree and the file it came from, and copies selected values from
 * that tree into installation, service, customer, address and communication beans. Each mapping
 * method walks from the notification through IDOC to the E1ISU_NOT_HD header. From there it reads
 * either the installation segment or the customer segment. The installation, customer and address
 * methods fill the bean the caller passes and return that same object. The service and
 * communication methods build a new bean on each call.
 */
package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.DeliverysiteCustomerImport;
import com.norlelor.wms.ext.customer.eon.batch.model.FileHolder;
import com.norlelor.wms.ext.customer.eon.batch.model.ModelUtil;

import java.io.File;
import java.io.IOException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;

/**
 * File in XML-format with data about customer site.
 */
public class SEND_MEBE implements FileHolder {

   /**
    * Starts as an empty instance, so the mapping getters have a root to walk until
    * setZISU_DL_NOTIF replaces it.
    */
   private ZISU_DL_NOTIF ZISU_DL_NOTIF = new ZISU_DL_NOTIF();
   /**
    * Stays null until setFile is called; getFileBytes reads whatever file is stored here.
    */
   File file = null;

   public ZISU_DL_NOTIF getZISU_DL_NOTIF() {
      return ZISU_DL_NOTIF;
   }

   public void setZISU_DL_NOTIF(ZISU_DL_NOTIF ZISU_DL_NOTIF) {
      this.ZISU_DL_NOTIF = ZISU_DL_NOTIF;
   }

   public File getFile() {
      return file;
   }

   public void setFile(File file) {
      this.file = file;
   }

   /**
    * Get the bytes of the file.
    */
   public byte[] getFileBytes() throws IOException {
      // Reads the file last stored through setFile, so the caller must set it first.
      return ModelUtil.getBytesFromFile(getFile());
   } //getFileBytes

   /**
    * Get the InstallationBeanData for current object.
    * 
    */
   public InstallationBeanData getInstallationBeanData(InstallationBeanData installation) {

      // The passed bean is changed in place and returned, so passing null ends in a
      // NullPointerException here.
      installation.setIInstallationIdOld(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getZ1ISU_NOT_INSTALLATION().getANLAGE());

      // LEVERANSPUNKT carries two values: its first three characters are the network and the rest
      // is the installation id.
      String installationId = getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().
            getZ1ISU_NOT_INSTALLATION().getLEVERANSPUNKT();
      // For "ABC12345" this stores "12345"; a value shorter than three characters makes substring
      // throw.
      installation.setIInstallationId(installationId.substring(3));

      installation.setIFuse(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getZ1ISU_NOT_INSTALLATION().getSAKRING());
      installation.setIReadingInfo(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getZ1ISU_NOT_INSTALLATION().getSTORTZUS());
      installation.setIPhaseNo(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getZ1ISU_NOT_INSTALLATION().getFAS());

      // Takes the prefix of the same LEVERANSPUNKT value, so "ABC12345" yields network "ABC".
      installation.setINetwork(installationId.substring(0, 3));

      return installation;
   }

   /**
    * Get the ServisBeanData for current object.
    * 
    */
   public ServisBeanData getServisBeanData() {

      // Each call returns a new bean filled only with the service number and the X and Y
      // coordinates.
      ServisBeanData servis = new ServisBeanData();
      servis.setSServisNo(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().
            getZ1ISU_NOT_INSTALLATION().getSERVIS());
      servis.setSXPosition(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().
            getZ1ISU_NOT_INSTALLATION().getX_KOORD());
      servis.setSYPosition(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().
            getZ1ISU_NOT_INSTALLATION().getY_KOORD());

      return servis;
   }

   /**
    * Get the CustomerBeanData for current object.
    * 
    */
   public CustomerBeanData getCustomerBeanData(CustomerBeanData customer) {

      // KUNUM is stored as the organisation number, and the bean passed in is the one returned.
      customer.setCOrgNo(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getKUNUM());
      customer.setCFirstName(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getNAME_FIRST());
      customer.setCLastName(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getNAME_LAST());

      return customer;
   }

   /**
    * Get the AddressBeanData for current object.
    * 
    */
   public AddressBeanData getAddressBeanData(AddressBeanData address) {

      // Street, house number, postcode and city come from the address segment under the customer
      // segment.
      address.setAStreet(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getE1ISU_NOT_CUST_ADR().getSTREET());
      address.setAStreetNo(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getE1ISU_NOT_CUST_ADR().getHOUSE_NUM1());
      address.setAPostCode(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getE1ISU_NOT_CUST_ADR().getPOST_CODE());
      address.setAPostAddress(getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD()
            .getE1ISU_NOT_CUST().getE1ISU_NOT_CUST_ADR().getCITY1());

      return address;
   }

   /**
    * Get the CommunicationBeanData for current object.
    * 
    * @return returns CommunicationBeanData
    */
   public CommunicationBeanData getCommunicationData() {

      CommunicationBeanData communicationBeanData = new CommunicationBeanData();

      String telNumber = getZISU_DL_NOTIF().getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_CUST()
            .getTEL_NUMBER();

      communicationBeanData.setCoCommunication(telNumber);

      // The communication type is derived from the same telephone string that was stored just
      // above.
      communicationBeanData.setCoCommunicationType(DeliverysiteCustomerImport
            .getCommunicationType(telNumber));

      return communicationBeanData;
   }

}
