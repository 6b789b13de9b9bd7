/*
 * A TypeInfo subtype that inherits the anyType constant from AnyTypeInfo.
 */
package app.model.api;

public interface ModelTypeInfo<T,C> extends AnyTypeInfo<T, C> {
}
