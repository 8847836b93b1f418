/*
 * Traction vehicle owner: CPF or CNPJ, RNTRC, name, IE, state and owner type.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlVeicTracaoProp {

    String getCpfCnpj();

    String getRNTRC();

    String getXNome();

    String getIE();

    String getUF();

    String getTpProp();

}
