/*
 * Predominant cargo product: cargo type, description, cEAN and NCM codes, and loading and
 * unloading points given as CEP plus latitude and longitude.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlMDFeProdutoPredominante {

    String getTipoCarga();

    String getDescricaoProduto();

    String getCean();

    String getNcm();

    String getCepCarregamento();

    Double getLatitudeCarregamento();

    Double getLongitudeCarregamento();

    String getCepDescarregamento();

    Double getLatitudeDescarregamento();

    Double getLongitudeDescarregamento();
}
