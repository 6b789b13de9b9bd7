package app.model.impl;

import app.model.api.TypeInfoSet;

import app.model.visitor.Navigator;

import j.a.a.e.t;

public class ModelImpl<T,C,F,M> implements TypeInfoSet<T, C, F, M> {
    @t
    public Navigator<T,C,F,M> navigator;

}
