// Stand-in for the AgentWebX5 library (com.just.agentwebX5, minified name l0): the web settings hook handed
// to the builder (the caller may pass null). The container takes it and does not use it, so it declares nothing.
package com.just.agentwebX5;

public interface l0 {
}
