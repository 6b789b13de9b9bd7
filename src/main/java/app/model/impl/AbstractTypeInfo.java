/*
 * Base for TypeInfo implementations that reach their Navigator through the model field. Because
 * model is dereferenced directly, it must be assigned before getNavigator is called.
 */
package app.model.impl;

import app.model.api.TypeInfo;

import app.model.marker.Marker;

import app.model.visitor.Navigator;

/**
 * Base implementation of {@link TypeInfo}.
 */
public abstract class AbstractTypeInfo<TypeT, ClassDeclT, FieldT, MethodT>
        implements TypeInfo<TypeT, ClassDeclT>, Marker {

    public ModelImpl<TypeT, ClassDeclT, FieldT, MethodT> model;

    public final Navigator<TypeT, ClassDeclT, FieldT, MethodT> getNavigator() {
        return model.navigator;
    }
}
