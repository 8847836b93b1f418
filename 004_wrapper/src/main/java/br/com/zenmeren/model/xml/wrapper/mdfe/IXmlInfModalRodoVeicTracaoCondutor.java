/*
 * Driver name and CPF pair listed by the road modal.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlInfModalRodoVeicTracaoCondutor {

    String getNome();

    String getCPF();

}
