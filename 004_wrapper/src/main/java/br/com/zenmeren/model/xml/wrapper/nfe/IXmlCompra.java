/*
 * Read-only view of three String elements, XNEmp, XPed and XCont; no setters are declared.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlCompra {

    String getXNEmp();

    String getXPed();

    String getXCont();
}
