/*
 * Rename dialog for one sub-account: an EditText prefilled with its current name, whose text is
 * sent with the id to HttpModel.modifySubsidiary on confirm. Success toasts and closes the owning
 * list through the AccountMgr; failure toasts the reply's message.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class ModifySubsidiaryDialog {

    private String name;
    private String id;
    private AccountMgr accountMgr;

    public ModifySubsidiaryDialog(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Must be set before a rename succeeds, since onSuccess calls closeDialog on it.
     */
    public void setAccountMgr(AccountMgr accountMgr) {
        this.accountMgr = accountMgr;
    }

    public void showDialog(final Activity activity) {
        final EditText etName = new EditText(activity);
        etName.setText(name);
        new AlertDialog.Builder(activity).setTitle("修改小号").setView(etName).setPositiveButton("确定",
                (dialog, which) -> HttpModel.modifySubsidiary(activity, id, etName.getText().toString(),
                        new CodeDataResult() {
                            @Override
                            public void onSuccess(String data) {
                                // Runs on the main thread, where HttpModel posts every reply.
                                ToastUtils.showShortToast(activity, "修改成功");
                                accountMgr.closeDialog();
                            }

                            @Override
                            public void onError(int code, String msg, Exception e) {
                                // msg is the server's msg field, or the exception message when the
                                // request itself failed (code -1).
                                ToastUtils.showShortToast(activity, msg);
                            }
                        })).show();
    }
}
