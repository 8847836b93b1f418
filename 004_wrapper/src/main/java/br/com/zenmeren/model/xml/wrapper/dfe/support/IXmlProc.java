/*
 * Schema document that exposes the signable document it wraps.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

public interface IXmlProc extends IXmlSchema {
    IXmlAssinavel getXmlAssinavel();
}
