/*
 * Marks type infos tied to the XML Schema anyType; loading the interface runs buildAnyTypeName, so
 * the constant is always true.
 */
package app.model.api;

/**
 * Type info tied to the XML Schema {@code anyType}.
 */
public interface AnyTypeInfo<T,C> extends TypeInfo<T, C> {

    public static final boolean ANY_TYPE_NAME_BUILT = buildAnyTypeName();

    // Builds the XML Schema anyType name when the interface is initialized.
    static boolean buildAnyTypeName(){
        new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType");
        return true;
    }
}
