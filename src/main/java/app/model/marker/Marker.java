package app.model.marker;

/**
 * Marker interface.
 */
public interface Marker {
}
