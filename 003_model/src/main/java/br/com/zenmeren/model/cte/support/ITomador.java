package br.com.zenmeren.model.cte.support;

import br.com.zenmeren.util.UCpfCnpj;

public interface ITomador {

    //Informe os dados do Tomador do serviço de transporte de cargas ou de passageiros

    //A razão social pode ser suprimida.

    /**
     * Tag: xNome --> {@link br.com.zenmeren.model.cte.support.IDetalhesTomador#getNomeFantasiaTomador()}
     *
     * Informar o nome fantasia caso não haja o nome da razão social (xNome).
     *
     * @return
     */
    String getNomeTomador();

    default void setNomeTomador(final String nomeTomador) {
    }

    /**
     * TAG: CNPJ/CPF
     *
     * Informar o CNPJ ou CPF do tomador do serviço do CT-e.
     *
     * Informar apenas quando o tomador on CT-e for diferente do remetente (toma=0)
     * ou expedidor (toma=1) ou recebedor (toma=2) ou destinatário (toma=3).
     *
     * TODO: Sempre preenchido ??
     *
     * @return
     */
    UCpfCnpj getDocumentoTomadorType();

    /**
     * Tag: email
     *
     * E-mail do tomador.
     *
     * O e-mail pode ser utilizado pelo tomador para acompanhar a prestação do serviço via consulta o site do Fisco.
     *
     * @return
     */
    String getEmailTomador();

}
