/*
 * Validates an XML document against the XSD schemas chosen for its document type, layout version
 * and a date taken from the document. validate gathers these values from the wrapper, with
 * getDataXmlDocumento picking the date by the wrapper's interface. validaSchemas then asks
 * SchemaFactory for candidate schemas and accepts the XML as soon as any one of them validates it.
 * A null input or missing version, no schemas found, and rejection by every schema each end in an
 * exception.
 */
package br.com.zenmeren.xml.validator.impl;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.exception.PLNaoEncontradoException;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.xml.JAXPValidate;
import br.com.zenmeren.xml.SchemaFactory;
import br.com.zenmeren.xml.validator.XmlValidator;
import br.com.zenmeren.xml.validator.exceptions.SchemaInvalidException;
import br.com.zenmeren.xml.validator.exceptions.SchemaNotFoundException;

import java.net.URL;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Valida o xml baseado nos schemas do tipo de documento, versão e data do xml.
 * <p>
 * Body:
 * <pre>
 * Adiciona uma qualquer Tag que implemente 'br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema'
 * </pre>
 *
 */
public class SchemaValidator implements XmlValidator<IXmlSchema> {

    private static final Logger LOGGER = Logger.getLogger(SchemaValidator.class);

    @Override
    public void validate(IXmlSchema xmlSchema) throws SchemaInvalidException, SchemaNotFoundException {
        LOGGER.info("Validando o Schema do XML!");
        if (xmlSchema == null) {
            throw new SchemaInvalidException("Xml para validação está null/em branco");
        }
        try {
            String xmlText = xmlSchema.getXmlText();
            TIPO_DOCUMENTO tipoDocumento = xmlSchema.getTipoDocumentoType();
            VERSAO_ME versao = xmlSchema.getVersaoType();
            // The date is read before the version is checked, so an exception while reading the
            // date is reported through the catch below even if the version is also missing.
            Date dataXml = getDataXmlDocumento(xmlSchema);
            if (versao == null) {
                throw new SchemaInvalidException("Versão não identificada no XML: " + xmlSchema);
            }
            validaSchemas(xmlText, tipoDocumento, dataXml, versao);
        } catch (SchemaInvalidException | SchemaNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new SchemaInvalidException(e.getMessage(), e);
        }
    }

    /**
     * Tests the interfaces in a fixed order and returns on the first match, so a wrapper
     * implementing more than one takes the earliest branch; for procDFe the prot's processing date
     * is used rather than an emission date. Any other type yields null, which is passed on to the
     * schema lookup as is.
     */
    private Date getDataXmlDocumento(IXmlSchema xml) {
        if (xml instanceof IXmlProcDFe) {
            return ((IXmlProcDFe) xml).getXmlProtDFe().getDataProcessamento();
        }
        if (xml instanceof IXmlDFe) {
            return ((IXmlDFe) xml).getDataEmissao();
        }
        if (xml instanceof IXmlEnviDFe) {
            return ((IXmlEnviDFe) xml).getDFe().getDataEmissao();
        }
        if (xml instanceof IXmlProcEventoDFe) {
            return ((IXmlProcEventoDFe) xml).getXmlRetEvento().getDataRegistroEvento();
        }
        if (xml instanceof IXmlEventoDFe) {
            return ((IXmlEventoDFe) xml).getDataEvento();
        } 
        if (xml instanceof IXmlProcInutDFe) {
        	return ((IXmlProcInutDFe) xml).getXmlRetInut().getDataProcessamento();
        }
        return null;
    }

    protected void validaSchemas(String xml, TIPO_DOCUMENTO tipoDocumento, Date dataXml, VERSAO_ME versao) throws SchemaInvalidException, SchemaNotFoundException {
        List<URL> schemas = getSchema(tipoDocumento, dataXml, versao);
        // Null and empty lists both take the SchemaNotFoundException branch.
        if (CollectionUtils.isNotEmpty(schemas)) {
            for (URL schema : schemas) {
                try {
                    // Schemas are tried in list order: for [A, B] where A rejects the XML and B
                    // accepts it, A's failure is only logged and the method returns after B.
                    JAXPValidate.getInstance().validateSchema(schema, xml, true);
                    LOGGER.info("Validacao de Schema ok! (" + schema.getPath() + ")");
                    return;
                } catch (Exception e) {
                    LOGGER.info("Validacao falhou com o schema '" + schema + "'. Tentando com os proximo(s), se houve(rem)... " + e.getMessage(), e);
                }
            }
            // Reached only when every schema in a non-empty list rejected the XML.
            throw new SchemaInvalidException("XML invalido para todos schemas" + tipoDocumento);
        } else {
            throw new SchemaNotFoundException("Nao existe schemas para esse tipo de documento: " + tipoDocumento);
        }
    }

    protected List<URL> getSchema(TIPO_DOCUMENTO tipoDocumento, Date data, VERSAO_ME versao) throws SchemaInvalidException {
        try {
            return SchemaFactory.getSchemas(versao, data, tipoDocumento);
        } catch (PLNaoEncontradoException e) {
            LOGGER.warn(e.getMessage());
            throw new SchemaInvalidException(e.getMessage(), e);
        }
    }
}
