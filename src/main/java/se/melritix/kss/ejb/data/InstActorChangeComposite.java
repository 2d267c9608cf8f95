package se.melritix.kss.ejb.data;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class InstActorChangeComposite implements Serializable {
    private InstActorBeanData originalData;
    private InstActorBeanData changedData;
    private ChangeType changeType;


    public static enum ChangeType {
        DELETE("D"), UPDATE("U"), CREATE("I");
        private String typeCode;

        private ChangeType(String code) {
            typeCode = code;
        }

        /**
         * Matches on the letter code, not on the constant name. "I" gives CREATE, while "CREATE"
         * or null gives null, because no stored code equals them.
         */
        public static ChangeType getChangeType(String changeTypeName) {
            ChangeType[] changeTypes = values();
            for (ChangeType changeType : changeTypes) {
                if (changeType.typeCode.equals(changeTypeName)) {
                    return changeType;
                }
            }
            return null;
        }
    }

    public InstActorBeanData getOriginalData() {
        return originalData;
    }

    public void setOriginalData(InstActorBeanData originalData) {
        this.originalData = originalData;
    }

    public InstActorBeanData getChangedData() {
        return changedData;
    }

    public void setChangedData(InstActorBeanData changedData) {
        this.changedData = changedData;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }
}
