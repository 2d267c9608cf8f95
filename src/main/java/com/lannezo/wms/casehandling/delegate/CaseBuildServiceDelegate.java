/*
 * Client-side delegate for the case-building EJB service: it looks up the service's home interface
 * under a fixed JNDI name, creates a remote stub, and then forwards case type, timestamp
 * connection, event operation and check-list calls to that stub. init must run before any other
 * method, because every forwarding method calls the stub held in servicesObj, and a null field
 * would fail with a NullPointerException. Each forwarding method passes its arguments unchanged
 * and returns the service's result as it is. They all handle failure the same way: a
 * RemoteException is logged when it has a non-remote cause, then converted by
 * ExceptionParser.parse, and the result is thrown.
 */
package com.lannezo.wms.casehandling.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildService;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class CaseBuildServiceDelegate extends BaseDelegate {
    /**
     * Remote stub shared by all forwarding methods; it is set only in init and is replaced if init
     * is called again.
     */
    CaseBuildService servicesObj;

    /**
     * Runs the base initialization with the caller's principal before the lookup. A
     * ClientException from either step is rethrown unchanged. Any other failure, such as a failed
     * cast or create call, is logged and wrapped in a new ClientException that carries the
     * original message and cause.
     */
    @Override
    public void init(final FortumGenericPrincipal puser) throws ClientException {
        String jndiKey = null;
        try {
            super.init(puser);

            // The home class and key go to lookUpHome together; the result is cast to
            // CaseBuildServiceHome, so a lookup that yields another type ends up in the generic
            // catch below.
            final Class home = CaseBuildServiceHome.class;
            jndiKey = "ejb/service/casebuildservice/CaseBuildService";

            final CaseBuildServiceHome casebuildServiceHome = (CaseBuildServiceHome) lookUpHome(home, jndiKey);
            // One stub is created per init call, and every later call through this delegate reuses
            // it.
            this.servicesObj = casebuildServiceHome.create();

        } catch (final ClientException e) {
            // Rethrown without wrapping, so callers see the original ClientException rather than a
            // second layer around it.
            throw e;
        } catch (final Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.FocusCaseServiceDelegate", true, e);
            throw new ClientException(
                    "Exception in FocusCaseServiceDelegate, could not look up FocusCaseService: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * Forwards the case type id and returns the composite the service builds. Only RemoteException
     * is caught. Its cause is logged when it is present and is not itself a RemoteException, so a
     * bare or nested remote failure goes unlogged here. In every case, ExceptionParser.parse(e)
     * decides which exception is thrown. The methods below repeat this handling.
     */
    public CaseBuildComposite getCaseBuildComposite(String caseTypeId) throws ApplicationException {
        try {
            return this.servicesObj.getCaseBuildComposite(caseTypeId);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseBuildComposite", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Same lookup by case type id, but through the service's EW variant; its failures are logged
     * under their own method name.
     */
    public CaseBuildComposite getCaseBuildCompositeEW(String caseTypeId) throws ApplicationException {
        try {
            return this.servicesObj.getCaseBuildCompositeEW(caseTypeId);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseBuildCompositeEW", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Returns only the case type record for the id, not the full composite.
     */
    public CaseTypeData getCaseTypeData(String caseTypeId) throws ApplicationException {
        try {
            return this.servicesObj.getCaseTypeData(caseTypeId);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseTypeData", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * The delegate's method name differs from the remote one; the log entry uses the remote name
     * getCaseTimestampConnectionData, which is the label to search for in logs.
     */
    public CaseTimestampConnectionData getCaseTimestampConnection(String caseTypeId, String timestampId) throws ApplicationException {

        try {
            return this.servicesObj.getCaseTimestampConnectionData(caseTypeId, timestampId);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseTimestampConnectionData", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Returns the raw Collection from the service; element types are not checked or copied here.
     */
    public Collection getCaseTimestampConnections(String caseTypeId) throws ApplicationException {
        try {
            return this.servicesObj.getCaseTimestampConnections(caseTypeId);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseTimestampConnections", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Passes typeOfCase through unchanged; the service decides what it is matched against.
     */
    public Collection getCaseTypeListByCase(String typeOfCase) throws ApplicationException {
        try {
            return this.servicesObj.getCaseTypeListByCase(typeOfCase);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getCaseTypeListByCase", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Both createCaseType overloads log under the same label, so a log line does not show whether
     * a comment was passed.
     */
    public CaseTypeData createCaseType(CaseTypeData ctd) throws ApplicationException {
        try {
            return this.servicesObj.createCaseType(ctd);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "createCaseType", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Variant that also sends a CommentData with the new case type; the record the service returns
     * is passed back to the caller.
     */
    public CaseTypeData createCaseType(CaseTypeData ctd, CommentData comment) throws ApplicationException {
        try {
            return this.servicesObj.createCaseType(ctd, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "createCaseType", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Sends the whole composite in one call. Because the call is remote, the returned composite is
     * a separate object from cbComp, so changes made by the service show up only in the returned
     * value.
     */
    public CaseBuildComposite updateOrCreateCaseType(CaseBuildComposite cbComp) throws ApplicationException {
        try {
            return this.servicesObj.updateOrCreateCaseType(cbComp);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCaseType", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Unlike getCaseTypeData, this write operation takes a comment, which is sent along with the
     * record.
     */
    public CaseTypeData updateCaseType(CaseTypeData ctd, CommentData comment) throws ApplicationException {
        try {
            return this.servicesObj.updateCaseType(ctd, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "updateCaseType", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * The filter object is sent as it is; the service decides which of its fields narrow the
     * result.
     */
    public Collection getOperations(CaseOperationData filter) throws ApplicationException {
        try {
            return this.servicesObj.getOperations(filter);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "getOperations", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Update, create and remove of a timestamp connection each send a CommentData alongside the
     * data.
     */
    public CaseTimestampConnectionData updateCaseTimestampConnection(CaseTimestampConnectionData data, CommentData comment)
            throws ApplicationException {
        try {
            return this.servicesObj.updateCaseTimestampConnection(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "updateCaseTimestampConnection", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    public CaseTimestampConnectionData createCaseTimestampConnection(CaseTimestampConnectionData data, CommentData comment)
            throws ApplicationException {
        try {
            return this.servicesObj.createCaseTimestampConnection(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "createCaseTimestampConnection", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Returns nothing, so success is signalled only by the absence of an exception.
     */
    public void removeCaseTimestampConnection(CaseTimestampConnectionData data, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.removeCaseTimestampConnection(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "removeCaseTimestampConnection", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Event operations follow the same update/create/remove pattern as timestamp connections, each
     * with a comment.
     */
    public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData data, CommentData comment) throws ApplicationException {
        try {
            return this.servicesObj.updateCaseEventOperation(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "updateCaseEventOperation", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    public CaseEventOperationData createCaseEventOperation(CaseEventOperationData data, CommentData comment) throws ApplicationException {
        try {
            return this.servicesObj.createCaseEventOperation(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "createCaseEventOperation", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    public void removeCaseEventOperation(CaseEventOperationData data, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.removeCaseEventOperation(data, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "removeCaseEventOperation", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Both operations and the comment are forwarded in the order given; the delegate does not
     * compare or validate them.
     */
    public void swapCaseEventOperations(CaseEventOperationData caseEvetnOperation1, CaseEventOperationData caseEventOperation2,
            CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.swapCaseEventOperations(caseEvetnOperation1, caseEventOperation2, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "swapCaseEventOperations", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Same forwarding for two timestamp connections; the argument order passes through unchanged.
     */
    public void swapCaseTimestampConnections(CaseTimestampConnectionData caseTimestamp1, CaseTimestampConnectionData caseTimestamp2,
            CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.swapCaseTimestampConnections(caseTimestamp1, caseTimestamp2, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "swapCaseTimestampConnections", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * The raw List of create-case checks goes to the service in a single remote call; its element
     * types are not checked here.
     */
    public void moveToCheckList(List createCaseChecks, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.moveToCheckList(createCaseChecks, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "moveToCheckList", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Counterpart of moveToCheckList, with the same single-call, pass-through handling.
     */
    public void removeFromCheckList(List createCaseChecks, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.removeFromCheckList(createCaseChecks, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "removeFromCheckList", "RemteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

    /**
     * Forwards one create-case check and a comment; returns nothing, so only an exception reports
     * failure.
     */
    public void setControlForDate(CreateCaseCheckData cccData, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.setControlForDate(cccData, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "setControlForDate", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }

    }

    /**
     * Counterpart of setControlForDate, with the same forwarding and error handling.
     */
    public void removeControlForDate(CreateCaseCheckData cccData, CommentData comment) throws ApplicationException {
        try {
            this.servicesObj.removeControlForDate(cccData, comment);
        } catch (RemoteException e) {
            if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
                BaseLogHandler.log(this.getClass().getName(), "removeControlForDate", "RemoteException", e.getCause());
            }
            throw ExceptionParser.parse(e);
        }
    }

}
