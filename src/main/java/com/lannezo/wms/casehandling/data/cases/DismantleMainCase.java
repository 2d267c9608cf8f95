/*
 * Contract for a main connection case used for dismantling: dismantle dates, checks that govern
 * sending workorders and adding installations, and the text that explains why a workorder cannot
 * be sent.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.exception.ApplicationException;

public interface DismantleMainCase extends MainConnectionCase {
    void setPreferredDismantleDate(String preferredDismantleDate);

    String getPreferredDismantleDate();

    void setDismantleDate(String dismantleDate);

    String getDismantleDate();

    boolean isCanSendWorkorder();

    boolean isInInvestigationMode() throws ApplicationException;

    boolean hasNewOrOngingWorkorders();

    boolean isWorkorderReceived();

    boolean isServiceWorkorderPerformed();

    boolean isCanAddInstallation();

    String getSendWorkOrderMessage();
}
