package br.com.zenmeren.util.xml;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.SAXException;

/**
 * Validacao de XML contra schemas XSD (javax.xml.validation). Os includes e imports do XSD sao resolvidos em relacao a
 * URL dele (inclusive dentro de jars).
 */
public final class JAXPValidate {

    private static final JAXPValidate INSTANCE = new JAXPValidate();

    private final Map<String, Schema> schemas = new ConcurrentHashMap<>();

    private JAXPValidate() {
    }

    public static JAXPValidate getInstance() {
        return INSTANCE;
    }

    /**
     * Valida o XML contra o schema
     *
     * @param usarCache reusa o schema ja compilado para a mesma URL
     * @throws SAXException com a primeira violacao do schema encontrada
     */
    public void validateSchema(final URL schema, final String xml, final boolean usarCache) throws SAXException, IOException {
        if (schema == null) {
            throw new IllegalArgumentException("Schema não informado");
        }
        final Schema compilado = usarCache ? this.schemas.computeIfAbsent(schema.toExternalForm(), url -> compilar(schema))
                : compilar(schema);
        final Validator validator = compilado.newValidator();
        validator.validate(new StreamSource(new StringReader(StringUtils.removeStart(StringUtils.trimToEmpty(xml), "\uFEFF"))));
    }

    private static Schema compilar(final URL schema) {
        try {
            return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema);
        } catch (final SAXException e) {
            throw new IllegalStateException("Schema inválido: " + schema + ": " + e.getMessage(), e);
        }
    }

}
