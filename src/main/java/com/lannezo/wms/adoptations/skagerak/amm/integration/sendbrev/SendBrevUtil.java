/*
 * Sends customer letters through the SendBrev web service. Each CustomerLetterData in the input is
 * mapped to a Brevdata, and the whole array goes to the port's process method in one call. Every
 * letter is then logged with its matching result by index. Only the first result's status decides
 * success. When the server property for booking web-service mock mode is set, no call is made,
 * every letter is logged as having no result, and no status check runs.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.properties.WMSConfig;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendBrevUtil {

/**
 * Anropa webservice för att skicka brev
 * @param letters - collection med CustomerLetterData
 * @throws ApplicationException om fel i kommunikationen
 */
public static void doSendLetter(Collection letters) throws ApplicationException {
Iterator iter = letters.iterator();
int i=0;
Resultat[] res = null;
Brevdata[] payload = new Brevdata[letters.size()];
while(iter.hasNext()){
  // Every element must be a CustomerLetterData, or a ClassCastException is thrown before any call
  // is made.
  CustomerLetterData letter = (CustomerLetterData) iter.next();
  Brevdata brevdata = createLetter(letter);
  payload[i] = brevdata;
  i++;
}
// Read once and reused at three points: to skip the call, to swallow the resulting exception, and
// to skip the status checks.
boolean mockMode = WMSConfig.getServerProperty().isBookingWebServiceMockMode();

try {
  if(mockMode){
    // Thrown only to jump past the call; the catch swallows it because mockMode is true, and the
    // finally still logs the payload with null results.
    throw new ClientException("Mock mode, no call to process is made");
  }
  
   SendBrev_Service service = new SendBrev_ServiceLocator();
  // The port address comes from the locator and is passed back as a URL; a MalformedURLException
  // lands in the catch like any other failure.
  String url = service.getSendBrevPortAddress();
   SendBrev_PortType port = service.getSendBrevPort(new URL(url));
   res =port.process(payload);
  
  if ((res != null) && (res.length > 0)) {
      BaseLogHandler.debug(SendBrevUtil.class.getName(),"doSendLetter",res[0].toString());
  }
 }
 catch (Exception ex) {
    // Outside mock mode any failure is wrapped with its cause; the finally's logging runs before
    // the exception leaves the method.
    if(!mockMode){
       throw new ClientException ("Webservice-fel", "","","", ex);
    }
 }finally {
   // A logging error is caught here so it cannot replace the call's real outcome or exception.
   try{
   logEvent(payload,res);
   }catch (Exception e){
     BaseLogHandler.info("com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev.SendBrevUtil","doSendLetter","Failed logging the event. Reason: " + e.getMessage() );
   }
 }
 if(!mockMode){
   if(res==null){
     throw new ApplicationException("SendBrev webservice returnerade null.");
   }
   // Status 1 counts as success; for example a first result with status 3 yields an exception
   // whose message carries 3 and the result string.
   if(res[0].getSTATUSID()!=1){
     throw new ApplicationException("SendBrev webservice resurnerade felkod ."+res[0].getSTATUSID()+". "+res[0].getRESULTATSTRING());
  }
 }
}

/**
 * Writes one info line per letter, adding res[i] only if the result array has at least i+1
 * entries; with three letters and one result, only the first line has a status and the other two
 * end with "IN: noresult".
 */
private static void logEvent(Brevdata[] payload,Resultat[] res){
 for(int i=0;i<payload.length;i++){
   Brevdata data = payload[i];
   String inforstring="OUT:brevtypeId:"+data.getBrevtypeID()+"OUT:coadresse:"+data.getCOADRESSE()+
   "OUT:gatenavn:"+data.getGATENAVN()+"OUT:husnr:"+data.getHUSNR()+
   "OUT:kundeid:"+data.getKundeID()+"OUT:kundetypeId:"+data.getKundetypeID()+
   "OUT:navn:"+data.getNAVN()+"OUT:onsket_utfoert_dato:"+data.getOENSKET_UTFOERT_DATO()+
   "OUT:postnr:"+data.getPOSTNR()+"OUT:poststed:"+data.getPOSTSTED()+
   "OUT:tidpunkt_fra:"+data.getTIDSPUNKT_FRA()+"OUT:tudpunkt_til:"+data.getTIDSPUNKT_TIL();
   if(res!=null&&res.length>i){
     Resultat result = res[i];
     inforstring += "IN:status:"+result.getSTATUSID()+"IN:message:"+result.getRESULTATSTRING();
   } else {
     inforstring+="IN: noresult";
   }     
   BaseLogHandler.info("com.lannezo.wms.adoptations.skagerak.amm.integration.ISCUWebService","IntegrationLogg", inforstring);
 }
}

 /**
  * Setting brevtypeID and kundetypeID also sets their has-flags. A null start leaves both the date
  * and the from-time unset, and a null end leaves the to-time unset.
  */
 private static Brevdata createLetter(CustomerLetterData letterInfo) {
    Brevdata brevdata = new Brevdata();
    brevdata.setADRESSE_2(letterInfo.getAddress2());
    brevdata.setBrevtypeID(letterInfo.getLetterTypeId());
    brevdata.setCOADRESSE(letterInfo.getCoAddress());
    brevdata.setGATENAVN(letterInfo.getStreetName());
    brevdata.setHUSNR(letterInfo.getStreetNo());
    brevdata.setKundeID(letterInfo.getCustomerId());
    brevdata.setKundetypeID(letterInfo.getCustomerTypeId());
    brevdata.setNAVN(letterInfo.getName());
    if(letterInfo.getWishedPerformDateStart()!=null){
      // The same start value gives the date part (dd.MM.yyyy) and the from-time (HH:mm); the end
      // gives only a time.
      brevdata.setOENSKET_UTFOERT_DATO(KSSUtil.formatDateToStringByPattern(letterInfo.getWishedPerformDateStart(),"dd.MM.yyyy"));
      brevdata.setTIDSPUNKT_FRA(KSSUtil.formatDateToStringByPattern(letterInfo.getWishedPerformDateStart(),"HH:mm"));
    }
    if(letterInfo.getWishedPerformDateEnd()!=null){
      brevdata.setTIDSPUNKT_TIL(KSSUtil.formatDateToStringByPattern(letterInfo.getWishedPerformDateEnd(),"HH:mm"));
    }
    brevdata.setPOSTNR(letterInfo.getPostNo());
    brevdata.setPOSTSTED(letterInfo.getCity());
    return brevdata;
  }

}
