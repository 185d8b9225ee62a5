// Stand-in for the AgentWeb library (com.just.agentweb, minified name g_2): the event handler hook
// handed to the builder. The container takes it and does not use it, so it declares nothing.
package com.just.agentweb;

public interface g_2 {
}
