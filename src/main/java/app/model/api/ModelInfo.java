/*
 * Extends TypeInfo and adds no members of its own.
 */
package app.model.api;

public interface ModelInfo<T,C> extends  TypeInfo<T, C>{
}
