/*
 * Callbacks for messages and one success signal; AddSmptViewModel calls delSafeHSuc after a
 * successful add.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface ISecurityLinkageView {
    void showSnackBar(String message);
    void delSafeHSuc();


}
