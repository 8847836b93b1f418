package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertThrows;

/**
 * Schema da NF3e 1.00 (PL_NF3E pelo PACOTE_LIBERACAO) pelo SchemaValidator. A ds:Signature e so estrutural: o
 * SchemaValidator nao confere a assinatura.
 */
public class SchemaValidatorNF3eTest {

    @Test
    public void schemaNF3e() throws Exception {
        final String xml = ler("/nf3e/nf3e-exemplo-v1.00.xml").replaceFirst("</infNF3eSupl>",
                "</infNF3eSupl>" + SchemaValidatorEventoNFeTest.assinatura("NF3e35240444455566000183660010000123451012345674"));
        new SchemaValidator().validate(nf3e(xml));

        // gFat sem o codigo de barras (obrigatorio)
        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                nf3e(xml.replaceFirst("<codBarras>[0-9]+</codBarras>", ""))));
    }

    private static IXmlDFe nf3e(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
