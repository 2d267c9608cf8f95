/*
 * Serializes a CasePK to bytes with ObjectOutputStream, reads it back, and uses the copy to look
 * up a HashMap entry stored under a separate key with the same case id. The lookup succeeds only
 * if equals and hashCode agree for the two keys after the round trip.
 */
package se.melritix.kss.ejb.entity.cases;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A case key that has been through Java serialization (as keys are when they cross a remote interface or a passivated
 * session) still finds what an equal key stored in a hash map.
 */
public class CasePKTest {

    /** Case 83001 read back from serialization finds the entry put under a fresh key for case 83001. */
    @Test
    public void aKeyReadBackFromSerializationFindsTheEntryOfAnEqualKey() throws Exception {
        Map<CasePK, String> cases = new HashMap<CasePK, String>();
        cases.put(new CasePK("83001"), "Mätarändring");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new CasePK("83001"));
        // Closing flushes the object stream, so the byte array holds the complete object before it
        // is read back.
        out.close();
        CasePK readBack = (CasePK) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("Mätarändring", cases.get(readBack));
    }
}
