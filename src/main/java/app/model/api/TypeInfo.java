/*
 * Base type info, tagged by Marker, that hands back its type as T.
 */
package app.model.api;

import app.model.marker.Marker;

public interface TypeInfo<T,C> extends Marker {

    /**
     * Returns an object that represents this type.
     */
    T getType();
}
