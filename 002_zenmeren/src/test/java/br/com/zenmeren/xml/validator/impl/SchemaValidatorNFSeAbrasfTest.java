package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertThrows;

/**
 * Schema da CompNfse ABRASF 2.04 pelo SchemaValidator (nfse_v2.04.xsd; a ds:Signature da Nfse e opcional).
 */
public class SchemaValidatorNFSeAbrasfTest {

    @Test
    public void schemaCompNfseAbrasf204() throws Exception {
        final String xml;
        try (InputStream in = getClass().getResourceAsStream("/nfse/nfse-abrasf-v2.04.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        new SchemaValidator().validate(nfse(xml));

        assertThrows(SchemaInvalidException.class, () -> new SchemaValidator().validate(
                nfse(xml.replace("<ExigibilidadeISS>1</ExigibilidadeISS>", "<ExigibilidadeISS>8</ExigibilidadeISS>"))));
    }

    private static IXmlDFe nfse(String xml) {
        return XmlWrapperFactory.getInstance().getXmlDFe(xml);
    }
}
