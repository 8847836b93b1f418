/*
 * Reads the NF-e XML file named by the first argument as UTF-8, wraps it through XmlWrapperFactory
 * and prints the access key, issuer, issue date, total and one line per item with quantity, unit
 * price and product value.
 */
package br.com.zenmeren.exemplo;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Exemplo do README: le um arquivo XML de NF-e e imprime chave de acesso, emitente, data, total e itens.
 */
public final class LerNFe {

    private LerNFe() {
    }

    public static void main(String[] args) throws Exception {
        // Needs at least one argument; with none, args[0] throws ArrayIndexOutOfBoundsException.
        String xml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        // The cast assumes the factory returned an NF-e wrapper; any other document type fails
        // here with ClassCastException.
        IXmlNFe nfe = (IXmlNFe) XmlWrapperFactory.getInstance().getXmlDFe(xml);

        System.out.println("Chave de acesso: " + nfe.getChaveAcessoType().getNoMask());
        System.out.println("Emitente: " + nfe.getRazaoSocialEmitente() + " - " + nfe.getDocumentoEmitenteType().getWithMask());
        System.out.println("Emissao: " + nfe.getDataEmissao());
        System.out.println("Total: " + nfe.getValorTotal());
        for (IXmlDetNFe det : nfe.getDet()) {
            System.out.println("Item " + det.getNItem() + ": " + det.getProduto().getXProd() + " " + det.getProduto().getQCom()
                    + " x " + det.getProduto().getVUnCom() + " = " + det.getProduto().getVProd());
        }
    }
}
