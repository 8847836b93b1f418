/*
 * Checks that XmlWrapperFactory throws XmlWrapperException for a root element it does not map,
 * here pedido in an example namespace.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import org.junit.Test;

public class XmlWrapperFactoryTest {

    @Test(expected = XmlWrapperException.class)
    public void documentoDesconhecidoRecusado() {
        XmlWrapperFactory.getInstance().getXmlDFe("<pedido xmlns=\"http://exemplo.com.br\"><numero>1</numero></pedido>");
    }
}
