/*
 * Adds nothing to IVeiculo; IXmlTranspNFe holds a list of these through getReboque.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.nfe.support.IVeiculo;

public interface IXmlReboqueNFe extends IVeiculo {
}
