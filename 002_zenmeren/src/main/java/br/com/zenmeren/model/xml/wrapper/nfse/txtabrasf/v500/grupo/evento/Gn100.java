/*
 * Builds the pipe-separated GN100 line from a lot identifier, the issuer's document, a municipal
 * registration, an RPS count and a version. Setters only store values, and toString assembles the
 * line in the field order given by ESTRUTURA. Null fields become empty slots, so the line always
 * has five pipes.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.evento;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.IDocPessoa;

import org.apache.commons.lang3.StringUtils;

public class Gn100 {
   /**
    * Documents the field order that toString writes.
    */
   public static final String ESTRUTURA = "GN100|IdLote?|CpfCnpjEmitente|InscricaoMunicipalEmitente?|QuantidadeRps?|VersaoTXT";
   private String idLote;
   private IDocPessoa documentoEmitente;
   private String inscricaoMunicipal;
   private String quantidadeRps;
   private VERSAO_ME versao;

   public String getIdLote() {
      return this.idLote;
   }

   public void setIdLote(String idLote) {
      this.idLote = idLote;
   }

   public IDocPessoa getDocumentoEmitente() {
      return this.documentoEmitente;
   }

   public void setDocumentoEmitente(IDocPessoa documentoEmitente) {
      this.documentoEmitente = documentoEmitente;
   }

   public String getInscricaoMunicipal() {
      return this.inscricaoMunicipal;
   }

   public void setInscricaoMunicipal(String inscricaoMunicipal) {
      this.inscricaoMunicipal = inscricaoMunicipal;
   }

   public String getQuantidadeRps() {
      return this.quantidadeRps;
   }

   public void setQuantidadeRps(String quantidadeRps) {
      this.quantidadeRps = quantidadeRps;
   }

   public VERSAO_ME getVersao() {
      return this.versao;
   }

   public void setVersao(VERSAO_ME versao) {
      this.versao = versao;
   }

   /**
    * StringUtils.defaultString turns null into "", so with only the document and version set the
    * output is "GN100||<doc>|||<version>", keeping every slot in place.
    */
   public String toString() {
      return String.format("GN100|%s|%s|%s|%s|%s", StringUtils.defaultString(this.idLote), this.getDocumentoEmitenteString(), StringUtils.defaultString(this.inscricaoMunicipal), StringUtils.defaultString(this.quantidadeRps), this.getVersaoString());
   }

   /**
    * Returns the document's getNoMask form, or "" when no document has been set, so toString never
    * prints "null" here.
    */
   public String getDocumentoEmitenteString() {
      return this.documentoEmitente != null ? this.documentoEmitente.getNoMask() : "";
   }

   /**
    * Falls back to "" when versao is null; otherwise it takes the text from VERSAO_ME.getVersao.
    */
   public String getVersaoString() {
      return this.versao != null ? this.versao.getVersao() : "";
   }
}
