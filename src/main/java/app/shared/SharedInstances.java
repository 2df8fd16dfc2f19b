/*
 * Holds one process-wide AgentScript, created when the class is first initialized.
 */
package app.shared;

import app.agent.AgentScript;

public abstract class SharedInstances {
    public static final AgentScript sharedInstance = new AgentScript();
}
