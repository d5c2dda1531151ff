// Stand-in for the Hyphenate helpdesk SDK's AgentIdentityInfo (not served): the agent a chat asks for.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class AgentIdentityInfo implements Serializable {

    private final String agentName;

    public AgentIdentityInfo(String agentName) {
        this.agentName = agentName;
    }
}
