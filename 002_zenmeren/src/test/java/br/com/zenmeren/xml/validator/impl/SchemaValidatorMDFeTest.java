/*
 * Validates the MDF-e 3.00 fixture against its schema after adding a structural ds:Signature right
 * after the first </infMDFeSupl>.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertThrows;

/**
 * Schema do MDF-e 3.00 (com seg e infRespTec) pelo SchemaValidator. A ds:Signature e so estrutural: o SchemaValidator
 * nao confere a assinatura.
 */
public class SchemaValidatorMDFeTest {

    @Test
    public void schemaMDFe() throws Exception {
        final String xml = ler("/mdfe/mdfe-exemplo-v3.00.xml").replaceFirst("</infMDFeSupl>",
                "</infMDFeSupl>" + SchemaValidatorEventoNFeTest.assinatura("MDFe35240311222333000181580010000000451102030407"));
        new SchemaValidator().validate(mdfe(xml));

        // The same document with respSeg changed from 1 to 3 is expected to fail, so 3 lies
        // outside the values the schema accepts.
        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                mdfe(xml.replace("<respSeg>1</respSeg>", "<respSeg>3</respSeg>"))));
    }

    private static IXmlDFe mdfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
