package com.lannezo.dsm.command.actor;

import static org.junit.Assert.assertEquals;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.dsm.data.actor.Actor;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

import se.melritix.testsupport.InMemoryDataSources;

/**
 * The actor list as the EDMS actor-list batch job fetches it: the command reads every role row of
 * anladm.actor_role from InstallationDB and gives one actor per actor id holding all its roles.
 */
public class GetActorCommandTest {

    @Test
    public void roleRowsAreMergedIntoOneActorPerId() throws Exception {
        // A1 has two role rows with identical details and B2 has one, so the merge should give two
        // actors, not three.
        InMemoryDataSources.bind("InstallationDB", new String[] {
            "CREATE SCHEMA IF NOT EXISTS ANLADM",
            "CREATE TABLE ANLADM.ACTOR_ROLE (ACTOR_ID VARCHAR2(20), ROLE_ID VARCHAR2(5), NAME VARCHAR2(60), ORGNR VARCHAR2(20),"
                + " SVKID VARCHAR2(20), ADDRESS VARCHAR2(60), ZIP VARCHAR2(10), COUNTRY VARCHAR2(5))",
            "INSERT INTO ANLADM.ACTOR_ROLE VALUES ('A1', '1', 'Nätbolaget AB', '556000-0001', 'SVK1', 'Box 1', '11122', 'SE')",
            "INSERT INTO ANLADM.ACTOR_ROLE VALUES ('A1', '3', 'Nätbolaget AB', '556000-0001', 'SVK1', 'Box 1', '11122', 'SE')",
            "INSERT INTO ANLADM.ACTOR_ROLE VALUES ('B2', '2', 'Elhandel AB', '556000-0002', 'SVK2', 'Torget 2', '22233', 'DK')" });
        // The command is created and run through the default command manager, so it must be set
        // first.
        CommandManagerProvider.setDefaultCommandManager(WMSCommandManager.getInstance());

        // run in the calling thread; ActorListBatchJob.getActorList has it run by the local CommandService bean
        GetActorCommand command = (GetActorCommand) WMSEJBCommandBase.getInstance(GetActorCommand.class, "batch");
        // The returned command carries the result, so that instance is the one read, not the one
        // created.
        command = (GetActorCommand) command.execute();

        // Keyed by actor id because the order of getActors is not part of the check.
        Map byId = new HashMap();
        for (Iterator it = command.getActors().iterator(); it.hasNext();) {
            Actor actor = (Actor) it.next();
            byId.put(actor.getActorId(), actor);
        }
        assertEquals(2, command.getActors().size());
        Actor net = (Actor) byId.get("A1");
        // The role ids are sorted through a TreeSet so the check does not depend on the order of
        // the roles map. A1's two rows give roles 1 and 3.
        assertEquals("[1, 3]", new TreeSet(net.getRoles().keySet()).toString());
        assertEquals("Nätbolaget AB|556000-0001|SVK1|Box 1|11122|SE", net.getName() + "|" + net.getOrgNr() + "|"
                + net.getSvkId() + "|" + net.getAddress() + "|" + net.getZipCode() + "|" + net.getCountry());
        Actor supplier = (Actor) byId.get("B2");
        assertEquals("[2]", new TreeSet(supplier.getRoles().keySet()).toString());
        assertEquals("Elhandel AB|22233|DK", supplier.getName() + "|" + supplier.getZipCode() + "|" + supplier.getCountry());
    }
}
