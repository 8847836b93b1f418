/*
 * Holds the values for a GN110 line and writes them with toString as
 * "GN110|ambiente|codigoMunicipio|numeroNFSe|motivoCancelamento". Setting codigoMunicipio also
 * fills ufRecepcao as a side effect. ufRecepcao, tipoEvento and idLote are kept only for callers
 * and never appear in the output line.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.evento;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.util.UF;

public class Gn110 {
   /**
    * Lists the four slots that toString writes, in order.
    */
   public static final String ESTRUTURA = "GN110|TipoAmbiente?|CodigoMunicipio|NumeroNFSe|MotivoCancelamento";
   private UF ufRecepcao;
   private TIPO_AMBIENTE ambiente;
   private Integer codigoMunicipio;
   private Long numeroNFSe;
   private String motivoCancelamento;
   private TipoEvento tipoEvento;
   private String idLote;

   public UF getUfRecepcao() {
      return this.ufRecepcao;
   }

   public void setUfRecepcao(UF ufRecepcao) {
      this.ufRecepcao = ufRecepcao;
   }

   public TIPO_AMBIENTE getAmbiente() {
      return this.ambiente;
   }

   public void setAmbiente(TIPO_AMBIENTE ambiente) {
      this.ambiente = ambiente;
   }

   public Integer getCodigoMunicipio() {
      return this.codigoMunicipio;
   }

   /**
    * Derives ufRecepcao from the first two digits of the code, so 3550308 passes "35" to
    * UF.fromCodigo. A null argument throws NullPointerException, and a code with fewer than two
    * digits throws StringIndexOutOfBoundsException before ufRecepcao is set, although
    * codigoMunicipio has already been stored.
    */
   public void setCodigoMunicipio(Integer codigoMunicipio) {
      this.codigoMunicipio = codigoMunicipio;
      this.ufRecepcao = UF.fromCodigo(codigoMunicipio.toString().substring(0, 2));
   }

   public Long getNumeroNFSe() {
      return this.numeroNFSe;
   }

   public void setNumeroNFSe(Long numeroNFSe) {
      this.numeroNFSe = numeroNFSe;
   }

   public String getMotivoCancelamento() {
      return this.motivoCancelamento;
   }

   public void setMotivoCancelamento(String motivoCancelamento) {
      this.motivoCancelamento = motivoCancelamento;
   }

   public TipoEvento getTipoEvento() {
      return this.tipoEvento;
   }

   public void setTipoEvento(TipoEvento tipoEvento) {
      this.tipoEvento = tipoEvento;
   }

   public String getIdLote() {
      return this.idLote;
   }

   public void setIdLote(String idLote) {
      this.idLote = idLote;
   }

   /**
    * Only ambiente is turned into "" when null. A null codigoMunicipio, numeroNFSe or
    * motivoCancelamento is printed by %s as the text "null".
    */
   public String toString() {
      return String.format("GN110|%s|%s|%s|%s", this.getAmbienteString(), this.codigoMunicipio, this.numeroNFSe, this.motivoCancelamento);
   }

   /**
    * Uses TIPO_AMBIENTE.getValueString when ambiente is set.
    */
   private String getAmbienteString() {
      return this.ambiente != null ? this.ambiente.getValueString() : "";
   }
}
