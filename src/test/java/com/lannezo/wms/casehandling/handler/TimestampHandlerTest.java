/*
 * Checks that every timestamp id in a fixed list counts as one that creates a work order, and that
 * the finished-timestamp id the handler maps it to counts as one that finishes a work order.
 */
package com.lannezo.wms.casehandling.handler;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The work-order timestamps of TimestampHandler: the finished timestamp that belongs to a
 * work-order-creating timestamp is recognised as a finished work order (CheckAllWOFinishedFunction
 * sets 455 only then).
 */
public class TimestampHandlerTest {

    @Test
    public void theFinishedTimestampOfEveryCreatingTimestampCountsAsFinished() throws Exception {
        TimestampHandler handler = TimestampHandler.getInstance();
        String[] creating = { "443", "446", "701", "448", "447", "453", "101", "512", "323", "599", "844",
                "131", "132", "1364", "1365", "1368", "782" };
        for (String tsId : creating) {
            // The id is the failure message, so a list entry missing from the creating set is
            // named on its own.
            assertTrue(tsId, handler.isCreateWorkorderTimestamp(tsId));
            String finished = handler.getCorrespondingWorkorderFinishedTimestampId(tsId);
            // The message names both ids, for example "443 -> " followed by the mapped id, so a
            // failure shows which pairing broke.
            assertTrue(tsId + " -> " + finished, handler.isFinishWorkorderTimestamp(finished));
        }
    }
}
