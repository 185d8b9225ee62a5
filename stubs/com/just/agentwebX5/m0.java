// Stand-in for the AgentWebX5 library (com.just.agentwebX5, minified name m0): the web layout hook handed
// to the builder (the caller may pass null). The container takes it and does not use it, so it declares nothing.
package com.just.agentwebX5;

public interface m0 {
}
