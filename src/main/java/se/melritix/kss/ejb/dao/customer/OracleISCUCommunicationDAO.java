/*
 * Sends a customer's phone number to an external phone-update web service instead of writing to
 * the database, overriding saveCommunication from OracleCABCommunicationDAO. Only home, work and
 * mobile numbers are sent. Other communication types, and a null argument, return without doing
 * anything. Any failure from configuration, the service call or a non-success reply is wrapped in
 * a DAOException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone.Kundedata;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone.Resultat;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone.UpdatePhoneData_PortType;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone.UpdatePhoneData_Service;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone.UpdatePhoneData_ServiceLocator;
import com.lannezo.wms.properties.WMSConfig;

import java.net.URL;
import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;

public class OracleISCUCommunicationDAO extends OracleCABCommunicationDAO implements BaseDAOItf {

    /**
     * Skickar telefonnummeruppdateringen för kunden till webservice.
     * @param communication kundens communication
     * @param conn databaskoppling
     * @throws DAOException
     * @throws ConstraintException
     */
    @Override
    public void saveCommunication(CommunicationBeanData communication, Connection conn) throws DAOException, ConstraintException
    {
        
        // The type is compared case-insensitively; a null type throws NullPointerException here,
        // outside the try, so it is not wrapped.
        if(communication!= null 
                && (communication.getCoCommunicationType().equalsIgnoreCase("MOBIL") 
                    || communication.getCoCommunicationType().equalsIgnoreCase("ARBETE")
                    || communication.getCoCommunicationType().equalsIgnoreCase("HEM")) )
        {// endast telefonnummer av relevant typ skickas vidare

            UpdatePhoneData_Service service = new UpdatePhoneData_ServiceLocator();
            try {
                // The endpoint URL is read from the server configuration on every call; a
                // malformed value fails when the URL is built below and is reported as a
                // DAOException.
                String url = WMSConfig.getServerProperty().getUpdatePhoneWebServiceURL();
                Kundedata[] kdAry = new Kundedata[1];
                Kundedata kd = new Kundedata();
                kd.setKundeID( communication.getCoCustomerId() );
                kd.setPhoneNo( communication.getCoCommunication() );
                // Maps the type to the service's number type: HEM gives 1, ARBETE 2 and MOBIL 3.
                if(communication.getCoCommunicationType().equalsIgnoreCase("MOBIL"))
                    kd.setNummertype(3);
                else if(communication.getCoCommunicationType().equalsIgnoreCase("ARBETE"))
                    kd.setNummertype(2);
                else if(communication.getCoCommunicationType().equalsIgnoreCase("HEM"))
                    kd.setNummertype(1);
                else
                    throw new Exception("Detta borde inte h\u00e4nda. Felaktig nummertyp.");
                kdAry[0] = kd;
                
                UpdatePhoneData_PortType port = service.getUpdatePhoneDataPort(new URL(url));
                Resultat[] resAry = port.process(kdAry);
                
                // The request holds one Kundedata, so exactly one Resultat is expected, and only
                // STATUSID 1 counts as success; any other status is reported with its code and
                // result string.
                if(resAry==null || resAry.length!=1)
                    throw new Exception("Fick ej resultat fr\u00e5n webservice");                	
                
                Resultat res = resAry[0];
                if( res.getSTATUSID() != 1 )
                    throw new Exception("Webservice fel. Felkod: "+res.getSTATUSID()+". "+res.getRESULTATSTRING() );
                
            } catch (Exception e) {
                throw new DAOException("Exception in OracleISCUCommunicationDAO.saveCommunication","","","OracleISCUCommunicationDAO.saveCommunication",e);
            }    	
        }        
    }
}
