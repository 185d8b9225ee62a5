// Stand-in for the AgentWeb library (com.just.agentweb, minified name l0): the permission interceptor hook
// handed to the builder. The container takes it and does not use it, so it declares nothing.
package com.just.agentweb;

public interface l0 {
}
