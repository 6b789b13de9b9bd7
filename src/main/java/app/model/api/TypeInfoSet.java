/*
 * Empty generic interface with four type parameters, implemented by ModelImpl.
 */
package app.model.api;

public interface TypeInfoSet<T,C,F,M> {
}
