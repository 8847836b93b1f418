package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Calendar;
import java.util.List;

public interface IXmlRetConsCadContribuinte extends IXmlRetorno {

    // Código da UF que atendeu a solicitação
    UF getUFAtendimento();

    // Código da UF consultada
    UF getUFConsultada();

    // Argumento de pesquisa utilizado
    String getArgumentoPesquisa();

    // Data do processamento da consulta
    Calendar getDataConsulta();

    List<IXmlInfCad> getListInfCad();

}
