/*
 * Declares no methods, so implementing it only adds the ToolTag type.
 */
package app.tags;

public interface ToolTag {}
