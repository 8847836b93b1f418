/*
 * Runs SchemaValidator over the CT-e 3.00, CT-e 4.00 and CT-e OS 4.00 fixtures, each first given a
 * structural ds:Signature by assinado. It also checks that removing one required element turns a
 * pass into SchemaInvalidException.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Schema do CT-e 3.00, do CT-e 4.00 e do CT-e OS 4.00 pelo SchemaValidator (ds:Signature so estrutural, como em
 * SchemaValidatorEventoNFeTest).
 */
public class SchemaValidatorCTeTest {

    @Test
    public void schemaCTe400() throws Exception {
        String cte = assinado("/cte/cte-exemplo-v4.00.xml", "</CTe>");
        new SchemaValidator().validate(dfe(cte));
        // CT-e OS closes with </CTeOS>, which does not contain </CTe>, so each fixture is given
        // its own closing tag.
        new SchemaValidator().validate(dfe(assinado("/cteos/cteos-exemplo-v4.00.xml", "</CTeOS>")));

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                dfe(cte.replace("<UFEnv>SP</UFEnv>", ""))));
    }

    @Test
    public void schemaCTe300() throws Exception {
        String cte = assinado("/cte/cte-exemplo-v3.00.xml", "</CTe>");
        IXmlDFe dfe = dfe(cte);
        // Confirms the 3.00 fixture is detected as CTE_3_00 before it is validated.
        assertEquals(VERSAO_ME.CTE_3_00, dfe.getVersaoType());
        new SchemaValidator().validate(dfe);

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                dfe(cte.replace("<procEmi>0</procEmi>", ""))));
    }

    private String assinado(String recurso, String fim) throws Exception {
        // String.replace inserts the signature before every occurrence of fim, so fim must appear
        // only once as the closing root tag; all fixtures share the same Reference Id.
        return ler(recurso).replace(fim, SchemaValidatorEventoNFeTest.assinatura("CTe35240312345678000195570010000045211102938477") + fim);
    }

    private static IXmlDFe dfe(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
