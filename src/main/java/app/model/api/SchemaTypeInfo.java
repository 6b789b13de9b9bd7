package app.model.api;

/**
 * Marker interface.
 */
public interface SchemaTypeInfo<T,C> extends ModelTypeInfo<T, C> {
}
