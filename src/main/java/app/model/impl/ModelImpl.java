/*
 * Holds the Navigator that AbstractTypeInfo.getNavigator reads; @XmlTransient keeps JAXB from
 * binding that field.
 */
package app.model.impl;

import app.model.api.TypeInfoSet;

import app.model.visitor.Navigator;

import javax.xml.bind.annotation.XmlTransient;

public class ModelImpl<T,C,F,M> implements TypeInfoSet<T, C, F, M> {
    @XmlTransient
    public Navigator<T,C,F,M> navigator;

}
