/*
 * Maps a class declaration of type C to its type T through resolveType.
 */
package app.model.visitor;

public interface Navigator<T,C,F,M> {

    /**
     * Resolves a class declaration to the type that represents it.
     */
    T resolveType(C classDecl);

}
