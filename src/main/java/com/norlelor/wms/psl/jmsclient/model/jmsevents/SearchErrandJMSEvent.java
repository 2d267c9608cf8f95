package com.norlelor.wms.psl.jmsclient.model.jmsevents;

import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.JMSEvent;
import java.util.Date;
import java.util.List;

/**
 * PSL event carrying search errand data.
 */
public class SearchErrandJMSEvent extends JMSEvent<ExtendedErrand> {

    /**
     * Keep fixed; the event is serialized into JMS object messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These search limits travel beside the ExtendedErrand payload. All are nullable, since they
     * are boxed or are references.
     */
    private Date errandCreatedAfter;
    private Date errandCreatedBefore;
    /**
     * The lists are stored as given and not copied. A caller that changes a list after setting it
     * changes the event.
     */
    private List<String> errandStatusIds;
    private List<String> errandStatusNames;
    private Integer maxResultSize;

    public Date getErrandCreatedAfter() {
        return errandCreatedAfter;
    }

    public void setErrandCreatedAfter(Date errandCreatedAfter) {
        this.errandCreatedAfter = errandCreatedAfter;
    }

    public Date getErrandCreatedBefore() {
        return errandCreatedBefore;
    }

    public void setErrandCreatedBefore(Date errandCreatedBefore) {
        this.errandCreatedBefore = errandCreatedBefore;
    }

    public List<String> getErrandStatusIds() {
        return errandStatusIds;
    }

    public void setErrandStatusIds(List<String> errandStatusIds) {
        this.errandStatusIds = errandStatusIds;
    }

    public List<String> getErrandStatusNames() {
        return errandStatusNames;
    }

    public void setErrandStatusNames(List<String> errandStatusNames) {
        this.errandStatusNames = errandStatusNames;
    }

    public Integer getMaxResultSize() {
        return maxResultSize;
    }

    public void setMaxResultSize(Integer maxResultSize) {
        this.maxResultSize = maxResultSize;
    }

}
