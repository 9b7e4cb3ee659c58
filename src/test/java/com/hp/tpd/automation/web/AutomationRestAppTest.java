/*
 * Checks that, after AutomationRestApp is constructed, removing a system through TPDSystemManager
 * also removes that system's application tasks and leaves the tasks of other systems alone.
 */
package com.hp.tpd.automation.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tpd.inform.api.TPDSystemManager;
import com.tpd.inform.api.internal.util.TPDApplicationTaskUtil;

import org.junit.Test;

public class AutomationRestAppTest {

    @Test
    public void removingASystemRemovesItsApplicationTasks() {
        // Built before the tasks are created; the instance itself is never used.
        new AutomationRestApp();
        String kept = TPDApplicationTaskUtil.createTask("2FF70002AC000002", "kept", "admin", null).uid;
        String removed = TPDApplicationTaskUtil.createTask("2FF70002AC000001", "removed", "admin", null).uid;
        TPDSystemManager.removeSystem("2FF70002AC000001");
        assertNull(TPDApplicationTaskUtil.getTask(removed));
        assertNotNull(TPDApplicationTaskUtil.getTask(kept));
    }
}
