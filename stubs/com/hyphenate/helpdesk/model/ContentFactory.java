// Stand-in for the Hyphenate helpdesk SDK's ContentFactory (not served).
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static AgentIdentityInfo createAgentIdentityInfo(String agentName) {
        return new AgentIdentityInfo(agentName);
    }
}
