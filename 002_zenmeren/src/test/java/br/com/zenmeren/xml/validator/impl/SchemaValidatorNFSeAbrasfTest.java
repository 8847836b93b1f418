/*
 * Validates the ABRASF 2.04 CompNfse fixture as read, without adding a signature.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertThrows;

/**
 * Schema da CompNfse ABRASF 2.04 pelo SchemaValidator (nfse_v2.04.xsd; a ds:Signature da Nfse e opcional).
 */
public class SchemaValidatorNFSeAbrasfTest {

    @Test
    public void schemaCompNfseAbrasf204() throws Exception {
        final String xml = ler("/nfse/nfse-abrasf-v2.04.xml");
        new SchemaValidator().validate(nfse(xml));

        // Only the ExigibilidadeISS value changes, from 1 to 8, so the expected failure comes from
        // that value alone.
        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                nfse(xml.replace("<ExigibilidadeISS>1</ExigibilidadeISS>", "<ExigibilidadeISS>8</ExigibilidadeISS>"))));
    }

    private static IXmlDFe nfse(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
