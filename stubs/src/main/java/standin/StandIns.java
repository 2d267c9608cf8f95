/*
 * Starts all stand-ins for the outside SOAP services on this machine; not the vendors' code.
 */
package standin;

import standin.cab.CabStandIn;
import standin.invoice.InvoiceStandIn;
import standin.iscu.IscuStandIn;
import standin.mdms.MdmsStandIn;
import standin.skalman.SkalmanStandIn;
import standin.succel.SuccelServerStandIn;
import standin.xpm.XpmStandIn;

/**
 * Starts the stand-in servers on their default localhost ports: MDMS 8888 (sync) and 8889
 * (message update), invoice service 8091, XPM 8092, CAB 8093, ISCU 8094, the Skalman socket server 9200
 * and the Succel server 6071.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        MdmsStandIn.main(new String[0]);
        InvoiceStandIn.main(new String[0]);
        XpmStandIn.main(new String[0]);
        CabStandIn.main(new String[0]);
        IscuStandIn.main(new String[0]);
        SkalmanStandIn.main(new String[0]);
        SuccelServerStandIn.main(new String[0]);
    }
}
