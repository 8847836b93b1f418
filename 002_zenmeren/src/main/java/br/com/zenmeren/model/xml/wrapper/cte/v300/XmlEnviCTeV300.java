/*
 * Wraps a CT-e 3.00 batch submission (enviCTe) held as an XMLBeans TEnviCTe. It is parsed from
 * text or a DOM, or assembled from a batch id, a version and CT-e documents that are re-parsed
 * from their XML text. getDFes turns each embedded TCTe back into an XmlCTeV300 and caches the
 * result in listaCTe, and the refazer flag marks that cache as stale. Batch-level values such as
 * the interested party and the environment are read from the first CT-e returned by getDFes.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte3_00.CTeDocument;
import br.inf.portalfiscal.cte3_00.EnviCTeDocument;
import br.inf.portalfiscal.cte3_00.TCTe;
import br.inf.portalfiscal.cte3_00.TEnviCTe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviCTeV300 implements IXmlEnviCTe {

   private static final Logger LOG = Logger.getLogger(XmlEnviCTeV300.class);
   private TEnviCTe tEnviCte;
   /**
    * Starts as true so the first getDFes call builds listaCTe; addCTe sets it again after changing
    * the array.
    */
   private boolean refazer = true;
   private ArrayList<IXmlCTe> listaCTe;

   protected XmlEnviCTeV300(TEnviCTe tEnviCte) {
      this.tEnviCte = tEnviCte;
   }

   protected XmlEnviCTeV300(EnviCTeDocument enviCTeDocument) {
      this.tEnviCte = enviCTeDocument.getEnviCTe();
   }

   /**
    * Parse errors from XMLBeans are rethrown as the unchecked XmlWrapperException; the DOM
    * constructor below does the same.
    */
   public XmlEnviCTeV300(String xml) {
      try {
         tEnviCte = EnviCTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEnviCTe();
      } catch (XmlException e) {
         throw new XmlWrapperException(e);
      }
   }

   public XmlEnviCTeV300(Document xml) {
      try {
         tEnviCte = EnviCTeDocument.Factory.parse(xml,
               XmlOptionsUtil.xmlOption(EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEnviCTe();
      } catch (XmlException e) {
         throw new XmlWrapperException(e);
      }
   }

   /**
    * Builds a one-CT-e batch whose version is copied from the CT-e. The CT-e is re-parsed from its
    * XML text, so the batch holds its own tree rather than the wrapper's object.
    */
   protected XmlEnviCTeV300(String idLote, IXmlCTe xmlCTe) {
      final EnviCTeDocument newInstance = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(
            EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
      tEnviCte = newInstance.addNewEnviCTe();
      tEnviCte.setIdLote(idLote);
      tEnviCte.setVersao(xmlCTe.getVersao());
      try {
         final TCTe nFe = CTeDocument.Factory.parse(xmlCTe.getXmlText(),
               XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
         final TCTe[] nFeArray = { nFe };
         tEnviCte.setCTeArray(nFeArray);
      } catch (XmlException e) {
         throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e);
      }
   }

   /**
    * Creates a batch with no CT-e at all; documents are added afterwards through addCTe or setCTe.
    */
   protected XmlEnviCTeV300(String idLote, VERSAO_ME versao) {
      final EnviCTeDocument newInstance = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(
            EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
      tEnviCte = newInstance.addNewEnviCTe();
      tEnviCte.setIdLote(idLote);
      tEnviCte.setVersao(versao.getVersao());
   }

   /**
    * Same as the IXmlCTe variant but takes raw CT-e text and an explicit version instead of
    * reading the version from the document.
    */
   protected XmlEnviCTeV300(String idLote, VERSAO_ME versao, String xmlCTe) {
      final EnviCTeDocument newInstance = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(
            EnviCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
      tEnviCte = newInstance.addNewEnviCTe();
      tEnviCte.setIdLote(idLote);
      tEnviCte.setVersao(versao.getVersao());

      try {
         final TCTe dFe = CTeDocument.Factory.parse(xmlCTe,
               XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
         final TCTe[] nFeArray = { dFe };
         tEnviCte.setCTeArray(nFeArray);
      } catch (XmlException e) {
         throw new XmlWrapperException("Falha ao parsear o XML-CTe", e);
      }
   }

   protected XmlEnviCTeV300(String idLote, VERSAO_ME versao, IXmlCTe... nfeArray) {
      tEnviCte = EnviCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(EnviCTeDocument.type,
            "http://www.portalfiscal.inf.br/cte")).addNewEnviCTe();
      tEnviCte.setIdLote(idLote);
      tEnviCte.setVersao(versao.getVersao());
      // The array is sized to the input first so that each parsed CT-e can be placed by index, in
      // the same order as nfeArray; the first parse failure aborts construction.
      final TCTe[] dFeArray = new TCTe[nfeArray.length];
      tEnviCte.setCTeArray(dFeArray);

      int i = 0;
      for (final IXmlCTe xmlCTe : nfeArray) {
         try {
            final TCTe nFe = CTeDocument.Factory.parse(xmlCTe.getXmlText(),
                  XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
            tEnviCte.setCTeArray(i++, nFe);
         } catch (XmlException e) {
            throw new XmlWrapperException("Falha ao parsear o IXmlCTe", e);
         }
      }
   }


   @Override
   public String getIdLote() {
      return tEnviCte.getIdLote();
   }

   @Override
   public void setIdLote(String idLote) {
      tEnviCte.setIdLote(idLote);
   }

   public String toString() {
      return getXmlText();
   }

   @Override
   public void setVersao(VERSAO_ME versao) {
      tEnviCte.setVersao(versao.getVersao());
   }

   @Override
   public String getXmlText() {
      return getXmlText(false);
   }

   @Override
   public String getXmlText(boolean xmlDecl) {
      // A fresh EnviCTeDocument is created on each call so that the serialized text has enviCTe as
      // its root element; xmlDecl is passed through to decide whether the XML declaration is
      // written.
      final EnviCTeDocument doc = EnviCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviCTeDocument.type));
      doc.setEnviCTe(tEnviCte);

      return XmlBeanUtil.xmlText(doc, xmlDecl);
   }

   @Override
   public TIPO_DOCUMENTO getTipoDocumentoType() {
      return TIPO_DOCUMENTO.ENVI_CTE;
   }

   /**
    * Delegates to the first CT-e of the batch (see getDFe).
    */
   @Override
   public UCpfCnpj getDocumentoInteressadoType() {
      return getDFe().getDocumentoInteressadoType();
   }

   public String getVersao() {
      return tEnviCte.getVersao();
   }

   /**
    * Returns the first CT-e of the batch, or null when the batch holds none.
    */
   public IXmlCTe getDFe() {
      if (CollectionUtils.isNotEmpty(getDFes())) {
         return getDFes().get(0);
      }
      return null;
   }

   @Override
   public VERSAO_ME getVersaoType() {
      // VERSAO_ME.from maps the versao attribute for the CT-e model; this returns null when the
      // attribute is absent.
      if (getVersao() != null) {
         return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
      }
      return null;
   }

   @Override public List<IXmlCTe> getDFes() {

      // The wrappers are rebuilt only when refazer is true; otherwise the same cached list
      // instance is returned.
      if (refazer) {
         listaCTe = new ArrayList<>();

         for (TCTe tCte : tEnviCte.getCTeArray()) {
            XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl()
                  .setSaveAggressiveNamespaces();
            // The cursor position is pushed before probing with toFirstChild and popped
            // afterwards, so the text is always read from the CT-e itself. Plain text is taken
            // only when the cursor sits on a start-document with no child element; otherwise the
            // element is serialized as markup.
            XmlCursor cursor = tCte.newCursor();
            cursor.push();
            boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
            cursor.pop();
            String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

            trecho = trecho.replaceFirst("<CTe[^>]*>",
                  "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">");

            listaCTe.add(new XmlCTeV300(trecho));
         }

         // The cache stays valid until addCTe marks it stale.
         refazer = false;
      }

      return listaCTe;
   }

   /**
    * Delegates to the first CT-e of the batch.
    */
   public TIPO_AMBIENTE getTipoAmbienteType() {
      return getDFe().getTipoAmbienteType();
   }

   /**
    * Replaces the whole CT-e array with this single document. A parse failure is only logged at
    * debug level, and the batch is left unchanged.
    */
   public void setCTe(IXmlCTe xmlCTe) {
      try {
         final TCTe tCte = CTeDocument.Factory
               .parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
               .getCTe();
         final TCTe[] array = { tCte };
         this.tEnviCte.setCTeArray(array);
      } catch (XmlException e) {
         LOG.debug(e.getMessage(), e);
      }
   }

   /**
    * The new CT-e is placed before the existing ones: a batch [A, B] given C becomes [C, A, B].
    * Returns false and leaves the batch untouched when the CT-e text does not parse.
    */
   public boolean addCTe(IXmlCTe xmlCTe) {
      try {
         final TCTe tcte = CTeDocument.Factory
               .parse(xmlCTe.getXmlText(), XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
               .getCTe();

         final List<TCTe> list = new ArrayList<TCTe>();
         list.add(tcte);
         list.addAll(Arrays.asList(tEnviCte.getCTeArray()));
         final TCTe[] array = new TCTe[list.size()];
         tEnviCte.setCTeArray(list.toArray(array));

         // Forces the next getDFes call to rebuild its wrappers so that they include the new
         // document.
         refazer = true;

         return true;
      } catch (XmlException e) {
         LOG.debug(e.getMessage(), e);
         return false;
      }
   }
}
