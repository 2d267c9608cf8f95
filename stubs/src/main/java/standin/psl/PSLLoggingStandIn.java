/*
 * Stand-in for the message log of the PSL event platform (an outside system), offered to the host
 * as the Spring bean "pslLoggingService" of the PSL context
 * (com/lannezo/wms/integration/psl/spring-config.xml). Not the vendor's code. It holds, in memory
 * for the life of the host, the messages the platform stand-in (PSLPlatformStandIn) received from
 * the host (direction IN) and the answers it sent back (OUT), and finds them by the filled-in
 * fields of a search, newest first, one page (cursor position and view size) at a time.
 */
package standin.psl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.logger.ExtendedLogMessage;
import com.norlelor.wms.psl.model.logger.MessageLog;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.service.external.PSLLoggingService;

public class PSLLoggingStandIn implements PSLLoggingService {

    private final AtomicLong ids = new AtomicLong(57100);
    private final Map<Long, MessageLog> logs = new ConcurrentSkipListMap<Long, MessageLog>();
    private final Map<Long, JMSEvent<?>> events = new ConcurrentSkipListMap<Long, JMSEvent<?>>();

    /** Logs an event the platform received (IN) or sent (OUT); returns its log entry. */
    public MessageLog log(JMSEvent<?> event, MessageLogSearch.Direction direction) {
        MessageLog log = new MessageLog();
        log.setId(Long.valueOf(ids.incrementAndGet()));
        log.setCaseId(event.getCaseId());
        log.setMessageId(event.getMessageId() == null ? null : event.getMessageId().toString());
        log.setInstallationId(event.getInstallationId());
        log.setExternalSystemName(event.getSourceExternalSystem() == null ? "WMS" : event.getSourceExternalSystem());
        log.setEventName(event.getEventType() == null ? null : event.getEventType().getEventType());
        log.setDirection(direction.name());
        log.setCreated(new Date());
        logs.put(log.getId(), log);
        events.put(log.getId(), event);
        return log;
    }

    /** The event logged under the id, or null. */
    public JMSEvent<?> event(Long logId) {
        return logId == null ? null : events.get(logId);
    }

    public MessageLogSearch findMessageLogs(MessageLogSearch search) throws PSLException {
        List<MessageLog> found = new ArrayList<MessageLog>();
        for (MessageLog log : logs.values()) {
            if (matches(search, log)) {
                found.add(0, log);
            }
        }
        int from = Math.max(0, (search.getCursorPosition() == null ? 1 : search.getCursorPosition().intValue()) - 1);
        int size = search.getViewSize() == null ? found.size() : search.getViewSize().intValue();
        List<MessageLog> page = new ArrayList<MessageLog>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        search.setResultSize(Integer.valueOf(found.size()));
        search.setSearchResult(page);
        return search;
    }

    public ExtendedLogMessage getMessageLogDetails(Long messageLogId) throws PSLException {
        MessageLog log = logs.get(messageLogId);
        if (log == null) {
            throw new PSLException("No message " + messageLogId + " in the log");
        }
        JMSEvent<?> event = events.get(messageLogId);
        ExtendedLogMessage message = new ExtendedLogMessage();
        message.setMessage(log.getDirection() + " " + log.getEventName() + " " + log.getCreated() + "\ncase " + log.getCaseId()
                + ", installation " + log.getInstallationId() + ", message " + log.getMessageId() + "\n" + event.getPayLoad());
        return message;
    }

    private static boolean matches(MessageLogSearch s, MessageLog log) {
        return (s.getId() == null || s.getId().equals(log.getId()))
                && (s.getCaseId() == null || s.getCaseId().equals(log.getCaseId()))
                && (s.getMessageId() == null || s.getMessageId().equals(log.getMessageId()))
                && (s.getInstallationId() == null || s.getInstallationId().equals(log.getInstallationId()))
                && (s.getExternalSystemName() == null || s.getExternalSystemName().equals(log.getExternalSystemName()))
                && (s.getDirection() == null || s.getDirection().name().equals(log.getDirection()))
                && (s.getFromDate() == null || !log.getCreated().before(s.getFromDate()))
                && (s.getToDate() == null || !log.getCreated().after(s.getToDate()))
                && (s.getMessageTypes() == null || s.getMessageTypes().isEmpty() || s.getMessageTypes().contains(log.getEventName()));
    }
}
