/*
 * All four members are defaults: the getters return null and the setters discard their input
 * unless an implementation overrides them.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlCardNFe {

    default String getCnpjReceb() {
        return null;
    }

    default void setCnpjReceb(String cnpjReceb) {
    }

    default String getIdTermPag() {
        return null;
    }

    default void setIdTermPag(String idTermPag) {
    }
}
