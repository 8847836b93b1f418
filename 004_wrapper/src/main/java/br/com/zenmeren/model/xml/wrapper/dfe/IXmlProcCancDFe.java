package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlProc;

/**
 * TODO Normalizar o nome da classe e remover o possivel codigo duplicado com IProcEventoDFe
 */
@Deprecated
public interface IXmlProcCancDFe extends IXmlProc {

  IXmlCancDFe getXmlCanc();

  IXmlRetCancDFe getXmlRetCanc();

}
