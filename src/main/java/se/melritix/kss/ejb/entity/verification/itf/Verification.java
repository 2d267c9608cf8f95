package se.melritix.kss.ejb.entity.verification.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;

/*** @tc.tag tagName="generate"
 *           tagValue="remote-interface, local-interface" ***/
public interface Verification extends EJBObject
{
   /**
    * Method setData.
    * @param dataHolder Data holder containing primary key.
    * @ejb.interface-method view-type = "remote"
    */
   public void setData(VerificationBeanData dataHolder) throws RemoteException;
   
   /**
    * Method getData.
    * @return Data holder
    * @ejb.interface-method view-type = "remote"
    */
   public VerificationBeanData getData() throws RemoteException;

   /**
    * Method getVerVerificationId.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVerificationId() throws RemoteException;

   /**
    * Method getVerInstallationId.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerInstallationId() throws RemoteException;

   /**
    * Method setVerInstallationId.
    * @param verInstallationId The verInstallationId to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerInstallationId(String verInstallationId)
      throws RemoteException;

   /**
    * Method getVerVerificationDate.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVerificationDate() throws RemoteException;

   /**
    * Method setVerVerificationDate.
    * @param verVerificationDate The verVerificationDate to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerVerificationDate(String verVerificationDate)
      throws RemoteException;

   /**
    * Method getVerContactIdResponsible.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerContactIdResponsible() throws RemoteException;

   /**
    * Method setVerContactIdResponsible.
    * @param verContactIdResponsible The verContactIdResponsible to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerContactIdResponsible(String verContactIdResponsible)
     throws RemoteException;

   /**
    * Method getVerContactIdContractor.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerContactIdContractor() throws RemoteException;

   /**
    * Method setVerContactIdContractor.
    * @param verContactIdContractor The verContactIdContractor to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerContactIdContractor(String verContactIdContractor)
      throws RemoteException;

   /**
    * Method getVerRoleIdResponsible.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerRoleIdResponsible() throws RemoteException;

   /**
    * Method setVerRoleIdResponsible.
    * @param verRoleIdResponsible The verRoleIdResponsible to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerRoleIdResponsible(String verRoleIdResponsible)
      throws RemoteException;

   /**
    * Method getVerRoleIdContractor.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerRoleIdContractor() throws RemoteException;

   /**
    * Method setVerRoleIdContractor.
    * @param verRoleIdContractor The verRoleIdContractor to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerRoleIdContractor(String verRoleIdContractor)
      throws RemoteException;

   /**
    * Method getVerNetwork.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerNetwork() throws RemoteException;

   /**
    * Method setVerNetwork.
    * @param verNetwork The verNetwork to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerNetwork(String verNetwork) throws RemoteException;

   /**
    * Method getVerCurrentMeasuredLoad.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentMeasuredLoad() throws RemoteException;

   /**
    * Method setVerCurrentMeasuredLoad.
    * @param verCurrentMeasuredLoad The verCurrentMeasuredLoad to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentMeasuredLoad(String verCurrentMeasuredLoad)
      throws RemoteException;

   /**
    * Method getVerVoltageMeasuredLoad.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVoltageMeasuredLoad() throws RemoteException;

   /**
    * Method setVerVoltageMeasuredLoad.
    * @param verVoltageMeasuredLoad The verVoltageMeasuredLoad to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerVoltageMeasuredLoad(String verVoltageMeasuredLoad)
      throws RemoteException;

   /**
    * Method getVerCurrentCalculatedLoad.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentCalculatedLoad() throws RemoteException;

   /**
    * Method setVerCurrentCalculatedLoad.
    * @param verCurrentCalculatedLoad The verCurrentCalculatedLoad to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentCalculatedLoad(String verCurrentCalculatedLoad)
      throws RemoteException;

   /**
    * Method getVerMeterSubscrCapacity100P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeterSubscrCapacity100P() throws RemoteException;

   /**
    * Method setVerMeterSubscrCapacity100P.
    * @param verMeterSubscrCapacity100P The verMeterSubscrCapacity100P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeterSubscrCapacity100P(String verMeterSubscrCapacity100P)
      throws RemoteException;

   /**
    * Method getVerMeterMarkCapacity100P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeterMarkCapacity100P() throws RemoteException;

   /**
    * Method setVerMeterMarkCapacity100P.
    * @param verMeterMarkCapacity100P The verMeterMarkCapacity100P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeterMarkCapacity100P(String verMeterMarkCapacity100P)
      throws RemoteException;

   /**
    * Method getVerMeterSubscrCapacity20P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeterSubscrCapacity20P() throws RemoteException;

   /**
    * Method setVerMeterSubscrCapacity20P.
    * @param verMeterSubscrCapacity20P The verMeterSubscrCapacity20P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeterSubscrCapacity20P(String verMeterSubscrCapacity20P)
      throws RemoteException;

   /**
    * Method getVerMeaInsecSubscrCapacity100P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeaInsecSubscrCapacity100P() throws RemoteException;

   /**
    * Method setVerMeaInsecSubscrCapacity100P.
    * @param verMeaInsecSubscrCapacity100P The verMeaInsecSubscrCapacity100P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeaInsecSubscrCapacity100P(
      String verMeaInsecSubscrCapacity100P)
      throws RemoteException;

   /**
    * Method getVerMeaInsecMarkCapacity100P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeaInsecMarkCapacity100P() throws RemoteException;

   /**
    * Method setVerMeaInsecMarkCapacity100P.
    * @param verMeaInsecMarkCapacity100P The verMeaInsecMarkCapacity100P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeaInsecMarkCapacity100P(
      String verMeaInsecMarkCapacity100P)
      throws RemoteException;

   /**
    * Method getVerMeaInsecSubscrCapacity20P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerMeaInsecSubscrCapacity20P() throws RemoteException;

   /**
    * Method setVerMeaInsecSubscrCapacity20P.
    * @param verMeaInsecSubscrCapacity20P The verMeaInsecSubscrCapacity20P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerMeaInsecSubscrCapacity20P(
      String verMeaInsecSubscrCapacity20P)
      throws RemoteException;

   /**
    * Method getVerCurrentTurnover100P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentTurnover100P() throws RemoteException;

   /**
    * Method setVerCurrentTurnover100P.
    * @param verCurrentTurnover100P The verCurrentTurnover100P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentTurnover100P(String verCurrentTurnover100P)
      throws RemoteException;

   /**
    * Method getVerCurrentTurnover20P.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentTurnover20P() throws RemoteException;

   /**
    * Method setVerCurrentTurnover20P.
    * @param verCurrentTurnover20P The verCurrentTurnover20P to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentTurnover20P(String verCurrentTurnover20P)
      throws RemoteException;

   /**
    * Method getVerFuse.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerFuse() throws RemoteException;

   /**
    * Method setVerFuse.
    * @param verFuse The verFuse to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerFuse(String verFuse) throws RemoteException;

   /**
    * Method getVerFuseType.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerFuseType() throws RemoteException;

   /**
    * Method setVerFuseType.
    * @param verFuseType The verFuseType to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerFuseType(String verFuseType) throws RemoteException;

   /**
    * Method getVerCurrentBiConductorLength.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentBiConductorLength() throws RemoteException;

   /**
    * Method setVerCurrentBiConductorLength.
    * @param verCurrentBiConductorLength The verCurrentBiConductorLength to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentBiConductorLength(
      String verCurrentBiConductorLength)
      throws RemoteException;

   /**
    * Method getVerVoltageBiConductorLength.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVoltageBiConductorLength() throws RemoteException;

   /**
    * Method setVerVoltageBiConductorLength.
    * @param verVoltageBiConductorLength The verVoltageBiConductorLength to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerVoltageBiConductorLength(
      String verVoltageBiConductorLength)
      throws RemoteException;

   /**
    * Method getVerCurrentBiConductorArea.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCurrentBiConductorArea() throws RemoteException;

   /**
    * Method setVerCurrentBiConductorArea.
    * @param verCurrentBiConductorArea The verCurrentBiConductorArea to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCurrentBiConductorArea(
      String verCurrentBiConductorArea)
      throws RemoteException;

   /**
    * Method getVerVoltageBiConductorArea.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVoltageBiConductorArea() throws RemoteException;

   /**
    * Method setVerVoltageBiConductorArea.
    * @param verVoltageBiConductorArea The verVoltageBiConductorArea to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerVoltageBiConductorArea(String verVoltageBiConductorArea)
      throws RemoteException;

   /**
    * Method getVerVoltageReduction.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerVoltageReduction()
    throws RemoteException;

   /**
    * Method setVerVoltageReduction.
    * @param verVoltageReduction The verVoltageReduction to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerVoltageReduction(String verVoltageReduction)
     throws RemoteException;

   /**
    * Method getVerNextVerificationDate.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerNextVerificationDate() throws RemoteException;

   /**
    * Method setVerNextVerificationDate.
    * @param verNextVerificationDate The verNextVerificationDate to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerNextVerificationDate(String verNextVerificationDate)
     throws RemoteException;

   /**
    * Method getVerNotes.
    * @return String
    */
    /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerNotes() throws RemoteException;

   /**
    * Method setVerNotes.
    * @param verNotes The verNotes to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerNotes(String verNotes) throws RemoteException;

   /**
    * Method getVerStatus.
    * @return String
    */
    /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerStatus() throws RemoteException;

   /**
    * Method setVerStatus.
    * @param verStatus The verStatus to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerStatus(String verStatus) throws RemoteException;

   /**
    * Method getVerCreated.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCreated() throws RemoteException;

   /**
    * Method setVerCreated.
    * @param verCreated The verCreated to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCreated(String verCreated) throws RemoteException;

   /**
    * Method getVerCreateUserId.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerCreateUserId() throws RemoteException;

   /**
    * Method setVerCreateUserId.
    * @param verCreateUserId The verCreateUserId to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerCreateUserId(String verCreateUserId)
      throws RemoteException;

   /**
    * Method getVerChanged.
    * @return String
    */
   /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerChanged() throws RemoteException;

   /**
    * Method setVerChanged.
    * @param verChanged The verChanged to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerChanged(String verChanged) throws RemoteException;

   /**
    * Method getVerChangeUserId.
    * @return verChangeUserId
    */
    /*** @tc.tag tagName="generate" tagValue="get" ***/
   public String getVerChangeUserId() throws RemoteException;

   /**
    * Method setVerChangeUserId.
    * @param verChangeUserId The verChangeUserId to set
    */
    /*** @tc.tag tagName="generate" tagValue="set" ***/
   public void setVerChangeUserId(String verChangeUserId)
      throws RemoteException;
}
