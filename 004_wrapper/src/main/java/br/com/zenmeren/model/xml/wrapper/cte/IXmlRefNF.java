package br.com.zenmeren.model.xml.wrapper.cte;

/**
 * <b>refNF</b> | grupo: refNF |
 * Informações da NF que está sendo transportada
 */
public interface IXmlRefNF {

  String getCNPJ();

  String getCPF();

  Integer getMod();

  /**
   * <b>serie</b> (<b>serie</b>)
   * Série da NF, NFF ou outros
   */
  String getSerie();

  String getSubserie();

  /**
   * <b>nro</b> (<b>nro</b>) | 
   * Número da NF, NFF, NF3e, CT-e ou Declaração
   */
  String getNro();

  String getValor();

  String getDEmi();

}
